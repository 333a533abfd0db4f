/*
 * Only access_token is required; the other fields default to null and may be absent.
 */
package com.belnorex.bible.verses.biblegateway.services.responseModels

data class BibleByChristSigninToken(var access_token: String,
                                    var refresh_token: String? = null,
                                    var token_type: String? = null,
                                    var message: String? = null)
