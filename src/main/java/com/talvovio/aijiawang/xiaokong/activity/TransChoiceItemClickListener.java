/*
 * Opens a transaction form for the customer picked in TransChoiceBuilder. The tapped row's JSON
 * fields are packed into a Bundle, both as a PersonInfo under builder and as separate strings. The
 * host's choice extra selects AddYuYue, AddDingGou or AddQianYue, each started for a result.
 * Choices 12 and 13 open the same forms as 2 and 3 but also pass on the host's houseinfo string.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddDingGou;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddQianYue;
import com.talvovio.aijiawang.xiaokong.activity.transdetails.AddYuYue;
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;

class TransChoiceItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final TransChoiceBuilder host;

	TransChoiceItemClickListener(TransChoiceBuilder transchoicebuilder) {
		super();
		host = transchoicebuilder;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		Bundle bundle = new Bundle();
		// getItem takes the raw position i, while the position extra stores i - 1, one less.
		JSONObject jsonobject = (JSONObject) host.customerAdapter.getItem(i);
		System.out.println(jsonobject.toJSONString());
		bundle.putSerializable("builder", new PersonInfo(jsonobject.getString("id"), jsonobject.getString("name"),jsonobject.getString("phoneNo1"), jsonobject.getString("call"), jsonobject.getString("cardNo")));
		bundle.putString("id", jsonobject.getString("id"));
		bundle.putString("name", jsonobject.getString("name"));
		bundle.putString("sex", jsonobject.getString("sex"));
		// phoneNo1 is stored under the key tel, and is also passed into PersonInfo.
		bundle.putString("tel", jsonobject.getString("phoneNo1"));
		bundle.putString("cardNo", jsonobject.getString("cardNo"));
		bundle.putString("phoneNo2", jsonobject.getString("phoneNo2"));
		bundle.putString("phoneNo3", jsonobject.getString("phoneNo3"));
		bundle.putString("position", String.valueOf(i - 1));
		bundle.putString("nextFollowDate", jsonobject.getString("nextFollowDate"));
		bundle.putString("customerLevel", jsonobject.getString("customerLevel"));
		bundle.putString("comments", jsonobject.getString("comments"));
		// If the choice extra is absent, getInt returns 0, which falls to default and opens
		// nothing. Request codes depend only on the form: AddYuYue uses 0, AddDingGou 1 and
		// AddQianYue 2, whether reached through 2 and 3 or through 12 and 13.
		switch (host.bundle.getInt("choice")) {
		case 1:
			host.startActivityForResult(AddYuYue.class, bundle, 0);
			return;

		case 2:
			host.startActivityForResult(AddDingGou.class, bundle, 1);
			return;

		case 3:
			host.startActivityForResult(AddQianYue.class, bundle, 2);
			return;

		case 12:
			bundle.putString("houseinfo", host.bundle.getString("houseinfo"));
			host.startActivityForResult(AddDingGou.class, bundle, 1);
			return;

		case 13:
			bundle.putString("houseinfo", host.bundle.getString("houseinfo"));
			host.startActivityForResult(AddQianYue.class, bundle, 2);
			return;

		default:
			return;
		}
	}
}
