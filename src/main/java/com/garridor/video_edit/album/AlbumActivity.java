/*
 * Builds a screen whose AlbumList is filled once, at creation, with the albums from an
 * ImageManager; the cancel button closes it.
 */
package com.garridor.video_edit.album;

import android.os.Bundle;
import android.view.View;

import com.garridor.activity.BaseActivity;
import com.garridor.activity.R;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {
    private ImageManager mImageMgr;
    private AlbumList mList;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        
        // The cast requires the layout's list view to be an AlbumList, or a ClassCastException is
        // thrown.
        mList = (AlbumList) findViewById(R.id.list);
        
        mImageMgr = new ImageManager(this);
        
        mList.setData(mImageMgr.getAlbums());
        
        findViewById(R.id.button_cancel).setOnClickListener(this);
    }
    
    public void onClick(View v) {
        // Other ids fall through and do nothing.
        switch (v.getId()) {
        case R.id.button_cancel:
            finish();
            break;
        }
    }
}
