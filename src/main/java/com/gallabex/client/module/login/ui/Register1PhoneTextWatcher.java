/*
 * Shows Register1Actvity's phone clear icon only while the phone field has text. Unlike the login
 * watchers, it changes no button state.
 */
package com.gallabex.client.module.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class Register1PhoneTextWatcher implements TextWatcher {
                    final Register1Actvity activity;
                    Register1PhoneTextWatcher(Register1Actvity activity){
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
                     * 修改手机号码时显示或隐藏清除按钮
                     */
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs after every edit, including text set from code. GONE collapses the
                        // icon's space while the field is empty.
                        if (!TextUtils.isEmpty(s)) {
                            activity.clearPhoneView.setVisibility(View.VISIBLE);
                        } else {
                            activity.clearPhoneView.setVisibility(View.GONE);
                        }
                    }

    }
