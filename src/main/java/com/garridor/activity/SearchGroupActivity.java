/*
 * Shows a group search screen that starts with a list of top groups and switches to search results
 * by group id. onCreate builds the views and asks GroupManager for the top list, whose reply goes
 * to optCb. searchGList queues a user-list request on the app's process-work queue, and
 * ResultHandler fills the list from the reply. One adapter serves both modes: results turn video
 * display off and collapse the title row, and the cancel path restores the row, turns videos back
 * on and puts the cached hot list tmpGroupList back.
 */
package com.garridor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.adapter.GroupListAdapter2;
import com.garridor.app.XKApplication;
import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.GroupManager;
import com.garridor.db.UserProtocol.GetUserListReq;
import com.garridor.db.UserProtocol.GetUserListRes;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupActivity extends BaseFragmentActivity implements
		ActivityInitializer {
	
	private static final String TAG = "SearchGroupActivity";

	Button backBtn;
	Button rightBtn;
	Button cancelBtn;
	EditText searchEt;
	TextView titleTv;
	Button createGroupbtn;

	ListView mListView;

	LinearLayout no_result_ll;
	LinearLayout loading_ll;
	ImageView loading_iv;

	RelativeLayout topGroupListTitleRl;

	GroupListAdapter2 mAdapter;

	Runnable searchGInfo = new SearchRunnable(this);

	/**
	 * Receives search replies queued by searchGList; created with the activity, it delivers
	 * messages on the main thread.
	 */
	Handler pageH = new ResultHandler();

	GroupManager.GroupCallback optCb = new SearchGroupCallback(this);

	/**
	 * Cached top-group list; onCancelBtnCl shows it again when leaving search results and
	 * re-requests it when empty.
	 */
	List<GroupInfoDto> tmpGroupList = new ArrayList<GroupInfoDto>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	public static final void start(Context ctx) {
		Intent intent = new Intent();
		intent.setClass(ctx, SearchGroupActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	public void initView() {
		// The adapter starts with no groups and is attached to mListView once the views exist.
		mAdapter = new GroupListAdapter2(getApplicationContext(), null);
		setContentView(R.layout.activity_search_group);
		backBtn = (Button) findViewById(R.id.button_back);
		rightBtn = (Button) findViewById(R.id.right_btn);
		searchEt = (EditText) findViewById(R.id.search_et);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		topGroupListTitleRl = (RelativeLayout) findViewById(R.id.list_notice_title_rl);
		mListView = (ListView) findViewById(R.id.list_lv);
		no_result_ll = (LinearLayout) findViewById(R.id.no_result_ll);
		createGroupbtn = (Button) findViewById(R.id.create_group_btn);
		loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
		loading_iv = (ImageView) findViewById(R.id.loading_iv);

		// The loading image animates from the start; whether it is seen depends on loading_ll,
		// which searchGList shows and ResultHandler hides.
		CommonUtils.showImageWithAnimation(loading_iv);
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(0);
		backBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		searchEt.setOnClickListener(this);

		createGroupbtn.setOnClickListener(this);
		// 文本变化
		searchEt.addTextChangedListener(new SearchGroupTextWatcher(this));
		// 焦点变动
		searchEt.setOnFocusChangeListener(new SearchFocusListener(this));
	}

	/**
	 * Searches a group by numeric id: shows the loading area and queues a request with optType 104
	 * whose reply reaches pageH with what equal to resType 207003.
	 */
	final void searchGList(long gid) {
		LogUtil.info(TAG, "searchGList...xkId:"+gid);
		loading_ll.setVisibility(View.VISIBLE);
		GetUserListReq userListReq = new GetUserListReq();
		userListReq.reqType = 107003;
		userListReq.resType = 207003;
		userListReq.setOptType(104);
		userListReq.setSearchXkId(gid);
		XKApplication.getApp().getProcessWork()
				.addRequest(pageH, userListReq);
	}

	@Override
	public void initData() {
		getTopGroupList();
	}

	/**
	 * Requests the top group list with opt type 1005; the reply goes to optCb.
	 */
	private void getTopGroupList() {
		GroupManager.GroupOptReq listReq = new GroupManager.GroupOptReq();
		listReq.setOptType(1005);
		listReq.setCallback(optCb);
		GroupManager.getInstance().sendRequest(listReq);
	}

	@Override
	public void onClick(View v) {
		LogUtil.info(TAG, "onClick...");
		int vId = v.getId();
		switch (vId) {
		case R.id.button_back:
			this.finish();
			break;
		// Tapping the search box reveals the cancel button; onCancelBtnCl hides it again.
		case R.id.search_et:
			cancelBtn.setVisibility(View.VISIBLE);
			break;
		case R.id.cancel_btn:
			onCancelBtnCl();
			break;
		case R.id.create_group_btn:
			CreateGroupActivity.start(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Leaves result mode: restores the 33dp title row that ResultHandler collapses to 0, turns
	 * video display back on and puts the cached top list back into the adapter.
	 */
	private void onCancelBtnCl() {
		LogUtil.info(TAG, "onCancelBtnCl...");
		cancelBtn.setVisibility(View.GONE);
		no_result_ll.setVisibility(View.GONE);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(33));
		topGroupListTitleRl.setLayoutParams(param);
		mAdapter.setShowVideos(true);
		// 如果热门群列表为空，重新查询
		if (tmpGroupList.size() == 0) {
			getTopGroupList();
		}
		mAdapter.setGroups(tmpGroupList);
		mAdapter.notifyDataSetChanged();

		// 关闭搜索状态
		searchEt.setText("");
		cancelSearch();
	}

	/**
	 * 取消搜索
	 */
	private void cancelSearch() {
		hideInput();
	}

	private void hideInput() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
	}

	/**
	 * Its tag holds a creation timestamp and toString returns it, so each handler instance has a
	 * distinct name.
	 */
	class ResultHandler extends Handler {

		String tag = "";

		public ResultHandler() {
			tag = "search_group_activity" + System.currentTimeMillis();
		}

		@Override
		public String toString() {
			return tag;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 207003:
				GetUserListRes mGetUserListRes = (GetUserListRes) msg.obj;
				GetUserListReq oRequest = (GetUserListReq) mGetUserListRes.orignReq;
				// The loading area is hidden for every 207003 reply, even one whose optType is not
				// 104 and changes nothing else.
				loading_ll.setVisibility(View.INVISIBLE);
				int optType = oRequest.getOptType();
				if (optType == 104) {
					List<GroupInfoDto> tmpDtoList = mGetUserListRes
							.getGinfoList();
					// Any 104 result collapses the top-list title row to height 0, whether or not
					// groups were found.
					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 0);
					topGroupListTitleRl.setLayoutParams(param);
					// A null or empty list shows the no-result view and clears the adapter;
					// otherwise video display is turned off and the found groups replace the list.
					if (tmpDtoList != null && tmpDtoList.size() != 0) {
						no_result_ll.setVisibility(View.GONE);
						mAdapter.setShowVideos(false);
						mListView.setAdapter(mAdapter);
						mAdapter.setGroups(tmpDtoList);
						mAdapter.notifyDataSetChanged();
					} else {
						// 显示无结果页面
						no_result_ll.setVisibility(View.VISIBLE);
						mAdapter.setGroups(null);
						mAdapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
