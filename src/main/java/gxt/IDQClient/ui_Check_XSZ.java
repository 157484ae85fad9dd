/*
 * Collects a plate number, a vehicle type and two text fields, validates them, and submits them
 * through PtUser.User.CheckXSZ. The plate comes from a YxdCarNumberInput dialog and the type from
 * a resource string array; both are written into button text. While the request is pending, the
 * check button is disabled and a progress dialog is shown. Closing the dialog re-enables the
 * button. The callback then shows an error box, the returned ResultContent, or a failure toast.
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

import gxt.common.INotifyEvent;
import gxt.common.MsgCommon;
import gxt.idq.PtUser;
import gxt.idq.PtUserManager;
import gxt.ui.common.YxdCarNumberInput;
import gxt.ui.common.YxdProgressDialog;

public class ui_Check_XSZ extends Activity {

	/**
	 * Created on the first valid check and reused afterwards.
	 */
	private YxdProgressDialog	dlg;
	private Button				edtCarNo;
	private Button				edtCarType;
	private EditText			edtCJY4B;
	private EditText			edtFDJY;
	private Button				btnCheck;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_check_xsz);
		Button btn = (Button) this.findViewById(R.id.btnBack);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		edtCarNo = (Button) this.findViewById(R.id.edtCarNo);
		edtCarNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input dialog starts from the button's current text, and its callback writes
				// the edited plate back into that text.
				YxdCarNumberInput dlg = new YxdCarNumberInput(ui_Check_XSZ.this, edtCarNo.getText().toString(), new INotifyEvent() {
					@Override
					public void exec(Object sender) {
						edtCarNo.setText(((YxdCarNumberInput) sender).getCarNumber());
					}
				});
				dlg.show();
			}
		});
		edtCarType = (Button) this.findViewById(R.id.edtCarType);
		edtCarType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The array is reloaded on every tap; the chosen text itself, not its index, is
				// what CheckXSZ later receives.
				final String[] cartypes = ui_Check_XSZ.this.getResources().getStringArray(R.array.cartypes);
				Dialog dlg = new AlertDialog.Builder(ui_Check_XSZ.this)
						.setTitle("选择车型")
						.setItems(cartypes, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								edtCarType.setText(cartypes[which]);
							}
						}).create();
				dlg.show();
			}
		});
		edtCJY4B = (EditText) this.findViewById(R.id.edtCJY4B);
		edtFDJY = (EditText) this.findViewById(R.id.edtFDJY);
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
		// Plates shorter than 6 characters are rejected; for example, a 5-character entry fails
		// and a 7-character one passes.
		if (edtCarNo.getText().length() < 6) {
			MsgCommon.DisplayToast(this, "请输入车牌号码");
			return;
		}
		// Empty button text counts as no vehicle type chosen.
		if (edtCarType.getText().length() == 0) {
			MsgCommon.DisplayToast(this, "请选择车辆类型");
			return;
		}
		// This field and edtFDJY are only tested for being non-empty; their content and length are
		// otherwise unchecked.
		if (edtCJY4B.getText().length() == 0) {
			MsgCommon.DisplayToast(this, "请输入车架号后四位");
			return;
		}
		if (edtFDJY.getText().length() == 0) {
			MsgCommon.DisplayToast(this, "请输入发动机号");
			return;
		}
		if (dlg == null) {
			dlg = new YxdProgressDialog(this, "正在处理中，请稍等...");
		}
		// Re-installed on each check so the button is enabled again however the dialog closes.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				btnCheck.setEnabled(true);
			}
		});
		dlg.show();
		// Disabled only after every field passes validation, so a rejected form leaves the button
		// usable.
		btnCheck.setEnabled(false);
		PtUser.User.CheckXSZ(edtCarNo.getText().toString(), edtCarType.getText().toString(), edtCJY4B.getText().toString(), edtFDJY.getText().toString(), new INotifyEvent() {
			@Override
			public void exec(Object sender) {
				// Replies that arrive after the dialog has closed are discarded without any
				// message.
				if (!dlg.isShowing()) {
					return;
				}
				dlg.dismiss();
				if (sender == null) {
					return;
				}
				// Only an exact PtCheckXSZ reply is handled; any other type is silently ignored.
				if (sender.getClass() == PtUserManager.PtCheckXSZ.class) {
					PtUserManager.PtCheckXSZ obj = (PtUserManager.PtCheckXSZ) sender;
					// A non-empty ErrorMessage takes precedence over getIsOK and is shown in a
					// message box after a fixed prefix.
					if (obj.ErrorMessage != null && obj.ErrorMessage.length() > 0) {
						MsgCommon.MsgBox(ui_Check_XSZ.this, obj.context.getString(R.string.checkxsz), "行驶证验证失败，以下是错误内容：\r\n" + obj.ErrorMessage);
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
