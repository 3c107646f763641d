/*
 * Lists the remotes stored for the current account and lets the user edit each one's buttons,
 * bypass state and nickname. onCreate loads RemoteSettingsDA rows for the account id and hands
 * them to RemotesAdapter. Each row shows the remote's number, its nickname from RemoteNickNamesDA
 * (looked up at idTbl minus one), an image picked from four button flags, and a highlight if it
 * was edited. Tapping a row opens a checkbox dialog whose listeners flip characters in a shared
 * binary string. On Done that string becomes one character written into
 * AppCompat.staticSystemInfoList, and the remote's flags are saved. Leaving the activity posts a
 * save event on the default EventBus.
 */
package com.telretra.remote.app.ui.device_settings.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telretra.remote.app.AppCompat;
import com.telretra.remote.app.BaseActivity;
import com.telretra.remote.app.R;
import com.telretra.remote.app.da.RemoteNickNamesDA;
import com.telretra.remote.app.da.RemoteSettingsDA;
import com.telretra.remote.app.event.EventNotifySaveChanges;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the account's remote list plus the working state that the adapter and its dialogs share,
 * all set up in onCreate before any row can be tapped.
 */
public class RemotesListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvRemotes)
    RecyclerView rvRemotes;
    RemotesAdapter adapter;

    /**
     * Remotes loaded for accId; showNickNameDialog replaces this reference after a rename, and the
     * adapter keeps its own reference to the same list.
     */
    List<RemoteSettingsDA> remoteSettingsDAs;
    RemoteSettingsDA remoteSettingsDA;
    /**
     * Account whose remotes are shown; every load and update below passes it, so it must be set in
     * onCreate before the adapter is built.
     */
    int accId;
    String binaryRemotes;
    /**
     * Working copy of the tapped remote's binary button string; changeRemoteButtons creates it
     * fresh each time it opens the dialog, the checkbox listeners edit it, and Done converts it.
     */
    StringBuilder remotesBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remotes_list);
        ButterKnife.bind(this);
        toolbar.setTitle(getResources().getString(R.string.remote_setting));
        setSupportActionBar(toolbar);
        remoteSettingsDA = new RemoteSettingsDA();
        // Falls back to account id 0 when no id is stored in shared preferences.
        accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        remoteSettingsDAs = RemoteSettingsDA.getAllRemotes(accId);
        adapter = new RemotesAdapter(this, remoteSettingsDAs);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvRemotes.setLayoutManager(layoutManager);
        rvRemotes.setAdapter(adapter);
    }

    /**
     * position is the 0-based list index, and the update is keyed by position + 1, so the first
     * row (position 0) renames remote 1; Cancel leaves everything unchanged.
     */
    public void showNickNameDialog(final int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);
        final EditText edt = dialogView.findViewById(R.id.edit1);
        dialogBuilder.setTitle(R.string.remote_nickname);
        dialogBuilder.setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                RemoteSettingsDA remoteSettingsDA = new RemoteSettingsDA();
                remoteSettingsDA.updateNickName(edt.getText().toString(), position + 1, accId);
                // Reloads after the update and points both the activity field and the adapter
                // field at the new list, because the adapter would otherwise keep drawing its
                // older list.
                remoteSettingsDAs = RemoteSettingsDA.getAllRemotes(accId);
                adapter.remoteSettingsDAs = remoteSettingsDAs;
                adapter.notifyDataSetChanged();
            }
        });
        dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        dialogBuilder.create().show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posting happens after super.onDestroy; any exception is printed so that destruction
        // still completes.
        try {
            EventBus.getDefault().post(new EventNotifySaveChanges("save"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds each RemoteSettingsDA to a row and owns the per-remote button dialog; its
     * remoteSettingsDAs field hides the activity's field of the same name inside its methods.
     */
    public class RemotesAdapter extends RecyclerView.Adapter<RemotesAdapter.SingleItemRowHolder> {
        private List<RemoteSettingsDA> remoteSettingsDAs;
        private List<RemoteNickNamesDA> remoteSettingsNickNamesDAs;
        private Context mContext;
        Activity activity;

        public RemotesAdapter(Activity activity, List<RemoteSettingsDA> remoteSettingsDAs) {
            this.remoteSettingsDAs = remoteSettingsDAs;
            this.activity = activity;
            // Reads the list size, so a null list throws here even though getItemCount allows
            // null.
            Log.e("TTTTTTT", remoteSettingsDAs.size() + "");
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with no parent, so the root view's layout_ attributes from item_remote are
            // not applied by the RecyclerView.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_remote, null);
            return new SingleItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
            final RemoteSettingsDA singleItem = remoteSettingsDAs.get(position);
            holder.tvRemoteNumber.setText("" + singleItem.getRemoteNumber());
            // The nickname comes from the nickname table, not from the settings row: idTbl is
            // 1-based, so idTbl 3 reads element 2, and an out-of-range id throws during binding.
            holder.tvRemoteNickName.setText(RemoteNickNamesDA.getAllRemotes(accId)
                    .get(singleItem.getIdTbl() - 1).getNicknameRemote());

            Log.e("NICKNAMEEEEE444",singleItem.getNicknameRemote());
            Log.e("NICKNAMEEEEE77777777",singleItem.getIdTbl()+"");
            Log.e("CHANNNNN",singleItem.isChangedItem()+"");
            // Both branches set a colour because recycled holders would otherwise keep the
            // previous row's highlight; rows marked changed by Done get #ffcc00, and others get
            // #f3f3f3.
            if (singleItem.isChangedItem())
                holder.llRemote.setBackgroundColor(Color.parseColor("#ffcc00"));
            else
                holder.llRemote.setBackgroundColor(Color.parseColor("#f3f3f3"));

            boolean S0_Disarm = singleItem.isS0_Disarm();
            boolean S1_ArmAway = singleItem.isS1_ArmAway();
            boolean S2_ArmStay = singleItem.isS2_ArmStay();
            boolean S3_OptionRelay1 = singleItem.isS3_OptionRelay1();

            // The drawable name spells the flags in order S0 S1 S2 S3 as digits, e.g. S1 and S3
            // set gives remote_0101, and all four set gives remote_all; the sixteen branches cover
            // every combination, so an image is always set.
            if (!S0_Disarm && !S1_ArmAway && !S2_ArmStay && !S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_0000);
            else if (!S0_Disarm && !S1_ArmAway && !S2_ArmStay && S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_0001);
            else if (!S0_Disarm && !S1_ArmAway && S2_ArmStay && !S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_0010);
            else if (!S0_Disarm && !S1_ArmAway && S2_ArmStay && S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_0011);
            else if (!S0_Disarm && S1_ArmAway && !S2_ArmStay && !S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_0100);
            else if (!S0_Disarm && S1_ArmAway && !S2_ArmStay && S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_0101);
            else if (!S0_Disarm && S1_ArmAway && S2_ArmStay && !S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_0110);
            else if (!S0_Disarm && S1_ArmAway && S2_ArmStay && S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_0111);

            else if (S0_Disarm && !S1_ArmAway && !S2_ArmStay && !S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_1000);
            else if (S0_Disarm && !S1_ArmAway && !S2_ArmStay && S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_1001);
            else if (S0_Disarm && !S1_ArmAway && S2_ArmStay && !S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_1010);
            else if (S0_Disarm && !S1_ArmAway && S2_ArmStay && S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_1011);
            else if (S0_Disarm && S1_ArmAway && !S2_ArmStay && !S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_1100);
            else if (S0_Disarm && S1_ArmAway && !S2_ArmStay && S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_1101);
            else if (S0_Disarm && S1_ArmAway && S2_ArmStay && !S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_1110);
            else if (S0_Disarm && S1_ArmAway && S2_ArmStay && S3_OptionRelay1)
                holder.ivRemote.setImageResource(R.drawable.remote_all);

            // The listener captures this bind's position and singleItem; a later rebind of the
            // holder installs a new listener with fresh values.
            holder.llRemote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeRemoteButtons(position, holder.llRemote, singleItem.getIdTbl());
                }
            });
        }

        /**
         * Builds and shows the button dialog for one remote: position indexes remoteSettingsDAs,
         * llRemote is the tapped row to highlight, and idRemote is the remote's 1-based idTbl used
         * for nickname lookup and the system-info slot.
         */
        public void changeRemoteButtons(final int position, final LinearLayout llRemote, final int idRemote) {

            View checkBoxView = View.inflate(RemotesListActivity.this, R.layout.dialog_remote_checkboxs, null);
            final CheckBox checkBox1 = checkBoxView.findViewById(R.id.checkbox1);
            final CheckBox checkBox2 = checkBoxView.findViewById(R.id.checkbox2);
            final CheckBox checkBox3 = checkBoxView.findViewById(R.id.checkbox3);
            final CheckBox checkBox4 = checkBoxView.findViewById(R.id.checkbox4);
            final CheckBox cbIsByPass = checkBoxView.findViewById(R.id.cbIsByPass);
            final EditText etNickName = checkBoxView.findViewById(R.id.etNickName);
            // Prefills the nickname field unless the stored nickname is the literal "..."; a
            // failed lookup such as an out-of-range id is printed and leaves the field empty.
            try {
                if (!RemoteNickNamesDA.getAllRemotes(accId).get(idRemote - 1).getNicknameRemote().equals("...")) {
                    try {
                        etNickName.setText(RemoteNickNamesDA.getAllRemotes(accId).get(idRemote - 1).getNicknameRemote());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The checkboxes are set from the stored flags before any listener is attached, so
            // this initial state does not write into remotesBuilder.
            boolean disarm = remoteSettingsDAs.get(position).isS0_Disarm();
            boolean armAway = remoteSettingsDAs.get(position).isS1_ArmAway();
            boolean armStay = remoteSettingsDAs.get(position).isS2_ArmStay();
            boolean relay1 = remoteSettingsDAs.get(position).isS3_OptionRelay1();
            if (disarm)
                checkBox1.setChecked(true);
            else
                checkBox1.setChecked(false);

            if (armAway)
                checkBox2.setChecked(true);
            else
                checkBox2.setChecked(false);

            if (armStay)
                checkBox3.setChecked(true);
            else
                checkBox3.setChecked(false);

            if (relay1)
                checkBox4.setChecked(true);
            else
                checkBox4.setChecked(false);

            Log.e("QEQEQEQ", remoteSettingsDAs.get(position).getBinaryRemoteButton());
            // The listeners below write up to index 6, so the stored string must have at least
            // seven characters or setCharAt throws.
            binaryRemotes = remoteSettingsDAs.get(position).getBinaryRemoteButton();

            remotesBuilder = new StringBuilder(binaryRemotes);

            // The bypass checkbox is inverted: it is checked when the remote is not bypassed, and
            // the four button boxes are enabled only while it is checked.
            boolean isBypass = remoteSettingsDAs.get(position).isByPassRemote();
            if (isBypass) {
                cbIsByPass.setChecked(false);
                checkBox1.setEnabled(false);
                checkBox2.setEnabled(false);
                checkBox3.setEnabled(false);
                checkBox4.setEnabled(false);
            } else {
                cbIsByPass.setChecked(true);
                checkBox1.setEnabled(true);
                checkBox2.setEnabled(true);
                checkBox3.setEnabled(true);
                checkBox4.setEnabled(true);
            }

            // The bypass toggle writes index 2: '1' when unchecked (bypassed), '0' when checked;
            // disabling the boxes keeps their checked state.
            cbIsByPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (!b) {
                        checkBox1.setEnabled(false);
                        checkBox2.setEnabled(false);
                        checkBox3.setEnabled(false);
                        checkBox4.setEnabled(false);
                        remotesBuilder.setCharAt(2, '1');
                    } else {
                        checkBox1.setEnabled(true);
                        checkBox2.setEnabled(true);
                        checkBox3.setEnabled(true);
                        checkBox4.setEnabled(true);
                        remotesBuilder.setCharAt(2, '0');
                    }
                }
            });
            // Each button box owns one index, counting down from the end: checkBox1 writes 6,
            // checkBox2 writes 5, checkBox3 writes 4, checkBox4 writes 3.
            checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    Log.e("EEEEEEEE", remotesBuilder.toString());
                    if (checked)
                        remotesBuilder.setCharAt(6, '1');
                    else
                        remotesBuilder.setCharAt(6, '0');


                }
            });

            checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked)
                        remotesBuilder.setCharAt(5, '1');
                    else
                        remotesBuilder.setCharAt(5, '0');


                }
            });

            checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked)
                        remotesBuilder.setCharAt(4, '1');
                    else
                        remotesBuilder.setCharAt(4, '0');


                }
            });

            checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    if (checked)
                        remotesBuilder.setCharAt(3, '1');
                    else
                        remotesBuilder.setCharAt(3, '0');
                }
            });

            // setCancelable(false) means only Done or Cancel can close the dialog, so
            // remotesBuilder is never left half-applied by an outside tap.
            AlertDialog.Builder builder = new AlertDialog.Builder(RemotesListActivity.this);
            builder.setTitle(R.string.remote_buttons);
            builder.setMessage(R.string.set_enabled_buttons)
                    .setView(checkBoxView)
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // At least one button box must be checked, even a disabled one;
                            // otherwise a toast is shown and nothing is written.
                            if (checkBox1.isChecked() || checkBox2.isChecked() || checkBox3.isChecked() || checkBox4.isChecked()) {
                                // The nickname is saved only when non-empty, keyed by idRemote
                                // directly; the reload then replaces the adapter's list, so
                                // position now refers to a fresh object.
                                if (!etNickName.getText().toString().equals("")) {
                                    Log.e("NICKNAMEEEEE",etNickName.getText().toString());
                                    RemoteNickNamesDA.updateNickName(etNickName.getText().toString(), idRemote, accId);
                                    remoteSettingsDAs = RemoteSettingsDA.getAllRemotes(accId);
                                    adapter.notifyDataSetChanged();
                                }
                                // Prepends '0' so a seven-digit string becomes eight bits, e.g.
                                // "0000101" becomes "00000101", which parses to 5 and becomes the
                                // character with code 5; any digit other than 0 or 1 makes
                                // parseInt throw.
                                remotesBuilder.insert(0, "0");
                                Log.e("JJJJJJJJ", remotesBuilder.toString());
                                Log.e("JJJJJJJJ", remotesBuilder.length() + "");
                                String strAsciiTab = Character.toString((char) Integer.parseInt(remotesBuilder.toString(), 2));
                                // Each remote has one slot at idRemote + 28, e.g. remote 1 writes
                                // index 29; the list must already be long enough for set to
                                // succeed.
                                AppCompat.staticSystemInfoList.set(idRemote + 28, strAsciiTab);
                                Log.e("REMOTE SETTING BINARY", remotesBuilder.toString());
                                Log.e("ASCII", strAsciiTab);
                                Log.e("POSS+9", (idRemote + 28) + "");
                                Log.e("LIIIISST", AppCompat.staticSystemInfoList + "");
                                // The remote keeps the chosen buttons and bypass, so its row and
                                // the next opening of this dialog show them.
                                remoteSettingsDAs.get(position).setBinaryRemoteButton(remotesBuilder.substring(1));
                                // Stored as the inverse of the checkbox, which matches how
                                // isByPassRemote was read into it when the dialog opened.
                                remoteSettingsDAs.get(position).setByPassRemote(!cbIsByPass.isChecked());
                                remoteSettingsDAs.get(position).setS0_Disarm(checkBox1.isChecked());
                                remoteSettingsDAs.get(position).setS1_ArmAway(checkBox2.isChecked());
                                remoteSettingsDAs.get(position).setS2_ArmStay(checkBox3.isChecked());
                                remoteSettingsDAs.get(position).setS3_OptionRelay1(checkBox4.isChecked());
                                // The changed mark makes onBindViewHolder highlight the row, and
                                // the direct colour change on llRemote shows it at once on the
                                // tapped view.
                                remoteSettingsDAs.get(position).setChangedItem(true);
                                remoteSettingsDAs.get(position).save();
                                adapter.notifyDataSetChanged();
                                Log.e("PPPPPPPP", remoteSettingsDAs.get(position).isChangedItem() + "");
                                llRemote.setBackgroundColor(Color.parseColor("#ffcc00"));
                            } else {
                                Toast.makeText(getApplicationContext(), R.string.all_buttons_error, Toast.LENGTH_LONG).show();
                            }
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancelling drops the edits in remotesBuilder; nothing in the list,
                            // database or system-info list was modified.
                            dialog.cancel();
                        }
                    })
                    .show();

        }

        @Override
        public int getItemCount() {
            // A null list shows as an empty list rather than throwing.
            return (null != remoteSettingsDAs ? remoteSettingsDAs.size() : 0);
        }

        /**
         * Appends to the list given to the constructor and notifies only the new range, e.g. 5
         * existing rows plus 3 items inserts at 5 with count 3.
         */
        public void add(ArrayList<RemoteSettingsDA> items) {
            int previousDataSize = remoteSettingsDAs.size();
            remoteSettingsDAs.addAll(items);
            notifyItemRangeInserted(previousDataSize, items.size());
        }

        /**
         * Caches the row's views once per holder so binding does not search the view tree again;
         * llRemote is both the clickable area and the highlighted background.
         */
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            protected TextView tvRemoteNumber, tvRemoteNickName;
            protected ImageView ivRemote;
            protected LinearLayout llRemote;

            public SingleItemRowHolder(View view) {
                super(view);
                tvRemoteNumber = view.findViewById(R.id.tvRemoteNumber);
                tvRemoteNickName = view.findViewById(R.id.tvRemoteNickName);
                ivRemote = view.findViewById(R.id.ivRemote);
                llRemote = view.findViewById(R.id.llRemote);

            }
        }

    }

}
