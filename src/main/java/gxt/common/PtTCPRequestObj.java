/*
 * A TCP request that builds a MsgRequest, answers it from a file cache or by sending it to the
 * server, then copies the result code and content back into itself. Subclasses fill in the request
 * in SetRequestValue. isCacheRead and isCacheWrite decide whether Execute tries the cache before
 * the server fetch and saves to it afterwards. Cache files sit under NetCachePath, named by a hash
 * of user, type and parameter.
 */
package gxt.common;

import android.util.Log;

import java.io.IOException;

public abstract class  PtTCPRequestObj extends YxdTCPExecuteObj {
	private static final String TAG = "PtTcpRequestObj";
	public static final String NetCachePath = MsgCommon.getCachePath()+"netcache";
	/**
	 * Static, so once the cache directory has been created it is not created again in this
	 * process.
	 */
	private static boolean CreateNetCacheDired = false;
	public abstract void SetRequestValue(MsgRequest request);

	public boolean ZlibParam = false;
	public boolean isCacheRead = false;
	public boolean isCacheWrite = false;
	public boolean isCacheToFile = true;

	public String UserName = "";

	/**
	 * The key is the hash of user, type and parameter joined together, plus ".cache"; a hash of
	 * 12345 gives "12345.cache".
	 */
	public String getCacheKey(MsgRequest req) {
		String s = null;
		if (req != null) {
			String key = req.User + req.RequestType + req.RequestParam;
			if (key == null || key.length() == 0) {
				s = null;
			} else {
				s = key.hashCode() + ".cache";
			}
		}
		return s;
	}

	protected String getFileName(String path, String cachekey) {
		if (path == null || path.length() == 0) {
			path = NetCachePath;
			if(!CreateNetCacheDired){
				CreateNetCacheDired = MsgCommon.CreateDir(NetCachePath);
			}
		}
		return path + "/" + cachekey;
	}

	/**
	 * True only if the cached file loads and the response reports OK; any failure, such as a
	 * missing file, gives false, and Execute then asks the server.
	 */
	protected boolean readCacheData(MsgRequest req, MsgResponse resp) {
		boolean result = false;
		try {
			String key = getCacheKey(req);
			if (key != null && key.length() != 0 && isCacheToFile) {
				MsgStream stream = new MsgStream();
				stream.LoadFromFile(getFileName(null, key));
				stream.position = 0;
				resp.Load(stream);
				result = resp.OK;
			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Writes only when IsOK, which ProcResponse sets, so failed responses are not cached.
	 */
	protected void writeCacheData(MsgRequest req, MsgResponse resp) {
		if (this.IsOK) {
			String key = getCacheKey(req);
			if (key != null && key.length() != 0 && isCacheToFile) {
				try {
					MsgStream stream = new MsgStream();
					stream.position = 0;
					resp.Save(stream);
					stream.SaveToFile(getFileName(null, key));
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}
	}

	/**
	 * IsOK is true only for rq_OK, and ResultContent is copied only then.
	 */
	public void ProcResponse(MsgResponse response) {
		this.ResultCode = response.ResultCode.getIndex();
		this.IsOK = (response.ResultCode == MsgResponseCode.rq_OK);
		if (this.IsOK) {
			this.ResultContent = response.ResultContent;
		}
	}

	protected static final String SRecvError = "接收数据失败.";

	/**
	 * A failed Prepare is reported as a network error. The connection closes even if send or
	 * receive throws, and an exception's message is kept in ErrorMessage while resp stays
	 * unloaded.
	 */
	private boolean getDataFormServer(MsgRequest req, MsgResponse resp) {
		boolean result = false;
		if (!Prepare()) {
			resp.ResultCode = MsgResponseCode.rq_NetError;
		} else {
			try {
				MsgStream avOut = new MsgStream();
				try {
					getTcp().send(req.getBytes());
					getTcp().receive(avOut);
				} finally {
					getTcp().close();
				}
				avOut.position = 0;
				resp.Load(avOut);
				result = true;
			} catch (Exception e) {
				this.ErrorMessage = e.getMessage();
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Time and User are set before SetRequestValue, because session tokens use Time. Compression
	 * is switched on only when ZlibParam is set and the parameter is longer than 80 characters,
	 * for example 100. A response read from the cache is not written back to it.
	 */
	@Override
	protected void Execute() {
		MsgRequest req = new MsgRequest();
		MsgResponse resp = new MsgResponse();
		req.Time = (int) MsgCommon.DateToUnixInt(MsgCommon.Now());
		req.User = this.UserName;
		this.SetRequestValue(req);
		if (req.Zlib == false)
			req.Zlib = this.ZlibParam && req.RequestParam.length() > 80;
		boolean b = false;
		if (this.isCacheRead) {
			b = readCacheData(req, resp);
		}
		if (b == false)
			getDataFormServer(req, resp);
		if (resp.ResultCode == MsgResponseCode.rq_Error ) {
			this.ErrorMessage = resp.ResultContent;
		}
		this.ProcResponse(resp);
		if (this.isCacheWrite && b == false) {
			writeCacheData(req, resp);
		}
	}

	@Override
	public void DoEnd() {
		if (this.Owner != null && this.Owner instanceof PtExecBase) {
			((PtExecBase) this.Owner).doOffLine(this);
		}
		super.DoEnd();
	}
}
