/*
 * Renders a chat conversation, one-to-one or group, as a list of message rows. getItemViewType
 * picks a view type from each message's letter type and sender uid. getView then inflates the
 * matching self or other layout, caches its widgets in a holder stored as the view's tag, and
 * binds text, avatars, images, delivery status and time. updateList, replaceMsg and removeMsgById
 * merge changes into mMsgList, refill peer details in one-to-one mode, re-sort and notify the
 * list. Click and long-click listeners are created on every bind so each row acts on its current
 * message; they route to screens, the resend listener or the ChatMsgListener.
 */
package com.garridor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.GroupActivity;
import com.garridor.activity.R;
import com.garridor.activity.UserHomePageArc;
import com.garridor.activity.VideoDetailArc;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.ChatMsgDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天消息的adapter
 */
public class ChatMsgAdapter extends BaseListAdapter {
	
	/**
	 * Chat mode values that the two constructors store in mChatMode; updateStatusView and
	 * fillPeerInfo branch on them.
	 */
	public static final int MODE_USER_CHAT = 1;
	public static final int MODE_GROUP_CHAT = 2;
	
	/**
	 * Returned by getViewTypeCount; the list keeps one recycling pool per type, so every value
	 * getItemViewType returns must stay below this count of 13, that is 0 to 12.
	 */
	private static final int VIEW_TYPE_COUNT 		 = 13;
	
	private static final int VIEW_TYPE_SELF_TEXT 	 = 0;
	private static final int VIEW_TYPE_OTHER_TEXT 	 = 1;
	private static final int VIEW_TYPE_SELF_IMAGE 	 = 2;
	private static final int VIEW_TYPE_OTHER_IMAGE 	 = 3;
	private static final int VIEW_TYPE_SELF_SHARE 	 = 4;
	private static final int VIEW_TYPE_OTHER_SHARE 	 = 5;
	/**
	 * Types 6 to 9 are declared but getItemViewType never returns them; they only keep the
	 * numbering and the count in step.
	 */
	private static final int VIEW_TYPE_RESERVED_6	 = 6;
	private static final int VIEW_TYPE_RESERVED_7	 = 7;
	private static final int VIEW_TYPE_RESERVED_8	 = 8;
	private static final int VIEW_TYPE_RESERVED_9	 = 9;
	private static final int VIEW_TYPE_NOTICE	  	 = 10;
	private static final int VIEW_TYPE_SELF_MIXED	 = 11;
	private static final int VIEW_TYPE_OTHER_MIXED 	 = 12;

	private static final String TAG5 = "ChatMsgAdapter";
	
	/**
	 * 聊天类型：
	 * 1：单人聊天
	 * 2：群聊天
	 */
	private int mChatMode = 0;
	/**
	 * Holds the rows in display order. setMsgList keeps the caller's list itself, not a copy, so
	 * later updateList or replaceMsg calls change that same list.
	 */
	private List<ChatMsgDto> mMsgList = new ArrayList<ChatMsgDto>();
	/**
	 * The current user is read from the store once, when the adapter is built; isSelfUid compares
	 * sender uids with mSelfUid, and self rows show mSelfHeadUrl and this user's verify flag.
	 */
	BaseUserInfoDto mSelfUser = CurrentUserStore.getInstance().getCurrUinfo();
	long mSelfUid = mSelfUser.getUid();
	String mSelfHeadUrl = mSelfUser.getHead_url();
	
	/** 单聊的目标*/
	BaseUserInfoDto mPeerUser;
	/** 群聊的群组*/
	GroupInfoDto mGroup;
	/**
	 * Set by setResendListener; MsgClickListener calls it only when the status label of a status-3
	 * message is tapped, and does nothing while it is null.
	 */
	private ResendListener mResendListener;

	/**
	 * 单人聊天构造器
	 *
	 * @param context
	 * @param actionListener
	 * @param peer
	 */
	public ChatMsgAdapter(Context context, ClickAction actionListener, BaseUserInfoDto peer) {
		super(context, actionListener);
		// One-to-one mode: mPeerUser supplies the avatar and name that fillPeerInfo copies into
		// messages, and the verify flag for the badge on other rows.
		this.mPeerUser = peer;
		mChatMode = MODE_USER_CHAT;
	}

	/**
	 * 群聊天构造器
	 *
	 * @param context
	 * @param actionListener
	 * @param peer
	 */
	public ChatMsgAdapter(Context context, ClickAction actionListener, GroupInfoDto peer) {
		super(context, actionListener);
		// Group mode leaves mPeerUser null, so fillPeerInfo does nothing and the badge on other
		// rows depends only on each message's own sender flag.
		mChatMode = MODE_GROUP_CHAT;
		mGroup = peer;
	}
	
	
	/**
	 * Returns the live list, so changes the caller makes show on the next notifyDataSetChanged.
	 */
	public List<ChatMsgDto> getMsgList() {
		return mMsgList;
	}

	public void setMsgList(List<ChatMsgDto> list) {
		this.mMsgList = list;
	}

	@Override
	public int getCount() {
		LogUtil.info(TAG5, "getCount....mList.size():" + mMsgList.size());
		return mMsgList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMsgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class NoticeHolder extends BaseMsgHolder {
		TextView mNoticeView;
	}

	/**
	 * Serves other-side image, share and mixed rows alike; its mNameView is found by R.id.name_tv,
	 * while OtherTextHolder uses R.id.text_name_tv.
	 */
	class OtherImageHolder extends BaseMsgHolder {
		TextView mNameView;
		LinearLayout mImageBox;
		TextView mImageText;
		ImageView mImageView;
	}

	class SelfImageHolder extends SelfBaseHolder {
		LinearLayout mImageBox;
		TextView mImageText;
		ImageView mImageView;
	}

	class OtherTextHolder extends BaseMsgHolder {
		TextView mContentView;
		TextView mNameView;
	}

	class SelfTextHolder extends SelfBaseHolder {
		TextView mContentView;
	}

	/**
	 * Self rows add the delivery status label that updateStatusView drives.
	 */
	class SelfBaseHolder extends BaseMsgHolder {
		TextView mStatusView;
	}

	/**
	 * Widgets that every row layout has; each concrete holder adds the ones its layout uses, and
	 * the holder is kept as the row view's tag so a recycled view skips findViewById.
	 */
	class BaseMsgHolder {
		LinearLayout mDivider;
		ImageView mHeadView;
		ImageView mVipView;
		TextView mTimeView;
	}


	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		LogUtil.info(TAG5, "getView...pos:" + position + ",converView:" + v + ",vg:" + arg2);
		super.getView(position, v, arg2);
		// The type is read before inflation because a recycled v is only handed back for the same
		// type, so its tag is the holder class that the binding switch below casts to.
		int type = getItemViewType(position);
		if (v == null) {
			switch (type) {
				case VIEW_TYPE_NOTICE:
					// Notice rows reuse the other-side layout, hide the whole content area and
					// show only the notice text, divider and time.
					v = inflater.inflate(R.layout.adapter_chat_msg_other, arg2, false);
					NoticeHolder nHolder = new NoticeHolder();
					nHolder.mDivider = (LinearLayout) v.findViewById(R.id.msg_notice_devide_ll);
					nHolder.mTimeView = (TextView) v.findViewById(R.id.msg_time_tv);
					v.findViewById(R.id.content_ll).setVisibility(View.GONE);
					nHolder.mNoticeView = (TextView) v.findViewById(R.id.notice_tv);
					nHolder.mNoticeView.setVisibility(View.VISIBLE);
					v.setTag(nHolder);
					break;

				case VIEW_TYPE_OTHER_TEXT:
					v = inflater.inflate(R.layout.adapter_chat_msg_other, arg2, false);
					OtherTextHolder otHolder = new OtherTextHolder();
					otHolder.mDivider = (LinearLayout) v.findViewById(R.id.msg_notice_devide_ll);
					otHolder.mTimeView = (TextView) v.findViewById(R.id.msg_time_tv);
					otHolder.mHeadView = (ImageView) v.findViewById(R.id.head_iv);
					otHolder.mNameView = (TextView) v.findViewById(R.id.text_name_tv);
					otHolder.mVipView = (ImageView) v.findViewById(R.id.vip_iv);
					otHolder.mContentView = (TextView)v.findViewById(R.id.content_tv);
					v.setTag(otHolder);
					break;
				case VIEW_TYPE_SELF_TEXT:
					v = inflater.inflate(R.layout.adapter_chat_msg_self, arg2, false);
					SelfTextHolder stHolder = new SelfTextHolder();
					stHolder.mDivider = (LinearLayout) v.findViewById(R.id.msg_notice_devide_ll);
					stHolder.mTimeView = (TextView) v.findViewById(R.id.msg_time_tv);
					stHolder.mHeadView = (ImageView) v.findViewById(R.id.head_iv);
					stHolder.mVipView = (ImageView) v.findViewById(R.id.vip_iv);
					stHolder.mContentView = (TextView) v.findViewById(R.id.content_tv);
					stHolder.mStatusView = (TextView) v.findViewById(R.id.msg_status_tv);
					v.setTag(stHolder);
					break;

				case VIEW_TYPE_OTHER_IMAGE:
				case VIEW_TYPE_OTHER_SHARE:
				case VIEW_TYPE_OTHER_MIXED:
					v = inflater.inflate(R.layout.adapter_chat_msg_other, arg2, false);
					OtherImageHolder oiHolder = new OtherImageHolder();
					oiHolder.mDivider = (LinearLayout) v.findViewById(R.id.msg_notice_devide_ll);
					oiHolder.mTimeView = (TextView) v.findViewById(R.id.msg_time_tv);
					oiHolder.mHeadView = (ImageView) v.findViewById(R.id.head_iv);
					// The plain text view is hidden and the image box shown once, at inflation;
					// this holds because the view is only ever reused for these same three types.
					v.findViewById(R.id.content_tv).setVisibility(View.GONE);
					oiHolder.mVipView = (ImageView) v.findViewById(R.id.vip_iv);
					oiHolder.mImageBox = (LinearLayout)v.findViewById(R.id.text_image_ll);
					oiHolder.mImageBox.setVisibility(View.VISIBLE);
					oiHolder.mNameView = (TextView) v.findViewById(R.id.name_tv);
					oiHolder.mImageText = (TextView) v.findViewById(R.id.text_image_text_tv);
					oiHolder.mImageView = (ImageView) v.findViewById(R.id.text_image_image_iv);
					v.setTag(oiHolder);
					break;

				case VIEW_TYPE_SELF_IMAGE:
				case VIEW_TYPE_SELF_SHARE:
				case VIEW_TYPE_SELF_MIXED:
					v = inflater.inflate(R.layout.adapter_chat_msg_self, arg2, false);
					SelfImageHolder siHolder = new SelfImageHolder();
					siHolder.mDivider = (LinearLayout) v.findViewById(R.id.msg_notice_devide_ll);
					siHolder.mTimeView = (TextView) v.findViewById(R.id.msg_time_tv);
					siHolder.mHeadView = (ImageView) v.findViewById(R.id.head_iv);
					v.findViewById(R.id.content_tv).setVisibility(View.GONE);
					siHolder.mVipView = (ImageView) v.findViewById(R.id.vip_iv);
					siHolder.mStatusView = (TextView) v.findViewById(R.id.msg_status_tv);
					siHolder.mImageBox = (LinearLayout)v.findViewById(R.id.text_image_ll);
					siHolder.mImageBox.setVisibility(View.VISIBLE);
					siHolder.mImageText = (TextView) v.findViewById(R.id.text_image_text_tv);
					siHolder.mImageView = (ImageView)v.findViewById(R.id.text_image_image_iv);
					v.setTag(siHolder);
					break;
			}
		}

		ChatMsgDto msg = (ChatMsgDto) getItem(position);
		ImageRequestManager imageLoader = XKApplication.getApp().getProcessWork().getImageRequestManager();
		LogUtil.info(TAG5, "getview ...imageLoader:" + imageLoader);
		// Both listeners are made new on every bind so they hold this position's message; a
		// listener left over from a recycled view would act on the message it showed before.
		MsgLongClickListener mlcl = new MsgLongClickListener(msg);
		MsgClickListener mcl = new MsgClickListener(msg);

		switch (type) {
			case VIEW_TYPE_NOTICE: {
				NoticeHolder nHolder = (NoticeHolder) v.getTag();
				updateNoticeLayout(msg, nHolder.mDivider);
				nHolder.mTimeView.setText(CommonUtils.formatChatTime(msg.getLetter_time()));
				nHolder.mNoticeView.setText(msg.getLetter_content());
				nHolder.mNoticeView.setOnClickListener(mcl);
				break;
			}
			case VIEW_TYPE_SELF_TEXT: {
				SelfTextHolder stHolder = (SelfTextHolder) v.getTag();
				updateNoticeLayout(msg, stHolder.mDivider);
				stHolder.mTimeView.setText(CommonUtils.formatChatTime(msg.getLetter_time()));
				// Self rows show the current user's avatar from mSelfHeadUrl, not the url carried
				// by the message.
				imageLoader.displayImage(mSelfHeadUrl, stHolder.mHeadView, R.drawable.defaut_head, R.drawable.defaut_head);
				stHolder.mContentView.setText(msg.getLetter_content());

				updateStatusView(msg, stHolder.mStatusView);

				// Runs after setText, so the text is set even when this call hides it; notice rows
				// skip this check and keep the time view as inflated.
				updateTimeView(position, stHolder.mTimeView);

				// 判断是否显示v  //
				if (mSelfUser.getIf_verify() > 0) {
					stHolder.mVipView.setVisibility(View.VISIBLE);
				} else {
					stHolder.mVipView.setVisibility(View.GONE);
				}

				stHolder.mHeadView.setOnClickListener(mcl);
				stHolder.mStatusView.setOnClickListener(mcl);

				stHolder.mHeadView.setOnLongClickListener(mlcl);
				stHolder.mContentView.setOnLongClickListener(mlcl);
				break;
			}
			case VIEW_TYPE_OTHER_TEXT: {
				OtherTextHolder otHolder = (OtherTextHolder) v.getTag();
				updateNoticeLayout(msg, otHolder.mDivider);
				otHolder.mTimeView.setText(CommonUtils.formatChatTime(msg.getLetter_time()));
				otHolder.mContentView.setText(msg.getLetter_content());
				imageLoader.displayImage(msg.getFrom_head_url(), otHolder.mHeadView, R.drawable.defaut_head, R.drawable.defaut_head);

				updateTimeView(position, otHolder.mTimeView);

				// 判断是否显示v  //
				if ((mPeerUser != null && mPeerUser.getIf_verify() > 0) || (msg.getGid() != 0 && msg.getFrom_u_if_verify() > 0)) {
					// Reached when the one-to-one peer is verified, or when the message has a
					// group id and its sender is verified; in group mode mPeerUser is null, so a
					// message with gid 7 and from_u_if_verify 1 shows the badge, while one with
					// flag 0 hides it.
					otHolder.mVipView.setVisibility(View.VISIBLE);
				} else {
					otHolder.mVipView.setVisibility(View.GONE);
				}

				// Sender names appear only on messages with a nonzero gid; other rows hide the
				// name view.
				if (msg.getGid() != 0) {
					otHolder.mNameView.setVisibility(View.VISIBLE);
					otHolder.mNameView.setText(msg.getFrom_name());
				}
				else {
					otHolder.mNameView.setVisibility(View.GONE);
				}

				otHolder.mHeadView.setOnClickListener(mcl);
				otHolder.mHeadView.setOnLongClickListener(mlcl);
				otHolder.mContentView.setOnLongClickListener(mlcl);
				break;
			}
			case VIEW_TYPE_SELF_IMAGE:
			case VIEW_TYPE_SELF_SHARE:
			case VIEW_TYPE_SELF_MIXED:
			{
				SelfImageHolder siHolder = (SelfImageHolder) v.getTag();
				updateNoticeLayout(msg, siHolder.mDivider);

				siHolder.mTimeView.setText(CommonUtils.formatChatTime(msg.getLetter_time()));
				imageLoader.displayImage(mSelfHeadUrl, siHolder.mHeadView, R.drawable.defaut_head, R.drawable.defaut_head);

				updateStatusView(msg, siHolder.mStatusView);

				updateTimeView(position, siHolder.mTimeView);

				// 判断是否显示v  //
				if (mSelfUser.getIf_verify() > 0) {
					siHolder.mVipView.setVisibility(View.VISIBLE);
				} else {
					siHolder.mVipView.setVisibility(View.GONE);
				}

				// For image, share and mixed rows the message content is the caption and about_url
				// is the picture, with ic_image_loading as both placeholder and error image.
				siHolder.mImageText.setText(msg.getLetter_content());
				imageLoader.displayImage(msg.getAbout_url(), siHolder.mImageView,
						R.drawable.ic_image_loading, R.drawable.ic_image_loading);

				siHolder.mStatusView.setOnClickListener(mcl);
				siHolder.mHeadView.setOnClickListener(mcl);
				// Tapping the image box goes through MsgClickListener to openMsgTarget, which
				// opens a screen chosen by letter type.
				siHolder.mImageBox.setOnClickListener(mcl);
				siHolder.mHeadView.setOnLongClickListener(mlcl);
				break;
			}
			case VIEW_TYPE_OTHER_IMAGE:
			case VIEW_TYPE_OTHER_SHARE:
			case VIEW_TYPE_OTHER_MIXED:
			{
				OtherImageHolder otHolder = (OtherImageHolder) v.getTag();
				updateNoticeLayout(msg, otHolder.mDivider);

				otHolder.mTimeView.setText(CommonUtils.formatChatTime(msg.getLetter_time()));
				imageLoader.displayImage(msg.getFrom_head_url(), otHolder.mHeadView, R.drawable.defaut_head, R.drawable.defaut_head);

				updateTimeView(position, otHolder.mTimeView);

				otHolder.mImageText.setText(msg.getLetter_content());
				imageLoader.displayImage(msg.getAbout_url(), otHolder.mImageView,
						R.drawable.ic_image_loading, R.drawable.ic_image_loading);

				// 判断是否显示v  //
				if ((mPeerUser != null && mPeerUser.getIf_verify() > 0) || (msg.getGid() != 0 && msg.getFrom_u_if_verify() > 0)) {
					otHolder.mVipView.setVisibility(View.VISIBLE);
				} else {
					otHolder.mVipView.setVisibility(View.GONE);
				}

				if (msg.getGid() != 0) {
					otHolder.mNameView.setVisibility(View.VISIBLE);
					otHolder.mNameView.setText(msg.getFrom_name());
				}
				else {
					otHolder.mNameView.setVisibility(View.GONE);
				}

				otHolder.mHeadView.setOnClickListener(mcl);
				otHolder.mImageBox.setOnClickListener(mcl);

				otHolder.mHeadView.setOnLongClickListener(mlcl);
				break;
			}
		}
		return v;
	}

	/**
	 * Sets the divider both ways so a recycled row never keeps the previous message's divider.
	 */
	private void updateNoticeLayout(ChatMsgDto msg, LinearLayout dividerLl) {
		if (msg.isShowNoticeLl()) {
			dividerLl.setVisibility(View.VISIBLE);
		}
		else {
			dividerLl.setVisibility(View.GONE);
		}
	}

	/**
	 * In group mode statuses 2 and 4 hide the label with GONE; otherwise the label is shown and
	 * picked by status. For example, status 4 in one-to-one mode shows "已读" on msg_readed. Status
	 * 1 sets "发送中" but is INVISIBLE, keeping its space without showing.
	 */
	private void updateStatusView(ChatMsgDto msg, TextView statusView) {
		if ((mChatMode == MODE_GROUP_CHAT)
				&& (msg.getStatus() == 2 || msg.getStatus() == 4)) {
			statusView.setVisibility(View.GONE);
		}
		else {
			statusView.setVisibility(View.VISIBLE);
			if (msg.getStatus() == 2) {
				statusView.setBackgroundResource(R.drawable.msg_send_suc);
				statusView.setText("送达");
			}
			else if (msg.getStatus() == 4) {
				statusView.setBackgroundResource(R.drawable.msg_readed);
				statusView.setText("已读");
			}
			else if (msg.getStatus() == 1) {
				statusView.setBackgroundResource(R.color.black);
				statusView.setText("发送中");
				statusView.setVisibility(View.INVISIBLE);
			}
			else if (msg.getStatus() == 3) {
				statusView.setBackgroundResource(R.drawable.msg_send_fail);
				statusView.setText("失败");
			}
		}
	}

	/**
	 * The time header shows on the first row and whenever the gap to the previous message's
	 * letter_time exceeds 300. With previous 1000, current 1301 gives 301 and shows, while 1300
	 * hides it. This assumes mMsgList is sorted, which updateList and replaceMsg do.
	 */
	private void updateTimeView(int position, TextView tv) {
		ChatMsgDto cur = mMsgList.get(position);
		boolean isLongInterval;
		if (position == 0) {
			isLongInterval = true;
		}
		else {
			ChatMsgDto pre = mMsgList.get(position - 1);
			isLongInterval = isLongInterval(pre.getLetter_time(), cur.getLetter_time());
		}

		if (isLongInterval) {
			tv.setVisibility(View.VISIBLE);
		}
		else {
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Strictly greater than 300 (60 * 5) in letter_time units; a negative gap from out-of-order
	 * times counts as short.
	 */
	private boolean isLongInterval(long pre, long cur) {
		return (cur - pre) > (60 * 5);
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Letter type 101 gives text, 201 and 303 give image, 202 gives share and 203 gives mixed;
		// each is split into self or other by comparing from_uid with mSelfUid. 301 and 302 give
		// the notice type. Any other letter type leaves returnType at 0 and renders as a self text
		// row.
		ChatMsgDto msg = mMsgList.get(position);
		int type = msg.getLetter_type();

		int returnType = 0;
		switch (type) {
			case 101:
				returnType = isSelfUid(msg.getFrom_uid()) ? VIEW_TYPE_SELF_TEXT : VIEW_TYPE_OTHER_TEXT;
				break;
			case 201:
			case 303:
				returnType = isSelfUid(msg.getFrom_uid()) ? VIEW_TYPE_SELF_IMAGE : VIEW_TYPE_OTHER_IMAGE;
				break;
			case 202:
				returnType = isSelfUid(msg.getFrom_uid()) ? VIEW_TYPE_SELF_SHARE : VIEW_TYPE_OTHER_SHARE;
				break;
			case 203:
				returnType = isSelfUid(msg.getFrom_uid()) ? VIEW_TYPE_SELF_MIXED : VIEW_TYPE_OTHER_MIXED;
				break;
			case 301:
			case 302:
				returnType = VIEW_TYPE_NOTICE;
				break;
		}
		return returnType;
	}

	private boolean isSelfUid(long uid) {
		return uid == mSelfUid;
	}

	/**
	 * In one-to-one mode every message, the user's own included, gets the peer's avatar url and
	 * name; self rows ignore these because they bind mSelfHeadUrl. Requires mPeerUser to be
	 * non-null in this mode.
	 */
	private void fillPeerInfo() {
		if (mChatMode == MODE_USER_CHAT) {
			for (ChatMsgDto msg : mMsgList) {
				msg.setFrom_head_url(mPeerUser.getHead_url());
				msg.setFrom_name(mPeerUser.getName());
			}
		}
	}

	/**
	 * An incoming message equal by ChatMsgDto.equals to one already held replaces it, and others
	 * are appended; the list is then refilled and sorted by ChatMsgDto's natural order. Held [A,
	 * B] with incoming [B', C], where B' equals B, becomes A, B', C before sorting.
	 */
	public void updateList(List<ChatMsgDto> inList) {
		LogUtil.info(TAG5, "updateList...start.list:" + inList);
		LogUtil.info(TAG5, "updateList...start.list:" + inList.size());

		for (ChatMsgDto inDto : inList) {
			if (mMsgList.contains(inDto)) {
				mMsgList.remove(inDto);
			}
			mMsgList.add(inDto);
		}

		fillPeerInfo();
		Collections.sort(mMsgList);
		LogUtil.info(TAG5, "updateList...end.mList:" + mMsgList);
		LogUtil.info(TAG5, "updateList...end.mList:" + mMsgList.size());
		notifyDataSetChanged();
	}

	/**
	 * Removes the first message whose tmpId equals oldTmpId and adds dto either way, so dto is
	 * kept even when no temporary message matched; then refills, sorts and redraws.
	 */
	public void replaceMsg(long oldTmpId, ChatMsgDto dto) {
		LogUtil.info(TAG5, "replace..." + oldTmpId + ",dto:" + dto);
		ChatMsgDto tmpMsg = null;
		for (ChatMsgDto msg : mMsgList) {
			if (msg.getTmpId() == oldTmpId) {
				tmpMsg = msg;
				break;
			}
		}

		if (tmpMsg != null) {
			mMsgList.remove(tmpMsg);
		}

		mMsgList.add(dto);

		fillPeerInfo();
		Collections.sort(mMsgList);
		notifyDataSetChanged();
	}

	/**
	 * Removes only the first message whose id matches, and redraws even when none matched.
	 */
	public void removeMsgById(long id) {
		ChatMsgDto msgDto = null;
		for (ChatMsgDto dto : mMsgList) {
			if (dto.getId() == id) {
				msgDto = dto;
				break;
			}
		}

		if (msgDto != null) {
			mMsgList.remove(msgDto);
		}

		notifyDataSetChanged();
	}

	public void notifyMsgAck(long msgId) {
	}

	/**
	 * When a ChatMsgListener is set, a long press on the avatar reports onMsgLongClick. On any
	 * other view it reports onMsgClick, unless the message status is 1, when the press is left
	 * unconsumed. Without a listener nothing is reported and false is returned.
	 */
	class MsgLongClickListener implements View.OnLongClickListener {
		ChatMsgDto mMsg;

		MsgLongClickListener(ChatMsgDto msg) {
			this.mMsg = msg;
		}

		@Override
		public boolean onLongClick(View v) {
			boolean isConsumed = true;
			if (mMsgListener != null) {
				if (v.getId() == R.id.head_iv) {
					mMsgListener.onMsgLongClick(mMsg);
					isConsumed = true;
				}
				else if (mMsg.getStatus() != 1) {
					mMsgListener.onMsgClick(mMsg);
					isConsumed = true;
				}
				else {
					isConsumed = false;
				}
			}
			else {
				isConsumed = false;
			}
			return isConsumed;
		}
	}

	public interface ChatMsgListener {
		void onMsgClick(ChatMsgDto msgDto);

		void onMsgLongClick(ChatMsgDto groupMsgDto);
	}

	/**
	 * Dispatches on the tapped view's id. The avatar opens the home page for from_uid, the status
	 * label resends only a status-3 message when a listener is set, and the image box opens the
	 * message target.
	 */
	class MsgClickListener implements View.OnClickListener {
		private ChatMsgDto mMsg;

		public MsgClickListener(ChatMsgDto m) {
			mMsg = m;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.head_iv:
					//点击头像事件
					UserHomePageArc.start(mMsg.getFrom_uid());
					break;
				case R.id.msg_status_tv:
					if (mMsg != null && mMsg.getStatus() == 3 && mResendListener != null) {
						mResendListener.onResend(mMsg);
					}
					break;
				case R.id.text_image_ll:
					openMsgTarget(mMsg);
					break;
			}
		}
	}

	/**
	 * Opens a screen for about_id by letter type: 201 and 303 open the video detail, 202 a user
	 * home page and 203 a group; other types do nothing.
	 */
	private void openMsgTarget(ChatMsgDto mMsg) {
		int type = mMsg.getLetter_type();
		switch (type) {
			case 201:
			case 303:
			{
				VideoDetailArc.start(context, mMsg.getAbout_id());
				break;
			}
			case 202:
			{
				UserHomePageArc.start(mMsg.getAbout_id());
				break;
			}
			case 203:
			{
				GroupActivity.start(context, mMsg.getAbout_id());
				break;
			}
		}
	}

	public void setResendListener(ResendListener listener) {
		this.mResendListener = listener;
	}

	public interface ResendListener {
		void onResend(ChatMsgDto msg);
	}

	/**
	 * Called from MsgLongClickListener. It stays null until setChatMsgListener is called, and
	 * then long presses are not consumed.
	 */
	ChatMsgListener mMsgListener;
	/** 消息长按事件的监听*/
	public void setChatMsgListener(ChatMsgListener l) {
		this.mMsgListener = l;
	}


}
