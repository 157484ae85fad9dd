/*
 * Home screen after login: a grid of seven entries built from the parallel arrays data and imgId.
 * A tapped position opens the matching check, result or about screen, and the last entry logs out.
 * onCreate reads PtUser.User, so a login must have completed first, and it schedules
 * ui_About.CheckUpdate 300 ms later. Back has to be pressed twice within the window checked in
 * onBackPressed to leave.
 */
package gxt.IDQClient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import gxt.common.INotifyEvent;
import gxt.common.MsgCommon;
import gxt.idq.PtUser;

public class ui_Main extends Activity {

    private YxdGridViewAdapter gridadapter_main;
    private GridView gridView_main;
    private long lastdownBack=0L;
    /**
     * Must stay the same length as imgId, because getCount uses data.length and getView indexes
     * both arrays with the same position.
     */
    private static final String[] data ={
    	"身份证核查",
        "行驶证核查",
        "驾驶证核查",
        "行驶证核查结果",
        "驾驶证核查结果",
        "关于我们",
        "退出登录"
    };
    /**
     * Entries 3 and 4 share one drawable.
     */
    private static final int[] imgId ={
    	R.drawable.page_01,
    	R.drawable.page_02,
    	R.drawable.page_03,
    	R.drawable.page_04,
    	R.drawable.page_04,
    	R.drawable.page_05,
    	R.drawable.page_06
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main);		
		// Points the shared user at this screen, because ui_Login, the context it was created
		// with, finishes once this screen starts.
		PtUser.User.context=this;
		TextView tvUser=(TextView) findViewById(R.id.tvUser);
		tvUser.setText("["+PtUser.User.Info.UserName+"]");
		TextView txtUserInfo=(TextView) findViewById(R.id.txtUserInfo);
		txtUserInfo.setText(String.format("账户信息： 普通账户:%d点　核查账户:%d点", PtUser.User.Info.tvPoints,PtUser.User.Info.tvPoints2));
		gridView_main = (GridView)findViewById(R.id.grid_view);
	    gridadapter_main = new YxdGridViewAdapter(this,data,imgId);
	    gridView_main.setAdapter(gridadapter_main);
	    gridView_main.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Cases follow the order of data, so a new entry needs a label, an image and a
				// case here.
				switch (position)
				{
				case 0:
					Intent intent0 = new Intent(ui_Main.this, ui_Check_IDCard.class);
					startActivity(intent0);
					break;
				case 1:
					Intent intent1 = new Intent(ui_Main.this, ui_Check_XSZ.class);
					startActivity(intent1);
					break;
				case 2:
					Intent intent2 = new Intent(ui_Main.this, ui_Check_JSZ.class);
					startActivity(intent2);
					break;
				case 3:
					Intent intent3 = new Intent(ui_Main.this, ui_Check_XSZ_Result.class);
					startActivity(intent3);
					break;
				case 4:
					Intent intent4 = new Intent(ui_Main.this, ui_Check_JSZ_Result.class);
					startActivity(intent4);
					break;
				case 5:
					Intent intent5 = new Intent(ui_Main.this, ui_About.class);
					startActivity(intent5);
					break;
				case 6:
					// Clearing the user makes ui_Login build a new PtUser; if AutoLogin was saved
					// as true, that screen logs in again after its delay unless the box is
					// unticked.
					PtUser.User=null;
					Intent intent6 = new Intent(ui_Main.this, ui_Login.class);
					startActivity(intent6);
					ui_Main.this.finish();
					break;
				}
			}
	    });
		delayedExec(300, new INotifyEvent(){
			@Override
			public void exec(Object sender) {
				ui_About.CheckUpdate(ui_Main.this, false,null);
			}});
	}
	@Override
	public void onBackPressed() {
		// A first press only records the time and shows a hint; a second press while getDateSecond
		// reports 2 or less runs the default back. lastdownBack starts at 0, so the very first
		// press is measured from the epoch.
		if (MsgCommon.getDateSecond(lastdownBack,MsgCommon.Now().getTime())>2)
		{
			lastdownBack=MsgCommon.Now().getTime();
			MsgCommon.DisplayToast(this, "再按一次退出");
		}
		else
		{
			super.onBackPressed();
		}
	}
	/**
	 * 延时执行
	 */
	public void delayedExec(int value,final INotifyEvent event) 
	{
		try {
			// Works like ui_Login.delayedExec: delays of 0 or less become 100 ms, and the event
			// runs on the calling thread with the Runnable as sender.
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

    public static class YxdGridViewAdapter extends BaseAdapter {
        private LayoutInflater inflater =null;
        private String[] data =null;
        private int[] imgId =null;
        public Context context =null;
        /**
         * Holds a cell's text and image views so recycled cells skip findViewById; getView uses
         * the fields directly.
         */
        public static class Holder{
            TextView tv=null;
            ImageView img=null;
			public TextView getTv() {
				return tv;
			}
			public void setTv(TextView tv) {
				this.tv = tv;
			}
			public ImageView getImg() {
				return img;
			}
			public void setImg(ImageView img) {
				this.img = img;
			}
        }
        public YxdGridViewAdapter(Context context,String[] data,int[] imgId) {
            this.data =data;
            this.imgId =imgId;
            this.context =context;
            inflater=LayoutInflater.from(context);
        }
 
        @Override
        public int getCount() {
            return data.length;
        }
 
        @Override
        public Object getItem(int position) {
            // Returns the position itself, because the click handler works from the position
            // alone.
            return position;
        }
 
        @Override
        public long getItemId(int position) {
            return position;
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	Holder holder=null;
        	// Every cell uses one layout, so the tag of a recycled view is always a Holder and can
        	// be reused as it is.
        	if (convertView==null)
        	{
        		convertView= inflater.inflate(R.layout.ui_main_gridview_item, null);
        		holder=new Holder();
	        	holder.tv =(TextView)convertView.findViewById(R.id.gridview_text);
	            holder.img =(ImageView)convertView.findViewById(R.id.gridview_img);
	            convertView.setTag(holder);
        	}
        	else
        	{
        		holder=(Holder) convertView.getTag();
        	}
            holder.tv.setText(data[position]);
            holder.img.setImageResource(imgId[position]);
            return convertView;
        }
    }
}
