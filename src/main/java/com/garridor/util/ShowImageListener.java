package com.garridor.util;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Shows the image when its show animation starts (CommonUtils.showImageWithAnimation); hideImage
 * is the way back.
 */
class ShowImageListener implements Animation.AnimationListener {
    final ImageView imageView;

    ShowImageListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        imageView.setVisibility(ImageView.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
