package com.dalveno.generic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveno.generic.service.LocationMonitoringService;

/**
 * Woken by the five-minute alarm the home shell sets: starts LocationMonitoringService again,
 * which keeps it alive and uploads the fixes gathered since the last run.
 */
public class LocationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, LocationMonitoringService.class));
    }
}
