/*
 * With no user logged in, PtUserManager.get is expected to return an empty array when the login
 * URL gets an HTTP 200 reply with no body. The stub IDQServer is started first, and a second
 * loopback server answers every path with a content length of -1, which means no body.
 */
package gxt.idq;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import idqstub.IDQServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PtUserManagerTest {

	@Test
	public void emptyReplyBeforeAnyLoginIsRetriedAndReturned() throws Exception {
		IDQServer.start();
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", ex -> {
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		empty.start();
		try {
			// Clearing the static user makes the call run as if no login had happened.
			PtUser.User = null;
			PtUserManager.PtExecLogin login = new PtUserManager.PtExecLogin();
			login.Info.UserName = "test";
			String url = "http://127.0.0.1:" + empty.getAddress().getPort() + "/service/LoginCard.asp";
			assertEquals(0, PtUserManager.get(login, login.Info, url).length);
		} finally {
			empty.stop(0);
		}
	}
}
