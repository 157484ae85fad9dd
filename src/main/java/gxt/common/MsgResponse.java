/*
 * Holds a server reply and writes it as verify word, result code, compression flag, a 4-byte
 * payload length and the payload, which Load decodes into both ResultBytes and GB2312 text in
 * ResultContent.
 */
package gxt.common;

public class MsgResponse  extends MsgBase {
	/**
	 * 是否压缩
	 */
	public boolean Zlib = false;
	/**
	 * 获取数据成功
	 */
	public boolean OK = false;
	/**
	 * 返回结果编号
	 */
	public MsgResponseCode ResultCode = MsgResponseCode.rq_Done;
	/**
	 * 返回内容
	 */
	public String ResultContent = "";
	//字符流
	private byte[] ResultBytes = null;
	/**
	 * 字符流
	 * @return  字符串流
	 */
	public byte[] getResultBytes()
	{
		return ResultBytes;
	}
	@Override
	public void Save(MsgStream avOut) {
		// Payload priority is ResultBytes, then ResultContent converted by StrToPascalStrByte,
		// then an empty array when the content is null.
		byte[] bytes=ResultBytes!=null?ResultBytes:ResultContent==null?new byte[0]:MsgCommon.StrToPascalStrByte(ResultContent);
		WriteWord(avOut,MsgCommon.VERIFYWORD);
		WriteInt(avOut,ResultCode.getIndex());
		WriteBoolean(avOut,Zlib);
		if(Zlib){
			byte[] buf=MsgCommon.Compress(bytes);
			WriteInt(avOut,buf.length);
			avOut.Write(buf, buf.length);
		}
		else{
			WriteInt(avOut,bytes.length);
			avOut.Write(bytes, bytes.length);
		}
	}

	@Override
	public void Load(MsgStream avIn) {
		try{
			// A wrong verify word returns without touching OK, so OK keeps whatever value it had
			// before.
			if(ReadWord(avIn)!=MsgCommon.VERIFYWORD)return;
			{
				int i=ReadInt(avIn);
				ResultCode=MsgResponseCode.getInstance(i);
			}
			Zlib=ReadBoolean(avIn);
			int sLen=ReadInt(avIn);
			if(sLen>0){
				if(Zlib){
					ResultBytes=MsgCommon.DeCompress(avIn.Read(sLen));
				}
				else{
					ResultBytes=avIn.Read(sLen);
				}
				if(ResultBytes!=null){
					ResultContent=new String(ResultBytes,"GB2312");
				}
				else{
					ResultContent="";
				}
			}
			else{
				ResultContent="";
				ResultBytes=null;
			}
			OK=true;
		}catch(Exception ignored){}
	}

	public void CopyResultContentToClipbrd() {
	}	
}
