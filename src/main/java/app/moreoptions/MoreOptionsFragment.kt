/*
 * Builds the "more options" screen: a profile card, a reading progress card, a daily reminder,
 * verse annotation counts, a last-sync card, the selected language and Bible version, and links
 * for feedback, rating, sharing and legal pages. The lifecycle drives the setup in order:
 * onCreateView inflates the layout and shows the action bar, onViewCreated creates the annotation
 * repository, counts binder, sync card and profile dialog, and onActivityCreated wires clicks and
 * helper objects through setupViews. The fragment passes itself as listener to ProfileView,
 * ReadingSession and ChapterRepository, so their callbacks come back here for sync, sign-in, the
 * profile icon and the bookmark, note and highlight lists. onResume refreshes the language and
 * version, the profile card, the sync card and the counts, because these can change while another
 * screen is open.
 */
package app.moreoptions

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat

import app.base.BaseFragment
import app.bible.repository.ChapterRepository
import app.bible.repository.ChapterRepositoryListener
import app.bible.repository.VerseAnnotationRepository
import app.reading.tracker.ProgressCardHolder
import app.reading.tracker.ReadingListener
import app.reading.tracker.ReadingSession
import app.usage.chart.UserActivityFragment
import app.profile.ui.ProfileListener
import app.profile.ui.ProfileView
import app.session.SessionManager
import app.sync.LocalSyncService
import app.sync.SyncPreferences
import app.bible.data.DateFormats
import app.bible.data.NetworkChecker
import app.bible.data.PrefKeys
import app.bible.data.ShareLinks

import com.belnorex.bible.verses.biblegateway.LandingTabActivity
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.readbible.ReadBibleActivity
import com.belnorex.bible.verses.biblegateway.signup.SigninActivity
import com.belnorex.bible.verses.biblegateway.userData.User
import com.belnorex.bible.verses.biblegateway.userScreens.VerseBookmarkedListActivity
import com.belnorex.bible.verses.biblegateway.userScreens.VerseHighlightsListActivity
import com.belnorex.bible.verses.biblegateway.userScreens.VerseNotesListActivity
import com.belnorex.bible.verses.biblegateway.versionslist.VersionsListActivity

import com.stepstone.apprating.AppRatingDialog

class MoreOptionsFragment : BaseFragment(), ReadingListener, ChapterRepositoryListener, ProfileListener {

    /**
     * Set only by initReadingSession, and only when a context exists; it reports the last reading
     * chapter back through this fragment as listener.
     */
    private lateinit var readingSession: ReadingSession
    /**
     * Replaced with a new instance on every onResume by loadSelectedLanguage.
     */
    private lateinit var chapterRepository: ChapterRepository
    /**
     * Created near the end of setupViews and skipped when there is no context or view, so readers
     * must check isInitialized first.
     */
    private lateinit var profileCardHolder: ProfileView
    /**
     * Built in onViewCreated and used only when the profile icon is clicked.
     */
    private lateinit var profileDialog: ProfileDialog
    private lateinit var lastSyncLayout: ConstraintLayout
    private lateinit var lastSyncPref: SyncPreferences
    /**
     * Created together with verseCountsBinder in onViewCreated; the binder reads counts from this
     * repository.
     */
    private lateinit var annotationRepository: VerseAnnotationRepository
    private lateinit var verseCountsBinder: VerseCountsBinder


    /**
     * ORs the underline bit into the existing flags, so flags already set on the paint are kept.
     */
    private fun underlineText(textView: TextView) {
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }


    /**
     * Runs from onViewCreated and again from refreshProfileCard on each resume, so a sign-in or
     * sign-out on another screen shows or hides the card on return.
     */
    private fun updateLastSyncView() {
        if (SessionManager.isLoggedIn()) {
            lastSyncLayout.visibility = View.VISIBLE
            val syncTextView = requireView().findViewById<TextView>(R.id.last_sycn_text)!!
            syncTextView.text = lastSyncPref.getLastSyncTime()
        } else {
            lastSyncLayout.visibility = View.GONE
        }
    }


    /**
     * Returns early when detached, which leaves readingSession uninitialized.
     */
    private fun initReadingSession() {
        if (context == null) return
        readingSession = ReadingSession(requireContext(), this)
        readingSession.loadLastReadingChapter()
    }


    /**
     * Starts through the activity, so nothing happens when the fragment has no activity.
     */
    private fun openBibleGatewayWebsite() {

        val bibleGatewayLink = Uri.parse("https://www.biblegateway.com/")
        val intent = Intent(Intent.ACTION_VIEW, bibleGatewayLink)
        activity?.startActivity(intent)
    }


    /**
     * Shared by the terms and privacy links; the URL goes to whichever app handles ACTION_VIEW.
     */
    private fun openUrl(url: String) {
        val bibleGatewayLink = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, bibleGatewayLink)
        startActivity(intent)
    }


    /**
     * Used both by the rate-us row and by the rate-us menu item.
     */
    fun showRatingDialog() {
        val ratingDialog = AppRatingDialog.Builder()
        ratingDialog.setPositiveButtonText("Submit")
        ratingDialog.setNegativeButtonText("Cancel")
        ratingDialog.setNoteDescriptions(
            listOf(
                "Very Bad",
                "Not good",
                "Quite ok",
                "Very Good",
                "Excellent !!!"
            )
        )
        ratingDialog.setTitle("Rate us")
        ratingDialog.setDescription("Please give us 5 star rating")
        ratingDialog.setCommentInputEnabled(true)
        ratingDialog.setDefaultRating(0)
        ratingDialog.setStarColor(R.color.light_orange_color)
        ratingDialog.setNoteDescriptionTextColor(R.color.text_light)
        ratingDialog.setTitleTextColor(R.color.darkTextColor)
        ratingDialog.setDescriptionTextColor(R.color.text_light)
        ratingDialog.setHint("Please write your comment here ...")
        ratingDialog.setHintTextColor(R.color.text_light)
        ratingDialog.setCommentTextColor(R.color.darkTextColor)
        ratingDialog.setCommentBackgroundColor(R.color.light_header_background)
        ratingDialog.setCancelable(true)
        ratingDialog.setCanceledOnTouchOutside(true)
        // The cast means the host must be LandingTabActivity; any other host throws
        // ClassCastException here.
        ratingDialog.create(activity as LandingTabActivity).show()

    }


    /**
     * Opens ReadBibleV2Activity with a slide-up entry and a fade-out exit.
     */
    private fun openReadBible() {
        startActivity(Intent(activity, com.belnorex.bible.verses.biblegateway.readbible.ReadBibleV2Activity::class.java))
        activity?.overridePendingTransition(R.anim.animation_slide_in_up, R.anim.abc_fade_out)
    }


    private fun setupCopyright() {
        val biblegatewayCopyright =
            "ScriptureReader thanks <span style='text-color:#00508e'><u>BibleGateway.com</u></span> for permitting use of Bible Gateway’s brand marks in our Bible app."
        // Flags 0 selects legacy parsing, which turns the u tag into an underline span.
        val spannedDescription: Spanned = HtmlCompat.fromHtml(biblegatewayCopyright, 0)
        val bibleGatewayCopyrightTextView = requireView().findViewById<TextView>(R.id.bibleGatewayCopyright)!!
        bibleGatewayCopyrightTextView.text = spannedDescription
        // The click is set on the whole TextView, so a tap anywhere in the sentence opens the
        // website, not just the underlined name.
        requireView().findViewById<TextView>(R.id.bibleGatewayCopyright)!!.setOnClickListener {
            openBibleGatewayWebsite()
        }
    }


    /**
     * Every lookup uses !!, so each id must exist in fragment_more_options or setup throws.
     */
    private fun setupClickListeners() {
        requireView().findViewById<Button>(R.id.sendFeedbackButton)!!.setOnClickListener {
            sendFeedbackEmail()
        }

        requireView().findViewById<LinearLayout>(R.id.rateUsLayout)!!.setOnClickListener {
            showRatingDialog()
        }

        // Tapping the reading progress card opens the reader.
        requireView().findViewById<CardView>(R.id.userProgressWidgetContainer)!!.setOnClickListener {
            openReadBible()
        }

        requireView().findViewById<TextView>(R.id.terms_conditions_TV)!!.setOnClickListener {
            openUrl("https://www.scripturereader.example/terms-and-conditions.html")
        }

        requireView().findViewById<TextView>(R.id.privacy_policy_TV)!!.setOnClickListener {
            openUrl("https://www.scripturereader.example/privacy-policy.html")
        }

        requireView().findViewById<CardView>(R.id.selectedLanguageCard)!!.setOnClickListener {
            openVersionsList()
        }
    }


    private fun underlineLinks() {
        underlineText(requireView().findViewById<TextView>(R.id.terms_conditions_TV)!!)
        underlineText(requireView().findViewById<TextView>(R.id.privacy_policy_TV)!!)
    }


    private fun setupProfileCardHolder() {
        if (context == null) return
        if (view == null) return
        profileCardHolder = ProfileView(requireContext(), requireView(), this)
    }


    /**
     * Needs the view, so it runs from onActivityCreated after onViewCreated; profileCardHolder is
     * created last, after the other cards are wired.
     */
    private fun setupViews() {
        underlineLinks()
        setupClickListeners()
        // The fragment keeps no reference to the progress card or the reminder view once they are
        // built.
        ProgressCardHolder(requireView().findViewById<CardView>(R.id.userProgressWidgetContainer)!!)
        if (activity != null) {
            ReminderView(requireView().findViewById<LinearLayout>(R.id.dailyPrayerReminderLayout)!!, requireActivity() as AppCompatActivity)
        }
        initReadingSession()
        addUserActivityFragment()
        setupCopyright()
        setupProfileCardHolder()
    }


    private fun addUserActivityFragment() {
        // A recreated view keeps the chart the child fragment manager restored; only an empty
        // container gets a new UserActivityFragment.
        if (childFragmentManager.findFragmentById(R.id.userActivityFragContainer) != null) return
        // commit schedules the transaction, so the chart is added on a later pass of the fragment
        // manager, not during this call.
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.userActivityFragContainer, UserActivityFragment())
        transaction.commit()
    }


    private fun openBookmarks() {
        startActivity(Intent(context, VerseBookmarkedListActivity::class.java))
    }


    private fun openNotesList() {
        startActivity(Intent(context, VerseNotesListActivity::class.java))
    }


    private fun openHighlights() {
        startActivity(Intent(context, VerseHighlightsListActivity::class.java))
    }


    /**
     * The version name stays empty if the package lookup fails or returns null, giving a subject
     * that ends in "version ".
     */
    private fun sendFeedbackEmail() {
        var versionName = ""
        try {
            versionName = context?.packageManager?.getPackageInfo(activity?.packageName ?: "", 0)?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // The leading blank lines leave room to type above the separator block that holds the
        // Android release and the phone model.
        var message =
            "\n\n\n\n\n\n\n\n--------------------------------------------\n" + "Android version: " + Build.VERSION.RELEASE + "\n" + "Phone : " + Build.MODEL
        message += "\n--------------------------------------------"
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.type = "text/email"
        emailIntent.putExtra(
            Intent.EXTRA_EMAIL, arrayOf(PrefKeys.companion.feedbackEmail)
        )
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[FEEDBACK] Bible app version $versionName")
        emailIntent.putExtra(Intent.EXTRA_TEXT, message)
        try {
            startActivity(emailIntent)
        } catch (e: Exception) {
            // ignored when no app can send the e-mail
        }

    }


    /**
     * Launched through the activity, so the result goes to the host activity's onActivityResult,
     * not to this fragment.
     */
    private fun openVersionsList() {
        val intent = Intent(activity, VersionsListActivity::class.java)
        activity?.startActivityForResult(intent, 1005)
    }

    private fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }


    /**
     * By this point onViewCreated has set lastSyncLayout, lastSyncPref and the counts binder, and
     * requireView no longer throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_more_options_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Both the cast and the !! throw unless the host is an AppCompatActivity with a support action
     * bar; the title is set again each time the view is created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activity = activity as AppCompatActivity
        activity.supportActionBar!!.show()
        getActivity()?.setTitle(R.string.title_your_activity)
        return inflater.inflate(R.layout.fragment_more_options, container, false)
    }

    /**
     * Handles the rate-us and share items; any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_rate_us -> {
                showRatingDialog()
                true
            }
            R.id.action_share_app -> {
                shareApp()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The message text comes from ShareLinks, the subject is left empty, and the chooser is titled
     * "Share".
     */
    private fun shareApp() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        val shareMessage = ShareLinks.getShareMessage()
        shareIntent.putExtra(
            Intent.EXTRA_TEXT, shareMessage
        )
        activity?.startActivity(Intent.createChooser(shareIntent, "Share"))
    }

    /**
     * Rebinding the counts here shows bookmarks, notes or highlights changed in the list screens
     * once the user comes back.
     */
    override fun onResume() {
        super.onResume()
        loadSelectedLanguage()
        refreshProfileCard()
        if (::annotationRepository.isInitialized) {
            verseCountsBinder.bindVerseCounts()
        }
    }


    /**
     * The !! calls throw if the fragment has no context. The binder needs the repository first,
     * and the sync layout and preferences must be set before updateLastSyncView reads them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        annotationRepository = context?.let { VerseAnnotationRepository(it) }!!
        verseCountsBinder = VerseCountsBinder(annotationRepository, view)
        if (::annotationRepository.isInitialized) {
            verseCountsBinder.bindVerseCounts()
        }
        lastSyncLayout = view.findViewById<ConstraintLayout>(R.id.last_sync_card)!!
        lastSyncPref = SyncPreferences(requireContext())
        updateLastSyncView()
        profileDialog = context?.let {
            ProfileDialog(it)
        }!!
    }

    /**
     * The language name is shown at once from preferences, while the version code is looked up by
     * the version id of the last reading chapter.
     */
    private fun loadSelectedLanguage() {
        val language = PrefKeys.companion.preferredLanguage
        requireView().findViewById<TextView>(R.id.selectedLanguageText)!!.text = language.name
        val versionId: Long = PrefKeys.companion.lastReadingChapterV2.bibleVersionId
        chapterRepository = ChapterRepository(requireActivity(), this)
        chapterRepository.loadVersion(versionId) { bibleVersionV2 ->
            // The lookup is asynchronous: a tab left before it returns has no view to fill.
            if (view == null) return@loadVersion
            // A version that is not found clears the code text, so a code from an earlier version
            // is not left on screen.
            if (bibleVersionV2 != null) {
                requireView().findViewById<TextView>(R.id.selectedVersionCode)!!.text = bibleVersionV2.code
            } else {
                requireView().findViewById<TextView>(R.id.selectedVersionCode)!!.text = ""
            }
        }
    }

    /**
     * Does nothing when signed out; when offline it only shows a toast.
     */
    override fun onSyncClick() {
        if (SessionManager.isLoggedIn()) {
            val networkChecker = NetworkChecker()
            if (networkChecker.isOnline(requireContext())) {
                var pref: SyncPreferences? = null
                // The shown and stored times are written as soon as doSyncing returns; this method
                // does not check whether the sync has finished.
                LocalSyncService().doSyncing()
                context?.let { ctx ->
                    pref = SyncPreferences(ctx)
                }
                requireView().findViewById<TextView>(R.id.last_sycn_text)!!.text = DateFormats.HELPER.getCurrentDateTime()
                pref?.setLastSyncTime(DateFormats.HELPER.getCurrentDateTime())
            } else {
                showToast("Please check network connection")
            }
        }
    }

    override fun onSignInClick() {
        if (activity == null) return
        startActivity(Intent(requireActivity(), SigninActivity::class.java))
        requireActivity().overridePendingTransition(R.anim.animation_slide_in_up, R.anim.abc_fade_out)
    }


    /**
     * With no current user, all three values are null and are passed to the dialog as they are.
     */
    override fun onProfileIconClick() {
        val imageUrl: String? = User.current()?.image_url

        val userName: String? = User.current()?.username

        val userEmail: String? = User.current()?.email

        activity?.let { activity ->
            profileDialog.showProfileDialog(activity, imageUrl, userName, userEmail) { isSuccess ->
                if (isSuccess) {
                    val intent = Intent(getContext(), LandingTabActivity::class.java)
                    context?.startActivity(intent)
                }
            }
        }
    }


    /**
     * The isInitialized check covers setupProfileCardHolder returning early; the sync card
     * refreshes either way.
     */
    private fun refreshProfileCard() {
        if (::profileCardHolder.isInitialized) {
            profileCardHolder.refreshProfile()
        }
        updateLastSyncView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The bookmark, note and highlight callbacks each open their own list activity.
     */
    override fun onBookmarksClick() {
        openBookmarks()
    }

    override fun onNotesClick() {
        openNotesList()
    }

    override fun onHighlightsClick() {
        openHighlights()
    }
}
