/*
 * Reruns the list request from the error view's empty and network actions, and shows the host's
 * loading indicator before sending it.
 */
package com.gallabex.client.module.sepicalprice.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SpecialPriceFragment fragment;

    RetryClickListener(SpecialPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.showLoading();
        fragment.loadList();
    }
}
