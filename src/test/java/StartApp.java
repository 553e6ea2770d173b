/*
 * Resolves the launcher through the package manager's intent query, starts that activity fully,
 * drains the main looper, then walks the decor view depth first.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: creates the application, opens the launcher activity the manifest names and prints
 * the texts its screen shows. Run with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first MAIN/LAUNCHER match within this package; if none is declared, get(0)
		// throws and the test fails.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup() drives the activity through create, start and resume and makes its window
		// visible before the tree is read.
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		// Runs the tasks posted to the main looper during startup, so the text changes they make
		// show up in the output.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println(RuntimeEnvironment.getApplication().getClass().getName() + " started, " + cls.getName() + " shows:");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Only visible TextViews are printed, but recursion ignores visibility, so visible
		// descendants of a hidden group are still printed.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
