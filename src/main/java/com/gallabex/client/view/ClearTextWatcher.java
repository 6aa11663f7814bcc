/*
 * Text watcher that switches DelImgView's visibility to match whether the watched field is empty.
 */
package com.gallabex.client.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the clear icon only while the field holds text. */
class ClearTextWatcher implements TextWatcher {
    private final DelImgView delView;

    ClearTextWatcher(DelImgView delView) {
        this.delView = delView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every change, including a setText("") from code, so clearing the field
        // in any way also hides the icon.
        delView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
