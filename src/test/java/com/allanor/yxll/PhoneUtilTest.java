/*
 * Robolectric tests for PhoneUtil's static helpers, each preceded by shaping a system service
 * through its shadow. They cover Wi-Fi detection from the active network type, CPU usage while a
 * busy thread runs, running process names and their upper-case MD5 hex, screen-off and deep-sleep
 * checks, battery percent from a battery intent, the app label, and screen size from an activity
 * or the application context.
 */
package com.allanor.yxll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private boolean usingWifi(NetworkInfo info) {
		// Sets the active network before each call; null stands for no connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		return PhoneUtil.UsingWifi(context);
	}

	@Test
	public void usingWifiOnlyOnWifi() {
		assertTrue(usingWifi(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true)));
		assertFalse(usingWifi(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, true)));
		assertFalse(usingWifi(null));
	}

	@Test
	public void cpuUsageIsAPercentageOfBusyTicks() {
		long end = System.currentTimeMillis() + 500;
		// Spins for half a second so the CPU sample includes busy ticks.
		new Thread(() -> {
			while (System.currentTimeMillis() < end) {
			}
		}).start();
		int usage = PhoneUtil.CPUUsage();
		// Usage is a percentage above 0 and at most 100.
		assertTrue(usage > 0 && usage <= 100);
	}

	@Test
	public void processNamesInOrderWithTheirMD5() {
		RunningAppProcessInfo system = new RunningAppProcessInfo();
		system.processName = "system";
		RunningAppProcessInfo app = new RunningAppProcessInfo();
		app.processName = "com.quamerel";
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(system, app));
		// Names come back in the order of the process list.
		assertEquals(Arrays.asList("system", "com.quamerel"), PhoneUtil.GetProcNames(context));
		// Each hash is upper-case hex and sits at the same position as its name.
		assertEquals(Arrays.asList("54B53072540EEEB8F8E9343E71F28176", "059D9769EB4D935CAE189B37E080B723"),
				PhoneUtil.GetProcNamesMD5(context));
	}

	@Test
	public void screenOffAndDeepSleep() {
		PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		shadowOf(power).setIsScreenOn(true);
		assertFalse(PhoneUtil.IsScreenOff(context));
		shadowOf(power).setIsScreenOn(false);
		assertTrue(PhoneUtil.IsScreenOff(context));
		// A screen that is off does not by itself count as deep sleep.
		assertFalse(PhoneUtil.IsDeepSleep(context));
	}

	@Test
	public void batteryAppNameAndScreenSize() {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 60);
		// The result is level / scale as a percent: 30 of 60 gives 50.
		assertEquals(50, PhoneUtil.CalcBattery(context, battery));
		// An intent without level and scale extras yields 0.
		assertEquals(0, PhoneUtil.CalcBattery(context, new Intent(Intent.ACTION_POWER_CONNECTED)));
		assertEquals("流量管家", PhoneUtil.getApplicationName(context));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Both an activity and the application context report 320x470 here.
		int[] size = { 320, 470 };
		assertArrayEquals(size, PhoneUtil.getScreenSize(activity));
		assertArrayEquals(size, PhoneUtil.getScreenSize(context));
	}
}
