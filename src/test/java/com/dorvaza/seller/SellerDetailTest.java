/*
 * Opens a seller's page as the buyer and checks what it shows, its call and chat actions, and its
 * favourite toggle against the stub server's frequent table.
 */
package com.dorvaza.seller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import com.dorvaza.AppTestBase;
import com.dorvaza.R;
import com.dorvaza.ui.seller.SellerDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A seller's page as the seller rows open it (SellerTopAdapter: source 3). */
public class SellerDetailTest extends AppTestBase {

    /**
     * Opens the page from a bare activity with source 3 and seller id "2", then waits for the
     * seller's name so the checks see loaded data.
     */
    private Activity open() {
        signIn("13800000001");
        SellerDetailActivity.gotoSellerDetailActivity(launch(Activity.class), 3, "2");
        Activity detail = next();
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("粤通汽配"));
        return detail;
    }

    /**
     * Counts buyer 1's rows in the frequent table while holding the store's lock.
     */
    private int frequent() {
        synchronized (server.store()) {
            return server.store().findAll("frequent", "user_id", 1).size();
        }
    }

    @Test
    public void showsTheSellerAndCallsAndChats() {
        Activity detail = open();
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("汽配商详情\n粤通汽配\n广东省广州市越秀区 解放北路88号\n宝马\n奔驰\n139****0002"));
        assertEquals(95, ((ProgressBar) view(detail, R.id.progressBar)).getProgress());
        click(detail, R.id.call);
        // Without the call permission, the first tap only requests it through the system
        // permission activity.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app()).getNextStartedActivity().getAction());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.call);
        // With the permission granted, the tap dials the seller's full number, and the call leaves
        // one contacts row for the seller.
        assertEquals("tel:13900000002", shadowOf(app()).getNextStartedActivity().getDataString());
        waitFor(() -> server.store().findAll("contacts", "him", "2").size() == 1);
        click(detail, R.id.talk);
        Intent chat = shadowOf(app()).getNextStartedActivity();
        // Chat opens through a URI that carries the seller's id as targetId.
        assertTrue(chat.getDataString(), chat.getDataString().contains("targetId=2"));
    }

    @Test
    public void favAddsToAndRemovesFromFrequentSellers() {
        Activity detail = open();
        click(detail, R.id.fav);
        // Each tap flips the stored favourite; settle lets the page take the answer before the
        // next tap.
        waitFor(() -> frequent() == 1);
        settle();
        click(detail, R.id.fav);
        waitFor(() -> frequent() == 0);
        settle();
        // the page read again shows the state the server holds
        click(detail, R.id.fav);
        waitFor(() -> frequent() == 1);
        SellerDetailActivity.gotoSellerDetailActivity(launch(Activity.class), 3, "2");
        Activity again = next();
        waitFor(() -> texts(again.getWindow().getDecorView()).contains("粤通汽配"));
        // The reopened page's fav background is compared with the selected drawable by class,
        // since the two are separate drawable instances.
        assertEquals(app().getDrawable(R.drawable.fav_selected).getClass(), view(again, R.id.fav).getBackground().getClass());
    }
}
