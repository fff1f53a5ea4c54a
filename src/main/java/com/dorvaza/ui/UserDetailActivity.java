/*
 * Profile screen showing the cached account's head picture, credit, nickname, phone and address,
 * with rows that open editors. The name, phone and address rows each open CommonUpdateInfoActivity
 * with a key and a display title, and the password row opens ChangePwdActivity. initData rereads
 * XApplication's account and rewrites every view, which is how changes made in those editors
 * appear when this screen resumes.
 */
package com.dorvaza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.IntentInfo;
import com.dorvaza.model.UserInfo;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.IntentUtil;
import com.dorvaza.view.RoundedImageView;

public class UserDetailActivity extends BaseActivity implements View.OnClickListener {

    protected RoundedImageView head;
    protected LinearLayout infoArea;
    protected ProgressBar progressBar;
    protected TextView progressTv;
    protected TextView nameTv;
    protected LinearLayout nameArea;
    protected TextView phoneTv;
    protected LinearLayout phoneArea;
    protected TextView addressTv;
    protected LinearLayout addressArea;


    private UserInfo userInfo;
    private LinearLayout mChangePwd;


    @Override
    protected int getLayoutResource() {
        return R.layout.user_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setUserBasck(true);
        super.onCreate(savedInstanceState);
        setTitle("个人信息");
        initView();
        // Runs here and again in onResume, so values saved in an edit screen show on return.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Each editor launch passes "key", naming which value to edit (nickname, contact_no or
        // addr_detail), and "title", the label for that screen.
        if (v.getId() == R.id.name_area) {
            IntentUtil.startActivity(this, CommonUpdateInfoActivity.class,new IntentInfo("key","nickname"),new IntentInfo("title","昵称"));

        } else if (v.getId() == R.id.phone_area) {
            IntentUtil.startActivity(this, CommonUpdateInfoActivity.class,new IntentInfo("key","contact_no"),new IntentInfo("title","电话"));

        }else if (v.getId() == R.id.address_area){
            IntentUtil.startActivity(this, CommonUpdateInfoActivity.class,new IntentInfo("key","addr_detail"),new IntentInfo("title","地址"));

        }else if (v.getId() == R.id.change_pwd){
            IntentUtil.startActivity(this, ChangePwdActivity.class);

        }
    }

    @Override
    public void initView() {
        // Only the name, phone, address and password rows get click listeners; the other views are
        // display only.
        head = (RoundedImageView) findViewById(R.id.head);
        infoArea = (LinearLayout) findViewById(R.id.info_area);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressTv = (TextView) findViewById(R.id.progress_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        nameArea = (LinearLayout) findViewById(R.id.name_area);
        nameArea.setOnClickListener(this);
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        phoneArea = (LinearLayout) findViewById(R.id.phone_area);
        phoneArea.setOnClickListener(this);
        addressTv = (TextView) findViewById(R.id.address_tv);
        addressArea = (LinearLayout)findViewById(R.id.address_area);
        addressArea.setOnClickListener(this);
        mChangePwd = (LinearLayout)findViewById(R.id.change_pwd);
        mChangePwd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userInfo = XApplication.getInstance().getAccount();
        // The stored head picture is treated as a relative path and appended to a fixed base URL
        // before loading.
        ImageLoader.getInstance().displayImage("https://assets.example/" + userInfo.getHead_pic(), head);
        // Credit drives both the bar and the label; a credit of 60 reads "信用  60%".
        progressBar.setProgress(userInfo.getCredit());
        progressTv.setText("信用  "+userInfo.getCredit() + "%");
        nameTv.setText(userInfo.getNickname());
        phoneTv.setText(userInfo.getPhone());
        addressTv.setText(userInfo.getAddr_detail());

    }
}
