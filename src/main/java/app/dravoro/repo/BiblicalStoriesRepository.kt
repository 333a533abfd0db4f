package app.dravoro.repo

import android.content.Context
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.models.CyveVex
import com.belnorex.bible.verses.biblegateway.bibledata.models.CyveVexSeries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BiblicalStoriesRepository {

    fun loadSeriesList(base: BibleDataBase?): List<CyveVexSeries>? {
        return base?.getStoryDao()?.getAllSeries();
    }


    fun loadStories(
        seriesId: Long, mListenr: StoryPresenter, mContext: Context): Job {


        // GlobalScope is not tied to any screen, so the returned Job is the only way to cancel it.
        // Listener calls always run on Main.
        return GlobalScope.launch(Dispatchers.Main) {
            val db: BibleDataBase? = BibleDataBase.getInstance(mContext)

            // The query runs on Default so the main thread is not blocked.
            val data = withContext(Dispatchers.Default) {
                getStoriesForSeries(db, seriesId)
            }
            // A null result (no database) and an empty list are handled the same way.
            if (data != null && data.size > 0) {
                // The listener receives its own ArrayList copy, not the list returned by the DAO.
                val list = ArrayList<CyveVex>()
                list.addAll(data)
                mListenr.loadStories(list, seriesId)
            } else {
                mListenr.markUnread(seriesId)
            }

        }

    }

    fun getStoriesForSeries(
        base: BibleDataBase?,
        seriesId: Long
    ): List<CyveVex>? {
        return base?.getStoryDao()?.findBySeriesId(seriesId);


    }

    fun findStoryById(base: BibleDataBase?, id: Long): CyveVex? {
        return base?.getStoryDao()?.findById(id);
    }

    fun loadStoryAtIndex(
        index: Int,
        seriesId: Long,
        mListenr: StoryPresenter,
        mContext: Context
    ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db: BibleDataBase? = BibleDataBase.getInstance(mContext)

            val list = withContext(Dispatchers.Default) {
                getStoriesForSeries(db, seriesId)
            }
            // The bounds check keeps get() from throwing: a negative index, an index at or past
            // the size, or a null list all lead to markUnread.
            if (list != null && list.size > index&&index>=0) {
                val data: CyveVex? = list.get(index)
                mListenr.openStoryAt(data, index, seriesId)
            } else {
                mListenr.markUnread(seriesId)
            }
        }


    }

    fun loadSeriesListAsync(mListenr: StoryPresenter, mContext: Context): Job {

        return GlobalScope.launch(Dispatchers.Main) {
            val db: BibleDataBase? = BibleDataBase.getInstance(mContext)
            val data = withContext(Dispatchers.Default) {
                loadSeriesList(db)
            }
            // If no series are found, refreshSeries is called instead of showing an empty list.
            if (data != null && data.size > 0) {
                val list = ArrayList<CyveVexSeries>()
                list.addAll(data)
                mListenr.showSeriesList(list)
            } else {
                mListenr.refreshSeries();
            }

        }

    }

    fun loadStoryWithId(id: Long, mListenr: StoryPresenter, mContext: Context): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db: BibleDataBase? = BibleDataBase.getInstance(mContext)
            val data = withContext(Dispatchers.Default) {
                findStoryById(db, id)

            }
            if (data != null) {
                mListenr.openStory(data)
            } else {
                mListenr.markAsRead(id)
            }


        }

    }

    fun findStoryBySno(base: BibleDataBase?, sno: Int): CyveVex? {
        return base?.getStoryDao()?.findBySerialNo(sno);
    }

    fun loadStoryWithSno(sno: Int, mListenr: StoryPresenter, mContext: Context): Job {

        return GlobalScope.launch(Dispatchers.Main) {


            val db: BibleDataBase? = BibleDataBase.getInstance(mContext)

            val story = withContext(Dispatchers.Default) {
                findStoryBySno(db, sno)
            }

            if (story != null) {
                mListenr.openStory(story)
            } else {
                // A missing story is reported one below its serial number, so a missing sno 5
                // reports 4.
                mListenr.reportDayError(sno - 1)
            }
        }

    }

    fun insertDravoRo(
        stories: ArrayList<CyveVex>,
        series: CyveVexSeries,
        mListenr: StoryPresenter,
        mContext: Context
    ): Job {

        return GlobalScope.launch(context = Dispatchers.Main) {
            val db: BibleDataBase? = BibleDataBase.getInstance(mContext)
            val insertId = withContext(Dispatchers.Default) {
                // The series is inserted first so that its new row id can be written into every
                // story before the stories are saved.
                insertSeries(db, series);
            }

            // link every story to the newly inserted series
            if (insertId != null) {
                for (item in stories) {
                    item.cyveVexSeries = insertId
                }
            }

            withContext(Dispatchers.Default) {
                insertStories(db, stories);

            }
            // This runs after both inserts finish, even when no database was available and nothing
            // was written.
            mListenr.showEmptyState()

        }

    }

    fun insertStories(base: BibleDataBase?, stories: List<CyveVex>) {
        base?.getStoryDao()?.insertStories(stories)
    }

    fun insertSeries(base: BibleDataBase?, series: CyveVexSeries): Long? {
        return base?.getStoryDao()?.insertSeries(series)
    }

    fun setMarkAsRead(markRead: Boolean, id: Long, mListenr: StoryPresenter, mContext: Context): Job {

        return GlobalScope.launch(context = Dispatchers.Main) {
            val db: BibleDataBase? = BibleDataBase.getInstance(mContext)
            withContext(Dispatchers.Default) {
                updateReadStatus(base = db, id = id, markRead = markRead);
            }
            // This runs only after the update completes.
            mListenr.showDay(id);
        }
    }

    fun updateReadStatus(base: BibleDataBase?, id: Long, markRead: Boolean) {
        base?.getStoryDao()?.updateReadStatus(markRead, id);

    }


}
