/*
 * Shows the SMS number records of the account stored in shared preferences as a vertical list.
 * onCreate reads the account id, falling back to 0, loads the records through an SmsNumbersDA
 * instance and hands the list to SmsNumbersAdapter. Each row shows a tick or cancel icon for the
 * record's status and the record's table id as text.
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
import com.telretra.remote.app.da.SmsNumbersDA;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class SmsNumbersListActivity extends BaseActivity {

    @BindView(R.id.rvSmsNumbers)
    RecyclerView rvSmsNumbers;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    SmsNumbersDA smsNumbersDA;
    /**
     * The list loaded in onCreate; the adapter is given this same object, so rows reflect its
     * contents.
     */
    List<SmsNumbersDA> smsNumbersDAs;

    SmsNumbersAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_numbers_list);
        ButterKnife.bind(this);
        int accountId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);

        toolbar.setTitle("SMS Numbers");
        setSupportActionBar(toolbar);

        smsNumbersDA = new SmsNumbersDA();
        smsNumbersDAs = smsNumbersDA.getAllSMSNumbers(accountId);

        adapter = new SmsNumbersAdapter(this, smsNumbersDAs);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvSmsNumbers.setLayoutManager(layoutManager);
        rvSmsNumbers.setAdapter(adapter);
    }

    public class SmsNumbersAdapter extends RecyclerView.Adapter<SmsNumbersAdapter.SingleItemRowHolder> {

        /**
         * The adapter's own reference to the records; getItemCount and add read and change this
         * list.
         */
        private List<SmsNumbersDA> smsNumbersDAs;
        private Context mContext;
        Activity activity;

        public SmsNumbersAdapter(Activity activity, List<SmsNumbersDA> smsNumbersDAs) {
            this.smsNumbersDAs = smsNumbersDAs;
            this.activity = activity;
            Log.e("TTTTTTT", smsNumbersDAs.size() + "");

        }

        @Override
        public SmsNumbersAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so layout parameters on the row's root element are not
            // resolved against the RecyclerView.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sms_numbers, null);
            return new SmsNumbersAdapter.SingleItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(SmsNumbersAdapter.SingleItemRowHolder holder, final int position) {

            final SmsNumbersDA singleItem = smsNumbersDAs.get(position);

            // Both branches set an image, so a reused holder never keeps the previous row's icon.
            if (singleItem.isSmsNumberStatus())
                holder.ivSmsNumbersStatus.setImageResource(R.drawable.tick_icon);
            else
                holder.ivSmsNumbersStatus.setImageResource(R.drawable.cancel_icon);

            // The table id is converted to text by string concatenation; passing the bare int
            // would be treated as a resource id.
            holder.tvSmsNumber.setText(singleItem.getIdTbl() + "");

        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            protected TextView tvRemoteNickName;
            protected TextView tvSmsNumber;
            protected ImageView ivSmsNumbersStatus;

            public SingleItemRowHolder(View view) {
                super(view);

                tvSmsNumber = view.findViewById(R.id.tvSmsNumber);
                ivSmsNumbersStatus = view.findViewById(R.id.ivSmsNumbersStatus);

            }

        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of throwing.
            return (null != smsNumbersDAs ? smsNumbersDAs.size() : 0);
        }

        /**
         * Appends records and notifies only the inserted range; for example, with 4 existing rows
         * and 2 new items it reports 2 insertions starting at position 4.
         */
        public void add(ArrayList<SmsNumbersDA> items) {
            int previousDataSize = this.smsNumbersDAs.size();
            this.smsNumbersDAs.addAll(items);
            notifyItemRangeInserted(previousDataSize, items.size());
        }
    }
}
