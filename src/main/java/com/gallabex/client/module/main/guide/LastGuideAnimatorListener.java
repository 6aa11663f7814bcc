package com.gallabex.client.module.main.guide;

import android.view.View;

import animation.AnimatorSetCompat;
import animation.ObjectAnimatorHelper;

/**
 * Runs when the logo's 400 ms flip ends. It shows the slogan and flips and fades it in over 300
 * ms, so the two images appear one after the other.
 */
class LastGuideAnimatorListener implements
		AnimatorSetCompat.AnimatorListenerCompat {
	
	private final LastGuideFragment fragment;
	
	LastGuideAnimatorListener(LastGuideFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onAnimationStart(AnimatorSetCompat animation) {
	}

	@Override
	public void onAnimationCancel(AnimatorSetCompat animation) {
	}

	@Override
	public void onAnimationEnd(AnimatorSetCompat animation) {
		fragment.sloganView.setVisibility(View.VISIBLE);
		ObjectAnimatorHelper.ofFloat(fragment.sloganView, "alpha", new float[]{0.0f, 1.0f}).setDuration(300).start();
		ObjectAnimatorHelper.ofFloat(fragment.sloganView, "rotationY", new float[]{-90.0f, 0.0f}).setDuration(300).start();
    	
	}

	@Override
	public void onAnimationRepeat(AnimatorSetCompat animation) {
		
	}

}
