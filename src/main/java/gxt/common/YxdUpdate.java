/*
 * Checks a server for a newer app version and, if the user agrees, downloads and installs the
 * package. CheckUpdate fetches a version text, synchronously or through YxdHttp's callback, and
 * hands it to the caller's parser. procVersion compares the parsed YxdVersionInfo with the current
 * version and shows either a notice or an update dialog. The dialog's update button downloads the
 * APK to a static save path behind a static wait dialog, then installs it on success. onComplete
 * is meant to fire once per outcome, whether that is a failure, being up to date, cancelling,
 * dismissing the dialog or the download ending.
 */
package gxt.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.io.IOException;

public class YxdUpdate {

	public static final String NetURLBase = "http://updates.example/public/";
	private static ProgressDialog m_Dialog = null;
	/**
	 * Starts with a fixed file name; InitURL replaces it with a path built from the app name, and
	 * because the field is static the most recently initialised instance sets it for all.
	 */
	private static String NewApkSavePath = MsgCommon.GetCardDir(null)+ "/download/" +"cxtgpsclient.apk";
	public static interface IGetVersionCallBack {
		public YxdVersionInfo resultData(Object sender, String xml);
	}
	public static String AlertTitle = "更新";
	public INotifyEvent onComplete;
	public Context context = null;
	public String CheckVersionURL = null;
	public String DownApkURL = null;
	public boolean mustUpdate = false;
	public boolean downOK = false;
	private boolean clickCancel = true;
	public YxdUpdate(Context pcontext) {
		this.context = pcontext;
		InitURL();
	}
	/**
	 * Only URLs still null are filled, so values set earlier are kept; an exception leaves the
	 * remaining assignments undone.
	 */
	public void InitURL() {
		if (this.context != null) {
			try {
				if (this.CheckVersionURL == null) {
					this.CheckVersionURL = NetURLBase + MsgCommon.GetAppName(context) + "ver.html";
				}
				if (this.DownApkURL == null) {
					this.DownApkURL = NetURLBase + MsgCommon.GetAppName(context) + ".apk";
				}
				NewApkSavePath = MsgCommon.GetCardDir(null) + "/download/" + MsgCommon.GetAppName(context) + ".apk";
			} catch (Exception e) {
				
			}
		}
	}
	public static String getDownURL(Context context) {
			return NetURLBase + MsgCommon.GetAppName(context) + ".apk";
	}
	public void setCheckVersionURL(String name) {
		// The given name replaces the whole part after the base, including any app-name prefix.
		this.CheckVersionURL = NetURLBase + name;
	}
	public boolean CheckUpdate(boolean async, boolean showWait, boolean notonce, IGetVersionCallBack getVerCallback, INotifyEvent downCallback) {
		// notonce is ignored and updatetime is passed as 0.
		return this.CheckUpdate(async, showWait, 0, getVerCallback, downCallback);
	}
	/**
	 * 返回值表示是否显示等等动画。
	 * */
	public boolean CheckUpdate(boolean async, final boolean showWait, int updatetime, final IGetVersionCallBack getVerCallback, final INotifyEvent downCallback) {
		boolean result = false;
		if (getVerCallback == null) {
			return result;
		}
		if (async) {
			YxdHttp.HttpGet(this.context, this.CheckVersionURL, new IHttpGetCallBack() {
				@Override
				public void resultData(Object sender, byte[] data) {
					// Bytes are decoded with the platform default charset; a null result from the
					// parser is treated as a failed check.
					final String xml = new String(data);
					procVersion(getVerCallback.resultData(this, xml), showWait, downCallback);
				}
			});
			result = true;
		} else {
			final String xml;
			try {
				xml = new String(YxdHttp.HttpGetBytes(this.CheckVersionURL));
			} catch (IOException e) {
				return result;
			}
			result = procVersion(getVerCallback.resultData(this, xml), showWait, downCallback);
		}
		return result;
	}
	public boolean isNewVer(YxdVersionInfo ver) {
		return compareVersion(ver.curversion, ver.version);
	}

	/**
	 * Numeric components are compared left to right and the first difference decides: "1.2" vs
	 * "1.10" gives true since 2 < 10, "1.2" vs "1.2.1" gives true because the current version is
	 * shorter, "1.2.0" vs "1.2" gives false, and any exception gives false.
	 */
	public static boolean compareVersion(String curver, String destver) {// true
																			// 应该更新；false不需更新；
		boolean result = true;
		try {
			String[] sA = curver.split("\\.");
			String[] sB = destver.split("\\.");
			int rlength = sA.length;
			if (sB.length < rlength) {
				rlength = sB.length;
			}
			for (int i = 0; i < rlength; i++) {
				int A = MsgCommon.strToInt(sA[i], 0);
				int B = MsgCommon.strToInt(sB[i], 0);
				if (A < B) {// <
					return result;
				} else if (A > B) {// >
					return false;// 如果当前版本大于服务器版本，则不显示警告。
				}
			}
			if (sA.length < sB.length) {
				return result;
			}
		} catch (Exception e) {
			result = false;
		}
		return false;
	}

	private boolean procVersion(YxdVersionInfo ver, final boolean showWait, final INotifyEvent downCallback) {
		final Dialog alertDialog;
		if (ver == null) {
			if (showWait) {
				MsgCommon.MsgBox(context, AlertTitle, "检测更新失败");
			}
			if (this.onComplete != null) {
				this.onComplete.exec(this);
			}
		} else if (!isNewVer(ver)) {
			if (showWait) {
				MsgCommon.MsgBox(context, AlertTitle, "已经是最新版本了");
			}
			if (this.onComplete != null) {
				this.onComplete.exec(this);
			}
		} else {
			if (ver.remark == null) {
				ver.remark = "";
			}
			MyStartDownloadClick startUpdate = new MyStartDownloadClick();
			startUpdate.downCallback = downCallback;
			startUpdate.showWait = showWait;
			String title = "发现新版本";
			String msg = "有新的版本可以下载哦，点击”立即更新“开始下载。\n更新内容：\n" + ver.remark;
			if (ver.time != null && ver.time.length() > 0) {
				msg += "\n更新时间：\n" + ver.time;
			}
			if (ver.isMustUpdate()) {
				msg += "\n注：此版本必须更新，否则将无法正常使用。";
			}
			// Optional updates get a cancel button; mandatory ones show only the update button.
			if (!ver.isMustUpdate()) {
				// 可选更新
				mustUpdate = false;
				alertDialog = new AlertDialog.Builder(context).setTitle(
						title).setMessage(msg).setPositiveButton("立即更新",
						startUpdate).setNegativeButton("取消",
						new MyCancelDownloadClick()).create();
			} else {
				mustUpdate = true;
				alertDialog = new AlertDialog.Builder(context).setTitle(
						title).setMessage(msg).setPositiveButton("立即更新",
						startUpdate).create();
			}
			// clickCancel stays true until a button handler clears it, so this runs onComplete
			// only when the dialog closes without a button, since the handlers call onComplete
			// themselves.
			alertDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (clickCancel) {
						if (onComplete != null) {
							onComplete.exec(dialog);
						}
					}
				}
			});
			alertDialog.show();
		}

		return false;
	}

	/**
	 * Starts the download, shows the static wait dialog and, on completion, reports, installs and
	 * notifies in a fixed order.
	 */
	private class MyStartDownloadClick implements DialogInterface.OnClickListener {
		public boolean showWait = false;
		public INotifyEvent downCallback;

		public MyStartDownloadClick() {}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			clickCancel = false;
			if (m_Dialog != null) {
				m_Dialog.cancel();
			}
			try {
				YxdHttp.HttpDownload(context, DownApkURL, NewApkSavePath, true, new INotifyEvent() {
					@Override
					public void exec(Object sender) {
						if (m_Dialog != null) {
							m_Dialog.cancel();
						}
						// The completion sender is cast to YxdExecuteObj to read success.
						boolean ok = ((YxdExecuteObj) sender).getIsOK();
						if (showWait) {
							MsgCommon.DisplayToast(context, ok ? "下载更新包成功" : "下载更新包出错");
						}
						if (downCallback != null) {
							downCallback.exec(this);
						}
						// downOK is set before installing and before onComplete, so onComplete can
						// read the outcome.
						downOK = ok;
						if (ok)
							MsgCommon.installAPK(context, NewApkSavePath);
						if (onComplete != null) {
							onComplete.exec(this);
						}
					}
				});
				// The wait box is opened after the download call returns and is kept in the static
				// field so the completion callback can close it.
				m_Dialog = MsgCommon.MsgWaitBox(context, "请等待...", "正在下载更新包...");
			} catch (IOException e) {
				// A throwing download start gets the same toast and callbacks as a failed
				// download, but downOK is left unchanged.
				e.printStackTrace();
				if (m_Dialog != null) {
					m_Dialog.cancel();
				}
				if (showWait) {
					MsgCommon.DisplayToast(context, "下载更新包出错");
				}
				if (this.downCallback != null) {
					this.downCallback.exec(this);
				}
				if (onComplete != null) {
					onComplete.exec(this);
				}
			}
		}
	}

	private class MyCancelDownloadClick implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Clearing clickCancel stops the dismiss listener from calling onComplete a second
			// time.
			clickCancel = false;
			if (onComplete != null) {
				onComplete.exec(this);
			}
		}
	}

	public static class YxdVersionInfo {
		public String version;
		public String curversion;
		public String minversion;
		public String remark;
		public String time;
		public int mustupdate;

		/**
		 * Mandatory when the flag is non-zero, or when the current version is below minversion and
		 * differs from version, e.g. current 1.0, min 1.2, version 1.3 and flag 0 gives true.
		 */
		public boolean isMustUpdate() {
			if (mustupdate != 0) {
				return true;
			} else if (compareVersion(curversion, minversion) && !curversion.equalsIgnoreCase(version)) {
				// cur < min
				return true;
			}
			return false;
		}
	}
}
