/*
 * Lets the user view and edit per-zone alarm settings for the account id held in shared
 * preferences. onCreate loads the zones into a RecyclerView through the inner adapter, and tapping
 * a row opens changeZoneSetting. That dialog edits a working copy of the zone's binary setting
 * string through two checkboxes and a radio group. On Done it writes one character into
 * AppCompat.staticSystemInfoList, saves the zone and highlights the row. The activity fields
 * binaryZoneAllBuilder and binaryZoneSetting hold the open dialog's state, and the adapter reads
 * the activity's accId and writes its singleItem field.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.telretra.remote.app.da.HardwareDA;
import com.telretra.remote.app.da.ZoneSettingDA;
import com.telretra.remote.app.da.ZoneSettingNickNamesDA;
import com.telretra.remote.app.event.EventNotifySaveChanges;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ZoneSettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvSmsNumbers)
    RecyclerView rvSmsNumbers;
    /**
     * Holds its own list reference, so each reload of zoneSettingDAs must also be assigned to
     * adapter.zoneSettingDAs before notifying.
     */
    ZoneSettingAdapter adapter;
    ZoneSettingDA zoneSettingDA;
    /**
     * Overwritten by the adapter on every bind, so it only holds the row bound most recently.
     */
    ZoneSettingDA singleItem;
    List<ZoneSettingDA> zoneSettingDAs;
    /**
     * binaryZoneAll is the selected zone's stored setting string; binaryZoneSetting is its
     * three-character type part from index 4, which the radio group updates.
     */
    String binaryZoneAll, binaryZoneSetting;
    /**
     * Working copy of binaryZoneAll that the checkbox listeners edit in place. Each dialog opening
     * replaces it.
     */
    StringBuilder binaryZoneAllBuilder;
    /**
     * Read once in onCreate from shared preferences with 0 as the default, then used for every
     * zone and nickname lookup.
     */
    int accId;

    /**
     * Narrows a long to an int only when the value fits. For example, 2147483647L returns
     * unchanged, while 2147483648L throws IllegalArgumentException.
     */
    public static int safeLongToInt(long l) {
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(l + " cannot be cast to int without changing its value.");
        }
        return (int) l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone_list);
        ButterKnife.bind(this);

        toolbar.setTitle(getResources().getString(R.string.zone_settings));
        setSupportActionBar(toolbar);

        zoneSettingDA = new ZoneSettingDA();

        accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        // This list is the source for both the adapter and changeZoneSetting, which indexes it by
        // adapter position.
        zoneSettingDAs = ZoneSettingDA.getAllZones(accId);
        Log.e("SIZEEEEEEE", "" + zoneSettingDAs.size());
        adapter = new ZoneSettingAdapter(ZoneSettingsActivity.this, zoneSettingDAs);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvSmsNumbers.setLayoutManager(layoutManager);
        rvSmsNumbers.setAdapter(adapter);

    }

    /**
     * Updates the nickname of the zone at id position + 1 on Done. It then reloads all zones and
     * hands the new list to the adapter so the rows redraw. Cancel does nothing.
     */
    public void showNickNameDialog(final int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ZoneSettingsActivity.this);
        final View dialogView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        final EditText edt = dialogView.findViewById(R.id.edit1);

        dialogBuilder.setTitle("Zone State NickName");
        dialogBuilder.setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                new ZoneSettingDA().updateNickName(edt.getText().toString(), position + 1, accId);
                zoneSettingDAs = ZoneSettingDA.getAllZones(accId);
                adapter.zoneSettingDAs = zoneSettingDAs;
                adapter.notifyDataSetChanged();
            }
        });
        dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        dialogBuilder.create().show();
    }


    /**
     * position indexes the list, idZone is the zone's table id, and llZone is the tapped row,
     * which is recoloured on Done.
     */
    public void changeZoneSetting(final int position, final LinearLayout llZone, final int idZone) {

        final View radioGroupView = View.inflate(this, R.layout.dialog_zone_radiobutton, null);
        final RadioButton rbZoneAway = radioGroupView.findViewById(R.id.rbZone1);
        final RadioButton rbZoneStay = radioGroupView.findViewById(R.id.rbZone2);
        final RadioButton rbZoneTamper = radioGroupView.findViewById(R.id.rbZone3);
        final RadioButton rbZoneFire = radioGroupView.findViewById(R.id.rbZone4);
        final RadioButton rbZoneEntry = radioGroupView.findViewById(R.id.rbZone5);
        final RadioButton rbZonePanic = radioGroupView.findViewById(R.id.rbZone6);
        final RadioButton rbZoneNone = radioGroupView.findViewById(R.id.rbZone7);
        final RadioButton rbZoneMutePanic = radioGroupView.findViewById(R.id.rbZone8);
        final RadioGroup rgZone = radioGroupView.findViewById(R.id.rgZone);
        final EditText etNickName = radioGroupView.findViewById(R.id.etNickName);

        try {

            // The mute panic option is shown only when the first hardware record's version is "61"
            // or "51". Any failure in this lookup is ignored, leaving the layout's default
            // visibility.
            if (HardwareDA.getHardwareInfo().get(0).getHardwareVersion().equals("61") ||
                    HardwareDA.getHardwareInfo().get(0).getHardwareVersion().equals("51")) {
                rbZoneMutePanic.setVisibility(View.VISIBLE);
            }else {
                rbZoneMutePanic.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        try {
            // Nicknames are looked up by idZone - 1. A missing record only prints a stack trace,
            // and the field keeps its layout text.
            etNickName.setText(ZoneSettingNickNamesDA.getAllZones(accId).get(idZone - 1).getNickNameZone());

        } catch (Exception e) {
            e.printStackTrace();
        }

        final CheckBox cbIsByPass = radioGroupView.findViewById(R.id.cbIsByPass);
        final CheckBox cbIsChimeActive = radioGroupView.findViewById(R.id.cbIsChimeActive);


        // Initial checkbox states and the working copy come from the zone as currently held in the
        // list, not from the database.
        boolean isBypass = zoneSettingDAs.get(position).isBypassZone();
        boolean isChimeActive = zoneSettingDAs.get(position).isChimeZone();
        binaryZoneAll = zoneSettingDAs.get(position).getZoneSettingBinary();
        binaryZoneAllBuilder = new StringBuilder(binaryZoneAll);

        // The checkbox shows the inverse of the stored flag, so a checked box means the zone is
        // not bypassed. The chime box shows the chime flag as it is.
        if (isBypass) {
            cbIsByPass.setChecked(false);
        } else {
            cbIsByPass.setChecked(true);
            // Only the not-bypassed case enables the radio buttons here. In the bypassed case they
            // keep whatever enabled state the layout gives them.
            for (int i = 0; i < rgZone.getChildCount(); i++) {
                rgZone.getChildAt(i).setEnabled(true);
            }
        }

        if (isChimeActive) {
            cbIsChimeActive.setChecked(true);
        } else {
            cbIsChimeActive.setChecked(false);
        }


        // Unchecking bypass disables every radio button and sets index 2 to '1'. Checking it
        // re-enables them and writes '0', matching the inverse display set above.
        cbIsByPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    for (int i = 0; i < rgZone.getChildCount(); i++) {
                        rgZone.getChildAt(i).setEnabled(false);
                    }
                    binaryZoneAllBuilder.setCharAt(2, '1');
                } else {
                    for (int i = 0; i < rgZone.getChildCount(); i++) {
                        rgZone.getChildAt(i).setEnabled(true);
                    }
                    binaryZoneAllBuilder.setCharAt(2, '0');
                }
            }
        });


        // Index 3 is the chime flag: '1' when the box is checked.
        cbIsChimeActive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binaryZoneAllBuilder.setCharAt(3, isChecked ? '1' : '0');
            }
        });

        // The bits from index 4 on encode the zone type
        binaryZoneSetting = binaryZoneAll.substring(4, binaryZoneAll.length());

        // The preselection runs before the group listener is attached below, so it does not fire
        // that listener. binaryZoneSetting already holds the stored type, so Done without touching
        // the radios writes the type back unchanged.
        if (binaryZoneSetting.equals("000")) {
            rbZoneNone.setChecked(true);
        } else if (binaryZoneSetting.equals("001")) {
            rbZoneAway.setChecked(true);
        } else if (binaryZoneSetting.equals("010")) {
            rbZoneStay.setChecked(true);
        } else if (binaryZoneSetting.equals("011")) {
            rbZoneTamper.setChecked(true);
        } else if (binaryZoneSetting.equals("100")) {
            rbZoneFire.setChecked(true);
        } else if (binaryZoneSetting.equals("101")) {
            rbZoneEntry.setChecked(true);
        } else if (binaryZoneSetting.equals("110")) {
            rbZonePanic.setChecked(true);
        } else if (binaryZoneSetting.equals("111")) {
            rbZoneMutePanic.setChecked(true);
        }

        rgZone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Uses the same code-to-button mapping as the preselection above. For example,
                // choosing rbZone4 (fire) sets "100".
                if (checkedId == R.id.rbZone7) {
                    binaryZoneSetting = "000";
                } else if (checkedId == R.id.rbZone1) {
                    binaryZoneSetting = "001";
                } else if (checkedId == R.id.rbZone2) {
                    binaryZoneSetting = "010";
                } else if (checkedId == R.id.rbZone3) {
                    binaryZoneSetting = "011";
                } else if (checkedId == R.id.rbZone4) {
                    binaryZoneSetting = "100";
                } else if (checkedId == R.id.rbZone5) {
                    binaryZoneSetting = "101";
                } else if (checkedId == R.id.rbZone6) {
                    binaryZoneSetting = "110";
                } else if (checkedId == R.id.rbZone8) {
                    binaryZoneSetting = "111";
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.zone_settings));
        builder.setView(radioGroupView)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Splices the chosen type over the type part of the working copy. For
                        // example, "0000001" with Fire chosen becomes "0000100".
                        binaryZoneAllBuilder.replace(4, binaryZoneAll.length(), binaryZoneSetting);
                        // The extra leading '0' is dropped again by substring(1) when the zone is
                        // saved, so the stored string keeps its original layout.
                        binaryZoneAllBuilder.insert(0, "0");

                        // A blank nickname field leaves the stored nickname alone. Otherwise the
                        // nickname is saved by zone id and the list is reloaded into the adapter.
                        if (!etNickName.getText().toString().equals("")) {
                            Log.e("MMMMMMM", etNickName.getText().toString());
                            ZoneSettingNickNamesDA.updateNickName(etNickName.getText().toString(), idZone, accId);
                            zoneSettingDAs = ZoneSettingDA.getAllZones(accId);
                            adapter.zoneSettingDAs = zoneSettingDAs;
                            adapter.notifyDataSetChanged();
                        }

                        // Parses the bit string as base 2 and turns the number into one char. For
                        // example, "00000100" parses to 4, and the string holds the character with
                        // code 4.
                        String strAsciiTab = Character.toString((char) Integer.parseInt(binaryZoneAllBuilder.toString(), 2));
                        // idZone is the 1-based table id, not the list position, so zone id 1
                        // is written to slot 89.
                        AppCompat.staticSystemInfoList.set(idZone + 88, strAsciiTab);
                        Log.e("ZONE SETTING BINARY", binaryZoneAllBuilder.toString());
                        Log.e("ASCII", strAsciiTab);
                        Log.e("POSS+9", "" + (idZone + 88));

                        // The zone keeps what was chosen, so its row and the next opening
                        // of this dialog show it.
                        zoneSettingDAs.get(position).setZoneSettingBinary(binaryZoneAllBuilder.substring(1));
                        // Stored inverted to match the checkbox, which is checked when the zone is
                        // not bypassed.
                        zoneSettingDAs.get(position).setBypassZone(!cbIsByPass.isChecked());
                        zoneSettingDAs.get(position).setChimeZone(cbIsChimeActive.isChecked());
                        // Keeps the type as a number too. For example, "101" is stored as 5.
                        zoneSettingDAs.get(position).setZoneType(Integer.parseInt(binaryZoneSetting, 2));
                        // The adapter paints changed rows with the highlight colour on every bind,
                        // so the mark outlives row recycling.
                        zoneSettingDAs.get(position).setChangedItem(true);
                        zoneSettingDAs.get(position).save();
                        adapter.notifyDataSetChanged();

                        Log.e("PPPPPPPP", zoneSettingDAs.get(position).isChangedItem() + "");

                        // Highlights the tapped row at once with the same colour onBindViewHolder
                        // uses for changed items.
                        llZone.setBackgroundColor(Color.parseColor("#ffcc00"));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Posts the save event on every destroy, whether or not any zone changed. Any exception from
     * posting is printed and swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().post(new EventNotifySaveChanges("save"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so bindings can read the activity's accId and resources and can call
     * changeZoneSetting directly.
     */
    public class ZoneSettingAdapter extends RecyclerView.Adapter<ZoneSettingAdapter.SingleItemRowHolder> {

        private List<ZoneSettingDA> zoneSettingDAs;
        private Context mContext;
        Activity activity;

        /**
         * mContext is never assigned here. Only the list reference and the activity are kept.
         */
        public ZoneSettingAdapter(Activity c, List<ZoneSettingDA> itemsList) {
            this.zoneSettingDAs = itemsList;
            this.activity = c;
            Log.e("TTTTTTT", "" + itemsList.size());
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zone, null);
            return new SingleItemRowHolder(v);

        }

        @Override
        public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

            // Every bind overwrites the activity's singleItem field, so the rest of this method
            // reads the row through it.
            singleItem = zoneSettingDAs.get(position);

            // Changed rows get the highlight colour and all others get the default grey, which
            // resets recycled views.
            if (singleItem.isChangedItem()) {
                holder.llZone.setBackgroundColor(Color.parseColor("#ffcc00"));
            } else {
                holder.llZone.setBackgroundColor(Color.parseColor("#f3f3f3"));
            }

            if (zoneSettingDAs.get(position).isChimeZone()) {
                holder.ivChimeMode.setImageResource(R.drawable.tick_icon);
            } else {
                holder.ivChimeMode.setImageResource(R.drawable.cancel_icon);
            }

            // isStateNow picks the alarm icon. Otherwise the row shows a tick.
            if (singleItem.isStateNow()) {
                holder.ivZoneState.setImageResource(R.drawable.alarm);
            } else {
                holder.ivZoneState.setImageResource(R.drawable.tick_icon);
            }

            // Bypass shows a cross and an active zone a tick, mirroring the inverted checkbox in
            // the dialog.
            if (singleItem.isBypassZone()) {
                holder.ivBypassZone.setImageResource(R.drawable.cancel_icon);
            } else {
                holder.ivBypassZone.setImageResource(R.drawable.tick_icon);
            }

            // Type text comes from the characters from index 4 on, using the same codes as the
            // dialog. A code outside the eight cases leaves the recycled view's previous text.
            final String type = singleItem.getZoneSettingBinary().substring(4, singleItem.getZoneSettingBinary().length());

            if (type.equals("000")) {
                holder.tvZoneType.setText(getResources().getString(R.string.none));
            } else if (type.equals("001")) {
                holder.tvZoneType.setText(getResources().getString(R.string.away));
            } else if (type.equals("010")) {
                holder.tvZoneType.setText(getResources().getString(R.string.stay));
            } else if (type.equals("011")) {
                holder.tvZoneType.setText(getResources().getString(R.string.tamper));
            } else if (type.equals("100")) {
                holder.tvZoneType.setText(getResources().getString(R.string.fire));
            } else if (type.equals("101")) {
                holder.tvZoneType.setText(getResources().getString(R.string.entry));
            } else if (type.equals("110")) {
                holder.tvZoneType.setText(getResources().getString(R.string.panic));
            } else if (type.equals("111")) {
                holder.tvZoneType.setText(getResources().getString(R.string.mute_panic));
            }

            // Nicknames load per bind and are indexed by the zone's table id minus one, not by
            // position. The zone number shown is position + 1.
            holder.tvNicknameZone.setText(ZoneSettingNickNamesDA.getAllZones(accId).get(singleItem.getIdTbl() - 1).getNickNameZone());
            Log.e("NICKKKKKKKK", singleItem.getNickNameZone());
            holder.tvZoneNum.setText(position + 1 + "");
            Log.e("UIUIUIIU", singleItem.getIdTbl() + "");

            holder.llZone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes both the list position, for reading and saving the zone, and the
                    // table id, for nickname and storage slot lookups.
                    changeZoneSetting(position, holder.llZone, zoneSettingDAs.get(position).getIdTbl());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (null != zoneSettingDAs ? zoneSettingDAs.size() : 0);
        }

        /**
         * Appends to the list the adapter currently holds and notifies only the new range. For
         * example, with 5 rows and 3 added, it notifies 3 items inserted from index 5.
         */
        public void add(ArrayList<ZoneSettingDA> items) {
            int previousDataSize = this.zoneSettingDAs.size();
            this.zoneSettingDAs.addAll(items);
            notifyItemRangeInserted(previousDataSize, items.size());
        }

        /**
         * Caches the row's views once per inflated layout so binds avoid repeated lookups.
         */
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            protected TextView tvZoneNum;
            protected TextView tvZoneType;
            protected TextView tvNicknameZone;
            protected ImageView ivZoneState;
            protected ImageView ivBypassZone;
            protected ImageView ivChimeMode;
            protected LinearLayout llZone;

            public SingleItemRowHolder(View view) {
                super(view);
                tvZoneNum = view.findViewById(R.id.tvZoneNum);
                tvZoneType = view.findViewById(R.id.tvZoneType);
                tvNicknameZone = view.findViewById(R.id.tvNicknameZone);
                ivZoneState = view.findViewById(R.id.ivZoneState);
                ivBypassZone = view.findViewById(R.id.ivBypassZone);
                ivChimeMode = view.findViewById(R.id.ivChimeMode);
                llZone = view.findViewById(R.id.llZone);
            }
        }
    }
}
