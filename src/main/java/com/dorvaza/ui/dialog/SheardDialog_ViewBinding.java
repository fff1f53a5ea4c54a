/*
 * Attaches one DebouncingOnClickListener to each of five views: pyq_tv, qq_tv, qqkg_tv, wxin_tv
 * and cancer_tv. Every one calls SheardDialog.onClick with the tapped view, so that method tells
 * them apart by the view it gets. No field of the dialog is set, so unbind only removes the
 * listeners. Only the constructor taking a root view exists, so the caller chooses where the ids
 * are searched.
 */
package com.dorvaza.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;

public class SheardDialog_ViewBinding implements Unbinder {
  private SheardDialog target;

  /**
   * These references are kept solely so unbind can detach each listener; the dialog itself holds
   * none of these views.
   */
  private View pyqTvView;

  private View qqTvView;

  private View qqkgTvView;

  private View wxinTvView;

  private View cancerTvView;

  @UiThread
  public SheardDialog_ViewBinding(final SheardDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws here, with text naming onClick as the binding that needed it.
    view = Utils.findRequiredView(source, R.id.pyq_tv, "method 'onClick'");
    pyqTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_tv, "method 'onClick'");
    qqTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqkg_tv, "method 'onClick'");
    qqkgTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxin_tv, "method 'onClick'");
    wxinTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancer_tv, "method 'onClick'");
    cancerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SheardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // There are no dialog fields to clear, which leaves just the listener removal below; a second
    // call still throws at the check.
    this.target = null;


    pyqTvView.setOnClickListener(null);
    pyqTvView = null;
    qqTvView.setOnClickListener(null);
    qqTvView = null;
    qqkgTvView.setOnClickListener(null);
    qqkgTvView = null;
    wxinTvView.setOnClickListener(null);
    wxinTvView = null;
    cancerTvView.setOnClickListener(null);
    cancerTvView = null;
  }
}
