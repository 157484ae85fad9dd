/*
 * Tests the ID card check screen, main grid item 0, against IDQServer. A match opens the detail
 * screen with decoded fields and a photo. Other answers and bad input keep the form open. Recycled
 * detail rows keep their kind, and saving writes the result and the photo as images under /sdcard.
 */
package gxt.IDQClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import launch.Start;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class IDCardTest extends AppTestBase {

	/**
	 * Fills in and submits the form, then runs 1.5 s, returning the detail screen on a match or
	 * the form otherwise.
	 */
	private static Activity check(String id, String name) throws Exception {
		Activity a = openFromMain(0);
		assertTrue(a instanceof ui_Check_IDCard);
		type(a, R.id.edtIDCard, id);
		type(a, R.id.edtName, name);
		a.findViewById(R.id.btnCheck).performClick();
		return Start.run(a, 1500);
	}

	@Test
	public void matchingCardShowsItsDetails() throws Exception {
		Activity info = check("440305198801012315", "张三");
		assertEquals("验证完成：身份证号码与姓名符合", ShadowToast.getTextOfLatestToast());
		assertTrue(info instanceof ui_IDCardInfo);
		// Rows 2 to 6 hold name, sex, birth date, address and number, and row 8 must be the photo
		// item with an image.
		assertEquals("张三", row(info, 2));
		assertEquals("男", row(info, 3));
		assertEquals("1988年01月01日", row(info, 4));
		assertEquals("广东省深圳市南山区", row(info, 5));
		assertEquals("440305198801012315", row(info, 6));
		Object photo = ((ListView) info.findViewById(R.id.list)).getAdapter().getItem(8);
		assertNotNull(((ui_IDCardInfo.ImageListItem) photo).img);
	}

	@Test
	public void fifteenDigitCardAndItsAddress() throws Exception {
		// With this 15-digit number, 491231 must show as 1949年12月31日 and the sex as female.
		Activity info = check("110105491231002", "李四");
		assertEquals("女", row(info, 3));
		assertEquals("1949年12月31日", row(info, 4));
		assertEquals("北京市朝阳区", row(info, 5));
	}

	@Test
	public void unknownOrMismatchedCardAndBadInputOpenNothing() throws Exception {
		// An unknown number and a name mismatch both toast the server's answer and leave the form
		// open.
		Activity a = check("440305198801012399", "张三");
		assertEquals("验证完成：身份证号码不存在", ShadowToast.getTextOfLatestToast());
		assertTrue(a instanceof ui_Check_IDCard);

		type(a, R.id.edtIDCard, "440305198801012315");
		type(a, R.id.edtName, "王五");
		a.findViewById(R.id.btnCheck).performClick();
		a = Start.run(a, 1500);
		assertEquals("验证完成：身份证号码与姓名不匹配", ShadowToast.getTextOfLatestToast());
		assertTrue(a instanceof ui_Check_IDCard);

		// A 17-digit number and an empty name are rejected locally, and no activity is started.
		type(a, R.id.edtIDCard, "44030519880101231");
		a.findViewById(R.id.btnCheck).performClick();
		assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());
		type(a, R.id.edtIDCard, "440305198801012315");
		type(a, R.id.edtName, "");
		a.findViewById(R.id.btnCheck).performClick();
		assertEquals("姓名为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void recycledRowsKeepTheirKind() throws Exception {
		ListView list = (ListView) check("440305198801012315", "张三").findViewById(R.id.list);
		// Reusing the photo row's view for a text row must still give a text row, and row 1 built
		// from a text row's view must have no tag.
		View photo = list.getAdapter().getView(8, null, list);
		View name = list.getAdapter().getView(2, photo, list);
		assertEquals("张三", ((TextView) name.findViewById(R.id.tvvalue)).getText().toString());
		assertNull(list.getAdapter().getView(1, name, list).getTag());
	}

	@Test
	public void screenWithNoRecordSavesNothing() throws Exception {
		// With no current record the detail screen still builds, but save does nothing and shows
		// no toast.
		ui_Check_IDCard.curIDCard = null;
		Activity info = Robolectric.buildActivity(ui_IDCardInfo.class).setup().get();
		info.findViewById(R.id.btnSave).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savesResultAndPhoto() throws Exception {
		// Deleting both files first means the length checks can only pass if this run wrote them.
		File view = new File("/sdcard/440305198801012315_idcard.png");
		File icon = new File("/sdcard/440305198801012315_icon.png");
		view.delete();
		icon.delete();
		Activity info = check("440305198801012315", "张三");
		info.findViewById(R.id.btnSave).performClick();
		assertEquals("保存图片“" + view + "”成功", ShadowToast.getTextOfLatestToast());
		assertTrue(view.length() > 0);

		ListView list = (ListView) info.findViewById(R.id.list);
		// Tapping the photo row opens a menu whose first item saves the photo as the icon file.
		tap(list, 8);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dlg).clickOnItem(0);
		assertTrue(icon.length() > 0);
		assertEquals("保存图片“" + icon + "”成功", ShadowToast.getTextOfLatestToast());
	}
}
