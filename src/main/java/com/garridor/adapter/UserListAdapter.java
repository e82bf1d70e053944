/*
 * Backs a ListView of users, with rows recycled through ViewHolder and filled by bindItem. The
 * mode field, set by checkScrollState, decides both what each row shows and how taps are routed.
 * Follow taps go out as user requests, and AdapterHandler receives the results; it updates
 * dataList and redraws just that row through refreshItem. Applicant approval goes through
 * GroupManager, with ApplyResultCallback as the callback. Callers fill dataList directly, and set
 * the list view, activity and group id for the features that use them.
 */
package com.garridor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.EditGroupInfoActivity;
import com.garridor.activity.R;
import com.garridor.activity.UserHomePageArc;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.manager.GroupManager;
import com.garridor.util.CommonUtils;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.view.CircleImageView;
import com.garridor.view.RoundButton;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends BaseListAdapter {
	private static final String TAG7 = "UserListAdapter";
	/**
	 * Filled by callers and shared with ApplyResultCallback. Changes reach the screen only through
	 * notifyDataSetChanged or refreshItem.
	 */
	public List<BaseUserInfoDto> dataList = new ArrayList<BaseUserInfoDto>();

	OnUserSelectedListener itemListener;
	ListView listView;
	private long groupId;
	private Activity activity;
	OnUserLongClickListener listener;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setListener(OnUserLongClickListener l) {
		listener = l;
	}

	public boolean showManageNotice = false;

	public UserListAdapter(Context context, ClickAction cAction) {
		super(context, cAction);
	}

	/**
	 * Starts at -1, which matches no mode check, so rows use the plain follow layout until
	 * checkScrollState sets a value.
	 */
	private int mode = -1;

	public void checkScrollState(int state) {
		mode = state;
	}

	public void setListView(ListView lv) {
		listView = lv;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return dataList.get(paramInt);
	}

	public interface OnUserLongClickListener {
		public void onUserLongClicked(BaseUserInfoDto dto);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);
		LogUtil.info(TAG7, "getView...pos:" + position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_user_list, null);
			ViewHolder vh = new ViewHolder();
			vh.headView = (CircleImageView) convertView
					.findViewById(R.id.head_iv);
			vh.vipView = (ImageView) convertView.findViewById(R.id.vip_iv);
			vh.nameView = (TextView) convertView
					.findViewById(R.id.user_name_tv);
			vh.descView = (TextView) convertView
					.findViewById(R.id.user_desc_tv);
			vh.addFollowLayout = (RelativeLayout) convertView
					.findViewById(R.id.add_follow_rl);
			vh.followedLayout = (RelativeLayout) convertView
					.findViewById(R.id.followed_rl);
			vh.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.root_rl);
			vh.groupRoleView = (ImageView) convertView
					.findViewById(R.id.group_role_iv);
			vh.agreeButton = (Button) convertView
					.findViewById(R.id.g_apply_agree_btn);
			vh.dealedView = (TextView) convertView
					.findViewById(R.id.g_apply_dealed_tv);
			vh.noticeView = (TextView) convertView
					.findViewById(R.id.notice_tv);
			vh.manageNoticeView = (TextView) convertView
					.findViewById(R.id.manage_notice_tv);
			vh.addFollowButton = (RoundButton) convertView
					.findViewById(R.id.btn_add_follow);
			vh.followedButton = (RoundButton) convertView
					.findViewById(R.id.btn_followed);
			convertView.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();
		final BaseUserInfoDto userInfo = dataList.get(position);
		bindItem(vh, userInfo);
		// Listeners are rebuilt on each bind because each one captures its user, and a recycled
		// row now shows a different user.
		UserClickListener cl = new UserClickListener(userInfo);
		vh.followedLayout.setOnClickListener(cl);
		vh.addFollowLayout.setOnClickListener(cl);
		vh.rootLayout.setOnClickListener(cl);
		vh.headView.setOnClickListener(cl);
		vh.agreeButton.setOnClickListener(cl);
		UserLongClickListener clq = new UserLongClickListener(userInfo);
		vh.rootLayout.setOnLongClickListener(clq);
		return convertView;
	}

	private void bindItem(ViewHolder vh, BaseUserInfoDto userInfo) {
		ImageRequestManager requestManager = XKApplication.getApp()
				.getProcessWork().getImageRequestManager();
		// Cancelling the holder's previous load stops an image for the row's former user from
		// landing in the reused avatar. The new id lets the next bind cancel this load.
		requestManager.cancelRequests(vh.requestId);
		vh.requestId = CommonUtils.generateUniqueId();
		requestManager.loadImage(userInfo.getHead_url(), vh.headView,
				R.drawable.defaut_head, R.drawable.defaut_head, vh.requestId);

		vh.addFollowButton.SetBackground();
		vh.followedButton.SetBackgroundNoBG(0xff00CEA1);

		vh.nameView.setText(userInfo.getName());
		if (mode == 2003) {
			vh.descView.setText("理由：" + userInfo.getReason());
		} else {
			vh.descView.setText(userInfo.getDesc_user());
		}
		// The current user's own row hides both follow controls. Info type 1003 shows the followed
		// state, and any other type shows add-follow. A current id of 0 never matches.
		long uid = CurrentUserStore.getInstance().getCurrUserId();
		if (uid != 0 && uid == userInfo.getUid()) {
			vh.followedLayout.setVisibility(View.INVISIBLE);
			vh.addFollowLayout.setVisibility(View.INVISIBLE);
		} else if (userInfo.getInfoType() == 1003) {
			vh.followedLayout.setVisibility(View.VISIBLE);
			vh.addFollowLayout.setVisibility(View.INVISIBLE);
		} else {
			vh.addFollowLayout.setVisibility(View.VISIBLE);
			vh.followedLayout.setVisibility(View.INVISIBLE);
		}

		// Group modes override the follow controls set above and reset every optional view, since
		// a recycled row may still carry the previous user's visibility.
		if (2003 == mode
				|| 2001 == mode
				|| 2004 == mode
				|| 2002 == mode) {
			vh.followedLayout.setVisibility(View.INVISIBLE);
			vh.addFollowLayout.setVisibility(View.INVISIBLE);
			vh.noticeView.setVisibility(View.GONE);
			vh.manageNoticeView.setVisibility(View.GONE);
			if (2001 == mode) {
				updateRoleLabel(userInfo, vh.noticeView, vh.manageNoticeView);
			}
			vh.dealedView.setVisibility(View.GONE);
			vh.agreeButton.setVisibility(View.GONE);
			// A result of 1 or 2 replaces the agree button with a handled label.
			if (2003 == mode) {
				if (userInfo.getResult() == 1) {
					vh.dealedView.setVisibility(View.VISIBLE);
					vh.dealedView.setText("已同意");
				} else if (userInfo.getResult() == 2) {
					vh.dealedView.setVisibility(View.VISIBLE);
					vh.dealedView.setText("已拒绝");
				} else {
					vh.agreeButton.setVisibility(View.VISIBLE);
				}
			}
		}
		vh.vipView.setVisibility(View.GONE);
		if (userInfo.getIf_verify() > 0) {
			vh.vipView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The role name goes into the view passed as tv, which is the holder's notice view. A heading
	 * shows only when this row's role differs from the row above. For example, roles 203, 202, 202
	 * get headings at positions 0 and 1 only.
	 */
	private void updateRoleLabel(BaseUserInfoDto dto, TextView tv,
			TextView noticeView) {
		// indexOf uses equals and returns the first match. At position 0, or when the user is not
		// found, last stays null and the heading is shown.
		int pos = dataList.indexOf(dto);
		BaseUserInfoDto last = null;
		if (pos > 0) {
			last = dataList.get(pos - 1);
		}
		tv.setVisibility(View.GONE);
		noticeView.setVisibility(View.GONE);
		if (last == null || last.getRole() != dto.getRole()) {
			tv.setVisibility(View.VISIBLE);
			if (dto.getRole() == 203) {
				tv.setText("圈主");
				LogUtil.info(TAG7, "setRoleTv...ifShowManageNotice:"
						+ showManageNotice);
				if (showManageNotice) {
					noticeView.setVisibility(View.VISIBLE);
					noticeView.setText("长按编辑圈成员");
				}
			} else if (dto.getRole() == 202) {
				tv.setText("圈管理员");
			} else {
				tv.setText("圈成员");
			}
		}
	}

	class ViewHolder {
		CircleImageView headView;
		ImageView vipView;
		TextView nameView;
		TextView dealedView;
		TextView descView;
		RoundButton addFollowButton;
		RoundButton followedButton;
		RelativeLayout addFollowLayout;
		RelativeLayout followedLayout;
		RelativeLayout rootLayout;
		ImageView groupRoleView;
		TextView noticeView;
		TextView manageNoticeView;
		Button agreeButton;
		String requestId;
	}

	/** 添加关注、取消关注事件监听 */
	class UserClickListener implements View.OnClickListener {
		private BaseUserInfoDto user;

		public UserClickListener(BaseUserInfoDto user) {
			this.user = user;
		}

		/**
		 * In mode 2003 or 2004, any tap that does not return falls through to the generic handling
		 * below. So in mode 2003, a row tap with no activity or a zero group id opens the user's
		 * home page instead.
		 */
		@Override
		public void onClick(View view) {
			LogUtil.info(TAG7, "onClick....v:" + view);
			boolean follos = false;
			if (mode == 2003) {
				if (view.getId() == R.id.head_iv) {
					UserHomePageArc.start(user.getUid());
					return;
				} else if (view.getId() == R.id.root_rl) {
					if (activity != null && groupId != 0) {
						EditGroupInfoActivity.startDealApply(activity,
								102, groupId,
								user.getUid());
						return;
					}
				} else if (view.getId() == R.id.g_apply_agree_btn) {
					sendFollowRequest(true, user);
					return;
				}
			} else if (mode == 2004) {
				if (view.getId() == R.id.head_iv) {
					UserHomePageArc.start(user.getUid());
					return;
				} else if (view.getId() == R.id.root_rl) {
					if (itemListener != null) {
						itemListener.onUserSelected(user);
					}
					return;
				}
			}

			// resType 205002 is the message code AdapterHandler switches on, so it must stay
			// paired with reqType.
			UserProtocol.PostUserOptReq req = new UserProtocol.PostUserOptReq();
			req.reqType = 105002;
			req.resType = 205002;
			req.setUserId(user.getUid());
			switch (view.getId()) {
			case R.id.head_iv:
			case R.id.root_rl:
				openUserHome(user.getUid());
				break;
			// Follow (101) and unfollow (102) share one request. The row changes only after the
			// answer reaches the handler.
			case R.id.add_follow_rl:
				follos = true;
				req.setOptType(101);
				XKApplication.getApp().getProcessWork().sendRequest(handler, req);
				trackFollowClick(follos);
				break;
			case R.id.followed_rl:
				req.setOptType(102);
				XKApplication.getApp().getProcessWork().sendRequest(handler, req);
				trackFollowClick(follos);
				break;
			default:
				break;
			}
		}
	}

	/** 同意或拒绝入圈申请 */
	private void sendFollowRequest(boolean isAgree, BaseUserInfoDto user) {
		GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
		req.setCallback(callback);
		req.setOptType(3002);
		if (isAgree) {
			req.setManageType(101);
		} else {
			req.setManageType(102);
		}
		req.setGroupId(groupId);
		req.setUserId(user.getUid());
		GroupManager.getInstance().sendRequest(req);
	}

	/**
	 * Reports analytics only in mode 101; isFollow picks the follow or unfollow event.
	 */
	private void trackFollowClick(boolean isFollow) {
		switch (mode) {
		case 101:
			if (isFollow) {
				EventReporter.reportEvent(context,
						"searchuser_follow_click");
			} else {
				EventReporter.reportEvent(context,
						"searchuser_unfollow_click");
			}
			break;
		}
	}

	/** 打开主页 */
	private void openUserHome(long user_id) {
		Intent intent = new Intent();
		intent.setClass(XKApplication.getContext(), UserHomePageArc.class);
		// The new-task flag is needed because the start comes from the application context, not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userId", String.valueOf(user_id));
		XKApplication.getApp().startActivity(intent);
	}

	/** 长按列表项事件监听 */
	class UserLongClickListener implements View.OnLongClickListener {
		BaseUserInfoDto user;

		public UserLongClickListener(BaseUserInfoDto user) {
			this.user = user;
		}

		@Override
		public boolean onLongClick(View arg0) {
			LogUtil.info(TAG7, "onLongClick....uinfo:" + user);
			boolean ret = false;
			if (listener != null) {
				listener.onUserLongClicked(user);
				ret = true;
			}
			return ret;
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the adapter.
	 * Follow results are delivered on that thread.
	 */
	Handler handler = new AdapterHandler();

	private class AdapterHandler extends Handler {

		String name = "adapter_user_list" + System.currentTimeMillis();

		@Override
		public String toString() {
			return name;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 205002: {
				UserProtocol.SimpleRes res = (UserProtocol.SimpleRes) msg.obj;
				UserProtocol.PostUserOptReq req = (UserProtocol.PostUserOptReq) res.orignReq;
				// Code 1 applies the follow change locally. Code 1002 shows the network error, 201
				// on a follow request shows the refusal message, and any other code shows the busy
				// toast.
				if (res.resCode == 1) {
					updateFollowState(req.getUserId(), req.getOptType());
				} else if (res.resCode == 1002) {
					XKApplication.toastNetErr();
				} else if (res.resCode == 201
						&& req.getOptType() == 101) {
					XKApplication.toastMsg("对方拒绝你的关注");
				} else {
					XKApplication.toastNetBusy();
				}
				break;
			}

			}
		}
	}

	GroupManager.GroupCallback callback = new ApplyResultCallback(this);

	/** 用户点击事件 */
	public static interface OnUserSelectedListener {
		public void onUserSelected(BaseUserInfoDto user);
	}

	public void setOnUserSelectedListener(OnUserSelectedListener l) {
		itemListener = l;
	}

	/**
	 * Maps the operation to row state: 101 sets info type 1003, shown as followed, and 102 sets
	 * 1000, shown as add-follow. Only the first row with the uid changes. Nothing is redrawn when
	 * no row matches.
	 */
	private void updateFollowState(long id, int status) {
		int index = -1;
		for (BaseUserInfoDto u : dataList) {
			if (u.getUid() != id)
				continue;
			index = dataList.indexOf(u);
			if (status == 101) {
				u.setInfoType(1003);
			} else if (status == 102) {
				u.setInfoType(1000);
			}
			break;
		}
		if (index != -1) {
			refreshItem(index);
		}
	}

	/**
	 * Rebinds one visible row in place. The data position maps to a child index by subtracting the
	 * first visible position, so pos 12 with first visible 10 gives child 2. Rows above the screen
	 * give a negative offset and are skipped, as is everything when no list view is set.
	 */
	public void refreshItem(int pos) {
		if (listView != null) {
			final int first_vis = listView.getFirstVisiblePosition();
			if (pos - first_vis >= 0) {
				View convertView = listView.getChildAt(pos - first_vis);
				// the row may be scrolled out of the visible range
				if (convertView != null) {
					final ViewHolder vh = (ViewHolder) convertView.getTag();
					final BaseUserInfoDto userInfo = dataList.get(pos);
					bindItem(vh, userInfo);
				}
			}
		}
	}
}
