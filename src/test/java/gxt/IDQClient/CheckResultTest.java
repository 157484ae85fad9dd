/*
 * Tests the vehicle and licence result screens, opened as main grid items 3 and 4. The helpers
 * find the pager page whose list uses a given adapter, find rows by carno and check the trailing
 * count row. deleteWaiting drives the delete flow on the waiting page and checks that the row
 * stays gone after a reload. A swipe test checks that the pager turns pages only while touch
 * intercept is on.
 */
package gxt.IDQClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import gxt.ui.common.YxdViewPager;
import launch.Start;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CheckResultTest extends AppTestBase {

	/**
	 * Pages are matched by adapter identity, not by child index; the method throws when that page
	 * is not attached to the pager.
	 */
	static ListView listOf(Activity a, BaseAdapter adapter) {
		ViewGroup pager = (ViewGroup) a.findViewById(R.id.viewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView l = (ListView) pager.getChildAt(i).findViewById(R.id.list);
			if (l.getAdapter() == adapter)
				return l;
		}
		throw new AssertionError("page not shown");
	}

	/**
	 * Linear search by carno, returning -1 when the row is absent, which the delete checks rely
	 * on.
	 */
	static int find(ArrayList<ui_Check_XSZ_Result.ListItem> list, String carno) {
		for (int i = 0; i < list.size(); i++)
			if (carno.equals(list.get(i).carno))
				return i;
		return -1;
	}

	/**
	 * Each list ends with a summary row whose carno holds the number of rows above it; four
	 * entries in total give 共3条数据.
	 */
	static void assertCountRow(ArrayList<ui_Check_XSZ_Result.ListItem> list) {
		assertEquals("共" + (list.size() - 1) + "条数据.", list.get(list.size() - 1).carno);
	}

	/** Opens the waiting page, deletes the given check there and reloads the page. */
	static void deleteWaiting(ui_Check_XSZ_Result a, String carno) throws Exception {
		// Showing the waiting tab loads its list, and the one-second run lets that load finish.
		a.findViewById(R.id.view_wait).performClick();
		Start.run(a, 1000);
		int i = find(a.adapter_wait.list, carno);
		// The target row must have more set before it is tapped, and the count row must already
		// match.
		assertTrue(a.adapter_wait.list.get(i).more);
		assertCountRow(a.adapter_wait.list);
		tap(listOf(a, a.adapter_wait), i);
		// Tapping the row raises a confirm dialog, and its positive button performs the delete.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.run(a, 1000);
		// The row must be gone from the local list right away, and again after btnRefresh reloads
		// it, with the count row rebuilt to match.
		assertEquals(-1, find(a.adapter_wait.list, carno));
		a.findViewById(R.id.btnRefresh).performClick();
		Start.run(a, 1000);
		assertEquals(-1, find(a.adapter_wait.list, carno));
		assertCountRow(a.adapter_wait.list);
	}

	@Test
	public void vehicleResultsShowDetailsAndDeleteWaitingCheck() throws Exception {
		// The extra second after opening item 3 lets the result lists load before they are
		// searched.
		ui_Check_XSZ_Result a = (ui_Check_XSZ_Result) Start.run(openFromMain(3), 1000);
		assertEquals(a.getString(R.string.checkxszret), text(a, R.id.tvName));
		int i = find(a.adapter_ok.list, "京A88888");
		assertEquals("信息一致", a.adapter_ok.list.get(i).state);
		assertCountRow(a.adapter_ok.list);
		tap(listOf(a, a.adapter_ok), i);
		Activity info = Start.run(a, 1500);
		assertTrue(info instanceof ui_Check_XSZ_Result_Info);
		// Detail rows 0 to 5 must reproduce this plate's record as served by IDQServer.
		assertEquals("京A88888", row(info, 0));
		assertEquals("北京顺达运输有限公司", row(info, 1));
		assertEquals("蓝/正常", row(info, 2));
		assertEquals("解放牌CA1250", row(info, 3));
		assertEquals("2027-03-31", row(info, 4));
		assertEquals("2017-03-15", row(info, 5));
		deleteWaiting(a, "沪C55555");
	}

	/**
	 * Builds a right-to-left drag fed straight to onTouchEvent: down at 90% of the width, eight
	 * moves in 10% steps every 10 ms, and up at 10% after 100 ms.
	 */
	private static void swipeLeft(View v) {
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++)
			v.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, v.getWidth() * (0.9f - i * 0.1f), y, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getWidth() * 0.1f, y, 0));
	}

	@Test
	public void pagerSwipesOnlyWhileSwipingIsOn() throws Exception {
		YxdViewPager pager = (YxdViewPager) Start.run(openFromMain(3), 1000).findViewById(R.id.viewPager);
		// With intercept off the swipe leaves the pager on page 0; with it on, the same swipe
		// reaches page 1.
		pager.setTouchIntercept(false);
		swipeLeft(pager);
		assertEquals(0, pager.getCurrentItem());
		pager.setTouchIntercept(true);
		swipeLeft(pager);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void licenceResultsShowDetailsAndDeleteWaitingCheck() throws Exception {
		ui_Check_XSZ_Result a = (ui_Check_XSZ_Result) Start.run(openFromMain(4), 1000);
		// The licence screen is a ui_Check_XSZ_Result subclass, so the same adapters and helpers
		// work on it.
		assertTrue(a instanceof ui_Check_JSZ_Result);
		assertEquals(a.getString(R.string.checkjszret), text(a, R.id.tvName));
		int i = find(a.adapter_ok.list, "张三");
		assertCountRow(a.adapter_ok.list);
		tap(listOf(a, a.adapter_ok), i);
		Activity info = Start.run(a, 1500);
		assertTrue(info instanceof ui_Check_JSZ_Result_Info);
		assertEquals("440305198801012315", row(info, 0));
		assertEquals("张三", row(info, 1));
		assertEquals("440300123456", row(info, 2));
		assertEquals("2030-06-01", row(info, 3));
		assertEquals("C1", row(info, 4));
		// Row 5 is skipped, and only the prefix of row 8's link is checked.
		assertEquals("广东", row(info, 6));
		assertEquals("深圳市公安局交通警察支队", row(info, 7));
		assertTrue(row(info, 8).startsWith("http://"));
		deleteWaiting(a, "陈六");
	}
}
