/*
 * Asks a yes/no question and forwards the answer to a caller-supplied listener. Each button calls
 * its matching listener method and then closes the dialog.
 */
package com.dorvaza.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvaza.R;

public class ShelfDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Must be set before either button is tapped, since onClick calls it without a null check.
     */
    private BtnClickListener clickListener;

    public void setClickListener(BtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ShelfDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_shelf_lay, null);
        dialogContent.findViewById(R.id.ok_tv).setOnClickListener(this);
        dialogContent.findViewById(R.id.no_tv).setOnClickListener(this);
        setContentView(dialogContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_tv:
                // The listener runs before dismiss, so it still sees the dialog showing.
                clickListener.onNoClicked();
                dismiss();
                break;
            case R.id.ok_tv:
                clickListener.onOkClicked();
                dismiss();
                break;
        }
    }
    /**
     * Callback pair for the two buttons; exactly one method fires per tap.
     */
    public interface BtnClickListener{
        void onNoClicked();
        void onOkClicked();
    }
}
