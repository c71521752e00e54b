package com.obnoria.communityshop.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnoria.communityshop.activity.OfflineActivity;

/**
 * Opens the forced-offline screen when the login is no longer valid.
 */
public class OfflineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent offline = new Intent(context, OfflineActivity.class);
        offline.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(offline);
    }
}
