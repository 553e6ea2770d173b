package com.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.entity.ShareInfo;
import com.quavenor.Helper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

	Activity mActivity;
	List<ShareInfo> mList;
	View mview;
	PopupWindow mPopuwindow;
	/**
	 * Static and reassigned by every constructor, so all instances share the image from the latest
	 * one.
	 */
	private static UMImage mImage = null;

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
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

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
		// The listener captures position, so a recycled row acts on its current entry. The icon
		// and the label share it.
		android.view.View.OnClickListener listener = new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// Dispatch goes by the displayed name, so renaming the "复制" or "二维码" entries
				// changes which branch runs.
				if (mList.get(position).getName().equals("复制")) {
					ClipboardManager clip = (ClipboardManager) mActivity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// If there is no clipboard service, nothing is copied and no toast is shown.
					if (clip != null) {
						clip.setText("邀请你和我一起使用净网大师。  http://www.app.example/phone/download.aspx  ");
						Toast.makeText(mActivity, "复制完成", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (mList.get(position).getName().equals("二维码")) {

					AdsShareBoard mPopupwindow = new AdsShareBoard(mActivity,
							2);
					mPopupwindow.showAtLocation(mview, Gravity.BOTTOM, 0, 0);
					// 弹出临时界面
				} else {
					// 一键分享
					performShare(mList.get(position).getMedia());
				}
				// The share popup is dismissed after every branch, including the one that opens
				// the QR board.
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
			// The SMS option is added only when a SIM card is present.
			addSMS();
		}
	}

	final void performShare(SHARE_MEDIA platform) {
		if (platform == SHARE_MEDIA.RENREN || platform == SHARE_MEDIA.SINA) {

		} else if (platform == SHARE_MEDIA.TENCENT) {

		} else {

		}
	}

	@SuppressLint("NewApi")
	private void addSinaWbPlatform() {

	}

	private void addRenRenPlatform() {

	}

	private void addTencentWbPlatform() {

	}

	private void addWXPlatform() {
	}

	private void addQQQZonePlatform() {

	}

	private void addEmail() {

	}

	private void addSMS() {

	}

}
