/*
 * Runs a fullscreen splash screen that prepares Bible data and then hands off to
 * LandingTabActivity. onCreate enqueues the version-list and app-config requests, runs migrations,
 * then builds the BibleUploadRepository, schedules reminders and the daily quote, and starts a
 * download of version 76. Data then moves through a callback chain: the fetched or fallback
 * version list is saved, onVersionsSaved checks the KJV verses, and onVersesChecked either opens
 * the landing tab or loads KJV books from the API or the bundled kjvVerses.json asset. Once that
 * book data is saved, onBookDataSaved opens the landing tab, as onVersesChecked does when the
 * verses are already present.
 */
package com.belnorex.bible.verses.biblegateway

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import app.migration.MigrationManager
import app.reader.network.BibleApi
import app.bible.repository.BibleDataDownloader
import app.bible.repository.ChapterRepository
import app.bible.repository.ChapterRepositoryListener
import app.bible.repository.VersionDownloadListener
import app.quotes.QuotesAlarmScheduler
import app.notification.ReminderScheduler
import app.bible.upload.BibleUploadRepository
import app.bible.upload.BibleUploadListener
import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVersion
import com.belnorex.bible.verses.biblegateway.services.responseModels.AppConfigApiParser
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleAllVersionsResponse
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleVersionObject
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeActivity : BaseActivity(), BibleUploadListener, VersionDownloadListener, ChapterRepositoryListener {

    /**
     * Built during construction, before onCreate, with this activity as its context; initData runs
     * it after both network requests are enqueued.
     */
    val migrationManager = MigrationManager(this)

    /**
     * Lazily created map from view id to found view, filled by getViewCached.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * The activity is passed twice, as context and as the listener whose notifyComplete and
     * notifyFailed receive the download result.
     */
    val versionDownloader = BibleDataDownloader(this, this)

    val chapterRepository = ChapterRepository(this, this)

    /**
     * Stays null until setupSplash runs; every use goes through ?., so a call made while it is
     * null saves nothing and fires no save callback.
     */
    var uploadRepository: BibleUploadRepository? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before setContentView, and the fullscreen flags are
        // set before super.onCreate so the splash never shows a title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Both requests in initData are enqueued, and Retrofit runs their callbacks on the main
        // thread after onCreate returns, so uploadRepository from setupSplash is set by the time they use
        // it.
        initData()
        setupSplash()
        clearNotifications()
    }

    fun initData() {
        loadVersions()
        loadAppConfig()
        migrationManager.runMigrationIfNeeded()
    }

    fun loadAppConfig() {
        val service = BibleApi().getService()
        service.getAppConfiguration().enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.d("Error: ", t.toString())
            }
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A missing body is skipped silently, and the config is not needed for the splash
                // to proceed.
                response.body()?.let { applyConfig(it) }
            }

        })
    }

    fun applyConfig(json: JsonObject) {
        AppConfigApiParser().parseConfigResponse(json)
    }


    fun loadVersions() {
        showLoader(true)
        val service =  BibleApi().getService()
        service.getAllBibleVersions().enqueue(object : Callback<BibleAllVersionsResponse> {
            override fun onFailure(call: Call<BibleAllVersionsResponse>, t: Throwable) {
                useFallbackVersion()
            }

            override fun onResponse(call: Call<BibleAllVersionsResponse>, response: Response<BibleAllVersionsResponse>) {
                val body = response.body()
                // A failed call and an empty body both fall back to the single built-in KJV entry,
                // so the chain always continues.
                if (body != null) handleVersionsResponse(body) else useFallbackVersion()
            }
        })
    }

    fun useFallbackVersion() {
        refreshState()
        val defaultVersion = BibleVersionObject(4, "KJV", "english", "King James Version", "http://en.wikipedia.org/wiki/King_James_Version")
        // The fallback list holds exactly one entry with id 4, so handleVersionsResponse sees size
        // 1, builds one BibleVersion and saves it, and never comes back here.
        handleVersionsResponse(BibleAllVersionsResponse(listOf(defaultVersion)))
    }

    fun handleVersionsResponse(data: BibleAllVersionsResponse) {
        refreshState()
        if(data.all_versions.size > 0) {
            val versions = ArrayList<BibleVersion>()
            data.all_versions.forEach {
                // Only id, version, code and info_url are kept; the remaining field of each
                // response entry is dropped.
                versions.add(BibleVersion(it.id, it.version, it.code, it.info_url))
            }
            if(versions.size > 0)
                // Saving triggers onVersionsSaved, which continues the chain.
                uploadRepository?.saveBibleVersions(versions)
            else
                useFallbackVersion()
        } else {
            useFallbackVersion()
        }
    }

    fun loadBooks() {
        showLoader(true)
        val service =  BibleApi().getService()
        // The request uses lowercase "kjv", while the saved data and the verse check both use
        // "KJV".
        service.getAllBooksForAVersion("kjv").enqueue(object : Callback<JsonObject> {
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                loadOfflineVerses()
            }

            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A failed call or a null body switches to the bundled asset.
                if(response.body() != null) handleBooksResponse(response.body()!!) else loadOfflineVerses()
            }
        })
    }

    fun handleBooksResponse(data: JsonObject) {
        // When the save finishes, the repository calls onBookDataSaved, which opens the landing
        // tab.
        uploadRepository?.saveBookVersionFullData(data, "KJV")
    }

    fun loadOfflineVerses() {
        loadAssetVerses(this, "kjvVerses")
    }

    fun loadAssetVerses(context: Context, assetName: String) {
        val fileName = "$assetName.json"
        // For "kjvVerses" this reads kjvVerses.json from the app assets as a single string;
        // opening and reading happen outside the try.
        val data = application.assets.open(fileName).bufferedReader().use{it.readText()}
        try {
            val json = Gson().fromJson(data, JsonObject::class.java)
            // If parsing throws, the empty catch means handleBooksResponse is not reached and no
            // save callback follows.
            handleBooksResponse(json)
        } catch (e: java.lang.Exception) { }
    }


    /**
     * Download results with a code are ignored, so the splash flow never waits on them.
     */
    override fun notifyComplete(code: Long) {}

    override fun notifyFailed(code: Long) {}

    fun setupSplash() {
        showLoader(true)
        // Must be created before any version or book callback runs; the comment in onCreate
        // explains why the order holds.
        uploadRepository = BibleUploadRepository(this, this)
        uploadRepository?.createDefaultColors()
        ReminderScheduler().scheduleMorning(this)
        ReminderScheduler().scheduleAfternoon(this)
        scheduleDailyQuote()
        ensureDefaultVersion()
        (getViewCached(R.id.splashScreenBottomInfoText) as TextView).text =
            String.format("© %s, BibleByChrist v2.0.4", Calendar.getInstance().get(Calendar.YEAR))
    }

    fun scheduleDailyQuote() {
        val scheduler = QuotesAlarmScheduler()
        scheduler.scheduleDailyQuote(this.applicationContext)
    }

    // Downloads version 76 unless it is already among the stored ids.
    fun ensureDefaultVersion() {
        chapterRepository.loadDownloadedVersionIds { ids ->
            if (ids != null) {
                for (id in ids) {
                    // For example, ids [4, 76] return here with no download, while null or [4]
                    // fall through and start downloading 76.
                    if (id.toInt() == 76) {
                        return@loadDownloadedVersionIds
                    }
                }
            }
            versionDownloader.startDownload(76L)
        }
    }

    fun clearNotifications() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes any posted notifications with ids 1005 and 1000 whenever the splash opens.
        notificationManager.cancel(1005)
        notificationManager.cancel(1000)
    }

    override fun onBookDataSaved(bookCode: String) {
        refreshState()
        openLandingTab()
    }

    /**
     * After versions are saved, this checks whether KJV book data is present. onVersesChecked then
     * either opens the landing tab or downloads the books.
     */
    override fun onVersionsSaved() {
        uploadRepository?.checkVersesLoaded("KJV")
    }

    override fun onVersesChecked(complete: Boolean, bookCode: String) {
        if(complete) {
            refreshState()
            openLandingTab()
        } else loadBooks()
    }

    fun openLandingTab() {
        // Runs on the main looper 800 ms later, so the splash stays visible briefly even when all
        // data is ready.
        Handler().postDelayed ({
            val landingTabIntent = Intent(this@HomeActivity, LandingTabActivity::class.java)
            // The flag is forwarded only when the key is present and its value is true.
            if (intent != null && intent?.extras != null && intent?.extras!!.containsKey("VERSE_OF_THE_DAY_KEY")) {
                if (intent?.getExtras()!!.getBoolean("VERSE_OF_THE_DAY_KEY")) {
                    landingTabIntent.putExtra("VERSE_OF_THE_DAY_KEY", true)
                }
            }
            val urlData = intent?.data
            if (urlData != null) {
                landingTabIntent.putExtra("URL", urlData.toString())
                // When launched with a data URI, the landing activity starts a new task and clears
                // the old one, and the URI is passed on as a string under "URL".
                landingTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(landingTabIntent)
            // Finishing removes the splash from the back stack.
            finish()
        }, 800)
    }

    // The flag is not used; the loader is always made visible.
    fun showLoader(show: Boolean) {
        val loader = getViewCached(R.id.homeActivityLoader) as ProgressBar
        loader.visibility = View.VISIBLE
    }

    fun getViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A lookup that finds no view stores null, and the null check means the next call searches
        // again.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
