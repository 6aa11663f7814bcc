/*
 * Dispatches Register1Actvity clicks by view id. Next runs verifyCode, the code button runs
 * requestCode and the rule text opens UserRuleActivity; other ids are ignored.
 */
package com.gallabex.client.module.login.ui;

import android.view.View;

import app.util.ActivityLauncher;
import com.gallabex.client.R;

class Register1ClickListener implements View.OnClickListener {

    final Register1Actvity activity;

    Register1ClickListener(Register1Actvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                activity.verifyCode();
                break;
            case R.id.btn_getcode://获取验证码
                activity.requestCode();
                break;
            case R.id.tvUserRule://查看注册章程
                ActivityLauncher.launch(activity,UserRuleActivity.class);
                break;
        }
    }
}
