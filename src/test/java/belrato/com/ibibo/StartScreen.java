/*
 * Prints a readable list of what the launcher activity's first screen shows. print() walks the
 * view tree depth-first, skipping a hidden view along with everything under it. It lists non-empty
 * texts, and clickable images by resource name. A dialog, if one is showing, is listed after the
 * screen.
 */
package belrato.com.ibibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stand-ins of stubs/ and the launcher activity the manifest names, with Robolectric
 * as the host, then prints the texts and controls its first screen shows and, with native
 * graphics, writes the screen to target/start-screen.png. Run through StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

	@Test
	public void start() throws Exception {
		StandIns.start();
		System.out.println("Stand-ins running: web server on 127.0.0.1:18080, game servers on 127.0.0.1:19339 and 127.0.0.2:19339");

		// The launcher comes from the manifest's launch intent rather than a named class, so
		// whichever activity the app starts with is the one printed.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Idles the main looper so work posted during setup runs before the screen is read.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Started " + launcher.getSimpleName() + ", its screen shows:");
		View screen = activity.getWindow().getDecorView();
		print(screen, "  ");
		// ShadowDialog keeps the latest dialog even after it closes, so the isShowing check is
		// needed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("and a dialog:");
			print(dialog.getWindow().getDecorView(), "  ");
		}

		if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			// Drawn at the decor view's laid-out size; the bitmap holds real pixels only with
			// native graphics, which StartApp turns on for x86_64.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target/start-screen.png");
			FileOutputStream out = new FileOutputStream(png);
			// The quality of 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screen saved to " + png.getAbsolutePath());
		}
	}

	private static void print(View view, String indent) {
		// An INVISIBLE or GONE view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String kind = view.getClass().getSimpleName();
		// Empty TextViews print nothing, and that includes Buttons, since they extend TextView.
		// Images print only when clickable.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + kind + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageView && view.isClickable()) {
			System.out.println(indent + kind + " " + name(view));
		}
		// Children keep the same indent, so the output is a flat list in tree order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	private static String name(View view) {
		// A view without an id prints with an empty name instead of being passed to
		// getResourceEntryName.
		return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
	}
}
