/*
 * Runs a queue of APK downloads, one at a time, as a background service. Intents to onStart add a
 * task, pause or resume one, or reload saved tasks from DownloadDao. A 100 ms handler loop hands
 * the queue to the application and calls startDownloadApk. That call scans the queue on a
 * single-thread executor and starts the first runnable entry while no other download is active.
 * Download callbacks write progress to the dao and post MessageEvents on EventBus. They also take
 * finished or failed entries out of both collections, which are shared under the service's own
 * lock.
 */
package com.download;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.entity.ApkDownloadInfo;
import com.entity.AppInfosEntity;
import com.quavenor.AdsApplicationLike;
import com.quavenor.OpDef;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;
import com.viewpager.MessageEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends BaseService {
	public static final String APK_TYPE = "apk_type";

	/**
	 * Read from each start intent; "book" or "game" selects which analytics event a success or
	 * failure reports.
	 */
	String apkType = "";
	AdsApplicationLike application;
	/**
	 * The download queue: entries stay here until their download succeeds or fails.
	 */
	List<ApkDownloadInfo> items = new ArrayList<ApkDownloadInfo>();
	/**
	 * Downloads in progress, keyed by app id; startDownloadApk starts nothing while this map has
	 * an entry, so at most one runs at a time.
	 */
	Map<String, AppInfosEntity> currentDownloadItems = new HashMap<String, AppInfosEntity>();
	DownloadDao dao;
	private ExecutorService single;
	Handler handler = new Handler();
	String mPath;
	int lenght;

	@Override
	public void onCreate() {
		super.onCreate();
		// One thread, so queue scans queued by startDownloadApk run one after another and never
		// overlap.
		single = Executors.newSingleThreadExecutor();
		application = AdsApplicationLike.getInstance();
		dao = new DownloadDao(this);
	}

	@Override
	public synchronized void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent == null) {
			return;
		}
		apkType = intent.getStringExtra(APK_TYPE);
		int type = intent.getIntExtra("servicetype", -1);
		mPath = intent.getStringExtra("cacheDir");
		// An empty or missing cacheDir extra falls back to the fixed SD card folder.
		if (TextUtils.isEmpty(mPath)) {
			mPath = "/mnt/sdcard/adsafe_download/";
		}
		// Without mounted external storage, the app's internal cache dir replaces any path chosen
		// above, including one passed in the intent.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			mPath = getBaseContext().getCacheDir().getAbsolutePath();
		}
		switch (type) {
		case 99:
			// Adds the task only if an equal entry is not already queued, then starts a scan and
			// the refresh loop.
			final ApkDownloadInfo downloadInfo = (ApkDownloadInfo) intent.getSerializableExtra("downloadurl");
			if (!items.contains(downloadInfo)) {
				items.add(downloadInfo);
			}
			startDownloadApk(mPath, downloadInfo);
			startTimerUpdateProgress();
			break;
		case 3:
			ApkDownloadInfo item = application.getStopOrStartDownloadMovieItem();
			if (item != null) {
				stopDownload(item, false);
			}
			break;
		case 7:
			ApkDownloadInfo item1 = application.getStopOrStartDownloadMovieItem();
			if (item1 != null) {
				startPausingDownload(item1, mPath);
			}
			break;
		case 10:
			// Restores saved tasks only when the queue is empty; every entry not in state 6 (the
			// state onSuccess sets) is put into the paused state 3.
			if (items == null || items.size() == 0) {
				items = dao.findAll();
				if (items != null && items.size() != 0) {
					for (int i = 0; i < items.size(); i++) {
						if (items.get(i).getAppInfos().getDownloadState() != 6) {
							items.get(i).getAppInfos().setDownloadState(3);
						}
					}
				}
				application.setDownloadItems(items);
			}
			break;
		}

	}

	/**
	 * 开始任务
	 */
	private void startPausingDownload(ApkDownloadInfo info, String mPath) {
		// Matches by id rather than by object, because the item from the application may be a
		// different instance from the queued one. The match is marked state 4, which the scan in
		// startDownloadApk treats as ready to start.
		AppInfosEntity business = info.getAppInfos();
		for (int i = 0; i < items.size(); i++) {
			if (business.getId().equals(items.get(i).getAppInfos().getId())) {
				items.get(i).getAppInfos().setDownloadState(4);
				System.out.println(business.getId() + "任务开始：" + business.getCompleteSize());
				dao.updateInfo(items.get(i).getAppInfos().getId(), items.get(i).getAppInfos().getCompleteSize(),
						items.get(i).getAppInfos().getProgressCount(), items.get(i).getAppInfos().getDownloadurl(),
						items.get(i).getAppInfos().getDownloadState());
				startDownloadApk(mPath, items.get(i));
			}
		}
	}

	public MyDownloadFile downloadFile;

	/**
	 * 暂停任务
	 */
	private void stopDownload(ApkDownloadInfo downloadMovie, boolean changeStautsIfNotSave) {
		// A task that is not in currentDownloadItems is not running, so pausing it only logs.
		AppInfosEntity info = currentDownloadItems.get(downloadMovie.getAppInfos().getId());
		if (info != null) {
			info.setDownloadState(3);
			if (downloadMovie.getDownloadFile() != null) {
				downloadMovie.getDownloadFile().stopDownload();
			}
			currentDownloadItems.remove(info.getId());
			// When the flag is false, the paused state and progress are written to the dao. When
			// it is true, the new state stays in memory only.
			if (!changeStautsIfNotSave) {
				dao.updateInfo(info.getId(), info.getCompleteSize(), info.getProgressCount(), info.getDownloadurl(),
						info.getDownloadState());
			}
			System.out.println(info.getName() + "：任务暂停：状态：" + info.getDownloadState());
		} else {
			System.out.println("暂停失败,原因是未知的下载状态");
		}

	}

	private void startTimerUpdateProgress() {
		/** 每隔0.1秒刷新下载队列 **/
		handler.postDelayed(runnable, 100);
	}

	/**
	 * The scan reads items and mPath directly. Entries in state 4, 12 or 2 are eligible, and the
	 * first one found while no download is active gets started.
	 */
	final void startDownloadApk(String path, ApkDownloadInfo info) {
		single.execute(new Runnable() {
			@Override
			public void run() {
				// The queue is shared with the main thread and the download threads.
				synchronized (DownloadService.this) {
					int size = items.size();
					for (int i = 0; i < size; i++) {
						if ((items.get(i).getAppInfos().getDownloadState() == 4
								|| items.get(i).getAppInfos().getDownloadState() == 12
								|| items.get(i).getAppInfos().getDownloadState() == 2)
								&& currentDownloadItems.size() < 1) {

							final ApkDownloadInfo info = items.get(i);
							final AppInfosEntity appInfos = items.get(i).getAppInfos();
							EventBus.getDefault().post(new MessageEvent(appInfos.getName(), appInfos.getDownloadurl(),
									2, null, 0, null));
							// Setting state 2 and adding the entry to currentDownloadItems before
							// the loop moves on makes the size check fail for every later entry,
							// so only one download starts per scan.
							final File file = apkFile(mPath, appInfos.getName());
							appInfos.setFilePath(file.getAbsolutePath());
							appInfos.setDownloadState(2);
							currentDownloadItems.put(appInfos.getId(), appInfos);

							downloadFile = download(appInfos.getDownloadurl(), file.getAbsolutePath(), true, true,
									new RequestCallBack<File>() {

										@Override
										public void onStart() {
											appInfos.setDownloadState(2);
											// Saves a new dao record when none exists for this
											// url. Otherwise it saves once for each returned
											// record whose id and url both differ from this task.
											List<ApkDownloadInfo> infos = dao.findAllByWhere(appInfos.getDownloadurl());
											if (infos == null || infos.size() == 0) {
												dao.saveInfos(appInfos);
											} else {
												for (int i = 0; i < infos.size(); i++) {
													if (infos.get(i).getAppInfos().getId() == appInfos.getId()
															|| infos.get(i).getAppInfos().getDownloadurl()
																	.equals(appInfos.getDownloadurl())) {
														continue;
													}
													dao.saveInfos(appInfos);
												}
											}
											EventBus.getDefault().post(new MessageEvent(appInfos.getName(),
													appInfos.getDownloadurl(), 2, null, 0, downloadFile));
										}

										@Override
										public void onLoading(long total, long current, boolean isUploading) {
											int progress = 0;
											appInfos.setDownloadState(2);
											// Sizes are cast to int. The percentage uses the long
											// values, e.g. current 50,000 of total 200,000 gives
											// 50,000*100/200,000 = 25; it stays 0 while total is
											// 0.
											appInfos.setProgressCount((int) total);
											appInfos.setCompleteSize((int) current);
											if (total != 0) {
												progress = (int) (current * 100 / total);
											}
											dao.updateInfo(appInfos.getId(), appInfos.getCompleteSize(),
													appInfos.getProgressCount(), appInfos.getDownloadurl(),
													appInfos.getDownloadState());
											EventBus.getDefault().post(new MessageEvent(appInfos.getName(),
													appInfos.getDownloadurl(), 2, null, progress, downloadFile));
										}

										@Override
										public void onFailure(HttpException error, String msg) {
											if ("book".equals(apkType)) {
												MobclickAgent.onEvent(DownloadService.this, OpDef.downloadNovelAdsFail);
											} else if ("game".equals(apkType)) {
												MobclickAgent.onEvent(DownloadService.this, OpDef.downloadGameAdsFail);
											}
											appInfos.setDownloadState(5);
											EventBus.getDefault().post(new MessageEvent(appInfos.getName(),
													appInfos.getDownloadurl(), 5, file.getAbsolutePath(), 0, null));
											System.out.println("下载失败:" + msg + ":" + appInfos.getDownloadurl() + "：原因："
													+ error.getMessage() + "异常信息:" + error.getLocalizedMessage());
											error.printStackTrace();
											// The partial file is deleted, and progress is written
											// as 0 so the saved record does not claim bytes that
											// are gone.
											if (file.exists()) {
												file.delete();
											}
											// Callbacks may run off the executor thread, so queue
											// changes take the same lock as onStart, the scan and
											// the refresh loop.
											synchronized (DownloadService.this) {
												currentDownloadItems.remove(appInfos.getId());
												items.remove(info);
											}
											handler.sendEmptyMessage(0);
											dao.updateInfo(appInfos.getId(), 0, appInfos.getProgressCount(), appInfos.getDownloadurl(),
													appInfos.getDownloadState());
										}

										@Override
										public void onSuccess(ResponseInfo<File> responseInfo) {
											if ("book".equals(apkType)) {
												MobclickAgent.onEvent(DownloadService.this, OpDef.downloadNovelAdsSuccess);
											} else if ("game".equals(apkType)) {
												MobclickAgent.onEvent(DownloadService.this, OpDef.downloadGameAdsSuccess);
											}
											appInfos.setDownloadState(6);
											// With auto-rename the library may save under another
											// name; the result is moved to the expected name so
											// the path posted in the event is correct.
											if (!responseInfo.result.getName().equals(file.getName())) {
												responseInfo.result.renameTo(file);
											}
											synchronized (DownloadService.this) {
												currentDownloadItems.remove(appInfos.getId());
												items.remove(info);
											}
											handler.sendEmptyMessage(0);
											EventBus.getDefault().post(new MessageEvent(appInfos.getName(),
													appInfos.getDownloadurl(), 6, file.getAbsolutePath(), 100, null));
											dao.updateInfo(appInfos.getId(), appInfos.getCompleteSize(), appInfos.getProgressCount(),
													appInfos.getDownloadurl(), appInfos.getDownloadState());
											// Starts a new scan so the next eligible queued entry
											// begins at once, without waiting for the refresh
											// loop.
											startDownloadApk(mPath, null);
										}

									});
							info.setDownloadFile(downloadFile);
						}
					}
				}
			}
		});
	}

	/**
	 * Only the last path segment of name is used, so "games/foo" becomes dir/foo.apk.
	 */
	private static File apkFile(String dir, String name) {
		return new File(dir, new File(name + ".apk").getName());
	}

	private int initFile(final String urlString) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(5000);
					// Written from the worker thread; the method returns whatever the field holds
					// when it reaches its return.
					lenght = conn.getContentLength();
				} catch (Exception e) {
					e.printStackTrace();
					lenght = -1;
				}

			}
		});
		return lenght;
	}

	/**
	 * 下载文件
	 * 
	 * @param urlString
	 *            下载服务器地址
	 * @param filePath
	 *            本地文件存放地址
	 * @param autoResume
	 *            断点续传
	 * @param autoRename
	 *            是否能重命名
	 */
	final MyDownloadFile download(String urlString, String filePath, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callback) {
		MyDownloadFile download = new MyDownloadFile();
		return download.startDownloadFileByUrl(urlString, filePath, true, true, callback);
	}

	@Override
	public void onDestroy() {
		// Stops the refresh loop, which would otherwise keep reposting itself after the service is
		// gone.
		handler.removeCallbacks(runnable);
		System.out.println("服务停止");
		dao.closeDB();
		super.onDestroy();
	}

	/**
	 * Every 100 ms this publishes the queue to the application and triggers a scan. It reposts
	 * itself, then stops the service once the queue is empty; onDestroy removes the pending post.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			synchronized (DownloadService.this) {
				application.setDownloadItems(items);
				if (items.size() != 0) {
					startDownloadApk(mPath, items.get(0));
				}
				handler.postDelayed(this, 100);
				if (items.size() == 0) {
					stopSelf();
				}
			}
		}
	};
}
