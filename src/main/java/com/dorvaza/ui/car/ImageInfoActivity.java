/*
 * Shows one image full size: navImageInfoActivity puts the path in the "path" extra, and initView
 * reads it back and loads it into imageView.
 */
package com.dorvaza.ui.car;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorvaza.R;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.ImageLoderUtils;

public class ImageInfoActivity extends BaseActivity {
    @BindView(R.id.imageView)
    ImageView imageView;
    String path;

    /**
     * Called from the car info grid when a picture cell, not the add tile, is tapped.
     */
    public static void navImageInfoActivity(Context context, String path) {
        context.startActivity(new Intent(context, ImageInfoActivity.class).putExtra("path", path));
    }

    @Override
    protected void initView() {
        setTitle("图片详情");
        path = getIntent().getStringExtra("path");
        ImageLoderUtils.load(this, path, imageView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_image_info;
    }
}
