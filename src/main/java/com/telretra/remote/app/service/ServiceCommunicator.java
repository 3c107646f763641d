/*
 * Keeps an SmsListener registered for incoming SMS broadcasts for as long as the service lives,
 * and on every start posts an alarm notification that opens MainActivity. On destroy it clears all
 * of the app's notifications and then removes the receiver.
 */
package com.telretra.remote.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.telretra.remote.app.MainActivity;
import com.telretra.remote.app.R;
import com.telretra.remote.app.receivers.SmsListener;

public class ServiceCommunicator extends Service {

    private SmsListener mSMSreceiver;
    private IntentFilter mIntentFilter;

    @Override
    public void onCreate() {
        super.onCreate();
        mSMSreceiver = new SmsListener();
        mIntentFilter = new IntentFilter();
        // This dynamic registration delivers SMS broadcasts to SmsListener between onCreate and
        // onDestroy.
        mIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(mSMSreceiver, mIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancels every notification the app posted, NotifyService's included; the catch keeps
            // a failure here from skipping the unregister below.
            cancelAllNotification(getApplicationContext());
        }catch (Exception e){
            e.printStackTrace();
        }
        unregisterReceiver(mSMSreceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent myIntent = new Intent(this, MainActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Matches NotifyService's PendingIntent: same class, request code 0, and extras are not
        // compared. It is reused when it exists and created otherwise.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent, 0);

        Notification notification  = new Notification.Builder(this)
                .setContentTitle("ALARM")
                .setContentText("ALARM")
                .setSmallIcon(R.drawable.alarm)
                .setContentIntent(pendingIntent)
                .setOngoing(false).build();


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Uses the same id 0 as NotifyService, so this replaces its notification; no ongoing flags
        // are added here, so the new one can be swiped away.
        notificationManager.notify(0, notification);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and re-registers the receiver.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void cancelAllNotification(Context ctx) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
    }
}
