/*
 * Fills a popup grid of share targets with each ShareInfo's icon and name, and acts on a click
 * according to that name. "复制" puts an invite text on the clipboard, and "二维码" opens a QR board
 * anchored to mview. Any other entry sends a plain-text ACTION_SEND to the client package that
 * initShare registered for its platform. Every click then dismisses the popup passed to the
 * constructor.
 */
package com.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quamerel.R;
import com.quamerel.ui.activity.AdsShareBoard;
import com.entity.ShareData;
import com.entity.ShareInfo;
import com.quavenor.Helper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareAdapter extends BaseAdapter {

	Activity mActivity;
	List<ShareInfo> mList;
	View mview;
	PopupWindow mPopuwindow;
	/**
	 * Static, so each new adapter replaces the image shared by all instances.
	 */
	private static UMImage mImage = null;
	// 各平台客户端的包名
	private Map<SHARE_MEDIA, String> mClients = new HashMap<SHARE_MEDIA, String>();
	private ShareData mShareData = new ShareData();

	@SuppressWarnings("deprecation")
	public ShareAdapter(Activity mActivity, List<ShareInfo> mList,
			PopupWindow mPopuwindow, View mview) {
		super();
		this.mActivity = mActivity;
		this.mList = mList;
		this.mPopuwindow = mPopuwindow;
		this.mview = mview;
		mImage = new UMImage(mActivity,
				"http://notice.example:2003/img/120.png");
		// Fills mClients before any row can be clicked; performShare looks clients up there.
		initShare();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Only a null convertView is inflated. A recycled view is taken to carry this adapter's
		// holder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.share_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iconImageView = (ImageView) convertView
					.findViewById(R.id.shareboard_image);
			viewHolder.nameTextView = (TextView) convertView
					.findViewById(R.id.shareboard_pltform_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.iconImageView.setImageResource(mList.get(position)
				.getIconId());
		viewHolder.nameTextView.setText(mList.get(position).getName());
		// Built on each bind over the final position, so the icon and the name of a row act the
		// same and refer to the item now shown.
		View.OnClickListener listener = new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// The action is chosen by comparing the item's display name, so the list's names
				// must match these strings exactly.
				if (mList.get(position).getName().equals("复制")) {
					ClipboardManager clip = (ClipboardManager) mActivity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					if (clip != null) {
						clip.setText("邀请你和我一起使用净网大师。  http://www.app.example/phone/download.aspx  ");
						Toast.makeText(mActivity, "复制完成", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (mList.get(position).getName().equals("二维码")) {

					AdsShareBoard qrcodeBoard = new AdsShareBoard(mActivity,
							2);
					qrcodeBoard.showAtLocation(mview, Gravity.BOTTOM, 0, 0);
					// 弹出临时界面
				} else {
					// 一键分享
					performShare(mList.get(position).getMedia());
				}
				// Runs after every branch, including a share that ended with the not-installed
				// toast.
				mPopuwindow.dismiss();
			}
		};
		viewHolder.iconImageView.setOnClickListener(listener);
		viewHolder.nameTextView.setOnClickListener(listener);

		return convertView;
	}

	final class ViewHolder {
		ImageView iconImageView;
		TextView nameTextView;
	}

	/**
	 * Registers one client package per platform. WEIXIN and WEIXIN_CIRCLE share a package, and SMS
	 * gets an entry only when a SIM card is present.
	 */
	private void initShare() {

		/**
		 * 新浪微博分享配置
		 */
		addSinaWbPlatform();

		/**
		 * 人人分享配置
		 */
		addRenRenPlatform();

		/**
		 * 腾讯微博分享配置
		 */
		addTencentWbPlatform();

		/**
		 * 微信分享配置
		 */
		addWXPlatform();
		/**
		 * QQ空间配置
		 */
		addQQQZonePlatform();
		/**
		 * Email配置
		 */
		addEmail();
		/**
		 * 短信配置
		 */
		if (Helper.hasSimCard(mActivity)) {
			addSMS();
		}
	}

	/**
	 * With title T, content C and url U, Renren and Sina get "T C U" and Tencent gets "#T# C U".
	 * Other platforms get subject T and text "C\nU".
	 */
	final void performShare(SHARE_MEDIA platform) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String text;
		if (platform == SHARE_MEDIA.RENREN || platform == SHARE_MEDIA.SINA) {
			// 标题、内容和链接合为一段
			text = mShareData.getTitle() + " " + mShareData.getContent() + " " + mShareData.getUrl();
		} else if (platform == SHARE_MEDIA.TENCENT) {
			// 标题作为话题
			text = "#" + mShareData.getTitle() + "# " + mShareData.getContent() + " " + mShareData.getUrl();
		} else {
			intent.putExtra(Intent.EXTRA_SUBJECT, mShareData.getTitle());
			text = mShareData.getContent() + "\n" + mShareData.getUrl();
		}
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// getPackageInfo throws NameNotFoundException when the client isn't installed, so the
		// intent is started only for an installed app. setPackage limits delivery to that app.
		// ActivityNotFoundException covers an app without a matching share activity; both cases
		// show the same toast.
		String client = mClients.get(platform);
		try {
			mActivity.getPackageManager().getPackageInfo(client, 0);
			intent.setPackage(client);
			mActivity.startActivity(intent);
		} catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
			Toast.makeText(mActivity, "未安装该客户端", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("NewApi")
	private void addSinaWbPlatform() {
		mClients.put(SHARE_MEDIA.SINA, "com.sina.weibo");
	}

	private void addRenRenPlatform() {
		mClients.put(SHARE_MEDIA.RENREN, "com.renren.mobile.android");
	}

	private void addTencentWbPlatform() {
		mClients.put(SHARE_MEDIA.TENCENT, "com.tencent.WBlog");
	}

	private void addWXPlatform() {
		mClients.put(SHARE_MEDIA.WEIXIN, "com.tencent.mm");
		mClients.put(SHARE_MEDIA.WEIXIN_CIRCLE, "com.tencent.mm");
	}

	private void addQQQZonePlatform() {
		mClients.put(SHARE_MEDIA.QQ, "com.tencent.mobileqq");
		mClients.put(SHARE_MEDIA.QZONE, "com.qzone");
	}

	private void addEmail() {
		mClients.put(SHARE_MEDIA.EMAIL, "com.android.email");
	}

	private void addSMS() {
		mClients.put(SHARE_MEDIA.SMS, "com.android.mms");
	}

}
