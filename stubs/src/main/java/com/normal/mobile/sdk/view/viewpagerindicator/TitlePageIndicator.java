// Stand-in for the outside com.normal.mobile.sdk title page indicator (not available): the adapter's page titles
// side by side, the current one highlighted and underlined; tapping a title selects its page.
package com.normal.mobile.sdk.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TitlePageIndicator extends BasePageIndicator {

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 40);
        paint.setTextSize(15 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) return;
        float cell = getWidth() / (float) count;
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < count; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            paint.setColor(i == currentPage ? 0xFFFF6699 : 0xFF666666);
            canvas.drawText(title == null ? "" : title.toString(), cell * i + cell / 2, y, paint);
            if (i == currentPage) canvas.drawRect(cell * i, getHeight() - 2 * density, cell * (i + 1), getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getPageCount();
        if (count == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP)
            viewPager.setCurrentItem(Math.min(count - 1, (int) (event.getX() * count / getWidth())));
        return true;
    }
}
