/*
 * Form step that reads company name, address and business content, checks that none is blank, and
 * forwards them with earlier data to PhotoVerfyActivity. The earlier data arrives as a JSON string
 * extra named "model". It is parsed into VerfyModel, extended with the three fields and serialized
 * again under the same extra name for the next screen.
 */
package com.dorvaza.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.model.VerfyModel;
import com.dorvaza.ui.base.BaseActivity;

public class UploadInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText mName;
    private AppCompatSpinner mType;
    private EditText mAddress;
    private EditText mContent;
    private Button mNext;

    @Override
    protected int getLayoutResource() {
        return R.layout.upload_info_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_info_activity);
        initView();
    }

    @Override
    public void initView() {
        mName = (EditText)findViewById(R.id.name);
        mType = (AppCompatSpinner)findViewById(R.id.type);
        mAddress = (EditText)findViewById(R.id.address);
        mContent = (EditText)findViewById(R.id.content);
        mNext = (Button)findViewById(R.id.next);
        mNext.setOnClickListener(this);

        mType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next:
                next();
                break;
        }
    }

    /**
     * Checks the fields in order and shows a toast only for the first blank one; values are
     * trimmed, so input of only spaces counts as blank.
     */
    private void next(){
        String companyName = mName.getText().toString().trim();
        String address = mAddress.getText().toString().trim();
        String saleContent = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)){
            XApplication.showToast(this,"请输入单位名称");
        }else if (TextUtils.isEmpty(address)){
            XApplication.showToast(this,"请输入单位地址");
        }else if (TextUtils.isEmpty(saleContent)){
            XApplication.showToast(this,"请输入经营内容");
        }else{
            // Nothing is sent to a server here; the whole model travels on as JSON so the next
            // activity can add to it.
            VerfyModel model = JSON.parseObject(getIntent().getStringExtra("model"),VerfyModel.class);
            model.companyName = companyName;
            model.companyAddress = address;
            model.saleContent = saleContent;
            startActivity(new Intent(this,PhotoVerfyActivity.class).putExtra("model", JSON.toJSONString(model)));
        }
    }
}
