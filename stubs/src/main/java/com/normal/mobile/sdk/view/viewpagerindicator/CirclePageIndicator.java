// Stand-in for the outside com.normal.mobile.sdk circle page indicator (not available): one dot per page, the current one filled.
package com.normal.mobile.sdk.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CirclePageIndicator extends BasePageIndicator {

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 12);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        float radius = 3 * density, gap = 10 * density;
        float x = (getWidth() - (count - 1) * gap) / 2, y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += gap) {
            paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i == currentPage ? 0xFFFFFFFF : 0xFFCCCCCC);
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
