/*
 * Tests the About screen, reached as main grid item 5, against IDQServer. The list rows are
 * version, site, feedback, share and update. The tests cover feedback validation and submission,
 * the share chooser, downloading and installing an update, a failed download, and the version
 * comparison rules.
 */
package gxt.IDQClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import gxt.common.YxdUpdate;
import idqstub.IDQServer;
import launch.Start;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutTest extends AppTestBase {

	/**
	 * Logs in as test, opens grid item 5 and fails at once if the screen is not ui_About.
	 */
	private static Activity about() throws Exception {
		Activity a = openFromMain(5);
		assertTrue(a instanceof ui_About);
		return a;
	}

	private static void tap(Activity a, int position) {
		tap((ListView) a.findViewById(R.id.list), position);
	}

	@Test
	public void listShowsVersionAndSiteAndIgnoresTheirTaps() throws Exception {
		Activity a = about();
		ListView l = (ListView) a.findViewById(R.id.list);
		assertEquals("1.0", ((ui_About.ListItem) l.getAdapter().getItem(0)).value);
		assertEquals("www.idcheck.example", ((ui_About.ListItem) l.getAdapter().getItem(1)).value);
		tap(a, 0);
		tap(a, 1);
		// Rows 0 and 1 only display values, so tapping them must start no activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void shareOffersDownloadAddress() throws Exception {
		Activity a = about();
		// Row 3 is share: it must start a chooser titled with the app name whose wrapped send
		// intent carries the download address.
		tap(a, 3);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(a.getString(R.string.app_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://updates.example/public/IDQClient.apk"));
	}

	@Test
	public void feedbackIsCheckedAndSent() throws Exception {
		Activity a = about();
		tap(a, 2);
		// Row 2 starts the feedback screen, and the run follows the started activity into it.
		Activity f = Start.run(a, 300);
		assertTrue(f instanceof ui_Feedback);
		// The feedback count taken here is the baseline that every rejected submission must leave
		// unchanged.
		int sent = IDQServer.start().feedback.size();
		// Fields are checked in order title, phone, message: a two-character title fails first,
		// then a nine-digit phone, then a three-character message, each with its own toast.
		type(f, R.id.edtTitle, "建议");
		f.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入有效的反馈信息主题", ShadowToast.getTextOfLatestToast());
		type(f, R.id.edtTitle, "功能建议");
		type(f, R.id.edtPhone, "138001380");
		f.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入您的联系手机号码", ShadowToast.getTextOfLatestToast());
		type(f, R.id.edtPhone, "13800138000");
		type(f, R.id.edtMsg, "很好用");
		f.findViewById(R.id.btnOK).performClick();
		assertEquals("您输入的信息内容太短或为空", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, IDQServer.start().feedback.size());

		type(f, R.id.edtMsg, "希望增加批量核查功能");
		f.findViewById(R.id.btnOK).performClick();
		Start.run(f, 1500);
		assertTrue(f.isFinishing());
		assertEquals("您的反馈信息提交成功，感谢", ShadowToast.getTextOfLatestToast());
		// The new entry sits at index sent, the first slot after the baseline; its user field is
		// the logged-in account.
		Map<String, String> kept = IDQServer.start().feedback.get(sent);
		assertEquals("功能建议", kept.get("Title"));
		assertEquals("希望增加批量核查功能", kept.get("Content"));
		assertEquals("test", kept.get("user"));
	}

	@Test
	public void feedbackCancelSendsNothing() throws Exception {
		Activity a = about();
		tap(a, 2);
		Activity f = Start.run(a, 300);
		int sent = IDQServer.start().feedback.size();
		type(f, R.id.edtTitle, "功能建议");
		// Cancel finishes the screen without adding any feedback entry, even with a title already
		// typed.
		f.findViewById(R.id.btnCancel).performClick();
		Start.run(f, 500);
		assertTrue(f.isFinishing());
		assertEquals(sent, IDQServer.start().feedback.size());
	}

	@Test
	public void updateDownloadsPackageAndAsksToInstall() throws Exception {
		// The old file is deleted first so that the final byte comparison proves this run wrote
		// it.
		File apk = new File("/sdcard/download/IDQClient.apk");
		apk.delete();
		Activity a = about();
		// Row 4 checks for updates, and the server reports a newer version, so a new-version
		// dialog with a visible decline button appears.
		tap(a, 4);
		Start.run(a, 1000);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(dlg).getTitle());
		assertTrue(shadowOf(dlg).getMessage().toString().contains("身份证核查显示照片\n修复已知问题"));
		assertEquals(View.VISIBLE, dlg.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.run(a, 1500);
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent must point at the downloaded path with the package-archive MIME type,
		// and the file must match the served package byte for byte.
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(java.util.Arrays.equals(Files.readAllBytes(new File("stubs/data/public/IDQClient.apk").toPath()),
				Files.readAllBytes(apk.toPath())));
	}

	@Test
	public void failedDownloadIsReportedAndNotInstalled() throws Exception {
		// A plain file in place of the download directory makes saving the package fail; finally
		// deletes it so that later downloads work.
		File dir = new File("/sdcard/download");
		new File(dir, "IDQClient.apk").delete();
		dir.delete();
		assertTrue(dir.createNewFile());
		try {
			Activity a = about();
			tap(a, 4);
			Start.run(a, 1000);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Start.run(a, 1500);
			assertEquals("下载更新包出错", ShadowToast.getTextOfLatestToast());
			// After a failed download only the error toast appears, and no install intent is
			// started.
			assertNull(shadowOf(a).getNextStartedActivity());
		} finally {
			dir.delete();
		}
	}

	@Test
	public void versionRules() {
		// compareVersion(current, candidate) is true only when candidate is newer, comparing
		// dotted parts as numbers: 1.10 beats 1.2, an extra part makes 1.0.1 newer than 1.0, and
		// 1.0.9 is not newer than 1.1.
		assertTrue(YxdUpdate.compareVersion("1.0", "1.1"));
		assertTrue(YxdUpdate.compareVersion("1.2", "1.10"));
		assertTrue(YxdUpdate.compareVersion("1.0", "1.0.1"));
		assertFalse(YxdUpdate.compareVersion("1.0", "1.0"));
		assertFalse(YxdUpdate.compareVersion("1.1", "1.0.9"));

		// isMustUpdate turns true either when current is below minversion (1.0 below 1.1) or when
		// mustupdate is 1, even with minversion met.
		YxdUpdate.YxdVersionInfo ver = new YxdUpdate.YxdVersionInfo();
		ver.curversion = "1.0";
		ver.version = "1.2";
		ver.minversion = "1.0";
		assertFalse(ver.isMustUpdate());
		ver.minversion = "1.1";
		assertTrue(ver.isMustUpdate());
		ver.minversion = "1.0";
		ver.mustupdate = 1;
		assertTrue(ver.isMustUpdate());
	}
}
