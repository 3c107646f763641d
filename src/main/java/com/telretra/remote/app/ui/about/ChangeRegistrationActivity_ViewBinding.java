/*
 * Looks up the toolbar and six LinearLayout rows in an activity's view tree by resource id and
 * stores them in that ChangeRegistrationActivity's fields. It also routes clicks on the language
 * row to the activity's onViewClicked. Each lookup throws if its id is missing or has the wrong
 * type. unbind reverses all of this and may run only once.
 */
package com.telretra.remote.app.ui.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telretra.remote.app.R;

public class ChangeRegistrationActivity_ViewBinding implements Unbinder {
  private ChangeRegistrationActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's own field has
   * been nulled.
   */
  private View llChangeLanguageView;

  @UiThread
  public ChangeRegistrationActivity_ViewBinding(ChangeRegistrationActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeRegistrationActivity_ViewBinding(final ChangeRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Fetched as a plain View first so the same reference serves the typed field, the saved copy
    // and the listener.
    view = Utils.findRequiredView(source, R.id.llChangeLanguage, "field 'llChangeLanguage' and method 'onViewClicked'");
    target.llChangeLanguage = Utils.castView(view, R.id.llChangeLanguage, "field 'llChangeLanguage'", LinearLayout.class);
    llChangeLanguageView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap calls
    // onViewClicked once.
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
    ChangeRegistrationActivity target = this.target;
    // Target is cleared before the fields, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llChangeLanguage = null;
    target.llChangeNumber = null;
    target.llGetCredit = null;
    target.llCharge = null;
    target.llChangeNickName = null;
    target.llChangePassword = null;

    // Drops the listener, whose anonymous class holds the activity, so the view no longer
    // references it.
    llChangeLanguageView.setOnClickListener(null);
    llChangeLanguageView = null;
  }
}
