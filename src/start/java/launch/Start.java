package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gxt.IDQClient.R;
import idqstub.IDQServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as the device would: the stand-in server, the Application from the manifest,
 * then the MAIN/LAUNCHER activity and each activity the app starts. With -Duser and -Dpassword
 * it types them on the login screen and taps 登录. Prints the texts of the last screen and writes
 * it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * IDQServer is started before any activity, so the first screen's requests have a server to
	 * reach.
	 */
	public static Activity launch() throws Exception {
		IDQServer.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return open(intent);
	}

	public static Activity open(Intent intent) throws Exception {
		// The class is loaded from the intent's component; an intent without one throws here.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Lets the main looper and the app's worker threads run for the given time, following started activities. */
	public static Activity run(Activity activity, long millis) throws Exception {
		// Each step advances the main looper by 50 ms, and the 40 ms real sleep lets worker
		// threads post their results. For example, 1000 ms takes 20 steps.
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(40);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Only explicit starts are followed. A chooser or implicit intent has no component and
			// stays queued for the caller to inspect.
			Intent next = shadowOf(activity).peekNextStartedActivity();
			if (next != null && next.getComponent() != null)
				activity = open(shadowOf(activity).getNextStartedActivity());
		}
		return activity;
	}

	/**
	 * Collects texts depth-first. An invisible group hides its whole subtree, and empty texts are
	 * skipped.
	 */
	static void texts(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void start() throws Exception {
		Activity activity = run(launch(), 1000);
		String user = System.getProperty("user"), password = System.getProperty("password");
		// Types the credentials only when both properties are set and the screen has the login
		// button.
		if (user != null && password != null && activity.findViewById(R.id.button1) != null) {
			((TextView) activity.findViewById(R.id.editText1)).setText(user);
			((TextView) activity.findViewById(R.id.editText2)).setText(password);
			activity.findViewById(R.id.button1).performClick();
			activity = run(activity, 3000);
		}
		View root = activity.getWindow().getDecorView();
		StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
		texts(root, out);
		if (ShadowToast.getTextOfLatestToast() != null)
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		System.out.print(out);
		// createBitmap throws if the root view has not been laid out to a non-zero size.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		// The target directory must already exist.
		FileOutputStream fos = new FileOutputStream("target/screen.png");
		bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
	}
}
