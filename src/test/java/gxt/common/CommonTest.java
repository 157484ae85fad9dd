/*
 * Exercises the common helpers: message text and compression round trips, whole-stream reads, file
 * writing and listing, calendar day gaps, a request to a closed port, the UDP server, the UDP
 * speed test, UDP client receive threads and the GPS settings intent. Every test runs under
 * Robolectric. The network tests use loopback addresses only. Tests that wait on sockets or
 * threads carry a 10-second timeout, so a hang fails the test instead of stalling the run.
 */
package gxt.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import gxt.idq.PtUser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	/**
	 * Binding port 0 lets the OS choose an unused port. The socket is closed before the number is
	 * returned, so the caller binds or connects to that port afresh.
	 */
	private static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	@Test(timeout = 10000)
	public void streamTextAndCompressedData() {
		MsgStream s = new MsgStream();
		// A new stream's data reads back as the empty string, not null. The Chinese text checks
		// that non-ASCII characters survive setData and getData.
		assertEquals("", s.getData());
		s.setData("身份证核查");
		assertEquals("身份证核查", s.getData());

		byte[] data = new byte[4000];
		// i*i % 251 gives a varied byte pattern that still repeats, for example i=16 gives 256 %
		// 251 = 5, so the data compresses and is not all zeros.
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * i % 251);
		byte[] packed = MsgCommon.Compress(data);
		assertArrayEquals(data, MsgCommon.DeCompress(packed));
		// Half of the packed bytes is an incomplete compressed stream. The test expects DeCompress
		// to hand such input back unchanged rather than throw.
		byte[] cut = Arrays.copyOf(packed, packed.length / 2);
		assertArrayEquals(cut, MsgCommon.DeCompress(cut));
	}

	@Test
	public void streamsFilesAndDatesReadWhole() throws Exception {
		byte[] data = new byte[1500000];
		// A single 7 in the last of 1,500,000 zero bytes makes any truncated read show up as a
		// mismatch at the end.
		data[data.length - 1] = 7;
		// The wrapper reports available() as 0 the whole time, so inputStream2bytes must keep
		// reading to end of stream rather than size its read from available().
		assertArrayEquals(data, MsgCommon.inputStream2bytes(new FilterInputStream(new ByteArrayInputStream(data)) {
			public int available() {
				return 0;
			}
		}));

		// The nanoTime suffix gives a fresh directory that doesn't exist yet, nor does sub/, so
		// WriteFile is expected to create the missing parent directories.
		File dir = new File(System.getProperty("java.io.tmpdir"), "gxt-" + System.nanoTime());
		File file = new File(dir, "sub/data");
		assertTrue(MsgCommon.WriteFile(file.getPath(), "身份证".getBytes("UTF-8")));
		assertTrue(file.isFile());
		assertEquals(Arrays.asList("data"), MsgCommon.getFiles(file.getParent(), null));
		// A directory that doesn't exist is expected to give an empty list, not null or an
		// exception.
		assertEquals(0, MsgCommon.getFiles(new File(dir, "none").getPath(), null).size());
		// The deletes run file, then sub, then the top directory, because File.delete removes only
		// empty directories.
		file.delete();
		file.getParentFile().delete();
		dir.delete();

		Calendar c = Calendar.getInstance();
		// Jan 31 23:00 to Feb 1 01:00 is two hours but crosses midnight, and the expected 1 shows
		// the gap counts calendar dates, not 24-hour spans. Feb 28 01:00 then gives 28.
		c.set(2026, Calendar.JANUARY, 31, 23, 0);
		Calendar d = Calendar.getInstance();
		d.set(2026, Calendar.FEBRUARY, 1, 1, 0);
		assertEquals(1, MsgCommon.getDateGapDays(c.getTime(), d.getTime()));
		d.set(2026, Calendar.FEBRUARY, 28, 1, 0);
		assertEquals(28, MsgCommon.getDateGapDays(c.getTime(), d.getTime()));
	}

	@Test
	public void offlineRequestIsReportedOnceAndUnconnectedClientCloses() throws Exception {
		final List<Object> offline = new ArrayList<Object>();
		PtUser user = new PtUser(null);
		user.RemoteAddr = "127.0.0.1";
		// Nothing listens on this port, so the request's connection fails.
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
		// The offline event must fire exactly once for the one failed request.
		assertEquals(1, offline.size());

		// A client built for the same closed port must still close without throwing.
		new YxdTcpClient("127.0.0.1", user.RemotePort).close();
	}

	@Test(timeout = 10000)
	public void udpServerPassesEachPacketAloneAndFreesItsPort() throws Exception {
		// The list is synchronized because receive callbacks run on the server thread while this
		// thread polls the size.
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
			// The server is kept alive for every message except "end", so the test expects the
			// server to stop after that packet and t.join to return.
			server.setLife(!msg.equals("end"));
			// The message is resent every 50 ms until the count grows, since a packet can be
			// dropped or arrive before the server thread has bound the port.
			while (got.size() == n) {
				client.send(new DatagramPacket(msg.getBytes(), msg.length(), local, port));
				Thread.sleep(50);
			}
		}
		client.close();
		t.join();
		// The entry must be exactly "short", with no bytes left over from "longer message", so
		// each callback must see only its own packet's length.
		assertEquals("short", got.get(got.size() - 2));
		// Binding the same port again succeeds only if the server released its socket.
		new DatagramSocket(port).close();
	}

	@Test(timeout = 10000)
	public void speedTestTakesTheFirstServerToAnswer() throws Exception {
		final DatagramSocket silent = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
		int port = silent.getLocalPort();
		final DatagramSocket answering = new DatagramSocket(port, InetAddress.getByName("127.0.0.2"));
		new Thread() {
			public void run() {
				try {
					DatagramPacket p = new DatagramPacket(new byte[64], 64);
					answering.receive(p);
					// The speed test is expected to read the server name "A1" from bytes 4 and 5
					// of this 47-byte reply.
					byte[] reply = new byte[47];
					reply[4] = 'A';
					reply[5] = '1';
					answering.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
				} catch (Exception e) {
				}
			}
		}.start();
		YxdUdpSpeedTest.YxdSocketSvcEntry entry = YxdUdpSpeedTest.speed(null, port, new String[] { "127.0.0.1", "127.0.0.2" }, 2000);
		silent.close();
		answering.close();
		assertEquals("127.0.0.2", entry.ip);
		assertEquals("A1", entry.name);
		assertTrue(entry.delay < 1000);
	}

	/**
	 * The count covers live YxdUdpClient receive threads across the whole JVM, so the test
	 * compares against the count taken before it starts rather than against zero.
	 */
	private static int udpClientThreads() {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof YxdUdpClient.UdpClientReciveThread)
				n++;
		return n;
	}

	@Test(timeout = 10000)
	public void droppedUdpClientStopsReceiving() throws Exception {
		int before = udpClientThreads();
		YxdUdpClient client = new YxdUdpClient("127.0.0.1", freePort());
		assertEquals(before + 1, udpClientThreads());
		client = null;
		// After the only reference is dropped, GC and finalization repeat until the thread count
		// falls back. This expects a collected client to end its receive thread; the test timeout
		// bounds the wait.
		while (udpClientThreads() > before) {
			System.gc();
			System.runFinalization();
			Thread.sleep(50);
		}
	}

	@Test
	public void gpsSettingsOpenLocationSources() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		new YxdLocationGps(a).openGPSSettings();
		// Robolectric's shadow records the started intent instead of launching it, so the action
		// can be checked directly.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
	}
}
