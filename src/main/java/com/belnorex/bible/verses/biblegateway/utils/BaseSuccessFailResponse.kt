package com.belnorex.bible.verses.biblegateway.utils

/**
 * BaseSuccessFailResponse holds a success or fail result.
 * It can either indicate a success or a fail.
 */
data class BaseSuccessFailResponse(
    /**
     * Indicates the success or fail.
     * true indicates success or fails otherwise.
     */
    val success: Boolean,
    /**
     * It is the message that comes with a fail or success response.
     */
    val message: String?
)
