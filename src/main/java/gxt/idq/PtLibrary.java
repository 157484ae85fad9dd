/*
 * Frames the user id, message type and content with fixed separators after a "DLSMS" prefix,
 * digests them with MsgCommon.MD5 and returns hex text.
 */
package gxt.idq;

import gxt.common.MsgCommon;

final public class PtLibrary {

	//组相应msg，并计算CRC，
	public static String CRC128(String avUID, String avMT, String avContent )
	{
		String ms = "DLSMS" + avUID + (char)0x0D + avMT + (char)0x0D + avContent + (char)0x1A;
		byte[] buf = MsgCommon.MD5(MsgCommon.StrToPascalStrByte(ms));
		StringBuilder tmp = new StringBuilder(); 
		for(int i = 0; i< buf.length; i++)
		{
			// Two hex digits per digest byte, so the text is twice as long as the digest.
			tmp.append(MsgCommon.byteToHex(buf[i], 2));
		}
		
		return tmp.toString(); 
	}
	
}
