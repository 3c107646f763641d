package com.telretra.remote.app.ui.device_credit;

import com.telretra.remote.app.ui.about.ChangeRegistrationActivity;

/**
 * The device's SIM card screen: the same rows as ChangeRegistrationActivity, under its own title.
 */
public class DeviceSimCardActivity extends ChangeRegistrationActivity {
}
