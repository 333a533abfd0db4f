/*
 * Fills a home-screen card with the first story series and that series' story of the day, acting
 * as the view for a StoryPresenterImpl. showSeries binds the series to the cover and asks the
 * presenter for its story; taps on the read button or the story view go through openStory to the
 * listener, and cover taps pass the series id. After a series is saved the card hides both parts
 * and may reload series.
 */
package app.home.stories

import android.content.Context
import android.view.View
import android.widget.Button
import app.stories.CoverPattern
import app.stories.repo.StoryPresenterImpl
import app.stories.repo.StoryView
import app.stories.holder.StoryViewHolder
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStorySeries

class BiblicalStoriesCard(val mainView: View, val context: Context?,val listener: StoryListener?):
    StoryView {
    /**
     * Uses the given context, or the application context from HolyBible when none is passed, and
     * reports back to this card.
     */
    private val presenter = StoryPresenterImpl(context ?: HolyBible.getAppContext(), this)
    /**
     * findViewById returns null for a missing id, so each !! lookup here and in init throws during
     * construction if the layout lacks that view.
     */
    val seriesContainer = mainView.findViewById<View>(R.id.seriesRowContainer)!!
    private val coverHolder: CoverPattern
    private val storyOfDayHolder: StoryViewHolder
    private var story: BiblicalStory? = null
    /**
     * Holds the first entry of the last non-empty list given to showSeries; cover taps need it.
     */
    var series: BiblicalStorySeries? = null



    init {
        val readButton = mainView.findViewById<Button>(R.id.readButtonStoryList)!!
        readButton.setOnClickListener {
            openStory()
        }
        readButton.visibility = View.VISIBLE

        val coverView = mainView.findViewById<View>(R.id.biblicalStoriesCover)!!
        coverHolder = CoverPattern(coverView)
        coverView.setOnClickListener {
            // Cover taps do nothing until a series is bound and a listener was given.
            if (series != null && listener != null) {
                listener.onSeriesSelected(series?.id!!)
            }
        }

        val storyOfDayView = mainView.findViewById<View>(R.id.storyOfTheDayLayout)!!
        storyOfDayHolder = StoryViewHolder(storyOfDayView)
        storyOfDayView.setOnClickListener {
            openStory()
        }
    }

    override fun showStoryOfTheDay(story: BiblicalStory) {
        this.story = story
        storyOfDayHolder.bindView(story, 0,false)
        storyOfDayHolder.mainView.visibility = View.VISIBLE
        // The read marker is hidden every time a story of the day is shown.
        val readMarkerLayout = mainView.findViewById<View>(R.id.readMarkerLayout)!!
        readMarkerLayout.visibility = View.GONE
    }

    /**
     * Nothing happens until showStoryOfTheDay has stored a story, so read taps before the story
     * loads are dropped.
     */
    fun openStory() {
        if (story!=null && listener!=null) {
            listener.onStorySelected(story!!)
        }
    }

    override fun onSeriesSaved() {
        hideStoryViews()
    }

    override fun showSeries(seriesList: ArrayList<BiblicalStorySeries>) {

        // An empty list changes nothing, so an earlier series and its views stay as they were.
        if (seriesList.size > 0) {
            series = seriesList[0]
            coverHolder.bind(series!!)
            seriesContainer.visibility = View.VISIBLE
            // The story of the day for this series is requested only when the series has an id.
            // The result comes back through showStoryOfTheDay.
            if (series?.id != null) {
                presenter.openStoryOfTheDay(series?.id!!)
            }
        }

    }

    fun hideStoryViews() {
        seriesContainer.visibility = View.GONE
        storyOfDayHolder.mainView.visibility = View.GONE
        // A negative day index leaves the card hidden with no reload.
        if (presenter.currentDayIndex() >= 0) {
            presenter.loadSeries()
        }
    }

    /**
     * The remaining callbacks have no card-specific behaviour and go to the shared defaults.
     */
    override fun showError() = StoryView.CallbackDefaults.showErrorDefault(this)

    override fun onRefreshStarted() = StoryView.CallbackDefaults.onRefreshStartedDefault(this)

    override fun showStory(story: BiblicalStory) = StoryView.CallbackDefaults.showStoryDefault(this, story)

    override fun onDataLoaded() = StoryView.CallbackDefaults.onDataLoadedDefault(this)

    override fun onReadStatusSaved(storyId: Long) = StoryView.CallbackDefaults.onReadStatusSavedDefault(this, storyId)

    override fun showStoryNotFound(storyId: Long) = StoryView.CallbackDefaults.showStoryNotFoundDefault(this, storyId)

    override fun showStories(stories: ArrayList<BiblicalStory>) = StoryView.CallbackDefaults.showStoriesDefault(this, stories)
}
