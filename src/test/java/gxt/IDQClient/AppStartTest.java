/*
 * Checks that a cold start, following started activities for 500 ms, lands on the login screen
 * showing version 1.0.
 */
package gxt.IDQClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import launch.Start;

import org.junit.Test;

public class AppStartTest extends AppTestBase {

	@Test
	public void startOpensLoginScreenWithVersion() throws Exception {
		Activity a = Start.run(Start.launch(), 500);
		assertTrue(a instanceof ui_Login);
		assertEquals("版本：1.0", text(a, R.id.txtVersion));
	}
}
