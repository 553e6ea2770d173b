/*
 * Popup window used as the share panel. Type 2 inflates a QR code layout at wrap-content width.
 * Any other type inflates a full-width grid of nine entries, seven with a SHARE_MEDIA platform and
 * two with null media, and hands them to ShareAdapter together with this popup and the activity's
 * decor view. The popup takes focus and closes on an outside touch.
 */
package com.quamerel.ui.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.adapter.ShareAdapter;
import com.entity.ShareInfo;
import com.quamerel.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板：type为2时显示二维码，否则显示各分享平台
 */
public class AdsShareBoard extends PopupWindow {

	public AdsShareBoard(Activity activity, int type) {
		super(activity);
		View view;
		if (type == 2) {
			view = View.inflate(activity, R.layout.share_qrcode, null);
		} else {
			view = View.inflate(activity, R.layout.share_board, null);
			List<ShareInfo> list = new ArrayList<ShareInfo>();
			list.add(new ShareInfo(R.drawable.share_weixin, "微信", SHARE_MEDIA.WEIXIN));
			list.add(new ShareInfo(R.drawable.share_circle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
			list.add(new ShareInfo(R.drawable.share_qq, "QQ", SHARE_MEDIA.QQ));
			list.add(new ShareInfo(R.drawable.share_qzone, "QQ空间", SHARE_MEDIA.QZONE));
			list.add(new ShareInfo(R.drawable.share_sina, "新浪微博", SHARE_MEDIA.SINA));
			list.add(new ShareInfo(R.drawable.share_tencent, "腾讯微博", SHARE_MEDIA.TENCENT));
			list.add(new ShareInfo(R.drawable.share_renren, "人人网", SHARE_MEDIA.RENREN));
			// The two entries with null media are not social platforms, and ShareAdapter receives
			// them last, in this order.
			list.add(new ShareInfo(R.drawable.share_qrcode, "二维码", null));
			list.add(new ShareInfo(R.drawable.share_copy, "复制", null));
			View root = activity.getWindow().getDecorView();
			((GridView) view.findViewById(R.id.share_grid)).setAdapter(new ShareAdapter(activity, list, this, root));
		}
		setContentView(view);
		setWidth(type == 2 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background drawable, here fully transparent, lets outside touches and the back key
		// dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
