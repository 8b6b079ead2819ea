/*
 * Handles the counselor-list response started by CounselorCheckListener and builds a name picker
 * on the adapter reached through owner.owner. For a successful result with a non-empty list, the
 * first name is the random-assignment entry "随机分配", followed by each counselor that has a name.
 * The picker is then shown at the row's view with the first entry selected. The choice goes to
 * CounselorPickListener together with the named counselors and the project item. Success and
 * failure post the same StatusMessage code, and failures or empty lists only show a toast.
 */
package com.talvovio.aijiawang.xiaokong.adapter;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.talvovio.aijiawang.xiaokong.model.StatusMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.apache.http.Header;

class CounselorListHandler extends AsyncHttpResponseHandler
{
	private final JSONObject item;

	private final View view;

	CounselorListHandler(CounselorCheckListener owner, View view, JSONObject item) {
		this.owner = owner;
		this.view = view;
		this.item = item;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		EventBus.getDefault().post(new StatusMessage("qwer", 1073));
		JSONObject jsonObject = JSON.parseObject(new String(responseBody));
		System.out.println("顾问列表：" + jsonObject);
		// equals is called on the returned value, so a response without "result" throws here.
		if (jsonObject.getString("result").equals("success")) {
			JSONArray array = jsonObject.getJSONArray("list");
			if ((array != null) && (array.size() != 0)) {
				// names and picker are replaced on every response, so the adapter holds only the
				// most recently fetched project's counselors.
				this.owner.owner.names = new ArrayList<>();
				this.owner.owner.names.add("随机分配");
				// selectedJson is overwritten on each loop pass and ends up holding the last array
				// entry, whether or not it had a name.
				this.owner.owner.selectedJson = new JSONObject();
				JSONArray named = new JSONArray();
				for (int k = 0; k < array.size(); k++) {
					this.owner.owner.selectedJson = array.getJSONObject(k);
					// Entries with no name are skipped; the named ones are kept in the same order
					// for CounselorPickListener, which indexes them with options1 - 1.
					if (this.owner.owner.selectedJson.getString("name") != null) {
						this.owner.owner.names.add(this.owner.owner.selectedJson.getString("name"));
						named.add(this.owner.owner.selectedJson);
					}
				}

				this.owner.owner.picker = new OptionsPopupWindow(this.owner.owner.context);
				this.owner.owner.picker.setPicker(this.owner.owner.names);
				this.owner.owner.picker.setTimeChoice("置业顾问");
				this.owner.owner.picker.showAtLocation(this.view, 80, 0, 0);
				this.owner.owner.picker.setSelectOptions(0);
				this.owner.owner.picker.setOnoptionsSelectListener(new CounselorPickListener(this, named, this.item));
			} else {
				Toast.makeText(this.owner.owner.app, "该项目无推荐销售顾问", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.owner.owner.app, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
	{
		Toast.makeText(this.owner.owner.app, "网络异常", Toast.LENGTH_SHORT).show();
		EventBus.getDefault().post(new StatusMessage("qwer", 1073));
	}

	final CounselorCheckListener owner;
}
