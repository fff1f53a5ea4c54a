/*
 * Lets the user view and submit bank card details. initData fetches the existing cards. If there
 * are any, it keeps the first one in mBankModel and sets mSource to 1, and setData then labels the
 * button for adding or for editing and fills in the four fields. The button handler checks that
 * every field is non-empty, then calls add_bank_card for a new card or edit_bank_card with the
 * stored card id. Both calls share an observer that closes the screen on success.
 */
package com.dorvaza.ui.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorvaza.AppLogger;
import com.dorvaza.R;
import com.dorvaza.model.BankModel;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.base.BaseActivity;

import java.util.List;

public class BankActivity extends BaseActivity {
    public static void navBankActivity(Context context) {
        Intent intent = new Intent(context, BankActivity.class);
        intent.putExtra("source", 0);
        context.startActivity(intent);
    }

    @BindView(R.id.number_et)
    EditText numberEt;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.attribute_et)
    EditText attribute_et;
    @BindView(R.id.add_bt)
    Button addBt;

    @Override
    protected void initView() {
        setTitle("银行卡");


    }

    @Override
    protected void initData() {
        XApiMethod.get_bank_card().subscribe(new HttpObserver() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                dissmissDialog();
                AppLogger.e(result);
                List<BankModel> lists = JSON.parseArray(result, BankModel.class);

                // Only the first card is used: a result with two cards sets mSource to 1 and shows
                // the first one. A null or empty result keeps mSource at 0.
                if (lists != null && lists.size() > 0) {
                    mSource = 1;

                    mBankModel = lists.get(0);
                } else {
                    mSource = 0;
                }


                setData();
            }

            // setData does not run on error, so the button keeps the visibility and text the
            // layout gives it.
            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    private void setData() {
        // With no card loaded, the fields stay as the layout sets them.
        addBt.setVisibility(View.VISIBLE);
        // mSource 0 means no card was found, so the button offers a first submission.
        if (mSource == 0) {
            addBt.setText("提交");
        } else {
            addBt.setText("修改");
        }
        if (mBankModel != null) {
            numberEt.setText(mBankModel.getCard_bank_no());
            nameEt.setText(mBankModel.getOwner_name());
            phoneEt.setText(mBankModel.getOwner_tel());
            attribute_et.setText(mBankModel.getBank());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bank;
    }

    private BankModel mBankModel;

    /**
     * Stays 0 until initData finds at least one card. A value of 1 selects the edit path in
     * onClick.
     */
    private int mSource = 0;

    @OnClick(R.id.add_bt)
    public void onClick() {
        // Fields are trimmed and checked in the order number, bank, name, phone. The first empty
        // one shows its message and stops the request.
        String number = numberEt.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            showToast("银行卡卡号不能为空!");
            return;
        }
        String attribute = attribute_et.getText().toString().trim();
        if (TextUtils.isEmpty(attribute)) {
            showToast("所属银行不能为空!");
            return;
        }
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("开户人姓名不能为空!");
            return;
        }
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("开户人电话不能为空!");
            return;
        }

        // Adding is chosen whenever no card object is held, because edit needs that card's id.
        if (mSource == 0 || mBankModel == null) {
            XApiMethod.add_bank_card(number, name, phone, attribute).subscribe(getHttpObserver());
        } else {
            XApiMethod.edit_bank_card(mBankModel.getTgj_card_bank_id(), number, name, phone, attribute).subscribe(getHttpObserver());
        }


    }

    /**
     * Builds a new observer for each request. Success shows a toast and closes the activity, while
     * failure keeps the screen open and logs the error.
     */
    private HttpObserver getHttpObserver() {
        return new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                showToast("提交成功!");
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                showToast("提交失败!");
                AppLogger.e(errorMsg);
            }
        };
    }


}
