/*
 * Watches the password field of LoginActivity. After each edit it recomputes the confirm button
 * state and shows the password clear icon only while the field has text.
 */
package com.gallabex.client.module.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginPasswordTextWatcher implements TextWatcher {
                    final LoginActivity activity;

                    LoginPasswordTextWatcher(LoginActivity activity){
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
                     * 修改密码,同时影响到确认按钮和清除按钮的状态
                     */
                    @Override
                    public void afterTextChanged(Editable s) {

                        // This runs after every change, including setText("") from the clear icon.
                        // Clearing the password therefore also disables confirm and hides the
                        // icon.
                        activity.updateConfirmButton();
                        if (!TextUtils.isEmpty(s)) {
                            activity.clearPwdView.setVisibility(View.VISIBLE);
                        } else {
                            activity.clearPwdView.setVisibility(View.GONE);
                        }
                    }
    }
