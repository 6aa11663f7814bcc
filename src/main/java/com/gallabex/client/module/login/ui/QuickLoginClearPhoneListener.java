/*
 * Click listener that empties QuickLoginActvity's phone field by setting its text to the empty
 * string.
 */
package com.gallabex.client.module.login.ui;

import android.view.View;

class QuickLoginClearPhoneListener implements View.OnClickListener{
    final QuickLoginActvity activity;
    QuickLoginClearPhoneListener(QuickLoginActvity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneEdit.setText("");
    }
}
