/*
 * Base activity for the app's screens. onCreate locks portrait, registers the activity with the
 * application object, sets fade transitions on API 21+ and schedules the status bar tint. Then,
 * only when getLayoutResource is non-zero, it sets the layout, wires the title bar, binds views
 * with ButterKnife and calls initView and then initData. The use* flags are read at fixed moments,
 * so their setters only take effect if called before the step that reads them. The loading and
 * error helpers share one tracked dialog, and each first dismisses the one before.
 */
package com.dorvaza.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
import android.transition.Fade;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorvaza.R;
import com.dorvaza.XApplication;
import com.dorvaza.util.AnimateFirstDisplayListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import me.cysaria.snake.Snake;

/**
 * activity基类
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    private TextView title;
    private View backArea;
    public Context mContext;
    private boolean useTitle = true;

    /**
     * The single dialog this activity references; each show helper replaces it, so at most one
     * loading or error dialog is tracked at a time.
     */
    private MaterialDialog lastDialog = null;
    /**
     * 是否可以侧滑关闭
     */
    private boolean useSwipeClose = true;

    private boolean useCloseAnimation = true;

    /**
     * Read only in initTitle during onCreate, so setUserBasck must run before super.onCreate;
     * false leaves the back area's visibility as the layout defines it and adds no click handler.
     */
    private boolean useBack = true;

    private boolean useTopTranslate = true;

    /**
     * Cached platform status bar background view, found by initStatusBar; it stays null and is
     * looked up again on the next call if the lookup finds nothing.
     */
    View statusBarView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        XApplication.getInstance().addActivity(this);
        mContext = this;
        // useSwipeClose is read here once, so setUseSwipeClose has an effect only when called
        // before super.onCreate.
        Snake.init(this).enable(useSwipeClose).start();
        // Window transitions need API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setEnterTransition(new Fade().setDuration(350));
            getWindow().setExitTransition(new Fade().setDuration(350));
        }
        setStatusBarBg();

        // A zero layout id skips the layout, title, binding, initView and initData, leaving all of
        // them to the subclass.
        if(getLayoutResource() != 0){
            setContentView(getLayoutResource());
            // initTitle runs before ButterKnife.bind and initView, so the title view is already
            // found when subclass code first calls setTitle.
            if(useTitle)
                initTitle();
            ButterKnife.bind(this);
            initView();
            initData();
        }
    }

    /**
     * 设置status bar背景色
     */
    protected void setStatusBarBg(){
        // The idle handler runs once the main queue has no pending work, after the window's views
        // exist; returning false removes it, so the layout listener is attached only once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if(isStatusBar()){
                    initStatusBar();
                    // Reapplies the background on every later layout pass of the decor view, not
                    // only the first.
                    getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            initStatusBar();
                        }
                    });
                }
                return false;
            }
        });
    }

    protected void initStatusBar(){
        if(statusBarView == null) {
            // Looks up the platform's status bar background id by name in the android package;
            // getIdentifier gives 0 when no such id exists.
            int id = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(id);
        }
        if(statusBarView != null)
            statusBarView.setBackgroundResource(R.drawable.shape_title_bg);
    }

    /**
     * 是否设置status bar背景
     */
    protected boolean isStatusBar(){
        // Subclasses return false to leave the status bar untouched; checked once, inside the idle
        // handler.
        return true;
    }

    /**
     * 设置是否使用返回
     */
    public void setUserBasck(boolean use){
        useBack = use;
    }

    /**
     * @param useTopTranslate 是否顶部上移动画
     */
    public void setUseTopTranslate(boolean useTopTranslate) {
        this.useTopTranslate = useTopTranslate;
    }

    /**
     * 设置关闭时是否使用动画
     */
    public void setUseCloseAnimation(boolean b){
        useCloseAnimation = b;
    }

    /**
     * 设置关闭时可以侧滑关闭
     */
    public void setUseSwipeClose(boolean b){
        useSwipeClose = b;
    }

    /**
     * 获取布局资源
     */
    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 设置标题
     */
    protected void setTitle(String s) {
        // title is looked up only when useTitle was true during onCreate, so the flag should not
        // be switched on after that.
        if(useTitle)
            title.setText(s);
    }

    /**
     * 是否使用标题
     */
    protected void setUseTitle(boolean state){
        useTitle = state;
    }

    private void initTitle() {
        // When useTitle is true the layout must contain R.id.title and R.id.back_area; both are
        // used without null checks.
        title = (TextView) findViewById(R.id.title);
        backArea = findViewById(R.id.back_area);
        if (useBack) {
            backArea.setVisibility(View.VISIBLE);
            backArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics agent sees each foreground period.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Snake.onDestroy(this);
        // displayedImages is reached through the class, so this empties the one shared set for
        // every screen, not just this one.
        AnimateFirstDisplayListener.displayedImages.clear();
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override follows super.finish so it replaces the exit animation of this
        // close, including closes from the back area.
        if(useCloseAnimation)
            overridePendingTransition(R.anim.zoom_out_center, R.anim.slide_out_right);
    }

    public void showLoading() {
        // The new dialog is non-cancelable, so it stays until dissmissDialog or another show
        // helper replaces it.
        dissmissDialog();
        lastDialog = new MaterialDialog.Builder(this)
                .backgroundColor(Color.WHITE)
                .progress(true, 0)
                .cancelable(false)
                .content("正在加载数据……")
                .build();
        if (mContext != null) {
            // Any exception from show is printed and swallowed; lastDialog still holds the unshown
            // dialog and is dismissed normally later.
            try {

                lastDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showLoading(int res) {
        dissmissDialog();
        lastDialog = new MaterialDialog.Builder(this)
                .backgroundColor(Color.WHITE)
                .progress(true, 0)
                .cancelable(false)
                .content(res)
                .build();
        if (mContext != null) {
            try {

                lastDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showLoading(String res) {
        dissmissDialog();
        lastDialog = new MaterialDialog.Builder(this)
                .backgroundColor(Color.WHITE)
                .progress(true, 0)
                .content(res)
                .cancelable(false)
                .build();
        if (mContext != null) {
            try {
                lastDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Error dialogs keep the builder's default cancel behaviour; if building or showing throws,
     * the assignment never happens and lastDialog stays null.
     */
    public void showErr(int res) {
        dissmissDialog();
        if (mContext != null) {
            try {
                lastDialog =
                        new MaterialDialog.Builder(this)
                                .backgroundColor(Color.WHITE)
                                .contentColor(Color.GRAY)
                                .content(res).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void showErr(String res) {
        dissmissDialog();
        if (mContext != null) {
            try {
                lastDialog =
                        new MaterialDialog.Builder(this).backgroundColor(Color.WHITE)
                                .contentColor(Color.GRAY)
                                .content(res)
                                .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * List image options: disk and memory caching, exact scaling, and one grey drawable for an
     * empty URI, while loading and on failure.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true).showImageForEmptyUri(R.drawable.btn_gery_sel)
            .showImageOnLoading(R.drawable.btn_gery_sel)
            .showImageOnFail(R.drawable.btn_gery_sel)
            .build();

    public DisplayImageOptions headOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true).showImageForEmptyUri(R.drawable.head_default)
            .showImageOnLoading(R.drawable.head_default)
            .showImageOnFail(R.drawable.head_default)
            .build();

    public final AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener();

    public void dissmissDialog() {
        // mContext is set in onCreate, so calls made before then do nothing; clearing the field
        // lets the next helper start fresh.
        if (lastDialog != null && mContext != null) {
            lastDialog.dismiss();
            lastDialog = null;
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
