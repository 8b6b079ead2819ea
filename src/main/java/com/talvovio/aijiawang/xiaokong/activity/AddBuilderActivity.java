/*
 * Drives one customer form used both to create and to edit. onCreate finds the views, then
 * attaches one listener object per control, and only then fills the form from the intent extras,
 * so prefilling goes through the same listeners a user tap would. The chosen values live in this
 * activity's package-visible fields, which listener classes in this package read and write;
 * AddBuilderTelWatcher, for example, maintains originalTel and maskedTel. A region choice runs
 * through AreaLayoutClickListener, a loader thread, PickerHandler and the static region lists.
 * Recommended projects arrive through request 111.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.RegionInfo;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.talvovio.aijiawang.xiaokong.R;

import java.util.ArrayList;

/**
 * Add or edit a customer (newer form): name, gender, phone with full/masked display, living and
 * intended region, level, purpose, budget, product and area intentions, recommended projects and
 * remark. Started with "bianji" + "Data" to edit, with "add" + name/tel/sex to prefill.
 */
public class AddBuilderActivity extends BaseActivity {
	/**
	 * These lists are static, so every instance shares them. provinceList is null until assigned,
	 * while cityList and districtList start empty.
	 */
	static ArrayList<RegionInfo> provinceList;
	static ArrayList<ArrayList<RegionInfo>> cityList = new ArrayList<ArrayList<RegionInfo>>();
	static ArrayList<ArrayList<ArrayList<RegionInfo>>> districtList = new ArrayList<ArrayList<ArrayList<RegionInfo>>>();

	Bundle intentExtras;
	EditText nameEdit;
	EditText telEdit;
	EditText remarkEdit;
	TextView gentlemenText;
	TextView ladyText;
	TextView fullNumText;
	TextView halfNumText;
	TextView modeOneText;
	TextView modeTwoText;
	TextView liveAreaText;
	TextView intentAreaText;
	View liveAreaLayout;
	View intentAreaLayout;
	TextView fastFollowText;
	ListView projectListView;
	OptionsPickerView cityPicker;
	/** Message 291 (regions loaded) shows the region picker. */
	Handler handler = new PickerHandler(this);

	/** 1 = male, 0 = female. */
	int genderCode = 1;
	/**
	 * true while the full number is shown. AddBuilderTelWatcher records typed text into
	 * originalTel and maskedTel only while this is true.
	 */
	boolean telVisible = true;
	String originalTel = "";
	String maskedTel = "";
	/**
	 * Starts at 1, and bindListeners shows that choice through setViewChoose.
	 */
	int liveAreaState = 1;
	String customerLevelValue;
	String purposeValue;
	String priceValue;
	String productValue;
	String areaValue;
	String projectIds;
	String customerId;
	JSONArray itemsArray;
	JSONObject customerData;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_builder_new);
		intentExtras = getIntent().getExtras();
		if (intentExtras == null) {
			intentExtras = new Bundle();
		}
		initViews();
		// Listeners must be attached before fillFromExtras. It calls their onClick and checks
		// radio buttons, which fires each group's change listener; in the other order the
		// prefilled choices would bypass those listeners.
		bindListeners();
		fillFromExtras();
	}

	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.userName);
		telEdit = (EditText) findViewById(R.id.tel);
		remarkEdit = (EditText) findViewById(R.id.beizhu);
		gentlemenText = (TextView) findViewById(R.id.man);
		ladyText = (TextView) findViewById(R.id.woman);
		fullNumText = (TextView) findViewById(R.id.fullNum);
		halfNumText = (TextView) findViewById(R.id.halfNum);
		modeOneText = (TextView) findViewById(R.id.modeOne);
		modeTwoText = (TextView) findViewById(R.id.modeTwo);
		liveAreaText = (TextView) findViewById(R.id.liveArea);
		intentAreaText = (TextView) findViewById(R.id.intentArea);
		liveAreaLayout = findViewById(R.id.liveAreaRel);
		intentAreaLayout = findViewById(R.id.intentAreaRel);
		fastFollowText = (TextView) findViewById(R.id.tijiao);
		projectListView = (ListView) findViewById(R.id.rcmdList);
	}

	private void bindListeners() {
		findViewById(R.id.back).setOnClickListener(new AddBuilderBackClickListener(this));
		gentlemenText.setOnClickListener(new MaleSelectListener(this));
		ladyText.setOnClickListener(new FemaleSelectListener(this));
		fullNumText.setOnClickListener(new OwnerYesClickListener(this));
		halfNumText.setOnClickListener(new OwnerNoClickListener(this));
		modeOneText.setOnClickListener(new ModeOneClickListener(this));
		modeTwoText.setOnClickListener(new ModeTwoClickListener(this));
		liveAreaLayout.setOnClickListener(new AreaLayoutClickListener(this, 1));
		intentAreaLayout.setOnClickListener(new AreaLayoutClickListener(this, 2));
		telEdit.addTextChangedListener(new AddBuilderTelWatcher(this));
		((RadioGroup) findViewById(R.id.levelGroup)).setOnCheckedChangeListener(new LevelCheckListener(this));
		((RadioGroup) findViewById(R.id.aimGroup)).setOnCheckedChangeListener(new AimCheckListener(this));
		((RadioGroup) findViewById(R.id.tentGroup)).setOnCheckedChangeListener(new RentCheckListener(this));
		((RadioGroup) findViewById(R.id.ptentGroup)).setOnCheckedChangeListener(new PropertyTypeListener(this));
		((RadioGroup) findViewById(R.id.atentGroup)).setOnCheckedChangeListener(new AreaCheckListener(this));
		findViewById(R.id.addRcmd).setOnClickListener(new PhoneNextClickListener(this));
		fastFollowText.setOnClickListener(new SubmitClickListener2(this));
		setViewChoose(liveAreaState);
	}

	/**
	 * Edit mode fills the form from the customer JSON in "Data"; "add" mode from name/tel/sex.
	 */
	private void fillFromExtras() {
		// Edit mode needs both the flag and the JSON. With the flag set but no "Data", the "add"
		// branch is tried next.
		if (intentExtras.getBoolean("bianji", false) && intentExtras.getString("Data") != null) {
			JSONObject data = JSON.parseObject(intentExtras.getString("Data"));
			customerId = data.getString("customerId");
			nameEdit.setText(data.getString("customerName"));
			// Only an explicit false selects female; a missing or true gender keeps the default
			// male.
			if (data.getBoolean("gender") != null && !data.getBooleanValue("gender")) {
				new FemaleSelectListener(this).onClick(ladyText);
			}
			if (data.getString("remark") != null) {
				remarkEdit.setText(data.getString("remark"));
			}
			// The key is read as spelled. Any value other than A to D leaves every level button
			// unchecked.
			String level = data.getString("customerLeve");
			if ("A".equals(level)) {
				((RadioButton) findViewById(R.id.level1)).setChecked(true);
			} else if ("B".equals(level)) {
				((RadioButton) findViewById(R.id.level2)).setChecked(true);
			} else if ("C".equals(level)) {
				((RadioButton) findViewById(R.id.level3)).setChecked(true);
			} else if ("D".equals(level)) {
				((RadioButton) findViewById(R.id.level4)).setChecked(true);
			}
			if (data.getString("phoneNo") != null) {
				// The number is set while telVisible is still true, so the watcher records
				// originalTel and maskedTel before the masking listener runs. Masking happens only
				// when "visible" is present and false.
				telEdit.setText(data.getString("phoneNo"));
				if (data.getString("visible") != null && !data.getBooleanValue("visible")) {
					new OwnerNoClickListener(this).onClick(halfNumText);
				}
			}
			// The stored items: the areas as text, the others by checking the button that shows the value.
			String[] names = {"购房目的", "总价意向", "产品意向", "面积意向"};
			int[] groups = {R.id.aimGroup, R.id.tentGroup, R.id.ptentGroup, R.id.atentGroup};
			JSONArray items = data.getJSONArray("items");
			for (int i = 0; items != null && i < items.size(); i++) {
				String name = items.getJSONObject(i).getString("optionName");
				String value = items.getJSONObject(i).getString("optionValue");
				// Null or empty values are skipped, so they never check a button or blank a region
				// text.
				if (value == null || value.isEmpty()) {
					continue;
				} else if ("居住区域".equals(name)) {
					liveAreaText.setText(value);
				} else if ("意向区域".equals(name)) {
					intentAreaText.setText(value);
				}
				// The inner loop condition tests names[g] first, so only the group whose name
				// matches is scanned. For example, an item named 总价意向 scans tentGroup and checks
				// the button whose label equals the value; a value with no matching label checks
				// nothing. Region items match no name, so they scan no group.
				for (int g = 0; g < names.length; g++) {
					RadioGroup group = (RadioGroup) findViewById(groups[g]);
					for (int b = 0; names[g].equals(name) && b < group.getChildCount(); b++) {
						if (value.equals(((RadioButton) group.getChildAt(b)).getText().toString())) {
							((RadioButton) group.getChildAt(b)).setChecked(true);
						}
					}
				}
			}
		} else if (intentExtras.getBoolean("add", false)) {
			nameEdit.setText(intentExtras.getString("name"));
			if (intentExtras.getString("tel") != null) {
				telEdit.setText(intentExtras.getString("tel"));
			}
			String sex = intentExtras.getString("sex");
			// Both "女" and "female" select female; any other or missing value keeps male.
			if ("女".equals(sex) || "female".equals(sex)) {
				new FemaleSelectListener(this).onClick(ladyText);
			}
		}
	}

	/**
	 * Shows which of the two living-area choices (1 or 2) is selected.
	 */
	final void setViewChoose(int mode) {
		// Any mode other than 1 is treated as the second choice.
		TextView chosen = mode == 1 ? modeOneText : modeTwoText;
		TextView other = mode == 1 ? modeTwoText : modeOneText;
		chosen.setBackgroundResource(R.drawable.manclick);
		chosen.setTextColor(getResources().getColor(R.color.white));
		other.setBackgroundResource(R.drawable.womanunclick);
		other.setTextColor(getResources().getColor(R.color.qianhong));
	}

	/**
	 * Request 111 (AddRcmdProjectActivity) returns result 121 with "projectIds" and "pjtArray".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes or result codes are ignored. A match replaces projectIds and the
		// list's adapter with the returned values.
		if (requestCode == 111 && resultCode == 121 && data != null && data.getExtras() != null) {
			projectIds = data.getExtras().getString("projectIds");
			JSONArray projects = JSON.parseArray(data.getExtras().getString("pjtArray"));
			projectListView.setAdapter(new RecommendProjectAdapter(this, projects, app));
		}
	}
}
