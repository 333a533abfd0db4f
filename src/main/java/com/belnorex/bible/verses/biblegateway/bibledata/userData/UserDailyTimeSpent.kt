/*
 * Pairs a numeric date with seconds spent; the id may be null.
 */
package com.belnorex.bible.verses.biblegateway.bibledata.userData

data class UserDailyTimeSpent(
    val id_user_daily_time: Long? = null,
    var date_yyyymmdd: Long,
    var time_spent_in_sec: Long
)
