/*
 * Dialog preset to the yxdMsgDialog style with no title bar; requestWindowFeature must run before
 * any content view is set.
 */
package gxt.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import gxt.IDQClient.R;

public class YxdDialog extends Dialog {

	public YxdDialog(Context context) {
		super(context, R.style.yxdMsgDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
