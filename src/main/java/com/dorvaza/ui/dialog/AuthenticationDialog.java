/*
 * Shows a two-button confirmation sheet. Either button closes it, and the confirm button also
 * opens the customer verification screen with the logged-in account's phone number, or an empty
 * string when no login is reported.
 */
package com.dorvaza.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.ui.login.CustomerVerifyActivity;
import com.dorvaza.util.LoginUtil;

public class AuthenticationDialog extends Dialog implements View.OnClickListener {

    private Context context;
    public AuthenticationDialog(@NonNull Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_authentication, null);
        dialogContent.findViewById(R.id.no_bt).setOnClickListener(this);
        dialogContent.findViewById(R.id.ok_bt).setOnClickListener(this);
        setContentView(dialogContent);

    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {
        dismiss();
        // Dismissal happens before the switch, so the cancel button needs no case of its own.
        switch (v.getId()){
            case R.id.ok_bt:
                // The login check guards the account lookup, so the account's phone is read only
                // while LoginUtil reports a login.
                CustomerVerifyActivity.gotoCustomerVerifyActivity(context, LoginUtil.isAccountLogined() ? XApplication.getInstance().getAccount().getPhone() : "");
                break;
        }
    }
}
