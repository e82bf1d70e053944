/*
 * Decides whether a header tab on the video detail screen may switch: tab 1 defers to
 * onCommTitleClk and tab 2 to onGroupTitleClk.
 */
package com.garridor.activity;

import com.garridor.detail.VideoDetailHead;

class VideoDetailTitleClickListener implements VideoDetailHead.TabClickListener {

    final VideoDetailArc activity;

    VideoDetailTitleClickListener(VideoDetailArc activity) {
        this.activity = activity;
    }

    /**
     * tab被点击后回调，返回true反馈tab该改变；false反馈tab不能更改
     *
     * @param type
     */
    @Override
    public boolean canShowTab(int type) {
        // Any other tab type keeps the default false, so the tab stays unchanged.
        boolean canChange = false;
        switch (type) {
            case 1: {
                canChange = activity.onCommTitleClk();
                break;
            }
            case 2: {
                canChange = activity.onGroupTitleClk();
                break;
            }
        }
        return canChange;
    }
}
