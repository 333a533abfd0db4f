/*
 * Loads the Bible language list over the network and caches it as two in-memory lists: the popular
 * entries and the full list. showPopular and refresh serve from these caches and fetch only when
 * the one they need is empty. The forPopular flag passed through fetchLanguages decides whether a
 * result opens the popular list or the full list, and whether an error appears as a dialog or a
 * toast. Search filters the full list without regard to case. Every result goes to the
 * LanguageListView.
 */
package app.language.picker

import android.content.Context
import app.reader.network.BibleApi
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class BibleLanguagePresenter(mContext: Context,
                             val mListener: LanguageListView) {
    /**
     * Filled only by setLanguages; it stays empty until a fetch succeeds or if no entry is
     * popular.
     */
    private  var popularLanguages: ArrayList<BibleLanguage> = ArrayList()
    private var allLanguages: ArrayList<BibleLanguage> = ArrayList()

    fun filterLanguages(filterQuery: String) {
        // Matches on either name or english_name. For example, the query "SPA" becomes "spa" and
        // matches english_name "Spanish", and an empty query matches every entry.
        val filteredList = allLanguages.filter {
            it.name.lowercase(Locale.getDefault()).contains(filterQuery.lowercase(Locale.getDefault())) ||
            it.english_name.lowercase(Locale.getDefault()).contains(filterQuery.lowercase(Locale.getDefault()))
        }
        showSearchResults(filteredList, filterQuery)
    }
    fun refresh(){
        // Serves the full list from cache; otherwise it fetches with forPopular false, so the
        // result opens the full list and errors appear as a toast.
        if(allLanguages.isNotEmpty()) {
          showAllLanguages()
        }
        else{
            fetchLanguages(false)
        }

    }

    private fun fetchLanguages(
        forPopular: Boolean) {

        val call = BibleApi().service.getAllBibleLanguages()
        // Loading is shown before the call is queued and hidden in both callbacks, before any
        // result or error is delivered.
        mListener.showLoading()
        call.enqueue(object : Callback<List<BibleLanguage>> {
            override fun onResponse(
                call: Call<List<BibleLanguage>>?,
                response: Response<List<BibleLanguage>>?
            ) {
                mListener.hideLoading()
                // Retrofit gives a null body for non-success responses, so those count as load
                // errors just like network failures.
                val languages: List<BibleLanguage>? = response?.body()
                if (languages != null) {
                    setLanguages(languages,forPopular)
                }else {
                    showLoadError(forPopular)
                }
            }

            override fun onFailure(call: Call<List<BibleLanguage>>?, t: Throwable?) {
                mListener.hideLoading()
                showLoadError(forPopular)
            }
        })
    }

    private  fun showLoadError(forPopular:Boolean) {
        // With no application context, the error is dropped and the listener is not called.
        val context = HolyBible.getAppContext()?:return
        if(forPopular) {
            showDialogError(context.getString(R.string.not_able_to_get_lang_error))
        }
        else{
            showErrorMessage(context.getString(R.string.not_able_to_get_lang_error))
        }
    }

    fun displayPopular(){
        mListener.onLanguagesLoaded(popularLanguages)
    }
    fun search(filterQuery:String) {
        // Search runs only when popularLanguages has entries; if it is empty, the listener is not
        // called.
        if (popularLanguages.isNotEmpty()) {
            filterLanguages(filterQuery)
        }
    }
    fun showPopular() {
        // Fetches with forPopular true, so a successful load opens the popular list and errors
        // appear as a dialog.
        if(popularLanguages.isNotEmpty()) {
            displayPopular()
        }
        else
            fetchLanguages(forPopular=true)

    }
    fun setLanguages(biblelanguageList: List<BibleLanguage>, showPopularFirst:Boolean) {
        // Both caches are replaced rather than merged, and allLanguages is copied from the input
        // list.
        popularLanguages = biblelanguageList.filterTo(ArrayList()) { it.is_popular }
        allLanguages = ArrayList(biblelanguageList)
         if (showPopularFirst) {
                    displayPopular()
         }
         else {
            showAllLanguages()
        }
    }

    private fun showAllLanguages() {
        mListener.updateLanguages(allLanguages)
    }

    fun showErrorMessage(err:String){
        mListener.showErrorToast(err)
    }

    fun showDialogError(err:String){
        mListener.showError(err)
    }

    fun showSearchResults(langs: List<BibleLanguage>, query: String){
        mListener.onLanguagesFiltered(langs,query)
    }
}
