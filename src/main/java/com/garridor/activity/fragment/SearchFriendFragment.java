/*
 * Runs a friend-search page with a recommended-user list and a search by id. Both go through the
 * app's process-work queue with `pageH` as the reply target. `SearchHandler` handles response
 * 207003 and branches on the op type stored in the original request: op 102 fills the list and
 * saves it to `tmpTopList`, op 103 shows search results or a no-results toast, and op 104 handles
 * group results. `cancelSearch` restores the saved recommended list without a new request when one
 * is cached. Input events reach the fragment through separate listener objects that each hold a
 * reference to it.
 */
package com.garridor.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.adapter.UserListAdapter;
import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol.GetUserListReq;
import com.garridor.db.UserProtocol.GetUserListRes;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendFragment extends BaseFragment {

    private final String TAG = "SearchFriendFragment";

    private View rootView;
    public ImageView ivDelete;
    public EditText searchEt;
    public Button cancelBtn;
    public ListView userListV;
    public TextView tvLabelOne;
    public LinearLayout llTextArea;
    UserListAdapter mAdapter;
    LinearLayout loadingLl;

    /**
     * Holds a copy of the last successful op 102 list, so `cancelSearch` can restore it without a
     * request.
     */
    List<BaseUserInfoDto> tmpTopList = new ArrayList<BaseUserInfoDto>();
    Runnable searchUInfo = new SearchFriendRunnable(this);
    
    /**
     * Passed to `UserListAdapter.checkScrollState` in `initView`.
     */
    public static final int searchUserListView = 101;
    Handler pageH = new SearchHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    public static SearchFriendFragment newInstance(){
        SearchFriendFragment frag = new SearchFriendFragment();
        return frag;
    }

    @Override
    public void onStart(){
        super.onStart();
        
        EventReporter.reportEvent(getActivity(), "searchuser_page_in");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated root is kept for the fragment's lifetime and reused when the view is
        // recreated.
        if (rootView == null) {
            // 防止当前页面被多次加载
            rootView = inflater.inflate(R.layout.fragment_search_friend, null);
        }
        // A view that still has a parent cannot be added to a new container, so the reused root is
        // detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
             parent.removeView(rootView);
        }
        
        // Runs on every view creation, even with a reused root, so a new adapter is built and the
        // recommended list is requested again each time.
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        userListV = (ListView) rootView.findViewById(R.id.userlist_lv);
        loadingLl = (LinearLayout) rootView.findViewById(R.id.loading_ll);
        
        mAdapter = new UserListAdapter(this.getActivity(), null);
        // The adapter receives the scroll-state constant and the list view before being attached
        // to that list.
        mAdapter.checkScrollState(searchUserListView);
        mAdapter.setListView(userListV);
        userListV.setAdapter(mAdapter);
        
        llTextArea.setFocusable(true);
        
        cancelBtn.setOnClickListener(clickL);
        searchEt.setOnClickListener(clickL);
        ivDelete.setOnClickListener(clickL);

        searchEt.setHint("搜索小看号");
        searchEt.addTextChangedListener(new SearchFriendTextWatcher(this));
        
        searchEt.setOnFocusChangeListener(new SearchFriendFocusListener(this));
    }

  //---------- 响应事件 ----------
    View.OnClickListener clickL = new SearchFriendClickListener(this);
    int lastSearchType = 0;
    AdapterView.OnItemSelectedListener searchTypeChangeL = new SearchFriendTypeSelectListener(this);
    
    private void initData() {
        getTopUList();
    }
    
    /**
     * Shows the loading area, which stays visible until any 207003 reply arrives.
     */
    final void getTopUList(){
        loadingLl.setVisibility(View.VISIBLE);
        
        GetUserListReq req = new GetUserListReq();
        // Request 107003 is paired with response 207003, the only code `SearchHandler` handles.
        req.reqType = 107003;
        req.resType = 207003;
        req.setOptType(102);
        
        XKApplication.getApp().getProcessWork().addTask(pageH, req);
    }
    
    /**
     * Always returns 103, so `searchUList` issues op 103 requests and never reaches the handler's
     * 104 branch.
     */
    private int getSearchType(){
        return 103;
    }
    
    final void searchUList(long xkId){
        LogUtil.info(TAG, "searchUList...xkId:" + xkId);
        loadingLl.setVisibility(View.VISIBLE);
        
        GetUserListReq req = new GetUserListReq();
        req.reqType = 107003;
        req.resType = 207003;
        req.setOptType(getSearchType());
        req.setSearchXkId(xkId);
        
        XKApplication.getApp().getProcessWork().addTask(pageH, req);
    }
    
    final void onclickCancel(){
        getActivity().finish();
    }
    
    final void cancelSearch(){
        // The label is reset and the input cleared before the list is restored. An empty cache,
        // such as when op 102 has not yet succeeded, causes a new request instead of showing an
        // empty list.
        tvLabelOne.setText("推荐关注");
        // clear the search word
        searchEt.setText("");
        
        // hide input
        hideInput();
        
        // show top friend
        if( tmpTopList.size() == 0 ){
            getTopUList();
        } else {
            mAdapter.dataList.clear();
            mAdapter.dataList.addAll(tmpTopList);
            mAdapter.notifyDataSetChanged();
        }
        
    }
    
    final void hideInput(){
        // 隐藏键盘的显示
        InputMethodManager i = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        i.hideSoftInputFromWindow(searchEt.getWindowToken(),0);        
    }

    class SearchHandler extends Handler {
        /**
         * Set in the constructor to a prefix plus the creation time; `toString` returns it to tell
         * handler instances apart in logs.
         */
        String label = "";
        public SearchHandler() {
            label = "search_friend_fragment" + System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return label;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 207003: {
                    GetUserListRes res = (GetUserListRes) msg.obj;
                    GetUserListReq req = (GetUserListReq) res.orignReq; 
                    
                    // Hidden for every reply, including failed ones, before any success check.
                    loadingLl.setVisibility(View.INVISIBLE);
                    
                    if (req.getOptType() == 102) {
                        if( XKApplication.checkResMsgSuc(res.resCode) ){
                            List<BaseUserInfoDto> list = res.getUserList();
                            // set data in adapter
                            mAdapter.dataList.clear();
                            mAdapter.dataList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            // The adapter is set on the list again after its data changes.
                            userListV.setAdapter(mAdapter);
                            
                            // backup
                            tmpTopList.clear();
                            // The backup is refreshed only on success, so a failed reply keeps the
                            // earlier cached list.
                            tmpTopList.addAll(list);
                            
                        }

                    } else if (req.getOptType() == 103) {
                        // On failure, the label and list are left unchanged.
                        if( XKApplication.checkResMsgSuc(res.resCode) ){
                            tvLabelOne.setText("搜索结果");
                            List<BaseUserInfoDto> list = res.getUserList();
                            // A null or empty result clears the visible list and shows a toast,
                            // rather than keeping the previous results.
                            if( list == null || list.size() == 0 ){
                                mAdapter.dataList.clear();
                                mAdapter.notifyDataSetChanged();
                                
                                XKApplication.toastMsg("似乎没有搜到结果，再搜一下试试~");
                            } else {
                                userListV.setAdapter(mAdapter);
                                // set data in adapter
                                mAdapter.dataList.clear();
                                mAdapter.dataList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (req.getOptType() == 104) {
                        // search group
                        tvLabelOne.setText("搜索结果");
                        // This branch checks no result code and only updates the label or shows
                        // the toast; group results are never put into the adapter.
                        List<GroupInfoDto> list = res.getGinfoList();
                        if( list == null || list.size() == 0 ){
                            XKApplication.toastMsg("似乎没有搜到结果，再搜一下试试~");
                        }
                    }
                    break;
                }
            }

        }
    };

}
