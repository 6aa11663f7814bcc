package com.gallabex.client.module.login.ui;

import android.view.View;

class QuickLoginClearCodeListener implements View.OnClickListener{
    final QuickLoginActvity activity;
    QuickLoginClearCodeListener(QuickLoginActvity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.phoneEdit.setText("");
    }
}
