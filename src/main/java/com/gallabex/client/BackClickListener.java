/*
 * Click listener for a header back button: it forwards the click to the supplied listener if there
 * is one, otherwise it acts like the system back key.
 */
package com.gallabex.client;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;
    private final View.OnClickListener listener;

    BackClickListener(BaseFragmentActivity activity, View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if(listener != null){
            listener.onClick(view);
        }else{
            activity.onBackPressed();
        }
    }
}
