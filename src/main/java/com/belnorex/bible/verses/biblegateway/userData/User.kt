/*
 * Keeps one user profile as Gson JSON in the app's private shared preferences, under a single
 * fixed key. saveUserDetailsToLocal writes the profile there, and getSavedUser and getUserId read
 * it back. clearUserDetails deletes it. The companion's other helpers read that same preferences
 * file, so each change is seen by every caller.
 */
package com.belnorex.bible.verses.biblegateway.userData

import android.content.Context
import com.belnorex.bible.verses.biblegateway.HolyBible

import com.google.gson.Gson

class User(
    var id: String?,
    var image_url: String? = null,
    var email: String,
    var username: String? = null,
    var phone: String? = null,
    var fb_id: String? = null
) {
    private val starredEmail: String
        get() {
            // email may still be null when the user was read back from JSON
            if (email == null) return ""
            if (email!!.contains("@")) {
                val splitEmail = email!!.split("@")
                var starredPartEmail = splitEmail[0]
                val count = starredPartEmail.length
                if (count > 3) {
                    starredPartEmail = starredPartEmail.replaceRange(0, 2, "***")
                }
                // Uses count from before the first replacement, even though that replacement made
                // the string one character longer.
                if (count > 9) {
                    starredPartEmail = starredPartEmail.replaceRange(
                        count - 3,
                        count - 1, "*"
                    )
                }
                return "$starredPartEmail@${splitEmail[1]}"

            } else {
                return email!!
            }
        }

    /**
     * Returns "" instead of masking when Gson left email null.
     */
    val emailToDisplay get() = if (email != null) starredEmail else ""

    companion object {
        var storedDate: String?
            get() {
            return HolyBible.getAppContext()
                .getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE)
                .getString("", "")

        }

        // this is saved with an empty '' string as identified key for date referencing the date

        set(date) {
            HolyBible.getAppContext()
                .getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE)
                .edit().putString("", date).apply()

        }

        const val user_details_saved_key = "user_details_saved_key"
        fun getUserDetailsKey() = user_details_saved_key
        fun createDefaultUser(): User {
            return User("111111111", null, "*******@******", "******", null, null)
        }

        /**
         * Returns null when no profile has been saved; otherwise each field comes from the stored
         * JSON, so non-null fields may still be null.
         */
        fun getSavedUser(): User? {
            val json = getSavedUserJson()
            if (json != null) {
                return Gson().fromJson(json, User::class.java)
            }
            return null

        }

        // The names other screens use for the members above.
        fun getDefaultUser() = createDefaultUser()

        fun current() = getSavedUser()

        fun clear() = clearUserDetails()

        /** The saved user's id, or "" when no user is saved. */
        fun getUserId(): String = getSavedUser()?.id ?: ""

        /**
         * Gives null, not an empty string, when the key is absent.
         */
        fun getSavedUserJson(): String? {
            return HolyBible.getAppContext()
                .getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE)
                .getString(getUserDetailsKey(), null)

        }

        /**
         * Uses commit, so the removal is written before the call returns, unlike the apply used
         * for storedDate.
         */
        fun clearUserDetails() {
            HolyBible.getAppContext()
                .getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE)
                .edit().remove(getUserDetailsKey()).commit()
        }

        private fun saveUserJson(json: String?) {
            HolyBible.getAppContext()
                .getSharedPreferences("com.holybible.sharedprefs", Context.MODE_PRIVATE)
                .edit().putString(getUserDetailsKey(), json).commit()
        }

    }

    /**
     * Replaces any profile already saved, since every save uses the same key.
     */
    fun saveUserDetailsToLocal() {
        val json = Gson().toJson(this)
        saveUserJson(json)
    }
}
