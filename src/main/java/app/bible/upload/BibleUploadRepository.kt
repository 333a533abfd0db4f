package app.bible.upload

import android.content.Context
import app.bible.data.BibleParser
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVersion
import com.belnorex.bible.verses.biblegateway.bibledata.models.Testament
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Each method starts its own coroutine on Main, does database work on IO and reports to mListener
 * back on Main.
 */
class BibleUploadRepository (private val mContext: Context, val mListener: ReadingCallback){
    fun checkVersesLoaded(bookCode:String){
        val dataBase = BibleDataBase.getInstance(mContext)
        CoroutineScope(Dispatchers.Main).launch {
            val data = async(Dispatchers.IO) {
                // Short names are looked up upper-cased, so the code's case does not matter.
                val versionCheck =dataBase?.getVersionDao()?.findByShortName(bookCode.uppercase(Locale.getDefault()))
                if (versionCheck != null) {
                    val verseCount = dataBase?.getVerseDao()?.getVerseCountOfVersion(versionCheck.id)
                    // Check if this version's verses are available
                    verseCount != 0
                }else {
                    // An unknown version reports not loaded without counting verses.
                    false
                }

            }
            val versesLoaded = data.await()
            mListener.onStatusChanged(versesLoaded,bookCode)
        }
    }

    fun createDefaultColors(){
        var data = ArrayList<ColorHighlight>()
        arrayOf("#FFFF00", "#808000", "#00FF00", "#008000", "#00FFFF", "#008080", "#FF00FF", "#999999").forEach {
            data.add(ColorHighlight(colorCode = it))
        }
        val dataBase = BibleDataBase.getInstance(mContext)
        CoroutineScope(Dispatchers.Main).launch {
            val colors = async(Dispatchers.IO) {
                val colorData =dataBase?.getHighlightDao()?.getAllHighlights()
                // Defaults are written only into an empty table, so repeated calls never duplicate
                // colours.
                if (colorData!!.isEmpty()){
                    dataBase?.getHighlightDao()?.insertHighlights(data)
                    println("Colors saved")
                }
            }

        }

    }
    fun saveBibleVersions(versions: List<BibleVersion>) {
        val dataBase = BibleDataBase.getInstance(mContext)
        val new = Testament(1,"Old Testament", "")
        val new2 = Testament(2,"New Testament", "")
        CoroutineScope(Dispatchers.Main).launch {
           val task = async(Dispatchers.IO) {
                dataBase?.getTestamentDao()?.insert(new2)
                dataBase?.getTestamentDao()?.insert(new)
               dataBase?.getVersionDao()?.insertVersions(versions)
               println("Versions saved")
           }
            task.await()

            // onComplete waits until testaments and versions are written.
            mListener.onComplete()
        }
    }

    fun saveBookVersionFullData(data: JsonObject,bibleVersionCode:String){
        val dataBase = BibleDataBase.getInstance(mContext)
        CoroutineScope(Dispatchers.Main).launch {
            val task = async(Dispatchers.IO) {
                val bibleID = dataBase?.getVersionDao()?.findByShortName(bibleVersionCode.uppercase(Locale.getDefault()))
                val parser = BibleParser()
                // If no version matches the code, books and verses are parsed under id 4.
                val bible = parser.parseBooks(bibleID?.id ?:4, data)
                //save to database
                if (bible.books.size>0){
                    dataBase?.getBookDao()?.insertBooks(bible.books)
                }
                if (bible.verses.size>0){
                    dataBase?.getVerseDao()?.insertVerses(bible.verses)
                }
            }
            task.await()
            // Runs only after both inserts finish, and runs even when nothing was inserted.
            mListener.onTextReceived(bibleVersionCode)
        }
    }
}
