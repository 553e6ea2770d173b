/*
 * Robolectric tests that call DownloadService.onStartCommand directly against a local HttpServer
 * serving a fixed 2000-byte body. Each test builds an item in state 4, sends a command type (99
 * start, 3 pause, 7 resume, 10 restore), then polls the DownloadDao rows until state and completed
 * size match. The service's MessageEvents are collected from the default EventBus as
 * state:progress[:path] strings. The tests cover a full download, pause and resume with a Range
 * request, restoring saved rows, and failures from a 404 or a refused connection.
 */
package com.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.entity.ApkDownloadInfo;
import com.entity.AppInfosEntity;
import com.quavenor.AdsApplicationLike;
import com.sun.net.httpserver.HttpServer;
import com.viewpager.MessageEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	/**
	 * Refilled with the same seeded bytes before each test, so written files can be compared byte
	 * for byte.
	 */
	private static final byte[] BODY = new byte[2000];
	private final AdsApplicationLike app = AdsApplicationLike.getInstance();
	private final DownloadDao dao = new DownloadDao(app);
	/**
	 * A thread-safe list, since events may be added on other threads while the test reads them.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();
	/**
	 * Holds back the rest of /slow.apk until completed, either by the pause test or by tearDown,
	 * so no handler thread stays blocked.
	 */
	private final CompletableFuture<Void> release = new CompletableFuture<Void>();
	private final DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
	private HttpServer server;
	/**
	 * Range header of the most recent request, or null if it had none.
	 */
	private String range;

	@Before
	public void setUp() throws Exception {
		new java.util.Random(5).nextBytes(BODY);
		// Port 0 picks a free port; item() reads the actual port back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool lets a resumed request be served while the slow response is still blocked.
		server.setExecutor(Executors.newCachedThreadPool());
		// /slow.apk sends half of a fresh download, then the rest once released; a Range gets 206.
		server.createContext("/", exchange -> {
			range = exchange.getRequestHeaders().getFirst("Range");
			// Strips every non-digit, so 'bytes=1000-' becomes offset 1000.
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
			String path = exchange.getRequestURI().getPath();
			// Paths that do not end in .apk get a 404 with no body.
			if (!path.endsWith(".apk")) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				// The content length is what remains after the offset: 2000 for a fresh request,
				// 1000 when resuming from 1000.
				exchange.sendResponseHeaders(from == 0 ? 200 : 206, BODY.length - from);
				OutputStream out = exchange.getResponseBody();
				// Only a fresh /slow.apk request stops after 1000 bytes; every other request is
				// sent whole.
				int half = path.equals("/slow.apk") && from == 0 ? 1000 : BODY.length;
				out.write(BODY, from, half - from);
				// The flush lets the client store the first half while the handler waits.
				out.flush();
				if (half < BODY.length) {
					release.join();
					out.write(BODY, half, BODY.length - half);
				}
			}
			exchange.close();
		});
		server.start();
		// Registration makes onEvent a subscriber; tearDown undoes it.
		EventBus.getDefault().register(this);
	}

	@After
	public void tearDown() {
		// Completing first frees any blocked handler before the server stops.
		release.complete(null);
		EventBus.getDefault().unregister(this);
		server.stop(0);
	}

	public void onEvent(MessageEvent event) {
		// Produces entries like '2:100' for running at 100%, or state 6 with progress and the file
		// path once finished.
		events.add(event.state + ":" + event.progress + (event.path == null ? "" : ":" + event.path));
	}

	private ApkDownloadInfo item(String url) {
		AppInfosEntity app = new AppInfosEntity();
		app.setId(url);
		app.setName("应用");
		// Urls starting with / resolve against the test server; others are used as given.
		app.setDownloadurl(url.startsWith("/") ? "http://127.0.0.1:" + server.getAddress().getPort() + url : url);
		// Items start in state 4, the state the adapter sets when download is clicked.
		app.setDownloadState(4);
		return new ApkDownloadInfo(app);
	}

	private Intent intent(int type, ApkDownloadInfo item) {
		return new Intent(app, DownloadService.class).putExtra("servicetype", type).putExtra("downloadurl", item);
	}

	/**
	 * Polls every 50 ms for up to 5 s, reading the last row stored for the url, and then asserts
	 * against the last state/size seen.
	 */
	private void waitForRow(ApkDownloadInfo item, int state, int completeSize) throws InterruptedException {
		String wanted = state + "/" + completeSize, seen = "";
		for (int i = 0; i < 100 && !wanted.equals(seen); i++) {
			Thread.sleep(50);
			for (ApkDownloadInfo row : dao.findAllByWhere(item.getAppInfos().getDownloadurl())) {
				seen = row.getAppInfos().getDownloadState() + "/" + row.getAppInfos().getCompleteSize();
			}
		}
		assertEquals(wanted, seen);
	}

	@Test
	public void downloadsApkWithEventsAndRowsThenStops() throws Exception {
		ApkDownloadInfo item = item("/app.apk");
		service.onStartCommand(intent(99, item), 0, 1);
		// State 6 with all 2000 bytes means the download finished.
		waitForRow(item, 6, 2000);
		// Without a cacheDir extra, the file is written to the app cache directory, named after
		// the app name.
		File apk = new File(app.getCacheDir(), "应用.apk");
		assertArrayEquals(BODY, Files.readAllBytes(apk.toPath()));
		String seen = String.join(" ", events);
		// Expected order: two 2:0 events, any number of progress events, 2:100, then 6:100 with
		// the file path.
		assertTrue(seen, seen.matches("2:0 2:0 (2:\\d+ )*2:100 6:100:" + apk.getPath()));
		// Runs main-looper work due within 100 ms, after which the service should have stopped
		// itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void pauseSavesStateThreeAndResumeAsksForTheRest() throws Exception {
		ApkDownloadInfo item = item("/slow.apk");
		service.onStartCommand(intent(99, item), 0, 1);
		// Waits until the first 1000 bytes are recorded while the server holds back the rest.
		waitForRow(item, 2, 1000);
		// Pause (type 3) acts on the application's stop-or-start item rather than on an intent
		// extra, so the item is set first. Its state changes to 3 at once and is stored shortly
		// after.
		app.setStopOrStartDownloadMovieItem(item);
		service.onStartCommand(intent(3, null), 0, 2);
		assertEquals(3, item.getAppInfos().getDownloadState());
		waitForRow(item, 3, 1000);
		// Lets the stalled first response finish before resuming.
		release.complete(null);
		service.onStartCommand(intent(7, null), 0, 3);
		waitForRow(item, 6, 2000);
		// The resume asked only for bytes from 1000 on, yet the file equals the whole body.
		assertEquals("bytes=1000-", range);
		assertArrayEquals(BODY, Files.readAllBytes(new File(item.getAppInfos().getFilePath()).toPath()));
	}

	@Test
	public void restoreBringsSavedRowsBackWithUnfinishedPaused() {
		AppInfosEntity unfinished = item("/a.apk").getAppInfos();
		// A saved unfinished row (state 4) should come back paused after restore (type 10), while
		// a finished row keeps state 6; both come back in save order.
		dao.saveInfos(unfinished);
		AppInfosEntity done = item("/b.apk").getAppInfos();
		done.setDownloadState(6);
		dao.saveInfos(done);
		service.onStartCommand(intent(10, null), 0, 1);
		List<ApkDownloadInfo> restored = app.getDownloadItems();
		assertEquals(3, restored.get(0).getAppInfos().getDownloadState());
		assertEquals(6, restored.get(1).getAppInfos().getDownloadState());
	}

	@Test
	public void notFoundOrRefusedEndsInStateFiveAndRemovesThePartialFile() throws Exception {
		// With external storage mounted, the cacheDir extra names the download folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File partial = new File(app.getFilesDir(), "应用.apk");
		// A file already present under the download's name must be deleted when the download
		// fails.
		Files.write(partial.toPath(), BODY);
		ApkDownloadInfo missing = item("/missing");
		service.onStartCommand(intent(99, missing).putExtra("cacheDir", app.getFilesDir().getPath()), 0, 1);
		waitForRow(missing, 5, 0);
		assertFalse(partial.exists());
		// The failure event carries state 5, progress 0 and the file path.
		assertTrue(events.contains("5:0:" + partial.getPath()));

		// Binding a socket and then closing it leaves a port nothing listens on, so the connection
		// is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		ApkDownloadInfo refused = item("http://127.0.0.1:" + closed.getLocalPort() + "/app.apk");
		service.onStartCommand(intent(99, refused), 0, 2);
		waitForRow(refused, 5, 0);
	}
}
