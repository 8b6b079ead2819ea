/*
 * Lets the user pick follow-up fields for a customer by incoming call (来电) or visit (来访), and
 * either saves the picks to the server or returns them to the caller. onCreate reads the intent
 * extras and uses "follow" to choose one of three GET requests. Their response handlers get the
 * JSON and can turn it into the opports list with parseOpports. A tap on the save button runs
 * onClick, then validateSelection, then saveOpports. Every step branches on the telAndLiberate
 * string.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.model.OpportunityInfo;
import com.talvovio.aijiawang.xiaokong.model.OpportunityItem;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpportItem extends BaseActivity implements View.OnClickListener {

	/**
	 * Save button; onClick detaches its listener so a second tap cannot start a second save, and
	 * validateSelection reattaches it when it stops early.
	 */
	private TextView saveOpport;

	ListView opportList;

	/**
	 * Stays null until a response fills it; validateSelection treats null as nothing to save.
	 */
	List<OpportunityInfo> opports;

	Bundle extras;
	/**
	 * 0 for 来电 and 1 for 来访; it keeps its earlier value (0 at first) for any other telAndLiberate.
	 */
	int visitType;
	private boolean required;
	private String requestUrl;
	private String telAndLiberate;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opport_item_activity);
		initViews();
		if (null != getIntent().getExtras()) {
			extras = getIntent().getExtras();
			// "follow" 0 loads the field list, 1 loads one customer's full details by "id", and 2
			// loads the details by platform; any other value sends no request.
			switch (extras.getInt("follow")) {
			case 0:
				loadSelectedList();
				break;
			case 1:
				loadAllDetails();
				break;
			case 2:
				loadDetailsByPlatform();
				break;
			}
		}

	}

	/**
	 * 获取一条用户的完整资料
	 */
	private void loadAllDetails() {
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			// visitType is set here but does not go into the URL, which only adds the "id" extra.
			switch (telAndLiberate) {
			case "来电":
				visitType = 0;
				break;
			case "来访":
				visitType = 1;
				break;
			}
			requestUrl = getResources().getString(R.string.getAllCustomerDetails) + extras.getString("id");
			client.get(requestUrl, new OpportItemsLoadHandler(this));
		} catch (Exception e) {
		}
	}

	/**
	 * 根据平台id获取客户所有跟进详情
	 */
	private void loadDetailsByPlatform() {
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			// This endpoint needs a bearer token; if getting it throws, the empty catch drops the
			// request.
			client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
			client.get(
					app.getResources().getString(R.string.getAllCustomerDetailsByPlatformAndType)
							+ getIntent().getExtras().getString("id") + "&platform=ANDROID&type=Visit",
					new OpportItemsFallbackHandler(this));
		} catch (Exception e) {
		}
	}

	/**
	 * Called from outside this class once there is data, so taps on save do nothing until it runs.
	 */
	final void onclick() {
		saveOpport.setOnClickListener(this);
	}

	/**
	 * 按来电/来访获取跟进字段
	 */
	private void loadSelectedList() {
		try {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("webAndPhone", 1);
			switch (telAndLiberate) {
			case "来电":
				params.put("telAndLiberate", 0);
				visitType = 0;
				break;
			case "来访":
				params.put("telAndLiberate", 1);
				visitType = 1;
				break;
			}
			// The mode appears both as a param and in the URL; for 来访, telAndLiberate=1 is sent
			// and the URL ends "&telOrVist=1&projectId=…".
			requestUrl = getResources().getString(R.string.selectAllByWebAndPhoneTelAndLiberate) + 2 + "&telOrVist="
					+ visitType + "&projectId=" + app.getProject().getProjectid();
			client.get(requestUrl, params, new OpportGroupsLoadHandler(this));
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the "list" array into OpportunityInfo objects. With no "userOpport" extra the server's
	 * own selections are kept. With it, they are all cleared and the user's saved picks are marked
	 * again. Returns null only if the outer parse fails.
	 */
	final List<OpportunityInfo> parseOpports(byte[] responseBody) {
		try {
			if (null == extras.getString("userOpport")) {
				String originalOpports = new String(responseBody);
				List<OpportunityInfo> os = JSON.parseArray(JSON.parseObject(originalOpports).getJSONArray("list").toJSONString(),
						OpportunityInfo.class);
				try {
					for (int i = 0; i < os.size(); i++) {
						// If an entry came without items, they are filled in from the same index's
						// "sysOpptItems" array in the raw JSON.
						if (os.get(i).getOpportItems() == null) {
							JSONObject jo = JSON.parseObject(originalOpports).getJSONArray("list").getJSONObject(i);
							List<OpportunityItem> is = JSON.parseArray(jo.getJSONArray("sysOpptItems").toJSONString(),OpportunityItem.class);
							os.get(i).setOpportItems(is);
						}
					}
				} catch (Exception e) {
					// 解析中途出错时返回已处理的列表
				}
				return os;
			} else {
				JSONArray userOpports = JSON.parseArray(extras.getString("userOpport"));
				// Clears every server-side selection in the raw text, so only the user's saved
				// picks end up with "1".
				String string = new String(responseBody).replaceAll("\"isselect\":\"1\"", "\"isselect\":\"0\"");
				List<OpportunityInfo> os = JSON.parseArray(JSON.parseObject(string).getJSONArray("list").toJSONString(),
						OpportunityInfo.class);
				try {
					for (int i = 0; i < os.size(); i++) {
						if (os.get(i).getOpportItems() == null) {
							JSONObject jo = JSON.parseObject(string).getJSONArray("list").getJSONObject(i);
							List<OpportunityItem> is = JSON.parseArray(jo.getJSONArray("sysOpptItems").toJSONString(),OpportunityItem.class);
							os.get(i).setOpportItems(is);
						}
					}
					// 把用户已选的选项标记为选中
					for (int i = 0; i < userOpports.size(); i++) {
						JSONObject jo = userOpports.getJSONObject(i);
						for (int j = 0; j < os.size(); j++) {
							OpportunityInfo o = os.get(j);
							// Compared as strings; for example, detailId "12" matches an entry
							// whose opportid is 12.
							if (jo.getString("detailId").equals(o.getOpportid() + "")) {
								// itemId is a comma list; "3,7" marks the items with ids 3 and 7
								// as selected.
								String[] itemIds = jo.getString("itemId").split(",");
								List<OpportunityItem> items = o.getOpportItems();
								for (int k = 0; k < itemIds.length; k++) {
									for (int l = 0; l < items.size(); l++) {
										if (itemIds[k].equals(items.get(l).getOpportitemid() + "")) {
											items.get(l).setIsselect("1");
										}
									}
								}
								// Each detailId matches at most one entry, so the search stops at
								// the first match.
								break;
							}
						}
					}
				} catch (Exception e) {
					// 解析中途出错时返回已处理的列表
				}
				return os;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 获取跟进字段ListView
	 * &&
	 * 保存按钮 
	 */
	private void initViews() {
		// Runs before the extras null check in onCreate, so the intent must carry extras here.
		extras = getIntent().getExtras();
		telAndLiberate = extras.getString("telAndLiberate");
		opportList = (ListView) findViewById(R.id.opports);
		saveOpport = (TextView) findViewById(R.id.saveOpport);
	}

	@Override
	public void onClick(View v) {
		// The listener comes back only on a failed check; on success it stays detached while the
		// save runs.
		saveOpport.setOnClickListener(null);
		validateSelection();
	}

	private void validateSelection() {
		// Nothing to validate if no response has filled opports yet.
		if (null == opports) {
			saveOpport.setOnClickListener(this);
			return;
		}
		for (OpportunityInfo opportunityInfo : opports) {
			List<OpportunityItem> items = opportunityInfo.getOpportItems();
			// A field is required when its mode flag (getIncomtel for 来电, getVisitor for 来访)
			// equals "2".
			switch (telAndLiberate) {
			case "来电":
				required = opportunityInfo.getIncomtel().equals("2") ? true : false;
				break;
			case "来访":
				required = opportunityInfo.getVisitor().equals("2") ? true : false;
				break;
			}
			if (required) {
				boolean flag = false;
				// True only if at least one item is "1"; a required field with no items fails as
				// well.
				for (OpportunityItem opportunityItem : items) {
					if (opportunityItem.getIsselect().equals("1")) {
						flag = true;
						break;
					} else {
						flag = false;
					}
				}
				// Stops at the first required field that has nothing picked, shows its name and
				// allows another tap.
				if (!flag) {
					Toast.makeText(app, "请选择    " + opportunityInfo.getOpportname(), Toast.LENGTH_SHORT).show();
					saveOpport.setOnClickListener(this);
					return;
				}
			}
		}
		saveOpports();
	}

	private void saveOpports() {
		
		// Drops each optional field (flag not "2") that has no picked item, so only required
		// fields and fields with picks are saved or returned.
		switch (telAndLiberate) {
		case "来电":
			for (int k = 0; k < opports.size(); k++) {
				if (!opports.get(k).getIncomtel().equals("2")) {
					List<OpportunityItem> items = opports.get(k).getOpportItems();
					boolean flag = false;
					for (int j = 0; j < items.size(); j++) {
						if (items.get(j).getIsselect().equals("1")) {
							flag = true;
							break;
						} else {
							flag = false;
						}
					}
					if (!flag) {
						opports.remove(opports.get(k));
						// remove shifts the next entry into index k, so k steps back to check it.
						k--;
					}
				}
			}
			
			break;
		case "来访":
			for (int k = 0; k < opports.size(); k++) {
				if (!opports.get(k).getVisitor().equals("2")) {
					List<OpportunityItem> items = opports.get(k).getOpportItems();
					boolean flag = false;
					for (int j = 0; j < items.size(); j++) {
						if (items.get(j).getIsselect().equals("1")) {
							flag = true;
							break;
						} else {
							flag = false;
						}
					}
					if (!flag) {
						opports.remove(opports.get(k));
						k--;
					}
				}
			}
			break;
		}
		final Intent data = new Intent();
		// With an "id" extra the picks are posted for that customer; without it they are returned
		// to the calling screen.
		if (null != extras.getString("id")) {//客户详情-添加字段
			RequestParams params = new RequestParams();
			ArrayList<String> choiceList = new ArrayList<>();
			for (OpportunityInfo info : opports) {

				// For opportid 12 the keys are "name_cus_12", "item_name_cus_12_other" and
				// "cus_12".
				String key_optionValue = "name_cus_" + info.getOpportid();
				String value = "";

				String keyOther = "item_name_cus_" + info.getOpportid() + "_other";
				String valueOther = info.getOther();

				String key = "cus_" + info.getOpportid();

				params.put(key_optionValue, info.getOpportname());
				params.put(keyOther, valueOther);

				choiceList.add(info.getChoicetype());

				List<OpportunityItem> items = info.getOpportItems();
				int count = 0;
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).getIsselect().equals("1")) {
						// Joins the picked item ids with commas, for example "3,7", and also posts
						// each item's name under "item_name_cus_<itemid>".
						value = (count != 0 ? value + "," : value) + items.get(i).getOpportitemid();
						params.put("item_name_cus_" + items.get(i).getOpportitemid(), items.get(i).getName());
						count++;
					}
				}
				params.put(key, value);
			}
			AsyncHttpClient client = new AsyncHttpClient();
			String requestUrl = app.getResources().getString(R.string.EditAllDetail);
			client.addHeader("Authorization", "Bearer " + app.getAccessToken().getAccess_token());
			params.put("id", extras.getString("id"));
			params.put("platform", "ANDROID");
			System.out.println("oppoValue:   ****" + params.toString() + "/n/n/n/n");
			// choiceList holds each saved field's choice type, in the same order as opports.
			client.post(requestUrl, params, new SaveFollowHandler(this, data, choiceList));
		} else {
			// Result code 0 carries the pruned list, and a copy is also stored on the app object.
			data.putExtra("opport", (Serializable) opports);
			setResult(0, data);
			List<OpportunityInfo> newOpports = new ArrayList<>();
			newOpports.addAll(opports);
			app.setNewOpports(newOpports);
			onBackPressed();
		}
	}

	@Override
	public void goback(View v) {
		onBackPressed();
	}

	/**
	 * Plays the pre_in/pre_out transition and makes sure the activity is finished.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
		finish();
	}

}
