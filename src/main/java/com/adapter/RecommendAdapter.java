/*
 * Shows a list of recommended apps. Each ApkDownloadInfo is bound to a row with its icon and
 * texts, plus either an action button or a round progress bar, chosen by the item's download
 * state. Clicks on the button or bar change that state and start DownloadService with a
 * servicetype extra. Progress comes back as messages to mHandler, which finds the row's bar by
 * URL, advances it and, on completion, removes the bar and closes that URL's downloader. getView
 * keeps bars in step with recycled rows.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamerel.R;
import com.quamerel.application.Imagloadoption;
import com.quamerel.customview.RoundProgressBar;
import com.download.DownLoader;
import com.download.DownloadService;
import com.entity.ApkDownloadInfo;
import com.entity.AppInfosEntity;
import com.quavenor.AdsApplicationLike;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utils.ScaleUtils;
import com.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are bound from apkInfoList by position. Download progress reaches them through the bars
 * map, keyed by download URL.
 */
public class RecommendAdapter extends BaseAdapter {
	private static final String SD_DIR = "/mnt/sdcard/";
	private List<ApkDownloadInfo> apkInfoList = null;
	/**
	 * Read by download URL when a download completes. An entry found there has its record deleted,
	 * is removed from the map and has its database closed.
	 */
	Map<String, DownLoader> downLoaders = new HashMap<String, DownLoader>();// 下载器集合
	LayoutInflater infater = null;
	private boolean isRunning = true;
	private int progress = 0;
	Context mContext;
	private Imagloadoption options;
	private AdsApplicationLike myapp;
	/**
	 * Held by this adapter only. A bar is registered on the download click and again when its row
	 * is bound to a downloading item; it is dropped when its row is bound to another item or its
	 * progress reaches max.
	 */
	public Map<String, RoundProgressBar> bars = new HashMap<String, RoundProgressBar>();
	/**
	 * Built on the thread that creates the adapter, so its messages run on that thread and can
	 * touch views. Expects what 1, the download URL in obj and the amount added since the last
	 * message in arg2; other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int size = msg.arg2;
				String url = (String) msg.obj;
				final RoundProgressBar bar = bars.get(url);
				if (bar != null) {
					// Progress adds up. For example, a bar at 900 of max 1000 that receives size
					// 100 reaches 1000 and takes the completion branch below.
					bar.setProgress(bar.getProgress() + size);
					if (bar.getProgress() == bar.getMax()) {
						Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT)
								.show();
						// The bar's parent must be a LinearLayout for this cast. Dropping the URL
						// from bars makes later messages for it do nothing.
						LinearLayout lp = (LinearLayout) bar.getParent();
						lp.removeView(bar);
						bars.remove(url);
						DownLoader d = downLoaders.get(url);
						if (d != null) {
							d.deleteInfo(url);
							d = downLoaders.remove(url);
							d.closeDB();
						}
					}

				}
			}
		}
	};

	/**
	 * Keeps a reference to the caller's list, not a copy. The image options and the application
	 * instance are fetched once here.
	 */
	public RecommendAdapter(Context mContext,
			List<ApkDownloadInfo> apkInfoList) {
		infater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.apkInfoList = apkInfoList;
		this.mContext = mContext;
		options = new Imagloadoption();
		myapp = AdsApplicationLike.getInstance();
	}

	@Override
	public int getCount() {
		return apkInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return apkInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A view without a holder tag is inflated anew. Otherwise its holder is rebound, so a
		// state case must set both controls' visibility, since the recycled row may be showing the
		// other one.
		if (convertView == null || convertView.getTag() == null) {
			convertView = infater.inflate(R.layout.item_list_recommend, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ApkDownloadInfo aInfo = apkInfoList.get(position);
		if (aInfo != null) {
			AppInfosEntity app_entity = aInfo.getAppInfos();
			ImageLoader.getInstance().displayImage(app_entity.getLogourl(),
					holder.apkIcon, options.getoption());
			holder.apkCount.setText(app_entity.getKeywords1());
			holder.apkName.setText(app_entity.getName());
			holder.apkmiaoshu.setText(app_entity.getKeywords2());
			holder.apkSize.setText(app_entity.getSize());
			// A recycled row's bar no longer belongs to the item it showed before.
			bars.values().remove(holder.rbp);
			// An installed package overrides any download state. The row offers to open the app,
			// and state 13 is stored so that a button click launches it.
			if (isAvilibleAndOpen(app_entity.getPackageName())) {
				holder.apkbtn.setVisibility(View.VISIBLE);
				holder.rbp.setVisibility(View.GONE);
				holder.apkbtn.setText("打开");
				app_entity.setDownloadState(13);
			} else {
				// Shown states are 0 not downloaded, 2 downloading, 3 paused, 5 failed, 6 ready to
				// install and 12 waiting. Any other value, such as the 4 set on click, leaves the
				// controls as the row already had them.
				switch (app_entity.getDownloadState()) {
				case 0:
					holder.apkbtn.setVisibility(View.VISIBLE);
					holder.rbp.setVisibility(View.GONE);
					holder.apkbtn.setText("下载");
					break;
				case 2:
					holder.apkbtn.setVisibility(View.GONE);
					holder.rbp.setVisibility(View.VISIBLE);
					holder.rbp.setText("下载中");
					// Restores the bar from the item's saved totals, so a rebound row shows, for
					// example, 300 of 1000 instead of zero. It then registers the bar so that
					// handler messages reach this row.
					holder.rbp.setMax(app_entity.getProgressCount());
					holder.rbp.setProgress(app_entity.getCompleteSize());
					bars.put(app_entity.getDownloadurl(), holder.rbp);
					break;
				case 3:
					holder.apkbtn.setVisibility(View.GONE);
					holder.rbp.setVisibility(View.VISIBLE);
					holder.rbp.setText("继续");
					break;
				case 5:
					holder.apkbtn.setVisibility(View.VISIBLE);
					holder.rbp.setVisibility(View.GONE);
					holder.apkbtn.setText("下载失败");
					break;
				case 6:
					holder.apkbtn.setVisibility(View.VISIBLE);
					holder.rbp.setVisibility(View.GONE);
					holder.apkbtn.setText("安装");
					break;
				case 12:
					holder.apkbtn.setVisibility(View.VISIBLE);
					holder.rbp.setVisibility(View.GONE);
					holder.apkbtn.setText("等待中...");
					break;
				default:
					break;
				}
			}
			// Listeners are rebuilt on each bind so they hold the current holder and item, not
			// those of the row's earlier position.
			holder.apkbtn.setOnClickListener(new MyBtnOnClick(holder, aInfo));
			holder.rbp.setOnClickListener(new MyProOnClick(holder, aInfo));
		}

		return convertView;
	}

	private void openAPP(String packageName) {
		Intent nIntent = mContext.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		mContext.startActivity(nIntent);
	}

	/**
	 * Builds the names of all installed packages and checks whether the given name is among them.
	 * Any exception counts as not installed.
	 */
	private boolean isAvilibleAndOpen(String packagename) {
		boolean isinstall = false;
		try {
			final PackageManager packageManager = mContext
					.getPackageManager();// 获取packagemanager
			List<PackageInfo> infofromapps = packageManager
					.getInstalledPackages(0);// 获取所有已安装程序的包信息
			List<String> packageName = new ArrayList<String>();
			if (null != infofromapps) {
				for (int i = 0; i < infofromapps.size(); i++) {
					packageName.add(infofromapps.get(i).packageName);
				}
			}
			isinstall = packageName.contains(packagename);
		} catch (Exception e) {
			isinstall = false;
		}
		return isinstall;
	}

	public class ViewHolder {
		ImageView apkIcon;
		TextView apkName;
		TextView apkSize;
		TextView apkCount;
		TextView apkmiaoshu;
		Button apkbtn;
		RoundProgressBar rbp;

		/**
		 * Scaling runs once per inflated row, here, so rebinding a recycled row never scales it
		 * again.
		 */
		public ViewHolder(View v) {
			this.apkIcon = (ImageView) v.findViewById(R.id.apkIcon);
			this.apkName = (TextView) v.findViewById(R.id.apk_name);
			this.apkSize = (TextView) v.findViewById(R.id.apk_size);
			this.apkCount = (TextView) v.findViewById(R.id.apk_count);
			this.apkmiaoshu = (TextView) v.findViewById(R.id.apk_maoshu);
			this.apkbtn = (Button) v.findViewById(R.id.item_btn);
			this.rbp = (RoundProgressBar) v.findViewById(R.id.roundProgressBar);
			float gen = ScreenUtils.getRealScale(mContext);
			View vs = v.findViewById(R.id.recommend_gen);
			ScaleUtils.scaleViewAndChildren(vs, gen, 0);

		}
	}

	/**
	 * Acts on the row button according to the item's current state. States without a case,
	 * including 2, 3, 6 and 12, do nothing here.
	 */
	public class MyBtnOnClick implements View.OnClickListener {
		private ViewHolder holder;
		private ApkDownloadInfo apk;

		public MyBtnOnClick(ViewHolder holder, ApkDownloadInfo apk) {
			super();
			this.holder = holder;
			this.apk = apk;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			intent = new Intent(mContext, DownloadService.class);
			switch (apk.getAppInfos().getDownloadState()) {
			case 0:// 未下载
				// The bar is registered before the service starts so that the first progress
				// message already finds it.
				bars.put(apk.getAppInfos().getDownloadurl(), holder.rbp);
				holder.apkbtn.setVisibility(View.GONE);
				holder.rbp.setVisibility(View.VISIBLE);
				holder.rbp.setText("下载中");
				intent.putExtra("servicetype", 99);
				// State 4 has no case in getView, so the row keeps the bar set up here until the
				// state changes again.
				apk.getAppInfos().setDownloadState(4);
				intent.putExtra("downloadurl", apk);
				mContext.startService(intent);
				break;
			case 5:
				// The failed item has left the service's queue, so it is queued again as a new download.
				apk.getAppInfos().setDownloadState(4);
				intent.putExtra("servicetype", 99);
				intent.putExtra("downloadurl", apk);
				mContext.startService(intent);
				Toast.makeText(mContext, "下载失败了", Toast.LENGTH_SHORT).show();
				break;
			case 13:
				openAPP(apk.getAppInfos().getPackageName());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Pauses or resumes a download from its progress bar. State 2 sends servicetype 3 and becomes
	 * 3; state 3 sends servicetype 7 and becomes 4.
	 */
	public class MyProOnClick implements View.OnClickListener {
		private ViewHolder holder;
		private ApkDownloadInfo apk;

		public MyProOnClick(ViewHolder holder, ApkDownloadInfo apk) {
			super();
			this.holder = holder;
			this.apk = apk;
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			intent = new Intent(mContext, DownloadService.class);
			switch (apk.getAppInfos().getDownloadState()) {
			case 2:
				apk.getAppInfos().setDownloadState(3);
				intent.putExtra("servicetype", 3);
				break;
			case 3:
				intent.putExtra("servicetype", 7);
				apk.getAppInfos().setDownloadState(4);
				break;
			default:
				break;
			}
			// Runs for every state: the item goes to the application object and the service is
			// started. For states without a case, the intent carries no servicetype.
			myapp.setStopOrStartDownloadMovieItem(apk);
			mContext.startService(intent);
		}
	}
}
