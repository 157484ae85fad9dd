/*
 * Base for a request: subclasses implement Execute and store results in ResultCode, ResultContent
 * and ErrorMessage; DoEnd fires CallBack, then OnComplete.
 */
package gxt.common;

import android.content.Context;

public abstract class YxdExecuteObj {

	public YxdExecuteObj() {
	}

	public YxdExecuteObj(Context context, Object Owner) {
		this.context = context;
		this.Owner = Owner;
	}

	public YxdExecuteObj(Object Owner) {
		this.Owner = Owner;
	}

	public Object Owner = null;
	public INotifyEvent CallBack = null;
	public INotifyEvent OnComplete = null;

	public Context context = null;
	public int TimeOut = 100;
	public int ResultCode = 0;
	public String ResultContent = "";
	public String ErrorMessage = "";

	protected abstract void Execute();

	public void DoExecute() {
		this.Execute();
	}

	public boolean getIsOK() {
		return this.ResultCode == MsgResponseCode.rq_OK.getIndex();
	}

	/**
	 * false sets rq_Done, not an error code.
	 */
	public void setIsOK(boolean value) {
		if (value)
			this.ResultCode = MsgResponseCode.rq_OK.getIndex();
		else
			this.ResultCode = MsgResponseCode.rq_Done.getIndex();
	}

	public void DoEnd() {
		
		if (CallBack != null)
			CallBack.exec(this);
		if (OnComplete != null)
			OnComplete.exec(this);
	}
}
