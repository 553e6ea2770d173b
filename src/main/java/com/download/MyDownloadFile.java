/*
 * Downloads one URL to a file on a new thread using HttpURLConnection and reports start, progress,
 * success and failure through an xUtils RequestCallBack. That callback runs on the worker thread.
 * With autoResume and an existing file, it requests the remaining bytes with a Range header and
 * appends them; a 200 reply instead rewrites the file from zero. stopDownload sets a volatile flag
 * that the copy loop checks after each read, ending the download with neither onSuccess nor
 * onFailure.
 */
package com.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在单独的线程中把一个地址下载到文件，回调也在该线程中执行
 */
public class MyDownloadFile {
	/**
	 * Volatile so that a write from stopDownload on the caller's thread is seen by the worker
	 * thread.
	 */
	private volatile boolean stopped = false;

	/**
	 * @param autoResume 文件已存在时用Range从断点继续
	 */
	public MyDownloadFile startDownloadFileByUrl(final String url, final String path, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url, new File(path), autoResume, callback);
			}
		}).start();
		// Returns at once; all callbacks arrive later on the worker thread.
		return this;
	}

	public void stopDownload() {
		stopped = true;
	}

	private void download(String url, File file, boolean autoResume, RequestCallBack<File> callback) {
		callback.onStart();
		HttpURLConnection conn = null;
		try {
			// Resume offset is the existing file length, e.g. a 3000-byte partial file gives
			// current 3000 and the header bytes=3000-.
			long current = autoResume && file.exists() ? file.length() : 0;
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (current > 0) {
				conn.setRequestProperty("Range", "bytes=" + current + "-");
			}
			int code = conn.getResponseCode();
			// A 200 means the server sent the whole file and ignored the range, so the offset
			// resets and the file is overwritten. A 206 keeps the offset, and any other status
			// becomes a failure.
			if (code == HttpURLConnection.HTTP_OK) {
				current = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new HttpException("HTTP " + code);
			}
			long length = conn.getContentLength();
			// Total is offset plus the remaining length, e.g. 3000 + 7000 = 10000; an unknown
			// length of -1 gives a total of 0.
			long total = length < 0 ? 0 : current + length;
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			InputStream in = conn.getInputStream();
			// Appends only when continuing from a non-zero offset; otherwise the file is
			// truncated.
			OutputStream out = new FileOutputStream(file, current > 0);
			byte[] buf = new byte[8192];
			int len;
			try {
				// The read happens before the flag test, so a chunk read just after stopping is
				// dropped rather than written.
				while ((len = in.read(buf)) != -1 && !stopped) {
					out.write(buf, 0, len);
					current += len;
					callback.onLoading(total, current, false);
				}
			} finally {
				out.close();
				in.close();
			}
			if (!stopped) {
				callback.onSuccess(new ResponseInfo<File>(file));
			}
		} catch (HttpException e) {
			callback.onFailure(e, e.getMessage());
		} catch (IOException e) {
			// I/O errors, timeouts and malformed URLs included, are wrapped so that onFailure
			// always receives an HttpException.
			callback.onFailure(new HttpException(e), e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
