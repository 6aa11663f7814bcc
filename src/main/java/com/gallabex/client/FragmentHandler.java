/*
 * Fragment counterpart of ActivityHandler. It always hides the host's loading overlay, then routes
 * code 1999 to a re-login and login success or cancel to refreshData or onReset. Code 9999 goes to
 * showMessage and anything else to the fragment's handleMessage.
 */
package com.gallabex.client;

import android.os.Handler;
import android.os.Message;

import com.gallabex.client.module.login.ui.QuickLoginActvity;

class FragmentHandler extends Handler {
	final BaseFragment fragment;

	FragmentHandler(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
	    // fragment.activity is set in onCreate, so a message that arrives before then throws
	    // NullPointerException.
	    fragment.activity.hideLoading();
        switch (msg.what) {
        case 1999:
            BaseApplication.getInstance().clearUserInfo();
            fragment.requestLogin();
            break;
        case QuickLoginActvity.RESULT_LOGIN_SUCCESS:
            fragment.refreshData();
            break;
        case QuickLoginActvity.RESULT_CANCEL:
            fragment.onReset();
            break;
        case 9999:
            fragment.showMessage(msg);
            break;
        default:
            fragment.handleMessage(msg);
            break;
        }
	
	};

}
