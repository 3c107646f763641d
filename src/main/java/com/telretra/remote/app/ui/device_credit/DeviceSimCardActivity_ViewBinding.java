/*
 * Looks up the views of a DeviceSimCardActivity by resource id, stores them in the activity's
 * fields, and attaches the click handler for the language row. unbind later clears those fields
 * and removes the listener. Binding must run after the activity's layout is set, because every
 * lookup is required and fails with an exception when its id is absent. unbind may run only once
 * per binding.
 */
package com.telretra.remote.app.ui.device_credit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telretra.remote.app.R;

public class DeviceSimCardActivity_ViewBinding implements Unbinder {
  private DeviceSimCardActivity target;

  /**
   * Kept here as well as in the activity, so unbind can still remove the click listener after the
   * activity's fields are nulled.
   */
  private View llChangeLanguageView;

  @UiThread
  public DeviceSimCardActivity_ViewBinding(DeviceSimCardActivity target) {
    // Uses the window's decor view as the search root, so the whole view hierarchy of the activity
    // is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSimCardActivity_ViewBinding(final DeviceSimCardActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler, which is why the error text names
    // both uses.
    view = Utils.findRequiredView(source, R.id.llChangeLanguage, "field 'llChangeLanguage' and method 'onViewClicked'");
    target.llChangeLanguage = Utils.castView(view, R.id.llChangeLanguage, "field 'llChangeLanguage'", LinearLayout.class);
    llChangeLanguageView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llChangeNumber = Utils.findRequiredViewAsType(source, R.id.llChangeNumber, "field 'llChangeNumber'", LinearLayout.class);
    target.llGetCredit = Utils.findRequiredViewAsType(source, R.id.llGetCredit, "field 'llGetCredit'", LinearLayout.class);
    target.llCharge = Utils.findRequiredViewAsType(source, R.id.llCharge, "field 'llCharge'", LinearLayout.class);
    target.llChangeNickName = Utils.findRequiredViewAsType(source, R.id.llChangeNickName, "field 'llChangeNickName'", LinearLayout.class);
    target.llChangePassword = Utils.findRequiredViewAsType(source, R.id.llChangePassword, "field 'llChangePassword'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSimCardActivity target = this.target;
    // The first unbind sets target to null, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llChangeLanguage = null;
    target.llChangeNumber = null;
    target.llGetCredit = null;
    target.llCharge = null;
    target.llChangeNickName = null;
    target.llChangePassword = null;

    // Removing the listener drops the anonymous handler, which holds a reference to the activity.
    llChangeLanguageView.setOnClickListener(null);
    llChangeLanguageView = null;
  }
}
