/*
 * Lists locally stored rough-box video entries from `RoughBoxManager` in a grid. A menu switches
 * between normal mode, where tapping an item opens `VideoOptionActivity`, and shuangpin mode,
 * where up to two items are selected and passed to `ShuangpinActivity`. On each start, an
 * `UploadManager2` query is sent with `optCb` as its callback. `onGetUploadDatas` then marks grid
 * entries that appear in the upload results with state 3. Changes from the manager come back
 * through `onRoughChange` (reload all data) and `onStateChange` (update one visible cell). The
 * adapter's bitmap cache is dropped whenever the page pauses or is hidden.
 */
package com.garridor.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.garridor.activity.R;
import com.garridor.adapter.RoughBoxListAdapter;
import com.garridor.adapter.base.ClickAction;
import com.garridor.dto.UploadVideoInfoDto;
import com.garridor.rough_box.RoughBoxItem;
import com.garridor.rough_box.RoughBoxManager;
import com.garridor.rough_box.RoughBoxManager.RoughBoxEntry;
import com.garridor.rough_box.RoughBoxManager.RoughBoxListener;
import com.garridor.upload.UploadManager2;
import com.garridor.upload.UploadManager2.UploadEventCallback;
import com.garridor.upload.UploadManager2.UploadRequest;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;
import com.garridor.video_edit.VideoOptionActivity;
import com.garridor.video_edit.VideoPublishActivity;
import com.garridor.video_edit.shuangpin.ShuangpinActivity;

import java.util.ArrayList;
import java.util.List;

public class RoughBoxFragment extends BaseFragment implements View.OnClickListener, RoughBoxListener{

    private static String TAG = "RoughBoxFragment";
    
    private static final int mode_normal = 0;
    private static final int mode_shuangpin = 1;
    private static final int mode_del = 2;
    /**
     * `onClick` reads this value to decide what an item tap does. It changes only through
     * `setMode`, and `mode_del` gets no tap handling there.
     */
    private int mMode = mode_normal;
    
    

    private GridView mGrid;
    private RoughBoxListAdapter mAdapter;
    ClickAction listViewL = new RoughBoxEmptyListener(this);
    UploadEventCallback optCb = new RoughBoxUploadListener(this);

    private View mBottomBar;
    private Button mButtonShuangpinCancel;
    private Button mButtonShuangpinBegin;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LogUtil.info(TAG, "onCreateView....");

        LinearLayout contentV = (LinearLayout) inflater.inflate(R.layout.fragment_rough_box, container, false);

        // Registering the fragment as item click listener routes grid-cell taps to `onClick` under
        // `R.id.rough_box_item`.
        mAdapter = new RoughBoxListAdapter(getActivity(), listViewL, getActivity());
        mAdapter.setOnItemClickListener(this);
        
        mGrid = (GridView) contentV.findViewById(R.id.frag_rough_box_grdv);
        mGrid.setAdapter(mAdapter);
        

        // init data
        initListData();

        // listen the click events
        contentV.findViewById(R.id.button_back).setOnClickListener(this);
        contentV.findViewById(R.id.button_menu).setOnClickListener(this);
        mBottomBar = contentV.findViewById(R.id.bottom_bar);
        
        mButtonShuangpinCancel = (Button) contentV.findViewById(R.id.button_cancel_shuangpin);
        mButtonShuangpinBegin = (Button) contentV.findViewById(R.id.button_begin_shuangpin);
        
        mButtonShuangpinCancel.setOnClickListener(this);
        mButtonShuangpinBegin.setOnClickListener(this);
        
        // Registered after `mAdapter` and `mGrid` exist, because the callbacks `onRoughChange` and
        // `onStateChange` use both.
        RoughBoxManager.getInstance().addListener(this);
        return contentV;
    }
    
    @Override
    public void onStart(){
        super.onStart();
     
        // Runs on every start, so upload markers are recomputed each time the page becomes
        // visible.
        getUploadInfos();
        
        EventReporter.reportEvent(getActivity(), "roughbox_page_in");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        RoughBoxManager.getInstance().removeListener(this);
        // Drops the adapter's reference back to this fragment when it is destroyed.
        mAdapter.setOnItemClickListener((View.OnClickListener) null);
    }

    // init data
    private void initListData() {
        // Replaces the adapter's whole data set with the manager's current entries. It is called
        // at view creation and on every `onRoughChange`.
        ArrayList<RoughBoxEntry> datas = RoughBoxManager.getInstance().getEntries();
        mAdapter.setData(datas);
    }
    
    private void getUploadInfos(){
        LogUtil.info(TAG, "getUploadInfos...");
        UploadRequest ureq = new UploadRequest();
        ureq.setCallback(optCb);
        ureq.setType(101);
        UploadManager2.getInstance().sendRequest(ureq);
    }
    
    /**
     * Uses the same callback as the type 101 query, so replies for either type arrive at `optCb`.
     */
    final void clearUploadInfos(){
        UploadRequest ureq = new UploadRequest();
        ureq.setCallback(optCb);
        ureq.setType(105);
        UploadManager2.getInstance().sendRequest(ureq);
    }
    
    
    /**
     * Each entry is checked by building a dto with only its video path set and looking it up with
     * `indexOf`. Whether it matches therefore depends on `UploadVideoInfoDto.equals`. Matched
     * entries get state 3 and unmatched ones keep their current state. For example, with entries A
     * and B and only B matched, just B becomes 3.
     */
    final void onGetUploadDatas(List<UploadVideoInfoDto> datas){
        LogUtil.info(TAG, "onGetUploadDatas...data:" + datas);
        List<RoughBoxEntry> roughDatas = mAdapter.getData();
        for( RoughBoxEntry roughData : roughDatas ){
            UploadVideoInfoDto upData = new UploadVideoInfoDto();
            upData.setVideoPath(roughData.path);
            LogUtil.info(TAG, "roughData.path=" + roughData.path);
            if( datas.indexOf(upData) >= 0 ){
                roughData.state = 3;
            }
        }
        // notify to change data
        mAdapter.notifyDataSetChanged();
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (vId == R.id.button_back) {
            getActivity().finish();
            
        } else if (vId == R.id.button_menu) {
            // show menu
            showMenu(getActivity());
            
            // report event
            EventReporter.reportEvent(getActivity(), "roughbox_clearall_click");
            
        } else if (vId == R.id.rough_box_item) {
            // Only grid cells are registered under this id, so the view is cast directly to
            // `RoughBoxItem`.
            RoughBoxItem item = (RoughBoxItem) v;
            // Selection is capped at two. With A and B selected, tapping C does nothing, while
            // tapping A deselects it and frees a slot.
            if( mMode == mode_shuangpin ){
                if( mAdapter.isSelected(item.getPath()) ){
                    mAdapter.removeSelected(item.getPath());
                    item.setSel(false);
                } else if( mAdapter.getSelectedCount() < 2 ){
                    mAdapter.addSelected(item.getPath());
                    item.setSel(true);
                }
            } else if( mMode == mode_normal ){
                Intent intent = new Intent(v.getContext(), VideoOptionActivity.class);
                intent.putExtra("path", item.getPath());
                v.getContext().startActivity(intent);
            } 

        } else if( vId == R.id.button_cancel_shuangpin ){
            
            setMode(mode_normal);
            
        } else if( vId == R.id.button_begin_shuangpin ){

            // begin shuangpin
            if( mAdapter.getSelectedCount() > 0 ){
                Object[] paths = mAdapter.getSelectedKeys();
                
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShuangpinActivity.class);
                intent.putExtra("path1", (String)paths[0]);
                if( paths.length > 1 )
                    intent.putExtra("path2", (String)paths[1]);
                else
                    intent.putExtra("path2", (String)paths[0]);
                getActivity().startActivity(intent);
                
            }
            
        } else if( vId == R.id.upload_fail ){

            // begin to publish video
            RoughBoxEntry entry = (RoughBoxEntry)v.getTag();
            // The entry comes from the view's tag; a null entry or an empty path skips publishing.
            if( entry != null && !"".equals(entry.path) ){
                VideoPublishActivity.start(entry.path);
            }
            
        }
    }

    /**
     * clear all of the videos
     */
    final void onClickClear() {
        // The yes and no buttons are handled by separate listener objects that hold this fragment.
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("确认").setMessage("确定清空吗？")
                .setPositiveButton("是", new RoughBoxClearListener(this))
                .setNegativeButton("否", new RoughBoxDismissListener(this))
                .show();
    }

    @Override
    public void onRoughChange() {
        
        initListData();
    }

    
    @Override
    public void onSwitchTo(){
        // The base class runs first; the grid then waits for the manager to report changes.
        super.onSwitchTo();
        
        // reload datas
        RoughBoxManager.getInstance().reload();
    }

    public void showMenu(Context context){
        LayoutInflater mInflater = LayoutInflater.from(context);
        View vContent = mInflater.inflate(R.layout.menu_rough_box, null);
        
        // One listener instance handles all three menu buttons.
        RoughBoxModeClickListener clickL = new RoughBoxModeClickListener(this);
        vContent.findViewById(R.id.button_shuangpin).setOnClickListener(clickL);
        vContent.findViewById(R.id.button_clear).setOnClickListener(clickL);
        vContent.findViewById(R.id.button_cancel).setOnClickListener(clickL);
        
        // `context` is cast to `Activity`, so callers must pass an activity, as `onClick` does
        // with `getActivity()`.
        PopupHelper.showDialog(vContent, (Activity)context, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    /**
     * Leaving shuangpin mode clears the adapter's selection and unchecks the cells currently on
     * screen. Entering shuangpin mode only shows the bottom bar. Any other mode just updates
     * `mMode`.
     */
    final void setMode(int mode){
        mMode = mode;
        if( mMode == mode_normal ){
            mBottomBar.setVisibility(View.GONE);
            mAdapter.clearSelected();
            // Only attached children are visited; off-screen cells rely on the cleared adapter
            // selection when they are rebound.
            for( int i=0; i<mGrid.getChildCount(); i++ ){
                RoughBoxItem item = (RoughBoxItem) mGrid.getChildAt(i);
                if( item != null ){
                    item.setSel(false);   
                }
            }
        } else if( mMode == mode_shuangpin ) {
            mBottomBar.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    public void onPause(){
        super.onPause();
        
        // Dropped on pause and again when hidden, so thumbnails are reloaded when the grid is
        // shown again.
        mAdapter.clearBitmapCache();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        
        if( hidden ){
            mAdapter.clearBitmapCache();
        }
    }

    @Override
    public void onStateChange(RoughBoxEntry entry) {
        // Only visible cells are searched, and the loop stops at the first path match. An entry
        // that is off screen is not updated here.
        for( int i=0; i<mGrid.getChildCount(); i++ ){
            RoughBoxItem item = (RoughBoxItem) mGrid.getChildAt(i);
            
            if( item.getPath().equals(entry.path) ){
                item.setData(entry);
                break;
            }
        }
    }
}
