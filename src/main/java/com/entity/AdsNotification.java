/*
 * Posts and cancels three status-bar notifications: an ongoing data-usage notice (id 102), a
 * download-progress notice (id 100) and an update prompt (id 101). Each show method first reads
 * the "NOTAION_STATE" and "exit" config flags and posts nothing unless display is on and "exit" is
 * false. The download and update notices share the static manager, builder, view and notification
 * fields, so setDownloadProgress acts on whatever notification those fields hold, and release
 * cancels one id and clears them all. The usage notice gets fresh numbers from the NETCTRL table
 * through setTraffic, then shows them as text and picks its icon from them.
 */
package com.entity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.quamerel.R;
import com.quavenor.Helper;

import java.math.BigDecimal;

public class AdsNotification {
	
	/**
	 * Twenty icons, ordered from the lowest to the highest share of the plan used;
	 * showAdsNotification picks one by index, clamped to 0..19.
	 */
	private static int res[] = new int[]{
		R.drawable.schedule0,R.drawable.schedule1,
		R.drawable.schedule2,R.drawable.schedule3,
		R.drawable.schedule4,R.drawable.schedule5,
		R.drawable.schedule6,R.drawable.schedule7,
		R.drawable.schedule8,R.drawable.schedule9,
		R.drawable.schedule10,R.drawable.schedule11,
		R.drawable.schedule12,R.drawable.schedule13,
		R.drawable.schedule14,R.drawable.schedule15,
		R.drawable.schedule16,R.drawable.schedule17,
		R.drawable.schedule18,R.drawable.schedule19
	};
	
	/**
	 * The four fields below are shared by the download and update notices; release resets all of
	 * them to null.
	 */
	private static NotificationCompat.Builder mBuilder = null;
	
	private static NotificationManager mNotificationManager = null;
	
	private static RemoteViews notifyView = null;
	
	private static Notification notify = null;
	
	private static DatabaseHelper sqlh = null;
	
	/**
	 * Display strings for total, used and remaining traffic, built by bytes2kbInt; they keep their
	 * last values if setTraffic fails.
	 */
	private static String mTotal = "0";
	
	private static String mUsed = "0";
	
	/**
	 * Only updated when both NETCTRL values were read, so otherwise the previous remaining figure
	 * is shown.
	 */
	private static String mSurplus = "0";
	
	/**
	 * Raw counts from Helper.bytesToMb, used only to pick the icon; a total of 0 selects icon 0
	 * rather than dividing by zero.
	 */
	private static int mTotalNum = 0;
	
	private static int mUsedNum = 0;
	
	// 常驻流量通知的id
	private static final int TRAFFIC_ID = 102;
	
	/**
	 * bool为true时（且NOTAION_STATE开启、未退出）发出常驻的流量通知，为false时取消它。
	 */
	public static void showAdsNotification(Context context,boolean bool){
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if(!bool){
			manager.cancel(TRAFFIC_ID);
			return;
		}
		if(!Helper.ReadConfigBooleanData(context, "NOTAION_STATE", true) || Helper.ReadConfigBooleanData(context,"exit",false)){
			return;
		}
		// Refreshes the counts before the index is computed; e.g. used 500 of total 1000 gives
		// 500*20/1000 = 10, so schedule10, and any use at or over the total clamps to 19.
		setTraffic(context);
		// The icon shows the used share of the plan in twentieths.
		int i = mTotalNum > 0 ? Math.min(res.length - 1, Math.max(0, mUsedNum * res.length / mTotalNum)) : 0;
		// Ongoing, so the user cannot swipe it away; tapping it opens the app through
		// createPendingIntent, which may be null.
		Notification traffic = new NotificationCompat.Builder(context).setSmallIcon(res[i])
				.setContentTitle("已用" + mUsed + " / 总共" + mTotal)
				.setContentText("剩余" + mSurplus)
				.setContentIntent(createPendingIntent(context, false))
				.setOngoing(true).build();
		manager.notify(TRAFFIC_ID, traffic);
	}
	
	/**
	 * Starts the download notice at 0% and keeps its parts in the shared fields so
	 * setDownloadProgress can update it; any exception is printed and ignored.
	 */
	public static void showDownloadNotification(Context context){
		try{
			boolean isShow = Helper.ReadConfigBooleanData(context, "NOTAION_STATE", true);
			
			boolean isexit = Helper.ReadConfigBooleanData(context,"exit",false);
			
			if(isShow && !isexit){
				mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				
				notifyView = new RemoteViews(context.getPackageName(), R.layout.layout_download_notification);
				
				mBuilder = new NotificationCompat.Builder(context);
				
				mBuilder.setContent(notifyView).setSmallIcon(R.drawable.icon_notify_ads);
				
				notifyView.setTextViewText(R.id.tv_progress, "已下载 0%");
				
				notify = mBuilder.build();
				
				// setDownloadProgress edits notify.contentView, so it must be this same view for
				// updates to land in the shown layout.
				notify.contentView = notifyView;
				
				// Replaces the flags as a whole, so the notice stays until release cancels id 100.
				notify.flags = Notification.FLAG_NO_CLEAR;
				
				mNotificationManager.notify(100, notify);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs notify from an earlier show call with no release since, or it does nothing (the
	 * notification is off). Max is 100, so progress is a percentage.
	 */
	public static void setDownloadProgress(Context context,int progress){
		// A null notify means no show call ran since the last release, or display was off, so
		// nothing is posted.
		if(notify == null) return;
		
		if(mNotificationManager == null){
			mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		
		notify.contentView.setProgressBar(R.id.pg_notify_download, 100, progress, false);
		
		notify.contentView.setTextViewText(R.id.tv_progress, "已下载 " + progress + "%");
		
		// Reposting under id 100 replaces the shown notice with the updated view.
		mNotificationManager.notify(100, notify);
	}
	
	
	/**
	 * The update notice has one button that sends the broadcast built by createUpdateIntent; it
	 * overwrites the shared fields any download notice was using.
	 */
	public static void showUpdateNotification(Context context,String downLoad_url,String update_version){
		try{
			boolean isShow = Helper.ReadConfigBooleanData(context, "NOTAION_STATE", true);
			
			boolean isexit = Helper.ReadConfigBooleanData(context,"exit",false);
			
			if(isShow && !isexit){
				mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				
				notifyView = new RemoteViews(context.getPackageName(), R.layout.layout_update_notification);
				
				mBuilder = new NotificationCompat.Builder(context);
				
				mBuilder.setContent(notifyView).setSmallIcon(R.drawable.new_logo);
			
				notifyView.setOnClickPendingIntent(R.id.update_btn, createUpdateIntent(context, downLoad_url, update_version));
				
				notify = mBuilder.build();
				
				notify.contentView = notifyView;
				
				// Auto-cancel removes the notice once it is tapped.
				notify.flags = Notification.FLAG_AUTO_CANCEL;
				
				mNotificationManager.notify(101, notify);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Fetches a manager if none is held, so the given id is cancelled in every case; clearing
	 * notify then makes setDownloadProgress a no-op.
	 */
	public static void release(Context context,int NOTATION_ID){
		if(mNotificationManager != null){
			mNotificationManager.cancel(NOTATION_ID);
		}else{
			mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(NOTATION_ID);
		}
		
		mBuilder = null;
		
		mNotificationManager = null;
		
		notifyView = null;
		
		notify = null;
	}
	
	/**
	 * Without a context, the id is cancelled only if a manager is still held; the shared fields
	 * are cleared either way.
	 */
	public static void release(int NOTATION_ID){
		if(mNotificationManager != null){
			mNotificationManager.cancel(NOTATION_ID);
		}
		
		mBuilder = null;
		
		mNotificationManager = null;
		
		notifyView = null;
		
		notify = null;
	}
	
	/**
	 * Numbers of 10000 or more are shown in units of 万 with one decimal, rounded half up: 12345
	 * gives "1.2万", while 9999 stays "9999".
	 */
	private static String formatFilterNum(int num){
		String msg = "";
		String str = "";
		BigDecimal bd1 = new BigDecimal(num);
		BigDecimal bd2 = new BigDecimal(10000);
		str = String.valueOf(num);
		if(num / 10000 > 0)
		{
			msg = String.valueOf(bd1.divide(bd2,1,BigDecimal.ROUND_HALF_UP).floatValue()) + "万";
		}
		else
		{
			msg = str;
		}
		return msg;
	}
	
	/**
	 * A null column counts as 0; a non-numeric value throws, the exception is swallowed, and the
	 * fields keep whatever was set before the failure.
	 */
	private static void setTraffic(Context context){
		
		try{
			
			sqlh = DatabaseHelper.getInstance(context);
			String maxTraffic = sqlh.exeScalar("select MAX_TRAFFIC from NETCTRL");
			String curTraffic = sqlh.exeScalar("select CUR_USE from NETCTRL");
			mTotalNum = Helper.bytesToMb(maxTraffic==null?0L:Long.valueOf(maxTraffic));
			mUsedNum = Helper.bytesToMb((curTraffic==null?0L:Long.valueOf(curTraffic)));

			mTotal = bytes2kbInt(maxTraffic==null?0L:Long.valueOf(maxTraffic));
			mUsed = bytes2kbInt((curTraffic==null?0L:Long.valueOf(curTraffic)));
			if(maxTraffic!= null && curTraffic != null)
				mSurplus =  bytes2kbInt(Long.valueOf(maxTraffic) - Long.valueOf(curTraffic));
			
			sqlh.close();
		}catch (Exception e) {
		}
		// Runs after the try block, so the helper instance is discarded even when reading fails.
		DatabaseHelper.destoryInstance();
	}
	
	/**
	 * Picks G above 1 GiB, M above 1 MiB, else K: 1610612736 bytes gives "1.5G", 500 MiB gives
	 * "500M", and exactly 1 GiB gives "1024M" because the test is strictly greater. A negative
	 * value, such as usage past the plan, ends as "0K".
	 */
	private static String bytes2kbInt(Long filesize) {   
		String msg = "";
	    BigDecimal filesizeLong = new BigDecimal(filesize);
	    BigDecimal gblen = new BigDecimal(1024 * 1024 * 1024);
	    BigDecimal kblen = new BigDecimal(1024 * 1024);
	    float returnData =filesizeLong.divide(gblen,2,BigDecimal.ROUND_HALF_UP).floatValue();//返回GB数                         
	    float returnData2= filesizeLong.divide(kblen,0,BigDecimal.ROUND_HALF_UP).floatValue();//返回MB数
	    if(returnData>1){
	        msg = returnData+"G";
	    }else if(returnData2>1){
	        msg = (int)returnData2+"M";
	    }else{	    	    
	        kblen = new BigDecimal(1024);
	        returnData =filesizeLong.divide(kblen,2,BigDecimal.ROUND_HALF_UP).floatValue();
	        if(returnData>0){
	        	msg=(int)returnData+"K";
	        }else{
	        	msg = "0K";
	        }
	    }
	    return msg;
	}
	
	private static PendingIntent createUpdateIntent(Context context,String downLoad_url,String update_version){
		Intent updateIntent = new Intent("android.intent.action.UPDATE_NOTIFICATION");
		
		// Carries id 101 along with the URL and version for whoever receives the broadcast.
		updateIntent.putExtra("notification_id", 101);
		
		updateIntent.putExtra("downLoad_url", downLoad_url);
		
		updateIntent.putExtra("update_version", update_version);
		
		// Request code 1 with FLAG_UPDATE_CURRENT means a later call replaces the extras of the
		// same pending broadcast.
		return PendingIntent.getBroadcast(context, 1, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	private static PendingIntent createPendingIntent(Context context,boolean IS_START_SELF){
		
		Intent openintent = context.getPackageManager().getLaunchIntentForPackage("com.quamerel");
		
		PendingIntent pd = null;
		
		// Returns null when "com.quamerel" has no launch intent.
		if(openintent == null){
			pd = null;
		}else{

			// Marks launches that come from the notification with ISNOTIFICATION=yes; a true flag
			// launches without the extra.
			if(IS_START_SELF == false)
				openintent.putExtra("ISNOTIFICATION", "yes");

			pd = PendingIntent.getActivity(context, 0,openintent,PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		return pd;
	}

}
