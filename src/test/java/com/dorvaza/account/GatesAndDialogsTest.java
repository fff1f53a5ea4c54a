/*
 * Checks the verification gate in LoginUtil and two dialogs, each driven on a real main screen
 * from startApp. A verified account passes the gate with no dialog. After its status changes, the
 * same gate offers verification, and the dialog's OK opens the verification form with the phone
 * and id as string extras. CallPhoneDialog first asks for the call permission and dials only once
 * that permission is granted. ShelfDialog reports the chosen button to its listener and closes.
 */
package com.dorvaza.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.dorvaza.R;
import com.dorvaza.ui.dialog.CallPhoneDialog;
import com.dorvaza.ui.dialog.ShelfDialog;
import com.dorvaza.ui.login.CustomerVerifyActivity;
import com.dorvaza.util.LoginUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GatesAndDialogsTest extends AccountTestBase {

    @Test
    public void verifiedAccountPassesAndUnverifiedIsOfferedVerification() {
        signIn("13800000001");
        Activity main = startApp();
        assertTrue(LoginUtil.isAuthenticationToAuthentication(main));
        LoginUtil.isShowAuthentication(main);
        assertNull(ShadowDialog.getLatestDialog());
        // signIn stores and returns the same object, so setStatus(9) on its result changes the
        // kept account that the gate reads next.
        signIn("13800000001").setStatus(9);
        LoginUtil.isShowAuthentication(main);
        Dialog offer = ShadowDialog.getLatestDialog();
        // One click both closes the offer and starts the verification form.
        offer.findViewById(R.id.ok_bt).performClick();
        assertFalse(offer.isShowing());
        Activity verify = next();
        assertEquals(CustomerVerifyActivity.class, verify.getClass());
        assertEquals("13800000001", verify.getIntent().getStringExtra("phone"));
        // The id travels as the string "1", not as an int extra.
        assertEquals("1", verify.getIntent().getStringExtra("user_id"));
    }

    @Test
    public void callDialogCallsOnceAllowedAndShelfDialogReportsTheChoice() {
        Activity main = startApp();
        CallPhoneDialog call = new CallPhoneDialog(main, "000-00000000");
        call.show();
        call.findViewById(R.id.ok_bt).performClick();
        // Without the permission, the click only requests CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Clears the queue of started activities, so the read after the second click returns that
        // click's intent.
        shadowOf(main).getNextStartedActivity();
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.show();
        call.findViewById(R.id.ok_bt).performClick();
        // Once the permission is granted, the same dialog starts ACTION_CALL with a tel: URI built
        // from its number.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:000-00000000", dial.getDataString());

        // Records which callback ran; exactly "ok" proves the OK button called onOkClicked once
        // and never onNoClicked.
        StringBuilder chosen = new StringBuilder();
        ShelfDialog shelf = new ShelfDialog(main, R.style.bottom_dialog);
        shelf.setClickListener(new ShelfDialog.BtnClickListener() {
            @Override
            public void onNoClicked() {
                chosen.append("no");
            }

            @Override
            public void onOkClicked() {
                chosen.append("ok");
            }
        });
        shelf.show();
        shelf.findViewById(R.id.ok_tv).performClick();
        assertEquals("ok", chosen.toString());
        assertFalse(shelf.isShowing());
    }
}
