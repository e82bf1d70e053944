/*
 * Fits a video view inside this frame while keeping the video's aspect ratio. setVideoSize stores
 * the source size, and each frame size change runs calcSurfaceSize, which resizes the player child
 * and copies that size to the optional image child.
 */
package com.media.xplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.garridor.activity.R;

public class XPlayerContainer extends FrameLayout {

    /**
     * Video dimensions; while either is zero, no resizing happens.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    private View mPlayer;

    private View mImage;

    /**
     * Only stores the size, which is applied at the next size change.
     */
    public void setVideoSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    private void calcSurfaceSize(int width, int height) {
        if (mWidth == 0 || mHeight == 0) {
            return;
        }

        float screen_ratio = height/(float)width;
        float surface_ratio = mHeight/(float)mWidth;
        LayoutParams params = (LayoutParams) mPlayer.getLayoutParams();
        // A video taller than the frame fills the height; otherwise it fills the width. For a
        // 1080x1920 frame and a 1920x1080 video, 0.5625 is below 1.78, so the result is 1080x607.
        if (surface_ratio > screen_ratio) {
            params.width = mWidth * height / mHeight;
            params.height = height;
        } else {
            params.width = width;
            params.height = mHeight * width / mWidth;
        }
        if (mImage != null) {
            LayoutParams im_params = (LayoutParams) mImage.getLayoutParams();
            im_params.width = params.width;
            im_params.height = params.height;
        }
    }

    public XPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up after inflation; calcSurfaceSize needs the player view, while the
        // image view may be absent.
        mPlayer = findViewById(R.id.player);
        mImage = findViewById(R.id.imageview);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // re-adjust scale ratio of surface
        if (w == 0 || h == 0) {
            return;
        }
        calcSurfaceSize(w, h);
    }
}
