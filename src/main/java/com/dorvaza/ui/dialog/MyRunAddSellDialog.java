/*
 * Collects one line of text and hands it to a caller-supplied listener. Cancel closes the dialog.
 * Confirm trims the input and shows a toast when the result is empty; otherwise it passes the text
 * on. The dialog stays open after confirm, so the caller decides when to dismiss it.
 */
package com.dorvaza.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvaza.R;

public class MyRunAddSellDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private EditText nameET;
    /**
     * Must be set through setClickListener before confirm is tapped with non-empty input, since
     * onClick calls it without a null check.
     */
    private BtnClickListener clickListener;

    public void setClickListener(BtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public MyRunAddSellDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_brand_lay, null);
        nameET = (EditText) dialogContent.findViewById(R.id.name_et);
        dialogContent.findViewById(R.id.no_bt).setOnClickListener(this);
        dialogContent.findViewById(R.id.ok_bt).setOnClickListener(this);
        setContentView(dialogContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_bt:
                dismiss();
                break;
            case R.id.ok_bt:
                String name = nameET.getText().toString().trim();
                // Input such as "   " trims to "" and only triggers the toast, so the listener
                // never receives empty text.
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                }else {
                    clickListener.onComfirmClicked(name);
                }
                break;
        }
    }

    public interface BtnClickListener{
        void onComfirmClicked(String name);
    }
}
