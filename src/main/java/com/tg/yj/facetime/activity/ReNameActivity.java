/*
 * Edits a camera's display name. The camera id, sub id and current name come from the Intent, with
 * id 0 and sub id 1 as defaults. The name field is pre-filled, the delete button and
 * NameTextWatcher act on it, and the title's right-hand button hands confirmation to
 * ConfirmNameClickListener.
 */
package com.tg.yj.facetime.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.yj.facetime.R;

public class ReNameActivity extends BaseActivity {
    private TextView titleCenterText;
    private String ipcName;
    private TextView titleRightText;
    private ImageView titleLeftIcon;
    public static boolean isEnterReNameActivity = false;
    ImageButton deleteNameButton;
    EditText nameEditText;
    long ipcId; // ipcid
    int cid; // 子ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_rename_activity);
        ipcId = getIntent().getLongExtra("ipc_id", 0);
        cid = getIntent().getIntExtra("cid", 1);
        ipcName = getIntent().getStringExtra("ipc_name");

        titleCenterText = (TextView) findViewById(R.id.tv_inner_title_center);
        titleCenterText.setText(R.string.family_modify_name);

        titleRightText = (TextView) findViewById(R.id.tv_inner_title_right);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(R.string.successful);

        titleLeftIcon = (ImageView) findViewById(R.id.iv_inner_title_left);
        titleLeftIcon.setOnClickListener(new ReNameBackClickListener(this));

        deleteNameButton = (ImageButton) findViewById(R.id.newnamedelete);

        nameEditText = (EditText) findViewById(R.id.inpunewname);
        // The watcher is attached before setText, so it also runs for the pre-filled name.
        nameEditText.addTextChangedListener(new NameTextWatcher(this));
        nameEditText.setText(ipcName);
        deleteNameButton.setOnClickListener(new DeleteNameClickListener(this));

        titleRightText.setOnClickListener(new ConfirmNameClickListener(this));


    }
}
