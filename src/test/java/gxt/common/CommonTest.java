package gxt.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import gxt.idq.PtUser;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	private static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	@Test(timeout = 10000)
	public void streamTextAndCompressedData() {
		MsgStream s = new MsgStream();
		assertEquals("", s.getData());
		s.setData("身份证核查");
		assertEquals("身份证核查", s.getData());

		byte[] data = new byte[4000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * i % 251);
		byte[] packed = MsgCommon.Compress(data);
		assertArrayEquals(data, MsgCommon.DeCompress(packed));
		byte[] cut = Arrays.copyOf(packed, packed.length / 2);
		assertArrayEquals(cut, MsgCommon.DeCompress(cut));
	}

	@Test
	public void offlineRequestIsReportedOnceAndUnconnectedClientCloses() throws Exception {
		final List<Object> offline = new ArrayList<Object>();
		PtUser user = new PtUser(null);
		user.RemoteAddr = "127.0.0.1";
		user.RemotePort = freePort();
		user.OnOffLine = new INotifyEvent() {
			public void exec(Object sender) {
				offline.add(sender);
			}
		};
		PtTCPRequestObj obj = new PtTCPRequestObj() {
			public void SetRequestValue(MsgRequest request) {
			}
		};
		user.DoExecute(obj, false);
		assertEquals(MsgResponseCode.rq_NetError.getIndex(), obj.ResultCode);
		assertEquals(1, offline.size());

		new YxdTcpClient("127.0.0.1", user.RemotePort).close();
	}

	@Test(timeout = 10000)
	public void udpServerPassesEachPacketAloneAndFreesItsPort() throws Exception {
		final List<String> got = Collections.synchronizedList(new ArrayList<String>());
		int port = freePort();
		YxdUdpServer server = new YxdUdpServer(port);
		server.receiveEvnet = new YxdUdpServer.OnUdpReceiveEvent() {
			public void receive(Object sender, byte[] buf) {
				got.add(new String(buf));
			}
		};
		Thread t = new Thread(server);
		t.start();
		DatagramSocket client = new DatagramSocket();
		InetAddress local = InetAddress.getByName("127.0.0.1");
		for (String msg : new String[] { "longer message", "short", "end" }) {
			int n = got.size();
			server.setLife(!msg.equals("end"));
			while (got.size() == n) {
				client.send(new DatagramPacket(msg.getBytes(), msg.length(), local, port));
				Thread.sleep(50);
			}
		}
		client.close();
		t.join();
		assertEquals("short", got.get(got.size() - 2));
		new DatagramSocket(port).close();
	}

	@Test
	public void gpsSettingsOpenLocationSources() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		new YxdLocationGps(a).openGPSSettings();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
	}
}
