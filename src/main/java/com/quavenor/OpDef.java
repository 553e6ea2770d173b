/*
 * Collects the event codes the app reports for user actions and outcomes, among them ads, sharing,
 * login, payment, update prompts, traffic and call-interception toggles. Every member is a public
 * static final String of digits, so each is a compile-time constant that the compiler copies into
 * any class using it; a changed value reaches those classes only when they are recompiled. The
 * class holds no state and no methods, and declaration order follows topic rather than value.
 */
package com.quavenor;

public class OpDef {


	//启动app
	public final static  String startApp="100";
	//更新app提示界面展示
	public final static  String updateWindowShow="310000";
	//浏览器内更新提示弹出框的点击
	public final static  String clickUpdateInPopup="310001";
	//浏览器内更新下载成功
	public final static  String popupDownloadSuccess="310002";
	//浏览器内更新安装成功
	public final static  String popupUpdateSuccess="310003";
	//通知栏更新提示弹出框展示
	public final static  String updateNotificationShow="310004";
	//通知栏更新提示弹出框的点击
	public final static  String clickUpdateInNotification="310005";
	//通知栏更新下载成功
	public final static  String notificationUpdateSuccess="310006";
	//开始检查更新
	public final static String checkNow="300000";
	//程序更新
	public final static  String updateAppSuc="101";

	//直接跳过
	public final static  String jumpwelcome="300001";
	//程序更新失败
	public final static  String updateAppFailed="102";



	//小说阅读器
	//阅读器广告展示
	public final static  String displayNovelAdsSuccess="310007";
	/**
	 * Ad failures are numbered apart from their success codes: the reader display success is
	 * 310007 but its failure is 310041, and the other failures fill 310041 to 310046 in a
	 * different order from their successes.
	 */
	public final static  String displayNovelAdsFail="310041";

	//阅读器广告点击
	public final static  String clickNovelAds="310008";
	//阅读器广告下载成功
	public final static  String downloadNovelAdsSuccess="310010";
	/**
	 * This reader download failure is 310044 while the reader link failure below is 310043, the
	 * reverse of their success codes 310010 and 310009.
	 */
	public final static  String downloadNovelAdsFail="310044";
	//阅读器广告安装链接成功
	public final static  String linkNovelAdsSuccess="310009";
	public final static  String linkNovelAdsFail="310043";



	//游戏中心
	//游戏中心广告展示
	public final static  String displayGameAdsSuccess="310011";
	/**
	 * The game failures 310042, 310045 and 310046 interleave with the reader failures 310041,
	 * 310043 and 310044, so neither group's failures are contiguous.
	 */
	public final static  String displayGameAdsFail="310042";
	//游戏中心广告点击
	public final static  String clickGameAds="310012";
	//游戏中心广告下载成功
	public final static  String downloadGameAdsSuccess="310014";
	public final static  String downloadGameAdsFail="310045";
	//游戏中心广告安装链接成功
	public final static  String linkGameAdsSuccess="310013";
	public final static  String linkGameAdsFail="310046";

	//设置界面里面的"分享"
	public final static  String clickMyShare="310015";


	//分享文件失败
	public final static  String shareFailWX="310047";
	/**
	 * Each share platform keeps fixed offsets across three ranges in the same order: the click
	 * code plus 8 gives the success code and plus 31 the failure code, so the first platform has
	 * 310016, 310024 and 310047 and the last has 310023, 310031 and 310054.
	 */
	public final static  String shareFailPYQ="310048";
	public final static  String shareFailQQ="310049";
	public final static  String shareFailQQzone="310050";
	public final static  String shareFailSina="310051";
	public final static  String shareFailTX="310052";
	public final static  String shareFailRR="310053";
	public final static  String shareFailQRcode="310054";


	//分享
	//微信
	public final static  String clickShareWX="310016";

	//微信分享成功
	public final static  String shareSuccessWX="310024";


	//微信朋友圈
	public final static  String clickSharePYQ="310017";
	//微信朋友圈分享成功
	public final static  String shareSuccessPYQ="310025";


	//QQ好友
	public final static  String clickShareQQ="310018";
	//QQ好友分享成功
	public final static  String shareSuccessQQ="310026";


	//QQ空间
	public final static  String clickShareQQzone="310019";
	//QQ空间分享成功
	public final static  String shareSuccessQQzone="310027";


	//新浪微博
	public final static  String clickShareSina="310020";
	//新浪微博分享成功
	public final static  String shareSuccessSina="310028";


	//腾讯微博
	public final static  String clickShareTX="310021";
	//腾讯微博分享成功
	public final static  String shareSuccessTX="310029";


	//人人网
	public final static  String clickShareRR="310022";
	//人人网分享成功
	public final static  String shareSuccessRR="310030";


	//二维码
	public final static  String clickShareQRcode="310023";
	//二维码分享成功
	public final static  String shareSuccessQRcode="310031";

	public final static String  VpnDialogEnsure = "152";//用户点击确定
	public final static String  VpnDialogCancle = "153";//用户点击取消
	/**
	 * Values 150 to 169 form one run with no gap, split between this block, the next one and the
	 * no-ads pair further down, so 170 is the next free value in it.
	 */
	public final static String  OPENVPNSUCC_STRING = "154";
	public final static String  VpnOpenError = "155";



	public final static String  VpnInterfaceCreateFalied = "156";//创建vpn接口失败
	public final static String  VpnException = "157";//意外情况
	public final static String  ReportAD = "158";//上报广告页计时
	public final static String  UpdateYun= "159";//拖动更新文档
	public final static String  ProtectProcess= "160";//手工保护进程
	public final static String  AutoUpdate= "161";//自动更新规则库
	public final static String  GameCenter= "162";//游戏中心
	public final static String  CleanWebLog= "163";//清理浏览器历史记录
	/**
	 * ReportAPPSuccess and ReportWebSuceess hold 164 and 165, while reportAppSuccess and
	 * reportWebSuccess further down hold 300039 and 300040; the names differ only in case and
	 * spelling, so picking the wrong one sends a different code.
	 */
	public final static String  ReportAPPSuccess= "164";//上报app成功
	public final static String  ReportWebSuceess= "165";//上报网址成功
	public final static String  NextSay= "166";//语音操作界面点击下一条
	public final static String  GoOpen= "167";//设置wifi是打开wifi
	public final static String  GoGame= "168";
	public final static String  Share= "169";//分享应用






	/**
	 * This block and the ones down to the float buttons use the 3000xx series, which covers every
	 * value from 300000 to 300078 with none skipped across the class, making 300079 the next free
	 * one.
	 */
	public final static String clickDafen = "300051";//首页获取评分
	public final static String clickwoYaoShare = "300050";
	public final static String clickRecommand = "300049";//首页推荐
	public final static String clickLoginNow = "300048";//立即登陆
	public final static String clickCheckingBack = "300047";//查看记录中返回
	/**
	 * The values here fall by one per line except that 300045 is declared before 300046, so
	 * declaration order cannot be used to find a neighbouring code.
	 */
	public final static String clickCheckCannel = "300045";//查看记录中取消按钮
	public final static String clickCheckBack = "300046";
	public final static String clickAfterInetercet = "300044";
	public final static String clickJubaoguangGao = "300043";//操作粘贴面板中举报广告按钮
	public final static String clickRecheck = "300042";//操作粘贴面板中重新检测按钮
	public final static String clickcheckChajian = "300041";//一键检测按钮
	public final static String reportWebSuccess = "300040";
	public final static String reportAppSuccess = "300039";


	public final static String markSuccess = "300037";//标记成功
	public final static String clickaddBlack = "300038";//点击加入黑名单
	/**
	 * These two take three-digit values from the 551 to 578 settings and menu run, with the Ensure
	 * code 563 below the Cancel code 564 even though Cancel is declared first.
	 */
	public final static String clickClearCountCancel = "564";
	public final static String clickClearCountEnsure = "563";
	public final static String clickMarkNum = "300036";//标记量
	public final static String selectAll = "300035";//全选
	public final static String selectMy = "300034";//我的

	public final static String clickCloaseAllmobile = "300063";
	public final static String clickCloseDashi = "300062";//关闭这个广告大师
	public final static String clickClearIntercept = "300060";//清除拦截记录
	public final static String clickCloseOnlyDesk = "300059";

	public final static String clickopenOnlyDesk = "300058";//只在桌面显示
	public final static String clickClostFloat = "300057";//关闭悬浮球
	public final static String clickOpenFloat = "300056";//开启悬浮球
	public final static String clickOpenToast = "300055";//开启toast
	public final static String clickCloseToast = "300054";//关闭toast
	public final static String clickOpenforever = "300053";//始终打开
	public final static String clickCloseForever = "300052";//始终关闭
	/**
	 * 300078 is the highest 3000xx value, placed here rather than after the float button codes
	 * 300071 to 300077.
	 */
	public final static String clickFloatApp = "300078";

	public final static String clickCheckUpdate = "300061";
	/**
	 * In this block each close code is one below its open code: all mobile 300063 and 300064, all
	 * wifi 300065 and 300066, single mobile 300067 and 300068, single wifi 300069 and 300070.
	 */
	public final static String clickCloseAllwifi = "300065";
	public final static String clickCloseSingleMobile = "300067";
	public final static String clickCloseSinglewifi = "300069";
	public final static String clickOpenAllmobile="300064";
	public final static String clickOpenAllwifi="300066";
	public final static String clickOpenSingleMobile="300068";
	public final static String clickOpenSinglewifi="300070";

	//悬浮按钮
	public final static String clickFloatBall = "300071";
	public final static String clickGoin = "300072";
	public final static String clickGuolvItem = "300073";
	public final static String clickFloatSaorao = "300074";
	public final static String clickFloatReport= "300075";
	public final static String clickFloatCheck = "300076";
	public final static String clickFloatSetting = "300077";
	/**
	 * 300008 sits in the menu range between clickMenu 300007 and clickMenuInformation 300009,
	 * apart from the other float button values 300071 to 300077.
	 */
	public final static String clickFloatOpensmart = "300008";



	public final static String clickAdsInterruptLog = "251";
	public final static String clickTrafficSaveLog = "252";
	public final static String clickAppProtectedLog = "253";//保护的应用
	public final static String clickAllLog = "254";//全部记录
	public final static String clickEnterAdSInterruptDetail = "255";//进入广告拦截详情
	public final static String clickEnterScreenTrafficDetail = "256";//进入锁屏流量详情
	public final static String clickAppProtectedDetail= "257";//保护的应用的详情


	public final static String clickSmartHand = "300017";//智能拦截
	public final static String clickTrafficFire = "300018";//流量防火墙
	public final static String openSaoraolanjie = "300019";
	/**
	 * The interception toggles use the opposite rule to the network toggles above: open is one
	 * below close, as in 300020 and 300021 here, continuing in pairs through 300032 and 300033,
	 * even where the close constant is declared first.
	 */
	public final static String closeStranger = "300021";//关闭陌生人拦截
	public final static String openStranger = "300020";//打开陌生人拦截
	public final static String closeHarass = "300023";//关闭骚扰拦截
	public final static String openHarass = "300022";//打开骚扰拦截
	public final static String closeZhapian = "300025";//关闭诈骗
	public final static String openZhapian = "300024";//打开诈骗
	public final static String openZhongjie = "300026";//打开中介拦截
	public final static String closeZhongjie = "300027";//关闭中介拦截
	public final static String openKuaidi = "300028";//打开快递
	public final static String closeKuaidi = "300029";//关闭快递
	public final static String openMarket= "300030";//打开营销
	public final static String closeMarket = "300031";//关闭营销
	public final static String closeOthers = "300033";//关闭其他
	public final static String openOthers = "300032";//打开其他

	public final static String clickChajianjiance= "300016";//插件检测
	public final static String clickJubao= "300015";//举报操作
	public final static String clickSaorao= "300014";//举报骚扰
	public final static String clickMenuHelp= "300012";//帮助中心
	public final static String clickMenuMy= "300013";//我的
	public final static String clickMenuProtect= "300011";//应用保护
	public final static String clickMenufeedback= "300010";//意见反馈
	public final static String clickMenuInformation= "300009";//信息中心
	public final static String clickMenu= "300007";//菜单



	public final static String usefulShow = "300006";
	/**
	 * The clean-mode pair follows the same open-below-close rule with 300002 and 300003, as do the
	 * no-ads codes 150 and 151 a few lines down.
	 */
	public final static String closeCleanMode = "300003";//关闭云加速
	public final static String openCleanMode = "300002";//打开云加速
	public final static String webCleanShow = "300004";//浏览器痕迹清理后提示框显示
	/**
	 * The success code 310038 and failure code 310040 skip 310039, which belongs to
	 * notificationDownloadSuccess further down.
	 */
	public final static String AdsInWebCleanShowSuccess = "310038";
	public final static String AdsInWebCleanShowFail = "310040";
	public final static String closeNoAds = "151";//关闭无广告
	public final static String openNoAds = "150";//打开无广告

	public final static String newTeacher = "200";
	public final static String enterInformationCenter = "201";//进入信息中心
	/**
	 * 211 extends the 200 to 210 run although it is declared right after 201, so 212 is the next
	 * value after that run.
	 */
	public final static String enterInformationCenterFromMenu = "211";
	public final static String showMenuLeftInterruptInfo = "202";//进入我的拦截
	public final static String enterInterrupt = "203";//进入我的拦截
	public final static String enterIntercept = "204";//进入我的拦截
	public final static String enterRecharge= "205";//进入我要充值界面
	public final static String experienceImmediately= "206";//体验流量防火墙接口
	public final static String openTrafficCtrl= "207";//打开流量控制页面
	public final static String enterScreenTraffic= "208";
	public final static String enterAppProtected= "209";//应用保护
	public final static String closeExperienceImmediately= "210";



	public final static String  EndingDate = "451";//结束日期



	/**
	 * Each open code here is one below its close code: 452 and 453, 454 and 455, 456 and 457; the
	 * three screen codes 458 to 460 below continue the run.
	 */
	public final static String  openNotifyTraffic = "452";//打开流量情况通知
	public final static String closeNotifyTraffic= "453";//关闭流量情况通知
	public final static String openScreenTraffic ="454";//锁屏流量统计打开
	public final static String closeScreenTraffic ="455";//锁屏流量统计关闭
	public final static String openCutNet ="456";//开启掉线防护
	public final static String closeCutNet ="457";//关闭掉线防护


	public final static String  AllowAllCloseScreen= "458";//(锁屏流量统计界面（ALLOWALL）)（关闭掉线防护界面）（开启掉线防护界面）（2）
	public final static String  ForbiddenAllCloseScreen = "459";//(锁屏流量统计界面（FORBIDDENALL）)（锁屏流量统计界面（FORBIDDENONE）)（关闭掉线防护界面）（开启掉线防护界面）（4）
	public final static String  ForbiddenOneCloseScreen = "460";//(锁屏流量统计界面（FORBIDDENALL）)（锁屏流量统计界面（FORBIDDENONE）)（关闭掉线防护界面）（4）

	/**
	 * 508 extends the 501 to 507 login run declared just below.
	 */
	public final static String backProtected="508";//退出应用保护空转
	//微信登录
	public final static String clickWeiXinLogin = "501";//点击微信登录按钮
	public final static String sucessWeiXinLogin= "502";//点击登录成功
	public final static String failWeiXinLogin = "503";//点击登录失败
	public final static String cancelWeiXinLogin= "504";//点击登录取消

	public final static String  clickExitWx= "505";//退出微信登陆界面
	public final static String  enterInformationWeiXinLogin= "506";//微信登录（当前网络为数据连接）弹出界面点击确定
	public final static String  enterInformationWeiXinClose= "507";//微信登录（当前网络为数据连接）弹出界面点击返回按钮

	/*****微信返利******/
	public final static String  getWeiXinCoupon= "300";//打开
	public final static String  weiXinCouponLogin= "302";
	public final static String  weiXinCouponLoginCancel= "303";
	public final static String  couPonFlowCharge= "304";
	/**
	 * 301 completes the 300 to 304 run although it is declared last.
	 */
	public final static String  closeWeiXinCoupon = "301";//关闭


	//支付
	public final static String  paySucc = "800";//支付
	public final static String  payFailed= "801";
	public final static String  alipayFailed= "802";

	public final static String  weixinPaySucc = "851";
	public final static String  weixinpayFailed = "852";
	public final static String  weixinpayCancel= "853";


	//登陆
	public final static String  clickMyCenter= "900";//登录按钮
	public final static String  phoneLogin = "901";//手机号码登陆
	public final static String  WXLoginMycenter= "902";//微信登录
	public final static String  upLoadPortrait= "903";//上传头像成功
	public final static String  reName = "904";
	public final static String  signSoon = "905";//立即签到
	public final static String  inviteFriend = "906";//邀请好友
	public final static String  sendCodeToFriend= "907";//马上送邀请码
	public final static String  signEveryDay= "908";//5天签到
	public final static String  myScore= "909";//我的积分
	public final static String  myCoupon= "910";//我的优惠券
	public final static String  scoreMarket= "911";
	public final static String  signEveryDaySign= "912";
	public final static String  seeRecord= "913";//签到记录
	public final static String  seeScoreHistory= "914";//积分变化历史
	public final static String  seeExchangeHistory= "915";//兑换纪录



	public final static String  exchangeSucess = "920";//兑换成功
	/**
	 * payFailure 923 and payFailed 801 are separate codes, as are paySucess 922 and paySucc 800;
	 * the 900 to 926 run is split between this section and the last block, which supplies 916 to
	 * 919, 921 and 922.
	 */
	public final static String  payFailure= "923";//支付失败


	public final static String  clickLogin= "924";//登陆
	public final static String  portraitInfoMycenter= "925";//查看头像资料
	public final static String  existMycenter= "926";//当前资料退出


	/**
	 * Each show or on code is one below its hide or off code, from 552 and 553 through 560 and
	 * 561.
	 */
	public final static String  setShowNotification= "552";//显示通知栏
	public final static String  setHideNotification= "553";//隐藏通知栏
	public final static String  setShowFloat= "554";//显示悬浮球
	public final static String  setHideFloat= "555";//隐藏悬浮球
	public final static String  setAutoStart= "556";//开启自动启动
	public final static String  setNotAutoStart= "557";//关闭自动启动
	public final static String  setPreventInstall= "558";//开启静默安装
	public final static String  setNotPreventInstall= "559";//关闭静默安装
	public final static String  setAdsFilterNotify= "560";//开启广告过滤通知
	public final static String  setNoAdsFilterNotify= "561";//关闭广告过滤通知
	public final static String  setClearCount= "562";//主界面清理计数




	/**
	 * 551 opens a run that reaches 578 with no gap across the settings, clear-count and menu
	 * codes.
	 */
	public final static String  clickMenuSet = "551";//设置

	public final static String  clickMenuShare= "565";//主界面分享
	public final static String  clickActivityMark= "566";//打开分值统计界面
	public final static String  clickShare = "567";//分享应用



	public final static String  clickMenuUpdate= "568";//右上角更新
	public final static String  manualUpdatePageClickUpdateImm = "569";//手动更新页点击立即更新
	public final static String  manualUpdatePageClickLaterBtn = "570";//手动更新页点击稍后再说
	public final static String  clickMenuAboutUs = "571";//关于我们
	public final static String  exitPageClickCancel = "572";//退出界面取消
	public final static String  exitPageClickEnsure = "573";//退出界面确定
	public final static String  clickEnterWhiteList = "574";//进入白名单
	public final static String  addWhiteList = "575";//添加站点
	public final static String  deleteWhiteList = "576";//删除站点
	public final static String  clickMenuExit= "577";//退出应用
	public final static String  openHelp= "578";

	public final static String  autoUpdatePageClickUpdateImm= "752";//自动更新点击更新按钮
	public final static String  autoUpdatePageClickLaterBtn= "753";//自动更新点击稍后再说按钮
	/**
	 * 751 completes the 751 to 753 run, declared after the two codes it precedes.
	 */
	public final static String autoUpdatePageCheckIgnore = "751";//自动更新点击忽略按钮


	public final static String  clickMenuCheck = "450";//清除中断记数 点击值班界面下方查看更多

	public final static String  classicEssential = "657";//最夯有料
	public final static String  dailyRecommend = "656";//每日精选
	public final static String  clickRecommendDetail= "655";//每日精选点击进详情
	public final static String  clickOpen= "654";//打开
	public final static String  clickInstall= "653";//安装
	public final static String  clickDownLoad= "652";//下载
	public final static String  clickLunBo= "658";//轮播图
	/**
	 * The 651 to 658 run is declared mostly in descending order, with 658 and 651 placed last.
	 */
	public final static String  clickShareList= "651";//列表中
	public final static String  clickVideoAds= "310064";//视屏广告按钮点击
	public final static String  linkVideoAdsSuccess = "310065";//视屏链接成功

	public final static String  displayVideoAdsSuccess = "310063";//视屏广告展示
	public final static String  downloadVideoAdsSuccess = "310066";//视屏下载成功


	public final static String clickLoginWX = "310032";//微信登陆
	public final static String loginSuccessWX = "310033";//微信登陆成功
	public final static String loginFailedWX = "310034";//微信登陆失败
	public final static String clickLoginPhone = "310035";//手机登陆
	public final static String loginSuccessPhone = "310036";//手机登陆成功
	public final static String loginFailedPhone = "310037";//手机登陆失败
	/**
	 * With this block the codes 310032 to 310039 are all used.
	 */
	public final static String notificationDownloadSuccess = "310039";//通知栏下载成功

	public final static String LookNowTimes = "300005";   //立即查看

	public final static String dialogAiqiyiClose = "700";//弹出框关闭
	public final static String dialogAiqiyiIKnow = "701";//弹出框知道了
	public final static String dialogAiqiyiDontShow = "702";//弹出框不再显示
	public final static String dialogAiqiyiShow = "703";


	/**
	 * 355 to 360 here and 350 to 354 in the SMS block below together fill 350 to 360.
	 */
	public final static String allowAllMobile = "355";//看到限制流量filter界面选择全部允许
	public final static String forbidenAllMobile = "356";//看到限制流量filter界面选择全部禁止
	public final static String  forbidenOneMobile = "357";
	public final static String allowAllWiFi = "358";    //看到限制流量filter界面选择全部允许
	public final static String forbidenAllWiFi = "359";    //看到限制流量filter界面选择全部禁止
	public final static String  forbidenOneWiFi = "360";

	/**
	 * Together with the video ad codes above, this block fills 310055 to 310066 without a gap.
	 */
	public final static String newsAdShowSuccess = "310056";   //新版界面广告展示
	public final static String newsAdShowFail = "310057";   //新版界面广告展示失败
	public final static String newsAdDownloadSuccess = "310058";   //新版界面广告下载成功
	public final static String newsAdDownloadFail = "310059";   //新版界面广告下载失败
	public final static String newsAdClick = "310060";   //新版界面广告点击
	public final static String newsAdLinkSuccess = "310061";   //新版界面广告链接成功
	public final static String newsAdLinkFail = "310062";   //新版界面广告链接失败
	public final static String showDiscoverDetail = "310055";   //显示发现详情页
	public final static String shareTestNetSpeed = "403";   //测试网速
	public final static String StartTestNet = "402";   //开始测试网速
	/**
	 * 401 to 403 are declared in descending order.
	 */
	public final static String TestNetSpeend = "401";   //测试网速成功

	public final static String SmsCheckSucc="351";          //短信检测成功
	public final static String SmsCheckFaied="352";          //短信检测失败
	public final static String RealTimeFlow="353";          //实时流量曲线点击
	public final static String FlowFireWall="354";          //流量防火墙页面
	public final static String clickSmsCheck="350";          //短信检测


	/**
	 * 916 to 919 here, with 921 and 922 below, fill the gaps around 920 and 923 declared in the
	 * payment section above.
	 */
	public final static String ExchangeGoods ="916";  //进入商品兑换详详情
	public final static String ExchangeFailure ="917";  //进入商品兑换失败提示
	public final static String sureExchange ="918";  //确认兑换
	public final static String notExchange ="919";  //不执行兑换
	public final static String paySucess ="922";  //支付成功
	public final static String clickPay="921";  //点击支付
}
