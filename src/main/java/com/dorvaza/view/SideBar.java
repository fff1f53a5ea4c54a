/*
 * Draws 29 index symbols stacked in equal cells over the padded height and maps the y position of
 * a touch to one of them. onTouchEvent updates mTouchedIndex, notifies the listener, fills and
 * shows the dialog TextView, and invalidates. onDraw reads mTouchedIndex to colour and embolden
 * that one symbol. The listener fires only when the index changes, so sliding within one cell
 * reports nothing new. A lift resets the index to -1, so the next press reports again even on the
 * same symbol.
 */
package com.dorvaza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical index bar: "A" to "Z", then "#" (other names), "@" (局部件) and "*" (易损件), matching
 * the group codes of the brand lists. Touching or sliding over a letter reports it once per change
 * and shows it in the dialog TextView until the finger lifts.
 */
public class SideBar extends View {

    public interface onLetterTouchedChangeListener {
        void onTouchedLetterChange(String letterTouched);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#", "@", "*"};

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_TOUCHED = Color.parseColor("#FA8E2B");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onLetterTouchedChangeListener mListener;
    private TextView mTextViewDialog;
    /**
     * Index of the letter under the finger, or -1 when not touched.
     */
    private int mTouchedIndex = -1;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * TextView that shows the touched letter while touching; hidden otherwise.
     */
    public void setTextViewDialog(TextView textViewDialog) {
        // The dialog is hidden here so that it starts invisible until the first touch; passing
        // null stops all dialog updates.
        mTextViewDialog = textViewDialog;
        if (mTextViewDialog != null) {
            mTextViewDialog.setVisibility(View.GONE);
        }
    }

    public void setOnLetterTouchedChangeListener(onLetterTouchedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width == 0 || contentHeight <= 0) {
            return;
        }
        // Each of the 29 symbols gets an equal slice of the padded height; for example, 580 px of
        // content gives 20 px cells.
        float cellHeight = contentHeight / (float) LETTERS.length;
        float textSize = mPaint.getTextSize();
        // Letters shrink when the bar is too short for the default size.
        if (textSize > cellHeight * 0.9f) {
            mPaint.setTextSize(cellHeight * 0.9f);
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // top is negative and bottom positive, so this centres the glyph box in the cell: with
        // cellHeight 40, top -30 and bottom 8, the baseline sits at 31 and the glyphs span 1 to
        // 39.
        float baselineOffset = (cellHeight - fm.bottom - fm.top) / 2f;
        float centerX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mTouchedIndex ? COLOR_TOUCHED : COLOR_NORMAL);
            mPaint.setFakeBoldText(i == mTouchedIndex);
            float y = getPaddingTop() + cellHeight * i + baselineOffset;
            canvas.drawText(LETTERS[i], centerX, y, mPaint);
        }
        // Restores the size from before any shrink, so the 12sp default stays the upper limit on
        // later draws if the bar grows taller.
        mPaint.setTextSize(textSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The y offset within the content, as a fraction of its height, is multiplied by 29 and
        // truncated: 300 px into 580 px gives 15, the symbol P. Touches above or below the content
        // clamp to the first or last symbol.
        int index = contentHeight <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / contentHeight * LETTERS.length);
        if (index < 0) {
            index = 0;
        } else if (index >= LETTERS.length) {
            index = LETTERS.length - 1;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != mTouchedIndex) {
                    mTouchedIndex = index;
                    String letter = LETTERS[index];
                    if (mListener != null) {
                        mListener.onTouchedLetterChange(letter);
                    }
                    if (mTextViewDialog != null) {
                        mTextViewDialog.setText(letter);
                        mTextViewDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                // Returning true for every action keeps the gesture coming to this view; consuming
                // the down event is what makes the later move and up events arrive.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener is not told of the lift; only the highlight and the dialog are
                // cleared.
                mTouchedIndex = -1;
                if (mTextViewDialog != null) {
                    mTextViewDialog.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
