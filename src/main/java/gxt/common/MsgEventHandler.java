/*
 * Runs completion and callback work on the Android main thread. postNotify packs a context,
 * sender, text and INotifyEvent into a MsgInfoCls and sends it as code 2 to a handler on the main
 * looper; handleMessage runs that callback, or calls DoEnd for code 1, swallowing exceptions.
 */
package gxt.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MsgEventHandler extends Handler {
    public MsgEventHandler(){
        super();
    }
    public MsgEventHandler(Looper loop){
        super(loop);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:// 执行对象的结束处理
                if (msg.obj != null) {
                    try {
                        // asSubclass throws ClassCastException for anything not a YxdExecuteObj,
                        // and the catch drops it, so only those objects reach DoEnd.
                        Class<? extends YxdExecuteObj> obj = msg.obj.getClass().asSubclass(YxdExecuteObj.class);
                        if (obj != null) {
                            ((YxdExecuteObj) msg.obj).DoEnd();
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case 2://执行回调
                // The class must match exactly, so subclasses of MsgInfoCls are ignored; the
                // callback gets the whole MsgInfoCls, not the sender.
                if (msg.obj != null && msg.obj.getClass() == MsgInfoCls.class) {
                    try {
                        MsgInfoCls obj = (MsgInfoCls) msg.obj;
                        if (obj.callback != null) {
                            obj.callback.exec(obj);
                        }
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }

    /*
     * 发送消息
     */
    private static void postNotify(Context context, int what, Object sender) {
        if (context==null) return;
        // Binding to the main looper makes handleMessage run on the UI thread whatever thread
        // posts.
        Handler hdr = new MsgEventHandler(context.getMainLooper());
        Message msg = new Message();
        msg.obj = sender;
        msg.what = what;
        hdr.sendMessage(msg);
    }

    public static void postNotify(Context context, Object sender,String strMsg, INotifyEvent callback){
        MsgInfoCls msg=new MsgInfoCls();
        msg.context=context;
        msg.sender=sender;
        msg.text=strMsg;
        msg.callback=callback;
        postNotify(context,2,msg);
    }
    /**
     * 传递一些参数到对象
     */
    public static class MsgInfoCls{
        public Context context;
        public Object sender;
        public String text;
        public int tag;
        public INotifyEvent callback;
    }
}
