/*
 * Maps each mipmap image resource name to the fixed int ID that Android resource lookups such as
 * Resources.getDrawable or ImageView.setImageResource take. The IDs follow the platform's
 * 0xPPTTEEEE layout. The high byte 0x7f is the app's package, the next byte 0x0c is the type
 * shared by every entry here, and the low 16 bits are the entry index. Names are numbered in
 * ascending name order from 0x0000 with no gaps, so each ID encodes its position. The class holds
 * no state and has no methods; callers only read the constants.
 */
package com.obdeno.pingyin;

/**
 * Every field is a static final int with a constant initializer, so Java treats it as a
 * compile-time constant and each class that reads it keeps its own copy of the number. Editing a
 * value here without rebuilding those readers leaves them using the old ID. Each value must also
 * match the app's packaged resource table, because lookups compare these integers and not the
 * names. A mismatch makes a lookup throw Resources.NotFoundException or load a different image.
 */
public final class R$mipmap {
    /**
     * First name in sort order, so it takes entry index 0. Its full ID, 0x7f0c0000, is also the
     * base that every other entry in this type adds its index to.
     */
    public static final int all = 0x7f0c0000;
    public static final int answer_bg = 0x7f0c0001;
    public static final int answer_error_bg = 0x7f0c0002;
    public static final int answer_normal_bg = 0x7f0c0003;
    public static final int answer_success_bg = 0x7f0c0004;
    public static final int answer_success_top_icon = 0x7f0c0005;
    public static final int answer_sure_bg = 0x7f0c0006;
    public static final int answer_world_bg = 0x7f0c0007;
    public static final int back_home_icon = 0x7f0c0008;
    public static final int back_write = 0x7f0c0009;
    /**
     * Worked index: 0x7f0c000a minus the base 0x7f0c0000 leaves 0x0a, which is entry 10. It is the
     * eleventh name counting from all at 0.
     */
    public static final int bg_game = 0x7f0c000a;
    /**
     * A misspelled name still sorts by its letters as written. It lands between bg_game and
     * bg_idion, so it takes index 0x0b.
     */
    public static final int bg_guss_dialog = 0x7f0c000b;
    public static final int bg_idion = 0x7f0c000c;
    public static final int bg_mine = 0x7f0c000d;
    public static final int bg_tian = 0x7f0c000e;
    public static final int bg_tian1 = 0x7f0c000f;
    public static final int bg_v = 0x7f0c0010;
    public static final int bg_zhuanqiangonglue = 0x7f0c0011;
    /**
     * Each plain bottom_N name is followed directly by its _selected partner, because the longer
     * name sorts after its prefix. That gives bottom_0 at 0x12 and bottom_0_selected at 0x13, and
     * the pattern repeats through bottom_3 at 0x18 and 0x19. A pair of adjacent IDs can therefore
     * stand for the two states of one tab. Adding a name that sorts between them would break that
     * adjacency.
     */
    public static final int bottom_0 = 0x7f0c0012;
    public static final int bottom_0_selected = 0x7f0c0013;
    public static final int bottom_1 = 0x7f0c0014;
    public static final int bottom_1_selected = 0x7f0c0015;
    public static final int bottom_2 = 0x7f0c0016;
    public static final int bottom_2_selected = 0x7f0c0017;
    public static final int bottom_3 = 0x7f0c0018;
    public static final int bottom_3_selected = 0x7f0c0019;
    /**
     * box1 through box5 hold consecutive IDs 0x7f0c001a to 0x7f0c001e, five apart from first to
     * last minus one. Code that computes box IDs by offset from box1 relies on this run; a new
     * name sorting inside it, such as box10, would shift the later members.
     */
    public static final int box1 = 0x7f0c001a;
    public static final int box2 = 0x7f0c001b;
    public static final int box3 = 0x7f0c001c;
    public static final int box4 = 0x7f0c001d;
    public static final int box5 = 0x7f0c001e;
    public static final int box_not_open = 0x7f0c001f;
    public static final int box_opend = 0x7f0c0020;
    public static final int box_red_bag_icon = 0x7f0c0021;
    public static final int box_unlock = 0x7f0c0022;
    public static final int bt_double_bg = 0x7f0c0023;
    public static final int bt_get_coin_bg = 0x7f0c0024;
    public static final int bt_get_reward = 0x7f0c0025;
    public static final int button_more_bg = 0x7f0c0026;
    public static final int change_cash_close = 0x7f0c0027;
    public static final int change_cash_dialog_bg = 0x7f0c0028;
    public static final int change_steps_dialog_bg = 0x7f0c0029;
    public static final int change_steps_dialog_bg2 = 0x7f0c002a;
    public static final int change_steps_dialog_bg3 = 0x7f0c002b;
    /**
     * close, close2 and close_write sort as 0x2c, 0x2d and 0x2e. The digit '2' sorts before the
     * underscore, so close2 comes ahead of close_write.
     */
    public static final int close = 0x7f0c002c;
    public static final int close2 = 0x7f0c002d;
    public static final int close_write = 0x7f0c002e;
    public static final int coin = 0x7f0c002f;
    public static final int coin_big = 0x7f0c0030;
    public static final int coin_pk_top = 0x7f0c0031;
    /**
     * Sits at index 0x32, which is 50, between coin_pk_top at 0x31 and data_empty at 0x33 by name
     * order.
     */
    public static final int d = 0x7f0c0032;
    public static final int data_empty = 0x7f0c0033;
    public static final int delete_round = 0x7f0c0034;
    public static final int dialog_redbag_top_icon = 0x7f0c0035;
    public static final int dialog_reward_bg = 0x7f0c0036;
    public static final int dialog_success_bt = 0x7f0c0037;
    public static final int fanhui = 0x7f0c0038;
    public static final int fanhui_white = 0x7f0c0039;
    public static final int fenxiang_haoyou3x = 0x7f0c003a;
    public static final int game_dialog_bg = 0x7f0c003b;
    public static final int game_dialog_bg2 = 0x7f0c003c;
    public static final int game_dialog_bg3 = 0x7f0c003d;
    public static final int game_end_dialog_bg = 0x7f0c003e;
    public static final int get_box_top_icon = 0x7f0c003f;
    public static final int get_coin_top_icon = 0x7f0c0040;
    public static final int get_double_coin_icon = 0x7f0c0041;
    public static final int get_power_free_icon = 0x7f0c0042;
    public static final int guanbi3x = 0x7f0c0043;
    public static final int guess_bg = 0x7f0c0044;
    public static final int guess_center_bg = 0x7f0c0045;
    public static final int guss_box = 0x7f0c0046;
    public static final int guss_close = 0x7f0c0047;
    public static final int home_bg_icon = 0x7f0c0048;
    public static final int home_change_coin_bt = 0x7f0c0049;
    public static final int home_go_answer_icon = 0x7f0c004a;
    public static final int home_gold = 0x7f0c004b;
    public static final int home_gold_ball = 0x7f0c004c;
    public static final int home_gold_coin_strategy = 0x7f0c004d;
    public static final int home_gross_blowhole = 0x7f0c004e;
    public static final int home_new_people_icon = 0x7f0c004f;
    public static final int home_power_bg = 0x7f0c0050;
    public static final int home_top_add_icon = 0x7f0c0051;
    public static final int home_top_bg = 0x7f0c0052;
    public static final int home_top_coin_icon = 0x7f0c0053;
    public static final int home_top_draw_icon = 0x7f0c0054;
    public static final int home_top_money_bg = 0x7f0c0055;
    public static final int home_top_power = 0x7f0c0056;
    public static final int home_top_withdraw = 0x7f0c0057;
    public static final int home_we_chat = 0x7f0c0058;
    public static final int how_play_icon = 0x7f0c0059;
    public static final int how_to_play_bg = 0x7f0c005a;
    /**
     * ic_close at 0x5b and close at 0x2c are separate entries with separate IDs. Sharing a word in
     * the name links nothing at lookup time.
     */
    public static final int ic_close = 0x7f0c005b;
    public static final int ic_completed = 0x7f0c005c;
    public static final int ic_goldball = 0x7f0c005d;
    public static final int ic_goldtogold = 0x7f0c005e;
    public static final int ic_hand = 0x7f0c005f;
    public static final int ic_index_sign_status0 = 0x7f0c0060;
    public static final int ic_index_sign_status1 = 0x7f0c0061;
    /**
     * ic_launcher, ic_launcher_foreground and ic_launcher_round take 0x62, 0x63 and 0x64. The bare
     * name sorts first because it is a prefix of the other two.
     */
    public static final int ic_launcher = 0x7f0c0062;
    public static final int ic_launcher_foreground = 0x7f0c0063;
    public static final int ic_launcher_round = 0x7f0c0064;
    public static final int ic_loading_error = 0x7f0c0065;
    public static final int ic_newpop = 0x7f0c0066;
    public static final int ic_set = 0x7f0c0067;
    public static final int ic_yi_completed = 0x7f0c0068;
    /**
     * From here the icon_ names run as one sorted block from 0x69 to 0xb0. Any new icon_ name
     * shifts every later ID in this class by one.
     */
    public static final int icon_bottom_one = 0x7f0c0069;
    public static final int icon_bottom_two = 0x7f0c006a;
    public static final int icon_bt_pk = 0x7f0c006b;
    public static final int icon_bt_pk_un = 0x7f0c006c;
    public static final int icon_bukeyong = 0x7f0c006d;
    public static final int icon_canyu_click = 0x7f0c006e;
    public static final int icon_canyu_unclick = 0x7f0c006f;
    public static final int icon_care = 0x7f0c0070;
    public static final int icon_circle_of_friends = 0x7f0c0071;
    public static final int icon_coingo = 0x7f0c0072;
    public static final int icon_condition = 0x7f0c0073;
    public static final int icon_detailed = 0x7f0c0074;
    public static final int icon_down = 0x7f0c0075;
    public static final int icon_event_registration_background = 0x7f0c0076;
    public static final int icon_event_registration_no_data = 0x7f0c0077;
    public static final int icon_event_registration_step_number = 0x7f0c0078;
    public static final int icon_ewm = 0x7f0c0079;
    public static final int icon_face = 0x7f0c007a;
    public static final int icon_face_content = 0x7f0c007b;
    public static final int icon_feedback = 0x7f0c007c;
    public static final int icon_fenxianghaoyou3x = 0x7f0c007d;
    public static final int icon_go = 0x7f0c007e;
    public static final int icon_gold = 0x7f0c007f;
    public static final int icon_guess = 0x7f0c0080;
    public static final int icon_help = 0x7f0c0081;
    public static final int icon_invite_back = 0x7f0c0082;
    public static final int icon_invite_bg = 0x7f0c0083;
    public static final int icon_invite_close = 0x7f0c0084;
    public static final int icon_invite_coin = 0x7f0c0085;
    public static final int icon_invite_dialog = 0x7f0c0086;
    public static final int icon_invite_dialog_bg = 0x7f0c0087;
    public static final int icon_invite_face = 0x7f0c0088;
    public static final int icon_invite_jq = 0x7f0c0089;
    public static final int icon_invite_user = 0x7f0c008a;
    public static final int icon_invite_vx = 0x7f0c008b;
    public static final int icon_pk_head = 0x7f0c008c;
    public static final int icon_pk_list_no_data = 0x7f0c008d;
    public static final int icon_pk_list_one = 0x7f0c008e;
    public static final int icon_pk_list_right = 0x7f0c008f;
    public static final int icon_pk_list_three = 0x7f0c0090;
    public static final int icon_pk_list_two = 0x7f0c0091;
    public static final int icon_pk_trophy = 0x7f0c0092;
    public static final int icon_presentation = 0x7f0c0093;
    public static final int icon_return_clicked = 0x7f0c0094;
    public static final int icon_rightgo = 0x7f0c0095;
    /**
     * icon_set at 0x96 is a different entry from ic_set at 0x67. Choosing the wrong constant loads
     * the other image without any error.
     */
    public static final int icon_set = 0x7f0c0096;
    public static final int icon_setbg = 0x7f0c0097;
    public static final int icon_share = 0x7f0c0098;
    public static final int icon_share_qq = 0x7f0c0099;
    public static final int icon_share_qzone = 0x7f0c009a;
    public static final int icon_share_sina = 0x7f0c009b;
    public static final int icon_share_url = 0x7f0c009c;
    public static final int icon_share_weixin_circle = 0x7f0c009d;
    public static final int icon_share_weixin_friend = 0x7f0c009e;
    public static final int icon_shouyi_click = 0x7f0c009f;
    public static final int icon_shouyi_unclick = 0x7f0c00a0;
    public static final int icon_shuaxin3x = 0x7f0c00a1;
    public static final int icon_today_coin = 0x7f0c00a2;
    public static final int icon_top_one = 0x7f0c00a3;
    public static final int icon_top_two = 0x7f0c00a4;
    public static final int icon_up = 0x7f0c00a5;
    public static final int icon_update = 0x7f0c00a6;
    public static final int icon_user_p = 0x7f0c00a7;
    public static final int icon_vc_content = 0x7f0c00a8;
    public static final int icon_vc_face = 0x7f0c00a9;
    public static final int icon_vx = 0x7f0c00aa;
    public static final int icon_wechat = 0x7f0c00ab;
    public static final int icon_wechat_rectangle = 0x7f0c00ac;
    public static final int icon_xiaoxi3x = 0x7f0c00ad;
    public static final int icon_youxizhongxin_click = 0x7f0c00ae;
    public static final int icon_youxizhongxin_unclick = 0x7f0c00af;
    /**
     * icon_youxizhongxin_unclick1 follows icon_youxizhongxin_unclick at 0xaf with 0xb0, because a
     * name sorts right after its own prefix.
     */
    public static final int icon_youxizhongxin_unclick1 = 0x7f0c00b0;
    public static final int img_exclusive = 0x7f0c00b1;
    public static final int img_gold = 0x7f0c00b2;
    public static final int img_right_arrow = 0x7f0c00b3;
    public static final int img_right_arrow1 = 0x7f0c00b4;
    public static final int img_rule = 0x7f0c00b5;
    public static final int img_to_complete = 0x7f0c00b6;
    public static final int img_wcrw = 0x7f0c00b7;
    public static final int index_red_bag = 0x7f0c00b8;
    public static final int iphone = 0x7f0c00b9;
    public static final int iv_play_video_ad = 0x7f0c00ba;
    public static final int launcher_bg = 0x7f0c00bb;
    public static final int launcher_bottom = 0x7f0c00bc;
    public static final int launcher_top = 0x7f0c00bd;
    public static final int light_bg = 0x7f0c00be;
    public static final int link_invite = 0x7f0c00bf;
    /**
     * Not the same resource as R$string.loading. That one carries type byte 0x0e and this one
     * 0x0c, so equal names in different type classes never collide as IDs.
     */
    public static final int loading = 0x7f0c00c0;
    public static final int login_bg = 0x7f0c00c1;
    public static final int login_bt = 0x7f0c00c2;
    public static final int logo = 0x7f0c00c3;
    public static final int mima = 0x7f0c00c4;
    public static final int mine_coin_bg = 0x7f0c00c5;
    public static final int mine_setting_icon = 0x7f0c00c6;
    public static final int mine_share_icon = 0x7f0c00c7;
    public static final int moren4 = 0x7f0c00c8;
    public static final int morentouxiang3x = 0x7f0c00c9;
    public static final int newer_dialog_bg1 = 0x7f0c00ca;
    public static final int newer_dialog_bg2 = 0x7f0c00cb;
    public static final int newer_dialog_bg3 = 0x7f0c00cc;
    public static final int newer_top_bg = 0x7f0c00cd;
    public static final int next_grade_icon = 0x7f0c00ce;
    public static final int no_data_bg = 0x7f0c00cf;
    public static final int node = 0x7f0c00d0;
    public static final int notify_logo = 0x7f0c00d1;
    public static final int play_icon = 0x7f0c00d2;
    public static final int power_icon_big = 0x7f0c00d3;
    public static final int power_rule_top_icon = 0x7f0c00d4;
    public static final int protocol = 0x7f0c00d5;
    public static final int qianjin = 0x7f0c00d6;
    public static final int qq_invite = 0x7f0c00d7;
    public static final int qqzone_invite = 0x7f0c00d8;
    public static final int recommend_bg = 0x7f0c00d9;
    public static final int red_bag_bg = 0x7f0c00da;
    /**
     * red_bag_bg, red_bag_count_down_bg, red_bag_sign and red_bag_ticket_bg run from 0xda to 0xdd
     * in order of the text after the shared prefix.
     */
    public static final int red_bag_count_down_bg = 0x7f0c00db;
    public static final int red_bag_sign = 0x7f0c00dc;
    public static final int red_bag_ticket_bg = 0x7f0c00dd;
    public static final int resh = 0x7f0c00de;
    public static final int reward_top = 0x7f0c00df;
    public static final int shape_coin_pk_center_bg = 0x7f0c00e0;
    public static final int shouji3x = 0x7f0c00e1;
    public static final int sign_bg = 0x7f0c00e2;
    /**
     * switch_close at 0xe3 and switch_open at 0xe4 are adjacent, because "close" sorts before
     * "open".
     */
    public static final int switch_close = 0x7f0c00e3;
    public static final int switch_open = 0x7f0c00e4;
    public static final int sync_dialog_bg = 0x7f0c00e5;
    public static final int time_bg = 0x7f0c00e6;
    public static final int trans_bg = 0x7f0c00e7;
    public static final int video_bg = 0x7f0c00e8;
    public static final int video_get_coin_bg = 0x7f0c00e9;
    public static final int web_close = 0x7f0c00ea;
    public static final int wechat_invite = 0x7f0c00eb;
    public static final int weibo_invite = 0x7f0c00ec;
    public static final int welcom_bottom = 0x7f0c00ed;
    public static final int welcome = 0x7f0c00ee;
    public static final int welfare_btn_bg = 0x7f0c00ef;
    /**
     * welfare_status_1 to welfare_status_3 occupy 0xf0 to 0xf2. A status number n from 1 to 3 maps
     * to 0x7f0c00ef + n; 0 or 4 would land on welfare_btn_bg or wexin_friend_invite instead.
     */
    public static final int welfare_status_1 = 0x7f0c00f0;
    public static final int welfare_status_2 = 0x7f0c00f1;
    public static final int welfare_status_3 = 0x7f0c00f2;
    public static final int wexin_friend_invite = 0x7f0c00f3;
    public static final int wheel_ad_bg = 0x7f0c00f4;
    public static final int wheel_box_dialog_bg = 0x7f0c00f5;
    public static final int wheel_extra_bg = 0x7f0c00f6;
    public static final int wheel_play_ad = 0x7f0c00f7;
    public static final int wheel_surf_bg = 0x7f0c00f8;
    public static final int wt = 0x7f0c00f9;
    public static final int xw_back = 0x7f0c00fa;
    /**
     * Last entry, at index 0xfb, which is 251, so the type holds 252 entries, 0 through 251. A new
     * name sorting after this one would take 0x7f0c00fc, and any earlier name would push this
     * entry up.
     */
    public static final int yuanhuan = 0x7f0c00fb;
}
