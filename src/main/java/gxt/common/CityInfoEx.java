package gxt.common;

//这个数据结构扩展之前的数据结构，增加了天气id
//然后额外添加了少数缺失的城市
public final class CityInfoEx {
	


	
	//主要用于定义相关的常用城市
	//添加了wid 天气编号
	public final static class CityInformation {
		/**
		 * This four-argument constructor leaves wid at 0, so a city built with it has no weather
		 * id. Use the five-argument form when one is known.
		 */
		public CityInformation(int id, String name, int code, int telcode) {
			super();
			this.id = id;
			this.code = code;
			this.telcode = telcode;
			this.name = name;
		}

		public CityInformation(int id, String name, int code, int telcode, int wid) {
			super();
			this.id = id;
			this.code = code;
			this.telcode = telcode;
			this.name = name;
			this.wid = wid;
		}
		/**
		 * code is a four-digit prefix of the administrative code whose first two digits are the
		 * province id. For example, 3207 falls under province 32.
		 */
		int id;
		int code;
		int telcode;
		String name;
		int wid; //天气编号
	};
	
	//区级行政区划
	public final static class CountyInformation {
		/**
		 * Without a wid argument, wid stays 0, the same default as in CityInformation.
		 */
		public CountyInformation(String name, int id) {
			super();
			this.id = id;
			this.name = name;
		}
		//添加wid
		public CountyInformation(String name, int id, int wid) {
			super();
			this.id = id;
			this.wid = wid;
			this.name = name;
		}
		int id;
		int wid;
		String name;
	}
	
	public final static class ProvinceInformation {
		public ProvinceInformation(int id, int region, String name, String mark) {
			super();
			this.id = id;
			this.region = region;
			this.name = name;
			this.mark  = mark;
		}
		int id;
		int region;
		String name;
		String mark; //省份缩写
	}
	
	public final static class Region {
		public Region(int id, String name) {
			super();
			this.id = id;
			this.name = name;
		}

		int id;
		String name;
	}
	
	//大区定义，省份信息中的region引用这里的ID
	public static final  Region gcRegion[] = { 		
			new Region(1, "华东"), new Region(2, "华南"), new Region(3, "华中"),
			new Region(4, "华北"), new Region(5, "西北"), new Region(6, "西南"),
			new Region(7, "东北"), new Region(8, "台港澳") };

	/**
	 * Each id is the province's two-digit administrative code, and region must match an id in
	 * gcRegion. For example, 44 (Guangdong) has region 2.
	 */
	public static final ProvinceInformation gcProvinces[]  = {
	new ProvinceInformation(11, 4, "北京", "BJ"),	
	new ProvinceInformation(12, 4, "天津","TJ"),
	new ProvinceInformation(13, 4, "河北","HE"),
	new ProvinceInformation(14, 4, "山西","SX"),
	new ProvinceInformation(15, 4, "内蒙古","NM"),
	new ProvinceInformation(21, 7, "辽宁","LN"),
	new ProvinceInformation(22, 7, "吉林","JL"),
	new ProvinceInformation(23, 7, "黑龙江","HL"),
	new ProvinceInformation(31, 1, "上海","SH"),
	new ProvinceInformation(32, 1, "江苏","JS"),
	new ProvinceInformation(33, 1, "浙江","ZJ"),
	new ProvinceInformation(34, 1, "安徽","AH"),
	new ProvinceInformation(35, 1, "福建","FJ"),
	new ProvinceInformation(36, 1, "江西","JX"),
	new ProvinceInformation(37, 1, "山东","SD"),
	new ProvinceInformation(41, 3, "河南","HA"),
	new ProvinceInformation(42, 3, "湖北","HB"),
	new ProvinceInformation(43, 3, "湖南","HN"),
	new ProvinceInformation(44, 2, "广东","GD"),
	new ProvinceInformation(45, 2, "广西","GX"),
	new ProvinceInformation(46, 2, "海南","HI"),
	new ProvinceInformation(50, 6, "重庆","CQ"),
	new ProvinceInformation(51, 6, "四川","SC"),
	new ProvinceInformation(52, 6, "贵州","GZ"),
	new ProvinceInformation(53, 6, "云南","YN"),
	new ProvinceInformation(54, 6, "西藏","XZ"),
	new ProvinceInformation(61, 5, "陕西","SN"),
	new ProvinceInformation(62, 5, "甘肃","GS"),
	new ProvinceInformation(63, 5, "青海","QH"),
	new ProvinceInformation(64, 5, "宁夏","NX"),
	new ProvinceInformation(65, 5, "新疆","XJ"),
	new ProvinceInformation(71, 8, "台湾","TW"),
	new ProvinceInformation(81, 8, "香港","HK"),	
	new ProvinceInformation(82, 8, "澳门","MO"),	
	};

	
	/**
	 * This stays null until some other code assigns it. Readers must check for null before
	 * indexing or looping.
	 */
	protected  static CityInformation gcCitys[] = null;

	//额外补充的城市（带天气编号）
	public static final CityInformation mcCitysEx[] = {
	new CityInformation(45123,"滁州天长",3420,550,101221101),
	new CityInformation(45065,"珲春",2224,433,101060308),
	new CityInformation(45118,"莒县",3720,633,101121503),
	new CityInformation(45119,"东港",3721,633,101340202),
	new CityInformation(45137,"江苏连云港",3207,518,101191001),
	new CityInformation(45135,"徐州辖县",3203,516,101190801),
	new CityInformation(45136,"郑州2",4101,371,101180101),
	};

	
	
	
	//区级行政区划信息
	protected static CountyInformation _mcCountys[] = null;	
	//34个省份行政区的简称及代码
	public static final String[] mcCardCode = {
		"京,1", "津,3", "冀,5", "晋,31", "蒙,30",
		"辽,6", "吉,7", "黑,8",
		"沪,2", "苏,9", "浙,12", "皖,10", "闽,14", "赣,13", "鲁,11",
		"豫,17", "鄂,16", "湘,15",
		"粤,18", "桂,20", "琼,19",
		"渝,4", "川,22", "贵,21", "云,23", "藏,29",
		"陕,24", "甘,25", "青,27", "宁,26", "新,28",
		"台,50", "港,60", "澳,70"
	};


	
}
