/*
 * Looks up the views of a DeviceSettingsActivity by resource id and stores each one in a field of
 * that activity. unbind nulls the same fields. The two member lists have to stay in step: a field
 * added to the constructor but left out of unbind keeps its view reachable after unbinding. No
 * click listeners are attached here, so unbind has only fields to clear and no views to detach.
 * Binding must follow setContentView, because each lookup is required and throws when its id is
 * missing from the layout.
 */
package com.telretra.remote.app.ui.device_settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telretra.remote.app.R;

public class DeviceSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. unbind uses it to detect a second call.
   */
  private DeviceSettingsActivity target;

  @UiThread
  public DeviceSettingsActivity_ViewBinding(DeviceSettingsActivity target) {
    // Searches from the window's decor view, so any view in the activity's hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingsActivity_ViewBinding(DeviceSettingsActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType both finds the view and casts it to the given class. A missing
    // id and a view of the wrong type both fail here, and the message names the field.
    target.ivAdmin_1 = Utils.findRequiredViewAsType(source, R.id.ivAdmin_1, "field 'ivAdmin_1'", ImageView.class);
    target.ivAdmin_2 = Utils.findRequiredViewAsType(source, R.id.ivAdmin_2, "field 'ivAdmin_2'", ImageView.class);
    target.ivAdmin_3 = Utils.findRequiredViewAsType(source, R.id.ivAdmin_3, "field 'ivAdmin_3'", ImageView.class);
    target.ivAdmin_4 = Utils.findRequiredViewAsType(source, R.id.ivAdmin_4, "field 'ivAdmin_4'", ImageView.class);
    target.ivCityCode = Utils.findRequiredViewAsType(source, R.id.ivCityCode, "field 'ivCityCode'", ImageView.class);
    target.ivLineAccess = Utils.findRequiredViewAsType(source, R.id.ivLineAccess, "field 'ivLineAccess'", ImageView.class);
    target.ivAlarmMessage = Utils.findRequiredViewAsType(source, R.id.ivAlarmMessage, "field 'ivAlarmMessage'", ImageView.class);
    target.ivFireMessage = Utils.findRequiredViewAsType(source, R.id.ivFireMessage, "field 'ivFireMessage'", ImageView.class);
    target.ivTamperAlarm = Utils.findRequiredViewAsType(source, R.id.ivTamperAlarm, "field 'ivTamperAlarm'", ImageView.class);
    target.ivPanicAlarm = Utils.findRequiredViewAsType(source, R.id.ivPanicAlarm, "field 'ivPanicAlarm'", ImageView.class);
    target.tvSaveChanges = Utils.findRequiredViewAsType(source, R.id.tvSaveChanges, "field 'tvSaveChanges'", TextView.class);
    target.tvDialSequence = Utils.findRequiredViewAsType(source, R.id.tvDialSequence, "field 'tvDialSequence'", TextView.class);
    target.tvAlarmTime = Utils.findRequiredViewAsType(source, R.id.tvAlarmTime, "field 'tvAlarmTime'", TextView.class);
    target.tvDelaySpeaker = Utils.findRequiredViewAsType(source, R.id.tvDelaySpeaker, "field 'tvDelaySpeaker'", TextView.class);
    target.llRemoteSettings = Utils.findRequiredViewAsType(source, R.id.llRemoteSettings, "field 'llRemoteSettings'", LinearLayout.class);
    target.llSMSNumbers = Utils.findRequiredViewAsType(source, R.id.llSMSNumbers, "field 'llSMSNumbers'", LinearLayout.class);
    target.llCALLNumbers = Utils.findRequiredViewAsType(source, R.id.llCALLNumbers, "field 'llCALLNumbers'", LinearLayout.class);
    target.llWirelessSensor = Utils.findRequiredViewAsType(source, R.id.llWirelessSensor, "field 'llWirelessSensor'", LinearLayout.class);
    target.llOptionRelay = Utils.findRequiredViewAsType(source, R.id.llOptionRelay, "field 'llOptionRelay'", LinearLayout.class);
    target.llAlarmTime = Utils.findRequiredViewAsType(source, R.id.llAlarmTime, "field 'llAlarmTime'", LinearLayout.class);
    target.llChirpSetup = Utils.findRequiredViewAsType(source, R.id.llChirpSetup, "field 'llChirpSetup'", LinearLayout.class);
    // The order of the lookups has no effect, because each one is independent. The toolbar sitting
    // in the middle of the list changes nothing.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llDateTime = Utils.findRequiredViewAsType(source, R.id.llDateTime, "field 'llDateTime'", LinearLayout.class);
    target.llGetSysDetail = Utils.findRequiredViewAsType(source, R.id.llGetSysDetail, "field 'llGetSysDetail'", LinearLayout.class);
    // textView3 and textView2 are bound exactly as named, and neither is held to the same order as
    // the other fields.
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.llDelaySpeaker = Utils.findRequiredViewAsType(source, R.id.llDelaySpeaker, "field 'llDelaySpeaker'", LinearLayout.class);
    target.llZoneSetting = Utils.findRequiredViewAsType(source, R.id.llZoneSetting, "field 'llZoneSetting'", LinearLayout.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.llChimeSetting = Utils.findRequiredViewAsType(source, R.id.llChimeSetting, "field 'llChimeSetting'", LinearLayout.class);
    target.llReport = Utils.findRequiredViewAsType(source, R.id.llReport, "field 'llReport'", LinearLayout.class);
    // Here the resource ids seq_1, seq_2 and seq_3 differ from the field names seq1, seq2 and
    // seq3. The string passed in gives the field name for error messages.
    target.seq1 = Utils.findRequiredViewAsType(source, R.id.seq_1, "field 'seq1'", ImageView.class);
    target.seq2 = Utils.findRequiredViewAsType(source, R.id.seq_2, "field 'seq2'", ImageView.class);
    target.seq3 = Utils.findRequiredViewAsType(source, R.id.seq_3, "field 'seq3'", ImageView.class);
    target.llDialSeq = Utils.findRequiredViewAsType(source, R.id.llDialSeq, "field 'llDialSeq'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingsActivity target = this.target;
    // Reading target into a local first lets the method clear this.target before nulling the
    // views. A repeated call then sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order here follows the constructor, one line per bound field. Nulling them lets the
    // views be released while the activity object may still be alive.
    target.ivAdmin_1 = null;
    target.ivAdmin_2 = null;
    target.ivAdmin_3 = null;
    target.ivAdmin_4 = null;
    target.ivCityCode = null;
    target.ivLineAccess = null;
    target.ivAlarmMessage = null;
    target.ivFireMessage = null;
    target.ivTamperAlarm = null;
    target.ivPanicAlarm = null;
    target.tvSaveChanges = null;
    target.tvDialSequence = null;
    target.tvAlarmTime = null;
    target.tvDelaySpeaker = null;
    target.llRemoteSettings = null;
    target.llSMSNumbers = null;
    target.llCALLNumbers = null;
    target.llWirelessSensor = null;
    target.llOptionRelay = null;
    target.llAlarmTime = null;
    target.llChirpSetup = null;
    target.toolbar = null;
    target.llDateTime = null;
    target.llGetSysDetail = null;
    target.textView3 = null;
    target.llDelaySpeaker = null;
    target.llZoneSetting = null;
    target.textView2 = null;
    target.llChimeSetting = null;
    target.llReport = null;
    target.seq1 = null;
    target.seq2 = null;
    target.seq3 = null;
    target.llDialSeq = null;
  }
}
