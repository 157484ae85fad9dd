/*
 * Base executor that holds a Context and a terminate handler; DoExecute passes non-null requests
 * to the subclass's Execute. The constructor calls Clear before subclass field initializers have
 * run, so subclass fields still hold their defaults during that call.
 */
package gxt.common;

import android.content.Context;
import android.os.Handler;

public abstract class YxdExecBase {
	
	public Context context = null;

	private INotifyEvent OnTerminate = null;

	public YxdExecBase(Context context) {
		this.context = context;
		this.Clear();
	}

	/**
	 * Clear also runs when the object is garbage-collected.
	 */
	protected void finalize(){
		this.Clear();
		try {
			super.finalize();
		} catch (Throwable e) {
		}
	}
	
	protected void DoTerminate(Object sender) {
		if (OnTerminate != null) {
			OnTerminate.exec(sender);
		}
	}

	public void setOnTerminate(INotifyEvent event) {
		OnTerminate = event;
	}

	public INotifyEvent getOnTerminate() {
		return OnTerminate;
	}

	public void DoExecute(YxdExecuteObj execObj, boolean Async) {
		if (execObj != null)
			Execute(execObj, Async);
	}

	protected abstract void Execute(YxdExecuteObj execObj, boolean Async);

	public abstract void Clear();

	/**
	 * Posts the callback after delay ms, or 20 ms for zero or less, on a Handler bound to the
	 * calling thread's looper; the Runnable is passed as the sender, and errors are shown as a
	 * toast.
	 */
	public static void delayedExec(Context context, int delay,final INotifyEvent callback) {
		try {
			int i = delay <= 0 ? 20 : delay;
			final Runnable r = new Runnable(){
				public void run() {
					if(callback!=null)
						callback.exec(this);
				}};
		    new Handler().postDelayed(r, i);    
		} catch (Exception e) {
			MsgCommon.DisplayToast(context, "错误：" + e.getMessage());
			e.printStackTrace();
		}

	}
}
