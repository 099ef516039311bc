/*
 * Forwards every broadcast this receiver gets, with its context and intent, to
 * HelpConfig.handleReferrer.
 */
package com.online.anime.tv.hd.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.online.anime.tv.hd.video.utils.HelpConfig;

public class MyReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        HelpConfig.getInstance().handleReferrer(context ,intent);
    }
}
