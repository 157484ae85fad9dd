/*
 * Supplies the JSZ-specific actions for the result screen inherited from ui_Check_XSZ_Result:
 * refreshing a list, opening one record, and deleting a waiting record. Each action shows the
 * inherited dlg and calls a PtUser.User method with a callback. The callback first returns if dlg
 * has already closed, then handles the reply only when it is of the expected PtUserManager type.
 * Refresh replaces the list of the adapter chosen by the reply's flag. Opening a record passes its
 * fields to ui_Check_JSZ_Result_Info as intent extras. Deleting removes the item from the wait
 * adapter.
 */
package gxt.IDQClient;

import android.content.DialogInterface;
import android.content.Intent;

import gxt.common.INotifyEvent;
import gxt.common.MsgCommon;
import gxt.idq.PtUser;
import gxt.idq.PtUserManager;
import gxt.ui.common.YxdProgressDialog;

public class ui_Check_JSZ_Result extends ui_Check_XSZ_Result {

	@Override
	protected String getViewTitle() {
		return getString(R.string.checkjszret);
	}

	@Override
	protected void refresh(int flag) {
		// The same dlg instance is reused across refreshes; only its message is fixed at first
		// creation here.
		if (dlg == null) {
			dlg = new YxdProgressDialog(this, "正在刷新，请稍等...");
		}
		// Each refresh installs this listener so btnRefresh comes back once the dialog closes,
		// whatever reply arrives.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				btnRefresh.setEnabled(true);
			}
		});
		dlg.show();
		// The flag is handed to the server call, and the list is later routed by obj.flag from the
		// reply rather than by this argument.
		PtUser.User.RefreshCheckJSZResult(flag, new INotifyEvent() {
			@Override
			public void exec(Object sender) {
				if (!dlg.isShowing()) {
					return;
				}
				dlg.dismiss();
				if (sender == null) {
					return;
				}
				if (sender.getClass() == PtUserManager.PtCheckRefreshJSZ.class) {
					PtUserManager.PtCheckRefreshJSZ obj = (PtUserManager.PtCheckRefreshJSZ) sender;
					if (obj.ErrorMessage != null && obj.ErrorMessage.length() > 0) {
						MsgCommon.MsgBox(ui_Check_JSZ_Result.this, obj.context.getString(R.string.checkjsz), obj.ErrorMessage);
					} else if (obj.getIsOK()) {
						MsgCommon.DisplayToast(obj.context, "刷新成功");
						// A summary row is appended after counting, so the count excludes itself;
						// for example, 3 records give the text 共3条数据. and a 4-entry list, with
						// more set to false.
						ListItem lb = new ListItem();
						lb.carno = String.format("共%d条数据.", obj.list.size());
						lb.more = false;
						obj.list.add(lb);
						// Flag 0 fills adapter_ok, and any other value fills adapter_wait; the
						// adapter's list is replaced by the reply's list, not merged.
						if (obj.flag == 0) {
							adapter_ok.list = obj.list;
							adapter_ok.notifyDataSetChanged();
						} else {
							adapter_wait.list = obj.list;
							adapter_wait.notifyDataSetChanged();
						}
					} else {
						MsgCommon.DisplayToast(obj.context, "刷新失败");
					}
				}
			}
		});
	}

	@Override
	protected void doShowInfo(final ListItem item) {
		// A null item opens nothing and shows no dialog.
		if (item == null) {
			return;
		}
		showDlg("正在获取数据，请稍等...", null);
		PtUser.User.GetCheckJSZResultInfo(item.id, item.carno, new INotifyEvent() {
			@Override
			public void exec(Object sender) {
				if (!dlg.isShowing()) {
					return;
				}
				dlg.dismiss();
				if (sender == null) {
					return;
				}
				if (sender.getClass() == PtUserManager.PtCheckGetJSZInfo.class) {
					PtUserManager.PtCheckGetJSZInfo obj = (PtUserManager.PtCheckGetJSZInfo) sender;
					if (obj.ErrorMessage != null && obj.ErrorMessage.length() > 0) {
						MsgCommon.MsgBox(ui_Check_JSZ_Result.this, obj.context.getString(R.string.checkjsz), obj.ErrorMessage);
					} else if (obj.getIsOK() && obj.rec != null) {
						// start info activity
						Intent intent = new Intent(ui_Check_JSZ_Result.this, ui_Check_JSZ_Result_Info.class);
						// The JSZ info screen reads eleven of these keys by name; id and chepai
						// are not read there, and chepai carries obj.name.
						intent.putExtra("id", obj.id);
						intent.putExtra("chepai", obj.name);
						intent.putExtra("cdate", obj.rec.cdate);
						intent.putExtra("dano", obj.rec.dano);
						intent.putExtra("diqu", obj.rec.diqu);
						intent.putExtra("fzjg", obj.rec.fzjg);
						intent.putExtra("icon", obj.rec.icon);
						intent.putExtra("idate", obj.rec.idate);
						intent.putExtra("idcard", obj.rec.idcard);
						intent.putExtra("name", obj.rec.name);
						intent.putExtra("state", obj.rec.state);
						intent.putExtra("yxq", obj.rec.yxq);
						intent.putExtra("zjcx", obj.rec.zjcx);
						startActivity(intent);
					} else {
						MsgCommon.DisplayToast(obj.context, "获取数据失败");
					}
				}
			}
		});
	}

	@Override
	protected void deleteItem(final ListItem item) {
		showDlg("正在删除，请稍等...", null);
		// item must be non-null, because item.id is read before any check.
		PtUser.User.DeleteWaitCheckJSZ(item.id, new INotifyEvent() {
			@Override
			public void exec(Object sender) {
				if (!dlg.isShowing()) {
					return;
				}
				dlg.dismiss();
				if (sender == null) {
					return;
				}
				if (sender.getClass() == PtUserManager.PtDeleteWaitCheckJSZ.class) {
					PtUserManager.PtDeleteWaitCheckJSZ obj = (PtUserManager.PtDeleteWaitCheckJSZ) sender;
					if (obj.ErrorMessage != null && obj.ErrorMessage.length() > 0) {
						MsgCommon.MsgBox(ui_Check_JSZ_Result.this, obj.context.getString(R.string.checkjsz), obj.ErrorMessage);
					} else if (obj.getIsOK()) {
						// delete item
						if (adapter_wait != null && adapter_wait.list != null) {
							// List.remove(Object) matches by equals, so the captured item is
							// removed only if it is still in the current wait list; a refresh in
							// between may have replaced that list.
							adapter_wait.list.remove(item);
							adapter_wait.notifyDataSetChanged();
						}
					} else {
						MsgCommon.DisplayToast(obj.context, "删除失败");
					}
				}
			}
		});
	}

}
