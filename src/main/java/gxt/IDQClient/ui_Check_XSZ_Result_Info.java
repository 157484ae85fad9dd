/*
 * Shows one vehicle licence check record as rows of label and value, built from the extras that
 * the results screen puts into the intent. The rows use ui_IDCardInfo's list adapter and
 * TextListItem type, and the plate from the extras becomes the screen title.
 */
package gxt.IDQClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ui_Check_XSZ_Result_Info extends Activity {

	protected String id;
	protected String chepai;
	protected ui_IDCardInfo.ListViewAdapter adapter;
	protected ArrayList<ui_IDCardInfo.ListItem> list = new ArrayList<ui_IDCardInfo.ListItem>(0);
	private ListView lstView;							//列表
	protected int getViewID()
	{
		return R.layout.ui_check_result_info;
	}
	protected String getViewTitle()
	{
		return chepai;
	}
	//onCreate
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(getViewID());
		
		// 查找视图并设置函数
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 返回
				onBackPressed();
			}
		});
		//获取传入的核查信息
		Intent it = getIntent();
		chepai = it.getStringExtra("chepai");
		id = it.getStringExtra("id");
		
		// Without an id or a plate the screen stops here, leaving the title and list unset.
		if (id == null || id.length() == 0 || chepai == null)
			return;
		
		// 初始化数据和视图
		initUI(it);
	}
	//初始化视图
	private void initUI(Intent intent)
	{
		TextView txtName;
		txtName = (TextView) findViewById(R.id.tvName);
		txtName.setText(getViewTitle());
		adapter = new ui_IDCardInfo.ListViewAdapter(this);
		initList(intent);
		// The adapter holds the same list object that initList just filled with eight rows.
		adapter.list = list;
		
		lstView = (ListView) findViewById(R.id.list);
		lstView.setAdapter(adapter);
	}

	//获取字符串信息
	protected String getIntentStr(Intent intent, String title)
	{
		String str = intent.getStringExtra(title);//获取字符串信息
		// Missing or empty extras show as "-", so every row has visible text.
		if (str == null || str.length() == 0)
			str = "-";
		return str;
	}
	//加载行驶证核查详情
	protected void initList(Intent intent)
	{
		// The rows appear in this fixed order. The plate is used as is, since onCreate already
		// required it to be non-null.
		list.add(new ui_IDCardInfo.TextListItem("车牌", chepai, false, null));
		list.add(new ui_IDCardInfo.TextListItem("车主", getIntentStr(intent, "chezu"), false, null));
		list.add(new ui_IDCardInfo.TextListItem("状态/颜色", getIntentStr(intent, "color"), false, null));
		list.add(new ui_IDCardInfo.TextListItem("厂牌型号", getIntentStr(intent, "xinghao"), false, null));
		list.add(new ui_IDCardInfo.TextListItem("年检有效期", getIntentStr(intent, "ndate"), false, null));
		list.add(new ui_IDCardInfo.TextListItem("初次登记", getIntentStr(intent, "idate"), false, null));
		list.add(new ui_IDCardInfo.TextListItem("发证日期", getIntentStr(intent, "sdate"), false, null));
		list.add(new ui_IDCardInfo.TextListItem("核查时间", getIntentStr(intent, "cdate"), false, null));
	}
	
}
