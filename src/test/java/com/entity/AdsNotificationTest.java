/*
 * Checks what AdsNotification posts, reading notifications through the shadow manager of the
 * application singleton. The update test shows that the exit flag blocks the update notification.
 * Otherwise the posted layout's button broadcasts the URL and version. The release test shows that
 * the context-free release(int) leaves the download notification posted, while release(app, 100)
 * cancels it.
 */
package com.entity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quamerel.R;
import com.quavenor.AdsApplicationLike;
import com.quavenor.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsNotificationTest {
	private final AdsApplicationLike app = AdsApplicationLike.getInstance();
	private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	@Before
	public void setUp() {
		// Runs before each test because the size checks below count every notification the shadow
		// manager still holds.
		AdsNotification.release(0);
	}

	@Test
	public void updateButtonBroadcastsUrlAndVersionUnlessExited() {
		// With exit set, showUpdateNotification posts nothing, as the size of 0 shows. Clearing
		// the flag lets the next call post under id 101.
		Helper.set(app, "exit", true);
		AdsNotification.showUpdateNotification(app, "u", "2.0");
		assertEquals(0, notifications.size());
		Helper.set(app, "exit", false);
		AdsNotification.showUpdateNotification(app, "http://127.0.0.1/new.apk", "2.0");
		// Inflating the notification's RemoteViews and clicking update_btn fires its broadcast, so
		// the last recorded broadcast is the one under test.
		notifications.getNotification(101).contentView.apply(app, null).findViewById(R.id.update_btn).performClick();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent update = sent.get(sent.size() - 1);
		assertEquals("android.intent.action.UPDATE_NOTIFICATION http://127.0.0.1/new.apk 2.0", update.getAction() + " "
				+ update.getStringExtra("downLoad_url") + " " + update.getStringExtra("update_version"));
	}

	@Test
	public void releaseWithoutContextCancelsOnlyThroughTheShownOne() {
		AdsNotification.showDownloadNotification(app);
		AdsNotification.release(101);
		AdsNotification.release(100);
		assertEquals(1, notifications.size());
		AdsNotification.release(app, 100);
		assertEquals(0, notifications.size());
	}
}
