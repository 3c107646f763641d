/*
 * Each time the service is started, it posts an alarm notification that opens MainActivity when
 * tapped and cannot be swiped away. While the service exists it also keeps a broadcast receiver
 * registered for the NotifyServiceAction action. That receiver is added in onCreate and removed in
 * onDestroy, so the two calls pair.
 */
package com.telretra.remote.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.telretra.remote.app.MainActivity;
import com.telretra.remote.app.R;

public class NotifyService extends Service {

    NotifyServiceReceiver notifyServiceReceiver;

    final static String ACTION = "NotifyServiceAction";
    final static String STOP_SERVICE_BROADCAST_KEY = "StopServiceBroadcastKey";
    final static int RQS_STOP_SERVICE = 1;
    Context context;
    /**
     * Static, so it is shared across instances and stays null until onStartCommand first runs.
     */
    public static NotificationManager notificationManager ;

    @Override
    public void onCreate() {
        notifyServiceReceiver = new NotifyServiceReceiver();
        //Receiver that listen for Stop Service
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        registerReceiver(notifyServiceReceiver, intentFilter);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = getApplicationContext();

        String notificationTitle = "ALARM";
        String notificationText = "ALARM";

        Intent myIntent = new Intent(this, MainActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myIntent.putExtra("notiff", "notiff");
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // activity gets the notiff extra even if an earlier one was made without it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification  = new Notification.Builder(this)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setSmallIcon(R.drawable.alarm)
                .setContentIntent(pendingIntent)
                .setOngoing(false).build();


        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Set after build, these flags override setOngoing(false), keeping the notification in
        // place until it is cancelled in code.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // Id 0 is also used by ServiceCommunicator, so a post from either service replaces the
        // other's notification.
        notificationManager.notify(0, notification);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(notifyServiceReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }

    public static class NotifyServiceReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {

            intent.getIntExtra(STOP_SERVICE_BROADCAST_KEY, 0);
        }
    }

}
