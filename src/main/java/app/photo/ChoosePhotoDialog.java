/*
 * A dialog offering a photo option and a camera option, whose labels and click actions the caller
 * sets. The constructor loads the layout and sizes the window, so both setters can be called
 * before show.
 */
package app.photo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallabex.client.R;

public class ChoosePhotoDialog extends Dialog {

	public ChoosePhotoDialog(Context context) {
		// Uses the app's custom dialog style when no theme is given.
		this(context, R.style.dialog_custom);
	}

	public ChoosePhotoDialog(Context context, int theme) {
		super(context, theme);
		this.setContentView(R.layout.layout_dialog_pic_choose);
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lParams = getWindow().getAttributes();
		// Width is 80% of the display width truncated to int, so a 1080 px display gives 864 px.
		lParams.width = (int) (display.getWidth() * 0.8);
		getWindow().setAttributes(lParams);
		this.setCanceledOnTouchOutside(true);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/**
	 * Works on the tv_photo view of the layout set in the constructor; setCameraOption does the
	 * same for tv_camera.
	 */
	public void setPhotoOption(String text, View.OnClickListener listener ) {
		((TextView) findViewById(R.id.tv_photo)).setText(text);
		findViewById(R.id.tv_photo).setOnClickListener(listener);
	}

	public void setCameraOption(String text, View.OnClickListener listener){
		((TextView) findViewById(R.id.tv_camera)).setText(text);
		findViewById(R.id.tv_camera).setOnClickListener(listener);
	}
}
