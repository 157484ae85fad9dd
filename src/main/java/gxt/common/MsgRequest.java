/*
 * Holds one client request and writes it as verify word, Time, User, password text or raw token,
 * RequestType, compression flag, parameter text or compressed bytes, then a checksum. Save
 * recomputes that checksum from the current fields, and Verify checks the time window and checksum
 * after Load.
 */
package gxt.common;

public class MsgRequest extends MsgBase {
	/**
	 * 有效时间
	 */
	public int Time = 0;
	/**
	 * 请求类型
	 */
	public int RequestType = 0;
	/**  
	 * 校验码
	 */
	public int VerifyCode = 0;
	/**
	 * 是否压缩
	 */
	public boolean Zlib = false;
	/**
	 * 请求数据正确
	 */
	public boolean OK = false;
	/**
	 * 用户名
	 */
	public String User = "";
	/**
	 * 密码
	 */
	public String Pass = "";
	/**
	 * ToKen密匙
	 */
	public byte[] ToKen = null;
	/**
	 * 请求参数内容
	 */
	public String RequestParam = "";

	@Override
	public void Save( MsgStream avOut) {
		VerifyCode = CalVerifyCode();
		WriteWord(avOut,MsgCommon.VERIFYWORD);
		WriteInt(avOut,Time);
		WriteText(avOut,User);
		// A token takes the password's slot as raw bytes with a 16-bit length; Load reads that
		// slot as GB2312 text into Pass and leaves ToKen untouched.
		if(ToKen==null){
			WriteText(avOut,Pass);
		}else{
			WriteWord(avOut,(short)ToKen.length);
			avOut.Write(ToKen, ToKen.length);
		}
		WriteInt(avOut,RequestType);
		WriteBoolean(avOut,Zlib);
		if(Zlib){
			byte[] buf=MsgCommon.CompressDataToStr(RequestParam);
			WriteWord(avOut,(short)buf.length);
			avOut.Write(buf, buf.length);
		}
		else{
			WriteText(avOut,RequestParam);
		}
		WriteInt(avOut,VerifyCode);
	}

	@Override
	public void Load(MsgStream avIn) {
		// OK turns true only after the last field reads; a read failure leaves it false with
		// fields read before the failure already overwritten.
		OK=false;
		try{
			if(ReadWord(avIn)!=MsgCommon.VERIFYWORD)return;
			Time=ReadInt(avIn);
			User=ReadText(avIn);
			Pass=ReadText(avIn);
			RequestType=ReadInt(avIn);
			Zlib=ReadBoolean(avIn);
			if(Zlib){
				RequestParam=MsgCommon.DeCompressDataToStr(avIn.Read(ReadWord(avIn)));
			}
			else{
				RequestParam=ReadText(avIn);
			}
			VerifyCode=ReadInt(avIn);
			OK=true;
		}catch(Exception ignored){}
	}

	/**校验
	 * */
	public boolean Verify(){
		long date=MsgCommon.DateToUnixInt(MsgCommon.Now());
		// Time must lie within REQUESTTIMEOUT of the current DateToUnixInt value, in either
		// direction, before the checksum is compared.
		boolean result=Math.abs(date-Time)<=MsgCommon.REQUESTTIMEOUT;
		if(result) return CalVerifyCode()==VerifyCode;
		return false;
	}

	/**获取校验码*/
	public int CalVerifyCode() {
		int result=0;
		result=Time;
		result+=RequestType;
		try{
			if(User!=null&&User.length()>0){
				String str=new String(User.getBytes("GB2312"),"ISO-8859-1");
				int i;
				for(i=0; i<str.length(); i++){
					// Chars decoded from ISO-8859-1 are 0 to 255, so the shifted term is always 0
					// and each byte adds its value: User "ab" adds 97 + 98 = 195.
					result += (str.charAt(i)&0xFF)+((str.charAt(i)>>8)&0xFF);

				}
			}
			if(ToKen==null){
				if(Pass!=null&&Pass.length()>0){
					String str=new String(Pass.getBytes("GB2312"),"ISO-8859-1");
					int i;
					for(i=0; i<str.length(); i++){
						result += (str.charAt(i)&0xFF)+((str.charAt(i)>>8)&0xFF);
					}
				}
			}
			else{
				String str=new String(ToKen,"ISO-8859-1");
				int i;
				for(i=0; i<ToKen.length; i++){
					result += (str.charAt(i)&0xFF)+((str.charAt(i)>>8)&0xFF);
				}
			}
			if(RequestParam!=null&&RequestParam.length()>0){
				String str=new String(RequestParam.getBytes("GB2312"),"ISO-8859-1");
				int i;
				for(i=0; i<str.length(); i++){
					result += (str.charAt(i)&0xFF)+((str.charAt(i)>>8)&0xFF);
				}
			}
		}catch(Exception ignored){
			result=0;
		}
		return result;
	}

	/** 获取内容*/
	public byte[] getBytes()
	{
		MsgStream s=new MsgStream();
		Save(s);
		return s.getBytes();
	}
	/** 获取内容*/
	public String getData(){
		MsgStream s=new MsgStream();
		Save(s);
		return s.getData();
	}

}
