/*
 * Fetches the topic of the day from BibleApi, keyed by today's numeric date, and hands the topic
 * model to the caller's callback. The singleton keeps the last requested date in todayDate, shared
 * by all callers.
 */
package app.home.topicofday

import app.reader.network.BibleApi
import app.bible.data.DateFormats
import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicOfTheDayModel
import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicalDayModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

object TopicOfTheDayManager {


    /**
     * The date of the last request; each load sets it to the current day.
     */
    var todayDate = DateFormats.HELPER.toNumericDate(Date())

    fun loadTopicOfTheDay(callBack: (topic: TopicalDayModel) -> Unit) {
        // Refreshed on every call, so a process that runs past midnight asks for the new day.
        todayDate = DateFormats.HELPER.toNumericDate(Date())
        CoroutineScope(Dispatchers.IO).launch {
            BibleApi().getService().getTopicOfTheDay(todayDate).enqueue(object : Callback<TopicOfTheDayModel> {

                override fun onResponse(call: Call<TopicOfTheDayModel>, response: Response<TopicOfTheDayModel>) {
                    // An unsuccessful status or an empty body never reaches the callback.
                    if (response.isSuccessful) {
                        response.body()?.let { callBack.invoke(it.topicModel) }

                    }
                }

                // Failures are dropped, so the caller gets no call at all.
                override fun onFailure(call: Call<TopicOfTheDayModel>, t: Throwable) {

                }
            })
        }
    }
}
