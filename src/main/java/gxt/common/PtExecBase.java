/*
 * Base class for executors that carry a session. Execute fills each request with the user name,
 * UID, session key and server address, then either hands it to a background PtRequestExecuteProc
 * thread or runs it on the calling thread. On a session error, the inline path calls ReLogin,
 * which logs the shared PtUserBase.User in again, and the request runs one more time if that
 * works. A request with no address picks a server itself: if none is cached yet, doSpeedTest runs
 * and stores its choice in the static ServerEntries for later requests.
 */
package gxt.common;

import android.content.Context;

public abstract class PtExecBase extends YxdExecBase {

	public PtExecBase(Context context) {
		super(context);

	}

	/**
	 * Shared by all executors; doSpeedTest sets it and PtNotSessionRequestBase reads it. It is
	 * volatile, so a value written on one request thread is seen on the others.
	 */
	public static volatile YxdUdpSpeedTest.YxdSocketSvcEntry ServerEntries = null;
	/**
	 * Candidate servers passed to the speed test; index 3 is the fallback when the test gives no
	 * result.
	 */
	private static final String[] SvrOptions = { "203.0.113.1", "203.0.113.2", "203.0.113.3", "203.0.113.4", "203.0.113.5" };

	public String SessionKey = "";

	public abstract int getUID();

	public abstract void setUID(int value);

	public abstract String getUserName();

	public abstract void setUserName(String value);

	@Override
	public void Clear() {
		SessionKey = "";
	}

	/**
	 * Session requests get this executor's user name, UID and session key; TCP requests get
	 * RemoteAddr and RemotePort. RemoteAddr starts empty, and in that case the request picks a
	 * server itself.
	 */
	private void InitExecObj(YxdExecuteObj execObj) {
		if (execObj != null) {
			try {
				if (execObj instanceof PtSessionRequestObj) {
					((PtSessionRequestObj) execObj).UserName = getUserName();
					((PtSessionRequestObj) execObj).UID = getUID();
					((PtSessionRequestObj) execObj).Session = SessionKey;
				}
				if (execObj instanceof PtTCPRequestObj) {
					((PtTCPRequestObj) execObj).RemoteAddr = RemoteAddr;
					((PtTCPRequestObj) execObj).RemotePort = RemotePort;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Any exception's message goes into ErrorMessage instead of being thrown.
	 */
	protected void ExecObj(YxdExecuteObj obj) {

		if (obj != null) {
			try {
				obj.Execute();
			} catch (Exception e) {
				obj.ErrorMessage = e.getMessage();
			}
		}
	}

	@Override
	protected void Execute(YxdExecuteObj execObj, boolean Async) {
		InitExecObj(execObj);
		if (Async)
			ExecuteRequest(this, execObj);
		else {
			// The inline path sets Owner and context to this executor only when they are unset.
			if (execObj.Owner == null)
				execObj.Owner = this;
			if (execObj.context == null)
				execObj.context = this.context;

			try {

				ExecObj(execObj);
				// A single retry: for session requests, a successful ReLogin has already put in
				// the new session fields and reset ResultCode to 0.
				if (execObj.ResultCode == MsgResponseCode.rq_SessionError.getIndex()) {
					if (ReLogin(execObj))
						ExecObj(execObj);
				}
			} finally {
				// DoEnd runs even if execution threw. TCP requests call doOffLine from their own
				// DoEnd, so they are skipped here to avoid a second notice.
				execObj.DoEnd();
				if (!(execObj instanceof PtTCPRequestObj))
					doOffLine(execObj);
			}
		}
	}

	/**
	 * Network errors go to OnOffLine and session errors to OnSessionError; at most one handler
	 * fires, and its exceptions are printed, not thrown.
	 */
	protected void doOffLine(YxdExecuteObj execObj) {
		if (execObj != null) {
			try {
				if (OnOffLine != null && execObj.ResultCode == MsgResponseCode.rq_NetError.getIndex()) {
					OnOffLine.exec(execObj);
				}else if (OnSessionError != null && execObj.ResultCode == MsgResponseCode.rq_SessionError.getIndex()) {
					OnSessionError.exec(execObj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void ExecuteRequest(PtExecBase aOwner, YxdExecuteObj execObj) {
		ExecuteRequest(aOwner, execObj, 0);
	}

	/**
	 * Builds a worker thread that carries the request, the owner's terminate, offline and session
	 * handlers, and a delay in ms; the call returns at once. Owner and context are filled only
	 * when unset.
	 */
	public static void ExecuteRequest(PtExecBase aOwner, YxdExecuteObj execObj, int delay) {
		if (execObj != null) {
			if (execObj.Owner == null)
				execObj.Owner = aOwner;
			if (execObj.context == null && aOwner != null)
				execObj.context = aOwner.context;
			PtRequestExecuteProc exec = new PtRequestExecuteProc();
			exec.Owner = aOwner;
			exec.context = execObj.context;
			exec.ExecuteObj = execObj;
			exec.Delay = delay;
			if (aOwner != null) {
				exec.OnTerminate = aOwner.getOnTerminate();
				exec.OnOffLine = aOwner.OnOffLine;
				exec.OnSessionError = aOwner.OnSessionError;
			}
			exec.start();
		}
	}

	public String RemoteAddr = "";
	public int RemotePort = 8890;

	/**
	 * True only for a 12-character key whose first character is '9'.
	 */
	public static boolean isSmartPhone(String carKey) {
		return (carKey != null && carKey.length() == 12 && carKey.charAt(0) == '9');
	}

	protected INotifyEvent OnOffLine = null;
	protected INotifyEvent OnSessionError = null;

	/**
	 * Passes the candidate list and 1000 to the speed test. If the test throws or returns null, a
	 * fixed entry is used instead: SvrOptions[3], port 8890, delay 0.
	 */
	protected static void doSpeedTest(Context context) {
		YxdUdpSpeedTest.YxdSocketSvcEntry entry = null;
		try {
			entry = YxdUdpSpeedTest.speed(context, 0, PtExecBase.SvrOptions, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (entry == null) {
			entry = new YxdUdpSpeedTest.YxdSocketSvcEntry();
			entry.ip = PtExecBase.SvrOptions[3];
			entry.name = "双线服务器";
			entry.delay = 0;
			entry.addPort(8890);
		}
		PtExecBase.ServerEntries = entry;
	}

	/**
	 * Calls ReLogin on the global user with async set to false. On success, session requests get
	 * the new session key, user name and UID, and their ResultCode is reset to 0. Returns false
	 * when no user is set.
	 */
	public static boolean ReLogin(YxdExecuteObj obj) {
		boolean reulst = false;
		if (PtUserBase.User != null) {
			PtUserBase.User.ReLogin(false, null);
			if (PtUserBase.User.Logined) {
				if (obj instanceof PtSessionRequestObj) {
					((PtSessionRequestObj) obj).Session = PtUserBase.User.SessionKey;
					((PtSessionRequestObj) obj).UserName = PtUserBase.User.getUserName();
					((PtSessionRequestObj) obj).UID = PtUserBase.User.getUID();
					obj.ResultCode = 0;
				}
			}
			reulst = PtUserBase.User.Logined;
		}
		return reulst;
	}

	public static abstract class PtSessionRequestObj extends PtNotSessionRequestBase {
		public PtSessionRequestObj() {
			super();
		}

		public int UID = 0;
		public String Session = null;

		@Override
		public void SetRequestValue(MsgRequest request) {
			// The token is derived from the request time and this session key, so Time must be set
			// before this runs.
			request.ToKen = MsgCommon.CalSessionByte(request.Time, Session);
		}

	};

	public static abstract class PtNotSessionRequestBase extends PtTCPRequestObj {
		public PtNotSessionRequestBase() {
			super();
		}

		/**
		 * With no address, the cached server entry is used, and the speed test runs first if there
		 * is none yet.
		 */
		@Override
		protected void Execute() {
			if (RemoteAddr == null || RemoteAddr.length() == 0) {
				if (ServerEntries == null) {
					doSpeedTest(context);
				}
				RemoteAddr = ServerEntries.ip;
				RemotePort = ServerEntries.getPort();
			}
			super.Execute();
		}
	};

	public static abstract class PtLoginRequestBase extends PtNotSessionRequestBase {

		public String Password = "";
		public String ComputerID = "";
		public String Session = null;

		public PtLoginRequestBase() {
			super();
		}

	}
}
