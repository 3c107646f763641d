/*
 * Binds ZoneSettingsActivity's toolbar and number list by id into its fields, and clears them
 * again in unbind; no listeners are involved.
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

public class ZoneSettingsActivity_ViewBinding implements Unbinder {
  private ZoneSettingsActivity target;

  @UiThread
  public ZoneSettingsActivity_ViewBinding(ZoneSettingsActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZoneSettingsActivity_ViewBinding(ZoneSettingsActivity target, View source) {
    this.target = target;

    // Either lookup throws at once if its view is absent or of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvSmsNumbers = Utils.findRequiredViewAsType(source, R.id.rvSmsNumbers, "field 'rvSmsNumbers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZoneSettingsActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvSmsNumbers = null;
  }
}
