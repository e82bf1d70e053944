/*
 * Shows a group's home page: a header with logo, counts, description, tags, member avatars and
 * action buttons, above a paged video list with pull-to-refresh. onCreate first registers
 * listeners with GroupManager, UploadManager2 and VideoInfoManager, then builds the views, then
 * sends three GroupManager requests (group info, members, video page 0) that all carry groupCb as
 * their callback. The package-visible methods onGetGinfo, onGetVideoList, onGroupOptRes and
 * onGroupManageOptRes apply a group info object, a video page, an operation result or a management
 * result to the screen. The fields gInfo, gMemberList and ifSelfOnly decide which buttons, notices
 * and menu items appear. Popup menus and picker results (onActivityResult) turn user choices into
 * group, video or chat requests, and finish and onDestroy unregister the listeners.
 */
package com.garridor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.adapter.base.ClickAction;
import com.garridor.adapter.VideoListAdapter;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.DeviceInfoStore;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.db.UserProtocol.PostVideoCommentReq;
import com.garridor.detail.CommentListManager;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.lib.multilist.internal.PLA_AbsListView;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.ChatMsgManager.ChatMsgOptReq;
import com.garridor.manager.GroupManager;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.manager.GroupManager.GroupOptRes;
import com.garridor.manager.VideoInfoManager;
import com.garridor.upload.UploadManager2;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;
import com.garridor.util.ShareUtils;
import com.garridor.video_edit.record.VideoRecordActivity;
import com.garridor.view.CircleImageView;
import com.garridor.view.TagGroup.TagBaseAdapter;
import com.garridor.view.TagGroup.TagCloudLayout;
import com.garridor.view.VideoListViewSwipeRefresh;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GroupActivity extends BaseFragmentActivity {
	public static final int MAX_TOP_VIDEO_CNT = 3;
	private static final String TAG = "GroupActivity";
	public static final String l_tag = "groupActivity_uploadML";
	/**
	 * Request codes matched in onActivityResult: 101 returns a map of selected user ids, 102 a
	 * chosen video, 103 a share-to-chat target.
	 */
	private static final int selectInviteUReqCode = 101;
	private static final int select_v_req_code = 102;
	static final int share2chat_page_req = 103;
	RelativeLayout rl_user_home_page_title;
	View part_2_rl;
	View listViewHeader;

	Button backBtn, rightBtn;
	Button g_sub_page_btn;
	LinearLayout g_page_video_cnt_ll, g_member_head_list_ll, g_video_cnt_ll;
	TextView tilte_tv, notice_tv;
	TextView g_follow_cnt_tv, g_xk_gid_tv, g_desc_tv, g_member_cnt_tv,
			g_video_cnt_tv, g_page_video_cnt_tv;
	/**
	 * Member list last passed to onGetMemberList. isInGroup searches it, so while it is still null
	 * every uid counts as outside the group.
	 */
	private List<BaseUserInfoDto> gMemberList = null;
	ImageView g_logo_iv, head_bg_iv, g_desc_expand_iv;
	TextView g_opt_tv;

	/**
	 * Group being shown. While it is null, groupInvite, createForwardVideo, onBtnMoreClick and
	 * onVideoLongClick do nothing, and the notice text is left unchanged.
	 */
	GroupInfoDto gInfo;
	SwipeRefreshLayout content_ll;

	long group_id;
	private VideoListViewSwipeRefresh videoListView;
	VideoListAdapter video_mulit_adapter;
	/**
	 * Read from the "firstCreated" extra; when true, initView opens the post-creation invite
	 * dialog once.
	 */
	boolean firstCreated = false;
	boolean isExpand = false;

	/**
	 * Registered in initDataObs and removed in delDataObs, so they must stay the same instances
	 * for removal to match.
	 */
	GroupManager.GroupListener groupL = new GroupInfoListener2(this);
	UploadManager2.UploadListener uploadML = new GroupUploadListener(this);
	GroupManager.GroupCallback groupCb = new GroupDataListener(this);
	/**
	 * Read by setMemberList; it is not assigned anywhere in this class.
	 */
	List<BaseUserInfoDto> memberList = null;

	ImageRequestManager imageLoader = XKApplication.getApp().getProcessWork()
			.getImageRequestManager();
	/**
	 * Shown when the group's introduction is null or empty.
	 */
	private static final String default_desc = "这个圈子还没有简介呢";
	TagBaseAdapter mAdapter;
	TagCloudLayout tag_container;

	View.OnClickListener onclickL = new GroupActivityClickListener(this);

	ShareUtils.ShareCallback inviteMenuCb = new GroupShareCallback(
			this);

	/**
	 * Labels that setJoinBtnStatus puts on g_opt_tv and g_sub_page_btn.
	 */
	final String s_memberFull = "已满员";
	final String s_join = "加入";
	final String s_follow = "围观";
	final String s_forbid_follow = "拒绝围观";
	final String s_chat = "圈聊";
	final String s_add_video = "添加作品";
	/**
	 * Recomputed on every onGetMemberList call; false until the first member list arrives.
	 */
	private boolean ifSelfOnly = false;
	/**
	 * Avatar cell size and left margin in dp. They are used both to lay out each avatar and to
	 * compute how many fit, so changing one without the other breaks the count.
	 */
	int egg_image_w = 30;
	int egg_image_mL = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Prefers a long extra. A value of 0 means it was either missing or passed as a string, so
		// the block below parses the string form.
		group_id = getIntent().getExtras().getLong("group_id");
		// group_id 也可能以字符串传入，在这里做一下转换
		try {
			if (group_id == 0) {
				String gid = getIntent().getStringExtra("group_id");
				group_id = Long.valueOf(gid);
			}
		} catch (Exception e) {
			// A missing or non-numeric string makes Long.valueOf throw, which is logged and
			// finishes the activity.
			LogUtil.printException(TAG, e);
			finish();
		}
		firstCreated = getIntent().getBooleanExtra("firstCreated", false);
		LogUtil.info(TAG, "onCreate...group_id:" + group_id + "firstCreated:"
				+ firstCreated);
		// Listeners are registered before initData sends requests so no response is missed.
		// initView must run before initData because the responses write into the views and the
		// adapter it creates.
		initDataObs();
		initView();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Falls back to the current id when the new intent has no long extra, then reloads all
		// three data sets for that id.
		group_id = intent.getLongExtra("group_id", group_id);
		initData();
	}

	public static void start(Context context, long group_id, boolean create) {
		Intent intent = new Intent();
		intent.setClass(context, GroupActivity.class);
		// NEW_TASK lets callers start this from a non-Activity context such as the application.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("group_id", group_id);
		intent.putExtra("firstCreated", create);
		context.startActivity(intent);
	}

	public static void start(Context context, long group_id) {
		start(context, group_id, false);
	}

	private void initView() {
		setContentView(R.layout.activity_group_home);
		rl_user_home_page_title = (RelativeLayout) findViewById(R.id.rl_user_home_page_title);
		backBtn = (Button) findViewById(R.id.button_back);
		rightBtn = (Button) findViewById(R.id.button_more);
		content_ll = (SwipeRefreshLayout) findViewById(R.id.content_ll);
		content_ll.setColorScheme(R.color.xk_green);
		tilte_tv = (TextView) findViewById(R.id.title_tv);
		g_sub_page_btn = (Button) findViewById(R.id.g_page_sub_btn);
		g_page_video_cnt_ll = (LinearLayout) findViewById(R.id.g_page_video_cnt_ll);
		g_page_video_cnt_tv = (TextView) findViewById(R.id.page_video_cnt_tv);

		backBtn.setOnClickListener(onclickL);
		rightBtn.setOnClickListener(onclickL);
		g_sub_page_btn.setOnClickListener(onclickL);

		// The header must be inflated before VideoListViewSwipeRefresh is built, because it is
		// passed in as the list header.
		initListViewHeader();

		video_mulit_adapter = new VideoListAdapter(this, videoListL, 5);
		video_mulit_adapter.setItemLongClickCallback(onVideoLongClk);
		videoListView = new VideoListViewSwipeRefresh(this, content_ll,
				video_mulit_adapter, listViewHeader);

		content_ll = (SwipeRefreshLayout) findViewById(R.id.content_ll);
		content_ll.setColorScheme(R.color.xk_green);
		content_ll.setOnRefreshListener(new GroupRefreshListener(this));
		videoListView.getListView().setSelector(R.color.transparent);
		videoListView.getListView().setOnScrollListener(listScrollL);
		if (firstCreated) {
			popInviteCover();
		}
	}

	/**
	 * Dialog shown right after a group is created; both of its buttons share one
	 * GroupButtonClickListener.
	 */
	private void popInviteCover() {
		View v = LayoutInflater.from(GroupActivity.this).inflate(
				R.layout.poup_view_create_g_suc, null);
		GroupButtonClickListener clickListener = new GroupButtonClickListener(
				this);
		Button cancelBtn = (Button) v.findViewById(R.id.cancel_btn);
		Button dealNowBtn = (Button) v.findViewById(R.id.deal_now_btn);
		cancelBtn.setOnClickListener(clickListener);
		dealNowBtn.setOnClickListener(clickListener);
		PopupHelper.showStyledDialog(v, GroupActivity.this, null,
				ViewGroup.LayoutParams.WRAP_CONTENT, false, true, 0, 0.8f);
	}

	private void initListViewHeader() {
		listViewHeader = inflater.inflate(R.layout.view_group_header, null);
		head_bg_iv = (ImageView) listViewHeader.findViewById(R.id.head_bg_iv);
		g_logo_iv = (ImageView) listViewHeader.findViewById(R.id.g_head_iv);
		g_follow_cnt_tv = (TextView) listViewHeader
				.findViewById(R.id.follow_cnt_tv);
		g_opt_tv = (TextView) listViewHeader.findViewById(R.id.head_right_opt_iv);
		g_xk_gid_tv = (TextView) listViewHeader.findViewById(R.id.xk_gid_tv);
		part_2_rl = listViewHeader.findViewById(R.id.part_2_rl);
		g_desc_expand_iv = (ImageView) listViewHeader
				.findViewById(R.id.g_desc_expand_iv);
		g_desc_tv = (TextView) listViewHeader.findViewById(R.id.g_desc_tv);
		g_member_head_list_ll = (LinearLayout) listViewHeader
				.findViewById(R.id.member_ll);
		g_member_cnt_tv = (TextView) listViewHeader
				.findViewById(R.id.member_cnt_tv);
		g_video_cnt_tv = (TextView) listViewHeader
				.findViewById(R.id.video_cnt_tv);
		g_video_cnt_ll = (LinearLayout) listViewHeader
				.findViewById(R.id.g_video_cnt_ll);

		notice_tv = (TextView) listViewHeader.findViewById(R.id.notice_tv);

		// Tag views live inside the header, so initTags needs listViewHeader to be already
		// inflated.
		initTags();

		g_member_cnt_tv.setOnClickListener(onclickL);
		g_follow_cnt_tv.setOnClickListener(onclickL);
		g_member_head_list_ll.setOnClickListener(onclickL);
		g_opt_tv.setOnClickListener(onclickL);

		g_desc_tv.setOnClickListener(onclickL);
		g_desc_expand_iv.setOnClickListener(onclickL);
	}

	/**
	 * Sends three independent requests; their responses may arrive in any order, so each handler
	 * checks for what it needs before drawing.
	 */
	final void initData() {
		LogUtil.info(TAG, "initData...");
		getGroupInfo();
		getMemeberList();
		getVideoList(0);
	}

	private void getGroupInfo() {
		GroupOptReq req = new GroupOptReq();
		// Unlike the other requests, this one also sets the raw request and response type codes
		// before the operation type.
		req.reqType = 116001;
		req.resType = 216001;
		req.setOptType(2002);
		req.setGroupId(group_id);
		req.setCallback(groupCb);
		GroupManager.getInstance().sendRequest(req);
	}

	private void getMemeberList() {
		LogUtil.info(TAG, "getMemeberList");
		GroupOptReq req = new GroupOptReq();
		req.setOptType(2003);
		req.setUlistType(1);
		req.setGroupId(group_id);
		req.setCallback(groupCb);
		GroupManager.getInstance().sendRequest(req);
	}

	/**
	 * Page index for the video list; initData always asks for page 0.
	 */
	final void getVideoList(int page) {
		GroupOptReq req = new GroupOptReq();
		req.setOptType(2005);
		req.setGroupId(group_id);
		req.setCallback(groupCb);
		req.setListIndex(page);
		GroupManager.getInstance().sendRequest(req);
	}

	/**
	 * The three registrations here and the three removals in delDataObs must stay paired.
	 */
	private void initDataObs() {
		LogUtil.info(TAG, "initDataObs...");
		GroupManager.getInstance().addListener(groupL);
		UploadManager2.getInstance().addListener(uploadML);
		VideoInfoManager.getInstance().addVideoOptListener(videoOptL);
	}

	private void delDataObs() {
		GroupManager.getInstance().removeListener(groupL);
		UploadManager2.getInstance().removeListener(uploadML);
		VideoInfoManager.getInstance().removeVideoOptListener(videoOptL);
	}

	@Override
	public void finish() {
		// Unregistering here as well as in onDestroy stops the manager singletons from calling
		// back into a finishing activity.
		delDataObs();
		super.finish();
	}

	@Override
	public void onDestroy() {
		delDataObs();
		super.onDestroy();
	}

	/**
	 * Draws avatars only after onGetGinfo has filled in the member count text and both memberList
	 * and gInfo exist. This lets it be called from either the info or the member response,
	 * whichever comes last.
	 */
	final void setMemberList() {
		if (g_member_cnt_tv != null && g_member_cnt_tv.getText() != null
				&& g_member_cnt_tv.getText().length() != 0
				&& memberList != null && gInfo != null) {
			onGetMemberList(g_member_head_list_ll, memberList, gInfo);
		}
	}

	/**
	 * Dispatches on the group operation type of the answered request: 101 and 102 change the
	 * follow state, 201 only toasts, and 202 leaves the group. Afterwards the header is always
	 * re-rendered from the stored gInfo.
	 */
	final void onGroupOptRes(GroupOptReq req) {
		switch (req.getGroupOptType()) {
		case 101:
			XKApplication.toastMsg("已围观");
			onGroupInfoChanaged();
			if (gInfo != null) {
				// Role 101 is stored locally so the header and menus reflect the new state before
				// refreshed data arrives.
				gInfo.setRole(101);
			}
			break;
		case 102:
			XKApplication.toastMsg("取消围观");
			onGroupInfoChanaged();
			if (gInfo != null) {
				gInfo.setRole(-1);
			}

			break;
		case 201:
			XKApplication.toastMsg("申请已提交！我们会通知管理员尽快处理！");
			break;
		case 202:
			XKApplication.toastMsg("已退出圈子");
			onGroupInfoChanaged();
			if (gInfo != null) {
				gInfo.setRole(-1);
			}
			// When the user was the only member, leaving closes this page too.
			if (ifSelfOnly) {
				finish();
			}

			break;
		default:
			break;
		}
		onGetGinfo(gInfo);
	}

	private void onGroupInfoChanaged() {
		LogUtil.info(TAG, "onGroupInfoChanaged...");
		GroupManager.getInstance().refreshGroupData();
	}

	/**
	 * Does nothing for null. Otherwise it loads the logo into both the small logo and the header
	 * background, then sets the title, the "num/max" member count (for example "12/50"), the
	 * follower count, the id, description, video counts and tags. It then recomputes buttons and
	 * notice and reports the last video time.
	 */
	final void onGetGinfo(GroupInfoDto ginfo) {
		LogUtil.info(TAG, "onGetGinfo...ginfo:" + ginfo);

		if (ginfo != null) {
			imageLoader.displayImage(ginfo.getLogo_url(), g_logo_iv,
					R.drawable.default_g_logo, R.drawable.default_g_logo);
			imageLoader.displayImage(ginfo.getLogo_url(), head_bg_iv,
					R.drawable.default_g_logo, R.drawable.default_g_logo);
			tilte_tv.setText(ginfo.getGroup_name());
			g_member_cnt_tv.setText(String.valueOf(ginfo.getMember_num()) + "/"
					+ String.valueOf(ginfo.getMember_max()));
			// Must follow the member count setText, since setMemberList requires that text to be
			// non-empty.
			setMemberList();
			g_follow_cnt_tv.setText(CommonUtils.formatCount(ginfo
					.getOrder_num()));
			g_xk_gid_tv.setText(String.valueOf(ginfo.getXk_gid()));
			if (ginfo.getIntroduction() == null
					|| ginfo.getIntroduction().length() == 0) {
				g_desc_tv.setText(default_desc);
			} else {
				g_desc_tv.setText(ginfo.getIntroduction());
			}
			// The expand arrow is hidden when the description fits in two lines; nothing in this
			// method makes it visible again.
			if (g_desc_tv.getLineCount() <= 2) {
				g_desc_expand_iv.setVisibility(View.INVISIBLE);
			}
			g_video_cnt_tv.setText("作品 "
					+ String.valueOf(ginfo.getVideo_num()));
			g_page_video_cnt_tv.setText("作品 "
					+ String.valueOf(ginfo.getVideo_num()));

			setTagData(ginfo.getTag());

			setJoinBtnStatus(ginfo);
			checkNoticeTvStatus();

			// Sent on every info render, including re-renders from onGroupOptRes.
			saveVideoPlayedTime(ginfo);

		}
	}

	/**
	 * Picks one notice: an empty list gives the "no works" text; otherwise roles 203 and 202 get
	 * the long-press hint and everyone else gets no notice. A "close" group then overrides this
	 * with the private-group notice for any user not found in gMemberList.
	 */
	private void checkNoticeTvStatus() {
		List<VideoInfoDto> videos = video_mulit_adapter.getVideos();
		if (videos != null && gInfo != null) {
			if (videos.size() == 0) {
				notice_tv.setText("圈子里还没有作品哦！");
				notice_tv.setVisibility(View.VISIBLE);
			} else {
				if (gInfo.getRole() == 203 || gInfo.getRole() == 202) {
					notice_tv.setText("长按作品可置顶或移除哦");
					notice_tv.setVisibility(View.VISIBLE);
				} else {
					notice_tv.setVisibility(View.GONE);
				}
			}
			
			long uid = CurrentUserStore.getInstance().getCurrUserId();
			boolean ifSelf = isInGroup(uid);
			if ("close".equals(gInfo.getGroup_type()) && !ifSelf) {
				notice_tv.setText("私密圈拒绝围观\n作品仅限圈成员可见");
				notice_tv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Linear scan of gMemberList by uid; false when the list is null or empty.
	 */
	private boolean isInGroup(long uid) {
		boolean result = false;
		if (gMemberList != null) {
			for (int i = 0; i < gMemberList.size(); i++) {
				if (gMemberList.get(i).getUid() == uid) {
					result = true;
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * Operation 7001 carries the group's last video time with play option 4. No callback is set,
	 * so no response is routed back to this activity.
	 */
	private void saveVideoPlayedTime(GroupInfoDto ginfo) {
		GroupOptReq req = new GroupOptReq();
		req.setOptType(7001);
		req.setGroupId(ginfo.getGroup_id());
		req.setVideoPlayOpt(4);
		req.setLastVideoForwardTime(ginfo.getLast_video_time());
		GroupManager.getInstance().sendRequest(req);
	}

	/**
	 * A true flag appends the page to the adapter's current videos; false replaces them. The
	 * notice is re-evaluated because it depends on whether the list is empty.
	 */
	final void onGetVideoList(boolean ifFirst, List<VideoInfoDto> vlist) {
		if (ifFirst) {
			video_mulit_adapter.appendListData(vlist);
		} else {
			video_mulit_adapter.resetListData(vlist);
		}
		video_mulit_adapter.notifyDataSetChanged();
		checkNoticeTvStatus();

	}

	/**
	 * A true flag turns 0 to 180 degrees; false turns 180 to 360. Both take 300 ms around the
	 * view's centre. setFillAfter keeps the end angle, so alternating calls flip an arrow down and
	 * back up.
	 */
	final void rotate(View v, boolean ifDown) {
		float sDegree = ifDown ? 0 : 180;
		float eDegree = !ifDown ? 360 : 180;
		Animation rotate = new RotateAnimation(sDegree, eDegree,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(300);
		rotate.setFillAfter(true);
		v.startAnimation(rotate);
	}

	/**
	 * Builds a share link from the share base URL with the current uid, the group id and an
	 * encoded invite code (aboutId = group id, reqType 101). The title is the same either way; the
	 * body text depends on whether joinStatus is 1.
	 */
	final void groupInvite() {
		if (gInfo != null) {
			CommonUtils.InsideRequest inReq = new CommonUtils.InsideRequest();
			inReq.aboutId = gInfo.getGroup_id();
			inReq.reqType = 101;
			String queryCode = inReq.encode();
			long myUid = CurrentUserStore.getInstance().getCurrUserId();
			String url = AppConstants.ApiUrls.getGroupShareUrl()
					+ "?check_uid=" + myUid + "&check_gid=" + gInfo.getGroup_id()
					+ "&invite_code=" + queryCode;

			BaseUserInfoDto myUinfo = CurrentUserStore.getInstance()
					.getCurrUinfo();
			String title, content;
			if (gInfo.getJoinStatus() == 1) {
				title = myUinfo.getName() + "推荐你加入小看圈子";
				content = "我在圈子" + gInfo.getGroup_name() + "等你呢，约吗？";
			} else {
				title = myUinfo.getName() + "推荐你加入小看圈子";
				content = "艾玛，圈子" + gInfo.getGroup_name() + "的作品真是醉了！";
			}
			ShareUtils shareUtils = new ShareUtils(this);
			shareUtils.prepareShare(gInfo.getLogo_url(), title, content, url,
					myUinfo.getName());
			shareUtils.setUseSso(true);
			shareUtils.setCallback(inviteMenuCb);
			shareUtils.showInvitePopup();
		}
	}

	/**
	 * Starts video recording with an UploadInfo that targets this group (originType 101), then
	 * finishes this page.
	 */
	final void createForwardVideo() {
		if (gInfo != null) {
			UploadManager2.UploadInfo upload = new UploadManager2.UploadInfo();
			upload.forwardGroupId = group_id;
			upload.groupType = gInfo.getGroup_type();
			upload.originType = 101;

			Intent intent = new Intent();
			intent.setClassName(this, VideoRecordActivity.class.getName());
			intent.putExtra("actionSrc", upload);
			startActivity(intent);
			finish();
			LogUtil.info(TAG, "[createVideoClick]...end.");
		}
	}

	/**
	 * Add-video menu with cancel, pick-from-list and record buttons; all three go to one
	 * AddVideoClickListener.
	 */
	final void popupAddVideoMenu() {
		View view = LayoutInflater.from(GroupActivity.this).inflate(
				R.layout.poup_menu_group_add_video, null);
		AddVideoClickListener clickListener = new AddVideoClickListener(
				this);
		view.findViewById(R.id.cancel_btn).setOnClickListener(clickListener);
		Button selectFromListBtn = (Button) view
				.findViewById(R.id.select_from_vlist_btn);
		Button createVideoBtn = (Button) view
				.findViewById(R.id.create_video_btn);
		selectFromListBtn.setOnClickListener(clickListener);
		createVideoBtn.setOnClickListener(clickListener);

		PopupHelper.showDialogWithListener(view, GroupActivity.this, null,
				ViewGroup.LayoutParams.WRAP_CONTENT, false, false);

	}

	/**
	 * Type 201 opens the apply screen instead of sending anything. Every other type goes out as
	 * operation 3001 with groupCb as its callback.
	 */
	final void dealGroupOpt(long groupId, int optType) {
		if (optType == 201) {
			EditGroupInfoActivity.startToApply(this, 101, groupId);
		} else {
			GroupOptReq req = new GroupOptReq();
			req.setOptType(3001);
			req.setGroupOptType(optType);
			req.setGroupId(groupId);
			req.setCallback(groupCb);
			GroupManager.getInstance().sendRequest(req);
		}

	}

	/**
	 * Resets both buttons to visible, then sets them by joinStatus. For 3, a full group shows the
	 * full label, otherwise join; open groups offer follow, others hide the second button; the
	 * follow intro popup appears once per device. For 2, only open groups change (hide second
	 * button, full or join). For 1, the buttons read chat and add video. Any other status keeps
	 * the previous labels.
	 */
	private void setJoinBtnStatus(GroupInfoDto ginfo) {
		// 判断圈子是否公开的
		String cl_type = ginfo.getGroup_type();
		g_opt_tv.setVisibility(View.VISIBLE);
		g_sub_page_btn.setVisibility(View.VISIBLE);
		// Full means member_num >= member_max, for example 50/50.
		if (ginfo.getJoinStatus() == 3) {
			if (ginfo.getMember_num() >= ginfo.getMember_max()) {
				g_opt_tv.setText(s_memberFull);
				g_opt_tv.setBackgroundResource(R.drawable.r_24_board_write);
			} else {
				g_opt_tv.setText(s_join);
			}
			if ("open".equals(cl_type)) {
				g_sub_page_btn.setText(s_follow);
			} else {
				g_sub_page_btn.setText(s_forbid_follow);
				g_sub_page_btn.setVisibility(View.GONE);
			}
			// The DeviceInfoStore flag is set right after the first popup so it never shows again
			// on this device.
			if (!DeviceInfoStore.getInstance().hasGroupFollowIntroduced()) {
				popUpIntroduce();//弹出一次性的关注引导
				DeviceInfoStore.getInstance().markGroupFollowIntroduced();
			}

		} else if (ginfo.getJoinStatus() == 2) {
			if ("open".equals(cl_type)) {
				g_sub_page_btn.setVisibility(View.GONE);
				if (ginfo.getMember_num() >= ginfo.getMember_max()) {
					g_opt_tv.setText(s_memberFull);
					g_opt_tv.setBackgroundResource(R.drawable.r_24_board_write);
				} else {
					g_opt_tv.setText(s_join);
				}
			}
		} else if (ginfo.getJoinStatus() == 1) {
			g_opt_tv.setText(s_chat);
			g_sub_page_btn.setText(s_add_video);
		}

	}

	/**
	 * Every optional item is hidden first, then items are enabled by role. 203 gets edit info,
	 * edit notice and applications, plus exit when it is the sole member or forward otherwise. 202
	 * gets reports, edit notice, applications and exit. 201 gets reports, show notice and exit.
	 * Any other role gets only the two reports. joinStatus 2 adds unfollow.
	 */
	final void onBtnMoreClick() {
		if (gInfo != null) {
			View view = LayoutInflater.from(GroupActivity.this).inflate(
					R.layout.poup_menu_group_home_opt, null);
			GroupMoreClickListener clickListener = new GroupMoreClickListener(
					this);
			view.findViewById(R.id.cancel_btn).setOnClickListener(
					clickListener);
			Button reportSeqingBtn = (Button) view
					.findViewById(R.id.report_seqing_btn);
			Button reportGuanggaoBtn = (Button) view
					.findViewById(R.id.report_guanggao_btn);
			Button dealGApplyBtn = (Button) view
					.findViewById(R.id.deal_g_apply_btn);
			Button editGInfoBtn = (Button) view
					.findViewById(R.id.edit_g_info_btn);
			Button editGNoticeBtn = (Button) view
					.findViewById(R.id.edit_g_notice_btn);
			Button forwardGroupBtn = (Button) view
					.findViewById(R.id.forward_group_btn);
			Button exitGroupBtn = (Button) view
					.findViewById(R.id.exit_group_btn);
			Button inviteBtn = (Button) view.findViewById(R.id.invite_btn);
			Button unfollowGroupBtn = (Button) view
					.findViewById(R.id.unfollow_group_btn);

			Button showGNoticeBtn = (Button) view
					.findViewById(R.id.show_g_notice_btn);

			reportSeqingBtn.setOnClickListener(clickListener);
			reportGuanggaoBtn.setOnClickListener(clickListener);
			dealGApplyBtn.setOnClickListener(clickListener);
			editGInfoBtn.setOnClickListener(clickListener);
			editGNoticeBtn.setOnClickListener(clickListener);
			forwardGroupBtn.setOnClickListener(clickListener);
			exitGroupBtn.setOnClickListener(clickListener);
			inviteBtn.setOnClickListener(clickListener);
			unfollowGroupBtn.setOnClickListener(clickListener);
			showGNoticeBtn.setOnClickListener(clickListener);

			reportSeqingBtn.setVisibility(View.GONE);
			reportGuanggaoBtn.setVisibility(View.GONE);
			dealGApplyBtn.setVisibility(View.GONE);
			editGInfoBtn.setVisibility(View.GONE);
			editGNoticeBtn.setVisibility(View.GONE);
			forwardGroupBtn.setVisibility(View.GONE);
			exitGroupBtn.setVisibility(View.GONE);
			unfollowGroupBtn.setVisibility(View.GONE);
			showGNoticeBtn.setVisibility(View.GONE);
			if (gInfo.getRole() == 203) {
				editGInfoBtn.setVisibility(View.VISIBLE);
				editGNoticeBtn.setVisibility(View.VISIBLE);
				dealGApplyBtn.setVisibility(View.VISIBLE);
				if (ifSelfOnly) {
					exitGroupBtn.setVisibility(View.VISIBLE);
				} else {
					forwardGroupBtn.setVisibility(View.VISIBLE);
				}
			} else if (gInfo.getRole() == 202) {
				reportSeqingBtn.setVisibility(View.VISIBLE);
				reportGuanggaoBtn.setVisibility(View.VISIBLE);
				editGNoticeBtn.setVisibility(View.VISIBLE);
				dealGApplyBtn.setVisibility(View.VISIBLE);
				exitGroupBtn.setVisibility(View.VISIBLE);
			} else if (gInfo.getRole() == 201) {
				reportSeqingBtn.setVisibility(View.VISIBLE);
				reportGuanggaoBtn.setVisibility(View.VISIBLE);
				showGNoticeBtn.setVisibility(View.VISIBLE);
				exitGroupBtn.setVisibility(View.VISIBLE);
			} else {
				reportSeqingBtn.setVisibility(View.VISIBLE);
				reportGuanggaoBtn.setVisibility(View.VISIBLE);
			}
			if (gInfo.getJoinStatus() == 2) {
				unfollowGroupBtn.setVisibility(View.VISIBLE);
			}
			// Invite shows only for a logged-in user (uid not 0), and not when the group is
			// "close" and the user has not joined. For example, a "close" group with joinStatus 3
			// hides it; the label reads invite-to-join for members and recommend-to-follow
			// otherwise.
			if (CurrentUserStore.getInstance().getCurrUserId() != 0
					&& !("close".equals(gInfo.getGroup_type()) && gInfo
							.getJoinStatus() != 1)) {
				if (gInfo.getJoinStatus() == 1) {
					inviteBtn.setText("邀请加入");
				} else {
					inviteBtn.setText("推荐围观");
				}
			} else {
				inviteBtn.setVisibility(View.GONE);
			}

			PopupHelper.showDialogWithListener(view, GroupActivity.this, null,
					ViewGroup.LayoutParams.WRAP_CONTENT, false, false);
		}
	}

	/**
	 * Sends a report through the comment channel: type 4, operation 4, with the reported id in
	 * lastId and the report kind in pageIndex.
	 */
	final void report(long aboutId, int reportType) {
		PostVideoCommentReq req = new PostVideoCommentReq();
		req.setCommentType(4);
		req.setOptType(4);
		req.setLastId(aboutId);
		req.setPageIndex(reportType);
		CommentListManager.getInstance().postComment(req);
	}

	/**
	 * 获取蛋蛋列表的头像
	 */
	public void onGetMemberList(LinearLayout targetLL,
			List<BaseUserInfoDto> list, GroupInfoDto gInfo) {
		LogUtil.info(TAG, "onGetEggMemberList...list:" + list);
		if (list != null) {
			long currUid = CurrentUserStore.getInstance().getCurrUserId();
			gMemberList = list;
			// ifSelfOnly is true only while the current user is the sole member. It decides
			// whether the creator sees "exit" or "forward" and whether exiting closes the page.
			ifSelfOnly = gMemberList.size() == 1
					&& gMemberList.get(0).getUid() == currUid;

			// Avatars are rebuilt from scratch each call, up to the number that fits the row's
			// current width.
			if (targetLL != null) {
				targetLL.removeAllViews();
				int maxCnt = getAvilableMemberCnt(targetLL);
				for (int i = 0; i < list.size() && i < maxCnt; i++) {
					FrameLayout container = new FrameLayout(this);
					
					// Each avatar is a FrameLayout of egg_image_w dp square with an egg_image_mL
					// dp left margin. It holds a circular head image plus a 10 dp badge at
					// bottom-right.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							CommonUtils.dipToPx(egg_image_w),
							CommonUtils.dipToPx(egg_image_w));
					params.setMargins(CommonUtils.dipToPx(egg_image_mL), 0, 0, 0);
					LogUtil.info(TAG, "onGetMemberList...add view.");
					CircleImageView headView = new CircleImageView(this);
					container.addView(headView, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
					ImageView roleView = new ImageView(this);
					FrameLayout.LayoutParams roleParams = new FrameLayout.LayoutParams(
							CommonUtils.dipToPx(10),
							CommonUtils.dipToPx(10));
					roleParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
					// Badge priority: role 203, then role 202, then a verified user (if_verify not
					// 0). Otherwise the badge is INVISIBLE rather than GONE, so it keeps its place
					// in the layout.
					if (list.get(i).getRole() == 203) {
						roleView.setImageResource(R.drawable.g_role_creater);
					} else if (list.get(i).getRole() == 202) {
						roleView.setImageResource(R.drawable.g_role_manager);
					} else if (list.get(i).getIf_verify() != 0) {
						roleView.setImageResource(R.drawable.ic_vip_80);
					} else {
						roleView.setVisibility(View.INVISIBLE);
					}
					container.addView(roleView, roleParams);
					targetLL.addView(container, params);
					// Real head images are loaded only for open groups or joined users; otherwise
					// a private-group placeholder is shown. This uses the gInfo parameter, not the
					// field.
					if ("open".equals(gInfo.getGroup_type()) || gInfo.getJoinStatus() == 1) {
						imageLoader
								.displayImage(list.get(i).getHead_url(),
										headView, R.drawable.defaut_head,
										R.drawable.defaut_head);
					} else {
						headView.setImageResource(R.drawable.ic_g_logo_private);
					}

				}
			}
		}
	}

	/**
	 * Returns how many cells fit: row width divided by the px size of margin + width (38 dp). For
	 * example, if 38 dp is 114 px and the row is 700 px wide, 700 / 114 = 6 avatars. A row not yet
	 * laid out has width 0, which gives 0.
	 */
	private int getAvilableMemberCnt(LinearLayout targetLL) {
		int maxCnt = 0;
		if (targetLL == null) {
			return maxCnt;
		}
		int tmpW = CommonUtils.dipToPx(egg_image_mL + egg_image_w);
		int ll_w = targetLL.getWidth();
		maxCnt = ll_w / tmpW;
		LogUtil.info(TAG, "isMemberListFull...ll_w:" + ll_w + ",tmpW:" + tmpW
				+ ", cnt:" + maxCnt);
		return maxCnt;
	}

	/**
	 * True when the user has joined (joinStatus 1) or the group type is "open"; false while gInfo
	 * is null.
	 */
	final boolean ifGroupVisible() {
		return gInfo != null
				&& (gInfo.getJoinStatus() == 1 || "open"
						.equals(gInfo.getGroup_type()));
	}

	/**
	 * Both reports are always offered. Roles 203 and 202 also get remove, plus either cancel-top
	 * (group_status 1) or set-top (any other status).
	 */
	final void onVideoLongClick(VideoInfoDto vInfo) {
		if (gInfo != null) {
			View view = LayoutInflater.from(GroupActivity.this).inflate(
					R.layout.poup_menu_group_home_video_opt, null);
			VideoOptionClickListener clickListener = new VideoOptionClickListener(
					this, vInfo);
			view.findViewById(R.id.cancel_btn).setOnClickListener(
					clickListener);
			Button reportSeqingBtn = (Button) view
					.findViewById(R.id.report_seqing_btn);
			Button reportGuanggaoBtn = (Button) view
					.findViewById(R.id.report_guanggao_btn);
			Button cancelVTopBtn = (Button) view
					.findViewById(R.id.cancel_v_top_btn);

			Button setVTopBtn = (Button) view.findViewById(R.id.set_v_top_btn);
			Button removeVBtn = (Button) view.findViewById(R.id.remove_v_btn);

			reportSeqingBtn.setOnClickListener(clickListener);
			reportGuanggaoBtn.setOnClickListener(clickListener);
			setVTopBtn.setOnClickListener(clickListener);
			cancelVTopBtn.setOnClickListener(clickListener);
			removeVBtn.setOnClickListener(clickListener);

			reportSeqingBtn.setVisibility(View.VISIBLE);
			reportGuanggaoBtn.setVisibility(View.VISIBLE);
			setVTopBtn.setVisibility(View.GONE);
			cancelVTopBtn.setVisibility(View.GONE);
			removeVBtn.setVisibility(View.GONE);
			long myUid = CurrentUserStore.getInstance().getCurrUserId();

			if (gInfo.getRole() == 203 || gInfo.getRole() == 202) {
				if (vInfo.getGroup_status() == 1) {
					cancelVTopBtn.setVisibility(View.VISIBLE);
				} else {
					setVTopBtn.setVisibility(View.VISIBLE);
				}

				removeVBtn.setVisibility(View.VISIBLE);

			}

			PopupHelper.showDialogWithListener(view, GroupActivity.this, null,
					ViewGroup.LayoutParams.WRAP_CONTENT, false, false);
		}

	}

	final void makeVideoTop(VideoInfoDto vInfo) {
		int topCount = 0;
		for (VideoInfoDto tmp : video_mulit_adapter.getVideos()) {
			topCount = tmp.getGroup_status() == 1 ? topCount + 1 : topCount;
		}
		new DealGroupManagerTask(GroupActivity.this, vInfo);

		// Manage type 301 marks the video as top; onGroupManageOptRes applies the result to the
		// list.
		dealGroupManagerOpt(vInfo.getVideo_id(), 301);
	}

	ChatMsgManager.ChatCallback chatOptCb = new GroupInviteResultCallback(
			this);

	/**
	 * Operation 3002 carries the video id and the manage type. groupCb is the callback, and the
	 * type is read back from the original request when the response is handled.
	 */
	final void dealGroupManagerOpt(long videoId, int opTtype) {
		GroupOptReq req = new GroupOptReq();
		req.setGroupId(group_id);
		req.setOptType(3002);
		req.setVideoId(videoId);
		req.setManageType(opTtype);
		req.setCallback(groupCb);
		GroupManager.getInstance().sendRequest(req);
	}

	/**
	 * Finds the adapter's entry with indexOf using a probe that holds only the video id, so the
	 * match relies on VideoInfoDto.equals. Type 301 sets group_status to 1, 302 sets it to 0, and
	 * 303 removes the entry; each then refreshes the list.
	 */
	final void onGroupManageOptRes(GroupOptRes res) {
		GroupOptReq req = (GroupOptReq) res.orignReq;
		long vId = req.getVideoId();
		VideoInfoDto targetVDto;
		LogUtil.info(TAG, "onGroupManageOptRes...res:" + res);
		switch (req.getManageType()) {
		case 301:
			targetVDto = new VideoInfoDto();
			targetVDto.setVideo_id(vId);
			int vIndex = video_mulit_adapter.getVideos().indexOf(targetVDto);
			VideoInfoDto vDto = video_mulit_adapter.getVideos().get(vIndex);
			LogUtil.info(TAG, "Groupactivity_vId 1:" + vId + ",vDto_g_status:"
					+ vDto.getGroup_status());
			vDto.setGroup_status(1);
			LogUtil.info(TAG, "Groupactivity_vId 2:" + vId + ",vDto_g_status:"
					+ vDto.getGroup_status());
			video_mulit_adapter.notifyDataSetChanged();
			break;
		case 302:
			targetVDto = new VideoInfoDto();
			targetVDto.setVideo_id(vId);
			vIndex = video_mulit_adapter.getVideos().indexOf(targetVDto);
			vDto = video_mulit_adapter.getVideos().get(vIndex);
			vDto.setGroup_status(0);
			video_mulit_adapter.notifyDataSetChanged();
			break;
		case 303:
			targetVDto = new VideoInfoDto();
			targetVDto.setVideo_id(vId);
			video_mulit_adapter.getVideos().remove(targetVDto);
			video_mulit_adapter.notifyDataSetChanged();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == selectInviteUReqCode) {
			// This picker signals success with result code 1 and returns a map whose keys are user
			// ids.
			if (resultCode == 1) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> uidMap = (HashMap<String, String>) data
						.getSerializableExtra("uidMap");
				LogUtil.info(TAG, "select user rs:" + uidMap);
				dealInviteUserList(uidMap);
			}
		} else if (requestCode == select_v_req_code) {
			if (resultCode == RESULT_OK) {
				VideoInfoDto vInfo = (VideoInfoDto) data
						.getSerializableExtra("vInfo");
				if (vInfo != null) {
					// Operation 3 adds the chosen video to this group through VideoInfoManager.
					VideoInfoManager.getInstance().requestVideoOptNew(3,
							vInfo.getVideo_id(), group_id);
				}

			}
		} else if (requestCode == share2chat_page_req && resultCode == RESULT_OK) {
			GroupInfoDto group = (GroupInfoDto) data
					.getSerializableExtra("gInfo");
			BaseUserInfoDto uInfo = (BaseUserInfoDto) data
					.getSerializableExtra("uInfo");
			// The message text and group id come from the current gInfo; the chosen user and group
			// from the result go in as recipient and forwarded group.
			sendGroupInviteMsg(203, gInfo, System.currentTimeMillis(), uInfo, group);

		}

	}

	/**
	 * Each key must be a decimal string that fits an int. Temporary ids start at the current time
	 * and increase by one per user, so three users get T, T+1 and T+2 and each message stays
	 * distinct. No message is sent while gInfo is null.
	 */
	private void dealInviteUserList(HashMap<String, String> uidMap) {
		Iterator<String> iterator = uidMap.keySet().iterator();
		long tmpId = System.currentTimeMillis();

		while (iterator.hasNext()) {
			int uid = Integer.valueOf(iterator.next());
			BaseUserInfoDto uInfo = XKApplication.getApp().getProcessWork()
					.getLocalStore().getUserInfo((long) uid);
			if (gInfo != null) {
				sendGroupInviteMsg(203, gInfo, tmpId++,
						uInfo, null);
			}
		}

	}

	/**
	 * 发送邀请
	 */
	private void sendGroupInviteMsg(int chatType, GroupInfoDto dao, long loservTime, BaseUserInfoDto toUser, GroupInfoDto farwardG) {
		String message;
		if (dao.getJoinStatus() == 1) {
			message = "我在圈子" + dao.getGroup_name() + "等你呢，约吗？";
		} else {
			message = "艾玛，圈子" + dao.getGroup_name() + "的作品真是醉了！";
		}
		ChatMsgOptReq req = new ChatMsgOptReq();
		req.setOptType(501);
		req.setToUserInfo(toUser);
		req.setGroup(farwardG);
		req.setMsgType(chatType);
		req.setMsgInfo(message);
		req.setAboutId(dao.getGroup_id());
		req.setExtra(dao.getLogo_url());
		req.setTmpId(loservTime);
		req.setCallback(chatOptCb);
		ChatMsgManager.getInstance().sendRequest(req);
	}

	final void alphaByDistance(View v, View stable) {
		if (v == null || stable == null) {
			return;
		}
		float alpha = getAlphaByDistance(v, stable);
		stable.setAlpha(alpha);
	}

	/**
	 * Applies the computed alpha to the background drawable as 0–255. The view must already have a
	 * background, because getBackground is used without a check.
	 */
	private void alphaBgByDistance(View v, View stable) {
		if (v == null || stable == null) {
			return;
		}
		float alpha = getAlphaByDistance(v, stable);
		Drawable bgDrawble = stable.getBackground();
		bgDrawble.setAlpha((int) (255 * alpha));
		stable.setBackgroundDrawable(bgDrawble);
	}

	/**
	 * 以v为基准，计算stable的透明度
	 */
	private float getAlphaByDistance(View v, View stable) {
		// Compares the screen y of the two views. A gap of 0 or less gives 0, above 300 gives 1,
		// and in between gives gap/300 with values under 0.2 snapped to 0. For example, 150 gives
		// 0.5 and 50 gives 0.17, which becomes 0.
		int[] vLoc = new int[2];
		v.getLocationOnScreen(vLoc);
		// 获取俩个view的y坐标
		int[] targetLoc = new int[2];
		stable.getLocationOnScreen(targetLoc);
		int y_b = targetLoc[1] - vLoc[1];
		int zone = 300;
		float alpha = 1;
		if (y_b <= zone) {
			if (y_b <= 0) {
				alpha = 0;
			} else {
				alpha = y_b * 1f / zone;
				alpha = alpha < 0.2f ? 0 : alpha;
			}

		}
		LogUtil.info(TAG, "alphaByDistance..y_b=" + y_b + " ,al=" + alpha);
		return alpha;

	}

	VideoListAdapter.ItemLongClickCallback onVideoLongClk = new VideoLongClickListener(this);

	/**
	 * Title bar fades as the scroll offset grows. An offset of 0 or less gives full opacity, and
	 * alphaZone or more gives 0. For example, 150 with zone 300 gives 0.5, so argb(127, 0, 103,
	 * 80); 260 gives 0.13, which snaps to 0. The RGB channels are scaled by alpha as well as the
	 * alpha channel.
	 */
	final void setAlph(int y_b) {// y与透明度反比例
		float alpha = 1;
		if (y_b > 0) {
			if (y_b >= alphaZone) {
				alpha = 0;
			} else {
				alpha = 1 - 1f * y_b / alphaZone;
				if (alpha < 0.2) {
					alpha = 0;
				}
			}
		}
		LogUtil.info(TAG, "setAlph...y_b:" + y_b + ",al:" + alpha);
		rl_user_home_page_title.setBackgroundColor(Color.argb(
				(int) (alpha * 255), (int) (alpha * 0), (int) (alpha * 206),
				(int) (alpha * 161)));
	}

	/**-----------------------------------popup引导相关------------------------------*/
	int alphaZone = 300;

	private void popUpIntroduce() {

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(params);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView tvIntroduce = new ImageView(this);
		params2.gravity = Gravity.RIGHT;
		// The intro image sits 30 dp from the right and bottom edges inside a full-width row.
		params2.setMargins(0, 0, CommonUtils.dipToPx(30),
				CommonUtils.dipToPx(30));
		tvIntroduce.setLayoutParams(params2);
		linearLayout.addView(tvIntroduce);
		tvIntroduce.setImageResource(R.drawable.ic_group_f_introduce);

		// Created non-focusable and shown at the bottom-right of the window. The touch flags are
		// changed after showing, so the update() call at the end is needed to apply them to the
		// visible popup.
		final PopupWindow pp = new PopupWindow(linearLayout, 100, 100,
				false);

		pp.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		pp.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		pp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pp.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.BOTTOM, 0, 0);

		pp.setFocusable(true);
		pp.setOutsideTouchable(true);
		pp.setTouchable(true);
		pp.setOnDismissListener(null);
		pp.setAnimationStyle(0);
		pp.update();

	}

	/**
	 * Null or blank tags hide the tag area. Otherwise the string is split on commas, for example
	 * "a,b" into [a, b]. An empty piece between two commas is kept, while trailing ones are
	 * dropped by split. The adapter is created once and given the new list on later calls.
	 */
	private void setTagData(String tags) {
		LogUtil.info(TAG, "setTagData...tags:" + tags);
		if (tags != null && !tags.trim().equals("")) {
			tag_container.setVisibility(View.VISIBLE);
			List<String> tagList = new ArrayList<String>();
			String[] tagArr = tags.split(",");
			for (int i = 0; i < tagArr.length; i++) {
				tagList.add(tagArr[i]);
			}
			if (mAdapter == null) {
				mAdapter = new TagBaseAdapter(this, tagList);
				tag_container.setAdapter(mAdapter);
			}
			mAdapter.SetList(tagList);
			mAdapter.notifyDataSetChanged();
		} else {
			tag_container.setVisibility(View.GONE);
		}
	}

	private void initTags() {
		tag_container = (TagCloudLayout) listViewHeader
				.findViewById(R.id.tag_container);
		tag_container.setItemClickListener(new GroupTagClickListener(this));
	}

	/**-----------------------------各种监听接口-------------------------------*/
	VideoInfoManager.VideoOptListener videoOptL = new GroupMemberAddedListener(
			this);

	PLA_AbsListView.OnScrollListener listScrollL = new GroupScrollListener(this);

	ClickAction videoListL = new GroupVideoScrollEndListener(this);
	/**
	 * Initial paging state: more videos are assumed and the last requested page is 0.
	 */
	boolean vHasMore = true;
	int videoLastPage = 0;
	private final int rangeZone = 300;//渐变范围
	Bitmap tmpbit = null;
}
