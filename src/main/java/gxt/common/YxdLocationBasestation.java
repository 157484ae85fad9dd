/*
 * Finds the phone's position from the cell towers it sees. It reads the SIM and the serving and
 * neighbour cell identifiers through one TelephonyManager shared by all instances, posts them as
 * JSON to a web location service, and parses the returned latitude, longitude, accuracy and
 * optional region and city into LocationInfo. Requests are throttled: a call within Interval
 * seconds of the last attempt reuses lastStation. Asynchronous calls hand the work to PtExecBase
 * and report through the listener set by setOnLocationChanged, while the locationing flag blocks a
 * second request until a synchronous run or setLocation clears it.
 */
package gxt.common;

import android.content.Context;
import android.location.Location;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YxdLocationBasestation {
	/**
	 * These codes match TelephonyManager's network-type values, so a value from getNetworkType can
	 * be tested against them directly.
	 */
	public static final int NETWORK_TYPE_UNKNOWN = 0;
	public static final int NETWORK_TYPE_GPRS = 1;
	public static final int NETWORK_TYPE_EDGE = 2;
	public static final int NETWORK_TYPE_UMTS = 3;
	public static final int NETWORK_TYPE_CDMA = 4;
	public static final int NETWORK_TYPE_EVDO_0 = 5;
	public static final int NETWORK_TYPE_EVDO_A = 6;
	public static final int NETWORK_TYPE_1xRTT = 7;
	public static final int NETWORK_TYPE_HSDPA = 8;
	public static final int NETWORK_TYPE_HSUPA = 9;
	public static final int NETWORK_TYPE_HSPA = 10;
	/**
	 * HSUPA and HSPA are in neither list, so getCellIDInfo sends those networks to its fallback
	 * branch, which tries GSM first and then CDMA.
	 */
	private static final int[] gsm_types = { 
		NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_HSDPA, NETWORK_TYPE_UMTS 
	};
	private static final int[] cdma_types = {
		NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A 
	};
	
	/**
	 * Static, so every instance and getTerminalNumber share one manager; the constructor clears it
	 * so that it is fetched again from the new context.
	 */
	private static  TelephonyManager TM = null;
	/**
	 * Time in milliseconds of the last refresh-driven re-initialisation; it is static, so the
	 * 600-second gate in refresh is shared across instances.
	 */
	private static long lastInitTM = 0;	
	
	/**
	 * Set when an asynchronous lookup starts and cleared only by getLocation(), getLocationInfo()
	 * or setLocation. While it is true, further asynchronous calls just replay the current result.
	 */
	private boolean locationing = false;
	
	private INotifyEvent CallBack_LocationChanged = null;
	
	/**
	 * Starts at the epoch, so the first throttle check sees a large gap and a real lookup runs.
	 */
	private Date lastLocationTime = new Date(0);
	private YxdLocationInfo.SItude lastStation = new YxdLocationInfo.SItude();
	public Context context;
	
	PhoneStateListener MyPhoneListener = new PhoneStateListener() {
		public void onCellLocationChanged(CellLocation location) {
			super.onCellLocationChanged(location);
		}

		public void onServiceStateChanged(ServiceState serviceState) {
			super.onServiceStateChanged(serviceState);
		}

		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
		}
	};
	
	/**
	 * -1 means unknown operator, -2 no SIM, -3 any other SIM state, and 0, 1 and 2 are the three
	 * operator groups chosen by IMSI prefix in initNetworkType.
	 */
	public int    NetworkType = -1;
	public boolean Network3G = false;
	
	/**
	 * Minimum number of seconds between real lookups; isLocationOverquick compares against it.
	 */
	public int Interval = 15;
	
	public boolean needAddress = false;
	
	public  YxdLocationInfo LocationInfo = new YxdLocationInfo();	
	
	public YxdLocationBasestation(Context contextA)
	{
		// A new instance's context is still null here, so any non-null contextA clears the shared
		// manager and forces initTelephonyManager to fetch it again.
		if (this.context != contextA)
			TM = null;
		this.context = contextA;
		
		if (TM == null)
			initTelephonyManager();
		
	}	
	
	public void refresh()
	{
		// Re-initialises at most once every 600 seconds. lastInitTM is stamped before
		// initTelephonyManager runs, so a refresh called again during that run sees a gap below
		// 600 and returns at once.
		long nowSeconds = MsgCommon.getDateSecond(MsgCommon.Now().getTime(), lastInitTM);
		
		if (nowSeconds >= 600){
			lastInitTM = MsgCommon.Now().getTime();
			initTelephonyManager();
		}
	}
	
	/**
	 * The order matters: initNetworkType must set NetworkType before getPhoneInfo reads it.
	 * getCellIDInfo then replaces the one-entry list with the full serving and neighbour list, and
	 * only after that is the listener told. Any failure is swallowed, so callers get whatever
	 * state was already reached.
	 */
	private void initTelephonyManager()
	{
		try{

			if (TM == null)
			{
				TM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			}

			initNetworkType();

			//默认手机信息
			getPhoneInfo();
			
			//基站信息
			try{
				LocationInfo.infoList = getCellIDInfo();
			}
			catch(Exception ex)
			{
			}

			LocationCallBack(this);
		
		}
		catch(Exception ex)
		{

		}
		
	}
	
	private int initNetworkType()
	{
		this.Network3G = false;
		// If the SIM is ready but getSubscriberId returns null, NetworkType keeps its previous
		// value.
		if (TM.getSimState() == TelephonyManager.SIM_STATE_READY)//有卡
		{
			int nwType = TM.getNetworkType();
			String android_imsi = TM.getSubscriberId();
			if (android_imsi != null)
			{
				if (android_imsi.startsWith("46000") || android_imsi.startsWith("46002"))
				{
					//中国移动
					this.NetworkType =  1;
					// This group counts as 3G for any radio type other than GPRS or EDGE. For
					// example, NETWORK_TYPE_HSDPA (8) gives true and EDGE (2) gives false.
					this.Network3G = (nwType != TelephonyManager.NETWORK_TYPE_GPRS) && (nwType != TelephonyManager.NETWORK_TYPE_EDGE);
				}
				else if (android_imsi.startsWith("46001"))
				{
					 //中国联通
					this.NetworkType =  2;
					// This group counts as 3G only on UMTS, HSDPA, HSUPA or HSPA.
					this.Network3G = (nwType == TelephonyManager.NETWORK_TYPE_UMTS) || (nwType == TelephonyManager.NETWORK_TYPE_HSUPA)
							|| (nwType == TelephonyManager.NETWORK_TYPE_HSDPA) || (nwType == TelephonyManager.NETWORK_TYPE_HSPA);
				}
				else if (android_imsi.startsWith("46003"))
				{
					//中国电信
					this.NetworkType =  0;
					// This group counts as 3G only on EVDO rev 0 or rev A; 1xRTT and plain CDMA
					// give false.
					this.Network3G = (nwType == TelephonyManager.NETWORK_TYPE_EVDO_0) || (nwType == TelephonyManager.NETWORK_TYPE_EVDO_A);
				}
				else
				{
					 //中国未知
					this.NetworkType = -1;
				}
			}
		}
		else if (TM.getSimState() == TelephonyManager.SIM_STATE_ABSENT)//没卡
			 this.NetworkType = -2;
		else //其他
			 this.NetworkType = -3;
		
		return this.NetworkType;
	}
	
    /**
     * Maps the NetworkType codes to display labels; any code not listed falls back to the unknown
     * label.
     */
    public String getNetworkTypeStr()
    {
    	switch (this.NetworkType)
    	{
    	case -1:
    		return  "未知";
    	case 1:
    		return  "中国移动";
    	case 2:
    		return  "中国联通";
    	case 0:
    		return  "中国电信";
    	case -2:
    		return  "无SIM卡";
    	case -3:
    		return  "SIM卡被锁定、设备不支持或未知状态";
    	default:
    		return  "未知";
    	}
    }
	
	/**
	 * Unlike the NetworkType field, this returns the raw radio type. It gives 0 when there is no
	 * manager or the SIM is not ready.
	 */
	public int getNetworkType()
	{
		int ret = 0;
		if (TM != null)
		{
			if (TM.getSimState() == TelephonyManager.SIM_STATE_READY)
				ret = TM.getNetworkType();
		}

        return ret;
	}
	
	public String getSimOperatorName()
	{
		// Any negative code (unknown, no SIM, locked SIM) gives the fixed unknown label instead of
		// asking the manager.
		if (this.NetworkType < 0)
	       return "未知";
		else
		   return TM.getSimOperatorName();
	}
	
	public String getDeviceId(){
		return TM.getDeviceId();
	}
	
	public String getLine1Number(){
		return TM.getLine1Number();
	}
	
	public String getSimSerialNumber(){
		return TM.getSimSerialNumber();
	}
	
	public String getSubscriberId(){
		return TM.getSubscriberId();
	}	
	
	/**
	 * Builds "9" plus 11 IMSI characters, starting at index 4. For example, a 15-digit IMSI
	 * "123456789012345" has 15-4=11 characters from index 4, giving "956789012345". A null IMSI or
	 * one shorter than 15 characters returns null.
	 */
	public static String getTerminalNumber(Context contextA)
	{
		if (TM == null)
			TM = (TelephonyManager) contextA.getSystemService(Context.TELEPHONY_SERVICE);

		String scb = TM.getSubscriberId();
		String ret = null;
		if (scb != null)
		{
			char[] chars = scb.toCharArray();
			if ((chars.length - 4) >= 11)
			{
			   ret = "9" + String.copyValueOf(chars, 4, 11);
			}
		}
		
		return ret;
		
	}
	
	private boolean isLocationOverquick()
	{
		Date cd = MsgCommon.Now();
		long nowSeconds = MsgCommon.getDateSecond(lastLocationTime, cd);
		
		// True only while a previous result exists and fewer than Interval seconds have passed.
		// With the default 15, a call 10 seconds after the last attempt is throttled and one 20
		// seconds after it is not.
		return ((lastStation != null) && (nowSeconds < Interval));
	
	}
	
	
	/**
	 * Packages the mode (0 or 1 for positions, 2 or 3 for addresses), the completion callback, the
	 * context and this owner into a request object, then submits it through PtExecBase.
	 */
	private void SyncExecObj(int executeMode,INotifyEvent call)
	{

		YxdGetLocationBasestat execObj = new YxdGetLocationBasestat();
		execObj.CallBack = call;
		execObj.mode = executeMode;
		execObj.context = this.context;
		execObj.Owner = this;

		PtExecBase.ExecuteRequest(null, execObj);
	}
	
	/**
	 * Records the current station as lastStation before notifying, so later throttled calls replay
	 * it. Exceptions thrown by the listener are swallowed.
	 */
	private void LocationCallBack(Object sender)
	{
		try
		{
			if (LocationInfo != null)
			{
				lastStation = LocationInfo.station;
				if (CallBack_LocationChanged != null)
				{
					CallBack_LocationChanged.exec(LocationInfo.toLocation());
				}	
			}	
			
		}
		catch(Exception ex)
		{
			
		}
		
	};
	
	private YxdLocationInfo getLocationProc(boolean asynchronous, int eventType)
	{
		if (asynchronous)
		{ //异步调用
			// When throttled or when a lookup is already in flight, no new request starts; the
			// listener is told at once with the existing data.
			if ((isLocationOverquick()) || (locationing))
			{
				LocationCallBack(this);
			}
			else
			{
				locationing = true;
				
				SyncExecObj(eventType, new INotifyEvent()
				{
					@Override
					public void exec(Object sender)
					{
						LocationCallBack(sender);
					}
				});
			}
			
			// Returns at once, so the caller gets the current and possibly stale LocationInfo; the
			// new result arrives only through the listener.
			return this.LocationInfo;
			
		}
		else
		{//同步调用
			// Mode 0 looks up only the serving cell and mode 1 the full cell list; the same codes
			// are passed to the asynchronous executor.
			if (eventType == 0)
			{
				return getLocation();
			}
			else
			{
				return getLocationInfo();
			}
		}
		
	}
	
	
    //获取基站位置 ( nowait:无需等待 ; !nowait:需要等待 );
	public YxdLocationInfo getLocation(boolean asynchronous)
	{
		return getLocationProc(asynchronous, 0);
	}
	
    //获取基站信息 ( nowait:无需等待 ; !nowait:需要等待 );
	public YxdLocationInfo getLocationInfo(boolean asynchronous)
	{
		return getLocationProc(asynchronous, 1);
	}	
		
    //同步获取基站位置
	public YxdLocationInfo getLocation()
	{
		// This path sends only the serving cell that getPhoneInfo collects, not the neighbours.
		if (isLocationOverquick())
		{
			LocationInfo.station = lastStation;
		}
		else
		{
			getPhoneInfo();
			
			// An empty cell list yields a null holder, then a null reply, and the JSONObject parse
			// below throws, so the previous station is kept.
			JSONObject holder = getJSONObjectInfo();
			
			String resultStr = getTelephoneInfo(holder);
			
			try
			{
				//解析返回的结果集
				JSONObject json_result = new JSONObject(resultStr);	
				// The reply must hold a "location" object. The HTTP failure text from
				// getTelephoneInfo is not JSON, so it also ends in the catch that keeps
				// lastStation.
				json_result = (JSONObject) json_result.get("location");	
				
				YxdLocationInfo.SItude newStation = new YxdLocationInfo.SItude();
				newStation.latitude = (Double)(json_result.get("latitude"));
				newStation.longitude = (Double)(json_result.get("longitude"));
				newStation.accuracy = Float.parseFloat(json_result.get("accuracy").toString());

				newStation.time = MsgCommon.GetUTCTime();
				
				try
				{
					// Region and city are optional: a missing "address" object leaves them unset
					// without discarding the coordinates.
					JSONObject json_address = new JSONObject(json_result.get("address").toString());	
					
					//地区
					newStation.region = json_address.get("region").toString();
					//城市
					newStation.city   = json_address.get("city").toString();
				}
				catch(Exception ex)
				{
					
				}
				
	    		//详细地址

	    		if (needAddress)
				      newStation.address = getAddress(newStation);

				lastStation = newStation;
				LocationInfo.station = newStation;
					
			}
			catch(Exception ex)
			{
				LocationInfo.station = lastStation;
			}
			// Stamped on success and failure alike, so a failed lookup still blocks new ones for
			// Interval seconds.
			lastLocationTime = MsgCommon.Now();
		}   

		locationing = false;
		
		return LocationInfo;
	}
	
	//同步获取基站信息
	public YxdLocationInfo getLocationInfo()
	{
		// Unlike getLocation(), this path sends the serving cell and all neighbours through
		// callGear.
		if (!isLocationOverquick())
		{
			try
			{
				LocationInfo.infoList = getCellIDInfo();

				String resultStr = callGear(LocationInfo.infoList);

				try
				{
					//解析返回的结果集
			
					JSONObject json_result = new JSONObject(resultStr);	
					json_result = (JSONObject) json_result.get("location");	
					
					YxdLocationInfo.SItude newStation = new YxdLocationInfo.SItude();
					newStation.latitude = (Double)(json_result.get("latitude"));
					newStation.longitude = (Double)(json_result.get("longitude"));
					newStation.accuracy = Float.parseFloat(json_result.get("accuracy").toString());

					newStation.time = MsgCommon.GetUTCTime();
					
					try
					{
						JSONObject json_address = new JSONObject(json_result.get("address").toString());	
						
						//地区
						newStation.region = json_address.get("region").toString();
						//城市
						newStation.city   = json_address.get("city").toString();
					}
					catch(Exception ex)
					{
						
					}

		    		//详细地址

		    		if (needAddress)
					      newStation.address = getAddress(newStation);
					
					lastStation = newStation;
					LocationInfo.station = newStation;
						
				}
				catch(Exception ex)
				{
					LocationInfo.station = lastStation;
				}
				
				// Stamped only when getCellIDInfo does not throw; if it throws, the outer catch
				// skips this, the timestamp stays old and the next call tries again.
				lastLocationTime = MsgCommon.Now();
				
			}	
			catch(Exception ex)
			{
				
		   }
		}
		else
		{
			LocationInfo.station = lastStation;
		}
		
		locationing = false;
		
		return LocationInfo;
		
	}

    public static boolean isGsm(int network_type)
    {
        return checkType(network_type, gsm_types);
    }
    
    public static boolean isCdma(int network_type)
    {
        return checkType(network_type, cdma_types);
    }

    /**
     * Linear scan; returns false for any code absent from the list, including 0 (unknown).
     */
    private static boolean checkType(int network_type, int[] types)
    {
        boolean contains = false;
        for (int type : types)
        {
            if (network_type == type)
            {
                contains = true;
                break;
            }
        }
        return contains;
    }    
	
	//获取基站信息
	public List<YxdLocationInfo.CellIDInfo> getCellIDInfo() throws Exception
	{
		List<YxdLocationInfo.CellIDInfo> infoList = new ArrayList<YxdLocationInfo.CellIDInfo>();

        // The radio type, not the SIM state, picks the reader. For CDMA an empty result falls back
        // to the GSM reader, and for unlisted types GSM is tried before CDMA.
        int type = TM.getNetworkType();
        
        if (isGsm(type))
        {
        	//GSM网络
            infoList = getCellGsmList(TM);
        }
        else if (isCdma(type))
        {
            //CDMA网络
             Log.d("CXT DEBUG", "中国电信CDMA网络");
             infoList = getCellCDMAList(TM);
             if (infoList == null || infoList.isEmpty())
                 infoList = getCellGsmList(TM);
        }
        else
        {
            infoList = getCellGsmList(TM);
            if (infoList == null || infoList.isEmpty())
              infoList = getCellCDMAList(TM);
            
            // A null list here means both readers failed. refresh may then re-initialise the
            // manager, but only if 600 seconds have passed since the last re-initialisation.
            if (infoList == null)
            	refresh();
        }
        
		return infoList;
	}	
    
    /**
     * 获取CDMA网络当前基站及邻近基站的信息
     * @param tm
     * @return
     */
     private static List<YxdLocationInfo.CellIDInfo> getCellCDMAList(TelephonyManager tm)
     {
        try
        {
        	List<YxdLocationInfo.CellIDInfo> infoList = new ArrayList<YxdLocationInfo.CellIDInfo>();

        	YxdLocationInfo.CellIDInfo info = new YxdLocationInfo.CellIDInfo();
            // Returns null if the cast fails, the location is null, or the operator string is too
            // short, since every exception lands in the catch below.
            CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();
            if (location == null)
                return null;
            // The CDMA system id is stored in the LAC field, and the network id plus 20 is stored
            // as MNC, so the request below reuses its GSM field names.
            int lac = location.getSystemId();

            final int MCC = Integer.parseInt(tm.getNetworkOperator().substring(0, 3));
            final int MNC = location.getNetworkId()+20;
            
            info.cellId = location.getBaseStationId();
            info.MCC = MCC;
            info.MNC = MNC;
            info.LAC = lac;
            info.TYPE = "cdma";
            
            infoList.add(info);
            
            // Each neighbour copies the serving cell's MCC, MNC and LAC and supplies only its own
            // cell id; TYPE is set on the first entry alone.
            List<NeighboringCellInfo> infos = tm.getNeighboringCellInfo();
            int len = infos.size();
            for(int i=0;i<len;i++){
            	YxdLocationInfo.CellIDInfo tempInfo = new YxdLocationInfo.CellIDInfo();
            	
	            tempInfo.cellId = infos.get(i).getCid();
	            
	            tempInfo.MCC = MCC;
	            tempInfo.MNC = MNC;
	            
	            tempInfo.LAC = lac;
	            
	            infoList.add(tempInfo);
            }
            
            return infoList;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
     
     /**
      * 获取GSM网络当前基站及邻近基站的信息
      * @param tm
      * @return
      */
     private static List<YxdLocationInfo.CellIDInfo> getCellGsmList(TelephonyManager tm)
     {
         try
         {

        	 List<YxdLocationInfo.CellIDInfo> infoList = new ArrayList<YxdLocationInfo.CellIDInfo>();

        	 YxdLocationInfo.CellIDInfo info = new YxdLocationInfo.CellIDInfo();
             // The first entry is the serving cell; callGear reads the home codes and radio type
             // only from that entry.
             GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
             if (location == null)
                 return null;
             int lac = location.getLac();

             final int MCC = Integer.parseInt(tm.getNetworkOperator().substring(0, 3));
             // Only the two digits after the 3-digit country code are read as the network code.
             final int MNC = Integer.parseInt(tm.getNetworkOperator().substring(3, 5));
             
             info.cellId = location.getCid();
             info.MCC = MCC;
             info.MNC = MNC;
             info.LAC = lac;
             info.TYPE = "gsm";
             
             infoList.add(info);
             
             List<NeighboringCellInfo> infos = tm.getNeighboringCellInfo();
             int len = infos.size();
             for(int i=0;i<len;i++){
	             	YxdLocationInfo.CellIDInfo tempInfo = new YxdLocationInfo.CellIDInfo();
	             	
		            tempInfo.cellId = infos.get(i).getCid();
		            
		            tempInfo.MCC = MCC;
		            tempInfo.MNC = MNC;
		            
		            tempInfo.LAC = lac;
		            
		            infoList.add(tempInfo);
             }
             return infoList;
         }
         catch (Exception e)
         {
             e.printStackTrace();
         }
         return null;

     }
	
	
	/**
	 * Returns null without any request when the list is null or empty. On a JSON or I/O failure it
	 * also returns null, and the caller's parse of null then falls back to lastStation.
	 */
	private static String callGear(List<YxdLocationInfo.CellIDInfo> cellID)
	{
		String result = null;
		
		if ((cellID == null) || (cellID.size() == 0))
			return result;

		// 从Google取手机目前经纬度
		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost("http://www.google.com/loc/json");
		JSONObject holder = new JSONObject();
		try {
			holder.put("version", "1.1.0");
			holder.put("host", "maps.google.com");

			holder.put("home_mobile_country_code", cellID.get(0).MCC);
			holder.put("home_mobile_network_code", cellID.get(0).MNC);
			holder.put("radio_type", cellID.get(0).TYPE);
			holder.put("request_address", true);
			
			// MCC 460 selects Chinese address text; every other country code gets English.
			if(cellID.get(0).MCC == 460){
				holder.put("address_language", "zh_CN");
			}else{
				holder.put("address_language", "en_US");
			}

			JSONArray array = new JSONArray();
			JSONObject current_data = new JSONObject();
			current_data.put("cell_id", cellID.get(0).cellId);
			current_data.put("location_area_code", cellID.get(0).LAC);
			current_data.put("mobile_country_code", cellID.get(0).MCC);
			current_data.put("mobile_network_code", cellID.get(0).MNC);
			current_data.put("age", 0);
			// Only the serving-cell entry carries these fixed signal strength and timing advance
			// values; neighbour entries omit both fields.
			current_data.put("signal_strength", -60);
			current_data.put("timing_advance", 5555);
			array.put(current_data);
			
			if(cellID.size()>1){
				for (int i = 1; i < cellID.size(); i++) {
					JSONObject data = new JSONObject();
					data.put("cell_id", cellID.get(i).cellId);
					data.put("location_area_code", cellID.get(i).LAC);
					data.put("mobile_country_code", cellID.get(i).MCC);
					data.put("mobile_network_code", cellID.get(i).MNC);
					data.put("age", 0);
					array.put(data);
				}
			}
			holder.put("cell_towers", array);
			StringEntity se = new StringEntity(holder.toString());

			post.setEntity(se);

			// The status code is not checked here, so an error page body is returned as the result
			// and rejected later when the caller parses it.
			HttpResponse resp = client.execute(post);
			HttpEntity entity = resp.getEntity();

			BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent()));
			StringBuffer sb = new StringBuffer();
			String tmp = br.readLine();
			while (tmp != null) {
				sb.append(tmp);
				tmp = br.readLine();
			}
			result = sb.toString();
		} catch (JSONException e) {
			result = null;
			e.printStackTrace();

		} catch (UnsupportedEncodingException e) {
			result = null;
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			result = null;
			e.printStackTrace();
		} catch (IOException e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}	
	
	
	/**
	 * Rebuilds LocationInfo.infoList in place to hold just the serving cell. It does nothing if
	 * the list is null, and leaves it empty when there is no usable SIM, the radio type is not in
	 * either list, or the cell location is null.
	 */
	public void getPhoneInfo()
	{
		if (LocationInfo.infoList == null)
			return;
		LocationInfo.infoList.clear();
		
		if (this.NetworkType < 0) 
		{
			// 无手机卡、被锁定或未知类型卡时不取基站信息
		}
		else
		{
			final int type = TM.getNetworkType();
			
			YxdLocationInfo.CellIDInfo newRec = new YxdLocationInfo.CellIDInfo();

			if (isGsm(type))//基站GSM网络
			{
				GsmCellLocation gcl = (GsmCellLocation) TM.getCellLocation();
				if (gcl == null)
					return;
				
			    newRec.cellId = gcl.getCid();
			    newRec.LAC = gcl.getLac();
			    // Same decoding as getCellGsmList, so a single-cell request matches the first
			    // entry of the full list.
			    newRec.MCC = Integer.valueOf(TM.getNetworkOperator().substring(0, 3));
			    newRec.MNC = Integer.valueOf(TM.getNetworkOperator().substring(3, 5));
			    
		        newRec.TYPE = "gsm";
		        
			}
			else if (isCdma(type))//基站CDMA网络
			{
				CdmaCellLocation cdma = (CdmaCellLocation) TM.getCellLocation();
				if (cdma == null)
					return;
				newRec.cellId = cdma.getBaseStationId();
				newRec.MCC = Integer.parseInt(TM.getNetworkOperator().substring(0, 3));
				// Same CDMA mapping as getCellCDMAList: network id plus 20 as MNC and system id as
				// LAC.
				newRec.MNC = cdma.getNetworkId() + 20;
				newRec.LAC = cdma.getSystemId();
				newRec.TYPE = "cdma";

			}
			else
				return;
			
			LocationInfo.infoList.add(newRec);
			
			
		}

	}
	
	
	
	/**
	 * Builds the single-tower request from the first list entry only. It returns null for an empty
	 * list and may return a half-filled object if a put fails.
	 */
	private  JSONObject getJSONObjectInfo()
	{
		JSONObject holder = null;
		if((LocationInfo.infoList == null) || (LocationInfo.infoList.isEmpty()))
			return null;
		try
		{
			holder = new JSONObject();
			holder.put("version", "1.1.0");
			holder.put("host", "maps.google.com");
			
			holder.put("request_address", true);
			if(LocationInfo.infoList.get(0).MCC == 460){
				holder.put("address_language", "zh_CN");
			}else{
				holder.put("address_language", "en_US");
			}
			
			JSONArray array = new JSONArray();
			
			JSONObject data = new JSONObject();
			data.put("cell_id", LocationInfo.infoList.get(0).cellId);
			data.put("location_area_code", LocationInfo.infoList.get(0).LAC);
			data.put("mobile_country_code", LocationInfo.infoList.get(0).MCC);
			data.put("mobile_network_code", LocationInfo.infoList.get(0).MNC);
			array.put(data);
			
			holder.put("cell_towers", array);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return holder;
	}	
	
	

	/**
	 * Returns the body for HTTP 200, a fixed failure text for other statuses, and null for a null
	 * request or an I/O error. The callers parse all three and fall back to lastStation when
	 * parsing fails.
	 */
	private String getTelephoneInfo(JSONObject locationJsonStr)
	{
		if (locationJsonStr == null)
			return null;
		try
		{
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost("http://www.google.com/loc/json");
			
			StringEntity entity = new StringEntity(locationJsonStr.toString());
			
			post.setEntity(entity);
			HttpResponse resp = client.execute(post);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) 
			{
				BufferedReader br = new BufferedReader(new InputStreamReader(resp
						.getEntity().getContent()));
				StringBuffer sb = new StringBuffer();
				String tmp = br.readLine();
				while (tmp != null) {
					sb.append(tmp);
					tmp = br.readLine();
				}
				br.close();
				return sb.toString();
			}

			return "网络请求失败";

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}	
	
	
	/**
	 * In asynchronous mode it starts the lookup and returns the address already stored on the
	 * current station, or null when there is none. The fresh address reaches the caller only
	 * through nevent.
	 */
	private String getAddressProc(YxdLocationInfo.SItude loc, boolean asynchronous, int eventType,INotifyEvent nevent)
	{
		if (asynchronous)
		{ //异步调用
			
			SyncExecObj(eventType, nevent);
			
			try
			{
			    return LocationInfo.station.address;
			}
			catch(Exception ex)
			{

			}
			return null;
			
		}
		else
		{//同步调用
			// Mode 2 uses the coordinate-to-address server and mode 3 the Google geocoder; the
			// public wrappers pass those codes.
			if (eventType == 2)
			{
				return getAddress(loc);
			}
			else
			{
				return getAddressFromGoogle(loc);
			}
		}
		
	}
	
	
	//获取位置的详细地址 ( nowait:无需等待 ; !nowait:需要等待 );
	public String getAddress(YxdLocationInfo.SItude loc, boolean asynchronous, INotifyEvent nevent)
	{
		return getAddressProc(loc, asynchronous, 2, nevent);
	}
	
    //获取位置的详细地址 ( nowait:无需等待 ; !nowait:需要等待 );
	public String getAddressFromGoogle(YxdLocationInfo.SItude loc, boolean asynchronous, INotifyEvent nevent)
	{
		return getAddressProc(loc, asynchronous, 3, nevent);
	}
	
	//同步从服务器获取位置的详细地址
	public String getAddress(YxdLocationInfo.SItude loc)
	{
		String ret="";
		try {
			// This server takes longitude first, then latitude, unlike the geocoder below.
			String url = String.format("http://g.gpsoo.net/o.jsp?i=%s,%s", loc.longitude, loc.latitude);
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			HttpResponse response;
			try {
				response = client.execute(request);
				HttpEntity entity = response.getEntity();
				BufferedReader buffReader = new BufferedReader(
						new InputStreamReader(entity.getContent()));

				StringBuffer strBuff = new StringBuffer();
				String result = null;
				while ((result = buffReader.readLine()) != null) {
					strBuff.append(result);
				}
				// An empty body leaves ret as the empty string, which is also returned on any
				// exception.
				if (strBuff != null && strBuff.toString().length() > 0) {
					ret = strBuff.toString();
				}
			} finally {
				// Runs on success or failure to release the connection held by this request.
				request.abort();
			}
		} catch (Exception e) {
			return ret;
		}
		return ret;
	}
	
    //同步获取位置的详细地址
	public String getAddressFromGoogle(YxdLocationInfo.SItude loc)
	{
		String ret="";
		try {
			// This geocoder query takes latitude first, then longitude.
			String url = String.format("http://maps.google.cn/maps/geo?key=abcdefg&q=%s,%s", loc.latitude, loc.longitude);
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			HttpResponse response;
			try {
				response = client.execute(request);
				HttpEntity entity = response.getEntity();
				BufferedReader buffReader = new BufferedReader(
						new InputStreamReader(entity.getContent()));

				StringBuffer strBuff = new StringBuffer();
				String result = null;
				while ((result = buffReader.readLine()) != null) {
					strBuff.append(result);
				}
				if (strBuff != null && strBuff.toString().length() > 0) {
					// 解析失败时返回原始应答
					ret = strBuff.toString();
					JSONObject jsonobject = new JSONObject(strBuff.toString());	
					JSONArray jsonArray = new JSONArray(jsonobject.get("Placemark").toString());
					ret = "";
					// When there are several placemarks, the loop leaves the address of the last
					// one; an empty array gives the empty string.
					for(int i=0;i<jsonArray.length();i++){
						JSONObject temp = jsonArray.getJSONObject(i);
						ret = temp.getString("address");
					}
				}
			} finally {
				request.abort();
			}
		} catch (Exception e) {
			return ret;
		}
		return ret;
	}	
	
	public INotifyEvent getOnLocationChanged() {
		return CallBack_LocationChanged;
	}

	public void setOnLocationChanged(INotifyEvent value) {
		CallBack_LocationChanged = value;
	}	
	
	/**
	 * Takes a position found by other means. It stamps the time, so the throttle applies to it
	 * too, and clears locationing, which lets the next asynchronous call start a lookup.
	 */
	public void setLocation(Location loc)
	{
 		LocationInfo.setLocation(loc);
		lastLocationTime = MsgCommon.Now();
		locationing = false;	
	}
	

}
