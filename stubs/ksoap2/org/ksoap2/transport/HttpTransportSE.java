// Stand-in for kSOAP2's HttpTransportSE (served by no registry here): posts a SOAP 1.1 envelope
// and parses the reply's body into SoapObjects.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {

	private final String url;
	/**
	 * This stub ignores the flag. In kSOAP2, setting debug keeps requestDump and responseDump from
	 * each call.
	 */
	public boolean debug;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
		byte[] request = writeEnvelope((SoapObject) envelope.bodyOut, dotNet);
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream os = con.getOutputStream();
		os.write(request);
		os.close();
		InputStream is = con.getResponseCode() >= 400 ? con.getErrorStream() : con.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n = is.read(b); n > 0; n = is.read(b))
			buf.write(b, 0, n);
		is.close();
		envelope.bodyIn = readBody(new String(buf.toByteArray(), "UTF-8"));
	}

	private static byte[] writeEnvelope(SoapObject body, boolean dotNet) throws IOException, XmlPullParserException {
		XmlSerializer xs = XmlPullParserFactory.newInstance().newSerializer();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		xs.setOutput(out, "UTF-8");
		xs.startDocument("UTF-8", null);
		xs.setPrefix("soap", SoapEnvelope.ENV);
		xs.startTag(SoapEnvelope.ENV, "Envelope");
		xs.startTag(SoapEnvelope.ENV, "Body");
		xs.setPrefix("n0", body.getNamespace());
		xs.startTag(body.getNamespace(), body.getName());
		String ns = dotNet ? body.getNamespace() : "";
		for (int i = 0; i < body.getPropertyCount(); i++) {
			xs.startTag(ns, body.getPropertyName(i));
			xs.text(String.valueOf(body.getProperty(i)));
			xs.endTag(ns, body.getPropertyName(i));
		}
		xs.endTag(body.getNamespace(), body.getName());
		xs.endTag(SoapEnvelope.ENV, "Body");
		xs.endTag(SoapEnvelope.ENV, "Envelope");
		xs.endDocument();
		return out.toByteArray();
	}

	private static SoapObject readBody(String xml) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		xpp.setInput(new StringReader(xml));
		boolean inBody = false;
		while (xpp.next() != XmlPullParser.END_DOCUMENT)
			if (xpp.getEventType() == XmlPullParser.START_TAG) {
				if (inBody) {
					SoapObject response = new SoapObject(xpp.getNamespace(), xpp.getName());
					Object content = readElement(xpp);
					// A SOAP Fault in the body comes back here as an ordinary SoapObject, whereas
					// kSOAP2 reads it into a SoapFault.
					return content instanceof SoapObject ? (SoapObject) content : response;
				}
				inBody = xpp.getName().equals("Body") && SoapEnvelope.ENV.equals(xpp.getNamespace());
			}
		throw new IOException("no SOAP body");
	}

	private static Object readElement(XmlPullParser xpp) throws IOException, XmlPullParserException {
		SoapObject obj = new SoapObject(xpp.getNamespace(), xpp.getName());
		StringBuilder text = new StringBuilder();
		for (int e = xpp.next(); e != XmlPullParser.END_TAG; e = xpp.next()) {
			if (e == XmlPullParser.TEXT)
				text.append(xpp.getText());
			else if (e == XmlPullParser.START_TAG) {
				String name = xpp.getName();
				obj.addProperty(name, readElement(xpp));
			}
		}
		// An element holding only text becomes a plain String here, where kSOAP2 returns a
		// SoapPrimitive for it.
		return obj.getPropertyCount() > 0 ? obj : text.toString();
	}
}
