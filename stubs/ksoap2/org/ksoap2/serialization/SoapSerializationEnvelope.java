// Stand-in for kSOAP2's SoapSerializationEnvelope (served by no registry here): the members YxdWeather uses.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public Object getResponse() {
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0)
			return null;
		// kSOAP2 returns a Vector when there are several properties and throws on a fault; this
		// stub returns only the first.
		return ((SoapObject) bodyIn).getProperty(0);
	}
}
