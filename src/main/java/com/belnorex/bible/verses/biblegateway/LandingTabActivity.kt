package com.belnorex.bible.verses.biblegateway

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.bible.data.PrefKeys
import app.bible.data.SelectedVerseData
import app.bible.data.ShareLinks
import app.candle.ui.CandleLightFragment
import app.dialog.update.AppUpdateHelper
import app.dialog.update.HomeFragment
import app.moreoptions.MoreOptionsFragment
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2
import com.belnorex.bible.verses.biblegateway.biblicalstories.submitFeedback
import com.belnorex.bible.verses.biblegateway.deeplink.OpenInBibleActivity
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDayActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.stepstone.apprating.listener.RatingDialogListener

/**
 * The app's main screen: the Home, Candle light and More tabs under the action bar. It opens the
 * screen that HomeActivity or a notification asks for through its extras, and takes the answer of
 * the rating dialog the Home and More tabs show.
 */
class LandingTabActivity : AppCompatActivity(), RatingDialogListener {

    private lateinit var navigation: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_tab)
        navigation = findViewById(R.id.landingTabNavigation)!!
        navigation.setOnNavigationItemSelectedListener { item ->
            showTab(item.itemId)
            true
        }
        if (savedInstanceState == null) {
            navigation.selectedItemId = R.id.tabHome
        }
        openRequestedScreen(intent)
        AppUpdateHelper.instance.initialize(this)
        AppUpdateHelper.instance.checkForUpdate(this)
    }

    override fun onResume() {
        super.onResume()
        AppUpdateHelper.instance.checkForPendingUpdate(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openRequestedScreen(intent)
    }

    fun selectCandleLightTab() {
        navigation.selectedItemId = R.id.tabCandleLight
    }

    /** Called by the in-app update check; 11 means the update has been downloaded. */
    fun handleUpdateStatus(status: Int) {
        if (status == 11) {
            Snackbar.make(navigation, R.string.update_downloaded, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun showTab(itemId: Int) {
        val fragment: Fragment = when (itemId) {
            R.id.tabCandleLight -> CandleLightFragment.newInstance()
            R.id.tabMoreOptions -> MoreOptionsFragment()
            else -> HomeFragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.landingTabContainer, fragment).commit()
    }

    /** Zero stars ask again; a rating goes to the feedback service with its comment, and five stars also open the store page. */
    override fun onPositiveButtonClicked(starCount: Int, comment: String) {
        if (starCount == 0) {
            Toast.makeText(this, "Please select rating to continue", Toast.LENGTH_SHORT).show()
            when (val tab = supportFragmentManager.findFragmentById(R.id.landingTabContainer)) {
                is HomeFragment -> tab.showRateDialog()
                is MoreOptionsFragment -> tab.showRatingDialog()
            }
            return
        }
        submitFeedback(comment, starCount) { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        if (starCount > 4) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ShareLinks.getLinkRate())))
        }
    }

    /** The version picked in the versions list (request 1005, from the Home and More tabs) is the one read next. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val json = data?.getStringExtra("INTENT_KEY_BIBLE_VERSION")
        if (requestCode == 1005 && json != null) {
            val version = Gson().fromJson(json, BibleVersionV2::class.java)
            PrefKeys.companion.saveLastReadingChapterV2(SelectedVerseData("1", null, 0, version.id, version.language))
        }
    }

    override fun onNegativeButtonClicked() {}

    override fun onNeutralButtonClicked() {}

    private fun openRequestedScreen(intent: Intent?) {
        if (intent?.getBooleanExtra("VERSE_OF_THE_DAY_KEY", false) == true) {
            startActivity(Intent(this, VerseOfTheDayActivity::class.java))
        }
        val url = intent?.getStringExtra("URL") ?: return
        startActivity(Intent(this, OpenInBibleActivity::class.java).putExtra("URL", url))
    }
}
