/*
 * ResponseError marks the request as failed with rq_Error and stores the message.
 */
package gxt.common;

public  abstract class PtRequestObj extends YxdExecuteObj  {
	
	public void ResponseError(String msg){
		ResultCode  = MsgResponseCode.rq_Error.getIndex();
		ErrorMessage = msg;
	}
	
}
