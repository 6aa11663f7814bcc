// Stand-in for the outside com.normal.mobile.sdk pull-to-refresh widget (not available): a vertical LinearLayout
// of header, refreshable view and footer; a drag past a threshold at the top/bottom, or a scroll to the end, calls the listener.
package com.normal.mobile.sdk.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Listeners implement onPullDownToRefresh/onPullUpToRefresh, or the same two under the names onRefresh/onLoadMore. */
    public interface OnRefreshListener<V extends View> {
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
            onRefresh(refreshView);
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
            onLoadMore(refreshView);
        }

        default void onRefresh(PullToRefreshBase<V> refreshView) {
        }

        default void onLoadMore(PullToRefreshBase<V> refreshView) {
        }
    }

    private final T refreshableView;
    private final TextView header, footer;
    private final int threshold, touchSlop;
    private OnRefreshListener<T> listener;
    private boolean pullRefreshEnabled = true, pullLoadEnabled, scrollLoadEnabled, hasMoreData = true, busy;
    private float downY;
    private int pullDirection; // 1 = pulling down at the top, -1 = pulling up at the bottom

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = createLabel(context);
        footer = createLabel(context);
        refreshableView = createRefreshableView(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (refreshableView instanceof AbsListView) {
            ((AbsListView) refreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                public void onScrollStateChanged(AbsListView view, int state) {
                    if (state == SCROLL_STATE_IDLE && scrollLoadEnabled && hasMoreData && !view.canScrollVertically(1))
                        startRefreshing(false);
                }

                public void onScroll(AbsListView view, int first, int visible, int total) {
                }
            });
        }
    }

    protected abstract T createRefreshableView(Context context);

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(GONE);
        return label;
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    /** Starts a pull-down refresh as if the user had pulled, after the delay. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            public void run() {
                startRefreshing(true);
            }
        }, delayMillis);
    }

    public void onRefreshComplete() {
        busy = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void startRefreshing(boolean down) {
        if (busy) return;
        busy = true;
        showLabel(down ? header : footer, down ? "正在刷新..." : "正在加载...");
        if (listener != null) {
            if (down) listener.onPullDownToRefresh(this);
            else listener.onPullUpToRefresh(this);
        }
    }

    private static void showLabel(TextView label, String text) {
        label.setText(text);
        label.setVisibility(VISIBLE);
    }

    private void detectPull(float dy) {
        if (busy || pullDirection != 0) return;
        if (dy > touchSlop && pullRefreshEnabled && !refreshableView.canScrollVertically(-1)) pullDirection = 1;
        else if (dy < -touchSlop && pullLoadEnabled && hasMoreData && !refreshableView.canScrollVertically(1)) pullDirection = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            detectPull(ev.getY() - downY);
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                detectPull(dy);
                boolean past = Math.abs(dy) >= threshold;
                if (pullDirection > 0) showLabel(header, past ? "松开刷新" : "下拉刷新");
                else if (pullDirection < 0) showLabel(footer, past ? "松开加载更多" : "上拉加载更多");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = pullDirection;
                pullDirection = 0;
                if (busy) break;
                header.setVisibility(GONE);
                footer.setVisibility(GONE);
                if (direction != 0 && ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= threshold)
                    startRefreshing(direction > 0);
                break;
        }
        return true;
    }
}
