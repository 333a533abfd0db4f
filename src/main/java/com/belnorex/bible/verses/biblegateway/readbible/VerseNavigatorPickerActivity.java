/*
 * Shows a picker fragment for choosing a book, chapter and verse, and returns the choice to the
 * activity that launched it. onCreate inflates the layout, then reads the starting position from
 * the launch intent. The fragment is shown only when that intent carries a bible version extra.
 * The fragment reports back through the listener callbacks, and every closing path in this class
 * goes through the overridden finish.
 */
package com.belnorex.bible.verses.biblegateway.readbible;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.belnorex.bible.verses.biblegateway.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.bible.chapter.BibleNavigatorPickerFragment;

public final class VerseNavigatorPickerActivity extends AppCompatActivity implements BibleNavigatorPickerFragment.PickerListener {
    public BibleNavigatorPickerFragment versePickerFragment;
    /**
     * These are boxed types so that an extra missing from the intent stays null instead of
     * becoming zero.
     */
    public Long bibleVersionId;
    public Long bookId;
    public String chapterCode;
    public Integer verseNumber;

    @Override
    public void onPickerCancelled()
    {
        finish();
    }

    @Override
    public void onVerseChosen(long bookId, String chapterCode, int verseNumber)
    {
        // The result uses the same extra keys as the launch intent, so a caller can pass the
        // returned position straight back in. Cancelling and the up button finish without calling
        // setResult, so the caller receives RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_CHAPTER_CODE", chapterCode);
        intent.putExtra("INTENT_KEY_VERSE_NUM", verseNumber);
        intent.putExtra("INTENT_KEY_BOOK_ID", bookId);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void finish()
    {
        super.finish();
        // overridePendingTransition is called right after super.finish() so the fade animations
        // replace the default exit transition.
        this.overridePendingTransition(R.anim.abc_fade_in, R.anim.animation_exit_from_top_fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_verse_navigator_picker);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.readIntentExtras();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Integer itemId;
        if (item != null)
        {
            itemId = item.getItemId();
        }
        else
        {
            itemId = null;
        }

        // The null check must run first, because comparing itemId with android.R.id.home unboxes
        // the Integer and would throw on null.
        if (itemId == null || itemId != android.R.id.home)
        {
            return super.onOptionsItemSelected(item);
        }
        else
        {
            this.finish();
            return true;
        }
    }

    public final void readIntentExtras()
    {
        if (this.getIntent() != null)
        {
            Bundle intentExtras = this.getIntent().getExtras();
            if (intentExtras != null)
            {
                // Without the version key nothing is read and no picker is added. Book, chapter
                // and verse are optional and stay null when absent.
                if (intentExtras.containsKey("INTENT_KEY_BIBLE_VERSION"))
                {
                    if (intentExtras.containsKey("INTENT_KEY_BOOK_ID"))
                    {
                        this.bookId = intentExtras.getLong("INTENT_KEY_BOOK_ID");
                    }

                    if (intentExtras.containsKey("INTENT_KEY_CHAPTER_CODE"))
                    {
                        this.chapterCode = intentExtras.getString("INTENT_KEY_CHAPTER_CODE");
                    }

                    if (intentExtras.containsKey("INTENT_KEY_VERSE_NUM"))
                    {
                        this.verseNumber = intentExtras.getInt("INTENT_KEY_VERSE_NUM");
                    }

                    // getLong returns a primitive that is boxed here, so once the key is present
                    // this value is never null.
                    this.bibleVersionId = intentExtras.getLong("INTENT_KEY_BIBLE_VERSION");
                    if (this.bibleVersionId != null)
                    {
                        this.showVersePicker();
                    }
                }
            }
        }

    }

    public final void showVersePicker()
    {
        this.versePickerFragment = new BibleNavigatorPickerFragment(this.bibleVersionId, this.bookId, this.chapterCode, this.verseNumber);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // replace, rather than add, leaves a single picker in the container even if this runs
        // again.
        transaction.replace(R.id.fragmentContainerVersePicker, this.versePickerFragment);
        transaction.commit();
    }
}
