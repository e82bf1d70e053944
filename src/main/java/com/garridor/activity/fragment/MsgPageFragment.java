/*
 * Shows the user's unread-message summaries in a pull-to-refresh list. Building the view issues
 * two message requests (op types 102 and 101) through the app's process-work queue, with `uiH` as
 * the reply target. `MsgHandler` passes each 215001 reply to `dealMsgList`: a 102 reply replaces
 * the list contents, while a 101 reply only ends the pull-refresh animation. Login events
 * re-request op 102, logout empties the adapter, and switching to the page refreshes only when
 * `MsgManager` reports a nonzero message count. The `MsgManager` and login listeners are
 * registered during creation and removed in `onDestroy`.
 */
package com.garridor.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.adapter.MsgUnreadListAdapter;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.manager.MsgManager;
import com.garridor.manager.MsgManager.MsgListener;
import com.garridor.manager.MsgManager.MsgOptReq;
import com.garridor.manager.MsgManager.MsgOptRes;
import com.garridor.util.CommonUtils;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.view.pulltorefresh.PullToRefreshBase;
import com.garridor.view.pulltorefresh.PullToRefreshListView;

public class MsgPageFragment extends BaseFragment implements View.OnClickListener, 
    EventBroadcaster.LoginStateListener, PullToRefreshBase.OnBothRefreshListener{

    private static final String TAG = "MsgPageFragment";
    
    LinearLayout msgListLl;
    LinearLayout loadingLl;
    LinearLayout notice_ll;
    TextView notice_tv;
    TextView titleTv;
    
    PullToRefreshListView mList;
    MsgUnreadListAdapter mAdapter;
    
    
    /**
     * Built with the no-argument `Handler` constructor, so it binds to the `Looper` of the thread
     * that constructs the fragment, and `dealMsgList` runs on that thread.
     */
    private Handler uiH = new MsgHandler();
    /**
     * The same instance is added in `onCreate` and removed in `onDestroy`; replacing the field in
     * between would leave the first listener registered.
     */
    MsgListener msgL = new MsgFolderListener(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        MsgManager.getInstance().addListener(msgL);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        
        msgListLl = (LinearLayout) inflater.inflate(R.layout.page_msg_list, container, false);
        loadingLl = (LinearLayout) msgListLl.findViewById(R.id.loading_ll);
        notice_tv = (TextView) msgListLl.findViewById(R.id.list_loading_msg);
        notice_ll = (LinearLayout) msgListLl.findViewById(R.id.list_notice_ll);
        titleTv = (TextView) msgListLl.findViewById(R.id.title_tv);
        
        // set loading animation
        ImageView loadingIv = (ImageView) msgListLl.findViewById(R.id.loading_iv);
        CommonUtils.startLoadingAnimation(getActivity(), loadingIv);
        
        // Must run after `msgListLl` is inflated, because it looks up child views in it and
        // immediately queues the first requests.
        initContntView();
        
        // Paired with `removeLoginListener` in `onDestroy`, not in a view-teardown callback.
        EventBroadcaster.getInstance().addLoginListener(this);
        
        return msgListLl;
    }
    
    @Override
    public void onStart(){
        super.onStart();
        
        EventReporter.reportEvent(getActivity(), "msg_page_in");
        
        // Runs on every start, not only the first, so returning to the page asks for unread info
        // again.
        MsgManager.getInstance().requestUnreadInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        EventBroadcaster.getInstance().removeLoginListener(this);
        
        MsgManager.getInstance().removeListener(msgL);
    }
    
    

    /**
     * Assumes `initContntView` has already created `mList` and `mAdapter`. The branch is chosen by
     * the op type stored on the original request that the response carries back.
     */
    private void dealMsgList(MsgOptRes res){
        int optType = ((MsgOptReq) res.orignReq).getOptType();
        LogUtil.info(TAG, "dealMsgList...  optType:" + optType );
        
        switch(optType){
        case 102:
        {
            LogUtil.info(TAG, "dealMsgList..opt_t_get_unread_info  res:" + res );
            if( loadingLl != null )
                loadingLl.setVisibility(View.INVISIBLE);
            
            // notify data changed
            mAdapter.getData().clear();
            // The list is cleared before `addAll`, so repeated 102 replies replace the entries
            // instead of appending duplicates.
            mAdapter.getData().addAll(res.getUnreadInfos());
            mAdapter.notifyDataSetChanged();
            // With zero entries, the notice text is shown and `notice_ll` becomes the list's empty
            // view; with any entries, only the text is hidden.
            if( mAdapter.getCount() != 0 ){
                notice_tv.setVisibility(View.INVISIBLE);
            } else {
                notice_tv.setVisibility(View.VISIBLE);
                mList.setEmptyView(notice_ll);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mList.setLayoutParams(lp);
            
            // Called on every 102 reply, so a reply that arrives during a pull gesture also stops
            // the refresh indicator.
            mList.onRefreshComplete();
            
            break;
        }
        case 101:
        {
            // that is for selected unread list
            mList.onRefreshComplete();
            break;
        }
        default:
            break;
        };

    }
    
    public void initContntView() {
        LinearLayout scrl = (LinearLayout) msgListLl.findViewById(R.id.page_msg_list_container);
        msgListLl.findViewById(R.id.button_nav).setOnClickListener(this);
        initMagList(scrl);
        
        // Both requests go through the same queue and reply handler; each reply is told apart by
        // its op type, not by arrival order.
        refreshData(102);
        
        refreshData(101);
    }
    
    /**
     * The request type 115001 is paired with response type 215001. `MsgHandler` matches exactly
     * 215001, so changing one without the other would drop every reply.
     */
    private void refreshData(int mType){
        MsgOptReq req = new MsgOptReq();
        req.reqType = 115001;
        req.resType = 215001;
        req.setOptType(mType);
        
        XKApplication.getApp().getProcessWork().addTask(uiH, req);
    }
    
    private void initMagList(ViewGroup scrl){
        
        // The list is created in code rather than the layout and fills the container with
        // match-parent sizing.
        mList = new PullToRefreshListView(getActivity());
        
        mList.setOnRefreshListener(this);
        mList.getRefreshableView().setSelector(R.color.transparent);
        mList.getRefreshableView().setDividerHeight(0);
        
        mAdapter = new MsgUnreadListAdapter(getActivity(), null);
        mList.getRefreshableView().setAdapter(mAdapter);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrl.addView(mList, lp);
    }
    
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        
        if (vId == R.id.button_nav) {
            showNavMenu();
        }
        // This is a separate `if` rather than an `else if`; the two ids are checked independently.
        if( vId == R.id.title_tv ){
            mAdapter.notifyDataSetChanged();
            LogUtil.info(TAG, "onClick ... to notify....mAdapter.data:" + mAdapter.getData());
        }
    }

    @Override
    public void onUserInfoChange() {
    }

    @Override
    public void onLogin() {
        
        // Only op 102 is re-requested on login; the 101 path runs only at view creation and on
        // pull-down.
        refreshData(102);
        
    }

    @Override
    public void onLogout() {
        LogUtil.info(TAG, "onLogout....");
        clearData();
    }
    
    /**
     * The null check guards the case where logout arrives before `initMagList` has created the
     * adapter.
     */
    public void clearData(){
        LogUtil.info(TAG, "clearData....mAdapter:" + mAdapter);
        if( mAdapter != null ){
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        LogUtil.info(TAG, "clearData....mAdapter.data:" + mAdapter.getData());
    }

    @Override
    public void onSwitchTo() {
        // The count is reset as soon as the request is queued, not when the reply arrives. A later
        // switch with no new messages therefore skips the refresh.
        if( MsgManager.getInstance().getMsgNum() > 0 ){
            refreshData(102);
            // after load data, we reset the msg number.
            MsgManager.getInstance().resetMsgNum();
        }
    }

    class MsgHandler extends Handler {
        /**
         * Adds the creation time to the label. `toString` then gives each handler instance a
         * distinct name in logs.
         */
        String label = "msg_frag" + System.currentTimeMillis();

        public MsgHandler() {
        }

        @Override
        public String toString() {
            return label;
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.info(TAG, "handleMessage...msg:" + msg );
            switch (msg.what) {
            case 215001: {
                MsgOptRes res = (MsgOptRes) msg.obj;
                dealMsgList(res);
                break;
            }
            default:
                break;
            }

        }
    };

    public void onRefresh() {
        LogUtil.info(TAG, "onRefresh....");
    }

    @Override
    public void onPullDownToRefresh() {
        LogUtil.info(TAG, "onPullDownToRefresh....");
        // Op 101's reply only calls `onRefreshComplete`, so a pull-down ends the animation but
        // does not reload the entries.
        refreshData(101);
        
        // after load data, we reset the msg number.
        MsgManager.getInstance().resetMsgNum();
        
        EventReporter.reportEvent(getActivity(), "msglist_pull_fresh");
    }

    @Override
    public void onPullUpToRefresh() {
    }
}
