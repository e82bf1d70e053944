/*
 * Keeps the egg view visible only while its animation runs: it is shown on start and hidden again
 * on end or cancel.
 */
package com.garridor.detail;

import android.animation.Animator;
import android.view.View;

class EggAnimatorListener implements Animator.AnimatorListener{
	final VideoDetailHead head;


    EggAnimatorListener(VideoDetailHead head) {
        this.head = head;
    }

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
	@Override
	public void onAnimationEnd(Animator animation) {
		head.mEgg.setVisibility(View.GONE);
	}
	/**
	 * Cancel also hides it, so an interrupted animation does not leave the egg on screen.
	 */
	@Override
	public void onAnimationCancel(Animator animation) {
		head.mEgg.setVisibility(View.GONE);
	}
	@Override
	public void onAnimationStart(Animator animation) {
		head.mEgg.setVisibility(View.VISIBLE);
	}
	
}
