/*
 * Runs MyAsyncTask against a local HttpServer and records its callbacks in calls. The download
 * lands in sunbest under a fixed data directory, named after the URL's last segment. The test
 * makes that directory and keeps in created the topmost one it had to make, for tearDown to
 * delete. A 404 must write no file and finish with null. The 1500-byte body must arrive intact,
 * with progress ending at 1500/1500 and a result of 1500.
 */
package com.quavenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyAsyncTaskTest {

	private final File dir = new File("/data/data/com.quamerel");
	private File created = dir;
	private HttpServer server;
	private final StringBuilder calls = new StringBuilder();

	private void download(String url) throws Exception {
		MyAsyncTask task = new MyAsyncTask(new MyAsyncTask.DownloadCallBack() {
			public void Doing(int current, int total, int length) {
				calls.append(current + "/" + total + " ");
			}

			public void DoInFinish(Integer result) {
				calls.append("finish " + result);
			}

			public void DoInPre() {
				calls.append("pre ");
			}
		});
		// get waits up to ten seconds for the background part; idling the main looper then
		// delivers the callbacks posted there.
		task.execute(url).get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() throws Exception {
		server.stop(0);
		if (created != null) {
			// Reverse order puts children before their parents, so each directory is empty when
			// its turn comes.
			Files.walk(created.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	@Test
	public void downloadsUrlToItsFileAnd404WritesNothing() throws Exception {
		// created climbs to the highest ancestor that does not exist yet, so cleanup removes only
		// what this test makes.
		while (!created.getParentFile().exists()) {
			created = created.getParentFile();
		}
		// If mkdirs fails the directory already existed, and only sunbest is cleaned up.
		if (!dir.mkdirs()) {
			created = new File(dir, "sunbest");
		}
		byte[] body = new byte[1500];
		// A nonzero last byte shows the whole body was copied, not just a zero-filled file of the
		// right size.
		body[1499] = 9;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sun.txt", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		File file = new File(dir, "sunbest/sun.txt");

		download(url + "/missing");
		assertFalse(file.exists());
		assertEquals("pre finish null", calls.toString());

		calls.setLength(0);
		download(url + "/sun.txt");
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
		assertEquals("pre ", calls.substring(0, 4));
		// Progress may be reported several times, so only the last report and the finish are
		// checked, found from the last slash.
		assertEquals("1500/1500 finish 1500", calls.substring(calls.lastIndexOf("/") - 4));
	}
}
