/*
 * Base receiver that, on any broadcast, shows a short toast with the time_stop_popup string and
 * then calls the subclass's onTimeOutUpdate hook.
 */
package com.jalnorex.khmerplaymusic.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalnorex.khmerplaymusic.R;


public abstract class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = context.getString(R.string.time_stop_popup);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        onTimeOutUpdate();
    }

    public abstract void onTimeOutUpdate();
}
