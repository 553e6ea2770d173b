/*
 * Feeds package added and removed events to the manifest-registered receiver. It checks the
 * APPINFOS and PROTECTED rows it writes, the actions it broadcasts and NewMainActivity's static
 * appInfoList. install puts a fake package with a given uid and label "App"+uid into the shadow
 * package manager for the receiver to look up. sent scans every broadcast recorded so far, and
 * listed scans the activity's list. The database singleton is reset before each test.
 */
package com.ixranix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.entity.AppInfo;
import com.entity.DatabaseHelper;
import com.quamerel.ui.activity.NewMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsPackageChangeReceiverTest {
	/**
	 * The one package for which the receiver broadcasts one action on install and another on
	 * removal, and stores P_ENABLE 0.
	 */
	private static final String VPN = "com.qihoo.vpnmaster";
	private Application app;

	@Before
	public void setUp() {
		DatabaseHelper.destoryInstance();
		app = RuntimeEnvironment.getApplication();
	}

	private void install(String packageName, int uid) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.uid = uid;
		// The label becomes APPNAME in the stored row, as "App10077" in the first test shows.
		info.applicationInfo.nonLocalizedLabel = "App" + uid;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	// Robolectric registers the manifest's receivers with their actions only, so an intent that
	// carries the package as data matches none: hand it to the receiver registered for the action.
	private void send(String action, String packageName) {
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(action)))
			receiver.onReceive(app, new Intent(action, Uri.parse("package:" + packageName)));
	}

	private boolean sent(String action) {
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			if (action.equals(intent.getAction()))
				return true;
		return false;
	}

	private boolean listed(String packageName) {
		for (AppInfo info : NewMainActivity.appInfoList)
			if (info.getPackageName().equals(packageName))
				return true;
		return false;
	}

	@Test
	public void installAndRemovalOfTheConflictingVpnAreMirrored() {
		install(VPN, 10077);
		// Setting up the activity first fills appInfoList with the installed package, so its later
		// removal from the list can be seen.
		Robolectric.buildActivity(NewMainActivity.class).setup();
		assertTrue(listed(VPN));

		send(Intent.ACTION_PACKAGE_ADDED, VPN);
		// The row's _id is the package's uid, followed by label and package name, and the
		// PROTECTED row for that uid is disabled.
		assertArrayEquals(new String[] { "10077", "App10077", VPN },
				DatabaseHelper.getInstance(app).exeScalar(3, "select _id, APPNAME, APPPACAGENAME from APPINFOS"));
		assertEquals("0", DatabaseHelper.getInstance(app).exeScalar("select P_ENABLE from PROTECTED where _id=10077"));
		assertTrue(sent("android.main.qihoo"));

		// Removal empties both tables, drops the package from the list and sends the second
		// action.
		send(Intent.ACTION_PACKAGE_REMOVED, VPN);
		assertEquals(0, DatabaseHelper.getInstance(app).getCount("APPINFOS"));
		assertEquals(0, DatabaseHelper.getInstance(app).getCount("PROTECTED"));
		assertFalse(listed(VPN));
		assertTrue(sent("android.main.no.qihoo"));
	}

	@Test
	public void protectedAppIsEnabledAndOwnPackageIsNotRecorded() {
		install("com.tencent.mm", 10078);
		// An ordinary app gets P_ENABLE 1 and no special broadcast. The event for the app's own
		// package adds no APPINFOS row, so the count stays 1.
		send(Intent.ACTION_PACKAGE_ADDED, "com.tencent.mm");
		send(Intent.ACTION_PACKAGE_ADDED, "com.quamerel");
		assertEquals("1", DatabaseHelper.getInstance(app).exeScalar("select P_ENABLE from PROTECTED where _id=10078"));
		assertEquals(1, DatabaseHelper.getInstance(app).getCount("APPINFOS"));
		assertFalse(sent("android.main.qihoo"));

		// Removing a package that was never recorded leaves the stored PROTECTED row alone.
		send(Intent.ACTION_PACKAGE_REMOVED, "com.other");
		assertEquals(1, DatabaseHelper.getInstance(app).getCount("PROTECTED"));
	}
}
