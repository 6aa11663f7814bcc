package com.gallabex.client.module.main.guide;

import android.view.View;
import android.view.animation.Animation;

import com.nineoldandroids.animation.ObjectAnimator;
import app.util.DisplayUtil;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Runs when the slogan's zoom-in ends. It shows the logo, then slides it up 70dp while fading it
 * in, both over 300 ms.
 */
class GuidePageAnimationListener implements
		Animation.AnimationListener {
	
	private final GuidePageFragment fragment;
	
	GuidePageAnimationListener(GuidePageFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.logoView.setVisibility(View.VISIBLE);
        // translationYBy adds to the current offset, which animateSelected resets to 0, so the logo
        // ends 70dp up on every selection.
        ViewPropertyAnimator.animate(fragment.logoView).translationYBy(- DisplayUtil.dipToPx(fragment.activity, 70)).setDuration(300).start();
        ObjectAnimator.ofFloat(fragment.logoView, "alpha", new float[]{0.0f, 1.0f}).setDuration(300).start();
		
	}

}
