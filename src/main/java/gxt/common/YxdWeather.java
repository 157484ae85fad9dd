/*
 * Fetches one city's current weather and turns it into a serializable WeatherRec. It tries an HTTP
 * JSON endpoint first, keyed by a numeric id from CityManage, and falls back to a SOAP service
 * called through ksoap2. A static HashMap keyed by city name holds records for the current day.
 * getWeather checks that map first unless a refresh is forced, and caches new results through a
 * wrapping callback. A lookup either runs inline or is queued as a YxdGetWeatherObj through
 * PtExecBase.ExecuteRequest. The map can be serialized to and from a per-day file named after the
 * date plus "weathercache.db".
 */
package gxt.common;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

//天气
public class YxdWeather {

	private static final String SERVICE_URL = "http://webservice.webxml.com.cn/WebServices/WeatherWS.asmx"; // 调用WebService的URL
	/**
	 * Used as the namespace of the SoapObject and, with the method name appended, as the
	 * SOAPAction value.
	 */
	private static final String SERVICE_NS = "http://WebXml.com.cn/"; // 相应的命名空间

	/**
	 * One day's forecast, Serializable so the whole cache map can be written with
	 * ObjectOutputStream; the fixed serialVersionUID must stay unchanged for earlier cache files
	 * to keep deserializing.
	 */
	public static class WeatherItem implements Serializable {
		private static final long serialVersionUID = 3666817529817084844L;
		public String weather; // 天气
		public String temp; // 气温
		public String wind; // 风向
		/**
		 * From the SOAP reply this is the icon file name with ".gif" removed and parsed, so
		 * "3.gif" gives 3; from JSON it is the "img1" integer.
		 */
		public int img; // 图片
		public String index; // 穿衣指数(如 “寒冷14” 左边表达意思，右边为指数)
		public String indexNotes;// 穿衣指数具体注释(如：”天气冷，建议着棉衣、羽绒服、皮夹克加羊毛衫等冬季服装。” )

	}

	/**
	 * Both converters fill only w1, so w2 and w3 stay null in every record built here.
	 */
	public static class WeatherRec implements Serializable {
		private static final long serialVersionUID = 8125547011356595288L;
		public String cityname; // 城市名
		/**
		 * The freshness check in getWeather compares this with now. The SOAP path stamps it with
		 * the current time, while the JSON path parses it from "date_y".
		 */
		public Date date; // 日期
		public String week; // 星期 (如：星期五转晴)
		public WeatherItem w1; // 今天数据
		public WeatherItem w2; // 明天数据
		public WeatherItem w3; // 后天数据

		/**
		 * Joins weather, temperature and wind with commas, for example "晴", "5℃", "北风3级" give
		 * "晴,5℃,北风3级"; returns null when w1 was never set.
		 */
		public String getTodayWeater() {
			return w1 == null ? null : String.format("%s,%s,%s",
					w1.weather, w1.temp, w1.wind);
		}

		/**
		 * Reads the reply by fixed property position: 1 city, 5 clothing notes, 7 weather, 8
		 * temperature, 9 wind and 10 icon file. Any exception, such as a missing position, makes
		 * the whole record null instead of a partial one.
		 */
		public static WeatherRec SoapToRec(SoapObject value) {
			if (value == null)
				return null;
			WeatherRec item = new WeatherRec();
			try {
				// 返回城市标志
				item.cityname = value.getProperty(1).toString();

				if (item.cityname == null)
					return null;
				// 当前日期，取系统当前时间
				item.date = new Date();

				// 设置今天天气
				item.w1 = new WeatherItem();
				// 天气
				item.w1.weather = value.getProperty(7).toString()
						.split(" ")[1];
				// The weather is the second space-separated token of property 7, so "x 晴" yields
				// "晴". A value without a space throws inside the try and also ends in null.
				if (item.w1.weather == null || item.w1.weather.length() == 0)
					return null;
				// 气温
				item.w1.temp = value.getProperty(8).toString();
				// 风向
				item.w1.wind = value.getProperty(9).toString();
				// 天气图标
				String iStr = value.getProperty(10).toString();
				if (iStr != null)
					iStr = iStr.replace(".gif", "");
				// 0 is passed to strToInt as the fallback value for an icon string that does not
				// parse.
				item.w1.img = MsgCommon.strToInt(iStr, 0);
				// 穿衣指数
				item.w1.indexNotes = value.getProperty(5).toString();

			} catch (Exception e) {
				return null;
			}

			return item;
		}

		/**
		 * Expects every field under a top-level "weatherinfo" object. getString and getInt throw
		 * on a missing key, and the catch turns that into a null record.
		 */
		public static WeatherRec JsonToRec(JSONObject value) {
			if (value == null)
				return null;
			WeatherRec rec = new WeatherRec();
			try {
				JSONObject weatherinfo = value.getJSONObject("weatherinfo");
				rec.cityname = weatherinfo.getString("city");
				if (rec.cityname == null)
					return null;

				// Parses the Chinese year-month-day text of "date_y" with the pattern given here.
				rec.date = MsgCommon.StrToDate(
						weatherinfo.getString("date_y"), "yyyy年M月d日");
				rec.week = weatherinfo.getString("week");

				rec.w1 = new WeatherItem();
				rec.w1.img = weatherinfo.getInt("img1");
				rec.w1.index = weatherinfo.getString("index");
				rec.w1.indexNotes = weatherinfo.getString("index_d");
				rec.w1.temp = weatherinfo.getString("temp1");
				rec.w1.weather = weatherinfo.getString("weather1");
				rec.w1.wind = weatherinfo.getString("wind1");

				return rec;
			} catch (Exception e) {
				return null;
			}
		}

	}

	// member
	protected static HashMap<String, WeatherRec> cache = null;

	/**
	 * Lazily creates the map; the result callback in getWeather calls it just before its only put.
	 */
	protected static void initCache() {
		if (cache == null) {
			cache = new HashMap<String, WeatherRec>();
		}
	}

	/**
	 * Does nothing while no entry has ever been cached. An empty name means today's file, so each
	 * day gets its own cache file.
	 */
	public static void SaveCacheToFile(String fname) {
		if (cache != null) {
			if (fname == null || fname.length() == 0)
				fname = DateFormat.format("yyyyMMdd", new Date())
						+ "weathercache.db";
			MsgCommon.SaveCacheToFile(fname,
					new MsgCommon.OnSaveCacheListener() {

						@Override
						public void onSaveCache(ObjectOutputStream out) {
							try {
								// The entire map is written as one object, matching the single
								// readObject in LoadCacheFromFile.
								out.writeObject(cache);
							} catch (IOException e) {
								e.printStackTrace();
								Log.d("CXT DEBUG",
										"YxdWeather SaveCacheToFile Error.");
							}
						}
					});
		}
	}

	/**
	 * Deletes each name MsgCommon.getFiles returns for the cache path and "weathercache.db",
	 * skipping only the one equal to reserve, ignoring case. A null or empty reserve deletes them
	 * all.
	 */
	public static void ClearCacheFile(String reserve) {
		ArrayList<String> list = MsgCommon.getFiles(MsgCommon.getCachePath(),
				"weathercache.db");
		for (int index = 0; index < list.size(); index++) {
			if (reserve == null || reserve.length() == 0
					|| (!list.get(index).equalsIgnoreCase(reserve))) {
				if (MsgCommon.DeleteCacheFile(list.get(index)))
					Log.d("GXT DEBUG", "YxdWeather.LoadCacheFromFile -> DeleteCacheFile "
									+ list.get(index));
			}
		}
	}

	/**
	 * With no name given, it targets today's file and first removes every other cache file. An
	 * explicit name skips that cleanup.
	 */
	public static void LoadCacheFromFile(String fname) {
		if (fname == null || fname.length() == 0) {
			fname = DateFormat.format("yyyyMMdd", new Date())
					+ "weathercache.db";
			ClearCacheFile(fname);
		}
		MsgCommon.LoadCacheFromFile(fname,
				new MsgCommon.OnLoadCacheListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onLoadCache(ObjectInputStream in) {
						// Any read or cast failure is swallowed, so cache keeps whatever value it
						// had before the call.
						try {
							cache = (HashMap<String, WeatherRec>) in
									.readObject();
						} catch (Exception e) {

						}
					}
				});
	}

	/**
	 * Sends a SOAP 1.1 "getWeather" request whose theCityCode parameter carries the city name as
	 * given. It returns the "getWeatherResult" child, or null on an empty response or any
	 * exception.
	 */
	public static SoapObject getWeatherByCityFromWebService(String cityName) {
		String methodName = "getWeather";
		HttpTransportSE httpTranstation = new HttpTransportSE(SERVICE_URL);
		httpTranstation.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		SoapObject rpc = new SoapObject(SERVICE_NS, methodName); // 设置命名空间和调用的方法
		rpc.addProperty("theCityCode", cityName); // 设置webService接口需要传入的参数theCityCode
		envelope.bodyOut = rpc;
		// 设置是否调用的是.Net开发的WebService
		envelope.dotNet = true;
		String soapAction = SERVICE_NS + methodName;
		try {
			httpTranstation.call(soapAction, envelope);
			if (envelope.getResponse() != null) {
				SoapObject result = (SoapObject) envelope.bodyIn;
				return (SoapObject) result.getProperty(methodName + "Result");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * An id of zero or below means the name is unknown and ends the lookup before any network
	 * access.
	 */
	public static JSONObject getWeatherByCity(String cityName) {
		int cityid = CityManage.CityNameToCitWid(cityName);
		if (cityid <= 0)
			return null;
		String url = String.format(
				"http://m.weather.com.cn/data/%d.html", cityid);
		try {
			String str = YxdHttp.HttpGetStr(url);
			// A body shorter than three characters is treated as no data; unparseable JSON or an
			// IOException also give null.
			if (str != null && str.length() >= 3) {
				try {
					return new JSONObject(str);
				} catch (JSONException e) {
					return null;
				}
			}
		} catch (IOException e1) {
			return null;
		}
		return null;
	}

	/**
	 * 查询天气
	 * 
	 * @param cityName
	 *            城市名
	 * @param Async
	 *            真表示以异步方式执行,假表示以同步方式执行
	 * @param delay
	 *            仅在异步方式且Async为真时有效,默认为0,即加入队列立即执行.单位:毫秒(ms)
	 * @param callback
	 *            INotifyEvent接口的实现，该函数用于返回执行结果,可能为null
	 * @return
	 *         仅同步方式执行时返回：天气记录WeatherRec实例的TodayWeather.异步方式执行或查询失败返回null
	 */
	public static String getWeatherByCity(Context context, String cityName,
			boolean Async, int delay, INotifyEvent callback) {
		// Async is honoured only together with a non-null callback. If either is missing, the
		// lookup runs inline on the calling thread.
		if (cityName == null)
			return null;
		if (Async && callback != null) {
			YxdGetWeatherObj obj = new YxdGetWeatherObj();
			obj.cityName = cityName;
			obj.CallBack = callback;
			obj.Owner = null;
			obj.context = context;
			// The queued path returns null at once; the result reaches the caller only through
			// obj.CallBack.
			PtExecBase.ExecuteRequest(null, obj, delay);
			return null;
		} else {
			// JSON first, SOAP only when the JSON record could not be built.
			WeatherRec rec = WeatherRec.JsonToRec(getWeatherByCity(cityName));
			if (rec == null) {
				rec = WeatherRec.SoapToRec(getWeatherByCityFromWebService(cityName));
			}
			if (rec != null) {
				// Inline path: the callback receives the WeatherRec itself, unlike the queued
				// path.
				if (callback != null)
					callback.exec(rec);
				return rec.getTodayWeater();
			}
		}
		return null;
	}

	/**
	 * 查询天气
	 * 
	 * @param cityName
	 *            城市名
	 * @return 返回当天天气字符串
	 */
	public static String getWeather(String cityName) {
		// Runs synchronously because no caller callback is given, yet the result is still cached
		// since getWeather always passes its own wrapping callback.
		return getWeather(null, cityName, null);
	}

	/**
	 * 查询天气
	 * 
	 * @param cityName
	 *            城市名
	 * @param mustRefresh
	 *            指定是否必须刷新
	 * @param callback
	 *            WeatherRec对符实例
	 */
	public static String getWeather(Context context, String cityName,
			final int delay, final boolean mustRefresh,
			final INotifyEvent callback) {
		if (cityName == null || cityName.length() == 0)
			return null;
		char lastC = cityName.charAt(cityName.length() - 1);
		// Drops a trailing 市 or 县 so that "北京市" and "北京" look up the same cache key.
		if (lastC == '市' || lastC == '县') {
			cityName = cityName.substring(0, cityName.length() - 1);
		}
		if (!mustRefresh && cache != null) {
			WeatherRec old = cache.get(cityName);
			if (old != null && old.w1 != null) {
				// A gap of zero days or less counts as fresh, so a record cached yesterday is
				// removed and fetched again.
				if (MsgCommon.getDateGapDays(old.date, new Date()) <= 0) {
					if (callback != null) {
						callback.exec(old);
					}
					return old.getTodayWeater();
				} else {
					cache.remove(cityName);
				}
			}
		}
		// The queued path is taken exactly when the caller supplied a callback.
		return getWeatherByCity(context, cityName, callback != null, delay,
				new INotifyEvent() {

					@Override
					public void exec(Object sender) {
						if (sender != null) {
							WeatherRec rec = null;
							// A YxdGetWeatherObj arrives from the queued path and a WeatherRec
							// from the inline path; any other sender is ignored.
							if (sender.getClass() == YxdGetWeatherObj.class) {
								YxdGetWeatherObj obj = (YxdGetWeatherObj) sender;
								rec = obj.result;
							} else if (sender.getClass() == WeatherRec.class) {
								rec = (WeatherRec) sender;
							} else
								return;
							// 查询失败时没有结果可缓存
							if (rec == null)
								return;
							initCache();
							// Stored under the city name from the reply, not the stripped input. A
							// later lookup only hits the cache when the two match.
							cache.put(rec.cityname, rec);
							if (callback != null) {
								callback.exec(rec);
							}
						}
					}
				});
	}

	public static String getWeather(Context context, String cityName,
			INotifyEvent callback) {
		return getWeather(context, cityName, 0, false, callback);
	}

	// YxdGetWeatherObj
	public static class YxdGetWeatherObj extends PtRequestObj {
		public String cityName;
		public WeatherRec result = null;// WeatherRec结果

		@Override
		protected void Execute() {
			if (cityName == null || cityName.length() == 0)
				return;
			result = WeatherRec.JsonToRec(YxdWeather.getWeatherByCity(cityName));
			if (result == null) {
				result = WeatherRec.SoapToRec(YxdWeather.getWeatherByCityFromWebService(cityName));
			}
			// Marked OK even when result is null, so a failed lookup shows up as a null result
			// rather than a failed request.
			setIsOK(true);
		}
	}
}
