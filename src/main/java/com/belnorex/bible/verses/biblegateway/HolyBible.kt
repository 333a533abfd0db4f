package com.belnorex.bible.verses.biblegateway

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.squareup.picasso.Picasso

/**
 * The Application class. It keeps the app context for the code that has none at hand, and logs the
 * analytics events the screens send (no analytics service is joined).
 */
class HolyBible : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Picasso keeps one instance a process, and the host may create this class again in the same one.
        if (!picassoSet) {
            Picasso.setSingletonInstance(Picasso.Builder(this).build())
            picassoSet = true
        }
    }

    companion object {
        private lateinit var instance: HolyBible
        private var picassoSet = false

        @JvmStatic fun getAppContext(): Context = instance.applicationContext

        @JvmStatic fun logEvent(event: String) = logEvent(event, null)

        @JvmStatic fun logEvent(event: String, params: Bundle?) {
            Log.d("HolyBible", "event $event ${params ?: ""}")
        }
    }
}
