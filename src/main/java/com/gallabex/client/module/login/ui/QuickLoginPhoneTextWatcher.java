/*
 * Watches the phone field of QuickLoginActvity. After each edit it shows the clear icon only while
 * there is text, and lets updateGetCodeButton enable the code button only for numbers that
 * PhoneValidator.isMobileNumber accepts.
 */
package com.gallabex.client.module.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class QuickLoginPhoneTextWatcher implements TextWatcher {
                    final QuickLoginActvity activity;
                    QuickLoginPhoneTextWatcher(QuickLoginActvity activity){
                        this.activity=activity;
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    /**
                     * 修改手机号码，同时影响到清除按钮和“获取验证码按钮”的状态
                     */
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s)) {
                            activity.clearPhoneView.setVisibility(View.VISIBLE);
                        } else {
                            activity.clearPhoneView.setVisibility(View.GONE);
                        }

                        // Runs on every edit, so emptying the field also disables the code button.
                        activity.updateGetCodeButton();
                    }

    }
