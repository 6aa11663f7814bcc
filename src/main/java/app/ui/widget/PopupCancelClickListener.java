/*
 * Dismisses the SelectPicPopup it was built with when the popup's cancel button is tapped.
 */
package app.ui.widget;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {

    final SelectPicPopup popup;
    PopupCancelClickListener(SelectPicPopup popup){
      this.popup = popup;
    }
    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
