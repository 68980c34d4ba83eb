package com.valrerix.millionproject.http;

public class Url {
    /**
     * Has no trailing slash, so joining it with a path that starts with "/" gives exactly one
     * separator; adding a slash here would double it.
     */
    public static String baseUrl = "https://app.example";

    /**
     * Holds the same path as bwAppCode below. The two fields are independent, so editing one
     * leaves the other unchanged.
     */
    public static String GET_VERIFICATION_CODE = "/vapp/v1.login/bwAppCode";
    public static String LOGIN = "/vapp/v1.login/bwAppLogin";
    public static String USER_INFO = "/vapp/v1.User/getMyData";
    public static String NEWS_LIST = "/vapp/v1.News/getNewsList";
    public static String NEWS_DETAIL = "/vapp/v1.News/getNewsContent";
    /**
     * Same action as getIndexData below, but under v1 rather than v2, so the two paths differ only
     * in the version segment.
     */
    public static String HOME = "/vapp/v1.Home/getIndexData";
    public static String CHECK_IS_REGISTER = "/vapp/v1.User/getIsUser";
    public static String USER_DATA = "/vapp/v1.User/userInfo";//用户个人资料
    public static String EXPERT = "/vapp/v1.Experts/virtualGodRank";//虚拟大神排行
    public static String MATCH_SCHEDULE = "/vapp/v1.Match/footBallMatch";//赛程详情
    public static String WEEK_BANK = "/vapp/v1.Home/getWeekRank";//周排行




    //新的APP
    public static String getStartShopall = "/vapp/v1.Home/getStartShopall";//获取开奖赛事列表，默认当前销售期的开奖赛事列表
    public static String getFourteenMatch = "/vapp/v1.Gamedata/getFourteenMatch";//获取14场胜负彩比赛场次和基本信息
    public static String zuqiuSchedule = "/vapp/v1.Gamedata/zuqiuSchedule";//足球比赛-赛程
    public static String getMatchInfo = "/vapp/v1.Gamedata/getMatchInfo";//比赛-详情
    public static String getTeamAnalysis = "/vapp/v1.Gamedata/getTeamAnalysis";//获取对阵球队的双方信息和历史对战记录
    public static String getHistoryMatchs = "/vapp/v1.Gamedata/getHistoryMatchs";//获取历史赛事以往战绩
    public static String getHomeAway = "/vapp/v1.Gamedata/getHomeAway";//历史战绩
    public static String zuqiuScoreRank = "/vapp/v1.Gamedata/zuqiuScoreRank";//比赛-赛程-积分排名
    public static String getFutureMatches  = "/vapp/v1.Gamedata/getFutureMatches";//比赛-赛程-近期赛事
    public static String getFourteenPush = "/vapp/v1.Gamedata/getFourteenPush";//获取14场胜负彩比赛场次和基本信息推单方案文章
    public static String getUnreadNum = "/vapp/v1.Message/getUnreadNum";//消息盒子
    public static String getListNotice = "/vapp/v1.Message/getListNotice";//获取公告列表
    public static String getMessageInfo = "/vapp/v1.Message/getMessageInfo";//展示消息详情
    /**
     * The v2 counterpart of HOME above; choosing between them picks the version segment, not a
     * different action.
     */
    public static String getIndexData = "/vapp/v2.Home/getIndexData";//首页头条和专家推荐
    public static String getIndexMenus = "/vapp/v2.Home/getIndexMenus";//首页数据
    public static String getScheduleItems = "/vapp/v1.Gamedata/getScheduleItems";//首页赛事
    public static String getNewVersions = "/vapp/v1.Appversion/getNewVersions";//获取版本号接口
    public static String getZuqiuPlan = "/vapp/v1.Gamedata/getZuqiuPlan";//比赛-推单方案
    public static String getFourteenCzcal = "/vapp/v1.Gamedata/getFourteenCzcal";//14场胜负彩获取串关方案数、奖励及各场投注结果占比信息
    public static String getLotteryIndex = "/vapp/v2.Lotteryresults/getLotteryIndex";//彩果--首页
    public static String getFreeOrders = "/vapp/v2.Experts/getFreeOrders";//获取免费榜
    public static String getIntelligenceData = "/vapp/v2.Experts/getIntelligenceData";//控号 -- 随机智能数据
    public static String getManitoRank = "/vapp/v1.Experts/getManitoRank";//竞彩红黑单排行榜
    public static String getRankIndex = "/vapp/v2.Experts/getRankIndex";//专家 -- 榜单查询

    public static String getGodDynamic = "/vapp/v1.Focus/getGodDynamic";//查询我关注的某个专家所发的动态信息。
    public static String getAllFocus = "/vapp/v1.Focus/getAllFocus";//获取当前登录用户所关注的专家id。
    public static String setAllFocus = "/vapp/v1.Focus/setAllFocus";//批量关注某个专家。
    public static String focusUserAction = "/vapp/v1.Focus/focusUserAction";//关注或取消关注某个专家
    public static String getBatchFocus = "/vapp/v1.Focus/getBatchFocus";//获取已关注的用户信息，接口以逗号分隔
    public static String payManitoOrder = "/vapp/v1.Gold/payManitoOrder";//wap支付
    public static String getUserGold = "/vapp/v1.Gold/getUserGold";//查询用户金币
    public static String goldPayOrder = "/vapp/v1.Gold/goldPayOrder";//金币支付
    public static String getTxcParams = "/vapp/v1.Txc/getTxcParams";//获取接口参数
    public static String xnManitoHome = "/vapp/v1.Manito/xnManitoHome";//控号首页
    public static String getOrderInfo = "/vapp/v1.Manito/getOrderInfo";//合买内容选择
    /**
     * This is the single path with no vN version segment, so rules that rewrite or match the
     * version part of paths do not apply to it.
     */
    public static String base64Upload = "/vapp/Attachment/base64Upload";//传base64码，上传图片
    public static String uploadsManitoPlan = "/vapp/v1.Manito/uploadsManitoPlan";//上传合买数据
    public static String getBannerInfo = "/vapp/v1.Home/getBannerInfo";//控号首页 轮播图
    public static String xnManitoPlaninfo = "/vapp/v1.Manito/xnManitoPlaninfo";//根据请求参数 返回 虚拟合买中的方案列表
    public static String getExpertsBanner = "/vapp/v1.Experts/getExpertsBanner";//专家轮播图银
    public static String realManitoPlaninfo = "/vapp/v1.Manito/realManitoPlaninfo";//根据请求参数 返回 真实合买中的方案列表
    public static String getMatchResults = "/vapp/v2.Lotteryresults/getMatchResults";//比赛结果
    public static String getFourteenPrize = "/vapp/v2.Lotteryresults/getFourteenPrize";//历史赛事-赛程
    public static String getSfOrders = "/vapp/v1.Manito/getSfOrders";//胜平负的产品列表
    public static String getSfOrderinfo = "/vapp/v1.Manito/getSfOrderinfo";//胜平负产品详情
    public static String getBkOrders = "/vapp/v1.Manito/getBkOrders";//篮球产品列表
    public static String getBkOrderinfo = "/vapp/v1.Manito/getBkOrderinfo";//篮球产品详情
    public static String getFtOrders = "/vapp/v1.Manito/getFtOrders";//足彩产品列表
    public static String getFtOrderinfo = "/vapp/v1.Manito/getFtOrderinfo";//足彩产品详情
    public static String getManitoPlan = "/vapp/v1.Manito/getManitoPlan";//代投推单详情 控号系列模块
    public static String betManitoPushorder = "/vapp/v1.Manito/betManitoPushorder";//跟投页面的投注提交
    public static String wePayAppCall = "/vapp/v1.Gold/wePayAppCall";//微信支付
    public static String searchManitoUser = "/vapp/v1.Experts/searchManitoUser";//搜索合买
    public static String searchRecom = "/vapp/v1.Experts/searchRecom";//搜索合买
    public static String manitoGodRank = "/vapp/v1.Experts/manitoGodRank";//根据请求参数 返回  不同类型的专家排行榜的其他专家数据
    public static String virtualGodRank = "/vapp/v1.Manito/manitoUserPushOrder";//根据请求参数 返回  不同类型的虚拟合买的虚拟个人信息
    public static String manitoUserPushOrder = "/vapp/v1.Manito/manitoUserPushOrder";//查询专家截止当前大神号接单方案数
    public static String noFocusManito = "/vapp/v1.Focus/noFocusManito";//根据手机号码 识别出大神号 返回大神信息以供前端展示出手机号头像议
    public static String yesFocusManito = "/vapp/v1.Focus/yesFocusManito";//根据手机号码 识别出大神号 返回大神信息以供前端展示出手机号头像议
    public static String getManitoHeadlines = "/vapp/v2.Experts/getManitoHeadlines";//获取专家榜头条信息
    public static String getManitoFlow = "/vapp/v2.Experts/getManitoFlow";//获取大神流水
    public static String certStore = "/vapp/v1.User/certStore";//录入个人信息
    public static String updateMyData = "/vapp/v1.User/updateMyData";//更新用户信息
    public static String getNewsData = "/vapp/v2.Home/getNewsData";//新闻列表
    public static String lanqiuSchedule = "/vapp/v1.Gamedata/lanqiuSchedule";//篮球赛程
    public static String basketBallMatch = "/vapp/v1.Match/basketBallMatch";//篮球比赛
    /**
     * Same string as GET_VERIFICATION_CODE. Both fields must be changed together if this path
     * changes.
     */
    public static String bwAppCode = "/vapp/v1.login/bwAppCode";//获取验证码
    public static String fourczcalMatch = "/vapp/v1.Match/fourczcalMatch";




    /**
     * These are full URLs and must not be prefixed with baseUrl. They use plain http on another
     * host and differ only in the topType query value.
     */
    public static String P3 = "http://trend-data.example/trend?topType=pl3";
    public static String P5 = "http://trend-data.example/trend?topType=pl5";
    public static String P11 = "http://trend-data.example/trend?topType=fj11x5";

    /**
     * Holds the same string as P3. The fields are separate, so changing P3 does not change ZS_URL.
     */
    public static String ZS_URL = "http://trend-data.example/trend?topType=pl3";
}
