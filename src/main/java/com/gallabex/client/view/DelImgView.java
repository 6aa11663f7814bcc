/*
 * An image view that acts as a clear button for an EditText. bindEditText registers a
 * ClearTextWatcher holding this view on the field and makes clicks on this view run a
 * ClearClickListener for that field. Each call replaces the click listener, so one view serves one
 * field.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;

public class DelImgView extends ImageView {

	public DelImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DelImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DelImgView(Context context) {
		super(context);
	}

	/**
	 * 绑定一个EditText。
	 */
	public void bindEditText(EditText editText) {
		editText.addTextChangedListener(new ClearTextWatcher(this));
		setOnClickListener(new ClearClickListener(this, editText));
	}

}
