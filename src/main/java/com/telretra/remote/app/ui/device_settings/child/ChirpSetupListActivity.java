/*
 * Shows the chirp settings stored for the current account as a list and lets the user edit one
 * row's mode and volume in a dialog. onCreate loads the records and hands the same list to
 * ChirpAdapter. Tapping a row calls changeChirpSetup, which rewrites the record's binary setup
 * string through the shared builder fields. On Done it converts that string to one character,
 * stores it in AppCompat.staticSystemInfoList and saves the record. When the activity is destroyed
 * it posts a save event on the default EventBus.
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
import com.telretra.remote.app.da.ChirpSettingsDA;
import com.telretra.remote.app.event.EventNotifySaveChanges;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the edit state for the one dialog open at a time in the fields below, which
 * changeChirpSetup resets each time it runs.
 */
public class ChirpSetupListActivity extends BaseActivity {
    @BindView(R.id.rvChirps)
    RecyclerView rvChirps;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Adapter and activity share the list instance held in chirpSettingsDAs, so edits made by
     * position here show up in the adapter.
     */
    ChirpAdapter adapter;
    List<ChirpSettingsDA> chirpSettingsDAs;
    ChirpSettingsDA chirpSettingsDA;
    /**
     * Set by changeChirpSetup and then changed by the dialog's listeners, so their values are only
     * meaningful while that dialog is open.
     */
    String binaryChirpVolume, binaryChirpSetupBinary;
    /**
     * Working copy of the selected record's setup string: characters 2 and 3 hold the volume and
     * characters 4 to 6 hold the mode.
     */
    StringBuilder stringChirpBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chirp_list);
        ButterKnife.bind(this);
        toolbar.setTitle(getResources().getString(R.string.chirp_setup));
        setSupportActionBar(toolbar);
        // The account id falls back to 0 when none is stored, and that value is passed to the
        // query unchanged.
        int accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        chirpSettingsDAs = ChirpSettingsDA.getAllChirps(accId);
        adapter = new ChirpAdapter(this, chirpSettingsDAs);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvChirps.setLayoutManager(layoutManager);
        rvChirps.setAdapter(adapter);


    }


    //Change Chirp Setup
    public void changeChirpSetup(int position, LinearLayout llChirp, int idChirp) {
        // The radio buttons are checked before any listener is attached, so showing the stored
        // mode does not change the builder.
        View chirpView = View.inflate(this, R.layout.dialog_chirp_setup, null);
        RadioGroup rgChirpSetup = chirpView.findViewById(R.id.rgChirpSetup);
        RadioGroup rgVolume = chirpView.findViewById(R.id.rgVolume);
        RadioButton rbAll = chirpView.findViewById(R.id.rbAll);
        RadioButton rbSirenMainSp = chirpView.findViewById(R.id.rbSirenMainSp);
        RadioButton rbSiren = chirpView.findViewById(R.id.rbSiren);
        RadioButton rbPanelSP = chirpView.findViewById(R.id.rbPanelSP);
        RadioButton rbOnOFF = chirpView.findViewById(R.id.rbOnOFF);
        RadioButton rbLow = chirpView.findViewById(R.id.rbLow);
        RadioButton rbMid = chirpView.findViewById(R.id.rbMid);
        RadioButton rbHigh = chirpView.findViewById(R.id.rbHigh);
        // Mode values 0 to 4 match the bits the setup listener writes: 0 is "000", 1 "001", 2
        // "010", 3 "011" and 4 "100". Any other value leaves the mode buttons unchecked.
        int chirpMode = chirpSettingsDAs.get(position).getChirpMode();
        if (chirpMode == 0) {
            rbOnOFF.setChecked(true);
        } else if (chirpMode == 4) {
            rbAll.setChecked(true);
        } else if (chirpMode == 3) {
            rbSirenMainSp.setChecked(true);
        } else if (chirpMode == 2) {
            rbSiren.setChecked(true);
        } else if (chirpMode == 1) {
            rbPanelSP.setChecked(true);
        }
        binaryChirpSetupBinary = chirpSettingsDAs.get(position).getBinaryChirpSetup();
        // The builder is rebuilt from the saved string on every open, so bits changed in a dialog
        // that was then cancelled are dropped.
        stringChirpBuilder = new StringBuilder(binaryChirpSetupBinary);
        // The volume starts from the stored bits, so pressing Done without touching the volume
        // group keeps the old volume.
        binaryChirpVolume = binaryChirpSetupBinary.substring(2, 4);
        Log.e("VOLLL", binaryChirpVolume);
        // Each choice writes characters 4, 5 and 6. For example, rbSirenMainSp writes '0', '1',
        // '1', which the Done handler later reads back as mode 3.
        rgChirpSetup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rbOnOFF) {
                    stringChirpBuilder.setCharAt(6, '0');
                    stringChirpBuilder.setCharAt(5, '0');
                    stringChirpBuilder.setCharAt(4, '0');
                } else if (checkedId == R.id.rbSirenMainSp) {
                    stringChirpBuilder.setCharAt(6, '1');
                    stringChirpBuilder.setCharAt(5, '1');
                    stringChirpBuilder.setCharAt(4, '0');
                } else if (checkedId == R.id.rbSiren) {
                    stringChirpBuilder.setCharAt(6, '0');
                    stringChirpBuilder.setCharAt(5, '1');
                    stringChirpBuilder.setCharAt(4, '0');
                } else if (checkedId == R.id.rbPanelSP) {
                    stringChirpBuilder.setCharAt(6, '1');
                    stringChirpBuilder.setCharAt(5, '0');
                    stringChirpBuilder.setCharAt(4, '0');
                }
                if (checkedId == R.id.rbAll) {
                    stringChirpBuilder.setCharAt(6, '0');
                    stringChirpBuilder.setCharAt(5, '0');
                    stringChirpBuilder.setCharAt(4, '1');
                }

            }
        });
        // Low, mid and high map to "00", "01" and "10", which parse to 0, 1 and 2, the volume
        // values the adapter turns into icons.
        rgVolume.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rbLow) {
                    binaryChirpVolume = "00";
                } else if (checkedId == R.id.rbMid) {
                    binaryChirpVolume = "01";
                } else if (checkedId == R.id.rbHigh) {
                    binaryChirpVolume = "10";
                }
            }
        });
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.chirp_setup));
        builder.setView(chirpView).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The chosen volume is written back into characters 2 and 3 before the
                        // string is converted.
                        stringChirpBuilder.replace(2, 4, binaryChirpVolume);
                        // The leading "0" shifts every later index by one, so the code below uses
                        // substring(1) and substring(5) to read the unshifted bits. For a
                        // seven-character setup this gives eight digits with the top bit clear, so
                        // the char stays below 128.
                        stringChirpBuilder.insert(0, "0");
                        // The whole digit string is parsed as base 2 and cast to a single char.
                        String strAsciiTab = Character.toString((char) Integer.parseInt(stringChirpBuilder.toString(), 2));
                        // The list slot used is the record's table id plus 83.
                        AppCompat.staticSystemInfoList.set(idChirp + 83, strAsciiTab);
                        Log.e("REMOTE SETTING BINARY", stringChirpBuilder.toString());
                        Log.e("ASCII", strAsciiTab);
                        Log.e("POSS+9", idChirp + 83 + "");
                        // Marks the item as edited and saves it with the new setting, so its row and
                        // the next opening of this dialog show it.
                        chirpSettingsDAs.get(position).setBinaryChirpSetup(stringChirpBuilder.substring(1));
                        chirpSettingsDAs.get(position).setVolume(Integer.parseInt(binaryChirpVolume, 2));
                        // substring(5) covers the original characters from index 4 on, so the mode
                        // bits "100" give 4 and "001" give 1.
                        chirpSettingsDAs.get(position).setChirpMode(Integer.parseInt(stringChirpBuilder.substring(5), 2));
                        chirpSettingsDAs.get(position).setChangedItem(true);
                        chirpSettingsDAs.get(position).save();
                        // notifyDataSetChanged rebinds every row, so the title, mode text and icon
                        // show the saved values.
                        adapter.notifyDataSetChanged();
                        Log.e("PPPPPPPP", chirpSettingsDAs.get(position).isChangedItem() + "");
                        // Sets the background of the row that was tapped directly, which is
                        // separate from the rebind above.
                        llChirp.setBackgroundColor(Color.parseColor("#ffcc00"));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Posted on every destroy, whether or not anything was edited. Any exception is
            // printed and swallowed so that destruction continues.
            EventBus.getDefault().post(new EventNotifySaveChanges("save"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each record to a row: title from the chirp state, text from the mode and icon from the
     * volume. A tap goes back to the activity's changeChirpSetup.
     */
    public class ChirpAdapter extends RecyclerView.Adapter<ChirpAdapter.SingleItemRowHolder> {
        Activity activity;

        public ChirpAdapter(Activity activity, List<ChirpSettingsDA> chirpSettingsDAs) {
            // Keeps the caller's list rather than a copy, so the activity's edits and add() both
            // change the rows shown.
            this.chirpSettingsDAs = chirpSettingsDAs;
            this.activity = activity;
            Log.e("TTTTTTT", chirpSettingsDAs.size() + "");


        }


        private List<ChirpSettingsDA> chirpSettingsDAs;
        private Context mContext;


        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chirp, null);


            return new SingleItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {

            // Title text is set only for the four known state strings; any other state leaves the
            // title untouched.
            final ChirpSettingsDA singleItem = chirpSettingsDAs.get(position);

            if (singleItem.getChirpState().equals("ArmAway")) {
                    holder.tvChirpTitle.setText(R.string.armed_away);
                } else if (singleItem.getChirpState().equals("ArmStay")) {
                    holder.tvChirpTitle.setText(R.string.armed_stay);
                } else if (singleItem.getChirpState().equals("DisArm")) {
                    holder.tvChirpTitle.setText(R.string.disarm);
                } else if (singleItem.getChirpState().equals("AlarmedReminder")) {
                    holder.tvChirpTitle.setText(R.string.alarmed_reminder);


                }
                // Cleared first because the mode text is appended and holders are reused; without
                // this a recycled row would gain a second label.
                holder.tvChirpMode.setText("");
                if (singleItem.getChirpMode() == 0) {
                    holder.tvChirpMode.append(getString(R.string.off_));
                } else if (singleItem.getChirpMode() == 1) {
                    holder.tvChirpMode.append(getString(R.string.panel_sp_));
                } else if (singleItem.getChirpMode() == 2) {
                    holder.tvChirpMode.append(getString(R.string.siren_));
                } else if (singleItem.getChirpMode() == 3) {
                    holder.tvChirpMode.append(getString(R.string.siren_mainspeaker_));
                } else if (singleItem.getChirpMode() == 4) {
                    holder.tvChirpMode.append(getString(R.string.all_speaker));
                }
                // Only volumes 0, 1 and 2 set an icon, matching the three codes the volume dialog
                // can write.
                if (singleItem.getVolume() == 0) {
                    holder.ivVolume.setImageResource(R.drawable.volume_low);
                } else if (singleItem.getVolume() == 1) {
                    holder.ivVolume.setImageResource(R.drawable.volume_mid);
                } else if (singleItem.getVolume() == 2) {
                    holder.ivVolume.setImageResource(R.drawable.volume_high);
                }


            holder.llChirpSetup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound.
                    changeChirpSetup(position, holder.llChirpSetup, singleItem.getIdTbl());
                }
            });


        }

        @Override
        public int getItemCount() {
            // A null list reports 0 rows instead of failing.
            return (null != chirpSettingsDAs ? chirpSettingsDAs.size() : 0);
        }


        /**
         * Looks up the row views once when the holder is created, so binding does not search the
         * view tree again.
         */
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            protected TextView tvChirpTitle, tvChirpMode;
            protected ImageView ivVolume;
            protected LinearLayout llChirpSetup;

            public SingleItemRowHolder(View view) {
                super(view);

                this.tvChirpTitle = view.findViewById(R.id.tvChirpTitle);
                this.tvChirpMode = view.findViewById(R.id.tvChirpMode);
                this.ivVolume = view.findViewById(R.id.ivVolume);
                this.llChirpSetup = view.findViewById(R.id.llChirpSetup);


            }

        }

        public void add(ArrayList<ChirpSettingsDA> items) {
            // The old size is captured before appending. For example, a list of 4 plus 2 new items
            // notifies an insertion of 2 at position 4.
            int previousDataSize = chirpSettingsDAs.size();
            this.chirpSettingsDAs.addAll(items);
            notifyItemRangeInserted(previousDataSize, items.size());
        }
    }
}
