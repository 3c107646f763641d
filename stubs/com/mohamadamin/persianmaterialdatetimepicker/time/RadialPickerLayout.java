// Stand-in for RadialPickerLayout (Persian date/time picker library, not served here): here just
// the layout holding the time dialog's hour and minute pickers.
package com.mohamadamin.persianmaterialdatetimepicker.time;

import android.content.Context;
import android.widget.LinearLayout;

public class RadialPickerLayout extends LinearLayout {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
