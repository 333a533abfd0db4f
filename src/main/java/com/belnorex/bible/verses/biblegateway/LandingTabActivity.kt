package com.belnorex.bible.verses.biblegateway

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.candle.ui.CandleLightFragment
import app.dialog.update.AppUpdateHelper
import com.belnorex.bible.verses.biblegateway.deeplink.OpenInBibleActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar

/**
 * The app's main screen: the Home, Candle light and More tabs under the action bar. It opens the
 * screen that HomeActivity or a notification asks for through its extras.
 */
class LandingTabActivity : AppCompatActivity() {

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
            else -> Fragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.landingTabContainer, fragment).commit()
    }

    private fun openRequestedScreen(intent: Intent?) {
        val url = intent?.getStringExtra("URL") ?: return
        startActivity(Intent(this, OpenInBibleActivity::class.java).putExtra("URL", url))
    }
}
