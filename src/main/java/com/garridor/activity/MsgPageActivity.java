package com.garridor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.adapter.MsgUnreadListAdapter;
import com.garridor.app.XKApplication;
import com.garridor.dto.MsgUnreadInfo;
import com.garridor.manager.MsgManager;
import com.garridor.util.CommonUtils;
import com.garridor.view.pulltorefresh.PullToRefreshBase;
import com.garridor.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * The message folders (notices by type) from the server, in a screen of its own; a pull reloads
 * them. Opening it clears the message count of the tab badge.
 */
public class MsgPageActivity extends BaseFragmentActivity {
	static final String TAG = "MsgPageActivity";

	PullToRefreshListView mList;
	MsgUnreadListAdapter mAdapter;
	View mLoadingV;
	LinearLayout mNoticeLl;
	MsgManager.MsgListener folderL = new MsgFolderListener(this);

	public static void start() {
		Intent intent = new Intent(XKApplication.getContext(), MsgPageActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		XKApplication.getApp().startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_msg_list);
		((TextView) findViewById(R.id.title_tv)).setText("消息");
		mLoadingV = findViewById(R.id.loading_ll);
		mNoticeLl = (LinearLayout) findViewById(R.id.list_notice_ll);
		((TextView) findViewById(R.id.list_loading_msg)).setText("还没有消息哦~");
		CommonUtils.startLoadingAnimation(this, (ImageView) findViewById(R.id.loading_iv));
		findViewById(R.id.button_nav).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mList = new PullToRefreshListView(this);
		mList.getRefreshableView().setSelector(R.color.transparent);
		mList.getRefreshableView().setDividerHeight(0);
		mAdapter = new MsgUnreadListAdapter(this, null);
		mList.getRefreshableView().setAdapter(mAdapter);
		mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestFolders();
			}
		});
		((LinearLayout) findViewById(R.id.page_msg_list_container)).addView(mList, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		MsgManager.getInstance().addListener(folderL);
		requestFolders();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MsgManager.getInstance().removeListener(folderL);
	}

	private void requestFolders() {
		MsgManager.MsgOptReq req = new MsgManager.MsgOptReq();
		req.reqType = 115001;
		req.resType = 215001;
		req.setOptType(102);
		req.setCallback(new MsgManager.MsgOptCallback() {
			@Override
			public void onMsgOptResult(MsgManager.MsgOptRes res) {
				onGetDataList(res.getUnreadInfos());
				mList.onRefreshComplete();
				MsgManager.getInstance().resetMsgNum();
			}
		});
		MsgManager.getInstance().sendRequest(req);
	}

	final void onGetDataList(List<MsgUnreadInfo> list) {
		mLoadingV.setVisibility(View.GONE);
		mAdapter.getData().clear();
		mAdapter.getData().addAll(list);
		mAdapter.notifyDataSetChanged();
		mNoticeLl.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
