/*
 * On any click, dismisses the owning popup when it is showing.
 */
package app.choose;

import android.view.View;

class OutsideClickListener implements android.view.View.OnClickListener {

		final AreaChoosePopup area;

		OutsideClickListener(AreaChoosePopup area) {
			this.area = area;
		}


		@Override
		public void onClick(View v) {
			if (area.popup.isShowing()) {
				area.popup.dismiss();
			}
		}
	}
