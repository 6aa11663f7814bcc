/*
 * A frame layout that inflates one error panel (image, tip text and action button) and fills it
 * from an ErrorConfig when showStatus is called. TYPE_NO_DATA and TYPE_NO_NETWORK choose between
 * the config's empty set and network set of icon, text, button label and click action. Every
 * constructor creates a default config, which setConfig can replace before showStatus runs.
 */
package com.gallabex.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.client.R;

public class ErrorLayout extends FrameLayout {

	public static final int TYPE_NO_DATA = 1;
	public static final int TYPE_NO_NETWORK = 2;

	private ImageView imageView;
	private TextView tipView;
	private Button actionButton;
	private ErrorConfig config;

	public ErrorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ErrorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ErrorLayout(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {

		// Inflated without a parent, so the root's XML layout params are dropped and addView gives
		// the container FrameLayout's default params.
		View container = LayoutInflater.from(context).inflate(R.layout.layout_error, null);
		
		imageView = (ImageView) container.findViewById(R.id.iv_img);
		actionButton = (Button) container.findViewById(R.id.btn_go);
		tipView = (TextView) container.findViewById(R.id.tv_tip);

		this.addView(container);
		
		config = new ErrorConfig();
	}
	
	public void setConfig(ErrorConfig config) {
		this.config = config;
	}

	public void showStatus(int type) {

		// The view becomes visible for any type, even an unknown one or a null config; in those
		// cases the panel keeps whatever contents it had.
		setVisibility(View.VISIBLE);

		if (config != null) {

			if (type == TYPE_NO_DATA) {

				imageView.setImageResource(config.emptyIcon);
				tipView.setText(config.emptyText);
				// With no action the button is hidden, but its text is still set below.
				if (config.emptyAction != null) {
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setOnClickListener(config.emptyAction);
				} else {
					actionButton.setVisibility(View.GONE);
				}
				
				actionButton.setText(config.emptyActionText);

			} else if (type == TYPE_NO_NETWORK) {

				imageView.setImageResource(config.networkIcon);
				tipView.setText(config.networkText);
				if (config.networkAction != null) {
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setOnClickListener(config.networkAction);
				} else {
					actionButton.setVisibility(View.GONE);
				}
				
				actionButton.setText(config.networkActionText);
			}
		}
	}
	
	
	/**
	 * Plain holder of the two message sets. Icons, texts and reload labels start with defaults;
	 * actions stay null until assigned, which keeps the button hidden.
	 */
	public static class ErrorConfig {
		
		public int emptyIcon = R.drawable.gallabex_icon_no_date;
		public String emptyText = "暂无数据，请稍后重试";
		public OnClickListener emptyAction;
		public String emptyActionText = "重新加载";
		
		public int networkIcon = R.drawable.gallabex_icon_error;
		public String networkText = "猫客，您手机网络挂了~";
		public OnClickListener networkAction;
		public String networkActionText = "重新加载";
		
	}
}
