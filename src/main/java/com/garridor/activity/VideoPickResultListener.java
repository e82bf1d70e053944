/*
 * Handles the action popup for a video on the user home page.
 */
package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garridor.dto.VideoInfoDto;
import com.garridor.util.PopupHelper;

class VideoPickResultListener implements View.OnClickListener {

    final UserHomePageArcOld activity;
    final VideoInfoDto videoInfo;

    VideoPickResultListener(UserHomePageArcOld activity, VideoInfoDto videoInfo) {
        this.activity = activity;
        this.videoInfo = videoInfo;
    }

    @Override
    public void onClick(View view) {
        // Only the action button returns the video, as vInfo on the activity's own intent with
        // RESULT_OK before finishing; every click then closes the popup.
        if(view.getId() == R.id.action_btn){
            Intent intent = activity.getIntent();
            intent.putExtra("vInfo",videoInfo);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        PopupHelper.dismissDialog();
    }
}
