package com.talvovio.aijiawang.xiaokong.adapter;

import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPopupWindow;

/**
 * Writes the chosen counselor id into the item under "counsellor".
 */
class CounselorPickListener implements OptionsPopupWindow.OnOptionsSelectListener
{
	private final JSONArray options;

	private final JSONObject item;

	CounselorPickListener(CounselorListHandler owner, JSONArray options, JSONObject item) {
		this.owner = owner;
		this.options = options;
		this.item = item;
	}

	@Override
	public void onOptionsSelect(int options1, int option2, int options3)
	{
		// index 0 is the "random assignment" entry, so counselors are shifted by one
		if (options1 != 0) {
			// options holds only the named counselors, in picker order after the first entry.
			Toast.makeText(this.owner.owner.owner.app, "选择成功：" + this.options.getJSONObject(options1 - 1).getString("name"), Toast.LENGTH_SHORT).show();

			this.item.remove("counsellor");
			this.item.put("counsellor", this.options.getJSONObject(options1 - 1).getString("id"));
		} else {
			// Choosing random assignment (index 0) clears any earlier "counsellor" value.
			this.item.remove("counsellor");
		}
	}

	final CounselorListHandler owner;
}
