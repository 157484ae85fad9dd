/*
 * Maps reply status codes between enum constants and their integer wire values; toString returns
 * the number, so name() is needed to get a constant's name.
 */
package gxt.common;

public enum MsgResponseCode {
    rq_SessionError(-2),
    rq_Error(-1),
    rq_Done(0),
    rq_OK(1),
    rq_UesrError(2),
    rq_NetError(3),
    rq_Null(4);
    private int index;

    MsgResponseCode(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return String.valueOf(this.index);
    }

    public int getIndex() {
        return index;
    }

    public static MsgResponseCode getInstance(int index)
    {
        // Any value not listed, including 4 and every unknown code, stays rq_Null.
        MsgResponseCode result=MsgResponseCode.rq_Null;
        switch(index){
            case -1:
                result=MsgResponseCode.rq_Error;
                break;
            case 0:
                result=MsgResponseCode.rq_Done;
                break;
            case 1:
                result=MsgResponseCode.rq_OK;
                break;
            case 2:
                result=MsgResponseCode.rq_UesrError;
                break;
            case 3:
                result=MsgResponseCode.rq_NetError;
                break;
            case -2:
                result=MsgResponseCode.rq_SessionError;
                break;
        }
        return result;
    }
}
