/*
 * Routes messages posted to a screen's handler to that screen's callbacks. It always hides the
 * loading overlay first, then picks the callback by msg.what: the error toast, a forced re-login,
 * the login success or cancel hooks, or onMessage for anything else.
 */
package com.gallabex.client;

import android.os.Handler;
import android.os.Message;

import com.gallabex.client.module.login.ui.QuickLoginActvity;

class ActivityHandler extends Handler {
    final BaseFragmentActivity activity;

    ActivityHandler(BaseFragmentActivity activity) {
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
	    // Stays -1 when a login result message carries no payload, so onSuccess and onFailure
	    // receive -1 in that case.
	    int code = -1;
	    activity.hideLoading();
        switch (msg.what) {
        case 9999:
            activity.showErrorMessage(msg);
            break;
        case 1999:
            // Code 1999 drops the in-memory and stored user before reopening login, so isLoggedIn
            // reads false from here on.
            BaseApplication.getInstance().clearUserInfo();
            activity.startLoginWithHandler();
            break;
        case QuickLoginActvity.RESULT_LOGIN_SUCCESS:
        	if(msg.obj != null){
        		// The payload must be an Integer; any other type throws ClassCastException here.
        		code = (Integer) msg.obj;
        	}
        	activity.onSuccess(code);
            
            break;
        case QuickLoginActvity.RESULT_CANCEL:
        	if(msg.obj != null){
        		code = (Integer) msg.obj;
        		
        	}
        	activity.onFailure(code);
        	break;

        default:
            activity.onMessage(msg);
            break;
        }
    };
	
}
