package com.gallabex.client.module.main.guide;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.util.TraceLog;

import com.gallabex.client.BaseFragment;
import com.gallabex.client.R;
import com.gallabex.client.view.AnimationHelper;

/**
 * One of the three illustrated guide pages. pageIndex picks its drawables.
 */
public class GuidePageFragment extends BaseFragment {
	
	public static final int DEFAULT_DELAY_MS=1*1000;
	
	private ImageView bgView;
	
	/**
	 * All three arrays are indexed by pageIndex, so pageIndex must be 0..2 and the arrays must
	 * keep the same length.
	 */
	public static int[] textResIds={
		R.drawable.gallabex_guide_p1_text,
		R.drawable.gallabex_guide_p2_text,
		R.drawable.gallabex_guide_p3_text
	};
	
	public static int[] imageResIds={
		R.drawable.gallabex_guide_p1_image,
		R.drawable.gallabex_guide_p2_image,
		R.drawable.gallabex_guide_p3_image
	};
	
	public static int[] bgResIds={
		R.drawable.gallabex_guide_p1_bg,
		R.drawable.gallabex_guide_p2_bg,
		R.drawable.gallabex_guide_p3_bg
	};
	
	public int pageIndex=0;
	/**
	 * True only on the page shown first. onResume consumes it once.
	 */
	public boolean pendingAnimate=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A page the pager restores after a re-creation is built anew: its index comes back here.
		if (savedInstanceState != null) {
			pageIndex = savedInstanceState.getInt("pageIndex");
		}
		return LayoutInflater.from(activity).inflate(R.layout.layout_item_guiding, null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("pageIndex", pageIndex);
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
		
	}
	
	@Override
	public void initListener(View view) {
		bgView.setImageResource(bgResIds[pageIndex]);
        // logoView shows the text image and sloganView shows the picture.
        logoView.setImageResource(textResIds[pageIndex]);
        sloganView.setImageResource(imageResIds[pageIndex]);
	}
	
	ImageView logoView;
    private ImageView sloganView;
    
    @Override
    public void onResume() {
    	super.onResume();
    	// the first page plays its animation once it is shown
    	if (pendingAnimate) {
            pendingAnimate = false;
            animateSelected(true);
    	}
    }
    
    /**
     * Selected: hide the logo, zoom the slogan in, and let the listener reveal the logo
     * afterwards. Deselected: hide both, so the next selection replays from the start.
     */
    public void animateSelected(boolean selected) {
        TraceLog.logDebug("frag-" + this.pageIndex, "selected=" + selected);
        // Before initView the view fields are null and the call is dropped. The first page relies
        // on pendingAnimate for this reason.
        if (logoView == null) {
            TraceLog.logDebug("frag-" + this.pageIndex, "null=" + selected);
            return;
        }
        if (selected) {
        	logoView.setVisibility(View.GONE);
        	logoView.setTranslationY(0);
        	sloganView.setVisibility(View.VISIBLE);
        	Animation animation = AnimationHelper.loadAnimation(activity, R.anim.small_big_in);
        	animation.setAnimationListener(new GuidePageAnimationListener(this));
        	sloganView.startAnimation(animation);
        } else {
            logoView.setVisibility(View.GONE);
            sloganView.setVisibility(View.GONE);
        }
	}
}
