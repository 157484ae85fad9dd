/*
 * Runs after each background request: on a session error it logs in again and, if that works, runs
 * the request once more.
 */
package gxt.common;

public class PtRequestExecuteProc extends YxdExecuteProcBase {

	public INotifyEvent OnOffLine = null;
	public INotifyEvent OnSessionError = null;
	
	@Override
	protected void ResponseProc() {
		
		if(ExecuteObj.ResultCode == MsgResponseCode.rq_SessionError.getIndex()){
			if(PtExecBase.ReLogin(ExecuteObj)){
				ExecObj(ExecuteObj);
			}
		}
	}

}
