/*
 * Translates between city, county and province names and the ids, codes and wid values held in the
 * CityInfoEx and CityInfoExCountys tables, and builds name lists for pickers. Each lookup is a
 * linear scan that returns an array index or -1, which the public methods turn into a field value
 * or pass on as -1, null or a null list. Name lookups try gcCitys first, then mcCitysEx, and for
 * wid also the county table. A city's province id is its code divided by 100, and a county belongs
 * to a city when their id fields are equal.
 */
package gxt.common;

import java.util.ArrayList;

public final class CityManage {
	
	/**
	 * 返回城市的代码
	 */
	public static int CityNameToCityCode(String cityname){
		// Returns the id field, not the index, of the first matching city row; null or empty input
		// gives -1 without any scan.
		if (cityname == null || cityname.length() == 0) return -1;
		return FindCityIdByCityName(cityname);
	}	
	/**
	 * 返回城市名称对应的 wid
	 */
	public static int CityNameToCitWid(String cityname){
		int result = -1;
		if (cityname == null || cityname.length() == 0) return result;
		// Each table is searched only when the one before it has no match, so a name found in
		// several tables takes its wid from the earliest one.
		int i = FindCityIndexByCityName(cityname);
		if (i < 0){
			i = FindCityExIndexByCityName(cityname);
			if (i < 0){
				i = FindCountyIndexByCityName(cityname);
				if (i >= 0){
					result = CityInfoExCountys.getMcCountys()[i].wid;
				}
			} else{
				result = CityInfoEx.mcCitysEx[i].wid;
			}
		} else{
			result = CityInfoEx.gcCitys[i].wid;
		}
		return result;
	}

	public static int StrToProvinceIndex(String v) {
		return FindProvince(v);
	}

	/**
	 * v must not be null, because the scan calls v.equals; the result is an index into the county
	 * array.
	 */
	public static int StrToCountyIndex(String v) {
		return FindCountyIndexByCityName(v);
	}

	public static String CityCodeToCityName(int value) {
		if (value < 0) return null;
		return GetCityName(value);
	}

	public static String CityCodeToProvinceName(int value) {
		// An unknown city gives province id -1, which FindProvince(int) rejects, so the result is
		// null.
		return GetProvinceName(GetCityProvinceID(value));
	}

	/**
	 * 省份/直辖市列表
	 */
	public static final String[] provincelist = ProvinceList();
	
	/**
	 * 返回省份/直辖市列表
	 */
	public static String[] ProvinceList(){
		int count = CityInfoEx.gcProvinces.length; 
		String[] list = new String[count];
		for (int i = 0; i < count; i++)
			list[i] = CityInfoEx.gcProvinces[i].name;
		return list;
	}

	/**
	 * 返回省份/直辖市下的城市列表
	 */
	public static ArrayList<String> CityList(String provinceName)
	{
		int i = FindProvince(provinceName);
		if (i < 0) return null;
		i = CityInfoEx.gcProvinces[i].id;
		CityInfoEx.CityInformation[] gcCitys = CityInfoEx.getCitys();
		ArrayList<String> result = new ArrayList<String>();
		for (int j = 0; j < gcCitys.length; j++)
		{
			CityInfoEx.CityInformation cityinfo = gcCitys[j];
			// Integer division drops the last two digits: a code of 1203 gives 12 and joins the
			// list for province id 12.
			if (cityinfo.code / 100 ==i)
				result.add(cityinfo.name);
		}
		return result;
	}

	/**
	 * 返回城市下的区县列表
	 */
	public static ArrayList<String> CountysList(String cityName){
		int i = FindCityIdByCityName(cityName);
		// An unknown city name gives null, while a known city with no counties gives an empty
		// list.
		if (i < 0) return null;
		ArrayList<String> result = new ArrayList<String>();
		CityInfoEx.CountyInformation[] mcCountys = CityInfoExCountys.getMcCountys();
		for(int j = 0; j < mcCountys.length; j++){
			// Counties are tied to a city by sharing its id, so every county with that id is
			// collected in table order.
			if (mcCountys[j].id == i){
				result.add(mcCountys[j].name);
			}
		}
		return result;
	}

	/***************************************************************
	 * private
	 ***************************************************************/
	private static int FindCityIndexByCityName(String cityname)
	{
		for (int i = 0; i < CityInfoEx.gcCitys.length; i++)
			if (cityname.equals(CityInfoEx.gcCitys[i].name)) return i;
		return -1;
	}

	private static int FindCityExIndexByCityName(String cityname)
	{
		for (int i = 0; i < CityInfoEx.mcCitysEx.length; i++)
			if (cityname.equals(CityInfoEx.mcCitysEx[i].name)) return i;
		return -1;
	}

	private static int FindCountyIndexByCityName(String cityname)
	{
		CityInfoEx.CountyInformation[] mcCountys = CityInfoExCountys.getMcCountys();
		for (int i = 0; i < mcCountys.length; i++)
			if (cityname.equals(mcCountys[i].name)) return i;
		return -1;
	}

	private static int FindCityIdByCityName(String cityname){
		int id, i;
		i = FindCityIndexByCityName(cityname);
		if (i < 0){
			i = FindCityExIndexByCityName(cityname);
			if (i < 0){
				id = -1;
			} else{
				id = CityInfoEx.mcCitysEx[i].id;
			}
		}
		else{
			id = CityInfoEx.gcCitys[i].id;
		}
		return id;
	}

	private static String GetCityName(int cityid){
		int i = FindCity(cityid);
		if (i < 0) return null;
		return CityInfoEx.gcCitys[i].name;
	}

	private static String GetProvinceName(int id){
		int i = FindProvince(id);
		if (i < 0) return null;
		return CityInfoEx.gcProvinces[i].name;
	}

	/**
	 * 根据城市代码，查找该城市在列表中的索引
	 */
	private static int FindCity(int cityid){
		if (cityid < 0) return -1;
		// The id is first passed through CityConv, so some incoming ids resolve to the row of a
		// different id.
		return FindCityID(0, CityInfoEx.getCitys().length, CityConv(cityid));
	}

	private static int GetCityProvinceID(int cityid){
		int i = FindCity(cityid);
		if (i < 0) return -1;
		return CityInfoEx.gcCitys[i].code / 100;
	}

	/**
	 * 根据省份代码，查找该省份在列表中的索引
	 */
	private static int FindProvince(int pcode){
		if (pcode < 0) return -1;
		return FindProvinceID(0, CityInfoEx.gcProvinces.length, pcode);
	}
	private static int FindProvince(String pname){
		if (pname == null || pname.length() == 0) return -1;
		for (int i = 0; i < CityInfoEx.gcProvinces.length; i++){
			if (pname.equals(CityInfoEx.gcProvinces[i].name))
				return i;
		}
		return -1;
	}
	private static int CityConv(int cityid)
	{
		// Listed ids are replaced by their paired id, several listed ids share one target, and any
		// id not listed is returned unchanged.
		switch (cityid)
		{
			case 45065:	cityid = 40042;		break;
			case 45105:	cityid = 40333;		break;
			case 45106:	cityid = 40125;		break;
			case 45107:	cityid = 40135;		break;
			case 45108:	cityid = 40012;		break;
			case 45113:	cityid = 40018;		break;
			case 45114:	cityid = 40088;		break;
			case 45116:	cityid = 40126;		break;
			case 45117:	cityid = 40126;		break;
			case 45118:	cityid = 40138;		break;
			case 45119:	cityid = 40138;		break;
			case 45120:	cityid = 40037;		break;
			case 45123:	cityid = 40088;		break;
			case 45124:	cityid = 40027;		break;
			case 45135:	cityid = 40065;		break;
			case 45136:	cityid = 40141;		break;
			case 45137:	cityid = 40067;		break;
			case 45138:	cityid = 40006;		break;
			case 45139:	cityid = 40010;		break;
			case 40047:	cityid = 40042;		break;
			case 40139:	cityid = 40137;		break;
		}
		return cityid;
	}
	/**
	 * Despite its name, length is the exclusive end of a linear scan starting at low; the first
	 * row with the id wins.
	 */
	private static int FindCityID(int low, int length, int id){
		CityInfoEx.CityInformation[] citys = CityInfoEx.getCitys();
		for (int i = low; i < length; i++)
			if (citys[i].id == id) return i;
		return -1;
	}

	private static int FindProvinceID(int low, int length, int id)
	{
		for (int i = low; i < length; i++)
			if (CityInfoEx.gcProvinces[i].id == id) return i;
		return -1;
	}
}
