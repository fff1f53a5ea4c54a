/*
 * Binds the views of CustomerVerifyActivity (not CustomerVerifyActivity1) to that activity's
 * fields by resource id, in the ButterKnife style. Ten of those views also get a debounced click
 * listener that forwards to the activity's single onClick, and the binding keeps its own reference
 * to each of them. unbind() reverses everything: it nulls every bound field on the activity, then
 * removes the listeners through the kept references. A binding can be unbound only once; a second
 * call throws.
 */
package com.dorvaza.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvaza.R;
import com.dorvaza.view.GridViewForScrollView;

public class CustomerVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private CustomerVerifyActivity target;

  /**
   * Each of these fields holds a view that was given a click listener. It is kept only so unbind
   * can remove that listener.
   */
  private View regionRLView;

  private View licenseIVView;

  private View closeLicenseIVView;

  private View accountsIVView;

  private View closeAccountsIVView;

  private View identity1IVView;

  private View closeidentity1IVView;

  private View identity2IVView;

  private View closeidentity2IVView;

  private View registerBTView;

  @UiThread
  public CustomerVerifyActivity_ViewBinding(CustomerVerifyActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerVerifyActivity_ViewBinding(final CustomerVerifyActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener, so the
    // raw view can be stored and given a listener after the typed field is set.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.backArea = Utils.findRequiredViewAsType(source, R.id.back_area, "field 'backArea'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.userNameET = Utils.findRequiredViewAsType(source, R.id.userNameET, "field 'userNameET'", EditText.class);
    target.phoneTV = Utils.findRequiredViewAsType(source, R.id.phoneTV, "field 'phoneTV'", TextView.class);
    target.tellphoneET = Utils.findRequiredViewAsType(source, R.id.tellphoneET, "field 'tellphoneET'", EditText.class);
    target.regionTV = Utils.findRequiredViewAsType(source, R.id.regionTV, "field 'regionTV'", TextView.class);
    // Found as a plain View first and cast separately so the uncast view can be kept in
    // regionRLView and given the listener; the text mentions both the field and onClick for error
    // reporting.
    view = Utils.findRequiredView(source, R.id.regionRL, "field 'regionRL' and method 'onClick'");
    target.regionRL = Utils.castView(view, R.id.regionRL, "field 'regionRL'", RelativeLayout.class);
    regionRLView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has run
    // again after the first, so a double tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the same onClick, which tells the views apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    target.contactAddressET = Utils.findRequiredViewAsType(source, R.id.contactAddressET, "field 'contactAddressET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.licenseIV, "field 'licenseIV' and method 'onClick'");
    target.licenseIV = Utils.castView(view, R.id.licenseIV, "field 'licenseIV'", ImageView.class);
    licenseIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeLicenseIV, "field 'closeLicenseIV' and method 'onClick'");
    target.closeLicenseIV = Utils.castView(view, R.id.closeLicenseIV, "field 'closeLicenseIV'", ImageView.class);
    closeLicenseIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accountsIV, "field 'accountsIV' and method 'onClick'");
    target.accountsIV = Utils.castView(view, R.id.accountsIV, "field 'accountsIV'", ImageView.class);
    accountsIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeAccountsIV, "field 'closeAccountsIV' and method 'onClick'");
    target.closeAccountsIV = Utils.castView(view, R.id.closeAccountsIV, "field 'closeAccountsIV'", ImageView.class);
    closeAccountsIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity1IV, "field 'identity1IV' and method 'onClick'");
    target.identity1IV = Utils.castView(view, R.id.identity1IV, "field 'identity1IV'", ImageView.class);
    identity1IVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeidentity1IV, "field 'closeidentity1IV' and method 'onClick'");
    target.closeidentity1IV = Utils.castView(view, R.id.closeidentity1IV, "field 'closeidentity1IV'", ImageView.class);
    closeidentity1IVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity2IV, "field 'identity2IV' and method 'onClick'");
    target.identity2IV = Utils.castView(view, R.id.identity2IV, "field 'identity2IV'", ImageView.class);
    identity2IVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeidentity2IV, "field 'closeidentity2IV' and method 'onClick'");
    target.closeidentity2IV = Utils.castView(view, R.id.closeidentity2IV, "field 'closeidentity2IV'", ImageView.class);
    closeidentity2IVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid and the spinner are bound as fields only and get no click listener here.
    target.productAddGridView = Utils.findRequiredViewAsType(source, R.id.product_add_gridView, "field 'productAddGridView'", GridViewForScrollView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", AppCompatSpinner.class);
    // The register button is bound like the image views above, and its clicks also go to onClick.
    view = Utils.findRequiredView(source, R.id.registerBT, "field 'registerBT' and method 'onClick'");
    target.registerBT = Utils.castView(view, R.id.registerBT, "field 'registerBT'", Button.class);
    registerBTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.accounts_ll = Utils.findRequiredViewAsType(source, R.id.accounts_ll, "field 'accounts_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before the activity's fields are nulled; the
    // null check makes a second unbind throw instead of failing on null views.
    CustomerVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled so the activity no longer holds its views after unbinding.
    target.backArea = null;
    target.title = null;
    target.rightText = null;
    target.userNameET = null;
    target.phoneTV = null;
    target.tellphoneET = null;
    target.regionTV = null;
    target.regionRL = null;
    target.contactAddressET = null;
    target.licenseIV = null;
    target.closeLicenseIV = null;
    target.accountsIV = null;
    target.closeAccountsIV = null;
    target.identity1IV = null;
    target.closeidentity1IV = null;
    target.identity2IV = null;
    target.closeidentity2IV = null;
    target.productAddGridView = null;
    target.type = null;
    target.registerBT = null;
    target.accounts_ll = null;

    // Listeners are removed through the references kept by this binding, because the activity's
    // own fields were already nulled above; each reference is then cleared.
    regionRLView.setOnClickListener(null);
    regionRLView = null;
    licenseIVView.setOnClickListener(null);
    licenseIVView = null;
    closeLicenseIVView.setOnClickListener(null);
    closeLicenseIVView = null;
    accountsIVView.setOnClickListener(null);
    accountsIVView = null;
    closeAccountsIVView.setOnClickListener(null);
    closeAccountsIVView = null;
    identity1IVView.setOnClickListener(null);
    identity1IVView = null;
    closeidentity1IVView.setOnClickListener(null);
    closeidentity1IVView = null;
    identity2IVView.setOnClickListener(null);
    identity2IVView = null;
    closeidentity2IVView.setOnClickListener(null);
    closeidentity2IVView = null;
    // The register button is the last of the ten listener views to be released.
    registerBTView.setOnClickListener(null);
    registerBTView = null;
  }
}
