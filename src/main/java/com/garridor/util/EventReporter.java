/*
 * Reports named analytics events through MobclickAgent, either in one static call or by building
 * an event step by step on an instance. The public string constants are the event ids that callers
 * pass in. Each static method logs its arguments with LogUtil and then hands MobclickAgent the id,
 * plus an optional string map and an optional int value. reportEventKeyValues builds its map from
 * paired arguments and then delegates to reportEventWithMap. An instance collects an id,
 * parameters and a value through its setters, and send picks one of the three direct report
 * methods depending on which of these were set.
 */
package com.garridor.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
	/**
	 * Only the string value reaches MobclickAgent, so renaming a constant changes nothing that is
	 * reported, while editing a value changes the event id that is recorded from then on.
	 */
	public static final String VIDEODETAIL_VIDEO_PLAY = "videodetail_video_play";
	public static final String VIDEODETAIL_VIDEO_START = "videodetail_video_start";
	public static final String VIDEODETAIL_COMMENT_BTN_CLICK = "videodetail_comment_btn_click";
	public static final String VIDEODETAIL_TAIL_ADD_CLICK = "videodetail_tail_add_click";
	public static final String VIDEODETAIL_TAIL_LIST_CLICK = "videodetail_tail_list_click";
	public static final String VIDEODETAIL_TAIL_EMPTY_CLICK = "videodetail_tail_empty_click";
	public static final String TAILPAGE_ADD_CLICK = "tailpage_add_click";
	public static final String TAILMENU_TUYA_CLICK = "tailmenu_tuya_click";
	public static final String TAILMENU_PK_CLICK = "tailmenu_pk_click";
	public static final String TAILMENU_JIELONG_CLICK = "tailmenu_jielong_click";
	public static final String UPLOAD_BEGIN = "upload_begin";
	public static final String UPLOAD_SUC = "upload_suc";
	public static final String UPLOAD_FAIL = "upload_fail";

	public static final String UPLOAD_VIDEO_ACTION = "upload_video_action";
	public static final String UPLOAD_TO_GET_TOKEN = "upload_to_get_token";
	public static final String UPLOAD_GET_TOKEN_SUC = "upload_get_token_suc";
	public static final String UPLOAD_GET_TOKEN_ERR = "upload_get_token_err";
	public static final String UPLOAD_GET_TOKEN_NET_ERR = "upload_get_token_net_err";

	public static final String UPLOAD_FILE_BEGIN = "upload_file_begin";
	public static final String UPLOAD_FILE_SUC = "upload_file_suc";
	public static final String UPLOAD_FILE_ERR = "upload_file_err";

	public static final String UPLOAD_FILE_XKS_SUC = "upload_file_xks_suc";
	public static final String UPLOAD_FILE_XKS_ERR = "upload_file_xks_err";

	public static final String USERHOME_PAGE_IN = "userhome_page_in";
	public static final String USERHOME_FOLLOW_BTN_CLICK = "userhome_follow_btn_click";
	public static final String USERHOME_UNFOLLOW_BTN_CLICK = "userhome_unfollow_btn_click";

	public static final String MAINPAGE_PAGE_IN = "mainpage_page_in";
	public static final String SETTING_BIND_SINA_CLICK = "setting_bind_sina_click";
	public static final String SETTING_PINGFEN_CLICK = "setting_pingfen_click";
	public static final String SETTING_FANKUI_CLICK = "setting_fankui_click";
	public static final String SETTING_ABOUT_CLICK = "setting_about_click";
	public static final String SETTING_CLEAR_CACHE_CLICK = "setting_clear_cache_click";
	public static final String SETTING_BLACK_ULIST_CLICK = "setting_black_ulist_click";
	
	
	public static final String DOWNLOAD_VIDEO_BEGIN="download_video_begin";
	public static final String DOWNLOAD_VIDEO_END="download_video_end";
	
	
	
	public static final String CHAT_LIST_PAGE_IN = "chat_list_page_in";
	public static final String CHAT_LIST_P2P_CLK = "chat_list_p2p_clk";	
	public static final String CHAT_LIST_HI_FOLDER_CLICK="chat_list_hi_folder_click";
	public static final String CHAT_LIST_L_C_DEL="chat_list_l_c_del";
	public static final String CHAT_LIST_MORE_BTN_CLICK="chat_list_more_btn_click";
	public static final String CHAT_LIST_POPUP_TO_CHAT="chat_list_popup_to_chat";

	public static final String CHAT_LIST_POPUP_IGNORE_ALL="chat_list_popup_ignore_all";
	public static final String CHAT_LIST_POPUP_CLEAR_ALL="chat_list_popup_clear_all";
	public static final String CHAT_LIST_POPUP_CANCLE="chat_list_popup_cancle";
	public static final String CHAT_LIST_PULL_REFRESH="chat_list_pull_refresh";


	public static final String CHAT_MSG_P2P_SEND_CLK = "chat_msg_p2p_send_clk";
	public static final String CHAT_MSG_SEND_SUC = "chat_msg_send_suc";
	public static final String CHAT_MSG_P2P_MORE = "chat_msg_p2p_more";	
	public static final String CHAT_MSG_BLACK="chat_msg_black";
	public static final String CHAT_MSG_TO_HOME_PAGE="chat_msg_to_home_page";
	public static final String CHAT_MSG_LONG_CLICK="chat_msg_long_click";
	public static final String CHAT_MSG_L_C_COPY="chat_msg_l_c_copy";
	public static final String CHAT_MSG_L_C_DEL="chat_msg_l_c_del";


	public static final String USERHOME_EDIT_UINFO_BTN_CLICK="userhome_edit_uinfo_btn_click";
	

	public static final String USERHOME_FUNS_TV_CLICK="userhome_funs_tv_click";	
	public static final String USERHOME_FOLLOWS_TV_CLICK="userhome_follows_tv_click";
	public static final String USERHOME_EGG_TAB_CLICK="userhome_egg_tab_click";	
	
	
	public static final String USERHOME_SELF_TAB_CLICK="userhome_self_tab_click";	
	public static final String USERHOME_LIKE_VIDEO_CLICK="userhome_like_video_click";	
	
	
	public static final String USERHOME_SELF_VIDEO_CLICK="userhome_self_video_click";	
	public static final String USERHOME_SHARE_CLICK="userhome_share_click";	
	
	public static final String USERHOME_HEAD_IMG_CLICK="userhome_head_img_click";	
	
	
	public static final String USERHOME_BG_IMG_CLICK="userhome_bg_img_click";	
	public static final String USERHOME_CHAT_BTN_CLICK="userhome_chat_btn_cilck";
	
	public static final String USERHOME_ADD_BLACK_CLICK="userhome_add_black_cilck";
	

	public static final String SEARCHUSER_PAGE_IN="searchuser_page_in";
	public static final String SEARCHUSER_DO_SEARCH="searchuser_do_search";
	
	public static final String SEARCHUSER_FOLLOW_CLICK="searchuser_follow_click";
	public static final String SEARCHUSER_UNFOLLOW_CLICK="searchuser_unfollow_click";
	
	public static final String SEARCHUSER_SHARE_CLICK="searchuser_share_click";

	
	public static final String SEARCH_GROUP_DO_SEARCH="search_group_do_search";	
	

	public static final String ROUGHBOX_PAGE_IN="roughbox_page_in";	


	public static final String ROUGHBOX_CLEARALL_CLICK="roughbox_clearall_click";	
	

	public static final String ROUGHBOX_VIDEO_EDIT_CLICK="roughbox_video_edit_click";	
	public static final String ROUGHBOX_VIDEO_PUBLISH_CLICK="roughbox_video_publish_click";	
	
	public static final String ROUGHBOX_VIDEO_DEL_CLICK="roughbox_video_del_click";		
	

	public static final String SETTING_PAGE_IN="setting_page_in";
	public static final String SETTING_CHECK_V_CLICK="setting_check_v_click";
	public static final String SETTING_LOGINOUT_CLICK="setting_loginout_click";	
	

	public static final String MAINPAGE_TAB_HOT_CLICK="mainpage_tab_hot_click";	
	

	public static final String GROUP_CHAT_AT_CLK="group_chat_at_clk";
	

	public static final String GROUP_ZONE_ADD_V_CLK="group_zone_add_v_clk";	
	public static final String GROUP_ZONE_ADD_V_LIST_CLK="group_zone_add_v_list_clk";
	public static final String GROUP_ZONE_ADD_V_CREATE_CLK="group_zone_add_v_create_clk";	
	public static final String GROUP_ZONE_CHAT_CLK="group_zone_chat_clk";
	public static final String GROUP_ZONE_JOIN_CLK="group_zone_join_clk";	
	
	public static final String GROUP_ZONE_FOLLOW_CLK="group_zone_follow_clk";
	public static final String GROUP_ZONE_UNFOLLOW_CLK="group_zone_unfollow_clk";


	public static final String GROUP_ZONE_MEB_CLK="group_zone_meb_clk";
	public static final String GROUP_ZONE_FOLLOW_CNT_CLK="group_zone_follow_cnt_clk";
	
	public static final String GROUP_ZONE_MORE_CLK="group_zone_more_clk";
	public static final String GROUP_ZONE_V_LCLK="group_zone_v_lclk";	
	public static final String GROUP_ZONE_V_TOP="group_zone_v_top";	
	public static final String GROUP_ZONE_V_TOP_CANCEL="group_zone_v_top_cancel";	
	public static final String GROUP_ZONE_V_REMOVE="group_zone_v_remove";	
	
	
	public static final String GROUP_ZONE_INVITE="group_zone_invite";		
	public static final String GROUP_ZONE_MORE_INVITE="group_zone_more_invite";	
	public static final String GROUP_ZONE_MORE_SHOW_NOTICE = "group_zone_more_show_notice";
	public static final String GROUP_ZONE_DEAL_APPLY = "group_zone_deal_apply";	
	
	
	public static final String GROUP_ZONE_EDIT_GINFO="group_zone_edit_ginfo";

	public static final String GROUP_ZONE_EDIT_GONGGAO="group_zone_edit_gonggao";
	public static final String GROUP_ZONE_EXIT_GROUP="group_zone_exit_group";	
	

	public static final String GROUP_MEB_LCLK="group_meb_lclk";
	public static final String GROUP_MEB_SET_MANAGER="group_meb_set_manager";
	public static final String GROUP_MEB_CANCEL_MANAGER="group_meb_cancel_manager";
	

	public static final String GROUP_MEB_REMOVE_MEB="group_meb_remove_meb";	
	

	public static final String CHAT_MSG_L_C_RESEND = "chat_msg_l_c_resend";
	public static final String CHAT_MSG_L_C_CANCEL = "chat_msg_l_c_cancel";
	

	public static final String MSG_PAGE_IN="msg_page_in";
	
	public static final String MSG_NOTICE_CLICK="msg_notice_click";
	public static final String MSG_AT_CLICK="msg_At_click";
	public static final String MSG_COMMENT_CLICK="msg_comment_click";
	public static final String MSG_FOLLOW_CLICK="msg_follow_click";
	public static final String MSG_EGG_CLICK="msg_egg_click";
	public static final String MSG_TAIL_CLICK="msg_tail_click";
	public static final String MSG_GROUP_CLICK="msg_group_click";
	public static final String MSGLIST_ITEM_CLICK="msglist_item_click";
	public static final String MSGLIST_PULL_FRESH="msglist_pull_fresh";
	
	public static final String RES_CODE="res_code";
	
	
	public static final String UPLOAD_STATE="upload_state";
	
	public static final String D_UPLOAD_TO_GET_TOKEN="d_upload_to_get_token";
	public static final String D_UPLOAD_FILE="d_upload_file";

	
	public static final String D_EXIT_APP="d_exit_app";
	

	public static final String VIDEO_RECORD_CLICK_QINGJING = "video_record_click_qingjing";
	public static final String VIDEO_EDIT_CLICK_QINGJING = "video_edit_click_qingjing";
	public static final String VIDEO_EDIT_CLICK_ZHUTI = "video_edit_click_zhuti";
	public static final String CHAT_LIST_G_CLK="chat_list_g_clk";
	

	public static final String GROUP_CHAT_SEND_MSG="group_chat_send_msg";		
	public static final String GROUP_CHAT_ZONE_CLK="group_chat_zone_clk";
	public static final String GROUP_CHAT_MORE_CLK="group_chat_more_clk";
	public static final String GROUP_CHAT_SET_CLK="group_chat_set_clk";
	public static final String GROUP_CHAT_GONGGAO_CLK="group_chat_gonggao_clk";
	

	public static final String MAINPAGE_TAB_FOLLOW_CLICK = "mainpage_tab_follow_click";
	public static final String GROUP_MAIN_FIND="group_main_find";
	public static final String GROUP_MAIN_CREATE="group_main_create";
	public static final String GROUP_MAIN_TOP_G_CLK="group_main_top_g_clk";
	public static final String GROUP_MAIN_JOIN_G_CLK="group_main_join_g_clk";
	public static final String GROUP_MAIN_FOLLOW_G_CLK="group_main_follow_g_clk";
	
	
	public static final String GROUP_CREATE_PRIVATE="group_create_private";
	public static final String GROUP_CREATE_PUBILC="group_create_pubilc";
	

	public static final String MAINPAGE_SHOOT_CLICK = "mainpage_shoot_click";
	public static final String MAINPAGE_MENU_CLICK = "mainpage_menu_click";
	public static final String MAINPAGE_HOT_PULL_FRESH = "mainpage_hot_pull_fresh";
	public static final String MAINPAGE_FOLLOW_PULL_FRESH = "mainpage_follow_pull_fresh";
	public static final String MAINPAGE_HOT_GET_MORE = "mainpage_hot_get_more";
	public static final String MAINPAGE_FOLLOW_GET_MORE = "mainpage_follow_get_more";
	public static final String MAINPAGE_HOT_VIDEO_CLICK = "mainpage_hot_video_click";
	public static final String MAINPAGE_FOLLOW_VIDEO_CLICK = "mainpage_follow_video_click";
	public static final String VIDEODETAIL_PAGE_IN = "videodetail_page_in";
	public static final String VIDEODETAIL_EGG_CLICK = "videodetail_egg_click";
	public static final String VIDEODETAIL_UNEGG_CLICK = "videodetail_unegg_click";
	public static final String VIDEODETAIL_LEFT_SLIDE_EGG = "videodetail_left_slide_egg";
	public static final String VIDEODETAIL_FOLLOW_CLICK = "videodetail_follow_click";
	public static final String VIDEODETAIL_UNFOLLOW_CLICK = "videodetail_unfollow_click";
	public static final String VIDEODETAIL_SHARE_CLICK = "videodetail_share_click";
	public static final String VIDEODETAIL_MORE_CLICK = "videodetail_more_click";
	public static final String VIDEODETAIL_USERPAGE_BTN_CLICK = "videodetail_userpage_btn_click";
	public static final String VIDEODETAIL_EGGCNT_CLICK = "videodetail_eggcnt_click";
	public static final String VIDEODETAIL_COMMENT_PUBLISH_CLICK = "videodetail_comment_publish_click";
	public static final String VIDEODETAIL_COMMENT_AT_CLICK = "videodetail_comment_at_click";
	public static final String VIDEODETAIL_COMMENT_CLICK = "videodetail_comment_click";
	public static final String VIDEODETAIL_COMMENT_LONG_CLICK = "videodetail_comment_long_click";
	public static final String VIDEODETAIL_HEAD_IMG_CLICK = "videodetail_head_img_click";
	
	
	/**
	 * Log tag used by every static report method.
	 */
	private static final String TAG = "UploadEventUtils";
	/**
	 * Context passed to every report that send makes; it is stored once by the constructor and
	 * never replaced.
	 */
	private Context context;
	private String eventId;
	/**
	 * Stays null until the first addParam call. The difference between null and an empty map
	 * decides which report send chooses.
	 */
	private Map<String, String> eventParams;
	/**
	 * -1 is reserved as the marker for "no value", so a builder cannot send a value of -1; a call
	 * to reportEventValue can.
	 */
	private int eventValue = -1;

	// reportEmptyEventId
	public static void reportEvent(Context ctx, String eventId) {
		LogUtil.info(TAG, "reportEmptyEventId...ctx:" + ctx + ",eventId:" + eventId);
		MobclickAgent.onEvent(ctx, eventId);
	}

	// reportEventData
	public static void reportEventWithMap(Context ctx, String eventId, Map<String, String> eventParams) {
		LogUtil.info(TAG, "reportEventData...ctx:" + ctx + ",eventId:" + eventId + ",map:" + eventParams);
		MobclickAgent.onEvent(ctx, eventId, eventParams);
	}
	
	// Arguments alternate key, value, key, value...
	public static void reportEventKeyValues(Context ctx, String eventId, String ... key_values){
		LogUtil.info(TAG, "reportEventData...ctx:" + ctx + ",eventId:" + eventId + ",key_values:" + key_values);
		// The check runs before any map is built, so an odd count or a null array throws
		// IllegalArgumentException and nothing is reported. An empty argument list passes, because
		// 0 % 2 == 0, and it reports with an empty map.
		if(key_values==null || key_values.length%2 != 0)
			throw new IllegalArgumentException("key_values err(null or not paired):" + key_values);
		Map<String, String> map = new HashMap<String, String>();
		// The extra i++ inside the loop makes each pass consume one key and its value. For
		// example, ("a","1","b","2") gives {a=1, b=2}. If a key appears twice, its later value
		// wins because HashMap.put replaces the earlier one.
		for(int i=0;i<key_values.length;i++){
			map.put(key_values[i], key_values[i+1]);
			i++;
		}
		reportEventWithMap(ctx, eventId, map);
	}
	
	// reportEventAction
	public static void reportEventValue(Context ctx, String eventId, Map<String, String> eventParams, int eventValue) {
		LogUtil.info(TAG, "reportEventData...ctx:" + ctx + ",eventId:" + eventId + ",map:" + eventParams + ",cntOrTime:" +eventValue);
		MobclickAgent.onEventValue(ctx, eventId, eventParams, eventValue);
	}
	
	
	// Construction method
	public EventReporter(Context context) {
		this.context = context;
	}
	
	// Set event ID
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	
	// Add parameter
	public void addParam(String key, String value) {
		if (eventParams == null) {
			eventParams = new HashMap<String, String>();
		}
		if (key == null || key.equals("") || value == null) {
			return;
		}
		eventParams.put(key, value);
	}
	
	// Set event value
	public void setEventValue(int eventValue) {
		this.eventValue = eventValue;
	}
	
	// Send
	public void send() {
		// An unset or empty id makes the whole send a silent no-op, whatever params or value are
		// set.
		if(eventId == null || "".equals(eventId)) {
			return;
		}
		// Value and params give a value report; params only give a map report; neither gives a
		// plain report. A value with no params gives a value report with an empty map.
		if (eventValue != -1) {
			// For example, with setEventValue(5) and no addParam call, this reports id, {} and 5.
			// With one addParam("k","v") and no value, the next branch reports id and {k=v}.
			reportEventValue(context, eventId, eventParams != null ? eventParams : new HashMap<String, String>(), eventValue);
		} else if (eventValue == -1 && eventParams != null) {
			reportEventWithMap(context, eventId, eventParams);
		} else if (eventValue == -1 && eventParams == null) {
			reportEvent(context, eventId);
		}
	}
}
