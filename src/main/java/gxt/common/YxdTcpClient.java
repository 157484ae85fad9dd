package gxt.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Date;

/**
 * 客户端同步接收TCP消息
 * 
 */
public class YxdTcpClient
{
	private static final int receiveMaxSize = 65536;// 64*1024

	private Socket clientSocket;
	private OutputStream out;
	private InputStream in;
	/**
	 * 6000 * 10 = 60000 ms.
	 */
	private int timeOut = 6000 * 10; // 1分钟
	private int connectionTimeout = 10000;

	public String RemoteAddr = "";
	public int RemotePort = 0;

	private long clientID = -1;

	public YxdTcpClient(String remoteAddr, int remotePort)
	{
		super();
		RemoteAddr = remoteAddr;
		RemotePort = remotePort;
	}

	@Override
	protected void finalize()
	{
		close();
		try
		{
			super.finalize();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 设置接收、发送的超时时间
	 * 
	 * @param tm
	 */
	public void setTimeOut(int tm)
	{
		timeOut = tm;
	}

	/**
	 * 设置连接的超时时间
	 * 
	 * @param tm
	 */
	public void setConnectionTimeout(int tm)
	{
		connectionTimeout = tm;
	}

	public boolean connect()
	{
		try
		{
			// The old connection is closed before a new socket is made, so the streams never refer
			// to a stale socket.
			if (clientSocket != null && clientSocket.isConnected())
			{
				out.close();
				in.close();
				clientSocket.close();
				clientSocket = null;
			}

			long starttime = new Date().getTime();

			SocketAddress socAddress = new InetSocketAddress(RemoteAddr, RemotePort);
			clientSocket = new Socket();
			try
			{
				clientSocket.connect(socAddress, connectionTimeout);

				// Socket.connect blocks until connected or throws, so this loop normally ends at
				// once. It is capped at connectionTimeout.
				while (!clientSocket.isConnected())
				{
					try
					{
						Thread.sleep(30);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					if (Math.abs(starttime - new Date().getTime()) > connectionTimeout)
					{
						break;
					}
				}
				if (clientSocket.isConnected())
				{
					out = clientSocket.getOutputStream();
					in = clientSocket.getInputStream();
					return true;
				}
			}
			catch (IOException e)
			{
			}
		}
		catch (IOException e)
		{
		}
		// Any failure leaves the socket and streams null. send and receive then throw "socket
		// closed!".
		clientSocket = null;
		out = null;
		in = null;
		return false;
	}

	public void send(String sendString, String charset) throws Exception
	{
		byte[] datas = sendString.getBytes(charset);
		send(datas);
	}

	public void send(byte[] datas) throws Exception
	{
		if (clientSocket == null || clientSocket.isClosed())
			throw new Exception("socket closed!");
		out.write(datas);
		out.flush();
		// Only writes that complete update sendTime.
		sendTime = new Date(System.currentTimeMillis());
	}

	public String receive(String charset) throws Exception
	{
		byte[] receiveData = receive();
		if (receiveData == null)
			return null;
		else
		{
			String sData = new String(receiveData, charset);
			// trim also strips leading and trailing control bytes such as NUL padding.
			return sData.trim();
		}
	}

	/**
	 * Returns the number of bytes appended to avOut. It returns 0 when nothing arrived, on error,
	 * or when avOut is null.
	 */
	public int receive(MsgStream avOut)
	{
		int ret = 0;
		if (avOut != null)
		{
			byte[] data = null;
			try
			{
				data = receive();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (data != null)
			{
				avOut.Write(data, data.length);
				ret = data.length;
			}
		}
		return ret;
	}

	/**
	 * 在设定的最大长度或者超时间内接收数据
	 * 
	 * @param len
	 *            :接收的最大长度。
	 * @param timeOut
	 *            ：接收的最大时间。
	 * @return
	 * @throws Exception
	 */
	public byte[] receive(int len, int timeOut) throws Exception
	{
		byte[] ret = null;
		if (clientSocket == null || clientSocket.isClosed())
			throw new Exception("socket closed!");

		long starttime = System.currentTimeMillis();
		byte[] bufIn = new byte[len];
		int bytesLen = 0;
		int totalCount = 0;
		int idleCount = 0;
		int loopCount = 0;
		// An empty poll costs about 100 ms of read timeout plus 100 ms of sleep, so maxK empty
		// polls span about timeOut. For example, 60000 gives maxK 300, and 300 * 200 ms = 60 s.
		int maxK = (timeOut / 2) / 100;
		// A 100 ms read timeout turns each read into a poll, so the loop can check its exit
		// conditions.
		clientSocket.setSoTimeout(100);

		// The initial pause gives the reply time to start arriving.
		Thread.sleep(80);
		while (totalCount < len)
		{
			loopCount++;
			try
			{
				bytesLen = in.read(bufIn, totalCount, len - totalCount);
			}
			catch (SocketTimeoutException ex)
			{
				// 读超时按空闲处理，继续等待
				bytesLen = 0;
			}

			if (bytesLen < 0)
				break;
			else
			{
				totalCount = totalCount + bytesLen;
				if (bytesLen == 0)
					idleCount++;
				else
					idleCount = 0;
			}
			if (totalCount == 0)
				Thread.sleep(100);
			else
				Thread.sleep(30);
			// Stops in four cases: nothing arrived after maxK polls; more than 3 empty polls
			// follow data, about 4 * 130 ms ≈ 0.5 s of silence; the total timeOut has passed; or
			// the socket was closed.
			if ((totalCount == 0 && loopCount > maxK)
					|| (idleCount > 3 && totalCount > 0)
					|| Math.abs(starttime - System.currentTimeMillis()) >= timeOut
					|| clientSocket.isClosed())
				break;
		}

		// Returns null when nothing was received, otherwise a copy of exactly the received bytes,
		// never more than len.
		if (totalCount > 0)
		{
			ret = new byte[totalCount];
			System.arraycopy(bufIn, 0, ret, 0, ret.length);
		}
		return ret;
	}

	/**
	 * Reads up to 64 KiB within the timeout set by setTimeOut.
	 */
	public byte[] receive() throws Exception
	{
		return receive(receiveMaxSize, timeOut);
	}

	private Date sendTime;

	public Date getSendTime()
	{
		return sendTime;
	}

	public void close()
	{
		try
		{
			if (out != null)
				out.close();
			if (in != null)
				in.close();
			if (clientSocket != null)
				clientSocket.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public long getClientID()
	{
		return clientID;
	}

	public void setClientID(long clientID)
	{
		this.clientID = clientID;
	}

	/**
	 * Returns an input stream for this socket. Note that socket streams are not
	 * buffered. It is strongly recommended that a BufferedInputStream or a BufferedReader be
	 * connected to avoid frequent access to the network.
	 * 
	 * @return an input stream for reading bytes from this socket.
	 */
	public InputStream getInputStream()
	{
		return in;
	}

	/**
	 * 返回 OutputStream
	 * 
	 * @return 输出流
	 */
	public OutputStream getOutputStream()
	{
		return out;
	}

	/**
	 * Places the input stream for this socket at "end of stream". Any data sent to the input
	 * stream side of the socket is acknowledged and then silently discarded. If you read from a
	 * socket input stream after invoking this method on the socket, the stream's available method
	 * will return 0, and its read methods will return -1 (end of stream).
	 * 
	 */
	public void shutdownInput()
	{
		try
		{
			clientSocket.shutdownInput();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Disables the output stream for this socket. For a TCP socket, any previously written data will
	 * be sent followed by TCP's normal connection termination sequence.
	 * <p>
	 * If you write to a socket output stream after invoking shutdownOutput() on the socket, the
	 * stream will throw an IOException.
	 */
	public void shutdownOutput()
	{
		try
		{
			clientSocket.shutdownOutput();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
