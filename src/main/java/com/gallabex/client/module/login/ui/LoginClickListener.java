/*
 * Dispatches LoginActivity clicks by view id. The header's right text starts Register1Actvity for
 * a result, confirm runs login, and the two clear icons empty the phone or password field.
 */
package com.gallabex.client.module.login.ui;

import android.content.Intent;
import android.view.View;

import com.gallabex.client.R;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_head_right:
            Intent intent = new Intent(activity, Register1Actvity.class);
            // Started for a result, so a finished registration returns to
            // LoginActivity.onActivityResult and logs in.
            activity.startActivityForResult(intent, LoginActivity.REQUEST_REGISTER);
                break;
                case R.id.btn_confirm:
                activity.login();
                break;
            case R.id.img_del1:// 清除手机号码
                activity.phoneEdit.setText("");
                break;
        case R.id.img_del2:// 清除密码
                activity.pwdEdit.setText("");
                break;
        }
    }
}
