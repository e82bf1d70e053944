/*
 * Runs the screen where a recorded video is described and published: the user edits a description,
 * mentions friends, picks a target group, chooses share platforms and the tail option, then a
 * PublishVideoDto is handed to UploadManager2 for upload. onCreate reads the video path, source
 * and record type from the intent, takes any pending forward info from the upload manager, shows
 * the first frame and asks the manager for stored upload info so an earlier description can be
 * restored. Share and tail choices live as "true"/"false" string tags on their views and are read
 * back when publishing. atUserMap collects userId-to-name pairs from the mention picker and
 * restored drafts and is used to encode the description. Click handling, upload callbacks and
 * timed retries run in helper classes that hold this activity, and the upload listener is
 * registered in onCreate and removed in onDestroy.
 */
package com.garridor.video_edit;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.AtUserListActivity;
import com.garridor.activity.BaseActivity;
import com.garridor.activity.GroupActivity;
import com.garridor.activity.GroupListActivity;
import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.R;
import com.garridor.app.CurrentUserStore;
import com.garridor.app.XKApplication;
import com.garridor.dto.GroupInfoDto;
import com.garridor.dto.PublishVideoDto;
import com.garridor.dto.UploadVideoInfoDto;
import com.garridor.util.AtTextHelper;
import com.garridor.util.CommonUtils;
import com.garridor.util.LogUtil;
import com.garridor.util.ShareUtils;
import com.garridor.upload.UploadManager2;
import com.garridor.upload.UploadManager2.UploadEventCallback;
import com.garridor.upload.UploadManager2.UploadInfo;
import com.garridor.upload.UploadManager2.UploadListener;
import com.garridor.upload.UploadManager2.UploadRequest;
import com.garridor.video_edit.record.VideoRecordActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.OauthHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class VideoPublishActivity extends BaseActivity {
	static String TAG = "VideoShareActivity";
	public static String videoPublishLTag = "videoPublishActivity";
	Button publishVideoBtn;
	static int testCnt = 0;
	private String mPath;
	private int mRecordType = 0;
	/**
	 * This default is replaced in onCreate by the "src" extra, which is null when the extra is
	 * absent, so an activity opened through start() has a null mSrc and switchToFollowPage then
	 * opens the main menu.
	 */
	private Serializable mSrc = VideoRecordActivity.src_normal;

	// at user list
	private static final int at_page_req = 1;
	// group select
	private static final int g_select_page_req = 2;
	// show the tail opt
	private static final boolean showTailOpt = false;

	EditText videoDescEt;
	TextView videoDescCntTv;
	private ImageView videoPreIv;
	/**
	 * Each share icon stores its selection as a "true"/"false" string tag, which getSharedPlats
	 * compares with "true".
	 */
	private ImageView share_wx_iv, share_wx_circle_iv, share_qq_iv,
			share_qzone_iv, share_sina_iv;
	private RelativeLayout video_f_rl;
	private TextView mCheckBoxTail_tv;
	private TextView mButtonAtFriend_tv;
	/**
	 * Passed to ShareUtils.checkSinaAuth so that the authorization result comes back as a message
	 * that updates the Sina icon.
	 */
	private AuthResultHandler pageH;
	private TextView video_f_g_name_tv;

	/**
	 * Forward target for the publish: taken from the upload manager's publishSrc or rebuilt by
	 * getGnames from the picked groups. originType 101 hides the group row, and groupType "close"
	 * sets private level 1.
	 */
	UploadInfo v_forwardInfo;
	// group info
	HashMap<String, GroupInfoDto> selectedGMap;

	// click listener
	View.OnClickListener clickListener = new PublishClickListener(this);
	/**
	 * These helpers are built with this activity, so they are created with the instance and can
	 * call its package-level methods.
	 */
	UploadEventCallback uploadCb = new PublishUploadCallback(this);
	Runnable enableBtnR = new EnablePublishButtonTask(this);
	UploadListener uploadVL = new PublishTokenCallback(this);

	/**
	 * Used only in onActivityResult, to pass unmatched request codes to the social SDK's SSO
	 * handler.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.info(TAG, "[onCreate]...start.");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		Intent intent = getIntent();
		mPath = intent.getStringExtra("path");
		mSrc = intent.getSerializableExtra("src");
		// The record type defaults to 0 and may be overwritten later by onGetUploadData with the
		// stored value.
		mRecordType = intent.getIntExtra("record_type", 0);
		// The manager's publishSrc is read and then cleared, so a pending forward source is
		// consumed once. This must happen before initView, because initVideoForwardView reads
		// v_forwardInfo.
		if (UploadManager2.getInstance().publishSrc != null) {
			v_forwardInfo = UploadManager2.getInstance().publishSrc;
			UploadManager2.getInstance().publishSrc = null;
		}
		// initView must come first, since initData writes into videoPreIv and the restored
		// description goes into videoDescEt.
		initView();
		initData();
		// Paired with removeListener in onDestroy, so the manager does not keep calling a finished
		// activity.
		UploadManager2.getInstance().addListener(uploadVL);
		LogUtil.info(TAG, "[onCreate]...end.");
	}

	/**
	 * Starts from the application context, so FLAG_ACTIVITY_NEW_TASK is needed. Only the path is
	 * passed; source and record type fall back to their defaults.
	 */
	public static void start(String videoPath) {
		Intent intent = new Intent();
		intent.setClass(XKApplication.getContext(), VideoPublishActivity.class);
		intent.putExtra("path", videoPath);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		XKApplication.getApp().startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		UploadManager2.getInstance().removeListener(uploadVL);
		super.onDestroy();
	}

	final void hideImm() {
		// With no focused view or window token there is no keyboard window to hide, so the method
		// returns early.
		if (getCurrentFocus() == null || getCurrentFocus().getWindowToken() == null) {
			return;
		}
		InputMethodManager manager = (InputMethodManager) getApplicationContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		if (manager.isActive()) {
			// hide the softkeyboard
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		}
	}

	private void initView() {
		LogUtil.info(TAG, "[onCreate]...start.");
		publishVideoBtn = (Button) findViewById(R.id.button_send);
		publishVideoBtn.setOnClickListener(clickListener);
		LogUtil.info(TAG, "[onCreate]...end.");
		mButtonAtFriend_tv = (TextView) findViewById(R.id.at_tv);
		mButtonAtFriend_tv.setOnClickListener(clickListener);
		findViewById(R.id.button_back).setOnClickListener(clickListener);
		videoDescEt = (EditText) findViewById(R.id.act_share_video_et);
		videoPreIv = (ImageView) findViewById(R.id.video_img_iv);
		videoDescCntTv = (TextView) findViewById(R.id.video_desc_cnt_tv);
		video_f_rl = (RelativeLayout) findViewById(R.id.video_f_rl);
		video_f_g_name_tv = (TextView) findViewById(R.id.video_f_g_name_tv);
		share_wx_circle_iv = (ImageView) findViewById(R.id.share_wx_circle_iv);
		share_wx_iv = (ImageView) findViewById(R.id.share_wx_iv);
		share_qq_iv = (ImageView) findViewById(R.id.share_qq_iv);
		share_qzone_iv = (ImageView) findViewById(R.id.share_qzone_iv);
		share_sina_iv = (ImageView) findViewById(R.id.share_sina_iv);
		mCheckBoxTail_tv = (TextView) findViewById(R.id.tail_tv);

		// Every share icon starts unselected. Sina may be selected right after by
		// setSinaCBDeafult.
		share_wx_circle_iv.setTag("false");
		share_wx_iv.setTag("false");
		share_qq_iv.setTag("false");
		share_qzone_iv.setTag("false");
		share_sina_iv.setTag("false");

		video_f_rl.setOnClickListener(clickListener);
		share_wx_circle_iv.setOnClickListener(clickListener);
		share_wx_iv.setOnClickListener(clickListener);
		share_qq_iv.setOnClickListener(clickListener);
		share_qzone_iv.setOnClickListener(clickListener);
		share_sina_iv.setOnClickListener(clickListener);
		mCheckBoxTail_tv.setOnClickListener(clickListener);

		videoDescEt.addTextChangedListener(new DescriptionTextWatcher(this));
		// Sina is preselected only when the social SDK already reports it as authenticated.
		setSinaCBDeafult(true);
		// enable the tail option
		enableTail(true);
		initVideoForwardView();
	}
	private void initVideoForwardView() {
		LogUtil.info(TAG, "initVideoForwardView...v_forwardInfo:" + v_forwardInfo);
		// Forward info with originType 101 hides the group selection row. Info built by getGnames
		// uses 102, so the row stays visible.
		if (null != v_forwardInfo && v_forwardInfo.originType == 101) {
			video_f_rl.setVisibility(View.GONE);
		}
	}

	/**
	 * With true, Sina is selected only if it is already authorized and left unchanged otherwise.
	 * With false, it is always deselected.
	 */
	private void setSinaCBDeafult(boolean saveUser) {
		// 当设置第三方分享控件时，会先根据登陆时记录的参数判断是否为授权状态
		if (saveUser) {
			if (OauthHelper
					.isAuthenticated(VideoPublishActivity.this, SHARE_MEDIA.SINA)) {
				setWeiboSelected(true);
			}
		} else {
			setWeiboSelected(false);
		}
	}

	final void onClickBack() {
		// Any typed text, even spaces only, triggers a confirmation dialog. An empty field
		// finishes at once.
		if (videoDescEt.getText().toString().isEmpty() == false) {
			new AlertDialog.Builder(VideoPublishActivity.this)
					.setTitle("确认").setMessage("确定放弃已输入的内容吗？")
					.setPositiveButton("是", new FinishOnClickListener(this))
					.setNegativeButton("否", new PublishDismissListener(this))
					.show();
		} else {
			finish();
		}
	}

	private void initData() {
		pageH = new AuthResultHandler();
		// When no frame can be read, the preview keeps whatever the layout shows.
		Bitmap bitmap = VideoHelper.getVideoFrame(mPath);
		if (bitmap != null) {
			videoPreIv.setImageBitmap(bitmap);
		}
		getUploadInfo();
	}

	private void getUploadInfo() {
		UploadRequest request = new UploadRequest();
		// Request type 102 with the video path asks the manager for stored info about this video.
		// The answer goes to uploadCb.
		request.setType(102);
		request.setPath(mPath);
		request.setCallback(uploadCb);
		UploadManager2.getInstance().sendRequest(request);
	}

	final void onGetUploadData(UploadVideoInfoDto data) {
		if (videoDescEt != null) {
			AtTextHelper helper = new AtTextHelper();
			// The stored detail is shown as plain text, and its encoded mentions are merged into
			// atUserMap. This keeps them resolvable when publishVideo encodes the text again.
			String desc = helper.getPlainText(data.getDetail());
			videoDescEt.setText(desc);
			// to get the at users
			helper = new AtTextHelper();
			atUserMap.putAll(helper.getUserMap(data.getDetail()));
		}
		// The stored record type replaces the one from the intent.
		mRecordType = data.getRecord_type();
	}

	final boolean publishVideo() {
		LogUtil.info(TAG, "[publishVideo]...start.videoPath:" + mPath);
		boolean result = false;
		File video = new File(mPath);
		// A missing file makes publishing fail without a message and queues nothing.
		if(!video.exists()){
			LogUtil.info(TAG, "[publishVideo]... file not exist.");
			return false;
		} 
		String desc = videoDescEt.getText().toString().trim();
		desc = AtTextHelper.stripAtMarkup(desc);
		// The trimmed, markup-stripped text is written back so the field shows what is actually
		// sent.
		videoDescEt.setText(desc);
		AtTextHelper helper = new AtTextHelper();
		VideoHelper.VideoSize info = VideoHelper.getVideoSize(mPath);
		// If the video's size cannot be read, publishing fails without a toast.
		if (info == null) {
			result = false;
		} else {
			String users = helper.getUsefulIds(desc, atUserMap);
			// At most five mentions are allowed: six counted @ entries show a toast and return
			// false, while five go through.
			if (AtTextHelper.countAts(desc, atUserMap) > 5) {
				XKApplication.toastMsg("只能@5个好友哦！");
				result = false;
			} else {
				Location location = CommonUtils
						.getLastKnownLocation(getApplicationContext());
				String location_info = "";
				if (location != null) {
					// The coordinates are cast to float and formatted as, for example,
					// "lng:116.4,lat:39.9". With no known location the field is an empty string.
					location_info = "lng:" + (float) location.getLongitude()
							+ ",lat:" + (float) location.getLatitude();
				}
				String fileMd5 = CommonUtils.fileMd5(mPath);
				if (fileMd5 == null) {
					fileMd5 = "";
				}
				PublishVideoDto data = new PublishVideoDto();
				data.setVideoPath(mPath);
				data.setH_size(info.height);
				data.setW_size(info.width);
				data.setV_rotate(info.rotation);
				data.setUsers(users);
				data.setVideo_local(location_info);
				// Tail tag "true" is sent as 2, and anything else as 0.
				data.setEnable_add_tail("true".equals(mCheckBoxTail_tv.getTag()) ? 2 : 0);
				data.setRecord_type(mRecordType);
				data.setDetail(helper.encodeAtUsers(desc, atUserMap));
				data.setFile_md5(fileMd5);
				data.setVideo_tag("tag");
				// 获取分享平台信息
				List<SHARE_MEDIA> plat_ids = getSharedPlats();
				data.setShare_plats_list(plat_ids);
				data.setSrc(mSrc);
				// Forward info is attached before the private level is set. Without forward info
				// the private level is left unset.
				initForward(data);
				// 隐藏的圈子
    			if (null != v_forwardInfo) {
    				// Group type "close" gives private level 1, and any other type gives 0.
    				if (v_forwardInfo.groupType.equals("close")) {
    					data.setPrivate_level(1);
    				} else {
    					data.setPrivate_level(0);
    				}
    			}
				// add the task into upload task
				UploadManager2.getInstance().startUpload(data);
				// After queueing, the same data is stored as request type 103 so a later visit can
				// restore it through getUploadInfo.
				saveUploadInfo(data);
				LogUtil.info(TAG, "[publishVideo]...end.");
				result = true;
			}
		}
		// True only when the task was handed to startUpload.
		return result;
	}

	private void saveUploadInfo(PublishVideoDto data) {
		UploadVideoInfoDto dto = new UploadVideoInfoDto(data);
		UploadRequest request = new UploadRequest();
		request.setCallback(uploadCb);
		request.setType(103);
		request.setVideoInfo(dto);
		UploadManager2.getInstance().sendRequest(request);
	}

	/**
	 * Request type 104 with a path goes through the same callback as the other stored-info
	 * requests.
	 */
	private void delUploadInfo(String path) {
		UploadRequest request = new UploadRequest();
		request.setCallback(uploadCb);
		request.setType(104);
		request.setPath(path);
		UploadManager2.getInstance().sendRequest(request);
	}

	private void initForward(PublishVideoDto data) {
		if (null != v_forwardInfo) {
			data.setMpublishSrc(v_forwardInfo);
		}
	}

	Timer timer;
	int maxTestCnt = 100;
	/**
	 * Period in milliseconds between retry runs.
	 */
	int timeStep = 5000;
	/**
	 * Any running timer is cancelled first, so only one retry task is active. The task first runs
	 * after 1000 ms and then every timeStep, that is at 1 s, 6 s, 11 s and so on.
	 */
	public void startTimer(final PublishVideoDto data) {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		PublishRetryTask task = new PublishRetryTask(this, data);
		timer.schedule(task, 1000, timeStep);
	}

	/**
	 * A cancelled Timer cannot schedule again, which is why startTimer creates a new one each
	 * time.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	final void switchToFollowPage() {
		LogUtil.info(TAG, "[switchToFollowPage]..start.");
		// A caller that passed a source only gets RESULT_OK. Otherwise the main menu is opened on
		// page (0, 0) before finishing.
		if (mSrc != null) {
			setResult(RESULT_OK);
		} else {
			// 切换到首页——关注页面
			XKApplication.setMainMenuPage(0, 0);
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), MainMenuActivity.class);
			startActivity(intent);
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * Requires v_forwardInfo to be set, because its forwardGroupId chooses the group page to open.
	 */
	final void switchToGroupPage() {
		setResult(RESULT_OK);
		GroupActivity.start(getApplicationContext(),
				v_forwardInfo.forwardGroupId);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key goes through the same discard confirmation as the back button, and
		// returning true consumes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onClickBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	final void startAtUserListArc() {
		Intent intent = new Intent();
		intent.setClass(this, AtUserListActivity.class);
		// Results from the picker come back in onActivityResult under at_page_req.
		intent.putExtra("viewType", 101);
		startActivityForResult(intent, at_page_req);
		overridePendingTransition(R.anim.pl_slide_in_from_bottom, 0);
	}

	final void startGroupList() {
		GroupListActivity.start4SelectGInfo(VideoPublishActivity.this,
				g_select_page_req, 1, CurrentUserStore.getInstance()
						.getCurrUserId(), "选择圈子", "noAlter");
	}

	@Override
	protected void onActivityResult(int arg0, int resultCode, Intent data) {
		super.onActivityResult(arg0, resultCode, data);
		// The mention picker reports success with result code 1, not RESULT_OK.
		if (arg0 == at_page_req) {
			// at user list
			if (resultCode == 1) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) data
						.getSerializableExtra("uidMap");
				LogUtil.info(TAG, "at rs:" + map);
				dealAtUserList(map);
			}
		} else if (arg0 == g_select_page_req) {
			// group select
			if (resultCode == RESULT_OK) {
				selectedGMap = (HashMap<String, GroupInfoDto>) data
						.getSerializableExtra("dataMap");
				String gNames = getGnames(selectedGMap);
				// An empty name string leaves the previous label text in place.
				if (!TextUtils.isEmpty(gNames))
					video_f_g_name_tv.setText(gNames);
			}
		} else {
			// Request codes that belong to neither picker are forwarded to the social SDK's SSO
			// handler so third-party authorization can finish.
			LogUtil.info(TAG, "[onActivityResult]...requestCode:" + arg0
					+ ",resultCode:" + resultCode);
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
					arg0);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(arg0, resultCode, data);
			}
		}
	}

	/**
	 * Builds the comma-separated group names and keeps the last group as forward target.
	 *
	 * @param map
	 * @return
	 */
	private String getGnames(HashMap<String, GroupInfoDto> map) {
		String name = "";
		// Each group replaces v_forwardInfo, so the kept target is whichever group HashMap
		// iteration reaches last. An empty map clears the target and returns "". For groups A and
		// B the result is "A,B" or "B,A".
		v_forwardInfo = null;
		for(String key : map.keySet()) {
			GroupInfoDto group = map.get(key);
			v_forwardInfo = new UploadInfo();
			v_forwardInfo.forwardGroupId = group.getGroup_id();
			v_forwardInfo.originType = 102;
			v_forwardInfo.groupType = group.getGroup_type();
			if (!name.equals("")) 
				name = name.concat(",");
	    	name = name.concat(group.getGroup_name());
		}
		return name;
	}

	/**
	 * deal the at users
	 *
	 * @param users
	 */
	private void dealAtUserList(HashMap<String, String> users) {
		// Each picked user becomes " @name " in map iteration order. For example {u1: "name1"}
		// inserts " @name1 " at the cursor, and the ids are merged into atUserMap for later
		// encoding.
		StringBuilder b = new StringBuilder();
		String userId;
		for (Iterator<String> iterator = users.keySet().iterator(); iterator.hasNext();) {
			userId = iterator.next();
			b.append(" @" + users.get(userId) + " ");
		}
		atUserMap.putAll(users);
		// get the current cursor position
		int pos = videoDescEt.getSelectionStart();
		videoDescEt.getText().insert(pos, b.toString());
	}

	/**
	 * Resets the four mutually exclusive icons to their inactive images. The Sina icon is not
	 * touched.
	 */
	private void resetImage() {
		share_qq_iv.setImageResource(R.drawable.ic_edit_comment_share_qq);
		share_qzone_iv.setImageResource(R.drawable.ic_edit_comment_share_qzone);
		share_wx_iv.setImageResource(R.drawable.ic_edit_comment_share_weixin);
		share_wx_circle_iv
				.setImageResource(R.drawable.ic_edit_comment_share_wx_pengyouquan);
	}

	/**
	 * 点击qq空间Checkbox
	 */
	final void onClickQzoneCb() {
		LogUtil.info(TAG, "onClickQzoneCb..." + share_qzone_iv.getTag().toString());

		// cancel the other
		LogUtil.info(TAG, "onClickQzoneCb..." + "true".equals(share_qzone_iv.getTag().toString()));
		// Clearing the other three tags makes QQ, Qzone, WX and WX circle exclusive, while Sina
		// stays independent. This icon's own tag is not cleared here, so the check below still
		// sees its old state and toggles it.
		share_qq_iv.setTag("false");
		share_wx_iv.setTag("false");
		share_wx_circle_iv.setTag("false");
		resetImage();

		if ("true".equals(share_qzone_iv.getTag())) {
			share_qzone_iv.setTag("false");
			share_qzone_iv
					.setImageResource(R.drawable.ic_edit_comment_share_qzone);
		} else {
			share_qzone_iv.setTag("true");
			share_qzone_iv
					.setImageResource(R.drawable.ic_edit_comment_share_qzone_active);
		}
	}

	/**
	 * 点击qqCheckbox
	 */
	final void onClickQQCb() {
		LogUtil.info(TAG, "onClickQQCb..." + share_qq_iv.getTag());

		// Same exclusive toggle as onClickQzoneCb, here for the QQ icon.
		share_qzone_iv.setTag("false");
		share_wx_iv.setTag("false");
		share_wx_circle_iv.setTag("false");
		resetImage();
		if ("true".equals(share_qq_iv.getTag())) {
			share_qq_iv.setTag("false");
			share_qq_iv.setImageResource(R.drawable.ic_edit_comment_share_qq);
		} else {
			share_qq_iv.setTag("true");
			share_qq_iv
					.setImageResource(R.drawable.ic_edit_comment_share_qq_active);
		}
	}

	/**
	 * 点击微信checkbox
	 */
	final void onClickWxCb() {
		LogUtil.info(TAG, "onClickWxCb..." + share_wx_iv.getTag());

		// Same exclusive toggle, here for the WX icon.
		share_qq_iv.setTag("false");
		share_qzone_iv.setTag("false");
		share_wx_circle_iv.setTag("false");
		resetImage();
		if ("true".equals(share_wx_iv.getTag())) {
			share_wx_iv.setTag("false");
			share_wx_iv.setImageResource(R.drawable.ic_edit_comment_share_weixin);
		} else {
			share_wx_iv.setTag("true");
			share_wx_iv
					.setImageResource(R.drawable.ic_edit_comment_share_weixin_active);
		}
	}

	/**
	 * 点击微信朋友圈checkbox
	 */
	final void onClickWxCircleCb() {
		LogUtil.info(TAG, "onClickWxCircleCb..." + share_wx_circle_iv.getTag());

		// Same exclusive toggle, here for the WX circle icon.
		share_qq_iv.setTag("false");
		share_qzone_iv.setTag("false");
		share_wx_iv.setTag("false");
		resetImage();
		if ("true".equals(share_wx_circle_iv.getTag())) {
			share_wx_circle_iv.setTag("false");
			share_wx_circle_iv
					.setImageResource(R.drawable.ic_edit_comment_share_wx_pengyouquan);
		} else {
			share_wx_circle_iv.setTag("true");
			share_wx_circle_iv
					.setImageResource(R.drawable.ic_edit_comment_share_wx_pengyouquan_active);
		}
	}

	/**
	 * 点击新浪微博checkbox
	 */
	final void onClickWeibo() {
		// If Sina is not authorized it stays unselected, and a later auth result arrives through
		// pageH. If it is authorized, the click toggles its tag.
		if (!new ShareUtils(this).checkSinaAuth(pageH)) {
			setWeiboSelected(false);
		} else if (!"true".equals(share_sina_iv.getTag())) {
			setWeiboSelected(true);
		} else {
			setWeiboSelected(false);
		}
	}

	private void setWeiboSelected(boolean isSelected) {
		if (isSelected) {
			share_sina_iv.setTag("true");
			share_sina_iv
					.setImageResource(R.drawable.ic_edit_comment_share_weibo_active);
		} else {
			share_sina_iv.setTag("false");
			share_sina_iv
					.setImageResource(R.drawable.ic_edit_comment_share_weibo);
		}
	}

	private void enableTail(boolean enable) {
		if (enable) {
			mCheckBoxTail_tv.setText("允许接尾巴");
			mCheckBoxTail_tv.setTag("true");
			Drawable drawable = getResources().getDrawable(R.drawable.clock_enable);
			// setCompoundDrawables draws using the drawable's bounds, so they are set to its
			// minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mCheckBoxTail_tv.setCompoundDrawables(drawable, null, null, null);
		} else {
			mCheckBoxTail_tv.setText("拒绝接尾巴");
			mCheckBoxTail_tv.setTag("false");
			Drawable drawable = getResources().getDrawable(R.drawable.clock_disable);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mCheckBoxTail_tv.setCompoundDrawables(drawable, null, null, null);
		}
	}

	final void onClickTail() {
		if ("true".equals(mCheckBoxTail_tv.getTag())) {
			enableTail(false);
		} else {
			enableTail(true);
		}
	}

	/**
	 * Maps userId to display name. It is filled at construction, before onCreate, and added to by
	 * the picker and restored drafts.
	 */
	private HashMap<String, String> atUserMap = new HashMap<String, String>();

	/**
	 * Platforms are added in a fixed order: QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA. Since the
	 * first four are exclusive, the list holds zero to two entries.
	 */
	private List<SHARE_MEDIA> getSharedPlats() {
		List<SHARE_MEDIA> plats = new ArrayList<SHARE_MEDIA>();
		if ("true".equals(share_qq_iv.getTag())) {
			plats.add(SHARE_MEDIA.QQ);
		}
		if ("true".equals(share_qzone_iv.getTag())) {
			plats.add(SHARE_MEDIA.QZONE);
		}
		if ("true".equals(share_wx_iv.getTag())) {
			plats.add(SHARE_MEDIA.WEIXIN);
		}
		if ("true".equals(share_wx_circle_iv.getTag())) {
			plats.add(SHARE_MEDIA.WEIXIN_CIRCLE);
		}
		if ("true".equals(share_sina_iv.getTag())) {
			plats.add(SHARE_MEDIA.SINA);
		}
		return plats;
	}

	/**
	 * 授权成功与否回调
	 */
	private class AuthResultHandler extends Handler {
		/**
		 * The tag includes the creation time and is what toString returns.
		 */
		String tag = "activity_videoShareActivity" + System.currentTimeMillis();

		public AuthResultHandler() {
		}

		public String toString() {
			return tag;
		}

		@Override
		public void handleMessage(Message msg) {
			LogUtil.info(TAG, "[handleMessage]...start...what:" + msg.what);
			switch (msg.what) {
			// Message 101 carries a String. "auther_suc" selects Sina, and any other string
			// deselects it.
			case 101:
				String msgStr = (String) msg.obj;
				if (msgStr.equals("auther_suc")) {
					setWeiboSelected(true);
				} else {
					setWeiboSelected(false);
				}
				break;
			default:
				break;
			}
			LogUtil.info(TAG, "[handleMessage]...end...what:" + msg.what);
		}
	}
}
