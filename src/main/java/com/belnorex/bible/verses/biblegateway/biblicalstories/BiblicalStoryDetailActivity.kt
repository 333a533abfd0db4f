/*
 * Shows one biblical story chosen by the id in the launching intent, with floating buttons to step
 * to the previous or next story, a read toggle, screenshot sharing and an app rating prompt.
 * onCreate sets up the views and then asks the presenter to load the story. The presenter answers
 * through showStory or showStoryNotFound, and bindStory keeps currentStory, the adapter and the
 * navigation buttons in step. Sharing builds a detached preview item, captures it through
 * ScreenshotHandler and resumes in onImageSelected or onCancelled. Rating answers go to the
 * top-level submitFeedback extension, which posts a JSON report with device details through
 * Retrofit.
 */
package com.belnorex.bible.verses.biblegateway.biblicalstories

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonObject
import com.belnorex.bible.verses.biblegateway.BaseActivity
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory
import app.reader.network.BibleApi
import app.stories.repo.StoryPresenterImpl
import app.stories.repo.StoryView
import app.stories.adapter.MarkReadListener
import app.stories.adapter.StoryListAdapter
import app.stories.holder.StoryViewHolder
import app.bible.data.ImageCallback
import app.bible.data.PrefKeys
import app.bible.data.ScreenshotHandler
import app.bible.data.ShareLinks
import app.bible.data.SpacingItemDecoration
import com.stepstone.apprating.AppRatingDialog
import com.stepstone.apprating.listener.RatingDialogListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BiblicalStoryDetailActivity : BaseActivity(), StoryView, MarkReadListener, ImageCallback, RatingDialogListener {

    /**
     * Both objects are built when the activity object is constructed, before onCreate runs, and
     * each receives the activity itself twice.
     */
    private val storyPresenter = StoryPresenterImpl(this, this)
    private val storyAdapter = StoryListAdapter(this, this)
    /**
     * Null until the first showStory. showStoryNotFound uses null to decide whether to close the
     * screen, and the navigation, read and share handlers return early while it is null.
     */
    private var currentStory: BiblicalStory? = null
    /**
     * Assigned anew on every capture attempt in captureAndShareScreenshot, which is also the only
     * place that reads it.
     */
    private lateinit var screenshotUtil: ScreenshotHandler
    /**
     * Holds the last preview view so a permission grant in onRequestPermissionsResult can capture
     * it again. It is never cleared.
     */
    private var pendingShareView: View? = null
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, which is
     * the main thread here. onDestroy removes everything posted to it.
     */
    private val ratingHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_biblical_story_detail)
        initViews()
        // Runs after initViews because loading shows the progress bar and binds the result into
        // the recycler view that initViews sets up.
        loadStoryFromIntent()
    }

    private fun initViews() {
        setupToolbar()
        setupRecyclerView()
        setupNavigationClicks()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.cyveVexToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Biblical Story"
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_TITLE)
    }

    private fun setupRecyclerView() {
        // The !! throws if the layout has no view with this id. The same applies to every lookup
        // below.
        findViewById<RecyclerView>(R.id.storyDetailRecyclerView)!!.layoutManager = LinearLayoutManager(this)
        // Converts 60 dp to pixels. For example, at a display density of 2.0 this gives 120 px.
        val bottomSpacing =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics).toInt()
        findViewById<RecyclerView>(R.id.storyDetailRecyclerView)!!.addItemDecoration(
            SpacingItemDecoration(0, bottomSpacing)
        )
        findViewById<RecyclerView>(R.id.storyDetailRecyclerView)!!.adapter = storyAdapter
    }

    private fun setupNavigationClicks() {
        findViewById<FloatingActionButton>(R.id.prevStoryFabIcon)!!.setOnClickListener {
            goToPreviousStory()
        }
        findViewById<FloatingActionButton>(R.id.nextStoryFabIcon)!!.setOnClickListener {
            goToNextStory()
        }
    }

    private fun loadStoryFromIntent() {
        val extras = intent?.extras
        // The containsKey check matters because getLong returns 0 for a missing key. Without an
        // id, the screen shows a toast and closes.
        if (extras != null && extras.containsKey("INTENT_KEY_BIBLICAL_STORY_ID")) {
            val storyId = extras.getLong("INTENT_KEY_BIBLICAL_STORY_ID")
            loadStoryById(storyId)
        } else {
            showMessage(notFoundMessage)
            finish()
        }
    }

    private fun loadStoryById(storyId: Long) {
        showProgress()
        // The result comes back through the presenter callbacks showStory or showStoryNotFound.
        storyPresenter.loadStory(storyId)
    }

    override fun showStoryNotFound(storyId: Long) {
        hideProgress()
        // Only a failed first load closes the screen. A not-found result that arrives while a
        // story is shown leaves that story in place.
        if (currentStory == null) {
            showMessage(notFoundMessage)
            finish()
        }
    }

    override fun showStory(story: BiblicalStory) {
        hideProgress()
        bindStory(story)
        // Scrolling to the top makes a newly opened story start at its beginning rather than at
        // the old scroll offset.
        findViewById<RecyclerView>(R.id.storyDetailRecyclerView)!!.scrollToPosition(0)
    }

    private fun showProgress() {
        findViewById<ProgressBar>(R.id.storyDetailProgress)!!.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        findViewById<ProgressBar>(R.id.storyDetailProgress)!!.visibility = View.GONE
    }

    private fun bindStory(story: BiblicalStory) {
        // currentStory must be set first, because updateNavigationButtons reads it.
        currentStory = story
        storyAdapter.story = story
        updateNavigationButtons()
    }

    private fun updateNavigationButtons() {
        val story = currentStory
        val prevButton = findViewById<FloatingActionButton>(R.id.prevStoryFabIcon)!!
        // sno 1 is treated as the first story. At sno 1 the previous button is hidden; at sno 2 it
        // shows and leads to sno 1.
        if (story != null && story.sno > 1) {
            prevButton.visibility = View.VISIBLE
        } else {
            prevButton.visibility = View.GONE
        }

        val nextButton = findViewById<FloatingActionButton>(R.id.nextStoryFabIcon)!!
        // Copies the field into a local so the null check smart-casts for the comparison that
        // follows.
        val currentStory = currentStory
        // The next button shows while sno is at most currentDayIndex(). With an index of 5, story
        // 5 can go on to 6, but story 6 hides the button.
        if (currentStory != null && currentStory.sno <= storyPresenter.currentDayIndex()) {
            nextButton.visibility = View.VISIBLE
        } else {
            nextButton.visibility = View.GONE
        }
    }

    private fun goToPreviousStory() {
        val story = currentStory ?: return
        // Nothing checks the bounds here; the button visibility rules above are what keep sno
        // inside the allowed range.
        storyPresenter.openStoryWithSno(story.sno - 1)
    }

    private fun goToNextStory() {
        val story = currentStory ?: return
        storyPresenter.openStoryWithSno(story.sno + 1)
    }

    override fun onReadToggled() {
        val story = currentStory ?: return
        // The new status is computed before the model changes. The presenter stores it, the
        // in-memory story is then flipped to match, and the rebind refreshes the adapter. story.id
        // must be non-null.
        val newStatus = !story.markedAsRead
        storyPresenter.setMarked(newStatus, story.id!!)
        story.markedAsRead = !story.markedAsRead
        bindStory(story)

        // Ask for a rating once, after the first story is marked as read
        if (newStatus && !PrefKeys.companion.isAutoAskedRateUs()) {
            PrefKeys.companion.markAutoAskedRateUs()
            // The delayed callback is dropped in onDestroy, so leaving within 1000 ms shows no dialog.
            ratingHandler.postDelayed({ showRatingDialog(null) }, 1000)
        }

    }

    override fun onShareClicked() {
        showShareOptions()
    }



    private fun showShareOptions() {
        // Without a loaded story no view is built, and no dialog opens.
        val storyView = buildStoryItemView() ?: return
        MaterialDialog(this).apply {
            customView(view = storyView, scrollable = true, horizontalPadding = false)
            negativeButton(R.string.dismiss, click = DismissDialogAction)
            positiveButton(R.string.share) {
                HolyBible.logEvent("SHARE_STORY")
                // Captures the same view the dialog previews, before the dialog is dismissed.
                captureAndShareScreenshot(storyView)
                it.dismiss()
            }
            title(R.string.preview)
            show()
        }
    }

    private fun captureAndShareScreenshot(storyView: View) {
        screenshotUtil = ScreenshotHandler(this, this)
        pendingShareView = storyView
        // When ensureStoragePermission returns false, nothing is captured here. The stored
        // pendingShareView lets onRequestPermissionsResult retry after a grant.
        if(screenshotUtil.ensureStoragePermission()) {
            screenshotUtil.captureScreenshot(storyView,"Story")
        }
    }

    private fun buildStoryItemView(): View? {
        val story = currentStory ?: return null
        val layoutInflater = LayoutInflater.from(this)
        // Inflated with no parent, so the view stays detached from the screen and is used only for
        // the preview and the image.
        val view = layoutInflater.inflate(R.layout.biblical_story_list_item, null, false)
        val storyViewHolder = StoryViewHolder(view)
        storyViewHolder.bindView(story, 0, shouldExpand = false)
        // Hides the read marker so the preview and the shared image show only the story content.
        view.findViewById<View>(R.id.readMarkerLayout)!!.visibility = View.GONE
        return storyViewHolder.mainView
    }

    /**
     * ImageCallback result carrying the URI of the captured image. The chooser text combines the
     * story title with the two share links.
     */
    override fun onImageSelected(capturedFileUri: Uri) {
        val story = currentStory ?: return
        val shareMessage = "Hey! I found this very interesting story '${story.title}'"
        val message =
            "$shareMessage\n\n${ShareLinks.downloadInvite}${ShareLinks.linkStory}"
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, story.title)
        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
        shareIntent.putExtra(Intent.EXTRA_STREAM, capturedFileUri)
        // Lets the app chosen by the user read the image URI that is attached as EXTRA_STREAM.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            startActivity(Intent.createChooser(shareIntent, "Share Story"))

        } catch (e: ActivityNotFoundException) {
            showMessage("No App Available for sharing")
        } catch (e: Exception) {
            showMessage("No App Available for sharing")
        }
    }

    override fun onCancelled() {
        showMessage("Unable to share story. Please try again")
    }

    /**
     * A non-empty review is used to prefill the comment box, so text the user typed survives when
     * the dialog is reopened after a zero-star submit.
     */
    private fun showRatingDialog(review: String?) {
        AppRatingDialog.Builder().apply {
            setPositiveButtonText("Submit")
            setNegativeButtonText("Cancel")
            setNoteDescriptions(listOf("Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"))
            setTitle("Rate us")
            setDescription("Please give us 5 star rating")
            setCommentInputEnabled(true)
            // With a default rating of 0, submitting without picking a star reaches
            // onPositiveButtonClicked with starCount 0, which reopens the dialog.
            setDefaultRating(0)
            setStarColor(R.color.light_orange_color)
            setNoteDescriptionTextColor(R.color.text_light)
            setTitleTextColor(R.color.darkTextColor)
            setDescriptionTextColor(R.color.text_light)
            setHint("Please write your comment here ...")
            setHintTextColor(R.color.text_light)
            setCommentTextColor(R.color.darkTextColor)
            setCommentBackgroundColor(R.color.light_header_background)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            if (!review.isNullOrEmpty()) {
                setDefaultComment(review)
            }
            create(this@BiblicalStoryDetailActivity).show()
        }
    }


    //region Callback listeners

    override fun onPositiveButtonClicked(starCount: Int, comment: String) {
        if (starCount == 0) {
            showRatingDialog(comment)
            showMessage("Please select rating to continue")
            return
        }
        // Only ratings from 1 to 5 reach this call, because zero returns above.
        submitFeedback(comment, starCount, ::showMessage)
        // Only a 5-star rating opens the store page. submitFeedback stays silent for more than 4
        // stars, so no toast appears over the store. For example, 4 stars gives the thank-you
        // toast and no store, while 5 gives the store and no toast.
        if (starCount > 4) {
            val url = "market://details?id=" + "com.belnorex.bible.verses.biblegateway"
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            myAppLinkToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                startActivity(myAppLinkToMarket)
            } catch (e: ActivityNotFoundException) {
                showMessage("No app store available")
            }
        }
    }

    override fun onDestroy() {
        // Drops the pending delayed rating dialog so it cannot be shown for an activity that is
        // being destroyed.
        ratingHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onNegativeButtonClicked() {}

    override fun onNeutralButtonClicked() {}

    //endregion

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and only for the storage permission request. When
        // it is granted, the stored preview view is captured again.
        if (grantResults.isNotEmpty() && requestCode == ScreenshotHandler.getPermissionRequestCode()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Captures the stored view again through the normal share path, which rebuilds
                // ScreenshotHandler and checks the permission once more.
                pendingShareView?.let(::captureAndShareScreenshot)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this screen rather than navigating to a parent
            // activity.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A stateless function object used as the preview dialog's negative-button click handler.
     */
    private object DismissDialogAction : (MaterialDialog) -> Unit {
        override fun invoke(dialog: MaterialDialog) {
            dismissDialog(dialog)
        }

        private fun dismissDialog(dialog: MaterialDialog) {
            dialog.dismiss()
        }
    }

    private fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Property initializers run at construction, so this value is ready before onCreate, even
     * though it is declared after the methods that use it.
     */
    private val notFoundMessage = "Story not found"
}

/**
 * Posts a rating and its comment to the feedback service; the story screen and the app's tabs send
 * their rating dialog's answer here, and showMessage tells the user how it went.
 */
fun Context.submitFeedback(review: String?, starCount: Int, showMessage: (String) -> Unit) {
    // Neither caller passes zero stars, so in practice this only requires a non-null review.
    if (review != null && (review.isNotEmpty() || starCount != 0)) {
        // May be null; in that case the device_id property is left out of the request.
        val androidId: String? =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // Stays empty if the package lookup throws.
        var versionName: String? = ""
        try {
            val manager: PackageManager? = packageManager
            val info: PackageInfo? = manager?.getPackageInfo(packageName, 0)
            // Ends up as an empty string when the package info or its versionName is null.
            versionName = info?.versionName.orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val androidVersion = Build.VERSION.RELEASE
        val phoneModel = Build.MODEL
        val reviewRequest =
            JsonObject().apply {
                addProperty("rating", starCount)
                addProperty("review", review)
                addProperty("app_version", versionName)
                addProperty("android_version", androidVersion)
                addProperty("phone_model", phoneModel)
                androidId?.let {
                    addProperty("device_id", androidId)
                }
            }

        // enqueue runs the request asynchronously. Retrofit on Android delivers these callbacks on
        // the main thread, so showMessage may show a toast directly.
        BibleApi().getService().submitFeedback(reviewRequest)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // onResponse also runs for non-success HTTP statuses. Ratings above 4 get no
                    // message, matching the silent store redirect in onPositiveButtonClicked.
                    if (starCount <= 4)
                        showMessage("Thank you for your feedback")
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (starCount <= 4)
                        showMessage("Network error occured. Unable to submit feedback. Please try again")
                }
            })
    }
}
