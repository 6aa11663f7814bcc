// Stand-in for the outside com.normal.mobile.sdk pull-to-refresh grid (not available): PullToRefreshBase around a GridView.
package com.normal.mobile.sdk.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context) {
        return new GridView(context);
    }
}
