/*
 * Tracks the device position through Android's LocationManager, keeping the latest fix in a field
 * and passing each fix to an optional INotifyEvent callback. openGPSLocation first removes any
 * earlier listener. It returns false when there is no context or the GPS provider is disabled.
 * Otherwise it registers a new listener for updates every 2000 ms with no minimum distance.
 * closeGPSLocation unregisters that listener, and isLocTimeOut measures how old the stored fix is.
 */
package gxt.common;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class YxdLocationGps
{
	private Location mobileLocation;
	private LocationManager locManager;
	private LocationListener mListener;
	public Context context;

	public YxdLocationGps(Context ctx)
	{
		context = ctx;
	}

	/**
	 * 判断定位时间是否超时，默认时间1分钟
	 * 
	 * @return
	 */
	public boolean isLocTimeOut()
	{
		return isLocTimeOut(60);
	}

	/**
	 * 判断定位时间是否超时
	 * 
	 * @param overTime
	 *            ： 设定的过期时间（秒）
	 * @return
	 */
	public boolean isLocTimeOut(int overTime)
	{
		// With no fix stored this returns false, the same answer as for a fresh fix.
		if (mobileLocation != null)
		{
			long times = MsgCommon.getDateSecond(MsgCommon.Now().getTime(), mobileLocation.getTime());
			// The comparison is strict, so a fix exactly overTime seconds old still counts as
			// current.
			if (times > overTime)
				return true;
		}
		return false;
	}

	/**
	 * 获取是否启动了GPS 定位设置。
	 * 
	 * @return true:已经打开定位设置
	 */
	public boolean getGPSSettings()
	{
		if (locManager == null)
			locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked, even though openGPSLocation may end up registering a
		// different enabled provider.
		return locManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
	}

	public void openGPSSettings()
	{
		Intent myIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(myIntent);
	}

	/**
	 * Shared with the listener below; it may be null, and it can be replaced while updates are
	 * running.
	 */
	private INotifyEvent CallBack_LocationChanged = null;

	public boolean openGPSLocation(INotifyEvent lct)
	{
		CallBack_LocationChanged = lct;
		return openGPSLocation();
	}

	public boolean openGPSLocation()
	{
		boolean result = false;
		try
		{
			// Dropping the previous listener first keeps repeated opens from leaving several
			// listeners registered.
			closeGPSLocation();
			if (context == null) {
				return false;
			}
				
			if (locManager == null)
				locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (!getGPSSettings())
				return result;

			mListener = new LocationListener()
			{

				public void onProviderEnabled(String provider)
				{
				}

				public void onProviderDisabled(String provider)
				{
					// A disabled provider clears the stored fix and notifies the callback with
					// null, so receivers must accept null.
					mobileLocation = null;
					if (CallBack_LocationChanged != null)
						CallBack_LocationChanged.exec(null);
				}

				public void onLocationChanged(Location location)
				{
					mobileLocation = location;
					if (CallBack_LocationChanged != null)
						CallBack_LocationChanged.exec(location);
				}

				public void onStatusChanged(String provider, int status, Bundle extras)
				{
				}

			};

			Criteria locationcriteria = new Criteria();
			locationcriteria.setAccuracy(Criteria.ACCURACY_FINE);
			locationcriteria.setAltitudeRequired(true);
			locationcriteria.setBearingRequired(true);
			locationcriteria.setCostAllowed(true);
			locationcriteria.setPowerRequirement(Criteria.POWER_LOW);
			// With enabledOnly set to true, any enabled provider that fits the criteria may be
			// chosen. If none does, the request below throws, the catch swallows the exception,
			// and false is returned.
			String locationprovider = locManager.getBestProvider(locationcriteria, true);
			// 每2秒更新一次，不限最小距离
			locManager.requestLocationUpdates(locationprovider,
					2000,
					0,
					mListener
			);
			// True is set only after the listener is registered; any exception before this leaves
			// false.
			result = true;
		}
		catch (Exception ex)
		{

		}
		return result;
	}

	public void closeGPSLocation()
	{
		if (locManager != null && mListener != null)
		{
			// mListener and mobileLocation are kept, so getLocation still returns the last fix
			// after closing.
			locManager.removeUpdates(mListener);
		}
	}

	public Location getLocation()
	{
		return mobileLocation;
	}

	public INotifyEvent getOnLocationChanged()
	{
		return CallBack_LocationChanged;
	}

	public void setOnLocationChanged(INotifyEvent value)
	{
		CallBack_LocationChanged = value;
	}
}
