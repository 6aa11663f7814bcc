/*
 * Tracks the next page to request for a pull-to-refresh list and turns each result into the list's
 * contents, its more-data flag and an empty or no-network state. A screen calls refresh or load to
 * start again at page 1 and sends getPage as its page parameter. It then passes each response to
 * setData, or a failure to showError. The caller's items list is changed in place and shown
 * through the caller's adapter.
 */
package com.gallabex.client.view;

import android.view.View;
import android.widget.BaseAdapter;

import com.gallabex.client.BaseFragmentActivity;
import com.normal.mobile.sdk.view.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;

/**
 * Paging and empty/error state of a pull-to-refresh list; pages count from 1.
 * Several names of each member are in use; they are one job each.
 */
public class ListLoader {
    protected final BaseFragmentActivity activity;
    protected final PullToRefreshBase listView;
    protected final BaseAdapter adapter;
    protected final ArrayList items;
    protected final ErrorLayout errorLayout;
    /**
     * The next page to request. It starts at 1 and goes up by one for each full page received.
     */
    private int page = 1;
    /**
     * A page shorter than this ends paging.
     */
    private int pageSize = 10;

    public ListLoader(BaseFragmentActivity activity, PullToRefreshBase listView, BaseAdapter adapter,
            ArrayList items, ErrorLayout errorLayout) {
        this.activity = activity;
        this.listView = listView;
        this.adapter = adapter;
        this.items = items;
        this.errorLayout = errorLayout;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Back to page 1 and starts a pull-down refresh, which calls the screen's pull-down listener. */
    public void refresh() {
        reset();
        // The page is reset before the refresh starts, so the listener it triggers reads page 1.
        listView.doPullRefreshing(true, 0);
    }

    /** As refresh, first ending a refresh still shown. */
    public void load() {
        stopLoading();
        refresh();
    }

    public void init() {
        refresh();
    }

    public void reset() {
        page = 1;
    }

    public void resetPage() {
        reset();
    }

    public void resetPagination() {
        reset();
    }

    /** The page to request next, as the request parameter text. */
    public String getPage() {
        return String.valueOf(page);
    }

    public String getTag() {
        return getPage();
    }

    public String getPageCursor() {
        return getPage();
    }

    public String nextPage() {
        return getPage();
    }

    /** Takes one page of items: an ArrayList, or null for none. */
    public void setData(Object data) {
        stopLoading();
        // Anything other than an ArrayList, null included, counts as an empty page.
        ArrayList list = data instanceof ArrayList ? (ArrayList) data : null;
        // On page 1 the old items are dropped first, so a refresh replaces the list rather than
        // adding to it.
        if (page == 1) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Example with pageSize 10: a page of 10 items sets more and moves page from 1 to 2. A
        // page of 7 items, or null, keeps the page and reports no more data.
        boolean more = list != null && list.size() >= pageSize;
        if (more) {
            page++;
        }
        listView.setHasMoreData(more);
        // The empty state depends on all the items, not just this page. An empty page 3 after 20
        // items keeps the list visible.
        if (items.isEmpty()) {
            showStatus(ErrorLayout.TYPE_NO_DATA);
        } else if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void onResult(Object data) {
        setData(data);
    }

    public void onDataLoaded(Object data) {
        setData(data);
    }

    public void handleData(Object data) {
        setData(data);
    }

    /** A failed request: the no-network state when nothing is shown yet. */
    public void showError() {
        stopLoading();
        // When items are already shown, a failure only ends the indicator and keeps the list.
        if (items.isEmpty()) {
            showStatus(ErrorLayout.TYPE_NO_NETWORK);
        }
    }

    public void onError() {
        showError();
    }

    public void onLoadError() {
        showError();
    }

    public void handleError() {
        showError();
    }

    /** No data to show: the empty state when the list is empty. */
    public void showEmpty() {
        stopLoading();
        if (items.isEmpty()) {
            showStatus(ErrorLayout.TYPE_NO_DATA);
        }
    }

    public void onLoadEnd() {
        showEmpty();
    }

    /** Ends the refresh or load-more indicator. */
    public void stopLoading() {
        listView.onRefreshComplete();
    }

    public void stopRefresh() {
        stopLoading();
    }

    public void finishLoad() {
        stopLoading();
    }

    public void onLoadComplete() {
        stopLoading();
    }

    private void showStatus(int type) {
        // With no errorLayout, nothing is shown and the list stays visible.
        if (errorLayout != null) {
            errorLayout.showStatus(type);
            listView.setVisibility(View.GONE);
        }
    }
}
