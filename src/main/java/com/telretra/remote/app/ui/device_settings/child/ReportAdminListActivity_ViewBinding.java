/*
 * Binds ReportAdminListActivity's remotes list and toolbar to its fields from a view tree, and
 * sets both back to null in unbind.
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

public class ReportAdminListActivity_ViewBinding implements Unbinder {
  private ReportAdminListActivity target;

  @UiThread
  public ReportAdminListActivity_ViewBinding(ReportAdminListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportAdminListActivity_ViewBinding(ReportAdminListActivity target, View source) {
    this.target = target;

    // If either id is missing from the layout, or names a view of another class, construction
    // throws and names the field.
    target.rvRemotes = Utils.findRequiredViewAsType(source, R.id.rvRemotes, "field 'rvRemotes'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdminListActivity target = this.target;
    // A binding clears only once; a null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRemotes = null;
    target.toolbar = null;
  }
}
