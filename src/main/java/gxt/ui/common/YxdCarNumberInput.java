/*
 * Shows a dialog for entering a vehicle plate number in three parts: two check boxes hold the
 * first and second characters, and an edit field holds the rest. Checking either box fills a
 * shared grid with that part's allowed characters, which come from string-array resources. Tapping
 * a grid cell writes the choice into whichever box is checked, and focusing the edit field closes
 * the grid. The constructor builds the views and then splits any supplied number into the three
 * parts. Confirming needs at least five trailing characters, then hands the dialog to the
 * callback, which reads the combined uppercase number through getCarNumber.
 */
package gxt.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gxt.IDQClient.R;
import gxt.common.INotifyEvent;
import gxt.common.MsgCommon;

import java.util.ArrayList;

public class YxdCarNumberInput extends YxdDialog{

	/**
	 * init must run first because it creates the view holder that setCarNumber writes into; init's
	 * default characters are then replaced by any matching parsed value.
	 */
	public YxdCarNumberInput(Context context,String CarNumber,INotifyEvent ConfirmCallBack) {
		super(context);
		init(context);
		confirmCallBack=ConfirmCallBack;
		setCarNumber(CarNumber);
	}
	//确定点击返回数据对象
	private INotifyEvent confirmCallBack;
	private View laybubble;
	private PopViewHolder view;
	
	/**
	 * Joins the three parts in order and uppercases the whole, so lowercase text typed into the
	 * edit field comes back uppercase.
	 */
	public String getCarNumber(){
		return new StringBuilder(view.first.getText().toString())
		.append(view.center.getText().toString())
		.append(view.lastfive.getText().toString())
		.toString().toUpperCase();
	}
	
	public void setCarNumber(String value){
		// A value shorter than three characters only clears the trailing field and leaves both
		// check boxes as they are.
		if(value==null||value.length()<3){			
			view.lastfive.setText(null);
			return;
		}
		String key = value.substring(0, 1).toUpperCase();
		int i;
		Resources res = getContext().getResources();
		String[] data = res.getStringArray(R.array.carnumberfirst);
		// Each leading character is matched case-insensitively against its resource array; if
		// nothing matches, the check box keeps its previous text.
		for (i = 0; i < data.length; i++) {
			if (data[i].equalsIgnoreCase(key)) {
				view.first.setText(data[i]);
				break;
			}
		}
		
		key = value.substring(1, 2).toUpperCase();
		data = res.getStringArray(R.array.carnumbercenter);
		for (i = 0; i < data.length; i++) {
			if (data[i].equalsIgnoreCase(key)) {
				view.center.setText(data[i]);
				break;
			}
		}
		
		// Everything from index 2 onward goes to the edit field, e.g. a 7-character value leaves 5
		// characters there.
		view.lastfive.setText(value.substring(2).toUpperCase());
	}
	
	private void init(final Context context) {
		// laybubble must be assigned before initPopView runs, because that method finds the grid
		// view through this field.
		laybubble = super.getLayoutInflater().inflate(R.layout.msg_inputcarnumber_popview, null);
		view = initPopView(laybubble);
		view.msgClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		view.btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				YxdCarNumberInput.this.dismiss();
			}
		});
		view.btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With fewer than five characters, it shows a toast, moves focus back to the field
				// and keeps the dialog open.
				if(view.lastfive.getText().length()<5){
					MsgCommon.DisplayToast(context, "请输入车牌号码后5位");		
					MsgCommon.SetFoucs(context, view.lastfive,true);
					return;
				}				
				// The callback runs before dismiss, so it can still read the views.
				if (confirmCallBack != null) {
					confirmCallBack.exec(YxdCarNumberInput.this);
				}
				YxdCarNumberInput.this.dismiss();
			}
		});
		
		view.gridadapter = new YxdGridViewAdapter(context);
		view.gridView.setAdapter(view.gridadapter);
		view.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Writes the tapped string into whichever box is checked; with neither box checked
				// the tap is ignored.
				if(view.first.isChecked()){
					view.first.setText(view.gridadapter.getdata(position));
				}else if(view.center.isChecked()){
					view.center.setText(view.gridadapter.getdata(position));
				}
			}
		
		});		
		
		view.layGridView.setVisibility(View.GONE);
		changeGridViewColumns();	
		
		view.first.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(!isChecked){
					view.layGridView.setVisibility(View.GONE);
				}else{
					// Unchecking the other box fires its listener, which hides the grid; the grid
					// is made visible only afterwards, so it ends up shown.
					view.center.setChecked(false);
					view.gridadapter.datalist=null;
					view.gridadapter.data= context.getResources().getStringArray(R.array.carnumberfirst);
					view.layGridView.setVisibility(View.VISIBLE);
					view.gridadapter.notifyDataSetChanged();
				}
				
			}
			
		});
		
		view.center.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(!isChecked){
					view.layGridView.setVisibility(View.GONE);
				}
				else{
					view.first.setChecked(false);
					view.gridadapter.datalist=null;
					view.gridadapter.data= context.getResources().getStringArray(R.array.carnumbercenter);
					view.layGridView.setVisibility(View.VISIBLE);
					view.gridadapter.notifyDataSetChanged();
				}
			}
			
		});		
		
		view.lastfive.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				// Moving focus to the edit field unchecks both boxes and closes the picker, so
				// only one part is edited at a time.
				if(hasFocus){
					view.first.setChecked(false);
					view.center.setChecked(false);
					view.layGridView.setVisibility(View.GONE);
				}
				
			}
		});
		
		view.first.setText("京");
		view.center.setText("A");
		addContentView(laybubble, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
	}
	
	private void changeGridViewColumns() {
		int screenwidth = MsgCommon.getScreenWidth(super.getWindow());
		// Gives one column per 120 units of width, e.g. a width of 1080 gives 9 columns; integer
		// division drops the remainder.
		int Columns = screenwidth / 120;
		view.gridView.setNumColumns(Columns);
	}
	
	private static final class PopViewHolder {
		public ImageView msgClose;
		public Button btnOk;
		public Button btnCancel;
		public CheckBox first;
		public CheckBox center;
		public EditText lastfive;
		public LinearLayout layGridView;
		public GridView gridView;	
		public YxdGridViewAdapter gridadapter;			
	}
	
	private PopViewHolder initPopView(View lay) {
		PopViewHolder view = new PopViewHolder();
		view.msgClose = (ImageView) lay.findViewById(R.id.msg_close);
		view.btnOk = (Button) lay.findViewById(R.id.msg_btnOk);
		view.btnCancel = (Button) lay.findViewById(R.id.msg_btnCancel);
		view.first = (CheckBox) lay.findViewById(R.id.carNumber_First);
		view.center = (CheckBox) lay.findViewById(R.id.carNumber_Center);
		view.lastfive = (EditText) lay.findViewById(R.id.editLastFive);
		view.layGridView = (LinearLayout) lay.findViewById(R.id.layGridView);
		view.gridView = (GridView) laybubble.findViewById(R.id.grid_view);
		return view;
	}
	
	/**
	 * Serves grid cells from either a string array or a list, preferring the array when it is
	 * non-null; with both null the grid is empty.
	 */
	public static class YxdGridViewAdapter extends BaseAdapter {
		private String[] data = null;
		private ArrayList<String> datalist = null;
		public Context context = null;
		private LayoutInflater inflater = null;
		public YxdGridViewAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}
		public int getCount() {
			return data == null ? (datalist == null ? 0 : datalist.size())
					: data.length;
		}
		/**
		 * Returns the position, not the text; getdata supplies the text for a cell.
		 */
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public String getdata(int position){
			String res=null;
			if(data==null){
				if(datalist!=null){
					res=datalist.get(position);
				}
			}else if(data!=null&&data.length>=position){
				res=data[position];
			}
			return res;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Recycled cells reuse the Holder stored in their tag instead of looking up the text
			// view again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.msg_popview_select_textitem, null);
				holder = new Holder();
				holder.tv=(TextView)convertView.findViewById(R.id.gridview_text);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			if (data == null) {
				if (datalist != null) {
					holder.tv.setText(datalist.get(position));
				} else {
					holder.tv.setText(null);
				}
			} else {
				holder.tv.setText(data[position]);
			}
			return convertView;
		}

		public static class Holder {
			public TextView tv = null;
		}
	}
	
}
