package com.obdeno.pingyin;

import java.util.HashMap;

/**
 * 统计事件的参数名和参数值
 */
public enum StatEvent {
	/**
	 * Each constant holds the reported event name, a description that is never stored, and up to
	 * two parameter keys.
	 */
	click_start_ad("click_start_ad", "点击启动页广告"),
	click_start_skipad("click_start_skipad", "启动页点击跳过广告"),
	click_index_menu("click_index_menu", "点击计步菜单"),
	click_game_menu("click_game_menu", "点击游戏菜单"),
	click_task_menu("click_task_menu", "点击任务菜单"),
	click_mine_menu("click_mine_menu", "点击我的菜单"),
	click_wechatlogin_btn("click_wechatlogin_btn", "点击微信登录按钮"),
	click_gold_icon("click_gold_icon", "点击金币数量图标"),
	click_exchangegold_btn("click_exchangegold_btn", "点击步数兑换金币按钮"),
	click_strategy_btn("click_strategy_btn", "点击金币攻略按钮"),
	click_synchrostep_btn("click_synchrostep_btn", "点击同步微信步数"),
	click_banner_ad("click_banner_ad", "点击banner广告", "bannerId", "channelId"),
	/**
	 * Shares its description with click_banner_ad but reports a different event name.
	 */
	click_tx_banner_ad("click_tx_banner_ad", "点击banner广告", "bannerId", "channelId"),
	click_game("click_game", "点击游戏入口", "gameId"),
	click_ok_popupbtn("click_ok_popupbtn", "获得金币奖励弹窗中点击好的"),
	click_more_popupbtn("click_more_popupbtn", "获得金币奖励弹窗中点击更多任务"),
	click_double_popupbtn("click_double_popupbtn", "获得金币奖励弹窗中点击奖励翻倍", "coin"),
	click_popup_ad("click_popup_ad", "获得金币奖励弹窗中点击广告"),
	click_golddetails_btn("click_golddetails_btn", "个人中心点击金币明细按钮"),
	click_bindwechat_btn("click_bindwechat_btn", "个人中心点击绑定微信按钮"),
	click_withdraw_btn("click_withdraw_btn", "个人中心点击提现按钮"),
	click_withdrawdetails_btn("click_withdrawdetails_btn", "个人中心点击提现明细按钮"),
	click_set_btn("click_set_btn", "点击设置按钮"),
	click_versionupdate_btn("click_versionupdate_btn", "设置中点击版本更新"),
	click_feedback_btn("click_feedback_btn", "设置中点击问题反馈"),
	click_help_btn("click_help_btn", "设置中点击帮助中心"),
	click_about_btn("click_about_btn", "设置中关于拼音王者中心"),
	click_share_btn("click_share_btn", "点击分享按钮"),
	apk_finishdownload("apk_finishdownload", "apk下载结束", "adId"),
	click_apk_startdownload("click_apk_startdownload", "点击开始下载apk", "adId"),
	click_mistake_touch("click_mistake_touch", "误触广告"),
	/**
	 * Reports "click_add_power_btn", which differs from the constant name; analytics data is keyed
	 * by that string.
	 */
	click_ADD_POWDER_BTN("click_add_power_btn", "增加体力"),
	click_protocol_btn("click_protocol_btn", "点击协议"),
	click_newbies("click_newbies", "点击首页新人礼"),
	click_open_redenvelopes("click_open_redenvelopes", "点击做三题弹窗拆红包按钮"),
	click_redenvelopes("click_redenvelopes", "点击首页幸运红包"),
	click_index_box_btn("click_index_box_btn", "点击首页宝箱弹窗翻倍按钮"),
	click_index_box("click_index_box", "点击首页宝箱"),
	click_index_coin("click_index_coin", "点击首页限时奖励金币"),
	click_Invitation("click_Invitation", "点击个人中心去邀请好友"),
	click_index_withdrawal("click_index_withdrawal", "点击首页提现按钮"),
	click_add_btn("click_add_btn", "点击首页增加体力按钮"),
    click_draw_btn("click_draw_btn", "点击首页抽奖按钮"),
    click_answer_btn("click_answer_btn", "点击答题赚金币按钮"),
	click_signin_menu("click_signin_menu", "点击现金签到"),
	click_index_ad("click_index_ad", "点击首页底部广告");

	/**
	 * One field per constant, shared by all callers; every build call replaces it with a fresh
	 * map.
	 */
	private HashMap<String, String> params;
	private String eventName;
	private String firstParamKey;
	private String secondParamKey;


	/**
	 * No parameter keys: firstParamKey and secondParamKey stay null.
	 */
	StatEvent(String eventName, String desc) {
		this.eventName = eventName;
	}

	/**
	 * (eventName，"参数名")
	 */
	StatEvent(String eventName, String desc, String firstParamKey) {
		this.eventName = eventName;
		this.firstParamKey = firstParamKey;
	}

	/**
	 * (eventName，"第一个参数名","第二个参数名")
	 */
	StatEvent(String eventName, String desc, String firstParamKey, String secondParamKey) {
		this.eventName = eventName;
		this.firstParamKey = firstParamKey;
		this.secondParamKey = secondParamKey;
	}

	/**
	 * Report this string, not name(); the two differ for click_ADD_POWDER_BTN.
	 */
	public String getEventName() {
		return eventName;
	}

	/**
	 * 单个参数，传入参数值
	 */
	public HashMap<String, String> buildSingleParam(String firstParamValue) {
		// On a constant without a first key the value is stored under a null key, which HashMap
		// accepts.
		params = new HashMap<>();
		params.put(firstParamKey, firstParamValue);
		return params;
	}

	/**
	 * 多个参数（传入两个参数值）
	 */
	public HashMap<String, String> buildPairParams(String firstParamValue, String secondParamValue) {
		// On a constant with only one key, the second value is stored under a null key.
		params = new HashMap<>();
		params.put(firstParamKey, firstParamValue);
		params.put(secondParamKey, secondParamValue);
		return params;
	}

}
