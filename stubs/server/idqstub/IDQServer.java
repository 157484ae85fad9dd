/*
 * Stand-in for the servers the client talks to and that can't be had here: the ID-document query
 * service (client/wt/dx.idq-service.example), the feedback service (service.example) and the
 * update site (updates.example). One HTTP server on 127.0.0.1:80; stubs/hosts points those names
 * here. Its data are the plain text files in stubs/data; every answer is computed from them and
 * from the request.
 */
package idqstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IDQServer {

	private static final Charset GB = Charset.forName("GB2312");
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String TIME = "yyyy-MM-dd HH:mm";
	private static IDQServer running = null;

	public static class Check {
		public int id;
		public String kind, user, key, name, diqu, sent, result;
	}

	private final File dir;
	private final Map<String, String[]> accounts, people, vehicles, licences;
	public final List<Check> checks = new ArrayList<Check>();
	public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	private int lastId = 0;

	public IDQServer(File dir) throws IOException {
		this.dir = dir;
		accounts = table("accounts.txt");
		people = table("people.txt");
		vehicles = table("vehicles.txt");
		licences = table("licences.txt");
		for (String[] row : rows("checks.txt")) {
			Check c = new Check();
			c.kind = row[0];
			c.user = row[1];
			c.key = row[2];
			c.name = row[3];
			c.sent = row[4];
			c.result = row.length > 5 && row[5].length() > 0 ? row[5] : null;
			c.id = ++lastId;
			checks.add(c);
		}
	}

	public static synchronized IDQServer start() throws IOException {
		if (running == null) {
			running = new IDQServer(new File("stubs/data"));
			running.listen(80);
		}
		return running;
	}

	public static void main(String[] args) throws IOException {
		new IDQServer(new File(args.length > 0 ? args[0] : "stubs/data")).listen(args.length > 1 ? Integer.parseInt(args[1]) : 80);
	}

	public void listen(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", ex -> {
			try {
				handle(ex);
			} catch (Exception e) {
				reply(ex, 500, ("Error:" + e).getBytes(UTF8), "text/plain");
			}
		});
		server.start();
	}

	private List<String[]> rows(String name) throws IOException {
		List<String[]> list = new ArrayList<String[]>();
		for (String line : Files.readAllLines(new File(dir, name).toPath(), UTF8))
			if (line.length() > 0 && !line.startsWith("#"))
				list.add(line.split("\t", -1));
		return list;
	}

	private Map<String, String[]> table(String name) throws IOException {
		Map<String, String[]> map = new HashMap<String, String[]>();
		for (String[] row : rows(name))
			map.put(row[0], row);
		return map;
	}

	private static Map<String, String> form(String s, Charset cs) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (s != null)
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), cs.name()));
			}
		return map;
	}

	private static void reply(HttpExchange ex, int code, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static void text(HttpExchange ex, String s, Charset cs) throws IOException {
		reply(ex, 200, s.getBytes(cs), "text/html");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] b = new byte[4096];
		for (int n = in.read(b); n > 0; n = in.read(b))
			body.write(b, 0, n);
		String raw = new String(body.toByteArray(), "ISO-8859-1");
		Map<String, String> q = form(query, UTF8);
		Map<String, String> p = form(raw, path.startsWith("/admin/") ? UTF8 : GB);
		String[] account = accounts.get(p.containsKey("username") ? p.get("username") : q.get("username"));
		if (path.equals("/service/LoginCard.asp")) {
			if (account == null || !account[1].equals(q.get("password")))
				text(ex, "<b>用户名或密码错误</b>", UTF8);
			else
				text(ex, "OK\r\n" + account[2] + "\r\n" + account[3], UTF8);
		} else if (path.equals("/sms/QueryIdCardForSoftware.asp")) {
			String[] person = people.get(p.get("Card_ID"));
			if (account == null)
				text(ex, "用户不存在", GB);
			else
				text(ex, "OK\r\n" + (person == null ? "01" : person[1].equals(p.get("Card_Name")) ? "03" : "02"), GB);
		} else if (path.equals("/sms/getpic.asp")) {
			String[] person = people.get(q.get("id"));
			File photo = person == null || person[2].length() == 0 ? null : new File(dir, "photos/" + person[2]);
			if (photo == null || !photo.exists())
				reply(ex, 404, new byte[0], "text/plain");
			else
				reply(ex, 200, Files.readAllBytes(photo.toPath()), "image/png");
		} else if (path.equals("/query/SendCarCheck.asp") || path.equals("/query/SendDriverCheck.asp")) {
			boolean car = path.contains("Car");
			String key = car ? p.get("chepai") : p.get("hao");
			if (account == null)
				text(ex, "用户不存在", GB);
			else if (key == null || key.length() == 0)
				text(ex, car ? "车牌号码为空" : "身份证号码为空", GB);
			else {
				Check c = new Check();
				c.id = ++lastId;
				c.kind = car ? "XSZ" : "JSZ";
				c.user = account[0];
				c.key = key;
				c.name = car ? key : p.get("name");
				c.diqu = p.get("diqu");
				c.sent = new SimpleDateFormat(TIME).format(new Date());
				c.result = car ? carResult(p) : driverResult(p);
				checks.add(c);
				text(ex, "OK\r\n" + (c.result == null ? "核查请求已提交，等待核查" : "核查完成：" + c.result), GB);
			}
		} else if (path.startsWith("/query/List")) {
			boolean car = path.contains("Car");
			boolean done = path.toLowerCase().endsWith("ok.asp");
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"GB2312\"?>\r\n<list>\r\n");
			for (Check c : checks)
				if (c.kind.equals(car ? "XSZ" : "JSZ") && c.user.equals(q.get("username")) && (c.result != null) == done)
					xml.append(String.format("<item chepai=\"%s\" resume=\"%s\" id=\"%d\" mins=\"%d\"/>\r\n", c.name,
							done ? c.result : "等待核查", c.id, minutes(c.sent)));
			text(ex, xml.append("</list>").toString(), GB);
		} else if (path.equals("/query/ShowCarCheck.asp") || path.equals("/query/ShowDriverCheck.asp")) {
			Check c = find(p.get("id"));
			if (account == null || c == null || !c.user.equals(account[0]) || c.result == null)
				text(ex, "没有找到该核查记录", GB);
			else if (c.kind.equals("XSZ")) {
				String[] v = vehicles.get(c.key);
				text(ex, join(v[0], v[8], v[5], v[4], v[7], v[9], v[10], v[6], c.sent), GB);
			} else {
				String[] l = licences.get(c.key);
				String[] person = people.get(c.key);
				String photo = person != null && person[2].length() > 0
						? "http://" + ex.getRequestHeaders().getFirst("Host") + "/sms/getpic.asp?id=" + c.key : "";
				text(ex, join(l[0], l[1], l[2], l[3], l[5], l[6], l[4], photo, l[7], l[8], c.sent), GB);
			}
		} else if (path.equals("/query/DelCarCheck.asp") || path.equals("/query/DelDriverCheck.asp")) {
			Check c = find(q.get("id"));
			if (c == null || !c.kind.equals(path.contains("Car") ? "XSZ" : "JSZ"))
				text(ex, "没有找到该核查记录", GB);
			else if (c.result != null)
				text(ex, "该核查已完成，不能删除", GB);
			else {
				checks.remove(c);
				text(ex, "删除成功", GB);
			}
		} else if (path.equals("/admin/feedback/AddFeedback.asp")) {
			if (p.get("Title") == null || p.get("Content") == null)
				text(ex, "Error:反馈内容为空", UTF8);
			else {
				feedback.add(p);
				text(ex, "OK", UTF8);
			}
		} else if (path.startsWith("/public/") && new File(dir, path).isFile())
			reply(ex, 200, Files.readAllBytes(new File(dir, path).toPath()), "application/octet-stream");
		else
			reply(ex, 404, new byte[0], "text/plain");
	}

	private String carResult(Map<String, String> p) {
		String[] v = vehicles.get(p.get("chepai"));
		if (v == null)
			return null;
		if (!v[1].equals(p.get("carType")))
			return "车辆类型不符";
		if (!v[2].equalsIgnoreCase(p.get("fadong")))
			return "发动机号不符";
		if (!v[3].toUpperCase().endsWith(String.valueOf(p.get("shibie")).toUpperCase()))
			return "车架号不符";
		return "信息一致";
	}

	private String driverResult(Map<String, String> p) {
		String[] l = licences.get(p.get("hao"));
		if (l == null)
			return null;
		return l[1].equals(p.get("name")) ? "信息一致" : "姓名不符";
	}

	private Check find(String id) {
		for (Check c : checks)
			if (String.valueOf(c.id).equals(id))
				return c;
		return null;
	}

	private static long minutes(String sent) {
		try {
			return (System.currentTimeMillis() - new SimpleDateFormat(TIME).parse(sent).getTime()) / 60000;
		} catch (Exception e) {
			return 0;
		}
	}

	private static String join(String... lines) {
		return String.join("\r\n", lines);
	}
}
