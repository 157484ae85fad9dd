/*
 * Runnable that binds a DatagramSocket to port and, while life is true, receives datagrams into
 * one shared 1024-byte buffer. Each datagram is passed as a trimmed copy to receiveEvnet and
 * logged. The socket has no timeout, so setLife(false) ends the loop only after the next datagram
 * arrives. If binding fails, run prints the error and returns.
 */
package gxt.common;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Arrays;

/**
 * UDP 服务端，在指定端口接收消息并回调
 * 
 */
public class YxdUdpServer implements Runnable
{
	public int port = 6000;
	public OnUdpReceiveEvent receiveEvnet = null;
	private byte[] msg = new byte[1024];

	public YxdUdpServer()
	{

	}

	public YxdUdpServer(int port)
	{
		super();
		this.port = port;
	}

	private boolean life = true;

	public boolean isLife()
	{
		return life;
	}

	public void setLife(boolean life)
	{
		this.life = life;
	}

	@Override
	public void run()
	{
		DatagramPacket dPacket = new DatagramPacket(msg, msg.length);
		DatagramSocket dSocket;
		try
		{
			dSocket = new DatagramSocket(port);
			while (life)
			{
				try
				{
					dSocket.receive(dPacket);
					// A copy of this packet's bytes alone, out of the shared 1024-byte array.
					byte[] buf = Arrays.copyOf(dPacket.getData(), dPacket.getLength());
					if (receiveEvnet != null)
						receiveEvnet.receive(this, buf);
					Log.i("msg sever received", new String(buf));
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			dSocket.close();
		}
		catch (SocketException e1)
		{
			e1.printStackTrace();
		}
	}

	public interface OnUdpReceiveEvent
	{
		/**
		 * sender is whichever object received the datagram: the server or a client's receive
		 * thread.
		 */
		public void receive(Object sender, byte[] buf);
	}
}
