/*
 * Provides the layout that holds the camera preview. Its measure override only calls FrameLayout,
 * so it sizes exactly like a plain FrameLayout.
 */
package com.garridor.video_edit.record;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/*******************************************************************
 * @Title:PreviewCtrl.java
 * @Description:预览区控件
 ******************************************************************/
public class PreviewCtrl extends FrameLayout {

    public PreviewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
