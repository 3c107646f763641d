/*
 * Binds ChimeListActivity's toolbar and chirp list to its fields and nulls them on unbind; no
 * click handlers are attached.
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

public class ChimeListActivity_ViewBinding implements Unbinder {
  private ChimeListActivity target;

  @UiThread
  public ChimeListActivity_ViewBinding(ChimeListActivity target) {
    // Delegates to the two-argument constructor with the decor view, which holds these ids only
    // once the activity's content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChimeListActivity_ViewBinding(ChimeListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvChirps = Utils.findRequiredViewAsType(source, R.id.rvChirps, "field 'rvChirps'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChimeListActivity target = this.target;
    // The local copy lets the fields be cleared after this.target is set to null, which marks the
    // binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvChirps = null;
  }
}
