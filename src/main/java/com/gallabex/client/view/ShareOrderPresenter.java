/*
 * Starting, failure and message-only error entry points for MyShareOrderActivity, each passed to
 * the matching ListLoader operation.
 */
package com.gallabex.client.view;

import android.widget.BaseAdapter;

import com.gallabex.client.BaseFragmentActivity;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;

/** ListLoader over the share-order grid, under the names MyShareOrderActivity calls. */
public class ShareOrderPresenter extends ListLoader {

    public ShareOrderPresenter(BaseFragmentActivity activity, PullToRefreshGridView grid,
            BaseAdapter adapter, ArrayList items, ErrorLayout errorLayout) {
        super(activity, grid, adapter, items, errorLayout);
    }

    public void start() {
        refresh();
    }

    public void onLoadFailed() {
        showError();
    }

    public void onErrorMessage() {
        // Only ends the loading indicator and leaves the list or status as it is, unlike
        // onLoadFailed.
        stopLoading();
    }
}
