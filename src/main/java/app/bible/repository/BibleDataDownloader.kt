package app.bible.repository

import android.content.Context
import android.util.Log
import app.reader.network.BibleApi
import app.reader.network.ServiceListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * pendingVersionId is the id passed to the listener when a download succeeds or fails.
 */
class BibleDataDownloader(private val context : Context, var listener: VersionDownloadListener) : ServiceListener {
    var versionStore : BibleDataRepository = BibleDataRepository(context)
    val parser : BibleJsonParser = BibleJsonParser()
    var pendingVersionId : Long? = null
    var downloadInProgress : Boolean = false

    /**
     * Parses the downloaded version in the background, then stores it and reports the result.
     */
    private fun parseBibleResponse(response: Response<ResponseBody>?) = GlobalScope.launch(Dispatchers.Main) {
        // Parsing runs off the main thread. The result comes back on Main for storing and the
        // listener calls.
        val complete = withContext(Dispatchers.Default) {
            val data = response?.body()?.byteStream()
            // A null response or body gives null, which is reported the same way as a network
            // failure.
            if (data != null) {
                val jsonReader = com.google.gson.stream.JsonReader(data.reader())
                // A malformed or cut-off body is reported like a missing one; closing the reader
                // closes the stream either way.
                try { parser.readVersion(jsonReader) } catch (e: Exception) { null } finally { jsonReader.close() }
            } else null
        }
        if (complete == null){
            notifyDownloadFailed()
        }else {
            // Runs after the version is stored (on the store's thread). It clears the flag and
            // reports on the main thread, only if an id is pending.
            val onStored = onStored@{ downloadInProgress = false
                            val versionId = pendingVersionId ?: return@onStored
                            GlobalScope.launch(Dispatchers.Main) { listener.notifyComplete(versionId) } }
            versionStore.insertCompleteVersion(complete, onStored)
        }
    }

    fun notifyDownloadFailed(){
        downloadInProgress = false
        val versionId = pendingVersionId ?: return
        listener.notifyFailed(versionId)
    }

    fun startDownload(versionId: Long){
        // Recorded before the request so the callbacks report this id. A later call replaces it.
        this.pendingVersionId = versionId
        downloadVersion(versionId)
    }

    private fun downloadVersion(versionId: Long){
        val base = BibleApi.factory.getService(this)
        val call = base.getCompleteVersion(versionId)
        downloadInProgress = true
        call.enqueue(object: Callback<ResponseBody> {
            // Clears the flag and reports through notifyFailed, not notifyComplete.
            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                notifyDownloadFailed()
                Log.d("ERROR: ", "DOWNLOAD VERSION COMPLETE :" + versionId)
            }
            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                parseBibleResponse(response)
            }
        })
    }
}
