package com.garridor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridor.activity.ChatDetailActivity;
import com.garridor.activity.ChatListActivity;
import com.garridor.activity.R;
import com.garridor.adapter.base.ClickAction;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.ChatDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of the chat list (chat tab and greetings list): one per dialog, pinned first, then newest
 * letter first. A tap opens the chat (the greetings folder, -1001, opens ChatListActivity), a long
 * press goes to the ChatItemLongClickListener.
 */
public class ChatListAdapter extends BaseListAdapter {

	public interface ChatItemLongClickListener {
		void onItemLongClick(ChatDto data);
	}

	private List<ChatDto> mData = new ArrayList<ChatDto>();
	private ChatItemLongClickListener mLongClickL;

	public ChatListAdapter(Context context, ClickAction actionListener) {
		super(context, actionListener);
	}

	public void setItemLongClickListener(ChatItemLongClickListener l) {
		mLongClickL = l;
	}

	public List<ChatDto> getData() {
		return mData;
	}

	public List<ChatDto> getDataList() {
		return mData;
	}

	public void setData(List<ChatDto> list) {
		updateData(list);
	}

	/** A dialog already listed (same group, or same peer) is replaced by the new copy. */
	public void updateData(List<ChatDto> list) {
		for (ChatDto in : list) {
			for (int i = mData.size() - 1; i >= 0; i--) {
				ChatDto old = mData.get(i);
				if (old.getGroup_id() == in.getGroup_id()
						&& (in.getGroup_id() != 0 || old.getFrom_uid() == in.getFrom_uid()))
					mData.remove(i);
			}
			mData.add(in);
		}
		Collections.sort(mData, new Comparator<ChatDto>() {
			@Override
			public int compare(ChatDto a, ChatDto b) {
				if (a.getIf_top() != b.getIf_top())
					return b.getIf_top() - a.getIf_top();
				return Long.compare(b.getLast_letter_time(), a.getLast_letter_time());
			}
		});
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		super.getView(position, v, parent);
		if (v == null)
			v = inflater.inflate(R.layout.adapter_chat_list, parent, false);
		final ChatDto chat = mData.get(position);
		boolean group = chat.getGroup_id() != 0;
		((TextView) v.findViewById(R.id.name_tv)).setText(group ? chat.getGroup_name() : chat.getName());
		((TextView) v.findViewById(R.id.content_tv)).setText(chat.getLast_letter_content());
		((TextView) v.findViewById(R.id.time_tv)).setText(CommonUtils.formatChatTime(chat.getLast_letter_time()));
		TextView numTv = (TextView) v.findViewById(R.id.msg_cnt_tv);
		numTv.setVisibility(chat.getUnread_num() > 0 ? View.VISIBLE : View.GONE);
		numTv.setText(CommonUtils.formatCountCapped(chat.getUnread_num()));
		TextView statusTv = (TextView) v.findViewById(R.id.msg_status_tv);
		int st = chat.getLast_msg_status();
		statusTv.setVisibility(st == 3 || st == 4 || st == 5 ? View.VISIBLE : View.GONE);
		statusTv.setBackgroundResource(st == 5 ? R.drawable.msg_readed : st == 4 ? R.drawable.msg_send_fail : R.drawable.msg_send_suc);
		statusTv.setText(st == 5 ? "已读" : st == 4 ? "失败" : "送达");
		imageLoader.displayImage(group ? chat.getLogo_url() : chat.getHead_url(),
				(ImageView) v.findViewById(R.id.head_iv), R.drawable.defaut_head, R.drawable.defaut_head);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openChat(chat);
			}
		});
		v.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if (mLongClickL != null)
					mLongClickL.onItemLongClick(chat);
				return mLongClickL != null;
			}
		});
		return v;
	}

	private void openChat(ChatDto chat) {
		if (chat.getGroup_id() != 0) {
			GroupInfoDto g = new GroupInfoDto();
			g.setGroup_id(chat.getGroup_id());
			g.setGroup_name(chat.getGroup_name());
			g.setLogo_url(chat.getLogo_url());
			ChatDetailActivity.start(context, g);
		} else if (chat.getFrom_uid() > 0) {
			BaseUserInfoDto u = new BaseUserInfoDto();
			u.setUid(chat.getFrom_uid());
			u.setName(chat.getName());
			u.setHead_url(chat.getHead_url());
			u.setIf_verify(chat.getIf_verify());
			u.setSex(chat.getSex());
			ChatDetailActivity.start(context, u);
		} else if (chat.getFrom_uid() == -1001L) {
			ChatListActivity.start(context);
		}
	}
}
