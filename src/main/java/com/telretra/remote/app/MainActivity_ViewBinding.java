/*
 * Binds MainActivity's view fields to the views in its layout and wires the update row's click to
 * the activity. The constructor looks up each id under a root view and assigns the result straight
 * into the activity's fields, so the content view must already be set when binding happens. unbind
 * reverses this: it clears the activity reference, nulls every field it set and detaches the click
 * listener. A second unbind throws.
 */
package com.telretra.remote.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Implements ButterKnife's Unbinder, so the caller releases every binding through one handle.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor.
   */
  private View llUpdateView;

  /**
   * Searches from the window's decor view, so any view anywhere in the activity's window can be
   * found once content is set.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup finds the view by id under source and casts it to the named class. It
   * throws an exception quoting the field description if the view is absent or of another type, so
   * a layout missing any of these ids fails here instead of at first use.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.llHistory = Utils.findRequiredViewAsType(source, R.id.llHistory, "field 'llHistory'", LinearLayout.class);
    target.tvAdminNumber = Utils.findRequiredViewAsType(source, R.id.tvAdminNumber, "field 'tvAdminNumber'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivCurrentState = Utils.findRequiredViewAsType(source, R.id.ivCurrentState, "field 'ivCurrentState'", ImageView.class);
    target.ivCircleState = Utils.findRequiredViewAsType(source, R.id.ivCircleState, "field 'ivCircleState'", ImageView.class);
    target.ivBatteryState = Utils.findRequiredViewAsType(source, R.id.ivBatteryState, "field 'ivBatteryState'", ImageView.class);
    target.ivLastChangeBy = Utils.findRequiredViewAsType(source, R.id.ivLastChangeBy, "field 'ivLastChangeBy'", ImageView.class);
    target.ivOptionRelay = Utils.findRequiredViewAsType(source, R.id.ivOptionRelay, "field 'ivOptionRelay'", ImageView.class);
    target.tvLastDate = Utils.findRequiredViewAsType(source, R.id.tvLastDate, "field 'tvLastDate'", TextView.class);
    target.cbOptionRelay = Utils.findRequiredViewAsType(source, R.id.cbOptionRelay, "field 'cbOptionRelay'", CheckBox.class);
    target.ivSendOptionRelay = Utils.findRequiredViewAsType(source, R.id.ivSendOptionRelay, "field 'ivSendOptionRelay'", ImageView.class);
    target.ivCancelOptionRelay = Utils.findRequiredViewAsType(source, R.id.ivCancelOptionRelay, "field 'ivCancelOptionRelay'", ImageView.class);
    target.tvSendToDevice = Utils.findRequiredViewAsType(source, R.id.tvSendToDevice, "field 'tvSendToDevice'", TextView.class);
    target.llDisArm = Utils.findRequiredViewAsType(source, R.id.llDisArm, "field 'llDisArm'", LinearLayout.class);
    target.llArmStay = Utils.findRequiredViewAsType(source, R.id.llArmStay, "field 'llArmStay'", LinearLayout.class);
    target.llArmAway = Utils.findRequiredViewAsType(source, R.id.llArmAway, "field 'llArmAway'", LinearLayout.class);
    target.pbOptionRelay = Utils.findRequiredViewAsType(source, R.id.pbOptionRelay, "field 'pbOptionRelay'", ProgressBar.class);
    target.rlOptionRelay = Utils.findRequiredViewAsType(source, R.id.rlOptionRelay, "field 'rlOptionRelay'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.ivNumber = Utils.findRequiredViewAsType(source, R.id.ivNumber, "field 'ivNumber'", ImageView.class);
    target.ivOptionRelayLoading = Utils.findRequiredViewAsType(source, R.id.ivOptionRelayLoading, "field 'ivOptionRelayLoading'", ImageView.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", FrameLayout.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    target.ivAlarmType = Utils.findRequiredViewAsType(source, R.id.ivAlarmType, "field 'ivAlarmType'", ImageView.class);
    target.tvReasonOfAlarm = Utils.findRequiredViewAsType(source, R.id.tvReasonOfAlarm, "field 'tvReasonOfAlarm'", TextView.class);
    target.llStopDialing = Utils.findRequiredViewAsType(source, R.id.llStopDialing, "field 'llStopDialing'", LinearLayout.class);
    target.llStopAlarm = Utils.findRequiredViewAsType(source, R.id.llStopAlarm, "field 'llStopAlarm'", LinearLayout.class);
    target.llStopAlarmDialing = Utils.findRequiredViewAsType(source, R.id.llStopAlarmDialing, "field 'llStopAlarmDialing'", LinearLayout.class);
    target.llAlarm = Utils.findRequiredViewAsType(source, R.id.llAlarm, "field 'llAlarm'", LinearLayout.class);
    target.tvCanceledBy = Utils.findRequiredViewAsType(source, R.id.tvCanceledBy, "field 'tvCanceledBy'", TextView.class);
    // llUpdate is looked up and cast in two steps because the same view also gets a click
    // listener. The description names both uses so a failure message covers the field and the
    // method.
    View view = Utils.findRequiredView(source, R.id.llUpdate, "field 'llUpdate' and method 'onViewClicked'");
    target.llUpdate = Utils.castView(view, R.id.llUpdate, "field 'llUpdate'", LinearLayout.class);
    llUpdateView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it has re-enabled itself,
    // so a quick burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llFalseAlarm = Utils.findRequiredViewAsType(source, R.id.llFalseAlarm, "field 'llFalseAlarm'", LinearLayout.class);
    target.flDisArm = Utils.findRequiredViewAsType(source, R.id.flDisArm, "field 'flDisArm'", FrameLayout.class);
    target.flArmStay = Utils.findRequiredViewAsType(source, R.id.flArmStay, "field 'flArmStay'", FrameLayout.class);
    target.flArmAway = Utils.findRequiredViewAsType(source, R.id.flArmAway, "field 'flArmAway'", FrameLayout.class);
  }

  /**
   * CallSuper requires any overriding subclass to call this method as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Checked and cleared first, so a second call fails at once instead of touching an
    // already-released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset, so the activity no longer holds references to
    // its views.
    target.llHistory = null;
    target.tvAdminNumber = null;
    target.toolbar = null;
    target.ivCurrentState = null;
    target.ivCircleState = null;
    target.ivBatteryState = null;
    target.ivLastChangeBy = null;
    target.ivOptionRelay = null;
    target.tvLastDate = null;
    target.cbOptionRelay = null;
    target.ivSendOptionRelay = null;
    target.ivCancelOptionRelay = null;
    target.tvSendToDevice = null;
    target.llDisArm = null;
    target.llArmStay = null;
    target.llArmAway = null;
    target.pbOptionRelay = null;
    target.rlOptionRelay = null;
    target.textView = null;
    target.ivNumber = null;
    target.ivOptionRelayLoading = null;
    target.activityMain = null;
    target.slidingLayout = null;
    target.ivAlarmType = null;
    target.tvReasonOfAlarm = null;
    target.llStopDialing = null;
    target.llStopAlarm = null;
    target.llStopAlarmDialing = null;
    target.llAlarm = null;
    target.tvCanceledBy = null;
    target.llUpdate = null;
    target.llFalseAlarm = null;
    target.flDisArm = null;
    target.flArmStay = null;
    target.flArmAway = null;

    // The listener refers to target, so it is removed before the view reference is dropped.
    llUpdateView.setOnClickListener(null);
    llUpdateView = null;
  }
}
