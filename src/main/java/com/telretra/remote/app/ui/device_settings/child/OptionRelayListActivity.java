/*
 * Shows the option relays the current account supports as a list and lets the user edit one relay
 * at a time in a dialog. onCreate loads the relays into OptionRelayAdapter, and tapping a row
 * calls changeOptionRelay. That method copies the relay's stored bit strings into activity fields
 * and lets radio groups and time fields change them. On Done it packs each of the five parts into
 * one character, writes them into AppCompat.staticSystemInfoList, saves the relay and marks it
 * changed so its row turns yellow. Each opening of the dialog reassigns the shared working fields,
 * and destroying the activity posts a save event on the EventBus.
 */
package com.telretra.remote.app.ui.device_settings.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telretra.remote.app.AppCompat;
import com.telretra.remote.app.BaseActivity;
import com.telretra.remote.app.R;
import com.telretra.remote.app.da.OptionRelayDA;
import com.telretra.remote.app.da.OptionRelayNickNamesDA;
import com.telretra.remote.app.event.EventNotifySaveChanges;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the relay list; its fields carry the state of the open edit dialog between that dialog's
 * listeners and its Done handler.
 */
public class OptionRelayListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvRemotes)
    RecyclerView rvRemotes;
    OptionRelayAdapter adapter;
    OptionRelayDA optionRelayDA;
    /**
     * Rows shown by the adapter. Done replaces this list with a fresh load, so a position always
     * indexes into whichever list was loaded last.
     */
    List<OptionRelayDA> optionRelayDAs;
    /**
     * Account id read from shared preferences, 0 when none is stored; every lookup and update in
     * this class is keyed by it.
     */
    int accId;
    /**
     * Working copies of the chosen relay's five stored strings. Done edits them in place and puts
     * a leading 0 on each before parsing it as base 2.
     */
    StringBuilder binaryOptionRelayAllBuilder, binaryHourAllBuilder, binaryMinuteAllBuilder, binarySecondAllBuilder, binaryPulseAllBuilder;
    /**
     * binaryOptionRelayMode and binaryPulseJust hold the two-bit mode and four-bit pulse code that
     * the radio listeners change and Done reads. The *All strings are the stored originals, and
     * their lengths set the end of each replace range.
     */
    String binaryOptionRelayMode, binaryOptionRelayAll, binaryHourAll, binaryMinuteAll, binarySecondAll, binaryPulseAll,
            binaryHourJust, binaryMinuteJust, binarySecondJust, binaryPulseJust;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optionrelay_list);
        ButterKnife.bind(this);
        toolbar.setTitle(getResources().getString(R.string.option_relay_setting));
        setSupportActionBar(toolbar);
        optionRelayDA = new OptionRelayDA();
        accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        optionRelayDAs = optionRelayDA.getAllOptionRelaySupported(accId);
        // The adapter keeps this same list object, so add() on the adapter also grows
        // optionRelayDAs until Done swaps in a newly loaded list.
        adapter = new OptionRelayAdapter(this, optionRelayDAs);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvRemotes.setLayoutManager(layoutManager);
        rvRemotes.setAdapter(adapter);
    }

    /**
     * Builds and shows the edit dialog for the relay at this adapter position. llOptionRelay is
     * the tapped row, recoloured on Done. id_tbl is the relay number; it picks the nickname entry
     * (id_tbl - 1), the icon row and the five slots. The dialog's starting values come from
     * optionRelayDAs.get(position), not from the row views.
     */
    public void changeOptionRelay(int position, final LinearLayout llOptionRelay, final int id_tbl) {
        final View dialogView = View.inflate(this, R.layout.dialog_optionrelay_item, null);
        final RadioGroup rgOptionRelay = dialogView.findViewById(R.id.rgOptionRelay);
        final RadioGroup radioGroupIcon = dialogView.findViewById(R.id.radioGroupIcon);
        RadioButton rbDisable = dialogView.findViewById(R.id.rbDisable);
        RadioButton rbOnOFF = dialogView.findViewById(R.id.rbOnOFF);
        RadioButton rbPulse = dialogView.findViewById(R.id.rbPulse);
        RadioButton rbTimer = dialogView.findViewById(R.id.rbTimer);
        RadioButton rbLight = dialogView.findViewById(R.id.radioButtonLight);
        RadioButton rbDoor = dialogView.findViewById(R.id.radioButtonDoor);
        final RadioGroup rgPulse = dialogView.findViewById(R.id.rgPulse);
        RadioButton rbPulse_02 = dialogView.findViewById(R.id.rbPulse_02);
        RadioButton rbPulse_03 = dialogView.findViewById(R.id.rbPulse_03);
        RadioButton rbPulse_04 = dialogView.findViewById(R.id.rbPulse_04);
        RadioButton rbPulse_06 = dialogView.findViewById(R.id.rbPulse_06);
        RadioButton rbPulse_08 = dialogView.findViewById(R.id.rbPulse_08);
        RadioButton rbPulse_10 = dialogView.findViewById(R.id.rbPulse_10);
        RadioButton rbPulse_12 = dialogView.findViewById(R.id.rbPulse_12);
        RadioButton rbPulse_15 = dialogView.findViewById(R.id.rbPulse_15);
        RadioButton rbPulse_20 = dialogView.findViewById(R.id.rbPulse_20);
        RadioButton rbPulse_25 = dialogView.findViewById(R.id.rbPulse_25);
        final EditText etHour = dialogView.findViewById(R.id.etHour);
        final EditText etMinute = dialogView.findViewById(R.id.etMinute);
        final EditText etSecond = dialogView.findViewById(R.id.etSecond);
        final EditText etNickName = dialogView.findViewById(R.id.etNickName);
        // A stored nickname of "..." leaves the field empty. A failing lookup, such as no entry at
        // id_tbl - 1, is caught and also leaves it empty.
        try {
            if (!OptionRelayNickNamesDA.getAllOptionRelays(accId).get(id_tbl - 1).getNicknameOptionRelay().equals("...")) {
                try {
                    etNickName.setText(OptionRelayNickNamesDA.getAllOptionRelays(accId).get(id_tbl - 1).getNicknameOptionRelay());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The builders start equal to the stored strings, so replace ranges that end at the
        // original lengths cover the same characters in both.
        binaryOptionRelayAll = optionRelayDAs.get(position).getBinaryOptionRelay();
        binaryHourAll = optionRelayDAs.get(position).getBinaryHour();
        binaryMinuteAll = optionRelayDAs.get(position).getBinaryMinute();
        binarySecondAll = optionRelayDAs.get(position).getBinarySecond();
        binaryPulseAll = optionRelayDAs.get(position).getBinaryPulse();
        binaryOptionRelayAllBuilder = new StringBuilder(binaryOptionRelayAll);
        binaryHourAllBuilder = new StringBuilder(binaryHourAll);
        binaryMinuteAllBuilder = new StringBuilder(binaryMinuteAll);
        binarySecondAllBuilder = new StringBuilder(binarySecondAll);
        binaryPulseAllBuilder = new StringBuilder(binaryPulseAll);
        // The mode is everything from index 5, compared below against two-character codes. The
        // pulse code is everything from index 3, compared against four-character codes. The hour,
        // minute and second tails are taken from index 1.
        binaryOptionRelayMode = binaryOptionRelayAll.substring(5, binaryOptionRelayAll.length());
        binaryHourJust = binaryHourAll.substring(1, binaryHourAll.length());
        binaryMinuteJust = binaryMinuteAll.substring(1, binaryMinuteAll.length());
        binarySecondJust = binarySecondAll.substring(1, binarySecondAll.length());
        binaryPulseJust = binaryPulseAll.substring(3, binaryPulseAll.length());
        // A new scratch buffer for each dialog, with room for six characters. The minute and
        // second watchers fill it as those fields reach two digits.
        sb = new StringBuilder(6);
        etHour.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two typed digits move focus straight to the minute field, so hours, minutes and
                // seconds can be typed in one run.
                if (etHour.length() == 2) {
                    etHour.clearFocus();
                    etMinute.requestFocus();
                    etMinute.setCursorVisible(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("EEE3", sb.toString());
            }
        });
        etMinute.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field reaches two digits, the whole minute text is appended to sb and
                // focus moves on to seconds.
                if (etMinute.length() == 2) {
                    sb.append(s);
                    etMinute.clearFocus();
                    etSecond.requestFocus();
                    etSecond.setCursorVisible(true);
                }
                // Clearing the minute removes sb's character at index 2. If sb is too short, the
                // exception is caught and sb stays as it was.
                if (etMinute.getText().toString().equals("")) {

                    try {
                        sb.deleteCharAt(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("EEE3", sb.toString());
            }
        });
        etSecond.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At two digits the seconds text is appended to sb. A single digit overwrites
                // index 3 instead, but only when sb already has more than three characters.
                if (etSecond.length() == 2) {
                    sb.append(s);
                    etSecond.setCursorVisible(true);
                    etSecond.requestFocus();
                } else if ((sb.length() > 3) && (etSecond.length() != 0) && (etSecond.length() == 1)) {
                    try {
                        sb.setCharAt(3, s.charAt(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Clearing seconds removes index 3 of sb; a too-short sb is caught the same way as
                // for minutes.
                if (etSecond.getText().toString().equals("")) {

                    try {
                        sb.deleteCharAt(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to seconds hides the soft keyboard from whichever view holds focus.
                // With no focused view, nothing is hidden.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                Log.e("EEE4", sb.toString());
            }
        });
        // Sets the dialog from the stored mode before rgOptionRelay gets its listener, so these
        // setChecked calls do not rewrite binaryOptionRelayMode. Only Pulse enables the pulse
        // buttons, and only Timer enables the three time fields. A mode outside the four codes
        // checks no mode and leaves the layout's own enabled states.
        if (binaryOptionRelayMode.equals("00")) {
            rbDisable.setChecked(true);
            for (int i = 0; i < rgPulse.getChildCount(); i++) {
                ((RadioButton) rgPulse.getChildAt(i)).setEnabled(false);
            }
            etHour.setEnabled(false);
            etMinute.setEnabled(false);
            etSecond.setEnabled(false);
        } else if (binaryOptionRelayMode.equals("01")) {
            rbOnOFF.setChecked(true);
            for (int i = 0; i < rgPulse.getChildCount(); i++) {
                ((RadioButton) rgPulse.getChildAt(i)).setEnabled(false);
            }
            etHour.setEnabled(false);
            etMinute.setEnabled(false);
            etSecond.setEnabled(false);
        } else if (binaryOptionRelayMode.equals("10")) {
            rbPulse.setChecked(true);
            for (int i = 0; i < rgPulse.getChildCount(); i++) {
                ((RadioButton) rgPulse.getChildAt(i)).setEnabled(true);
            }
            etHour.setEnabled(false);
            etMinute.setEnabled(false);
            etSecond.setEnabled(false);
        } else if (binaryOptionRelayMode.equals("11")) {
            for (int i = 0; i < rgPulse.getChildCount(); i++) {
                ((RadioButton) rgPulse.getChildAt(i)).setEnabled(false);
            }
            etHour.setEnabled(true);
            etMinute.setEnabled(true);
            etSecond.setEnabled(true);

            rbTimer.setChecked(true);
        }
        // Each choice stores its two-bit code for Done and sets the same enabled states as the
        // initial pass. For example, Timer gives "11", enables hours, minutes and seconds, and
        // greys every pulse button.
        rgOptionRelay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rbDisable) {
                    binaryOptionRelayMode = "00";
                    for (int i = 0; i < rgPulse.getChildCount(); i++) {
                        ((RadioButton) rgPulse.getChildAt(i)).setEnabled(false);
                    }
                    etHour.setEnabled(false);
                    etMinute.setEnabled(false);
                    etSecond.setEnabled(false);
                } else if (checkedId == R.id.rbOnOFF) {
                    binaryOptionRelayMode = "01";
                    for (int i = 0; i < rgPulse.getChildCount(); i++) {
                        ((RadioButton) rgPulse.getChildAt(i)).setEnabled(false);
                    }
                    etHour.setEnabled(false);
                    etMinute.setEnabled(false);
                    etSecond.setEnabled(false);

                } else if (checkedId == R.id.rbPulse) {
                    binaryOptionRelayMode = "10";
                    for (int i = 0; i < rgPulse.getChildCount(); i++) {
                        ((RadioButton) rgPulse.getChildAt(i)).setEnabled(true);
                    }
                    etHour.setEnabled(false);
                    etMinute.setEnabled(false);
                    etSecond.setEnabled(false);

                } else if (checkedId == R.id.rbTimer) {
                    binaryOptionRelayMode = "11";
                    for (int i = 0; i < rgPulse.getChildCount(); i++) {
                        ((RadioButton) rgPulse.getChildAt(i)).setEnabled(false);
                    }
                    etHour.setEnabled(true);
                    etMinute.setEnabled(true);
                    etSecond.setEnabled(true);
                }
            }
        });
        // The icon is written at once, 1 for light and 2 for door, so the change stands even if
        // the dialog is then cancelled.
        radioGroupIcon.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.radioButtonLight) {
                    OptionRelayDA.updateIcon(1, id_tbl, accId);

                } else if (checkedId == R.id.radioButtonDoor) {
                    OptionRelayDA.updateIcon(2, id_tbl, accId);
                }
            }
        });
        // Checks the button of the stored pulse code. The pulse listener is set only below, so
        // this does not change binaryPulseJust.
        if (binaryPulseJust.equals("0000")) {
            rbPulse_02.setChecked(true);
        } else if (binaryPulseJust.equals("0001")) {
            rbPulse_03.setChecked(true);
        } else if (binaryPulseJust.equals("0010")) {
            rbPulse_04.setChecked(true);
        } else if (binaryPulseJust.equals("0011")) {
            rbPulse_06.setChecked(true);
        } else if (binaryPulseJust.equals("0100")) {
            rbPulse_08.setChecked(true);
        } else if (binaryPulseJust.equals("0101")) {
            rbPulse_10.setChecked(true);
        } else if (binaryPulseJust.equals("0110")) {
            rbPulse_12.setChecked(true);
        } else if (binaryPulseJust.equals("0111")) {
            rbPulse_15.setChecked(true);
        } else if (binaryPulseJust.equals("1000")) {
            rbPulse_20.setChecked(true);
        } else if (binaryPulseJust.equals("1001")) {
            rbPulse_25.setChecked(true);
        }
        // Maps each pulse button to its four-bit code, using the same table that checked the
        // stored code above. The adapter shows codes 0 to 9 as 0.2 to 2.5.
        rgPulse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rbPulse_02) {
                    binaryPulseJust = "0000";
                } else if (checkedId == R.id.rbPulse_03) {
                    binaryPulseJust = "0001";
                } else if (checkedId == R.id.rbPulse_04) {
                    binaryPulseJust = "0010";
                } else if (checkedId == R.id.rbPulse_06) {
                    binaryPulseJust = "0011";
                } else if (checkedId == R.id.rbPulse_08) {
                    binaryPulseJust = "0100";
                } else if (checkedId == R.id.rbPulse_10) {
                    binaryPulseJust = "0101";
                } else if (checkedId == R.id.rbPulse_12) {
                    binaryPulseJust = "0110";
                } else if (checkedId == R.id.rbPulse_15) {
                    binaryPulseJust = "0111";
                } else if (checkedId == R.id.rbPulse_20) {
                    binaryPulseJust = "1000";
                } else if (checkedId == R.id.rbPulse_25) {
                    binaryPulseJust = "1001";
                }
            }
        });
        // setCancelable(false) stops outside touches and the back key from closing the dialog, so
        // only Done or Cancel end it.
        AlertDialog.Builder builder = new AlertDialog.Builder(OptionRelayListActivity.this);
        builder.setTitle(getResources().getString(R.string.relay));
        builder.setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The nickname is written from the field exactly as typed, including when
                        // the field is empty.
                        OptionRelayNickNamesDA.updateNickName(etNickName.getText().toString(), id_tbl, accId);
                        // This replaces the activity's list, and the adapter's with it, so its
                        // rows read the objects marked changed below.
                        optionRelayDAs = OptionRelayDA.getAllOptionRelaySupported(accId);
                        adapter.optionRelayDAs = optionRelayDAs;
                        adapter.notifyDataSetChanged();
                        // Puts the mode over the characters from index 5 to the end, then adds a
                        // leading 0. With a seven-character stored string and Timer chosen, the
                        // last two characters become 11 and the result has eight characters.
                        binaryOptionRelayAllBuilder.replace(5, binaryOptionRelayAll.length(), binaryOptionRelayMode);
                        binaryOptionRelayAllBuilder.insert(0, "0");
                        // The pulse code likewise replaces the characters from index 3 on, then
                        // gains a leading 0.
                        binaryPulseAllBuilder.replace(3, binaryPulseAll.length(), binaryPulseJust);
                        binaryPulseAllBuilder.insert(0, "0");
                        // The hour keeps the first two stored characters and takes the low five
                        // bits of the typed number: 13 gives 00001101, whose tail from index 3 is
                        // 01101. A number over 31 keeps only those five bits, so 35 is stored as
                        // 3. An empty field keeps the stored bits and only gains the leading 0.
                        if (!etHour.getText().toString().equals("")) {
                            binaryHourAllBuilder.replace(2, binaryHourAllBuilder.length(), convertTobinary(Integer.parseInt(etHour.getText().toString())).substring(3, convertTobinary(Integer.parseInt(etHour.getText().toString())).length()));
                            binaryHourAllBuilder.insert(0, "0");

                        } else {
                            binaryHourAllBuilder.insert(0, "0");
                        }
                        if (!etMinute.getText().toString().equals("")) {
                            // Keeps the first character and replaces the rest with the low six
                            // bits, as the panel reads them, so 0 to 59 fit. 45 gives "101101".
                            binaryMinuteAllBuilder.replace(1, binaryMinuteAllBuilder.length(), convertTobinary(Integer.parseInt(etMinute.getText().toString())).substring(2, convertTobinary(Integer.parseInt(etMinute.getText().toString())).length()));
                            binaryMinuteAllBuilder.insert(0, "0");

                        } else {
                            binaryMinuteAllBuilder.insert(0, "0");
                        }
                        if (!etSecond.getText().toString().equals("")) {
                            // Same layout as the minute.
                            binarySecondAllBuilder.replace(1, binarySecondAllBuilder.length(), convertTobinary(Integer.parseInt(etSecond.getText().toString())).substring(2, convertTobinary(Integer.parseInt(etSecond.getText().toString())).length()));
                            binarySecondAllBuilder.insert(0, "0");

                        } else {
                            binarySecondAllBuilder.insert(0, "0");
                        }
                        // Each eight-character string is read as a base-2 number and cast to a
                        // char, giving one character per part. For example, the bit string
                        // 01010010 becomes the character with code 82.
                        String strAsciiTabOptionRelay = Character.toString((char) Integer.parseInt(binaryOptionRelayAllBuilder.toString(), 2));
                        String strAsciiTabPulse = Character.toString((char) Integer.parseInt(binaryPulseAllBuilder.toString(), 2));
                        String strAsciiTabHour = Character.toString((char) Integer.parseInt(binaryHourAllBuilder.toString(), 2));
                        String strAsciiTabMinute = Character.toString((char) Integer.parseInt(binaryMinuteAllBuilder.toString(), 2));
                        String strAsciiTabSecond = Character.toString((char) Integer.parseInt(binarySecondAllBuilder.toString(), 2));
                        // Relay id_tbl owns five slots from 61 + 5 * (id_tbl - 1), so relay 1
                        // writes 61 to 65. The order in the slots is relay, pulse, second, minute,
                        // hour.
                        AppCompat.staticSystemInfoList.set(61 + 5 * (id_tbl - 1), strAsciiTabOptionRelay);
                        AppCompat.staticSystemInfoList.set(62 + 5 * (id_tbl - 1), strAsciiTabPulse);
                        AppCompat.staticSystemInfoList.set(63 + 5 * (id_tbl - 1), strAsciiTabSecond);
                        AppCompat.staticSystemInfoList.set(64 + 5 * (id_tbl - 1), strAsciiTabMinute);
                        AppCompat.staticSystemInfoList.set(65 + 5 * (id_tbl - 1), strAsciiTabHour);
                        Log.e(" SETTING BINARY", binaryOptionRelayAllBuilder.toString());
                        Log.e(" SETTING BINARY2", binaryPulseAllBuilder.toString());
                        Log.e(" SETTING BINARY3", binaryHourAllBuilder.toString());
                        Log.e(" SETTING BINARY4", binaryMinuteAllBuilder.toString());
                        Log.e(" SETTING BINARY5", binarySecondAllBuilder.toString());
                        Log.e("ASCII", strAsciiTabOptionRelay);
                        Log.e("ASCII2", strAsciiTabPulse);
                        Log.e("ASCII3", strAsciiTabHour);
                        Log.e("ASCII4", strAsciiTabMinute);
                        Log.e("ASCII5", strAsciiTabSecond);
                        Log.e("POSS+9", "" + (id + 62));
                        // The relay keeps what was chosen, so its row and the next opening of this
                        // dialog show it.
                        OptionRelayDA relay = optionRelayDAs.get(position);
                        relay.setBinaryOptionRelay(binaryOptionRelayAllBuilder.substring(1));
                        relay.setBinaryPulse(binaryPulseAllBuilder.substring(1));
                        relay.setBinarySecond(binarySecondAllBuilder.substring(1));
                        relay.setBinaryMinute(binaryMinuteAllBuilder.substring(1));
                        relay.setBinaryHour(binaryHourAllBuilder.substring(1));
                        relay.setOptionRelayMode(Integer.parseInt(binaryOptionRelayMode, 2));
                        relay.setPulseTimeValue(Integer.parseInt(binaryPulseJust, 2));
                        relay.setSecondTimer(Integer.parseInt(binarySecondAllBuilder.substring(2), 2));
                        relay.setMinuteTimer(Integer.parseInt(binaryMinuteAllBuilder.substring(2), 2));
                        relay.setHourTimer(Integer.parseInt(binaryHourAllBuilder.substring(2), 2));
                        // This works on the list freshly loaded above. The saved flag is
                        // what later rebinds show as the yellow background.
                        optionRelayDAs.get(position).setChangedItem(true);
                        optionRelayDAs.get(position).save();
                        adapter.notifyDataSetChanged();
                        Log.e("PPPPPPPP", "" + optionRelayDAs.get(position).isChangedItem());
                        // Colours the tapped row at once, using the same #ffcc00 that
                        // onBindViewHolder gives changed items.
                        llOptionRelay.setBackgroundColor(Color.parseColor("#ffcc00"));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog. Mode, pulse and time choices stay in the
                    // activity fields until the next opening reassigns them, and nothing is
                    // written except an icon choice already saved.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }


    StringBuilder sb;

    // Returns the low 8 bits of n as a binary string, most significant bit first.
    public static String convertTobinary(int n) {
        int iter;
        int[] binaryNum = new int[8];
        // Fills the array from index 7 down, so the lowest bit lands last, and the unsigned shift
        // brings in zeros. For 13 the bits come out 1, 0, 1, 1, 0, 0, 0, 0, and the array reads
        // 00001101.
        for (iter = 7; iter >= 0; iter--) {
            binaryNum[iter] = n & 1;

            n >>>= 1;
        }

        Log.e("IIIIIIPP", "" + binaryNum.length);
        // Arrays.toString gives "[0, 0, 0, 0, 1, 1, 0, 1]"; the regex removes the brackets, commas
        // and spaces, leaving the eight digits.
        return Arrays.toString(binaryNum).replaceAll("\\[|\\]|,|\\s", "");
    }


    /**
     * A non-static inner adapter, so it uses the activity's accId, getResources() and
     * changeOptionRelay directly.
     */
    public class OptionRelayAdapter extends RecyclerView.Adapter<OptionRelayAdapter.SingleItemRowHolder> {
        private List<OptionRelayDA> optionRelayDAs;
        private Context mContext;
        Activity activity;

        public OptionRelayAdapter(Activity activity, List<OptionRelayDA> optionRelayDAs) {
            this.optionRelayDAs = optionRelayDAs;
            this.activity = activity;
            Log.e("TTTTTTT", "" + optionRelayDAs.size());
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_option_relay, null);
            return new SingleItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

            // Each bind reads the nickname list again and indexes it by getIdTbl() - 1, so a
            // relay's number, not its row position, picks its nickname.
            final OptionRelayDA singleItem = optionRelayDAs.get(position);
            Log.e("QEEEEE", "" + singleItem.isSupportOptionRelay());
            holder.tvOptionRelayNo.setText("" + (singleItem.getIdTbl()));
            holder.tvNicknameOptionRelay.setText("" + OptionRelayNickNamesDA.getAllOptionRelays(accId).get(singleItem.getIdTbl() - 1).getNicknameOptionRelay());
            Log.e("KKKKOOOOOO", "" + OptionRelayNickNamesDA.getAllOptionRelays(accId).get(singleItem.getIdTbl() - 1).getNicknameOptionRelay());
            // Changed items stay yellow on every rebind; all others get the light grey.
            if (singleItem.isChangedItem()) {
                holder.llOptionRelay.setBackgroundColor(Color.parseColor("#ffcc00"));
            } else {
                holder.llOptionRelay.setBackgroundColor(Color.parseColor("#f3f3f3"));
            }
            // Icon 1 shows the lamp; any other value, including 2, shows the door.
            if (singleItem.getIconNum() == 1) {
                holder.ivOptionRelay.setImageResource(R.drawable.lamp_icon);
            } else {
                holder.ivOptionRelay.setImageResource(R.drawable.door_icon_3);
            }
            // Modes 0 to 3 match the dialog's two-bit codes 00 to 11; only pulse and timer show a
            // value.
            if (singleItem.getOptionRelayMode() == 0) {
                holder.tvOptionRelayMode.setText(getResources().getString(R.string.disable));
                holder.ivOptionRelayMode.setImageResource(R.drawable.cancel_icon);
                holder.tvOptionRelayValue.setText("-");
            } else if (singleItem.getOptionRelayMode() == 1) {
                holder.tvOptionRelayMode.setText(getResources().getString(R.string.on_off));
                holder.ivOptionRelayMode.setImageResource(R.drawable.power_icon);
                holder.tvOptionRelayValue.setText("-");
            } else if (singleItem.getOptionRelayMode() == 2) {
                holder.ivOptionRelayMode.setImageResource(R.drawable.puls_icon);
                holder.tvOptionRelayMode.setText(R.string.puls);
                // Pulse codes 0 to 9 map to the labels of the dialog's pulse buttons; any other
                // code sets no value text.
                if (singleItem.getPulseTimeValue() == 0) {
                    holder.tvOptionRelayValue.setText("0.2");
                } else if (singleItem.getPulseTimeValue() == 1) {
                    holder.tvOptionRelayValue.setText("0.3");
                } else if (singleItem.getPulseTimeValue() == 2) {
                    holder.tvOptionRelayValue.setText("0.4");
                } else if (singleItem.getPulseTimeValue() == 3) {
                    holder.tvOptionRelayValue.setText("0.6");
                } else if (singleItem.getPulseTimeValue() == 4) {
                    holder.tvOptionRelayValue.setText("0.8");
                } else if (singleItem.getPulseTimeValue() == 5) {
                    holder.tvOptionRelayValue.setText("1");
                } else if (singleItem.getPulseTimeValue() == 6) {
                    holder.tvOptionRelayValue.setText("1.2");
                } else if (singleItem.getPulseTimeValue() == 7) {
                    holder.tvOptionRelayValue.setText("1.5");
                } else if (singleItem.getPulseTimeValue() == 8) {
                    holder.tvOptionRelayValue.setText("2");
                } else if (singleItem.getPulseTimeValue() == 9) {
                    holder.tvOptionRelayValue.setText("2.5");
                }
            } else if (singleItem.getOptionRelayMode() == 3) {
                holder.tvOptionRelayMode.setText(getResources().getString(R.string.timer));
                holder.ivOptionRelayMode.setImageResource(R.drawable.timer_icon_2);
                // Pads each part to two digits, so hour 5, minute 7 and second 30 show as
                // 05:07:30.
                StringBuilder hour, minutes, second;
                if (String.valueOf(singleItem.getHourTimer()).length() == 1) {
                    hour = new StringBuilder(String.valueOf(singleItem.getHourTimer()));
                    hour.insert(0, "0");
                } else {
                    hour = new StringBuilder(String.valueOf(singleItem.getHourTimer()));
                }
                if (String.valueOf(singleItem.getMinuteTimer()).length() == 1) {
                    minutes = new StringBuilder(String.valueOf(singleItem.getMinuteTimer()));
                    minutes.insert(0, "0");
                } else {
                    minutes = new StringBuilder(String.valueOf(singleItem.getMinuteTimer()));
                }
                if (String.valueOf(singleItem.getSecondTimer()).length() == 1) {
                    second = new StringBuilder(String.valueOf(singleItem.getSecondTimer()));
                    second.insert(0, "0");
                } else {
                    second = new StringBuilder(String.valueOf(singleItem.getSecondTimer()));
                }
                holder.tvOptionRelayValue.setText(hour + ":" + minutes + ":" + second);

            }
            // The click handler keeps the position and relay number from this bind.
            // notifyDataSetChanged after Done rebinds the rows, so later taps get fresh values.
            holder.llOptionRelay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeOptionRelay(position, holder.llOptionRelay, singleItem.getIdTbl());
                }
            });


        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return (null != optionRelayDAs ? optionRelayDAs.size() : 0);
        }

        /**
         * Holds the row's views, looked up once when the row is inflated.
         */
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            protected TextView tvOptionRelayNo, tvNicknameOptionRelay, tvOptionRelayMode, tvOptionRelayValue;
            protected ImageView ivOptionRelay, ivOptionRelayMode;
            protected LinearLayout llOptionRelay;


            public SingleItemRowHolder(View view) {
                super(view);
                this.tvOptionRelayNo = view.findViewById(R.id.tvOptionRelayNo);
                this.tvNicknameOptionRelay = view.findViewById(R.id.tvNicknameOptionRelay);
                this.tvOptionRelayMode = view.findViewById(R.id.tvOptionRelayMode);
                this.tvOptionRelayValue = view.findViewById(R.id.tvOptionRelayValue);
                this.ivOptionRelay = view.findViewById(R.id.ivOptionRelay);
                this.ivOptionRelayMode = view.findViewById(R.id.ivOptionRelayMode);
                this.llOptionRelay = view.findViewById(R.id.llOptionRelay);
            }


        }

        /**
         * Appends to the list the adapter shows and notifies only the new range, starting at the
         * old size. For example, 4 rows plus 2 items notify positions 4 and 5.
         */
        public void add(ArrayList<OptionRelayDA> items) {
            int previousDataSize = this.optionRelayDAs.size();
            this.optionRelayDAs.addAll(items);
            notifyItemRangeInserted(previousDataSize, items.size());
        }
    }

    @Override
    protected void onDestroy() {
        // Posts the save event whenever the activity is destroyed, after the superclass clean-up.
        // An exception from the post is caught and printed, so it does not stop destruction.
        super.onDestroy();
        try {
            EventBus.getDefault().post(new EventNotifySaveChanges("save"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
