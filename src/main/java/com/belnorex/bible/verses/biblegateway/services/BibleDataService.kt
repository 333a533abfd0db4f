/*
 * Declares the backend calls as a Retrofit interface in which each method maps to one HTTP request
 * under services/v2. @Path values are filled into the URL, @Query values are appended, @Field
 * values go in a form body, and @Body objects are converted into the request body. Each method
 * returns an unexecuted Call that the caller runs or enqueues. Calls that take a header map send
 * each entry as a request header. BibleDataDefaults supplies values for some arguments, chosen by
 * a bit mask.
 */
package com.belnorex.bible.verses.biblegateway.services

import app.sync.SyncRequestBody
import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleAllVersionsResponse
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleByChristSigninToken
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage
import com.belnorex.bible.verses.biblegateway.services.responseModels.UserDetailResponse
import com.belnorex.bible.verses.biblegateway.synclocalDb.DateRequestModel
import com.belnorex.bible.verses.biblegateway.synclocalDb.HighlightsPostItem
import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicOfTheDayModel
import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicalBibleListModel
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDayApiResponse
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.VotdLimitComment
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.VotdUserComment
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.*

/** The app's backend API, served from https:// + ShareLinks.websiteHost. */
interface BibleDataService {
    // The response stays an untyped JsonObject, as it does for amen, quotes, stories and most
    // write calls.
    @GET("services/v2/app_config") fun getAppConfiguration(): Call<JsonObject>
    @GET("services/v2/versions") fun getAllBibleVersions(): Call<BibleAllVersionsResponse>
    @GET("services/v2/books/{code}") fun getAllBooksForAVersion(@Path("code") code: String): Call<JsonObject>
    // @Streaming hands the body over unbuffered, so a whole version is not held in memory. The
    // caller reads the ResponseBody stream and must close it.
    @Streaming @GET("services/v2/version/{id}/complete") fun getCompleteVersion(@Path("id") versionId: Long): Call<ResponseBody>
    // Gets the versions of one language, with the language id in the path, parsed straight into a
    // list.
    @GET("services/v2/version/language/{lang}") fun getAllVersions(@Path("lang") languageId: Long): Call<List<BibleVersionV2>>
    @GET("services/v2/version/{id}/chapter/{chapter}")
    fun getCompleteChapter(@Path("id") versionId: Long, @Path("chapter") chapterId: Long): Call<BibleVersionV2>
    // Its callers (ChapterRepository.loadChapterByCode) hand on a book id: the chapter is looked up within that book.
    @GET("services/v2/book/{id}/usfm/{code}")
    fun getCompleteChapterByCode(@Path("id") bookId: Long, @Path("code") chapterCode: String): Call<BibleVersionV2>
    @GET("services/v2/version/{id}") fun getVersionMetadata(@Path("id") versionId: Long): Call<BibleVersionV2>
    @GET("services/v2/language") fun getAllBibleLanguages(): Call<List<BibleLanguage>>

    @GET("services/v2/verse_of_the_day_details") fun getVerseOfTheDay(@Query("date") day: String): Call<VerseOfTheDayApiResponse>
    // The count is read by date in the query string, while amenCountPost sends the date as a
    // DateRequestModel body.
    @GET("services/v2/amen") fun amenCountGet(@Query("date") date: String): Call<JsonObject>
    @POST("services/v2/amen") fun amenCountPost(@Body request: DateRequestModel): Call<JsonObject>
    // The form fields action and reason go in the body, and the comment id goes in the path.
    @FormUrlEncoded @POST("services/v2/comment/{id}/report")
    fun reportComment(@HeaderMap headers: Map<String, String>, @Path("id") commentId: Long, @Field("action") action: String, @Field("reason") reason: String): Call<JsonObject>
    // Sends a DELETE on the comment's own path, carrying only the id and the headers.
    @DELETE("services/v2/comment/{id}") fun deleteReport(@HeaderMap headers: Map<String, String>, @Path("id") commentId: Long): Call<JsonObject>
    @GET("services/v2/comment/{id}/replies") fun getAllSubComment(@Path("id") commentId: Long): Call<ArrayList<VotdUserComment>>
    // Pages comments: limit sets how many come back and offset, a string here, sets where they
    // start.
    @GET("services/v2/votd/{votd}/comments")
    fun callGetAllCommentsVotdWithLimit(@Path("votd") votdId: Long, @Query("limit") limit: Int, @Query("offset") offset: String): Call<VotdLimitComment>
    // This call and callPostSubcommentForVotd post to the same path. Retrofit leaves out a @Field
    // whose value is null, so a null type or level is not sent.
    @FormUrlEncoded @POST("services/v2/votd/{votd}/comments")
    fun callPostThoughtForVotd(@Field("type") type: String?, @Field("level") level: String?, @Path("votd") votdId: Long,
                               @Field("comment") text: String, @HeaderMap headers: Map<String, String>): Call<JsonObject>
    // Differs from a thought only by the parent_id field, which carries thoughtId.
    @FormUrlEncoded @POST("services/v2/votd/{votd}/comments")
    fun callPostSubcommentForVotd(@Field("type") type: String?, @Field("level") level: String?, @Path("votd") votdId: Long,
                                  @Field("comment") text: String, @Field("parent_id") thoughtId: Long, @HeaderMap headers: Map<String, String>): Call<JsonObject>
    @FormUrlEncoded @POST("services/v2/comment/{id}/like")
    fun callToggleLikeForComment(@Path("id") commentId: Long?, @Field("action") action: String?, @HeaderMap headers: Map<String, String>): Call<JsonObject>

    @GET("services/v2/topic_of_the_day") fun getTopicOfTheDay(@Query("date") date: String): Call<TopicOfTheDayModel>
    @GET("services/v2/topics") fun getAllTopic(): Call<List<TopicalBible>>
    // Gets the verses of one topic in one version, limit at a time, starting from offset.
    @GET("services/v2/topic/{topic}/verses")
    fun callGetTopicWithPage(@Path("topic") topicId: Long, @Query("limit") limit: Long, @Query("offset") offset: Long, @Query("version") versionId: Long): Call<TopicalBibleListModel>
    @GET("services/v2/quotes") fun getSharableQuoteImages(): Call<JsonObject>
    @GET("services/v2/stories") fun getBiblicalStoriesSeries(): Call<JsonObject>
    // The review is sent as whatever JsonObject the caller built.
    @POST("services/v2/feedback") fun submitFeedback(@Body review: JsonObject): Call<JsonObject>

    // Pushes local bookmarks, highlights and notes in one request body.
    @POST("services/v2/sync") fun syncSendServer(@HeaderMap headers: Map<String, String>, @Body data: SyncRequestBody): Call<JsonObject>
    @GET("services/v2/sync/bookmarks") fun getBookmarksFromServer(@HeaderMap headers: Map<String, String>): Call<List<VerseBookmarkV2>>
    @GET("services/v2/sync/highlights") fun getHighlightsFromServer(@HeaderMap headers: Map<String, String>): Call<List<HighlightsPostItem>>
    @GET("services/v2/sync/notes") fun getNotesFromServer(@HeaderMap headers: Map<String, String>): Call<List<VerseNoteV2>>
    // The three delete calls each post a JsonObject holding the ids to remove on the server.
    @POST("services/v2/sync/bookmarks/delete") fun syncBookmarksDeleteServer(@HeaderMap headers: Map<String, String>, @Body ids: JsonObject): Call<JsonObject>
    @POST("services/v2/sync/highlights/delete") fun syncHighlightDeleteServer(@HeaderMap headers: Map<String, String>, @Body ids: JsonObject): Call<JsonObject>
    @POST("services/v2/sync/notes/delete") fun syncNotesDeleteServer(@HeaderMap headers: Map<String, String>, @Body ids: JsonObject): Call<JsonObject>

    // Sign-in: a Google or Facebook token is exchanged for the app's own token (AuthService).
    @FormUrlEncoded @POST("services/v2/auth/{provider}")
    fun signIn(@Path("provider") provider: String, @Field("token") token: String): Call<BibleByChristSigninToken>
    @GET("services/v2/user") fun getUserDetails(@HeaderMap headers: Map<String, String>): Call<UserDetailResponse>

    /** The default arguments Java callers fill through Kotlin's mask convention (bit n set = argument n defaulted). */
    object BibleDataDefaults {
        // Tests one bit of the mask. For example, 5 is binary 101, so bits 0 and 2 are set and bit
        // 1 is not.
        private fun Int.isSet(bit: Int) = this and (1 shl bit) != 0

        // Bit 0 defaults type to "thought" and bit 1 defaults level to "0", so mask 3 defaults
        // both.
        @JvmStatic fun `callPostThoughtForVotd$default`(s: BibleDataService, type: String?, level: String?, votdId: Long, text: String,
                                                          headers: Map<String, String>, mask: Int, marker: Any?) =
            s.callPostThoughtForVotd(if (mask.isSet(0)) "thought" else type, if (mask.isSet(1)) "0" else level, votdId, text, headers)

        // Uses the same scheme for replies, with type "comment" and level "1".
        @JvmStatic fun `callPostSubcommentForVotd$default`(s: BibleDataService, type: String?, level: String?, votdId: Long, text: String,
                                                             thoughtId: Long, headers: Map<String, String>, mask: Int, marker: Any?) =
            s.callPostSubcommentForVotd(if (mask.isSet(0)) "comment" else type, if (mask.isSet(1)) "1" else level, votdId, text, thoughtId, headers)

        // Bit 1 stands for limit, which defaults to 20, and bit 2 stands for offset. A null offset
        // also becomes "0" when bit 2 is clear. Mask 6 gives limit 20 and offset "0".
        @JvmStatic fun `callGetAllCommentsVotdWithLimit$default`(s: BibleDataService, votdId: Long, limit: Int, offset: String?, mask: Int, marker: Any?) =
            s.callGetAllCommentsVotdWithLimit(votdId, if (mask.isSet(1)) 20 else limit, if (mask.isSet(2)) "0" else offset ?: "0")

        // Only action has a default here: "like", on bit 1.
        @JvmStatic fun `callToggleLikeForComment$default`(s: BibleDataService, commentId: Long?, action: String?, headers: Map<String, String>, mask: Int, marker: Any?) =
            s.callToggleLikeForComment(commentId, if (mask.isSet(1)) "like" else action, headers)

        // Takes limit and offset before topicId, unlike the interface method. Bit 0 defaults limit
        // to 5 and bit 1 defaults offset to 0, and the call is then made in the interface's
        // argument order.
        @JvmStatic fun callGetTopicWithPage(s: BibleDataService, limit: Long, offset: Long, topicId: Long, versionId: Long, mask: Int, marker: Any?) =
            s.callGetTopicWithPage(topicId, if (mask.isSet(0)) 5L else limit, if (mask.isSet(1)) 0L else offset, versionId)
    }
}
