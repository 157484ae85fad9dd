// Stand-in for kSOAP2's SoapEnvelope (served by no registry here): the members YxdWeather uses.
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	public Object bodyIn;
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
