/*
 * Shows the ID card check result from ui_Check_IDCard.curIDCard as label/value rows plus a photo
 * row, and saves either the photo or a screenshot of the list as PNG. onCreate builds the ListItem
 * rows, hands the same list to ListViewAdapter, and sends row clicks to each item's clickevent.
 * The photo row's event opens a choice dialog that calls save for the photo or doSaveView for the
 * screenshot. A row titled "-" is drawn as a separator.
 */
package gxt.IDQClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import gxt.common.INotifyEvent;
import gxt.common.MsgCommon;
import gxt.idq.PtUser;

import java.io.FileOutputStream;
import java.util.ArrayList;

public class ui_IDCardInfo extends Activity {
	/**
	 * Read once in onCreate; null means there is nothing to show, and doSaveView then returns
	 * without saving.
	 */
	private PtUser.IDCardRec rec;
	private ListView lstView;
	private ArrayList<ListItem> list=new ArrayList<ListItem>(0);
	private ListViewAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_iccardinfo);
		Button btn=(Button)findViewById(R.id.btnBack);
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Button btnSave=(Button)findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				doSaveView();
			}
		});
		TextView tv=(TextView)findViewById(R.id.tvName);
		tv.setText(getString(R.string.checkidcard));

		adapter=new ListViewAdapter(this);
		lstView=(ListView)findViewById(R.id.list);
		rec=ui_Check_IDCard.curIDCard;
		// With no record a single placeholder row is shown and no row has a click event.
		if (rec==null)
		{
			list.add(new TextListItem("没有可显示的内容","",false));
		}
		else
		{
			list.add(new TextListItem("状态:","成功",false));
			list.add(new TextListItem("-",null,false));
			list.add(new TextListItem("姓名:",rec.name,false));
			list.add(new TextListItem("性别:",rec.xb,false));
			list.add(new TextListItem("出生:",rec.birthday,false));
			list.add(new TextListItem("首办:",rec.addr,false));
			list.add(new TextListItem("编号:",rec.id,false));
			list.add(new TextListItem("-",null,false));
			// The photo row is clickable only when a photo exists; otherwise a text row with a
			// null value shows "-".
			if (rec.icon==null)
				list.add(new TextListItem("照片",null,false));
			else
				list.add(new ImageListItem("照片:",rec.icon,true,new INotifyEvent(){
					public void exec(Object sender) {
						doSaveIcon();
					}}));
		}
		// The adapter shares this list object, so click positions in the handler below match the
		// rows shown.
		adapter.list=list;
		lstView.setAdapter(adapter);
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Only the photo row carries a clickevent, and it receives the clicked item as
				// sender.
				if (list.get(position).clickevent!=null)
					list.get(position).clickevent.exec(list.get(position));
			}
		});
	}

	private void doSaveView()
	{
		if (rec==null)
			return;
		// Captures what the ListView currently draws, so only the visible part of the list ends up
		// in the image.
		Bitmap bmp=screenShot(lstView);
		save(bmp,null,true);
	}

	/**
	 * Reached only from the photo row, which exists only when rec and rec.icon are non-null, so
	 * neither is checked here.
	 */
	private void doSaveIcon()
	{
		final String[] items={"保存照片","保存核查结果"};
		Dialog dlg=new AlertDialog.Builder(this).setTitle("保存").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is the index in items: 0 saves the photo as <id>_icon.png, and anything
				// else saves the list screenshot.
				if (which==0)
				{
					save(rec.icon,rec.id+"_icon.png",true);
				}
				else
				{
					doSaveView();
				}
			}
		}).create();
		dlg.show();
	}

	/**
	 * Writes bmp as PNG to the path MsgCommon.GetCardDir returns for filename; a null or empty
	 * name becomes <id>_idcard.png, e.g. id 123 gives 123_idcard.png. Returns true only when
	 * compress and close finish without exception; a null bmp returns false with no toast.
	 * isconfirm decides whether the outcome is toasted.
	 */
	public boolean save(Bitmap bmp,String filename,boolean isconfirm)
	{
		boolean bsave=false;
		if (bmp!=null)
		{
			if (filename==null||filename.length()==0)
				filename=rec.id+"_idcard.png";
			filename= MsgCommon.GetCardDir(filename);
			try{
				FileOutputStream out=new FileOutputStream(filename);
				// PNG is lossless, so the quality value 90 does not change the output.
				bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.close();
				if (isconfirm)
					MsgCommon.DisplayToast(this, "保存图片“"+filename+"”成功");
				bsave=true;
			}catch(Exception ex)
			{
				ex.printStackTrace();
				if (isconfirm)
					MsgCommon.DisplayToast(this, "保存图片“"+filename+"”失败");
			}
		}
		return bsave;
	}
	/**
	 * Turns on the drawing cache just long enough to copy it into a new Bitmap, then turns it off
	 * again only if it was off before.
	 */
	public static Bitmap screenShot(View view) {
		boolean drawingCacheEnabled=view.isDrawingCacheEnabled();
		view.setDrawingCacheEnabled(true);
		Bitmap bmp=Bitmap.createBitmap(view.getDrawingCache());
		if (!drawingCacheEnabled)
			view.setDrawingCacheEnabled(false);
		return bmp;
	}
	/**
	 * Base row type: title "-" marks a separator, more shows the indicator image, and clickevent
	 * is run by the list's item click handler.
	 */
	protected static abstract class ListItem
	{
		String title;
		Boolean more;
		INotifyEvent clickevent;
	}
	protected static class TextListItem extends ListItem
	{
		String value;
		public TextListItem(String title,String value,Boolean more)
		{
			this.title=title;
			this.value=value;
			this.more=more;
			this.clickevent=null;
		}
		public TextListItem(String title,String value,Boolean more,INotifyEvent clickevent)
		{
			this.title=title;
			this.value=value;
			this.more=more;
			this.clickevent=clickevent;
		}
		public TextListItem()
		{
			title="-";
			value=null;
			more=false;
			this.clickevent=null;
		}
	}
	protected static class ImageListItem extends ListItem
	{
		Bitmap img;
		public ImageListItem(String title,Bitmap img,Boolean more)
		{
			this.title=title;
			this.img=img;
			this.more=more;
			this.clickevent=null;
		}
		public ImageListItem(String title,Bitmap img,Boolean more,INotifyEvent clickevent)
		{
			this.title=title;
			this.img=img;
			this.more=more;
			this.clickevent=clickevent;
		}
	}
	/**
	 * The list is assigned after construction; getCount and getItem accept a null list, but
	 * getView expects it set.
	 */
	public static class ListViewAdapter extends BaseAdapter
	{
		public ArrayList<ListItem> list;
		protected LayoutInflater mInflater;
		public ListViewAdapter(Context context)
		{
			mInflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return list==null?0:list.size();
		}

		@Override
		public Object getItem(int position) {
			return list==null?null:list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * value is filled only for text rows and image only for image rows, which is how getView
		 * tells the two kinds apart.
		 */
		private class ViewHolder {
			public ImageView indicator;
			public TextView title;
			public TextView value;
			public ImageView image;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListItem item = list.get(position);

			// Separator rows carry no ViewHolder tag, so when one of them is recycled for a normal
			// row the check below builds a fresh holder, and a row with a tag is not reused here.
			if (item.title.equals("-")){
				convertView = convertView == null || convertView.getTag() != null ? mInflater.inflate(R.layout.ui_lstview_separator, null) : convertView;
			}else
			{
				ViewHolder holder;
				// A recycled view is reused only when its holder is of the row's kind: text rows
				// have a value field, image rows an image field.
				if (convertView == null || convertView.getTag() == null
						|| (((ViewHolder) convertView.getTag()).value == null) == (item.getClass()==TextListItem.class)) {
					holder = new ViewHolder();
					if (item.getClass()==TextListItem.class) {
						convertView = mInflater.inflate(
								R.layout.ui_lstview_item_text, null);
						holder.indicator = (ImageView) convertView
								.findViewById(R.id.indicator);
						holder.title = (TextView) convertView
								.findViewById(R.id.tvtitle);
						holder.value = (TextView) convertView
								.findViewById(R.id.tvvalue);
					} else {
						convertView = mInflater.inflate(
								R.layout.ui_lstview_item_image, null);
						holder.indicator = (ImageView) convertView
								.findViewById(R.id.indicator);
						holder.image = (ImageView) convertView
								.findViewById(R.id.image);
						holder.title = (TextView) convertView
								.findViewById(R.id.tvtitle);
					}
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				if (item.getClass()==TextListItem.class) {
					TextListItem txtitem=(TextListItem) item;
					holder.title.setText(txtitem.title);
					// A null value shows "-", so a recycled text view never keeps an earlier row's
					// text.
					if (txtitem.value==null)
						holder.value.setText("-");
					else
						holder.value.setText(txtitem.value);
				} else {
					ImageListItem imgitem=(ImageListItem) item;
					holder.title.setText(imgitem.title);
					if (holder.image != null) {
						holder.image.setImageBitmap(imgitem.img);
					}
				}
				// more is a Boolean that is unboxed here; every constructor assigns it.
				if (item.more)
					holder.indicator.setVisibility(View.VISIBLE);
				else
					holder.indicator.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
