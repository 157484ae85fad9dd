/*
 * Shows a progress message in a dialog styled by R.style.dialog, inflating a layout and writing
 * the given text into its text view. The second constructor also sets whether the dialog can be
 * cancelled.
 */
package gxt.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gxt.IDQClient.R;

public final class YxdProgressDialog extends Dialog{

	private View msgLayout;	
	public YxdProgressDialog(Context context, String msg) {
		super(context, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		msgLayout = inflater.inflate(R.layout.msg_progress_popview, null);
		// 设置提示的消息内容
		TextView tvName = (TextView) msgLayout.findViewById(R.id.tvText);
		tvName.setText(msg);
		addContentView(msgLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public YxdProgressDialog(Context context, String msg,Boolean cancelable) {
		super(context, R.style.dialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		msgLayout = inflater.inflate(R.layout.msg_progress_popview, null);
		TextView tvName = (TextView) msgLayout.findViewById(R.id.tvText);
		tvName.setText(msg);
		addContentView(msgLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		this.setCancelable(cancelable);
	}
	
	/**
	 * Looks the text view up again in the kept layout, so the message can change while the dialog
	 * is shown without rebuilding it.
	 */
	public void updateMsg(String msg){
		if(msgLayout!=null){
			TextView tvName = (TextView) msgLayout.findViewById(R.id.tvText);
			tvName.setText(msg);
		}
	}

}
