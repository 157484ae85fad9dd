package gxt.IDQClient;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import gxt.idq.PtConfig;
import gxt.idq.PtUser;
import launch.Start;

import java.io.File;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Each test starts with no saved config file, a fresh config and no logged-in user, so
	 * remembered logins do not carry over between tests.
	 */
	@Before
	public void resetApp() {
		new File("/sdcard/gxt/IDQClient/config.data").delete();
		PtConfig.Config = new PtConfig();
		PtUser.User = null;
	}

	protected static void type(Activity a, int id, String text) {
		type(a.findViewById(id), text);
	}

	protected static void type(View v, String text) {
		((TextView) v).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Starts the app and logs in as the given user, returning the screen the app shows then. */
	protected static Activity login(String user, String password) throws Exception {
		// 300 ms lets the login screen settle. The later 2000 ms covers the login request and the
		// move to the next screen.
		Activity a = Start.run(Start.launch(), 300);
		type(a, R.id.editText1, user);
		type(a, R.id.editText2, password);
		a.findViewById(R.id.button1).performClick();
		return Start.run(a, 2000);
	}

	protected static void tap(ListView l, int position) {
		// A fresh row view is built for the click, and the position doubles as the row id.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
	}

	/** The value of a detail screen's row. */
	protected static String row(Activity info, int position) {
		return ((ui_IDCardInfo.TextListItem) ((ListView) info.findViewById(R.id.list)).getAdapter().getItem(position)).value;
	}

	/** Logs in as test and taps the main grid's item at the given position. */
	protected static Activity openFromMain(int position) throws Exception {
		GridView grid = (GridView) login("test", "123456").findViewById(R.id.grid_view);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		// The grid's context is the main activity, from which the newly started screen is
		// followed.
		return Start.run((Activity) grid.getContext(), 300);
	}
}
