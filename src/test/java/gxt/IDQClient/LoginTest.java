/*
 * Tests login through the launch screen against IDQServer. It covers a successful login with
 * points shown, special characters in the password, storing a chosen server, rejected input,
 * remembered auto-login, the screens opened from the main grid, and exiting with a double back
 * press.
 */
package gxt.IDQClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Spinner;

import gxt.idq.PtConfig;
import gxt.idq.PtUser;
import launch.Start;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

	@Test
	public void loginOpensMainWithPoints() throws Exception {
		Activity a = login("test", "123456");
		assertTrue(a instanceof ui_Main);
		assertEquals("[test]", text(a, R.id.tvUser));
		assertEquals("账户信息： 普通账户:100点　核查账户:50点", text(a, R.id.txtUserInfo));
	}

	@Test
	public void passwordWithSignsLogsIn() throws Exception {
		// The password contains &, a space and %, and the login must still succeed with it.
		assertTrue(login("guest", "a&b c%1") instanceof ui_Main);
	}

	@Test
	public void loginAtOneServerUsesIt() throws Exception {
		Activity a = Start.run(Start.launch(), 300);
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(2);
		type(a, R.id.editText1, "demo");
		type(a, R.id.editText2, "demo88");
		a.findViewById(R.id.button1).performClick();
		a = Start.run(a, 2000);
		assertTrue(a instanceof ui_Main);
		assertEquals("wt.idq-service.example", PtUser.User.Info.svrSite);
		assertEquals(1, PtConfig.Config.SvrIndex);
	}

	@Test
	public void emptyFieldOrWrongPasswordShowMessage() throws Exception {
		Activity a = Start.run(Start.launch(), 300);
		type(a, R.id.editText1, "test");
		a.findViewById(R.id.button1).performClick();
		// An empty password is rejected before sending; a wrong one goes to the server, and the
		// app stays on login.
		assertEquals(a.getString(R.string.ui_login_inputuserandpwdhint), ShadowToast.getTextOfLatestToast());

		type(a, R.id.editText2, "wrong");
		a.findViewById(R.id.button1).performClick();
		a = Start.run(a, 1500);
		assertTrue(a instanceof ui_Login);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rememberedUserIsFilledInAndAutoLoginLogsIn() throws Exception {
		Activity a = Start.run(Start.launch(), 300);
		((CheckBox) a.findViewById(R.id.checkBox2)).setChecked(true);
		type(a, R.id.editText1, "test");
		type(a, R.id.editText2, "123456");
		a.findViewById(R.id.button1).performClick();
		assertTrue(Start.run(a, 2000) instanceof ui_Main);

		// Clearing the user and the config mimics a restart before LoadFromFile reads what the
		// login saved.
		PtUser.User = null;
		PtConfig.Config = new PtConfig();
		PtConfig.Config.LoadFromFile(null);
		a = Start.launch();
		assertEquals("test", text(a, R.id.editText1));
		assertEquals("123456", text(a, R.id.editText2));
		assertTrue(Start.run(a, 2000) instanceof ui_Main);
	}

	@Test
	public void mainMenuOpensScreensChecksUpdateAndLogsOut() throws Exception {
		Activity main = login("test", "123456");
		// Logging in also runs the update check, leaving its new-version dialog up.
		assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		GridView grid = (GridView) main.findViewById(R.id.grid_view);
		// Grid positions 0 to 6 map to these screens in order; the last one returns to login,
		// clears the user and finishes main.
		Class<?>[] screens = { ui_Check_IDCard.class, ui_Check_XSZ.class, ui_Check_JSZ.class, ui_Check_XSZ_Result.class,
				ui_Check_JSZ_Result.class, ui_About.class, ui_Login.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		assertNull(PtUser.User);
		assertTrue(main.isFinishing());
	}

	@Test
	public void secondBackWithinTwoSecondsLeaves() throws Exception {
		Activity main = login("test", "123456");
		// The first back press only toasts; a second one within two seconds finishes main.
		main.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
