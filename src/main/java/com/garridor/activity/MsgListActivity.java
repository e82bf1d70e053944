package com.garridor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garridor.adapter.BaseListAdapter;
import com.garridor.adapter.MsgUnreadListAdapter;
import com.garridor.app.XKApplication;
import com.garridor.dto.MsgNoticeDto;
import com.garridor.manager.MsgManager;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices of one message folder (list_type), newest first, 20 a page; the last row loads the
 * next page. A row opens the video, user or group it is about.
 */
public class MsgListActivity extends BaseFragmentActivity {
	static final String TAG = "MsgListActivity";

	int listType;
	/** Offset of the next page; 0 once a page came back empty. */
	int mPage = 0;
	ListView mList;
	NoticeAdapter mAdapter;

	public static void start(Context ctx, int listType) {
		Intent intent = new Intent(XKApplication.getContext(), MsgListActivity.class);
		intent.putExtra("listType", listType);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		XKApplication.getApp().startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_msg_list);
		listType = getIntent().getIntExtra("listType", 0);
		((TextView) findViewById(R.id.title_tv)).setText(MsgUnreadListAdapter.folderName(listType));
		CommonUtils.startLoadingAnimation(this, (ImageView) findViewById(R.id.loading_iv));
		findViewById(R.id.button_nav).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mList = new ListView(this);
		mList.setDividerHeight(0);
		mAdapter = new NoticeAdapter(this);
		mList.setAdapter(mAdapter);
		((LinearLayout) findViewById(R.id.page_msg_list_container)).addView(mList, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		getMoreMsg(0);
	}

	final void getMoreMsg(int page) {
		LogUtil.info(TAG, "getMoreMsg...page:" + page);
		MsgManager.MsgOptReq req = new MsgManager.MsgOptReq();
		req.reqType = 115001;
		req.resType = 215001;
		req.setOptType(MsgManager.MsgOptReq.OPT_TYPE_CONTENT);
		req.setMsgType(listType);
		req.setMsgIndex(page);
		req.setCallback(new MsgManager.MsgOptCallback() {
			@Override
			public void onMsgOptResult(MsgManager.MsgOptRes res) {
				onGetNotices(res.getNotices());
			}
		});
		mPage = 0;
		MsgManager.getInstance().sendRequest(req);
	}

	final void onGetNotices(List<MsgNoticeDto> notices) {
		findViewById(R.id.loading_ll).setVisibility(View.GONE);
		mAdapter.data.addAll(notices);
		mAdapter.notifyDataSetChanged();
		mPage = notices.isEmpty() ? 0 : mAdapter.data.size();
		findViewById(R.id.list_notice_ll).setVisibility(mAdapter.data.isEmpty() ? View.VISIBLE : View.GONE);
	}

	class NoticeAdapter extends BaseListAdapter {
		final List<MsgNoticeDto> data = new ArrayList<MsgNoticeDto>();

		NoticeAdapter(Context context) {
			super(context, new ScrollEndListener(MsgListActivity.this));
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			super.getView(position, v, parent);
			if (v == null)
				v = inflater.inflate(R.layout.adapter_msg_list, parent, false);
			final MsgNoticeDto n = data.get(position);
			((TextView) v.findViewById(R.id.name_tv)).setText(n.getFrom_uname());
			((TextView) v.findViewById(R.id.content_tv)).setText(n.getContent());
			((TextView) v.findViewById(R.id.time_tv)).setText(CommonUtils.formatChatTime(n.getMsg_time()));
			imageLoader.displayImage(n.getFrom_head_url(), (ImageView) v.findViewById(R.id.head_iv),
					R.drawable.defaut_head, R.drawable.defaut_head);
			imageLoader.displayImage(n.getVideo_id() != 0 ? n.getVideo_cover_url() : n.getGroup_logo_url(),
					(ImageView) v.findViewById(R.id.logo_iv), R.drawable.ic_image_loading, R.drawable.ic_image_loading);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (n.getTo_type() == 101)
						VideoDetailArc.start(MsgListActivity.this, n.getVideo_id());
					else if (n.getTo_type() == 104)
						GroupActivity.start(MsgListActivity.this, n.getGroup_id());
					else
						UserHomePageArc.start(n.getFrom_id());
				}
			});
			return v;
		}
	}
}
