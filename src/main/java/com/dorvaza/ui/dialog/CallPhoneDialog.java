/*
 * Confirms a phone number before dialing it. The number given to the constructor is shown in a
 * text view. On confirm it is read back from that view, trimmed, and dialed directly with
 * ACTION_CALL if CALL_PHONE is already granted; otherwise the dialog asks for that permission
 * instead.
 */
package com.dorvaza.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvaza.R;

import pub.devrel.easypermissions.EasyPermissions;

public class CallPhoneDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView phoneTv;
    public CallPhoneDialog(@NonNull Context context, String phone) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_call_phone, null);
        // The text view doubles as the store for the number, so onClick dials whatever this view
        // holds at tap time.
        phoneTv = (TextView) dialogContent.findViewById(R.id.name_et);
        phoneTv.setText(phone);
        dialogContent.findViewById(R.id.no_bt).setOnClickListener(this);
        dialogContent.findViewById(R.id.ok_bt).setOnClickListener(this);
        setContentView(dialogContent);

    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_bt:
                dismiss();
                break;
            case R.id.ok_bt:
                dismiss();
                String phone = phoneTv.getText().toString().trim();
                // A blank or whitespace-only number is dropped silently, after the dialog has
                // already closed.
                if(!TextUtils.isEmpty(phone)){
                    if (EasyPermissions.hasPermissions(context, Manifest.permission.CALL_PHONE)) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
                        context.startActivity(intent);
                    } else {
                        // The context must be an Activity, or this cast throws. The grant result
                        // goes to that activity under request code 300, and this dialog does not
                        // place the call after the grant.
                        EasyPermissions.requestPermissions((Activity) context, "请打开拨号权限", 300, Manifest.permission.CALL_PHONE);
                    }
                }
                break;
        }
    }
}
