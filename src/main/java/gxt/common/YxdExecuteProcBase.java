/*
 * A thread that runs one request after an optional Delay in ms, then calls ResponseProc and
 * delivers completion. With a Context, the request is posted to the main looper through
 * MsgEventHandler; without one, DoEnd runs on this worker thread.
 */
package gxt.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public abstract class YxdExecuteProcBase  extends Thread {
	public Context context = null;
	public Object Owner = null;
	public int Delay = 0;
	public INotifyEvent OnTerminate = null;
	public YxdExecuteObj ExecuteObj = null;

	public YxdExecuteProcBase() {
	}

	public YxdExecuteProcBase(Context context, Object Owner) {
		this.context = context;
		this.Owner = Owner;
	}

	public YxdExecuteProcBase(Object Owner) {
		this.Owner = Owner;
	}
	
	protected void ExecObj(YxdExecuteObj obj) {

		if (obj != null) {
			try {
				
				obj.Execute();
			} catch (Exception e) {
				obj.ErrorMessage = e.getMessage();
			}
		}
	}
	
	 /**
	  * Sends the request as message.obj with code what.
	  */
	 protected void Synchronize(int what){	
	    	if(context!=null){
	    		Handler hdr = new MsgEventHandler(context.getMainLooper());
	    		Message msg  = new Message();
	    		msg.obj = this.ExecuteObj;
	    		msg.what = what;
	    		hdr.sendMessage(msg);
	    	}else{
	    		ExecuteObj.DoEnd();
	    	}
	    }
	 
	 protected  abstract void ResponseProc();
	 
	/**
	 * Synchronize sits in finally, so completion is still delivered if the request or ResponseProc
	 * throws.
	 */
	protected void Execute() {
		try {

			ExecObj(ExecuteObj);
			ResponseProc();
		} catch (RuntimeException e) {
			// failures are dropped; the result is still delivered below
		}
		finally{
			try{
				if (ExecuteObj != null)
					Synchronize(1);
			}catch(Exception e){}
		}

	}
	
	@Override 
	public void run(){
		try {
			if(this.Delay>0)
				sleep(this.Delay);
			this.Execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
