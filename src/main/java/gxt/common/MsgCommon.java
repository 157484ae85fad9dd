/*
 * Collects static helpers for the app: dialog and toast shortcuts, number parsing that falls back
 * to a default, Deflater-based compression with GB2312 text conversion, and date conversions that
 * go through native functions in the commonnative library. It also provides MD5 and Base64 string
 * helpers, SD-card file paths, and intents for packages, calls and SMS. Several chains build on
 * each other: CalSession uses StrToPascalStrByte, LinkBytes and MD5. The cache save and load pair
 * wraps Java serialization inside a MsgStream file under getCachePath, which takes its folder name
 * from the context returned by ContextCommon. The native library is loaded in the static
 * initializer, so the class cannot be initialised if that library is missing.
 */
package gxt.common;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Used only through static members; the nested MsgDate class and the two listener interfaces are
 * static as well.
 */
public final class MsgCommon {
	static {
		// Runs once at class initialisation; the native date methods below bind to this library,
		// so it must load before any of them is called.
		System.loadLibrary("commonnative");
	}

	private static final String TAG = "Msg DebufInfo";
	public static final String SLINEBREAK = "\r\n";
	public static final String CSTRDATEFORMAT = "yyyy-mm-dd";
	public static final String CSTRDATETIMEFORMAT = "yyyy-mm-dd hh:mm";
	public static final String CSTRDATETIMEEXFORMAT = "yyyy-mm-dd hh:mm:ss";

	public static final String ERR_InvalidData = "服务器返回数据错误!";
	public static final String ERR_InvalidArgs = "无效参数!";

	public static final String JAVADATETIMEFORMAT = "yyyyMMddkkmmss";
	/**
	 * Pattern PascalDateTimeToDate uses to parse the text the native formatter produces; kk is the
	 * 1-24 hour field.
	 */
	public static final String JAVADATETIMEFORMATEX = "yyyy-MM-dd kk:mm:ss";

	/**
	 * Starting size of the read buffer in inputStream2bytes: 1 MiB, doubled each time it fills.
	 */
	private static final int BUFFER_SIZE = 1024 * 1024;

	public static final int REQUESTTIMEOUT = 3600 * 24;
	
	public static final short VERIFYWORD = 22152;

	/**
	 * Reads the default display's metrics through the window's WindowManager, so the width
	 * reflects the current orientation.
	 */
	public static int getScreenWidth(Window wnd) {
		DisplayMetrics dm = new DisplayMetrics();
		wnd.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int getScreenHeight(Window wnd) {
		DisplayMetrics dm = new DisplayMetrics();
		wnd.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * Builds and shows a one-button alert; the null listener means the button only dismisses the
	 * dialog.
	 */
	public static void MsgBox(Context context, String title, String msg) {
		Dialog dlg = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(msg).setPositiveButton("确定", null).create();
		dlg.show();
	}

	/**
	 * Same as the three-argument form, but runs onclick when the single button is pressed.
	 */
	public static void MsgBox(Context context, String title, String msg,
			DialogInterface.OnClickListener onclick) {
		Dialog dlg = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(msg).setPositiveButton("确定", onclick).create();
		dlg.show();
	}

	/**
	 * Shows an indeterminate progress dialog at once and returns it; the caller keeps the
	 * reference and must dismiss it.
	 */
	public static ProgressDialog MsgWaitBox(Context context, String title,
			String msg) {
		ProgressDialog dlg = ProgressDialog.show(context, title, msg, true);
		return dlg;
	}

	/**
	 * Shows a list dialog; onclick receives the index of the chosen entry in list.
	 */
	public static void showSelDialog(Context context, String title,
			String[] list, DialogInterface.OnClickListener onclick) {
		new AlertDialog.Builder(context).setTitle(title).setItems(list, onclick)
				.show();
	}

	/**
	 * Reads until read returns 0 or -1, appending into one growing buffer, then copies out only
	 * the bytes actually read. Example: a 3 MiB stream fills the 1 MiB buffer, which doubles to 2
	 * MiB, fills again and doubles to 4 MiB, and then 3 MiB are copied out. The stream is left
	 * open.
	 */
	public static byte[] inputStream2bytes(InputStream in) throws Exception {
		byte[] bufIn = new byte[BUFFER_SIZE];
		int bytesLen, totalCount = 0;
		while ((bytesLen = in.read(bufIn, totalCount, bufIn.length - totalCount)) > 0) {
			totalCount += bytesLen;
			// Doubling as soon as the buffer is full keeps the requested length above zero, since
			// a zero-length read returns 0 and would end the loop.
			if (totalCount == bufIn.length)
				bufIn = Arrays.copyOf(bufIn, bufIn.length * 2);
		}
		byte[] stores = new byte[totalCount];
		System.arraycopy(bufIn, 0, stores, 0, totalCount);
		return stores;
	}

	public static void DisplayToast(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Any failure, including null or non-numeric text, yields def; Integer.valueOf accepts an
	 * optional sign but no surrounding spaces, so " 5" returns def.
	 */
	public static int strToInt(String Str, int def) {
		try {
			return Integer.valueOf(Str);
		} catch (Exception e) {
		}
		return def;
	}
	
	/**
	 * The long overload is chosen by passing a long default: strToInt("9000000000", 0L) gives
	 * 9000000000, while the int version falls back to def.
	 */
	public static long strToInt(String Str, long def) {
		try {
			return Long.valueOf(Str);
		} catch (Exception e) {
		}
		return def;
	}
	
	/**
	 * Parses base 16 without a 0x prefix: "ff" gives 255, and "0xff" throws and gives def. Text
	 * above 7fffffff is out of int range and also gives def.
	 */
	public static int hexToInt(String Str, int def) {
		try {
			return Integer.parseInt(Str, 16);
		} catch (Exception e) {
		}
		return def;
	}
	
	/**
	 * Long variant of hexToInt, picked by a long default; it accepts up to 7fffffffffffffff.
	 */
	public static long hexToInt(String Str, long def) {
		try {
			return Long.parseLong(Str, 16);
		} catch (Exception e) {
		}
		return def;
	}
	
	/**
	 * Float.valueOf trims whitespace and accepts exponent forms, so " 1.5 " gives 1.5 and "1e3"
	 * gives 1000; null lands in the catch and gives def.
	 */
	public static float strToFloat(String Str, float def) {
		try {
			return Float.valueOf(Str);
		} catch (Exception e) {
		}
		return def;
	}

	public static double strToDouble(String Str, double def) {
		try {
			return Double.valueOf(Str);
		} catch (Exception e) {
		}
		return def;
	}

	/**
	 * Shifts each RGB channel of ButtonColor by half the distance of RangeColor from 128, clamps
	 * each channel to 0..255 and forces alpha to 255. Example: RangeColor 200 gives var 36, so a
	 * channel of 230 becomes 255 after clamping and a channel of 100 becomes 136.
	 */
	public static int colorBrightness(int ButtonColor, int RangeColor) {
		// Integer division truncates toward zero, so RangeColor 127, 128 and 129 all give 0 and
		// ButtonColor comes back unchanged, alpha included.
		int var = (RangeColor - 128) / 2;
		int R = 0;
		int G = 0;
		int B = 0;
		if (var != 0) {
			R = Color.red(ButtonColor) + var;
			G = Color.green(ButtonColor) + var;
			B = Color.blue(ButtonColor) + var;
			if (R < 0) {
				R = 0;
			} else if (R > 255) {
				R = 255;
			}
			if (G < 0) {
				G = 0;
			} else if (G > 255) {
				G = 255;
			}
			if (B < 0) {
				B = 0;
			} else if (B > 255) {
				B = 255;
			}
			ButtonColor = Color.argb(255, R, G, B);
		}
		return ButtonColor;
	}

	/**
	 * Chooses white text when the plain mean of the background's RGB channels is below 100, and
	 * black otherwise; alpha is ignored. Example: (90, 90, 120) averages 100 and gets black.
	 */
	public static int calcTextColor(int BackColor) {
		int c = (Color.red(BackColor) + Color.green(BackColor) + Color
				.blue(BackColor)) / 3;
		return c < 100 ? 0xffffffff : 0xff000000;
	}

	/**
	 * Joins the asset's lines without their line breaks, so a file holding "a" and "b" on two
	 * lines comes back as "ab"; returns null if opening or reading throws.
	 */
	public static String getFromAssets(Context context, String fileName) {
		try {
			InputStreamReader inputReader = new InputStreamReader(context
					.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null) {
				Result += line;
			}
			bufReader.close();
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Encodes data as GB2312 and deflates it; empty input returns null, and a null data string
	 * also ends in null through the caught exception.
	 */
	public static byte[] CompressDataToStr(final String data) {
		try {
			if (data.length() <= 0) {
				return null;
			}
			// The round trip through ISO-8859-1 maps each byte to one char and back, so buf holds
			// exactly the GB2312 bytes.
			byte[] buf = new String(data.getBytes("GB2312"), "ISO-8859-1")
					.getBytes("ISO-8859-1");
			byte[] buf2 = Compress(buf);
			return buf2;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Reverse of CompressDataToStr. Because DeCompress returns its input unchanged when inflation
	 * fails, corrupt input is decoded as GB2312 text rather than yielding null.
	 */
	public static String DeCompressDataToStr(final byte[] data) {
		try {
			if (data.length <= 0) {
				return null;
			}
			byte[] buf = DeCompress(data);
			return new String(buf, "GB2312");
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Deflates the whole array in one pass at the default level, collecting output in 1 KiB
	 * chunks; the result is a zlib stream that both DeCompress overloads read. If an exception
	 * occurs, the input array itself is returned.
	 */
	public static byte[] Compress(final byte[] data) {
		Deflater compresser = new Deflater();

		compresser.reset();
		compresser.setInput(data);

		// finish must precede the loop: without it deflate keeps holding data back and finished
		// never becomes true.
		compresser.finish();
		ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);
		byte[] output = null;
		try {
			byte[] buf = new byte[1024];
			while (!compresser.finished()) {
				int i = compresser.deflate(buf);
				bos.write(buf, 0, i);
			}
			output = bos.toByteArray();
		} catch (Exception e) {
			output = data;
			e.printStackTrace();
		} finally {
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Releases the Deflater's native memory; reached on both the success and the exception
		// path.
		compresser.end();
		return output;
	}

	/**
	 * Writes the deflated form of data to os and completes the deflate stream without closing os,
	 * so the caller still owns and closes it; IOExceptions are printed and swallowed.
	 */
	public static void Compress(byte[] data, OutputStream os) {

		DeflaterOutputStream dos = new DeflaterOutputStream(os);
		try {
			dos.write(data, 0, data.length);
			// finish emits the remaining compressed data and the zlib trailer; flush alone would
			// leave the stream unterminated.
			dos.finish();
			dos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates a complete zlib stream held in memory, looping until the end-of-stream marker is
	 * reached.
	 */
	public static byte[] DeCompress(final byte[] data) {
		Inflater decompresser = new Inflater();

		decompresser.reset();
		decompresser.setInput(data);
		ByteArrayOutputStream o = new ByteArrayOutputStream(data.length);
		byte[] output = null;
		try {
			byte[] buf = new byte[1024];
			while (!decompresser.finished()) {
				int i = decompresser.inflate(buf);
				// A result of 0 while the Inflater wants more input or a preset dictionary means
				// the data stops before the end marker. Throwing here ends a loop that would
				// otherwise never finish, and the catch then returns data unchanged.
				if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary()))
					throw new DataFormatException("incomplete data");
				o.write(buf, 0, i);
			}
			output = o.toByteArray();
		} catch (Exception e) {
			output = data;
			e.printStackTrace();
		} finally {
			try {
				o.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Releases the Inflater's native memory after either path.
		decompresser.end();
		return output;
	}

	/**
	 * Streams the inflated bytes of is into memory; a read error stops the loop and returns what
	 * was inflated so far, and is is not closed here.
	 */
	public static byte[] DeCompress(InputStream is) {

		InflaterInputStream iis = new InflaterInputStream(is);
		ByteArrayOutputStream o = new ByteArrayOutputStream(1024);
		try {
			int i = 1024;
			byte[] buf = new byte[i];

			// i serves as both the request length and the count just read, so each call asks for
			// at most as many bytes as the previous call returned; 300 bytes read means the next
			// request is 300.
			while ((i = iis.read(buf, 0, i)) > 0) {
				o.write(buf, 0, i);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return o.toByteArray();
	}

	/**
	 * Returns the GB2312 bytes of str; null only if the platform lacks GB2312, while a null str
	 * throws NullPointerException to the caller because only the encoding exception is caught.
	 */
	public static byte[] StrToPascalStrByte(final String str) {
		byte[] buf = null;

		try {
			buf = new String(str.getBytes("GB2312"), "ISO-8859-1")
					.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
		}
		return buf;
	}

	/**
	 * Decodes GB2312 bytes; sequences that are not valid GB2312 become replacement characters
	 * instead of raising an error.
	 */
	public static String PascalStrByteToStr(final byte[] data) {
		String str = null;

		try {
			str = new String(data, "GB2312");
		} catch (UnsupportedEncodingException e) {
		}
		return str;
	}

	/**
	 * Implemented in commonnative; the double it returns is the kind of value DateTimeToString and
	 * DateTimeToUnix accept, as UnixIntToDate and DateToUnixInt chain them.
	 */
	public static native double UnixToDateTime(long dt);

	public static native long DateTimeToUnix(double dt);

	public static native String DateTimeToStr(double dt);


	/**
	 * PascalDateTimeToDate calls this with CSTRDATETIMEEXFORMAT, and the text it returns must then
	 * parse under JAVADATETIMEFORMATEX; the letters of fmt are read by the native side, not by
	 * SimpleDateFormat.
	 */
	public static native String DateTimeToString(String fmt,double dt);

	/**
	 * month is 1-based here, as DateToPascalDateTime adds 1 to Calendar.MONTH before calling it.
	 */
	public static native double EncodeDateTime(int year, int month, int day,
			int hours, int minutes, int seconds, int milliSecond);

	/**
	 * Builds the native date value, then converts it to a Date through the format-and-parse round
	 * trip; if the text does not parse, the epoch Date(0) is returned instead of an exception.
	 */
	public static Date EncodeDate(int year, int month, int day,
			int hours, int minutes, int seconds, int milliSecond)
	{
		Date rt = null;
		try {
			rt = PascalDateTimeToDate( EncodeDateTime( year, month, day, hours, minutes, seconds, milliSecond));
		} catch (ParseException e) {
			rt = new Date(0);
		}
		return rt;
	}
	
	/**
	 * Splits a Date into local calendar fields in the default time zone and encodes them natively;
	 * null gives 0.
	 */
	public static double DateToPascalDateTime(final Date value) {
		double rt = 0;
		if(value == null)
			return 0;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(value.getTime());
		// Calendar.MONTH counts from 0, so January becomes 1 before the native call.
		rt = DateToPascalDateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE), c.get(Calendar.SECOND),
				c.get(Calendar.MILLISECOND));
		return rt;
	}

	public static double DateToPascalDateTime(int year, int month, int day,
			int hours, int minutes, int seconds, int milliSecond) {
		return EncodeDateTime(year, month, day, hours, minutes, seconds,
				milliSecond);
	}

	/**
	 * Chains the native conversion with PascalDateTimeToDate; a parse failure propagates as
	 * ParseException.
	 */
	public static Date UnixIntToDate(long dt) throws ParseException {
		return PascalDateTimeToDate(UnixToDateTime(dt));
	}

	/**
	 * Formats the native value as text and reparses it with SimpleDateFormat in the default time
	 * zone; the two patterns must describe the same text layout for parse to succeed.
	 */
	public static Date PascalDateTimeToDate(double dt) throws ParseException {
		String dts = DateTimeToString(CSTRDATETIMEEXFORMAT, dt);
		SimpleDateFormat sdf = new SimpleDateFormat(JAVADATETIMEFORMATEX);
		return sdf.parse(dts);
	}

	/**
	 * Inverse path of UnixIntToDate: Date to local calendar fields, to the native value, to a long
	 * through DateTimeToUnix; a null dt becomes 0 before the native call.
	 */
	public static long DateToUnixInt(Date dt) {
		double t = DateToPascalDateTime(dt);
		return DateTimeToUnix(t);
	}
	
	public static Date Now(){
		return new Date();
	}
	
	/**
	 * Unparseable or null text yields Date(0); an invalid fmt throws IllegalArgumentException from
	 * the constructor, which sits outside the try.
	 */
	public static Date StrToDate(final String dt, String fmt) {
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		Date rt;
		try {
			rt = sdf.parse(dt);
		} catch (Exception e) {
			rt = new Date(0);
		}
		return rt;
	}


	/**
	 * Counts calendar-day boundaries between two instants in local time: each time is shifted by
	 * its own zone and DST offset, then floor-divided into whole days. Example: 23:30 and 00:10 on
	 * the next local day get day numbers one apart, so the result is 1 although only 40 minutes
	 * separate them. The result is never negative.
	 */
	public static int getDateGapDays(Date d1, Date d2) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(d1.getTime());
		// floorDiv puts times before the epoch on the earlier day, where plain division would
		// round toward zero.
		long d1d = Math.floorDiv(c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET), 86400000L);

		c.setTimeInMillis(d2.getTime());
		long d2d = Math.floorDiv(c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET), 86400000L);

		return (int) Math.abs(d1d - d2d);
	}

	/**
	 * Counts whole 24-hour periods between the instants regardless of calendar days, so a 47-hour
	 * gap gives 1; compare getDateGapDays.
	 */
	public static int getDateDays(Date date1, Date date2) {

		final long diff = Math.abs(date1.getTime() - date2.getTime());

		return (int) (diff / 1000 / 60 / 60 / 24);
	}

	/**
	 * Same 24-hour count applied to raw millisecond values.
	 */
	public static int getDateDays(long date1, long date2) {

		final long diff = Math.abs(date1 - date2);

		return (int) (diff / 1000 / 60 / 60 / 24);
	}

	/**
	 * Whole seconds between the instants, truncated; the cast to int wraps for gaps beyond about
	 * 68 years.
	 */
	public static int getDateSecond(Date date1, Date date2) {
		final long betweenTime = Math.abs(date1.getTime() - date2.getTime()) / 1000;
		return (int) betweenTime;
	}
	
	public static int getDateSecond(long date1, long date2) {
		final long betweenTime = Math.abs(date1 - date2) / 1000;
		return (int) betweenTime;
	}
	
	/**
	 * Absolute difference in milliseconds; the argument order does not matter.
	 */
	public static long getDateMillSecond(Date date1, Date date2) {
		return Math.abs((date1.getTime() - date2.getTime()));
	}
	
	public static long getDateMillSecond(long date1, long date2) {
		return Math.abs((date1 - date2));
	}

	/**
	 * The longs are epoch milliseconds, converted to Date for the field comparison.
	 */
	public static boolean cmpTimeMinute(long Time1,long Time2)
	{
		return cmpTimeMinute( new Date(Time1),new Date(Time2));
	}
	
	/**
	 * True when both instants fall in the same local minute, compared field by field from the year
	 * down; seconds are ignored, so 10:05:59 and 10:05:00 match while 10:05:59 and 10:06:00 do
	 * not.
	 */
	public static boolean cmpTimeMinute(Date d1, Date d2)
	{
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(d1.getTime());
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(d2.getTime());
		
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) 
				&& c1.get(Calendar.MONTH) ==  c2.get(Calendar.MONTH) 
				&& c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH) 
				&& c1.get(Calendar.HOUR_OF_DAY) == c2.get(Calendar.HOUR_OF_DAY) 
				&& c1.get(Calendar.MINUTE) == c2.get(Calendar.MINUTE);
	}
	
	public static boolean cmpTimeHours(long Time1,long Time2)
	{
		return cmpTimeHours( new Date(Time1),new Date(Time2));
	}
	
	/**
	 * Same field comparison as cmpTimeMinute, stopping at the hour of day.
	 */
	public static boolean cmpTimeHours(Date d1, Date d2)
	{
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(d1.getTime());
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(d2.getTime());
		
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) 
				&& c1.get(Calendar.MONTH) ==  c2.get(Calendar.MONTH) 
				&& c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH) 
				&& c1.get(Calendar.HOUR_OF_DAY) == c2.get(Calendar.HOUR_OF_DAY);
	}
	
	public static boolean cmpTimeDay(long Time1,long Time2)
	{
		return cmpTimeDay( new Date(Time1),new Date(Time2));
	}
	
	/**
	 * Reuses one Calendar: the first date's fields are copied into locals before it is moved to
	 * d2, so this order of statements is required.
	 */
	public static boolean cmpTimeDay(Date d1, Date d2)
	{
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(d1.getTime());
		int y,m, d;
		y = c1.get(Calendar.YEAR);
		m = c1.get(Calendar.MONTH) ;
		d = c1.get(Calendar.DAY_OF_MONTH);
		
		c1.setTimeInMillis(d2.getTime());
		
		return y == c1.get(Calendar.YEAR)
				&& m == c1.get(Calendar.MONTH)
				&& d == c1.get(Calendar.DAY_OF_MONTH);
	}
	
	public static boolean cmpTimeMonth(long Time1,long Time2)
	{
		return cmpTimeMonth( new Date(Time1),new Date(Time2));
	}
	
	/**
	 * Compares year and month together, so the same month in different years does not match.
	 */
	public static boolean cmpTimeMonth(Date d1, Date d2)
	{
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(d1.getTime());
		int y = 0,m = 0;
		y = c1.get(Calendar.YEAR);
		m = c1.get(Calendar.MONTH);
		
		c1.setTimeInMillis(d2.getTime());
		
		return y == c1.get(Calendar.YEAR)
				&& m == c1.get(Calendar.MONTH);
	}
	

	
	public static boolean cmpTimeYear(long Time1,long Time2)
	{
		return cmpTimeYear( new Date(Time1),new Date(Time2));
	}
	
	/**
	 * Matches on the local calendar year only.
	 */
	public static boolean cmpTimeYear(Date d1, Date d2)
	{
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(d1.getTime());
		int y = 0;
		y = c1.get(Calendar.YEAR);
		
		c1.setTimeInMillis(d2.getTime());
		
		return y == c1.get(Calendar.YEAR);
	}
	
	/**
	 * Returns the current local time of day as 24-hour HH:mm, for example 09:05.
	 */
	public static String getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = sdf.format(curDate);
		return str;
	}

	/**
	 * Reads a double from the last 8 bytes as little-endian bits; shorter arrays are right-aligned
	 * into 8 bytes first. Example: a 10-byte array uses bytes 2..9. With 3 bytes they land at
	 * positions 5..7 of the padded array, which getLong treats as the most significant bytes. null
	 * or empty input gives 0.
	 */
	public static double BytesToDouble(final byte[] bytes)
	{
		double rt = 0;
		if(bytes == null)
			return rt;
		int len = bytes.length;
		if(len == 0)
			return rt;
		if (len >= 8)
		{
			rt = Double.longBitsToDouble(getLong(bytes, len - 8));
		}
		else 
		{
			final byte[] bx = new byte[8];
			System.arraycopy(bytes, 0, bx, 8 - len, len);
			rt = Double.longBitsToDouble(getLong(bx,0));
		}
		return rt;
	}
	
	/**
	 * Assembles 8 bytes starting at index, least significant first; masking each byte with 0xff
	 * stops a negative byte from sign-extending into the higher bits. Requires index + 7 <
	 * bb.length.
	 */
	public static long getLong(final byte[] bb,int index) {
        return ((((long)bb[index + 7] & 0xff) << 56) | (((long)bb[index + 6] & 0xff) << 48) | (((long)bb[index + 5] & 0xff) << 40)
        |  (((long)bb[index + 4] & 0xff) << 32) | (((long)bb[index + 3] & 0xff) << 24) | (((long)bb[index + 2] & 0xff) << 16) 
        |  (((long)bb[index + 1] & 0xff) << 8) | (((long)bb[index + 0] & 0xff) << 0));
	}
	
	/**
	 * Allocates a new array only when both inputs are non-null; otherwise the non-null input is
	 * returned itself, and two nulls give null.
	 */
	public static byte[] LinkBytes(final byte[] data1, final byte[] data2)
	{	
		if(data1 == null)
		{
			if (data2 == null)
			 return null;
			else return data2;
		}
		else
		{
			if(data2 == null)
				return data1;
			else 
			{
				int len1 = data1.length;
				int len2 = data2.length;
				byte[] buffer = new byte[len1 + len2];
				System.arraycopy(data1, 0, buffer, 0, len1);
				System.arraycopy(data2, 0, buffer, len1, len2);				
				return buffer;
			}
		}
		
	}
	
    /**
     * Derives a 16-byte value: the MD5 of the GB2312 bytes of SID, then the MD5 of that digest
     * followed by the decimal text of nowt in the default charset. Example: nowt 1700 appends the
     * four bytes of "1700". A null or empty SID returns null.
     */
    public static byte[] CalSessionByte(long nowt, final String SID) 
    { 
        if ((SID == null) || (SID.length() <= 0)) 
        { 
            return null; 
        } 
        byte[] rtn = MD5(StrToPascalStrByte(SID)); 
        rtn = MD5(LinkBytes(rtn, String.valueOf(nowt).getBytes()));
        return rtn; 
    }
    
    /**
     * Decodes the raw digest as GB2312 text; digest bytes that do not form valid GB2312 become
     * replacement characters, so the string may not encode back to the same 16 bytes.
     */
    public static String CalSession(long nowt, final String SID) 
    {
    	byte[] password = CalSessionByte( nowt, SID);
    	if (password == null)
    		return null;
    	else
    		return PascalStrByteToStr( password);
    }
	
    /**
     * Returns the 16-byte MD5 digest of buf, or null if the platform provides no MD5
     * implementation.
     */
    public static byte[] MD5(final byte[] buf)
    {
    	byte[] result = null;
    	MessageDigest md;
    	try {
			md = MessageDigest.getInstance("MD5");
			md.update(buf);
			result = md.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
    	return result;
    	
    }

	/**
	 * Hashes the string's bytes in the default charset and renders each digest byte as two
	 * lowercase hex digits, giving 32 characters.
	 */
	public static String MD5Hex( final String v)
	{
		byte[] buf = MD5(v.getBytes());
		StringBuilder tmp = new StringBuilder();
		int i;
		for (i=0; i < buf.length; i++) 
		{ 
			tmp.append( byteToHex(buf[i], 2));
		}
		return tmp.toString();
	}

	/**
	 * b & 0xFF maps a negative byte into 0..255 before formatting, so (byte)-1 gives "ff"; with
	 * minlength 2, as MD5Hex passes, 0x0a is padded to "0a".
	 */
	public static String byteToHex(byte b, int minlength) {
	    String s = Integer.toHexString(b & 0xFF);
	    if (s.length() < minlength) {
	        for (int i = 0; i < minlength - s.length(); i++) {
	            s = "0" + s;
	        }

	        return s;
	    } else {
	        return s;
	    }
	}
	
	/**
	 * Produces Base64 of the string's UTF-16 code units in big-endian order, without a byte order
	 * mark; "A" becomes bytes 00 41 before encoding. Base64 is the class of that name in this
	 * package.
	 */
	public static String StrToUnicodeBase64(final String v)
	{
		try {
			byte[] buf = v.getBytes("UTF-16LE");
			// swap each byte pair to get big-endian UTF-16
			for(int i = 0; i < buf.length; i+=2)
			{
				// UTF-16LE always yields an even byte count, so buf[i + 1] stays in range.
				byte tmp = buf[i];
				buf[i] = buf[i + 1];
				buf[i + 1] = tmp;
			}
			return Base64.encode(buf, 0, buf.length);
		} catch (UnsupportedEncodingException e) {
		}
		return null;
	}
	
	/**
	 * Keeps little-endian order, unlike StrToUnicodeBase64; Base64ToStr reverses it, and null
	 * yields an empty string.
	 */
	public static String StrToBase64(final String v) {
		if (v == null)
			return "";
		String Base64Str = "";
		try {
			byte[] bytes = v.getBytes("UTF-16LE");
			Base64Str = Base64.encode(bytes, 0, bytes.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Base64Str;
	}

	/**
	 * Decodes Base64 and reads the bytes as UTF-16LE; if decode throws an IOException the input
	 * string itself is returned, and null gives an empty string.
	 */
	public static String Base64ToStr(final String base64str){
		if (base64str == null)
			return "";
		String result = base64str;
		try {
			byte[] buf = Base64.decode(base64str);
			result = new String(buf, "UTF-16LE");
		} catch (IOException e) {
		}
		return result;
	}
	
	
	/**
	 * Builds a path under the fixed /sdcard root; null dir gives "/sdcard". File drops a trailing
	 * slash, so "gxt/a/" gives "/sdcard/gxt/a".
	 */
	public static String GetCardDir(String dir){
			File sdCardDir = new File("/sdcard");
			if(dir == null)
				return sdCardDir.toString();
			File saveFile = new File(sdCardDir, dir); 
			return saveFile.toString();
	}
	
    /**
     * True only when external storage is mounted with read and write access; a read-only mount
     * reports a different state.
     */
    public static boolean ExitsCard(){
           return Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED);  
    }  
	
	/**
	 * Keeps everything up to and including the last '/': "/a/b/c.txt" gives "/a/b/"; with no
	 * slash, lastIndexOf is -1 and the result is the empty string.
	 */
	public static String ExtractDir( String val)
	{
		if( val == null) return null;
		int i = val.lastIndexOf("/");
		return val.substring( 0, i + 1);

	}
	
	/**
	 * Creates the directory and any missing parents when the path does not exist yet; an existing
	 * path, even a plain file, is left as it is and counts as done.
	 */
	public static boolean CreateDir(String destDir){
		try{
			File destDirFile=new File(destDir);
			if (!destDirFile.exists()){
				destDirFile.mkdirs();
			}
			return true;
		}catch(Exception ex){
			return false;
		}
	}
	
	/**
	 * File.delete removes only a file or an empty directory, so a directory with contents returns
	 * false; a missing path counts as deleted.
	 */
	public static boolean DeleteDir(String destDir){
		try{
			File destDirFile=new File(destDir);
			if (!destDirFile.exists()){
				return true;
			}
			return destDirFile.delete();
		}catch(Exception ex){
			return false;
		}
	}
	
	/**
	 * Returns true for any non-directory path after trying to delete it, and false for a directory
	 * or when an exception is thrown.
	 */
	public static boolean DeleteFile(String fName){
		try{
			File f=new File(fName);
			if(!f.isDirectory()){
				File delf=new File(f.getAbsolutePath());
				if(delf.exists()){
					delf.delete();
				}
				return true;
			}
		}catch(Exception ex){
			return false;
		}
		return false;
	}
	
	public static boolean existsFile( String fName)
	{
		try{
			File f = new java.io.File(fName);
			return f.exists();
		}catch(Exception ex)
		{
			return false;
		}
	}
	
	/**
	 * Creates the parent directory taken from the path text, then overwrites the file; the finally
	 * block closes the stream even when write throws. A null FileName makes the File constructor
	 * throw, which returns false.
	 */
	public static boolean WriteFile(String FileName, byte[] data)
	{
		try
		{
			MsgCommon.CreateDir(MsgCommon.ExtractDir( FileName));
	        FileOutputStream fop = new FileOutputStream(FileName);
	        try {
	        	fop.write(data);
	        } finally {
	        	fop.close();
	        }
	        return true;
		}
       	catch (Exception e) 
       	{
       		return false;
		}
	}
	
	/**
	 * Region names that getCityInfoFromStr looks for, in this order, when an address has neither 省
	 * nor a usable 州 marker.
	 */
	private static final String[] exCityName = {"内蒙古","宁夏","广西","新疆","西藏"};

	// Extracts the city name from an address string, or null if none is found
	public static String getCityInfoFromStr(String str) {
		int tmpt = -1;
		// i marks where the city name ends: the first 市, or the first 县 when there is no 市.
		int i = str.indexOf("市");
		if (i < 0) {
			i = str.indexOf("县");
		} else {
			int l = str.indexOf("镇");
			// When a 镇 occurs at or before the character after 市, that 市 is treated as part of a
			// town name and the first 县 is used instead, which may be -1.
			if (l > 0 && (i + 1) >= str.indexOf("镇")) {
				i = str.indexOf("县");
			}
		}

		if (i >= 0) {
			// j marks where the city name starts: the 省 position, or else a 州 lying before the
			// character preceding i.
			int j = str.indexOf("省");
			if (j < 0) {
				tmpt = str.indexOf("州");
				if (tmpt > j && tmpt < i - 1) {
					j = tmpt;
				}
			}

			int k = -1;
			if (j < 0) {
				// With no start marker, the first region name found trims the string and shifts i;
				// then text up to a '(' before the city is dropped.
				for (String s : exCityName) {
					k = str.indexOf(s);
					if (k < 0) {
						continue;
					}
					if (i - s.length() > 1)
					{
						str = str.substring(k + s.length());
						i = i - s.length() + 1;
					} else
						k = 0;
					tmpt = str.indexOf("(");
					if (tmpt < i - s.length()) {
						if (tmpt >= 0) {
							str = str.substring(tmpt + 1);
						}
						k += tmpt;
					}
					break;
				}
				// j = 1 flags the prefix path below, which cuts from the start of the string to i
				// - k. When no region name matched, k is left at -1, so the cut keeps everything
				// up to and including the 市 or 县.
				j = 1;
			} else {
				if (tmpt == -1) {
					// After a 省, a later 州 that ends before the character preceding i becomes the
					// start. Example: "广东省广州市天河区" has 省 at 2, 州 at 4 and 市 at 5; 4 is not below 4,
					// so j stays 2 and the result is "广州市".
					tmpt = str.indexOf("州", j);
					if (tmpt > j && tmpt < i - 1) {
						j = tmpt;
					}
				}
			}
			if (j > 0 && j < i) {
				if (j == 1) {
					str = str.substring(0, i - k);
				} else {
					str = str.substring(j + 1, i + 1);
				}
				str = str.replace("(", "");
				return str;
			}
		}
		return null;
	}

	/**
	 * True when the string holds a run of at least seven consecutive ASCII digits: "tel:1234567"
	 * matches, "123-4567" does not. Start positions stop at l - 7, so every run examined has seven
	 * characters left after its start.
	 */
	public static boolean strIsTel(String val) {
		int j, k, l;
		if ((val == null) || val.length() == 0) {
			return false;
		}
		l = val.length();
		for (j = 0; j < l - 6; j++) {
			int startNo = 0;
			boolean isBreak = false;
			char ch;
			for (k = j; k < l; k++) {
				ch = val.charAt(k);
				switch (ch) {
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					startNo++;
					break;
				default:
					isBreak = true;
					break;
				}
				if (isBreak) {
					break;
				}
			}

			if (startNo >= 7) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Subtracts the default zone's raw and DST offsets from the current time, so the result, read
	 * as local time, shows the UTC wall clock; Locale.CHINA affects only calendar conventions, not
	 * the time zone.
	 */
	public static long GetUTCTime(){
		Calendar cal=Calendar.getInstance(Locale.CHINA);     
		int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);    
		int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);    
	    cal.add(java.util.Calendar.MILLISECOND, -(zoneOffset + dstOffset));   
	    return cal.getTimeInMillis();      
	}
	
	/**
	 * Formatters for the current time in the default time zone and locale.
	 */
	public static class MsgDate {
		public static String getDateCN() {
			// Full date and time, with two spaces between the day and the hour.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());
			String str = sdf.format(curDate);
			return str;
		}

		public static String getDateEN() {
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());
			String str = sdf1.format(curDate);
			return str;
		}

		public static String getDate() {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			Date curDate = new Date(System.currentTimeMillis());
			String str = sdf.format(curDate);
			return str;
		}
	}

	/**
	 * Returns the manifest versionName of this package, or null if the lookup throws.
	 */
	public static String GetVersionName( Context context) { 
		PackageManager packageManager = context.getPackageManager(); 
		String versionName = null;
		try {            
			PackageInfo packInfo = packageManager.getPackageInfo( context.getPackageName(),0);
			versionName = packInfo.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}
	
	/**
	 * Returns the last dot-separated segment of the package name, so a.b.demo gives demo; a name
	 * whose only dot is at index 0, or with no dot, is returned whole. getCachePath uses this as
	 * the cache folder name.
	 */
	public static String GetAppName( Context context) 
	{ 
		String AppName = null;
		String PackName = null; 
		if (context == null)
			return null;
		try 
		{            
			PackName = context.getPackageName();
			AppName = PackName;
			if (PackName.length() > 0)
			{
				int i = PackName.lastIndexOf(".");
				if (i > 0)
				{
					AppName = PackName.substring(i + 1);
				}
			}
		} catch (Exception e) 
		{
			AppName = null;
		}
		return AppName;
	}
	
	/**
	 * Reads the ANDROID_ID value from secure settings; no null check is made on the result.
	 */
	public static String GetDeviceMID( Context context)
	{
		String android_id = Settings.Secure.getString(context.getContentResolver(),  
			    Settings.Secure.ANDROID_ID);
		return android_id;
	}
	
	public static boolean existNetConnect(Context context)
	{
		boolean rt = false;
	    try{
		   	ConnectivityManager cwjManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		   	// getActiveNetworkInfo returns null when no network is active; the resulting
		   	// NullPointerException lands in the catch and gives false.
		   	rt = cwjManager.getActiveNetworkInfo().isAvailable();
		}catch(Exception ex){
		    return false;
		}
	    return rt;
	}
	

	/**
	 * Focuses the field and, when show is true, toggles the soft keyboard: it appears if hidden
	 * and hides if already shown.
	 */
	public static void SetFoucs(Context context,EditText edt,boolean show){
		edt.setFocusable(true);
   	    edt.requestFocus();    
		if(show){
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.toggleSoftInputFromWindow(edt.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}
	
	/**
	 * Kills every running process whose name equals this package name, which includes the caller's
	 * own main process; code after the call does not run in that case.
	 */
	public static void killProcess(Context context)
	{	
		if(context != null){
			ActivityManager activityMan = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> process = activityMan.getRunningAppProcesses();
			int len = process.size();
			for (int i = 0; i < len; i ++)
			{
				if (process.get(i).processName.equals(context.getPackageName()))
				{
					android.os.Process.killProcess(process.get(i).pid);
				}
			}
		}
	}
	
	/**
	 * Hands the file to the package installer through ACTION_VIEW; true means only that an
	 * activity was started, not that installation completed.
	 */
	public static boolean installAPK(Context context,String apkName)
	{
		boolean Unpacked = false;
		try
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType( Uri.fromFile(new File(apkName)), "application/vnd.android.package-archive");
			context.startActivity(intent);
			Unpacked = true;
		}
		catch (Exception e)
		{
		}
		return Unpacked;
	}
	
	/**
	 * Checks by exact package name; a NameNotFoundException or an empty name gives false.
	 */
	public static boolean checkAPK(Context appCtx, String AppName)
	{
		boolean Packaged = false;
		PackageManager pckMan;
		try
		{
			if ((AppName == null) || (AppName.length() == 0))
				return false;
			
			pckMan = appCtx.getPackageManager();
			
			PackageInfo pckInfo = pckMan.getPackageInfo( AppName, 0);
			if (pckInfo != null)
				Packaged = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		return Packaged;
	}
	
	/**
	 * Scans all installed packages for an exact name match before asking for that package's launch
	 * intent; false means no match was found.
	 */
	public static boolean startAPK(Context appCtx, String AppName)
	{
		boolean Starter = false;
		Intent StartIntent;
		PackageManager pckMan = appCtx.getPackageManager();
		List<PackageInfo> packagels = pckMan.getInstalledPackages(0);
		
		for(int i=0;i < packagels.size();i++)
		{		
			PackageInfo packageInfo = packagels.get(i);
			if (packageInfo.packageName.equals(AppName))			
			{
				StartIntent = pckMan.getLaunchIntentForPackage(AppName);
				appCtx.startActivity( StartIntent);
				Starter = true;
				break;
			}
		}
		return Starter;
	}

	
	/**
	 * Returns the icon of the installed package with that exact name, or null when none matches.
	 */
	public static Drawable getAPKIcon(Context context, String pacName)
	{
		Drawable icon = null;
		PackageManager pckMan = context.getPackageManager();
		List<PackageInfo> packagels = pckMan.getInstalledPackages(0);
		for(int i = 0; i < packagels.size(); i++)
		{		
			PackageInfo packageInfo = packagels.get(i);
			if (packageInfo.packageName.equals(pacName))			
			{
		 		icon = packageInfo.applicationInfo.loadIcon(pckMan);
				break;
			}
		}
		return icon;
	}

    /**
     * ACTION_CALL places the call without a dialer confirmation and needs the CALL_PHONE
     * permission; a refusal appears as a toast with the exception message.
     */
    public static void startDial(Context ctx,String number)
    {
		try{
         	Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+number));
            ctx.startActivity(intent);

        }catch(Exception e){
			DisplayToast(ctx,e.getMessage());
        }
    }
	
    /**
     * Opens the messaging app with the body prefilled through the sms_body extra; the message is
     * sent only after the user confirms there.
     */
    public static void sendSmsMsg(Context ctx,String number,String msg){
        try {
			Uri uri = Uri.parse("smsto:"+number);
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", msg);
			ctx.startActivity(it);
        }
        catch(Exception e){
			DisplayToast(ctx,e.getMessage());
        }
    }
    
    /**
     * Sends at once through SmsManager; the sent-status PendingIntent opens the clss activity when
     * the send is reported, and failures appear as a toast.
     */
    public static void sendSMS(Context ctx,String phoneNumber, String message, Class<?> clss) {
        try {
        		
        	PendingIntent mPI = PendingIntent.getActivity(ctx, 0, new Intent(ctx,clss), 0);
        	SmsManager sms = SmsManager.getDefault();
        	sms.sendTextMessage(phoneNumber, null, message, mPI, null);
        	
        }
        catch(Exception ex) {
			DisplayToast(ctx,ex.getMessage());
        }
    }

	/**
	 * Callback that writes the cache payload to the object stream SaveCacheToFile creates in
	 * memory.
	 */
	public static interface OnSaveCacheListener{
		public void onSaveCache(ObjectOutputStream out);
	}
	
	/**
	 * Callback that reads the payload back from the filtered object stream LoadCacheFromFile
	 * creates.
	 */
	public static interface OnLoadCacheListener{
		public void onLoadCache(ObjectInputStream out);
	}
	
	/**
	 * Writes the map as a single object, so a loading listener must read it back with one
	 * readObject and a cast.
	 */
	public static boolean SaveCacheToFile( final String fname,final HashMap<String,String> cache){
		if( cache == null || fname == null || fname.length() == 0){
			return false;
		}
		return SaveCacheToFile(fname,new OnSaveCacheListener() {
				@Override
				public void onSaveCache(ObjectOutputStream out) {
					try {
						out.writeObject( cache);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
	}
	
	/**
	 * Serializes into memory first, then stores the bytes through MsgStream.SaveToFile at
	 * getCachePath plus '/' plus fname, creating the cache directory if needed; returns false on
	 * bad arguments, a listener exception or an IOException.
	 */
	public static boolean SaveCacheToFile( final String fname,final OnSaveCacheListener onSaveCache){
		if(onSaveCache == null || fname == null || fname.length() == 0){
			return false;
		}
		
		boolean ret = false;
		try {
			StringBuilder path = new StringBuilder( getCachePath());
			CreateDir( path.toString());
			
			path.append( '/').append( fname);
			
			ByteArrayOutputStream mem_out = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(mem_out);
			if(onSaveCache != null){
				try {
					// An exception from the listener returns before anything is written to disk.
					onSaveCache.onSaveCache( out);
				} catch (Exception e) {
					return false;
				}
			}
			// Closing the object stream flushes its buffered block data into mem_out; taking the
			// bytes earlier could miss the tail.
			out.close();
			mem_out.close();
			
			MsgStream msg = new MsgStream();
			byte[] bytes = mem_out.toByteArray();
			msg.Write( bytes, bytes.length);
			msg.SaveToFile( path.toString());
			ret = true;
		} catch (IOException e) {
		}
		
		return ret;	
	}
	
	/**
	 * Reads only when the cache directory exists; IOExceptions end the load silently, and in that
	 * case the listener may never be called.
	 */
	public static void LoadCacheFromFile( final String fname,final OnLoadCacheListener onLoadCache){
		if(onLoadCache == null || fname == null || fname.length() == 0){
			return ;
		}
		try{
			StringBuilder path = new StringBuilder( getCachePath());
			if( !MsgCommon.existsFile( path.toString()))
			{
				return;
			}
			
			path.append( '/').append( fname);
			
			MsgStream msg = new MsgStream();
			msg.LoadFromFile( path.toString());
			// Resets position to 0 before reading getSize() bytes, so the read covers the content
			// from its start.
			msg.position = 0;
			byte[] bytes = msg.Read( msg.getSize());
			ByteArrayInputStream mem_in = new ByteArrayInputStream( bytes);
			ObjectInputStream in = new ObjectInputStream(mem_in) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!desc.getName().matches("(\\[+L)?(java\\.lang|java\\.util|gxt)\\..*|\\[+[ZBCSIJFD]"))
						throw new InvalidClassException(desc.getName());
					return super.resolveClass(desc);
				}
			};
			if(onLoadCache != null){
				try	{
					// Exceptions thrown while the listener reads are ignored, so the streams below
					// are still closed.
					onLoadCache.onLoadCache( in);
				}catch(Exception ex){
					
				}
			}
			in.close();
			mem_in.close();
		}catch(IOException e){
		}
	}
	
	public static boolean DeleteCacheFile(String fname){
		if(fname == null || fname.length() == 0){
			return false;
		}
		// getCachePath already ends with '/', so appending fname names the same file
		// SaveCacheToFile writes.
		return DeleteFile( getCachePath() + fname);
	}
	
	/**
	 * Lists plain files directly in Path, walking the File.list result from its end; that list's
	 * order is not specified. A null or empty findstr keeps every file, and a missing or
	 * unreadable directory gives an empty list.
	 */
	public static ArrayList<String> getFiles(String Path,String findstr){

		File dirs = new File( Path);
		String[] lst = dirs.list();
		if (lst == null)
			lst = new String[0];
		File file;
		ArrayList<String> FileNames = new ArrayList<String>();
		for( int i=lst.length -1;i>=0;i--){
			file = new File( Path+"/"+lst[i]);
			if(file.isFile()){
				if( findstr == null || findstr.length() == 0){
					FileNames.add(file.getName());
				}else if( file.getName().indexOf(findstr) > -1){
					FileNames.add(file.getName());
				}
			}
		}
		return FileNames;
	}

	public static String getCachePath(){
		final String appName = GetAppName(getApplicationContext());
		// Resolves to /sdcard/gxt/<last package segment>/ with a trailing slash, so a.b.demo gives
		// /sdcard/gxt/demo/; with no context GetAppName returns null and the folder becomes
		// gxt/null.
		return GetCardDir("gxt/" + appName + "/") + "/";
	}
	
	public static Context getApplicationContext(){
		// Delegates to ContextCommon.getInstance; every cache path depends on the context it
		// returns.
		return ContextCommon.getInstance();
	}
	
	public static int getScreenOrientation(){
		Context context = MsgCommon.getApplicationContext();
		// Returns the Configuration orientation constant of the application resources, or 0 when
		// no context is available.
		return context != null ?	MsgCommon.getApplicationContext().getResources().getConfiguration().orientation : 0;
	}
}
