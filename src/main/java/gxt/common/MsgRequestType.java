package gxt.common;

/**
 * These are the wire codes for RequestType, and getIndex() is the value sent. The ranges are not
 * contiguous: 100-103, 200-243, 400, 408-409, 600-602 and 999.
 */
public enum MsgRequestType {
	//=====================================================================//
	//用户相关
	cs_User_Check(100),//用户信息检测
	cs_User_Login(101),//用户登录
	cs_User_Register(102),//注册新用户
	cs_User_ExitLogin(103),//退出登录
	cs_User_Update(200),//更新用户信息
	cs_User_ModifPwd(201),//更改登录密码
	cs_User_LockUser(202),//用户锁定
	cs_User_Heart(203),//用户登录心跳请求
	// 车辆相关
	cs_LBMP_Car_GetList(204),//获取车辆列表
	cs_LBMP_Car_GetEx(205),//获取车辆车辆授权信息
	cs_LBMP_Car_Add(206),//添加g-mon的车辆
	cs_LBMP_Car_Update(207),//更新g-mon的车辆
	cs_LBMP_Car_Delete(208),//删除g-mon的车辆
	cs_LBMP_Car_SvrReg(209),//车辆的定位注册
	cs_LBMP_Car_SvrGetState(210),//获取车辆的定位注册情况
	cs_LBMP_Car_SvrMapLoc(211),// 车辆的地图定位
	cs_LBMP_Car_SvrCityLoc(212),// 城市的定位
	cs_LBMP_Car_SvrGpsLoc(213),// 车辆实时的定位
	cs_LBMP_Car_SvrUnReg(214),// 车辆定位的注销
	cs_LBMP_Car_SvrSendSms(215),//车辆指令的注销
	cs_LBMP_Car_SvrAutoLoc(216),// 车辆批量定位
	//=====================================================================//
	//车辆信息相关
	cs_CarGroup_Add(217),//添加车辆分组
	cs_CarGroup_Update(218),//更新车辆分组
	cs_CarGroup_Delete(219),//删除车辆分组
	cs_CarGroup_Get(220),//获取车辆分组信息
	cs_CarGroup_GetList(221),//获取车辆分组列表
	cs_Car_Add(222),//添加车辆
	cs_Car_Update(223),//更新车辆
	cs_Car_Delete(224),//删除车辆
	cs_Car_Get(225),//获取车辆信息
	cs_Car_GetEx(226),//获取车辆扩展信息
	cs_Car_GetList(227),//获取车辆列表
	cs_Car_GetLastData(228),//获取车辆最后一次的记录数据
	cs_Car_GetDatas(229),//获取车辆轨迹列表
	cs_Car_MileageReport(230),//获取车辆的里程统计信息列表
	cs_Car_LBMPLoc(231),//获取车辆的实时定位信息
	cs_Car_Cmd_SendMsg(232),//向车辆发送短点指令或信息
	//=====================================================================//
	//用户轨迹相关
	cs_GoodsTrack_GetList(233),//获取轨迹列表
	cs_GoodsTrack_Add(234),//添加轨迹
	cs_GoodsTrack_Update(235),//更新轨迹
	cs_GoodsTrack_Delete(236),//移除轨迹
	cs_UsersTrack_GetList(237),//获取轨迹列表
	cs_UsersTrack_Add(238),//获取轨迹
	cs_UsersTrack_Update(239),//更新轨迹
	cs_UsersTrack_Delete(240),//移除轨迹
	//进多个不同车辆的轨迹信息
	cs_Car_GetDatasForMobile(241),//获取车辆轨迹列表
	cs_Car_OilReport(242), //获取车辆的油量统计信息列表
	cs_Car_GetLastDataEX(243), //获取车辆最后一次的记录数据
	//=====================================================================//
	//App相关
	cs_App_FindCar(400),// 查找汽车
	cs_User_SendMessage(408),// 发送消息
	cs_User_ReqCar(409),// 查找新的车辆
	//=====================================================================//
	//SQL指令执行
	cs_DB_INTRM_sql(600),// SQL指令执行
	cs_DB_INTRM_getdataset(601),// SQL指令查询并获取内容
	cs_DB_INTRM_stored(602),// 执行命令
	// 消息类型为空
	rt_Null(999);
	private int index;
	MsgRequestType(int index){
		this.index=index;
	}
	/**
	 * Returns the numeric code, not the constant name. Use name() for the name.
	 */
	@Override
	public String toString(){
		return String.valueOf(this.index);
	}
	public int getIndex()
	{
		return index;
	}
}
