/*
 * Stand-in for the jzxiang TimePickerDialog library (not served here), written from this app's
 * calls only: a dialog of NumberPicker columns (year, month, day, hour, minute) kept within the
 * min and max given; "确定" calls back with the chosen milliseconds, "取消" closes.
 */
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private OnDateSetListener callBack;
    private boolean cyclic = true;
    private long min, max = Long.MAX_VALUE, current = System.currentTimeMillis();
    private int themeColor = Color.DKGRAY, textColor = Color.BLACK, textSize = 16;
    private String title = "";
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];
    private final Calendar chosen = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(themeColor);
        Button cancel = button("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        Button ok = button("确定");
        ok.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onDateSet(this, chosen.getTimeInMillis());
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(getContext());
        for (int i = 0; i < columns.length; i++) {
            NumberPicker p = new NumberPicker(getContext());
            p.setTextColor(textColor);
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
            p.setOnValueChangedListener((picker, oldVal, newVal) -> onPicked());
            columns[i] = p;
            wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        chosen.setTimeInMillis(current);
        show();
        return root;
    }

    private Button button(String text) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setTextColor(Color.WHITE);
        b.setBackgroundColor(Color.TRANSPARENT);
        return b;
    }

    /** Reads the columns into the chosen time, keeps it within min..max, and shows it again. */
    private void onPicked() {
        chosen.set(Calendar.DAY_OF_MONTH, 1);
        chosen.set(Calendar.YEAR, columns[0].getValue());
        chosen.set(Calendar.MONTH, columns[1].getValue() - 1);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(columns[2].getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        chosen.set(Calendar.HOUR_OF_DAY, columns[3].getValue());
        chosen.set(Calendar.MINUTE, columns[4].getValue());
        show();
    }

    private void show() {
        chosen.setTimeInMillis(Math.max(min, Math.min(max, chosen.getTimeInMillis())));
        Calendar lo = Calendar.getInstance();
        lo.setTimeInMillis(min);
        Calendar hi = Calendar.getInstance();
        hi.setTimeInMillis(max);
        int[][] ranges = {{lo.get(Calendar.YEAR), hi.get(Calendar.YEAR)}, {1, 12},
                {1, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)}, {0, 23}, {0, 59}};
        for (int i = 0; i < columns.length; i++) {
            columns[i].setMinValue(ranges[i][0]);
            columns[i].setMaxValue(ranges[i][1]);
            columns[i].setWrapSelectorWheel(cyclic);
            columns[i].setValue(chosen.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    public static class Builder {
        private final TimePickerDialog d = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            d.callBack = listener;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            d.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            d.min = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            d.max = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            d.current = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            d.themeColor = color;
            return this;
        }

        /** Only {@link Type#ALL} exists: year, month, day, hour and minute. */
        public Builder setType(Type type) {
            return this;
        }

        /** NumberPicker has one text colour; the selected item's colour is used for all. */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            d.textColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            d.textSize = size;
            return this;
        }

        public Builder setTitleStringId(String title) {
            d.title = title;
            return this;
        }

        public TimePickerDialog build() {
            return d;
        }
    }
}
