/*
 * Previews two videos, passed as path1 and path2 extras, in a split-screen template, lets the seek
 * bar balance their volumes, then exports the result. onCreate reads both videos' sizes to choose
 * a starting template, list clicks switch templates or flip orientation, and the complete button
 * stops the preview and hands export and editor-opening runnables to AlbumUtils.exportVideo.
 * Preview plays in onResume and stops in onPause; a RESULT_OK for request 0 is passed back and
 * closes the activity.
 */
package com.garridor.video_edit.shuangpin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;
import com.garridor.video_edit.VideoHelper;
import com.garridor.video_edit.album.AlbumUtils;

import java.io.Serializable;

public class ShuangpinActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

    ShuangpinContainer mContainer;
    private ShuangpinTemplateList mList;
    private SeekBar mSeekbar;
    private SplitLayouts mMgr;
    String mPath1;
    String mPath2;
    Serializable mSrc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shuangpin_activity);

        mContainer = (ShuangpinContainer) findViewById(R.id.container);
        mList = (ShuangpinTemplateList) findViewById(R.id.template_list);
        mSeekbar = (SeekBar) findViewById(R.id.seekbar);

        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.button_complete).setOnClickListener(this);

        Intent intent = getIntent();

        mPath1=intent.getStringExtra("path1");
        mPath2=intent.getStringExtra("path2");
        mSrc = intent.getSerializableExtra("src");

        // Both sizes are dereferenced below, so each path must resolve to a size.
        VideoHelper.VideoSize vs1 = VideoHelper.getVideoSize(mPath1);
        VideoHelper.VideoSize vs2 = VideoHelper.getVideoSize(mPath2);
        mContainer.setPath(mPath1, mPath2, vs1, vs2);
        mMgr = new SplitLayouts();
        mList.init(mMgr);
        mList.setOnItemClickListener(this);
        // For example, 720x1280 and 480x640 are both portrait, giving 1; two landscape or square
        // videos give 0; one of each gives 2.
        int index = 0;

        // Choose the default template from the orientation of both videos
        if (vs1.width < vs1.height && vs2.width < vs2.height)
            index = 1;
        else if (vs1.width >= vs1.height && vs2.width >= vs2.height)
            index = 0;
        else
            index = 2;

        // The raw index goes to the container here, while item clicks map the position through
        // mMgr.getLayout(pos).index.
        mList.setCurrentIndex(index);
        mContainer.setTemplate(index);

        mSeekbar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mList.setOnItemClickListener(null);
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
        // Read before updating: tapping the selected template toggles orientation, while picking
        // another resets orientation to true.
        int index = mList.getCurrentIndex();
        mList.setCurrentIndex(pos);
        if (index == pos) {
            mContainer.toggleOreintation();
        } else {
            mContainer.setOrientation(true);
        }
        mContainer.setTemplate(mMgr.getLayout(pos).index);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.button_complete:
                onClickComplete();
                break;
            default:
                break;
        }
    }

    private void onClickComplete() {
        String output = VideoHelper.newTempVideoPath();
        GenerateProgressListener listener = new GenerateProgressListener(this);
        VideoHelper.showProgress(this, "准备生成..");
        SplitScreenComposer ssc = new SplitScreenComposer();
        ssc.setProgressListener(listener);
        // The preview stops before export, and the orientation and volume ratio are captured at
        // this moment.
        mContainer.stop();
        boolean orientation = mContainer.getOreintation();
        // Same ratio as the live preview, e.g. progress 30 of max 100 gives 0.3.
        float ratio = (float)mSeekbar.getProgress() / mSeekbar.getMax();
        ExportRunnable runnable = new ExportRunnable(this, orientation, ssc, output, ratio);
        OpenEditorRunnable post = new OpenEditorRunnable(this, output);
        AlbumUtils.exportVideo(null, runnable, post);
    }

    @Override
    public void onResume() {
        super.onResume();
        mContainer.play();
    }

    @Override
    public void onPause() {
        super.onPause();
        mContainer.stop();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 25 of 100 gives the first video volume 0.25 and the second 0.75.
        float ratio = (float)seekBar.getProgress() / seekBar.getMax();
        mContainer.setVolum(ratio, 1 - ratio);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with RESULT_OK is forwarded to this activity's caller before finishing.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }
}
