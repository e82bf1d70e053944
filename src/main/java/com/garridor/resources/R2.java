package com.garridor.resources;

/**
 * Resource ids of the application.
 */
public final class R2 {
    /**
     * Every constant in R2 is a literal copy of an id the Android build assigns to a resource. If
     * resources are added, removed or renamed and the build numbers them differently, these values
     * do not follow and must be updated by hand. A stale id still compiles, but at run time it
     * loads some other resource or throws Resources.NotFoundException. Each nested class holds one
     * resource type, and all its ids share the same upper 16 bits: 0x7f0a here, 0x7f02 for
     * drawables, 0x7f09 for view ids, 0x7f03 for layouts, 0x7f0c for strings, 0x7f08 for colours,
     * 0x7f04 for animations and 0x7f0d for styles. A new entry must take the prefix of its class.
     * Under the wrong class it is still a valid int, but of the wrong type. Dimension ids are read
     * through the Resources dimension getters, which return pixel values for the current screen.
     */
    public static final class Dimen {
        public static final int alphabet_size = 0x7f0a0003;

        public static final int umeng_socialize_pad_window_height = 0x7f0a002e;

        public static final int umeng_socialize_pad_window_width = 0x7f0a002f;
    }

    /**
     * Drawable ids. Some names here recur in Id with different values, for example
     * umeng_socialize_location_ic and umeng_socialize_follow_check. Always qualify them with the
     * class name. A static import of both classes makes the bare name ambiguous and fails to
     * compile.
     */
    public static final class Drawable2 {
        public static final int ic_launcher = 0x7f020185;

        public static final int umeng_socialize_action_back = 0x7f0202c0;

        public static final int umeng_socialize_action_back_normal = 0x7f0202c1;

        public static final int umeng_socialize_action_back_selected = 0x7f0202c2;

        public static final int umeng_socialize_at_button = 0x7f0202c3;

        public static final int umeng_socialize_at_normal = 0x7f0202c4;

        public static final int umeng_socialize_at_selected = 0x7f0202c5;

        public static final int umeng_socialize_bind_bg = 0x7f0202c6;

        public static final int umeng_socialize_button_blue = 0x7f0202c7;

        public static final int umeng_socialize_button_grey = 0x7f0202c8;

        public static final int umeng_socialize_button_grey_blue = 0x7f0202c9;

        public static final int umeng_socialize_button_login = 0x7f0202ca;

        public static final int umeng_socialize_button_login_normal = 0x7f0202cb;

        public static final int umeng_socialize_button_login_pressed = 0x7f0202cc;

        public static final int umeng_socialize_button_red = 0x7f0202cd;

        public static final int umeng_socialize_button_red_blue = 0x7f0202ce;

        public static final int umeng_socialize_button_white = 0x7f0202cf;

        public static final int umeng_socialize_button_white_blue = 0x7f0202d0;

        public static final int umeng_socialize_default_avatar = 0x7f0202d1;

        // 豆瓣
        public static final int umeng_socialize_douban_off = 0x7f0202d2;
        public static final int umeng_socialize_douban_on = 0x7f0202d3;

        public static final int umeng_socialize_facebook = 0x7f0202d4;

        public static final int umeng_socialize_fetch_image = 0x7f0202d5;
        public static final int umeng_socialize_follow_check = 0x7f0202d6;

        public static final int umeng_socialize_follow_off = 0x7f0202d7;

        public static final int umeng_socialize_follow_on = 0x7f0202d8;

        public static final int umeng_socialize_google = 0x7f0202d9;

        public static final int umeng_socialize_light_bar_bg = 0x7f0202da;

        public static final int umeng_socialize_light_bar_bg_pad = 0x7f0202db;

        public static final int umeng_socialize_location_ic = 0x7f0202dc;

        public static final int umeng_socialize_location_off = 0x7f0202dd;
        public static final int umeng_socialize_location_on = 0x7f0202de;
        public static final int umeng_socialize_nav_bar_bg = 0x7f0202df;
        public static final int umeng_socialize_nav_bar_bg_pad = 0x7f0202e0;
        public static final int umeng_socialize_oauth_check = 0x7f0202e1;
        public static final int umeng_socialize_oauth_check_off = 0x7f0202e2;
        public static final int umeng_socialize_oauth_check_on = 0x7f0202e3;

        public static final int umeng_socialize_qq_off = 0x7f0202e4;
        public static final int umeng_socialize_qq_on = 0x7f0202e5;
        public static final int umeng_socialize_qzone_off = 0x7f0202e6;
        public static final int umeng_socialize_qzone_on = 0x7f0202e7;

        public static final int umeng_socialize_refersh = 0x7f0202e8;
        public static final int umeng_socialize_renren_off = 0x7f0202e9;
        public static final int umeng_socialize_renren_on = 0x7f0202ea;
        public static final int umeng_socialize_search_icon = 0x7f0202eb;
        public static final int umeng_socialize_shape_solid_black = 0x7f0202ec;
        public static final int umeng_socialize_shape_solid_grey = 0x7f0202ed;
        public static final int umeng_socialize_share_music = 0x7f0202ee;
        public static final int umeng_socialize_share_pic = 0x7f0202ef;
        public static final int umeng_socialize_share_to_button = 0x7f0202f0;
        public static final int umeng_socialize_share_transparent_corner = 0x7f0202f1;
        public static final int umeng_socialize_share_video = 0x7f0202f2;
        public static final int umeng_socialize_shareboard_item_background = 0x7f0202f3;

        // 侧边栏
        public static final int umeng_socialize_sidebar_normal = 0x7f0202f4;
        public static final int umeng_socialize_sidebar_selected = 0x7f0202f5;
        public static final int umeng_socialize_sidebar_selector = 0x7f0202f6;
        public static final int umeng_socialize_sina_off = 0x7f0202f7;
        public static final int umeng_socialize_sina_on = 0x7f0202f8;
        public static final int umeng_socialize_title_back_bt = 0x7f0202f9;

        public static final int umeng_socialize_title_back_bt_normal = 0x7f0202fa;
        public static final int umeng_socialize_title_back_bt_selected = 0x7f0202fb;
        public static final int umeng_socialize_title_right_bt = 0x7f0202fc;
        public static final int umeng_socialize_title_right_bt_normal = 0x7f0202fd;
        public static final int umeng_socialize_title_right_bt_selected = 0x7f0202fe;
        public static final int umeng_socialize_title_tab_button_left = 0x7f0202ff;
        public static final int umeng_socialize_title_tab_button_right = 0x7f020300;
        public static final int umeng_socialize_title_tab_left_normal = 0x7f020301;
        public static final int umeng_socialize_title_tab_left_pressed = 0x7f020302;
        public static final int umeng_socialize_title_tab_right_normal = 0x7f020303;
        public static final int umeng_socialize_title_tab_right_pressed = 0x7f020304;
        public static final int umeng_socialize_twitter = 0x7f020305;

        // 腾讯
        public static final int umeng_socialize_tx_off = 0x7f020306;
        public static final int umeng_socialize_tx_on = 0x7f020307;

        // 微信好友
        public static final int umeng_socialize_wechat = 0x7f020308;
        public static final int umeng_socialize_wechat_gray = 0x7f020309;

        // 阴影
        public static final int umeng_socialize_window_shadow_pad = 0x7f02030a;

        // 微信朋友圈
        public static final int umeng_socialize_wxcircle = 0x7f02030b;

        public static final int umeng_socialize_wxcircle_gray = 0x7f02030c;
        public static final int umeng_socialize_x_button = 0x7f02030d;
    }

    /**
     * View ids, as passed to findViewById. Declaration order does not follow numeric order:
     * section is 0x7f0902c3 but comes after search_text, 0x7f0902c5. Position in this list means
     * nothing. What counts is that each value stays unique within the class, because two views
     * looked up by the same id cannot be told apart.
     */
    public static final class Id {
        public static final int search_text = 0x7f0902c5;
        public static final int section = 0x7f0902c3;
        public static final int slideBar = 0x7f0902c7;
        public static final int header = 0x7f0902d4;
        public static final int listView = 0x7f0902c6;

        public static final int umeng_socialize_share_bottom_area = 0x7f0902e2;
        public static final int umeng_socialize_share_root = 0x7f0902e0;
        public static final int umeng_socialize_share_titlebar = 0x7f0902e1;
        public static final int umeng_xp_ScrollView = 0x7f0902d5;
        public static final int webView = 0x7f0902de;

        public static final int progress_bar_parent = 0x7f0902df;
        public static final int title = 0x7f0900bf;

        public static final int umeng_socialize_tipinfo = 0x7f0902c9;

        public static final int umeng_socialize_progress = 0x7f0902c8;
        public static final int umeng_socialize_alert_body = 0x7f0902ca;

        public static final int umeng_socialize_alert_footer = 0x7f0902cb;

        public static final int umeng_socialize_alert_button = 0x7f0902cc;
        public static final int umeng_socialize_titlebar = 0x7f0902db;

        public static final int umeng_socialize_bind_qzone = 0x7f0902cd;
        public static final int umeng_socialize_bind_tel = 0x7f0902ce;
        public static final int umeng_socialize_bind_sina = 0x7f0902cf;
        public static final int umeng_socialize_bind_renren = 0x7f0902d0;
        public static final int umeng_socialize_bind_douban = 0x7f0902d1;
        public static final int umeng_socialize_bind_no_tip = 0x7f0902d2;
        public static final int umeng_socialize_bind_cancel = 0x7f0902d3;

        public static final int umeng_socialize_list_fds_root = 0x7f0902a1;
        public static final int umeng_socialize_list_progress = 0x7f0902a0;
        public static final int umeng_socialize_list_fds = 0x7f09029f;
        public static final int umeng_socialize_list_recently_fds_root = 0x7f09029e;
        public static final int umeng_socialize_switcher = 0x7f09029d;
        public static final int umeng_socialize_text_view = 0x7f0902a3;

        public static final int umeng_socialize_avatar_imv = 0x7f0902a2;

        public static final int umeng_socialize_title = 0x7f0902a7;
        public static final int umeng_socialize_share_info = 0x7f0902a8;
        public static final int umeng_socialize_platforms_lv = 0x7f0902a9;
        public static final int umeng_socialize_platforms_lv_second = 0x7f0902aa;

        public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0902a6;
        public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0902a5;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0902a4;

        public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0902da;

        public static final int umeng_socialize_line_serach = 0x7f0902c4;

        public static final int umeng_socialize_second_area_title = 0x7f0902d8;
        public static final int umeng_socialize_second_area = 0x7f0902d9;

        public static final int umeng_socialize_first_area_title = 0x7f0902d6;
        public static final int umeng_socialize_first_area = 0x7f0902d7;

        public static final int umeng_socialize_follow_layout = 0x7f0902e3;
        public static final int umeng_socialize_follow = 0x7f0902dc;
        /**
         * This is a view id and shares its name with Drawable2.umeng_socialize_follow_check, whose
         * value is 0x7f0202d6. Passing one where the other is expected gives the wrong resource
         * type with no compile error.
         */
        public static final int umeng_socialize_follow_check = 0x7f0902dd;

        // location
        public static final int umeng_socialize_location_ic = 0x7f0902e5;
        public static final int umeng_socialize_location_progressbar = 0x7f0902e6;
        public static final int umeng_socialize_share_location = 0x7f0902e4;

        public static final int umeng_socialize_share_at = 0x7f0902e7;
        public static final int umeng_socialize_share_previewImg = 0x7f0902e8;
        public static final int umeng_socialize_share_previewImg_remove = 0x7f0902e9;

        public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0902ea;
        public static final int umeng_socialize_share_word_num = 0x7f0902ec;

        public static final int umeng_socialize_share_edittext = 0x7f0902eb;

        public static final int umeng_socialize_post_fetch_image = 0x7f0902ed;

        public static final int umeng_socialize_shareboard_image = 0x7f0902ee;
        public static final int umeng_socialize_shareboard_pltform_name = 0x7f0902ef;

        public static final int umeng_socialize_spinner_img = 0x7f0902f0;
        public static final int umeng_socialize_spinner_txt = 0x7f0902f1;
        public static final int umeng_socialize_title_bar_leftBt = 0x7f0902f2;
        public static final int umeng_socialize_title_bar_middleTv = 0x7f0902f3;

        public static final int umeng_socialize_title_bar_middle_tab = 0x7f0902f4;
        public static final int umeng_socialize_title_middle_left = 0x7f0902f5;
        public static final int umeng_socialize_title_middle_right = 0x7f0902f6;
        // titleBar
        public static final int umeng_socialize_title_bar_rightBt = 0x7f0902f7;
        public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0902f8;
    }

    /**
     * Layout ids for inflation. The values need not be consecutive, and a jump between
     * neighbouring entries carries no meaning.
     */
    public static final class Layout {
        public static final int umeng_bak_at_list = 0x7f030082;
        public static final int umeng_bak_at_list_item = 0x7f030083;
        public static final int umeng_bak_platform_item_simple = 0x7f030084;
        public static final int umeng_bak_platform_selector_dialog = 0x7f030085;

        public static final int umeng_socialize_at_item = 0x7f03008f;
        public static final int umeng_socialize_at_overlay = 0x7f030090;
        public static final int umeng_socialize_at_view = 0x7f030091;
        public static final int umeng_socialize_base_alert_dialog = 0x7f030092;

        public static final int umeng_socialize_base_alert_dialog_button = 0x7f030093;
        public static final int umeng_socialize_bind_select_dialog = 0x7f030094;

        public static final int umeng_socialize_composer_header = 0x7f030095;

        public static final int umeng_socialize_failed_load_page = 0x7f030096;
        public static final int umeng_socialize_full_alert_dialog = 0x7f030097;

        public static final int umeng_socialize_full_alert_dialog_item = 0x7f030098;
        public static final int umeng_socialize_full_curtain = 0x7f030099;

        public static final int umeng_socialize_oauth_dialog = 0x7f03009a;
        public static final int umeng_socialize_post_share = 0x7f03009b;

        public static final int umeng_socialize_shareboard_item = 0x7f03009c;

        public static final int umeng_socialize_simple_spinner_item = 0x7f03009d;

        public static final int umeng_socialize_titile_bar = 0x7f03009e;
    }

    /**
     * This nested class is named String, so inside R2 the bare name String means R2.String, not
     * java.lang.String. Any field or method added to R2 that needs text must write
     * java.lang.String; outside R2 this class is referred to as R2.String. The constants are
     * string resource ids, not text. Pass them to getString or to setText(int). Concatenating one
     * into a message gives its decimal number instead of the text.
     */
    public static final class String {
        public static final int app_name = 0x7f0c001a;
        public static final int com_facebook_loading = 0x7f0c0029;
        public static final int pull_to_refresh_pull_label = 0x7f0c0068;
        public static final int pull_to_refresh_refreshing_label = 0x7f0c0069;
        public static final int pull_to_refresh_release_label = 0x7f0c006a;
        public static final int pull_to_refresh_tap_label = 0x7f0c006b;
        public static final int umeng_example_home_btn_plus = 0x7f0c0093;
        public static final int umeng_socialize_back = 0x7f0c00af;
        public static final int umeng_socialize_cancel_btn_str = 0x7f0c00b0;
        public static final int umeng_socialize_comment = 0x7f0c00b1;
        public static final int umeng_socialize_comment_detail = 0x7f0c00b2;
        public static final int umeng_socialize_content_hint = 0x7f0c00b3;
        public static final int umeng_socialize_friends = 0x7f0c00b4;
        public static final int umeng_socialize_img_des = 0x7f0c00b5;
        public static final int umeng_socialize_login = 0x7f0c00b6;
        public static final int umeng_socialize_login_qq = 0x7f0c00b7;
        public static final int umeng_socialize_msg_hor = 0x7f0c00b8;

        public static final int umeng_socialize_msg_min = 0x7f0c00b9;
        public static final int umeng_socialize_msg_sec = 0x7f0c00ba;

        public static final int umeng_socialize_near_At = 0x7f0c00bb;

        public static final int umeng_socialize_network_break_alert = 0x7f0c00bc;
        public static final int umeng_socialize_send = 0x7f0c00bd;
        public static final int umeng_socialize_send_btn_str = 0x7f0c00be;
        public static final int umeng_socialize_share = 0x7f0c00bf;
        public static final int umeng_socialize_share_content = 0x7f0c00c0;
        public static final int umeng_socialize_text_add_custom_platform = 0x7f0c00c1;

        public static final int umeng_socialize_text_authorize = 0x7f0c00c2;

        public static final int umeng_socialize_text_choose_account = 0x7f0c00c3;

        public static final int umeng_socialize_text_comment_hint = 0x7f0c00c4;
        public static final int umeng_socialize_text_douban_key = 0x7f0c00c5;

        public static final int umeng_socialize_text_friend_list = 0x7f0c00c6;

        public static final int umeng_socialize_text_loading_message = 0x7f0c00c7;
        public static final int umeng_socialize_text_login_fail = 0x7f0c00c8;
        public static final int umeng_socialize_text_qq_key = 0x7f0c00c9;
        public static final int umeng_socialize_text_qq_zone_key = 0x7f0c00ca;
        public static final int umeng_socialize_text_renren_key = 0x7f0c00cb;
        public static final int umeng_socialize_text_sina_key = 0x7f0c00cc;
        public static final int umeng_socialize_text_tencent_key = 0x7f0c00cd;
        public static final int umeng_socialize_text_tencent_no_connection = 0x7f0c00ce;
        public static final int umeng_socialize_text_tencent_no_install = 0x7f0c00cf;

        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f0c00d0;
        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f0c00d1;
        public static final int umeng_socialize_text_ucenter = 0x7f0c00d2;

        public static final int umeng_socialize_text_unauthorize = 0x7f0c00d3;
        public static final int umeng_socialize_text_visitor = 0x7f0c00d4;

        public static final int umeng_socialize_text_waitting = 0x7f0c00d5;
        public static final int umeng_socialize_text_waitting_message = 0x7f0c00d6;
        public static final int umeng_socialize_text_waitting_qq = 0x7f0c00d7;
        public static final int umeng_socialize_text_waitting_qzone = 0x7f0c00d8;
        public static final int umeng_socialize_text_waitting_redirect = 0x7f0c00d9;
        public static final int umeng_socialize_text_waitting_share = 0x7f0c00da;
        public static final int umeng_socialize_text_waitting_weixin = 0x7f0c00db;
        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0c00dc;
        public static final int umeng_socialize_text_waitting_yixin = 0x7f0c00dd;
        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0c00de;

        public static final int umeng_socialize_text_weixin_circle_key = 0x7f0c00df;
        public static final int umeng_socialize_text_weixin_key = 0x7f0c00e0;
        public static final int umeng_socialize_tip_blacklist = 0x7f0c00e1;

        public static final int umeng_socialize_tip_loginfailed = 0x7f0c00e2;

        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0c00e3;
        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0c00e4;
    }

    /**
     * Colour resource ids, not ARGB colour values. Passing one straight to a method that takes a
     * colour int, such as setBackgroundColor, paints a wrong colour without any error. Resolve it
     * through the resources first.
     */
    public static final class Color2 {
        public static final int umeng_socialize_color_group = 0x7f080041;

        public static final int umeng_socialize_comments_bg = 0x7f080042;

        public static final int umeng_socialize_divider = 0x7f080043;
        public static final int umeng_socialize_edit_bg = 0x7f080044;
        public static final int umeng_socialize_grid_divider_line = 0x7f080045;

        public static final int umeng_socialize_list_item_bgcolor = 0x7f080046;
        public static final int umeng_socialize_list_item_textcolor = 0x7f080047;
        public static final int umeng_socialize_text_friends_list = 0x7f080048;
        public static final int umeng_socialize_text_share_content = 0x7f080049;
        public static final int umeng_socialize_text_time = 0x7f08004a;
        public static final int umeng_socialize_text_title = 0x7f08004b;
        public static final int umeng_socialize_text_ucenter = 0x7f08004c;
        public static final int umeng_socialize_ucenter_bg = 0x7f08004d;
    }

    /**
     * Animation ids. The entries come in matching _in and _out pairs: fade_in with fade_out,
     * shareboard_animation_in with shareboard_animation_out, and slide_in_from_bottom with
     * slide_out_from_bottom. Renaming or removing one side leaves its partner unmatched.
     */
    public static final class Anim {
        public static final int umeng_socialize_fade_in = 0x7f040012;
        public static final int umeng_socialize_fade_out = 0x7f040013;
        public static final int umeng_socialize_shareboard_animation_in = 0x7f040014;
        public static final int umeng_socialize_shareboard_animation_out = 0x7f040015;
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f040016;
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f040017;
    }

    /**
     * Style and theme ids. Theme_UMDialog (0x7f0d0007) is declared before Theme_UMDefault
     * (0x7f0d0006), and popup_dialog_anim before popup_dialog; only the values matter, not the
     * order. umeng_socialize_divider here is a style. Its namesake in Color2 is a colour with a
     * different value, so the two cannot stand in for each other.
     */
    public static final class Style {
        public static final int AppBaseTheme = 0x7f0d0001;
        public static final int AppTheme = 0x7f0d0002;
        public static final int Theme_UMDialog = 0x7f0d0007;
        public static final int Theme_UMDefault = 0x7f0d0006;

        public static final int umeng_socialize_dialog_animations = 0x7f0d0022;
        public static final int umeng_socialize_dialog_anim_fade = 0x7f0d0021;

        public static final int umeng_socialize_action_bar_item_im = 0x7f0d001e;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f0d001f;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f0d0020;
        public static final int umeng_socialize_divider = 0x7f0d0023;

        public static final int umeng_socialize_edit_padding = 0x7f0d0024;
        public static final int umeng_socialize_list_item = 0x7f0d0025;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f0d0027;
        public static final int umeng_socialize_popup_dialog = 0x7f0d0026;
        public static final int umeng_socialize_shareboard_animation = 0x7f0d0028;
    }
}
