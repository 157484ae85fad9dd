/*
 * Finds the first reachable server out of a list of addresses by sending one UDP probe to each of
 * them and polling for the first usable reply. speed opens one socket per address and builds the
 * probe with RequestStreamWriter. It sends the probe to each address, then polls every socket
 * until a reply long enough to parse arrives or the timeout passes. A reply is decoded by
 * ResponseStreamReader into the nested request/reply holder classes and turned into a
 * YxdSocketSvcEntry. The four-argument speed runs the same probe on a SpeedTestRepThd and reports
 * the entry through IUdpSpeedTestCallBack.
 */
package gxt.common;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class YxdUdpSpeedTest {
	/**
	 * Result of a probe: the answering address, its reported name, the elapsed delay and a list of
	 * ports that is created on first addPort and otherwise stays null.
	 */
	public static class YxdSocketSvcEntry {
		public int delay;
		public String ip;
		public String name;
		private ArrayList<Integer> ports;

		public void addPort(int port) {
			if (ports == null) {
				ports = new ArrayList<Integer>(0);
			}
			ports.add(port);
		}

		/**
		 * Removes only the first matching port, because the loop breaks after it; an absent value
		 * or a null list changes nothing.
		 */
		public void deletePort(int port) {
			if (ports != null) {
				for (int i = 0; i < ports.size(); i++) {
					if (ports.get(i) == port) {
						ports.remove(i);
						break;
					}
				}
			}
		}

		public void remove(int index) {
			if (ports != null) {
				if (index >= 0 && ports.size() > index) {
					ports.remove(index);
				}
			}
		}

		/**
		 * Returns -1 for a negative or too-large index, or when no port was ever added.
		 */
		public int getItem(int index) {
			if (ports != null) {
				if (index >= 0 && ports.size() > index) {
					return ports.get(index);
				}
			}
			return -1;
		}

		public int length() {
			return ports == null ? 0 : ports.size();
		}

		/**
		 * Only the first port is checked, e.g. ports [0, 7000] yield 8890 because the first entry
		 * is not positive.
		 */
		public int getPort() {
			if (ports == null || ports.size() == 0 || ports.get(0) <= 0) {
				return 8890;
			} else {
				return ports.get(0);
			}
		}
	}

	public static interface IUdpSpeedTestCallBack {
		public void speeded(Object sender, YxdSocketSvcEntry entry);
	}

	/**
	 * Runs the blocking speed call off the caller's thread and passes the context as sender; the
	 * entry handed to the callback is null when no server answered.
	 */
	protected static final class SpeedTestRepThd extends Thread {
		private Context context;
		public String[] ips;
		public int port;
		public int timeout = 1000;
		public IUdpSpeedTestCallBack callback;

		public SpeedTestRepThd(Context context) {
			super();
			this.context = context;
		}

		@Override
		public void run() {
			YxdSocketSvcEntry sse = speed(context, port, ips, timeout);
			if (callback != null) {
				callback.speeded(context, sse);
			}
		}
	}

	/**
	 * Fills response, creating any missing response, head or request object first, so a reader
	 * built with null still produces a complete tree.
	 */
	protected static final class ResponseStreamReader extends MsgBase {
		protected YxdUdpSpeedTestReqInfo response;

		public ResponseStreamReader(YxdUdpSpeedTestReqInfo response) {
			this.response = response;
		}

		@Override
		public void Save(MsgStream avOut) {
		}

		/**
		 * Every ReadStr call in Load discards one byte before the string itself is read.
		 */
		@Override
		protected String ReadStr(MsgStream avIn, int aMaxLen) throws IOException {
			ReadByte(avIn);// 忽略第一个字节
			return super.ReadStr(avIn, aMaxLen);
		}

		@Override
		public void Load(MsgStream stream) {
			try {
				if (response == null) {
					response = new YxdUdpSpeedTestReqInfo();
				}

				YxdUdpSpeedTestRepHead head = response.head;
				if (head == null) {
					head = new YxdUdpSpeedTestRepHead();
					response.head = head;
				}
				if (head.request == null) {
					head.request = new YxdUdpSpeedTestReqHead();
				}

				// Read order must match the reply layout: flags char, command byte, error byte,
				// name of at most 32, int connections, byte port count, then three words.
				head.request.flags = ReadChar(stream);
				head.request.command = ReadByte(stream);
				head.error = ReadByte(stream);

				response.svrname = ReadStr(stream, 32).trim();
				response.connections = ReadInt(stream);
				response.portcount = ReadByte(stream);
				response.ports[0] = ReadWord(stream);
				response.ports[1] = ReadWord(stream);
				response.ports[2] = ReadWord(stream);
			} catch (IOException e) {
				// An IOException part way leaves the fields read so far updated and the later ones
				// holding values from the previous Load.
				e.printStackTrace();
			}
		}
	};

	protected static final class RequestStreamWriter extends MsgBase {
		private YxdUdpSpeedTestHead56 request;

		public RequestStreamWriter(YxdUdpSpeedTestHead56 request) {
			this.request = request;
		}

		@Override
		public void Load(MsgStream avIn) {
		}

		@Override
		public void Save(MsgStream avOut) {
			// Writes flags, command and extcmd in that order; speed then overwrites the first byte
			// of the serialized result.
			WriteChar(avOut, request.head.flags);
			WriteByte(avOut, request.head.command);
			WriteByte(avOut, request.extcmd);
		}
	};

	protected static class YxdUdpSpeedTestRepHead {
		public byte error;
		public YxdUdpSpeedTestReqHead request;
	}

	protected static class YxdUdpSpeedTestReqHead {
		public char flags;
		public byte command;
	}

	protected static class YxdUdpSpeedTestReqInfo {
		public YxdUdpSpeedTestRepHead head;
		public String svrname;
		public int connections;
		public int portcount;
		public int[] ports = new int[3];
	}

	protected static class YxdUdpSpeedTestHead56 {
		public YxdUdpSpeedTestReqHead head;
		public byte extcmd;
	}

	/**
	 * Port used when speed gets a port of zero or below, and always by the callback overload.
	 */
	public static int gcSQPort = 6299;
	public static char gcFlagC2S = '2';
	public static byte gcCmd56 = 56;
	
	public static byte gcExtCmdGetMsgSrvInfo = 0x0;

	/*
	 * 向所有 IP 发送探测包，返回第一个应答的服务器；没有应答时返回 null。
	 */
	public static YxdSocketSvcEntry speed(Context context, int port, String[] ips, int timeout) {
		if (ips == null || ips.length == 0) {
			return null;
		}
		int ipslen = ips.length;
		if (port <= 0) {
			port = gcSQPort;
		}

		DatagramSocket[] socket = new DatagramSocket[ipslen];
		try {
			for (int i = 0; i < ipslen; i++) {
				try {
					socket[i] = new DatagramSocket();
					// A 1 ms timeout makes each receive give up almost at once with
					// SocketTimeoutException, so one pass can poll every socket in turn instead of
					// blocking on the first.
					socket[i].setSoTimeout(1);
				} catch (SocketException e) {
					// 其余的 socket 保持为 null
					break;
				}
			}

			YxdUdpSpeedTestHead56 request = new YxdUdpSpeedTestHead56();
			request.head = new YxdUdpSpeedTestReqHead();
			request.head.flags = gcFlagC2S;
			request.head.command = gcCmd56;
			request.extcmd = gcExtCmdGetMsgSrvInfo;

			MsgStream stream = new MsgStream();
			RequestStreamWriter writer = new RequestStreamWriter(request);
			writer.Save(stream);
			byte[] msg = stream.getBytes();
			// The first byte is replaced after serialization, so whatever Save wrote there never
			// goes on the wire.
			msg[0] = '>';

			// The same buffer is sent to each address; a lookup or send failure for one address is
			// printed and the others still get the probe.
			for (int i = 0; i < ipslen; i++) {
				try {
					InetAddress ia = InetAddress.getByName(ips[i]);
					DatagramPacket dPacket = new DatagramPacket(msg, msg.length, ia, port);
					// socket.send 多个
					try {
						socket[i].send(dPacket);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			}
			// Timing starts after all sends, so both the timeout and the reported delay are
			// measured from the end of sending.
			long start = System.currentTimeMillis();

			int recnum = 0;
			msg = new byte[1024];
			ResponseStreamReader reader = new ResponseStreamReader(null);
			// The loop stops when the timeout elapses or recnum reaches the address count; recnum
			// counts closed sockets, I/O errors and parsed replies.
			while (System.currentTimeMillis() - start < timeout && recnum < ipslen) {
				try {
					// Each pass sleeps 10 ms and then waits up to 1 ms per socket, so with 3
					// addresses a pass takes about 13 ms.
					Thread.sleep(10);
					for (int i = 0; i < ipslen; i++) {
						InetAddress ia = InetAddress.getByName(ips[i]);
						// 循环接收所有的 UDP包，然后分析；
						DatagramPacket dPacket = new DatagramPacket(msg, msg.length, ia, port);
						try {
							if (!socket[i].isClosed()) {
								socket[i].receive(dPacket);
							} else {
								recnum++;
							}
							// Replies shorter than 47 bytes are skipped without raising recnum.
							if (dPacket.getLength() < 47) {
								continue;
							}
							recnum++;
							// Only the received bytes are copied; the stream is cleared and
							// rewound so Load decodes this packet alone.
							byte[] buf = new byte[dPacket.getLength()];
							System.arraycopy(dPacket.getData(), 0, buf, 0, buf.length);
							stream.Clear();
							stream.Write(buf, buf.length);
							stream.position = 0;
							reader.Load(stream);
							if (reader.response == null) {
								break;
							} else {
								YxdSocketSvcEntry entry = new YxdSocketSvcEntry();
								// Delay runs from start to now, e.g. a reply read 35 ms after the
								// last send gives about 35.
								entry.delay = (int) MsgCommon.getDateMillSecond(start, System.currentTimeMillis());
								entry.ip = ips[i];
								entry.name = reader.response.svrname;
								// The entry always gets port 8890, whatever ports the reply
								// carried.
								entry.addPort(8890);
								// 如果遇到多个相同名称的服务器怎么办？
								return entry;
							}

						} catch (SocketTimeoutException e) {
							// 本轮没有应答，下一轮再收
						} catch (IOException e) {
							e.printStackTrace();
							recnum++;
						}
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
			}

		} finally {
			// Runs on the early return too, closing each socket that was created and skipping null
			// slots.
			for (int i = 0; i < ips.length; i++) {
				if (socket[i] != null) {
					socket[i].close();
				}
			}
		}
		return null;
	}

	public static void speed(Context context, String[] ips, int timeout, IUdpSpeedTestCallBack callback) {
		// Without addresses or a callback no thread is started and nothing is reported.
		if (ips == null || ips.length == 0 || callback == null) {
			return;
		}
		SpeedTestRepThd thd = new SpeedTestRepThd(context);
		thd.ips = ips;
		thd.port = gcSQPort;
		thd.timeout = timeout;
		thd.callback = callback;
		thd.start();
	}
}
