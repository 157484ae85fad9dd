/*
 * Lets the user pick a province, enter an ID-card number and a name, and submit them through
 * PtUser.User.CheckJSZ. The province picker stores the tapped index in the edtCode button's tag,
 * and doCheck reads it back as the numeric code. While a request is pending, the check button is
 * disabled and a progress dialog is shown. Closing the dialog re-enables the button. The callback
 * then shows an error box, the returned ResultContent, or a failure toast.
 */
package gxt.IDQClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import gxt.common.CityManage;
import gxt.common.INotifyEvent;
import gxt.common.MsgCommon;
import gxt.idq.PtUser;
import gxt.idq.PtUserManager;
import gxt.ui.common.YxdProgressDialog;

public class ui_Check_JSZ extends Activity {

	/**
	 * Created on the first valid check and reused for every later one.
	 */
	private YxdProgressDialog	dlg;
	private Button				edtCode;
	private EditText			edtIDCard;
	private EditText			edtName;
	private Button				btnCheck;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_check_jsz);
		Button btn = (Button) this.findViewById(R.id.btnBack);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		edtCode = (Button) this.findViewById(R.id.edtCode);
		// tag holds the selected province index, -1 while none is chosen
		edtCode.setTag(-1);
		edtCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is fetched again on each tap; the tapped position in this array, not
				// its text, is what later goes to CheckJSZ as the code.
				final String[] provinces = CityManage.ProvinceList();
				Dialog dlg = new AlertDialog.Builder(ui_Check_JSZ.this)
						.setTitle("选择地区")
						.setItems(provinces, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								edtCode.setText(provinces[which]);
								edtCode.setTag(which);
							}
						}).create();
				dlg.show();
			}
		});
		edtIDCard = (EditText) this.findViewById(R.id.edtIDCard);
		edtName = (EditText) this.findViewById(R.id.edtName);
		btnCheck = (Button) this.findViewById(R.id.btnCheck);
		btnCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCheck();
			}
		});

	}

	private void doCheck() {
		// With no current user, the check silently does nothing.
		if (PtUser.User == null) {
			return;
		}
		// The tag is an Integer from onCreate onward, so the unboxing never meets null; -1 means
		// no province was picked yet.
		int code = (Integer) edtCode.getTag();
		if (code < 0) {
			MsgCommon.DisplayToast(this, "请选择地区");
			return;
		}
		int i = edtIDCard.getText().length();
		// Only the length is tested: 15 or 18 characters pass, while 17 or 19 fail, whatever the
		// characters are.
		if (i != 15 && i != 18) {
			MsgCommon.DisplayToast(this, "身份证号码不正确");
			return;
		}
		if (edtName.getText().length() == 0) {
			MsgCommon.DisplayToast(this, "姓名为空");
			return;
		}
		if (dlg == null) {
			dlg = new YxdProgressDialog(this, "正在处理中，请稍等...");
		}
		// The listener is set again on each check, so the button is re-enabled however the dialog
		// ends up closed.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				btnCheck.setEnabled(true);
			}
		});
		dlg.show();
		// Disabled only after all validation has passed, so a rejected form leaves the button
		// usable.
		btnCheck.setEnabled(false);
		PtUser.User.CheckJSZ(code, edtIDCard.getText().toString(), edtName.getText().toString(), new INotifyEvent() {
			@Override
			public void exec(Object sender) {
				// If the dialog is no longer showing, the reply is ignored, so results arriving
				// after the dialog closes produce no message.
				if (!dlg.isShowing()) {
					return;
				}
				dlg.dismiss();
				if (sender == null) {
					return;
				}
				// An exact class match is required; any other reply type is dropped without
				// feedback.
				if (sender.getClass() == PtUserManager.PtCheckJSZ.class) {
					PtUserManager.PtCheckJSZ obj = (PtUserManager.PtCheckJSZ) sender;
					// A non-empty ErrorMessage wins over getIsOK and is shown in a message box
					// with a prefix.
					if (obj.ErrorMessage != null && obj.ErrorMessage.length() > 0) {
						MsgCommon.MsgBox(ui_Check_JSZ.this, obj.context.getString(R.string.checkjsz), "驾驶证验证失败，以下是错误内容：\r\n"
								+ obj.ErrorMessage);
					} else {
						if (obj.getIsOK()) {
							MsgCommon.DisplayToast(obj.context, obj.ResultContent);
						} else {
							MsgCommon.DisplayToast(obj.context, "验证失败");
						}
					}
				}
			}
		});
	}

}
