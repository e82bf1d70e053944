package com.garridor.res;

/**
 * Resource id constants grouped by resource type. As static final ints they are inlined into every
 * class that reads them at compile time, so a changed value only reaches those callers once they
 * are rebuilt too.
 */
public final class ResourceIds {
	/**
	 * Drawable ids, looked up by name. The numbers are not ordered by name, so never compute one
	 * id from another.
	 */
	public static final class Drawables {

		public static final int umeng_common_gradient_green = 2130838203;

		public static final int umeng_common_gradient_orange = 2130838204;

		public static final int umeng_common_gradient_red = 2130838205;

		public static final int umeng_update_btn_check_off_focused_holo_light = 2130838286;

		public static final int umeng_update_btn_check_off_holo_light = 2130838287;

		public static final int umeng_update_btn_check_off_pressed_holo_light = 2130838288;

		public static final int umeng_update_btn_check_on_focused_holo_light = 2130838289;

		public static final int umeng_update_btn_check_on_holo_light = 2130838290;

		public static final int umeng_update_btn_check_on_pressed_holo_light = 2130838291;

		public static final int umeng_update_button_cancel_bg_focused = 2130838292;

		public static final int umeng_update_button_cancel_bg_normal = 2130838293;

		public static final int umeng_update_button_cancel_bg_selector = 2130838294;

		public static final int umeng_update_button_cancel_bg_tap = 2130838295;

		public static final int umeng_update_button_check_selector = 2130838296;

		public static final int umeng_update_button_close_bg_selector = 2130838297;

		public static final int umeng_update_button_ok_bg_focused = 2130838298;

		public static final int umeng_update_button_ok_bg_normal = 2130838299;

		public static final int umeng_update_button_ok_bg_selector = 2130838300;

		public static final int umeng_update_button_ok_bg_tap = 2130838301;

		public static final int umeng_update_close_bg_normal = 2130838302;

		public static final int umeng_update_close_bg_tap = 2130838303;

		public static final int umeng_update_dialog_bg = 2130838304;

		public static final int umeng_update_title_bg = 2130838305;

		public static final int umeng_update_wifi_disable = 2130838306;

		public static final int ic_launcher = 2130837893;

		public static final int tb_munion_icon = 2130838190;

		public static final int tb_munion_item_selector = 2130838191;

	}

	/**
	 * Layout ids.
	 */
	public static final class Layouts {

		public static final int umeng_common_download_notification = 2130903174;

		public static final int umeng_update_dialog = 2130903199;

		public static final int tb_munion_aditem = 2130903168;
		public static final int tb_munion_adview = 2130903169;
	}

	/**
	 * View ids. Declaration order does not follow value order: umeng_common_notification is
	 * 2131296943, while the controller declared after it is 2131296940. Always refer to an id by
	 * its name, never by its position.
	 */
	public static final class Ids {

		public static final int umeng_common_icon_view = 2131296939;

		public static final int umeng_common_notification = 2131296943;

		public static final int umeng_common_notification_controller = 2131296940;

		public static final int umeng_common_progress_bar = 2131296946;

		public static final int umeng_common_progress_text = 2131296945;

		public static final int umeng_common_rich_notification_cancel = 2131296942;

		public static final int umeng_common_rich_notification_continue = 2131296941;

		public static final int umeng_common_title = 2131296944;

		public static final int umeng_update_content = 2131297020;

		public static final int umeng_update_frame = 2131297017;

		public static final int umeng_update_id_cancel = 2131297023;

		public static final int umeng_update_id_check = 2131297021;

		public static final int umeng_update_id_close = 2131297019;

		public static final int umeng_update_id_ignore = 2131297024;

		public static final int umeng_update_id_ok = 2131297022;

		public static final int umeng_update_wifi_indicator = 2131297018;

		public static final int promoter_frame = 2131296921;

		public static final int progress_frame = 2131296922;

		public static final int status_msg = 2131296923;

		public static final int loading = 2131296924;

		public static final int ad_image = 2131296920;

	}

	/**
	 * String ids. A value is an id, not text, and needs a resource lookup before it can be shown.
	 */
	public static final class Strings {

		public static final int UMAppUpdate = 2131492864;

		public static final int UMBreak_Network = 2131492865;

		public static final int UMDialog_InstallAPK = 2131492866;

		public static final int UMGprsCondition = 2131492867;

		public static final int UMIgnore = 2131492868;

		public static final int UMNewVersion = 2131492869;

		public static final int UMNotNow = 2131492870;

		public static final int UMTargetSize = 2131492871;

		public static final int UMToast_IsUpdating = 2131492872;

		public static final int UMUpdateCheck = 2131492873;

		public static final int UMUpdateContent = 2131492874;

		public static final int UMUpdateNow = 2131492875;

		public static final int UMUpdateSize = 2131492876;

		public static final int UMUpdateTitle = 2131492877;

		public static final int app_name = 2131492890;

		public static final int umeng_common_action_cancel = 2131492996;

		public static final int umeng_common_action_continue = 2131492997;

		public static final int umeng_common_action_info_exist = 2131492998;

		public static final int umeng_common_action_pause = 2131492999;

		public static final int umeng_common_download_failed = 2131493000;

		public static final int umeng_common_download_finish = 2131493001;

		public static final int umeng_common_download_notification_prefix = 2131493002;

		public static final int umeng_common_icon = 2131493003;

		public static final int umeng_common_info_interrupt = 2131493004;

		public static final int umeng_common_network_break_alert = 2131493005;

		public static final int umeng_common_patch_finish = 2131493006;

		public static final int umeng_common_pause_notification_prefix = 2131493007;

		public static final int umeng_common_silent_download_finish = 2131493008;

		public static final int umeng_common_start_download_notification = 2131493009;

		public static final int umeng_common_start_patch_notification = 2131493010;

		public static final int tb_munion_tip_download_prefix = 2131492991;

	}

	/**
	 * Theme style ids.
	 */
	public static final class Styles {

		public static final int AppBaseTheme = 2131558401;

		public static final int AppTheme = 2131558402;

	}

	/**
	 * A single id that fits none of the groups above.
	 */
	public static final class Misc {

		public static final int tb_munion_item_force = 2131230775;

	}
}
