/*
 * Tests the vehicle check form, main grid item 1. A plate is built in a dialog from a province
 * pick, a letter pick and five typed characters. fill also picks the first vehicle type and types
 * the frame and engine fields. A complete form is checked by IDQServer, while a second plate is
 * only queued and shows on the waiting page of the result screen.
 */
package gxt.IDQClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;

import idqstub.IDQServer;
import launch.Start;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VehicleCheckTest extends AppTestBase {

	/**
	 * Ticks the given box, then taps the item in the dialog's grid, which both plate parts use.
	 */
	private static void pick(Dialog dlg, int box, int item) {
		((CheckBox) dlg.findViewById(box)).setChecked(true);
		GridView grid = (GridView) dlg.findViewById(R.id.grid_view);
		grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
	}

	private static void fill(Activity a, int first, int center, String lastFive, String frame, String engine) {
		a.findViewById(R.id.edtCarNo).performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		pick(dlg, R.id.carNumber_First, first);
		pick(dlg, R.id.carNumber_Center, center);
		type(dlg.findViewById(R.id.editLastFive), lastFive);
		dlg.findViewById(R.id.msg_btnOk).performClick();
		a.findViewById(R.id.edtCarType).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		type(a, R.id.edtCJY4B, frame);
		type(a, R.id.edtFDJY, engine);
	}

	private static IDQServer.Check lastCheck() throws Exception {
		return IDQServer.start().checks.get(IDQServer.start().checks.size() - 1);
	}

	@Test
	public void completeFormIsSentAndChecked() throws Exception {
		Activity a = openFromMain(1);
		// Province 18 and letter 1 give 粤B12345, and the request carries 18 as diqu and the
		// logged-in user.
		fill(a, 18, 1, "12345", "7891", "E7712345");
		assertEquals("粤B12345", text(a, R.id.edtCarNo));
		assertEquals("小型汽车", text(a, R.id.edtCarType));
		a.findViewById(R.id.btnCheck).performClick();
		Start.run(a, 1500);
		assertEquals("OK\r\n核查完成：信息一致", ShadowToast.getTextOfLatestToast());
		IDQServer.Check c = lastCheck();
		assertEquals("粤B12345", c.key);
		assertEquals("test", c.user);
		assertEquals("18", c.diqu);

		// Entries 10 and 2 give 浙C00001, which is only queued, so its waiting row must not have
		// more set.
		fill(a, 10, 2, "00001", "0001", "X1");
		a.findViewById(R.id.btnCheck).performClick();
		Start.run(a, 1500);
		assertEquals("OK\r\n核查请求已提交，等待核查", ShadowToast.getTextOfLatestToast());
		// The result screen is opened by a direct intent rather than through the main grid.
		ui_Check_XSZ_Result results = (ui_Check_XSZ_Result) Start.open(new Intent(a, ui_Check_XSZ_Result.class));
		Start.run(results, 1000);
		assertTrue(CheckResultTest.find(results.adapter_ok.list, "粤B12345") >= 0);
		results.findViewById(R.id.view_wait).performClick();
		Start.run(results, 1000);
		int i = CheckResultTest.find(results.adapter_wait.list, "浙C00001");
		assertFalse(results.adapter_wait.list.get(i).more);
	}

	@Test
	public void plateNeedsFiveCharactersAndEachFieldItsValue() throws Exception {
		Activity a = openFromMain(1);
		a.findViewById(R.id.btnCheck).performClick();
		assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.edtCarNo).performClick();
		Dialog dlg = ShadowDialog.getLatestDialog();
		// Four characters keep the plate dialog open with a toast, so it is dismissed by hand.
		type(dlg.findViewById(R.id.editLastFive), "1234");
		dlg.findViewById(R.id.msg_btnOk).performClick();
		assertEquals("请输入车牌号码后5位", ShadowToast.getTextOfLatestToast());
		assertTrue(dlg.isShowing());
		dlg.dismiss();

		// Checks run in order plate, type, frame, engine; clearing the type after fill exercises
		// the type check first.
		fill(a, 9, 4, "88888", "", "");
		type(a, R.id.edtCarType, "");
		a.findViewById(R.id.btnCheck).performClick();
		assertEquals("请选择车辆类型", ShadowToast.getTextOfLatestToast());
		type(a, R.id.edtCarType, "小型汽车");
		a.findViewById(R.id.btnCheck).performClick();
		assertEquals("请输入车架号后四位", ShadowToast.getTextOfLatestToast());
		type(a, R.id.edtCJY4B, "1234");
		a.findViewById(R.id.btnCheck).performClick();
		assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
	}
}
