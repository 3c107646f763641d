/*
 * Lists the admin report settings of the account saved in shared preferences and lets the user
 * choose which of four admins receive each report. onCreate loads the AdminReportsDA records into
 * ReportsAdapter. Each row shows its 1-based position, a report type label and the chosen admins,
 * and is highlighted when the record is marked changed. Tapping a row opens changeReportAdmins,
 * where checkbox listeners edit a builder seeded from the record's binary string. On Done it
 * writes one encoded character into AppCompat.staticSystemInfoList, saves the record and redraws
 * the list. Leaving the activity posts EventNotifySaveChanges on the default EventBus.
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
import com.telretra.remote.app.da.AdminReportsDA;
import com.telretra.remote.app.event.EventNotifySaveChanges;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportAdminListActivity extends BaseActivity {

    @BindView(R.id.rvRemotes)
    RecyclerView rvRemotes;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    AdminReportsDA reportsSettingsDA;
    /**
     * Activity's copy of the loaded records; the adapter receives the same list object in
     * onCreate, and showNickNameDialog replaces both references with a freshly loaded list.
     */
    List<AdminReportsDA> reportsSettingsDAs;
    /**
     * Account id read from shared preferences, falling back to 0 when none is stored, and used as
     * the key for loading reports.
     */
    int accId;

    ReportsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_list);
        ButterKnife.bind(this);
        toolbar.setTitle(getResources().getString(R.string.report_admin));
        setSupportActionBar(toolbar);
        accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        reportsSettingsDAs = AdminReportsDA.getAllAdminReports(accId);

        adapter = new ReportsAdapter(this, reportsSettingsDAs);
        // Vertical, non-reversed list, so report rows appear in the order getAllAdminReports
        // returns them.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvRemotes.setLayoutManager(layoutManager);
        rvRemotes.setAdapter(adapter);
    }


    /**
     * Builds a dialog around the custom_dialog layout; Done reloads the account's reports from
     * storage and rebinds every row, while Cancel only closes the dialog.
     */
    public void showNickNameDialog(int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ReportAdminListActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        final EditText edt = dialogView.findViewById(R.id.edit1);
        dialogBuilder.setTitle("Report NickName");
        dialogBuilder.setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
                reportsSettingsDAs = AdminReportsDA.getAllAdminReports(accId);
                // The adapter keeps its own list reference, so the new list must be assigned to it
                // directly before notifyDataSetChanged can show the reloaded records.
                adapter.reportsSettingsDAs = reportsSettingsDAs;
                adapter.notifyDataSetChanged();
            }
        });

        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        dialogBuilder.create().show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception thrown while posting is printed instead of propagating out of onDestroy
        // after super.onDestroy has already run.
        try {
            EventBus.getDefault().post(new EventNotifySaveChanges("save"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds AdminReportsDA records to item_report rows and owns the admin-selection dialog, which
     * edits the records in this adapter's own list.
     */
    public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.SingleItemRowHolder> {

        /**
         * Shadows the activity field of the same name, so code inside the adapter, including
         * changeReportAdmins, always works on this reference.
         */
        private List<AdminReportsDA> reportsSettingsDAs;
        private Context mContext;
        Activity activity;

        public ReportsAdapter(Activity activity, List<AdminReportsDA> reportsSettingsDAs) {
            this.reportsSettingsDAs = reportsSettingsDAs;
            this.activity = activity;
            Log.e("TTTTTTT", reportsSettingsDAs.size() + "");

        }

        @Override
        public ReportsAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so layout parameters on the row's root element are not
            // resolved against the RecyclerView.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_report, null);
            return new ReportsAdapter.SingleItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(ReportsAdapter.SingleItemRowHolder holder, final int position) {

            final AdminReportsDA singleItem = reportsSettingsDAs.get(position);

            // Rows are numbered from 1, so position 0 is shown as "1".
            holder.tvRemoteNumber.setText("" + (position + 1));


            // Values 0 to 8 select a label; any other value leaves whatever text a recycled holder
            // showed for its previous row.
            int type = singleItem.getWhichReportNumber();
            switch (type) {
                case 0:
                    holder.tvReportType.setText(R.string.alarm_sms);
                    break;
                case 1:
                    holder.tvReportType.setText(R.string.alarm_call);
                    break;
                case 2:
                    holder.tvReportType.setText(R.string.power_battery);
                    break;
                case 3:
                    holder.tvReportType.setText(R.string.admin_commands);
                    break;
                case 4:
                    holder.tvReportType.setText(R.string.remote_commands);
                    break;
                case 5:
                    holder.tvReportType.setText(R.string.simcard_credit_reminder);
                    break;

                case 6:
                    holder.tvReportType.setText(R.string.setup_change);
                    break;
                case 7:
                    holder.tvReportType.setText(R.string.bypass_detect);
                    break;
                case 8:
                    holder.tvReportType.setText(R.string.wls_low_battery);
                    break;

            }

            Log.e("CHANNNNN", singleItem.isChangedItem() + "");
            // Both branches set a colour because holders are reused and would otherwise keep the
            // previous row's background; the changed flag is set on Done in changeReportAdmins.
            if (singleItem.isChangedItem()) {
                holder.llReport.setBackgroundColor(Color.parseColor("#ffcc00"));
            } else {
                holder.llReport.setBackgroundColor(Color.parseColor("#f3f3f3"));
            }

            boolean admin1 = singleItem.isAdmin_1();
            boolean admin2 = singleItem.isAdmin_2();
            boolean admin3 = singleItem.isAdmin_3();
            boolean admin4 = singleItem.isAdmin_4();

            // Covers all 16 combinations of the four flags, listing the enabled admin numbers in
            // ascending order with commas, or "-" when none is enabled; for example admin1 and
            // admin3 alone give "1,3".
            if (!admin1 && !admin2 && !admin3 && !admin4)
                holder.tvReportSendTo.setText("-");
            else if (!admin1 && !admin2 && !admin3 && admin4)
                holder.tvReportSendTo.setText("4");
            else if (!admin1 && !admin2 && admin3 && !admin4)
                holder.tvReportSendTo.setText("3");
            else if (!admin1 && !admin2 && admin3 && admin4)
                holder.tvReportSendTo.setText("3,4");
            else if (!admin1 && admin2 && !admin3 && !admin4)
                holder.tvReportSendTo.setText("2");
            else if (!admin1 && admin2 && !admin3 && admin4)
                holder.tvReportSendTo.setText("2,4");
            else if (!admin1 && admin2 && admin3 && !admin4)
                holder.tvReportSendTo.setText("2,3");
            else if (!admin1 && admin2 && admin3 && admin4)
                holder.tvReportSendTo.setText("2,3,4");
            else if (admin1 && !admin2 && !admin3 && !admin4)
                holder.tvReportSendTo.setText("1");
            else if (admin1 && !admin2 && !admin3 && admin4)
                holder.tvReportSendTo.setText("1,4");
            else if (admin1 && !admin2 && admin3 && !admin4)
                holder.tvReportSendTo.setText("1,3");
            else if (admin1 && !admin2 && admin3 && admin4)
                holder.tvReportSendTo.setText("1,3,4");
            else if (admin1 && admin2 && !admin3 && !admin4)
                holder.tvReportSendTo.setText("1,2");
            else if (admin1 && admin2 && !admin3 && admin4)
                holder.tvReportSendTo.setText("1,2,4");
            else if (admin1 && admin2 && admin3 && !admin4)
                holder.tvReportSendTo.setText("1,2,3");
            else if (admin1 && admin2 && admin3 && admin4)
                holder.tvReportSendTo.setText("1,2,3,4");

            // The click handler captures the bound position and this row's layout, so the dialog
            // edits the record at that index and recolours that row directly.
            holder.llReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeReportAdmins(position, holder.llReport, singleItem.getIdTbl());
                }
            });

        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            protected TextView tvRemoteNumber;
            protected TextView tvReportType;
            protected TextView tvReportSendTo;
            protected ImageView ivRemote;
            protected LinearLayout llReport;

            public SingleItemRowHolder(View view) {
                super(view);

                tvRemoteNumber = view.findViewById(R.id.tvRemoteNumber);
                tvReportType = view.findViewById(R.id.tvReportType);
                tvReportSendTo = view.findViewById(R.id.tvReportSendTo);
                ivRemote = view.findViewById(R.id.ivRemote);
                llReport = view.findViewById(R.id.llReport);
            }

        }

        /**
         * Opens a dialog to choose which of the four admins get the report at this position. The
         * report's binary string is encoded into one character and written to
         * AppCompat.staticSystemInfoList at index idReport + 97, for example slot 100 for idReport
         * 3.
         */
        public void changeReportAdmins(final int position, final LinearLayout llReport, final int idReport) {

            // dialog for choosing which admins receive this report

            View v = View.inflate(ReportAdminListActivity.this, R.layout.dialog_reports_checkboxs, null);
            // Checkboxes 1 to 4 stand for admins 1 to 4, both when pre-filled from the record's
            // flags and when mapped to bit positions below.
            final CheckBox checkBox1 = v.findViewById(R.id.checkbox1);
            final CheckBox checkBox2 = v.findViewById(R.id.checkbox2);
            final CheckBox checkBox3 = v.findViewById(R.id.checkbox3);
            final CheckBox checkBox4 = v.findViewById(R.id.checkbox4);

            boolean admin1 = reportsSettingsDAs.get(position).isAdmin_1();
            boolean admin2 = reportsSettingsDAs.get(position).isAdmin_2();
            boolean admin3 = reportsSettingsDAs.get(position).isAdmin_3();
            boolean admin4 = reportsSettingsDAs.get(position).isAdmin_4();

            // The boxes are pre-checked before any listener is attached, so filling them in does
            // not write to reportsBuilder.
            if (admin1)
                checkBox1.setChecked(true);
            else
                checkBox1.setChecked(false);

            if (admin2)
                checkBox2.setChecked(true);
            else
                checkBox2.setChecked(false);

            if (admin3)
                checkBox3.setChecked(true);
            else
                checkBox3.setChecked(false);

            if (admin4)
                checkBox4.setChecked(true);
            else
                checkBox4.setChecked(false);

            // The builder is seeded from the stored string and shared with this dialog's
            // listeners. The string must have at least 7 characters, or setCharAt throws
            // StringIndexOutOfBoundsException. It must hold only '0' and '1', or the later
            // parseInt throws NumberFormatException.
            binaryReports = reportsSettingsDAs.get(position).getReportStrBinary();
            reportsBuilder = new StringBuilder(binaryReports);
            Log.e("REPORTTTTTTT", reportsBuilder.toString());

            // Admin 1 controls index 6; admins 2, 3 and 4 control indexes 5, 4 and 3, so each
            // admin sits one place further left.
            checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        reportsBuilder.setCharAt(6, '1');
                    else
                        reportsBuilder.setCharAt(6, '0');
                }
            });

            checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        reportsBuilder.setCharAt(5, '1');
                    else
                        reportsBuilder.setCharAt(5, '0');
                }
            });

            checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        reportsBuilder.setCharAt(4, '1');
                    else
                        reportsBuilder.setCharAt(4, '0');
                }
            });

            checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                        reportsBuilder.setCharAt(3, '1');
                    else
                        reportsBuilder.setCharAt(3, '0');
                }
            });


            AlertDialog.Builder builder = new AlertDialog.Builder(ReportAdminListActivity.this);
            builder.setTitle(R.string.reports_to_admins);
            // Because the dialog is not cancelable, it closes only through Done or Cancel, never
            // by a back press or an outside touch.
            builder.setMessage(R.string.set_enabled_admin)
                    .setView(v)
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // With every box unchecked, only a toast is shown and nothing is
                            // stored; the edited builder is dropped, because the next opening
                            // reseeds it from the record.
                            if (!checkBox1.isChecked() && !checkBox2.isChecked() && !checkBox3.isChecked() && !checkBox4.isChecked())
                                Toast.makeText(getApplicationContext(), "\u062a\u0645\u0627\u0645\u06cc \u062f\u06a9\u0645\u0647 \u0647\u0627 \u0646\u0645\u06cc\u062a\u0648\u0627\u0646\u062f \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u0628\u0627\u0634\u062f\u060c\u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u0631\u0627 \u0627\u0639\u0645\u0627\u0644 \u06a9\u0646\u06cc\u062f", Toast.LENGTH_LONG).show();
                            else {

                                // Whenever at least one admin is chosen, index 1 is set to '1' in
                                // the saved string.
                                if (checkBox1.isChecked() || checkBox2.isChecked() || checkBox3.isChecked() || checkBox4.isChecked())
                                    reportsBuilder.setCharAt(1, '1');

                                // Prefixing "0" turns a 7-digit string into 8 binary digits, which
                                // are parsed as a number and cast to one char. For example,
                                // "0000000" with admins 1 and 3 checked becomes "0100101", then
                                // "00100101", which is 37.
                                reportsBuilder.insert(0, "0");
                                String strAsciiTab = Character.toString((char) Integer.parseInt(reportsBuilder.toString(), 2));
                                // The slot at idReport + 97 must already exist in the list, since
                                // this replaces a value rather than adding one.
                                AppCompat.staticSystemInfoList.set(idReport + 97, strAsciiTab);
                                Log.e("REMOTE SETTING BINARY", reportsBuilder.toString());
                                Log.e("ASCII", strAsciiTab);
                                Log.e("POSS+9", "" + (idReport + 97));

                                // The report keeps the chosen admins, so its row and the next
                                // opening of this dialog show them.
                                reportsSettingsDAs.get(position).setReportStrBinary(reportsBuilder.substring(1));
                                // The flags are copied from the checkboxes so that they agree with
                                // the bits just stored and with the row's "send to" text.
                                reportsSettingsDAs.get(position).setAdmin_1(checkBox1.isChecked());
                                reportsSettingsDAs.get(position).setAdmin_2(checkBox2.isChecked());
                                reportsSettingsDAs.get(position).setAdmin_3(checkBox3.isChecked());
                                reportsSettingsDAs.get(position).setAdmin_4(checkBox4.isChecked());
                                reportsSettingsDAs.get(position).setChangedItem(true);
                                // The record is persisted after the bits, the flags and the
                                // changed marker are all set, so a later getAllAdminReports call
                                // returns the edited values.
                                reportsSettingsDAs.get(position).save();
                                adapter.notifyDataSetChanged();

                                Log.e("PPPPPPPP", reportsSettingsDAs.get(position).isChangedItem()+"");

                                // Recolours the tapped row immediately with the same highlight
                                // that onBindViewHolder applies to changed records.
                                llReport.setBackgroundColor(Color.parseColor("#ffcc00"));
                            }
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancelling leaves the record and the list slot untouched; only the
                            // discarded builder held the edits.
                            dialog.cancel();
                        }
                    }).show();
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of throwing.
            return (null != reportsSettingsDAs ? reportsSettingsDAs.size() : 0);
        }

        /**
         * Appends records and notifies only the inserted range; for example, with 5 existing rows
         * and 3 new items it reports 3 insertions starting at position 5.
         */
        public void add(ArrayList<AdminReportsDA> items) {
            int previousDataSize = this.reportsSettingsDAs.size();
            this.reportsSettingsDAs.addAll(items);
            notifyItemRangeInserted(previousDataSize, items.size());
        }
    }

    /**
     * Per-dialog state shared between changeReportAdmins and its checkbox and button listeners;
     * each opening of the dialog replaces both values.
     */
    StringBuilder reportsBuilder;
    String binaryReports;
}
