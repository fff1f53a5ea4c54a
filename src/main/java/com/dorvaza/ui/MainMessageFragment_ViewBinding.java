/*
 * Connects MainMessageFragment's fields to the views found in a given root view. It also routes
 * taps on notifyRL, through ButterKnife's debouncing listener, to the fragment's onClick. unbind
 * clears those fields and the click listener, and a second call to unbind throws.
 */
package com.dorvaza.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class MainMessageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as already cleared.
     */
    private MainMessageFragment target;

    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View notifyRLView;

    @UiThread
    public MainMessageFragment_ViewBinding(final MainMessageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the text given here names
        // the field in that error.
        view = Utils.findRequiredView(source, R.id.notifyRL, "field 'notifyRL' and method 'onClick'");
        target.notifyRL = Utils.castView(view, R.id.notifyRL, "field 'notifyRL'", RelativeLayout.class);
        notifyRLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.title_rl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'title_rl'", RelativeLayout.class);
        target.notifyTagTV = Utils.findRequiredViewAsType(source, R.id.notifyTagTV, "field 'notifyTagTV'", TextView.class);
        target.notifyContentTV = Utils.findRequiredViewAsType(source, R.id.notifyContentTV, "field 'notifyContentTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMessageFragment target = this.target;
        // Unbinding twice fails here instead of clearing a fragment that is no longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notifyRL = null;
        target.title_rl = null;
        target.notifyTagTV = null;
        target.notifyContentTV = null;

        // Removing the listener stops later taps from calling onClick on the unbound fragment.
        notifyRLView.setOnClickListener(null);
        notifyRLView = null;
    }
}
