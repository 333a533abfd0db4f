package app.home.cyvevex

import android.content.Context
import android.view.View
import android.widget.Button
import app.dravoro.repo.CoverViewHolder
import app.dravoro.repo.StoryPresenterImpl
import app.dravoro.repo.StoryView
import app.cyvevex.holder.StoryViewHolder
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.bibledata.models.CyveVex
import com.belnorex.bible.verses.biblegateway.bibledata.models.CyveVexSeries

class BiblicalStoriesCard(val mainView: View, val context: Context?,val listener: StoryListener?):
    StoryView {
    /**
     * With no context given, the presenter falls back to the application context, so the card
     * still loads without an activity context.
     */
    private val presenter = StoryPresenterImpl(context ?: HolyBible.getAppContext(), this)
    val seriesContainer = mainView.findViewById<View>(R.id.seriesRowContainer)!!
    private val coverHolder: CoverViewHolder
    private val storyOfDayHolder: StoryViewHolder
    private var story: CyveVex? = null
    var series: CyveVexSeries? = null



    init {
        val readButton = mainView.findViewById<Button>(R.id.readButtonStoryList)!!
        readButton.setOnClickListener {
            handleReadClick(this)
        }
        readButton.visibility = View.VISIBLE

        val coverView = mainView.findViewById<View>(R.id.biblicalStoriesCover)!!
        coverHolder = CoverViewHolder(coverView)
        coverView.setOnClickListener {
            // Cover taps do nothing until showSeries has stored a series, or when no listener was
            // given.
            if (series != null && listener != null) {
                listener.onIdSelected(series?.id!!)
            }
        }

        val storyOfDayView = mainView.findViewById<View>(R.id.storyOfTheDayLayout)!!
        storyOfDayHolder = StoryViewHolder(storyOfDayView)
        storyOfDayView.setOnClickListener {
            BiblicalStoriesCard.handleReadClick(this)
        }
    }

    override fun showStoryDetail(story: CyveVex) {
        this.story = story
        storyOfDayHolder.bindView(story, 0,false)
        storyOfDayHolder.mainView.visibility = View.VISIBLE
        // Once a story of the day is shown, the read marker is hidden.
        val readMarkerLayout = mainView.findViewById<View>(R.id.readMarkerLayout)!!
        readMarkerLayout.visibility = View.GONE
    }

    /**
     * Nothing happens until showStoryDetail has stored a story, so read taps before the story
     * loads are dropped.
     */
    fun openStory() {
        if (story!=null && listener!=null) {
            listener.onStorySelected(story!!)
        }
    }

    override fun showEmptyState() {
        hideStoryViews()
    }

    override fun showSeries(seriesList: ArrayList<CyveVexSeries>) {

        // Only the first series is shown. An empty list leaves the card's views as they were.
        if (seriesList.size > 0) {
            series = seriesList[0]
            coverHolder.bind(series!!)
            seriesContainer.visibility = View.VISIBLE
            // The story of the day for this series is requested only when the series has an id.
            // The result comes back through showStoryDetail.
            if (series?.id != null) {
                presenter.openDay(series?.id!!)
            }
        }

    }

    fun hideStoryViews() {
        seriesContainer.visibility = View.GONE
        storyOfDayHolder.mainView.visibility = View.GONE
        // The series is reloaded only when the presenter reports a day index of zero or more. A
        // negative index leaves the card hidden.
        if (presenter.currentDayIndex() < 0) {
        } else {
            presenter.loadSeries()
        }
    }

    override fun showError() = StoryView.CallbackDefaults.showErrorDefault(this)

    override fun onRefreshStarted() = StoryView.CallbackDefaults.onRefreshStartedDefault(this)

    override fun showStory(story: CyveVex) = StoryView.CallbackDefaults.showStoryDefault(this, story)

    override fun onDataLoaded() = StoryView.CallbackDefaults.onDataLoadedDefault(this)

    override fun showDay(dayId: Long) = StoryView.CallbackDefaults.showDayDefault(this, dayId)

    override fun showProgress(dayId: Long) = StoryView.CallbackDefaults.showProgressDefault(this, dayId)

    override fun showStories(stories: ArrayList<CyveVex>) = StoryView.CallbackDefaults.showStoriesDefault(this, stories)

    companion object {
        fun handleReadClick(view: BiblicalStoriesCard) {
            view.openStory()
        }
    }
}
