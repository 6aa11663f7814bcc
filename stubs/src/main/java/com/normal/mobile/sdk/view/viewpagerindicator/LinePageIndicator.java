// Stand-in for the outside com.normal.mobile.sdk line page indicator (not available): one short line per page, the current one highlighted.
package com.normal.mobile.sdk.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LinePageIndicator extends BasePageIndicator {

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        float line = 12 * density, gap = 4 * density;
        float x = (getWidth() - count * line - (count - 1) * gap) / 2, y = getHeight() / 2f;
        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < count; i++, x += line + gap) {
            paint.setColor(i == currentPage ? 0xFFFFFFFF : 0x88BBBBBB);
            canvas.drawLine(x, y, x + line, y, paint);
        }
    }
}
