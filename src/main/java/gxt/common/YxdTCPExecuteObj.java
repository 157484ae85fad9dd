/*
 * Base for operations that talk to a server over one YxdTcpClient. Prepare creates the client on
 * first use or points the existing one at the current address and port. It then applies timeout,
 * connects, and sets ErrorMessage on failure.
 */
package gxt.common;

public abstract class YxdTCPExecuteObj extends YxdExecuteObj
{
	private YxdTcpClient Tcp = null;
	public String RemoteAddr = "";
	public int RemotePort = 0;
	public boolean IsOK = false;
	/**
	 * Passed to setTimeOut on every Prepare.
	 */
	public int timeout = 30000;

	protected boolean Prepare()
	{

		boolean ret = false;
		if (Tcp == null)
			Tcp = new YxdTcpClient(RemoteAddr, RemotePort);
		else
		{
			Tcp.RemoteAddr = RemoteAddr;
			Tcp.RemotePort = RemotePort;
		}
		Tcp.setTimeOut(timeout);
		ret = Tcp.connect();
		if (!ret)
			ErrorMessage = "连接服务器失败。";
		return ret;
	}

	public final YxdTcpClient getTcp()
	{
		return Tcp;
	}

	public final String getRemoteAddr()
	{
		return RemoteAddr;
	}

	public void setRemoteAddr(String value)
	{
		RemoteAddr = value;
	}

	public final int getRemotePort()
	{
		return RemotePort;
	}

	public void setRemotePort(int value)
	{
		RemotePort = value;
	}

	public boolean isNetError()
	{
		return ResultCode == MsgResponseCode.rq_NetError.getIndex();
	}

}
