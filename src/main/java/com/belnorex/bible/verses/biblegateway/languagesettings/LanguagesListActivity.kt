/*
 * Hosts the language list pages and passes a chosen language back to whoever started this screen.
 * The toolbar and the pager are set up on create. The search menu item opens the search modal for
 * a result. A language returned from the modal is decoded from JSON, then re-encoded as this
 * screen's own result before it closes.
 */
package com.belnorex.bible.verses.biblegateway.languagesettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import app.language.picker.LanguagePagerAdapter
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage

class LanguagesListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_languages_list)

        setupToolbar()
        setupViewPager()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.lang_list_search_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only replies to request code 1004, the search modal, are handled. The JSON is parsed
        // back into a BibleLanguage and forwarded, and a null parse result is ignored, so the
        // screen stays open.
        if (requestCode == 1004 && data != null) {
            if (data.getStringExtra("INTENT_KEY_BIBLE_LANGUAGE") != null) {
                val languageJson = data.getStringExtra("INTENT_KEY_BIBLE_LANGUAGE")
                val lang = Gson().fromJson(languageJson, BibleLanguage::class.java)
                if (lang != null) {
                    returnSelectedLanguage(lang)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                this.onBackPressed()
                true
            }
            R.id.action_searchLanguage -> {
                openLanguageSearch()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun returnSelectedLanguage(language: BibleLanguage) {
        val returnIntent = Intent()
        // Uses the same extra key and JSON form as the search modal, so the caller receives the
        // language in the form the modal produced.
        returnIntent.putExtra("INTENT_KEY_BIBLE_LANGUAGE", Gson().toJson(language))
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    fun setupViewPager() {
        val fragmentManager = supportFragmentManager
        val adapter = LanguagePagerAdapter(this, fragmentManager)
        val viewPager = findViewById<View>(R.id.view_pager) as ViewPager
        viewPager.adapter = adapter
        val tabLayout = findViewById<TabLayout>(R.id.language_list_tabs)!!
        tabLayout.setupWithViewPager(viewPager)
        // The tabs are linked to the pager but then hidden, so no tab strip is shown.
        tabLayout.visibility = TabLayout.GONE
    }

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.languageSettingScreenToolbar)
        this.setSupportActionBar(toolbar)

        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setDisplayOptions(android.app.ActionBar.DISPLAY_HOME_AS_UP or android.app.ActionBar.DISPLAY_SHOW_TITLE)
        this.supportActionBar?.title = this.getString(R.string.title_activity_languages_list)
    }

    fun openLanguageSearch() {
        val intent = Intent(this, LanguageSearchModalActivity::class.java)
        // Request code 1004 must match the check in onActivityResult. The slide-in-up entry pairs
        // with the slide-down exit that the modal applies in its finish.
        startActivityForResult(intent, 1004)
        overridePendingTransition(R.anim.animation_slide_in_up, R.anim.abc_fade_out)
    }

}
