/*
 * Holds fixed lookup tables of place data: eight regions, 34 provinces, a main city list with
 * numeric codes and weather numbers, a short list of extra cities, and 34 card-code strings that
 * pair a one-character abbreviation with a number after a comma. Provinces point at regions
 * through their region field, and city codes such as 1301 begin with a province id (13). Every
 * static array is built when the class loads, except the main city list, which getCitys builds on
 * its first call and caches in gcCitys. The nested holder types have package-private fields and no
 * accessors, so only code in gxt.common can read their values.
 */
package gxt.common;

//这个数据结构扩展之前的数据结构，增加了天气id
//然后额外添加了少数缺失的城市
public final class CityInfoEx {
	


	
	//主要用于定义相关的常用城市
	//添加了wid 天气编号
	public final static class CityInformation {
		/**
		 * Builds a city without a weather number, so wid keeps Java's default of 0. getCitys uses
		 * this form for entries such as 湘西, 思茅 and 台湾, so a wid of 0 marks a city that has none
		 * rather than a real number. The parameter order is id, name, code, telcode, which differs
		 * from the field order below, so positional arguments must follow the constructor and not
		 * the field list.
		 */
		public CityInformation(int id, String name, int code, int telcode) {
			super();
			this.id = id;
			this.code = code;
			this.telcode = telcode;
			this.name = name;
		}

		/**
		 * Same as the four-argument form but also sets wid; every entry of mcCitysEx and most
		 * entries of the main list use this form. Two entries can carry the same wid, as 北京 and
		 * 北京市内 (both 101010100) or 深圳 and 总部 do, so wid alone does not single out one entry.
		 */
		public CityInformation(int id, String name, int code, int telcode, int wid) {
			super();
			this.id = id;
			this.code = code;
			this.telcode = telcode;
			this.name = name;
			this.wid = wid;
		}
		/**
		 * Not unique within the main list: 呼和浩特 and 呼市 both use 40022, 菏泽 and 荷泽 both use 40134,
		 * and 枣庄 and 滕州 both use 40137 with different wid values. A lookup by id alone will
		 * therefore match whichever of these rows it meets first.
		 */
		int id;
		/**
		 * Shared by several entries: 仙桃, 潜江 and 天门 all use 4290, and 奎屯 and 伊犁 both use 6540.
		 * Dividing by 100 gives the owning province id in rows such as 3205 (苏州) → 32 (江苏), so
		 * code is not a unique key either.
		 */
		int code;
		/**
		 * Can be 0, as for 湖南 and 伊犁, and is shared across cities, for example 24 for 沈阳, 抚顺 and
		 * 铁岭. Because it is an int, any leading zero that a caller might expect is not kept.
		 */
		int telcode;
		/**
		 * Rows that share an id but differ in name, such as 鄂尔多斯 and 伊克昭盟, act as alternative
		 * spellings of one place. A name search can therefore succeed under either spelling and
		 * return the same id.
		 */
		String name;
		int wid; //天气编号
	};
	
	//区级行政区划
	public final static class CountyInformation {
		/**
		 * Takes name before id, the reverse of CityInformation's constructor, so arguments copied
		 * between the two types must be reordered. This form leaves wid at 0.
		 */
		public CountyInformation(String name, int id) {
			super();
			this.id = id;
			this.name = name;
		}
		//添加wid
		public CountyInformation(String name, int id, int wid) {
			// Stores all three arguments; unlike the two-argument form, this constructor gives a
			// county its own weather number.
			super();
			this.id = id;
			this.wid = wid;
			this.name = name;
		}
		/**
		 * Package-private with no getters, like the other holder types, so code outside gxt.common
		 * cannot read a county's id, wid or name.
		 */
		int id;
		int wid;
		String name;
	}
	
	/**
	 * One province row: its id, the id of the Region it belongs to, its name and a two-letter
	 * mark. Nothing checks that region names an existing Region; the values in gcProvinces all
	 * fall between 1 and 8.
	 */
	public final static class ProvinceInformation {
		/**
		 * Parameter order is id, region, name, mark; mixing up the two int arguments would still
		 * compile, so rows added to gcProvinces must keep this order by hand.
		 */
		public ProvinceInformation(int id, int region, String name, String mark) {
			super();
			this.id = id;
			this.region = region;
			this.name = name;
			this.mark  = mark;
		}
		/**
		 * Two-digit values that are not contiguous (11–15, 21–23, 31–37 and so on), so they cannot
		 * be used as array positions in gcProvinces.
		 */
		int id;
		/**
		 * Refers to Region.id in gcRegion. Because gcRegion lists ids 1 to 8 in order,
		 * gcRegion[region - 1] is the matching row: 辽宁 has region 7, and gcRegion[6] is 东北.
		 */
		int region;
		String name;
		String mark; //省份缩写
	}
	
	/**
	 * Pairs a small numeric id with a display name; provinces refer to it only by that id, never
	 * by object reference.
	 */
	public final static class Region {
		public Region(int id, String name) {
			super();
			this.id = id;
			this.name = name;
		}

		/**
		 * id runs 1 to 8 in gcRegion, with position equal to id minus one; inserting a region out
		 * of order would break any lookup that relies on that offset.
		 */
		int id;
		String name;
	}
	
	//大区定义，省份信息中的region引用这里的ID
	public static final  Region gcRegion[] = { 		
			new Region(1, "华东"), new Region(2, "华南"), new Region(3, "华中"),
			new Region(4, "华北"), new Region(5, "西北"), new Region(6, "西南"),
			new Region(7, "东北"), new Region(8, "台港澳") };

	/**
	 * Listed in ascending id order but with gaps, so a province is found by searching, not by
	 * indexing: 重庆 has id 50 and sits at position 21. final fixes only the array reference; its
	 * slots and the objects' fields can still be changed by code in this package.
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
	 * Cache for the main city list: null until getCitys first runs, then the same array on every
	 * later call. It is protected and not final, so code in gxt.common can replace it; if it does
	 * so before the first getCitys call, that array is returned instead of the built-in list.
	 */
	protected  static CityInformation gcCitys[] = null;

	//额外补充的城市（带天气编号）
	public static final CityInformation mcCitysEx[] = {
	new CityInformation(45123,"滁州天长",3420,550,101221101),
	new CityInformation(45065,"珲春",2224,433,101060308),
	new CityInformation(45118,"莒县",3720,633,101121503),
	new CityInformation(45119,"东港",3721,633,101121501),
	new CityInformation(45137,"江苏连云港",3207,518,101191001),
	new CityInformation(45135,"徐州辖县",3203,516,101190801),
	new CityInformation(45136,"郑州2",4101,371,101180101),
	};

	
	
	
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


	
	/**
	 * Returns the main city list, building it on the first call and returning the cached array
	 * after that. The result does not include the entries in mcCitysEx, so a caller that needs
	 * those extra cities must read that array separately. The returned array is the shared cache
	 * itself, so changing one of its slots changes what every later caller sees.
	 */
	public static CityInformation[] getCitys() {
		// Any non-null value counts as already built, even one assigned from outside, so the table
		// below is never built a second time once gcCitys is set.
		if (gcCitys != null) return gcCitys;
		// Built as a local first and stored only after the whole initializer has run. The first
		// row, 湖南, uses 4300 as both id and code and 0 as telcode, unlike the city rows that
		// follow; rows built with four arguments carry wid 0.
		CityInformation[] mcCitys = new CityInformation[]{
				new CityInformation(4300, "湖南", 4300, 0),
				new CityInformation(40000, "朔州", 1406, 349, 101100901),
				new CityInformation(40001, "石家庄", 1301, 311, 101090101),
				new CityInformation(40002, "保定", 1306, 312, 101090201),
				new CityInformation(40003, "张家口", 1307, 313, 101090301),
				new CityInformation(40004, "承德", 1308, 314, 101090402),
				new CityInformation(40005, "唐山", 1302, 315, 101090501),
				new CityInformation(40006, "廊坊", 1310, 316, 101090601),
				new CityInformation(40007, "沧州", 1309, 317, 101090701),
				new CityInformation(40008, "衡水", 1311, 318, 101090801),
				new CityInformation(40009, "邢台", 1305, 319, 101090901),
				new CityInformation(40010, "邯郸", 1304, 310, 101091001),
				new CityInformation(40011, "秦皇岛", 1303, 335, 101091101),
				new CityInformation(40012, "太原", 1401, 351, 101100101),
				new CityInformation(40013, "大同", 1402, 352, 101100201),
				new CityInformation(40014, "阳泉", 1403, 353, 101100301),
				new CityInformation(40015, "通辽", 1505, 475, 101080501),
				new CityInformation(40016, "长治", 1404, 355, 101100501),
				new CityInformation(40017, "晋城", 1405, 356, 101100601),
				new CityInformation(40018, "临汾", 1410, 357, 101100701),
				new CityInformation(40020, "运城", 1408, 359, 101100801),
				new CityInformation(40021, "忻州", 1409, 350, 101101001),
				new CityInformation(40022, "呼和浩特", 1501, 471, 101080101),
				new CityInformation(40022, "呼市", 1501, 471, 101080101),
				new CityInformation(40023, "乌海", 1503, 473, 101080301),
				new CityInformation(40025, "赤峰", 1504, 476, 101080601),
				new CityInformation(40026, "包头", 1502, 472, 101080201),
				new CityInformation(40027, "沈阳", 2101, 24, 101070101),
				new CityInformation(40028, "大连", 2102, 411, 101070201),
				new CityInformation(40029, "鞍山", 2103, 412, 101070301),
				new CityInformation(40030, "抚顺", 2104, 24, 101070401),
				new CityInformation(40031, "本溪", 2105, 414, 101070501),
				new CityInformation(40032, "丹东", 2106, 415, 101070601),
				new CityInformation(40033, "锦州", 2107, 416, 101070701),
				new CityInformation(40034, "营口", 2108, 417, 101070801),
				new CityInformation(40035, "阜新", 2109, 418, 101070901),
				new CityInformation(40036, "辽阳", 2110, 419, 101071001),
				new CityInformation(40037, "铁岭", 2112, 24, 101071101),
				new CityInformation(40038, "盘锦", 2111, 427, 101071301),
				new CityInformation(40039, "朝阳", 2113, 421, 101071201),
				new CityInformation(40040, "长春", 2201, 431, 101060101),
				new CityInformation(40041, "榆树", 2201, 431, 101060105),
				new CityInformation(40042, "延边", 2224, 433, 101060312),
				new CityInformation(40043, "四平", 2203, 434, 101060401),
				new CityInformation(40044, "通化", 2205, 435, 101060501),
				new CityInformation(40045, "白城", 2208, 436, 101060601),
				new CityInformation(40046, "辽源", 2204, 437, 101060701),
				new CityInformation(40048, "白山", 2206, 439, 101060901),
				new CityInformation(40049, "哈尔滨", 2301, 451, 101050101),
				new CityInformation(40050, "齐齐哈尔", 2302, 452, 101050201),
				new CityInformation(40051, "牡丹江", 2310, 453, 101050301),
				new CityInformation(40052, "佳木斯", 2308, 454, 101050401),
				new CityInformation(40053, "绥化", 2312, 455, 101050501),
				new CityInformation(40054, "黑河", 2311, 456, 101050601),
				new CityInformation(40056, "伊春", 2307, 458, 101050801),
				new CityInformation(40057, "鸡西", 2303, 467, 101051101),
				new CityInformation(40058, "大庆", 2306, 459, 101050901),
				new CityInformation(40059, "南京", 3201, 25, 101190101),
				new CityInformation(40060, "镇江", 3211, 511, 101190301),
				new CityInformation(40061, "苏州", 3205, 512, 101190401),
				new CityInformation(40062, "南通", 3206, 513, 101190501),
				new CityInformation(40063, "扬州", 3210, 514, 101190601),
				new CityInformation(40064, "盐城", 3209, 515, 101190701),
				new CityInformation(40065, "徐州", 3203, 516, 101190801),
				new CityInformation(40066, "淮安", 3208, 517, 101190901),
				new CityInformation(40067, "连云港", 3207, 518, 101191001),
				new CityInformation(40068, "常州", 3204, 519, 101191101),
				new CityInformation(40069, "无锡", 3202, 510, 101190201),
				new CityInformation(40070, "常熟", 3205, 520, 101190402),
				new CityInformation(40072, "泰州", 3212, 523, 101191201),
				new CityInformation(40073, "杭州", 3301, 571, 101210101),
				new CityInformation(40074, "湖州", 3305, 572, 101210201),
				new CityInformation(40075, "嘉兴", 3304, 573, 101210301),
				new CityInformation(40076, "宁波", 3302, 574, 101210401),
				new CityInformation(40077, "绍兴", 3306, 575, 101210501),
				new CityInformation(40078, "温州", 3303, 577, 101210701),
				new CityInformation(40079, "丽水", 3311, 578, 101210801),
				new CityInformation(40080, "金华", 3307, 579, 101210901),
				new CityInformation(40081, "衢州", 3308, 570, 101211001),
				new CityInformation(40082, "台州", 3310, 576, 101210601),
				new CityInformation(40084, "舟山", 3309, 580, 101211101),
				new CityInformation(40085, "合肥", 3401, 551, 101220101),
				new CityInformation(40086, "芜湖", 3402, 553, 101220301),
				new CityInformation(40087, "蚌埠", 3403, 552, 101220201),
				new CityInformation(40088, "滁州", 3411, 550, 101221101),
				new CityInformation(40089, "安庆", 3408, 556, 101220601),
				new CityInformation(40090, "六安", 3415, 564, 101221501),
				new CityInformation(40091, "黄山", 3410, 559, 101221001),
				new CityInformation(40092, "宣城", 3418, 563, 101221401),
				new CityInformation(40093, "淮南", 3404, 554, 101220401),
				new CityInformation(40094, "宿州", 3413, 557, 101220701),
				new CityInformation(40095, "马鞍山", 3405, 555, 101220501),
				new CityInformation(40096, "铜陵", 3407, 562, 101221301),
				new CityInformation(40100, "淮北", 3406, 561, 101221201),
				new CityInformation(40101, "阜阳", 3412, 558, 101220801),
				new CityInformation(40102, "池州", 3417, 566, 101221701),
				new CityInformation(40103, "巢湖", 3414, 565, 101221601),
				new CityInformation(40104, "亳州", 3416, 558, 101220901),
				new CityInformation(40105, "福州", 3501, 591, 101230101),
				new CityInformation(40106, "厦门", 3502, 592, 101230201),
				new CityInformation(40107, "宁德", 3509, 593, 101230301),
				new CityInformation(40108, "莆田", 3503, 594, 101230401),
				new CityInformation(40109, "泉州", 3505, 595, 101230501),
				new CityInformation(40110, "漳州", 3506, 596, 101230601),
				new CityInformation(40111, "龙岩", 3508, 597, 101230701),
				new CityInformation(40112, "三明", 3504, 598, 101230801),
				new CityInformation(40113, "南平", 3507, 599, 101230901),
				new CityInformation(40114, "南昌", 3601, 791, 101240101),
				new CityInformation(40115, "九江", 3604, 792, 101240201),
				new CityInformation(40116, "上饶", 3611, 793, 101240301),
				new CityInformation(40117, "抚州", 3610, 794, 101240401),
				new CityInformation(40118, "宜春", 3609, 795, 101240501),
				new CityInformation(40119, "吉安", 3608, 796, 101240601),
				new CityInformation(40120, "赣州", 3607, 797, 101240701),
				new CityInformation(40121, "景德镇", 3602, 798, 101240801),
				new CityInformation(40122, "萍乡", 3603, 799, 101240901),
				new CityInformation(40123, "新余", 3605, 790, 101241001),
				new CityInformation(40124, "鹰潭", 3606, 701, 101241101),
				new CityInformation(40125, "济南", 3701, 531, 101120101),
				new CityInformation(40126, "青岛", 3702, 532, 101120201),
				new CityInformation(40127, "淄博", 3703, 533, 101120301),
				new CityInformation(40128, "德州", 3714, 534, 101120401),
				new CityInformation(40129, "烟台", 3706, 535, 101120501),
				new CityInformation(40130, "潍坊", 3707, 536, 101120601),
				new CityInformation(40131, "济宁", 3708, 537, 101120701),
				new CityInformation(40132, "泰安", 3709, 538, 101120801),
				new CityInformation(40133, "临沂", 3713, 539, 101120901),
				new CityInformation(40134, "菏泽", 3717, 530, 101121001),
				new CityInformation(40134, "荷泽", 3717, 530, 101121001),
				new CityInformation(40135, "聊城", 3715, 635, 101121701),
				new CityInformation(40136, "威海", 3710, 631, 101121301),
				new CityInformation(40137, "枣庄", 3704, 632, 101121401),
				new CityInformation(40137, "滕州", 3704, 632, 101121405),
				new CityInformation(40138, "日照", 3711, 633, 101121501),
				new CityInformation(40140, "滨州", 3716, 543, 101121101),
				new CityInformation(40141, "郑州", 4101, 371, 101180101),
				new CityInformation(40142, "信阳", 4115, 376, 101180601),
				new CityInformation(40143, "安阳", 4105, 372, 101180201),
				new CityInformation(40144, "新乡", 4107, 373, 101180301),
				new CityInformation(40145, "许昌", 4110, 374, 101180401),
				new CityInformation(40146, "平顶山", 4104, 375, 101180501),
				new CityInformation(40147, "南阳", 4113, 377, 101180701),
				new CityInformation(40148, "开封", 4102, 378, 101180801),
				new CityInformation(40149, "洛阳", 4103, 379, 101180901),
				new CityInformation(40150, "商丘", 4114, 370, 101181001),
				new CityInformation(40151, "焦作", 4108, 391, 101181101),
				new CityInformation(40152, "鹤壁", 4106, 392, 101181201),
				new CityInformation(40153, "漯河", 4111, 395, 101181501),
				new CityInformation(40154, "濮阳", 4109, 393, 101181301),
				new CityInformation(40155, "周口", 4116, 394, 101181401),
				new CityInformation(40156, "三门峡", 4112, 398, 101181701),
				new CityInformation(40157, "驻马店", 4117, 396, 101181601),
				new CityInformation(40158, "武汉", 4201, 27, 101200101),
				new CityInformation(40159, "孝感", 4209, 712, 101200401),
				new CityInformation(40160, "黄石", 4202, 714, 101200601),
				new CityInformation(40161, "咸宁", 4212, 715, 101200701),
				new CityInformation(40163, "荆州", 4210, 716, 101200801),
				new CityInformation(40164, "荆门", 4208, 724, 101201401),
				new CityInformation(40165, "宜昌", 4205, 717, 101200901),
				new CityInformation(40166, "恩施", 4228, 718, 101201001),
				new CityInformation(40167, "十堰", 4203, 719, 101201101),
				new CityInformation(40168, "襄樊", 4206, 710, 101200201),
				new CityInformation(40169, "鄂州", 4207, 711, 101200301),
				new CityInformation(40172, "黄冈", 4211, 713, 101200501),
				new CityInformation(40173, "仙桃", 4290, 728, 101201601),
				new CityInformation(40174, "潜江", 4290, 728, 101201701),
				new CityInformation(40175, "天门", 4290, 728, 101201501),
				new CityInformation(40176, "长沙", 4301, 731, 101250101),
				new CityInformation(40177, "湘潭", 4303, 731, 101250201),
				new CityInformation(40178, "株洲", 4302, 731, 101250301),
				new CityInformation(40179, "衡阳", 4304, 734, 101250401),
				new CityInformation(40180, "郴州", 4310, 735, 101250501),
				new CityInformation(40181, "常德", 4307, 736, 101250601),
				new CityInformation(40182, "益阳", 4309, 737, 101250700),
				new CityInformation(40183, "娄底", 4313, 738, 101250801),
				new CityInformation(40184, "邵阳", 4305, 739, 101250901),
				new CityInformation(40187, "岳阳", 4306, 730, 101251001),
				new CityInformation(40188, "湘西", 4331, 743),
				new CityInformation(40189, "怀化", 4312, 745, 101251201),
				new CityInformation(40190, "张家界", 4308, 744, 101251101),
				new CityInformation(40191, "永州", 4311, 746, 101251401),
				new CityInformation(40192, "广州", 4401, 20, 101280101),
				new CityInformation(40193, "韶关", 4402, 751, 101280201),
				new CityInformation(40194, "惠州", 4413, 752, 101280301),
				new CityInformation(40195, "梅州", 4414, 753, 101280401),
				new CityInformation(40196, "汕头", 4405, 754, 101280501),
				new CityInformation(40197, "深圳", 4403, 755, 101280601),
				new CityInformation(40198, "珠海", 4404, 756, 101280701),
				new CityInformation(40199, "佛山", 4406, 757, 101280800),
				new CityInformation(40200, "肇庆", 4412, 758, 101280901),
				new CityInformation(40201, "湛江", 4408, 759, 101281001),
				new CityInformation(40202, "江门", 4407, 750, 101281101),
				new CityInformation(40203, "东莞", 4419, 769, 101281601),
				new CityInformation(40205, "中山", 4420, 760, 101281701),
				new CityInformation(40206, "台山", 4407, 750, 101281106),
				new CityInformation(40207, "清远", 4418, 763, 101281301),
				new CityInformation(40208, "潮州", 4451, 768, 101281501),
				new CityInformation(40209, "茂名", 4409, 668, 101282001),
				new CityInformation(40210, "河源", 4416, 762, 101281201),
				new CityInformation(40211, "揭阳", 4452, 663, 101281901),
				new CityInformation(40212, "汕尾", 4415, 660, 101282101),
				new CityInformation(40213, "云浮", 4453, 766, 101281401),
				new CityInformation(40214, "阳江", 4417, 662, 101281801),
				new CityInformation(40215, "南宁", 4501, 771, 101300101),
				new CityInformation(40216, "柳州", 4502, 772, 101300301),
				new CityInformation(40217, "桂林", 4503, 773, 101300501),
				new CityInformation(40218, "梧州", 4504, 774, 101300601),
				new CityInformation(40219, "玉林", 4509, 775, 101300901),
				new CityInformation(40220, "北海", 4505, 779, 101301301),
				new CityInformation(40221, "贺州", 4511, 774, 101300701),
				new CityInformation(40222, "河池", 4512, 778, 101301201),
				new CityInformation(40223, "百色", 4510, 776, 101301001),
				new CityInformation(40225, "来宾", 4513, 773, 101300401),
				new CityInformation(40226, "贵港", 4508, 775, 101300801),
				new CityInformation(40228, "防城", 4506, 770, 101301401),
				new CityInformation(40229, "钦州", 4507, 777, 101301101),
				new CityInformation(40230, "海口", 4601, 898, 101310101),
				new CityInformation(40231, "三亚", 4602, 898, 101310201),
				new CityInformation(40232, "成都", 5101, 28, 101270101),
				new CityInformation(40233, "攀枝花", 5104, 812, 101270201),
				new CityInformation(40234, "自贡", 5103, 813, 101270301),
				new CityInformation(40235, "绵阳", 5107, 816, 101270401),
				new CityInformation(40236, "南充", 5113, 817, 101270501),
				new CityInformation(40237, "凉山彝族", 5134, 834),
				new CityInformation(40238, "宜宾", 5115, 831, 101271101),
				new CityInformation(40239, "乐山", 5111, 833, 101271401),
				new CityInformation(40241, "雅安", 5118, 835, 101271701),
				new CityInformation(40242, "泸州", 5105, 830, 101271001),
				new CityInformation(40243, "遂宁", 5109, 825, 101270701),
				new CityInformation(40244, "马尔康", 5132, 837, 101271910),
				new CityInformation(40245, "巴中", 5119, 827, 101270901),
				new CityInformation(40246, "达州", 5117, 818, 101270601),
				new CityInformation(40247, "广安", 5116, 826, 101270801),
				new CityInformation(40248, "德阳", 5106, 838, 101272001),
				new CityInformation(40250, "内江", 5110, 832, 101271201),
				new CityInformation(40251, "康定", 5133, 836, 101271802),
				new CityInformation(40252, "贵阳", 5201, 851, 101260101),
				new CityInformation(40253, "遵义", 5203, 852, 101260201),
				new CityInformation(40254, "安顺", 5204, 853, 101260301),
				new CityInformation(40255, "都匀", 5227, 854, 101260401),
				new CityInformation(40256, "水城", 5202, 858, 101260803),
				new CityInformation(40258, "铜仁", 5222, 856, 101260601),
				new CityInformation(40259, "毕节", 5224, 857, 101260701),
				new CityInformation(40262, "凯里", 5226, 855, 101260501),
				new CityInformation(40264, "兴义", 5223, 859, 101260906),
				new CityInformation(40265, "昆明", 5301, 871, 101290101),
				new CityInformation(40266, "曲靖", 5303, 874, 101290401),
				new CityInformation(40267, "楚雄", 5323, 878, 101290801),
				new CityInformation(40268, "思茅", 5308, 879),
				new CityInformation(40269, "迪庆", 5334, 887),
				new CityInformation(40270, "丽江", 5307, 888, 101291401),
				new CityInformation(40271, "昭通", 5306, 870, 101291001),
				new CityInformation(40272, "大理市", 5329, 872),
				new CityInformation(40273, "保山", 5305, 875, 101290501),
				new CityInformation(40274, "红河", 5325, 873, 101290301),
				new CityInformation(40275, "西双版纳", 5328, 691),
				new CityInformation(40276, "德宏", 5331, 692, 101291501),
				new CityInformation(40277, "临沧", 5309, 883, 101291101),
				new CityInformation(40278, "文山", 5326, 876, 101290601),
				new CityInformation(40279, "拉萨", 5401, 891, 101140101),
				new CityInformation(40280, "山南", 5422, 893, 101140301),
				new CityInformation(40281, "日喀则", 5423, 892, 101140201),
				new CityInformation(40282, "那曲", 5424, 896, 101140601),
				new CityInformation(40283, "林芝", 5426, 894, 101140401),
				new CityInformation(40284, "八宿", 5421, 8056, 101140507),
				new CityInformation(40285, "昌都", 5421, 895, 101140501),
				new CityInformation(40286, "西安", 6101, 29, 101110101),
				new CityInformation(40287, "延安", 6106, 911, 101110300),
				new CityInformation(40288, "榆林", 6108, 912, 101110401),
				new CityInformation(40289, "铜川", 6102, 919, 101111001),
				new CityInformation(40290, "渭南", 6105, 913, 101110501),
				new CityInformation(40291, "宝鸡", 6103, 917, 101110901),
				new CityInformation(40292, "咸阳", 6104, 910, 101110200),
				new CityInformation(40293, "汉中", 6107, 916, 101110801),
				new CityInformation(40294, "商州", 6110, 914),
				new CityInformation(40295, "安康", 6109, 915, 101110701),
				new CityInformation(40296, "兰州", 6201, 931, 101160101),
				new CityInformation(40297, "嘉峪关", 6202, 937),
				new CityInformation(40298, "金昌", 6203, 935, 101160601),
				new CityInformation(40299, "白银", 6204, 943, 101161301),
				new CityInformation(40300, "天水", 6205, 938, 101160901),
				new CityInformation(40301, "合作", 6230, 941, 101161201),
				new CityInformation(40302, "敦煌", 6209, 937, 101160808),
				new CityInformation(40303, "银川", 6401, 951, 101170101),
				new CityInformation(40304, "石嘴山", 6402, 952, 101170201),
				new CityInformation(40305, "吴忠", 6403, 953, 101170301),
				new CityInformation(40306, "固原", 6404, 954, 101170401),
				new CityInformation(40307, "西宁", 6301, 971, 101150101),
				new CityInformation(40308, "德令哈市", 6328, 977),
				new CityInformation(40309, "海晏", 6322, 970, 101150804),
				new CityInformation(40310, "平安", 6321, 972, 101150208),
				new CityInformation(40311, "同仁", 6323, 973),
				new CityInformation(40312, "共和", 6325, 974, 101150409),
				new CityInformation(40313, "玛沁", 6326, 975, 101150508),
				new CityInformation(40314, "玉树", 6327, 976, 101150601),
				new CityInformation(40315, "乌鲁木齐", 6501, 991, 101130101),
				new CityInformation(40316, "塔城市", 6542, 901),
				new CityInformation(40317, "阿勒泰", 6543, 906, 101131401),
				new CityInformation(40318, "克拉玛依", 6502, 990, 101130201),
				new CityInformation(40319, "吐鲁番", 6521, 995, 101130501),
				new CityInformation(40320, "博乐市", 6527, 909),
				new CityInformation(40321, "哈密市", 6522, 902),
				new CityInformation(40322, "库尔勒", 6528, 996, 101130601),
				new CityInformation(40323, "阿克苏", 6529, 997, 101130801),
				new CityInformation(40324, "阿图什", 6530, 908, 101131501),
				new CityInformation(40325, "和田", 6532, 903, 101131301),
				new CityInformation(40326, "奎屯", 6540, 992),
				new CityInformation(40327, "伊犁", 6540, 0),
				new CityInformation(40328, "喀什", 6531, 998, 101130901),
				new CityInformation(40329, "石河子", 6590, 993, 101130301),
				new CityInformation(40330, "昌吉", 6523, 994, 101130401),
				new CityInformation(40332, "上海", 3100, 21, 101020100),
				new CityInformation(40333, "天津", 1200, 22, 101030100),
				new CityInformation(40334, "任丘", 1309, 317, 101090712),
				new CityInformation(40335, "重庆", 5000, 23, 101040100),
				new CityInformation(40440, "吕梁", 1411, 358, 101101100),
				new CityInformation(40441, "晋中", 1407, 354, 101100401),
				new CityInformation(40442, "松原", 2207, 438, 101060801),
				new CityInformation(40443, "北京", 1100, 10, 101010100),
				new CityInformation(40444, "莱芜", 3712, 634, 101121601),
				new CityInformation(40448, "宿迁", 3213, 527, 101191301),
				new CityInformation(40501, "海拉尔", 1507, 470, 101081001),
				new CityInformation(40502, "兴安盟", 1522, 482),
				new CityInformation(40502, "乌兰浩特", 1522, 482, 101081101),
				new CityInformation(40503, "锡盟", 1525, 479),
				new CityInformation(40504, "乌兰察布", 1509, 474),
				new CityInformation(40505, "鄂尔多斯", 1506, 477, 101080701),
				new CityInformation(40505, "伊克昭盟", 1506, 477),
				new CityInformation(40507, "阿拉善盟", 1529, 483),
				new CityInformation(40510, "呼伦贝尔", 1507, 470, 101081000),
				new CityInformation(40550, "澳门", 8200, 853, 101330101),
				new CityInformation(40551, "香港", 8100, 852, 101320101),
				new CityInformation(40552, "台湾", 7100, 886),
				new CityInformation(40553, "葫芦岛", 2114, 429, 101071401),
				new CityInformation(40554, "吉林", 2202, 432, 101060201),
				new CityInformation(40555, "大兴安岭", 2327, 457, 101050701),
				new CityInformation(40559, "济源", 4108, 391, 101181801),
				new CityInformation(40560, "崇左", 4514, 771, 101300201),
				new CityInformation(45000, "七台河", 2309, 464, 101051002),
				new CityInformation(45014, "双鸭山", 2305, 469, 101051301),
				new CityInformation(45057, "鹤岗", 2304, 468, 101051201),
				new CityInformation(45064, "榆次", 1407, 354, 101100402),
				new CityInformation(45066, "随州", 4213, 722, 101201301),
				new CityInformation(45067, "广元", 5108, 839, 101272101),
				new CityInformation(45068, "东方", 4690, 890, 101310202),
				new CityInformation(45069, "玉溪", 5304, 877, 101290701),
				new CityInformation(45070, "怒江", 5333, 886, 101291201),
				new CityInformation(45071, "酒泉", 6209, 937, 101160801),
				new CityInformation(45072, "张掖", 6207, 936, 101160701),
				new CityInformation(45073, "武威", 6206, 935, 101160501),
				new CityInformation(45074, "庆阳", 6210, 934, 101160401),
				new CityInformation(45075, "平凉", 6208, 933, 101160301),
				new CityInformation(45076, "定西", 6211, 932, 101160201),
				new CityInformation(45077, "陇南", 6212, 939),
				new CityInformation(45078, "临夏回族自治州", 6229, 930),
				new CityInformation(45079, "甘南藏族自治州 ", 6230, 941),
				new CityInformation(45080, "阿里", 5425, 897, 101140701),
				new CityInformation(45099, "北京市内", 1101, 10, 101010100),
				new CityInformation(45100, "中卫", 6405, 955, 101170501),
				new CityInformation(45101, "巩义", 4101, 371, 101180102),
				new CityInformation(45102, "东营", 3705, 546, 101121201),
				new CityInformation(45103, "巴彦淖尔", 1508, 478),
				new CityInformation(45103, "临河", 1508, 478, 101080801),
				new CityInformation(45109, "格尔木", 6328, 979, 101150702),
				new CityInformation(45115, "梅河口", 2205, 435, 101060502),
				new CityInformation(45121, "新密", 4101, 371, 101180105),
				new CityInformation(45122, "神木", 6108, 912, 101110403),
				new CityInformation(88888, "总部", 4499, 755, 101280601)
		};
		// Storing the array here is what makes later calls hit the early return; without it, every
		// call would allocate the whole table again and callers would each get a separate copy.
		gcCitys = mcCitys;
		// Returns the local reference, which is the same array object just stored in gcCitys, so
		// the first caller and later callers share one instance.
		return mcCitys;
	}
}
