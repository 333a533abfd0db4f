/*
 * Downloads the topical list, stores it in VerseAnnotationRepository and exposes stored topics as
 * LiveData from TopicalBibleProvider. fetchTopics sets loading, queues the request and passes a
 * non-null body to insertTopics. insertTopics writes it on the IO dispatcher, stamps
 * User.storedDate and clears loading. loadTopics must run before topics is read, since topics is
 * lateinit.
 */
package app.topic.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bible.repository.VerseAnnotationRepository
import app.reader.network.BibleApi
import app.topic.data.TopicalBibleProvider
import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible
import com.belnorex.bible.verses.biblegateway.userData.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

class BubbleTopicViewModel : ViewModel() {

    /**
     * Updated from background threads and callbacks, so it is always set with postValue.
     */
    val loading = MutableLiveData<Boolean>()


    /**
     * Reading this before loadTopics throws UninitializedPropertyAccessException.
     */
    lateinit var topics: LiveData<List<TopicalBible>>

    fun insertTopics(
        topicList: List<TopicalBible>,
        context: Context,
    ) {

        // The work is tied to viewModelScope and is cancelled if the ViewModel is cleared
        // mid-insert.
        viewModelScope.launch(Dispatchers.IO) {
            val repository = VerseAnnotationRepository(context)

            // Insert in batches of 700 topics
            topicList.chunked(700).forEach {
                // For example, 1,500 topics make three saves of 700, 700 and 100.
                repository.saveTopicalBibles(it)

            }
            // The timestamp is written only after every batch has been saved, then loading is
            // cleared.
            val timeStamp = Date().toString()
            User.storedDate = timeStamp
            loading.postValue(false)
        }
    }


    /**
     * Sets `loading` to true. A successful response with a body clears it through insertTopics
     * once the rows are written. An error status, an empty body or a network failure clears it
     * directly.
     */
    fun fetchTopics(context: Context) {
        loading.postValue(true)
        BibleApi().getService().getAllTopic().enqueue(object : Callback<List<TopicalBible>> {
            override fun onResponse(
                call: Call<List<TopicalBible>>,
                response: Response<List<TopicalBible>>,
            ) {
                if (response.isSuccessful && response.body() != null) {
                    insertTopics(response.body()!!, context)
                } else {
                    loading.postValue(false)
                }
            }

            override fun onFailure(call: Call<List<TopicalBible>>, t: Throwable) {
                loading.postValue(false)
            }
        })
    }

    fun loadTopics(context: Context): LiveData<List<TopicalBible>> {
        // Each call replaces topics with a fresh LiveData, so observers of an earlier one keep the
        // old instance.
        topics = TopicalBibleProvider.factory.loadTopicalBibles(context)
        return topics
    }


}
