package gxt.common;

/**
 * HTTP GET 结果回调
 * */
public interface IHttpGetCallBack {
    /**
     * @param sender:传入对象
     * @param data:返回的结果数据
     * */
   void resultData(Object sender,byte[] data);
}
