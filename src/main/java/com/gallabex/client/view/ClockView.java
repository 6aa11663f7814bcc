/*
 * Draws a clock-face bitmap scaled to the view's width and overlays one pie wedge for each
 * TimeSlot given to setSegments. Each wedge is coloured by whether its slot is in the morning.
 * setSegments turns the slot list into parallel arrays of start angle, sweep and paint, then
 * triggers a redraw. onDraw reads those arrays by the same index, so they are always replaced
 * together and cleared together.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gallabex.client.R;

import app.json.TimeSlot;
import app.util.DisplayUtil;

import java.util.ArrayList;

public class ClockView extends View {

	/**
	 * Inset in dp between the face edge and the wedges; init converts it to pixels, replacing the
	 * field's initial value of 2.
	 */
	private static final int DEFAULT_PADDING = 3;
	private Paint basePaint;
	private Bitmap baseBitmap;
	private RectF arcBounds;
	private float startAngles[];
	private float sweepAngles[];
	private Paint segmentPaints[];
	private int padding = 2;

	public ClockView(Context context) {
		super(context);

		init(context);
	}

	public ClockView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public ClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context ctx) {

		basePaint = new Paint();
		basePaint.setAntiAlias(true);
		basePaint.setStyle(Paint.Style.FILL);
		// Placeholder bounds only; onDraw rebuilds them from the view size every time wedges are
		// drawn.
		arcBounds = new RectF(0, 0, 60, 60);
		padding = DisplayUtil.dp2px(getContext(), DEFAULT_PADDING);
		baseBitmap = BitmapFactory.decodeStream(getResources()
				.openRawResource(R.drawable.gallabex_clock_base));
	}

	/**
	 * Every list element must be a TimeSlot or the cast throws. leftOffset becomes the start angle
	 * and width the sweep, in degrees measured clockwise from 3 o'clock as drawArc uses them. For
	 * example, leftOffset 270 with width 30 fills the wedge from 12 to 1 o'clock.
	 */
	public void setSegments(ArrayList slots) {
		if (slots != null && slots.size() > 0) {
			int numSlots = slots.size();

			startAngles = new float[numSlots];
			sweepAngles = new float[numSlots];

			segmentPaints = new Paint[numSlots];
			for (int i = 0; i < slots.size(); i++) {
				startAngles[i] = ((TimeSlot) slots.get(i)).leftOffset;
				sweepAngles[i] = ((TimeSlot) slots.get(i)).width;
				// Copying basePaint keeps anti-aliasing and fill style while each wedge gets its
				// own colour.
				segmentPaints[i] = new Paint(basePaint);
				if (((TimeSlot) slots.get(i)).isMorning) {
					segmentPaints[i].setColor(
							getResources().getColor(R.color.color_four_2));
				} else {
					segmentPaints[i].setColor(
							getResources().getColor(R.color.color_five_2));
				}

			}
		} else {
			// Null or empty input clears every wedge, leaving only the clock face.
			startAngles = null;
			sweepAngles = null;
			segmentPaints = null;
		}

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only the width is used as the side length, so face and wedges assume a square view.
		int sideLength = getWidth();
		canvas.drawBitmap(baseBitmap, null,
				new RectF(0, 0, sideLength, sideLength), null);

		if (startAngles != null) {

			arcBounds = new RectF(padding, padding, sideLength - padding,
					sideLength - padding);
			for (int i = 0; i < startAngles.length; i++) {
				// useCenter true joins each arc to the centre, so wedges are filled pie slices
				// rather than rim arcs.
				canvas.drawArc(arcBounds, startAngles[i], sweepAngles[i], true,
						segmentPaints[i]);
			}
		}
	}
}
