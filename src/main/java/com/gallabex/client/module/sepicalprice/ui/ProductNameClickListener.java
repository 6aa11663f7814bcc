/*
 * Toggles the product description on the detail screen: each tap flips the name view's selected
 * state, and the description is shown while the name is selected and hidden otherwise.
 */
package com.gallabex.client.module.sepicalprice.ui;

import android.view.View;

class ProductNameClickListener implements View.OnClickListener {
    final TimeProductDetailActivity activity;

    ProductNameClickListener(TimeProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.views.productName.setSelected(!activity.views.productName.isSelected());
        if (activity.views.productName.isSelected()) {
            activity.views.productDetail.setVisibility(View.VISIBLE);
        } else {
            activity.views.productDetail.setVisibility(View.GONE);
        }
    }
}
