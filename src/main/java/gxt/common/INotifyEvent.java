package gxt.common;

/**
 * 通用事件回调接口
 * */
public interface INotifyEvent {
	/**
	 * 事件句柄
	 * @param sender:与该事件相关联的任意数据，若有多个数据，请自行定义合成类.
	 * */
	public void exec(Object sender);
}
