/*
 * Finds RemotesListActivity's toolbar and remotes list by id and assigns them to its fields;
 * unbind clears those fields and its own reference to the activity.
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

public class RemotesListActivity_ViewBinding implements Unbinder {
  private RemotesListActivity target;

  @UiThread
  public RemotesListActivity_ViewBinding(RemotesListActivity target) {
    // Passes the decor view, so the ids must already be in the window's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemotesListActivity_ViewBinding(RemotesListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvRemotes = Utils.findRequiredViewAsType(source, R.id.rvRemotes, "field 'rvRemotes'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemotesListActivity target = this.target;
    // Throws on a second unbind rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvRemotes = null;
  }
}
