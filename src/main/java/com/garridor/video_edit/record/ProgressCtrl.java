/*
 * Draws a recording progress bar on a canvas: a background fill, a green bar sized by the current
 * fraction, a white block at the bar's leading edge and, optionally, a black marker at the
 * minimum-duration point. setProgress stores the fraction and forces a redraw, and setMaxDuration
 * moves the marker. The block width is in pixels and is computed in onFinishInflate.
 */
package com.garridor.video_edit.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.garridor.activity.R;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.album.AlbumUtils;

/***********************************************************
 * @Title:ProgressCtrl.java
 * @Description:录像时长进度条
 **********************************************************/
public class ProgressCtrl extends View {
    /**
     * Fraction of the full width, expected between 0 and 1; the bar width is this times the view
     * width.
     */
    private double mPercent = 0;
    /**
     * Width of the white leading block in pixels; it stays 0 unless the view is inflated from XML.
     */
    private int mBlockLen = 0;
    private boolean mShowEnableLine = true;

    public void setShowEnableLine(boolean showEnableLine) {
        this.mShowEnableLine = showEnableLine;
    }

    private double mMaxDuration = VideoHelper.getMaxSelectCount();
    /**
     * Marker position as a fraction of the width, the minimum over the maximum; for example, a
     * minimum of 3 and a maximum of 15 puts it at 0.2.
     */
    private double mBlackLinePercent = VideoHelper.getMinSelectCount() / mMaxDuration;


    public ProgressCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 5 dp is converted to pixels here because the context is only certain to be usable after
        // inflation.
        mBlockLen = AlbumUtils.dp2px(getContext(), 5.0F);
    }

    public void setMaxDuration(double maxDuration) {
        mMaxDuration = maxDuration;
        // The marker fraction is recomputed so it stays the ratio of the minimum to the new
        // maximum; a maximum of 0 makes the fraction infinite.
        mBlackLinePercent = VideoHelper.getMinSelectCount() / mMaxDuration;
    }

    public void setProgress(double percent) {
        mPercent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //背景色
        canvas.drawColor(getResources().getColor(R.color.progress_bg));

        //准备color
        Rect rect = new Rect(0, 0, (int) (getWidth() * mPercent), getHeight());
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.xk_green));
        canvas.drawRect(rect, paint);

        //进度块
        Rect blockRect = new Rect();
        // Near the end the block is pinned to the right edge instead of spilling past it; for
        // example, with a width of 100 px, bar end 98 and block 10, it is drawn from 90 to 100.
        if (rect.right + mBlockLen > getWidth()) {
            blockRect.right = getWidth();
            blockRect.left = blockRect.right - mBlockLen;
        } else {
            blockRect.left = rect.right;
            blockRect.right = blockRect.left + mBlockLen;
        }
        blockRect.top = 0;
        blockRect.bottom = getHeight();
        paint.setColor(getResources().getColor(R.color.font_white));
        canvas.drawRect(blockRect, paint);

        //key line
        if (mShowEnableLine) {
            Rect blackRect = new Rect();
            blackRect.top = 0;
            blackRect.bottom = getHeight();
            // The marker is 1 dp wide, starting at the minimum-duration fraction of the width; at
            // 0.2 of a 500 px view it starts at x = 100.
            blackRect.left = (int) (getWidth() * mBlackLinePercent);
            blackRect.right = blackRect.left + AlbumUtils.dp2px(getContext(), 1.0F);
            paint.setColor(Color.BLACK);
            canvas.drawRect(blackRect, paint);
        }
    }
}
