/*
 * Handles one order's logistics in one of two modes, chosen by the "source" extra. Source 1 shows
 * a passed LogisticsEntity and time as read-only fields. Any other value shows a form for shipping
 * the order named by "order_id". Shipping checks the three fields, then makes two requests in
 * order: add_logistics first, then set_order_ship with the first response. After the second
 * succeeds it broadcasts refresh events for the order screens and closes. The time field opens a
 * date-time picker only in form mode, and onDateSet writes the chosen time back into that field.
 */
package com.dorvaza.ui.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.model.order.LogisticsEntity;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;
import com.dorvaza.util.TimeUtils;
import com.dorvaza.util.code.RxBusCode;

import gorden.rxbus2.RxBus;

public class LogisticsActivity extends BaseActivity implements OnDateSetListener {


    @BindView(R.id.add_bt)
    Button addBt;

    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;

    @BindView(R.id.time_et)
    TextView timeEt;

    /**
     * Any value other than 1, including the default 0 when the extra is absent, selects the
     * shipping form.
     */
    private int mSource = 0;  //1查看物流，其他填写物流发货

    /**
     * Set only in form mode. In view mode it stays "".
     */
    private String order_id = "";
    private LogisticsEntity mLogisticsEntity;

    /**
     * Starts the shipping form for one order.
     */
    public static void navLogisticsActivity(Context mContext, int source, String order_id) {
        Intent intent = new Intent(mContext, LogisticsActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("order_id", order_id);
        mContext.startActivity(intent);
    }

    /**
     * Starts the read-only view. The entity travels as a Serializable extra and is read back with
     * getSerializableExtra.
     */
    public static void navLogisticsActivity(Context mContext, int source, LogisticsEntity mLogisticsEntity, String time) {
        Intent intent = new Intent(mContext, LogisticsActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("logisticsEntity", mLogisticsEntity);
        intent.putExtra("time", time);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        setTitle("物流信息");

        mSource = getIntent().getIntExtra("source", 0);

        if (mSource == 1) {
            // A missing "time" extra shows as an empty field.
            String time = getIntent().hasExtra("time") ? getIntent().getStringExtra("time") : "";
            mLogisticsEntity = (LogisticsEntity) getIntent().getSerializableExtra("logisticsEntity");
            timeEt.setText(time);
            // A null entity leaves the name and phone fields empty.
            if (mLogisticsEntity != null) {
                nameEt.setText(TextUtils.isEmpty(mLogisticsEntity.getName()) ? "" : mLogisticsEntity.getName());
                phoneEt.setText(TextUtils.isEmpty(mLogisticsEntity.getPhone()) ? "" : mLogisticsEntity.getPhone());
            }
            addBt.setVisibility(View.GONE);
            // Stops editing by focus only. Clicks still reach onClick, which is why the time case
            // also checks mSource.
            nameEt.setFocusable(false);
            phoneEt.setFocusable(false);
            timeEt.setFocusable(false);
        } else {
            order_id = getIntent().hasExtra("order_id") ? getIntent().getStringExtra("order_id") : "";
            addBt.setVisibility(View.VISIBLE);
            // Pre-fills the ship time with the current time, so the form can be sent without
            // opening the picker.
            timeEt.setText(TimeUtils.getFormateDateAll());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_logistics;
    }

    @OnClick({R.id.add_bt, R.id.time_et})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_bt:  //添加物流
                // Input is trimmed, so a field of only spaces fails the same empty check.
                final String name = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("物流名称不能为空!");
                    return;
                }

                final String phone = phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("物流电话不能为空!");
                    return;
                }
                final String time = timeEt.getText().toString().trim();
                if (TextUtils.isEmpty(time)) {
                    showToast("发货时间不能为空!");
                    return;
                }

                // The first request has an empty onStart, so no loading dialog is shown until the
                // second request starts.
                XApiMethod.add_logistics(name, "" + phone).subscribe(new HttpObserver() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String json) {
                        AppLogger.e(json);
                        // Passes the first call's response string, as received, as the second
                        // argument of set_order_ship, together with the validated time.
                        XApiMethod.set_order_ship(order_id, json, time).subscribe(new HttpObserver() {
                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onSuccess(String json) {
                                showToast("发货成功!");
                                // Sends both events so that an open order detail and every
                                // subscribed order list reload with the new state.
                                RxBus.get().send(RxBusCode.REFRESH_ORDER_INFO);
                                RxBus.get().send(RxBusCode.REFRESH_ORDER_LIST);
                                finish();
                                // Still runs after finish(), because finish only schedules the
                                // close and does not leave this method.
                                dissmissDialog();
                            }

                            @Override
                            public void onError(String error) {
                                dissmissDialog();
                                showToast(error);
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        // Only a toast is needed here, because the first request never showed a
                        // loading dialog.
                        showToast(error);
                    }
                });

                break;
            case R.id.time_et://选择时间
                // Limits the picker to form mode. In view mode a tap does nothing.
                if (mSource == 0) {
                    // As minimum and initial value, the current time keeps past times out of the
                    // picker.
                    long now = System.currentTimeMillis();
                    TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
                            .setCallBack(this)
                            .setCyclic(false)
                            .setMinMillseconds(now)
                            .setMaxMillseconds(TimeUtils.getTimeInMillis(now))
                            .setCurrentMillseconds(now)
                            .setThemeColor(getResources().getColor(R.color.color_fa8e2b))
                            .setType(Type.ALL)
                            .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                            .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                            .setWheelItemTextSize(12)
                            .setTitleStringId("选择时间日期")
                            .build();
                    mDialogAll.show(getSupportFragmentManager(), "11");
                }
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Formats the picked instant with the pattern "yyyy-MM-dd HH:mm:ss". That text is what the
        // add button later sends as the ship time.
        String times = TimeUtils.timeStamp2Date(TimeUtils.timeStamp(millseconds), "yyyy-MM-dd HH:mm:ss");
        timeEt.setText(times);
        AppLogger.e(times);
    }
}
