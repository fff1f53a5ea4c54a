/*
 * Sets up app-wide services once per process and keeps state that screens share. onCreate stores
 * the singleton and routes both image loaders through NetManager.toServer. It then restores the
 * saved account from preferences, sets up RongIM with the car-info message type, and connects only
 * when LoginUtil reports a login. setAccount updates the account field and its preference copy
 * together. Activities registered through addActivity can be finished by class or all at once, and
 * exitApp finishes them before ending the process.
 */
package com.dorvaza;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.dorvaza.model.UserInfo;
import com.dorvaza.net.NetManager;
import com.dorvaza.ui.message.CarInfoMessage;
import com.dorvaza.ui.message.CarInfoMessageItemProvider;
import com.dorvaza.util.LoginUtil;
import com.dorvaza.util.PreferenceUtil;
import com.dorvaza.util.RongIMUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the logged-in account (kept across starts), the stack of open activities
 * and the SDKs that the screens use.
 */
public class XApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static XApplication instance;

    private UserInfo account;

    /**
     * Holds only activities passed to addActivity; the finish methods remove each entry as they
     * finish it.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * 是否有未读的系统通知
     */
    private boolean notifiMessage;

    public static XApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so getInstance already works in anything the following init
        // calls reach.
        instance = this;
        initImageLoaders();
        String json = PreferenceUtil.getString(PreferenceUtil.LOGIN_ACCOUNT, "");
        // A missing or empty saved string gives a fresh UserInfo instead of null; otherwise the
        // JSON that setAccount wrote is parsed back.
        account = TextUtils.isEmpty(json) ? new UserInfo() : JSON.parseObject(json, UserInfo.class);
        RongIM.init(this);
        // The custom message type and its item provider are registered after init and before
        // connect, which runs only for a logged-in account.
        RongIM.registerMessageType(CarInfoMessage.class);
        RongIM.registerMessageTemplate(new CarInfoMessageItemProvider());
        if (LoginUtil.isAccountLogined()) {
            RongIMUtils.connect(this);
        }
    }

    /** Both image loaders fetch network pictures through the dorvaza.server setting (NetManager.toServer). */
    private void initImageLoaders() {
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // Every image URI is rewritten by NetManager.toServer before the default
                        // download runs.
                        return super.getStreamFromNetwork(NetManager.toServer(imageUri), extra);
                    }
                }).build());
        // replace swaps out Glide's default GlideUrl-to-stream loader for the whole app, so every
        // Glide network load goes through this factory.
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                return new HttpGlideUrlLoader() {
                    @Override
                    public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                        // The URL text is rewritten by toServer and wrapped in a new GlideUrl;
                        // width, height and options pass through unchanged.
                        return super.buildLoadData(new GlideUrl(NetManager.toServer(url.toStringUrl())), width, height, options);
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }

    /**
     * The same instance until the next setAccount; a logged-out user is an empty UserInfo.
     */
    public UserInfo getAccount() {
        return account;
    }

    public void setAccount(UserInfo account) {
        this.account = account;
        // Each change is written to preferences as JSON at once, and onCreate reads that same
        // entry back on the next start.
        PreferenceUtil.put(PreferenceUtil.LOGIN_ACCOUNT, JSON.toJSONString(account));
    }

    public boolean isNotifiMessage() {
        return notifiMessage;
    }

    public void setNotifiMessage(boolean notifiMessage) {
        this.notifiMessage = notifiMessage;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Class<?> cls) {
        // Iterating over a copy lets entries be removed from activities inside the loop; only
        // exact class matches are finished, not subclasses.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        // null never equals a class, so every registered activity is finished.
        finishAllActivity(null);
    }

    /**
     * Finishes every open activity except those of the class kept.
     */
    public void finishAllActivity(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            // With keep null every activity is finished; with a class, its instances stay
            // registered and open.
            if (!activity.getClass().equals(keep)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void exitApp(Context context) {
        finishAllActivity();
        System.exit(0);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A list is kept as JSON under its element class's name.
     */
    public static <T> List<T> getListPreferences(Context context, Class<T> cls) {
        String json = PreferenceUtil.getString(cls.getName(), "");
        // Reads the key that setListPreferences writes when the first element's class is exactly
        // cls; nothing saved gives a new empty list.
        return TextUtils.isEmpty(json) ? new ArrayList<T>() : JSON.parseArray(json, cls);
    }

    public static void setListPreferences(Context context, List<?> list) {
        // An empty list writes nothing, so an earlier saved list stays; the key is the first
        // element's runtime class name.
        if (!list.isEmpty()) {
            PreferenceUtil.put(list.get(0).getClass().getName(), JSON.toJSONString(list));
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string instead of an exception.
            return "";
        }
    }
}
