/*
 * Checks which screen the app reaches at start-up and how its request layer reports results. Each
 * test begins with a fresh server from AppTestBase. signIn stores an account before startApp,
 * launch or a request runs, because the welcome screen, the guide and the requests read the stored
 * account. Answers arrive on other threads, so every check waits through waitFor or next().
 * errorTo turns a request's outcome into one string in a one-element array, which waitFor polls.
 */
package com.dorvaza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.MainTabActivity;
import com.dorvaza.ui.login.LoginActivity;
import com.dorvaza.ui.main.GuideActivity;
import com.dorvaza.ui.main.WelcomeActivity;
import com.dorvaza.ui.wholesale.WholesaleMainActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void guestLandsOnTheBuyersMainScreen() {
        assertEquals(MainTabActivity.class, startApp().getClass());
    }

    @Test
    public void storedSellerLandsOnTheSellersMainScreen() {
        // Signing in must come first: the welcome screen picks its next screen from the account
        // kept at that moment, and the assertion expects this number's account to open the seller
        // screen.
        signIn("13900000002");
        assertEquals(WholesaleMainActivity.class, startApp().getClass());
    }

    @Test
    public void guideOpensTheMainScreenOfTheAccountsTypeFromItsLastPage() {
        signIn("13900000002");
        GuideActivity guide = launch(GuideActivity.class);
        BGABanner banner = view(guide, R.id.banner_guide_content);
        // Index 2 is taken as the guide's last page. Passing false jumps there without animation,
        // so the click below lands on that page at once.
        banner.getViewPager().setCurrentItem(2, false);
        click(guide, R.id.experience_bt);
        assertEquals(WholesaleMainActivity.class, next().getClass());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndOlderGoesOn() {
        // A higher version_code on the server makes the welcome screen show the update dialog, and
        // version_name becomes part of the alert text.
        server.store().appVersion.put("version_code", "204");
        server.store().appVersion.put("version_name", "2.0.4");
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        // The version check is answered off the main thread, so the dialog exists only after the
        // main looper has run.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("最新版本V2.0.4上线", ((TextView) dialog.findViewById(R.id.autoupdate_tvAlert)).getText().toString());
        // Declining an update that is not forced lets start-up go on: the main screen is started
        // and the welcome screen finishes.
        dialog.findViewById(R.id.cancel_btnUpdate).performClick();
        assertEquals(MainTabActivity.class, next().getClass());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void dismissedForcedUpdateClosesTheApp() {
        server.store().appVersion.put("version_code", "204");
        // With force_update set to 1, cancelling the dialog (rather than pressing its button) must
        // close the welcome screen and start no activity at all.
        server.store().appVersion.put("force_update", 1);
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().cancel();
        settle();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void postDataReachesTheServerAndErrorsReachOnError() {
        // The correct password yields account id 1 through onSuccess. The same request with a
        // wrong password must reach onError carrying the server's message.
        assertEquals(1, signIn("13800000001").getUser_id());
        final String[] error = new String[1];
        XApiMethod.login("13800000001", "wrong").subscribe(errorTo(error));
        waitFor(() -> error[0] != null);
        assertEquals("用户名或密码错误", error[0]);
    }

    @Test
    public void expiredSessionEndsInLogin() {
        // The kept account has only its id set, so the server treats the session as expired. The
        // request fails with that message, and the app opens the login screen with the extra
        // source set to 1.
        UserInfo user = new UserInfo();
        user.setUser_id(1);
        XApplication.getInstance().setAccount(user);
        final String[] error = new String[1];
        XApiMethod.getUserInfo().subscribe(errorTo(error));
        waitFor(() -> error[0] != null);
        assertEquals("请刷新数据", error[0]);
        Activity login = next();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(1, login.getIntent().getIntExtra("source", 0));
    }

    /**
     * Stores "success" when the call succeeds instead of failing, so waitFor also stops in that
     * case and the failed equality shows which outcome came.
     */
    private static HttpObserver errorTo(final String[] error) {
        return new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                error[0] = "success";
            }

            @Override
            public void onError(String msg) {
                error[0] = msg;
            }
        };
    }
}
