/*
 * Click listener for DelImgView's clear icon that wipes the field and hides the icon.
 */
package com.gallabex.client.view;

import android.view.View;
import android.widget.EditText;

/** Empties the bound field. */
class ClearClickListener implements View.OnClickListener {
    private final DelImgView delView;
    private final EditText editText;

    ClearClickListener(DelImgView delView, EditText editText) {
        this.delView = delView;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
        // The icon is hidden at once, so it does not wait for the text watcher.
        delView.setVisibility(View.GONE);
    }
}
