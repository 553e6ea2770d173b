/*
 * Drives the update flow by calling UmengUpdateAgent's static listeners directly. It checks the
 * download notification, the stored LAST_VERSION, the result toasts and the update dialog. setUp
 * releases notifications and sets up NewMainActivity before each test; the dialog test passes
 * NewMainActivity.mainActivity as its context.
 */
package com.quavenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.entity.AdsNotification;
import com.quamerel.R;
import com.quamerel.ui.activity.NewMainActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UMengTest {
	private final AdsApplicationLike app = AdsApplicationLike.getInstance();
	private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	@Before
	public void setUp() {
		AdsNotification.release(0);
		Robolectric.buildActivity(NewMainActivity.class).setup();
	}

	@Test
	public void updateDownloadShowsProgressAndStoresVersionOnSuccess() {
		// Start and a 40% update post notification 100, whose inflated layout shows 40 in both the
		// text and the bar.
		UmengUpdateAgent.downloadListener.OnDownloadStart();
		UmengUpdateAgent.downloadListener.OnDownloadUpdate(40);
		View shown = notifications.getNotification(100).contentView.apply(app, null);
		assertEquals("已下载 40%", ((TextView) shown.findViewById(R.id.tv_progress)).getText().toString());
		assertEquals(40, ((ProgressBar) shown.findViewById(R.id.pg_notify_download)).getProgress());

		// An end with status 0 cancels the notification and stores no version. Status 1 stores
		// "1.0".
		UmengUpdateAgent.downloadListener.OnDownloadEnd(0, "");
		assertNull(notifications.getNotification(100));
		assertEquals("", Helper.get(app, "LAST_VERSION", ""));
		UmengUpdateAgent.downloadListener.OnDownloadStart();
		UmengUpdateAgent.downloadListener.OnDownloadEnd(1, "");
		assertEquals("1.0", Helper.get(app, "LAST_VERSION", ""));
	}

	@Test
	public void onlyPageBToastsTheUpdateResults() {
		String toasts = "";
		// Page A toasts nothing for statuses 1 to 3, and page B one message each, so the running
		// count reads 1, 2, 3.
		for (String page : new String[] { "A", "B" }) {
			new UMeng().setUpdateCallBack(page, app);
			for (int status = 1; status <= 3; status++) {
				UmengUpdateAgent.updateListener.onUpdateReturned(status, null);
				toasts += ShadowToast.shownToastCount() + ShadowToast.getTextOfLatestToast() + " ";
			}
		}
		assertEquals("0null 0null 0null 1当前是最新版本 2NoneWifi 3检查更新失败，请检查网络连接 ", toasts);
	}

	@Test
	public void anAvailableUpdateShowsTheUpdateDialog() {
		UMeng umeng = new UMeng();
		umeng.setUpdateCallBack("A", NewMainActivity.mainActivity);
		UpdateResponse update = new UpdateResponse();
		// Status 0 with a response keeps it in mUpdateInfo and shows the dialog.
		UmengUpdateAgent.updateListener.onUpdateReturned(0, update);
		assertSame(update, umeng.mUpdateInfo);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void withNotificationsOffAnUpdateDownloadShowsNothingAndStillStoresVersion() {
		// With NOTAION_STATE false the same download posts no notification, yet a successful end
		// still stores the version.
		Helper.set(app, "NOTAION_STATE", false);
		UmengUpdateAgent.downloadListener.OnDownloadStart();
		UmengUpdateAgent.downloadListener.OnDownloadUpdate(40);
		UmengUpdateAgent.downloadListener.OnDownloadEnd(1, "");
		assertEquals(0, notifications.size());
		assertEquals("1.0", Helper.get(app, "LAST_VERSION", ""));
	}
}
