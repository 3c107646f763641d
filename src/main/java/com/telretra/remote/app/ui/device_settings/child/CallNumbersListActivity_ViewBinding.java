/*
 * Stores CallNumbersListActivity's number list and toolbar, found by id in a view tree, in its
 * fields, and clears them in unbind.
 */
package com.telretra.remote.app.ui.device_settings.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telretra.remote.app.R;

public class CallNumbersListActivity_ViewBinding implements Unbinder {
  private CallNumbersListActivity target;

  @UiThread
  public CallNumbersListActivity_ViewBinding(CallNumbersListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallNumbersListActivity_ViewBinding(CallNumbersListActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw with the field name in the
    // message, so a layout lacking either id fails here at once.
    target.rvSmsNumbers = Utils.findRequiredViewAsType(source, R.id.rvSmsNumbers, "field 'rvSmsNumbers'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallNumbersListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat call hits the check above.
    this.target = null;

    target.rvSmsNumbers = null;
    target.toolbar = null;
  }
}
