package com.belnorex.bible.verses.biblegateway.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import e.e.a.e_2;
import e.e.a.g_2;
import e.e.a.l;
import e.e.a.w;

import app.bible.data.PrefKeys;

public final class BibleNotificationAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getExtras() != null && intent.hasExtra("INTENT_KEY_NOTI_REQ_CODE")) {
            e_2 dispatcher = new e_2(new g_2(context));
            Bundle extras = intent.getExtras();
            if (extras.getInt("INTENT_KEY_NOTI_REQ_CODE") == 1002) {
                l.b builder = dispatcher.b();
                builder.t(VerseOfTheDayNotificationService.class);
                builder.u("VerseOfTheDayNotificationService");
                builder.s(true);
                builder.v(w.a);
                l job = builder.r();
                dispatcher.a(job);
            } else if (PrefKeys.Companion.isBibleNotificationEnabled()) {
                Bundle extras2 = intent.getExtras();
                if (extras2.getInt("INTENT_KEY_NOTI_REQ_CODE") == 1001) {
                    l.b builder2 = dispatcher.b();
                    builder2.t(BibleNotificationService.class);
                    builder2.u("BibleNotificationService");
                    builder2.s(true);
                    builder2.v(w.a);
                    l job2 = builder2.r();
                    dispatcher.a(job2);
                }
            }
        }
    }
}
