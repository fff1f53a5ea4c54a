package com.dorvaza.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.ui.base.BaseActivity;

/**
 * Screen for choosing a seller's sale area. It offers three radio options, all, some and youpin,
 * plus a free-text field.
 */
public class SaleAreaActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatRadioButton mAll;
    private AppCompatRadioButton mSome;
    private AppCompatRadioButton mYoupin;
    private RadioGroup mRadioGroup;
    private EditText mEditContent;
    private TextView mSave;

    @Override
    protected int getLayoutResource() {
        return R.layout.seller_sale_area;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(R.layout.seller_sale_area);
    }

    @Override
    public void initView() {
        mSave = findViewById(R.id.save);
        mSave.setOnClickListener(this);
        mAll = findViewById(R.id.all);
        mSome = findViewById(R.id.some);
        mYoupin = findViewById(R.id.youpin);
        mRadioGroup = findViewById(R.id.radioGroup);
        mEditContent = findViewById(R.id.edit_content);
        // checkedId is the view id of the newly checked button, so the cases must match the ids of
        // the three buttons in seller_sale_area.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.all:
                        break;
                    case R.id.some:
                        break;
                    case R.id.youpin:
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                break;
        }
    }
}
