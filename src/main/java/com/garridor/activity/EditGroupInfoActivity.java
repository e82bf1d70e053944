/*
 * One screen that handles several group tasks, chosen by an integer viewType carried in the launch
 * Intent. It can edit a group's name, tags, access type, introduction or announcement, apply to
 * join, review a join application, or change per-chat settings. The static launchers put viewType
 * plus either a GroupInfoDto, group and user ids, or an applicant DTO into the Intent. onCreate
 * reads those extras, initView binds the widgets and shows the one matching section, and initData
 * fills it or requests data. Confirming validates the input and sends a request whose reply
 * reaches optCb; clicks and radio changes go to helper listener classes that hold this activity.
 */
package com.garridor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.db.LocalDataStore;
import com.garridor.db.image.ImageRequestManager;
import com.garridor.dto.BaseUserInfoDto;
import com.garridor.dto.ChatDto;
import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.ChatMsgManager;
import com.garridor.manager.GroupManager;
import com.garridor.util.CommonUtils;
import com.garridor.util.EditTextUtil;
import com.garridor.util.LogUtil;
import com.garridor.view.WiperSwitch;

public class EditGroupInfoActivity extends BaseFragmentActivity {

	private final static String TAG = "EditGroupInfoActivity";

	/**
	 * Read from the Intent with a default of 0. The constants below also define 6, 101, 102 and
	 * 201; viewType decides which section is shown and what the confirm button sends.
	 */
	int viewType = 0;// 修改类型：1 名称；2 标签；3 权限；4 简介；5完善简介

	Button backBtn;
	Button rightBtn;
	TextView titleTv;

	LocalDataStore dbOpt;

	LinearLayout g_rights_ll;
	RelativeLayout g_name_rl, g_tags_rl, g_desc_rl;

	EditText g_name_et, g_tag1_et, g_tag2_et, g_tag3_et, g_desc_et,
			g_notice_et;
	ImageView clear_name_iv;

	TextView g_desc_text_cnt_tv, g_notice_text_cnt_tv;

	RadioGroup g_type_rg;

	/**
	 * Taken from Intent extras with a default of 0; the apply, review and chat-settings flows use
	 * these because they are launched without a GroupInfoDto.
	 */
	long group_id, user_id;

	/**
	 * Only start() puts this extra, so it is null for the launchers that pass ids; initData and
	 * checkValue read it only for the edit types 1 to 6.
	 */
	GroupInfoDto g_info;

	/* 申请加群部分控件 */
	ImageRequestManager imageLoader = XKApplication.getApp().getProcessWork().getImageRequestManager();
	LinearLayout g_apply_ll;
	TextView g_apply_reason_notice_tv, g_apply_reason_text_cnt_tv;
	EditText g_apply_reason_et;

	/* 申请处理部分控件 */
	LinearLayout g_deal_apply_ll, g_deal_apply_act_ll;
	ImageView g_deal_apply_head_iv, vip_iv;
	TextView g_deal_apply_name_tv, g_deal_apply_desc_tv,
			g_deal_apply_reson_tv, g_deal_apply_bedealed_tv;
	Button g_deal_apply_refuse_btn, g_deal_apply_agree_btn;

	/* 修改公告部分控件 */
	LinearLayout g_edit_notice_ll;

	// 管理员申请加群列表执行请求所需的字段
	BaseUserInfoDto g_apply_u_info;
	String apply_g_reason;

	/**
	 * Values 1 to 6 edit one field of g_info; initData treats anything at or below 0, or at or
	 * above 101, as a flow that needs no g_info.
	 */
	public static final int vt_e_name = 1;
	public static final int vt_e_tags = 2;
	public static final int vt_e_g_type = 3;
	public static final int vt_e_desc = 4;
	public static final int vt_e_desc_first = 5;
	public static final int vt_edit_notice = 6;

	/**
	 * Joining a group and reviewing someone's application; neither uses g_info.
	 */
	public static final int vt_apply_group = 101;
	public static final int vt_deal_apply = 102;

	/* 圈子设置部分控件 */
	public static final int vt_g_chat_setting = 201;
	/**
	 * Holds the two switches for the chat-settings screen; confirm compares their states with
	 * chatDto.
	 */
	LinearLayout g_chat_setting_ll;
	WiperSwitch if_recieve_notice_switch;
	WiperSwitch if_top_switch;
	/**
	 * Not assigned by the methods shown here; getChatDto posts a load task that holds this
	 * activity. While it is null, confirming on the settings screen only finishes the activity.
	 */
	ChatDto chatDto;

	/**
	 * Used for the field-edit types. The request code equals viewType, so the caller's result
	 * handler can tell which field was edited.
	 */
	public static void start(Activity activity, int viewType, GroupInfoDto info) {
		Intent intent = new Intent();
		intent.putExtra("viewType", viewType);
		intent.putExtra("g_info", info);
		intent.setClass(activity.getApplicationContext(),
				EditGroupInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(intent, viewType);

	}

	/**
	 * initData shows this applicant DTO directly, without requesting applicant data.
	 */
	public static void startDealApply(Activity activity, int viewType,
			long group_id, BaseUserInfoDto u_info) {
		Intent intent = new Intent();
		intent.putExtra("viewType", viewType);
		intent.putExtra("group_id", group_id);
		intent.putExtra("apply_u_info", u_info);
		intent.setClass(activity.getApplicationContext(),
				EditGroupInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(intent, viewType);

	}

	/**
	 * Without an applicant DTO, initData fetches the application through getApplyUinfo using these
	 * two ids.
	 */
	public static void startDealApply(Activity activity, int viewType,
			long group_id, long user_id) {
		Intent intent = new Intent();
		intent.putExtra("viewType", viewType);
		intent.putExtra("group_id", group_id);
		intent.putExtra("user_id", user_id);
		intent.setClass(activity.getApplicationContext(),
				EditGroupInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(intent, viewType);

	}

	/**
	 * Only the group id travels; the reason is typed on this screen and sent on confirm.
	 */
	public static void startToApply(Activity activity, int viewType,
			long group_id) {
		Intent intent = new Intent();
		intent.putExtra("viewType", viewType);
		intent.putExtra("group_id", group_id);
		intent.setClass(activity.getApplicationContext(),
				EditGroupInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(intent, viewType);

	}

	/**
	 * Opens the chat-settings section; initData then starts loading chatDto for this group.
	 */
	public static void startToSetGChat(Activity activity, int viewType,
			long group_id) {
		Intent intent = new Intent();
		intent.putExtra("viewType", viewType);
		intent.putExtra("group_id", group_id);
		intent.setClass(activity.getApplicationContext(),
				EditGroupInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(intent, viewType);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras must be read before initView, because initView uses viewType to pick the visible
		// section and to decide whether to attach the radio listener; initData needs the views
		// bound.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_group_info);

		dbOpt = XKApplication.getApp().getProcessWork().getLocalDataStore();

		g_info = (GroupInfoDto) getIntent().getSerializableExtra("g_info");
		viewType = getIntent().getIntExtra("viewType", 0);
		group_id = getIntent().getLongExtra("group_id", 0);
		user_id = getIntent().getLongExtra("user_id", 0);
		g_apply_u_info = (BaseUserInfoDto) getIntent().getSerializableExtra(
				"apply_u_info");
		initView();
		initData();

	}

	private void initView() {
		backBtn = (Button) findViewById(R.id.back_btn);
		rightBtn = (Button) findViewById(R.id.conform_btn);
		titleTv = (TextView) findViewById(R.id.title_tv);

		g_name_rl = (RelativeLayout) findViewById(R.id.g_name_rl);
		g_rights_ll = (LinearLayout) findViewById(R.id.g_rights_ll);
		g_tags_rl = (RelativeLayout) findViewById(R.id.g_tags_rl);
		g_desc_rl = (RelativeLayout) findViewById(R.id.g_desc_rl);
		g_apply_ll = (LinearLayout) findViewById(R.id.g_apply_ll);
		g_deal_apply_ll = (LinearLayout) findViewById(R.id.g_deal_apply_ll);
		g_edit_notice_ll = (LinearLayout) findViewById(R.id.g_edit_notice_ll);

		g_desc_et = (EditText) findViewById(R.id.g_desc_et);
		g_desc_text_cnt_tv = (TextView) findViewById(R.id.g_desc_cnt_tv);

		// The description, the announcement and the apply reason each get a counter tied to a
		// limit of 140.
		EditTextUtil.bindTextCounter(g_desc_et, g_desc_text_cnt_tv, 140, false);

		g_name_et = (EditText) findViewById(R.id.g_name_et);
		clear_name_iv = (ImageView) findViewById(R.id.clear_name_iv);
		g_tag1_et = (EditText) findViewById(R.id.tag_1_et);
		g_tag2_et = (EditText) findViewById(R.id.tag_2_et);
		g_tag3_et = (EditText) findViewById(R.id.tag_3_et);

		g_type_rg = (RadioGroup) findViewById(R.id.g_type_rg);

		g_notice_et = (EditText) findViewById(R.id.g_edit_notice_et);
		g_notice_text_cnt_tv = (TextView) findViewById(R.id.g_edit_notice_cnt_tv);
		EditTextUtil.bindTextCounter(g_notice_et, g_notice_text_cnt_tv, 140, false);

		g_apply_reason_notice_tv = (TextView) findViewById(R.id.g_apply_notice_tv);
		g_apply_reason_et = (EditText) findViewById(R.id.g_apply_et);
		g_apply_reason_text_cnt_tv = (TextView) findViewById(R.id.g_apply_cnt_tv);
		EditTextUtil.bindTextCounter(g_apply_reason_et, g_apply_reason_text_cnt_tv, 140,
				false);

		g_deal_apply_head_iv = (ImageView) findViewById(R.id.deal_apply_head_iv);
		vip_iv = (ImageView) findViewById(R.id.vip_iv);
		g_deal_apply_name_tv = (TextView) findViewById(R.id.deal_apply_name_tv);
		g_deal_apply_desc_tv = (TextView) findViewById(R.id.deal_apply_u_desc_tv);
		g_deal_apply_reson_tv = (TextView) findViewById(R.id.deal_apply_reason_tv);
		g_deal_apply_bedealed_tv = (TextView) findViewById(R.id.deal_apply_bedealed_tv);
		g_deal_apply_act_ll = (LinearLayout) findViewById(R.id.deal_apply_act_ll);

		g_deal_apply_refuse_btn = (Button) findViewById(R.id.deal_apply_refuse_btn);
		g_deal_apply_agree_btn = (Button) findViewById(R.id.deal_apply_agree_btn);
		// The applicant's head image shares the activity-wide click listener with the buttons
		// below.
		g_deal_apply_head_iv.setOnClickListener(onClickL);

		/* 圈子设置部分控件 */
		g_chat_setting_ll = (LinearLayout) findViewById(R.id.g_chat_setting_ll);
		if_recieve_notice_switch = (WiperSwitch) findViewById(R.id.if_recieve_notice_switch);
		if_top_switch = (WiperSwitch) findViewById(R.id.if_top_switch);

		backBtn.setOnClickListener(onClickL);
		rightBtn.setOnClickListener(onClickL);

		g_deal_apply_refuse_btn.setOnClickListener(onClickL);
		g_deal_apply_agree_btn.setOnClickListener(onClickL);

		clear_name_iv.setOnClickListener(onClickL);
		// The listener is set before initData calls check() with the stored type, and
		// RadioGroup.check notifies the listener, so it also fires once for that initial
		// selection.
		if (viewType == vt_e_g_type)
			g_type_rg.setOnCheckedChangeListener(rightChangedL);

		initVisibility();
	}

	private void initVisibility() {
		// Every section is hidden first and at most one is then shown; an unknown viewType such as
		// 0 leaves all of them hidden and keeps the layout's title.
		g_name_rl.setVisibility(View.GONE);
		g_rights_ll.setVisibility(View.GONE);
		g_tags_rl.setVisibility(View.GONE);
		g_desc_rl.setVisibility(View.GONE);
		g_apply_ll.setVisibility(View.GONE);
		g_edit_notice_ll.setVisibility(View.GONE);
		g_deal_apply_ll.setVisibility(View.GONE);

		g_chat_setting_ll.setVisibility(View.GONE);
		if (viewType == vt_e_name) {
			titleTv.setText("圈子昵称");
			g_name_rl.setVisibility(View.VISIBLE);
		} else if (viewType == vt_e_tags) {
			titleTv.setText("圈子标签");
			g_tags_rl.setVisibility(View.VISIBLE);
		} else if (viewType == vt_e_g_type) {
			titleTv.setText("圈子权限");
			g_rights_ll.setVisibility(View.VISIBLE);
		} else if (viewType == vt_e_desc) {
			titleTv.setText("圈子简介");
			g_desc_rl.setVisibility(View.VISIBLE);
		} else if (viewType == vt_e_desc_first) {
			titleTv.setText("完善圈子简介");
			g_desc_rl.setVisibility(View.VISIBLE);
		} else if (viewType == vt_apply_group) {
			titleTv.setText("申请加入圈子");
			g_apply_ll.setVisibility(View.VISIBLE);
		} else if (viewType == vt_deal_apply) {
			titleTv.setText("申请详情");
			g_deal_apply_ll.setVisibility(View.VISIBLE);
			// The review screen acts through its own refuse and agree buttons, so the confirm
			// button is hidden.
			rightBtn.setVisibility(View.GONE);
		} else if (viewType == vt_edit_notice) {
			titleTv.setText("圈子公告");
			g_edit_notice_ll.setVisibility(View.VISIBLE);
		} else if (viewType == vt_g_chat_setting) {
			titleTv.setText("圈子设置");
			g_chat_setting_ll.setVisibility(View.VISIBLE);
		}
	}

	private void initData() {

		// Non-edit flows branch here and return before g_info is touched. A missing viewType (0)
		// matches this branch but triggers no request.
		if (viewType <= 0 || viewType >= 101) {
			GroupManager.GroupOptReq optReq;
			if (viewType == vt_apply_group) {
				optReq = new GroupManager.GroupOptReq();
				// The join screen sends operation 1007 carrying only the callback; the reply goes
				// to optCb.
				optReq.setOptType(1007);
				optReq.setCallback(optCb);
				GroupManager.getInstance().sendRequest(optReq);
			} else if (viewType == vt_deal_apply) {
				if (g_apply_u_info != null/* 有值说明是直接传递过来的 */) {
					initDealApplyView(g_apply_u_info);

				} else {// 否则请求申请人信息
					getApplyUinfo(group_id, user_id);
				}
			}else if (viewType == vt_g_chat_setting) {
				getChatDto();
			}
			return;
		}

		// Every edit field is filled from g_info, not only the visible one; checkValue later
		// compares the visible field against these stored values.
		g_desc_et.setText(g_info.getIntroduction());
		g_name_et.setText(g_info.getGroup_name());

		String tmp_tag = g_info.getTag();
		// Tags are stored joined by commas, and at most the first three pieces are shown. For
		// example "a,b" fills tag1 and tag2 and leaves tag3 blank; an empty string gives one empty
		// piece.
		String tmp_tags[] = tmp_tag.split(",");
		if (tmp_tags.length >= 1) {
			g_tag1_et.setText(tmp_tags[0]);
		}
		if (tmp_tags.length >= 2) {
			g_tag2_et.setText(tmp_tags[1]);
		}
		if (tmp_tags.length >= 3) {
			g_tag3_et.setText(tmp_tags[2]);
		}

		g_notice_et.setText(g_info.getAnnounce());
		EditTextUtil.setCursorToEnd(g_desc_et);
		EditTextUtil.setCursorToEnd(g_name_et);
		EditTextUtil.setCursorToEnd(g_notice_et);
		EditTextUtil.setCursorToEnd(g_tag1_et);
		EditTextUtil.setCursorToEnd(g_tag2_et);
		EditTextUtil.setCursorToEnd(g_tag3_et);

		// "close" selects private and "open" selects public; any other value leaves no button
		// checked, which checkValue then reads as "open".
		if ("close".equals(g_info.getGroup_type())) {
			g_type_rg.check(R.id.right_private_rb);
		} else if ("open".equals(g_info.getGroup_type())) {
			g_type_rg.check(R.id.right_public_rb);
		}

	}
	
	private void getChatDto(){
		// The load runs through XKApplication.postRun instead of inside this method.
		XKApplication.postRun(new EditGroupInfoLoadTask(this));
	}

	/* 申请处理区域视图 */
	final void initDealApplyView(BaseUserInfoDto u_info_dto) {
		// Both result views are hidden before one is shown again, so repeated calls leave only the
		// state that matches the latest DTO visible.
		g_deal_apply_bedealed_tv.setVisibility(View.GONE);
		g_deal_apply_act_ll.setVisibility(View.GONE);

		// Stored so that dealApplyAction uses this applicant's uid.
		g_apply_u_info = u_info_dto;

		int result = g_apply_u_info.getResult();
		String head_url = g_apply_u_info.getHead_url();
		imageLoader.displayImage(head_url, g_deal_apply_head_iv,
				R.drawable.defaut_head, R.drawable.defaut_head);
		g_deal_apply_name_tv.setText(g_apply_u_info.getName());
		g_deal_apply_desc_tv.setText(g_apply_u_info.getDesc_user());
		g_deal_apply_reson_tv.setText(g_apply_u_info.getReason());

		// A positive verify flag shows the badge; zero or negative hides it.
		if (g_apply_u_info.getIf_verify() > 0) {
			vip_iv.setVisibility(View.VISIBLE);
		} else {
			vip_iv.setVisibility(View.GONE);
		}

		String p_name = g_apply_u_info.getProcess_name();
		if (p_name == null) {
			p_name = "";
		}
		// Result 1 means already allowed and result 2 means already refused, each shown with the
		// handler's name (empty if null); any other value shows the refuse and agree buttons.
		if (result == 1) {
			g_deal_apply_bedealed_tv.setVisibility(View.VISIBLE);
			g_deal_apply_bedealed_tv.setText(p_name + "已允许该用户加入");
		} else if (result == 2) {
			g_deal_apply_bedealed_tv.setVisibility(View.VISIBLE);
			g_deal_apply_bedealed_tv.setText(p_name + "已拒绝该用户加入");
		} else {
			g_deal_apply_act_ll.setVisibility(View.VISIBLE);
		}
	}

	/* 执行处理申请操作 */
	final void dealApplyAction(boolean isAgree) {
		// Review decisions use operation 3002 with manage type 101 to agree and 102 to refuse. The
		// user id comes from the applicant DTO when one exists, else from the user_id extra.
		GroupManager.GroupOptReq optReq = new GroupManager.GroupOptReq();
		optReq.setCallback(optCb);

		optReq.setOptType(3002);
		if (isAgree) {
			optReq.setManageType(101);
		} else {
			optReq.setManageType(102);
		}
		optReq.setGroupId(group_id);
		if (g_apply_u_info != null) {
			optReq.setUserId(g_apply_u_info.getUid());
		} else {
			optReq.setUserId(user_id);
		}

		GroupManager.getInstance().sendRequest(optReq);
	}

	/* 请求用户的群申请信息 */
	private void getApplyUinfo(long group_id, long user_id) {
		// Operation 2003 with list type 4 asks for this user's application to this group; optCb
		// receives the reply.
		GroupManager.GroupOptReq optReq = new GroupManager.GroupOptReq();
		optReq.setCallback(optCb);
		optReq.setOptType(2003);
		optReq.setUlistType(4);

		optReq.setGroupId(group_id);
		optReq.setUserId(user_id);

		GroupManager.getInstance().sendRequest(optReq);
	}

	/* OnClick Listener */
	View.OnClickListener onClickL = new EditGroupInfoClickListener(this);

	/**
	 * Starts true. checkValue sets it to false whenever the visible value equals the stored one,
	 * and nothing in this activity sets it back, so confirm can then just close the screen.
	 */
	private boolean dataChanged = true;

	/**
	 * 执行确认操作，若数据没有变化则直接返回
	 **/
	final void onConfirmBtnClk() {

		LogUtil.info(TAG, "onConfirmBtnClk...");

		// Only the apply branch and the field-edit branch use this request; the chat-settings
		// branch builds its own requests.
		GroupManager.GroupOptReq optReq = new GroupManager.GroupOptReq();
		optReq.setCallback(optCb);

		if (viewType == vt_apply_group) {
			optReq.setOptType(3001);
			optReq.setGroupOptType(201);

			optReq.setGroupId(group_id);

			String apply_reason = g_apply_reason_et.getText().toString()
					.trim();
			// The reason is trimmed before the check, so " a " becomes "a" with length 1, which
			// gets a toast and no request.
			if (apply_reason.length() < 2) {
				XKApplication.toastMsg("申请理由最少2个字哦");
				return;
			}
			optReq.setApplyReason(apply_reason);

			GroupManager.getInstance().sendRequest(optReq);
		} else if(viewType == vt_g_chat_setting){
			// 1：不接收推送
			int if_recieve_notice = 0;
			// A checked switch means notices are received, so the value is inverted: unchecked
			// gives 1 (stop push), which matches chatDto.getStop_push's encoding.
			if(!if_recieve_notice_switch.getCheckStatus()){
				if_recieve_notice = 1;
			}
			
			int if_top = 0;
			if(if_top_switch.getCheckStatus()){
				if_top = 1;
			}
			
			// If settings are not loaded or neither value changed, nothing is sent.
			if(chatDto == null || (chatDto.getIf_top()==if_top && chatDto.getStop_push()==if_recieve_notice)){
				finish();
				return;
			}
			
			/* 更新置顶 */
			if(chatDto.getIf_top()!=if_top){
				// The pin change goes through ChatMsgManager as operation 302, with the 1/0 flag
				// carried in the page-size field. Group chats are addressed by group id; others
				// fall back to the sender's uid.
				ChatMsgManager.ChatMsgOptReq chatOptReq = new ChatMsgManager.ChatMsgOptReq();  
				chatOptReq.setOptType(302);
				chatOptReq.setPageSize(if_top);//top:置顶标志,1为置顶,0为取消置顶
				if(chatDto.getGroup_id()!=0){
					chatOptReq.setGroupId(chatDto.getGroup_id());
				}else{
					chatOptReq.setTargetUid(chatDto.getFrom_uid());
				}			
				ChatMsgManager.getInstance().sendRequest(chatOptReq);
			}
			/* 更新是否接收推送消息 */
			if(chatDto.getStop_push() == if_recieve_notice){
				finish();
				return;
			}
			// A push change uses operation 3001 with group operation 301 (stop) or 302 (receive).
			// The activity does not finish here; the reply goes to optCb.
			GroupManager.GroupOptReq pushReq = new GroupManager.GroupOptReq();
			pushReq.setOptType(3001);
			if(if_recieve_notice == 1){//1：不接收推送 0：接收
				pushReq.setGroupOptType(301);
			}else{
				pushReq.setGroupOptType(302);
			}
			pushReq.setGroupId(chatDto.getGroup_id());
			pushReq.setCallback(optCb);
			GroupManager.getInstance().sendRequest(pushReq);
		} else {
			// Field edits use operation 4003. A valid change is sent; invalid input shows a toast
			// and stays open; an unchanged value closes the screen.
			optReq.setOptType(4003);
			if (checkValue(optReq)) {
				GroupManager.getInstance().sendRequest(optReq);
			} else if (!dataChanged) {// 恢复现状直接退出
				if (viewType == 5) {// 完善简介后需转到圈子页
					// checkValue sets the group id before any validation, so it is available here
					// even though checkValue returned false.
					long g_id = optReq.getGroupId();
					GroupActivity.start(getApplicationContext(), g_id, true);
				}
				finish();
			}
		}

	}

	/**
	 * 校验输入并填充要提交的数据
	 * 
	 * @param optReq
	 *            :要上传的数据
	 * @return 数据是否合法有效
	 */
	private boolean checkValue(GroupManager.GroupOptReq optReq) {

		// Set first and unconditionally, so callers can read the group id even when validation
		// fails or nothing changed.
		optReq.setGroupId(g_info.getGroup_id());
		boolean canSubmit = false;
		if (viewType == vt_e_name) {
			String name = g_name_et.getText().toString().trim();
			// Whitespace is stripped everywhere, not just at the ends. The accepted length is 4 to
			// 20 as counted by EditTextUtil.getTextLength, and all-digit names are rejected.
			name = CommonUtils.removeWhitespace(name);
			int len = EditTextUtil.getTextLength(name);
			if (len == 0) {
				XKApplication.toastMsg("昵称不能为空哦");
				return canSubmit;
			} else if (len < 4 || len > 20) {
				XKApplication.toastMsg("请正确填写昵称,昵称长度为2-10个字");
				return canSubmit;
			} else if (CommonUtils.isDigits(name)) {
				XKApplication.toastMsg("昵称不能为数字");
				return canSubmit;
			}

			// The comparison uses the cleaned name, so a change made only of whitespace counts as
			// unchanged and sends nothing.
			if (name.equals(g_info.getGroup_name())) {
				dataChanged = false;
			} else {
				optReq.setUpdateField("group_name");
				optReq.setUpdateValue(name);
				// g_info is updated before the request is sent, and this activity keeps the new
				// value whatever the request's outcome.
				g_info.setGroup_name(name);// 更新数据
				canSubmit = true;;
			}

		} else if (viewType == vt_e_tags) {
			String tag1 = CommonUtils.removeWhitespace(g_tag1_et.getText().toString());
			String tag2 = CommonUtils.removeWhitespace(g_tag2_et.getText().toString());
			String tag3 = CommonUtils.removeWhitespace(g_tag3_et.getText().toString());

			// Non-empty tags are joined in order, and empty ones are skipped. For example, "",
			// "x", "y" becomes "x,y". Every non-empty tag must pass isValidLengthName, and at least one
			// tag is required.
			String new_tag = tag1;

			if (tag1.equals("")) {
				new_tag = "";
			} else if (!CommonUtils.isValidLengthName(tag1)) {
				XKApplication.toastMsg("请正确填写标签哦");
				return canSubmit;
			}

			if (!tag2.equals("")) {
				if (!CommonUtils.isValidLengthName(tag2)) {
					XKApplication.toastMsg("请正确填写标签哦");
					return canSubmit;
				}
				if (new_tag.length() == 0) {
					new_tag = tag2;
				} else {
					new_tag += "," + tag2;
				}
			}
			if (!tag3.equals("")) {
				if (!CommonUtils.isValidLengthName(tag3)) {
					XKApplication.toastMsg("请正确填写标签哦");
					return canSubmit;
				}
				if (new_tag.length() == 0) {
					new_tag = tag3;
				} else {
					new_tag += "," + tag3;
				}
			}

			if (new_tag.equals("")) {
				XKApplication.toastMsg("至少填写一个标签哦");
				return canSubmit;
			}

			if (new_tag.equals(g_info.getTag())) {
				dataChanged = false;
			} else {
				optReq.setUpdateField("tag");
				optReq.setUpdateValue(new_tag);
				g_info.setTag(new_tag);
				canSubmit = true;;
			}

		} else if (viewType == vt_e_g_type) {
			// Any selection other than private, including none (-1), becomes "open".
			int rst_id = g_type_rg.getCheckedRadioButtonId();
			String new_type = "open";
			if (rst_id == R.id.right_private_rb) {
				new_type = "close";
			}

			if (new_type.equals(g_info.getGroup_type())) {
				dataChanged = false;
			} else {
				optReq.setUpdateField("group_type");
				optReq.setUpdateValue(new_type);
				g_info.setGroup_type(new_type);
				canSubmit = true;
			}

		} else if (viewType == vt_e_desc || viewType == vt_e_desc_first) {
			// The description is only trimmed, with no length check; an empty text is accepted if
			// it differs from the stored one.
			String g_desc = g_desc_et.getText().toString().trim();
			if (g_desc.equals(g_info.getIntroduction())) {
				dataChanged = false;
			} else {
				optReq.setUpdateField("introduction");
				optReq.setUpdateValue(g_desc);
				g_info.setIntroduction(g_desc);
				canSubmit = true;
			}

		} else if (viewType == vt_edit_notice) {
			// Same rules as the description: trimmed, no length check, sent only when different.
			String notice = g_notice_et.getText().toString().trim();
			if (notice.equals(g_info.getAnnounce())) {
				dataChanged = false;
			} else {
				optReq.setUpdateField("announce");
				optReq.setUpdateValue(notice);
				g_info.setAnnounce(notice);
				canSubmit = true;
			}
		}

		// False also covers any viewType not handled above, and then dataChanged keeps its earlier
		// value.
		return canSubmit;
	}

	/**
	 * 改为公开圈时，提示用户确认一次
	 */
	final void checkRights() {
		// Asks once before switching to public, which the message says cannot be undone;
		// PrivateRightsSelector, given this activity, handles the answer.
		EditTextUtil
				.showConfirmDialog(this,
						"确定修改为公开圈子吗？修改后圈空间将所有人可见，并且无法改回私密",
						true, null, new PrivateRightsSelector(this), true);
	}

	/**
	 * Shared by every GroupOptReq sent from this activity; the ChatMsgOptReq for pinning sets no
	 * callback.
	 */
	GroupManager.GroupCallback optCb = new EditGroupInfoResultListener(this);

	/**
	 * initView attaches this only when viewType is vt_e_g_type.
	 */
	RadioGroup.OnCheckedChangeListener rightChangedL = new RightsCheckedListener(this);
}
