/*
 * Shows a buyer form with name, code and phone fields and two sex buttons, and keeps the chosen
 * sex in a field. When the launching intent carries any extras it switches to edit mode: it reads
 * a PersonInfo stored under "updateUser", fills the fields from it, gives the outer layout a
 * selected border and a click listener, and styles the matching sex button. initViews looks up the
 * views before setListeners attaches the click listeners and the name text watcher.
 */
package com.talvovio.aijiawang.xiaokong.activity.transdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovio.aijiawang.xiaokong.R;
import com.talvovio.aijiawang.xiaokong.activity.BaseActivity;
import com.talvovio.aijiawang.xiaokong.model.PersonInfo;

//添加购房人
public class AddBuilders extends BaseActivity {
    TextView womanButton;
    EditText userNameEdit;
    TextView manButton;
    EditText codeEdit;
    EditText telEdit;

    Bundle arguments;
    /**
     * Starts as "先生" for a new buyer; in edit mode only an exact "先生" keeps it, and any other
     * stored value becomes "女士".
     */
    String sex = "先生";
    LinearLayout addBuilderLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_add_builder);
        initViews();
        // Must run after initViews, because it dereferences the view fields that initViews
        // assigns; in the other order the first setOnClickListener throws NullPointerException.
        setListeners();
    }

    private void setListeners() {
        manButton.setOnClickListener(new AddBuilderClickListener(this));
        womanButton.setOnClickListener(new AddBuilderClickListener(this));
        userNameEdit.addTextChangedListener(new AddBuildersTextWatcher(this));
    }
    /*编辑状态  传的对象 updateUser*/

    private void initViews() {
        // Any non-null extras bundle means edit mode, so a caller passing extras must include a
        // PersonInfo under "updateUser" whose getSex() is not null, since switching on a null
        // String throws NullPointerException.
        arguments = getIntent().getExtras();
        manButton = (TextView) findViewById(R.id.man);
        womanButton = (TextView) findViewById(R.id.woman);
        userNameEdit = (EditText) findViewById(R.id.userName);
        addBuilderLayout =(LinearLayout)findViewById(R.id.addBuilder);
        codeEdit = (EditText) findViewById(R.id.code);
        telEdit = (EditText) findViewById(R.id.tel);
        if (arguments != null){
            addBuilderLayout.setBackgroundResource(R.drawable.checkable_selected_border);
            addBuilderLayout.setOnClickListener(new AddBuilderClickListener(this));
            PersonInfo user = (PersonInfo) arguments.getSerializable("updateUser");
            userNameEdit.setText(user.getName());
            switch (user.getSex()) {
                case "先生":
                    sex = "先生";
                    manButton.setBackgroundResource(R.drawable.manclick);
                    womanButton.setBackgroundResource(R.drawable.womanunclick);
                    manButton.setTextColor(getResources().getColor(R.color.white));
                    womanButton.setTextColor(getResources().getColor(R.color.qianhong));
                    break;
                default:
                    sex = "女士";
                    manButton.setBackgroundResource(R.drawable.manunclick);
                    womanButton.setBackgroundResource(R.drawable.womanclick);
                    manButton.setTextColor(getResources().getColor(R.color.qianhong));
                    womanButton.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
            codeEdit.setText(user.getCode());
            telEdit.setText(user.getTel());
        }
    }
}
