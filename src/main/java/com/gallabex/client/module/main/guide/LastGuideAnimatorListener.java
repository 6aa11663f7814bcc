package com.gallabex.client.module.main.guide;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Runs when the logo's 400 ms flip ends. It shows the slogan and flips and fades it in over 300
 * ms, so the two images appear one after the other.
 */
class LastGuideAnimatorListener implements
		Animator.AnimatorListener {
	
	private final LastGuideFragment fragment;
	
	LastGuideAnimatorListener(LastGuideFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.sloganView.setVisibility(View.VISIBLE);
		ObjectAnimator.ofFloat(fragment.sloganView, "alpha", new float[]{0.0f, 1.0f}).setDuration(300).start();
		ObjectAnimator.ofFloat(fragment.sloganView, "rotationY", new float[]{-90.0f, 0.0f}).setDuration(300).start();
    	
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

}
