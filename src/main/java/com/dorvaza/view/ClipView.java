/*
 * Draws a dark translucent overlay with a clear circular hole at the view centre, ringed in white,
 * to mark a crop area. onDraw stores width, height and chWidth, and getClipRect reads them, so
 * until the first draw getClipRect gives an all-zero rect.
 */
package com.dorvaza.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.dorvaza.R;

public class   ClipView extends View
{
    private static final int LAYER_FLAGS = Canvas.MATRIX_SAVE_FLAG |//1
            Canvas.CLIP_SAVE_FLAG |//2
            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |//4
            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |//8
            Canvas.CLIP_TO_LAYER_SAVE_FLAG;//16  31

    /**
     * 关键类Paint，其中PorterDuffXfermode为图像混合器。
     */
    private Paint paint = new Paint();
    private Paint borderPaint = new Paint();
    /**
     * 裁剪框边框画笔宽度
     */
    private int clipBorderWidth = 2;
    /**
     * 裁剪圆半径相对裁剪框宽度的比例
     */
    private float radiusWidthRatio = 0.5f;
    int height;
    int width;
    int chWidth;


    private Xfermode xfermode;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(clipBorderWidth);
        borderPaint.setAntiAlias(true);

        // DST_OUT erases the destination wherever the source paints, so the circle drawn with it
        // punches a hole through the overlay.
        xfermode =
                new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        chWidth = (int) getContext().getResources().getDimension(R.dimen.width_475px);
        // The offscreen layer keeps the DST_OUT erase on the overlay alone; without it the hole
        // would also clear whatever is drawn beneath this view, and restore() composites the layer
        // back.
        canvas.saveLayer(0, 0, width, height, null,
                LAYER_FLAGS);
        canvas.drawColor(Color.parseColor("#a8000000"));

        paint.setXfermode(xfermode);
        // The hole's radius is half of chWidth, so a chWidth of 400 gives a radius of 200.
        canvas.drawCircle(width / 2, height / 2, chWidth * radiusWidthRatio, paint);
        // The stroke is centred on radius + 2 and is 2 wide, so it spans radius + 1 to radius + 3
        // and stays just outside the hole.
        canvas.drawCircle(width / 2, height / 2, chWidth * radiusWidthRatio + clipBorderWidth, borderPaint);
        canvas.restore();
    }

    public Rect getClipRect() {
        Rect rect = new Rect();
        // The square bounding the hole, chWidth on a side. With width 1080, height 1920 and
        // chWidth 400 it is left 340, right 740, top 760, bottom 1160.
        rect.left = (int) (width / 2 - chWidth * radiusWidthRatio);
        rect.right = (int) (width / 2 + chWidth * radiusWidthRatio);
        rect.top = (int) (height / 2 - chWidth * radiusWidthRatio);
        rect.bottom = (int) (height / 2 + chWidth * radiusWidthRatio);
        return rect;
    }
}
