/*
 * Lists the wireless sensors of the account kept in shared preferences and lets the user edit each
 * sensor's zone, bypass flag and nickname through dialogs. onCreate loads the sensors into a
 * RecyclerView adapter, and tapping a row calls changeWirelessZone. That method edits a copy of
 * the sensor's bit string, packs it into a single character in AppCompat.staticSystemInfoList,
 * saves the sensor as changed and refreshes the list. Nicknames are looked up in
 * WirelessSensorNickNamesDA at index idTbl - 1. The dialog's working state lives in activity
 * fields that its listeners share.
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
import com.telretra.remote.app.da.WirelessSensorDA;
import com.telretra.remote.app.da.WirelessSensorNickNamesDA;
import com.telretra.remote.app.event.EventNotifySaveChanges;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WirelessSensorListActivity extends BaseActivity {

    /**
     * Stored bit string of the sensor whose dialog is open; its length also bounds the zone
     * replacement done on Done.
     */
    String binaryWirelessAll;
    /**
     * Zone bits for the open dialog: first the stored string from index 4 on, then overwritten by
     * the radio group listener.
     */
    String binaryWirelessZone;

    /**
     * Working copy of binaryWirelessAll that the bypass listener and the Done handler edit; it is
     * rebuilt on every call to changeWirelessZone, so earlier unsaved edits are dropped.
     */
    StringBuilder binaryWirelessAllBuilder;
    WirelessSensorDA wirelessSensorDA;
    @BindView(R.id.rvSmsNumbers)
    RecyclerView rvSmsNumbers;

    /**
     * Account whose sensors and nicknames are loaded; it is 0 when the preference is absent.
     */
    int accId;

    List<WirelessSensorDA> wirelessSensorDAs;
    WirelessSensorAdapter adapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Last row bound by the adapter, overwritten on every bind.
     */
    WirelessSensorDA singleItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wireless_list);
        ButterKnife.bind(WirelessSensorListActivity.this);

        toolbar.setTitle(getResources().getString(R.string.wireless_sensor_setting));
        setSupportActionBar(toolbar);

        accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);

        wirelessSensorDA = new WirelessSensorDA();
        // The same list object is handed to the adapter below, so changes to its items show on the
        // next refresh.
        wirelessSensorDAs = WirelessSensorDA.getAllWirelessSensors(accId);

        Log.e("SIZEEEEEEE", "" + wirelessSensorDAs.size());

        adapter = new WirelessSensorAdapter(WirelessSensorListActivity.this, wirelessSensorDAs);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvSmsNumbers.setLayoutManager(layoutManager);
        rvSmsNumbers.setAdapter(adapter);
    }

    public void showNickNameDialog(final int position) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        final EditText edt = dialogView.findViewById(R.id.edit1);

        dialogBuilder.setTitle(R.string.wireless_sensor_nickname);
        dialogBuilder.setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                WirelessSensorDA settingsDA = new WirelessSensorDA();
                // position + 1 is passed as the 1-based sensor number, so row 0 updates sensor 1.
                settingsDA.updateNickName(edt.getText().toString(), position + 1, accId);

                // The list is reloaded and the adapter gets the new reference, so both point at
                // the same list again before the refresh.
                wirelessSensorDAs = WirelessSensorDA.getAllWirelessSensors(accId);
                adapter.wirelessSensorDAs = wirelessSensorDAs;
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
     * Edits one sensor's bypass flag and zone as a bit string, then stores it as one character in
     * AppCompat.staticSystemInfoList. Here position indexes the list, and idSensor is the row's
     * idTbl.
     */
    public void changeWirelessZone(final int position, final LinearLayout llWireless, final int idSensor) {

        View v = View.inflate(this, R.layout.dialog_wireless_radiobutton, null);
        final RadioButton rbZone1;
        final RadioButton rbZone2;
        final RadioButton rbZone3;
        final RadioButton rbZone4;
        final RadioButton rbZone5;
        final RadioGroup rgWireless;
        final EditText etNickName;

        TextView tvDeleteWirelessSensor;

        final CheckBox cbIsByPass;

        rbZone1 = v.findViewById(R.id.rbZone1);
        rbZone2 = v.findViewById(R.id.rbZone2);
        rbZone3 = v.findViewById(R.id.rbZone3);
        rbZone4 = v.findViewById(R.id.rbZone4);
        rbZone5 = v.findViewById(R.id.rbZone5);

        rgWireless = v.findViewById(R.id.rgWireless);
        etNickName = v.findViewById(R.id.etNickName);
        try {

            // The nickname list is indexed by idSensor - 1, so idTbl 1 reads index 0. The
            // placeholder "..." leaves the field empty. A missing entry is caught and printed, so
            // the dialog still opens with an empty field.
            if (!WirelessSensorNickNamesDA.getAllWirelessSensors(accId).get(idSensor - 1).getNicknameZone().equals("...")) {
                try {
                    etNickName.setText(WirelessSensorNickNamesDA.getAllWirelessSensors(accId).get(idSensor - 1).getNicknameZone());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDeleteWirelessSensor = v.findViewById(R.id.tvDeleteWirelessSensor);
        cbIsByPass = v.findViewById(R.id.cbIsByPass);

        // The checkbox shows the inverse of the stored bypass flag: checked means the sensor is
        // active and its zone can be chosen.
        boolean isBypass = wirelessSensorDAs.get(position).isByPassSensor();
        binaryWirelessAll = wirelessSensorDAs.get(position).getBinaryWirelessSensor();

        binaryWirelessAllBuilder = new StringBuilder(binaryWirelessAll);

        if (isBypass) {
            cbIsByPass.setChecked(false);
            // While bypassed, every radio button is disabled so no zone can be picked.
            for (int i = 0; i < rgWireless.getChildCount(); i++)
                (rgWireless.getChildAt(i)).setEnabled(false);

        } else {
            cbIsByPass.setChecked(true);
            for (int i = 0; i < rgWireless.getChildCount(); i++)
                (rgWireless.getChildAt(i)).setEnabled(true);
        }

        cbIsByPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking marks the sensor bypassed by setting bit index 2 to '1'; checking
                // sets it back to '0'. Example: "0000010" unchecked becomes "0010010".
                if (!isChecked) {

                    for (int i = 0; i < rgWireless.getChildCount(); i++)
                        (rgWireless.getChildAt(i)).setEnabled(false);

                    binaryWirelessAllBuilder.setCharAt(2, '1');
                } else {

                    for (int i = 0; i < rgWireless.getChildCount(); i++)
                        (rgWireless.getChildAt(i)).setEnabled(true);

                    binaryWirelessAllBuilder.setCharAt(2, '0');
                }
            }
        });

        // The zone is encoded in the bits from index 4 to the end
        binaryWirelessZone = binaryWirelessAll.substring(4, binaryWirelessAll.length());

        // Maps the three zone bits to a button: "000" selects zone 1 up to "100" for zone 5. Any
        // other value checks no button, and binaryWirelessZone keeps the stored bits.
        if (binaryWirelessZone.equals("000"))
            rbZone1.setChecked(true);
        else if (binaryWirelessZone.equals("001"))
            rbZone2.setChecked(true);
        else if (binaryWirelessZone.equals("010"))
            rbZone3.setChecked(true);
        else if (binaryWirelessZone.equals("011"))
            rbZone4.setChecked(true);
        else if (binaryWirelessZone.equals("100"))
            rbZone5.setChecked(true);

        rgWireless.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                // Only the zone field changes here; the builder is left untouched until Done, so
                // Cancel leaves no trace.
                if (checkedId == R.id.rbZone1) {
                    binaryWirelessZone = "000";

                } else if (checkedId == R.id.rbZone2) {
                    binaryWirelessZone = "001";

                } else if (checkedId == R.id.rbZone3) {
                    binaryWirelessZone = "010";


                } else if (checkedId == R.id.rbZone4) {
                    binaryWirelessZone = "011";


                } else if (checkedId == R.id.rbZone5) {
                    binaryWirelessZone = "100";

                }
            }

        });


        // setCancelable(false) lets the dialog close only through its buttons, so every exit goes
        // through Done or Cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.wireless_sensor_setting));
        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setView(v)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Swaps the zone bits into the working copy. Example: "0010010" with zone
                        // 5 picked becomes "0010100".
                        binaryWirelessAllBuilder.replace(4, binaryWirelessAll.length(), binaryWirelessZone);
                        // A leading '0' is prepended before parsing. It is removed again with
                        // substring(1) when the sensor is stored: "0010100" becomes "00010100".
                        binaryWirelessAllBuilder.insert(0, "0");


                        // An empty field keeps the existing nickname. A non-empty one is saved,
                        // and the list is reloaded, so the writes below target the freshly loaded
                        // object at position.
                        if (!etNickName.getText().toString().equals("")) {
                            WirelessSensorNickNamesDA.updateNickName(etNickName.getText().toString(), idSensor, accId);

                            wirelessSensorDAs = WirelessSensorDA.getAllWirelessSensors(accId);
                            adapter.wirelessSensorDAs = wirelessSensorDAs;
                            adapter.notifyDataSetChanged();
                        }
                        // Reads the prepended string as base 2 and keeps the result as one char.
                        // Example: "00010100" is 20, so the entry becomes the single character
                        // with code 20.
                        String strAsciiTab = Character.toString((char) Integer.parseInt(binaryWirelessAllBuilder.toString(), 2));
                        // Each sensor owns slot idSensor + 44, so idTbl 1 writes index 45.
                        AppCompat.staticSystemInfoList.set(idSensor + 44, strAsciiTab);

                        Log.e("WIRELESS SETTING BINARY", binaryWirelessAllBuilder.toString());
                        Log.e("ASCII", strAsciiTab);
                        Log.e("POSS+9", "" + (idSensor + 44));

                        // The sensor keeps the chosen zone and bypass, so its row and the next
                        // opening of this dialog show them.
                        wirelessSensorDAs.get(position).setBinaryWirelessSensor(binaryWirelessAllBuilder.substring(1));
                        // The stored bypass is the inverse of the checkbox, matching how it was
                        // shown on opening.
                        wirelessSensorDAs.get(position).setByPassSensor(!cbIsByPass.isChecked());
                        // The zone is stored 0-based: "100" parses to 4, which the row displays as
                        // 5.
                        wirelessSensorDAs.get(position).setBelongToZone(Integer.parseInt(binaryWirelessZone, 2));
                        // The changed flag makes onBindViewHolder give the row the highlight
                        // colour on every later bind.
                        wirelessSensorDAs.get(position).setChangedItem(true);
                        wirelessSensorDAs.get(position).save();

                        adapter.notifyDataSetChanged();
                        Log.e("PPPPPPPP", "" + wirelessSensorDAs.get(position).isChangedItem());

                        // Colours the tapped row at once, using the same highlight that
                        // onBindViewHolder applies to changed items.
                        llWireless.setBackgroundColor(Color.parseColor("#ffcc00"));

                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Adapter whose list reference is replaced by the activity after each reload; its rows open
     * changeWirelessZone when tapped.
     */
    public class WirelessSensorAdapter extends RecyclerView.Adapter<WirelessSensorAdapter.SingleItemRowHolder> {

        private List<WirelessSensorDA> wirelessSensorDAs;
        private Context mContext;
        Activity activity;

        public WirelessSensorAdapter(Activity activity, List<WirelessSensorDA> wirelessSensorDAs) {
            this.wirelessSensorDAs = wirelessSensorDAs;
            this.activity = activity;
            Log.e("TTTTTTT", "" + wirelessSensorDAs.size());
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wireless,
                    null);
            return new SingleItemRowHolder(v);

        }

        @Override
        public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

            // Stores the item in the activity field singleItem, which always holds the most
            // recently bound row.
            singleItem = wirelessSensorDAs.get(position);

            // Changed sensors get the highlight colour and the others the plain one. Both branches
            // set a colour, so a reused holder never keeps the previous row's colour.
            if (singleItem.isChangedItem()) {
                holder.llWireless.setBackgroundColor(Color.parseColor("#ffcc00"));
            } else {
                holder.llWireless.setBackgroundColor(Color.parseColor("#f3f3f3"));
            }

            // The bypass icon mirrors isByPassSensor: cancel when bypassed, tick when active.
            if (singleItem.isByPassSensor()) {
                holder.ivWirelessStatus.setImageResource(R.drawable.cancel_icon);
            } else {
                holder.ivWirelessStatus.setImageResource(R.drawable.tick_icon);
            }

            // The zone is stored 0-based and shown 1-based.
            holder.tvBelongToZone.setText(singleItem.getBelongToZone() + 1 + "");

            // The nickname comes from index idTbl - 1 of a freshly loaded list, the same lookup
            // changeWirelessZone uses. Here, unlike in that dialog, it is not wrapped in a try
            // block.
            holder.tvNicknameWireless.setText(WirelessSensorNickNamesDA.getAllWirelessSensors(accId).get(singleItem.getIdTbl() - 1).getNicknameZone() + "");


            // The row number comes from the adapter position, not from idTbl.
            holder.tvWirelessNo.setText("" + (position + 1));

            Log.e("UIUIUIIU", "" + singleItem.getIdTbl());

            holder.llWireless.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position and idTbl are taken at bind time. The first indexes the activity's
                    // list and the second the nickname list and the system info slot.
                    changeWirelessZone(position, holder.llWireless, wirelessSensorDAs.get(position).getIdTbl());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields 0 rows instead of throwing.
            return (null != wirelessSensorDAs ? wirelessSensorDAs.size() : 0);
        }


        /**
         * Appends to the end and notifies only the new range. Example: with 3 rows, adding 2 calls
         * notifyItemRangeInserted(3, 2). The list is the same object as the activity's, so the
         * activity sees the new items too.
         */
        public void add(ArrayList<WirelessSensorDA> items) {
            int previousDataSize = this.wirelessSensorDAs.size();
            this.wirelessSensorDAs.addAll(items);
            notifyItemRangeInserted(previousDataSize, items.size());
        }


        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            protected TextView tvWirelessNo, tvBelongToZone, tvNicknameWireless;
            protected ImageView ivWirelessStatus;
            protected LinearLayout llWireless;

            public SingleItemRowHolder(View view) {
                super(view);

                tvWirelessNo = view.findViewById(R.id.tvWirelessNo);
                tvBelongToZone = view.findViewById(R.id.tvBelongToZone);
                tvNicknameWireless = view.findViewById(R.id.tvNicknameWireless);
                ivWirelessStatus = view.findViewById(R.id.ivWirelessStatus);
                llWireless = view.findViewById(R.id.llWireless);

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A save event is posted on the default EventBus when the activity is destroyed; any
            // exception is printed, not rethrown.
            EventBus.getDefault().post(new EventNotifySaveChanges("save"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Narrows a long only when it fits in an int. Example: 5L returns 5, while 2147483648L throws
     * IllegalArgumentException.
     */
    public static int safeLongToInt(long l) {
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
            throw new IllegalArgumentException
                    (l + " cannot be cast to int without changing its value.");
        }
        return (int) l;
    }
}
