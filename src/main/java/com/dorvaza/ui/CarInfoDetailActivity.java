/*
 * Shows one vehicle record: its serial number, its brand logo, and a two-column grid of its
 * pictures. The screen is opened with a record id, fetches that record as JSON, writes the JSON
 * back into its own launch intent, and calls initData again. On that second pass only the
 * rendering branch runs, so initData is both the request step and the display step.
 */
package com.dorvaza.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvaza.R;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.XApplication;
import com.dorvaza.adapter.PicAdapter;
import com.dorvaza.model.CarRecordModel;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.view.RoundedImageView;

import java.util.Arrays;
import java.util.List;

public class CarInfoDetailActivity extends BaseActivity {
    protected RoundedImageView logo;
    protected TextView chejianhao;
    protected RecyclerView pictureRecycler;
    private CarRecordModel model;

    /**
     * Only the numeric id travels in the intent, as a long extra; the record itself is always
     * fetched by the new screen.
     */
    public static void gotoCarInfoDetailActivity(Context context, long car_info_id) {
        Intent intent = new Intent(XApplication.getInstance(), CarInfoDetailActivity.class);
        intent.putExtra("car_info_id", car_info_id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.car_info_detail;
    }

    @Override
    public void initView() {
        setUserBasck(true);
        setTitle("车辆信息预览");
        logo = (RoundedImageView) findViewById(R.id.logo);
        chejianhao = (TextView) findViewById(R.id.chejianhao);
        pictureRecycler = (RecyclerView) findViewById(R.id.picture_recycler);
    }

    @Override
    public void initData() {
        // The launcher above sends only "car_info_id": the record is fetched, then filled as "json".
        if (getIntent().hasExtra("car_info_id")) {
            // The long id is sent as a decimal string, so 42 becomes "42". The default of 0 is
            // never used, because hasExtra was checked first.
            XApiMethod.get_publish_buy_info_byid(getIntent().getLongExtra("car_info_id", 0) + "").subscribe(new HttpObserver() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String json) {
                    // Removing the id before re-entering initData stops the nested call from
                    // requesting the record again and looping on every success.
                    getIntent().removeExtra("car_info_id");
                    getIntent().putExtra("json", json);
                    initData();
                }

                @Override
                public void onError(String error) {
                    showToast(error);
                }
            });
        }
        if (getIntent().hasExtra("json")) {
            String json = getIntent().getStringExtra("json");
            model = JSON.parseObject(json, CarRecordModel.class);
            chejianhao.setText(model.getCar_sn());
            // The logo key from the record is appended to a fixed base address, and the shared
            // ImageLoader loads it into the rounded view.
            ImageLoader.getInstance().displayImage("https://assets.example/" + model.getBrand_logo(), logo, options, animateFirstDisplayListener);
            // picture keys are joined with backticks
            String[] pics = model.getPart_pic().split("`");
            // For example, "a`b" splits into ["a","b"]. An empty field gives a single empty entry.
            // Arrays.asList returns a fixed-size list backed by that array.
            List<String> list = Arrays.asList(pics);
            pictureRecycler.setLayoutManager(new GridLayoutManager(this, 2));
            pictureRecycler.setAdapter(new PicAdapter(this, list));
        }
    }
}
