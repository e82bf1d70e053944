/*
 * Group search screen that shows either a hot-tag cloud or a result list. Hot tags come from a
 * GroupManager request answered through groupCb. A search by id goes to the process worker, and
 * its 207003 reply reaches pageH. showTags and HideTags switch between the two panes and their
 * label. Clearing the search restores tmpGroupList.
 */
package com.garridor.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.CreateGroupActivity;
import com.garridor.activity.GroupListActivity;
import com.garridor.activity.R;
import com.garridor.activity.SearchGroupActivity;
import com.garridor.adapter.GroupListAdapter2;
import com.garridor.app.XKApplication;
import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.GroupManager;
import com.garridor.manager.GroupManager.GroupCallback;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.db.UserProtocol.GetUserListReq;
import com.garridor.db.UserProtocol.GetUserListRes;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.view.TagGroup.TagBaseAdapter;
import com.garridor.view.TagGroup.TagCloudLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchGroupListFragment extends BaseFragment implements View.OnClickListener {
	private static final String	TAG		=	"SearchGroupListFragment";

	/**
	 * searchEt, cancelBtn, ivDelete, llTextArea and tvLabelOne are not looked up in initView, yet
	 * initView and showTags use them, so they must be assigned before onCreateView runs.
	 */
	public EditText				searchEt;
	public Button				cancelBtn;
	
	private ImageView			loading_iv;
	LinearLayout				loading_ll;
	private Button				createGroupbtn;
	
	
	public ImageView			ivDelete;
	public LinearLayout			llTextArea;
	public TextView				tvLabelOne;

	
	private RelativeLayout		list_rl;

	TagCloudLayout				mContainer;
	List<String>				mTagList;

	TagBaseAdapter				mTagAdapter;
	GroupListAdapter2			mAdapter;
    private LinearLayout		no_result_ll;
    private static final String	CHANGE_TAGS	=	"换一批";

	private ListView			mListView;
	/**
	 * Receives the hot-tag response from getHotTags.
	 */
	GroupCallback				groupCb	=	new SearchGroupDataCallback(this);
	Runnable					searchGInfo	=	new SearchGroupRunnable(this);
	/**
	 * Handler that receives the search reply sent by searchGList.
	 */
	Handler						pageH	=	new SearchGroupHandler();
	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		 // The root view is inflated once and reused when the fragment's view is recreated.
		 if(rootView==null)
	        rootView =inflater.inflate(R.layout.fragment_search_group_list, null);
		 // A reused view may still be attached to its old container, and a view can have only one
		 // parent, so it is detached first.
		 ViewGroup parent = (ViewGroup)rootView.getParent();
	        if (parent != null) {
	        	parent.removeView(rootView);
	        }
	        // Both run on every onCreateView, so each recreation sends a fresh hot-tag request and
	        // re-registers listeners.
	        initView(rootView);
			initData();
	        return rootView;
	}
	
	public static SearchGroupListFragment newInstance(){
		SearchGroupListFragment fragment = new SearchGroupListFragment();
		
		return fragment;
	}
	
	public final static void start(Context context){
		Intent i = new Intent();
		i.setClass(context, SearchGroupActivity.class);
		context.startActivity(i);
	}

	public void initView(View rootView) {

		
		mContainer = (TagCloudLayout) rootView.findViewById(R.id.container_tags);
		mContainer.setItemClickListener(new SearchGroupTagClickListener(this));

		list_rl = (RelativeLayout) rootView.findViewById(R.id.list_rl);
		getHotTags();
		
		// The adapter starts with a null group list; data arrives later from the search handler or
		// onCancelBtnCl.
		mAdapter = new GroupListAdapter2(getActivity().getApplicationContext(),null);
		mListView = (ListView) rootView.findViewById(R.id.list_lv);
		no_result_ll = (LinearLayout) rootView.findViewById(R.id.no_result_ll);
		createGroupbtn = (Button) rootView.findViewById(R.id.create_group_btn);
		loading_ll = (LinearLayout) rootView.findViewById(R.id.loading_ll);
		loading_iv = (ImageView) rootView.findViewById(R.id.loading_iv);
		CommonUtils.showImageWithAnimation(loading_iv);
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(0);
		
		cancelBtn.setOnClickListener(this);
		searchEt.setOnClickListener(this);
		searchEt.setHint("搜索圈子号");
		createGroupbtn.setOnClickListener(this);
		ivDelete.setOnClickListener(this);
		
		
		searchEt.addTextChangedListener(new SearchGroupTextWatcher(this));

		// Focusing an empty search box switches to the result pane so the user sees the list area
		// while typing.
		searchEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// 执行点击搜索框的操作
					if (StringUtils.isEmpty(searchEt.getText().toString())) {
						HideTags();
					}
				}
			}
		});
	}

	/**
	 * Requests a batch of hot tags (opt type 2006, list type 1). The index is (int)(10000 *
	 * Math.random()), in 0 to 9999; for example 0.4321 gives 4321, so repeated calls usually ask
	 * for different batches.
	 */
	final void getHotTags() {
		GroupOptReq optReq = new GroupOptReq();
		optReq.setOptType(2006);
		optReq.setCallback(groupCb);
		optReq.setGroupHotTagIndex((int) (10000 * Math.random()));
		optReq.setListType(1);
		GroupManager.getInstance().sendRequest(optReq);
	}

	/**
	 * Switches to the result pane and shows the loading spinner. It then submits a user-list
	 * request with opt type 104 for the given id. The worker answers on pageH with what equal to
	 * resType 207003.
	 */
	final void searchGList(long searchXkId) {
		HideTags();
		LogUtil.info(TAG, "searchGList...xkId:" + searchXkId);
		loading_ll.setVisibility(View.VISIBLE);
		GetUserListReq req = new GetUserListReq();
		req.reqType = 107003;
		req.resType = 207003;
		req.setOptType(104);
		req.setSearchXkId(searchXkId);
		XKApplication.getApp().getProcessWork().submit(pageH, req);
	}

	public void initData() {
		showTags();
	}

	/**
	 * Tag-cloud mode: the tag container shows, the result list hides, and the label reads hot
	 * tags.
	 */
	final void showTags() {
		mContainer.setVisibility(View.VISIBLE);
		list_rl.setVisibility(View.GONE);
		tvLabelOne.setText("热门标签");
	}

	/**
	 * Result mode, the inverse of showTags.
	 */
	private void HideTags() {
		mContainer.setVisibility(View.GONE);
		list_rl.setVisibility(View.VISIBLE);
		tvLabelOne.setText("搜索结果");
	}

	@Override
	public void onClick(View v) {
		LogUtil.info(TAG, "onClick...");
		// searchEt is registered as a click target but has no case, so its clicks only log.
		switch (v.getId()) {

		case R.id.delete_text:
			onCancelBtnCl();
			break;
		case R.id.cancel_btn:
			getActivity().finish();
			break;
		case R.id.create_group_btn:
			CreateGroupActivity.start(getActivity());
			break;
		}

	}

	/**
	 * Clears the search. The result list is reset to tmpGroupList with videos shown. The tag cloud
	 * returns only if that list is empty. The text is then emptied and the keyboard hidden.
	 */
	private void onCancelBtnCl() {
		LogUtil.info(TAG, "onCancelBtnCl...");
		ivDelete.setVisibility(View.INVISIBLE);

		no_result_ll.setVisibility(View.GONE);
		mAdapter.setShowVideos(true);
		if (tmpGroupList.size() == 0) {
			showTags();
		}
		mAdapter.setGroups(tmpGroupList);
		mAdapter.notifyDataSetChanged();
		searchEt.setText("");
		cancelSearch();
	}

	private void cancelSearch() {
		hideInput();
	}

	private void hideInput() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
	}

	/**
	 * Empty or null tags are ignored; otherwise opens GroupListActivity in mode 5 for the tag.
	 */
	final void clickTabItem(String tag) {
		if (!StringUtils.isEmpty(tag)) {
			GroupListActivity.start(getActivity(), 5, tag);
		}
	}
	GroupCallback		optCb	=	new SearchGroupResultListener(this);
	List<GroupInfoDto>	tmpGroupList	=	new ArrayList<GroupInfoDto>();
	
	/**
	 * Its label embeds the creation time, so toString gives each handler instance a distinct name.
	 */
	class SearchGroupHandler extends Handler {
		String	label	=	"";

		public SearchGroupHandler() {
			label = "search_group_activity" + System.currentTimeMillis();
		}

		public String toString() {
			return label;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			// Matches the resType set in searchGList; the spinner is hidden for any 207003 reply,
			// before the opt type is checked.
			case 207003: {
				GetUserListRes res = (GetUserListRes) (msg.obj);
				GetUserListReq req = (GetUserListReq) (res.orignReq);
				loading_ll.setVisibility(View.INVISIBLE);
				if (req.getOptType() == 104) {
					List<GroupInfoDto> groupList = res.getGinfoList();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
					// Non-empty results hide the no-result view, switch the adapter to non-video
					// rows, and re-attach it before loading the list.
					if (groupList != null && groupList.size() != 0) {
						no_result_ll.setVisibility(View.GONE);
						mAdapter.setShowVideos(false);
						mListView.setAdapter(mAdapter);
						mAdapter.setGroups(groupList);
						mAdapter.notifyDataSetChanged();

					}
					else {
						// A null or empty list shows the no-result view and clears the adapter.
						no_result_ll.setVisibility(View.VISIBLE);
						mAdapter.setGroups(null);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
			}
		}
	}
}
