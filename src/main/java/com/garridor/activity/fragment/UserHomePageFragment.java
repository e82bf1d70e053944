/*
 * Shows one member's home page: a profile header, a follow button, and two switchable video lists
 * (the member's own works and the videos they liked), plus popups for the introduction, the
 * background image, image editing, sharing, blacklisting and group invites. Requests for profile
 * data, the two lists and the blacklist go out through the application's process worker with pageH
 * as the reply target, and PageHandler routes each reply by its message code to dealVideoList or
 * updateUserInfoUi. Both lists are cached in selfListData and likeListData, and mIsSelfList
 * decides which cache the single adapter shows. Most guide views exist twice: a "shadow" copy that
 * scrolls inside the list header and a "real" copy in the fragment layout, and every text, colour
 * and background update is written to both. Listeners are registered in onCreateView and removed
 * in onDestroy.
 */
package com.garridor.activity.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.BaseFragmentActivity;
import com.garridor.activity.ChatDetailActivity;
import com.garridor.activity.GroupListActivity;
import com.garridor.activity.ImageCutActivity;
import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.R;
import com.garridor.activity.UserHomePageArc;
import com.garridor.activity.UserListActivity;
import com.garridor.activity.WraperActivity;
import com.garridor.adapter.base.ClickAction;
import com.garridor.adapter.VideoListAdapter;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.EventBroadcaster;
import com.garridor.app.XKApplication;
import com.garridor.config.AppConstants;
import com.garridor.db.UserProtocol;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.UInfo;
import com.garridor.dto.VideoInfoDto;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.VideoInfoManager;
import com.garridor.util.BitmapUtils;
import com.garridor.util.CommonUtils;
import com.garridor.util.DensityUtil;
import com.garridor.util.EventReporter;
import com.garridor.util.FileUtil;
import com.garridor.util.LogUtil;
import com.garridor.util.PopupHelper;
import com.garridor.util.ShareUtils;
import com.garridor.view.CircleImageView;
import com.garridor.view.RoundButton;
import com.garridor.view.ScrollTextView;
import com.garridor.view.VideoListViewSwipeRefresh;
import com.garridor.view.XKHomePageBGImageView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handles clicks for every header, guide and tab view through one onClick switch, and receives
 * follow-state changes from VideoInfoManager. The video-change and egg callbacks it also
 * implements do nothing.
 */
public class UserHomePageFragment extends BaseFragment implements
        View.OnClickListener, VideoInfoManager.EggFollowListener, VideoInfoManager.VideoChangeListener {

    /**
     * viewType values: vt_default builds the full profile header, while vt_select_video gives a
     * green title bar, turns off pull-to-refresh, shows only the back button and puts a hint
     * header in place of the profile header.
     */
    public static final int vt_default = 0;
    public static final int vt_select_video = 1;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String PAGE_USER_ID = "userId";
    public static final String VIEW_TYPE = "viewType";
    static String TAG = "UserHomePageArcNewFrag";

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. The req_zoom
     * result is routed by editImageType.
     */
    public static final int req_capture = 0;
    public static final int req_import = 1;
    public static final int req_zoom = 2;
    public static final int share2chat_page_req = 3;
    public static final int req_select_group = 4;

    /**
     * Values for editImageType. onClickHeadImage or onClickBgImage sets one before the capture or
     * import flow starts, so the crop size and the field that gets saved can be chosen after the
     * results come back.
     */
    private static int editHeadImage = 101;
    private static int editBgImage = 102;
    // header
    private TextView mTvHot;

    private View hintHeaderView;

    /**
     * Null until a 206002 reply arrives. The share, invite, chat and count-click paths check it
     * before use.
     */
    BaseUserInfoDto pageUserInfo;// 要看主页会员的信息
    // swipe
    SwipeRefreshLayout swipeRefreshLayout;

    // list
    private VideoListViewSwipeRefresh videoListView;
    VideoListAdapter videoAdapter;

    /**
     * Caches for both tabs. dealVideoList fills each one whichever tab is visible, so switching
     * tabs only resets the adapter and sends no new request.
     */
    private List<VideoInfoDto> selfListData;// 自己的视频列表
    private List<VideoInfoDto> likeListData;// 赞过的视频列表

    /**
     * Starts at 0, which matches neither editHeadImage nor editBgImage, so a crop result that
     * arrives before any head or background click changes nothing.
     */
    private int editImageType = 0;

    int viewType = vt_default;// 0:default,1:select video;

    /**
     * Stays -1 only when there is no arguments bundle or -1 was passed. onCreate closes the host
     * activity in that case.
     */
    long pageUserId = -1;// 个人主页显示的会员id

    int oriTopHeadIv = 0, oriTopFollowBtn = 0, oriTopUserTitle = 0, oriTopLabelOne = 0,
            oriTopIntroductionTv = 0, oriTopExpandBtn = 0, oriTopMidGuideLL = 0;

    private LayoutInflater mInflater;
    private RelativeLayout mTitleBarLayout;
    private int screenHeight, screenWidth;
    BaseFragmentActivity mActivity;

    private TextView mTvTitleUname, mTvXKId;
    private ImageView mIvSex;
    private ImageView mIvVip;
    private LinearLayout mExpandArea;
    private LinearLayout mllTouchArea;
    /**
     * The introduction popup opens only while this is false.
     */
    private boolean isExpanded = false;
    /**
     * Set in onCreateView by comparing pageUserId with the logged-in user. It decides which
     * buttons, menu items and counts are shown.
     */
    private boolean mIsSelf = false;

    LinearLayout mHeaderView;

    private LinearLayout mHeaderViewGuideShadow;
    /**
     * Real/shadow pairs: the shadow layouts are inflated and handed to the list view as headers,
     * and the real ones come from the fragment layout and start INVISIBLE.
     */
    LinearLayout mHeaderViewGuideShadowButtons;
    LinearLayout mHeaderViewGuideRealButtons;
    LinearLayout mHeaderViewGuideReal;// 真实headerLayout
    private RelativeLayout mMidGuideLayoutShadow;
    RelativeLayout mMidGuideLayoutReal;// 真实midGuideLaout

    private TextView mBtnVlMeR, mBtnVlEggR, mBtnVlMeS, mBtnVlEggS;
    private ImageView mIvSepOneR, mIvSepTwoR, mIvSepOneS, mIvSepTwoS;
    private TextView mTvFollowR, mTvFansR, mTvGroupR;
    private TextView mTvFollowS, mTvFansS, mTvGroupS;

    /**
     * Kept in step with VideoInfoManager through onFollow. It decides the follow button's look,
     * whether the follow button follows or unfollows, whether group invites are allowed, and how
     * chat is opened.
     */
    private boolean mFollowed = false;
    private Button mBtnback, mBtnShare, mBtnDraft, mBtnRight;
    RoundButton mBtnFollow;
    Button mBtnExpand;
    XKHomePageBGImageView mIvBg;
    CircleImageView mIvHeadIcon;
	TextView mTvIntroduction;
    TextView mTvUserTitle;
    LinearLayout mLabels;
    private LinearLayout mllAreaOne;
    private TextView mTvTitle;

    // 简介弹窗中的控件
    ScrollTextView tvIntroduction;
    ImageView ivBg;
    CircleImageView ivHead;
    ImageView ivVip;
    Button btnExpand;

    private ImageView mIvPopupBg;

    /**
     * Target Handler for every request this page sends through the process worker. Replies are
     * handled in PageHandler.handleMessage.
     */
    Handler pageH = new PageHandler();

    /**
     * Set just before the camera is launched, because the capture result is read back from this
     * path and not from the returned intent.
     */
    private String mCameraPicPath = "";

    private Drawable bgDrawableCroppedTop;
    private Drawable bgDrawableCroppedFullScreen;
    private Drawable mDrOriBg;

    /**
     * Full introduction text. The header shows only its first line, and the introduction popup
     * shows all of it.
     */
    private String mIntroduction = "";


    /**
     * Paging state: the last-page counter becomes 1 after a non-empty first page and goes up by
     * one on each non-empty later page. The has-more flag turns false on any empty or null page.
     */
    int likedVideoLastPage = 0, selfVideoLastPage = 0;
    boolean selfHasMore = true, likeHasMore = true;
    /**
     * Slide states, matching the argument values handled by SlideAnimation.
     */
    private static final int slide_state_to_user = 0;
    private static final int slide_state_to_egg = 1;

    private ImageView mIvGreenSliderReal;
    private ImageView mIvGreenSliderShadow;

    /**
     * Which cache the adapter currently shows. dealVideoList pushes a reply into the adapter only
     * when the reply belongs to this list.
     */
    boolean mIsSelfList = true;// 是自己的视频列表还是赞过的视频列表

    /**
     * ARGB colours: green marks the selected tab and the follow button, and grey marks the
     * unselected tab.
     */
    static public int colorXKGreen = 0xFF00CEA1;
    static public int colorGrey = 0xFF565656;

    /**
     * Set from getIf_verify in updateUserInfoUi and copied into the introduction popup's VIP icon.
     */
    private boolean mIsVip;

    /**
     * The listener objects are kept in fields so that onDestroy can pass the same userInfoChangeL
     * instance to removeLoginListener.
     */
    EventBroadcaster.LoginStateListener userInfoChangeL = new UserInfoChangeListener(this);
    ClickAction videoListL = new VideoListScrollEndListener(this);
    VideoListAdapter.ItemLongClickCallback onItemLCl = new VideoAddActionListener(this);
    ChatMsgManager.ChatCallback chatOptCb = new InviteResultListener(this);
    /**
     * Its config supplies the SSO handler that onActivityResult forwards request code 5668 to.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");


    /**
     * The Long uid is unboxed by putLong, so passing null throws a NullPointerException here.
     */
    public static UserHomePageFragment newInstance(Long uid, int type) {
        Bundle args = new Bundle();
        args.putLong(PAGE_USER_ID, uid);
        args.putInt(VIEW_TYPE, type);
        UserHomePageFragment fragment = new UserHomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is cast to BaseFragmentActivity, so the host must extend it. The rest of the
        // fragment uses this field and not getActivity().
        mActivity = (BaseFragmentActivity) getActivity();
        Bundle args = getArguments();
        if (args != null) {
            pageUserId = args.getLong(PAGE_USER_ID);
            // A missing viewType falls back to vt_default.
            viewType = args.getInt(VIEW_TYPE, vt_default);
        }
        // finish() does not stop this method. The fragment goes on to onCreateView until the
        // activity is torn down.
        if (pageUserId == -1) {
            // 页面参数错误,为空或者-1
            mActivity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.info(TAG, "onCreateView....");
        // Must be computed before initView, because setViews, freshTopBtnsState,
        // freshFollowBtnState and initData all read mIsSelf.
        mIsSelf = pageUserId == CurrentUserStore.getInstance().getCurrUserId();
        mInflater = inflater;
        View mRootView = inflater.inflate(R.layout.fragment_user_home, container, false);

        // Paired with the removals in onDestroy.
        VideoInfoManager.getInstance().addVideoChangeListener(this);
        VideoInfoManager.getInstance().addEggFollowListener(this);
        initView(mRootView);
        EventBroadcaster.getInstance().addLoginListener(userInfoChangeL);
        EventReporter.reportEvent(mActivity, "userhome_page_in");
        // Asks whether the current user follows this member. The answer is expected through
        // onFollow, which updates mFollowed and the button.
        VideoInfoManager.getInstance().requestIfFollowed(pageUserId);
        // Posted to the root view's queue, so the runnable runs later on the UI thread and not
        // during view creation.
        mRootView.post(new IntroducePopupRunnable(this));

        return mRootView;
    }

    /**
     * Shows a non-focusable popup holding a single hint image, anchored at 80dp right and 150dp
     * down from the top-left of the decor view. The 100x100 size given to the constructor is
     * replaced at once by wrap_content, so the popup takes the image's own size.
     */
    final void popUpIntroduce() {

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView btn = new ImageView(mActivity);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.setMargins(0, 0, 0, 0);
        btn.setLayoutParams(lp);
        layout.addView(btn);
        btn.setImageResource(R.drawable.home_page_hot_num_hint);

        final PopupWindow popupWindow = new PopupWindow(layout, 100, 100, false);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable, even a fully transparent one, is needed for outside touches to
        // dismiss a PopupWindow on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, CommonUtils.dipToPx(80), CommonUtils.dipToPx(150));
        // These flags are changed after showAtLocation, so update() at the end is what applies
        // them to the popup that is already showing.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(null);
        popupWindow.setAnimationStyle(0);
        popupWindow.update();
    }

    private void initView(View view) {
        // Raw screen size in pixels. It is used for the tab slider position, the blurred
        // background and the popup scale.
        screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        mTvTitle = (TextView) view.findViewById(R.id.title);
        // 初始化swipe组件
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.page_user_home_LinearL);
        // Any exception while building the list or loading data is logged and closes the host
        // activity, so the page is never left half built.
        try {
            initVideoListView(view, swipeLayout);
            initData();
        } catch (Exception e) {
            LogUtil.printException(TAG, e);
            mActivity.finish();
        }
    }

    /**
     * Created by a field initializer, so it is bound to the Looper of the thread that constructs
     * the fragment. handleMessage switches on msg.what, which carries the response code set in
     * each request's resType.
     */
    private class PageHandler extends Handler {
        /**
         * Includes the creation time in milliseconds and is returned by toString, so log lines can
         * tell handler instances apart.
         */
        String handlerName = "activity_userHomePage" + System.currentTimeMillis();

        @Override
        public String toString() {
            return handlerName;
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.info(TAG, "[handleMessage]...start msg_what:" + msg.what);
            UserProtocol.SimpleRes res = null;
            switch (msg.what) {
                // Replies for both lists arrive under the same code. dealVideoList tells them
                // apart from vListType on the original request.
                case 203003: { // 会员主页视频列表界面
                    resetPullStatus();
                    UserProtocol.GetUserVListRes vListRes = (UserProtocol.GetUserVListRes) msg.obj;
                    dealVideoList(vListRes);
                }
                break;

                // Broadcasts the profile change, then re-renders from CurrentUserStore, which
                // refreshData does only when this is the user's own page.
                case 206001:
                    EventBroadcaster.getInstance().notifyUserInfoChange();
                    refreshData();
                    break;

                // Only a success for optType 201, the value addBlackList sends, shows the
                // confirmation toast. resCode 1002 shows the network-error toast, and every other
                // non-1 code shows the busy toast.
                case 205002: // 设置会员关系(关注、取关、拉黑、屏蔽)
                    res = (UserProtocol.SimpleRes) msg.obj;
                    if (res.resCode == 1) {
                        UserProtocol.PostUserOptReq sreq = (UserProtocol.PostUserOptReq) res.orignReq;
                        int op = sreq.getOptType();
                        if (op == 201) {
                            XKApplication.toastMsg("已拉黑");
                        }
                    } else if (res.resCode == 1002) {
                        XKApplication.toastNetErr();
                    } else {
                        XKApplication.toastNetBusy();
                    }
                    break;
                // A reply with uid 0 is treated as a member who does not exist: a toast is shown
                // and the host activity is asked to finish.
                case 206002: {// 会员信息
                    resetPullStatus();
                    LogUtil.info(TAG, "[handleMessage]...getUserInfo res");
                    UserProtocol.SaveUinfoRes vRes = (UserProtocol.SaveUinfoRes) msg.obj;
                    if (vRes.resCode == 1) {
                        BaseUserInfoDto uInfo = vRes.uinfo;
                        if (uInfo.getUid() == 0) {
                            // 用户不存在
                            XKApplication.toastMsg("该用户不存在~");
                            mActivity.finish();
                        }
                        LogUtil.info(TAG, "uInfo:" + uInfo);
                        pageUserInfo = uInfo;
                        updateUserInfoUi(uInfo);
                    }
                }
                break;
                default:
                    break;
            }

            LogUtil.info(TAG, "[handleMessage]...end msg_what:" + msg.what);
        }
    }

    /**
     * Fire-and-forget: the reply is posted back to pageH and handled in PageHandler.
     */
    private void getUserInfo(long userId) {
        LogUtil.info(TAG, "[getUserInfo]..." + "start." + "userId:" + userId);
        XKApplication.getApp().getProcessWork().getUserInfo(pageH, userId);
        LogUtil.info(TAG, "[getUserInfo]..." + "end\t.userId:" + userId);
    }

    /**
     * Sets the four title-bar buttons from the view mode, page ownership and host activity.
     * Outside select mode, only three combinations are set here: another member's page in
     * UserHomePageArc, the user's own page in UserHomePageArc, and the user's own page in
     * MainMenuActivity. Any other combination keeps the visibilities from the layout.
     */
    private void freshTopBtnsState() {
        if (vt_select_video != viewType) {
            if (!mIsSelf && mActivity instanceof UserHomePageArc) {
                // 不是自己,在UserHomePageAtc中
                mBtnback.setVisibility(View.VISIBLE);
                mBtnShare.setVisibility(View.GONE);
                mBtnDraft.setVisibility(View.GONE);
                mBtnRight.setVisibility(View.VISIBLE);
            }
            if (mIsSelf && mActivity instanceof UserHomePageArc) {
                // 自己的主页
                mBtnback.setVisibility(View.VISIBLE);
                mBtnShare.setVisibility(View.VISIBLE);
                mBtnDraft.setVisibility(View.GONE);
                mBtnRight.setVisibility(View.GONE);
            }
            if (mIsSelf && mActivity instanceof MainMenuActivity) {
                // 自己的会员主页,在菜单栏中
                mBtnback.setVisibility(View.GONE);
                mBtnShare.setVisibility(View.GONE);
                mBtnDraft.setVisibility(View.VISIBLE);
                mBtnRight.setVisibility(View.VISIBLE);
            }
        } else {
            if (vt_select_video == viewType) {
                // 选择作品页
                mBtnback.setVisibility(View.VISIBLE);
                mBtnShare.setVisibility(View.GONE);
                mBtnDraft.setVisibility(View.GONE);
                mBtnRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hidden only for the user's own page inside MainMenuActivity. Otherwise an own page gets a
     * filled green "personal centre" label, and another member's page shows either a filled
     * "follow" label or a green-outlined "followed" label, based on mFollowed.
     */
    private void freshFollowBtnState() {
        if (mIsSelf && mActivity instanceof MainMenuActivity) {
            mBtnFollow.setVisibility(View.GONE);
        } else {
            mBtnFollow.setVisibility(View.VISIBLE);
        }
        if (mIsSelf) {
            mBtnFollow.setText("个人中心");
            mBtnFollow.setTextColor(Color.WHITE);
            mBtnFollow.SetBackgroundNoBorder(colorXKGreen);
        } else {
            if (mFollowed) {
                mBtnFollow.SetBackgroundNoBG(colorXKGreen);
                mBtnFollow.setText("已关注");
                mBtnFollow.setTextColor(colorXKGreen);
            } else {
                mBtnFollow.SetBackgroundNoBorder(colorXKGreen);
                mBtnFollow.setText("关注");
                mBtnFollow.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Must run after initVideoListView, since every view it touches is found there. On the user's
     * own page it renders the cached current-user profile at once, so the header is filled before
     * the network reply arrives. It then asks for fresh profile data and the first page (index 0)
     * of both lists.
     */
    final void initData() {
        LogUtil.info(TAG, "[initData]...start.");
        if (mIsSelf) {// 页面是自己的,主动刷新一次UI
            BaseUserInfoDto currUinfo = CurrentUserStore.getInstance().getCurrUinfo();
            updateUserInfoUi(currUinfo);
        }
        getUserInfo(pageUserId);
        freshFollowBtnState();
        freshTopBtnsState();
        getUserLikeVideoList(pageUserId, 0);
        getUserSelfVideoList(pageUserId, 0);
        LogUtil.info(TAG, "[initData]...end.");
    }

    /**
     * Order matters: findViews must resolve the views before setViews styles them, and
     * setListeners runs last because it needs videoListView's inner list.
     */
    private void initVideoListView(View mTopParent,
                                   ViewGroup mContainerLinearLayout) {
        LogUtil.info(TAG, "[initVideoListView]...start.");

        findViews(mTopParent);

        setViews();
        hintHeaderView = mInflater.inflate(R.layout.hint_long_press_to_share, null);
        selfListData = new ArrayList<VideoInfoDto>();
        likeListData = new ArrayList<VideoInfoDto>();
        // A single adapter serves both tabs. Its contents are swapped between the two caches when
        // the tab changes.
        videoAdapter = new VideoListAdapter(mActivity, videoListL, 4);
        // Mode 0 passes the profile header plus both shadow guides. Mode 1 leaves out the profile
        // header and adds the long-press hint header.
        if (viewType == 0) {
            videoListView = new VideoListViewSwipeRefresh(mActivity, mContainerLinearLayout, videoAdapter, mHeaderView, mHeaderViewGuideShadow, mMidGuideLayoutShadow);
        } else if (viewType == 1) {
            videoListView = new VideoListViewSwipeRefresh(mActivity, mContainerLinearLayout, videoAdapter, mHeaderViewGuideShadow, mMidGuideLayoutShadow, hintHeaderView);
        }
        videoAdapter.setItemLongClickCallback(onItemLCl);
        setListeners();

        LogUtil.info(TAG, "[initVideoListView]...end.");
    }

    /**
     * Hides the real guide layouts at first, so only the shadow copies inside the list are
     * visible. It also puts the selected-tab state on the self tab to match mIsSelfList's initial
     * true value.
     */
    private void setViews() {
        mMidGuideLayoutReal.setVisibility(View.INVISIBLE);
        mHeaderViewGuideReal.setVisibility(View.INVISIBLE);

        if (vt_select_video == viewType) {
            // 选择作品页
            mTitleBarLayout.setBackgroundColor(0xFF00CEA1);
        }
        mIvHeadIcon.setBorderWidth(DensityUtil.dip2px(mActivity, 2));
        mIvHeadIcon.setBorderColor(Color.WHITE);
        if (viewType == vt_select_video) {
            mTvTitleUname.setText("选择作品");
            mIvSex.setVisibility(View.INVISIBLE);
            mBtnRight.setVisibility(View.GONE);
        }
		// The user's own page hides the group count and the separator before it, in both the real
		// and shadow guides.
		if (mIsSelf) {
			mIvSepTwoS.setVisibility(View.GONE);
			mIvSepTwoR.setVisibility(View.GONE);
			mTvGroupS.setVisibility(View.GONE);
			mTvGroupR.setVisibility(View.GONE);
		}
        mBtnVlMeR.setTextColor(colorXKGreen);
        mBtnVlMeS.setTextColor(colorXKGreen);
        mBtnVlEggR.setTextColor(colorGrey);
        mBtnVlEggS.setTextColor(colorGrey);
        mBtnFollow.SetBackground();
        // The slider starts over the first tab at one eighth of the screen width. For example, a
        // 1080px screen gives 135px in integer division.
        mIvGreenSliderReal.setTranslationX(screenWidth / 8);
        mIvGreenSliderShadow.setTranslationX(screenWidth / 8);
        getOriTop();
    }

    private void getOriTop() {
        mHeaderView.post(new LayoutMeasureRunnable(this));
    }


    /**
     * Sets v's alpha from its vertical window position: y divided by span, clamped to the range 0
     * to 1. With span 400, y 200 gives 0.5, y 600 gives 1 and y -50 gives 0. While moving, any y
     * below 100 counts as 0, so the view is fully transparent near the top. A span of zero or
     * less, or a null view, leaves alpha unchanged.
     */
    final void setViewAlpha(View v, int span, boolean isMoving) {
        if (span > 0 && v != null) {
            int[] loc = new int[]{0, 0};
            v.getLocationInWindow(loc);
            float y = loc[1];
            if (isMoving && y < 100) {
                y = 0;
            }
            float operateTag = y / span;
            v.setAlpha(operateTag > 1 ? 1 : (operateTag < 0 ? 0 : operateTag));
        }
    }

    /**
     * The profile header and the two shadow guides are inflated with no parent, so the list view
     * can attach them as headers. The real guides come from the fragment layout. Both copies use
     * the same ids, so each field is looked up in its own parent to get the right instance.
     */
    private void findViews(View topParentView) {
        swipeRefreshLayout = (SwipeRefreshLayout) topParentView.findViewById(R.id.page_user_home_LinearL);
        swipeRefreshLayout.setColorScheme(R.color.xk_green);
        // Pull-to-refresh is turned off in select mode.
        if (vt_select_video == viewType) {// 选择作品页
            swipeRefreshLayout.setEnabled(false);
        }
        mBtnback = ((Button) topParentView.findViewById(R.id.button_back));
        mBtnShare = ((Button) topParentView.findViewById(R.id.button_share));
        mBtnDraft = ((Button) topParentView.findViewById(R.id.button_draft_box));
        mBtnRight = ((Button) topParentView.findViewById(R.id.button_more));
        mTvTitleUname = ((TextView) topParentView.findViewById(R.id.page_user_home_t_uName_tv));
        mIvSex = (ImageView) topParentView.findViewById(R.id.page_user_home_t_sex_iv);
        mHeaderView = (LinearLayout) mInflater.inflate(
                R.layout.view_user_home_page_top, null);
        mHeaderViewGuideShadow = (LinearLayout) mInflater.inflate(
                R.layout.view_user_home_page_top_guide, null);
        mMidGuideLayoutShadow = (RelativeLayout) mInflater.inflate(
                R.layout.view_user_home_page_mid_guide, null);
        mExpandArea = (LinearLayout) mHeaderView.findViewById(R.id.ll_expand_area);
        mTvHot = (TextView) mHeaderView.findViewById(R.id.tv_hot_num);
        mMidGuideLayoutReal = (RelativeLayout) topParentView.findViewById(R.id.ll_mid_guide_area_real);
        mHeaderViewGuideReal = (LinearLayout) topParentView.findViewById(R.id.ll_top_guide_area_real);
        mTitleBarLayout = (RelativeLayout) topParentView.findViewById(R.id.rl_user_home_page_title);
        mllTouchArea = (LinearLayout) mHeaderView.findViewById(R.id.bottom_touch_area);
        mBtnVlMeR = (TextView) mMidGuideLayoutReal.findViewById(R.id.btn_vl_me);
        mBtnVlEggR = (TextView) mMidGuideLayoutReal.findViewById(R.id.btn_vl_egg);
        mBtnVlMeS = (TextView) mMidGuideLayoutShadow.findViewById(R.id.btn_vl_me);
        mBtnVlEggS = (TextView) mMidGuideLayoutShadow.findViewById(R.id.btn_vl_egg);
        mBtnFollow = (RoundButton) mHeaderView.findViewById(R.id.btn_follow_icon);
        mIvHeadIcon = (CircleImageView) mHeaderView.findViewById(R.id.head_iv);
        mIvBg = (XKHomePageBGImageView) mHeaderView.findViewById(R.id.iv_bg);
        mTvIntroduction = (TextView) mHeaderView.findViewById(R.id.tv_introduction);
        mTvUserTitle = (TextView) mHeaderView.findViewById(R.id.tv_user_name);
        mLabels = (LinearLayout) mHeaderView.findViewById(R.id.ll_labels_one);
        mBtnExpand = (Button) mHeaderView.findViewById(R.id.btn_expand_intro);
        mTvXKId = (TextView) mHeaderView.findViewById(R.id.tv_id);
        mIvVip = (ImageView) mHeaderView.findViewById(R.id.iv_vip);

        mTvFansS = (TextView) mHeaderViewGuideShadow.findViewById(R.id.btn_fans);
        mTvFollowS = (TextView) mHeaderViewGuideShadow.findViewById(R.id.btn_follow);
        mTvGroupS = (TextView) mHeaderViewGuideShadow.findViewById(R.id.btn_group);
        mTvFansR = (TextView) mHeaderViewGuideReal.findViewById(R.id.btn_fans);
        mTvFollowR = (TextView) mHeaderViewGuideReal.findViewById(R.id.btn_follow);
        mTvGroupR = (TextView) mHeaderViewGuideReal.findViewById(R.id.btn_group);

        mIvSepOneS = (ImageView) mHeaderViewGuideShadow.findViewById(R.id.sep_one);
        mIvSepTwoS = (ImageView) mHeaderViewGuideShadow.findViewById(R.id.sep_two);
        mIvSepOneR = (ImageView) mHeaderViewGuideReal.findViewById(R.id.sep_one);
        mIvSepTwoR = (ImageView) mHeaderViewGuideReal.findViewById(R.id.sep_two);

        mIvGreenSliderReal = (ImageView) mMidGuideLayoutReal.findViewById(R.id.iv_green_slider);
        mIvGreenSliderShadow = (ImageView) mMidGuideLayoutShadow.findViewById(R.id.iv_green_slider);
        mllAreaOne = (LinearLayout) mHeaderView.findViewById(R.id.ll_area_one);

        mHeaderViewGuideShadowButtons = (LinearLayout) mHeaderViewGuideShadow.findViewById(R.id.ll_buttons);
        mHeaderViewGuideRealButtons = (LinearLayout) mHeaderViewGuideReal.findViewById(R.id.ll_buttons);

    }


    /**
     * translationX is measured from the view's layout left, so subtracting getLeft makes the
     * slider land at an absolute x: width/8 for state 0 and 5*width/8 for state 1. With a 1080px
     * width and left 100, state 1 gives 675-100 = 575. Both the real and shadow sliders get the
     * same value.
     */
    private void SlideAnimation(int slideState) {
        float toX = mIvGreenSliderShadow.getLeft();
        if (slideState == 0) {
            toX = -toX + screenWidth / 8;
        } else if (slideState == 1) {
            toX = -toX + screenWidth * 5 / 8;
        }
        mIvGreenSliderShadow.setTranslationX(toX);
        mIvGreenSliderReal.setTranslationX(toX);
    }

    /**
     * Every clickable view reports to this fragment's onClick. Because the real and shadow copies
     * share ids, both copies of a button behave the same.
     */
    private void setListeners() {
        mBtnback.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mBtnDraft.setOnClickListener(this);
        mBtnExpand.setOnClickListener(this);

        mTvTitleUname.setOnClickListener(this);
        mIvHeadIcon.setOnClickListener(this);
        mIvBg.setOnClickListener(this);
        mBtnExpand.setOnClickListener(this);
        mExpandArea.setOnClickListener(this);

        mBtnVlMeR.setOnClickListener(this);
        mBtnVlEggR.setOnClickListener(this);
        mBtnVlMeS.setOnClickListener(this);
        mBtnVlEggS.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);
        mTvFansS.setOnClickListener(this);
        mTvFollowS.setOnClickListener(this);
        mTvGroupS.setOnClickListener(this);
        mTvFansR.setOnClickListener(this);
        mTvFollowR.setOnClickListener(this);
        mTvGroupR.setOnClickListener(this);
        mTvFansS.setOnClickListener(this);
        mTvFollowS.setOnClickListener(this);
        mTvGroupS.setOnClickListener(this);
        mTvFansR.setOnClickListener(this);
        mTvFollowR.setOnClickListener(this);
        mTvGroupR.setOnClickListener(this);
        mTvIntroduction.setOnClickListener(this);
        mLabels.setOnClickListener(this);
        mllTouchArea.setOnClickListener(this);

        mIvBg.setOnSetImageListener(new BgImageSetListener(this));

        swipeRefreshLayout.setOnRefreshListener(new PageRefreshListener(this));
        // The scroll listener is set on the list view that initVideoListView created, so this must
        // run after it.
        videoListView.getListView().setOnScrollListener(new HeaderScrollListener(this));
    }

    /**
     * Keeps the unblurred drawable for the full-screen background popup, then lets BitmapUtils
     * blur it into the header image and the shadow guide. The real guide then reuses the shadow
     * guide's background, so the pinned copy matches the scrolling one, which only works after the
     * blur call has set it.
     */
    final void setBG(Drawable drawable) {
        mDrOriBg = drawable;
        BitmapUtils.applyBlurredBackground(mDrOriBg, mIvBg, mHeaderViewGuideShadow, screenWidth, screenHeight);
        mIvBg.setVisibility(View.VISIBLE);
        mHeaderViewGuideReal.setBackgroundDrawable(mHeaderViewGuideShadow.getBackground());
    }


    /**
     * vListType 1 asks for the member's own videos. A lastVid of 0 marks a first page, which
     * dealVideoList treats as a full reset.
     */
    final void getUserSelfVideoList(long userId, long index) {
        LogUtil.info(TAG, "[getUserSelfVideoList]...start.userId:" + userId + "," + "lastIndex:" + index);
        UserProtocol.GetUserVListReq req = new UserProtocol.GetUserVListReq();
        req.lastVid = (index);
        req.reqType = 103003;
        req.resType = 203003;
        req.userId = (userId);
        req.vListType = 1;
        getUserVideoList(req);
        LogUtil.info(TAG, "[getUserSelfVideoList]...end.");
    }

    /**
     * Same request and response codes as the self list. Only vListType 2 marks the reply as the
     * liked list.
     */
    final void getUserLikeVideoList(long userId, long index) {
        LogUtil.info(TAG, "[getUserLikeVideoList]...start.userId:" + userId + ", lastIndex:" + index);
        UserProtocol.GetUserVListReq req = new UserProtocol.GetUserVListReq();
        req.lastVid = (index);
        req.reqType = 103003;
        req.resType = 203003;
        req.userId = (userId);
        req.vListType = 2;
        getUserVideoList(req);
        LogUtil.info(TAG, "[getUserLikeVideoList]...end.userId:" + userId + ", lastIndex:" + index);
    }

    private void getUserVideoList(UserProtocol.GetUserVListReq req) {
        XKApplication.getApp().getProcessWork().sendRequest(pageH, req);
    }

    /**
     * Reads vListType and lastVid from the original request to pick the cache and decide between
     * reset and append. A first page (index 0) with items replaces the cache and sets the page
     * counter to 1. A later page merges by VideoInfoDto.equals: a video already in the cache is
     * replaced where it stands, and a new one is appended. For example, cache [A,B] plus page
     * [B',C] gives [A,B',C]. An empty or null page only clears the has-more flag and leaves the
     * cache and counter alone.
     */
    private void dealVideoList(UserProtocol.GetUserVListRes res) {
        UserProtocol.GetUserVListReq req = (UserProtocol.GetUserVListReq) res.orignReq;
        boolean ifSelf = (req.vListType == 1);
        long index = req.lastVid;
        List<VideoInfoDto> videoList = res.videoList;

        LogUtil.info(TAG, "[dealVideoList]..." + "start."
                + "getvideoType:" + req.vListType
                + ",index:" + index
                + ",ifSelf:" + ifSelf
                + ",videoList:" + videoList);

        if (ifSelf) {
            if (index == 0) {
                LogUtil.info(TAG, "[dealVideoList]...self.");
                if (videoList != null && videoList.size() > 0) {
                    if (mIsSelfList) {
                        videoAdapter.resetListData(videoList);
                        videoAdapter.notifyDataSetChanged();
                    }
                    selfListData.clear();
                    selfListData.addAll(0, videoList);
                    selfHasMore = true;
                    selfVideoLastPage = 1;
                    LogUtil.info(TAG, "[dealVideoList]..reset.selfAdapter size:" + videoAdapter.getVideos().size());
                } else {
                    selfHasMore = false;
                }
            } else {
                if (videoList != null && videoList.size() > 0) {
                    if (mIsSelfList) {
                        videoAdapter.appendListData(videoList);
                        videoAdapter.notifyDataSetChanged();
                    }
                    // 更新数据
                    for (VideoInfoDto vInfoDto : videoList) {
                        int indexOf = selfListData.indexOf(vInfoDto);
                        if (indexOf >= 0) {
                            selfListData.set(indexOf, vInfoDto);
                        } else {
                            selfListData.add(vInfoDto);
                        }
                    }
                    selfHasMore = true;
                    ++selfVideoLastPage;
                    LogUtil.info(TAG, "[dealVideoList]..append.selfAdapter size:" + videoAdapter.getVideos().size());
                } else {
                    selfHasMore = false;
                }
            }
        } else {// 不是自己的视频
            if (index == 0) {
                if (videoList != null && videoList.size() > 0) {
                    LogUtil.info(TAG, "[dealVideoList]...liked..");
                    likedVideoLastPage = 1;
                    if (!mIsSelfList) {
                        videoAdapter.resetListData(videoList);
                        videoAdapter.notifyDataSetChanged();
                    }
                    likeListData.clear();
                    likeListData.addAll(0, videoList);
                    likeHasMore = true;
                    LogUtil.info(TAG, "[dealVideoList]..reset.likeAdapter size:" + videoAdapter.getVideos().size());
                } else {
                    likeHasMore = false;
                }
            } else {
                if (videoList != null && videoList.size() > 0) {
                    ++likedVideoLastPage;
                    if (!mIsSelfList) {
                        videoAdapter.appendListData(videoList);
                        videoAdapter.notifyDataSetChanged();
                    }
                    // 更新数据
                    for (VideoInfoDto vInfoDto : videoList) {
                        int indexOf = likeListData.indexOf(vInfoDto);
                        if (indexOf >= 0) {
                            likeListData.set(indexOf, vInfoDto);
                        } else {
                            likeListData.add(vInfoDto);
                        }
                    }
                    likeHasMore = true;
                    LogUtil.info(TAG, "[dealVideoList]..append.likeAdapter size:" + videoAdapter.getVideos().size());
                } else {
                    likeHasMore = false;
                }
            }
        }
    }

    @Override
    public void onVideoInfoChange(VideoInfoDto videoInfo) {
        // do nothing
    }

    @Override
    public void onVideoDel(long v) {

    }

    @Override
    public void onEgg(long vid, boolean eggFlag) {
        // do nothing
    }

    /**
     * Called for any member's follow change. Only a change for the member on this page updates
     * mFollowed and redraws the follow button.
     */
    @Override
    public void onFollow(long uid, boolean flag) {
        if (uid == pageUserId) {// 如果是当前页面会员
            mFollowed = flag;
            freshFollowBtnState();
        }
    }

    private void resetPullStatus() {
    }

    /**
     * 更新页面数据到UI中
     */
    final void refreshData() {
        BaseUserInfoDto currUserInfo = CurrentUserStore.getInstance().getCurrUinfo();
        if (pageUserId == currUserInfo.getUid()) {
            updateUserInfoUi(currUserInfo);
        }
    }

    /**
     * Fills the header and both guide copies from one profile object. The background is loaded
     * remotely only when page_url starts with "http", and otherwise the default drawable is used.
     */
    private void updateUserInfoUi(BaseUserInfoDto uInfo) {
        LogUtil.info(TAG, "[updateUserInfoUi]...start.");
        XKApplication.getApp().getProcessWork().getImageRequestManager().displayImage(uInfo
                .getHead_url(), mIvHeadIcon, R.drawable.defaut_head, R.drawable.defaut_head);
        if (uInfo.getPage_url().startsWith("http")) {
            XKApplication.getApp().getProcessWork().getImageRequestManager().displayImage(uInfo.getPage_url(), mIvBg, R.drawable.default_home_page_bg, R.drawable.default_home_page_bg);
        } else {
            mIvBg.setImageResource(R.drawable.default_home_page_bg);
        }
        mTvXKId.setText(String.valueOf(uInfo.getXk_id()));
        // Only codes 10 and 11 set an icon. Any other value hides the sex icon.
        if (uInfo.getSex() == 10) {
            // 女
            mIvSex.setImageResource(R.drawable.ic_personal_female);
        } else if (uInfo.getSex() == 11) {
            // 男
            mIvSex.setImageResource(R.drawable.ic_personal_male);
        } else {
            mIvSex.setVisibility(View.GONE);
        }
        mTvHot.setText(CommonUtils.formatCount(uInfo.getEgg_num()));
        mTvTitleUname.setText(uInfo.getName());
        mIntroduction = uInfo.getDesc_user();
        // A null or empty introduction is replaced by a fixed fallback text, so the header never
        // shows blank.
        if (mIntroduction == null || 0 == mIntroduction.length()) {
            mIntroduction = "这个人居然不写简介 (´･_･`)";
        }
        // 只显示简介的第一行,没有换行时显示全部
        try {
            // indexOf returns -1 when there is no newline, and substring(0, -1) throws, so the
            // catch shows the whole text. For example, "ab\ncd" shows "ab", and "abcd" shows
            // "abcd".
            mTvIntroduction.setText(mIntroduction.substring(0, mIntroduction.indexOf('\n')));
        } catch (Exception e) {
            mTvIntroduction.setText(mIntroduction);
        }


        mTvFollowR.setText("关注 " + String.valueOf(uInfo.getFollow_num()));
        mTvFollowS.setText("关注 " + String.valueOf(uInfo.getFollow_num()));
        mTvFansR.setText("粉丝 " + String.valueOf(uInfo.getFans_num()));
        mTvFansS.setText("粉丝 " + String.valueOf(uInfo.getFans_num()));
        // The group count is joined groups plus ordered groups. For example, 3 and 2 give "5".
        mTvGroupR.setText("圈子 " + String.valueOf(uInfo.getJoin_group_num() + uInfo.getOrder_group_num()));
        mTvGroupS.setText("圈子 " + String.valueOf(uInfo.getJoin_group_num() + uInfo.getOrder_group_num()));
        mBtnVlMeR.setText("作品 " + String.valueOf(uInfo.getVideo_num()));
        mBtnVlEggR.setText("砸蛋 " + String.valueOf(uInfo.getLike_num()));

        mBtnVlMeS.setText("作品 " + String.valueOf(uInfo.getVideo_num()));
        mBtnVlEggS.setText("砸蛋 " + String.valueOf(uInfo.getLike_num()));

        String title = uInfo.getVerify_info();
        mTvUserTitle.setText(title);
        // An empty or null verify text hides the whole area holding it.
        if (TextUtils.isEmpty(title)) {
            mllAreaOne.setVisibility(View.GONE);
        } else {
            mllAreaOne.setVisibility(View.VISIBLE);
        }

        if (0 != uInfo.getIf_verify()) {
            mIvVip.setVisibility(View.VISIBLE);
            mIsVip = true;
        } else {
            mIvVip.setVisibility(View.INVISIBLE);
            mIsVip = false;
        }
        LogUtil.info(TAG, "[updateUserInfoUi]...end.");

    }

    /**
     * Shows a menu with one action button labelled gName and a cancel button. Both buttons go to
     * the same listener, which is bound to vDInfo.
     */
    final void popupActionMenu(String gName, final VideoInfoDto vDInfo) {
        View menuView = mInflater.inflate(R.layout.poup_menu_adapter, null);

        VideoResultClickListener lsner = new VideoResultClickListener(this, vDInfo);

        View cancelBtn = menuView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(lsner);

        Button okBtn = (Button) menuView.findViewById(R.id.action_btn);
        okBtn.setOnClickListener(lsner);
        okBtn.setText(gName);

        PopupHelper.showDialogWithListener(menuView, mActivity, null, ViewGroup.LayoutParams.WRAP_CONTENT, false, false);
    }

    /**
     * On another member's page a head tap only logs. On the user's own page it marks the edit
     * target as the head image before showing the capture/import menu, so the later crop and save
     * apply to the head.
     */
    private void onClickHeadImage() {
        long currUserId = CurrentUserStore.getInstance().getCurrUserId();
        if (pageUserId != currUserId) {//不是自己
            LogUtil.info(TAG, "[onClickHeadImage]..start.pageUserInfo:" + pageUserInfo);
        } else {
            editImageType = editHeadImage;
            popUpEditImage();
            EventReporter.reportEvent(mActivity, "userhome_head_img_click");
        }
    }

    /**
     * Full-screen dialog showing the original, unblurred background, placed below the status bar
     * by using the visible frame's top. The edit button appears only on the user's own page, and
     * editImageType has already been set to the background by onClickBgImage.
     */
    private void popUpBGImage() {
        View view = mInflater.inflate(R.layout.fragment_show_bg, null);
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        mIvPopupBg = (ImageView) view.findViewById(R.id.iv_show_bg_frag_bg);
        RoundButton editBtn = (RoundButton) view.findViewById(R.id.btn_show_bg_frag_edit);
        editBtn.SetBackgroundNoBorder(0xFF393B3E);
        if (mIsSelf) {
            editBtn.setVisibility(View.VISIBLE);
        } else {
            editBtn.setVisibility(View.GONE);
        }
        BgPopupClickListener lsner = new BgPopupClickListener(this);
        mIvPopupBg.setOnClickListener(lsner);
        // mDrOriBg is set only by setBG. Until then the popup image keeps whatever its layout
        // gives it.
        if (mDrOriBg != null) {
            mIvPopupBg.setImageDrawable(mDrOriBg);
        }
        editBtn.setOnClickListener(lsner);
        PopupHelper.showFullDialog(view, mActivity, null, ViewGroup.LayoutParams.MATCH_PARENT, rect.top, true);
    }

    /**
     * Builds the expanded introduction view from copies of the header's current background, head
     * and VIP state. The text and collapse button start at alpha 0, ready for the expand
     * animation.
     */
    private void popUpIntroductionPage() {
        View view = mInflater.inflate(R.layout.view_user_home_page_top_popup, null);
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        tvIntroduction = (ScrollTextView) view.findViewById(R.id.tv_introduction);
        tvIntroduction.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvIntroduction.setText(mIntroduction);
        tvIntroduction.setAlpha(0);
        tvIntroduction.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        int[] loc = new int[2];
        ivBg = (ImageView) view.findViewById(R.id.iv_bg);
        ivHead = (CircleImageView) view.findViewById(R.id.head_iv);
        ivVip = (ImageView) view.findViewById(R.id.iv_vip);
        btnExpand = (Button) view.findViewById(R.id.btn_unexpand_intro);
        LinearLayout unexpandArea = (LinearLayout) view.findViewById(R.id.btn_unexpand_intro_area);
        btnExpand.setAlpha(0);
        ivVip.setVisibility(mIsVip ? View.VISIBLE : View.GONE);
        ivBg.setImageDrawable(mIvBg.getDrawable());
        ivHead.setImageDrawable(mIvHeadIcon.getDrawable());
        ivHead.setBorderColor(Color.WHITE);
        ivHead.setBorderWidth(DensityUtil.dip2px(mActivity, 2));
        mIvHeadIcon.getLocationInWindow(loc);
        // 弹窗中的头像与背景对齐到页面头像当前的位置
        int offsetY = loc[1] - mIvHeadIcon.getTop() - rect.top;
        setTranslationY(offsetY);
        ExpandClickListener lsner = new ExpandClickListener(this, view, offsetY);
        ivBg.setOnClickListener(lsner);
        btnExpand.setOnClickListener(lsner);
        unexpandArea.setOnClickListener(lsner);
        doAnimationExpand(view, offsetY);
        PopupHelper.showFullDialog(view, mActivity, null, ViewGroup.LayoutParams.MATCH_PARENT, rect.top, false);
    }

    /**
     * Moves the three popup images together so they stay lined up.
     */
    private void setTranslationY(int offsetY) {
        ivHead.setTranslationY(offsetY);
        ivBg.setTranslationY(offsetY);
        ivVip.setTranslationY(offsetY);
    }

    /**
     * Runs a 500ms animation from 0 to 1 over view. CollapseAnimationListener maps the progress
     * back from fromScale, and AnimatorEndListener handles the end. The pivot is top-centre, so
     * scaling keeps the top edge fixed.
     */
    final void doAnimationUnExpand(View view, int offsetY, float fromScale) {
        ivBg.setPivotY(0);
        ivBg.setPivotX(mIvBg.getWidth() / 2);
        float scale = (float) screenHeight / mIvBg.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setTarget(view);
        animator.setDuration(500).start();
        animator.addListener(new AnimatorEndListener(this));
        animator.addUpdateListener(new CollapseAnimationListener(this, fromScale, offsetY));
    }

    /**
     * The target scale is screen height divided by the header background's height, in float to
     * avoid integer division. For example, 1920/640 gives 3.0. ExpandAnimationListener applies it
     * over 500ms with the top-centre pivot.
     */
    private void doAnimationExpand(View view, int offsetY) {
        ivBg.setPivotY(0);
        ivBg.setPivotX(mIvBg.getWidth() / 2);
        float scale = (float) screenHeight / mIvBg.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setTarget(view);
        animator.setDuration(500).start();
        animator.addUpdateListener(new ExpandAnimationListener(this, scale, offsetY));
    }

    /**
     * One listener serves the capture, import and cancel buttons of the edit menu.
     */
    final void popUpEditImage() {
        View menuLayout = mInflater.inflate(R.layout.edit_head_menu, null);
        CaptureImportClickListener lsner = new CaptureImportClickListener(this);
        View captureBtn = menuLayout.findViewById(R.id.button_capture);
        captureBtn.setOnClickListener(lsner);
        View importBtn = menuLayout.findViewById(R.id.button_import);
        importBtn.setOnClickListener(lsner);
        View cancelBtn = menuLayout.findViewById(R.id.button_cancel);
        cancelBtn.setOnClickListener(lsner);

        PopupHelper.showDialog(menuLayout, mActivity, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Needs mounted external storage. Otherwise it only logs. The output path is saved in
     * mCameraPicPath before launch, because the req_capture branch of onActivityResult reads the
     * photo from that path.
     */
    final void onClickCapture() {// 照相
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Log.d("MainActivity",
                    "SD card is not avaiable/writeable right now.");
        } else {
            try {
                mCameraPicPath = createNewImagePath();
                File out = new File(mCameraPicPath);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(
                        Intent.createChooser(intent, null), req_capture);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The picked image comes back to the req_import branch of onActivityResult, which resolves it
     * to a file path.
     */
    final void onClickImport() { // 从文件导入
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, req_import);
    }

    private String createNewImagePath() {
        LogUtil.info(TAG, "createNewImagePath...");
        // Builds a path under DCIM/Camera on external storage and creates the directory if it is
        // missing.
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
        if (!file.exists()) {
            file.mkdirs();
        }

        // The file name has second resolution, and "HH" is a 24-hour field.
        // Two calls in the same second return the same path.
        String fileName = DateFormat.format("yyyyMMdd_HHmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";
        String result = file + "/" + fileName;

        return result;
    }

    /**
     * Needs pageUserInfo to be non-null, which onShareClick checks before calling it.
     */
    private String getShareTargetUrl() {
        return AppConstants.ApiUrls.getUserShareUrl() + "?check_uid=" + pageUserInfo.getUid();
    }

    private String getContent() {
        return mIsSelf ? "在这里，找回不容小看的自己！求围观~求调戏~ " : "小伙伴们，我在小看发现了Ta，快来看！ ";
    }

    private String getShareTitle() {
        return pageUserInfo.getName() + "的小看";
    }

    /**
     * The click is reported even when the profile has not loaded yet, but the share panel opens
     * only once pageUserInfo exists. The head image, title, text and link are all built from that
     * profile, and one platform gets its own text and link through setSinaContent.
     */
    final void onShareClick() {
        EventReporter.reportEvent(mActivity, "userhome_share_click");
        if (pageUserInfo != null) {
            ShareUtils share = new ShareUtils(mActivity);
            String img_url = pageUserInfo.getHead_url();
            String name = pageUserInfo.getName();
            share.prepareShare(img_url, getShareTitle(), getContent(), getShareTargetUrl(), name);
            share.setUseSso(true);
            share.setSinaContent(getContent(), getShareTargetUrl());
            share.setCallback(new ShareCallbackListener(this));
            share.showSharePopup(false);
        }
    }

    /**
     * Confirmation dialog: "yes" hands toUid to AddBlackConfirmListener, and "no" goes to
     * DialogDismissListener.
     */
    final void popUpAddBlack(final long toUid) {
        new AlertDialog.Builder(mActivity)
                .setTitle("确认")
                .setMessage("确定拉黑Ta并删除聊天记录吗？")
                .setPositiveButton("是", new AddBlackConfirmListener(this, toUid))
                .setNegativeButton("否", new DialogDismissListener(this))
                .show();
    }

    /**
     * Sends a user-operation request with optType 201. The 205002 reply is handled in PageHandler,
     * which shows the blacklisted toast on success.
     */
    final void addBlackList(long toUid) {
        UserProtocol.PostUserOptReq req = new UserProtocol.PostUserOptReq();
        req.reqType = 105002;
        req.resType = 205002;
        req.setUserId(toUid);
        req.setOptType(201);
        XKApplication.getApp().getProcessWork().sendRequest(pageH, req);
    }

    /**
     * Sends a chat operation with optType 401 for toUid. Its reply code 213001 has no case in
     * PageHandler, so the reply is ignored there.
     */
    final void delChat(long toUid) {
        ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
        req.reqType = 113001;
        req.resType = 213001;
        req.setOptType(401);
        req.setTargetUid(toUid);
        XKApplication.getApp().getProcessWork().sendRequest(pageH, req);
    }

    /**
     * Inviting is blocked until the user follows this member. The group picker returns to
     * req_select_group with a confirmation template that contains the #gname# token.
     */
    final void onInviteJoinClick() {
        if (!mFollowed) {
            XKApplication.toastMsg("先关注Ta，才能邀请哦");
        } else if (pageUserInfo != null) {
            long currUserId = CurrentUserStore.getInstance().getCurrUserId();
            String confirmMsg = "确定邀请" + pageUserInfo.getName() + "加入圈子#gname#吗？";
            GroupListActivity.start4SelectGInfo(mActivity, req_select_group, 1, currUserId, "选择圈子", confirmMsg);
        }
    }

    /**
     * The share and cancel buttons are always wired. The user's own page adds the settings and
     * edit-profile buttons, and another member's page adds the invite and blacklist buttons. All
     * of them share one listener.
     */
    private void onClickMore() {
        View menuView = mInflater.inflate(R.layout.poup_menu_user_home, null);

        UserHomeClickListener menuLsner = new UserHomeClickListener(this);

        View shareBtn = menuView.findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(menuLsner);
        if (mIsSelf) {
            Button settingBtn = (Button) menuView.findViewById(R.id.setting_btn);
            Button editBtn = (Button) menuView.findViewById(R.id.edit_uinfo_btn);
            settingBtn.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.VISIBLE);
            settingBtn.setOnClickListener(menuLsner);
            editBtn.setOnClickListener(menuLsner);
        } else {
            Button okBtn = (Button) menuView.findViewById(R.id.invite_join_group_btn);
            Button okBtn1 = (Button) menuView.findViewById(R.id.add_black_ulist_btn);
            okBtn.setOnClickListener(menuLsner);
            okBtn1.setOnClickListener(menuLsner);
            okBtn.setVisibility(View.VISIBLE);
            okBtn1.setVisibility(View.VISIBLE);
        }

        View cancelBtn = menuView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(menuLsner);

        PopupHelper.showDialog(menuView, mActivity, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Files that FileUtil does not accept as images are dropped with a log line. Head edits go to
     * the cropper with 100, 100 and background edits with 400, 400. If editImageType is still 0,
     * nothing happens. The cropped result returns under req_zoom.
     */
    public void startPhotoZoom(String path) {
        LogUtil.info(TAG, "startPhotoZoom path:" + path);
        createNewImagePath();
        if (! FileUtil.isImageFile(path)) {
            LogUtil.info(TAG, "[startPhotoZoom]...not image,path:" + path);
            return;
        }
        LogUtil.info(TAG, "startPhotoZoom editImageType:" + editImageType);
        if (editImageType == editHeadImage) {
            ImageCutActivity.startFromFragment(mActivity, this, req_zoom, path, 100, 100);
        } else if (editImageType == editBgImage) {
            ImageCutActivity.startFromFragment(mActivity, this, req_zoom, path, 400, 400);
        }

    }


    /**
     * Saves a copy of the current profile with only page_url replaced, and the reply goes to
     * pageH. The popup preview is then updated. If the background popup was never opened,
     * mIvPopupBg is null and the exception is caught and printed.
     */
    private void setBgImage(String url) {
        //请求修改数据
        UInfo uInfo = createUInfo();
        uInfo.page_url = url;
        XKApplication.getApp().getProcessWork().saveUserInfo(pageH, uInfo);
        try {
            mIvPopupBg.setImageURI(Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same save path as setBgImage, replacing only head_url.
     */
    private void setHeadImage(String url) {
        UInfo uInfo = createUInfo();
        uInfo.head_url = url;
        XKApplication.getApp().getProcessWork().saveUserInfo(pageH, uInfo);
    }

    /**
     * Copies the editable profile fields from the logged-in user, so a save changes only the one
     * field the caller overwrites afterwards.
     */
    private UInfo createUInfo() {
        BaseUserInfoDto currUinfo = CurrentUserStore.getInstance().getCurrUinfo();
        LogUtil.info(TAG, "[createUInfo]...start.old_info:" + currUinfo);
        UInfo uInfo = new UInfo();
        uInfo.birthday = currUinfo.getBirthday();
        uInfo.head_url = currUinfo.getHead_url();
        uInfo.nick_name = currUinfo.getName();
        uInfo.page_url = currUinfo.getPage_url();
        uInfo.sex = currUinfo.getSex();
        uInfo.sgin = currUinfo.getDesc_user();
        return uInfo;
    }

    /**
     * Sends a chat message with optType 501 that points at a member: aboutId is their uid, extra
     * is their head image URL, and tmpId is the caller's timestamp. The outcome is reported to
     * chatOptCb.
     */
    private void shareUPageMsg(int msgType, String msg, BaseUserInfoDto uInfo, long tmpId, BaseUserInfoDto ouInfo, GroupInfoDto gInfo) {
        ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
        req.setOptType(501);
        req.setToUserInfo(ouInfo);
        req.setGroup(gInfo);
        req.setMsgType(msgType);
        req.setMsgInfo(msg);
        req.setAboutId(uInfo.getUid());
        req.setExtra(uInfo.getHead_url());
        req.setTmpId(tmpId);
        req.setCallback(chatOptCb);
        ChatMsgManager.getInstance().sendRequest(req);
    }

    /**
     * Removes exactly the listeners that onCreateView registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoInfoManager.getInstance().removeVideoChangeListener(this);
        VideoInfoManager.getInstance().removeEggFollowListener(this);
        EventBroadcaster.getInstance().removeLoginListener(userInfoChangeL);
    }

    //选择列表框邀请加入
    private void inviteToJoin(GroupInfoDto targetInfo) {
        if (targetInfo != null) {
            if (mFollowed) {
                String msg = "这个圈子不错哦，快加入吧。";
                sendGroupInviteMsg(203, msg, targetInfo, System.currentTimeMillis(), pageUserInfo, null);
            }
        }
    }

    /**
     * Same request shape as shareUPageMsg, but it points at a group: aboutId is the group id and
     * extra is its logo URL. inviteToJoin passes null for fromGInfo, so no source group is set.
     */
    private void sendGroupInviteMsg(int msgType, String msg, GroupInfoDto gInfo, long tmpId, BaseUserInfoDto ouInfo, GroupInfoDto fromGInfo) {
        ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
        req.setOptType(501);
        req.setToUserInfo(ouInfo);
        req.setGroup(fromGInfo);
        req.setMsgType(msgType);
        req.setMsgInfo(msg);
        req.setAboutId(gInfo.getGroup_id());
        req.setExtra(gInfo.getLogo_url());
        req.setTmpId(tmpId);
        req.setCallback(chatOptCb);
        ChatMsgManager.getInstance().sendRequest(req);
    }

    /**
     * Every branch except the SSO forward needs RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info(TAG, "onActivityResult...requestCode:" + requestCode + ",resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The camera returns no usable data here, so the photo is read from the path saved
            // before launch, and only if the file exists.
            if (requestCode == req_capture) {
                try {
                    File file = new File(mCameraPicPath);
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
                    String path = null;
                    String scheme = uri.getScheme();
                    // A file URI gives its path directly. A content URI is looked up through the
                    // DATA column, and the cursor is closed in finally. Any other scheme leaves
                    // path null, so nothing follows.
                    if (scheme.equals("file")) {
                        path = uri.getPath();
                    } else if (scheme.equals("content")) {
                        Cursor c = mActivity.getContentResolver().query(uri, null, null, null, null);
                        if (c != null) {
                            try {
                                int colCount = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                                c.moveToFirst();
                                path = c.getString(colCount);
                            } finally {
                                c.close();
                            }
                        }
                    }
                    if (path != null){
                        startPhotoZoom(path);
                    }

                }
            } else if (requestCode == req_zoom) {
                // The cropper returns the new image's path in the "path" extra. editImageType, set
                // before the flow began, decides whether it becomes the head or the background.
                String path = data.getStringExtra("path");
                if (editImageType == editHeadImage) {
                    setHeadImage(path);
                } else if (editImageType == editBgImage) {
                    setBgImage(path);
                }
            } else if (requestCode == share2chat_page_req) {
                // The picker returns the target member and group as serializable extras. The
                // message uses type 202 and points at this page's member.
                GroupInfoDto gInfo = (GroupInfoDto) data.getSerializableExtra("gInfo");
                BaseUserInfoDto oUInfo = (BaseUserInfoDto) data.getSerializableExtra("uInfo");
                shareUPageMsg(202, "天了噜，我在小看发现了Ta，快来看！", pageUserInfo, System.currentTimeMillis(), oUInfo, gInfo);
            } else if (requestCode == req_select_group) {
                // Only the first entry of the returned map is used. HashMap iteration order is
                // unspecified, so with several entries, which group is invited is not defined.
                HashMap<String, GroupInfoDto> dataMap = (HashMap<String, GroupInfoDto>) data.getSerializableExtra("dataMap");
                if (!dataMap.entrySet().isEmpty()) {
                    Map.Entry<String, GroupInfoDto> entry = dataMap.entrySet().iterator().next();
                    inviteToJoin(entry.getValue());
                }
            }
        }
        // Handled outside the RESULT_OK check, so the SSO handler also receives cancelled or
        // failed authorizations.
        if (requestCode == 5668) {
            LogUtil.info(TAG, "[onActivityResult]...requestCode:" + requestCode + ",resultCode:" + resultCode);
            // 使用SSO授权
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Marks the background as the edit target before the popup opens, so an edit started from the
     * popup ends in a background crop.
     */
    private void onClickBgImage() {
        editImageType = editBgImage;
        popUpBGImage();
        EventReporter.reportEvent(mActivity, "userhome_bg_img_click");
    }

    private void onClickFollow() {
        VideoInfoManager.getInstance().followAuthor(pageUserId);
    }

    private void onClickUnfollow() {
        VideoInfoManager.getInstance().unfollowAuthor(pageUserId);
    }

    /**
     * Opens the list unless the loaded profile shows zero. Before the profile loads, the list
     * opens anyway. It uses viewType 1002 for this list and 1003 for the following list.
     */
    private void onClickFunsCnt() {
        if (pageUserInfo == null || pageUserInfo.getFans_num() != 0) {
            Intent intent = new Intent();
            intent.setClass(mActivity, UserListActivity.class);
            intent.putExtra("viewType", 1002);
            intent.putExtra("userId", pageUserId);
            startActivity(intent);
        }
    }

    private void onClickFollowCnt() {

        if (pageUserInfo == null || pageUserInfo.getFollow_num() != 0) {
            Intent intent = new Intent();
            intent.setClass(mActivity, UserListActivity.class);
            intent.putExtra("viewType", 1003);
            intent.putExtra("userId", pageUserId);
            startActivity(intent);
        }

    }

    /**
     * Real and shadow copies share ids, so one case serves both. The labels, expand area,
     * introduction text, expand button and bottom touch area fall through to one case, which opens
     * the introduction popup only when it is not already expanded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                mActivity.finish();
                break;
            case R.id.head_iv:
                onClickHeadImage();
                break;
            case R.id.button_more:
                onClickMore();
                break;
            case R.id.button_share:
                onShareClick();
                break;
            case R.id.button_draft_box:
                onClickDraftBox();
                break;
            case R.id.btn_vl_me:
                doSwichSelfVideoList();
                break;
            case R.id.btn_vl_egg:
                doSwichEggVideoList();
                break;
            case R.id.iv_bg:
                onClickBgImage();
                break;
            case R.id.ll_labels_one:
                //点击 个人简介 或 其他
            case R.id.ll_expand_area:
            case R.id.tv_introduction:
            case R.id.btn_expand_intro:
            case R.id.bottom_touch_area:
                if (!isExpanded) {
                    popUpIntroductionPage();
                }
                break;//在关注的时候 判断是否是自己的
            // On the user's own page inside MainMenuActivity, the click does nothing. On the
            // user's own page inside UserHomePageArc, it opens the main menu in "self" mode. On
            // another member's page, it unfollows when mFollowed is true and follows otherwise,
            // and the new state arrives later through onFollow.
            case R.id.btn_follow_icon:
                if (mIsSelf && mActivity instanceof MainMenuActivity) {
                    // 自己的会员主页,在菜单栏中
                    break;
                }
                if (mIsSelf && mActivity instanceof UserHomePageArc) {
                    MainMenuActivity.start(mActivity, "self", null);
                    break;
                }
                if (mFollowed) {
                    EventReporter.reportEvent(mActivity, "userhome_unfollow_btn_click");
                    onClickUnfollow();
                } else {
                    EventReporter.reportEvent(mActivity, "userhome_follow_btn_click");
                    onClickFollow();
                }
                break;
            case R.id.btn_fans:
                onClickFunsCnt();
                break;
            case R.id.btn_follow:
                onClickFollowCnt();
                break;
            case R.id.btn_group:
                // Opens the group list only after the profile has loaded and either its
                // joined-group count or its follow count is non-zero.
                if (pageUserInfo != null && (pageUserInfo.getJoin_group_num() != 0 || pageUserInfo.getFollow_num() != 0)) {
                    GroupListActivity.start(mActivity, 0, 6, pageUserId);
                }
                break;
            default:
                break;
        }
    }

    private void onClickDraftBox() {
        WraperActivity.start(102);
    }

    /**
     * 左右切换自己动态或赞过的动态
     */
    private void doSwichEggVideoList() {
        // Moves the slider to the second tab, swaps the tab colours and shows the cached liked
        // list. Setting mIsSelfList to false makes later liked-list replies update the adapter.
        SlideAnimation(1);

        mBtnVlMeR.setTextColor(colorGrey);
        mBtnVlMeS.setTextColor(colorGrey);
        mBtnVlEggR.setTextColor(colorXKGreen);
        mBtnVlEggS.setTextColor(colorXKGreen);

        videoAdapter.resetListData(likeListData);
        videoAdapter.notifyDataSetChanged();
        mIsSelfList = false;

        EventReporter.reportEvent(mActivity, "userhome_egg_tab_click");

    }

    private void doSwichSelfVideoList() {
        // The mirror of doSwichEggVideoList: it shows the self cache and sets mIsSelfList so that
        // later self-list replies update the adapter.
        SlideAnimation(0);
        mBtnVlMeR.setTextColor(colorXKGreen);
        mBtnVlMeS.setTextColor(colorXKGreen);
        mBtnVlEggR.setTextColor(colorGrey);
        mBtnVlEggS.setTextColor(colorGrey);

        videoAdapter.resetListData(selfListData);
        videoAdapter.notifyDataSetChanged();
        mIsSelfList = true;

        EventReporter.reportEvent(mActivity, "userhome_self_tab_click");
    }

    /**
     * Does nothing unless the user is logged in and the profile has loaded. A followed member's
     * chat is started from the application context with no request code, and otherwise from the
     * activity with request code 101.
     */
    public void startChat() {
        EventReporter.reportEvent(mActivity, "userhome_chat_btn_cilck");
        if (!XKApplication.getApp().checkLoginState(mActivity)
                || pageUserInfo == null)// 您还没登录，请登录后再试试
        {
            return;
        }
        if (mFollowed) {
            ChatDetailActivity.start(mActivity.getApplication(), pageUserInfo);
        } else {
            LogUtil.info(TAG, "todo : add follow");
            ChatDetailActivity.start(mActivity, pageUserInfo, 101);
        }
    }

}
