/*
 * Shows the stories of one series in a list, reading the series id from the launching intent each
 * time the screen resumes. The activity serves as both the view and the click listener for its
 * presenter and adapter, which are built along with it. A load shows the progress bar and asks the
 * presenter for the series. The presenter answers through showStories, which hides the bar and
 * gives the adapter the stories up to the current day, or through onRefreshStarted, which gives up
 * and closes the screen. Tapping a story opens its detail screen with the story id.
 */
package com.belnorex.bible.verses.biblegateway.biblicalstories.storiesList

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belnorex.bible.verses.biblegateway.BaseActivity
import app.stories.repo.StoryPresenterImpl
import app.stories.repo.StoryView
import app.stories.listener.StoryClickListener
import app.stories.holder.StoryAdapter
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory
import com.belnorex.bible.verses.biblegateway.biblicalstories.BiblicalStoryDetailActivity

class BiblicalStoriesListActivity : BaseActivity(), StoryView, StoryClickListener{

    /**
     * Created with the activity and kept for its whole life, so every reload reuses the same
     * presenter and the same adapter.
     */
    var storiesPresenter: StoryPresenterImpl =
        StoryPresenterImpl(
            this,
            this
        )
    var storiesAdapter: StoryAdapter =
        StoryAdapter(
            this,
            this
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_biblical_stories_list)

        initViews()
    }

    private fun initViews() {
        setupToolbar()
        setupRecyclerView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Loading here rather than in onCreate requests the list again each time the screen comes back
     * to the front, for example after returning from a story's detail screen.
     */
    override fun onResume() {
        super.onResume()
        loadStoriesFromIntent()
    }

    private fun setupToolbar() {
        val toolbar = this.findViewById<Toolbar>(R.id.cyveVexListToolbar)
        this.setSupportActionBar(toolbar)

        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE)
    }

    private fun loadSeries(seriesID: Long) {
        showLoading()
        storiesPresenter.loadStoriesOfSeries(seriesID)
    }

    private fun loadStoriesFromIntent() {
         // The comparison with true covers a missing extras bundle, where the check yields null.
         // Without the key the screen cannot tell which series to show, so it reports the failure
         // and closes.
         if (intent?.extras?.containsKey("INTENT_KEY_BIBLICAL_STORY_SERIES_ID") == true) {
             val storySeriesIdKey = intent!!.extras!!.getLong("INTENT_KEY_BIBLICAL_STORY_SERIES_ID")
             loadSeries(storySeriesIdKey)
         } else {
             showToast("Unable to load stories. Please try again")
             finish()
         }
    }
    
    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.storyListRecyclerView)!!.layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.storyListRecyclerView)!!.adapter = storiesAdapter
    }

    fun showLoading() {
        val progress = findViewById<ProgressBar>(R.id.storyListProgress)!!
        progress.visibility = View.VISIBLE
    }

    fun hideLoading() {
        val progress = findViewById<ProgressBar>(R.id.storyListProgress)!!
        progress.visibility = View.GONE
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showStories(stories: ArrayList<BiblicalStory>) {
        this.hideLoading()

        // Stories after the current day are left out and the adapter is told the list is incomplete
        val currentDay = storiesPresenter.currentDayIndex()
        // For example, with 5 stories and a current day index of 2, stories 0 to 2 are shown with
        // false. An index of 4 or more shows all 5 with true, and -1 or less gives an empty list.
        if (currentDay < stories.size - 1) {
            // subList is only a view backed by stories, so copying it into a new ArrayList gives
            // the adapter its own separate list.
            val subListOfDays = stories.subList(0, maxOf(currentDay + 1, 0))
            val storiesSoFar = ArrayList<BiblicalStory>()
            storiesSoFar.addAll(subListOfDays)
            storiesAdapter.setStories(storiesSoFar, false)
        } else
            storiesAdapter.setStories(stories, true)
    }

    /**
     * Logs the tap, then passes only the story's id as an extra to the detail screen.
     */
    override fun onStoryClick(story: BiblicalStory) {
        HolyBible.logEvent("EVENT_LOG_BIBLE_STORY_LIST_TAP")
        val intent = Intent(this, BiblicalStoryDetailActivity::class.java)
        intent.putExtra("INTENT_KEY_BIBLICAL_STORY_ID", story.id)
        startActivity(intent)
    }

    /**
     * Handled as a failed load: the spinner is hidden, the same message as for a missing series id
     * is shown, and the screen closes.
     */
    override fun onRefreshStarted() {
        this.hideLoading()
        showToast("Unable to load stories. Please try again")
        this.finish()
    }

}
