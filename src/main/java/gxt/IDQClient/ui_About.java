/*
 * Builds the About screen, a list of five fixed rows (version, website, feedback, share, update
 * check), and holds the static update check that other code can also call. onCreate fills the list
 * first and only then attaches the adapter, which reads that same list directly for its row count
 * and row contents. Tapping a row runs its click handler if it has one. CheckUpdate reuses one
 * static YxdUpdate across calls and supplies the callback that turns the server's JSON reply into
 * version info.
 */
package gxt.IDQClient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import gxt.common.INotifyEvent;
import gxt.common.MsgCommon;
import gxt.common.YxdUpdate;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ui_About extends Activity {
	private ListView lstView;
	private AboutListViewAdapter adapter;
	private ArrayList<ListItem> list = new ArrayList<ListItem>(0);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ui_about);
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Rows with a null click handler, like this one and the next, do nothing when tapped and
		// show no arrow indicator.
		list.add(new ListItem("版本", MsgCommon.GetVersionName(this), false, null));
		list.add(new ListItem("官方网站", "www.idcheck.example", false, null));
		list.add(new ListItem("用户反馈", null, true, new INotifyEvent() {
			public void exec(Object sender) {
				Intent intent = new Intent(ui_About.this, ui_Feedback.class);
				startActivity(intent);

			}
		}));
		list.add(new ListItem("分享给朋友", null, true, new INotifyEvent() {
			public void exec(Object sender) {
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);

				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
				intent.putExtra(Intent.EXTRA_TEXT,
						"证件核查Android版客户端，随时随地查询身份证、行驶证、驾驶证。下载地址："
								+ YxdUpdate.getDownURL(ui_About.this));

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(
						intent,
						ui_About.this.getResources().getString(
								R.string.app_name)));
			}
		}));

		list.add(new ListItem("检查更新", null, true, new INotifyEvent() {
			public void exec(Object sender) {
				ui_About.CheckUpdate(ui_About.this, true, null);
			}
		}));
		// The adapter is attached only after all rows are added, so its first layout already sees
		// all five without needing notifyDataSetChanged.
		lstView = (ListView) findViewById(R.id.list);
		adapter = new AboutListViewAdapter(this);
		lstView.setAdapter(adapter);
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (list.get(position).clickevent != null) {
					// The row itself is passed as the sender, though the handlers above ignore it.
					list.get(position).clickevent.exec(list.get(position));
				}
			}
		});
	}

	/**
	 * Kept across calls and Activities; only its context is swapped to the latest caller, so
	 * earlier settings on it persist.
	 */
	private static YxdUpdate update = null;
	/**
	 * showwait is passed through to YxdUpdate; UpdateComplete replaces any completion handler left
	 * by an earlier call.
	 */
	public static void CheckUpdate(final android.content.Context context,boolean showwait,
			INotifyEvent UpdateComplete) {
		if (update == null) {
			update = new YxdUpdate(context);
		} else {
			update.context = context;
		}
		update.setCheckVersionURL("androidcxtidqver.html");
		update.onComplete = UpdateComplete;
		update.CheckUpdate(true, showwait,50, new YxdUpdate.IGetVersionCallBack() {
			public YxdUpdate.YxdVersionInfo resultData(Object sender, String result) {
				// A null or very short reply, such as an empty body or "ok", counts as no version
				// info and yields null.
				if (result == null || result.length() < 3) {
					return null;
				}
				YxdUpdate.YxdVersionInfo yvi = new YxdUpdate.YxdVersionInfo();
				try {

					JSONObject jb;
					// The byte cast keeps only the low 8 bits, so any leading char whose low byte
					// is 0xFF matches; U+FEFF, for example, is stripped this way.
					if ((byte) result.charAt(0) == -1) {
						// 如果有这个字符，表示为 utf-8 编码，去掉这个字符
						jb = new JSONObject(result.substring(1));
					} else {
						jb = new JSONObject(result);
					}
					yvi.version = jb.getString("version");
					yvi.time = jb.getString("time");
					yvi.mustupdate = jb.getInt("mustupdate");
					yvi.minversion = jb.getString("minversion");
					yvi.remark = jb.getString("remark");
					yvi.curversion=MsgCommon.GetVersionName(context);
					if (yvi.remark != null) {
						yvi.remark = yvi.remark.replace("|", "\n");
					}
					return yvi;
				} catch (JSONException e) {
					// If parsing fails after "version" was read, for example because "time" is
					// missing, the partly filled info is still returned with its later fields left
					// unset.
					if (yvi.version == null) {
						return null;
					}
					return yvi;
				}
			}
		}, null);
	}

	protected static class ListItem {
		String title;
		String value;
		/**
		 * Unboxed in getView, so every row needs a non-null value here.
		 */
		Boolean more;
		INotifyEvent clickevent;

		public ListItem(String title, String value, Boolean more) {
			this.title = title;
			this.value = value;
			this.more = more;
			clickevent = null;
		}

		public ListItem(String title, String value, Boolean more,
				INotifyEvent clickevent) {
			this.title = title;
			this.value = value;
			this.more = more;
			this.clickevent = clickevent;
		}
	}

	/**
	 * An inner class so it can read the Activity's list field directly; row id equals row
	 * position.
	 */
	protected class AboutListViewAdapter extends BaseAdapter {
		protected LayoutInflater mInflater;

		public AboutListViewAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {

			return list.size();
		}

		public Object getItem(int position) {

			return list.get(position);
		}

		public long getItemId(int position) {

			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Inflated rows cache their child views in a ViewHolder tag, so recycled rows skip the
			// findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.ui_lstview_item_text,
						null);
				holder.indicator = (ImageView) convertView
						.findViewById(R.id.indicator);
				holder.title = (TextView) convertView.findViewById(R.id.tvtitle);
				holder.value = (TextView) convertView.findViewById(R.id.tvvalue);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(list.get(position).title);
			holder.value.setText(list.get(position).value);
			if (list.get(position).more) {
				holder.indicator.setVisibility(View.VISIBLE);
			} else {
				holder.indicator.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			public ImageView indicator;
			public TextView title;
			public TextView value;
		}
	}
}
