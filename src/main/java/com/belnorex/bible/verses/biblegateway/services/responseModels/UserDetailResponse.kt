/*
 * Holds a success flag together with one User as a single response object.
 */
package com.belnorex.bible.verses.biblegateway.services.responseModels

import com.belnorex.bible.verses.biblegateway.userData.User

data class UserDetailResponse(
    var success: Boolean,
    var user: User
)
