/*
 * Maps string resource names to the int IDs taken by Context.getString, TextView.setText and
 * similar calls. The values are written in decimal, but they follow the same 0xPPTTEEEE layout as
 * the mipmap table. The first one, 2131623936, is 0x7f0e0000, so every entry has package byte 0x7f
 * and type byte 0x0e. Entry indices run from 0 upward with no gaps in ascending name order, with
 * uppercase letters compared by character code. Any name added or removed shifts the IDs of all
 * names that sort after it.
 */
package com.obdeno.pingyin;

/**
 * The fields are compile-time constants, so callers keep their own copy of each number. They must
 * be rebuilt together with any change here. Each value must also equal the ID in the packaged
 * resource table, because getString resolves by integer. A stale value makes it throw
 * Resources.NotFoundException or return a different string.
 */
public final class R$string {
    /**
     * Index 0 of the string type: 2131623936 is exactly 0x7f0e0000. The abc_ block that starts
     * here runs to index 38.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    public static final int abc_font_family_body_1_material = 2131623944;
    public static final int abc_font_family_body_2_material = 2131623945;
    public static final int abc_font_family_button_material = 2131623946;
    public static final int abc_font_family_caption_material = 2131623947;
    public static final int abc_font_family_display_1_material = 2131623948;
    public static final int abc_font_family_display_2_material = 2131623949;
    public static final int abc_font_family_display_3_material = 2131623950;
    public static final int abc_font_family_display_4_material = 2131623951;
    public static final int abc_font_family_headline_material = 2131623952;
    public static final int abc_font_family_menu_material = 2131623953;
    public static final int abc_font_family_subhead_material = 2131623954;
    public static final int abc_font_family_title_material = 2131623955;
    public static final int abc_menu_alt_shortcut_label = 2131623956;
    public static final int abc_menu_ctrl_shortcut_label = 2131623957;
    public static final int abc_menu_delete_shortcut_label = 2131623958;
    public static final int abc_menu_enter_shortcut_label = 2131623959;
    public static final int abc_menu_function_shortcut_label = 2131623960;
    public static final int abc_menu_meta_shortcut_label = 2131623961;
    public static final int abc_menu_shift_shortcut_label = 2131623962;
    public static final int abc_menu_space_shortcut_label = 2131623963;
    public static final int abc_menu_sym_shortcut_label = 2131623964;
    public static final int abc_prepend_shortcut_label = 2131623965;
    public static final int abc_search_hint = 2131623966;
    public static final int abc_searchview_description_clear = 2131623967;
    public static final int abc_searchview_description_query = 2131623968;
    public static final int abc_searchview_description_search = 2131623969;
    public static final int abc_searchview_description_submit = 2131623970;
    public static final int abc_searchview_description_voice = 2131623971;
    public static final int abc_shareactionprovider_share_with = 2131623972;
    public static final int abc_shareactionprovider_share_with_application = 2131623973;
    public static final int abc_toolbar_collapse_description = 2131623974;
    /**
     * Worked offset: 2131623975 minus the base 2131623936 is 39. That is 0x27, so the full ID is
     * 0x7f0e0027.
     */
    public static final int ad_activity_name = 2131623975;
    public static final int ad_title = 2131623976;
    /**
     * Index 41, or 0x29. Both ad_ names sort before it, and appbar_scrolling_view_behavior comes
     * right after, because "app_" sorts before "appb".
     */
    public static final int app_name = 2131623977;
    public static final int appbar_scrolling_view_behavior = 2131623978;
    /**
     * The appdownloader_ block covers indices 43 through 78, 36 consecutive IDs. Its members
     * appear in plain name order, not grouped by which screen uses them.
     */
    public static final int appdownloader_button_cancel_download = 2131623979;
    public static final int appdownloader_button_queue_for_wifi = 2131623980;
    public static final int appdownloader_button_start_now = 2131623981;
    public static final int appdownloader_download_percent = 2131623982;
    public static final int appdownloader_download_remaining = 2131623983;
    public static final int appdownloader_download_unknown_title = 2131623984;
    public static final int appdownloader_duration_hours = 2131623985;
    public static final int appdownloader_duration_minutes = 2131623986;
    public static final int appdownloader_duration_seconds = 2131623987;
    public static final int appdownloader_label_cancel = 2131623988;
    public static final int appdownloader_label_ok = 2131623989;
    public static final int appdownloader_notification_download = 2131623990;
    public static final int appdownloader_notification_download_complete_open = 2131623991;
    public static final int appdownloader_notification_download_complete_with_install = 2131623992;
    public static final int appdownloader_notification_download_complete_without_install = 2131623993;
    public static final int appdownloader_notification_download_delete = 2131623994;
    public static final int appdownloader_notification_download_failed = 2131623995;
    public static final int appdownloader_notification_download_install = 2131623996;
    public static final int appdownloader_notification_download_open = 2131623997;
    public static final int appdownloader_notification_download_pause = 2131623998;
    public static final int appdownloader_notification_download_restart = 2131623999;
    public static final int appdownloader_notification_download_resume = 2131624000;
    public static final int appdownloader_notification_download_space_failed = 2131624001;
    public static final int appdownloader_notification_downloading = 2131624002;
    public static final int appdownloader_notification_need_wifi_for_size = 2131624003;
    public static final int appdownloader_notification_paused_in_background = 2131624004;
    public static final int appdownloader_notification_prepare = 2131624005;
    public static final int appdownloader_notification_request_btn_no = 2131624006;
    public static final int appdownloader_notification_request_btn_yes = 2131624007;
    public static final int appdownloader_notification_request_message = 2131624008;
    public static final int appdownloader_notification_request_title = 2131624009;
    public static final int appdownloader_tip = 2131624010;
    public static final int appdownloader_wifi_recommended_body = 2131624011;
    public static final int appdownloader_wifi_recommended_title = 2131624012;
    public static final int appdownloader_wifi_required_body = 2131624013;
    public static final int appdownloader_wifi_required_title = 2131624014;
    /**
     * Mixed-case names sort by character code. The uppercase N in this name only matters against
     * names sharing the "bargain" prefix, and there are none, so it takes index 79 after the
     * appdownloader_ block.
     */
    public static final int bargainNum = 2131624015;
    public static final int bottom_sheet_behavior = 2131624016;
    public static final int brvah_app_name = 2131624017;
    public static final int brvah_load_end = 2131624018;
    public static final int brvah_load_failed = 2131624019;
    public static final int brvah_loading = 2131624020;
    public static final int character_counter_pattern = 2131624021;
    public static final int classify_title = 2131624022;
    /**
     * The cmgame_sdk_ block runs from index 87 to 109. countDownTime follows at 110 because "co"
     * sorts after "cm".
     */
    public static final int cmgame_sdk_app_name = 2131624023;
    public static final int cmgame_sdk_business_interstitial_countdown_pattern = 2131624024;
    public static final int cmgame_sdk_business_interstitial_countdown_pattern2 = 2131624025;
    public static final int cmgame_sdk_data_fail_btn_text = 2131624026;
    public static final int cmgame_sdk_data_fail_text = 2131624027;
    public static final int cmgame_sdk_format_online_num = 2131624028;
    public static final int cmgame_sdk_game_load_fail_hit_bottom_txt = 2131624029;
    public static final int cmgame_sdk_go_to_detail_settings = 2131624030;
    public static final int cmgame_sdk_item_feedback = 2131624031;
    public static final int cmgame_sdk_item_refresh = 2131624032;
    public static final int cmgame_sdk_label_cancel = 2131624033;
    public static final int cmgame_sdk_label_confirm_quit_game = 2131624034;
    public static final int cmgame_sdk_label_game_recommend = 2131624035;
    public static final int cmgame_sdk_label_go_to_play = 2131624036;
    public static final int cmgame_sdk_label_home_new = 2131624037;
    public static final int cmgame_sdk_label_quit_confirm = 2131624038;
    /**
     * Sorts as spelled. "lable" comes after every "label" name in the block, so this entry lands
     * at index 103, after cmgame_sdk_label_quit_confirm.
     */
    public static final int cmgame_sdk_lable_start = 2131624039;
    public static final int cmgame_sdk_lacked_imei_permission_tips = 2131624040;
    public static final int cmgame_sdk_lacked_storage_permission_tips = 2131624041;
    public static final int cmgame_sdk_loading = 2131624042;
    public static final int cmgame_sdk_net_error_text = 2131624043;
    public static final int cmgame_sdk_pan_ad_button_download = 2131624044;
    public static final int cmgame_sdk_unopened_function = 2131624045;
    public static final int countDownTime = 2131624046;
    public static final int default_filedownloader_notification_content = 2131624047;
    public static final int default_filedownloader_notification_title = 2131624048;
    public static final int gold_pk_rule = 2131624049;
    public static final int guess_rule = 2131624050;
    public static final int hd_gz = 2131624051;
    public static final int hello_blank_fragment = 2131624052;
    public static final int load_end = 2131624053;
    public static final int load_failed = 2131624054;
    /**
     * Index 2131624055 − 2131623936 = 119, which is 0x77. It is a separate resource from
     * R$mipmap.loading, which has type byte 0x0c.
     */
    public static final int loading = 2131624055;
    public static final int move_view_tip = 2131624056;
    public static final int newer1 = 2131624057;
    public static final int newer2_1 = 2131624058;
    public static final int newer2_2 = 2131624059;
    public static final int newer2_3 = 2131624060;
    public static final int notification_app_name = 2131624061;
    /**
     * openPinDuoDuo at 126 precedes openTaoBao at 127 because uppercase 'P' has a lower character
     * code than 'T'.
     */
    public static final int openPinDuoDuo = 2131624062;
    public static final int openTaoBao = 2131624063;
    public static final int password_toggle_content_description = 2131624064;
    public static final int path_password_eye = 2131624065;
    public static final int path_password_eye_mask_strike_through = 2131624066;
    public static final int path_password_eye_mask_visible = 2131624067;
    public static final int path_password_strike_through = 2131624068;
    public static final int qzone = 2131624069;
    public static final int release_to_unlock = 2131624070;
    public static final int search_menu_title = 2131624071;
    public static final int send_canceled = 2131624072;
    public static final int send_deny = 2131624073;
    public static final int send_error_unknown = 2131624074;
    public static final int send_success = 2131624075;
    public static final int share_title = 2131624076;
    public static final int site_copy_url = 2131624077;
    public static final int site_qq_friend = 2131624078;
    public static final int site_sina_weibo = 2131624079;
    public static final int site_weixin_circle = 2131624080;
    public static final int site_weixin_circle_invite = 2131624081;
    public static final int site_weixin_friend = 2131624082;
    public static final int slide_up_to_unlock = 2131624083;
    public static final int status_bar_notification_info_overflow = 2131624084;
    public static final int step_channel_name = 2131624085;
    public static final int title_activity_home_ui = 2131624086;
    public static final int title_notification_bar = 2131624087;
    /**
     * The tt_ block spans indices 152 through 188. tt_00_00 comes first because digits sort before
     * letters.
     */
    public static final int tt_00_00 = 2131624088;
    public static final int tt_ad = 2131624089;
    public static final int tt_ad_logo_txt = 2131624090;
    public static final int tt_app_name = 2131624091;
    public static final int tt_auto_play_cancel_text = 2131624092;
    public static final int tt_cancel = 2131624093;
    public static final int tt_comment_num = 2131624094;
    public static final int tt_comment_num_backup = 2131624095;
    public static final int tt_comment_score = 2131624096;
    public static final int tt_confirm_download = 2131624097;
    public static final int tt_confirm_download_have_app_name = 2131624098;
    public static final int tt_dislike_header_tv_back = 2131624099;
    public static final int tt_dislike_header_tv_title = 2131624100;
    public static final int tt_full_screen_skip_tx = 2131624101;
    public static final int tt_label_cancel = 2131624102;
    public static final int tt_label_ok = 2131624103;
    public static final int tt_no_network = 2131624104;
    public static final int tt_permission_denied = 2131624105;
    public static final int tt_request_permission_descript_external_storage = 2131624106;
    public static final int tt_request_permission_descript_location = 2131624107;
    public static final int tt_request_permission_descript_read_phone_state = 2131624108;
    public static final int tt_reward_feedback = 2131624109;
    public static final int tt_reward_screen_skip_tx = 2131624110;
    public static final int tt_splash_skip_tv_text = 2131624111;
    public static final int tt_tip = 2131624112;
    public static final int tt_unlike = 2131624113;
    /**
     * tt_video_bytesize, tt_video_bytesize_M and tt_video_bytesize_MB take indices 178, 179 and
     * 180. Each name sorts directly after its own prefix.
     */
    public static final int tt_video_bytesize = 2131624114;
    public static final int tt_video_bytesize_M = 2131624115;
    public static final int tt_video_bytesize_MB = 2131624116;
    public static final int tt_video_continue_play = 2131624117;
    public static final int tt_video_dial_phone = 2131624118;
    public static final int tt_video_download_apk = 2131624119;
    public static final int tt_video_mobile_go_detail = 2131624120;
    public static final int tt_video_retry_des_txt = 2131624121;
    public static final int tt_video_without_wifi_tips = 2131624122;
    public static final int tt_web_title_default = 2131624123;
    public static final int tt_will_play = 2131624124;
    public static final int tx_sm = 2131624125;
    public static final int ucrop_error_input_data_is_absent = 2131624126;
    public static final int weixin_version_warning = 2131624127;
    /**
     * Last entry: 2131624128 − 2131623936 = 192, or 0xc0. That gives 193 string entries, indices 0
     * through 192. A name sorting after this one would take 2131624129.
     */
    public static final int wheel_rule = 2131624128;
}
