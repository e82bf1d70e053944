/*
 * A list cell view for one rough-box video. After inflation it binds its child views, then shows
 * an entry's name and upload state; a selection border is toggled separately. onFinishInflate must
 * run before setData, setSel or the getters, because the child fields stay null until then. The
 * failure indicator carries its entry as a tag, so a click handler on the view from getFaildTv can
 * recover which entry failed.
 */
package com.garridor.rough_box;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.R;

public class RoughBoxItem extends RelativeLayout {

    private ImageView videoPreViewImgView;
    private TextView videoNameTv;
    private View upload_fail;
    private View uploading;
    private View border;
    private String path;

    public RoughBoxItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks up each child by id in the inflated layout, so the layout must contain all five
        // ids.
        videoPreViewImgView = (ImageView) findViewById(R.id.adapter_rough_box_video_preview_iv);
        videoNameTv = (TextView) findViewById(R.id.adapter_rough_box_video_file_name_tv);
        border = findViewById(R.id.border);
        uploading = findViewById(R.id.uploading);
        upload_fail = findViewById(R.id.upload_fail);
    }

    public void setData(RoughBoxManager.RoughBoxEntry data) {
        // Keeps the path so getPath can tell which file this cell currently shows.
        this.path = data.path;
        this.videoNameTv.setText(data.name);

        // The uploading and failed states each show exactly one indicator. STATE_NONE and
        // STATE_UPLOADED hide both.
        if (data.state == RoughBoxManager.STATE_UPLOADING) {
            uploading.setVisibility(View.VISIBLE);
            upload_fail.setVisibility(View.GONE);
        } else if (data.state == RoughBoxManager.STATE_FAILED) {
            uploading.setVisibility(View.GONE);
            upload_fail.setVisibility(View.VISIBLE);
            // The tag is set only here, when the failure view becomes visible.
            upload_fail.setTag(data);
        } else {
            uploading.setVisibility(View.GONE);
            upload_fail.setVisibility(View.GONE);
        }
    }

    public String getPath() {
        return path;
    }

    public void setSel(boolean selectIt) {
        if (selectIt) {
            border.setVisibility(VISIBLE);
        } else {
            border.setVisibility(GONE);
        }
    }

    public ImageView getImageview() {
        return videoPreViewImgView;
    }

    public View getFaildTv() {
        return upload_fail;
    }
}
