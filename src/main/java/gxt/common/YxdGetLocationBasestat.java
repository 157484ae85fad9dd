/*
 * Runs a base-station location request for its owner, choosing by mode a location fix, full cell
 * information, or an address lookup for itude through one of two address methods.
 */
package gxt.common;

/**
 * @brief	实时获取基站位置
 */
class YxdGetLocationBasestat extends PtRequestObj{
	public int mode = 0;
	public YxdLocationInfo.SItude itude = null;

	@Override protected void Execute() {
		// The exact class match means an owner of a subclass does nothing.
		if(Owner != null && Owner.getClass() == YxdLocationBasestation.class){
			YxdLocationBasestation obj = (YxdLocationBasestation)Owner;
			switch(mode){
			case 0:	//位置
				obj.getLocation();
				break;
			case 1: //全部信息
				obj.getLocationInfo();
				break;
			case 2:
				try{
					// Any exception here, including a null LocationInfo or station, leaves the
					// stored address unchanged.
					obj.LocationInfo.station.address = obj.getAddress(itude);
				} catch (Exception e) {
				}
				break;
			case 3:
				try{
					obj.LocationInfo.station.address = obj.getAddressFromGoogle(itude);
				} catch (Exception e) {
				}
				break;
			}
		}
	}

}
