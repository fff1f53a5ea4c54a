package com.dorvaza;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.HttpObserver;
import com.dorvaza.net.NetManager;
import com.dorvaza.net.XApiMethod;
import com.dorvaza.ui.main.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import gorden.rxbus2.RxBus;
import io.rong.imkit.RongIM;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, started on a free loopback port
 * and set as the app's server (the dorvaza.server setting).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        // Screens of earlier tests stay registered and would reload against this test's server.
        ReflectionHelpers.<java.util.Map<?, ?>>getField(RxBus.get(), "subscribers").clear();
        // So do their chat screens, which would take this test's incoming messages as read.
        ReflectionHelpers.<java.util.Set<?>>getField(RongIM.getInstance(), "kitEventListeners").clear();
        server = StubServer.start(Integer.getInteger("stub.port", 0));
        System.setProperty("dorvaza.server", server.url());
    }

    @After
    public void stopServer() {
        // Requests still running would answer into the next test's main looper, before its setup.
        waitAnswersShown();
        server.stop();
        waitAnswersShown();
        System.clearProperty("dorvaza.server");
    }

    /** Waits until none of the app's requests runs, then lets the main looper show their answers. */
    protected void waitAnswersShown() {
        OkHttpClient client = ReflectionHelpers.getField(NetManager.getInstance(), "client");
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (answers come from the server on other threads). */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending work settle: the main looper runs while requests are answered. */
    protected void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    /** The app as Android starts it: the launcher activity, then the screen it opens. */
    protected Activity startApp() {
        launch(WelcomeActivity.class);
        return next();
    }

    /** Waits for the next activity the app starts and creates it as Android would. */
    protected Activity next() {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity for " + intent, info);
            name = info.activityInfo.name;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the app's own request and keeps the account, as LoginActivity does. */
    protected UserInfo signIn(String phone) {
        final String[] json = new String[1];
        XApiMethod.login(phone, "123456").subscribe(new HttpObserver() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                json[0] = data;
            }

            @Override
            public void onError(String msg) {
                json[0] = "";
            }
        });
        waitFor(() -> json[0] != null);
        UserInfo user = JSON.parseObject(json[0], UserInfo.class);
        XApplication.getInstance().setAccount(user);
        return user;
    }

    /** Adds 东莞市 (4419) under 广东省 to the server's regions: a city with no county level. */
    protected void addCityWithoutCounties() {
        JSONObject dongguan = new JSONObject();
        dongguan.put("code", 4419);
        dongguan.put("name", "东莞市");
        dongguan.put("parent_code", 44);
        server.store().table("regions").add(dongguan);
    }

    /** A buy request of the seeded buyer (宝马, one photo) as the server keeps it; returns its id. */
    protected String buyRequest() {
        JSONObject request = new JSONObject();
        request.put("user_id", 1);
        request.put("brand_id", "2");
        request.put("car_sn", "WBA8E9106GK123456");
        request.put("part_pic", "gallop/1/3/front.jpg");
        request.put("operate_date", "20261218100000");
        return server.store().insert("buy_requests", "id", request).getString("id");
    }

    protected <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible views under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
