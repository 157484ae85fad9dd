/*
 * Builds the detail rows for a JSZ record from the extras that ui_Check_JSZ_Result sets, appending
 * them to the inherited list in a fixed display order. Each row except the photo row is plain
 * text.
 */
package gxt.IDQClient;

import android.content.Intent;

import gxt.common.INotifyEvent;

public class ui_Check_JSZ_Result_Info extends ui_Check_XSZ_Result_Info {

	@Override
	protected void initList(Intent intent) {
		ui_IDCardInfo.TextListItem item;
		item = new ui_IDCardInfo.TextListItem("身份证编号", getIntentStr(intent, "idcard"), false, null);
		list.add(item);
		item = new ui_IDCardInfo.TextListItem("姓名", getIntentStr(intent, "name"), false, null);
		list.add(item);
		item = new ui_IDCardInfo.TextListItem("档案编号", getIntentStr(intent, "dano"), false, null);
		list.add(item);
		item = new ui_IDCardInfo.TextListItem("有效期", getIntentStr(intent, "yxq"), false, null);
		list.add(item);
		item = new ui_IDCardInfo.TextListItem("准驾车型", getIntentStr(intent, "zjcx"), false, null);
		list.add(item);
		item = new ui_IDCardInfo.TextListItem("状态", getIntentStr(intent, "state"), false, null);
		list.add(item);
		item = new ui_IDCardInfo.TextListItem("所属省区", getIntentStr(intent, "diqu"), false, null);
		list.add(item);
		item = new ui_IDCardInfo.TextListItem("发证机关", getIntentStr(intent, "fzjg"), false, null);
		list.add(item);
		// The photo value is read with getStringExtra directly rather than getIntentStr, so it may
		// be null here.
		String txt = intent.getStringExtra("icon");
		if (txt == null || txt.length() == 0) {
			// A null or empty photo value gives a plain row with the flag false and no callback.
			item = new ui_IDCardInfo.TextListItem("照片", txt, false, null);
			list.add(item);
		} else {
			// A non-empty value marks the row with true and attaches a callback whose body is
			// empty.
			item = new ui_IDCardInfo.TextListItem("照片", txt, true, new INotifyEvent() {
				@Override
				public void exec(Object sender) {

				}
			});
			list.add(item);
		}
		item = new ui_IDCardInfo.TextListItem("初次登记", getIntentStr(intent, "idate"), false, null);
		list.add(item);
		item = new ui_IDCardInfo.TextListItem("核查时间", getIntentStr(intent, "cdate"), false, null);
		list.add(item);
	}
}
