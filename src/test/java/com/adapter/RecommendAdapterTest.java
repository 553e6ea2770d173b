/*
 * Robolectric tests for RecommendAdapter over a shared list of download rows. Each test adds rows
 * with row(), builds the adapter, inflates rows with getView, and checks the texts, whether the
 * download button or the progress ring shows for each state, and the service intents or activity
 * launches that clicks trigger. Started services are read back in order from the activity's
 * shadow.
 */
package com.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.entity.ApkDownloadInfo;
import com.entity.AppInfosEntity;
import com.quamerel.R;
import com.quamerel.customview.RoundProgressBar;
import com.quavenor.AdsApplicationLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendAdapterTest {
	/**
	 * A bare Activity serves as the adapter's context; its shadow records the services and
	 * activities started from it.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Filled by row(), so getView positions follow the order of the row() calls.
	 */
	private final List<ApkDownloadInfo> rows = new ArrayList<ApkDownloadInfo>();

	/**
	 * Every row reports 50 of 200 units complete; the state argument decides which branch of the
	 * adapter runs.
	 */
	private ApkDownloadInfo row(String packageName, int state) {
		AppInfosEntity app = new AppInfosEntity();
		app.setId(packageName);
		app.setName("应用" + state);
		app.setPackageName(packageName);
		// The url also keys the row's ring in adapter.bars.
		app.setDownloadurl("http://127.0.0.1/" + packageName + ".apk");
		app.setSize("2.5M");
		app.setKeywords1("1万次下载");
		app.setKeywords2("好用");
		app.setDownloadState(state);
		app.setProgressCount(200);
		app.setCompleteSize(50);
		rows.add(new ApkDownloadInfo(app));
		return rows.get(rows.size() - 1);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void downloadStartsServiceAndRingPausesAndResumes() {
		ApkDownloadInfo fresh = row("com.a", 0);
		ApkDownloadInfo running = row("com.b", 2);
		ApkDownloadInfo failed = row("com.f", 5);
		RecommendAdapter adapter = new RecommendAdapter(activity, rows);
		View first = adapter.getView(0, null, null);
		assertEquals("应用0 2.5M 1万次下载 好用", text(first, R.id.apk_name) + " " + text(first, R.id.apk_size) + " "
				+ text(first, R.id.apk_count) + " " + text(first, R.id.apk_maoshu));
		// State 0 shows the download button.
		assertEquals("下载", text(first, R.id.item_btn));

		// The click should start the service with type 99 and the row itself as the 'downloadurl'
		// extra, move the row to state 4, and register this view's ring under the row's url.
		first.findViewById(R.id.item_btn).performClick();
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(99, service.getIntExtra("servicetype", -1));
		assertSame(fresh, service.getSerializableExtra("downloadurl"));
		assertEquals(4, fresh.getAppInfos().getDownloadState());
		assertSame(first.findViewById(R.id.roundProgressBar), adapter.bars.get("http://127.0.0.1/com.a.apk"));
		assertEquals(View.VISIBLE, first.findViewById(R.id.roundProgressBar).getVisibility());

		// a failed download is queued again
		adapter.getView(2, null, null).findViewById(R.id.item_btn).performClick();
		// A failed row (state 5) sends the same type-99 request again.
		service = shadowOf(activity).getNextStartedService();
		assertEquals(99, service.getIntExtra("servicetype", -1));
		assertSame(failed, service.getSerializableExtra("downloadurl"));

		View ring = adapter.getView(1, null, null).findViewById(R.id.roundProgressBar);
		// On a running row (state 2), the first tap pauses: service type 3, state 3, and the row
		// becomes the application's stop-or-start item. The second tap resumes with type 7 and
		// state 4.
		ring.performClick();
		assertEquals(3, shadowOf(activity).getNextStartedService().getIntExtra("servicetype", -1));
		assertEquals(3, running.getAppInfos().getDownloadState());
		assertSame(running, AdsApplicationLike.getInstance().getStopOrStartDownloadMovieItem());
		ring.performClick();
		assertEquals(7, shadowOf(activity).getNextStartedService().getIntExtra("servicetype", -1));
		assertEquals(4, running.getAppInfos().getDownloadState());
	}

	@Test
	public void rowShowsButtonOrRingByState() {
		// These states map in order to ring 50/200, ring reset to 0/100, 下载失败, 安装 and 等待中....
		int[] states = { 2, 3, 5, 6, 12 };
		for (int state : states) {
			row("com.s" + state, state);
		}
		RecommendAdapter adapter = new RecommendAdapter(activity, rows);
		String shown = "";
		for (int i = 0; i < states.length; i++) {
			View view = adapter.getView(i, null, null);
			RoundProgressBar ring = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
			// Each view adds the ring's progress/max when the ring is visible, otherwise the
			// button's text.
			shown += ring.getVisibility() == View.VISIBLE ? "ring" + ring.getProgress() + "/" + ring.getMax() + " "
					: text(view, R.id.item_btn) + " ";
		}
		assertEquals("ring50/200 ring0/100 下载失败 安装 等待中... ", shown);
	}

	@Test
	public void installedAppShowsOpenAndLaunchesIt() {
		ComponentName main = new ComponentName("com.c", "com.c.Main");
		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		// Registers com.c with a launcher activity, so the adapter can resolve and start it as an
		// installed app.
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
		row("com.d", 0);
		row("com.c", 6);
		RecommendAdapter adapter = new RecommendAdapter(activity, rows);
		View view = adapter.getView(0, null, null);
		// Starting com.d's download binds this view's ring in bars.
		view.findViewById(R.id.item_btn).performClick();
		// the downloading row's view is recycled for the installed app
		assertSame(view, adapter.getView(1, view, null));
		assertEquals("打开", text(view, R.id.item_btn));
		assertEquals(View.VISIBLE, view.findViewById(R.id.item_btn).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.roundProgressBar).getVisibility());
		assertNull(adapter.bars.get("http://127.0.0.1/com.d.apk"));
		// Opening should launch com.c's registered main activity.
		view.findViewById(R.id.item_btn).performClick();
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
	}
}
