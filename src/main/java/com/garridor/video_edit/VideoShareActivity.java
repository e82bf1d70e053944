/*
 * Prepares a recorded video for publishing: the launching intent supplies the file path, the user
 * writes a description, picks friends to mention and chooses share platforms, and publishVideo
 * then builds a PublishVideoDto that goes to the application's process work along with pageH. The
 * choice among the QQ, Qzone, WeChat and WeChat-circle images lives in each image view's tag, as
 * the string "true" or "false". The Sina choice lives in a separate checkbox, and getSharedPlats
 * reads both kinds of state when the DTO is filled. Friends picked in AtUserListActivity come back
 * through onActivityResult and collect in atUserMap, which both the description counter and
 * publishVideo read. vPublishL is passed under videoPublishLTag to com.garridor.app.a_2 in
 * onCreate and again after a successful send, and the tag alone is passed back in onDestroy and
 * switchToFollowPage.
 */
package com.garridor.video_edit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridor.activity.AtUserListActivity;
import com.garridor.activity.BaseActivity;
import com.garridor.activity.MainMenuActivity;
import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.dto.PublishVideoDto;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 进入上传准备页面
 *
 */
public class VideoShareActivity extends BaseActivity {

	static String TAG = "VideoShareActivity";
	EditText videoDescEt;
	private Button publishVideoBtn;
	/**
	 * Created in initLogUtilicData, which runs after initView, so it is still null while initView
	 * runs; it receives message 101 for the Sina checkbox and goes along with the DTO on publish.
	 */
	PublishHandler pageH;
	/**
	 * Comes from the "path" extra; publishVideo returns false when it is null or names no existing
	 * file.
	 */
	private String mPath;
	TextView videoDescCntTv;
	public static final String frome_option = "from_option";
	public static final String from_edit = "from_edit";
	private String mFrom;
	/**
	 * Request code that tells the friend-picker result apart from the sign-in results that
	 * onActivityResult hands to mController.
	 */
	private final static int at_page_req = 1;
	private Button mButtonAtFriend;
	private Button mButtonPublic;
	ImageView share_sina_iv;
	/**
	 * Independent of the four tag-based choices, so Sina can be chosen together with one of them.
	 */
	private CheckBox share_sina_cb;

	/**
	 * Each tag is "true" or "false"; every click handler below clears the other three tags first,
	 * so at most one of these four is "true" after a click.
	 */
	private ImageView share_wx_circle_iv;
	private ImageView share_wx_iv;
	private ImageView share_qq_iv;
	private ImageView share_qzone_iv;


	/**
	 * These layouts are the click targets that the switch routes to the onClick*Cb methods; the
	 * image views also get clickListener, but their ids reach only the default branch.
	 */
	private LinearLayout share_wx_circle_ll;
	private LinearLayout share_wx_ll;
	private LinearLayout share_qq_ll;
	private LinearLayout share_qzone_ll;

	android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_sina_cb:
				onClickSinaCb();
				break;
			case R.id.share_wx_ll:
				onClickWxCb();
				break;
			case R.id.share_wx_circle_ll:
				onClickWxCircleCb();
				break;
			case R.id.share_qq_ll:
				onClickQQCb();
				break;
			case R.id.share_qzone_ll:
				onClickQzoneCb();
				break;

			case R.id.button_send:
				com.garridor.i.g.a(TAG, "[videoPublishL]...cliked..");
				// A true result means the task was handed off, not that the upload finished; on
				// false the page stays open.
				boolean ret = publishVideo();
				if (ret) {
					com.garridor.app.a_2.a().a(videoPublishLTag, vPublishL);
					// 跳转页面
					v.post(videoPublishDelayR);
				}
				break;
				
			// Only swaps the two button icons; no state is stored, so publishing does not depend
			// on it.
			case R.id.button_public:

				mButtonPublic.setCompoundDrawables(
						FindDrawableById(R.drawable.ecr_publish_ic_public_done),
						null, null, null);
				mButtonAtFriend.setCompoundDrawables(
						FindDrawableById(R.drawable.ecr_publish_ic_atfriend),
						null, null, null);
				break;
			case R.id.button_atfriend:
				startAtUserListArc();
				break;
			case R.id.button_back:

				onClickBack();

				break;
			default:
				break;
			}

		}
	};

	/**
	 * Posted on the clicked view so the page switch runs after the current click has returned.
	 */
	Runnable videoPublishDelayR = new Runnable() {
		@Override
		public void run() {

			switchToFollowPage();
		}
	};
	// 发布视频监听
	com.garridor.app.a_2.e vPublishL = new com.garridor.app.a_2.e() {

		// Passes what and extra_info to com.garridor.i.g.a and nothing more; no UI changes.
		@Override
		public void onRefresh(int what, Object extra_info) {
			com.garridor.i.g.a(videoPublishLTag, "[onRefresh]...what:" + what
					+ ",extra_info:" + extra_info);
		}
	};
	/**
	 * Key passed with vPublishL when it is handed to com.garridor.app.a_2, and alone when it is
	 * handed back.
	 */
	public static String videoPublishLTag = "videoShareActivity";
	/**
	 * Its c().a(requestCode) supplies the handler for any activity result whose request code is
	 * not at_page_req.
	 */
	private UMSocialService mController = com.umeng.socialize.controller.a_2.a("com.umeng.login");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		com.garridor.i.g.a(TAG, "[onCreate]...start.");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		Intent intent = getIntent();
		mPath = intent.getStringExtra("path");
		mFrom = intent.getStringExtra("from");
		initView();
		// Must follow initView, which has no need for pageH; every use of pageH comes later, from
		// a click or a publish.
		initLogUtilicData();
		com.garridor.app.a_2.a().a(videoPublishLTag, vPublishL);
		com.garridor.i.g.a(TAG, "[onCreate]...end.");
	}

	@Override
	public void finish() {
		super.finish();
		com.garridor.i.g.a(TAG, "[finish]...");
	}

	@Override
	protected void onDestroy() {
		com.garridor.app.a_2.a().a(videoPublishLTag);
		super.onDestroy();
	}
	

	
	final void onClickSinaCb() {
		// Acts only when the click leaves the box checked; if com.garridor.i.i(this).a(pageH)
		// returns false, the check is undone at once, and a later result can still arrive as
		// message 101.
		if (share_sina_cb.isChecked()) {
			boolean f = new com.garridor.i.i(this).a(pageH);
			if(!f){
				share_sina_cb.setChecked(false);
			}
		}
	}

	
	private void setSinaCBDeafult(boolean f){
		if(f){
			// With true, the box is checked only when k.a reports true for SINA; with false, it is
			// always unchecked.
			boolean pre = com.umeng.socialize.utils.k.a(this, com.umeng.socialize.bean.h.SINA);
			if(pre){
				share_sina_cb.setChecked(true);
			}
		}
		else{
			share_sina_cb.setChecked(false);
		}
	}
	
	/**
	 * Restores the inactive drawables only; the tags are left alone, so callers must set the tags
	 * themselves.
	 */
	private void resetImage(){
		share_qq_iv.setImageResource(R.drawable.ic_edit_comment_share_qq);
		share_qzone_iv.setImageResource(R.drawable.ic_edit_comment_share_qzone);
		share_wx_iv.setImageResource(R.drawable.ic_edit_comment_share_weixin);
		share_wx_circle_iv.setImageResource(R.drawable.ic_edit_comment_share_pengyouquan);
	}
	
	
	final void onClickQzoneCb() {
		com.garridor.i.g.a(TAG, "onClickQzoneCb..."+share_qzone_iv.getTag().toString());
		com.garridor.i.g.a(TAG, "onClickQzoneCb..."+"true".equals(share_qzone_iv.getTag().toString()));
		
		share_qq_iv.setTag("false");
		share_wx_iv.setTag("false");
		share_wx_circle_iv.setTag("false");
		resetImage();
		if("true".equals(share_qzone_iv.getTag())){
			share_qzone_iv.setTag("false");
			share_qzone_iv.setImageResource(R.drawable.ic_edit_comment_share_qzone);
		}else{
			share_qzone_iv.setTag("true");
			share_qzone_iv.setImageResource(R.drawable.ic_edit_comment_share_qzone_active);
		}
	}
	
	
	
	final void onClickQQCb() {
		com.garridor.i.g.a(TAG, "onClickQQCb..."+share_qq_iv.getTag());
		share_qzone_iv.setTag("false");
		share_wx_iv.setTag("false");
		share_wx_circle_iv.setTag("false");
		resetImage();
		if("true".equals(share_qq_iv.getTag())){
			share_qq_iv.setTag("false");
			share_qq_iv.setImageResource(R.drawable.ic_edit_comment_share_qq);
		}else{
			share_qq_iv.setTag("true");
			share_qq_iv.setImageResource(R.drawable.ic_edit_comment_share_qq_active);
		}	
		
	}
	
	
	final void onClickWxCb() {
		com.garridor.i.g.a(TAG, "onClickWxCb..."+share_wx_iv.getTag());
			share_qq_iv.setTag("false");
			share_qzone_iv.setTag("false");
			share_wx_circle_iv.setTag("false");
			resetImage();
			if("true".equals(share_wx_iv.getTag())){
				share_wx_iv.setTag("false");
				share_wx_iv.setImageResource(R.drawable.ic_edit_comment_share_weixin);
			}else{
				share_wx_iv.setTag("true");
				share_wx_iv.setImageResource(R.drawable.ic_edit_comment_share_weixin_active);
			}	
	}

	
	final void onClickWxCircleCb(){
		com.garridor.i.g.a(TAG, "onClickWxCircleCb..."+share_wx_circle_iv.getTag());
		
		share_qq_iv.setTag("false");
		share_qzone_iv.setTag("false");
		share_wx_iv.setTag("false");
		resetImage();
		if("true".equals(share_wx_circle_iv.getTag())){
			share_wx_circle_iv.setTag("false");
			share_wx_circle_iv.setImageResource(R.drawable.ic_edit_comment_share_pengyouquan);
		}else{
			share_wx_circle_iv.setTag("true");
			share_wx_circle_iv.setImageResource(R.drawable.ic_edit_comment_share_pengyouquan_active);
		}	
	}
	
	/**
	 * Order is QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, then SINA; for example, a WeChat tag of "true"
	 * plus a checked Sina box gives [WEIXIN, SINA], and with nothing chosen the list is empty.
	 */
	final List<com.umeng.socialize.bean.h> getSharedPlats() {
		List<com.umeng.socialize.bean.h> shareplatList = new ArrayList<com.umeng.socialize.bean.h>();

		if("true".equals(share_qq_iv.getTag())){
			shareplatList.add(com.umeng.socialize.bean.h.QQ);
		}
		if("true".equals(share_qzone_iv.getTag())){
			shareplatList.add(com.umeng.socialize.bean.h.QZONE);
		}
		if("true".equals(share_wx_iv.getTag())){
			shareplatList.add(com.umeng.socialize.bean.h.WEIXIN);
		}
		if("true".equals(share_wx_circle_iv.getTag())){
			shareplatList.add(com.umeng.socialize.bean.h.WEIXIN_CIRCLE);
		}
		if(share_sina_cb.isChecked()){
			shareplatList.add(com.umeng.socialize.bean.h.SINA);
		}
		
		return shareplatList;
	}
	
	private void initView() {
		com.garridor.i.g.a(TAG, "[onCreate]...start.");
		publishVideoBtn = (Button) findViewById(R.id.button_send);
		publishVideoBtn.setOnClickListener(clickListener);
		com.garridor.i.g.a(TAG, "[onCreate]...end.");

		mButtonAtFriend = (Button) findViewById(R.id.button_atfriend);
		mButtonPublic = (Button) findViewById(R.id.button_public);
		mButtonAtFriend.setOnClickListener(clickListener);
		mButtonPublic.setOnClickListener(clickListener);

		findViewById(R.id.button_back).setOnClickListener(clickListener);
		videoDescEt = (EditText) findViewById(R.id.act_share_video_et);
		videoDescCntTv = (TextView) findViewById(R.id.video_desc_cnt_tv);
		
		share_wx_circle_iv = (ImageView) findViewById(R.id.share_wx_circle_iv);
		share_wx_iv = (ImageView) findViewById(R.id.share_wx_iv);
		share_qq_iv = (ImageView) findViewById(R.id.share_qq_iv);
		share_qzone_iv = (ImageView) findViewById(R.id.share_qzone_iv);
		share_sina_iv = (ImageView) findViewById(R.id.share_sina_iv);

		share_sina_cb = (CheckBox) findViewById(R.id.share_sina_cb);
		
		share_wx_ll = (LinearLayout) findViewById(R.id.share_wx_ll);
		share_wx_circle_ll = (LinearLayout) findViewById(R.id.share_wx_circle_ll);
		share_qq_ll = (LinearLayout) findViewById(R.id.share_qq_ll);
		share_qzone_ll = (LinearLayout) findViewById(R.id.share_qzone_ll);
		
		// The tags must exist before any click, because getSharedPlats compares them with "true"
		// and onClickQzoneCb calls getTag().toString().
		share_wx_circle_iv.setTag("false");
		share_wx_iv.setTag("false");
		share_qq_iv.setTag("false");
		share_qzone_iv.setTag("false");
		
		share_wx_circle_iv.setOnClickListener(clickListener);
		share_wx_iv.setOnClickListener(clickListener);
		share_qq_iv.setOnClickListener(clickListener);
		share_qzone_iv.setOnClickListener(clickListener);
		share_sina_cb.setOnClickListener(clickListener);
		share_wx_ll.setOnClickListener(clickListener);
		share_wx_circle_ll.setOnClickListener(clickListener);
		share_qq_ll.setOnClickListener(clickListener);
		share_qzone_ll.setOnClickListener(clickListener);
		
		// Checking Sina dims the four images through resetImage but leaves their tags untouched.
		share_sina_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				com.garridor.i.g.a(TAG, "onCheckedChanged..."+isChecked);
				if(isChecked){
					resetImage();
				}
				
			}
		});

		videoDescEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String desc = s.toString();
				// The int from a_2.c, computed with atUserMap, is shown as is; at 5 or more it
				// turns red, although publishVideo rejects only counts above 5.
				int atCnt = com.garridor.i.a_2.c(desc, atUserMap);
				videoDescCntTv.setText("" + atCnt);
				if (atCnt >= 5) {
					videoDescCntTv.setTextColor(Color.RED);
				} else {
					videoDescCntTv.setTextColor(Color.WHITE);
				}

			}
		});
		mButtonAtFriend.setText("@好友");
		
		// Runs before pageH exists, which is fine because setSinaCBDeafult does not use it.
		setSinaCBDeafult(true);
	}

	final void onClickBack() {
		// An empty description exits at once; otherwise "是" finishes the activity and "否" only
		// closes the dialog.
		if (videoDescEt.getText().toString().isEmpty()) {
			finish();
		} else {
			new AlertDialog.Builder(this)
					.setTitle("确认")
					.setMessage("确定放弃已输入的内容吗？")
					.setPositiveButton("是",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							})
					.setNegativeButton("否",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
		}
	}

	private void initLogUtilicData() {
		com.garridor.i.g.a(TAG, "[initLogUtilicData]...start.");
		pageH = new PublishHandler();
		com.garridor.i.g.a(TAG, "[initLogUtilicData]...end.");
	}

	/**
	 * 提交视频发布任务
	 * 
	 * @return 是否已提交
	 */
	final boolean publishVideo() {
		com.garridor.i.g.a(TAG, "[publishVideo]...start.videoPath:" + mPath);
		// A missing path or video file ends the publish with a false return.
		if (null == mPath || !new File(mPath).exists()) {
			com.garridor.i.g.a(TAG, "[publishVideo]... file not exist.");
			return false;
		}

		// 获取视频描述信息
		String videoDesc = videoDescEt.getText().toString().trim();
		// The cleaned text is written back to the field, which runs the text watcher again and
		// refreshes the counter.
		videoDesc = com.garridor.i.a_2.b(videoDesc);
		videoDescEt.setText(videoDesc);

		com.garridor.i.a_2 textFt = new com.garridor.i.a_2();

		// The a, b and c fields of the result become width, height and rotation below; a null
		// result ends the publish like a missing file.
		p.b videoInfo = p.a(mPath);
		if (null == videoInfo) {
			return false;
		}

		// 获取at好友信息
		String at_users = textFt.b(videoDesc, atUserMap);
		// 检查是否超出限制
		int atUserCnt = com.garridor.i.a_2.c(videoDesc, atUserMap);
		// Exactly 5 is still allowed; 6 shows the toast and returns false before anything is sent.
		if (atUserCnt > 5) {
			XKApplication.toastMsg("只能@5个好友哦！");
			return false;
		}

		// 获取当前位置
		String loacl = "";
		// The location is optional and stays "" when none is returned; for example, longitude
		// 116.4 and latitude 39.9 format as "lng:116.4000000000,lat:39.9000000000".
		Location localionInfo = com.garridor.i.u.b(getApplicationContext());
		if (null != localionInfo) {
			DecimalFormat df = new DecimalFormat("#.0000000000");
			loacl = "lng:" + df.format(localionInfo.getLongitude()) + ",lat:"
					+ df.format(localionInfo.getLatitude());
		}

		// 获取视频 MD5
		String md5 = com.garridor.i.u.c(mPath);
		// A null digest is sent as an empty string rather than stopping the publish.
		if (null == md5) {
			md5 = "";
		}

		PublishVideoDto mUpparams = new PublishVideoDto();
		mUpparams.setVideoPath(mPath);
		// Height comes from field b and width from field a, the reverse of their letter order.
		mUpparams.setH_size(videoInfo.b);
		mUpparams.setW_size(videoInfo.a);
		mUpparams.setV_rotate(videoInfo.c);
		mUpparams.setUsers(at_users);
		mUpparams.setVideo_local(loacl);
		mUpparams.setDetail(textFt.a(videoDesc, atUserMap));
		mUpparams.setFile_md5(md5);
		// Every publish sends the fixed value "tag".
		mUpparams.setVideo_tag("tag");
		mUpparams.setShare_plats_list(getSharedPlats());

		// Hands off the DTO with pageH; the upload work is done by the process work, not by this
		// activity.
		XKApplication.getApp().getProcessWork().a(pageH, mUpparams);
		com.garridor.i.g.a(TAG, "[publishVideo]...end.");
		return true;
	}

	final void switchToFollowPage() {
		com.garridor.i.g.a(TAG, "[switchToFollowPage]..start.");
		// The main menu page is set before MainMenuActivity starts, and finish then removes this
		// page from the back stack.
		XKApplication.setMainMenuPage(0, 1);
		com.garridor.app.a_2.a().a(videoPublishLTag);
		p.o();
		Intent intentp = new Intent();
		intentp.setClass(getApplicationContext(), MainMenuActivity.class);
		startActivity(intentp);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result;
		// Back is consumed (true) so the default finish cannot skip the discard prompt in
		// onClickBack.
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
		// The picker answers with result code 1 and a "uidMap" extra, which onActivityResult
		// reads.
		intent.putExtra("viewType", 101);
		startActivityForResult(intent, at_page_req);
		overridePendingTransition(R.anim.pl_slide_in_from_bottom, 0);
	}

	/**
	 * Fills up across picks through putAll and is not cleared anywhere in this class; its keys and
	 * values are read by the text watcher and publishVideo.
	 */
	private HashMap<String, String> atUserMap = new HashMap<String, String>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == at_page_req){
		// Only result code 1 is handled, and data is then expected to carry "uidMap".
		if (resultCode == 1) {
			HashMap<String, String> usersMap = (HashMap<String, String>) data
					.getSerializableExtra("uidMap");
			com.garridor.i.g.a(TAG, "at rs:" + usersMap);
			dealAtUserList(usersMap);
		}
		}
		else{
		// 根据requestCode获取对应的SsoHandler
			com.garridor.i.g.a(TAG, "[onActivityResult]...requestCode:" + requestCode+",resultCode:"+resultCode);
        // A null handler means none matches the request code, and the result is ignored.
        com.umeng.socialize.sso.w ssoHandler = mController.c().a(requestCode);
        if (ssoHandler != null) {
           ssoHandler.a(requestCode, resultCode, data);
        }	
			
		}
	}


	/**
	 * 加载用户的uid信息
	 * 
	 * @param usersMap
	 */
	private void dealAtUserList(HashMap<String, String> usersMap) {


			StringBuilder atSb = new StringBuilder();
			
			// Each name is wrapped as " @name "; for example {"u1":"Tom"} inserts " @Tom " at the
			// cursor, and several names follow HashMap iteration order, not the order they were
			// picked.
			Iterator<String>keyIt = usersMap.keySet().iterator();
			while(keyIt.hasNext()){
				String key = keyIt.next();
				atSb.append(" @"+usersMap.get(key)+" ");
				
			}
			
			// A key that was picked again overwrites its earlier value instead of adding a second
			// entry.
			atUserMap.putAll(usersMap);

			// 获取光标位置
			int curos_index = videoDescEt.getSelectionStart();
			videoDescEt.getText().insert(curos_index, atSb.toString());
	}



	class PublishHandler extends Handler {
		/**
		 * Built once at construction from the time in milliseconds; toString returns it, so this
		 * string stands for the handler wherever it is printed.
		 */
		String tag = "activity_videoShareActivity"
				+ System.currentTimeMillis();

		@Override
		public String toString() {
			return tag;
		}

		@Override
		public void handleMessage(Message msg) {
			com.garridor.i.g.a(TAG, "[handleMessage]...start...what:"
					+ msg.what);
			switch (msg.what) {
			// obj must be a non-null String: "auther_suc" checks Sina, and any other string
			// unchecks it.
			case 101:
				String authReuslt = (String) msg.obj;
				if (authReuslt.equals("auther_suc")) {
					share_sina_cb.setChecked(true);
				} else {
					share_sina_cb.setChecked(false);
				}
				break;
			default:
				break;
			}
			com.garridor.i.g.a(TAG, "[handleMessage]...end...what:" + msg.what);
		}
	}
}
