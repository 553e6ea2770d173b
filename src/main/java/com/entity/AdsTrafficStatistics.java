/*
 * Holds one lazily created instance whose every method other than the accessor is native. No Java
 * logic or state lives here beyond that instance. If no library providing the native methods has
 * been loaded, calls to them throw UnsatisfiedLinkError.
 */
package com.entity;

public class AdsTrafficStatistics {
	
	/**
	 * Created on the first call to singleTrafficStatistics and reused after that.
	 */
	private static AdsTrafficStatistics  sAdsTrafficStatistics = null;
	
	/**
	 * Private, so the accessor below is the only way to obtain an instance.
	 */
	private AdsTrafficStatistics(){
		
	}
	
	/**
	 * Returns the same object on every call once it has been created.
	 */
	public static AdsTrafficStatistics singleTrafficStatistics(){
		
		if(sAdsTrafficStatistics == null){
			sAdsTrafficStatistics = new AdsTrafficStatistics();
		}
		
		return sAdsTrafficStatistics;
	}
	
	/**
	 * 程序初始化接口，main入口
	 */
	public native void lock();
	
	/**
	 * 程序退出接口
	 */
	public native void unlock();
	
	/**
	 * 注册并解析注入广告
	 */
	public native void AdsProtect();
	
	/**
	 * 屏幕锁定，解锁通知函数
	 */
	public native void notifyScreenState(int flag);
	
	/***
	 * 刷新内存中数据库标识
	 */
	public native void notifyUpdateDB();
	
	/**
	 * 广告通知包名、广告id、消息类型以删除广告id表中对应的数据
	 */
	public native void notifyDeleteItem(int id);
	
	/**
	 * 广告通知包名、广告id、消息类型以更新广告id表中对应的数据
	 */
	public native void notifyUpdateItem(int id, int type, boolean flag);
	
	/***
	 * 广告通知包名、广告id、消息类型以添加广告id表中对应的数据
	 */
	public native void notifyAddItem(int id, String packageName, String title);
	
	/***
	 * 恶意安装攻击开关
	 */
	public native void maliciousInstall(boolean flag);
	
	/***
	 * 清除流氓软件弹窗广告员信息
	 */
	public native void cleanMaliceAdinfo(String info);
	
	/***
	 * 根据广告Id清除广告数据，恶意广告仅试验用
	 */
	public native void cleanSpecifyAdinfo(int id);
	
	/***
	 * 根据模块Id清除广告数据，偷窃用户信息不需要清数据
	 */
	public native void cleanSneakAdinfo(int id);
	
	/***
	 * 清除所有广告数据
	 */
	public native void cleanAllInfo();
	
	/***
	 * 流量初始化
	 */
	public native int  getstruct(int[] firstArray, int[] secondArray, int length);
	
	/***
	 * 设置流量容器
	 */
	public native void setNetworkType(int type);
	
	/***
	 * 设置流量每月的清零日
	 */
	public native void	setClearDay(int num);
	
	/***
	 * GPRS流量统计
	 */
	public native void gprsManager(boolean flag);
	
	/***
	 * 设置阈值和额度
	 */
	public native String setMaxTrafficValue(int max, int waring);
	
	/***
	 * 获取当前已用流量
	 */
	public native String getUsedTraffic();
	
	/***
	 * 获取每日阈值，返回单位byte
	 */
	public native String getDailyThresholdValue();
	
	/***
	 * 预测周期天数
	 */
	public native int getPredictDays();
	
	/***
	 * 获取今日已用流量
	 */
	public native String getTodayUsedTraffic();
	
	public native String getTodayWaringTraffic();
	
	/***
	 * 校正流量
	 */
	public native void recalibrateGPRS(int total, int surplus);
	
	/***
	 * 悬浮框彻底关闭开关
	 */
	public native void setDisconnectFlag(boolean flag);
	
	public native void setLockedTipFlag(boolean flag);
	
	/***
	 * 引擎中同步锁屏开关
	 * @param flag
	 */
	public native void updateLockedSwitch(int module, boolean flag);
	
	/***
	 * 关闭所有锁屏开关
	 * @param flag
	 */
	public native void closeAllLockedSwitch(boolean flag);
	
	/***
	 * 设置休眠模式和时间
	 */
	public native void openSleepModel(boolean flag, String strStartTime, String strEndTime);
	
	/***
	 * 悬浮框关闭连网开关
	 */
	public native void openSwitchs(boolean flag, int type);
	
	/***
	 * 获取服务器迁移的地址
	 */
	public native String getRedirectUrl();
	
	public native void updateWhiteList(boolean flag, int appid);
}
