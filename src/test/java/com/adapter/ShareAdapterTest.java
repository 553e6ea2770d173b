/*
 * Robolectric tests for the share board opened by NewMainActivity's share button. setUp clicks the
 * button and takes the newest popup and its grid, and each test clicks an entry's name label by
 * grid position. The tests check the platform names and icons, copying invite text to the
 * clipboard, switching to the QR popup, and sending text to an installed client in its own format
 * or showing a toast when the client is absent. They also check that SMS sharing depends on a
 * ready SIM.
 */
package com.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quamerel.R;
import com.quamerel.ui.activity.NewMainActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareAdapterTest {

	private NewMainActivity main;
	private PopupWindow board;
	private GridView grid;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		// The click has to come first, because the board is taken as the latest popup the
		// application shadow has seen.
		main.findViewById(R.id.btn_share).performClick();
		board = latestPopup();
		grid = (GridView) board.getContentView().findViewById(R.id.share_grid);
	}

	private PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private void click(int position) {
		// Builds a fresh row view for the position and clicks its name label, which is the click
		// target these tests use.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.shareboard_pltform_name).performClick();
	}

	private Intent sent() {
		// Returns and consumes the next started activity, or null when none was started.
		return shadowOf(main).getNextStartedActivity();
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registering the package makes the adapter treat that client as installed.
		shadowOf(main.getPackageManager()).installPackage(info);
	}

	@Test
	public void shareButtonShowsPlatformsAndCopyCopiesInvite() {
		assertTrue(board.isShowing());
		// Grid order of the nine entries: click(7) is the QR code and click(8) is copy.
		String[] names = { "微信", "朋友圈", "QQ", "QQ空间", "新浪微博", "腾讯微博", "人人网", "二维码", "复制" };
		int[] icons = { R.drawable.share_weixin, R.drawable.share_circle, R.drawable.share_qq, R.drawable.share_qzone,
				R.drawable.share_sina, R.drawable.share_tencent, R.drawable.share_renren, R.drawable.share_qrcode,
				R.drawable.share_copy };
		assertEquals(names.length, grid.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.shareboard_pltform_name)).getText().toString());
			ImageView icon = (ImageView) row.findViewById(R.id.shareboard_image);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		click(8);
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clip.getText().toString().contains("http://www.app.example/phone/download.aspx"));
		assertEquals("复制完成", ShadowToast.getTextOfLatestToast());
		// Copying also closes the board.
		assertFalse(board.isShowing());
	}

	@Test
	public void qrCodeEntryOpensQrBoardAndClosesBoard() {
		click(7);
		PopupWindow qr = latestPopup();
		assertTrue(qr.isShowing());
		assertNotNull(qr.getContentView().findViewById(R.id.imgv_qrcode));
		assertFalse(board.isShowing());
	}

	@Test
	public void platformSendsTextInItsFormToItsClientOrToastsNotInstalled() {
		// Sina Weibo, Tencent Weibo and WeChat are installed but QQ is not, so click(2) should
		// only show a toast.
		install("com.sina.weibo");
		install("com.tencent.WBlog");
		install("com.tencent.mm");
		click(4);
		Intent intent = sent();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("com.sina.weibo", intent.getPackage());
		assertEquals("示例应用  http://m.example", intent.getStringExtra(Intent.EXTRA_TEXT));
		click(5);
		// Tencent Weibo wraps the title in #...#, whereas Sina Weibo gets the plain title followed
		// by two spaces and the link.
		assertEquals("#示例应用#  http://m.example", sent().getStringExtra(Intent.EXTRA_TEXT));
		click(1);
		intent = sent();
		assertEquals("com.tencent.mm", intent.getPackage());
		// The moments entry at position 1 targets WeChat, with the title as subject and the link
		// after a newline as text.
		assertEquals("示例应用", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("\nhttp://m.example", intent.getStringExtra(Intent.EXTRA_TEXT));
		click(2);
		assertEquals("未安装该客户端", ShadowToast.getTextOfLatestToast());
		assertNull(sent());
	}

	@Test
	public void smsClientIsSetUpOnlyWithSimCard() {
		install("com.android.mms");
		TelephonyManager tm = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// Calls performShare directly, without the grid; with the SIM absent, nothing starts even
		// though the SMS app is installed.
		new ShareAdapter(main, null, board, null).performShare(SHARE_MEDIA.SMS);
		assertNull(sent());
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		new ShareAdapter(main, null, board, null).performShare(SHARE_MEDIA.SMS);
		assertEquals("com.android.mms", sent().getPackage());
	}
}
