/*
 * State of the logged-in user, built on PtExecBase. Profile fields live in a UserInfoBase that is
 * created on first use, and the static User is the instance ReLogin uses for session requests.
 * Getters return null, 0 or -1 while Info is null, and setters create it first. Clear resets the
 * login state, drops Info and fires onExitLogin.
 */
package gxt.common;

import android.content.Context;

import java.util.Date;

public abstract class PtUserBase extends PtExecBase {

	public INotifyEvent onExitLogin = null;

	public UserInfoBase Info = null;
	public boolean Logined = false;
	public Date LoginTime = null;
	public Date LastLoginTime = null;
	public static PtUserBase User = null;
	
	public INotifyEvent OnLogin  = null;
	public INotifyEvent OnHeart  = null;
	public INotifyEvent OnSendMsg = null;
	public INotifyEvent OnRecvMsg = null;

	public PtUserBase(Context coxtext) {
		super(coxtext);
	}

	protected void initUserInfo() {
		if (Info == null) {
			Info = new UserInfoBase();
		}
	}

	@Override
	public final String getUserName() {
		return Info == null ? null : Info.UserName;
	}

	@Override
	public void setUserName(String value) {
		initUserInfo();
		Info.UserName = value;
	}

	@Override
	public final int getUID() {
		return Info == null ? 0 : Info.UID;
	}

	@Override
	public void setUID(int value) {
		initUserInfo();
		Info.UID = value;
	}

	public final String getRealName() {
		return Info == null ? null : Info.RealName;
	}

	public void setRealName(String value) {
		initUserInfo();
		Info.RealName = value;
	}

	public final String getPassword() {
		return Info == null ? null : Info.Password;
	}

	public void setPassword(String value) {
		initUserInfo();
		Info.Password = value;
	}

	public final String getAgentTel() {
		return Info == null ? null : Info.AgentTel;
	}

	public void setAgentTel(String value) {
		initUserInfo();
		Info.AgentTel = value;
	}

	public final int getState() {
		return Info == null ? -1 : Info.State;
	}

	/**
	 * Returns the offline label unless the user is logged in and has Info; State 0 gives the
	 * disabled label, and any other state the member label.
	 */
	public String getStateString() {
		if (!(Logined && Info != null))
			return "离线";
		switch (Info.State) {
		case 0:
			return "已禁用";
		}
		return "会员";
	}

	public void ExitLogin(boolean Async) {
		this.Clear();
	}

	@Override
	public void Clear() {
		super.Clear();
		Logined = false;
		// LoginTime is reset to the epoch, not to null.
		LoginTime = new Date(0);
		Info = null;
		if (this.onExitLogin != null) {
			this.onExitLogin.exec(this);
		}
	}

	public abstract void Login(final String userName, final String password, final INotifyEvent callback);
	public abstract void LockUser(final String imei); 
	public abstract void ReLogin(final boolean async, final INotifyEvent callback); 
}
