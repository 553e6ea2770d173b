/*
 * Static helpers that read device state for a caller holding a Context or Activity: whether the
 * active network is Wi-Fi, whether the screen is off, battery percentage, screen size in pixels,
 * the app's label, overall CPU load sampled from /proc/stat, and running process names, either
 * plain or as MD5 hex. Apart from a constant tag no fields are kept, so each query reflects the
 * moment of the call. IsDeepSleep combines filterApp, the running-process list and IsScreenOff.
 * GetProcNamesMD5 hashes through stringMD5, which formats the digest with byteArrayToHex.
 */
package com.allanor.yxll;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PhoneUtil {
	private static final String TAG = "";
	public static boolean UsingWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// With no active network ni is null, so the result is false rather than an exception.
		if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Samples the aggregate CPU line twice about 360 ms apart and returns the busy share of the
	 * elapsed ticks as a whole percent; any parse or read failure leaves the result at 0.
	 */
	public static int CPUUsage() {
		int ret = 0;
		try {
			RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
			String load = reader.readLine();
			// The aggregate line begins with "cpu" followed by two spaces, so the split yields an
			// empty string at index 1 and the user time at index 2.
			String[] cpuInfos = load.split(" ");
			long user_1 = Long.parseLong(cpuInfos[2]);
			long nice_1 = Long.parseLong(cpuInfos[3]);
			long sys_1 = Long.parseLong(cpuInfos[4]);
			long idle_1 = Long.parseLong(cpuInfos[5]);
			long iowait_1 = Long.parseLong(cpuInfos[6]);
			long irq_1 = Long.parseLong(cpuInfos[7]);
			long softirq_1 = Long.parseLong(cpuInfos[8]);
			// Busy time is every counter read here except idle; idle is kept apart so that it
			// counts in the denominator only.
			long proc_1 = user_1 + nice_1 + sys_1 + iowait_1 + irq_1 + softirq_1;
			try {
				Thread.sleep(360L);
			} catch (Throwable ignored) {

			}
			// Rewinding the same reader re-reads the line, which has advanced during the sleep.
			reader.seek(0L);
			load = reader.readLine();
			reader.close();
			cpuInfos = load.split(" ");
			long user_2 = Long.parseLong(cpuInfos[2]);
			long nice_2 = Long.parseLong(cpuInfos[3]);
			long sys_2 = Long.parseLong(cpuInfos[4]);
			long idle_2 = Long.parseLong(cpuInfos[5]);
			long iowait_2 = Long.parseLong(cpuInfos[6]);
			long irq_2 = Long.parseLong(cpuInfos[7]);
			long softirq_2 = Long.parseLong(cpuInfos[8]);
			long proc_2 = user_2 + nice_2 + sys_2 + iowait_2 + irq_2 + softirq_2;
			// Busy delta over total delta: if busy grows by 90 ticks and idle by 270, the result
			// is 100 * 90 / 360 = 25.
			ret = (int) (100L * (proc_2 - proc_1) / (proc_2 + idle_2 - (proc_1 + idle_1)));
		} catch (Throwable e) {
			e.printStackTrace();

		}
		return ret;
	}
	public static List<String> GetProcNames(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		List<String>  names = new ArrayList<String>();
		for (RunningAppProcessInfo processInfo : processes) {
			names.add(processInfo.processName);
		}
		return names;
	}
	/**
	 * Same process walk as GetProcNames, but each name becomes a 32-character uppercase hex MD5,
	 * or null if MD5 is unavailable.
	 */
	public static List<String> GetProcNamesMD5(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		List<String>  names = new ArrayList<String>();
		for (RunningAppProcessInfo processInfo : processes) {
			names.add(PhoneUtil.stringMD5(processInfo.processName));
		}
		return names;
	}
	public static boolean IsScreenOff(Context context) {
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return !powerManager.isScreenOn();
	}
	/**
	 * True for non-system apps and for system apps that have been updated; false only for system
	 * apps still in their shipped form.
	 */
	public static boolean filterApp(ApplicationInfo info) {
		if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) 
			return true;
		else if ( (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
			return true;
		} else {
			return false;
		}

	}
	public static boolean IsDeepSleep(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		List<PackageInfo> userPackages = new ArrayList<PackageInfo>();
		for(PackageInfo packageInfo : packages){
			if (filterApp(packageInfo.applicationInfo)) {  
				userPackages.add(packageInfo);
			}
		}
		// Counts each running process whose name equals a user package name, so one package with
		// one matching process adds one.
		int pcout = 0;
		for (RunningAppProcessInfo processInfo : processes) {
			String prc = processInfo.processName;
			for(PackageInfo packageInfo : userPackages){
				if(prc.equals(packageInfo.applicationInfo.packageName))
					pcout++;
			}
		}
		boolean isoff = false;
		// While the screen is on the result is false without consulting the count.
		if(IsScreenOff(context)){
			LOG.I("ljf","非系统进程数===>" + pcout);
			if(pcout < 0){//判断有多少非系统进程
				isoff = true;
			}else{
				isoff = false;
			}
		}else{
			isoff = false;
		}
		return isoff;
	}
	public static int CalcBattery(Context context, Intent intent) {
		int level = 0;
		int scale = 100;
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			level = intent.getIntExtra("level", 0);
			scale = intent.getIntExtra("scale", 100);
		}
		// The level is scaled to a percentage, e.g. level 45 with scale 50 gives 90; an intent
		// with any other action yields 0.
		return level * 100 / scale;
	}
	/**
	 * Sums fields 13 to 16 of /proc/<pid>/stat, the process's user and system CPU time plus that
	 * of its waited-for children, in clock ticks; returns 0 if the file cannot be read or has
	 * fewer than 17 fields.
	 */
	private long getAppProcessTime(int pid) {
		long ret = 0L;
		FileInputStream in = null;
		String str = null;
		try {
			in = new FileInputStream("/proc/" + pid + "/stat");
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int i = -1;
			// Reads the whole file in 1 KB chunks, converting to a string only once read returns
			// -1.
			while (true) {
				i = in.read(buffer);
				if (i != -1) {
					out.write(buffer, 0, i);
				} else {
					str = out.toString();
					out.close();
					break;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (str != null) {
			String[] fields = str.split(" ");
			if ((fields != null) && (fields.length >= 17)) {
				ret = string2Long(fields[13]) + string2Long(fields[14]) + string2Long(fields[15]) + string2Long(fields[16]);
			}
		}
		return ret;
	}

	/**
	 * Unparseable text counts as 0, so one bad field does not stop the sum.
	 */
	private long string2Long(String val) {
		long l = 0L;
		try {
			l = Long.parseLong(val);
		} catch (NumberFormatException e) {
		}
		return l;
	}

	public static String getApplicationName(Context context) {
		PackageManager pm = null;
		ApplicationInfo appInfo = null;
		try {
			// The label comes from the application context's package manager, looked up by this
			// app's own package name.
			pm = context.getApplicationContext().getPackageManager();
			appInfo = pm.getApplicationInfo(context.getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (String) pm.getApplicationLabel(appInfo);
	}
	public static int[] getScreenSize(Activity activity){
		// Uses the metrics of the activity's default display, returned as {width, height}.
		DisplayMetrics dm = new DisplayMetrics();  
		//得到当前屏幕的像素
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return new int[]{dm.widthPixels,dm.heightPixels};
	}
	public static int[] getScreenSize(Context context){
		// Uses the resource display metrics instead of a window, so no Activity is needed; same
		// {width, height} order.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		//得到当前屏幕的像素
		return new int[]{dm.widthPixels,dm.heightPixels};
	}
	public static String stringMD5(String val) {
		byte[] hash;
		try {
			// getBytes uses the platform default charset, so non-ASCII input hashes the bytes of
			// that encoding.
			hash = MessageDigest.getInstance("MD5").digest(val.getBytes());
		} catch (NoSuchAlgorithmException e) {
			return null;
		}

		return byteArrayToHex(hash);
	}
	public static String byteArrayToHex(byte[] datas) {
		StringBuilder buf = new StringBuilder(datas.length * 2);
		for (byte b : datas) {
			// Pads single-digit values: 0x0A becomes "0A", and a byte of -1 is masked to 0xFF and
			// becomes "FF".
			if ((b & 0xff) < 0x10) {
				buf.append("0");
			}
			buf.append(Long.toString(b & 0xff, 16).toUpperCase());

		}
		return buf.toString();
	}
}
