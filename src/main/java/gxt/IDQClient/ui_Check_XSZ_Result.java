/*
 * Shows vehicle licence check results on two swipeable pages: a completed list on page 0 and a
 * waiting list on page 1. A sliding cursor under the two tab buttons marks the current page. A
 * page whose list is empty loads itself the first time it is entered, and the refresh button
 * reloads the current page; each server callback replaces that adapter's list and appends a count
 * row. Tapping a completed row that has more set fetches its details and opens
 * ui_Check_XSZ_Result_Info; tapping such a waiting row asks whether to delete it on the server.
 * All three requests share one progress dialog, and each callback acts only while that dialog is
 * still showing.
 */
package gxt.IDQClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import gxt.common.INotifyEvent;
import gxt.common.MsgCommon;
import gxt.idq.PtUser;
import gxt.idq.PtUserManager;
import gxt.ui.common.YxdPagerAdapter;
import gxt.ui.common.YxdProgressDialog;
import gxt.ui.common.YxdViewPager;

import java.util.ArrayList;
import java.util.List;

//行驶证核查结果
public class ui_Check_XSZ_Result extends Activity implements OnClickListener {

	private List<View> mListViews;			//分页视图
	private YxdViewPager mPager;			//分页管理器
	private YxdPagerAdapter pagerAdapter;	//分页适配器

	private LinearLayout view_ok;			//分页导航- 已完成
	private LinearLayout view_wait;			//分页导航- 等待核查
	private View lay1,lay2;			//分页1-OK,分页2-WAIT
	private ImageView cursor;		//分页导航光标
	private int bmpW;				//分页导航光标宽度
	/**
	 * The cursor is 40 pixels narrower than one tab slot.
	 */
	private static final int viewSelImgSpace = 120 / 3;		//分页导航光标宽度 1/3 差额
	/**
	 * The leftover 40 pixels are split on both sides, (120 - 40 * 2) / 2 = 20, so the cursor sits
	 * 20 pixels in from its slot's left edge.
	 */
	private static final int viewSelImgSpaceOffset = (120 - viewSelImgSpace * 2) / 2;
	protected Button btnRefresh;						//刷新按钮

	public static class ListItem//列表项(用于绑定显示)
	{
		public String carno;		//车号
		public String state;		//状态
		public String id;			//ID
		public int mins;			//分钟
		/**
		 * When true the row shows the indicator and reacts to taps; when false or null the
		 * indicator is hidden.
		 */
		public Boolean more;
	}
	/**
	 * Binds ListItem rows to the text row layout, with the car number as title and the state as
	 * value. The list field must be set before the ListView asks for a count.
	 */
	public static class ListViewAdapter extends BaseAdapter
	{
		private class ViewHolder
		{
			//通过findViewById方法获取子View对象
			public ImageView indicator;		//更多指示图标
			public TextView title;			//标题
			public TextView value;			//内容
		}
		protected LayoutInflater mInflater;
		/**
		 * Counts automatic first loads started by changePage; once it is non-zero that page never
		 * auto-loads again.
		 */
		public int tag = 0;
		public ArrayList<ListItem> list;
		//构造函数
		public ListViewAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount()
		{
			return list.size();
		}
		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			ListItem data = list.get(position);
			ViewHolder holder = null;
			// A recycled view that carries no holder is inflated fresh; otherwise its cached child
			// views are reused, so findViewById runs once per row view.
			if (view == null || view.getTag() == null)
			{
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.ui_lstview_item_text, null);
				holder.indicator = (ImageView) view.findViewById(R.id.indicator);
				holder.title = (TextView) view.findViewById(R.id.tvtitle);
				holder.value = (TextView) view.findViewById(R.id.tvvalue);
				
				view.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) view.getTag();
			}
			
			holder.title.setText(data.carno);
			holder.value.setText(data.state);
			if (data.more != null && data.more == true)
				holder.indicator.setVisibility(View.VISIBLE);
			else
				holder.indicator.setVisibility(View.GONE);
			
			return view;
		}
	}
	private ListView lstView_ok;						//已完成列表
	protected ListViewAdapter adapter_ok;					//已完成列表适配器
	private ListView lstView_wait;						//等待核查列表
	protected ListViewAdapter adapter_wait;				//等待核查列表适配器
	/**
	 * These static lists are only the starting contents of both adapters. refresh swaps the
	 * adapter's list, not these, yet changePage checks the size of these.
	 */
	private static ArrayList<ListItem> list_ok = new ArrayList<ui_Check_XSZ_Result.ListItem>(0);
	private static ArrayList<ListItem> list_wait = new ArrayList<ui_Check_XSZ_Result.ListItem>(0);
	
	/**
	 * Besides driving the cursor, this index picks which page the refresh button reloads.
	 */
	private int currentIndex = 0;		//当前页面索引
	/**
	 * Width in pixels of one tab slot, which is the screen width divided by the page count; it is
	 * set in initImageView.
	 */
	private int offset = 0;				//光标移动基础位置

	/**
	 * Created lazily by showDlg and then reused for refresh, details and delete; each showDlg call
	 * replaces its dismiss listener.
	 */
	protected YxdProgressDialog dlg;					//对话框

	protected int getViewID()
	{
		return R.layout.ui_check_result;
	}
	protected String getViewTitle()
	{
		return getString(R.string.checkxszret);
	}
	//onCreate
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(getViewID());
		
		// 查找视图并设置函数
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 返回
				onBackPressed();
			}
		});
		btnRefresh = (Button) findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				//刷新
				refresh(currentIndex);
			}
		});

		// 初始化数据和视图
		initUI();
		// Must run after initUI, because it needs cursor, mListViews and the adapters that
		// changePage reads.
		initImageView();
	}
	//初始化视图
	private void initUI()
	{
		TextView txtName;
		txtName = (TextView) findViewById(R.id.tvName);
		txtName.setText(getViewTitle());
		mPager = (YxdViewPager) findViewById(R.id.viewPager);//加载ViewPager 
		// 添加视图
		mListViews = new ArrayList<View>();
		LayoutInflater mInflater = LayoutInflater.from(this);
		lay1 = mInflater.inflate(R.layout.ui_check_result_listview, null);
		lay2 = mInflater.inflate(R.layout.ui_check_result_listview, null);
		mListViews.add(lay1);
		mListViews.add(lay2);
		//加载导航按钮
		view_ok = (LinearLayout) findViewById(R.id.view_ok);
		view_wait = (LinearLayout) findViewById(R.id.view_wait);
		view_ok.setOnClickListener(this);
		view_wait.setOnClickListener(this);
		// 设置适配器
		pagerAdapter = new YxdPagerAdapter(mListViews);
		mPager.setAdapter(pagerAdapter);
		// 设置初使界面
		mPager.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so the initial page does not fire it;
		// initImageView places the cursor and starts the first load instead.
		mPager.setOnPageChangeListener(new YxdOnPageChangeListener());

		// OK
		cursor = (ImageView) findViewById(R.id.view_sel);//加载提示光标箭头
		adapter_ok = new ListViewAdapter(this);
		adapter_ok.list = list_ok;
		lstView_ok = (ListView) lay1.findViewById(R.id.list);
		lstView_ok.setAdapter(adapter_ok);
		lstView_ok.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The count row that refresh appends has more set to false, so tapping it does
				// nothing.
				if (adapter_ok.list.get(position).more)
					doShowInfo(adapter_ok.list.get(position));
			}
		});
		// WAIT
		adapter_wait = new ListViewAdapter(this);
		adapter_wait.list = list_wait;
		lstView_wait = (ListView) lay2.findViewById(R.id.list);
		lstView_wait.setAdapter(adapter_wait);
		lstView_wait.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				if ( adapter_wait.list.get(position).more)
					doDeleteItem(adapter_wait.list.get(position));
			}
		});
	}
	//初始化图片资源
	private void initImageView()
	{
		if (cursor != null)
		{
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			// Example: a 720-pixel-wide screen with two pages gives offset 360 and bmpW 320. The
			// cursor then sits at x 20 on page 0 and at x 380 on page 1.
			offset = width / mListViews.size();//计算偏移量
			int position = offset * currentIndex + viewSelImgSpaceOffset;
			bmpW = offset - viewSelImgSpace;
			ViewGroup.LayoutParams linearParams = cursor
					.getLayoutParams();
			linearParams.width = bmpW;// 控制图片的宽
			Matrix matrix = new Matrix();
			matrix.postTranslate(position, 0);
			cursor.setImageMatrix(matrix);// 设置动画初始位置
			// Animating from the current index to itself pins the cursor at its start through
			// fillAfter. changePage then loads the completed list if it is still empty.
			doPageSelected(currentIndex);
			changePage(currentIndex);
		}
	}
	//显示对话框
	protected void showDlg(String msg,OnDismissListener event)
	{
		// Passing null as event clears the previous listener, so only the dialog shown by refresh
		// re-enables the refresh button.
		if (dlg == null)
			dlg = new YxdProgressDialog(ui_Check_XSZ_Result.this, msg);
		else
			dlg.updateMsg(msg);
		dlg.setOnDismissListener(event);
		dlg.show();
	}
	//刷新
	protected void refresh(int index)
	{
		//禁用刷新按钮
		btnRefresh.setEnabled(false);
		//显示对话框
		showDlg("正在刷新，请稍等...", new OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				//恢复刷新按钮
				btnRefresh.setEnabled(true);
			}
		});
		//执行刷新(获取核查结果)
		PtUser.User.RefreshCheckXSZResult(index, new INotifyEvent()
		{
			@Override
			public void exec(Object sender)
			{
				// If the dialog is already gone, for example after the user dismissed it, the late
				// result is dropped and both lists stay as they were.
				if (dlg.isShowing())
				{
					//隐藏对话框
					dlg.dismiss();
					// Needs an exact class match; a null or other sender is ignored after the
					// dialog closes.
					if (sender != null && sender.getClass() == PtUserManager.PtCheckRefreshXSZ.class)
					{
						//返回对象验证
						PtUserManager.PtCheckRefreshXSZ obj = (PtUserManager.PtCheckRefreshXSZ) sender;
						//显示错误信息
						if (obj.ErrorMessage != null && obj.ErrorMessage.length() > 0)
							MsgCommon.MsgBox(ui_Check_XSZ_Result.this, obj.context.getString(R.string.checkxsz), obj.ErrorMessage);
						//接收数据
						else if (obj.getIsOK())
						{
							
							MsgCommon.DisplayToast(obj.context, "刷新成功");
							
							ListItem item = new ListItem();
							// The size is read before the summary row is added. Three records
							// therefore show "共3条数据." in a four-row list.
							item.carno = String.format("共%d条数据.", obj.list.size());
							item.more = false;
							obj.list.add(item);
							
							if (obj.flag == 0)
							{
								adapter_ok.list = obj.list;
								adapter_ok.notifyDataSetChanged();
							}
							else
							{
								adapter_wait.list = obj.list;
								adapter_wait.notifyDataSetChanged();
							}
						}
						else
							MsgCommon.DisplayToast(obj.context, "刷新失败");
					}
				}
			}
		});
	}
	//显示核查详情
	protected void doShowInfo(ListItem item)
	{
		if (item != null)
		{
			//显示对话框
			showDlg("正在获取数据，请稍等...", null);
			//执行获取核查详情
			PtUser.User.GetCheckXSZResultInfo(item.id, item.carno, new INotifyEvent()
			{
				@Override
				public void exec(Object sender)
				{
					if (dlg.isShowing())
					{
						//隐藏对话框
						dlg.dismiss();
						if (sender != null && sender.getClass() == PtUserManager.PtCheckGetXSZInfo.class)
						{
							//返回对象验证
							PtUserManager.PtCheckGetXSZInfo obj = (PtUserManager.PtCheckGetXSZInfo) sender;
							//显示错误信息
							if (obj.ErrorMessage != null && obj.ErrorMessage.length() > 0)
								MsgCommon.MsgBox(ui_Check_XSZ_Result.this, obj.context.getString(R.string.checkxsz), obj.ErrorMessage);
							//显示详情
							else if (obj.getIsOK() && obj.rec != null)
							{
								Intent it;
								it = new Intent(ui_Check_XSZ_Result.this, ui_Check_XSZ_Result_Info.class);
								it.putExtra("id", obj.id);				//ID
								it.putExtra("cdate", obj.rec.cdate);	//核查时间
								it.putExtra("chepai", obj.rec.chepai);	//车牌
								it.putExtra("chezu", obj.rec.chezu);	//车主
								it.putExtra("color", obj.rec.color);	//颜色
								it.putExtra("idate", obj.rec.idate);	//初次登记日期
								it.putExtra("ndate", obj.rec.ndate);	//年检有效期
								it.putExtra("sdate", obj.rec.sdate);	//发证日期
								it.putExtra("xinghao", obj.rec.xinghao);//型号
								//转到详情页面
								startActivity(it);
							}
							else
								MsgCommon.DisplayToast(obj.context, "获取数据失败");
						}
					}
				}
			});
		}
	}
	//删除指定项目
	protected void doDeleteItem(final ListItem item)
	{
		if (item != null)
		{
			// This local dlg is the confirmation AlertDialog, not the progress dialog field. The
			// server delete runs only from its positive button.
			Dialog dlg = new AlertDialog.Builder(this).setTitle("删除 " + item.carno)
					.setMessage("确定删除“" + item.carno + "”吗?")
					//设置主按钮 并添加单击事件
					.setPositiveButton("删除", new DialogInterface.OnClickListener()
					{
						//确认按钮事件
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							deleteItem(item);
						}}).setNegativeButton("取消", null).create();//创建对话框
			dlg.show();//显示对话框
		}
	}
	//删除指定项目
	protected void deleteItem(final ListItem item)
	{
		//显示对话框
		showDlg("正在删除，请稍等...", null);
		//删除指定项目
		PtUser.User.DeleteWaitCheckXSZ(item.id, new INotifyEvent()
		{
			@Override
			public void exec(Object sender)
			{
				if (dlg.isShowing())
				{
					dlg.dismiss();
					if (sender != null && sender.getClass() == PtUserManager.PtDeleteWaitCheckXSZ.class)
					{
						PtUserManager.PtDeleteWaitCheckXSZ obj = (PtUserManager.PtDeleteWaitCheckXSZ) sender;
						//显示错误信息
						if (obj.ErrorMessage != null && obj.ErrorMessage.length() > 0)
							MsgCommon.MsgBox(ui_Check_XSZ_Result.this, obj.context.getString(R.string.checkxsz), obj.ErrorMessage);
						//删除指定项
						else if (obj.getIsOK())
						{
							if (adapter_wait != null && adapter_wait.list != null)
							{
								// ListItem does not override equals, so ArrayList.remove matches
								// by reference and removes this exact row object.
								adapter_wait.list.remove(item);
								adapter_wait.notifyDataSetChanged();
							}
						}
						else
							MsgCommon.DisplayToast(obj.context, "删除失败");
					}
				}
			}
		});
	}
	//页面改变监听器
	public final class YxdOnPageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageSelected(int arg0)
		{
			// The cursor moves first, then the newly shown page may load its list once.
			doPageSelected(arg0);
			//列表为空时首次刷新
			changePage(arg0);
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
		}
		@Override
		public void onPageScrollStateChanged(int arg0)
		{}
	}
	//页眉(光标)变化
	private void doPageSelected(int position)
	{
		// The animation starts from the old index's position, so currentIndex must be updated only
		// after it is built. fillAfter is needed because a view animation does not move the view
		// itself.
		Animation animation = new TranslateAnimation(currentIndex * offset + viewSelImgSpaceOffset, position * offset + viewSelImgSpaceOffset, 0, 0);
		currentIndex = position;
		animation.setFillAfter(true);//True:图片停在动画结束位置
		animation.setDuration(300);
		cursor.startAnimation(animation);//开始动画
	}
	//改变页面
	private void changePage(int position)
	{
		//刷新已完成列表
		if (position == 0 && list_ok.size() == 0 && adapter_ok.tag == 0)
		{
			adapter_ok.tag ++;
			refresh(position);
		}
		//刷新等待核查列表
		else if (position == 1 && list_wait.size() == 0 && adapter_wait.tag == 0)
		{
			adapter_wait.tag ++;
			refresh(position);
		}
	}
	//导航按钮点击事件
	@Override
	public void onClick(View v)
	{
		// Changing the pager item fires the page-change listener when the page actually changes,
		// which moves the cursor and may start a load.
		switch (v.getId())
		{
		case R.id.view_ok:		//已完成
			mPager.setCurrentItem(0);
			break;
		case R.id.view_wait:	//等待核查
			mPager.setCurrentItem(1);
			break;
		}
	}
}
