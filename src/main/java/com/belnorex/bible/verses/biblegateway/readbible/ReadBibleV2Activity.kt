/*
 * Shows one Bible chapter at a time, either as a verse list in a RecyclerView or as an HTML
 * introduction page when the chapter has no verses. Startup takes a target verse from the launch
 * intent's JSON extra or from the saved last-reading position, asks ChapterRepository for that
 * version and then a chapter, and the repository callbacks store selectedBibleVersion and
 * currentChapter, which navigation, titles and annotations all read. Tapping verses toggles a
 * selection held by ChapterAdapter and opens an action sheet through ActionSheetController; its
 * callbacks bookmark, highlight, annotate, copy, compare or share the selected verses and persist
 * changes through VerseAnnotationRepository. The version list and the verse picker return their
 * choices through onActivityResult under request codes 1005 and 109. Reading time runs between
 * onResume and onPause.
 */
package com.belnorex.bible.verses.biblegateway.readbible

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.Spanned
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVerseV2
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2
import com.belnorex.bible.verses.biblegateway.readbible.verseCompare.VerseCompareActivity
import com.belnorex.bible.verses.biblegateway.versionslist.VersionsListActivity

import app.ads.InterstitialAds
import app.bible.chapter.ChapterAdapter
import app.bible.chapter.SelectedVerse
import app.bible.chapter.VerseViewHolder
import app.reader.colorpicker.ColorPickerListener
import app.bible.repository.ActionBarTitleView
import app.bible.repository.ActionSheetController
import app.bible.repository.ActionSheetListener
import app.bible.repository.ChapterRepository
import app.bible.repository.ChapterRepositoryListener
import app.bible.repository.ReadingView
import app.bible.repository.VerseAnnotationRepository
import app.reading.tracker.ReadingTimer
import app.bible.data.SessionTimer
import app.bible.data.ImageCallback
import app.bible.data.PrefKeys
import app.bible.data.ScreenshotHandler
import app.bible.data.SelectedVerseData
import app.bible.data.ShareLinks
import app.bible.data.SpacingItemDecoration
import app.votd.share.VerseOfTheDayView

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * The activity passes itself as the callback target to the chapter repository, the adapter, the
 * action sheet controller and the screenshot handler, so most interface methods below are called
 * by those objects rather than by this class.
 */
class ReadBibleV2Activity : AppCompatActivity(),
    ChapterRepositoryListener,
    VerseViewHolder.VerseTapListener,
    View.OnClickListener,
    ActionSheetListener,
    ColorPickerListener,
    ImageCallback,
    ReadingView {


    /**
     * Holds the verse to open, taken from the launch intent or the last-reading preference.
     * onVersionLoaded opens its chapter only when its bibleVersionId equals the loaded version's
     * id. It is not cleared afterwards, so a later load of that same version opens that chapter
     * again.
     */
    private var verseData: SelectedVerseData? = null

    private lateinit var titleView: ActionBarTitleView
    /**
     * Null until the first onChapterLoaded; most actions return early while it is null.
     */
    private var currentChapter: BibleChapterV2? = null
    /**
     * Assigned in onVersionLoaded; code that may run earlier checks
     * ::selectedBibleVersion.isInitialized first.
     */
    private lateinit var selectedBibleVersion: BibleVersionV2
    /**
     * Zero-based index of the verse to scroll to. It is set from the picker result or verseData,
     * clamped to the verse count in refreshVerses, and set back to 0 once a chapter with verses
     * has loaded and before prev/next navigation.
     */
    private var selectedVerseIndex = 0


    /**
     * Created lazily by showChapter or refreshVerses once a chapter exists, which is why several
     * methods guard it with isInitialized.
     */
    private lateinit var bibleAdapter: ChapterAdapter

    /**
     * Both menu items are cached in onCreateOptionsMenu only so their icons can be swapped and
     * tinted for the current read mode.
     */
    private var fontChangeMenuItem: MenuItem? = null
    private var readModeMenuItem: MenuItem? = null


    /**
     * Version and chapter results come back through the onVersion*, onBooks* and onChapter*
     * callbacks of this activity.
     */
    private val chapterRepository = ChapterRepository(this, this)
    private val annotationRepository: VerseAnnotationRepository =
        VerseAnnotationRepository(this)
    /**
     * Started in onResume and again in onChapterLoaded, and stopped in onPause.
     */
    private val readingTracker: ReadingTimer = ReadingTimer(this)
    /**
     * markStart in onResume and reportElapsed in onPause bracket each visible period.
     */
    private val sessionTimer = SessionTimer(this)
    private lateinit var bottomSheetManager: ActionSheetController
    /**
     * A new handler is created on every shareScreenshot call.
     */
    private lateinit var screenshotUtil: ScreenshotHandler


    /**
     * The theme has to be chosen before setContentView so the layout is inflated with it. The
     * dark-mode flag is read once here; toggleReadMode flips it and recreates the activity, which
     * runs this method again.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val darkMode = PrefKeys.companion.isDarkMode
        if (darkMode) {
            setTheme(R.style.ReadModeNightTheme)
        } else {
            setTheme(R.style.ReadBibleScreenTheme)
        }

        setContentView(R.layout.activity_read_bible_v2)


        // The toolbar must be installed as the support action bar before setupViews, because
        // setupToolbar configures supportActionBar.
        val toolbar: Toolbar = findViewById<Toolbar>(R.id.readBibleScreenToolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)


        // Runs after setSupportActionBar because it restyles the same toolbar view.
        if (darkMode) {
            applyDarkToolbar()
        }

        setupViews()

        // Runs last because it calls showProgress, which needs the inflated layout.
        loadInitialVerse()

        // Paired with onScreenExit in the home-button and back-button handlers.
        InterstitialAds.AnalyticsLogger.onScreenEnter()
    }

    /**
     * Finds the three bottom-sheet layouts and hands them to ActionSheetController, which from
     * then on owns showing and hiding them. A missing view id makes the `!!` throw during
     * onCreate.
     */
    private fun setupViews() {
        //bottom sheet views
        val actionSheetLayout: LinearLayout = findViewById<LinearLayout>(R.id.actionSheetVerseActionLayout)!!
        val colorPickerLayout: LinearLayout = findViewById<LinearLayout>(R.id.colorPickerLayout)!!
        val fontUpdateLayout: LinearLayout = findViewById<LinearLayout>(R.id.actionSheetFontUpdateLayout)!!

        //setup bottom layouts
        bottomSheetManager = ActionSheetController(
            actionSheetLayout,
            colorPickerLayout,
            fontUpdateLayout,
            this
        )


        //setup toolbar and title view
        setupToolbar()

        setupRecyclerView()

        setupChapterFabs()
    }

    /**
     * Builds a fresh adapter every time a chapter with verses is available. With a null or empty
     * verse list it shows the introduction page instead, and with no chapter it does nothing.
     */
    override fun showChapter() {
        if (currentChapter != null) {
            if (currentChapter!!.verses != null && currentChapter!!.verses!!.size > 0) {
                bibleAdapter = ChapterAdapter(currentChapter!!, this, this)

                findViewById<RecyclerView>(R.id.readBibleRecyclerView)!!.setAdapter(bibleAdapter)
                return
            }
            showIntroHtml(currentChapter!!)
        }
    }

    /**
     * Rebuilds the adapter from currentChapter through showChapter.
     */
    override fun reloadChapter() {
        showChapter()
    }

    /**
     * Hides every bottom sheet, not only the font sheet.
     */
    override fun onFontOptionsClosed() {
        bottomSheetManager.hideAll()
    }

    /**
     * The isInitialized guard creates the title view and its two click listeners only once. Both
     * cards route to onClick, which tells them apart by view id. The default title is cleared so
     * only the custom view shows, stretched across the action bar.
     */
    private fun setupToolbar() {
        //add toolbar views
        if (::titleView.isInitialized == false) {
            titleView = ActionBarTitleView(this)

            titleView.getReadBibleCardView().setOnClickListener(this)
            titleView.getVersionNameCardView().setOnClickListener(this)
        }

        val titleParams = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM or ActionBar.DISPLAY_HOME_AS_UP)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setTitle(null)
        supportActionBar?.setCustomView(titleView.getRootView(), titleParams)
    }

    /**
     * The floating buttons only trigger navigation; the bounds checks live in loadPreviousChapter
     * and loadNextChapter.
     */
    private fun setupChapterFabs() {
        val prevChapterBtn: FloatingActionButton = findViewById<FloatingActionButton>(R.id.prevChapterFabIcon)!!
        val nextChapterBtn: FloatingActionButton = findViewById<FloatingActionButton>(R.id.nextChapterFabIcon)!!

        prevChapterBtn.setOnClickListener { v: View? -> loadPreviousChapter() }
        nextChapterBtn.setOnClickListener { v: View? -> loadNextChapter() }
    }

    /**
     * Converts 60 dp to pixels for the current screen density and passes the result as
     * SpacingItemDecoration's second argument, for example 120 px at density 2.0.
     */
    private fun setupRecyclerView() {
        val rView: RecyclerView = findViewById<RecyclerView>(R.id.readBibleRecyclerView)!!
        rView.setLayoutManager(LinearLayoutManager(this))

        val metrics = this.resources.displayMetrics

        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 60f,
            metrics
        ).toInt()

        val spacingDecoration =
            SpacingItemDecoration(0, px)

        rView.addItemDecoration(spacingDecoration)
    }

    /**
     * Applies the font resource id and size stored in preferences to the intro text. The size is
     * pref × 2.5 + 11 sp, so pref 4 gives 21 sp and pref 0 gives 11 sp.
     */
    private fun setupIntroText() {
        val fontType = ResourcesCompat.getFont(
            HolyBible.getAppContext(),
            PrefKeys.companion.fontStyle
        )
        findViewById<TextView>(R.id.introHtmlTextView)!!.typeface = fontType

        val fontSize: Int = PrefKeys.companion.fontSize
        findViewById<TextView>(R.id.introHtmlTextView)!!.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            (fontSize * 2.5).toFloat() + 11.0f
        )
    }

    /**
     * Request code 1005 is matched in onActivityResult, where the returned version JSON is parsed.
     */
    private fun openVersionsList() {
        val versionsIntent = Intent(this, VersionsListActivity::class.java)
        startActivityForResult(versionsIntent, 1005)
    }

    /**
     * Writes to the custom title view, not to the action bar's own title. The two-string signature
     * keeps it apart from Activity.setTitle(CharSequence).
     */
    private fun setTitle(chapterTitle: String, versionName: String) {
        titleView.setTitle(chapterTitle)
        titleView.setVersionName(versionName)
    }

    /**
     * Moves back one chapter inside the current book or, from a book's first chapter, to the
     * previous book's last chapter. At the first chapter of the first book nothing is loaded and
     * no progress bar appears. Example: chapter index 0 of book index 3 loads the last chapter of
     * book index 2.
     */
    private fun loadPreviousChapter() {
        //check the chapter's position, if at first then load the previous book's last chapter
        if (currentChapter == null || ::selectedBibleVersion.isInitialized == false) {
            return;
        }

        //before navigating always reset the verse index to be zero
        selectedVerseIndex = 0

        //check the current book's position
        var selectBookPos = findSelectedBookIndex()
        if (selectBookPos < 0) {
            return
        }

        val currentBook = selectedBibleVersion.data!!.get(selectBookPos)


        //check the chapter position of the selected book
        val selectedChapterPos = findChapterIndex(currentBook)


        //navigate to previous chapter of current book
        if (selectedChapterPos > 0) {
            // Chapters are addressed by their chapter_usfm code together with the owning book id.
            val chapter = currentBook.data?.get(selectedChapterPos - 1)
            if (chapter == null) {
                return
            }

            // The progress bar shown here is hidden again by onChapterLoaded or onChapterFailed.
            showProgress()
            chapterRepository.loadChapterByCode(chapter.chapter_usfm, currentBook.id)
        } else { //go to last chapter of previous book
            if (selectBookPos > 0) {
                selectBookPos--

                val previousBook = selectedBibleVersion.data!!.get(selectBookPos)

                val previousChapterCode = getLastChapterUsfm(previousBook)
                if (previousChapterCode == null) {
                    return
                }

                showProgress()
                chapterRepository.loadChapterByCode(previousChapterCode, previousBook.id)
            }
        }
    }

    /**
     * Moves forward one chapter or, from a book's last chapter, to the next book's first chapter.
     * At the last chapter of the last book nothing happens. Unlike the previous-chapter path, a
     * chapter that is not found in its book stops here.
     */
    private fun loadNextChapter() {
        //navigate to the next chapter,
        //if at last, then load the next book first chapter
        if (currentChapter == null || ::selectedBibleVersion.isInitialized == false) {
            return;
        }

        //before navigating always reset the verse index to be zero
        selectedVerseIndex = 0

        //check the current book's position
        var selectBookPos = findSelectedBookIndex()
        if (selectBookPos < 0) {
            return
        }

        val currentBook = selectedBibleVersion.data!![selectBookPos]

        //check the chapter position of the selected book
        val selectedChapterPos = findChapterIndex(currentBook)
        if (selectedChapterPos < 0) {
            return
        }

        //navigate to next chapter of current book
        if (selectedChapterPos < (currentBook.data?.size ?: 0) - 1) {
            val chapter =
                if (currentBook.data != null) currentBook.data!![selectedChapterPos + 1] else null
            if (chapter == null) {
                return
            }

            showProgress()
            chapterRepository.loadChapterByCode(chapter.chapter_usfm, currentBook.id)
        } else { //go to first chapter of next book
            if (selectBookPos < selectedBibleVersion.data!!.size - 1) {
                selectBookPos++
                val nextBook = selectedBibleVersion.data!![selectBookPos]


                //get the chapter
                val nextBookFirstChapter = getFirstChapterUsfm(nextBook)
                if (nextBookFirstChapter == null) {
                    return
                }

                showProgress()
                chapterRepository.loadChapterByCode(nextBookFirstChapter, nextBook.id)
            }
        }
    }


    /**
     * The exit animation applies to every finish path, including the home button and back press.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.abc_fade_in, R.anim.animation_slide_out_down);
    }

    /**
     * Returns early when the item or its icon is null. The icon is wrapped with DrawableCompat so
     * the tint also applies on older API levels, and the color resource is resolved through
     * ContextCompat.
     */
    private fun tintMenuIcon(item: MenuItem?, @ColorRes color: Int) {
        val normalDrawable = item?.icon ?: return

        val wrapDrawable: Drawable = DrawableCompat.wrap(normalDrawable)
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(this, color))

        item?.setIcon(wrapDrawable)
    }

    private fun showFontSheet() {
        bottomSheetManager.showFontSheet(this)
    }

    /**
     * In dark mode the read-mode icon becomes the day icon and both icons are tinted white. In
     * light mode only the font icon is tinted black and the read-mode icon stays as declared in
     * the menu resource.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater: MenuInflater = getMenuInflater()
        inflater.inflate(R.menu.menu_read_bible_activity, menu)

        fontChangeMenuItem = menu?.findItem(R.id.action_font_change)

        readModeMenuItem = menu?.findItem(R.id.action_read_mode_change)

        if (PrefKeys.companion.isDarkMode) {
            readModeMenuItem?.setIcon(R.mipmap.day_icon)
            tintMenuIcon(readModeMenuItem, R.color.white)

            tintMenuIcon(fontChangeMenuItem, R.color.white)
        } else {
            tintMenuIcon(fontChangeMenuItem, R.color.black)
        }

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Font and read-mode actions fall through to the superclass return value. Home logs the exit,
     * finishes and consumes the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_font_change) {
            showFontSheet()
        } else if (id == R.id.action_read_mode_change) {
            toggleReadMode()
        } else if (id == android.R.id.home) {
            InterstitialAds.AnalyticsLogger.onScreenExit()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Clicks from the two title cards are dispatched by view id; any other id is ignored.
     */
    override fun onClick(view: View?) {
        val id = view?.id
        if (id == R.id.actionbarTitleReadBibleView) {
            openVerseNavigator()
        } else if (id == R.id.actionbarTitleVersionName) {
            openVersionsList()
        }
    }

    //hide the verse action bottom sheet
    public override fun onDismiss() {
        // Used as the closing step of most verse actions. The isInitialized guard covers a
        // dismissal before any chapter adapter exists.
        bottomSheetManager.hideAll()
        if (::bibleAdapter.isInitialized) {
            bibleAdapter.clearSelection()
        }
    }

    /**
     * Closes sheets and clears the selection first. Without a loaded version it returns, and
     * without a chapter it sends only the version id. Request code 109 is matched in
     * onActivityResult.
     */
    fun openVerseNavigator() {
        onDismiss()
        if (::selectedBibleVersion.isInitialized == false) {
            return
        }
        val pickerIntent = Intent(this, VerseNavigatorPickerActivity::class.java)
        pickerIntent.putExtra("INTENT_KEY_BIBLE_VERSION", selectedBibleVersion.id)

        if (currentChapter != null) {
            pickerIntent.putExtra("INTENT_KEY_BOOK_ID", currentChapter!!.book_id)
            // Converts the zero-based index to a verse number. After a chapter with verses has
            // loaded the index is 0, so verse 1 is sent.
            pickerIntent.putExtra("INTENT_KEY_VERSE_NUM", selectedVerseIndex + 1)
            pickerIntent.putExtra("INTENT_KEY_CHAPTER_CODE", currentChapter!!.chapter_usfm)
        }


        startActivityForResult(pickerIntent, 109)

        overridePendingTransition(
            R.anim.animation_enter_from_top_fade_in,
            R.anim.abc_fade_out
        )
    }

    /**
     * Flips the bookmark state of each selected verse. Already bookmarked verses are removed one
     * at a time with an empty callback, while new bookmarks are collected and saved in a single
     * batch at the end. The in-memory flags change right away, so the following refreshVerses
     * shows the new state without waiting for the store.
     */
    fun toggleBookmarks() {
        if (bibleAdapter.getSelectedVerses().size > 0 && currentChapter != null) {
            val selectedVerses = bibleAdapter.getSelectedVerses()

            val versesList = getVersesForPositions(selectedVerses, currentChapter!!)

            val bookmarksToAdd = ArrayList<VerseBookmarkV2>()

            //work on bookmarking the verses
            for (verse in versesList) {
                if (verse.bookmarked == true) {
                    val verseToRemove = verse.verse_number

                    annotationRepository.store.removeBookmark(
                        verseToRemove,
                        currentChapter!!.id
                    ) { }
                    verse.bookmarked = false
                } else {
                    //create a new bookmark
                    val book = findCurrentBook()
                    // When the current book cannot be found, this verse is skipped and stays
                    // unbookmarked.
                    if (book == null) {
                        continue
                    }
                    // The timestamp is epoch milliseconds stored as a string. The verse number is
                    // trimmed so it matches the trimmed comparison in loadVerseUserData.
                    val timestampAdded = Calendar.getInstance().timeInMillis.toString()
                    val bookName = book.name
                    bookmarksToAdd.add(
                        VerseBookmarkV2(
                            null,
                            timestampAdded,
                            verse.verse_number.trim(),
                            currentChapter!!.id,
                            currentChapter!!.book_id,
                            currentChapter!!.version_id,
                            currentChapter!!.language_id,
                            verse.content,
                            currentChapter!!.chapter_usfm,
                            bookName, "not_sync"
                        )
                    )
                    verse.bookmarked = true
                }
            }

            // Called even when only removals happened, in which case the list is empty.
            annotationRepository.saveBookmarks({ }, bookmarksToAdd)
        }
    }

    /**
     * With more than one selection it shows a toast and returns, leaving the sheet and the
     * selection in place. In every other case the selection is cleared at the end.
     */
    override fun onCompareVerse() {
        if (bibleAdapter.getSelectedVerses().size > 1) {
            showToast("You cannot compare multiple verses at once")
            return
        }

        bottomSheetManager.hideAll()


        if (bibleAdapter.getSelectedVerses().size > 0 && currentChapter != null) {
            val selectedVerses = bibleAdapter.getSelectedVerses()

            val versesList = getVersesForPositions(selectedVerses, currentChapter!!)

            val verseContent = versesList.first()

            val compareIntent = Intent(this, VerseCompareActivity::class.java)
            // The chapter's usfm code is sent under the chapter-id key.
            compareIntent.putExtra("INTENT_KEY_CHAPTER_ID", currentChapter!!.chapter_usfm)
            compareIntent.putExtra("INTENT_KEY_VERSION_ID", selectedBibleVersion.id)
            // Integer.parseInt needs verse_number to be a plain decimal string.
            compareIntent.putExtra(
                "INTENT_KEY_VERSE_NUM", Integer.parseInt(verseContent.verse_number)
            )

            startActivity(compareIntent)
        }

        if (::bibleAdapter.isInitialized) {
            bibleAdapter.clearSelection()
        }
    }

    /**
     * The action sheet stays open while the share preview dialog is shown.
     */
    override fun onShare() {
        if (bibleAdapter.getSelectedVerses().size > 0 && currentChapter != null) {
            val selectedVerses = bibleAdapter.getSelectedVerses()

            val versesList = getVersesForPositions(selectedVerses, currentChapter!!)

            showShareDialog(versesList)

        }
    }

    /**
     * The order matters: the flags are toggled, the list is redrawn without scrolling, the toast
     * is shown whether or not anything changed, and then dismissal clears the selection.
     */
    override fun onBookmark() {
        toggleBookmarks()

        refreshVerses(false)

        showToast("Bookmark(s) updated")


        onDismiss()
    }

    /**
     * Parses each verse's HTML with Jsoup and keeps only the text of elements with the content
     * class, one verse per line. Two verses give "text1\ntext2\n", including the trailing newline.
     */
    override fun onCopy() {
        if (bibleAdapter.getSelectedVerses().size > 0 && currentChapter != null) {
            val selectedVerses = bibleAdapter.getSelectedVerses()

            var copiedText = ""
            for (verse in getVersesForPositions(selectedVerses, currentChapter!!)) {
                val htmlDoc = Jsoup.parse(verse.content)
                if (htmlDoc != null) {
                    copiedText = copiedText + getVerseText(htmlDoc) + "\n"
                }
            }

            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("VERSE ", copiedText))
            Toast.makeText(this, "Verse(s) copied to clipboard", Toast.LENGTH_LONG).show()
        }

        onDismiss()
    }

    /**
     * Jsoup joins the text of all matching elements with spaces and returns an empty string when
     * none match.
     */
    private fun getVerseText(htmlDoc: Document): String {
        return htmlDoc.body().select(".content").text()
    }

    /**
     * Counts words by splitting the joined verses on single spaces. Under 65 words it uses the
     * default preview layout and from 65 words the long layout, so 64 words stays short. Share
     * logs an event, captures the preview view as an image and then closes the dialog.
     */
    private fun showShareDialog(versesList: List<BibleVerseV2>) {
        //if less than 65 words use the short preview layout

        val sharePreview: VerseOfTheDayView =
            if (VerseOfTheDayView.joinVerses(versesList).split(" ").size < 65) ((VerseOfTheDayView(this))) else VerseOfTheDayView(
                this,
                R.layout.verse_of_the_day_long_share_preview
            )

        sharePreview.bind(getChapterTitle(), versesList, selectedBibleVersion.code)

        val previewView = sharePreview.mainView

        val dialog = MaterialDialog(this)
        dialog.customView(view = previewView, scrollable = true)
        dialog.negativeButton(R.string.dismiss) { dialog1 ->
            dialog1.dismiss()
        }
        dialog.positiveButton(R.string.share) { dialog1 ->
            HolyBible.logEvent("LOG_EVENT_SHARE_VERSE_READ_BIBLE")
            shareScreenshot(previewView)

            dialog1.dismiss()
        }

        dialog.title(R.string.preview)

        dialog.show()
    }


    /**
     * Maps each 1-based SelectedVerse.verseNum to list index verseNum − 1, in selection order.
     * With 10 verses, number 10 maps to index 9 and number 11 is skipped. A chapter with null
     * verses gives an empty list.
     */
    fun getVersesForPositions(
        selectedPositions: List<SelectedVerse>,
        currentChapter: BibleChapterV2
    ): ArrayList<BibleVerseV2> {
        val selectedVerses = ArrayList<BibleVerseV2>()

        if (currentChapter.verses == null) {
            return selectedVerses
        }

        for (selectedVerse in selectedPositions) {
            if (currentChapter.verses!!.size >= selectedVerse.verseNum) {
                selectedVerses.add(currentChapter.verses!!.get(selectedVerse.verseNum - 1))
            }
        }

        return selectedVerses
    }

    /**
     * The version-list branch does not check resultCode and needs only the JSON extra. The old
     * chapter is cleared from the adapter before loadVersionData, whose result arrives in
     * onVersionLoaded.
     */
    public override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)

        if (reqCode == 1005 && data != null) {
            if (data.hasExtra("INTENT_KEY_BIBLE_VERSION")) {
                val versionJsonData = data.getStringExtra("INTENT_KEY_BIBLE_VERSION")
                val selectedVersion: BibleVersionV2 =
                    Gson().fromJson(versionJsonData, BibleVersionV2::class.java)

                if (selectedVersion != null) {
                    showProgress()
                    if (::bibleAdapter.isInitialized) {
                        bibleAdapter.clearChapter()
                    }
                    chapterRepository.loadVersionData(selectedVersion.id)
                }
            }
        } else if (reqCode == 109 && resultCode == RESULT_OK && data != null && data.extras != null && data.extras!!.containsKey(
                "INTENT_KEY_BOOK_ID"
            )
        ) {
            // The picker returns a 1-based verse number, stored as a zero-based index so
            // onChapterLoaded scrolls to it. A missing chapter code is passed on as an empty
            // string.
            val b = data.extras
            val verseNum = b!!.getInt("INTENT_KEY_VERSE_NUM")
            val chapterCode = b.getString("INTENT_KEY_CHAPTER_CODE") ?: ""
            val bookId = b.getLong("INTENT_KEY_BOOK_ID")

            selectedVerseIndex = verseNum - 1

            showProgress()
            chapterRepository.loadChapterByCode(chapterCode, bookId)
        }
    }

    /**
     * Allows a single verse only. An existing note opens the edit dialog and otherwise the add
     * dialog opens. The dialog keeps its own reference to the verse, so the dismissal right after
     * does not affect it.
     */
    override fun onNote() {
        if (bibleAdapter.getSelectedVerses().size > 1) {
            showToast("You cannot add note for multiple verses at once")
            return
        }

        if (bibleAdapter.getSelectedVerses().size > 0 && currentChapter != null) {
            val selectedVerses: List<SelectedVerse> = bibleAdapter.getSelectedVerses()

            val versesList = getVersesForPositions(selectedVerses, currentChapter!!)

            val verseContent = versesList.first()

            if (verseContent.note != null) {
                showEditNoteDialog(verseContent)
            } else {
                showAddNoteDialog(verseContent)
            }
        }

        onDismiss()
    }

    /**
     * Hands the selected verse objects to the color picker. Its result comes back through
     * onColorApplied or onHighlightsRemoved, so the sheet is not dismissed here.
     */
    public override fun onHighlight() {
        if (bibleAdapter.getSelectedVerses().size > 0 && currentChapter != null) {
            val selectedVerses = bibleAdapter.getSelectedVerses()

            val versesList = getVersesForPositions(selectedVerses, currentChapter!!)

            bottomSheetManager.showColorPicker(versesList, this)
        }
    }

    /**
     * Clears each highlight in memory and passes the verse to the controller for storage, skipping
     * null entries. It then redraws once without scrolling.
     */
    override fun onHighlightsRemoved(selectedVerses: ArrayList<BibleVerseV2?>) {
        //remove the highlight from every selected verse
        for (verse in selectedVerses) {
            if (verse != null) {
                verse.colorHighlight = null
                bottomSheetManager.updateVerse(verse)
            }
        }

        refreshVerses()
    }

    /**
     * Remembers the view so onRequestPermissionsResult can retry. When ensureStoragePermission
     * returns true the capture starts at once, and the result arrives through onImageSelected or
     * onCancelled.
     */
    private fun shareScreenshot(originalShareView: View) {
        screenshotUtil = ScreenshotHandler(this, this)

        pendingShareView = originalShareView

        if (screenshotUtil.ensureStoragePermission()) {
            screenshotUtil.captureScreenshot(originalShareView, "Verse")
        }
    }

    private var pendingShareView: View? = null

    /**
     * Retries the capture only for the handler's request code, with at least one result and the
     * first one granted. A denial does nothing.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.size > 0 && null != pendingShareView) {
            if (requestCode == ScreenshotHandler.getPermissionRequestCode()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot(pendingShareView!!)
                }
            }
        }
    }

    /**
     * Tracking stops before super.onPause.
     */
    public override fun onPause() {
        //pause the reading tracker
        readingTracker.stopReading()
        sessionTimer.reportElapsed()
        super.onPause()
    }

    /**
     * The tracker restarts only once a chapter has loaded; chapter_human is sent as a string.
     */
    public override fun onResume() {
        //resume the reading tracker
        sessionTimer.markStart()
        if (currentChapter != null)
            readingTracker.startReading(
                selectedBibleVersion.id,
                currentChapter!!.book_id,
                currentChapter!!.chapter_human.toString()
            )

        super.onResume()
    }

    /**
     * Logs the screen exit before the default back handling, which ends in finish and its exit
     * animation.
     */
    override fun onBackPressed() {
        InterstitialAds.AnalyticsLogger.onScreenExit()
        super.onBackPressed()
    }

    /**
     * These version and book callbacks are required by the listener interface but unused here.
     */
    override fun onVersionsLoaded(languageId: Long, versions: List<BibleVersionV2>) {
    }

    override fun onVersionsFailed(languageId: Long) {
    }

    /**
     * Example: verseData with version 5, chapter 42 and verseNum "3" sets the index to 2 and loads
     * chapter 42 of version 5, while a null verseNum gives index 0. Any other version opens its
     * first chapter when it has books; otherwise nothing is requested.
     */
    override fun onVersionLoaded(versionId: Long, version: BibleVersionV2) {
        selectedBibleVersion = version

        //if verse data is not null then take the chapter id and load it's details
        if (verseData != null && verseData!!.bibleVersionId == versionId) {
            if (verseData!!.chapterId != null) {
                selectedVerseIndex =
                    (if (verseData?.verseNum != null) Integer.parseInt(verseData!!.verseNum!!) else 1) - 1

                chapterRepository.loadChapter(
                    verseData!!.chapterId!!,
                    verseData!!.bibleVersionId
                )
                return
            }
        } //else load fresh list ;-)

        if (version.data != null && version.data!!.size > 0) {
            chapterRepository.loadFirstChapter(versionId)
        }
    }

    /**
     * Reports the failure and hides the progress bar shown by loadInitialVerse or
     * onActivityResult.
     */
    override fun onVersionFailed(versionId: Long) {
        showToast("Unable to load bible. Please try again")

        //hide the progress bar
        hideProgress()
    }

    /**
     * currentChapter is stored before the title because getChapterTitle reads it. The intro page
     * is used only when there are no verses but there is content; a chapter with neither still
     * goes to the verse screen. refreshVerses(true) scrolls to the requested verse before the
     * index returns to 0, and loadVerseUserData then merges the stored annotations.
     */
    override fun onChapterLoaded(chapterId: Long, chapter: BibleChapterV2) {
        hideProgress()

        currentChapter = chapter

        setTitle(getChapterTitle(), selectedBibleVersion.code.uppercase(Locale.getDefault()))

        readingTracker.startReading(chapter)

        if (currentChapter!!.verses == null || currentChapter!!.verses!!.size == 0) {
            if (currentChapter!!.content != null) {
                showIntroHtml(currentChapter!!)
                return
            }
        }

        //show the verses screen
        showVersesScreen()

        //refresh the verses
        refreshVerses(true)

        //reset the selected verse index to be at the top ,
        selectedVerseIndex = 0

        //load verse user information/ data
        loadVerseUserData()
    }

    override fun onBooksLoaded(versionId: Long, books: List<BookV2>) {

    }

    override fun onBooksFailed(versionId: Long) {

    }

    /**
     * A chapter id of -1 hides the progress bar without showing a toast.
     */
    override fun onChapterFailed(chapterId: Long) {
        //hide the progress bar
        hideProgress()

        if (chapterId.toInt() != -1) {
            showToast("Error getting chapter details. Please try again")
        }
    }


    /**
     * Converts the zero-based index to a 1-based SelectedVerse. While the color picker is open,
     * any tap dismisses everything and clears the whole selection, including the verse just
     * toggled. Otherwise the action sheet stays visible while at least one verse is selected and
     * hides when the last one is deselected.
     */
    public override fun onVerseClick(verseIndex: Int, chapterCode: String) {
        bibleAdapter.toggleSelection(SelectedVerse(verseIndex + 1, chapterCode))

        if (bottomSheetManager.isColorPickerShown()) {
            onDismiss()
        } else {
            //do the verse actions
            if (bibleAdapter.getSelectedVerses().size > 0 && currentChapter != null) {
                bottomSheetManager.showVerseActionSheet(this)
            } else {
                bottomSheetManager.hideAll()
            }
        }
    }

    /**
     * Shares the captured image together with the invite and rating text. The read-URI flag lets
     * the receiving app open the image, and both catch branches show the same toast.
     */
    override fun onImageSelected(imageUri: Uri) {
        val shareApp: String = ShareLinks.getDownloadInvite() + ShareLinks.getLinkRate()
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        shareIntent.setType("image/*")
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Verse")
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareApp)
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            startActivity(Intent.createChooser(shareIntent, "Share Verse"))
        } catch (e: ActivityNotFoundException) {
            showToast("No App Available")
        } catch (e: Exception) {
            showToast("No App Available")
        }
    }

    public override fun onCopyrightClick() {
        val chapter = currentChapter

        if (chapter != null && chapter.copyright_type?.startsWith("LINK") == true) {
            if (chapter.copyright_detail != null) {
                val url = Uri.parse(chapter.copyright_detail)
                val linkIntent = Intent(Intent.ACTION_VIEW, url)
                startActivity(linkIntent)
            }
        }
    }

    private fun showToast(message: String) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
        toast.show()
    }

    //hide the progress bar
    private fun hideProgress() {
        findViewById<ProgressBar>(R.id.readBibleProgress)!!.setVisibility(View.GONE)
    }

    //show the progress bar
    private fun showProgress() {
        findViewById<ProgressBar>(R.id.readBibleProgress)!!.setVisibility(View.VISIBLE)
    }

    /**
     * Creates the adapter on first use and otherwise swaps in the current chapter. The index is
     * clamped, so 30 verses with index 35 give 29. It scrolls only when goToSelection is true, and
     * the default false only redraws.
     */
    private fun refreshVerses(goToSelection: Boolean = false) {
        if (currentChapter == null) {
            return
        }

        if (::bibleAdapter.isInitialized == false) {
            bibleAdapter = ChapterAdapter(currentChapter!!, this, this)

            findViewById<RecyclerView>(R.id.readBibleRecyclerView)!!.setAdapter(bibleAdapter)
        } else {
            bibleAdapter.setChapter(currentChapter!!)
        }

        //if invalid then correct it, now refresh verses
        if (currentChapter!!.verses != null && currentChapter!!.verses!!.size > 0) {
            if (selectedVerseIndex >= currentChapter!!.verses!!.size) {
                selectedVerseIndex = currentChapter!!.verses!!.size - 1
            }
        }

        //now shift the recycler view focus to the verse selected
        if ((currentChapter!!.verses != null && selectedVerseIndex < currentChapter!!.verses!!.size) && goToSelection) {
            val rView = findViewById<RecyclerView>(R.id.readBibleRecyclerView)!!

            rView.layoutManager?.scrollToPosition(selectedVerseIndex)
        }
    }

    /**
     * A book name longer than 8 characters is cut to its first 7, and chapter_human is cut to 5
     * characters. "Deuteronomy" with chapter "34" gives "Deutero 34", while a 7-character name is
     * kept whole. An unknown book gives " 34".
     */
    private fun getChapterTitle(): String {
        var chapterTitleStr = ""

        if (currentChapter != null) {
            val book = findCurrentBook()

            if (book != null) {
                chapterTitleStr += book.name
            }

            if (chapterTitleStr.length > 8) {
                chapterTitleStr = chapterTitleStr.substring(0, 7)
            }

            chapterTitleStr += " "

            if (currentChapter!!.chapter_human.length > 5) {
                chapterTitleStr += currentChapter!!.chapter_human.substring(0, 5)
            } else {
                chapterTitleStr += currentChapter!!.chapter_human
            }
        }
        return chapterTitleStr
    }

    /**
     * Searches the version's books linearly for currentChapter's book_id and returns null when the
     * version, its books or the chapter is missing.
     */
    private fun findCurrentBook(): BookV2? {
        if (::selectedBibleVersion.isInitialized == false) {
            return null
        }

        if (selectedBibleVersion.data != null && currentChapter != null) {
            for (book in selectedBibleVersion.data!!) {
                if (book.id == currentChapter!!.book_id) {
                    return book
                }
            }
        }

        return null
    }

    /**
     * Callers check currentChapter and selectedBibleVersion first, because this method
     * dereferences both. indexOf returns the first entry equal to the match.
     */
    private fun findSelectedBookIndex(): Int {
        val books = selectedBibleVersion.data
        if (books != null) {
            for (book in books) {
                if (book.id == currentChapter!!.book_id) {
                    return books.indexOf(book)
                }
            }
        }
        return -1
    }

    /**
     * Returns the position of currentChapter's chapter_usfm within the book's chapters, or -1 when
     * the book has no chapter list or the code is absent.
     */
    private fun findChapterIndex(book: BookV2): Int {
        var chapterIndex = 0
        if (book.data != null) {
            for (chapter in book.data!!) {
                if (chapter.chapter_usfm == currentChapter!!.chapter_usfm) {
                    return chapterIndex
                }
                chapterIndex++
            }
        }
        return -1
    }

    /**
     * A null chapter list gives null, and the navigation callers then return without loading.
     */
    private fun getFirstChapterUsfm(book: BookV2): String? {
        if (book.data == null) {
            return null
        }
        return book.data?.first()?.chapter_usfm
    }

    private fun getLastChapterUsfm(book: BookV2): String? {
        if (book.data == null) {
            return null
        }
        return book.data?.last()?.chapter_usfm
    }

    /**
     * The input callback runs on the positive button, and allowEmpty = false keeps that button
     * disabled while the field is empty. The negative button runs onRemoveBlock. Turning off
     * single-line mode and the IME enter action lets Enter insert line breaks.
     */
    private fun showInputDialog(
        title: String?,
        initialText: String,
        @StringRes onSaveResource: Int,
        @StringRes onRemoveResource: Int,
        onSaveBlock: (text: String) -> Unit,
        onRemoveBlock: () -> Unit
    ) {

        val dialog = MaterialDialog(this)
        //the input callback runs when the positive button is pressed
        dialog.input(
            prefill = initialText,
            inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE,
            allowEmpty = false
        ) { materialDialog: MaterialDialog, charSequence: CharSequence ->
            materialDialog.dismiss()
            onSaveBlock.invoke(charSequence.toString())
        }

        dialog.positiveButton(onSaveResource)

        dialog.negativeButton(onRemoveResource) { d ->
            d.dismiss()
            onRemoveBlock.invoke()
        }

        dialog.title(text = title)

        dialog.getInputField().setSingleLine(false)
        dialog.getInputField().setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION)

        dialog.show()
    }

    /**
     * The title reads "Add note <chapter title>:<verse> <version code>". Nothing is saved if the
     * current book is not found, and cancel does nothing.
     */
    private fun showAddNoteDialog(selectedVerse: BibleVerseV2) {
        var title = "Add note " + getChapterTitle() + ":" + selectedVerse.verse_number + " "
        if (::selectedBibleVersion.isInitialized) {
            title += selectedBibleVersion.code
        }

        showInputDialog(
            title,
            "",
            R.string.save,
            R.string.cancel,
            { noteText: String ->
                val book = findCurrentBook()
                if (book != null) {
                    val timestampAdded = Calendar.getInstance().timeInMillis.toString()

                    // Unlike bookmarks and highlights, the note's chapter id is taken from the
                    // verse rather than from currentChapter.
                    val newVerseNote = VerseNoteV2(
                        null,
                        timestampAdded,
                        noteText,
                        selectedVerse.verse_number,
                        selectedVerse.chapter_id,
                        currentChapter!!.book_id,
                        currentChapter!!.version_id,
                        currentChapter!!.language_id,
                        selectedVerse.content,
                        currentChapter!!.chapter_usfm,
                        book.name, "not_sync"
                    )

                    // The stored id is written back and the note attached to the verse before the
                    // refresh, so the next onNote on this verse opens the edit dialog.
                    annotationRepository.insertNote(
                        newVerseNote
                    ) { id ->
                        newVerseNote.id_comment = id

                        selectedVerse.note = newVerseNote

                        refreshVerses()
                    }
                }
            },
            {}
        )
    }

    /**
     * Save changes the existing note's text in place and stores the same object again through
     * insertNote, refreshing without waiting for the callback. Remove detaches the note in memory
     * and deletes it by verse number and chapter id.
     */
    private fun showEditNoteDialog(selectedVerse: BibleVerseV2) {
        var title = "Edit note " + getChapterTitle() + ":" + selectedVerse.verse_number + " "
        if (::selectedBibleVersion.isInitialized) {
            title += selectedBibleVersion.code
        }

        val initialText = if (selectedVerse.note != null) selectedVerse.note?.note else ""

        showInputDialog(
            title,
            initialText ?: "",
            R.string.save,
            R.string.remove_note,
            { newNote: String ->
                val updatedNote = selectedVerse.note

                if (updatedNote != null) {
                    updatedNote.note = newNote

                    annotationRepository.insertNote(
                        updatedNote
                    ) { }

                    refreshVerses()
                }
            },
            {
                if (selectedVerse.note != null) {
                    selectedVerse.note = null

                    val verseNumToRemove = selectedVerse.verse_number

                    val chapterToRemoveId = selectedVerse.chapter_id

                    annotationRepository.deleteNote(
                        verseNumToRemove,
                        chapterToRemoveId
                    ) { }

                    refreshVerses()
                }
            }
        )
    }

    /**
     * The status bar color is set only on API 21 and above, where the system-bar background flag
     * is needed for setStatusBarColor to take effect.
     */
    private fun applyDarkToolbar() {
        //load background for action bar theme
        findViewById<Toolbar>(R.id.readBibleScreenToolbar)!!
            .setBackgroundResource(R.drawable.background_dark_action_bar_theme)

        //set title text color
        findViewById<Toolbar>(R.id.readBibleScreenToolbar)!!
            .setTitleTextColor(Color.parseColor("#FFFFFF"))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //applying dark theme on the status bar
            this.getWindow()
                ?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.getWindow()?.setStatusBarColor(
                ContextCompat.getColor(
                    this,
                    R.color.darkTextColor
                )
            )
        }
    }

    /**
     * After the flag is flipped, recreate runs onCreate again, which picks the theme and reloads
     * from the launch intent or the last-reading preference rather than from currentChapter.
     */
    private fun toggleReadMode() {
        //check if settings are dark mode, then toggle it
        PrefKeys.companion.isDarkMode = !PrefKeys.companion.isDarkMode

        recreate()
    }

    /**
     * Both paths store verseData before requesting the version, so onVersionLoaded can open its
     * chapter. The fallback path requires the last-reading preference to be non-null because of
     * the `!!`.
     */
    private fun loadInitialVerse() {
        //show the progress bar
        showProgress()

        val launchIntent = intent

        if (launchIntent != null && launchIntent.extras?.containsKey("INTENT_KEY_VERSE_DATA") == true) {
            val extras = launchIntent.extras
            val verseJson = extras!!.getString("INTENT_KEY_VERSE_DATA")

            //convert the verseJson to an object
            verseData =
                Gson().fromJson(
                    verseJson,
                    SelectedVerseData::class.java
                )

            //load the version data for the bible model
            chapterRepository.loadVersionData(verseData!!.bibleVersionId)
        } else {
            //get the last reading position
            val lastReadingVerse = PrefKeys.companion.lastReadingChapterV2

            verseData = lastReadingVerse

            chapterRepository.loadVersionData(lastReadingVerse!!.bibleVersionId)

        }
    }

    /**
     * Wraps the tapped verse in a one-element selection and opens the edit dialog for it.
     */
    override fun onNoteClick(verseIndex: Int, chapterCode: String) {
        val verse = SelectedVerse(verseIndex + 1, chapterCode)

        val selectedVerses = ArrayList<SelectedVerse>(1)

        selectedVerses.add(verse)

        val versesList = getVersesForPositions(selectedVerses, currentChapter!!)

        if (versesList.size > 0) {
            showEditNoteDialog(versesList.first())
        }
    }

    /**
     * Removes the bookmark of the tapped verse and shows a toast only if the store reports a
     * removal. The callback then clears the flag in memory and redraws either way. The adapter
     * call at the end runs right after the request, without waiting for the callback.
     */
    override fun onBookmarkClick(verseIndex: Int, chapterCode: String) {
        val bookmarkChapter = currentChapter

        val verseToRemove =
            if (bookmarkChapter!!.verses != null) bookmarkChapter.verses!![verseIndex].verse_number else null
        val bookmarkChapterId =
            if (bookmarkChapter.verses != null) bookmarkChapter.verses!![verseIndex].chapter_id else null

        if (verseToRemove != null && bookmarkChapterId != null) {
            annotationRepository.store.removeBookmark(
                verseToRemove,
                bookmarkChapterId
            ) { removed ->
                if (removed) {
                    showToast("Bookmark(s) updated")
                }

                //do update on the verse
                if (currentChapter!!.verses != null) {
                    val verse = currentChapter!!.verses!![verseIndex]
                    verse.bookmarked = false
                }

                //refresh verse
                refreshVerses()
            }
        }

        bibleAdapter.onChapterCodeSet(verseIndex, chapterCode)
    }

    /**
     * Every selected verse gets the color in memory, but a highlight record is built and stored
     * through the controller only when the current book is found. The list is redrawn once after
     * the loop.
     */
    override fun onColorApplied(
        colorHighlight: ColorHighlight,
        selectedVerses: ArrayList<BibleVerseV2>
    ) {
        val chapter = currentChapter

        if (chapter == null) {
            return
        }

        for (verse in selectedVerses) {
            //generate a ui verse highlight for the verseModel
            verse.colorHighlight = colorHighlight

            val book = findCurrentBook()

            if (book != null) {
                //save the highlight
                val timestampAdded = Calendar.getInstance().timeInMillis.toString()

                val highlightModel = VerseHighlightV2(
                    null, timestampAdded, verse.verse_number.trim(), chapter.id,
                    chapter.book_id, chapter.version_id,
                    chapter.language_id, verse.content,
                    chapter.chapter_usfm,
                    book.name, colorHighlight, "not_sync"
                )

                bottomSheetManager.updateHighlight(highlightModel)
            }
        }

        //update the verse list
        refreshVerses()
    }

    /**
     * Called when the screenshot share fails.
     */
    override fun onCancelled() {
        showToast("Unable to share verse. Please try again")
    }

    /**
     * Shows the verse list and hides the introduction container; showIntroHtml does the reverse.
     */
    private fun showVersesScreen() {
        //hide the intro html layout and show the recycler view
        findViewById<View>(R.id.introScreenContainer)!!.setVisibility(View.GONE)
        findViewById<View>(R.id.readBibleRecyclerView)!!.setVisibility(
            View.VISIBLE
        )
    }

    /**
     * Applies the font preferences first, then renders the chapter content under a bold
     * "Introduction" heading with a text color chosen by read mode, and logs the raw content.
     */
    fun showIntroHtml(chapter: BibleChapterV2) {
        setupIntroText()

        //show the html intro screen
        findViewById<View>(R.id.introScreenContainer)!!.setVisibility(View.VISIBLE)
        findViewById<View>(R.id.readBibleRecyclerView)!!.setVisibility(
            View.GONE
        )

        //display the intro screen/ page
        val introHtmlSpanned: Spanned = Html.fromHtml(
            "<html><body>" +
                    "<b>Introduction</b>" +
                    chapter.content +
                    "</body></html>"
        )
        findViewById<TextView>(R.id.introHtmlTextView)!!.setText(introHtmlSpanned)

        if (PrefKeys.companion.isDarkMode) {
            findViewById<TextView>(R.id.introHtmlTextView)!!.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            findViewById<TextView>(R.id.introHtmlTextView)!!.setTextColor(Color.parseColor("#4A4A4A"))
        }

        Log.d("INTRO HTML: ", chapter.content ?: "")
    }

    /**
     * Merges stored highlights, bookmarks and notes into the chapter's verse objects. Matching
     * uses the trimmed verse number plus the current chapter id. Values are only set, never
     * cleared, and a later match in the same list overwrites an earlier one. The verse list is
     * then redrawn once without scrolling.
     */
    private fun loadVerseUserData() {
        annotationRepository.getChapterUserData(currentChapter!!.id) { verseHighlights: List<VerseHighlightV2>?, verseBookmarks: List<VerseBookmarkV2>?, verseNotes: List<VerseNoteV2>? ->
            if (currentChapter != null && currentChapter!!.verses != null) {
                //loop through the verse's position and set every information
                for (verse in currentChapter!!.verses!!) {

                    //set the verse highlight if any
                    if (verseHighlights != null) {
                        for (verseHighlight in verseHighlights) {
                            if (verse.verse_number.trim() == verseHighlight.verse_num.trim()
                                && verse.chapter_id == currentChapter!!.id
                            ) {
                                verse.colorHighlight = verseHighlight.color
                            }
                        }
                    }

                    //set the verse bookmark if any
                    if (verseBookmarks != null) {
                        for (verseBookmark in verseBookmarks) {
                            if (verse.verse_number.trim() == verseBookmark.verse_num.trim()
                                && verse.chapter_id == currentChapter!!.id
                            ) {
                                //set the verse as bookmarked
                                verse.bookmarked = true
                            }
                        }
                    }

                    //set the verse note if any
                    if (verseNotes != null) {
                        for (verseNote in verseNotes) {
                            if (verse.verse_number.trim() == verseNote.verse_num.trim()
                                && verse.chapter_id == currentChapter!!.id
                            ) {
                                verse.note = verseNote
                            }
                        }
                    }
                }

                refreshVerses(false)
            }
        }
    }
}
