/*
 * Defines the analytics event IDs as string constants, grouped into numeric blocks of the form
 * hundreds-plus-offset, with each block covering one area of the app. The class holds only
 * constants and no methods or state, so callers read the fields directly. Declaration order does
 * not follow the numbers, and some blocks are split across the class. Before adding a field, check
 * every block for the chosen number, not just the nearby lines.
 */
package com.quavenor;

/**
 * Event IDs, kept as strings and passed to MobclickAgent.onEvent. Each value must stay unique
 * across the class, or two actions are counted as one event. Changing an existing value starts a
 * new event series.
 */
public class OpDefNew {

	/**
	 * The 801 to 814 fields have no notes beside them and share the 800s with 800 below and with
	 * the 850 to 855 sleep-mode IDs. A new ID here must stay under 850 to avoid taking one of
	 * those.
	 */
	public static final String RealTimeFlow = "801";
	public static final  String FlowFireWall = "802";
	public static final String CloseScreenMonitor = "803";
	public static final String AllowAll = "804";
	public static final String ForbiddenAll = "805";
	public static final String AllowAll_CloseScreen = "806";
	public static final String ForbiddenAll_CloseScreen =  "807";
	public static final String StartTestNet = "808";
	public static final String OperatorInfo = "809";
	public static final String TrafficCtrl = "810";
	public static final String TrafficScreenClose = "811";
	public static final String ConnectClose = "812";
	public static final String FrequencyCheck = "813";
	public static final String EndingDate = "814";
	
	/**
	 * Holds 800, the start of the 801 to 814 run above, even though it is declared after that run.
	 */
	public static final String TestNetSpeend = "800";
	
	/**
	 * The 211 to 224 root and VPN IDs come in success and failure pairs with the success value
	 * first. For example, 213 and 214 are root and 211 and 212 are VPN. Together with 201 to 210
	 * below, this makes one unbroken run from 201 to 224.
	 */
	public static final String OPENROOTSUCC_STRING = "213";				//添加root权限成功 
	public static final String OPENROOTFAILED_STRING = "214";			//添加root权限失败

	public static final String  OPENVPNSUCC_STRING = "211";				//开启vpn成功
	public static final String OPENVPNFAILED_STRING = "212";			//开启vpn失败
	
	public static final String ClickCloseRoot = "218";				//点击关闭root权限
	public static final String ClickMainWeb = "219";                      //点击首页上网加速
	public static final  String ClickMainVedio =  "220";			  //点击首页视频加速
	public static final  String VpnOpenError =  "221";			  	//vpn开启失败
	public static final  String VpnInterfaceCreateFalied =  "222";	 //可跑文件TUN0文件创建失败
	public static final  String VpnException =  "223";		 //vpn异常
	public static final  String VpnDialogCancle =  "224";	 //取消vpn
	
	/**
	 * 215, 216 and 217 fill the gap between 214 and 218, so the 211 to 224 run has no unused
	 * number.
	 */
	public static final String clickOpenRoot = "217";				//点击开启root权限

	public static final String clickCloseVpn = "216";				//点击关闭vpn
	public static final String clickOpenVpn = "215";				//点击开启vpn

	
	
	/**
	 * The 100s block is split: 100 to 106 sit here and 107 to 110 sit at the end of the class. The
	 * next free value after both parts is 111.
	 */
	public static final String updateAppSuc = "103";				//后台更新
	public static final String updateAppFailed = "104";
	public static final String startApp = "100";					//启动app	
	public static final String isRoot = "101";						//手机是root权限
	public static final String isUnRoot = "102";					//手机不是root权限
	public static final String clickPhyBack = "105";				//点击返回键
	public static final String clickPhyHome = "106";				//点击Home键

	/**
	 * 450 to 455 form a block of their own. 456 and above are unused in this class.
	 */
	public static final String enterInterrupt = "450";				//进入夜间防打扰
	public static final String clickAllLog = "451";					//查看全部日志
	public static final String clickAdsInterruptLog = "452";		//查看被拦截推送日志
	public static final String clickTrafficSaveLog = "453";			//查看最近省流量列表
	public static final String clickAppProtectedLog = "454";		//查看应用保护日志
	public static final String clickEnterInterruptDetail = "455";		//点击进入夜间防打扰总结社界面
	

	/**
	 * The automatic update page uses 510 to 513 and the manual one uses 530 and 531. The parallel
	 * names carry different values, so the same button on the two pages is counted as two events.
	 */
	public static final  String autoUpdatePageCheckIgnore =  "510";			//自动升级页面的勾选忽略本版本
	public static final  String autoUpdatePageUnCheckIgnore =  "511";		//自动升级页面的取消勾选忽略本版本
	public static final String autoUpdatePageClickUpdateImm = "512";		//自动升级页面点击立即升级
	public static final  String autoUpdatePageClickLaterBtn =  "513";			//自动升级页面点击稍后再说
	
	public static final  String manualUpdatePageClickUpdateImm =  "530";			//手动升级页面点击立即升级
	public static final  String manualUpdatePageClickLaterBtn =  "531";			//手动升级页面点击稍后再说
	
	/**
	 * 550 to 553 are declared out of numeric order. The value, not the position, decides the
	 * event.
	 */
	public static final String clickFroum = "552";	
	public static final String clickWeibo= "551";		
	public static final String clickOfficalWeb = "550";					//官方网站	
	public static final String clickFAQ = "553";
		
	/**
	 * The 580 to 584 block covers master-switch and app-open or install clicks.
	 */
	public static final  String clickOpenMasterSwitch =  "580";			 //打开总开关
	public static final  String  clickCloseMasterSwitch =  "581";			//关闭总开关
	public static final  String  clickReturnMainActivity =  "582";			//返回首页
	public static final  String  clickOpenApp =  "583";			//打开app
	public static final  String  clickInstallApp =  "584";			//安装app
	
	
	/**
	 * 501 and 502 share the 500s with the update-page IDs, which leaves 503 to 509 unused between
	 * them.
	 */
	public static final String exitPageClickCancel = "501";			//退出时点击 取消
	public static final String exitPageClickEnsure = "502";			//退出时点击 确定
	
	/**
	 * 401 to 406 are the recommendation IDs. 406 is a separate event from the 401 daily one.
	 */
	public static final String dailyRecommend = "401";					//每日推荐	
	public static final String clickDownLoad= "402";					//点击下载。。。	
	public static final String clickInstall= "403";						//点击安装	
	public static final String clickOpen= "404";						//点击打开	
	public static final String clickRecommendDetail= "405";				//查看推荐app详情	
	public static final String classicEssential= "406";					//精品推荐
	
	/**
	 * The menu block runs 301 to 318 with no gaps. 317 has no note, so any new menu ID starts at
	 * 319.
	 */
	public static final String clickMenuUpdate = "301";					//点击检查更新
	public static final String clickMenuExit= "302";					//点击退出
	public static final String clickMenuCancel= "303";					//点击取消
	public static final String clickPhyMenuShowMenu= "304";				//点击菜单
	public static final String clickPhyMenuCloseMenu= "305";			//点击关闭菜单
	public static final String clickScreenToCloseMenu= "306";			//点击空白区域关闭菜单
	public static final String clickMenuFeedback= "307";				//点击意见反馈
	public static final String clickMenuAboutUs= "308";					//点击关于我们	
	public static final String clickMenuFilterList= "309";				//点击被拦截列表	
	public static final String clickMenuShare= "310";					//点击分享	
	public static final String clickActivityShare= "311";				//点击推荐分享	
	public static final String clickActivityMark= "312";				//点击推荐想你官网	
	public static final String clickMenuMoudelChange= "313";			//点击切换模式
	public static final String clickMenuSet= "314";						//点击设置
	public static final String clickWeiXinLogin= "315";					//点击微信登录
	public static final String clickExitWx= "316";						//点击退出微信
	public static final String clickShareList= "317";
	public static final String sucessWeiXinLogin= "318";				//微信登录成功
	
	/**
	 * Each setting takes a pair: the even value is the on or show choice and the next odd value is
	 * its off or hide choice. For example, 650 and 651 are the notification bar, 652 and 653 the
	 * float window, and 654 and 655 auto start. 656 stands alone.
	 */
	public static final String setShowNotification = "650";				//设置显示通知栏
	public static final String setHideNotification = "651";				//设置隐藏通知栏	
	public static final String setShowFloat = "652";					//设置显示悬浮窗
	public static final String setHideFloat = "653";					//设置隐藏悬浮窗
	public static final String setAutoStart= "654";						//设置开机自动启动
	public static final String setNotAutoStart= "655";					//设置开机不自动启动	
	public static final String setClearCount = "656";					//清理缓存
	
	/**
	 * 201 to 210 start the run that continues into 211 to 224 above.
	 */
	public static final String openFilterSuc= "201";				//打开过滤成功
	public static final String openFilterFailed= "202";				//打开过滤失败
	public static final String clickStatrAssist= "203";				//点击开始加速
	public static final String clickMainMenu= "204";				//点击主页更多
	public static final String clickBtn360Root= "205";				//点击360一键root
	public static final String clickBtnBaiduRoot= "206";			//点击任意门
	public static final String clickBtnRootElves= "207";			//点击root大师
	public static final String networkIsInvalid= "208";				//当前网络无效	
	public static final String assistSucc= "209";					//加速成功
	public static final String assistTimeout= "210";				//加速超时
	
	/**
	 * The market IDs run from 600 to 613 with no gaps, though the first eight are declared in
	 * falling order from 607 down to 600.
	 */
	public static final String huaweimarket= "607";				//华为
	public static final String xiaomimarket= "606";				//小米
	public static final String _360market= "605";					//三六零
	public static final String tengmarket= "604";					//腾讯应用
	public static final String wandoumarket= "603";				//豌豆荚
	public static final String _91market= "602";					//91助手
	public static final String anzhuomarket= "601";				//安卓市场
	public static final String baidumarket= "600";					//百度应用
	public static final String anzhimarket= "608";				//安智	
	public static final String oppomarket= "609";				//oppo
	public static final String lenovomarket= "610";				//联想
	public static final String ppmarket= "611";					//pp助手
	public static final String taobaomarket = "612";			//淘宝市场
	public static final String meizumarket= "613";				//魅族
	
	/**
	 * The 920s block runs 920 to 932 and is spread over several groups: 921 to 930 here and in the
	 * payment lines, and 926, 928, 931, 932 and 920 further down.
	 */
	public static final String clickContact= "921";				//点击联系我们
	
	public static final String clickPay= "923";				//点击支付
	public static final String enterPay= "922";				//进入支付界面
	public static final String paySucc= "924";				//支付成功
	public static final String payFailed= "925";			//支付失败
	public static final String alipayFailed= "927";			//支付宝支付失败
	/**
	 * enterInformationCenter1 and enterInformationCenter carry 930 and 929, so they are two
	 * separate events despite sharing one note.
	 */
	public static final String enterInformationCenter1= "930";	//进入消息中心
	public static final String enterInformationCenter= "929";	//进入消息中心
	
	/**
	 * 756 to 758 belong to the 750 to 759 block, whose other values appear from
	 * clickTrafficOptByTimer onward.
	 */
	public static final String setAccountDay= "756";	//设置结算日
	public static final String setHasUsedTraffic= "757";	//设置流量
	public static final String setMouthWaringValue= "758";	//设置最大流量
	
	/**
	 * The 700s block runs 700 to 704 and is split across two groups, with 700 to 702 declared just
	 * below.
	 */
	public static final String openTrafficManager= "703"; //打开流量管理
	public static final String closeTrafficManager= "704"; //关闭流量管理
	
	public static final String clickTrafficSet= "701"; //点击流量设置
	public static final String clickTrafficOptimize= "702"; //点击流量优化
	public static final String enterTrafficManagerMain= "700"; //进入流量管理


	/**
	 * The sleep-mode block runs 850 to 855. It is declared in falling order and shares the 800s
	 * with 800 to 814 above.
	 */
	public static final String closeSleepModel= "851"; //关闭休眠模式
	public static final String openSleepModel= "850"; //打开休眠模式
	
	public static final String deleteWhiteList= "855"; 		//移出白名单
	public static final String addWhiteList= "854"; 		//加入白名单
	public static final String clickEnterWhiteList= "853"; 	//进入白名单界面
	public static final String setSleepTime= "852"; 		//设置时间
	
	
	/**
	 * 680 to 682 are the mode and help clicks. The following four lines fill 926, 931, 928 and 932
	 * of the 920s block.
	 */
	public static final String clickHelp= "682"; 		//点击帮助
	public static final String clickRootMoudel= "681"; 		//点击root模式
	public static final String clickVpnMoudel= "680"; 		//点击Vpn模式
	public static final String enterHistory= "926"; 		//进入历史
	public static final String enterScreenTraffic= "931"; 		//进入流量信息列表
	public static final String enterIntercept= "928"; 		//进入拦截
	public static final String enterAppProtected= "932"; 		//进入应用保护页面
	
	/**
	 * 920 completes the 920s block. 900 to 906 pair the sort clicks (900 to 902) with the on and
	 * off switches: 903 and 904 are mobile and 905 and 906 are wifi, open before close.
	 */
	public static final String enterRecharge= "920"; 		//进入充值页面
	public static final String clickSortByDay= "902"; 		//点击按天
	public static final String clickSortByWeek= "901"; 		//点击按周
	public static final String clickSortByMouth= "900"; 	//点击按月
	/**
	 * These lines fill the rest of the 750 to 759 block: 750 to 755 and 759, together with 756 to
	 * 758 declared earlier.
	 */
	public static final String clickTrafficOptByTimer= "754"; 	
	public static final String openWaringByDay= "753";
	public static final String closeTrafficCtrl= "751";
	public static final String openTrafficCtrl= "750";
	public static final String closeWaringByDay= "759";
	public static final String clickSmsCheck= "752";
	public static final String setMouthTraffic= "755";
	public static final String closeWifiTraffic= "906";
	public static final String closeMobileTraffic= "904";
	public static final String openWifiTraffic= "905";
	public static final String openMobileTraffic= "903";
	
	public static final String dialogAiqiyiClose= "960";
	public static final String dialogAiqiyiDontShow= "962";
	public static final String dialogAiqiyiIKnow= "961";
	public static final String dialogAiqiyiShow= "963";
	public static final String dialogClose= "964";
	public static final String dialogDontShow= "966";
	public static final String dialogIKnow= "965";
	public static final String dialogShow= "967";
	
	/**
	 * 760 to 762 record the three outcomes of the SMS check, with the no-SIM case kept separate
	 * from plain failure.
	 */
	public static final  String  SmsCheckSucc =  "760";			//短信验证成功
	public static final  String  SmsCheckFaied =  "761";		//短信验证失败
	public static final  String  SmsCheckNoSim =  "762";		//短信验证手机没有sim卡
	
	/**
	 * 107 to 110 continue the 100s block begun with startApp and repeat its success-then-failure
	 * pairing.
	 */
	public static final  String  uploadAppInfo_succ =  "107";		//上传app信息成功
	public static final  String  uploadAppInfo_failed =  "108";		//上传app信息失败
	public static final  String  uploadLog_succ =  "109";		//上传log信息成功
	public static final  String  uploadLog_failed =  "110";		//上传log信息失败

}
