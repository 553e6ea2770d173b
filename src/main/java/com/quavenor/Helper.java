/*
 * Static helpers around one private SharedPreferences file named config, plus small package,
 * telephony and window utilities. get picks its getter from the runtime type of the default, and
 * set picks its putter from the value's type, saving any other type as its string form. A key must
 * therefore be read with a default of the same type it was written with.
 */
package com.quavenor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

/**
 * 配置读写与常用工具。所有配置都存于同一个SharedPreferences文件。
 */
public class Helper {
	/**
	 * Every get and set call reads and writes this one private file.
	 */
	private static final String CONFIG = "config";
	private static final String TAG = "Helper";

	/** 与本应用冲突的VPN应用 */
	public static final String[] conflictApp = { "com.qihoo.vpnmaster" };

	/** 默认受保护的常用应用 */
	public static final String[] defaultProtectApp = { "com.tencent.mm", "com.tencent.mobileqq",
			"com.sina.weibo", "com.taobao.taobao", "com.eg.android.AlipayGphone" };

	private static SharedPreferences config(Context context) {
		return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
	}

	/**
	 * 按默认值的类型（boolean、String、int）读取配置
	 */
	@SuppressWarnings("unchecked")
	public static <T> T get(Context context, String key, T defValue) {
		SharedPreferences sp = config(context);
		Object value;
		if (defValue instanceof Boolean) {
			// A null default falls through to getString. Reading a key that was stored with
			// another type throws ClassCastException.
			value = sp.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Integer) {
			value = sp.getInt(key, (Integer) defValue);
		} else {
			// A default that is not a Boolean, Integer or String, e.g. a Long, throws
			// ClassCastException at this cast.
			value = sp.getString(key, (String) defValue);
		}
		return (T) value;
	}

	public static void set(Context context, String key, Object value) {
		SharedPreferences.Editor editor = config(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else {
			// Any other value is stored as text, e.g. a Long 5 becomes the string 5 and null
			// becomes the text null, so it must be read back with a String default.
			editor.putString(key, String.valueOf(value));
		}
		// commit writes synchronously and blocks the calling thread until the file is saved.
		editor.commit();
	}

	public static boolean ReadConfigBooleanData(Context context, String key, boolean defValue) {
		return get(context, key, defValue);
	}

	public static String ReadConfigStringData(Context context, String key, String defValue) {
		return get(context, key, defValue);
	}

	/**
	 * 渠道号，取自清单中的UMENG_CHANNEL
	 */
	public static String getChannelId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Returns null when there is no meta-data or no UMENG_CHANNEL entry; Bundle.getString
			// also gives null if the value is not a string, such as a number.
			return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int bytesToMb(long bytes) {
		// Integer division rounds down, e.g. 1,572,864 bytes gives 1.
		return (int) (bytes / (1024 * 1024));
	}

	public static void PrintLog(String msg) {
		Log.i(TAG, msg);
	}

	/**
	 * 包名对应的uid，未安装时为-1
	 */
	public static int getUidByPname(Context context, String packageName) {
		try {
			return context.getPackageManager().getApplicationInfo(packageName, 0).uid;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * 包名对应的应用名，未安装时为包名
	 */
	public static String getAppnameByPname(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return packageName;
		}
	}

	/**
	 * KitKat及以上使用透明状态栏
	 */
	public static void initSystemBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The flag is available from API 19 on; older versions are left unchanged.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	public static int getStatusBarHeight(Context context) {
		// Looks up the platform dimen by name and returns 0 when that resource does not exist.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static boolean hasSimCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// True only when the SIM is ready, so an absent or locked SIM counts as no SIM.
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
