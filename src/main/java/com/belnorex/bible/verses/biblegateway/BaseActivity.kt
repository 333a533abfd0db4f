package com.belnorex.bible.verses.biblegateway

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's screens. */
open class BaseActivity : AppCompatActivity() {

    /** Called when a step of the screen's work has finished; screens override it to show the change. */
    open fun refreshState() {
    }
}
