/*
 * Declares the server endpoints the app calls, as a Retrofit interface from which Retrofit builds
 * an implementation at runtime. Each method maps to one relative path. GET methods put their
 * arguments in the URL query string. POST methods marked FormUrlEncoded send their arguments as
 * form fields in the body. Every result is an RxJava 1 Observable of the package's Response
 * wrapper around a bean, and with Retrofit's RxJava adapter the request is sent when that
 * Observable is subscribed. The methods share no state and need no call order among themselves.
 */
package com.obdeno.pingyin.network

import com.google.gson.JsonObject

import com.obdeno.pingyin.bean.ActivityUserInfoRet
import com.obdeno.pingyin.bean.AdInfoRet
import com.obdeno.pingyin.bean.AddCoinRet
import com.obdeno.pingyin.bean.AnswerSubmitBean
import com.obdeno.pingyin.bean.BeginnerBean
import com.obdeno.pingyin.bean.ChangeCashInfoRet
import com.obdeno.pingyin.bean.ClickTurntableRet
import com.obdeno.pingyin.bean.EventRegistrationBean
import com.obdeno.pingyin.bean.ExclusiveBean
import com.obdeno.pingyin.bean.GetGameCoinRet
import com.obdeno.pingyin.bean.GetGoldIsRet
import com.obdeno.pingyin.bean.IdiomInfoBean
import com.obdeno.pingyin.bean.IndexVideoRet
import com.obdeno.pingyin.bean.InviteBubbleRet
import com.obdeno.pingyin.bean.NewGiftRet
import com.obdeno.pingyin.bean.NewUserBean
import com.obdeno.pingyin.bean.NewUserDialog
import com.obdeno.pingyin.bean.NextIdiomBean
import com.obdeno.pingyin.bean.NowInfoBean
import com.obdeno.pingyin.bean.PKListFragmentBean
import com.obdeno.pingyin.bean.RecommendRet
import com.obdeno.pingyin.bean.ShowNewCoinBean
import com.obdeno.pingyin.bean.StartRet
import com.obdeno.pingyin.bean.TipsRet
import com.obdeno.pingyin.bean.ToPhaseOutBean
import com.obdeno.pingyin.bean.ToPhaseOutDetailBean
import com.obdeno.pingyin.bean.UdgeThePopUpRet
import com.obdeno.pingyin.bean.WelfareInfoRet
import com.obdeno.pingyin.bean.WheelInfoRet
import com.obdeno.pingyin.bean.XwRevenueBean
import com.obdeno.pingyin.bean.mine.BaseBean
import com.obdeno.pingyin.bean.mine.ChangeCashBean
import com.obdeno.pingyin.bean.mine.DicInfoByKeyBean
import com.obdeno.pingyin.bean.mine.GoldDetailsBean
import com.obdeno.pingyin.bean.mine.GoldInfoBean
import com.obdeno.pingyin.bean.mine.InviteUserBean
import com.obdeno.pingyin.bean.mine.PresentationDetailsBean
import com.obdeno.pingyin.bean.mine.ProblemBean
import com.obdeno.pingyin.bean.power.PowerResponse
import com.obdeno.pingyin.bean.power.QuestionReportResponse
import com.obdeno.pingyin.bean.power.QuestionResponse
import com.obdeno.pingyin.bean.promptBean
import com.obdeno.pingyin.bean.response.BoxResponse
import com.obdeno.pingyin.bean.skipBean
import com.obdeno.pingyin.bean.xWGameListBean

import org.json.JSONObject

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * Retrofit service definition. Paths have no leading slash, so Retrofit resolves them against the
 * base URL's path instead of the host root. Adding a slash would drop any path segments in the
 * base URL. Every method returns Observable<Response<T>>, so the Retrofit instance must have a call
 * adapter that produces Observable.
 */
interface ApiService {
    // 启动
    @GET("Common/Init/start")
    fun getStart(
        @Query("width") width: String,
        @Query("height") height: String
    ): Observable<Response<StartRet>>

    /**
     * Sends key as a query value, so key=abc becomes App/CashLog/getPriceChoicey?key=abc, with the
     * path used exactly as written. The reply is read as DicInfoByKeyBean, the same type
     * getDicInfoByKey returns.
     */
    @GET("App/CashLog/getPriceChoicey")
    fun getPriceChoice(
        @Query("key") key: String
    ): Observable<Response<DicInfoByKeyBean>>

    /**
     * Takes no arguments, so the request is the bare path. The exchange details come back as
     * ChangeCashInfoRet, a different type from the paged ChangeCashBean list below.
     */
    @GET("App/CashLog/getChangeInfo")
    fun getChangeCashInfo(): Observable<Response<ChangeCashInfoRet>>

    /**
     * The caller chooses the page, so page=2 and limit=20 produce
     * App/CashLog/getExchangeList?page=2&limit=20. The same page and limit pair drives
     * getGoldDetails and getPresentationDetails.
     */
    @GET("App/CashLog/getExchangeList")
    fun getExchangeList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<Response<ChangeCashBean>>

    /**
     * 获取公共字典
     */
    @GET("Common/Common/getDicInfoByKey")
    fun getDicInfoByKey(@Query("key") key: String): Observable<Response<DicInfoByKeyBean>>

    /**
     * Sends no query values, and the reply is read as RecommendRet.
     */
    @GET("App/Task/recommend")
    fun getRecommendTask(): Observable<Response<RecommendRet>>

    /**
     * 增加金币
     */
    @FormUrlEncoded
    @POST("App/CoinOrder/add")
    fun addCoin(
        @Field("type") type: Int,
        @Field("relationId") relationId: Int = 0,
        @Field("second") second: Int = 0,
        @Field("box") box: String = ""

    ): Observable<Response<AddCoinRet>>

    /**
     * A GET with no parameters whose reply uses AddCoinRet, the same type addCoin returns, so
     * callers can read both replies with the same fields.
     */
    @GET("App/CoinOrder/getRedPacketCoin")
    fun getRedPacketCoin(): Observable<Response<AddCoinRet>>

    /**
     * Returns the task list wrapped as ExclusiveBean, and sends no paging values, unlike
     * getGoldDetails.
     */
    @GET("App/Task/getUserTaskList")
    fun getUserTaskList(): Observable<Response<ExclusiveBean>>

    /*历史记录*/
    @GET("App/CoinOrder/getPageList")
    fun getGoldDetails(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<Response<GoldDetailsBean>>

    /*历史记录*/
    @GET("App/CashLog/getPageList")
    fun getPresentationDetails(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<Response<PresentationDetailsBean>>

    /*金币信息*/
    @POST("App/CoinOrder/coinJibuInfo")
    fun getGoldInfo(): Observable<Response<GoldInfoBean>>

    // 金币状态查询
    @GET("App/CoinOrder/coinJibuInfo")
    fun getGoldIsInfo(): Observable<Response<GetGoldIsRet>>


    // 激励视频奖励
    @POST("App/CoinOrder/getRed1PacketCoin")
    fun getRed1PacketCoin(): Observable<Response<IndexVideoRet>>

    // 激励视频奖励
    @POST("App/CoinOrder/getRed2PacketCoin")
    fun getRed2PacketCoin(): Observable<Response<IndexVideoRet>>

    // 限时红包
    @GET("App/CoinOrder/getLimitedInfo")
    fun getLimitedInfo(): Observable<Response<IndexVideoRet>>

    // 宝箱奖励
    @POST("App/CoinOrder/getChestPacketCoin")
    fun getChestPacketCoin(): Observable<Response<BoxResponse>>

    // 设置通知
    @FormUrlEncoded
    @POST("Common/Init/addDeviceToken")
    fun addDeviceToken(@Field("token") token: String): Observable<Response<JsonObject>>

    /**
     * 提交邀请码
     */
    @FormUrlEncoded
    @POST("App/Invite/invite")
    fun submitInviteCode(
        @Field("code") code: String,
    ): Observable<Response<BaseBean?>>


    /*获取游戏金币*/
    @GET("App/CoinOrder/getGameCoin")
    fun getGameCoin(
        @Query("second") second: Int,
    ): Observable<Response<GetGameCoinRet>>

    /**
     * 获取转盘信息
     */
    @GET("App/Turntable/getInfo")
    fun getTurntableInfo(): Observable<Response<WheelInfoRet>>

    /**
     * 点击转盘
     */
    @GET("App/Turntable/clickTurntable")
    fun clickTurntable(): Observable<Response<ClickTurntableRet>>


    // 现玩现赚新金币展示
    @GET("App/XianWan/showNewCoin")
    fun getShowNewCoin(
        @Query("page") page: Int,
        @Query("imei") imei: String,
        @Query("sdkVersion") sdkVersion: String,
    ): Observable<Response<ShowNewCoinBean>>

    /**
     * Takes no arguments, and the reply is parsed as NewGiftRet.
     */
    @GET("App/Task/newGift")
    fun getNewGift(): Observable<Response<NewGiftRet>>

    /**
     * Sends the imei string as a query value, so imei=123 gives
     * App/XianWan/getPlayingNowInfo?imei=123. An empty string is still sent, as imei= with no
     * value.
     */
    @GET("App/XianWan/getPlayingNowInfo")
    fun getPlayingNowInfo(
        @Query("imei") imei: String
    ): Observable<Response<NowInfoBean>>

    /**
     * A GET with no parameters, and the reply is parsed as InviteBubbleRet.
     */
    @GET("App/Invite/inviteBubble")
    fun getInviteBubble(): Observable<Response<InviteBubbleRet>>

    /**
     * Shares the UdgeThePopUpRet reply type with getTaskAdCoin, so both coin endpoints under
     * App/Adv return the same shape.
     */
    @GET("App/Adv/gameCoin")
    fun getAdGameCoin(): Observable<Response<UdgeThePopUpRet>>

    /**
     * Sends no query values, and the reply is WelfareInfoRet.
     */
    @GET("App/Task/getTodayWelfare")
    fun getTodayWelfare(): Observable<Response<WelfareInfoRet>>

    /**
     * The reply element is StartRet.UpdateBean, the type nested inside StartRet, which getStart
     * returns. Version data therefore uses one type in both calls.
     */
    @GET("Common/Init/checkVersion")
    fun checkVersion(): Observable<Response<StartRet.UpdateBean>>

    // 获取广告信息by類型
    @FormUrlEncoded
    @POST("App/Adv/getInfoByCateTag")
    fun getAdInfoByCateTag(@Field("cateTag") cateTag: String): Observable<Response<AdInfoRet>>

    /**
     * Same isNewUser action as isNewTaskUser, but under App/Activitie and with its own
     * NewUserDialog reply type. The two are separate requests.
     */
    @GET("App/Activitie/isNewUser")
    fun isNewActivityUser(): Observable<Response<NewUserDialog>>

    /**
     * Counterpart of isNewActivityUser under App/Task, parsed as NewUserBean.
     */
    @GET("App/Task/isNewUser")
    fun isNewTaskUser(): Observable<Response<NewUserBean>>

    // 意见反馈
    @FormUrlEncoded
    @POST("App/Feedback/question")
    fun submitFeedback(
        @Field("Content") content: String,
        @Field("Mobile") mobile: String
    ): Observable<Response<BaseBean?>>

    /**
     * Same UdgeThePopUpRet reply type as getAdGameCoin; only the path differs.
     */
    @GET("App/Adv/taskCoin")
    fun getTaskAdCoin(): Observable<Response<UdgeThePopUpRet>>

    /**
     * A GET with no arguments whose reply element is org.json's JSONObject, marked nullable. This
     * is a different type from the Gson JsonObject that addDeviceToken uses.
     */
    @GET("App/CashLog/exchangeCash")
    fun exchangeCash(): Observable<Response<JSONObject?>>

    /**
     * A GET with no parameters for App/CoinOrder/protocol, read as TipsRet. getProtocol is a
     * separate POST under App/Currency.
     */
    @GET("App/CoinOrder/protocol")
    fun getCoinProtocol(): Observable<Response<TipsRet>>

    /**
     * A GET with no parameters, parsed as BeginnerBean. The comment that follows belongs to
     * withdrawCash.
     */
    @GET("App/XianWan/guide")
    fun getBeginnerGuide(): Observable<Response<BeginnerBean>>
    // 提现

    @FormUrlEncoded
    @POST("App/CashLog/withdrawalCash")
    fun withdrawCash(
        @Field("withdrawType") withdrawType: String,
    ): Observable<Response<BaseBean?>>

    // 问答游戏逻辑
    @POST("Pinyin/Pinyin/index")
    fun getQuestionIndex(): Observable<Response<QuestionResponse>>

    // 获取精力信息
    @POST("Pinyin/Spirit/getSpirit")
    fun getSpirit(): Observable<Response<PowerResponse>>

    /**
     * Shares the PowerResponse type and the Pinyin/Spirit prefix with getSpirit, but targets index
     * rather than getSpirit. Both send a POST with no fields.
     */
    @POST("Pinyin/Spirit/index")
    fun getSpiritIndex(): Observable<Response<PowerResponse>>

    // 活动简介
    @GET("App/Activitie/info")
    fun getActivityInfo(): Observable<Response<EventRegistrationBean>>

    // 所有活动列表
    @GET("App/Activitie/allActivitie")
    fun getAllActivities(): Observable<Response<ToPhaseOutBean>>


    // 活动详情列表
    @GET("App/Activitie/showActivitie")
    fun getActivityDetail(@Query("activitieDate") activityDate: String): Observable<Response<ToPhaseOutDetailBean>>

    // 活动排行榜
    @GET("App/Activitie/leaderboard")
    fun getLeaderboard(): Observable<Response<PKListFragmentBean>>

    // 上报问答结果
    @FormUrlEncoded
    @POST("Pinyin/Pinyin/report")
    fun reportQuestion(
        @Field("question_id") questionId: String,
        @Field("coin") coin: String
    ): Observable<Response<QuestionReportResponse>>


    /**
     * Takes no arguments and returns ActivityUserInfoRet.
     */
    @GET("App/Activitie/userInfo")
    fun getActivityUserInfo(): Observable<Response<ActivityUserInfoRet>>

    // 获取游戏列表
    @GET("App/XianWan/getGameList")
    fun getXwGameList(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("adtype") adtype: String,
        @Query("type") type: String,
        @Query("imei") imei: String,
        @Query("sdkVersion") sdkVersion: String
    ): Observable<Response<ShowNewCoinBean>>

    // 获取现玩现赚游戏分页列表
    @GET("App/XianWan/getGamePageList")
    fun getXwGamePageList(
        @Query("imei") imei: String,
        @Query("sdkVersion") sdkVersion: String
    ): Observable<Response<xWGameListBean>>

    /**
     * The type argument is nullable, so the Response may hold a null InviteUserBean and readers
     * have to allow for that.
     */
    @GET("App/Invite/myInvites")
    fun getMyInvites(): Observable<Response<InviteUserBean?>>

    /**
     * A POST with no form fields, so Retrofit sends an empty body. The reply is BaseBean, the same
     * type getProtocol uses.
     */
    @POST("App/Currency/secret")
    fun getSecret(): Observable<Response<BaseBean>>

    /**
     * Same empty POST shape and BaseBean reply as getSecret; only the path differs.
     */
    @POST("App/Currency/protocol")
    fun getProtocol(): Observable<Response<BaseBean>>

    /**
     * An empty POST like getSecret and getProtocol, but parsed as ProblemBean.
     */
    @POST("App/Currency/problem")
    fun getProblem(): Observable<Response<ProblemBean>>

    // 现玩现赚收益列表
    @GET("App/XianWan/getPageList")
    fun getXwRevenuePage(@Query("page") page: Int): Observable<Response<XwRevenueBean>>

    // 成语接龙
    @GET("App/Idiom/index")
    fun getIdiomIndex(): Observable<Response<IdiomInfoBean>>

    // 成语接龙获取下一个成语
    @GET("App/Idiom/getNextIdiom")
    fun getNextIdiom(): Observable<Response<NextIdiomBean>>

    // 成语接龙提交答案
    @FormUrlEncoded
    @POST("App/Idiom/submit")
    fun submitIdiomAnswer(
        @Field("id") id: String,
        @Field("answer") answer: String
    ): Observable<Response<AnswerSubmitBean>>

    // 提示
    @GET("App/Idiom/prompt")
    fun getIdiomPrompt(
        @Query("id") id: String
    ): Observable<Response<promptBean>>

    // 跳过
    @FormUrlEncoded
    @POST("App/Idiom/skip")
    fun skipIdiom(
        @Field("id") id: String
    ): Observable<Response<skipBean>>

    /**
     * An empty POST that, unlike skipIdiom, sends no id. Its reply shares the skipBean type with
     * skipIdiom and getIdiomExtraReward.
     */
    @POST("App/Idiom/restart")
    fun restartIdiom(): Observable<Response<skipBean>>

    // 成语额外奖励
    @FormUrlEncoded
    @POST("App/Idiom/extraReward")
    fun getIdiomExtraReward(
        @Field("count_key") countKey: String
    ): Observable<Response<skipBean>>


}
