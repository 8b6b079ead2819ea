/*
 * Shows a follow-up entry form for one customer, filling the header from the launching intent's
 * extras and wiring each tappable control to a listener that receives this activity. onCreate must
 * inflate the layout before initViews looks up views, and initViews must run before setListeners,
 * because the listeners are attached to the fields that initViews assigns. The two option lists
 * and the tel number are kept on the instance. Listener classes given this activity can reach them
 * there, together with the package-visible views and optionsPopup.
 */
package com.talvovio.aijiawang.xiaokong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPopupWindow;
import com.talvovio.aijiawang.xiaokong.R;

import java.util.ArrayList;

/**
 * 跟进信息填写页面
 *
 */
public class FollowUp2Activity extends BaseActivity {
    private Button backButton;
    private TextView nameView;
    private TextView sexView;
    TextView telView;
    TextView opportView;
    TextView levelView;
    private ImageView callImage;
    RelativeLayout typeLayout;
    RelativeLayout levelLayout;
    EditText remarkEdit;
    LinearLayout saveLayout;

    /**
     * Taken once from the launching intent and read in initViews without a null check, so this
     * screen must be started with extras.
     */
    Bundle extras;

    OptionsPopupWindow optionsPopup;

    /**
     * Choices for the follow-up type, in the order they are added in initViews.
     */
    ArrayList<String> contactTypes;
    ArrayList<String> levelOptions;
    /**
     * The unmasked number from the extras. It stays null when no "tel" extra was passed.
     */
    private String tel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_details);
        initViews();
        setListeners();
    }

    private void initViews() {

        this.extras = this.getIntent().getExtras();

        contactTypes = new ArrayList<String>();
        contactTypes.add("接电");
        contactTypes.add("去电");
        contactTypes.add("短信");
        contactTypes.add("微信");
        contactTypes.add("接访");

        levelOptions = new ArrayList<String>();
        levelOptions.add("A");
        levelOptions.add("B");
        levelOptions.add("C");
        levelOptions.add("D");

        this.backButton = (Button) this.findViewById(R.id.back);
        this.nameView = (TextView) this.findViewById(R.id.name);
        this.sexView = (TextView) this.findViewById(R.id.sex);
        this.telView = (TextView) this.findViewById(R.id.tel);
        this.callImage = (ImageView) this.findViewById(R.id.lianxi);
        this.typeLayout = (RelativeLayout) this.findViewById(R.id.followUpType);
        this.opportView = (TextView) this.findViewById(R.id.opportItems);
        this.levelLayout = (RelativeLayout) this.findViewById(R.id.keHuDengJi);
        this.levelView = (TextView) this.findViewById(R.id.kehudengjiValue);
        this.remarkEdit = (EditText) this.findViewById(R.id.beizhu);
        this.saveLayout = (LinearLayout) this.findViewById(R.id.saveFollowUp);

        // Each extra is applied only when present, so a missing value leaves the layout's default
        // text.
        if (this.extras.getString("name") != null) {
            this.nameView.setText(this.extras.getString("name"));
        }

        if (this.extras.getString("sex") != null) {
            // Only the exact string "male" gives 先生. Any other non-null value gives 女士, and a null
            // value leaves the view unchanged.
            if (this.extras.getString("sex").equals("male")) {
                this.sexView.setText("先生");
            } else {
                this.sexView.setText("女士");
            }
        }

        if (this.extras.getString("tel") != null) {
            this.telView.setText(this.extras.getString("tel"));
            this.tel = this.extras.getString("tel");
            // Unless "visible" is true, the middle digits are masked and the dial icon is removed.
            // For 13812345678 the view shows 138****5678, built from characters 0 to 2 and from 7
            // onward, while tel keeps the full number.
            if (!(boolean) this.extras.getBoolean("visible", false)) {
                this.telView.setText(this.tel.substring(0, 3) + "****" + this.tel.substring(7));
                this.callImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each listener is built with this activity, so this must run after initViews has filled the
     * view fields it attaches to.
     */
    private void setListeners() {
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.callImage.setOnClickListener(new DialClickListener(this));
        this.typeLayout.setOnClickListener(new FollowUpTypePickerListener(this));
        this.levelLayout.setOnClickListener(new CustomerLevelPickerListener(this));
        this.saveLayout.setOnClickListener(new SubmitClickListener(this));
    }
}
