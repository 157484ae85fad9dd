/*
 * Collects a feedback subject, phone, email and message, then checks minimum lengths. Valid input
 * is posted through YxdHttp together with the logged-in user name. The submit button is disabled
 * from the post until a matching callback arrives. A non-empty reply that does not begin with
 * "Error" counts as success and closes the screen.
 */
package gxt.IDQClient;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import gxt.common.INotifyEvent;
import gxt.common.MsgCommon;
import gxt.common.YxdHttp;
import gxt.idq.PtUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ui_Feedback extends Activity {

	private EditText edtTitle;		//主题
	private EditText edtPhone;		//电话
	private EditText edtMail;		//邮件
	private EditText edtMsg;		//内容
	private Button btnOk;			//提交按钮
	//onCreate
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置视图
		setContentView(R.layout.ui_feedback);
		
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//返回
				onBackPressed();
			}
		});
		Button btnCancel = (Button) findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//取消
				onBackPressed();
			}
		});
		edtTitle = (EditText) findViewById(R.id.edtTitle);
		edtPhone = (EditText) findViewById(R.id.edtPhone);
		edtMail = (EditText) findViewById(R.id.edtMail);
		edtMsg = (EditText) findViewById(R.id.edtMsg);
		btnOk = (Button) findViewById(R.id.btnOK);
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//提交反馈信息
				submit();
			}
		});
	}

	//提交反馈信息
	private void submit()
	{
		//验证
		if (edtTitle.getText().toString().length() < 3)
		{
			MsgCommon.DisplayToast(this,"请输入有效的反馈信息主题");
		}
		else if (edtPhone.getText().toString().length() < 10)
		{
			MsgCommon.DisplayToast(this,"请输入您的联系手机号码");
		}
		else if (edtMsg.getText().toString().length() < 5)
		{
			MsgCommon.DisplayToast(this,"您输入的信息内容太短或为空");
		}
		else
		{
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			//禁用按钮
			btnOk.setEnabled(false);
			//提交
			params.add(new BasicNameValuePair("Title", edtTitle.getText().toString()));
			params.add(new BasicNameValuePair("Content", edtMsg.getText().toString()));
			params.add(new BasicNameValuePair("Tel", edtPhone.getText().toString()));
			params.add(new BasicNameValuePair("email", edtMail.getText().toString()));
			params.add(new BasicNameValuePair("user", PtUser.User.getUserName()));
			// The addr field is a constant in code, the same for every submission.
			params.add(new BasicNameValuePair("addr", "203.0.113.10"));
			YxdHttp.httpPost(this, "http://service.example/admin/feedback/AddFeedback.asp", params, true, 0, new INotifyEvent()
			{
				//提交反馈信息
				@Override
				public void exec(Object sender)
				{
					// The button is re-enabled only inside this branch, so a null sender or one of
					// another type leaves it disabled.
					if (sender != null && sender.getClass() == YxdHttp.YxdHttpPostReqObj.class)
					{
						//返回结果验证
						YxdHttp.YxdHttpPostReqObj obj = (YxdHttp.YxdHttpPostReqObj) sender;
						if (obj.ResultContent == null || obj.ResultContent.length() == 0)
							MsgCommon.DisplayToast(ui_Feedback.this,"很报歉，提交反馈信息失败");
						//检查错误
						else if (obj.ResultContent.indexOf("Error") == 0)
							MsgCommon.DisplayToast(ui_Feedback.this,"很报歉，提交反馈信息失败");
						//提交成功
						else
						{
							//关闭窗口
							onBackPressed();
							MsgCommon.DisplayToast(ui_Feedback.this, "您的反馈信息提交成功，感谢");
						}
						//重新启用
						btnOk.setEnabled(true);
						btnOk.invalidate();
					}
				}});
		}
	}
	
}
