/*
 * Lets the user search for a Bible language in a modal screen and returns the chosen one to the
 * caller. On start, the presenter is created with this activity as its view and listener and is
 * asked for the popular languages. Typing in the expanded search field either refreshes that list
 * when the text is empty, or clears the list and starts a search. The presenter's callbacks
 * replace the adapter's contents, and errors close the screen when nothing is listed. A selection
 * ends the screen with the language serialised to JSON as its result.
 */
package com.belnorex.bible.verses.biblegateway.languagesettings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.language.picker.BibleLanguagePresenter
import app.language.picker.LanguageListAdapter
import app.language.picker.LanguageListView
import app.language.picker.LanguageSelectListener
import com.google.gson.Gson
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage

class LanguageSearchModalActivity: AppCompatActivity(),
    SearchView.OnQueryTextListener, LanguageListView, LanguageSelectListener {

    /**
     * Both are null until setupManagers runs in onCreate, and later code reaches them with !!, so
     * it depends on that order.
     */
    var languageAdapter: LanguageListAdapter? = null
    var languageManager: BibleLanguagePresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_search_modal)

        setupManagers()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.search_bar_header_menu, menu)

        // Get the search menu.
        val searchMenu = menu.findItem(R.id.language_search_menu)

        // Get SearchView object.
        val searchView = searchMenu
            .actionView as SearchView

        searchView.setOnQueryTextListener(this)

        // Listener for when the search will be closed.
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                // Closing the search resets the list through the empty-filter path, which
                // refreshes the languages. It also clears the text so the old query does not
                // reappear.
                filterLanguages("")
                searchView.setQuery("", false)
                return true
            }
        })
        // Opening the search field and expanding its menu item right away puts the user straight
        // into typing, without first tapping the search icon.
        searchView.isIconified = false

        menu.findItem(R.id.language_search_menu).expandActionView()
        val textView = searchView.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        textView.setHintTextColor(Color.LTGRAY)
        textView.setTextColor(Color.BLACK)
        searchView.queryHint = "Search Language"

        val plate = searchView.findViewById<View>(R.id.search_plate) as View
        plate.setBackgroundColor(Color.parseColor("#E0E0E0"))

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                this.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onQueryTextChange(queryText: String?): Boolean {
        filterLanguages(queryText!!)
        return true
    }

    override fun onQueryTextSubmit(queryText: String?): Boolean {
        return true
    }

    fun setupManagers() {
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The list must exist before the presenter is asked for data, because its results go
        // straight into languageAdapter.
        setupList()
        languageManager = BibleLanguagePresenter(
            this,
            this
        )
        languageManager!!.showPopular()
    }

    fun setupList() {
        findViewById<RecyclerView>(R.id.langsSearchedRecyclerView)!!.layoutManager = LinearLayoutManager(this)

        languageAdapter = LanguageListAdapter(
            this,
            this
        )
        findViewById<RecyclerView>(R.id.langsSearchedRecyclerView)!!.adapter = languageAdapter
    }

    fun filterLanguages(filterText: String) {
        if (filterText.isEmpty())
            languageManager!!.refresh()
        else {
            // The adapter is emptied before the search starts, so earlier results are not left on
            // screen while it runs. This also means an error reported during this search finds an
            // empty list and closes the screen.
            languageAdapter!!.setLanguages(ArrayList())
            languageManager!!.search(filterText)
        }
    }

    override fun updateLanguages(history: List<BibleLanguage>) {
        languageAdapter?.setLanguages(history)
    }

    override fun showLoading() {
        showProgress()
    }

    override fun hideLoading() {
        hideProgress()
    }

    override fun showErrorToast(message: String) {
        showToast(message)

        // The screen closes only when the adapter exists and lists no languages, so an error
        // leaves the screen open while some list is still shown.
        if (languageAdapter != null) {
            if (languageAdapter!!.getLanguages().size == 0)
                this.finish()
        }
    }

    override fun showError(message: String) {
        showErrorToast(message)
    }

    /**
     * The popular languages are the first list shown, before anything is typed.
     */
    override fun onLanguagesLoaded(languages: List<BibleLanguage>) {
        languageAdapter?.setLanguages(languages)
    }

    override fun onLanguagesFiltered(languages: List<BibleLanguage>, filterText: String) {
        languageAdapter?.setLanguages(languages)
    }

    override fun onLanguageSelected(language: BibleLanguage) {
        val returnIntent = Intent()
        // The language is sent back as a JSON string under INTENT_KEY_BIBLE_LANGUAGE, which
        // LanguagesListActivity parses back with Gson into BibleLanguage.
        returnIntent.putExtra("INTENT_KEY_BIBLE_LANGUAGE", Gson().toJson(language))
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Selection and the error case both leave through here, so they get the fade-in and slide-down
     * exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.abc_fade_in, R.anim.animation_slide_out_down)
    }

    fun showProgress() {
        val progress = findViewById<ProgressBar>(R.id.languageListProgress)
        progress?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        val progress = findViewById<ProgressBar>(R.id.languageListProgress)
        progress?.visibility = View.GONE
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

}
