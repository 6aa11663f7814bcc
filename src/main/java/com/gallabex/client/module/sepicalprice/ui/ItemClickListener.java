/*
 * Opens the detail screen for a tapped row, passing the fragment's item at that position as a
 * Serializable extra under the key that TimeProductDetailActivity reads in initListeners.
 */
package com.gallabex.client.module.sepicalprice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SpecialPriceFragment fragment;

    ItemClickListener(SpecialPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.activity, TimeProductDetailActivity.class);
        intent.putExtra("TimeProductBean", (Serializable) fragment.items.get(position));
        fragment.startActivity(intent);
    }
}
