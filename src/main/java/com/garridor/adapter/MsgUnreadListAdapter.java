package com.garridor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridor.activity.MsgListActivity;
import com.garridor.activity.R;
import com.garridor.adapter.base.ClickAction;
import com.garridor.dto.MsgUnreadInfo;
import com.garridor.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message folders (one per notice type, list_type): icon, name, newest notice, time and
 * unread count. A tap opens the folder's notices in MsgListActivity.
 */
public class MsgUnreadListAdapter extends BaseListAdapter {

	private final List<MsgUnreadInfo> mData = new ArrayList<MsgUnreadInfo>();

	public MsgUnreadListAdapter(Context context, ClickAction actionListener) {
		super(context, actionListener);
	}

	public List<MsgUnreadInfo> getData() {
		return mData;
	}

	public List<MsgUnreadInfo> getList() {
		return mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The folder of a notice type: its name and icon. */
	public static String folderName(int listType) {
		switch (listType) {
		case 201:
			return "新的关注";
		case 301:
			return "蛋";
		case 2001:
			return "评论";
		case 2002:
			return "@我的";
		case 2003:
			return "接龙";
		case 401:
		case 402:
		case 403:
			return "圈子消息";
		default:
			return "通知";
		}
	}

	private static int folderIcon(int listType) {
		switch (listType) {
		case 201:
			return R.drawable.msg_folder_follow;
		case 301:
			return R.drawable.msg_folder_egg;
		case 2001:
			return R.drawable.msg_folder_comment;
		case 2002:
			return R.drawable.msg_folder_at;
		case 2003:
			return R.drawable.msg_folder_video_tail;
		case 401:
		case 402:
		case 403:
			return R.drawable.msg_folder_group;
		default:
			return R.drawable.msg_folder_notice;
		}
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		super.getView(position, v, parent);
		if (v == null)
			v = inflater.inflate(R.layout.adapter_msg_unread_list, parent, false);
		final MsgUnreadInfo info = mData.get(position);
		((ImageView) v.findViewById(R.id.icon_iv)).setImageResource(folderIcon(info.getList_type()));
		((TextView) v.findViewById(R.id.name_tv)).setText(folderName(info.getList_type()));
		String from = info.getFrom_uname() == null ? "" : info.getFrom_uname();
		((TextView) v.findViewById(R.id.content_tv)).setText(from + " " + info.getContent());
		((TextView) v.findViewById(R.id.time_tv)).setText(CommonUtils.formatChatTime(info.getMsg_time()));
		TextView numTv = (TextView) v.findViewById(R.id.msg_cnt_tv);
		numTv.setVisibility(info.getUnread_num() > 0 ? View.VISIBLE : View.GONE);
		numTv.setText(CommonUtils.formatCountCapped(info.getUnread_num()));
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				info.setUnread_num(0);
				notifyDataSetChanged();
				MsgListActivity.start(context, info.getList_type());
			}
		});
		return v;
	}
}
