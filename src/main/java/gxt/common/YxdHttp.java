/*
 * Provides static HTTP helpers for DNS lookup, GET, form POST, file download and bitmap fetch,
 * each of which runs on the calling thread. The asynchronous overloads fill a PtRequestObj
 * subclass with the URL, context and callback, leave Owner null, and pass it to
 * PtExecBase.ExecuteRequest with a delay. That subclass's Execute then calls the matching blocking
 * helper and stores the result or error for the callback. GET bodies all flow through
 * HttpGet(String, OutputStream), which both the byte-array path and the file-download path reuse.
 */
package gxt.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class YxdHttp {
	/**
	 * Execute resolves url and passes the address string, or null, to CallBack, if one is set.
	 */
	public static class YxdExecuteHttpDNSObj extends PtRequestObj{
		public String url;
		@Override protected void Execute() {
			if(CallBack!=null)
				CallBack.exec(DomainNameToAddr(url));
		}
	}
	/**
	 * The argument goes straight to InetAddress.getByName, so it must be a bare host name or
	 * literal IP, not a full URL. Returns null when the name cannot be resolved.
	 */
	public static String DomainNameToAddr(String url){
		String addr=null;
		try {
			InetAddress a = InetAddress.getByName(url);
			addr = a.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return addr;
	}
	/**
	 * With Async true the address reaches callback only and the method returns null. Otherwise the
	 * lookup runs on the calling thread, and delay and callback are ignored.
	 */
	public static String DomainNameToAddr(Context context,String url,boolean Async,int delay,INotifyEvent callback){
		String addr=null;
		if(Async){
			YxdExecuteHttpDNSObj obj=new YxdExecuteHttpDNSObj();
			obj.url = url;
			// Owner stays null, so the request runs without an owner.
			obj.Owner = null;
			obj.context = context;
			obj.CallBack = callback;
			PtExecBase.ExecuteRequest(null, obj, delay);
		}else
			addr = DomainNameToAddr(url);
		return addr;
	}
	public static void HttpGet(final Context context,final String URL,IHttpGetCallBack getCallBack){
		HttpGet(context,URL,getCallBack,null,0);
	}
	public static void HttpGet(final Context context,final String URL,final IHttpGetCallBack getCallBack,int delay){
		HttpGet(context,URL,getCallBack,null,delay);
	}
	/**
	 * Does nothing when getCallBack is null. procData, if set, runs inside Execute, and only when
	 * a non-empty body arrived. getCallBack receives the raw bytes, which are null after an
	 * IOException.
	 */
	public static void HttpGet(final Context context,final String URL,final IHttpGetCallBack getCallBack,INotifyEvent procData,int delay){
		if(getCallBack!=null){
			YxdExecuteHttpReqObj obj = new YxdExecuteHttpReqObj();
			obj.CallBack = new INotifyEvent() {
				@Override public void exec(Object sender) {
					YxdExecuteHttpReqObj reqObj = (YxdExecuteHttpReqObj)sender;
					if(reqObj!=null){
						getCallBack.resultData(reqObj,reqObj.resultAsBytes());
					}else{
						getCallBack.resultData(null,null);
					}
				}
			};
			obj.URL = URL;
			obj.Owner = null;
			obj.context = context;
			obj.ProcResult = procData;
			PtExecBase.ExecuteRequest(null,obj,delay);
		}
	}
	/** 执行一个HTTP GET请求，并返回响应数据的字符串*/
	public static String HttpGetStr(String URL) throws IOException{
		return new String(HttpGetBytes(URL));
	}
	/**
	 * 以UTF-8的方式传递HTTP POST 请求
	 */
	public static String httpPost(String URL,List<NameValuePair> params){
		return httpPost(URL,params, "UTF-8");
	}
	/** 传递HTTP POST 请求，字符集方式
	 */
	public static String httpPost(String URL,List<NameValuePair> params,String encoding){
		HttpPost httpRequest = new HttpPost(URL);
		String strResult = "Error";  
		try {   	 	
			// With null params the POST is sent without a body.
			if(params!=null){
				//添加参数
				httpRequest.setEntity(new UrlEncodedFormEntity(params,encoding));   			
			}
			//HttpClient对象
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200){
				//获得相应信息
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}else{	
				strResult = "Error:" + httpResponse.getStatusLine().toString();
			}   	
		}catch (Exception e){
		}
		return strResult;
	}
	/**
	 * Runs asynchronously only when callback is non-null as well; otherwise, even with Async true,
	 * the POST runs synchronously, delay is ignored and its string is returned.
	 */
	public static String httpPost(final Context context,final String URL,final List<NameValuePair> params,boolean Async,int delay,INotifyEvent callback){
		String strResult=null;
		if(Async && callback!=null){
			YxdHttpPostReqObj req = new YxdHttpPostReqObj();
			req.url = URL;
			req.params = params;
			req.OnComplete = callback;
			req.Owner = null;
			req.context = context;
			PtExecBase.ExecuteRequest(null,req,delay);
		}else
			strResult = httpPost(URL,params);
		return strResult;
	}
	/** 执行一个HTTP GET请求，并返回响应数据的字节码*/
	public static byte[] HttpGetBytes(String URL) throws IOException{
		ByteArrayOutputStream s = new ByteArrayOutputStream();
		// Returns null only for a null URL; connection and read failures surface as IOException.
		if(HttpGet(URL,s))
			return s.toByteArray();
		else
			return null;
	}
	/** 执行一个HTTP GET请求，并将响应写入到OutputStream stream中*/
	public static boolean HttpGet(String url,OutputStream stream) throws IOException{
		boolean retval = false;
		if(url!=null && stream != null){
			URL u=new URL(url);
			HttpURLConnection con = (HttpURLConnection)u.openConnection();
			InputStream in = con.getInputStream();
			byte[] bytes=new byte[1024];
			try {
				// For example, a 2500-byte body may arrive as writes of 1024, 1024 and 452 bytes
				// before read returns -1.
				for (int c = in.read(bytes); c != -1; c = in.read(bytes) ){
					stream.write(bytes, 0, c);
				}
			}finally{
				in.close();
			}
			retval = true;
		}
		return retval;
	}
	/** 
	 * 下载文件并写入到sdcardfilename中
	 * @context,{@link Context}
	 * @downUrl, String
	 * @filename,String 完整的文件路径+名字
	 * 
	 */
	public static void HttpDownload(Context context,String downUrl,String filename,boolean Async,INotifyEvent callback) throws IOException{
		if(Async && callback!=null){
			YxdExecuteHttpDownReqObj obj=new YxdExecuteHttpDownReqObj();
			obj.url = downUrl;
			obj.filename = filename;
			obj.OnComplete = callback;
			obj.Owner = null;
			obj.context = context;
			PtExecBase.ExecuteRequest(null, obj, 0);
		}else
			HttpDownload(downUrl,filename);
	}
	/**
	 * 下载文件并写入到filename中，必要时创建目录
	 */
	public static void HttpDownload(String downUrl,String filename) throws IOException{
		if(downUrl!=null && filename != null){
			MsgCommon.CreateDir(MsgCommon.ExtractDir(filename));
			File fileOut = new File(filename);
			FileOutputStream out=new FileOutputStream(fileOut);
			try{
				HttpGet(downUrl, out);
			}
			finally{
				out.close();
			}
		}
	}
	public static class YxdExecuteHttpDownReqObj extends PtRequestObj{
		public String url;
		public String filename;
		@Override protected void Execute() {
			try{
				// The result, rq_OK or rq_Error, is kept for OnComplete, which DoEnd invokes.
				HttpDownload(url, filename);
				ResultCode = MsgResponseCode.rq_OK.getIndex();
			}catch(Exception e){
				ResponseError(e.getMessage());
			}
		}
	}
	public static class YxdExecuteHttpReqObj extends PtRequestObj{
		/**
		 * Holds the received body. It is null until Execute runs, and null again after an
		 * IOException.
		 */
		private byte[] recvBuf=null;
		public String URL=null;
		public INotifyEvent ProcResult=null;
		public YxdExecuteHttpReqObj(){
			super();
		}
		@Override protected void Execute() {
			try {
				recvBuf = YxdHttp.HttpGetBytes(URL);
			} catch (IOException e) {
				ErrorMessage = e.getMessage();
				recvBuf = null;
			}
			// ProcResult runs on the executing thread before the request completes, so it sees the
			// body while still inside Execute.
			if(recvBuf != null && recvBuf.length >0 && ProcResult!=null)
				ProcResult.exec(this);
		}
		/**
		 * Throws NullPointerException when no body was received.
		 */
		public int resultLength(){
			return recvBuf.length;
		}
		public byte[] resultAsBytes(){
			return recvBuf;
		}
		public String resultAsString(){
			return new String(recvBuf);
		}
		/**
		 * Returns null when charsetName is not supported.
		 */
		public String resultAsString(String charsetName){
			String s=null;
			try {
				s = new String(recvBuf,charsetName);
			} catch (UnsupportedEncodingException e) {
			}
			return s;
		}
	}
	public static class YxdHttpPostReqObj extends PtRequestObj{
		public String url;
		public List<NameValuePair> params;
		public YxdHttpPostReqObj(){
			super();
		}
		@Override protected void Execute() {
			try{
				// A null or empty url gives null content, and ResultCode is not set here.
				if(url!=null && url.length() != 0)
					ResultContent = httpPost(url,params);
				else
					ResultContent = null;
				// rq_OK is set only when httpPost returned a reply that is not an "Error" string.
				if (ResultContent != null && ResultContent.indexOf("Error") != 0)
					ResultCode = MsgResponseCode.rq_OK.getIndex();
			}catch(Exception e){
				ResultContent = null;
			}
		}
	}
	/**
	 * 从指定的URL下载图片.
	 * @param url
	 * @return Bitmap
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			//获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
			//设置超时时间为6000毫秒，conn.setConnectionTiem(0);表示没有时间限制
			conn.setConnectTimeout(6000);
			//连接设置获得数据流
			conn.setDoInput(true);
			//不使用缓存
			conn.setUseCaches(false);
			//得到数据流
			InputStream is = conn.getInputStream();
			//解析得到图片
			bitmap = BitmapFactory.decodeStream(is);
			//关闭数据流
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
