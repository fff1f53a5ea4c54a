package com.dorvaza.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvaza.R;
import com.dorvaza.ui.base.BaseActivity;

/**
 * Screen for a seller's brand setting, with a save button and a radio group of three options. The
 * group keeps at most one option checked.
 */
public class SellerBrandSetActivity extends BaseActivity implements View.OnClickListener {
    private TextView mSave;
    private AppCompatRadioButton mAll;
    private AppCompatRadioButton mSome;
    private AppCompatRadioButton mYoupin;
    private RadioGroup mRadioGroup;


    @Override
    protected int getLayoutResource() {
        return R.layout.seller_brand_set_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_brand_set_activity);
        // Runs after setContentView, so the lookups in initView find views in this layout.
        initView();
    }

    @Override
    public void initView() {
        mSave = (TextView) findViewById(R.id.save);
        mSave.setOnClickListener(this);

        mAll = (AppCompatRadioButton) findViewById(R.id.all);
        mSome = (AppCompatRadioButton) findViewById(R.id.some);
        mYoupin = (AppCompatRadioButton) findViewById(R.id.youpin);

        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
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
