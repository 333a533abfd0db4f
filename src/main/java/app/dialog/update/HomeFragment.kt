/*
 * Builds the home screen from several cards (verse of the day, stories, shareable quotes, topic of
 * the day, language info, candle alert) and acts as the listener for each, turning their callbacks
 * into activity launches, shares and analytics events. The cards are built in onActivityCreated,
 * after the view exists, because each card and the alert look up their containers through
 * requireView. A native ad is loaded when the activity is created and reloaded on resume,
 * throttled by a timestamp in the companion object that all instances share. Verse sharing is a
 * round trip: a screenshot is requested, the handler calls onImageSelected with the image Uri, and
 * shareVerseImage sends it using the shareType set beforehand.
 */
package app.dialog.update

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import app.base.BaseFragment
import app.ads.NativeAdLoader
import app.bible.repository.ChapterRepository
import app.bible.repository.ChapterRepositoryListener
import app.candle.ui.LitState
import app.candle.ui.LitStateManager
import app.bible.data.DateFormats
import app.bible.data.DayCounter
import app.bible.data.ImageCallback
import app.bible.data.PrefKeys
import app.bible.data.ScreenshotHandler
import app.bible.data.ShareLinks
import app.home.stories.BiblicalStoriesCard
import app.home.stories.StoryListener
import app.home.sharablequotes.SharableQuotesCard
import app.home.topicofday.TopicOfDayCard
import app.home.topicofday.TopicalListener
import app.home.verseofday.VerseOfTheDayCard
import app.home.verseofday.VerseOfTheDayListener
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.LandingTabActivity
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory
import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible
import com.belnorex.bible.verses.biblegateway.biblicalstories.BiblicalStoryDetailActivity
import com.belnorex.bible.verses.biblegateway.biblicalstories.storiesList.BiblicalStoriesListActivity
import com.belnorex.bible.verses.biblegateway.shareQuotes.ShareQuotesActivity
import com.belnorex.bible.verses.biblegateway.topicalbible.TopicalBibleBubbleActivity
import com.belnorex.bible.verses.biblegateway.topicalbible.TopicResultActivity
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDay
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDayActivity
import com.belnorex.bible.verses.biblegateway.versionslist.VersionsListActivity
import com.stepstone.apprating.AppRatingDialog
import java.util.Calendar
import kotlin.math.abs

class HomeFragment : BaseFragment(), VerseOfTheDayListener, ImageCallback,
    StoryListener, ChapterRepositoryListener, SharableQuotesCard.SharableQuotesListener, TopicalListener {

    /**
     * Assigned in setupSections; reading it before onActivityCreated has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var storiesCard: BiblicalStoriesCard
    /**
     * Assigned only when the host is an AppCompatActivity, yet captureVerseScreenshot and
     * captureVerseCard read it unchecked, so both need setup to have run under such a host.
     */
    private lateinit var screenshotUtil: ScreenshotHandler
    /**
     * Stays null if setupVerseOfTheDay found no context, which is why onStart and shareVerseImage
     * reach it through safe calls.
     */
    private var verseOfDayHolder: VerseOfTheDayCard? = null
    /**
     * Set just before leaving for a story screen; onStart reads it once and resets it, so only the
     * next start skips the verse reload.
     */
    private var skipVerseReload = false

    init {
        // Runs at construction, before the fragment is attached, so context is normally null and
        // the application context is used; the repository is not kept, only handed this fragment
        // as its listener.
        ChapterRepository(context ?: HolyBible.getAppContext(), this)
    }

    private lateinit var adLoader: NativeAdLoader

    init {
        // The computed day of year is discarded.
        DateFormats.HELPER.getDayOfYear(Calendar.getInstance().time)
    }

    /**
     * Only onVerseShared assigns it, and it assigns the same value as this default.
     */
    private var shareType = VerseOfDayType.votdImg


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onActivityCreated, so the loadAd call made there uses this
        // loader.
        adLoader = NativeAdLoader()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupSections()
        view?.let {
            adLoader.loadAd(it,
                    requireContext(), this, it.findViewById(R.id.ad_loader_cardView)!!)
        }
        // Lets the onResume that follows the first display skip a duplicate load; for example,
        // load at t=0 and resume at t=400 ms gives 400, which is not above 12000.
        lastAdLoadTime = System.currentTimeMillis()
    }







    private fun setupSections() {
        // Runs first, so the alert's visibility is settled before the cards below it are built.
        updateCandleAlert()
        storiesCard = BiblicalStoriesCard(requireView().findViewById(R.id.readingSection)!!, context, this)
        storiesCard.hideStoryViews()
        LanguageDialog(requireView().findViewById(R.id.changeLanguageInfoCard)!!) {
            val intent = Intent(activity, VersionsListActivity::class.java)
            // Started through the activity, so the result for request code 1005 reaches the
            // activity's onActivityResult, not this fragment's.
            activity?.startActivityForResult(intent, 1005)
        }
        setupQuotesWidget()
        (activity as? AppCompatActivity)?.let {

            screenshotUtil = ScreenshotHandler(it, this)
        }
        setupVerseOfTheDay()
        setupTopicOfDayCard()

    }

    private fun setupTopicOfDayCard() {
       view?.let {
           TopicOfDayCard(it.findViewById(R.id.tpContainer)!!, requireContext(), this)
       }
    }


    private fun setupVerseOfTheDay() {
        // Returns without building the card when detached, leaving verseOfDayHolder null.
        context ?: return
        verseOfDayHolder = VerseOfTheDayCard(requireView().findViewById(R.id.verseOfTheDayContainer)!!, requireContext(), this)
    }

    private fun setupQuotesWidget() {
        context ?: return
        SharableQuotesCard(requireView().findViewById(R.id.homeQuotesWidgetContainer)!!, requireContext(), this)
    }

    override fun onVerseOpened() {
        startActivity(Intent(activity, VerseOfTheDayActivity::class.java))
        activity?.overridePendingTransition(R.anim.animation_slide_in_up, R.anim.abc_fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned in onCreate so adLoader is set before any later callback reads it;
        // onViewCreated replaces it with a new loader for each view.
        adLoader = NativeAdLoader()
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as AppCompatActivity).supportActionBar!!.show()
        // The line above throws if the host is not an AppCompatActivity or has no support action
        // bar.
        activity?.setTitle(R.string.title_holy_bible)
        return inflater.inflate(R.layout.fragment_home, container, false)
    }


    override fun onVerseShared(verse: VerseOfTheDay) {
        // Image shares use votdImg, which picks linkVotdImage in shareVerseImage.
        shareType = VerseOfDayType.votdImg
        captureVerseScreenshot()
    }

    override fun onSeeAllClicked() {
        startActivity(Intent(requireActivity(), TopicalBibleBubbleActivity::class.java))
    }

    override fun onTopicSelected(topicalBible: TopicalBible) {
        val intent = Intent(context, TopicResultActivity::class.java)
        // The receiving screen reads the topic under the keys "id" and "title".
        intent.putExtra("id", topicalBible.id)
        intent.putExtra("title", topicalBible.topic)
        startActivity(intent)
    }

    override fun onStorySelected(story: BiblicalStory) {
        // Keeps the verse card from reloading when the user comes back from the story.
        skipVerseReload = true
        val intent = Intent(activity, BiblicalStoryDetailActivity::class.java)
        intent.putExtra("INTENT_KEY_BIBLICAL_STORY_ID", story.id)
        startActivity(intent)
        HolyBible.logEvent("HOME_STORY_OF_THE_DAY_TAP")
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_more_options_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for the two handled items; any other id falls through to the superclass.
        when (item.itemId) {
            R.id.action_rate_us -> {
                HolyBible.logEvent("RATE_US_HOME")
                showRateDialog()
                return true
            }

            R.id.action_share_app -> {
                HolyBible.logEvent("SHARE_APP_HOME")
                shareApp()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun showRateDialog() {
        // The create call below casts the activity to LandingTabActivity and throws if the
        // fragment is hosted by any other activity.
        AppRatingDialog.Builder().apply {
            setPositiveButtonText("Submit")
            setNegativeButtonText("Cancel")
            setNeutralButtonText("Later")
            // Five descriptions, one for each star.
            setNoteDescriptions(listOf("Very Bad", "Not good", "Quite ok", "Very Good", "Excellent !!!"))
            setTitle("Rate us")
            setDescription("Please give us 5 star rating")
            setCommentInputEnabled(true)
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
        }.create(activity as LandingTabActivity).show()
    }

    override fun onResume() {
        super.onResume()
        // The absolute difference still allows a reload when the stored time is ahead of the
        // clock; for example, last load at 10000 and now 25000 gives 15000, which is above 12000,
        // so the ad reloads.
        val currentTime = System.currentTimeMillis()
        // Reload the ad only when more than 12 seconds passed since the last load
        if (abs(lastAdLoadTime - currentTime) > 12000) {
            view?.let {
                adLoader.loadAd(it,
                        requireContext(), this, it.findViewById(R.id.ad_loader_cardView)!!)
            }
            // Updated only when a reload happened, so skipped resumes do not push the next reload
            // further away.
            lastAdLoadTime = System.currentTimeMillis()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    private fun shareApp() {
        // The message and the main link are joined with no separator.
        val shareBody = ShareLinks.shareMessage + ShareLinks.linkMain
        val sharingIntent = Intent(Intent.ACTION_SEND)
        // Needed when the chooser is started from a context that is not an activity task.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        activity?.startActivity(Intent.createChooser(sharingIntent, "Share"))
    }

    override fun onViewAllClicked() {
        startActivity(Intent(context, ShareQuotesActivity::class.java))
    }


    override fun onImageSelected(capturedFileUri: Uri) {
        // Called by ScreenshotHandler once the capture has been saved.
        shareVerseImage(capturedFileUri)
    }

    /**
     * A cancelled capture ends the share flow with nothing sent.
     */
    override fun onCancelled() {

    }


    private fun shareVerseImage(uri: Uri) {
        // linkVotdImage is the default, used for votdImg and any type not matched below.
        var link = ShareLinks.linkVotdImage
        if (shareType == VerseOfDayType.votdTxt) {
            link = ShareLinks.linkVotdText
        } else if (shareType == VerseOfDayType.reflectionTxt) {
            link = ShareLinks.linkReflection
        }
        // The reflection and a blank line come first only when a verse is loaded; otherwise the
        // text starts with the invite, e.g. "R\n\n" + invite + link versus invite + link.
        val share = (verseOfDayHolder?.verseOfTheDay?.let { "${it.reflection}\n\n" } ?: "") + ShareLinks.devotionInvite + link
        val shareIntent =  Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Verse of the day")
        shareIntent.putExtra(Intent.EXTRA_TEXT, share)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the receiving app read the captured image through the Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // With no app able to receive the share, a toast is shown instead of letting the exception
        // escape.
        try {
            startActivity(Intent.createChooser(shareIntent, "Share Verse"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show()
        }
    }

    fun captureVerseScreenshot() {
        HolyBible.logEvent("SHARE_VERSE_OF_DAY")
        // When permission is not yet held, nothing is captured on this call.
        if (screenshotUtil.ensureStoragePermission()) {
            screenshotUtil.captureScreenshot(requireView().findViewById(R.id.verseOfTheDayMainContainer)!!, "verseOfTheDay")
        }
    }

// region Verse Of Day
override fun onStart() {
    super.onStart()
    // The reload on each start keeps the verse current after returning from other screens.
    if (!skipVerseReload) {
        verseOfDayHolder?.loadVerseOfTheDay()
    }
    skipVerseReload = false
}
// endregion

    fun captureVerseCard() {
         // Unlike captureVerseScreenshot, this neither checks storage permission nor logs an
         // event.
         screenshotUtil.captureScreenshot(requireView().findViewById(R.id.verseOfTheDayMainContainer)!!, "verseOfTheDay")
    }



    override fun onSeriesSelected(seriesId: Long) {
        skipVerseReload = true
        val intent = Intent(activity, BiblicalStoriesListActivity::class.java)
        intent.putExtra("INTENT_KEY_BIBLICAL_STORY_SERIES_ID", seriesId)
        startActivity(intent)
        HolyBible.logEvent("HOME_ALL_STORIES_TAP")
    }

    /**
     * Does nothing when the host is not a LandingTabActivity.
     */
    fun openCandleTab() {
        (activity as? LandingTabActivity)?.selectCandleLightTab()
    }

    fun updateCandleAlert() {
        // Time of the last dismiss, kept in preferences so it survives restarts.
        val lastDismiss = PrefKeys.companion.lastDismissHomeAlertTime
        val currentTime = Calendar.getInstance().timeInMillis
        // Built in both branches, though only the visible branch uses it.
        val alertHolder = AlertDialogHolder(requireView().findViewById(R.id.alertMessageMainView)!!)
        // The alert stays hidden for four days after it was dismissed
        if (DayCounter.companion.daysBetween(lastDismiss, currentTime) < 4) {
            requireView().findViewById<CardView>(R.id.alertMessageMainView)!!.visibility = View.GONE
        } else {
            // Half lit and not lit show different messages; any other state animates the alert
            // out.
            val litState = LitStateManager(requireContext(), null).getLitState()
            if (litState == LitState.HALF_LIT) {
                requireView().findViewById<CardView>(R.id.alertMessageMainView)!!.visibility = View.VISIBLE
                alertHolder.messageText.text = "Candle light is fading. Light the candle again."
            } else if (litState == LitState.NOT_LIT) {
                requireView().findViewById<CardView>(R.id.alertMessageMainView)!!.visibility = View.VISIBLE
                alertHolder.messageText.text = "Candle light has faded. Light the candle again."
            } else {
                hideAlertAnimated()
            }

            // Listeners are attached only in this branch; a dismiss stores the current time, so
            // updateCandleAlert hides the alert for the next four days.
            alertHolder.dismissButton.setOnClickListener {
                hideAlertAnimated()
                PrefKeys.companion.lastDismissHomeAlertTime = Calendar.getInstance().timeInMillis
            }

            alertHolder.lightCandleButton.setOnClickListener {
                openCandleTab()
            }
        }
    }

    fun hideAlertAnimated() {
        // Fades the card to zero alpha, and the listener below removes it from layout once the
        // fade ends.
        requireView().findViewById<CardView>(R.id.alertMessageMainView)!!.animate().alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Safe calls because the view may have been destroyed before the animation
                    // finishes.
                    view?.findViewById<CardView>(R.id.alertMessageMainView)?.visibility = View.GONE
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Exposed as a static field; it lives in the companion object, so every instance in the
         * process shares one throttle time.
         */
        @JvmField
        var lastAdLoadTime: Long = 0
    }
}
