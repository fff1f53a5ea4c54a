package com.dorvaza.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.ui.MainTabActivity;
import com.dorvaza.ui.wholesale.WholesaleMainActivity;
import com.dorvaza.util.PreferenceUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends RxAppCompatActivity{

    private BGABanner mContentBanner;
    private List<View> views;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        mContentBanner = (BGABanner) findViewById(R.id.banner_guide_content);
        views = new ArrayList<>();
        views.add(View.inflate(this,R.layout.layout_guide_one,null));
        views.add(View.inflate(this,R.layout.layout_guide_two,null));
        views.add(View.inflate(this,R.layout.layout_guide_three,null));


        mContentBanner.setData(views);

        mContentBanner.setEnterSkipViewIdAndDelegate(R.id.experience_bt, R.id.experience_bt, new BGABanner.GuideDelegate() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClickEnterOrSkip() {

                AppLogger.e("--------------------------------------------------"+mContentBanner.getCurrentItem() );
                if(mContentBanner.getCurrentItem() == views.size() - 1){
                    gotoMain();
                    Toast.makeText(GuideActivity.this,"安静的洛杉矶的洛杉矶",Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    // 进入主界面
    private void gotoMain(){

        PreferenceUtil.put("first_use",false);

        if (XApplication.getInstance().getAccount() != null && XApplication.getInstance().getAccount()
                .getType() == 0) {
            goToActivity(WholesaleMainActivity.class);
        } else {
            goToActivity(MainTabActivity.class);
        }
    }

    private void goToActivity(Class clasz) {
        Intent intent = new Intent(this,clasz);
        startActivity(intent);
        finish();
    }


}
