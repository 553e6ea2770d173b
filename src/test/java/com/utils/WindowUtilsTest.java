/*
 * Exercises WindowUtils.showWindow by reading back the views held by Robolectric's shadow of the
 * application's window manager. The tests check each style's layout and window type, removal by
 * the close button, the button callbacks, that a second show while one is up adds nothing, and
 * that a refused add does not block the next show. The static isShown flag outlives a single test,
 * so setUp resets it.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.quamerel.R;
import com.utils.WindowUtils.WindowStyle;
import com.utils.WindowUtils.WindowType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WindowUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final StringBuilder calls = new StringBuilder();
	private final WindowUtils.OnBtnClickListener listener = new WindowUtils.OnBtnClickListener() {
		public void onEnsure() {
			calls.append("ensure ");
		}

		public void onCancle() {
			calls.append("cancel ");
		}
	};

	@Before
	public void setUp() {
		WindowUtils.isShown = false;
	}

	private List<View> windows() {
		return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	private View show(WindowType type, WindowStyle style) {
		WindowUtils.showWindow(type, context, style, listener);
		return windows().get(windows().size() - 1);
	}

	private static CharSequence message(View window) {
		// The message is read as the second child of rl_container, so a shown window and a freshly
		// inflated layout are compared the same way.
		return ((TextView) ((ViewGroup) window.findViewById(R.id.rl_container)).getChildAt(1)).getText();
	}

	@Test
	public void eachStyleShowsItsLayoutAndCloseRemovesIt() {
		// Entries must follow WindowStyle's declaration order, since index i pairs styles[i] with
		// layouts[i].
		int[] layouts = { R.layout.dialog_exit, R.layout.dialog_warning_day, R.layout.dialog_warning_outof,
				R.layout.dialog_locked, R.layout.dialog_clear, R.layout.dialog_vpn_connect_failed,
				R.layout.dialog_vpn_missing, R.layout.dialog_exit_weixin };
		WindowStyle[] styles = WindowStyle.values();
		for (int i = 0; i < styles.length; i++) {
			// Alternates window types so both are covered: index 0 expects TYPE_SYSTEM_ALERT,
			// index 1 TYPE_APPLICATION.
			boolean system = i % 2 == 0;
			View window = show(system ? WindowType.System : WindowType.Nomal, styles[i]);
			assertEquals(message(View.inflate(context, layouts[i], null)), message(window));
			assertEquals(system ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION,
					((WindowManager.LayoutParams) window.getLayoutParams()).type);
			window.findViewById(R.id.btn_close).performClick();
			assertFalse(windows().contains(window));
		}
	}

	@Test
	public void buttonsReachListenerAndSecondShowIsIgnored() {
		View window = show(WindowType.System, WindowStyle.Exit);
		// Shown while the first window is still up, with a null listener; the size check expects
		// it to add nothing.
		WindowUtils.showWindow(WindowType.System, context, WindowStyle.VpnNotFound, null);
		assertEquals(1, windows().size());
		window.findViewById(R.id.btn_ensure).performClick();
		window.findViewById(R.id.btn_cancle).performClick();
		assertEquals("ensure cancel ", calls.toString());
	}

	@Test
	public void aWindowThatCannotBeAddedLetsTheNextShowTry() {
		// Every method of this proxy throws BadTokenException, and only the wrapped context below
		// hands it out, so the real manager stays empty.
		final WindowManager refusing = (WindowManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { WindowManager.class }, (proxy, method, args) -> {
					throw new WindowManager.BadTokenException("no permission");
				});
		WindowUtils.showWindow(WindowType.System, new ContextWrapper(context) {
			@Override
			public Object getSystemService(String name) {
				return Context.WINDOW_SERVICE.equals(name) ? refusing : super.getSystemService(name);
			}
		}, WindowStyle.WarningOutOf, listener);
		show(WindowType.System, WindowStyle.Exit);
		// One window, from the second call, shows the refused attempt neither reached the real
		// manager nor left a shown state that blocks later shows.
		assertEquals(1, windows().size());
	}
}
