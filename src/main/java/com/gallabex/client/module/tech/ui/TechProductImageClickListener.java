/*
 * Opens ShowBigImgsActivity for a tapped product image, passing the ProductInfo stored as the
 * clicked view's tag under the "TechProductBean" extra. Whoever binds this listener must set that
 * tag, since a tag of any other type makes the cast throw.
 */
package com.gallabex.client.module.tech.ui;

import android.content.Intent;
import android.view.View;

import app.shop.ProductInfo;

class TechProductImageClickListener implements View.OnClickListener {

    final TechDetailActivity activity;

    TechProductImageClickListener(TechDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                ShowBigImgsActivity.class);
        intent.putExtra("TechProductBean",
                (ProductInfo) v.getTag());
        activity.startActivity(intent);
    }
}
