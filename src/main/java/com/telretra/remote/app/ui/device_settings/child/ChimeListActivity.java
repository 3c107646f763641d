/*
 * Lists the chime settings stored for the current account and lets the user edit one chime at a
 * time through a dialog with three radio groups: trigger mode, delay and chime zone. Each setting
 * is kept as a string of '0' and '1' digits. The dialog listeners patch working copies held in
 * activity fields. The Done handler turns each patched string into one character by parsing it as
 * base 2, writes those characters into slots of AppCompat.staticSystemInfoList, and saves the
 * chime and zone entities. The edited row is then rebound and highlighted, and destroying the
 * activity posts a save event on the default EventBus.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.telretra.remote.app.da.ChimeSettingsDA;
import com.telretra.remote.app.da.ZoneSettingDA;
import com.telretra.remote.app.event.EventNotifySaveChanges;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen that owns the chime and zone lists for one account. Its fields also act as the working
 * state of the chime dialog, and every call to changeChimeSetup overwrites them.
 */
public class ChimeListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Built in onCreate over the same list object as chimeSettingsDAs, so entity changes made in
     * the dialog appear after notifyDataSetChanged without any copying.
     */
    ChimeAdapter adapter;

    @BindView(R.id.rvChirps)
    RecyclerView rvChirps;

    /**
     * Chimes of the current account, in the order the adapter shows them; the position passed to
     * the dialog indexes into this list.
     */
    List<ChimeSettingsDA> chimeSettingsDAs;
    ChimeSettingsDA chimeSettingsDA;

    ZoneSettingDA zoneSettingDA;
    /**
     * Zones of the current account; the dialog reads list indexes 0 to 4 as zones 1 to 5.
     */
    List<ZoneSettingDA> zoneSettingDAs;

    String binaryZoneSettingZone1, binaryZoneSettingZone2, binaryZoneSettingZone3, binaryZoneSettingZone4, binaryZoneSettingZone5;
    /**
     * Stored zone strings, one per zone, read in the Done handler before they are patched.
     */
    String binaryZoneAllZone1, binaryZoneAllZone2, binaryZoneAllZone3, binaryZoneAllZone4, binaryZoneAllZone5;
    /**
     * Patched zone strings: digit 3 is set to the chime flag, then a '0' is prepended, so the flag
     * sits at index 4 and the string parses as a base-2 character code.
     */
    StringBuilder binaryZoneAllBuilderZone1, binaryZoneAllBuilderZone2, binaryZoneAllBuilderZone3, binaryZoneAllBuilderZone4, binaryZoneAllBuilderZone5;
    /**
     * Delay digits chosen in the dialog, seeded from the stored string when the dialog opens; on
     * Done they replace everything from index 4 of the first chime string.
     */
    String binaryChimeDelayTime;
    /**
     * Stored second and first chime strings of the chime being edited; the first one's length
     * bounds the delay replacement on Done.
     */
    String binaryChimeSetupBinary, binaryChimeSetupBinary1;

    /**
     * Working copies: stringChimeBuilder is the second chime string, whose digits 4 and 5 the mode
     * listener sets, and stringChimeBuilder1 is the first, whose tail takes the delay digits.
     */
    StringBuilder stringChimeBuilder, stringChimeBuilder1;

    /**
     * Single characters for zones 1 to 5, each the parsed value of a patched zone string, written
     * to shared-list slots 89 to 93.
     */
    String strAsciiTabZone1, strAsciiTabZone2, strAsciiTabZone3, strAsciiTabZone4, strAsciiTabZone5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_list);
        ButterKnife.bind(this);
        toolbar.setTitle(getResources().getString(R.string.chime_setting));
        setSupportActionBar(toolbar);
        // Account id from shared preferences, 0 when none is stored; both the chime list and the
        // zone list are loaded for this id.
        int accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        chimeSettingsDAs = ChimeSettingsDA.getAllChimes(accId);
        zoneSettingDA = new ZoneSettingDA();
        zoneSettingDAs = ZoneSettingDA.getAllZones(accId);
        adapter = new ChimeAdapter(this, chimeSettingsDAs);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvChirps.setLayoutManager(layoutManager);
        rvChirps.setAdapter(adapter);


    }


    /**
     * Declared as an inner class so its rows can reach the activity's getResources and
     * changeChimeSetup.
     */
    public class ChimeAdapter extends RecyclerView.Adapter<ChimeAdapter.SingleItemRowHolder> {
        private Context mContext;
        private List<ChimeSettingsDA> chimeSettingsDAs;
        Activity activity;

        /**
         * Keeps the given list reference, so items appended through add and entity edits made by
         * the activity both act on the activity's own list.
         */
        public ChimeAdapter(Activity activity, List<ChimeSettingsDA> chimeSettingsDAs) {

            this.chimeSettingsDAs = chimeSettingsDAs;

            this.activity = activity;
            Log.e("TTTTTTT", chimeSettingsDAs.size() + "");
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chime, null);
            return new SingleItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

            // The entity is captured at bind time, so the click listener passes the id of the
            // chime this row showed when it was bound.
            final ChimeSettingsDA singleItem = chimeSettingsDAs.get(position);

            int delayTimeNum = singleItem.getDelayTimeValue();

            // Delay values 0 to 5 map to the six delay labels, in the same order as the dialog's
            // delay buttons; any other value leaves whatever text the recycled holder already had.
            switch (delayTimeNum) {

                case 0:
                    holder.tvChimeDelayTIme.setText("05Sec");
                    break;
                case 1:
                    holder.tvChimeDelayTIme.setText("10Sec");
                    break;
                case 2:
                    holder.tvChimeDelayTIme.setText("15Sec");
                    break;
                case 3:
                    holder.tvChimeDelayTIme.setText("20Sec");
                    break;
                case 4:
                    holder.tvChimeDelayTIme.setText("30Sec");
                    break;
                case 5:
                    holder.tvChimeDelayTIme.setText("45Sec");
                    break;
            }
            // Mode 1 is open, 2 is close and 3 is both, the same numbers the Done handler derives
            // from digits 4 and 5 of the second chime string; any other value leaves the text
            // unchanged.
            if (singleItem.getChimeMode() == 1) {
                holder.tvChimeMode.setText(getResources().getString(R.string.open_trigger));
            } else if (singleItem.getChimeMode() == 2) {
                holder.tvChimeMode.setText(getResources().getString(R.string.close_trigger));
            } else if (singleItem.getChimeMode() == 3) {
                holder.tvChimeMode.setText(getResources().getString(R.string.open_and_close_trigger));
            }
            // A bypassed chime shows the cancel icon, an active one shows the tick.
            if (singleItem.isBypassChime()) {
                holder.ivStatus.setImageResource(R.drawable.cancel_icon);
            } else {
                holder.ivStatus.setImageResource(R.drawable.tick_icon);
            }
            holder.llChirpSetup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id picks the shared-list slots written on Done, while position picks
                    // the entity that is saved.
                    changeChimeSetup(position, holder.llChirpSetup, singleItem.getIdTbl());
                }
            });


        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of throwing.
            return (null != chimeSettingsDAs ? chimeSettingsDAs.size() : 0);
        }

        /**
         * Appends to the shared list and announces only the new range. For example, with 3 rows
         * and 2 new items, rows 3 and 4 are reported as inserted.
         */
        public void add(ArrayList<ChimeSettingsDA> items) {
            int previousDataSize = this.chimeSettingsDAs.size();
            this.chimeSettingsDAs.addAll(items);
            notifyItemRangeInserted(previousDataSize, items.size());
        }

        /**
         * Looks up the row views once per inflated row; llChirpSetup is both the click target and
         * the view highlighted after Done.
         */
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            protected TextView tvChimeDelayTIme, tvChimeMode;
            protected ImageView ivStatus;
            protected LinearLayout llChirpSetup;

            public SingleItemRowHolder(View view) {
                super(view);

                this.tvChimeDelayTIme = view.findViewById(R.id.tvChimeDelayTIme);
                this.tvChimeMode = view.findViewById(R.id.tvChimeMode);
                this.ivStatus = view.findViewById(R.id.ivStatus);
                this.llChirpSetup = view.findViewById(R.id.llChirpSetup);

            }
        }
    }

    /**
     * Opens the edit dialog for the chime at position. idChime chooses the chime's two shared-list
     * slots, idChime plus 93 and idChime plus 94, and llChime is highlighted after Done. The mode
     * and delay groups are pre-checked from the entity before their listeners are attached, so the
     * pre-check does not rewrite the working strings; only choices the user makes do.
     */
    public void changeChimeSetup(final int position, final LinearLayout llChime, final int idChime) {

        View chimeView = View.inflate(this, R.layout.dialog_chime_setup, null);
        final RadioGroup rgChimeSetup = chimeView.findViewById(R.id.rgChimeSetup);
        final RadioGroup rgDelayTime = chimeView.findViewById(R.id.rgDelayTime);
        final RadioGroup rgZone = chimeView.findViewById(R.id.rgZone);

        RadioButton rbOpenTrigger = chimeView.findViewById(R.id.rbOpenTrigger);
        RadioButton rbCloseTrigger = chimeView.findViewById(R.id.rbCloseTrigger);
        RadioButton rbOpenCloseTrigger = chimeView.findViewById(R.id.rbOpenCloseTrigger);

        RadioButton rb05 = chimeView.findViewById(R.id.rb05);
        RadioButton rb10 = chimeView.findViewById(R.id.rb10);
        RadioButton rb15 = chimeView.findViewById(R.id.rb15);
        RadioButton rb20 = chimeView.findViewById(R.id.rb20);
        RadioButton rb30 = chimeView.findViewById(R.id.rb30);
        RadioButton rb45 = chimeView.findViewById(R.id.rb45);

        RadioButton rbZone1 = chimeView.findViewById(R.id.rbZone1);
        RadioButton rbZone2 = chimeView.findViewById(R.id.rbZone2);
        RadioButton rbZone3 = chimeView.findViewById(R.id.rbZone3);
        RadioButton rbZone4 = chimeView.findViewById(R.id.rbZone4);
        RadioButton rbZone5 = chimeView.findViewById(R.id.rbZone5);

        /******************************************Pre Data set *********************************************************/

        int chimeMode = chimeSettingsDAs.get(position).getChimeMode();
        // A mode outside 1 to 3 leaves the mode group unchecked, and digits 4 and 5 keep their
        // stored values unless the user picks a mode.
        if (chimeMode == 1) {
            rbOpenTrigger.setChecked(true);
        } else if (chimeMode == 2) {
            rbCloseTrigger.setChecked(true);
        } else if (chimeMode == 3) {
            rbOpenCloseTrigger.setChecked(true);

        }

        // Fresh builders are made on every opening, so edits left behind by a cancelled dialog are
        // dropped here.
        binaryChimeSetupBinary = chimeSettingsDAs.get(position).getBinaryChime2Settings();
        stringChimeBuilder = new StringBuilder(binaryChimeSetupBinary);

        binaryChimeSetupBinary1 = chimeSettingsDAs.get(position).getBinaryChimeSettings();
        stringChimeBuilder1 = new StringBuilder(binaryChimeSetupBinary1);

        // Holds the delay digits until Done. If the user never touches the delay group, this tail,
        // from index 4 to the end, is what gets written back on Done.
        binaryChimeDelayTime = binaryChimeSetupBinary1.substring(4, binaryChimeSetupBinary1.length());

        Log.e("DELAYYYY TIME", binaryChimeDelayTime);

        // Open sets digit 5 and close sets digit 4. Read back as substring(4, 6) on Done, open
        // gives 01 = 1, close gives 10 = 2 and both give 11 = 3, matching the mode numbers the
        // rows display.
        rgChimeSetup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rbOpenTrigger) {
                    stringChimeBuilder.setCharAt(5, '1');
                    stringChimeBuilder.setCharAt(4, '0');
                } else if (checkedId == R.id.rbCloseTrigger) {
                    stringChimeBuilder.setCharAt(5, '0');
                    stringChimeBuilder.setCharAt(4, '1');

                } else if (checkedId == R.id.rbOpenCloseTrigger) {
                    stringChimeBuilder.setCharAt(5, '1');
                    stringChimeBuilder.setCharAt(4, '1');
                }
            }
        });


        // A delay value from 0 to 5 checks the matching button; any other value leaves the group
        // unchecked and keeps the stored delay tail.
        int delayTimeNum = chimeSettingsDAs.get(position).getDelayTimeValue();

        switch (delayTimeNum) {

            case 0:
                rb05.setChecked(true);
                break;
            case 1:
                rb10.setChecked(true);
                break;
            case 2:
                rb15.setChecked(true);
                break;
            case 3:
                rb20.setChecked(true);
                break;
            case 4:
                rb30.setChecked(true);
                break;
            case 5:
                rb45.setChecked(true);
                break;
        }


        // Checks the first zone, in list order, that is marked as the chime zone. If the list runs
        // out before a match, get throws and the catch only logs it, leaving the group unchecked.
        // With no zone checked, Done changes no zone unless the user picks one.
        try {

            if (zoneSettingDAs.get(0).isChimeZone()) {

                rbZone1.setChecked(true);

            } else if (zoneSettingDAs.get(1).isChimeZone()) {

                rbZone2.setChecked(true);

            } else if (zoneSettingDAs.get(2).isChimeZone()) {

                rbZone3.setChecked(true);
            } else if (zoneSettingDAs.get(3).isChimeZone()) {
                rbZone4.setChecked(true);

            } else if (zoneSettingDAs.get(4).isChimeZone()) {
                rbZone5.setChecked(true);
            }

        } catch (Exception e) {
            Log.e("EEERRORRR", e + "");
        }


        // Three-digit codes for the six delays, from 000 for 05Sec up to 101 for 45Sec. These
        // follow the same 0 to 5 order that the rows and the pre-check use.
        rgDelayTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb05) {
                    binaryChimeDelayTime = "000";
                } else if (checkedId == R.id.rb10) {
                    binaryChimeDelayTime = "001";
                } else if (checkedId == R.id.rb15) {
                    binaryChimeDelayTime = "010";
                } else if (checkedId == R.id.rb20) {
                    binaryChimeDelayTime = "011";
                } else if (checkedId == R.id.rb30) {
                    binaryChimeDelayTime = "100";
                } else if (checkedId == R.id.rb45) {
                    binaryChimeDelayTime = "101";
                }
            }
        });
        // The zone choice is read from the group itself when Done is pressed, so nothing is
        // tracked on change.
        rgZone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

            }
        });


        // The dialog view is inflated on each call, so each opening gets its own buttons while
        // sharing the activity's working fields.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.chime_setting));
        // The dialog cannot be cancelled by touching outside it, so it closes only through Done or
        // Cancel. Cancel writes nothing to the entities or the shared list.
        builder
                .setView(chimeView)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                            // Applies the edits in order: first the zones, then the delay tail and
                            // the two chime characters, then the entity saves and the row refresh.
                            // Every string parsed here must contain only '0' and '1' digits, or
                            // Integer.parseInt throws.
                            public void onClick(DialogInterface dialog, int id) {

                                // Exactly one zone gets '1' at index 3 and the other four get '0',
                                // so only one chime zone is written. All five entries of
                                // zoneSettingDAs are read in every branch, so the list needs at
                                // least five. If no zone is checked, no branch runs and no zone
                                // slot is written.
                                if (rgZone.getCheckedRadioButtonId() == R.id.rbZone1) {

                                    // Worked example: a stored zone string 1010010 becomes 1011010
                                    // once digit 3 is set, then 01011010 after the prepend, which
                                    // parses to 90 and is stored as the character with code 90.
                                    // The same zone given '0' would parse to 82.
                                    binaryZoneAllZone1 = zoneSettingDAs.get(0).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone1 = new StringBuilder(binaryZoneAllZone1);
                                    binaryZoneAllBuilderZone1.setCharAt(3, '1');
                                    // The prepended '0' leaves the parsed value unchanged but
                                    // shifts every digit one place to the right. That is why the
                                    // save loop reads the flag at index 4 and strips index 0.
                                    binaryZoneAllBuilderZone1.insert(0, "0");


                                    binaryZoneAllZone2 = zoneSettingDAs.get(1).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone2 = new StringBuilder(binaryZoneAllZone2);
                                    binaryZoneAllBuilderZone2.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone2.insert(0, "0");

                                    binaryZoneAllZone3 = zoneSettingDAs.get(2).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone3 = new StringBuilder(binaryZoneAllZone3);
                                    binaryZoneAllBuilderZone3.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone3.insert(0, "0");

                                    binaryZoneAllZone4 = zoneSettingDAs.get(3).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone4 = new StringBuilder(binaryZoneAllZone4);
                                    binaryZoneAllBuilderZone4.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone4.insert(0, "0");

                                    binaryZoneAllZone5 = zoneSettingDAs.get(4).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone5 = new StringBuilder(binaryZoneAllZone5);
                                    binaryZoneAllBuilderZone5.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone5.insert(0, "0");


                                    strAsciiTabZone1 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone1.toString(), 2));
                                    strAsciiTabZone2 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone2.toString(), 2));
                                    strAsciiTabZone3 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone3.toString(), 2));
                                    strAsciiTabZone4 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone4.toString(), 2));
                                    strAsciiTabZone5 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone5.toString(), 2));

                                } else if (rgZone.getCheckedRadioButtonId() == R.id.rbZone2) {

                                    // Same steps as the zone 1 branch, with the '1' moved to zone
                                    // 2; the five branches differ only in which zone gets it.
                                    binaryZoneAllZone1 = zoneSettingDAs.get(0).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone1 = new StringBuilder(binaryZoneAllZone1);
                                    binaryZoneAllBuilderZone1.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone1.insert(0, "0");

                                    binaryZoneAllZone2 = zoneSettingDAs.get(1).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone2 = new StringBuilder(binaryZoneAllZone2);
                                    binaryZoneAllBuilderZone2.setCharAt(3, '1');
                                    binaryZoneAllBuilderZone2.insert(0, "0");


                                    binaryZoneAllZone3 = zoneSettingDAs.get(2).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone3 = new StringBuilder(binaryZoneAllZone3);
                                    binaryZoneAllBuilderZone3.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone3.insert(0, "0");

                                    binaryZoneAllZone4 = zoneSettingDAs.get(3).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone4 = new StringBuilder(binaryZoneAllZone4);
                                    binaryZoneAllBuilderZone4.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone4.insert(0, "0");

                                    binaryZoneAllZone5 = zoneSettingDAs.get(4).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone5 = new StringBuilder(binaryZoneAllZone5);
                                    binaryZoneAllBuilderZone5.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone5.insert(0, "0");

                                    strAsciiTabZone1 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone1.toString(), 2));
                                    strAsciiTabZone2 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone2.toString(), 2));
                                    strAsciiTabZone3 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone3.toString(), 2));
                                    strAsciiTabZone4 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone4.toString(), 2));
                                    strAsciiTabZone5 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone5.toString(), 2));

                                } else if (rgZone.getCheckedRadioButtonId() == R.id.rbZone3) {

                                    binaryZoneAllZone1 = zoneSettingDAs.get(0).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone1 = new StringBuilder(binaryZoneAllZone1);
                                    binaryZoneAllBuilderZone1.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone1.insert(0, "0");


                                    binaryZoneAllZone2 = zoneSettingDAs.get(1).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone2 = new StringBuilder(binaryZoneAllZone2);
                                    binaryZoneAllBuilderZone2.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone2.insert(0, "0");

                                    binaryZoneAllZone3 = zoneSettingDAs.get(2).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone3 = new StringBuilder(binaryZoneAllZone3);
                                    binaryZoneAllBuilderZone3.setCharAt(3, '1');
                                    binaryZoneAllBuilderZone3.insert(0, "0");

                                    binaryZoneAllZone4 = zoneSettingDAs.get(3).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone4 = new StringBuilder(binaryZoneAllZone4);
                                    binaryZoneAllBuilderZone4.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone4.insert(0, "0");

                                    binaryZoneAllZone5 = zoneSettingDAs.get(4).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone5 = new StringBuilder(binaryZoneAllZone5);
                                    binaryZoneAllBuilderZone5.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone5.insert(0, "0");

                                    strAsciiTabZone1 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone1.toString(), 2));
                                    strAsciiTabZone2 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone2.toString(), 2));
                                    strAsciiTabZone3 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone3.toString(), 2));
                                    strAsciiTabZone4 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone4.toString(), 2));
                                    strAsciiTabZone5 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone5.toString(), 2));


                                } else if (rgZone.getCheckedRadioButtonId() == R.id.rbZone4) {

                                    binaryZoneAllZone1 = zoneSettingDAs.get(0).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone1 = new StringBuilder(binaryZoneAllZone1);
                                    binaryZoneAllBuilderZone1.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone1.insert(0, "0");


                                    binaryZoneAllZone2 = zoneSettingDAs.get(1).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone2 = new StringBuilder(binaryZoneAllZone2);
                                    binaryZoneAllBuilderZone2.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone2.insert(0, "0");

                                    binaryZoneAllZone3 = zoneSettingDAs.get(2).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone3 = new StringBuilder(binaryZoneAllZone3);
                                    binaryZoneAllBuilderZone3.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone3.insert(0, "0");

                                    binaryZoneAllZone4 = zoneSettingDAs.get(3).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone4 = new StringBuilder(binaryZoneAllZone4);
                                    binaryZoneAllBuilderZone4.setCharAt(3, '1');
                                    binaryZoneAllBuilderZone4.insert(0, "0");

                                    binaryZoneAllZone5 = zoneSettingDAs.get(4).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone5 = new StringBuilder(binaryZoneAllZone5);
                                    binaryZoneAllBuilderZone5.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone5.insert(0, "0");

                                    strAsciiTabZone1 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone1.toString(), 2));
                                    strAsciiTabZone2 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone2.toString(), 2));
                                    strAsciiTabZone3 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone3.toString(), 2));
                                    strAsciiTabZone4 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone4.toString(), 2));
                                    strAsciiTabZone5 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone5.toString(), 2));


                                } else if (rgZone.getCheckedRadioButtonId() == R.id.rbZone5) {

                                    binaryZoneAllZone1 = zoneSettingDAs.get(0).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone1 = new StringBuilder(binaryZoneAllZone1);
                                    binaryZoneAllBuilderZone1.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone1.insert(0, "0");


                                    binaryZoneAllZone2 = zoneSettingDAs.get(1).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone2 = new StringBuilder(binaryZoneAllZone2);
                                    binaryZoneAllBuilderZone2.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone2.insert(0, "0");

                                    binaryZoneAllZone3 = zoneSettingDAs.get(2).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone3 = new StringBuilder(binaryZoneAllZone3);
                                    binaryZoneAllBuilderZone3.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone3.insert(0, "0");

                                    binaryZoneAllZone4 = zoneSettingDAs.get(3).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone4 = new StringBuilder(binaryZoneAllZone4);
                                    binaryZoneAllBuilderZone4.setCharAt(3, '0');
                                    binaryZoneAllBuilderZone4.insert(0, "0");

                                    binaryZoneAllZone5 = zoneSettingDAs.get(4).getZoneSettingBinary();
                                    binaryZoneAllBuilderZone5 = new StringBuilder(binaryZoneAllZone5);
                                    binaryZoneAllBuilderZone5.setCharAt(3, '1');
                                    binaryZoneAllBuilderZone5.insert(0, "0");

                                    strAsciiTabZone1 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone1.toString(), 2));
                                    strAsciiTabZone2 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone2.toString(), 2));
                                    strAsciiTabZone3 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone3.toString(), 2));
                                    strAsciiTabZone4 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone4.toString(), 2));
                                    strAsciiTabZone5 = Character.toString ((char) Integer.parseInt(binaryZoneAllBuilderZone5.toString(), 2));

                                }


                                // Slots 89 to 93 hold the zone characters for zones 1 to 5, in
                                // order. With no zone checked they are left as they are.
                                if (rgZone.getCheckedRadioButtonId() != -1) {
                                    AppCompat.staticSystemInfoList.set(89, strAsciiTabZone1);
                                    AppCompat.staticSystemInfoList.set(90, strAsciiTabZone2);
                                    AppCompat.staticSystemInfoList.set(91, strAsciiTabZone3);
                                    AppCompat.staticSystemInfoList.set(92, strAsciiTabZone4);
                                    AppCompat.staticSystemInfoList.set(93, strAsciiTabZone5);
                                    // The zones keep the chosen chime zone, so the next opening of
                                    // this dialog and the zone screen start from it.
                                    StringBuilder[] zones = {binaryZoneAllBuilderZone1, binaryZoneAllBuilderZone2, binaryZoneAllBuilderZone3, binaryZoneAllBuilderZone4, binaryZoneAllBuilderZone5};
                                    // Array index i matches list index i. Each zone entity gets
                                    // back its own patched string without the prepended '0', and
                                    // its chime flag is taken from index 4, which holds the
                                    // patched digit 3.
                                    for (int i = 0; i < zones.length; i++) {
                                        zoneSettingDAs.get(i).setZoneSettingBinary(zones[i].substring(1));
                                        zoneSettingDAs.get(i).setChimeZone(zones[i].charAt(4) == '1');
                                        zoneSettingDAs.get(i).save();
                                    }

                                    Log.e("ZONEEEEEEE BINARY", binaryZoneAllBuilderZone1.toString());

                                    Log.e("ZONEEEEEEE BINARY", binaryZoneAllBuilderZone2.toString());

                                    Log.e("ZONEEEEEEE BINARY", binaryZoneAllBuilderZone3.toString());

                                    Log.e("ZONEEEEEEE BINARY", binaryZoneAllBuilderZone4.toString());

                                    Log.e("ZONEEEEEEE BINARY", binaryZoneAllBuilderZone5.toString());
                                }

                                // Replaces everything from index 4 to the stored length with the
                                // delay digits, then prepends '0'. Example: a stored 1010001 with
                                // 30Sec chosen becomes 1010100, then 01010100, which parses to 84.
                                stringChimeBuilder1.replace(4, binaryChimeSetupBinary1.length(), binaryChimeDelayTime);
                                stringChimeBuilder1.insert(0, "0");


                                String strAsciiTab = Character.toString ((char) Integer.parseInt(stringChimeBuilder1.toString(), 2));
                                // The second chime string is parsed as it is, with no '0'
                                // prepended. For example, a stored 1000000 with open chosen
                                // becomes 1000010, which parses to 66.
                                String strAsciiTab2 = Character.toString ((char) Integer.parseInt(stringChimeBuilder.toString(), 2));

                                // For example, chime id 1 writes its first character to slot 94
                                // and its second to slot 95.
                                AppCompat.staticSystemInfoList.set(idChime + 93, strAsciiTab);
                                AppCompat.staticSystemInfoList.set(idChime + 94, strAsciiTab2);


                                Log.e("REMOTE SETTING BINARY", stringChimeBuilder.toString());
                                Log.e("REMOTE SETTING BINARY11", stringChimeBuilder1.toString());

                                Log.e("ASCII", strAsciiTab);
                                Log.e("POSS+9", (idChime + 95) + "");

                                // The chime keeps the chosen delay and mode, so its row and the next
                                // opening of this dialog show them.
                                chimeSettingsDAs.get(position).setBinaryChimeSettings(stringChimeBuilder1.substring(1));
                                chimeSettingsDAs.get(position).setBinaryChime2Settings(stringChimeBuilder.toString());
                                // Reads from index 4 of the prefixed string, which is digit 3
                                // onward of the stored one. In the 01010100 example that gives
                                // 0100 = 4, which the row shows as 30Sec.
                                chimeSettingsDAs.get(position).setDelayTimeValue(Integer.parseInt(stringChimeBuilder1.substring(4), 2));
                                // Digits 4 and 5 read as a two-bit number give the mode: 01 is 1,
                                // 10 is 2 and 11 is 3, while 00 matches none of the row labels.
                                chimeSettingsDAs.get(position).setChimeMode(Integer.parseInt(stringChimeBuilder.substring(4, 6), 2));
                                // Marks the chime as edited, alongside the row highlight set
                                // below.
                                chimeSettingsDAs.get(position).setChangedItem(true);
                                chimeSettingsDAs.get(position).save();
                                // Rebinds all rows, so the edited row shows its new delay and mode
                                // from the updated entity.
                                adapter.notifyDataSetChanged();
                                Log.e("PPPPPPPP", chimeSettingsDAs.get(position).isChangedItem() + "");

                                // Highlights the clicked row's setup area to show that it was
                                // edited.
                                llChime.setBackgroundColor(Color.parseColor("#ffcc00"));


                            }


                        }

                )
                .setNegativeButton(getResources().

                        getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes without applying anything; the working builders are rebuilt on
                        // the next opening.
                        dialog.cancel();
                    }
                });

        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Posts the save event when the screen is destroyed, so subscribers can act on edits
            // made here. A failure while posting is only printed and does not stop destruction.
            EventBus.getDefault().post(new EventNotifySaveChanges("save"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
