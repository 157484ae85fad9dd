/*
 * Checks an ID card number and name against the server for the logged-in user. doCheck validates
 * the input, shows a reused progress dialog, disables the button and starts the asynchronous
 * check. When the callback returns, it shows the outcome; on success it publishes the record in
 * the static curIDCard, starts ui_IDCardInfo and closes this screen.
 */
package gxt.IDQClient;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import gxt.common.INotifyEvent;
import gxt.common.MsgCommon;
import gxt.idq.PtUser;
import gxt.idq.PtUserManager;
import gxt.ui.common.YxdProgressDialog;

public class ui_Check_IDCard extends Activity {
	private EditText edtIDCard;
	private EditText edtName;
	private Button btnCheck;
	private YxdProgressDialog dlg;

	// 最近一次核查成功的身份证记录
	public static PtUser.IDCardRec curIDCard = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_check_idcard);
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		edtIDCard = (EditText) findViewById(R.id.edtIDCard);
		edtName = (EditText) findViewById(R.id.edtName);
		btnCheck = (Button) findViewById(R.id.btnCheck);
		btnCheck.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				doCheck();
			}
		});
	}

	private void doCheck() {
		// With no logged-in user the tap is silently ignored.
		if (PtUser.User == null) {
			return;
		}
		int len = edtIDCard.getText().length();
		// Only the length is checked; a 17-character entry is rejected, while 18 characters of any
		// kind pass.
		if ((len != 15) && (len != 18)) {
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
		// Set again on every check; any dismissal, by the callback or by the user, re-enables the
		// button.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				btnCheck.setEnabled(true);
			}
		});
		dlg.show();
		btnCheck.setEnabled(false);
		PtUser.User.CheckIDCard(edtIDCard.getText().toString(), edtName
				.getText().toString(), new INotifyEvent() {
			public void exec(Object sender) {
				// A result that arrives after the dialog was already dismissed is dropped without
				// any message.
				if (dlg.isShowing()) {
					dlg.dismiss();
					// The exact class is compared, so a subclass of PtCheckIDCard would be
					// ignored.
					if (sender != null
							&& sender.getClass() == PtUserManager.PtCheckIDCard.class) {
						PtUserManager.PtCheckIDCard obj = (PtUserManager.PtCheckIDCard) sender;
						// A non-empty error message takes precedence, and getIsOK is not
						// consulted.
						if (obj.ErrorMessage != null && obj.ErrorMessage.length() > 0) {
							MsgCommon.MsgBox(ui_Check_IDCard.this,
									obj.context.getString(R.string.checkidcard),
									"身份证验证失败，以下是错误内容：\r\n" + obj.ErrorMessage);
						} else {
							if (obj.getIsOK()) {
								MsgCommon.DisplayToast(obj.context,
										obj.ResultContent);
								gotoIDCardInfo(obj.rec);
							} else {
								MsgCommon.DisplayToast(obj.context, "验证失败");
							}
						}
					}
				}
			}
		});
	}
	private void gotoIDCardInfo(PtUser.IDCardRec rec){
		// A null record leaves the user on this screen after the success toast.
		if(rec==null){
			return;
		}
		curIDCard=rec;
		Intent intent = new Intent(this, ui_IDCardInfo.class);
		startActivity(intent);
		// Finishing removes this screen, so going back from the info screen skips it.
		finish();
	}
}
