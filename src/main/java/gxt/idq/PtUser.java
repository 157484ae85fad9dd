/*
 * Represents the working user and turns each user action (login, ID card, XSZ and JSZ checks with
 * their refresh, fetch and delete steps) into a PtUserManager request. Each request goes to the
 * inherited Execute with true. Every action method copies its arguments into the request and puts
 * the caller's callback in OnComplete. Login also sets CallBack, so that the returned login
 * object's Info is kept on this instance, which getUserName then reads.
 */
package gxt.idq;

import android.content.Context;
import android.graphics.Bitmap;

import gxt.common.INotifyEvent;
import gxt.common.PtExecBase;

// 代表一个功能用户。 每个类的实例一个功能用户。

@SuppressWarnings("unused")
final public class PtUser extends PtExecBase {

	public static PtUser User = null;

	/**
	 * Plain data holder with no behaviour; no method in this file reads or writes it.
	 */
	public static final class IDCardRec {
		public String name; // 姓名
		public String xb; // 性别
		public String id; // 身份证号
		public String birthday; // 生日
		public Bitmap icon; // 图片
		public String addr; // 住址
	}

	public static final class XSZInfoRec {
		public String cdate;// 初始登记日期
		public String sdate;// 申领日期
		public String color;
		public String chepai;// 号牌号码
		public String chezu;// 车组
		public String xinghao;// 型号
		public String ndate;// 下次年检日期
		public String idate;// 发证日期
	}

	public static final class JSZInfoRec {
		public String dano;//档案编号
		public String state;// 状态
		public String name;// 姓名
		public String idcard;// 身份证号
		public String zjcx;// 驾驶证类型
		public String fzjg;
		public String yxq;
		public String idate;
		public String cdate;
		public String diqu;
		public String icon;// 图片 
	}
	
	/**
	 * Login stores an instance of this in Info, and svrSite and svrAddress start null until
	 * filled.
	 */
	public static final class UserInfoRec {
		public String svrSite = null; //分站点
		public String svrAddress = null; //服务地址
		public String UserName;// 用户名
		public int sIndex;// 线路索引
		public int tvPoints;// 当前积分
		public int tvPoints2;
	}
	
	/**
	 * Stays null until a login result arrives through Login's CallBack, and getUserName returns
	 * null in the meantime.
	 */
	public UserInfoRec Info = null;

	public PtUser(Context context) {
		super(context);
	}

	/**
	 * flag is copied unchanged into the login request, and callBack goes to OnComplete rather than
	 * CallBack.
	 */
	public void Login(String UserName, String Password, int flag, INotifyEvent callBack) {
		PtUserManager.PtExecLogin obj = new PtUserManager.PtExecLogin();
		obj.UserName = UserName;
		obj.Password = Password;
		obj.OnComplete = callBack;
		obj.flag = flag;
		obj.CallBack = new INotifyEvent() {

			@Override
			public void exec(Object sender) {
				// Matches the exact class, so a sender of any other type, subclasses of
				// PtExecLogin included, leaves Info as it was.
				if (sender != null && sender.getClass() == PtUserManager.PtExecLogin.class) {
					PtUserManager.PtExecLogin login = (PtUserManager.PtExecLogin) sender;
					Info = login.Info;
					// Overwrites the user name inside the returned Info with the name this login
					// was started with.
					Info.UserName = login.UserName;
				}
			}

		};
		Execute(obj, true);
	}

	public void CheckIDCard(String IDCard, String Name, INotifyEvent callBack) {
		PtUserManager.PtCheckIDCard obj = new PtUserManager.PtCheckIDCard();
		obj.IDCard = IDCard;
		obj.Name = Name;
		obj.OnComplete = callBack;
		Execute(obj, true);
	}

	public void CheckXSZ(String CarNo, String CarType, String CJY4B, String FDJY, INotifyEvent callBack) {
		PtUserManager.PtCheckXSZ obj = new PtUserManager.PtCheckXSZ();
		obj.CarNo = CarNo;
		obj.CarType = CarType;
		obj.CJY4B = CJY4B;
		obj.FDJY = FDJY;
		obj.OnComplete = callBack;
		Execute(obj, true);
	}
	
	/**
	 * code is carried to the request unchanged, beside the ID card number and name.
	 */
	public void CheckJSZ(int code, String IDCard, String Name, INotifyEvent callBack) {
		PtUserManager.PtCheckJSZ obj = new PtUserManager.PtCheckJSZ();
		obj.IDCard = IDCard;
		obj.Name = Name;
		obj.code = code;
		obj.OnComplete = callBack;
		Execute(obj, true);
	}

	/**
	 * Starts a refresh of XSZ check results; flag is passed through unchanged.
	 */
	public void RefreshCheckXSZResult(int flag, INotifyEvent callBack) {
		PtUserManager.PtCheckRefreshXSZ obj = new PtUserManager.PtCheckRefreshXSZ();
		obj.flag = flag;
		obj.OnComplete = callBack;
		Execute(obj, true);

	}
	
	public void RefreshCheckJSZResult(int flag, INotifyEvent callBack) {
		PtUserManager.PtCheckRefreshJSZ obj = new PtUserManager.PtCheckRefreshJSZ();
		obj.flag = flag;
		obj.OnComplete = callBack;
		Execute(obj, true);

	}	

	/**
	 * Looks up one XSZ check result by the given id and name.
	 */
	public void GetCheckXSZResultInfo(String id, String name, INotifyEvent callBack) {
		PtUserManager.PtCheckGetXSZInfo obj = new PtUserManager.PtCheckGetXSZInfo();
		obj.id = id;
		obj.name = name;
		obj.OnComplete = callBack;
		Execute(obj, true);
	}

	public void GetCheckJSZResultInfo(String id, String name, INotifyEvent callBack) {
		PtUserManager.PtCheckGetJSZInfo obj = new PtUserManager.PtCheckGetJSZInfo();
		obj.id = id;
		obj.name = name;
		obj.OnComplete = callBack;
		Execute(obj, true);
	}	
	
	/**
	 * Deletes a pending XSZ check identified by id.
	 */
	public void DeleteWaitCheckXSZ(String id, INotifyEvent callBack) {
		PtUserManager.PtDeleteWaitCheckXSZ obj = new PtUserManager.PtDeleteWaitCheckXSZ();
		obj.id = id;
		obj.OnComplete = callBack;
		Execute(obj, true);
	}
	public void DeleteWaitCheckJSZ(String id, INotifyEvent callBack) {
		PtUserManager.PtDeleteWaitCheckJSZ obj = new PtUserManager.PtDeleteWaitCheckJSZ();
		obj.id = id;
		obj.OnComplete = callBack;
		Execute(obj, true);
	}	
	

	@Override
	public int getUID() {
		return 0;
	}

	/**
	 * Reports the name that Login stamped into Info, or null before any login result has arrived.
	 */
	@Override
	public String getUserName() {
		return  (Info != null) ? Info.UserName : null;
	}

	@Override
	public void setUID(int arg0) {

	}

	@Override
	public void setUserName(String arg0) {
		
	}
}
