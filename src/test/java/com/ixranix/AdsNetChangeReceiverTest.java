/*
 * Sends real connectivity broadcasts to AdsNetChangeReceiver on the Robolectric main looper and
 * reads the outcome through AdsNetworkInfo. The shadow ConnectivityManager's active network flips
 * between none and a connected Wi-Fi network before each broadcast.
 */
package com.ixranix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.utils.AdsNetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

// The engine keeps the network type to itself: what shows is that the broadcast reaches the
// receiver and the engine call goes through.
@RunWith(RobolectricTestRunner.class)
public class AdsNetChangeReceiverTest {

	@Test
	public void connectivityBroadcastPassesTheConnectedTypeOnly() {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are delivered on the main looper, so it must be idled before reading state.
		shadowOf(getMainLooper()).idle();
		assertFalse(AdsNetworkInfo.isNetworkConnected());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(getMainLooper()).idle();
		assertEquals(ConnectivityManager.TYPE_WIFI, AdsNetworkInfo.getNetworkType());

		shadowOf(cm).setActiveNetworkInfo(null);
		// Called directly with an action-less intent while nothing is active, the receiver leaves
		// the Wi-Fi type recorded earlier.
		new AdsNetChangeReceiver().onReceive(app, new Intent());
		assertEquals(ConnectivityManager.TYPE_WIFI, AdsNetworkInfo.getNetworkType());
	}
}
