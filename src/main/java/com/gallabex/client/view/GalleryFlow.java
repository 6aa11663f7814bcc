/*
 * A Gallery that applies a camera transform to each child on every draw. Children away from the
 * centre are moved along Z and, when enabled, faded. Each constructor turns static transformations
 * on so getChildStaticTransformation is called, and two XML attributes switch translation and
 * alpha on. onSizeChanged caches centerX for that callback. Flings are turned into D-pad key
 * presses so each one moves a single item.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import com.gallabex.client.R;
import com.gallabex.client.res.GalleryFlowStyleable;

public class GalleryFlow extends Gallery {
	/**
	 * Caps the value that the centre offset ratio is scaled into before reaching
	 * applyCameraTransform.
	 */
	private int maxOffset = 60; // 控制左右图片偏移 （-60 ~ 60）
	private int centerX; // Gallery Center
	private android.graphics.Camera camera; // 控制Z轴平移 并利用Matrix传递至Transformation
	/**
	 * Added to the Z translation of children whose offset stays below maxOffset.
	 */
	private int depth = -120;

	private boolean alphaEnabled;
	private boolean translationEnabled;

	public GalleryFlow(Context context) {
		super(context);
		// This constructor reads no attributes, so both alphaEnabled and translationEnabled stay
		// false and children are drawn without transform or fade.
		this.setStaticTransformationsEnabled(true); // always set true...
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Values are read with R.styleable indexes against GalleryFlowStyleable.ATTRS, so both
		// must list the attributes in the same order.
		TypedArray a = context.obtainStyledAttributes(attrs,
				GalleryFlowStyleable.ATTRS);
		alphaEnabled = a.getBoolean(R.styleable.GalleryFlow_alphaEnabled, false);
		translationEnabled = a
				.getBoolean(
						R.styleable.GalleryFlow_translationEnabled,
						false);
		a.recycle();

		this.setStaticTransformationsEnabled(true); // always set true...
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				GalleryFlowStyleable.ATTRS);
		alphaEnabled = a.getBoolean(R.styleable.GalleryFlow_alphaEnabled, false);
		translationEnabled = a
				.getBoolean(
						R.styleable.GalleryFlow_translationEnabled,
						false);
		a.recycle();

		this.setStaticTransformationsEnabled(true); // always set true...
	}

	public int getMaxOffset() {
		return maxOffset;
	}

	public void setMaxOffset(int maxOffset) {
		this.maxOffset = maxOffset;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	private int getCenterX() {

		// The content centre: width 500 with left padding 20 and right padding 40 gives (500 - 20
		// - 40) / 2 + 20 = 240.
		int centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
				+ getPaddingLeft();
		return centerX;
	}

	private static int getViewCenter(View view) {
		return view.getLeft() + (view.getWidth() / 2);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		final int childCenter = getViewCenter(child);
		final int childWidth = child.getWidth();

		// Clearing first stops a previous child's matrix or alpha from carrying over.
		t.clear(); // clear static...
		t.setTransformationType(Transformation.TYPE_MATRIX); // for scale and
																// alpha...

		if (childCenter == centerX) {
			// Only an exact pixel match with centerX counts as centred; such a child gets offset 0
			// and full alpha 255.
			if (this.translationEnabled) { // enable translation...
				applyCameraTransform((ImageView) child, t, 0);
			}

			if (this.alphaEnabled) {
				((ImageView) child).setAlpha(255);
			}
		} else { // enable left or right...
			// 相对中心的偏移比例
			float offsetRatio = (float) (centerX - childCenter) / childWidth;

			// offsetRatio is the distance from the centre in child widths, positive on the left.
			// For example, centerX 240, child centre 90 and width 100 give 1.5, so temp is 90 and
			// is clamped to maxOffset 60.
			if (this.translationEnabled) { // enable translation...
				// the maximal translation control for (-60 ~ 60)...
				int temp = (int) (maxOffset * offsetRatio);

				if (Math.abs(temp) > this.maxOffset)
					temp = (temp < 0) ? -this.maxOffset
							: this.maxOffset;

				applyCameraTransform((ImageView) child, t, temp);
			}

			if (this.alphaEnabled) {
				// The fade is 255 * offsetRatio capped at 150, so alpha never drops below 105. A
				// ratio of 0.4 gives temp 102 and alpha 153.
				int max = 150;
				int temp = (int) (255 * offsetRatio);

				if (Math.abs(temp) > max)
					temp = (temp < 0) ? -max : max;

				((ImageView) child).setAlpha(255 - Math.abs(temp));
			}
		}

		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Refreshed on every size change because getChildStaticTransformation reads this cached
		// value rather than recomputing it.
		centerX = getCenterX();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void applyCameraTransform(ImageView child, Transformation t,
			int rotationY) {

		// One Camera is created lazily and reused; save and restore keep each child's translation
		// from accumulating.
		if (camera == null)
			camera = new android.graphics.Camera();

		camera.save(); // save...

		Matrix matrix = t.getMatrix(); // the key matrix...
		// Sizes come from layout params, so children need fixed pixel sizes for the pivot to fall
		// at their centre.
		int cHeight = child.getLayoutParams().height;
		int cWidth = child.getLayoutParams().width;

		// The sign is dropped, so children equally far left or right get the same depth.
		rotationY = Math.abs(rotationY);

		// Every child moves 100 first. Below maxOffset it also adds depth + 1.5 * offset: offset
		// 20 with depth -120 adds -90, for a total of 10. At or beyond maxOffset only the 100
		// applies.
		camera.translate(0.0f, 0.0f, 100);

		if (rotationY < maxOffset) {
			final float z = (float) (this.depth + (rotationY * 1.5));
			camera.translate(0.0f, 0.0f, z);
		}

		camera.getMatrix(matrix);

		// adapt the Matrix to a ImageView (width, height), such as of parameter
		// from LayoutParams...
		matrix.preTranslate(-(cWidth / 2.0f), -(cHeight / 2.0f));
		matrix.postTranslate(cWidth / 2.0f, cHeight / 2.0f);

		camera.restore();
	}

	private boolean isFlingRight(MotionEvent ev1, MotionEvent ev2) {
		return (ev2.getX() > ev1.getX());
	}

	@Override
	public boolean onFling(MotionEvent eventStart, MotionEvent eventFling,
			float velocityX, float velocityY) {
		int keyCode;
		// A rightward swipe maps to DPAD_LEFT and a leftward one to DPAD_RIGHT. Returning true
		// consumes the fling instead of letting Gallery scroll by its velocity.
		if (isFlingRight(eventStart, eventFling))
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		else
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;

		onKeyDown(keyCode, null);
		return true;
	}

}
