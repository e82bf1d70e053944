/*
 * Shows one video's detail page: a header view above a single list that switches between the
 * video's comments and the groups that shared it, plus a comment box with an @-user picker and an
 * emoji board. onCreate takes the video as a videoInfo DTO or as a vid extra, registers this page
 * with VideoInfoManager and CommentListManager, and asks for the video info. initData then builds
 * the head and adapters and requests comments, liked users and groups, and it runs again on each
 * matching onVideoInfoChange. Reply requests and liked-user responses arrive as messages on
 * VideoDetailHandler, while commitComment turns the typed text, the @ map and any reply target
 * into a PostVideoCommentReq for CommentListManager. The emoji board is built once in
 * initInputPanel, and its height follows a soft keyboard height measured from view positions and
 * stored in DeviceInfoStore.
 */
package com.garridor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.adapter.GroupListAdapter2;
import com.garridor.adapter.VideoDetailAdapter;
import com.garridor.adapter.base.ClickAction;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.DeviceInfoStore;
import com.garridor.app.XKApplication;
import com.garridor.db.UserProtocol;
import com.garridor.detail.CommentListManager;
import com.garridor.detail.VideoDetailHead;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.VideoCommentDto;
import com.garridor.dto.VideoInfoDto;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.GroupManager;
import com.garridor.manager.VideoInfoManager;
import com.garridor.util.AtTextHelper;
import com.garridor.util.CommonUtils;
import com.garridor.util.EditTextUtil;
import com.garridor.util.EventReporter;
import com.garridor.util.LogUtil;
import com.garridor.view.SampleListView;
import com.garridor.view.SlideListener;
import com.garridor.view.emoji.KeyboardLayout;
import com.rockerhieu.emojicon.EmojiAdapter;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Serves as its own scroll, video-change, comment-button and comment-list listener, so the same
 * instance is what onCreate registers and onDestroy unregisters.
 */
public class VideoDetailArc extends BaseFragmentActivity implements
		AbsListView.OnScrollListener, VideoInfoManager.VideoChangeListener,
		VideoDetailHead.CommentButtonListener,
		CommentListManager.CommentListListener {

	static String TAG = "VideoDetailArc";

	private SampleListView mListView;

	private ImageView atBtn;

	/**
	 * Extra key read by checkTodo: the value to_recommment opens a reply to the user in the
	 * userName and userId extras, and to_commment calls showComment.
	 */
	public static final String todoKey = "todoKey";
	public static final String to_recommment = "to_recomment";
	public static final String to_commment = "to_comment";
	/**
	 * Message what for starting a reply; VideoDetailHandler hands it to dealReComment, and a
	 * non-zero arg1 also shows the keyboard.
	 */
	public static final int recomment_msg_what = 301;

	public static final int delcomment_suc_msg_what = 302;
	/*
	 * 评论 头部
	 */
	VideoDetailHead mVideoHead;
	private LinearLayout mCommentArea;
	private View mTitleBar;
	/**
	 * Request codes matched in onActivityResult, next to at_page_req (1) for the @ picker; any
	 * other code goes to the share SSO handler.
	 */
	public static final int share2group_page_req = 2;
	public static final int share2chat_page_req = 3;

	/**
	 * Page size of the emoji board, used by initEmojiFrameAndIndex,
	 * getEmojiDataLists and putEmojiHistory.
	 */
	private static final int emoji_page_cnt = 23;

	/*
	 * 评论列表 adapter
	 */
	private VideoDetailAdapter mCommAdapter;
	/*
	 * 当前视频 会扭，分享的 group adapter
	 */
	GroupListAdapter2 mGroupAdapter;

	/*
	 * 评论输入框
	 */
	EditText commEt;

	/*
	 * 评论提交按钮
	 */
	private Button commSubBtn;

	/*
	 * 进入时的视频
	 */
	VideoInfoDto mVideoInfo = null;
	/**
	 * Requested video id, set in onCreate before any DTO exists; onVideoDel compares against it,
	 * and onVideoInfoChange accepts only updates whose id equals it.
	 */
	private long mVid = 0;
	/*
	 * 标题栏title
	 */
	private TextView mTitle;

	GroupInfoDto ginfo;

	/**
	 * Both come from intent extras and default to true: the first decides whether createHead
	 * builds a head view, the second whether initData hides button_person.
	 */
	private boolean mShowHead = true;
	private boolean mShowMenuButton = true;

	Window window;

	/**
	 * 打开视频评论页面
	 * 
	 * @param context
	 * @param vid
	 */
	public static final void start(Context context, long vid) {
		// The id goes in as a long under "vid", which onCreate reads with getLong before trying it
		// as a String.
		Intent i = new Intent();
		i.setClass(context, VideoDetailArc.class);
		i.putExtra("vid", vid);
		// FLAG_ACTIVITY_NEW_TASK is what lets startActivity be called with a context that is not
		// an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/*
	 * 按钮监听
	 */
	private View.OnClickListener mClickListener = new VideoDetailClickListener(this);

	private static final int at_page_req = 1;

	/**
	 * Its config supplies the SSO handlers for request codes that onActivityResult does not match
	 * itself.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	ChatMsgManager.ChatCallback chatOptCb = new ShareResponseCallback(this);

	private String defaultCommentHint = "";

	/**
	 * Maps user id strings to the names picked in the @ list; dealAtUserList adds to it,
	 * commitComment reads it through AtTextHelper and clears it after a post.
	 */
	private HashMap<String, String> atUserMap = new HashMap<String, String>();

	private String todoType = "";

	SlideListener sliderL = new VideoDetailSlideListener(this);
	
	/**
	 * Handed to the comment adapter and to the request processor in getVideoLikedUList, and
	 * receives the reply message queued by checkTodo.
	 */
	private Handler VideoDetailPageH = new VideoDetailHandler();

	/**
	 * Posts VideoDetailFinishRunnable after delayFinishMs (1000 by default), leaving the deletion
	 * toast from onVideoDel on screen meanwhile.
	 */
	private void delayToFinish() {
		VideoDetailPageH.postDelayed(new VideoDetailFinishRunnable(this),
				delayFinishMs);
	}

	/**
	 * Reply state: dealReComment sets both fields, checkTodo may set the target ahead of that,
	 * commitComment and finish read them, and resetCommentStatus clears them.
	 */
	private boolean ifReComment = false;

	private VideoCommentDto tmpBeRecommentData;

	ClickAction scrollListL = new VideoDetailLoadMoreListener(this);

	GroupManager.GroupCallback optCb = new VideoDetailGroupListCallback(this);

	VideoDetailHead.TabClickListener onViewClK = new VideoDetailTitleClickListener(
			this);

	/**
	 * The same view as video_detail_root_ll, cast in initInputPanel; its height is used to find
	 * virtual_key.
	 */
	private KeyboardLayout input_listener;

	private LinearLayout input_linear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info(TAG, "onCreate....");

		// Keeps the screen on while this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Both registrations come before the requestVideoInfo calls below, so the listeners are in
		// place when the manager reports.
		VideoInfoManager.getInstance().addVideoChangeListener(this);
		VideoInfoManager.getInstance().addVideoOptListener(videoOptL);

		// initView has to run before initData and initInputPanel, which both use the views it
		// looks up, such as mListView, mTitle, atBtn and commEt.
		initView();
		defaultCommentHint = getResources().getString(R.string.comment_hint_str);

		Intent i = getIntent();
		mShowHead = i.getBooleanExtra("showHead", true);
		mShowMenuButton = i.getBooleanExtra("showMenuButton", true);

		// The intent must carry extras, holding either a videoInfo DTO or a vid; extras.get is
		// called on them directly.
		Bundle extras = i.getExtras();
		mVideoInfo = (VideoInfoDto) extras.get("videoInfo");
		// With a DTO the page is drawn at once, and the info request that follows may refresh it
		// through onVideoInfoChange.
		if (mVideoInfo != null) {
			mVid = mVideoInfo.getVideo_id();
			initData();
			VideoInfoManager.getInstance().requestVideoInfo(mVideoInfo.getVideo_id());
		} else if (extras.containsKey("vid")) {
			long vid = extras.getLong("vid");
			// getLong gives 0 when vid was stored as a String (or is 0), so the value is read
			// again as a String and parsed, e.g. "12345" gives 12345; a parse failure is logged
			// and finish is called.
			if (vid == 0) {
				try {
					String vidStr = extras.getString("vid");
					vid = Long.valueOf(vidStr);
				} catch (Exception e) {
					LogUtil.printException(TAG, e);
					finish();
				}
			}
			mVid = vid;
			VideoInfoManager.getInstance().requestVideoInfo(vid);
		} else {
			// Neither a videoInfo nor a vid extra: the page closes.
			finish();
		}
		EventReporter.reportEvent(this, "videodetail_page_in");

		CommentListManager.getInstance().addListener(this);
		initInputPanel();
		// checkTodo comes after initInputPanel; the reply message it may queue is handled later by
		// dealReComment on the handler.
		checkTodo();
	}

	/*
	 * 初始化View
	 */
	public void initView() {
		setContentView(R.layout.activity_video_detail_new);

		mCommentArea = (LinearLayout) findViewById(R.id.comment_area_ll);

		mTitleBar = findViewById(R.id.titlebar);

		emoji_iv = (ImageView) findViewById(R.id.emoji_iv);
		emoji_area_ll = (LinearLayout) findViewById(R.id.emoji_area_ll);

		// One list serves both tabs: it holds the head view and swaps between mCommAdapter and
		// mGroupAdapter in the title click handlers.
		mListView = (SampleListView) findViewById(R.id.video_detail_listv);
		mListView.setOnScrollListener(this);
		mListView.setSlideListener(sliderL);
		mListView.setDividerHeight(0);

		// This root is also the KeyboardLayout used by initInputPanel, getVirturalKeyH and
		// onWindowFocusChanged.
		ViewGroup root_ll = (ViewGroup) findViewById(R.id.video_detail_root_ll);
		root_ll.addOnLayoutChangeListener(new VideoDetailLayoutChangeListener(this));
		root_ll.getViewTreeObserver().addOnGlobalLayoutListener(
				new VideoDetailLayoutListener(this));
		mTitle = (TextView) findViewById(R.id.title);
		commEt = (EditText) findViewById(R.id.page_v_detail_comm_et);
		commEt.setOnEditorActionListener(new VideoDetailEditorActionListener(this));
		commEt.setOnClickListener(new VideoDetailLoginClickListener(this));
		commSubBtn = (Button) findViewById(R.id.page_v_detail_comm_sub_btn);
		commSubBtn.setOnClickListener(mClickListener);

		atBtn = (ImageView) findViewById(R.id.at_iv);
		atBtn.setOnClickListener(mClickListener);
		EditTextUtil.bindSendButton(commEt, commSubBtn);
		View mPVMBtn = findViewById(R.id.button_person);
		mPVMBtn.setOnClickListener(mClickListener);
		View mHome = findViewById(R.id.button_back);
		mHome.setOnClickListener(mClickListener);
	}

	/**
	 * Can run several times, from onCreate and from onVideoInfoChange; the head and both adapters
	 * are made only on the first run, while head data, title, comments, the @ button and both
	 * lists are refreshed on each run.
	 */
	private void initData() {
		createHead();
		if (mCommAdapter == null) {
			// Built with the first DTO's video and creator ids; later DTOs for the same video
			// reuse this adapter.
			mCommAdapter = new VideoDetailAdapter(getApplicationContext(), null,
					mVideoInfo.getVideo_id(), mVideoInfo.getCreate_id());
			mCommAdapter.setActivity(this);
			mCommAdapter.setEndScrollListener(scrollListL);
			mCommAdapter.setHandler(VideoDetailPageH);
			mListView.setAdapter(mCommAdapter);
		}
		if (mGroupAdapter == null) {
			mGroupAdapter = new GroupListAdapter2(getApplicationContext(), scrollListL);
			mGroupAdapter.checkScrollState(4);
		}
		if (mVideoHead != null) {
			mVideoHead.init(mVideoInfo, VideoDetailArc.this);
		}
		mTitle.setText(mVideoInfo.getCreate_name());
		if (!mShowMenuButton) {
			findViewById(R.id.button_person).setVisibility(View.GONE);
		}
		// Comments already held by CommentListManager are shown directly; otherwise they are
		// requested, and onCommentListChange fills the adapter when the manager reports this id.
		List<VideoCommentDto> mCachedCommentList = CommentListManager
				.getInstance().getComments(mVideoInfo.getVideo_id());
		if (mCachedCommentList == null) {
			CommentListManager.getInstance().requestComments(
					mVideoInfo.getVideo_id());
		} else {
			mCommAdapter.setComments(mCachedCommentList);
		}

		// Hides the @ button when private_level is not 0 and the viewer did not create the video,
		// e.g. level 1, creator 7, viewer 9 hides it, while level 0 or viewer 7 keeps it; nothing
		// here shows it again.
		if (mVideoInfo.getPrivate_level() != 0
				&& mVideoInfo.getCreate_id() != CurrentUserStore.getInstance()
						.getCurrUserId()) {
			atBtn.setVisibility(View.GONE);
		}
		// Index 0 asks for the first page of liked users and of sharing groups.
		getVideoLikedUList(0);
		getVideoGlist(0);
	}

	private void createHead() {
		LogUtil.info(TAG, "createHead");
		// Built once and only when mShowHead is true, so mVideoHead may stay null and callers such
		// as onPersonClick check it.
		if (mShowHead && mVideoHead == null) {
			mVideoHead = (VideoDetailHead) inflater.inflate(R.layout.adapter_video_head, null);
			mVideoHead.setListener(this);
			Rect r = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(r);
			// Caps the head at the visible frame height less the titlebar dimension, e.g. a 1800
			// px frame and a 144 px bar give 1656.
			mVideoHead.setMaxHeight((int) (r.height() - getResources().getDimension(R.dimen.titlebar)));
			// initData calls createHead before setAdapter; on older platform releases ListView
			// rejects addHeaderView once an adapter is set.
			mListView.addHeaderView(mVideoHead);
			mVideoHead.setOnViewClk(onViewClK);
		}
	}

	final void onPersonClick() {
		if (mVideoHead != null)
			mVideoHead.onClickMoreButton();
	}

	final void onClickAt() {
		AtUserListActivity.startAtUserListArc(this, at_page_req, AtUserListActivity.Vt_AtUserList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The @ picker reports success with result code 1, not RESULT_OK, and puts its picks under
		// uidMap.
		if (requestCode == at_page_req) {
			if (resultCode == 1) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> uidMap = (HashMap<String, String>) data
						.getSerializableExtra("uidMap");
				LogUtil.info(TAG, "at rs:" + uidMap);
				dealAtUserList(uidMap);
			}
		} else if (requestCode == share2group_page_req) {
			if (resultCode == RESULT_OK) {
				@SuppressWarnings("unchecked")
				HashMap<String, GroupInfoDto> map = (HashMap<String, GroupInfoDto>)data.getSerializableExtra("dataMap");
				if(map != null){
					
					// Only one picked group is used, the first the HashMap iterator returns; it is
					// kept in ginfo.
					Iterator<String> it = map.keySet().iterator();
					if(it.hasNext()){
						ginfo = map.get(it.next());
						if(ginfo != null && mVideoInfo != null){
							VideoInfoManager.getInstance().requestVideoOptNew(3, mVideoInfo.getVideo_id(), ginfo.getGroup_id());
						}
					}
				}
			}
		} else if (requestCode == share2chat_page_req) {
			if (resultCode == RESULT_OK) {
				GroupInfoDto gInfo = (GroupInfoDto) data
						.getSerializableExtra("gInfo");
				BaseUserInfoDto uInfo = (BaseUserInfoDto) data
						.getSerializableExtra("uInfo");
				postShareLetter(uInfo, gInfo);
			}
		} else {
			// Any other request code is offered to the Umeng SSO handler registered for it, if one
			// exists.
			LogUtil.info(TAG, "[onActivityResult]...requestCode:" + requestCode
					+ ",resultCode:" + resultCode);
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					requestCode);
			if (ssoHandler != null) {
				ssoHandler
						.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * 发分享私信
	 * 
	 * @param uInfo
	 * @param gInfo
	 */
	private void postShareLetter(BaseUserInfoDto uInfo, GroupInfoDto gInfo) {
		LogUtil.info(TAG, "postShareLetter ...uInfo:" + uInfo + ",gInfo:"
				+ gInfo);
		ChatMsgManager.ChatMsgOptReq req = new ChatMsgManager.ChatMsgOptReq();
		// A group target wins over a user target when both are given.
		if (gInfo != null)
			req.setGroup(gInfo);
		else if (uInfo != null)
			req.setToUserInfo(uInfo);
		req.setOptType(501);
		req.setTmpId(System.currentTimeMillis());

		// The message text depends on whether the current user created the video.
		if (mVideoInfo != null
				&& mVideoInfo.getCreate_id() == CurrentUserStore.getInstance()
						.getCurrUserId()) {
			req.setMsgInfo("我就是你们的神，速来砸蛋！");

		} else {
			req.setMsgInfo("矮油，这个不错哦！");
		}
		// Besides the text, the message carries the video id as aboutId and the cover URL as
		// extra.
		req.setMsgType(201);
		req.setAboutId(mVideoInfo.getVideo_id());
		req.setExtra(mVideoInfo.getCover_url());
		req.setCallback(chatOptCb);
		ChatMsgManager.getInstance().sendRequest(req);
	}

	private void dealAtUserList(HashMap<String, String> rs) {
		StringBuilder builder = new StringBuilder();
		for (String suid : rs.keySet()) {
			String uName = rs.get(suid);
			builder.append(" @" + uName + " ");
		}
		atUserMap.putAll(rs);
		int index = commEt.getSelectionStart();
		commEt.getText().insert(index, builder.toString());
	}
	/*
	 * 提交评论
	 */
	final void commitComment() {
		LogUtil.info(TAG, "commitComment....");
		if (mVideoInfo == null)
			return;
		// Strips markup and trims, then writes the result back to the box, so that is what stays
		// there if a check below stops the post.
		String txt = AtTextHelper.stripAtMarkup(commEt.getText().toString()
				.trim());
		commEt.setText(txt);
		if (txt.equals("")) {
			XKApplication.toastMsg("评论不能为空哦~");
			return;
		}
		long vid = mVideoInfo.getVideo_id();
		// The local DTO gets the current user's head URL, name and uid, with the time divided by
		// 1000 to give seconds.
		BaseUserInfoDto buser = CurrentUserStore.getInstance().getCurrUinfo();
		VideoCommentDto info = new VideoCommentDto();
		info.setComm_head_url(buser.getHead_url());
		info.setComm_name(buser.getName());
		info.setComm_time(System.currentTimeMillis() / 1000);
		info.setComm_uid(buser.getUid());
		// comment_type is 2 for a reply and 1 otherwise, and becomes request comment type 3 or 2
		// further down.
		int comment_type = 0;
		String reCommUid = "";
		if (ifReComment) {
			reCommUid = String.valueOf(tmpBeRecommentData.getComm_uid());
			comment_type = 2;
		} else {
			comment_type = 1;
		}
		String tmpSendUsers = new AtTextHelper().getUsefulIds(txt, atUserMap);

		int at_cnt = AtTextHelper.countAts(txt, atUserMap);
		// More than five @ users stops the post with a toast; the box text and atUserMap are kept
		// for editing.
		if (at_cnt > 5) {
			XKApplication.toastMsg("只能@5个好友哦！");
			return;
		}
		String sendUserRs = "";
		// Joins the reply target and the @ ids: "42" and T give "42|T", T alone gives T, "42"
		// alone gives "42", and with neither sendUserRs stays empty.
		if (tmpSendUsers != null && !tmpSendUsers.equals("")
				&& !reCommUid.equals("")) {
			sendUserRs = reCommUid + "|" + tmpSendUsers;
		} else if (tmpSendUsers != null && !tmpSendUsers.equals("")
				&& reCommUid.equals("")) {
			sendUserRs = tmpSendUsers;
		} else if ((tmpSendUsers == null || tmpSendUsers.equals(""))
				&& !reCommUid.equals("")) {
			sendUserRs = reCommUid;
		}
		LogUtil.info(TAG, "reCommUid:" + reCommUid + ",tmpSendUsers:"
				+ tmpSendUsers + ",sendUserRs:" + sendUserRs);
		info.setSend_users(sendUserRs);
		String txtEncode = new AtTextHelper().encodeAtUsers(txt, atUserMap);
		info.setContent(txtEncode);

		UserProtocol.PostVideoCommentReq preq = new UserProtocol.PostVideoCommentReq();
		if (comment_type == 1)
			preq.setCommentType(2);
		else if (comment_type == 2)
			preq.setCommentType(3);

		preq.setVideoId(vid);
		// The request carries the recipient string as content and the encoded text as extra,
		// beside the local DTO.
		preq.setContent(sendUserRs);
		preq.setExtra(txtEncode);
		preq.setComment(info);
		preq.setTargetUid(mVideoInfo.getCreate_id());
		preq.reqType = 111001;
		preq.resType = 211001;
		// For a reply the local DTO's content is rewritten with the replied-to name in front,
		// while the request's extra keeps the bare encoded text; resetCommentStatus must come
		// after tmpBeRecommentData is last read.
		if (ifReComment) {
			info.setContent("回复" + tmpBeRecommentData.getComm_name()
					+ ": " + txtEncode);
			resetCommentStatus();
		} else{
			info.setContent(txtEncode);
		}
		// After handing the request over, the box, its focus and atUserMap are cleared and the
		// keyboard hidden, so the next comment starts empty.
		CommentListManager.getInstance().postComment(preq);
		commEt.setText("");
		commEt.clearFocus();
		atUserMap.clear();
		hideInput();
	}

	private void hideInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commEt.getWindowToken(), 0);
	}

	/**
	 * Clears the reply target and puts back the default hint read in onCreate.
	 */
	final void resetCommentStatus() {
		tmpBeRecommentData = null;
		ifReComment = false;
		commEt.setHint(defaultCommentHint);
	}

	private void showComment(boolean focus) {
	}

	/**
	 * Uses mVid when the DTO has not arrived yet; the response goes to VideoDetailPageH, whose
	 * case 207003 matches the resType set here.
	 */
	private void getVideoLikedUList(int index) {
		UserProtocol.GetUserListReq req = new UserProtocol.GetUserListReq();
		req.reqType = 107003;
		req.resType = 207003;
		req.setOptType(101);
		req.setIndex(index);
		if (mVideoInfo != null)
			req.setTargetVideoId(mVideoInfo.getVideo_id());
		else
			req.setTargetVideoId(mVid);
		XKApplication.getApp().getProcessWork().sendRequest(VideoDetailPageH, req);
	}

	int delayFinishMs = 1000;

	private void checkTodo() {
		// Reads the intent extras again, so the same precondition as in onCreate holds.
		Bundle extras = getIntent().getExtras();
		todoType = extras.getString(todoKey);
		if (todoType != null && todoType.equals(to_recommment)) {
			String toUserName = extras.getString("userName");
			long toUserId = extras.getLong("userId");
			LogUtil.info(TAG, "checkTodo...:" + todoType + ",toUserName:"
					+ toUserName + ",toUserid:" + toUserId);
			// Both a non-zero userId and a userName are needed; they form a minimal comment DTO
			// used only as the reply target.
			if (toUserId != 0 && toUserName != null) {
				tmpBeRecommentData = new VideoCommentDto();
				tmpBeRecommentData.setComm_name(toUserName);
				tmpBeRecommentData.setComm_uid(toUserId);
				LogUtil.info(TAG, "checkTodo...tmpBeRecommentData:"
						+ tmpBeRecommentData);
				Message msg = VideoDetailPageH.obtainMessage(
						recomment_msg_what, tmpBeRecommentData);
				// arg1 0 makes dealReComment set the reply hint and focus without opening the
				// keyboard.
				msg.arg1 = 0;
				msg.sendToTarget();

			}

			getIntent().removeExtra(todoKey);
		} else if (todoType != null && todoType.equals(to_commment)) {
			showComment(true);
		}

	}

	/**
	 * Sets reply mode from msg.obj, e.g. comm_name "x" gives the hint "回复x："; commitComment later
	 * reads the same object for the reply target.
	 */
	private void dealReComment(Message msg) {
		ifReComment = true;
		tmpBeRecommentData = (VideoCommentDto) msg.obj;
		String txt = "回复" + tmpBeRecommentData.getComm_name() + "：";
		commEt.setHint(txt);
		commEt.requestFocus();
		showComment(true);
		if (msg.arg1 != 0)
			showInput();
	}

	/**
	 * 显示输入法
	 */
	private void showInput() {
		LogUtil.info(TAG, "showInput");
		showComment(true);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(commEt, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void finish() {
		LogUtil.info(TAG, "finish()...");
		// Closes the keyboard on the way out while a reply is in progress.
		if (ifReComment)
			hideInput();
		super.finish();
	}

	/*
	 * 获取分享了当前视频的会扭列表
	 */
	final void getVideoGlist(int index) {
		// Asks GroupManager for the groups that shared this video, starting at index; mVid is used
		// while the DTO is absent, and results go to optCb.
		GroupManager.GroupOptReq req = new GroupManager.GroupOptReq();
		req.setOptType(6001);
		req.setVideoId(mVideoInfo != null ? mVideoInfo.getVideo_id() : mVid);
		req.setCallback(optCb);
		req.setListType(1);
		req.setListIndex(index);
		GroupManager.getInstance().sendRequest(req);
	}

	/**
	 * commShow is true while mListView shows mCommAdapter; each sx/sy pair saves a list's first
	 * visible position and the top offset of its first child, so switching back puts that list
	 * where it was.
	 */
	boolean commShow = true;

	int groupList_sx = 0;
	int groupList_sy = 0;
	int commList_sx = 0;
	int commList_sy = 0;
	
	/*
	 * 点击评论title时，显示评论
	 */

	final boolean onCommTitleClk() {
		// Returns false with no change when comments already show, and true after switching to
		// them.
		boolean rs = true;
		LogUtil.info(TAG, "onCommTitleClk..." + mListView.getAdapter());
		if (commShow) {
			rs = false;
		} else {

			commShow = true;
			// Saves the group list's place before the swap, e.g. position 3 with top -40 is later
			// restored by setSelectionFromTop(3, -40).
			groupList_sx = mListView.getFirstVisiblePosition();
			View groupTop = mListView.getChildAt(0);
			groupList_sy = groupTop == null ? 0 : groupTop.getTop();
			LogUtil.info(TAG, "onCommTitleClk....groupList_sx:" + groupList_sx
					+ ",groupList_sy:" + groupList_sy);

			mListView.setAdapter(mCommAdapter);
			// 恢复评论列表滚动位置
			LogUtil.info(TAG, "onCommTitleClk....commList_sx:" + commList_sx + ", commList_sy:"
					+ commList_sy);
			 mListView.setSelectionFromTop(commList_sx, commList_sy);
			mVideoHead.invilidActive();
			mVideoHead.setActive(true);
			// Swapping adapters moves the content, so the player's visibility is checked again.
			checkPlayerVisible();
			
		}
		return rs;
	}

	private void checkPlayerVisible() {
		if (mVideoHead != null) {
			int bottomPos = mVideoHead.getPlayerBottomPos();
			int[] xy = new int[2];
			mTitleBar.getLocationInWindow(xy);
			// The player counts as hidden once its bottom is at or above the titlebar's bottom in
			// window coordinates, e.g. a titlebar at y 75 with height 144 gives 219: a bottom of
			// 200 hides it, 300 shows it.
			if (bottomPos <= (xy[1] + mTitleBar.getHeight())) {
				mVideoHead.setCanSee(false);
			} else {
				mVideoHead.setCanSee(true);
			}
		}
	}

	/*
	 * 点击会扭title时，显示会扭列表
	 */
	final boolean onGroupTitleClk() {
		// Returns true only when it switches from comments to groups; a second click while groups
		// show does nothing.
		boolean rs = false;
		LogUtil.info(TAG, "onGroupTitleClk..." + mListView.getAdapter());
		if (commShow) {
			commShow = false;
			commList_sx = mListView.getFirstVisiblePosition();
			View commTop = mListView.getChildAt(0);
			commList_sy = commTop == null ? 0 : commTop.getTop();
			LogUtil.info(TAG, "onGroupTitleClk....commList_sx:" + commList_sx
					+ ", commList_sy:" + commList_sy);
			mListView.setAdapter(mGroupAdapter);
			// 恢复会扭列表滚动位置
			LogUtil.info(TAG, "onGroupTitleClk....groupList_sx:" + groupList_sx
					+ ",groupList_sy:" + groupList_sy);
			mListView.setSelectionFromTop(groupList_sx, groupList_sy);
			mVideoHead.invilidActive();
			mVideoHead.setActive(true);

			checkPlayerVisible();
			rs = true;
		}
		return rs;
	}

	int lastGroupShow = 0;
	int lastCommShow = 0;

	/*
	 * 视频分享转发
	 */
	VideoInfoManager.VideoOptListener videoOptL = new VideoDetailForwardListener(this);
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// DO NOTHING
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Recomputes the player's visibility on every scroll callback, since scrolling moves the
		// head.
		checkPlayerVisible();
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.info(TAG, "onResume...");
		// The head is made active on resume and inactive on pause, following the page's foreground
		// state.
		if (mVideoHead != null) {
			mVideoHead.setActive(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mVideoHead != null) {
			mVideoHead.setActive(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommentListManager.getInstance().removeListener(this);
		VideoInfoManager.getInstance().removeVideoChangeListener(this);
		VideoInfoManager.getInstance().removeVideoOptListener(videoOptL);
		// The comments for this video are removed from CommentListManager only if the DTO ever
		// arrived.
		if (mVideoInfo != null)
			CommentListManager.getInstance().removeComments(
					mVideoInfo.getVideo_id());
	}

	@Override
	public void onCommentButtonClick() {
		commEt.requestFocus();
		showInput();
	}

	@Override
	public void onCommentListChange(long vid) {
		// mCommAdapter exists here, because mVideoInfo is set only just before initData creates
		// it.
		if ((mVideoInfo != null) && (mVideoInfo.getVideo_id() == vid)){
			mCommAdapter.setComments(CommentListManager.getInstance()
					.getComments(vid));
			mCommAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onVideoDel(long vid) {
		// Compared with mVid, so a deletion is caught even before the DTO arrives.
		if (mVid == vid) {
			XKApplication.toastMsg("该视频已被作者删除");
			LogUtil.info(TAG, "[onVideoDel]...videoId:" + vid);
			delayToFinish();
		}
	}

	@Override
	public void onVideoInfoChange(VideoInfoDto info) {
		if (info != null) {
			long vid = mVid;
			// Only info with the requested video id is accepted.
			if (info.getVideo_id() == vid) {
				// A matching update replaces the DTO and reruns initData, which refreshes the
				// head, title and lists.
				mVideoInfo = info;
				initData();
			}
		}
	}
	
	LinearLayout emoji_ll;
	ImageView input_image;
	/**
	 * True while the toggle button shows the emoji icon, so a tap goes to the emoji state; emoji_h
	 * holds the last measured keyboard height.
	 */
	private boolean icon_emoji = true;
	InputMethodManager imm;
	LinearLayout emoji_area_ll;
	LinearLayout emoji_btn_ll;
	ImageView emoji_iv;
	private int emoji_h = 0;
	
	boolean emojiInited = false;
	boolean emojiVisible = false;
	final void onETFocuseIn() {
		LogUtil.info(TAG, "onETFocuseIn....");
		// A height of 0 or less keeps the old emoji_h.
		if(getInputKeyboardHeight() > 0)
			emoji_h = getInputKeyboardHeight();
		LogUtil.info(TAG, "onETFocuseIn...emoji_h:" + emoji_h);
	}
	
	final void onEmojiBtnClick() {
		LogUtil.info(TAG, "onEmojiBtnClick...icon_emoji:" + icon_emoji);
		// The button acts by its icon: the emoji icon goes to st_emoji, the keyboard icon to
		// st_kb.
		if (icon_emoji)
			switchEmojiSt(st_emoji);
		else {
			switchEmojiSt(st_kb);
		}

	}
	
	private void setEmojiVis(boolean emoji) {
		LogUtil.info(TAG, "setEmojiVis...visiable:" + emoji);
		// Swaps only the toggle icon and icon_emoji, measuring emoji_h if still 0; emoji_ll's
		// visibility is not changed here.
		if (!emoji) {
			emoji_iv.setImageResource(R.drawable.ic_emoji_emoji);
			icon_emoji = true;
		} else {
			if (emoji_h == 0) {
				emoji_h = getInputKeyboardHeight();
			}
			emoji_iv.setImageResource(R.drawable.ic_emoji_keyboard);
			icon_emoji = false;
		}		
	}
	
	private void setKBvis(boolean show) {
		LogUtil.info(TAG, "setKBvis...visiable:" + show);
		if (show) {
			showInput();
		} else {
			hideInput();
		}
	}
	
	private static final int st_none = 0;
	private static final int st_emoji = 1;
	private static final int st_kb = 2;
	
	/**
	 * st_emoji hides the keyboard before switching the icon; st_kb only shows the keyboard and
	 * leaves the icon as it is.
	 */
	private void switchEmojiSt(int toSt) {
		LogUtil.info(TAG, "setEmojiVis...st:" + toSt);
		switch (toSt) {
			case st_none: {
				setEmojiVis(false);
				setKBvis(false);
			} break;
				
			case st_emoji: {
				setKBvis(false);
				setEmojiVis(true);
			} break;
				
			case st_kb: {
				setKBvis(true);
			} break;
		}		
	}
	
	EmojiconGridFragment.OnEmojiconClickedListener mOnEmojiconClickedListener = new EmojiSelectListener(this);
	
	/**
	 * Screen height in pixels not covered by the visible frame top and the root view, found by
	 * onWindowFocusChanged or getVirturalKeyH and subtracted in the keyboard height math.
	 */
	int virtual_key = 0;
	DisplayMetrics dm = new DisplayMetrics();
	View.OnClickListener emojiClk = new VideoDetailEmojiClickListener(this);
	boolean emoji_inited = false;
	/**
	 * Indicator dot size, 6 dp in pixels.
	 */
	int w_h = CommonUtils.dipToPx(6);
	/**
	 * When true, putEmojiHistory also redraws the history page.
	 */
	boolean shouldReflashEmojiHistory = false;

	final void getVirturalKeyH() {
		// Measures only while virtual_key is 0: gap = screen height − (visible frame top + root
		// height), kept only if below 300, e.g. 1920 − (72 + 1728) = 120 is stored, while a gap of
		// 800 is ignored.
		if (virtual_key == 0) {
			Rect r = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(r);
			final int statusBarHeight = r.top;
			final int mobileHeight = statusBarHeight
					+ input_listener.getHeight();
			LogUtil.info(TAG, "getVirturalKeyH ..statusBarHeight:"
					+ statusBarHeight + ",  input_listener.getHeight():"
					+ input_listener.getHeight() + ",mobileheight:"
					+ mobileHeight + ", dm.heightPixels:" + dm.heightPixels);
			if (mobileHeight != dm.heightPixels) {
				final int hVirturalkey = dm.heightPixels - mobileHeight;
				if (hVirturalkey < 300) {
					virtual_key = hVirturalkey;
				}
			}
			LogUtil.info(TAG, "getVirturalKeyH...virtual_key" + virtual_key);
		}
	}
	
	private int getInputKeyboardHeight() {
		int[] location1 = new int[2];
		input_linear.getLocationOnScreen(location1);
		int inputLinearSize = location1[1];
		int dis2bottom = inputLinearSize + input_linear.getHeight();
		// Keyboard height is the screen height less the bottom edge of input_linear and
		// virtual_key, e.g. 1920 − (1000 + 120) − 0 = 800.
		int rs = dm.heightPixels - dis2bottom - virtual_key;
		LogUtil.info(TAG, "getInputKeyboardHeight...input_linear.getHeight()="
				+ input_linear.getHeight() + ",y=" + inputLinearSize
				+ ",dm.heightPixels=" + dm.heightPixels + ",virtual_key="
				+ virtual_key + ",rs=" + rs);
		
		return rs;
	}
	
	/*
	 * 设置表情
	 */
	ViewPager emoji_vp, main_emoji_vp, orign_emoji_vp;
	Button emoji_orign_btn, emoji_his_btn;
	LinearLayout emoji_inditor_ll, emoji_index_ll;
	ImageView emoji_orign_iv, emoji_his_iv;
	FrameLayout emoji_frame;
	
	/**
	 * Puts all given emojis into one grid page and sets a one-page adapter on vp, with the shared
	 * item click listener.
	 */
	private void setEmojiVp(ViewPager vp, LinearLayout indexContainer, Emojicon[] emojicons) {
		LogUtil.info(TAG, "setEmojiVp...start");
		GridView gv = (GridView) inflater.inflate(R.layout.emojicon_grid, null);
		gv.setAdapter(new EmojiAdapter(getApplicationContext(), emojicons));
		gv.setOnItemClickListener(onItemclkL);
		List<View> viewLists = new ArrayList<View>();
		viewLists.add(gv);
		vp.setAdapter(new EmojiPagerAdapter(viewLists));
		LogUtil.info(TAG, "setEmojiVp...end");
	}
	
	/**
	 * Highlights the history tab; setEmojiOrignSelected is its mirror.
	 */
	final void setEmojiHisSelected() {
		emoji_his_iv.setBackgroundResource(R.color.emoji_bg_f5);
		emoji_orign_iv.setBackgroundResource(R.color.white);
	}
	
	final void setEmojiOrignSelected() {
		emoji_his_iv.setBackgroundResource(R.color.white);
		emoji_orign_iv.setBackgroundResource(R.color.emoji_bg_f5);
	}

	protected void initInputPanel() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 软键盘
		// Fills dm, which every height check on this page reads, and sets imm, which
		// dispatchTouchEvent requires before hiding the keyboard.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// ADJUST_RESIZE shrinks the window for the keyboard, so the root height and input_linear's
		// screen position move with it, which the height measurements rely on.
		window = getWindow();
		// 软键盘
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		emoji_ll = (LinearLayout) findViewById(R.id.emoji_ll);
		
		input_listener = (KeyboardLayout) findViewById(R.id.video_detail_root_ll);
		input_image = (ImageView) findViewById(R.id.emoji_iv);
		input_linear = (LinearLayout) findViewById(R.id.input_linear);
		
		emoji_frame = (FrameLayout) findViewById(R.id.emoji_frame);
		emoji_inditor_ll = (LinearLayout) findViewById(R.id.emoji_index_ll);
		emoji_btn_ll = (LinearLayout) findViewById(R.id.emoji_btn_index_ll);

		emoji_his_iv = (ImageView) findViewById(R.id.emoji_his_iv);
		emoji_orign_iv = (ImageView) findViewById(R.id.emoji_orgin_iv);
		emoji_his_iv.setOnClickListener(emojiClk);
		emoji_orign_iv.setOnClickListener(emojiClk);
		
		if (!emoji_inited)
			initEmojiFrameAndIndex();
		// A stored height sizes emoji_ll to match the keyboard; 0 means none measured yet, and the
		// layout height stays.
		int input_height = DeviceInfoStore.getInstance().getInputHeight();
		LogUtil.info(TAG, "initInputPanel  input_heigth:" + input_height);
		if (input_height != 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emoji_ll.getLayoutParams();
			params.height = input_height;
			emoji_ll.setLayoutParams(params);
		}
		
		input_image.setOnClickListener(new EmojiToggleClickListener(this));
		commEt.setOnTouchListener(new VideoDetailEmojiTouchListener(this));

		input_listener
				.setOnkbdStateListener(new VideoDetailKeyboardStateListener(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean rs = true;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// On each touch down while no height is stored, an InputHeightTask is started to
			// measure a second later.
			if(DeviceInfoStore.getInstance().getInputHeight() == 0)
				new InputHeightTask().execute(new String[] { "" });
			// Closing the keyboard also hides the emoji panel and restores the soft input mode set
			// in initInputPanel.
			if (isShouldHideInput(v, ev) && imm != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				emoji_ll.setVisibility(View.GONE);
				window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				
			}
			rs = super.dispatchTouchEvent(ev);
		} else {
			// Other actions go straight to the window's views, skipping
			// Activity.dispatchTouchEvent, and fall back to onTouchEvent when no view takes them.
			if (getWindow().superDispatchTouchEvent(ev))
				rs = true;
			else
				return onTouchEvent(ev);
		}
		return rs;
	}

	public boolean isShouldHideInput(View v, MotionEvent event) {
		// True only when focus is in an EditText and the touch is at or above its top edge, or at
		// x beyond the screen width, e.g. with the field's top at 1500 a touch at y 1600 keeps the
		// keyboard and one at y 400 hides it.
		boolean b = false;
		if ((v != null) && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() < dm.widthPixels && event.getY() > top) {
				b = false;
			} else if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)
				b = false;
			else
				b = true;
		}
		return b;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			Rect r = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(r);
			final int top = r.top;
			// Unlike getVirturalKeyH this has no 300 cap and overwrites virtual_key on each focus
			// gain with a non-zero gap.
			final int mobileHeight = top + input_listener.getHeight();
			if (mobileHeight != dm.heightPixels) {
				final int hVirturalkey = dm.heightPixels - mobileHeight;
				virtual_key = hVirturalkey;
			}
			LogUtil.info(TAG, "onWindowFocusChanged...statusBarHeight:" + top
					+ ",  input_listener.getHeight():"
					+ input_listener.getHeight() + ",mobileheight:"
					+ mobileHeight + ", dm.heightPixels:" + dm.heightPixels
					+ ",virtual_key=" + virtual_key);
		}
		
	}
	
	AdapterView.OnItemClickListener onItemclkL = new EmojiItemClickListener(this);
	

	private void initEmojiFrameAndIndex() {
		// Set first, so initInputPanel does not build the board twice.
		emoji_inited = true;
		emoji_vp = new ViewPager(getApplicationContext());
		emoji_vp.setOnPageChangeListener(new VideoDetailPageChangeListener(this));
		int count_oneP = emoji_page_cnt;
		List<View> viewLists = new ArrayList<View>();

		View v = null;
		// Page 0 is the history page, its grid kept in hisGridView for refreshEmojiHis; the fixed
		// pages follow.
		String[] his_rs = getHistoryEmojis();
		
		// 第一页为历史表情
		v = inflater.inflate(R.layout.view_emoji_board, null);
		v.findViewById(R.id.del_iv).setOnClickListener(emojiClk);
		GridView gv = (GridView) v.findViewById(R.id.emoji_gv);
		gv.setSelector(new ColorDrawable(0x00000000)); // 设置选择颜色为透明
		hisGridView = initEmojiGridView(gv, his_rs);
		viewLists.add(v);

		List<String[]> emojiLists = getEmojiDataLists();
		for (String[] datas : emojiLists) {
			v = inflater.inflate(R.layout.view_emoji_board, null);
			v.findViewById(R.id.del_iv).setOnClickListener(emojiClk);
			gv = (GridView) v.findViewById(R.id.emoji_gv);
			gv.setSelector(new ColorDrawable(0x00000000)); // 设置选择颜色为透明
			// subarray keeps a page to at most emoji_page_cnt entries.
			String[] sub = ArrayUtils.subarray(datas, 0, count_oneP);
			initEmojiGridView(gv, sub);
			viewLists.add(v);
			// Dots are added only for fixed pages, none for the history page.
			emoji_index_add();
		}

		EmojiPagerAdapter adpater = new EmojiPagerAdapter(viewLists);
		emoji_vp.setAdapter(adpater);
		emoji_frame.addView(emoji_vp);
		adpater.notifyDataSetChanged();
		// Opens on page 1, the first fixed page, rather than on history.
		emoji_vp.setCurrentItem(1);
	}

	private void emoji_index_add() {
		
		ImageView ico = new ImageView(getApplicationContext());
		ico.setImageResource(R.drawable.ic_point_hui);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w_h, w_h);
		lp.leftMargin = CommonUtils.dipToPx(3);
		ico.setLayoutParams(lp);
		emoji_inditor_ll.addView(ico);
	}
	
	/**
	 * 监听分页时，切换点
	 * 
	 * @param position
	 */
	final void setEmojiIndex(int position) {
		// Greys every dot, then darkens the one at position, which must be below the dot count.
		int size = emoji_inditor_ll.getChildCount();
		for (int i = 0; i < size; i++) {
			ImageView iv = (ImageView) emoji_inditor_ll.getChildAt(i);
			iv.setImageResource(R.drawable.ic_point_hui);
		}
		ImageView iv = (ImageView) emoji_inditor_ll.getChildAt(position);
		iv.setImageResource(R.drawable.ic_point_hei);
	}
	
	private List<String[]> getEmojiDataLists() {
		// Fixed emoji set; this order is the order they take on the pages.
		String[] emojis = { "\ud83d\ude04", "\ud83d\ude0a", "\ud83d\ude09",
				"\ud83d\ude0d", "\ud83d\ude18", "\ud83d\ude1d",
				"\ud83d\ude01", "\ud83d\ude07", "\ud83d\ude1a",
				"\ud83d\ude0c", "\ud83d\ude02", "\ud83d\ude1c",
				"\ud83d\ude0f", "\ud83d\ude14", "\ud83d\ude12",
				"\ud83d\ude25", "\ud83d\ude28", "\ud83d\ude31",
				"\ud83d\ude33", "\ud83d\ude16", "\ud83d\ude34",
				"\ud83d\ude36", "\ud83d\ude21", "\ud83d\ude2d",
				"\ud83d\ude32", "\ud83d\ude30", "\ud83d\ude37",
				"\ud83d\ude01", "\ud83d\udc7b", "\ud83d\ude08",
				"\ud83d\ude4a", "\ud83d\ude49", "\ud83d\ude48",
				"\ud83d\ude39", "\ud83d\ude40", "\ud83d\ude45",
				"\ud83d\ude4b", "\ud83d\udc81", "\ud83d\udc8f",
				"\ud83c\udf85", "\ud83d\udc8b", "\ud83c\udf39",
				"\u2764\ufe0f", "\ud83d\udc94", "\ud83d\udc9d",
				"\ud83d\udc98", "\ud83d\ude4f", "\ud83d\udcaa",
				"\ud83d\udc4a", "\ud83d\udc4d", "\ud83d\udc4e",
				"\u261d", "\ud83d\udc4f", "\u270c", "\ud83d\udc4c",
				"\ud83d\udc48", "\ud83d\udc49", "\ud83d\udc46",
				"\ud83d\udc47", "\u270b", "\ud83d\udc36",
				"\ud83d\udc37", "\ud83d\udc3d", "\ud83d\udc14",
				"\ud83d\udc1c", "\u26c4\ufe0f", "\ud83d\udc80",
				"\ud83d\udc7d", "\ud83c\udf1a", "\ud83c\udf1c",
				"\ud83d\udcac", "\ud83d\udca9", "\ud83d\udca8",
				"\ud83d\udca4", "\ud83d\udca6", "\ud83d\udd25",
				"\ud83d\udc40", "\ud83d\udc44", "\u26fd",
				"\ud83d\udec0", "\ud83d\udebd", "\ud83c\udf30",
				"\u2600\ufe0f", "\ud83c\udf19", "\u2b50\ufe0f",
				"\u2728", "\u26a1\ufe0f", "\u2614",
				"\u2601\ufe0f", "\u2744\ufe0f", "\ud83d\udc8a",
				"\ud83d\udd2b", "\ud83d\udd2a", "\u2702\ufe0f",
				"\ud83d\udca3", "\ud83d\udeac\ufe0f", "\ud83c\udf4d",
				"\ud83c\udf57", "\ud83c\udf5c", "\ud83c\udf49",
				"\ud83c\udf4f", "\ud83c\udf53", "\ud83c\udf4c",
				"\ud83c\udf5f", "\ud83c\udf66", "\ud83c\udf63",
				"\ud83c\udf69", "\ud83c\udf70", "\ud83c\udf6d",
				"\ud83c\udf73", "\u2615\ufe0f", "\ud83c\udf7a",
				"\ud83c\udf7b", "\ud83c\udf77", "\ud83c\udf79",
				"\ud83c\udf7c", "\ud83c\udde8\ud83c\uddf3",
				"\ud83c\udf81", "\ud83c\udf89", "\ud83d\udc51",
				"\ud83c\udf82", "\ud83c\udf88", "\ud83c\udf83",
				"\ud83c\udf84", "\ud83d\udc8d", "\ud83d\udc8e",
				"\ud83d\udcb0", "\ud83d\udca1", "\ud83d\udd11",
				"\ud83d\udd12", "\ud83d\udc84", "\ud83d\udc60",
				"\ud83d\udc62", "\ud83c\udf02", "\ud83d\udc5c",
				"\ud83d\udc5b", "\ud83d\udc52", "\ud83d\udc57",
				"\ud83d\udc59", "\ud83d\udc53", "\ud83d\udce2",
				"\ud83d\udcec", "\ud83c\udfac", "\ud83c\udfa4",
				"\ud83c\udfb2", "\ud83c\udc04\ufe0f", "\u26a0\ufe0f",
				"\ud83d\udeab", "\ud83d\udd1e", "\u3297\ufe0f",
				"\u3299\ufe0f", "\ud83c\ude32", "\ud83c\ude35",
				"\ud83c\ude39", "\ud83c\ude1a\ufe0f", "\u2705",
				"\u274c", "\u2b55\ufe0f", "\ud83d\udcaf",
				"\u2757\ufe0f", "\u2753", "\u2049\ufe0f",
				"\u203c\ufe0f", "\ud83d\udeb9", "\ud83d\udeba",
				"\ud83c\udfe0", "\ud83c\udfe5", "\ud83d\udc92",
				"\ud83c\udfe9", "\ud83d\ude80", "\u2708\ufe0f",
				"\ud83d\ude85", "\u26f5\ufe0f", "\ud83d\ude91",
				"\ud83d\ude93", "\ud83d\ude95", "\ud83d\ude97",
				"\ud83d\ude87", "\ud83d\udeb2", "\ud83d\udea7",
				"\ud83d\udcf1", "\u231a\ufe0f", "\ud83d\udd59",
				"\ud83d\udcde\ufe0f" };
		List<String[]> lists = new ArrayList<String[]>();
		String[] sub = new String[emoji_page_cnt];
		// Splits into arrays of emoji_page_cnt: at i = 23, 46 and so on the full array is added
		// and a new one begun, and at the last index the current array is added before its last
		// slot is written, which still lands in it since the list holds the same array. For 50
		// items this gives 23, 23 and 4 filled, with the other 19 slots null.
		for (int i = 0; i < emojis.length; i++) {
			if (i % emoji_page_cnt == 0 && i != 0) {
				lists.add(sub);
				sub = new String[emoji_page_cnt];
			} else if (i == emojis.length - 1)
				lists.add(sub);
			sub[(i) % emoji_page_cnt] = emojis[i];
		}
		
		return lists;
	}
	
	/**
	 * Pager over a fixed view list; instantiateItem returns the page view itself, so
	 * isViewFromObject compares by identity.
	 */
	class EmojiPagerAdapter extends PagerAdapter {
		
		private List<View> views;
		
		public EmojiPagerAdapter(List<View> views) {
			super();
			this.views = views;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return views.get(position);
		}
		
		@Override
		public int getCount() {
			return views.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
	}
	
	private GridView hisGridView;
	
	private GridView initEmojiGridView(GridView gv, String[] emojis) {
		// A null array gives an empty grid; the same GridView is returned.
		int len = 0;
		if (emojis != null) {
			len = emojis.length;
		}
		Emojicon[] emoji_item = new Emojicon[len];
		for (int i = 0; i < len; i++) {
			emoji_item[i] = Emojicon.fromChars(emojis[i]);
		}
		EmojiAdapter gridAdapter = new EmojiAdapter(getApplicationContext(), emoji_item);
		gv.setAdapter(gridAdapter);

		gv.setOnItemClickListener(onItemclkL);
		LogUtil.info(TAG, "setEmojiVp...end");
		return gv;
	}

	private void refreshEmojiHis() {
		int len = 0;

		String[] his_rs = getHistoryEmojis();
		if (his_rs != null) {
			len = his_rs.length;
		}
		Emojicon[] emoji_item = new Emojicon[len];
		for (int i = 0; i < len; i++) {
			emoji_item[i] = Emojicon.fromChars(his_rs[i]);
		}
		// Skipped until initEmojiFrameAndIndex has built the history grid.
		if(hisGridView != null){
			((EmojiAdapter) hisGridView.getAdapter()).a(emoji_item);
			((EmojiAdapter) hisGridView.getAdapter()).notifyDataSetChanged();
		}
	}

	private String[] getHistoryEmojis() {
		String rs = CurrentUserStore.getInstance().getEmojiHistory();
		// The stored history is comma separated with a trailing comma, which split drops, e.g.
		// "x,y," gives {"x","y"}; null means nothing stored.
		if (rs != null)
			return rs.split(",");
		else
			return null;
	}

	/**
	 * Puts the new emoji first and drops its old copy, e.g. history "b,c,a," and pick a give
	 * "a,b,c,"; with 23 stored and a new pick, the last one falls off.
	 */
	final void putEmojiHistory(String emoji) {
		String[] his_rs = getHistoryEmojis();
		String rs = emoji + ",";
		if (his_rs != null) {
			int len = 1;
			
			// 最多保留 23 个历史表情，新选的排在最前
			for (String s : his_rs) {
				if (!emoji.equals(s) && len < emoji_page_cnt) {
					len++;
					
					rs += s + ",";
					LogUtil.info(TAG, "rs:" + rs);
				}
			}
			
		}
		
		CurrentUserStore.getInstance().setEmojiHistory(rs);
		if (shouldReflashEmojiHistory)
			refreshEmojiHis();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.info(TAG, "onKeyDown: keyCode -- " + keyCode);
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				LogUtil.info(TAG, "KeyEvent.KEYCODE_BACK ...emojiInited:" + emojiInited);
				// Back first closes a visible emoji board and consumes the key; otherwise the
				// default handling runs.
				if (emoji_ll.getVisibility() == View.VISIBLE) {
					emoji_ll.setVisibility(View.GONE);
					setEmojiVis(false);
				} else
					return super.onKeyDown(keyCode, event);
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
		/*
		 * 测量软键盘高度并保存，用于设置表情面板高度
		 */
		private class InputHeightTask extends AsyncTask {
			

			/**
			 * Raw AsyncTask: execute passes a String array, which is cast back here and handed to
			 * computeInputHeight.
			 */
			@SuppressWarnings("unchecked")
			@Override
			protected Object doInBackground(Object[] params) {
				return computeInputHeight((String[])params);
			}

			@Override
			protected void onPostExecute(Object result) {
				applyInputHeight((String)result);
			}
			
			protected String computeInputHeight(String... params) {
				LogUtil.info(TAG, "doInBackground:");
				try {
					// Waits a second before reading positions, so a keyboard opened by the touch
					// can settle.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				int[] location = new int[2];
				input_linear.getLocationOnScreen(location);
				int y = location[1];
				int dis2bottom = y + input_linear.getHeight();
				// Stores a height only when the input method is active, the input row's bottom is
				// above 80% of the screen, and the result is non-zero and below half the screen,
				// e.g. screen 1920 and bottom 1100: 1100 < 1536, 1920 − 1100 − 0 = 820 < 960, so
				// 820 is stored.
				if (imm.isActive()
						&& dis2bottom < dm.heightPixels * 0.8) {
					int rs = dm.heightPixels - dis2bottom - virtual_key;
					if (rs != 0 && rs < dm.heightPixels/2) {
						DeviceInfoStore.getInstance().setInputHeight(rs);
						LogUtil.info(TAG, "sp write input_height:" + rs);
					}
				}
				return null;
			}
			
			/**
			 * Runs on the main thread after the task and applies the stored height, if any, to
			 * emoji_ll.
			 */
			protected void applyInputHeight(String result) {
				super.onPostExecute(result);
				int input_height = DeviceInfoStore.getInstance().getInputHeight();
				LogUtil.info(TAG, "onPostExecute:" + result + ", input_height:" + input_height);
				if(input_height != 0){
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emoji_ll.getLayoutParams();
					params.height = input_height;
					emoji_ll.setLayoutParams(params);
				}
			}
		}

	/**
	 * Handles the reply message and the liked-user list response; toString returns handlerName,
	 * which includes the creation time in ms.
	 */
	private class VideoDetailHandler extends Handler {
		// 每个实例唯一的名称
		String handlerName = "activity_videoDetail" + System.currentTimeMillis();

		public VideoDetailHandler() {
		}

		@Override
		public String toString() {
			return handlerName;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LogUtil.info(TAG, "handleMessage...msg:" + msg);
			switch (msg.what) {
			case recomment_msg_what:
				dealReComment(msg);
				break;
			case 207003: {
				UserProtocol.GetUserListRes res = (UserProtocol.GetUserListRes) msg.obj;
				// Only a successful result code is used, and the list goes to the head only when
				// one exists.
				if (XKApplication.checkResMsgSuc(res.resCode)) {
					LogUtil.info(TAG, "mVideoHead:" + String.valueOf(mVideoHead)
							+ ",u list size:" + res.getUserList().size());
					if (mVideoHead != null)
						mVideoHead.onGetEggMemberList(res.getUserList());
				}
				break;
			}
			default:
				break;
			}
		}
	}

}
