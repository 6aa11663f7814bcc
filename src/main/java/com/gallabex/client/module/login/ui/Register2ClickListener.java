/*
 * Sends clicks on Register2Actvity's confirm button to register; any other view id is ignored.
 */
package com.gallabex.client.module.login.ui;

import android.view.View;

import com.gallabex.client.R;

class Register2ClickListener implements View.OnClickListener {

    final Register2Actvity activity;

    Register2ClickListener(Register2Actvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                activity.register();
                break;
        }
    }
}
