package com.dorvaza.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvaza.AppTestBase;
import com.dorvaza.util.addressselector.model.MyAddress;

import org.robolectric.shadows.ShadowDialog;

/** Helpers for the account screens' tests: typing, the region picker, the error dialog. */
abstract class AccountTestBase extends AppTestBase {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the named entries, level by level, in the region picker that is showing. */
    void pick(String... names) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String name : names) {
            ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
            int[] at = {-1};
            waitFor(() -> {
                for (int i = 0; i < list.getCount(); i++) {
                    if (name.equals(((MyAddress) list.getItemAtPosition(i)).getName())) {
                        at[0] = i;
                    }
                }
                return at[0] >= 0;
            });
            list.performItemClick(null, at[0], 0);
            settle();
        }
    }

    /** Waits until the latest dialog (BaseActivity.showErr) shows the message. */
    void waitForError(String msg) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && msg.equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText())));
    }

    static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Sets a private field: the photos a verification form holds after its uploads. */
    static void set(Object target, String field, Object value) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
