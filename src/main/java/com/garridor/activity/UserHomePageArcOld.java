/*
 * Shows a user's profile page: a header with avatar, background, counts and follow or edit buttons
 * sits above a pull-to-refresh list that swaps between two adapters, one for the user's own videos
 * and one for the videos they liked. onCreate registers with VideoInfoManager and EventBroadcaster
 * and reads the user id and view type from the intent. initData then asks the process worker for
 * the profile and for the first page of each list, and replies arrive on MessageHandler, which
 * fills the adapters or the header. Changing a picture runs capture or import, then crop, then
 * save, and editImageType and mCameraPicPath carry state between those steps and onActivityResult.
 * The more menu, sharing, blacklisting and group invites send chat or user requests, and every
 * listener is removed in onDestroy.
 */
package com.garridor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.adapter.VideoListAdapter;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.UInfo;
import com.garridor.dto.VideoInfoDto;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.VideoInfoManager;
import com.garridor.db.UserProtocol.GetUserVListReq;
import com.garridor.db.UserProtocol.GetUserVListRes;
import com.garridor.db.UserProtocol.PostUserOptReq;
import com.garridor.db.UserProtocol.SaveUinfoRes;
import com.garridor.db.UserProtocol.SimpleRes;
import com.garridor.util.EventReporter;
import com.garridor.util.FileUtil;
import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;
import com.garridor.util.ShareUtils;
import com.garridor.view.CircleImageView;
import com.garridor.view.VideoListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class UserHomePageArcOld extends BaseFragmentActivity implements View.OnClickListener, VideoInfoManager.EggFollowListener, VideoInfoManager.VideoChangeListener {
	static String TAG = "UserHomePageArc";

	/**
	 * True when the page belongs to the logged-in user; set in initData and used to pick the edit
	 * button, the share icon, the share text and the empty-signature placeholder.
	 */
	private boolean mIsSelf = false;
	/**
	 * Parsed from the "userId" string extra in initContntView; every request, the follow state
	 * filter and the group lists use it.
	 */
	long pageUserId;
	/**
	 * Count of pages loaded into likeAdapter: reset to 1 on a non-empty first page and raised by
	 * one per non-empty appended page in dealVideoList.
	 */
	int likedVideoLastPage = 0;
	/**
	 * Same count for selfAdapter, kept by the same rules in dealVideoList.
	 */
	int selfVideoLastPage = 0;
    /**
     * Follow state of the page user; only onFollow changes it, and it decides the follow buttons,
     * the chat start variant and whether group invites may be sent.
     */
    boolean mFollowed = false;

	private VideoListView videoListView;
	private CircleImageView headIv;
	private ImageView headVipIv;
	private ImageView sexIv;
	private ImageView uHomeBgImgV;
	private ImageView followed_g_arrow_iv;
	private ImageView joined_g_arrow_iv;
	private TextView titleUnameTv;
	private TextView funCntTv;
	private TextView funCntStrTv;
	private TextView followCntTv;
	private TextView followCntStrTv;
	private TextView signTv;
	private TextView xk_id_tv;
	private TextView mTitle;
	private TextView selfVideoCnt;
	private TextView likeVideoCnt;
	private TextView likeTitleTv;
	private TextView selfTitleTv;
	private TextView joined_g_cnt_tv;
	private TextView followed_g_cnt_tv;
	private TextView notice_tv;

    private TextView vip_info_tv;
    private LinearLayout vipLl;
	private LinearLayout selfVideoClickAreaLl;
	private LinearLayout likeVideoClickAreaLl;
	private LinearLayout funs_area_ll;
	private LinearLayout follows_area_ll;
	private Button backBtn;
	private LinearLayout listViewHeader;
	private Button rightBtn;
	private Button mButtonEdit;
	private RelativeLayout mToFollow;
	private RelativeLayout followedRl;
	private Button chatBtn;
	private RelativeLayout joined_group_rl;
	private RelativeLayout followed_group_rl;
	private RelativeLayout user_home_head_area_rl;

	/**
	 * Values stored in editImageType so the crop size in startPhotoZoom and the save target after
	 * cropping can tell a head edit from a background edit.
	 */
	private static int editHeadImage = 101;
	private static int editBgImage = 102;
	/**
	 * Zero until the owner taps the head or background image; popUpEditImage must be preceded by
	 * setting it, since the capture, import and crop results all read it later.
	 */
	private int editImageType = 0;

	/**
	 * Target file for the camera; set in onClickCapture and checked on the req_capture result, so
	 * the two must refer to the same capture.
	 */
	String mCameraPicPath = "";

	/**
	 * vt_select_video turns the page into a picker: the profile header is hidden and long-pressing
	 * a video offers it to the caller.
	 */
	final public static int vt_default = 0;
	final public static int vt_select_video = 1;
	int viewType;
	/**
	 * Request codes for startActivityForResult; onActivityResult dispatches on them, so each must
	 * stay distinct.
	 */
	final public static int req_capture = 0;
	final public static int req_import = 1;
	final public static int req_zoom = 2;
	final public static int share2chat_page_req = 3;
	final public static int req_select_group = 4;
	/**
	 * Umeng share controller; onActivityResult forwards SSO results to the handler it holds.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	BaseUserInfoDto pageUserInfo;
	/**
	 * Shared callback for both chat sends, the page share and the group invite.
	 */
	ChatMsgManager.ChatCallback chatOptCb = new UserHomeInviteShareCallback(this);

	VideoListAdapter selfAdapter; // 用户自己的列表
	VideoListAdapter likeAdapter;// 用户喜欢的视频列表
	EventBroadcaster.LoginStateListener userInfoChangeL = new UserHomeUserInfoChangeListener(this);
	/**
	 * Each list adapter gets its own click action, so the self and like lists are handled by
	 * separate listeners.
	 */
	ClickAction selfVideoListL = new SelfVideoListScrollListener(this);
	ClickAction likeVideoListL = new LikeVideoListScrollListener(this);
    /**
     * The same long-press callback is attached to both adapters, so a video can be picked from
     * either tab.
     */
    VideoListAdapter.ItemLongClickCallback onItemLCl = new UserHomeVideoSelectListener(this);

	/**
	 * Set false once a page request returns no videos, true again when any page returns some.
	 */
	boolean selfHasMore = true;
	boolean likeHasMore = true;
	/**
	 * Created while the activity is constructed, so the handler binds to that thread's looper and
	 * every reply from the process worker is handled there.
	 */
	Handler pageH = new MessageHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info(TAG, "onCreate....");
		// Listeners are added before the view is built; onDestroy removes these same three.
		VideoInfoManager.getInstance().addVideoChangeListener(this);
		VideoInfoManager.getInstance().addEggFollowListener(this);
		initContntView();
		EventBroadcaster.getInstance().addLoginListener(userInfoChangeL);
		EventReporter.reportEvent(this, "userhome_page_in");
        // Runs after initContntView has parsed pageUserId; the answer comes back through onFollow,
        // which updates the follow buttons.
        VideoInfoManager.getInstance().requestIfFollowed(pageUserId);
	}

	/**
	 * Starts the page from the application context, which is why FLAG_ACTIVITY_NEW_TASK is added.
	 * The id travels as a string and is parsed back with Long.valueOf in initContntView.
	 */
	public static void start(long uId) {
		Intent it = new Intent();
		it.setClass(XKApplication.getContext(), UserHomePageArc.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("userId", String.valueOf(uId));
		it.putExtra("viewType", vt_default);
		XKApplication.getApp().startActivity(it);
	}

	/**
	 * Launches the page for a result with a chosen view type, for example vt_select_video when the
	 * caller wants a video picked from the lists.
	 */
	public static void startForResult(Activity activity, int vType, int requestCodeCall, long uId) {
		Intent it = new Intent();
		it.setClass(XKApplication.getContext(), UserHomePageArc.class);
		it.putExtra("userId", String.valueOf(uId));
		it.putExtra("viewType", vType);
		activity.startActivityForResult(it, requestCodeCall);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.info(TAG, "onStart editImageType:" + editImageType);
	}

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause editImageType:" + editImageType);
    }

	/**
	 * Unregisters the same listeners onCreate added, so the managers stop calling into this
	 * finished activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		VideoInfoManager.getInstance().removeVideoChangeListener(this);
		VideoInfoManager.getInstance().removeEggFollowListener(this);
		EventBroadcaster.getInstance().removeLoginListener(userInfoChangeL);
	}

	public void initContntView() {
		setContentView(R.layout.page_user_home);
		mTitle = (TextView) findViewById(R.id.title);
        // The list container passed to initVideoListView; it is a local view, separate from the
        // handler field of the same name.
        LinearLayout pageH = (LinearLayout) findViewById(R.id.page_user_home_LinearL);
		try {
			Intent it = getIntent();
            // A missing or non-numeric "userId" extra makes Long.valueOf throw, and the catch
            // below closes the page.
            pageUserId = Long.valueOf(it.getStringExtra("userId"));
            viewType = Integer.valueOf(it.getIntExtra("viewType", vt_default));
			initVideoListView(pageH);
			// Runs only after the view is built, because initData writes into the header views and
			// adapters created above.
			initData();
		} catch (Exception e) {
			LogUtil.printException(TAG, e);
			finish();
		}

	}

	public void initVideoListView(ViewGroup container) {
		LogUtil.info(TAG, "[initVideoListView]...start.");
		backBtn = (Button) findViewById(R.id.button_back);
		backBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.button_more);
		rightBtn.setOnClickListener(this);

		titleUnameTv = (TextView) findViewById(R.id.page_user_home_t_uName_tv);
		sexIv = (ImageView) findViewById(R.id.page_user_home_t_sex_iv);
		// The profile header is inflated on its own and handed to VideoListView, so it scrolls
		// with the list instead of staying fixed.
		listViewHeader = (LinearLayout) inflater.inflate(R.layout.view_user_home_page_hesder, null);
		user_home_head_area_rl = (RelativeLayout) listViewHeader.findViewById(R.id.user_home_head_area_rl);
		mButtonEdit = (Button) listViewHeader.findViewById(R.id.view_user_home_edit_btn);
		mToFollow = (RelativeLayout) listViewHeader.findViewById(R.id.view_u_home_follow_btn_rl);
		followedRl = (RelativeLayout) listViewHeader.findViewById(R.id.view_u_home_followed_btn_rl);

		uHomeBgImgV = (ImageView) listViewHeader.findViewById(R.id.view_user_home_title_iv);
		headIv = (CircleImageView) listViewHeader.findViewById(R.id.view_user_home_head_iv);
		headVipIv = (ImageView) listViewHeader.findViewById(R.id.view_user_home_head_vip_iv);
		funCntTv = (TextView) listViewHeader.findViewById(R.id.view_user_home_funs_cnt_tv);
		funCntStrTv = (TextView) listViewHeader.findViewById(R.id.view_user_home_funs_tv);
		followCntTv = (TextView) listViewHeader.findViewById(R.id.view_user_home_focus_cnt_tv);
		followCntStrTv = (TextView) listViewHeader.findViewById(R.id.view_user_home_focus_tv);
		signTv = (TextView) listViewHeader.findViewById(R.id.view_user_home_user_sign_tv);
		xk_id_tv = (TextView) listViewHeader.findViewById(R.id.xk_id_tv);

		selfVideoCnt = (TextView) listViewHeader.findViewById(R.id.page_user_home_sub_self_cnt_tv);
		likeVideoCnt = (TextView) listViewHeader.findViewById(R.id.page_u_home_sub_like_cnt_tv);
		selfTitleTv = (TextView) listViewHeader.findViewById(R.id.page_user_home_sub_self_tv);
		likeTitleTv = (TextView) listViewHeader.findViewById(R.id.page_user_home_sub_like_tv);
		selfVideoClickAreaLl = (LinearLayout) listViewHeader.findViewById(R.id.page_u_home_self_tilte_area_ll);
		likeVideoClickAreaLl = (LinearLayout) listViewHeader.findViewById(R.id.page_u_home_like_tilte_area_ll);
		funs_area_ll = (LinearLayout) listViewHeader.findViewById(R.id.funs_area_ll);
		follows_area_ll = (LinearLayout) listViewHeader.findViewById(R.id.follows_area_ll);
        vipLl = (LinearLayout) listViewHeader.findViewById(R.id.vip_area);
        vip_info_tv = (TextView) listViewHeader.findViewById(R.id.vip_info_tv);
		chatBtn = (Button) listViewHeader.findViewById(R.id.chat_btn);
		joined_group_rl = (RelativeLayout) listViewHeader.findViewById(R.id.joined_group_cnt_rl);
		followed_group_rl = (RelativeLayout) listViewHeader.findViewById(R.id.followed_group_cnt_rl);
		joined_g_cnt_tv = (TextView) listViewHeader.findViewById(R.id.joined_group_cnt_tv);
		followed_g_cnt_tv = (TextView) listViewHeader.findViewById(R.id.followed_group_cnt_tv);
		joined_g_arrow_iv = (ImageView) listViewHeader.findViewById(R.id.joined_g_arrow_iv);
		followed_g_arrow_iv = (ImageView) listViewHeader.findViewById(R.id.followed_g_arrow_iv);
		notice_tv = (TextView) listViewHeader.findViewById(R.id.notice_tv);

		uHomeBgImgV.setOnClickListener(this);
		headIv.setOnClickListener(this);

		likeVideoClickAreaLl.setOnClickListener(this);
		selfVideoClickAreaLl.setOnClickListener(this);
		funs_area_ll.setOnClickListener(this);
		follows_area_ll.setOnClickListener(this);

		chatBtn.setOnClickListener(this);
		mButtonEdit.setOnClickListener(this);
		mToFollow.setOnClickListener(this);
		followedRl.setOnClickListener(this);

		selfTitleTv.setOnClickListener(this);
		likeTitleTv.setOnClickListener(this);
		selfVideoCnt.setOnClickListener(this);
		likeVideoCnt.setOnClickListener(this);

		followCntTv.setOnClickListener(this);
		funCntTv.setOnClickListener(this);
		followCntStrTv.setOnClickListener(this);
		funCntStrTv.setOnClickListener(this);
		joined_group_rl.setOnClickListener(this);
		followed_group_rl.setOnClickListener(this);

		titleUnameTv.setOnClickListener(this);

		// Marks the self tab as selected to match selfAdapter being the first adapter shown.
		setSelfCilckColor();

		// Both adapters are built up front, and switching tabs only swaps which one the list
		// shows, so each keeps its loaded pages.
		selfAdapter = new VideoListAdapter(this, selfVideoListL, 3);
		likeAdapter = new VideoListAdapter(this, likeVideoListL, 4);

		videoListView = new VideoListView(this, container, selfAdapter, listViewHeader);

		// Pull-to-refresh goes to PullToRefreshListener; resetPullStatus ends the refresh
		// animation when a list or profile reply arrives.
		videoListView.getListView().setOnRefreshListener(new PullToRefreshListener(this));
		// Picker mode hides the profile header, shows the long-press hint, retitles the bar, and
		// removes the sex icon and the more button.
		if (viewType == vt_select_video) {
			user_home_head_area_rl.setVisibility(View.GONE);
			notice_tv.setText("长按作品即可添加到圈空间");
			notice_tv.setVisibility(View.VISIBLE);
			titleUnameTv.setText("选择作品");
			sexIv.setVisibility(View.INVISIBLE);
			rightBtn.setVisibility(View.GONE);
		}
		selfAdapter.setItemLongClickCallback(onItemLCl);
		likeAdapter.setItemLongClickCallback(onItemLCl);
		LogUtil.info(TAG, "[initVideoListView]...end.");
	}

	final void initData() {
		LogUtil.info(TAG, "[initData]...start.");
		// Compares the page id with the logged-in id; in picker mode this value still drives the
		// follow buttons if they are refreshed later.
		mIsSelf = pageUserId == CurrentUserStore.getInstance().getCurrUserId();
        if (viewType != vt_select_video) {
			// For the user's own page the cached profile is drawn right away, and the server reply
			// from getUserInfo then redraws it.
			if (mIsSelf) {
				updateUserInfoUi(CurrentUserStore.getInstance().getCurrUinfo());
			}
			getUserInfo(pageUserId);
            freshFollowBtnState();
		} else {
			// Picker mode fills the tab counts from the logged-in user's cached profile, not from
			// a server reply.
			selfVideoCnt.setText(String.valueOf(CurrentUserStore.getInstance().getCurrUinfo().getVideo_num()));
			likeVideoCnt.setText(String.valueOf(CurrentUserStore.getInstance().getCurrUinfo().getLike_num()));
		}
		// A lastVid of 0 asks for the first page; dealVideoList treats 0 as "replace the list", so
		// a refresh and the first load take the same path.
		getUserSelfVideoList(pageUserId, 0);
		getUserLikeVideoList(pageUserId, 0);
		LogUtil.info(TAG, "[initData]...end.");
	}

    /**
     * Shows exactly one of three controls: edit for one's own page, the followed button for a
     * followed user, and the follow button otherwise.
     */
    private void freshFollowBtnState() {
        if (mIsSelf) {
            mButtonEdit.setVisibility(View.VISIBLE);
            mToFollow.setVisibility(View.GONE);
            followedRl.setVisibility(View.GONE);
        } else {
            if (mFollowed) {
                mButtonEdit.setVisibility(View.GONE);
                mToFollow.setVisibility(View.GONE);
                followedRl.setVisibility(View.VISIBLE);
            } else {
                mButtonEdit.setVisibility(View.GONE);
                mToFollow.setVisibility(View.VISIBLE);
                followedRl.setVisibility(View.GONE);
            }
        }
    }

	final void getUserSelfVideoList(long userId, long index) {
		LogUtil.info(TAG, "[getUserSelfVideoList]...start.userId:" + userId + ",lastIndex:" + index);
		GetUserVListReq req = new GetUserVListReq();
		// lastVid is the paging cursor echoed back in the reply; dealVideoList reads it from
		// orignReq to choose between reset and append.
		req.lastVid = index;
		// reqType and resType go with the request; 203003 is the code MessageHandler switches on
		// to route the reply to dealVideoList.
		req.reqType = 103003;
		req.resType = 203003;
		req.userId = userId;
		// 1: the user's own videos, 2: videos the user liked
		req.vListType = 1;
		getUserVideoList(req);
		LogUtil.info(TAG, "[getUserSelfVideoList]...end.");
	}

	final void getUserLikeVideoList(long userId, long index) {
		LogUtil.info(TAG, "[getUserLikeVideoList]...start.userId:" + userId + ", lastIndex:" + index);
		GetUserVListReq req = new GetUserVListReq();
		req.lastVid = index;
		req.reqType = 103003;
		req.resType = 203003;
		req.userId = userId;
		// 2 selects the liked list; the reply is told apart from the self list only by this field.
		req.vListType = 2;
		getUserVideoList(req);
		LogUtil.info(TAG, "[getUserLikeVideoList]...end.userId:" + userId + ", lastIndex:" + index);
	}

	private void getUserVideoList(GetUserVListReq req) {
		// Fire-and-forget: the result is posted to pageH rather than returned.
		XKApplication.getApp().getProcessWork().sendRequest(pageH, req);
	}

	private void getUserInfo(long userId) {
		LogUtil.info(TAG, "[getUserInfo]...start.userId:" + userId);
		XKApplication.getApp().getProcessWork().getPagedHotList(pageH, userId);
		LogUtil.info(TAG, "[getUserInfo]...end\t.userId:" + userId);
	}

	/**
	 * Picks the adapter from vListType (1 for self, anything else for liked) and the mode from
	 * lastVid (0 resets, anything else appends). An empty or null page only clears the hasMore
	 * flag and leaves the adapter as it is. Example: a first self page of 12 videos resets
	 * selfAdapter and sets selfVideoLastPage to 1, a later page of 12 appends and makes it 2, and
	 * a later empty page sets selfHasMore to false.
	 */
	private void dealVideoList(GetUserVListRes res) {
		GetUserVListReq req = (GetUserVListReq) res.orignReq;
		boolean ifSelf = req.vListType == 1;
		long index = req.lastVid;
		List<VideoInfoDto> videoList = res.videoList;
		LogUtil.info(TAG, "[dealVideoList]...start.getvideoType:" + req.vListType + ",index:" + index + ",ifSelf:" + ifSelf + ",videoList:" + videoList);
		if (ifSelf) {
			if (index == 0) {
				LogUtil.info(TAG, "[dealVideoList]...self.");
				if (videoList != null && videoList.size() > 0) {
					selfAdapter.resetListData(videoList);
					selfAdapter.notifyDataSetChanged();
					selfHasMore = true;
					selfVideoLastPage = 1;
					LogUtil.info(TAG, "[dealVideoList]..reset.selfAdapter size:" + selfAdapter.getVideos().size());
				} else {
					selfHasMore = false;
				}
			} else {
				if (videoList != null && videoList.size() > 0) {
					selfAdapter.appendListData(videoList);
					selfAdapter.notifyDataSetChanged();
					selfHasMore = true;
					selfVideoLastPage++;
					LogUtil.info(TAG, "[dealVideoList]..append.selfAdapter size:" + selfAdapter.getVideos().size());
				} else {
					selfHasMore = false;
				}
			}
		} else {
			if (index == 0) {
				if (videoList != null && videoList.size() > 0) {
					LogUtil.info(TAG, "[dealVideoList]...liked..");
					likeAdapter.resetListData(videoList);
					likedVideoLastPage = 1;
					likeAdapter.notifyDataSetChanged();
					likeHasMore = true;
					LogUtil.info(TAG, "[dealVideoList]..reset.likeAdapter size:" + likeAdapter.getVideos().size());
				} else {
					likeHasMore = false;
				}
			} else {
				if (videoList != null && videoList.size() > 0) {
					likeAdapter.appendListData(videoList);
					likedVideoLastPage++;
					likeAdapter.notifyDataSetChanged();
					likeHasMore = true;
					LogUtil.info(TAG, "[dealVideoList]..append.likeAdapter size:" + likeAdapter.getVideos().size());
				} else {
					likeHasMore = false;
				}
			}
		}
	}

	/**
	 * Called for both list and profile replies so the pull-to-refresh spinner stops whichever
	 * request finishes.
	 */
	private void resetPullStatus() {
		videoListView.getListView().onRefreshComplete();
	}

	/**
	 * Redraws the whole header from one profile DTO; called with the cached profile, with server
	 * replies and from refreshData.
	 */
	private void updateUserInfoUi(BaseUserInfoDto userInfo) {
		LogUtil.info(TAG, "[updateUserInfoUi]...start.");
		XKApplication.getApp().getProcessWork().getImageRequestManager().displayImage(userInfo.getHead_url(), headIv, R.drawable.defaut_head, R.drawable.defaut_head);
		// Only a URL starting with "http" is loaded from the network; any other value shows the
		// bundled default background.
		if (userInfo.getPage_url().startsWith("http")) {
			XKApplication.getApp().getProcessWork().getImageRequestManager().displayImage(userInfo.getPage_url(), uHomeBgImgV, 0, R.drawable.defaut_person_bg);
		} else {
			uHomeBgImgV.setImageResource(R.drawable.defaut_person_bg);
		}

		// Any non-zero if_verify shows the badge on the avatar.
		if (userInfo.getIf_verify() != 0) {
			headVipIv.setVisibility(View.VISIBLE);
		} else {
			headVipIv.setVisibility(View.INVISIBLE);
		}

        // Cleared first so an earlier verification text doesn't stay when the new profile has
        // none.
        vip_info_tv.setText("");
        if (userInfo.getVerify_info() != null && !userInfo.getVerify_info().equals("")) {
            vipLl.setVisibility(View.VISIBLE);
            vip_info_tv.setText(userInfo.getVerify_info());
        } else {
            vipLl.setVisibility(View.GONE);
        }

		xk_id_tv.setText(String.valueOf(userInfo.getXk_id()));
		// 10 maps to the female icon and 11 to the male icon; any other value hides the icon.
		if (userInfo.getSex() == 10) {
			sexIv.setImageResource(R.drawable.ic_personal_female);
		} else if (userInfo.getSex() == 11) {
			sexIv.setImageResource(R.drawable.ic_personal_male);
		} else {
			sexIv.setVisibility(View.GONE);
		}
		funCntTv.setText(String.valueOf(userInfo.getFans_num()));
		followCntTv.setText(String.valueOf(userInfo.getFollow_num()));

		titleUnameTv.setText(userInfo.getName());
		String sgin = userInfo.getDesc_user();
		// An empty signature becomes a prompt on one's own page and stays blank on someone else's.
		if (sgin == null || sgin.length() == 0) {
			if (mIsSelf) {
				sgin = "介绍下自己吧~";
			} else {
				sgin = "";
			}
		}
		signTv.setText(sgin);
		selfVideoCnt.setText(String.valueOf(userInfo.getVideo_num()));
		likeVideoCnt.setText(String.valueOf(userInfo.getLike_num()));

		Resources res = getResources();
		Drawable drawable;
		// The right button shows a share icon for one's own page and a more icon otherwise,
		// matching the branch in onClick for button_more.
		if (mIsSelf) {
			drawable = res.getDrawable(R.drawable.ic_personal_nav_share);
		} else {
			drawable = res.getDrawable(R.drawable.button_more);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set here or
		// the icon would have no size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		rightBtn.setCompoundDrawables(drawable, null, null, null);

		followed_g_cnt_tv.setText(String.valueOf(userInfo.getOrder_group_num()));
		joined_g_cnt_tv.setText(String.valueOf(userInfo.getJoin_group_num()));
		// Arrows are hidden at zero, matching onClick, which ignores taps on a group row whose
		// count is zero.
		if (userInfo.getOrder_group_num() == 0) {
			followed_g_arrow_iv.setVisibility(View.GONE);
		} else {
			followed_g_arrow_iv.setVisibility(View.VISIBLE);
		}
		if (userInfo.getJoin_group_num() == 0) {
			joined_g_arrow_iv.setVisibility(View.GONE);
		} else {
			joined_g_arrow_iv.setVisibility(View.VISIBLE);
		}
		LogUtil.info(TAG, "[updateUserInfoUi]...end.");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.page_user_home_t_uName_tv:
			toTop();
			break;

		case R.id.button_more:

            if (mIsSelf) {
                onShareClick();
            } else {
                onClickMore();
            }

			break;
		case R.id.view_user_home_title_iv:
			onClickBgImage();
			break;

		case R.id.view_user_home_funs_tv:
		case R.id.funs_area_ll:
		case R.id.view_user_home_funs_cnt_tv:
			EventReporter.reportEvent(this, "userhome_funs_tv_click");
			onClickFunsCnt();
			break;

		case R.id.follows_area_ll:
		case R.id.view_user_home_focus_tv:
		case R.id.view_user_home_focus_cnt_tv:
			EventReporter.reportEvent(this, "userhome_follows_tv_click");
			onClickFollowCnt();
			break;

		case R.id.view_user_home_head_iv:
			onClickHeadImage();
			break;

		case R.id.chat_btn:
			EventReporter.reportEvent(this, "userhome_chat_btn_cilck");
			// checkLoginState gates the chat; nothing happens until pageUserInfo has arrived from
			// the server.
			if (XKApplication.getApp().checkLoginState(this)) {
				if (pageUserInfo != null) {
					// Followed users open the chat from the application context, while unfollowed
					// users open it for a result with request code 101.
					if (mFollowed) {
						ChatDetailActivity.start(getApplication(), pageUserInfo);
					} else {
						LogUtil.info(TAG, "todo : add follow");
						ChatDetailActivity.start(this, pageUserInfo, 101);
					}
				}

			}
			break;

        case R.id.view_u_home_followed_btn_rl:
            EventReporter.reportEvent(this, "userhome_unfollow_btn_click");
            onClickUnfollow();
            break;
		case R.id.view_u_home_follow_btn_rl:
			EventReporter.reportEvent(this, "userhome_follow_btn_click");
			onClickFollow();
			break;
		case R.id.view_user_home_edit_btn:
			EventReporter.reportEvent(this, "userhome_edit_uinfo_btn_click");
			EditMyInfoActivity.start(this);
			break;
		case R.id.joined_group_cnt_rl:
			// Opens the group list only once the profile is loaded and the count is non-zero; 2
			// and 3 select joined and followed groups.
			if (pageUserInfo != null && pageUserInfo.getJoin_group_num() != 0) {
				GroupListActivity.start(this, 0, 2, pageUserId);
			}
			break;
		case R.id.followed_group_cnt_rl:
			if (pageUserInfo != null && pageUserInfo.getOrder_group_num() != 0) {
				GroupListActivity.start(this, 0, 3, pageUserId);
			}
			break;
		case R.id.page_user_home_sub_self_cnt_tv:
		case R.id.page_u_home_self_tilte_area_ll:
		case R.id.page_user_home_sub_self_tv:
			// Switching tabs swaps the adapter on the same list view; each adapter keeps its data,
			// so nothing is fetched again.
			videoListView.getListView().setAdapter(selfAdapter);
			selfAdapter.notifyDataSetChanged();
			setSelfCilckColor();
			EventReporter.reportEvent(this, "userhome_self_tab_click");
			break;

		case R.id.page_u_home_sub_like_cnt_tv:
		case R.id.page_u_home_like_tilte_area_ll:
		case R.id.page_user_home_sub_like_tv:
			LogUtil.info(TAG, "[onClick]...page_user_home_sub_like_tv");
			videoListView.getListView().setAdapter(likeAdapter);
			likeAdapter.notifyDataSetChanged();
			setLikeCilikColor();
			EventReporter.reportEvent(this, "userhome_egg_tab_click");
			break;
		}
	}

	private void toTop() {
	}

    private void onClickFollow() {
        // The follow state is not changed here; VideoInfoManager reports it back through onFollow.
        VideoInfoManager.getInstance().followAuthor(pageUserId);
    }

    private void onClickUnfollow() {
        VideoInfoManager.getInstance().unfollowAuthor(pageUserId);
    }

	private void setLikeCilikColor() {
		LogUtil.info(TAG, "[setLikeCilikColor]...start");
		likeTitleTv.setTextColor(getResources().getColor(R.color.xk_green));
		likeVideoCnt.setTextColor(getResources().getColor(R.color.xk_green));
		likeTitleTv.setText(likeTitleTv.getText());

		selfTitleTv.setTextColor(getResources().getColor(R.color.u_homepage_swich_text_color));
		selfVideoCnt.setTextColor(getResources().getColor(R.color.u_homepage_swich_text_color));
		selfTitleTv.setText(selfTitleTv.getText());
	}

	private void setSelfCilckColor() {
		LogUtil.info(TAG, "[setSelfCilckColor]...start");
		likeTitleTv.setTextColor(getResources().getColor(R.color.u_homepage_swich_text_color));
		likeVideoCnt.setTextColor(getResources().getColor(R.color.u_homepage_swich_text_color));
		likeTitleTv.setText(likeTitleTv.getText());

		selfTitleTv.setTextColor(getResources().getColor(R.color.xk_green));
		selfVideoCnt.setTextColor(getResources().getColor(R.color.xk_green));
		selfTitleTv.setText(selfTitleTv.getText());
	}

	/**
	 * Only the owner of the page can change the background; taps on other users' pages do nothing.
	 */
	private void onClickBgImage() {

		long userId = CurrentUserStore.getInstance().getCurrUserId();
		if (pageUserId == userId) {
			// Must be set before the menu opens, since the crop size and the save target read it
			// after the picker returns.
			editImageType = editBgImage;
			popUpEditImage();
			EventReporter.reportEvent(this, "userhome_bg_img_click");
		}
	}

	/**
	 * Same owner check as the background; on another user's page the tap is only logged.
	 */
	private void onClickHeadImage() {
		long userId = CurrentUserStore.getInstance().getCurrUserId();
		if (pageUserId == userId) {
			editImageType = editHeadImage;
			popUpEditImage();
			EventReporter.reportEvent(this, "userhome_head_img_click");
		} else {
			LogUtil.info(TAG, "[onClickHeadImage]..start.pageUserInfo:" + pageUserInfo);
		}
	}

	/**
	 * Shows an image in a popup; the image's click listener closes it.
	 */
	private void popUpImage(String imagePath) {
		View view = LayoutInflater.from(this).inflate(R.layout.view_show_image, null);
		PopupHelper.showDialog(view, this, LayoutParams.WRAP_CONTENT);
		ImageView imageView = (ImageView) view.findViewById(R.id.view_image_show_iv);
		XKApplication.getApp().getProcessWork().getImageRequestManager().displayImage(imagePath, imageView, 0, 0);
		imageView.setOnClickListener(new UserHomeCloseClickListener(this));
	}

	/**
	 * Menu with capture, import and cancel; UserHomeCaptureImportClickListener calls back into
	 * onClickCapture or onClickImport.
	 */
	private void popUpEditImage() {
		View view = LayoutInflater.from(this).inflate(R.layout.edit_head_menu, null);
		View.OnClickListener l = new UserHomeCaptureImportClickListener(this);
		view.findViewById(R.id.button_capture).setOnClickListener(l);
		view.findViewById(R.id.button_import).setOnClickListener(l);
		view.findViewById(R.id.button_cancel).setOnClickListener(l);
		PopupHelper.showDialog(view, this, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Files go to DCIM/Camera on external storage and are named by the time to the second. "HH" is
	 * the 24-hour field, so 21:15:30 gives "_211530.jpg".
	 */
	private String createNewImagePath() {
		LogUtil.info(TAG, "createNewImagePath...");
		File headPath = new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera");
		if (!headPath.exists()) {
			headPath.mkdirs();
		}
		String dateName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		return headPath + "/" + dateName;
	}

	/**
	 * Bails out unless external storage is mounted, because the camera writes its picture to a
	 * file there.
	 */
	final void onClickCapture() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Log.d("MainActivity", "SD card is not avaiable/writeable right now.");
			return;
		}
		try {
			// Stored in the field so the req_capture branch of onActivityResult can find the
			// picture the camera wrote.
			mCameraPicPath = createNewImagePath();
			File file = new File(mCameraPicPath);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera save the full picture to this file instead of
			// returning a thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			intent.putExtra("android.intent.extra.videoQuality", 1);
			startActivityForResult(Intent.createChooser(intent, null), req_capture);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks from the shared image store; the reply is a URI that onActivityResult turns into a
	 * file path.
	 */
	final void onClickImport() {
		Intent intent = new Intent(Intent.ACTION_PICK, Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, req_import);
	}

	/**
	 * Non-OK results skip the first branch: capture leads to crop, import resolves a path and
	 * leads to crop, crop saves the picture, and the last two codes send a share or an invite. The
	 * 5668 check runs whatever the result code, so the SSO handler also hears about cancels.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.info(TAG, "onActivityResult...requestCode:" + requestCode + ",resultCode:" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		String picture = null;
		if (resultCode == RESULT_OK) {
			if (requestCode == req_capture) {
				try {
					File file = new File(mCameraPicPath);
					// The crop is started only if the camera actually wrote the file; a cancelled
					// or failed capture leaves no file.
					if (file != null && file.exists() && file.isFile()) {
						startPhotoZoom(mCameraPicPath);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (requestCode == req_import) {
				Uri uri = data.getData();
				LogUtil.info(TAG, "uri:" + uri);
				if (uri != null) {
					String scheme = uri.getScheme();
					// A file URI already carries the path; a content URI is looked up in the media
					// store's DATA column to get one.
					if (scheme.equals(ContentResolver.SCHEME_FILE)) {
						picture = uri.getPath();
					} else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
						Cursor cursor = getContentResolver().query(uri, null, null, null, null);
						if (cursor != null) {
							int index = cursor.getColumnIndex(Images.Media.DATA);
							cursor.moveToFirst();
							picture = cursor.getString(index);
							cursor.close();
						}
					}
					// Stays null for other schemes or a failed query, and then no crop is started.
					if (picture != null) {
						startPhotoZoom(picture);
					}
				}
			} else if (requestCode == req_zoom) {
				// The crop activity returns the path of its output under "path", and editImageType
				// decides whether it becomes the head or the background.
				String path = data.getStringExtra("path");
				if (editImageType == editHeadImage) {
					setHeadImage(path);
				} else if (editImageType == editBgImage) {
					setBgImage(path);
				}
			} else if (requestCode == share2chat_page_req) {
				// The chat picker returns either a person or a group; both are passed on, and
				// shareUPageMsg uses whichever target is set.
				GroupInfoDto gInfo = (GroupInfoDto) data.getSerializableExtra("gInfo");
				BaseUserInfoDto uInfo = (BaseUserInfoDto) data.getSerializableExtra("uInfo");
				shareUPageMsg(202, "天了噜，我在小看发现了Ta，快来看！", pageUserInfo, System.currentTimeMillis(), uInfo, gInfo);
			} else if (requestCode == req_select_group) {
				@SuppressWarnings("unchecked")
				HashMap<Long, GroupInfoDto> dataSet = (HashMap<Long, GroupInfoDto>) data.getSerializableExtra("dataMap");
				// Only the first entry the map's iterator yields is used, so one invite is sent
				// even when several groups come back.
				if (!dataSet.entrySet().isEmpty()) {
					inviteToJoin(dataSet.entrySet().iterator().next().getValue());
				}
			}

		}
		if (requestCode == 5668) {
			LogUtil.info(TAG, "[onActivityResult]...requestCode:" + requestCode + ",resultCode:" + resultCode);
			// Umeng SSO login replies arrive with this request code and are handed to the handler
			// the controller registered for it.
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Sends a chat message about a user page: aboutId is the user's id and extra is the avatar
	 * URL, and the createTime doubles as the temporary message id.
	 */
	private void shareUPageMsg(int msgType, String content, BaseUserInfoDto pageUser, long createTime, BaseUserInfoDto toPerson, GroupInfoDto toGroup) {
		ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
		req.setOptType(501);
		req.setToUserInfo(toPerson);
		req.setGroup(toGroup);
		req.setMsgType(msgType);
		req.setMsgInfo(content);
		req.setAboutId(pageUser.getUid());
		req.setExtra(pageUser.getHead_url());
		req.setTmpId(createTime);
		req.setCallback(chatOptCb);
		ChatMsgManager.getInstance().sendRequest(req);
	}

	/**
	 * Rejects non-image files, then opens the crop screen at 100x100 for a head and 400x400 for a
	 * background; with editImageType still 0 nothing opens.
	 */
	public void startPhotoZoom(String path) {
		LogUtil.info(TAG, "startPhotoZoom path:" + path);
		createNewImagePath();
		if (!FileUtil.isImageFile(path)) {
			LogUtil.info(TAG, "[startPhotoZoom]...not image,path:" + path);
			return;
		}
		LogUtil.info(TAG, "startPhotoZoom editImageType:" + editImageType);
		if (editImageType == editHeadImage) {
			ImageCutActivity.start(this, req_zoom, path, 100, 100);
		} else if (editImageType == editBgImage) {
			ImageCutActivity.start(this, req_zoom, path, 400, 400);
		}
	}

	/**
	 * Copies the cached profile and changes only the background URL, so the save request carries
	 * the other fields unchanged; the reply is posted to pageH.
	 */
	private void setBgImage(String bgImagePath) {
		UInfo uinfo = createUInfo();
		uinfo.page_url = bgImagePath;
		XKApplication.getApp().getProcessWork().saveUserInfo(pageH, uinfo);
	}

	/**
	 * Same as setBgImage but replaces the head URL.
	 */
	private void setHeadImage(String imagePath) {
		UInfo uinfo = createUInfo();
		uinfo.head_url = imagePath;
		XKApplication.getApp().getProcessWork().saveUserInfo(pageH, uinfo);
	}

	/**
	 * Builds the save payload from the logged-in user's cached profile, so it holds that user's
	 * fields no matter which page is shown.
	 */
	private UInfo createUInfo() {
		BaseUserInfoDto old_info = CurrentUserStore.getInstance().getCurrUinfo();
		LogUtil.info(TAG, "[createUInfo]...start.old_info:" + old_info);
		UInfo info = new UInfo();
		info.birthday = old_info.getBirthday();
		info.head_url = old_info.getHead_url();
		info.nick_name = old_info.getName();
		info.page_url = old_info.getPage_url();
		info.sex = old_info.getSex();
		info.sgin = old_info.getDesc_user();
		return info;
	}

	/**
	 * Redraws the header from the cached profile only when this page belongs to the logged-in
	 * user.
	 */
	final void refreshData() {
		BaseUserInfoDto uInfo = CurrentUserStore.getInstance().getCurrUinfo();
		if (pageUserId == uInfo.getUid()) {
			updateUserInfoUi(uInfo);
		}
	}

	@Override
	public void onVideoInfoChange(VideoInfoDto vInfo) {
		LogUtil.info(TAG, "[onVideoInfoChaged]...vInfo:" + vInfo);
		int index = selfAdapter.getVideos().indexOf(vInfo);
		if (index >= 0) {
			LogUtil.info(TAG, "[onVideoInfoChaged:selfAdapter]...vInfo:" + vInfo);
			selfAdapter.getVideos().set(index, vInfo);
			selfAdapter.notifyDataSetChanged();
		}
		index = likeAdapter.getVideos().indexOf(vInfo);
		if (index >= 0) {
			LogUtil.info(TAG, "[onVideoInfoChaged:likeAdapter]...vInfo:" + vInfo);
			likeAdapter.getVideos().set(index, vInfo);
			likeAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onVideoDel(long videoId) {
		LogUtil.info(TAG, "[onVideoDel]...videoId:" + videoId);
		VideoInfoDto vInfo = new VideoInfoDto();
		vInfo.setVideo_id(videoId);
		boolean oper = selfAdapter.getVideos().remove(vInfo);
		if (oper) {
			LogUtil.info(TAG, "[onVideoDel:onVideoDel]...videoId:" + videoId);
			selfAdapter.notifyDataSetChanged();
		}
		oper = likeAdapter.getVideos().remove(vInfo);
		if (oper) {
			LogUtil.info(TAG, "[onVideoDel:likeAdapter]...videoId:" + videoId);
			likeAdapter.notifyDataSetChanged();
		}

	}

	private class MessageHandler extends Handler {
		/**
		 * The tag carries the creation time in milliseconds and is returned by toString.
		 */
		String pageTag = "activity_userHomePage" + System.currentTimeMillis();

		public MessageHandler() {
			super();
		}

		@Override
		public String toString() {
			return pageTag;
		}

		@Override
		public void handleMessage(Message msg) {
			LogUtil.info(TAG, "[handleMessage]...start msg_what:" + msg.what);
			switch (msg.what) {
			// List reply: stops the refresh spinner, then dealVideoList resets or appends
			// according to the echoed request.
			case 203003: {
				resetPullStatus();
				GetUserVListRes res = (GetUserVListRes) msg.obj;
				dealVideoList(res);
				break;
			}
			// Broadcasts the change to other listeners and redraws the header from the cached
			// profile.
			case 206001: {
				EventBroadcaster.getInstance().notifyUserInfoChange();
				refreshData();
				break;
			}
			// Profile reply: a uid of 0 shows a toast and closes the page, and otherwise the
			// profile is kept in pageUserInfo for later taps, sharing and invites.
			case 206002:
				resetPullStatus();
				LogUtil.info(TAG, "[handleMessage]...getUserInfo res");
				SaveUinfoRes res = (SaveUinfoRes) msg.obj;
				if (res.resCode == 1) {
					BaseUserInfoDto uInfo = res.uinfo;
					if (uInfo.getUid() == 0) {
						XKApplication.toastMsg("该用户不存在~");
						finish();
					}
					LogUtil.info(TAG, "uInfo:" + uInfo);
					pageUserInfo = uInfo;
					updateUserInfoUi(uInfo);
				}
				break;
			// Result of a user operation such as addBlackList: success toasts only for operation
			// 201, 1002 shows the network error toast, and any other code shows the busy toast.
			case 205002: {
				SimpleRes pRes = (SimpleRes) msg.obj;
				if (pRes.resCode == 1) {
					PostUserOptReq req = (PostUserOptReq) pRes.orignReq;
					if (req.getOptType() == 201) {
						XKApplication.toastMsg("已拉黑");
					}
				} else if (pRes.resCode == 1002) {
					XKApplication.toastNetErr();
				} else {
					XKApplication.toastNetBusy();
				}
				break;
			}
			}
			LogUtil.info(TAG, "[handleMessage]...end msg_what:" + msg.what);
		}
	}

	int likeListPosTop = 0;
	int likeListPos = 0;

	/**
	 * Needs pageUserInfo; callers check it for null first.
	 */
	private String getShareTargetUrl() {
		return AppConstants.ApiUrls.getUserShareUrl() + "?check_uid=" + pageUserInfo.getUid();
	}

	private String getContent() {
		// The share text differs between sharing one's own page and someone else's.
		String content = mIsSelf ? "在这里，找回不容小看的自己！求围观~求调戏~ " : "小伙伴们，我在小看发现了Ta，快来看！ ";
		return content;
	}

    private String getShareTitle() {
        String title = pageUserInfo.getName() + "的小看";
        return title;
    }

	/**
	 * Does nothing until the profile has loaded, since the title, picture and link all come from
	 * pageUserInfo.
	 */
	final void onShareClick() {
		EventReporter.reportEvent(this, "userhome_share_click");
		if (pageUserInfo != null) {
			ShareUtils shareUtil = new ShareUtils(this);
			String picUrl = pageUserInfo.getHead_url();
			String title = pageUserInfo.getName();
			shareUtil.prepareShare(picUrl, getShareTitle(), getContent(), getShareTargetUrl(),
					title);
			shareUtil.setUseSso(true);

			shareUtil.setSinaContent(getContent(), getShareTargetUrl());

			shareUtil.setCallback(new UserHomeShareResultListener(this));
			shareUtil.showSharePopup(false);
		}
	}

	@Override
	public void onFollow(long userId, boolean followed) {
        if (userId == pageUserId) {
            this.mFollowed = followed;
            freshFollowBtnState();
        }
	}

	@Override
	public void onEgg(long userId, boolean egged) {

	}

	/**
	 * Opens the follow list when the profile hasn't loaded yet or its count is non-zero; a loaded
	 * count of 0 makes the tap do nothing. 1003 and 1002 tell UserListActivity which list to show.
	 */
	private void onClickFollowCnt() {
		if (pageUserInfo == null || pageUserInfo.getFollow_num() != 0) {
			Intent it = new Intent();
			it.setClass(getApplicationContext(), UserListActivity.class);
			it.putExtra("viewType", 1003);
			it.putExtra("userId", pageUserId);
			startActivity(it);
		}
	}

	private void onClickFunsCnt() {
		if (pageUserInfo == null || pageUserInfo.getFans_num() != 0) {
			Intent it = new Intent();
			it.setClass(getApplicationContext(), UserListActivity.class);
			it.putExtra("viewType", 1002);
			it.putExtra("userId", pageUserId);
			startActivity(it);
		}
	}

	/**
	 * Menu for another user's page; UserHomeActionClickListener handles the invite, share,
	 * blacklist and cancel buttons.
	 */
	private void onClickMore() {
		View view = LayoutInflater.from(this).inflate(R.layout.poup_menu_user_home, null);
		View.OnClickListener l = new UserHomeActionClickListener(this);
		view.findViewById(R.id.invite_join_group_btn).setOnClickListener(l);
		view.findViewById(R.id.share_btn).setOnClickListener(l);
		view.findViewById(R.id.add_black_ulist_btn).setOnClickListener(l);
		view.findViewById(R.id.cancel_btn).setOnClickListener(l);
		PopupHelper.showDialog(view, this, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Asks for confirmation first; the positive button's listener gets the user id to act on.
	 */
	final void popUpAddBlack(long userId) {
		new AlertDialog.Builder(this).setTitle("确认").setMessage("确定拉黑Ta并删除聊天记吗？").setPositiveButton("是", new UserHomeBlackListDialogListener(this, userId))
				.setNegativeButton("否", new DismissDialogListener2(this)).show();
	}

	/**
	 * Result code 205002 brings the reply back to MessageHandler, which toasts the outcome.
	 */
	final void addBlackList(long userId) {
		PostUserOptReq req = new PostUserOptReq();
		req.reqType = 105002;
		req.resType = 205002;
		req.setUserId(userId);
		req.setOptType(201);
		XKApplication.getApp().getProcessWork().sendRequest(pageH, req);
	}

	/**
	 * Sends a chat operation for this user through the same process worker, with replies posted to
	 * pageH.
	 */
	final void delChat(long userId) {
		ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
		req.reqType = 113001;
		req.resType = 213001;
		req.setOptType(401);
		req.setTargetUid(userId);
		XKApplication.getApp().getProcessWork().sendRequest(pageH, req);
	}

	/**
	 * The button text comes from the caller, and VideoPickResultListener holds the video to act on
	 * when the action button is tapped.
	 */
	final void popupActionMenu(String btnText, VideoInfoDto videoInfo) {
		View view = LayoutInflater.from(this).inflate(R.layout.poup_menu_adapter, null);
		VideoPickResultListener l = new VideoPickResultListener(this, videoInfo);
		view.findViewById(R.id.cancel_btn).setOnClickListener(l);
		Button actionBtn = (Button) view.findViewById(R.id.action_btn);
		actionBtn.setOnClickListener(l);
		actionBtn.setText(btnText);
		PopupHelper.showDialogWithListener(view, this, null, LayoutParams.WRAP_CONTENT, false, false);
	}

	/**
	 * Inviting requires following the user and a loaded profile; the chosen group comes back as
	 * req_select_group in onActivityResult.
	 */
	final void onInviteJoinClick() {
        if (!mFollowed) {
			XKApplication.toastMsg("先关注Ta，才能邀请哦");
            return;
		}
		if (pageUserInfo == null) {
			return;
		}
		GroupListActivity.start4SelectGInfo(this, req_select_group, 1, CurrentUserStore.getInstance().getCurrUserId(), "选择圈子", "确定邀请" + pageUserInfo.getName() + "加入圈子#gname#吗？");
	}

	private void inviteToJoin(GroupInfoDto selGroup) {
		if (selGroup == null) {
			return;
		}
		// mFollowed is checked again because it may have changed while the group picker was open.
		if (mFollowed) {
			sendGroupInviteMsg(203, "这个圈子不错哦，快加入吧。", selGroup, System.currentTimeMillis(), pageUserInfo, null);
		}
	}

	/**
	 * Group version of shareUPageMsg: aboutId is the group id and extra is its logo URL, sent with
	 * the same operation type and callback.
	 */
	private void sendGroupInviteMsg(int msgType, String content, GroupInfoDto gInfo, long createTime, BaseUserInfoDto toPerson, GroupInfoDto toGroup) {
		ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
		req.setOptType(501);
		req.setToUserInfo(toPerson);
		req.setGroup(toGroup);
		req.setMsgType(msgType);
		req.setMsgInfo(content);
		req.setAboutId(gInfo.getGroup_id());
		req.setExtra(gInfo.getLogo_url());
		req.setTmpId(createTime);
		req.setCallback(chatOptCb);
		ChatMsgManager.getInstance().sendRequest(req);

	}
}
