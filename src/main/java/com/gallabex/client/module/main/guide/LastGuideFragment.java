package com.gallabex.client.module.main.guide;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import app.util.TraceLog;

import com.gallabex.client.BaseFragment;
import com.gallabex.client.R;

/**
 * Final guide page. Its logo flips in first, then its slogan, and tapping the slogan opens the
 * main screen.
 */
public class LastGuideFragment extends BaseFragment{
	
	public static final int DEFAULT_DELAY_MS=1*1000;
	
	private ImageView logoView;
	ImageView sloganView;
	private ImageView bgView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(activity).inflate(R.layout.layout_item_guiding_2, null);
	}
	
	@Override
	public void handleMessage(Message msg) {
		
	}
	
	@Override
	public void initView(View view) {
		this.logoView = (ImageView) view.findViewById(R.id.iv_logo);
        this.sloganView = (ImageView) view.findViewById(R.id.iv_slogan);
        this.bgView = (ImageView) view.findViewById(R.id.iv_bg);
	}
	
	@Override
	public void initData(View view) {
		sloganView.setOnClickListener(new LastGuideClickListener(this));
	}
	
	@Override
	public void initListener(View view) {
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    }
    
    /**
     * Selected: the logo fades in over 200 ms while rotating from -90° to 0° over 400 ms, and the
     * slogan follows when the flip ends. Deselected: both become INVISIBLE, which keeps their
     * layout space.
     */
    public void animateSelected(boolean selected) {
        TraceLog.logDebug("frag-", "selected=" + selected);
        // Views are null before initView, so early calls are ignored.
        if (logoView == null) {
            TraceLog.logDebug("frag-", "null=" + selected);
            return;
        }
        if (selected) {
        	TraceLog.logDebug("frag-", "mIvSlogon=" + sloganView.getVisibility());
        	logoView.setVisibility(View.VISIBLE);
        	// The slogan stays hidden but keeps its space until LastGuideAnimatorListener reveals
        	// it.
        	sloganView.setVisibility(View.INVISIBLE);
        	ObjectAnimator.ofFloat(logoView, "alpha", new float[]{0.0f, 1.0f}).setDuration(200).start();
        	ObjectAnimator logoRotation=ObjectAnimator.ofFloat(logoView, "rotationY", new float[]{-90.0f, 0.0f}).setDuration(400);
        	logoRotation.addListener(new LastGuideAnimatorListener(this));
        	logoRotation.start();
        } else {
            logoView.setVisibility(View.INVISIBLE);
            sloganView.setVisibility(View.INVISIBLE);
        }
	}
}
