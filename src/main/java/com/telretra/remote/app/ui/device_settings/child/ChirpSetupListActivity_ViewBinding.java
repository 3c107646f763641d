/*
 * Fills ChirpSetupListActivity's chirp list and toolbar fields from the layout by id, and empties
 * them when unbound.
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

public class ChirpSetupListActivity_ViewBinding implements Unbinder {
  private ChirpSetupListActivity target;

  @UiThread
  public ChirpSetupListActivity_ViewBinding(ChirpSetupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChirpSetupListActivity_ViewBinding(ChirpSetupListActivity target, View source) {
    // Holds the activity only until unbind.
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class.
    target.rvChirps = Utils.findRequiredViewAsType(source, R.id.rvChirps, "field 'rvChirps'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChirpSetupListActivity target = this.target;
    // Unbind is one-shot: once target is null, later calls throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChirps = null;
    target.toolbar = null;
  }
}
