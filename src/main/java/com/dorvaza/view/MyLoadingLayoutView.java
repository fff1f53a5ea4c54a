/*
 * A FrameLayout that switches between its first XML child (the content) and three inflated panels:
 * loading, empty and error. The constructor reads texts, images and the starting status from
 * attributes. Once inflation finishes, buildView takes the content child, inflates the panels,
 * applies any custom text or images, applies the stored status and adds the panels. setStatus(int)
 * shows the view for that status and hides the other three. The two-argument form shows the
 * content at once and applies the status later on the main thread. Detaching drops a delayed
 * change still waiting, and taps on the error panel's reload button go to the IReload listener.
 */
package com.dorvaza.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvaza.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 自定义带loading状态view
 */

public class MyLoadingLayoutView extends FrameLayout {

    /**
     * Status codes; the XML status attribute is read as a plain int, so it must use these same
     * values.
     */
    public static final int SHOW_CONTENT = 1;
    public static final int SHOW_LOADIN = 2;
    public static final int SHOW_NODATA = 3;
    public static final int SHOW_ERORR = 4;

    /**正常显示的内容*/
    private View contentView;
    /**加载中....*/
    private View loadingView;
    /** 暂无数据*/
    private View emptyView;
    /**
     * 异常
     */
    private View errorView;
    /**loading的文本内容*/
    private String strLoadingText = "1";
    /**空内容的文本内容*/
    private String strEmptyText = "1";
    /**加载异常的文本内容*/
    private String strErrorText = "1";
    /**空内容的图片资源*/
    private int resIdEmpty = R.mipmap.bag_kong;
    private int redIdError = R.mipmap.bag_error;

    private TextView loadingTv;
    private TextView emptyTv;
    private TextView errorTv;
    private ImageView emptyImg;
    private ImageView errorImg;

    /**
     * The last status applied, or the XML value until buildView runs.
     */
    private int status;
    /** The delayed change of setStatus(int, int) still to come; dropped when the view is detached. */
    private Disposable pendingStatus;

    private Context mContext;


    public MyLoadingLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext=context;
        // With null attrs, as from the one-argument constructor, every read below falls back to
        // its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyLoadingLayoutView);
        // A missing string attribute gives null, which buildView treats like the "1" default and
        // keeps the layout's own text.
        strLoadingText = typedArray.getString(R.styleable.MyLoadingLayoutView_ml5LoadingText);
        strEmptyText = typedArray.getString(R.styleable.MyLoadingLayoutView_ml3EmptyText);
        strErrorText = typedArray.getString(R.styleable.MyLoadingLayoutView_ml4ErrorText);
        // The defaults equal the field initialisers, so buildView leaves the layout's own image in
        // place when the attribute is absent.
        resIdEmpty = typedArray.getResourceId(R.styleable.MyLoadingLayoutView_ml1EmptyImage, R.mipmap.bag_kong);//空白
        redIdError = typedArray.getResourceId(R.styleable.MyLoadingLayoutView_ml2ErrorImage, R.mipmap.bag_error);//错误
        // The status starts as the XML value, loading by default.
        status = typedArray.getInt(R.styleable.MyLoadingLayoutView_ml0Status, SHOW_LOADIN);
        // TypedArray must be recycled after use; every value needed has already been copied into
        // fields.
        typedArray.recycle();
    }



    public MyLoadingLayoutView(Context context) {
        this(context, null);
    }

    public MyLoadingLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 加载异常、暂无数据等展示后点击重新加载事件
     *
     * @param iReload
     */
    public void setiReload(IReload iReload) {
        this.iReload = iReload;
    }

    /**
     * May be null; a reload tap is then ignored.
     */
    private IReload iReload;

    public interface IReload {
        void reloadClick();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buildView();
    }

    /**
     * 将状态view下方正常显示的view设计成包含在该标签中的第一个子view
     */
    private void buildView() {
        /**初始化默认关闭正常显示的内容*/
        if (getChildCount() > 0) {
            // Read before the panels are added, so index 0 is still the first XML child. setStatus
            // dereferences contentView, so the layout needs at least one child.
            contentView = getChildAt(0);
            contentView.setVisibility(GONE);
        }
        // Inflated without a parent, so addView gives each panel FrameLayout's default
        // match_parent params.
        loadingView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading, null);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_nonetwork, null);

        loadingTv = (TextView) loadingView.findViewById(R.id.layout_loading_tv);
        emptyTv = (TextView) emptyView.findViewById(R.id.layout_empty_tv);
        errorTv = (TextView) errorView.findViewById(R.id.layout_error_tv);

        emptyImg = (ImageView) emptyView.findViewById(R.id.layout_empty_img);
        errorImg = (ImageView) errorView.findViewById(R.id.layout_error_img);

        // Only the error panel has a reload button.
        errorView.findViewById(R.id.re_get_data).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iReload != null) {
                    iReload.reloadClick();
                }
            }
        });

        // "1" or null means no custom text was given, so the layout's own text stays.
        if (strLoadingText != null && !strLoadingText.equals("1")) loadingTv.setText(strLoadingText);
        if (strEmptyText != null && !strEmptyText.equals("1"))   emptyTv.setText(strEmptyText);
        if (strErrorText != null && !strErrorText.equals("1")) errorTv.setText(strErrorText);
        if (resIdEmpty != R.mipmap.bag_kong) emptyImg.setImageResource(resIdEmpty);
        if (redIdError != 1) errorImg.setImageResource(redIdError);

        // Visibility is set while the panels are still detached. Inserting them at 0 to 2 then
        // moves the content view to index 3.
        setStatus(status);
        addView(loadingView, 0);
        addView(emptyView, 1);
        addView(errorView, 2);
    }

    /**
     * 设置当前显示状态View
     *
     * @param currStatus
     */
    public void setStatus(int currStatus) {
        // A value outside 1 to 4 changes nothing and leaves status as it was.
        switch (currStatus) {
            case SHOW_CONTENT:
                status = SHOW_CONTENT;
                contentView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                emptyView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                break;
            case SHOW_LOADIN:
                status=SHOW_LOADIN;
                contentView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                emptyView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                break;
            case SHOW_NODATA:
                status=SHOW_NODATA;
                contentView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                break;
            case SHOW_ERORR:
                status=SHOW_ERORR;
                contentView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                emptyView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                break;
        }
    }
    /**
     * 设置当前显示状态View
     *
     * @param currStatus
     * @param transitionTime 切换时间
     */
    public void setStatus(final int currStatus, final int transitionTime) {
        // For example, setStatus(SHOW_NODATA, 500) shows the content at once next to whichever
        // panel is up. After 500 ms the empty panel shows and the content is hidden.
        contentView.setVisibility(VISIBLE);
        pendingStatus = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                try {
                    Thread.sleep(transitionTime);
                } catch (InterruptedException ex) {
                    // Disposed while waiting (the view was detached): nothing is left to send.
                    return;
                }
                e.onNext(currStatus);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer s) throws Exception {
                // Runs on the Android main thread because of observeOn, which view visibility
                // changes require.
                setStatus(s);
            }
        });
    }

    /**获取当前状态*/
    public int getNowStatus() {
        // During a delayed change this still returns the old status until the delay ends.
        return status;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null if the two-argument setStatus was never called.
        if (pendingStatus != null) {
            pendingStatus.dispose();
        }
    }
}
