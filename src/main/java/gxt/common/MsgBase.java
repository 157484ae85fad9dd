/*
 * Provides little-endian binary encoders and decoders that message classes call from Save and
 * Load, all through a MsgStream. Multi-byte numbers go low byte first, and each reader turns a
 * null from MsgStream.Read into an IOException. Strings come in three forms: a 16-bit length with
 * default-charset bytes, a 16-bit length with GB2312 bytes, and a fixed-length GB2312 field. A
 * subclass's Load must read its fields in the same order and with the same encoders its Save used.
 */
package gxt.common;

import java.io.IOException;

/**
 * 消息基类。 所有的发送消息，接收消息都是在这个基础上派生出来的类
 * */
public abstract class MsgBase {
	protected void WriteWord(MsgStream avOut,short avData)
	{
		// Low byte first: 0x1234 is written as 0x34 then 0x12.
		byte[] tmp = new byte[2];
		tmp[0]=(byte)avData;
		tmp[1]=(byte)(avData>>8);
		avOut.Write(tmp,2);
	}

	public short ReadWord(MsgStream avIn) throws IOException
	{
		byte[] byte_buf = avIn.Read(2);
		if(byte_buf==null)throw new IOException();
		// The cast back to short makes words from 0x8000 up negative, so bytes FF FF read as -1.
		return (short)((byte_buf[0]&0xFF)+((byte_buf[1]&0xFF)<<8));
	}
	public void WriteShort(MsgStream avOut,short avData)
	{
		WriteWord(avOut,avData);
	}

	public short ReadShort(MsgStream avIn) throws IOException
	{
		return ReadWord(avIn);
	}
	public void WriteInt(MsgStream avOut,int avData)
	{
		byte[] tmp = new byte[4];
		for(int i = 0; i < 4; i++)
			tmp[i]=(byte)((avData>>(i*8))&0xFF);
		avOut.Write(tmp,4);
	}

	public int ReadInt(MsgStream avIn) throws IOException
	{
		byte[] byte_buf = avIn.Read(4);
		if(byte_buf==null)throw new IOException();
		int iOutcome = 0;
		for(int i=0;i<byte_buf.length;i++)
		{
			// Each byte lands in its own 8-bit slot, so adding equals OR-ing: bytes 01 02 00 00
			// give 0x0201 = 513.
			iOutcome += (byte_buf[i]&0xFF)<<(i*8);
		}
		return iOutcome;
	}

	protected void WriteLong(MsgStream avOut,long avData){
		byte[] tmp = new byte[8];
		for(int i = 0; i < 8; i++){
			tmp[i]=(byte)((avData>>(i*8))&0xFF);
		}
		avOut.Write(tmp,8);
	}
	protected long ReadLong(MsgStream avIn) throws IOException
	{
		byte[] byte_buf = avIn.Read(8);
		if(byte_buf==null)
			throw new IOException();
		long iOutcome = 0;
		for(int i=0;i<byte_buf.length;i++)
		{
			// The cast to long must come before the shift, because an int shift by 32 or more
			// wraps its distance and would put the upper four bytes in the wrong place.
			iOutcome += (long)(byte_buf[i]&0xFF)<<(i*8);
		}
		return iOutcome;
	}

	protected void WriteByte(MsgStream avOut,byte avData)
	{
		byte[] tmp = new byte[1];
		tmp[0]=avData;
		avOut.Write(tmp,1);
	}

	protected byte ReadByte(MsgStream avIn) throws IOException
	{
		byte[] byte_buf = avIn.Read(1);
		if(byte_buf==null)throw new IOException();
		return byte_buf[0];
	}


	protected void WriteChar(MsgStream avOut,char avData)
	{
		WriteByte(avOut, (byte)avData);
	}

	protected char ReadChar(MsgStream avIn) throws IOException
	{
		return (char) ReadByte(avIn);
	}

	protected void WriteBoolean(MsgStream avOut,boolean avData)
	{
		if (avData)WriteByte(avOut,(byte)1);
		else WriteByte(avOut,(byte)0);
	}

	protected boolean ReadBoolean(MsgStream avIn) throws IOException
	{
		byte value = ReadByte(avIn);
		// Any nonzero byte reads as true, not only the 1 that WriteBoolean writes.
		return value!=0;
	}	

	protected void WriteFloat(MsgStream avOut,float avData)
	{
		byte[] tmp = new byte[4];
		int l = Float.floatToIntBits(avData);
		for(int i = 0; i < 4; i++)
			tmp[i]=(byte)((l>>(i*8))&0xFF);
		avOut.Write(tmp,4);
	}	

	protected float ReadFloat(MsgStream avIn) throws IOException
	{
		return Float.intBitsToFloat(ReadInt(avIn));
	}

	protected void WriteDouble(MsgStream avOut,double avData)
	{
		byte[] tmp = new byte[8];
		long l = Double.doubleToLongBits(avData);
		for(int i = 0; i < 8; i++)
			tmp[i]=(byte)((l>>(i*8))&0xFF);
		avOut.Write(tmp,8);
	}

	protected double ReadDouble(MsgStream avIn) throws IOException
	{
		return Double.longBitsToDouble(ReadLong(avIn));
	}
	protected double ReadDouble2(MsgStream avIn) throws IOException
	{
		return Double.longBitsToDouble(ReadLong(avIn));
	}

	protected void WriteString(MsgStream avOut,String avData)
	{
		if (avData == null) {
			// Null is written as length 0, so ReadString returns it as an empty string rather than
			// null.
			WriteWord(avOut, (short) 0);
		} else {
			byte[] btmp = avData.getBytes();
			int l = btmp.length;
			WriteWord(avOut, (short) l);
			avOut.Write(btmp, l);
		}
	}
	protected String ReadString(MsgStream avIn) throws IOException
	{
		byte[] byte_buf = avIn.Read(ReadWord(avIn));
		if(byte_buf==null)throw new IOException();
		if(byte_buf.length==0) return "";
		return new String(byte_buf);
	}

	protected void WriteStr(MsgStream avOut,String avData,int slen)
	{
		try{
			if(avData==null||avData.length()==0)
			{
				byte[] tmp=new byte[0];
				avOut.Write(tmp,slen);
				return;
			}
			// Decoding GB2312 bytes as ISO-8859-1 and encoding them back yields the same bytes,
			// since that charset maps each byte to exactly one char.
			String tmps=new String(avData.getBytes("GB2312"),"ISO-8859-1");
			byte[] tmp=tmps.getBytes("ISO-8859-1");
			avOut.Write(tmp, slen);
		}
		catch(Exception e){}  
	}

	protected String ReadStr(MsgStream avIn,int sLen) throws IOException
	{
		if(sLen<=0)throw new IOException();
		byte[] byte_buf = avIn.Read(sLen);
		if(byte_buf==null)throw new IOException();
		return  new String(byte_buf,"GB2312");
	}

	protected void WriteText(MsgStream avOut,String avData) {
		try{
			if(avData==null)
			{
				WriteWord(avOut,(short)0);
				return;
			}
			String tmps=new String(avData.getBytes("GB2312"),"ISO-8859-1");
			byte[] tmp=tmps.getBytes("ISO-8859-1");
			WriteWord(avOut,(short)tmp.length);
			avOut.Write(tmp, tmp.length);
		}
		catch(Exception e){}  
	}

	protected String ReadText( MsgStream avIn) throws IOException
	{
		int slen=ReadWord(avIn);
		String s=null;
		// A zero length gives null, so an empty string written by WriteText reads back as null,
		// unlike ReadString.
		if(slen<=0)return s;
		byte[] byte_buf = avIn.Read(slen);
		if(byte_buf==null)throw new IOException();
		s=new String(byte_buf,"GB2312");
		return s;   
	}

	public abstract void Load(  MsgStream avIn);
	public abstract void Save(  MsgStream avOut);
}
