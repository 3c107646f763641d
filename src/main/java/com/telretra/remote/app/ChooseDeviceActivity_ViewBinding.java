/*
 * Connects ChooseDeviceActivity's toolbar, device list and add button to the activity's fields,
 * and sends taps on the add button to its onViewClicked method. unbind undoes both. The
 * constructor needs a view tree that already holds the layout, and unbind may run only once per
 * binding.
 */
package com.telretra.remote.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChooseDeviceActivity_ViewBinding implements Unbinder {
  private ChooseDeviceActivity target;

  /**
   * Kept apart from target.fabAdd so that unbind can still remove the listener after the target's
   * field has been set to null.
   */
  private View fabAddView;

  @UiThread
  public ChooseDeviceActivity_ViewBinding(ChooseDeviceActivity target) {
    // Searches the window's decor view, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseDeviceActivity_ViewBinding(final ChooseDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rvDevices, "field 'rvDevices'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClicked'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    // The debouncing listener lets a quick double tap reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvDevices = null;
    target.fabAdd = null;

    fabAddView.setOnClickListener(null);
    fabAddView = null;
  }
}
