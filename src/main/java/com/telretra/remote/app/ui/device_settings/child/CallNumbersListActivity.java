/*
 * Lists the alarm contacts of the current account. Each row shows only the contact's idTbl and an
 * icon for its call status. onCreate reads the account id from shared preferences, loads the
 * contacts through AlarmContactDA, and passes the list to CallNumbersAdapter, which displays it in
 * a vertical RecyclerView. The rows have no click handling and no nicknames, so the screen is
 * read-only.
 */
package com.telretra.remote.app.ui.device_settings.child;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telretra.remote.app.BaseActivity;
import com.telretra.remote.app.R;
import com.telretra.remote.app.da.AlarmContactDA;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class CallNumbersListActivity extends BaseActivity {
    @BindView(R.id.rvSmsNumbers)
    RecyclerView rvSmsNumbers;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds the same list instance that is passed to the adapter, as loaded in onCreate.
     */
    List<AlarmContactDA> callNumbersDAs;
    AlarmContactDA  callNumbersDA;
    CallNumbersAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_numbers_list);
        ButterKnife.bind(this);
        // The title reuses the alarm contacts string, so this screen and the alarm contact list
        // have the same heading.
        toolbar.setTitle(getResources().getString(R.string.alarm_contacts));
        setSupportActionBar(toolbar);
        // Defaults to 0 when no account id is stored, and the lookup then runs for account 0.
        int accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        callNumbersDAs = AlarmContactDA.getAllAlarmContact(accId);
        adapter=new CallNumbersAdapter(this, callNumbersDAs);
        RecyclerView.LayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvSmsNumbers.setLayoutManager(layoutManager);
        rvSmsNumbers.setAdapter(adapter);
    }

    public class CallNumbersAdapter extends RecyclerView.Adapter<CallNumbersAdapter.SingleItemRowHolder> {

        private List<AlarmContactDA> callNumbersDAs;
        private Context mContext;
        Activity activity;

        public CallNumbersAdapter(Activity activity, List<AlarmContactDA> callNumbersDAs) {
            this.callNumbersDAs = callNumbersDAs;
            this.activity=activity;
            Log.e("TTTTTTT",""+callNumbersDAs.size());
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Rows reuse the SMS numbers item layout. Only its tvSmsNumber and ivSmsNumbersStatus
            // views are used.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sms_numbers, null);
            return new SingleItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, int i) {
            final AlarmContactDA singleItem = callNumbersDAs.get(i);
            // The call status chooses between the tick and cancel icons. Setting one in both
            // branches overwrites whatever a recycled row showed before.
            if (singleItem.isCallNumberStatus()) {
                holder.ivSmsNumbersStatus.setImageResource(R.drawable.tick_icon);
            } else {
                holder.ivSmsNumbersStatus.setImageResource(R.drawable.cancel_icon);
            }

            // Shows idTbl, not the list position, as the row label.
            holder.tvSmsNumber.setText(""+singleItem.getIdTbl());

        }
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            protected TextView tvSmsNumber;
            protected ImageView ivSmsNumbersStatus;
            protected TextView tvRemoteNickName;
            public SingleItemRowHolder(View view) {
                super(view);
                tvSmsNumber = view.findViewById(R.id.tvSmsNumber);
                ivSmsNumbersStatus = view.findViewById(R.id.ivSmsNumbersStatus);

            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from the loaded contact list, and a null list yields zero rows.
            return (null != callNumbersDAs ? callNumbersDAs.size() : 0);
        }

        /**
         * Appends to the shared list and announces only the new positions. Going from 4 rows to 6,
         * for instance, inserts at positions 4 and 5.
         */
        public void add(ArrayList<AlarmContactDA> items) {
            int previousDataSize = this.callNumbersDAs.size();
            this.callNumbersDAs.addAll(items);
            notifyItemRangeInserted(previousDataSize, items.size());
        }
    }
}
