/*
 * Checks conversions between day-count dates, whose fraction is the time of day, Unix seconds and
 * formatted strings. For example, noon on 2000-01-01 is 36526.5, the Unix epoch is 25569.0, and so
 * 25570.0 is 86400 seconds.
 */
package gxt.IDQClient;

import static org.junit.Assert.assertEquals;

import gxt.common.MsgCommon;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DateTimeTest extends AppTestBase {

	@Test
	public void pascalDateTimesConvert() throws Exception {
		assertEquals(36526.5, MsgCommon.EncodeDateTime(2000, 1, 1, 12, 0, 0, 0), 1e-9);
		assertEquals(25569.0, MsgCommon.UnixToDateTime(0), 1e-9);
		assertEquals(86400L, MsgCommon.DateTimeToUnix(25570.0));
		assertEquals("2000-01-01 12:00:00", MsgCommon.DateTimeToStr(36526.5));
		assertEquals("2000-01-01", MsgCommon.DateTimeToStr(36526.0));
		// Adding 30/1440 of a day, half an hour, gives 12:30, while a whole-day value formats
		// without a time.
		assertEquals("00/1/1 12:30", MsgCommon.DateTimeToString("yy/m/d hh:mm", 36526.5 + 30.0 / 1440));

		Date d = MsgCommon.EncodeDate(2026, 12, 12, 21, 5, 9, 0);
		assertEquals("2026-12-12 21:05:09", new SimpleDateFormat(MsgCommon.JAVADATETIMEFORMATEX).format(d));
		// A Date must survive the round trip through whole Unix seconds unchanged.
		assertEquals(d, MsgCommon.UnixIntToDate(MsgCommon.DateToUnixInt(d)));
	}
}
