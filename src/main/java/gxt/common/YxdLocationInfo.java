/*
 * Holds a position snapshot and a list of cell-tower identifiers, and converts the snapshot to and
 * from an Android Location. Only latitude, longitude, accuracy and time are carried across. The
 * address, region and city text fields are never filled or read here.
 */
package gxt.common;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public final class YxdLocationInfo
{
	public static class CellIDInfo
	{
		public int cellId;
		public int LAC;
		public int MCC;
		public int MNC;
		public String TYPE;
	}

	public static class SItude
	{
		public double latitude;
		public double longitude;
		public float accuracy;
		public long time;
		public String address = null;
		public String region = null;
		public String city = null;
	}

	public List<CellIDInfo> infoList;
	public SItude station;

	public YxdLocationInfo()
	{
		infoList = new ArrayList<CellIDInfo>();
		station = new SItude();
	}

	public Location toLocation()
	{
		Location ret = null;
		// station is null only if a caller has assigned null to the public field.
		if (station == null)
			return ret;
		ret = new Location("");
		ret.setLatitude(station.latitude);
		ret.setLongitude(station.longitude);
		ret.setAccuracy(station.accuracy);
		ret.setTime(station.time);
		return ret;
	}

	public void setLocation(Location lst)
	{
		// A null Location resets the snapshot to a new SItude with all numeric fields zero.
		if (lst == null)
			station = new SItude();
		else
		{
			if (station == null)
				station = new SItude();
			station.latitude = lst.getLatitude();
			station.longitude = lst.getLongitude();
			station.accuracy = lst.getAccuracy();
			station.time = lst.getTime();
		}
	}

}
