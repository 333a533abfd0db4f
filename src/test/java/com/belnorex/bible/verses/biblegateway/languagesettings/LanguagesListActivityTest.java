/*
 * Checks the language screens against BackendStandIn. LanguagesListActivity shows suggested and
 * all languages on a two-page ViewPager, with each fragment filling its adapter from the backend.
 * A choice is returned as Gson JSON of BibleLanguage in the INTENT_KEY_BIBLE_LANGUAGE result extra
 * with RESULT_OK. LanguageSearchModalActivity filters by name, and the list passes its result on
 * when handed it through onActivityResult.
 */
package com.belnorex.bible.verses.biblegateway.languagesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import app.language.picker.AllLanguagesFragment;
import app.language.picker.SuggestedLanguagesFragment;
import app.sync.Waits;
import backend.BackendTest;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The languages screens against the backend stand-in: suggested and all pages, search, choice. */
@RunWith(RobolectricTestRunner.class)
public class LanguagesListActivityTest extends BackendTest {
    @Test
    public void suggestedPageListsPopularLanguagesAndTheTapReturnsOne() throws Exception {
        LanguagesListActivity activity = Robolectric.buildActivity(LanguagesListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Fragments are taken by position, index 0 being the suggested page and 1 the
        // all-languages page.
        SuggestedLanguagesFragment suggested = (SuggestedLanguagesFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Both fragments load asynchronously, so each adapter is awaited until it holds its two
        // entries before anything is selected.
        Waits.until(() -> suggested.adapter.getItemCount() == 2);
        AllLanguagesFragment all = (AllLanguagesFragment) activity.getSupportFragmentManager().getFragments().get(1);
        Waits.until(() -> all.adapter.getItemCount() == 2);

        // Selecting suggested position 1 sets the result at once; its JSON decodes to the language
        // with id 315.
        suggested.adapter.selectLanguage(1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String json = shadowOf(activity).getResultIntent().getStringExtra("INTENT_KEY_BIBLE_LANGUAGE");
        assertEquals(315, new Gson().fromJson(json, BibleLanguage.class).getId());
    }

    @Test
    public void searchFiltersByNameAndTheChoiceGoesBackThroughTheList() throws Exception {
        LanguageSearchModalActivity search = Robolectric.buildActivity(LanguageSearchModalActivity.class).setup().get();
        Waits.until(() -> search.getLanguageAdapter().getItemCount() == 2);
        // The query span keeps only the entry named Español, whose English name is Spanish. An
        // empty query restores both entries.
        search.filterLanguages("span");
        assertEquals(1, search.getLanguageAdapter().getItemCount());
        assertEquals("Español", search.getLanguageAdapter().getLanguages().get(0).getName());
        search.filterLanguages("");
        assertEquals(2, search.getLanguageAdapter().getItemCount());
        search.filterLanguages("span");
        search.getLanguageAdapter().selectLanguage(0);
        Intent chosen = shadowOf(search).getResultIntent();

        LanguagesListActivity list = Robolectric.buildActivity(LanguagesListActivity.class).setup().get();
        // Hands the search result to a fresh list under request code 1004. With RESULT_OK the list
        // sets that language as its own result and finishes.
        list.onActivityResult(1004, Activity.RESULT_OK, chosen);
        assertTrue(list.isFinishing());
        String json = shadowOf(list).getResultIntent().getStringExtra("INTENT_KEY_BIBLE_LANGUAGE");
        assertEquals("Spanish", new Gson().fromJson(json, BibleLanguage.class).getEnglish_name());
    }
}
