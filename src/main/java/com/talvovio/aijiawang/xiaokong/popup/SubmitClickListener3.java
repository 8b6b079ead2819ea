/*
 * Collects the filter popup's selections into a JSON array of NameValuePair entries and posts it
 * as TypedCode(15, ...) on the default EventBus. It reads listArray by index in the order newArray
 * builds. Index 0 gives the date range, index 1 the sale status, and index 2 the counselor when
 * the project permission is held. Every later group adds its own "cus_" entry. The popup is
 * dismissed before the event is posted.
 */
package com.talvovio.aijiawang.xiaokong.popup;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.application.MyApplication;
import com.talvovio.aijiawang.xiaokong.model.NameValuePair;
import com.talvovio.aijiawang.xiaokong.model.TypedCode;

import de.greenrobot.event.EventBus;

class SubmitClickListener3 implements View.OnClickListener {
	
	final FilterPopup filterPopup;
	private final MyApplication application;

	SubmitClickListener3(FilterPopup filterPopup, MyApplication application) {
		this.filterPopup = filterPopup;
		this.application = application;
	}

	@Override
	public void onClick(View v) {
		// Setting only one of the two dates stops the submit with a prompt and leaves the popup
		// open; setting both or neither passes.
		if (filterPopup.startTime != null && filterPopup.endTime == null) {
			Toast.makeText(application, "请选择结束时间", Toast.LENGTH_SHORT).show();
		} else if (filterPopup.endTime != null && filterPopup.startTime == null) {
			Toast.makeText(application, "请选择开始时间", Toast.LENGTH_SHORT).show();
		} else {
			JSONArray jsonArray1 = new JSONArray();
			try {
				if (filterPopup.listArray != null) {
					for (int j = 0; j < filterPopup.listArray.size(); j++) {
						JSONObject jsonObject = filterPopup.listArray.getJSONObject(j);
						JSONArray jsonArray = jsonObject.getJSONArray("sysOpptItems");
						if (j == 0) {
							// The time group's own items are ignored; only the startTime and
							// endTime fields count.
							if (filterPopup.startTime != null && filterPopup.endTime != null) {
								NameValuePair pairStartime = new NameValuePair("startime", filterPopup.startTime);
								NameValuePair pairEndtime = new NameValuePair("endtime", filterPopup.endTime);
								jsonArray1.add(pairStartime);
								jsonArray1.add(pairEndtime);
							}
						} else if (j == 1) {
							String statusCode = "";
							boolean flag = false;
							for (int i = 0; i < jsonArray.size(); i++) {
								JSONObject jsonObject3 = jsonArray.getJSONObject(i);
								// Example: with "签约" and "订购" selected, the items appear as "预约",
								// "签约", "订购", so statusCode becomes "QianYue,DingGou".
								if (jsonObject3.getString("isSelect").equals("1")) {
									// flag records that something was already appended, so a comma
									// separates entries but never leads the string.
									if (flag) {
										statusCode = new StringBuilder().append(statusCode).append(",").toString();
									}
									switch (jsonObject3.getString("name")) {
									case "订购":
										statusCode = new StringBuilder().append(statusCode).append("DingGou")
												.toString();
										flag = true;
										break;
									case "签约":
										statusCode = new StringBuilder().append(statusCode).append("QianYue")
												.toString();
										flag = true;
										break;
									case "预约":
										statusCode = new StringBuilder().append(statusCode).append("YuYue")
												.toString();
										flag = true;
										break;
									default:
										flag = true;
										break;
									}
								}
							}
							if ("" != statusCode) {
								NameValuePair pairStatus = new NameValuePair("status", statusCode);
								jsonArray1.add(pairStatus);
							}
						} else if (j == 2 && application.getPermissions().contains("Customer_Management_Project")) {
							// Joins the counselorId values of selected counselors with commas
							// under the key "counselor"; RightItemClickListener keeps at most one
							// selected there.
							String counselorId = "";
							boolean flag = false;
							for (int i = 0; i < jsonArray.size(); i++) {
								JSONObject jsonObject3 = jsonArray.getJSONObject(i);
								if (jsonObject3.getString("isSelect").equals("1")) {
									if (flag) {
										counselorId = new StringBuilder().append(counselorId).append(",").toString();
									}
									counselorId = new StringBuilder().append(counselorId)
											.append(jsonObject3.getString("counselorId")).toString();
									flag = true;
								}
							}
							if ("" != counselorId) {
								NameValuePair pairType = new NameValuePair("counselor", counselorId);
								jsonArray1.add(pairType);
							}
						} else {
							// Any other group, including index 2 without the permission, sends its
							// selected items' opportItemId values joined by commas. The key is
							// "cus_" plus the group's opportId, so items 5 and 9 in a group with
							// opportId 3 give cus_3 = "5,9".
							String sysOpptItem = "";
							boolean flag = false;
							for (int i = 0; i < jsonArray.size(); i++) {
								JSONObject jsonObject3 = jsonArray.getJSONObject(i);
								if (jsonObject3.getString("isSelect").equals("1")) {
									if (flag) {
										sysOpptItem = new StringBuilder().append(sysOpptItem).append(",").toString();
									}
									sysOpptItem = new StringBuilder().append(sysOpptItem)
											.append(jsonObject3.getString("opportItemId")).toString();
									flag = true;
								}
							}
							if ("" != sysOpptItem) {
								NameValuePair pairType = new NameValuePair(
										new StringBuilder().append("cus_").append(jsonObject.getString("opportId"))
												.toString(),
										sysOpptItem);
								jsonArray1.add(pairType);
							}
						}
					}
					System.out.println(jsonArray1.toJSONString());
					// Dismissing and posting happen only when listArray is set, so with no data
					// loaded the tap changes nothing.
					filterPopup.dismissAndClear(application);
					EventBus.getDefault().post(new TypedCode(15, jsonArray1.toJSONString()));
				}
			} catch (Exception e) {
			}
		}
	}
}
