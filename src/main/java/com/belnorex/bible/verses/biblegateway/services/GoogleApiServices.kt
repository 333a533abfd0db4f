package com.belnorex.bible.verses.biblegateway.services

/** Retrofit service of GoogleAuthApi (oauth2.googleapis.com); no call of it is made by the app. */
interface GoogleApiServices
