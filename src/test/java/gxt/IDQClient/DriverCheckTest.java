/*
 * Tests the licence check form, main grid item 2: a complete form is sent to IDQServer, and a
 * missing region, a bad ID length or an empty name is rejected with a toast.
 */
package gxt.IDQClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import gxt.common.CityManage;
import idqstub.IDQServer;
import launch.Start;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DriverCheckTest extends AppTestBase {

	@Test
	public void completeFormIsSentAndChecked() throws Exception {
		Activity a = openFromMain(2);
		a.findViewById(R.id.edtCode).performClick();
		// The picker lists provinces in ProvinceList order, and the request carries the chosen
		// index as diqu, not the name.
		int guangdong = Arrays.asList(CityManage.ProvinceList()).indexOf("广东");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(guangdong);
		assertEquals("广东", text(a, R.id.edtCode));
		type(a, R.id.edtIDCard, "320102199003074521");
		type(a, R.id.edtName, "赵敏");
		a.findViewById(R.id.btnCheck).performClick();
		Start.run(a, 1500);
		assertEquals("OK\r\n核查完成：信息一致", ShadowToast.getTextOfLatestToast());
		List<IDQServer.Check> checks = IDQServer.start().checks;
		IDQServer.Check c = checks.get(checks.size() - 1);
		assertEquals("320102199003074521", c.key);
		// The check is keyed by the ID number, and diqu holds the province index as a string.
		assertEquals(String.valueOf(guangdong), c.diqu);
	}

	@Test
	public void regionIdLengthAndNameAreRequired() throws Exception {
		Activity a = openFromMain(2);
		type(a, R.id.edtIDCard, "320102199003074521");
		type(a, R.id.edtName, "赵敏");
		a.findViewById(R.id.btnCheck).performClick();
		// The region is checked first, so filled ID and name fields still give the region toast.
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.edtCode).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// A 16-digit number is rejected while a 15-digit one passes on to the name check.
		type(a, R.id.edtIDCard, "3201021990030745");
		a.findViewById(R.id.btnCheck).performClick();
		assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
		type(a, R.id.edtIDCard, "320102900307452");
		type(a, R.id.edtName, "");
		a.findViewById(R.id.btnCheck).performClick();
		assertEquals("姓名为空", ShadowToast.getTextOfLatestToast());
	}
}
