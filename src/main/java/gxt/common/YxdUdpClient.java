/*
 * Sends datagrams to RemoteAddr:RemotePort from one DatagramSocket. A background thread started in
 * the constructor receives on that same socket and hands each datagram to an optional
 * OnUdpReceiveEvent. If the socket cannot be created, dSocket stays null, the thread never starts,
 * and every send returns false. An IOException in send closes the socket. The next send then opens
 * a new one and points the thread at it.
 */
package gxt.common;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 客户端的发送同步消息
 * 
 */
public class YxdUdpClient
{
	public int RemotePort = 6000;
	public String RemoteAddr = "localhost";
	private DatagramSocket dSocket = null;
	private UdpClientReciveThread thd = new UdpClientReciveThread();

	public YxdUdpClient(String remoteAddr, int remotePort)
	{
		super();
		RemotePort = remotePort;
		RemoteAddr = remoteAddr;
		try
		{
			dSocket = new DatagramSocket();
		}
		catch (SocketException e)
		{
			e.printStackTrace();
			dSocket = null;
			return;
		}
		
		try
		{
			// The 2000 ms timeout makes the blocking receive on the thread return regularly. The
			// resulting exception is printed in run, and the loop then checks isRun again.
			dSocket.setSoTimeout(2000);
		}
		catch (SocketException e)
		{
			e.printStackTrace();
		}
		thd.dSocket = dSocket;
		thd.receiveEvnet = null;
		thd.start();
	}

	@Override
	protected void finalize()
	{
		try
		{
			// stopRun only clears the flag; the thread leaves after its current receive returns or
			// times out.
			thd.stopRun();
			if (dSocket != null)
				dSocket.close();
			super.finalize();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public void setReceiveEvent(YxdUdpServer.OnUdpReceiveEvent value)
	{
		if (thd != null)
			thd.receiveEvnet = value;
	}

	public YxdUdpServer.OnUdpReceiveEvent getReceiveEvent()
	{
		return (thd != null) ? thd.receiveEvnet : null;
	}

	public boolean send(byte[] msg)
	{
		boolean result = false;
		if (dSocket != null)
		{
			InetAddress local;
			try
			{
				local = InetAddress.getByName(RemoteAddr);
			}
			catch (UnknownHostException e1)
			{
				e1.printStackTrace();
				return result;
			}
			int msg_len = (msg == null) ? 0 : msg.length;
			DatagramPacket dPacket = new DatagramPacket(msg, msg_len, local, RemotePort);
			try
			{
				if (dSocket.isClosed())
				{
					// Unlike the constructor's unbound socket, the reopened socket binds a local
					// port equal to RemotePort.
					dSocket = new DatagramSocket(RemotePort);
					try
					{
						dSocket.setSoTimeout(2000);
					}
					catch (SocketException e)
					{
						e.printStackTrace();
					}
					thd.dSocket = dSocket;
				}

				dSocket.send(dPacket);
				result = true;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// Closing here is what makes the isClosed branch above open a new socket on the
				// next send.
				dSocket.close();
			}
		}
		return result;
	}

	public boolean send(String remoteAddr, int remotePort, byte[] msg)
	{
		// The new target is stored, so later send(byte[]) calls also go to it.
		RemotePort = remotePort;
		RemoteAddr = remoteAddr;
		return send(msg);
	}

	public boolean send(String msg)
	{
		// Encoded with the platform default charset.
		return send(msg.getBytes());
	}

	protected static class UdpClientReciveThread extends Thread
	{
		private boolean isRun = true;

		public void stopRun()
		{
			isRun = false;
		}

		private byte[] buf = null;
		private byte[] msg = new byte[1024];

		/**
		 * One 1024-byte packet is reused for every receive, so longer datagrams are cut off.
		 */
		public DatagramPacket dPacket = new DatagramPacket(msg, msg.length);

		public DatagramSocket dSocket = null;

		public YxdUdpServer.OnUdpReceiveEvent receiveEvnet = null;

		@Override
		public void run()
		{
			try
			{
				while (isRun)
				{
					try
					{
						Execute();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					Thread.sleep(100);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		protected void Execute() throws IOException
		{
			if (dSocket == null)
				return;
			if (dPacket == null)
				return;
			if (dSocket.isClosed())
				return;
			
			dSocket.receive(dPacket);
			// Empty datagrams are dropped without calling the event.
			if (dPacket.getLength() == 0)
				return;

			// Copying out of the shared buffer keeps the bytes valid after the next receive
			// overwrites it.
			buf = new byte[dPacket.getLength()];
			System.arraycopy(dPacket.getData(), 0, buf, 0, buf.length);
			if (receiveEvnet != null)
				receiveEvnet.receive(this, buf);
		}

	}
}
