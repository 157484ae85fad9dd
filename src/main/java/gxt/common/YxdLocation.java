/*
 * Keeps process-wide static state that joins a GPS source and a base-station source into one
 * location service. InitLocaction must run first to create both sources. StartGPS, PasueGPS and
 * FinalizeLocation then drive the GPS and update State, a numeric status decoded by getStateInfo.
 * getLocation prefers a recent GPS fix, falls back to a base-station lookup, and caches the result
 * in lastLocation. Both sources report new fixes through the single CallBack_LocationChanged
 * listener.
 */
package gxt.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;

import java.util.Date;

public class YxdLocation {
	public static Context context = null;
	private static YxdLocationGps Gps = null;
	private static YxdLocationBasestation BaseStation=null;
	private static INotifyEvent CallBack_LocationChanged=null;
	private static int State=0;
	/**
	 * Marks getLocation progress: 0 is idle, 1 is a lookup running in the current call, and 2 is
	 * an async base-station lookup waiting for its callback. While it is non-zero, getLocation
	 * returns lastLocation.
	 */
	private static int getIng = 0;
	private static Location lastLocation=null;
	public static int LocMode =0; //0:GPS 1:基站
	public static Date LastLocation = new Date();
	public static int BaseStationMode = 0;
	public static boolean Async = true;
	/**
	 * Runs only if an instance is created and collected, and it then tears down the static sources
	 * shared by all callers.
	 */
	@Override protected void finalize() {
		FinalizeLocation();
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	/**
	 * A null fix right after a successful one (State 8) marks locating as stopped (9). A null fix
	 * in any other state means still locating (3), and any real fix sets 8. LastLocation is
	 * stamped in every case.
	 */
	private static void onLocationChanged(Location location) {
		if(State == 8 && location==null)
			State = 9;
		else if(location==null)
			State = 3;
		else
			State =8;
		LastLocation = new Date();
		if(CallBack_LocationChanged!=null)
			CallBack_LocationChanged.exec(location);
	}
	/**
	 * Does nothing until InitLocaction has created Gps. Confirm calls Gps.openGPSSettings, and
	 * cancel only dismisses the dialog.
	 */
	public static void openGPSSettings(Context context){
		if(Gps!=null){
			Gps.context = context;
			Dialog dialog = new AlertDialog.Builder(context)
			.setTitle("请打开GPS")
			.setMessage("点击确定在位置设置中打开GPS")
			.setPositiveButton("确定", new DialogInterface.OnClickListener(){
				@Override public void onClick(DialogInterface dialog, int which) {
					Gps.openGPSSettings();
				}})
				.setNegativeButton("取消",null)
				.create();  
			dialog.show();     
		}
	}
	/**
	 * Creates each source only once, so repeated calls keep the existing instances but still
	 * replace context. A null context returns false and leaves State unchanged. An exception
	 * during creation sets State 4 and shows its message as a toast.
	 */
	public static boolean InitLocaction(Context context){
		boolean retval=false;
		if(context!=null){
			YxdLocation.context = context;
			try{
				if(BaseStation==null){
					BaseStation = new YxdLocationBasestation(context);
					BaseStation.setOnLocationChanged(new INotifyEvent() {
						@Override
						public void exec(Object sender) {
							LocMode = 1;
							if(CallBack_LocationChanged!=null)
								CallBack_LocationChanged.exec(sender);
						}
					});
				}
				if(Gps==null)
					Gps = new YxdLocationGps(context);
				retval = true;
				State = 2;
			}catch(Exception e){
				State = 4;
				MsgCommon.DisplayToast(context, e.getMessage());
			}
		}
		return retval;
	}
	/**
	 * InitLocaction must run again before either source can be used.
	 */
	public static void FinalizeLocation(){
		if(Gps!=null){
			Gps.closeGPSLocation();
			Gps = null;
		}
		if(BaseStation!=null){
			BaseStation.setOnLocationChanged(null);
			BaseStation = null;
		}
		State = 0;
	}
	/**
	 * Needs Gps and a passing settings check. After success (State 6), each GPS update sets
	 * LocMode 0 and goes through onLocationChanged. A sender that is not exactly a Location counts
	 * as a null fix. Any failure or exception sets State 5.
	 */
	public static boolean StartGPS(){
		boolean retval=false;
		if(Gps!=null && Gps.getGPSSettings()){
			try {
				retval = Gps.openGPSLocation(new INotifyEvent() {
					@Override public void exec(Object sender) {
						LocMode = 0;
						if(sender!=null && sender.getClass()==Location.class)
							onLocationChanged((Location)sender);
						else
							onLocationChanged(null);
					}
				});
				if(retval)
					State = 6;
				else
					State = 5;
			} catch (Exception e) {
				State = 5;
				retval = false; 
			}
		}else
			State = 5;
		return retval;
	}
	public static void PasueGPS(){
		if(Gps!=null){
			Gps.closeGPSLocation();
			State = 7;
		}
	}
	/**
	 * 获取状态
	 * @return int, 0:未初始化定位服务,1正在初始化定位服务,2初始化定位服务成功, 3 正在定位中,4定位服务初始化失败
	 * 5开启GPS失败,打开失败,6开启GPS成功,7暂停GPS服务,8已经定位成功,9已经停止定位
	 */
	public static int getState(){
		return State;
	}
	/**
	 * 返回当前状态信息
	 * @return String
	 */
	public static String getStateInfo(){
		String s = "";
		switch(State){
		case 0:
			s = "未初始化定位服务";
			break;
		case 1:
			s = "正在初始化定位服务";
			break;
		case 2:
			s = "初始化定位服务成功";
			break;
		case 3:
			s = "正在定位中...";
			break;
		case 4:
			s = "定位服务初始化失败";
			break;
		case 5:
			s = "开启GPS失败";
			break;
		case 6:
			s = "开启GPS成功";
			break;
		case 7:
			s = "暂停GPS服务";
			break;
		case 8:
			// Reading the text in State 8 can itself change State to 3, when Gps reports that its
			// fix has timed out.
			if(Gps.isLocTimeOut()){
				State = 3;
				s = "正在定位中...";
			}else
				s = "正在连续定位...";
			break;
		case 9:
			s="已经停止定位";
			break;
		case -1:
			s = "未打开GPS功能";
			break;
		default:
			s = "未知";
		}
		return s;
	}
	/**
	 * 获取当前所在位置
	 * @return Location
	 */
	public static Location getLocation(){
		Location retval=null;
		// A lookup already running or still pending returns the cached lastLocation instead of
		// starting another one.
		if(getIng!=0){
			retval = lastLocation;
		}else
			try {
				getIng = 1;
				Location bkret=null;
				if(Gps!=null){
					retval = Gps.getLocation();
					if(retval!=null){
						// For example, a fix taken 700 s ago gives diff 700, which exceeds 600, so
						// it is held in bkret and the base station is queried. The old fix is
						// returned only if that query yields no info.
						long diff = Math.abs(retval.getTime()-new Date().getTime())/1000;
						if(diff > 600){
							bkret = retval;
							retval = null;
						}
					}else
						LocMode = 0;
				}
				if(retval==null && BaseStation!=null){
					// This listener replaces the one set by InitLocaction, so later base-station
					// updates also refresh lastLocation and reset getIng.
					BaseStation.setOnLocationChanged(new INotifyEvent() {
						@Override
						public void exec(Object sender) {
							try{
								LocMode = 1;
								if(BaseStation.LocationInfo!=null)
									lastLocation = BaseStation.LocationInfo.toLocation();
								if(CallBack_LocationChanged!=null)
									CallBack_LocationChanged.exec(sender);
							}finally{
								getIng = 0;
							}
						}
					});
					// When Async is true, the value 2 survives the finally block, so later calls
					// return lastLocation until the base-station callback resets it to 0.
					getIng = 2;
					LocMode = 1;
					YxdLocationInfo info;
					if(BaseStationMode == 0)
						info = BaseStation.getLocationInfo(Async);
					else
						info = BaseStation.getLocation(Async);

					if(info != null)
						retval = info.toLocation();
					else
						retval = bkret;
				}
			} finally {
				if(getIng==1 || !Async)
					getIng = 0;
				if(retval!=null)
					lastLocation = retval;


			}
		return retval;
	}
	/**
	 * 获取GPS坐标
	 * @return Location
	 */
	public static Location getGpsLocation(){
		// No freshness check is applied here, unlike getLocation.
		return (Gps!=null)?Gps.getLocation():null;
	}
	/**
	 * 获取基站坐标
	 * @return Location
	 */
	public static Location getBaseStationLocation(boolean async){
		// Unlike getLocation, this leaves getIng, lastLocation and the base-station listener
		// untouched.
		Location retval=null;
		if(BaseStation!=null){
			YxdLocationInfo info;
			if(BaseStationMode == 0)
				info = BaseStation.getLocationInfo(async);
			else
				info = BaseStation.getLocation(async);
			if(info!=null)
				retval = info.toLocation();
		}
		return retval;
	}
	public static INotifyEvent getOnLocationChanged(){
		return CallBack_LocationChanged;
	}
	public static void setOnLocationChanged(INotifyEvent value){
		CallBack_LocationChanged = value;
	}
	public static void setBaseStationLocation(Location loc){
		if(BaseStation!=null){
			BaseStation.setLocation(loc);
		}
	}
	//返回一些对象
	public static YxdLocationGps getGps(){
		return Gps;
	}
	public static YxdLocationBasestation getBaseStation(){
		return BaseStation;
	}
	/**
	 * Returns the first cell entry, or null when any link in the chain is missing or the list is
	 * empty.
	 */
	public static YxdLocationInfo.CellIDInfo getCellInfo(){
		if(BaseStation != null && BaseStation.LocationInfo != null && BaseStation.LocationInfo.infoList!=null && BaseStation.LocationInfo.infoList.size() > 0){
			return BaseStation.LocationInfo.infoList.get(0);
		}else
			return null;
	}
	public static boolean existGpsOpen(){
		return Gps != null ? Gps.getGPSSettings(): false;
	}
	/**
	 * @brief	获取终端号
	 */
	public static String getTerminalNumber(){
		return YxdLocationBasestation.getTerminalNumber(context);
	}
}
