/*
 * Shows the registration rules page, opened from the rule text of the quick login and first
 * registration screens. It only sets the layout and the header title, and handles no input or
 * messages.
 */
package com.gallabex.client.module.login.ui;

import android.os.Bundle;
import android.os.Message;

import com.gallabex.client.BaseFragmentActivity;
import com.gallabex.client.R;

/**
 * 　　* @Description:  用户注册章程
 */
public class UserRuleActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rule);
    }

    @Override
    protected void initViews() {
        setHeaderTitle("注册章程");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onMessage(Message msg) {

    }
}
