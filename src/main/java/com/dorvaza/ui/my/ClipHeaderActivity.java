/*
 * One Matrix is the only record of where the picture sits on screen. initData sets it to fit and
 * centre the bitmap, onTouch adds finger movement to it, and clip inverts it to find which bitmap
 * pixels lie under ClipView's window. The image is drawn with that same matrix, so picture and
 * crop stay in step as long as every change goes through mMatrix and then setImageMatrix. If the
 * picture cannot be decoded, the screen closes before any of this runs.
 */
package com.dorvaza.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorvaza.R;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.view.ClipView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Square crop of a picked picture. Input: the picture's Uri as data and int extra side_length.
 * The picture is shown fitted to the screen and can be dragged under ClipView's window; 确定
 * saves the part inside the window, scaled to side_length x side_length, and returns its file Uri
 * as the result's data.
 */
public class ClipHeaderActivity extends BaseActivity implements View.OnTouchListener {

    private ImageView mImage;
    private ClipView mClipView;
    private Bitmap mBitmap;
    /**
     * Maps bitmap pixels to positions in mImage. clip relies on it matching what is drawn.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * The last touch point. It is updated on every event, so each move is measured from the
     * previous one.
     */
    private float mLastX;
    private float mLastY;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_clip_header;
    }

    @Override
    protected void initView() {
        setTitle("裁剪头像");
        mImage = findViewById(R.id.src_pic);
        mClipView = findViewById(R.id.clipView);
        mClipView.setOnTouchListener(this);
        findViewById(R.id.right_text).setOnClickListener(v -> clip());
    }

    @Override
    protected void initData() {
        Uri uri = getIntent().getData();
        // The Uri's path is read as a file path, so a Uri that does not name a readable file
        // decodes to null and the screen closes.
        mBitmap = uri == null ? null : BitmapFactory.decodeFile(uri.getPath());
        if (mBitmap == null) {
            showToast("图片读取失败");
            finish();
            return;
        }
        mImage.setImageBitmap(mBitmap);
        // Posted so the view has been laid out and its width and height are known.
        mImage.post(() -> {
            // Fit scale example: a 2000x1000 picture in a 1000x1500 view gives min(0.5, 1.5) =
            // 0.5. It then shows at 1000x500 and is offset by (0, 500) to centre it vertically.
            float scale = Math.min((float) mImage.getWidth() / mBitmap.getWidth(), (float) mImage.getHeight() / mBitmap.getHeight());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((mImage.getWidth() - mBitmap.getWidth() * scale) / 2, (mImage.getHeight() - mBitmap.getHeight() * scale) / 2);
            mImage.setImageMatrix(mMatrix);
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only move events translate the picture. A down event just records the start point, so a
        // new drag never jumps.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            mImage.setImageMatrix(mMatrix);
        }
        mLastX = event.getX();
        mLastY = event.getY();
        // Returning true keeps the move events of the gesture coming.
        return true;
    }

    /** Maps the window into the picture, cuts the square there and writes it to the cache. */
    private void clip() {
        Rect window = mClipView.getClipRect();
        RectF area = new RectF(window);
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        // The inverse maps the on-screen window back to bitmap pixels. With scale 0.5 and offset
        // (0, 500), a 400x400 window at (300, 550) becomes 800x800 at (600, 100).
        inverse.mapRect(area);
        Rect cut = new Rect();
        area.round(cut);
        // intersect both checks for overlap and trims cut to the bitmap, so a window partly off
        // the picture yields a smaller rectangle.
        if (!cut.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
            showToast("请将头像移入裁剪框内");
            return;
        }
        // The square uses the shorter side and is anchored at the top-left of the trimmed area;
        // for example, an 800x600 cut gives a 600 square.
        int side = Math.min(cut.width(), cut.height());
        // Without side_length the square keeps its pixel size. With side_length 200 and a side of
        // 600, the scale is 1/3.
        int length = getIntent().getIntExtra("side_length", side);
        Matrix scale = new Matrix();
        scale.setScale((float) length / side, (float) length / side);
        Bitmap clipped = Bitmap.createBitmap(mBitmap, cut.left, cut.top, side, side, scale, true);
        // The timestamp gives each crop its own file in the app cache.
        File file = new File(getCacheDir(), "clip_header_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            showToast("保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
