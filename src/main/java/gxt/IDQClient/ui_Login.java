/*
 * Login screen: fills the user name and password from PtConfig.Config when remembering is on, and
 * with auto-login saved it runs doLogin 300 ms after creation. doLogin checks the inputs and the
 * network, shows a progress dialog, and passes the credentials and chosen server index to
 * PtUser.User.Login. That method's callback stores the settings and opens ui_Main on success. flag
 * becomes 1 only in gotoMain, and onDestroy ends the process while it is still 0.
 */
package gxt.IDQClient;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import gxt.common.INotifyEvent;
import gxt.common.MsgCommon;
import gxt.idq.PtConfig;
import gxt.idq.PtUser;
import gxt.idq.PtUserManager;
import gxt.ui.common.YxdProgressDialog;

public class ui_Login extends Activity {

    private Button btnLogin;
    private EditText edtUser;
    private EditText edtPwd;
    private CheckBox chkUser;
    private CheckBox chkAutoLogin;
    private Spinner selSvr;
    private YxdProgressDialog dlg;
    private int flag=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_login);
		TextView txtVersion=(TextView) findViewById(R.id.txtVersion);
		txtVersion.setText(String.format(getString(R.string.version),MsgCommon.GetVersionName(this)));
		edtUser=(EditText) findViewById(R.id.editText1);
		edtPwd=(EditText) findViewById(R.id.editText2);
		chkUser=(CheckBox) findViewById(R.id.checkBox1);
		chkAutoLogin=(CheckBox) findViewById(R.id.checkBox2);
		selSvr=(Spinner) findViewById(R.id.spinner1);
		btnLogin=(Button) findViewById(R.id.button1);
		btnLogin.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				doLogin();
			}
		});
		PtConfig cfg=PtConfig.Config;
		if (cfg.RememberUser)
		{
			edtUser.setText(cfg.UserName);
			edtPwd.setText(cfg.Password);
		}
		chkUser.setChecked(cfg.RememberUser);
		chkAutoLogin.setChecked(cfg.AutoLogin);
		if (cfg.AutoLogin)
		{
			delayedExec(300, new INotifyEvent(){
				@Override
				public void exec(Object sender) {
					// Checked again when the timer fires, so unticking the box within the 300 ms
					// stops the automatic login.
					if (chkAutoLogin.isChecked())
					doLogin();
				}
			});
		}
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (flag==0) 
			System.exit(0);
	}
	/**
	 * 延时执行
	 */
	public void delayedExec(int value,final INotifyEvent event) 
	{
		try {
			// Delays of 0 or less become 100 ms; 300 stays 300. The Handler is bound to the
			// calling thread, the UI thread here, and the Runnable passes itself as sender.
			int delay=value<=0?100:value;
			new Handler().postDelayed(new Runnable(){
	
				@Override
				public void run() {
					if (event!=null)				
						event.exec(this);
				}}, delay);
		} catch (Exception e) {
			MsgCommon.DisplayToast(this,"Error："+ e.getMessage());
			e.printStackTrace();
		}
	}

	private void doLogin() {
		if (edtUser.getText().length()!=0&&edtPwd.getText().length()!=0)
		{
			if (!MsgCommon.existNetConnect(this))
			{
				MsgCommon.DisplayToast(this, getString(R.string.neterror));
			}
			else
			{
				if (dlg==null)
					dlg=new YxdProgressDialog(this, "正在登录，请稍等...");
				// Re-enables the button disabled below, whichever way the dialog closes.
				dlg.setOnDismissListener(new DialogInterface.OnDismissListener(){
					@Override
					public void onDismiss(DialogInterface dialog) {
						btnLogin.setEnabled(true);
					}});
				dlg.show();
				btnLogin.setEnabled(false);
				// Created on the first login and reused after that; logging out in ui_Main sets it
				// back to null.
				if (PtUser.User==null)
					PtUser.User=new PtUser(this);
				PtUser.User.Login(edtUser.getText().toString(),edtPwd.getText().toString(),selSvr.getSelectedItemPosition(), new INotifyEvent(){
					@Override
					public void exec(Object sender) {
						// A result that arrives after the dialog is closed is ignored.
						if (dlg.isShowing())
						{
							dlg.dismiss();
							if (sender!=null&&sender.getClass()==PtUserManager.PtExecLogin.class)
							{
								PtUserManager.PtExecLogin obj=(PtUserManager.PtExecLogin)sender;
								// A non-empty ErrorMessage is shown even when getIsOK would be
								// true.
								if (obj.ErrorMessage!=null&&obj.ErrorMessage.length()>0)
								{
									MsgCommon.DisplayToast(obj.context, obj.ErrorMessage);
								}else if (obj.getIsOK())
								{
									PtConfig.Config.AutoLogin=chkAutoLogin.isChecked();
									PtConfig.Config.RememberUser=chkUser.isChecked();
									PtConfig.Config.SvrIndex=obj.Info.sIndex;
									PtConfig.Config.UserName=obj.UserName;
									PtConfig.Config.Password=obj.Password;
									PtConfig.Config.addToHisUserList(obj.UserName,obj.Password);
									// Saved before navigating, so the next start sees the
									// remembered user and the auto-login choice.
									PtConfig.Config.SaveToFile(null);
									gotoMain();
								}else
								{
									MsgCommon.DisplayToast(obj.context, "登录失败，请重试");
								}
							}
						}
					}});
			}
		}else
		{
			MsgCommon.DisplayToast(this, getString(R.string.ui_login_inputuserandpwdhint));
		}
	}
	private void gotoMain()
	{
		Intent intent = new Intent(ui_Login.this, ui_Main.class);
		startActivity(intent);
		flag=1;
		ui_Login.this.finish();
	}
}
