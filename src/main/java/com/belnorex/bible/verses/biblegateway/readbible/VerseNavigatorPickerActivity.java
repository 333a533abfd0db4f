package com.belnorex.bible.verses.biblegateway.readbible;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.belnorex.bible.verses.biblegateway.R;

import d.b.k.a;
import d.b.k.c_2;
import d.n.d.x;

import app.bible.chapter.BibleNavigatorPickerFragment;

import g.x.d.i_2;

/**
 * Lets the user pick a verse and returns the book id, chapter code and verse number as result
 * extras. Cancelling closes the screen without setting a result.
 */
public final class VerseNavigatorPickerActivity extends c_2 implements BibleNavigatorPickerFragment.PickerListener {
    public BibleNavigatorPickerFragment versePickerFragment;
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
        // These extra keys must match the names the caller reads back. The same names are read as
        // input in readIntentExtras.
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_CHAPTER_CODE", chapterCode);
        intent.putExtra("INTENT_KEY_VERSE_NUM", verseNumber);
        intent.putExtra("INTENT_KEY_BOOK_ID", bookId);
        this.setResult(-1, intent);
        this.finish();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Every exit path goes through finish, so this fade runs on every close.
        this.overridePendingTransition(R.anim.abc_fade_in, R.anim.animation_exit_from_top_fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_verse_navigator_picker);
        a actionBar = this.j1();
        if (actionBar != null)
        {
            actionBar.t(true);
        }

        // Reading the extras may add the picker fragment. This must come after setContentView so
        // the fragment container exists.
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

        // A null item, or any id other than this one, goes to the superclass. This id closes the
        // picker.
        if (itemId == null || itemId != 16908332)
        {
            return super.onOptionsItemSelected(item);
        }
        else
        {
            this.finish();
            return true;
        }
    }

    /**
     * The picker is shown only when the extras hold the Bible version key. Book, chapter and verse
     * are each optional and stay null when their key is absent.
     */
    public final void readIntentExtras()
    {
        if (this.getIntent() != null)
        {
            Intent currentIntent = this.getIntent();
            Bundle currentExtras;
            if (currentIntent != null)
            {
                currentExtras = currentIntent.getExtras();
            }
            else
            {
                currentExtras = null;
            }

            if (currentExtras != null)
            {
                Intent sourceIntent = this.getIntent();
                i_2.c(sourceIntent);
                Bundle intentExtras = sourceIntent.getExtras();
                i_2.c(intentExtras);
                if (intentExtras.containsKey("INTENT_KEY_BIBLE_VERSION"))
                {
                    sourceIntent = this.getIntent();
                    i_2.c(sourceIntent);
                    intentExtras = sourceIntent.getExtras();
                    i_2.c(intentExtras);
                    if (intentExtras.containsKey("INTENT_KEY_BOOK_ID"))
                    {
                        sourceIntent = this.getIntent();
                        i_2.c(sourceIntent);
                        intentExtras = sourceIntent.getExtras();
                        i_2.c(intentExtras);
                        this.bookId = intentExtras.getLong("INTENT_KEY_BOOK_ID");
                    }

                    sourceIntent = this.getIntent();
                    i_2.c(sourceIntent);
                    intentExtras = sourceIntent.getExtras();
                    i_2.c(intentExtras);
                    if (intentExtras.containsKey("INTENT_KEY_CHAPTER_CODE"))
                    {
                        sourceIntent = this.getIntent();
                        i_2.c(sourceIntent);
                        intentExtras = sourceIntent.getExtras();
                        i_2.c(intentExtras);
                        this.chapterCode = intentExtras.getString("INTENT_KEY_CHAPTER_CODE");
                    }

                    sourceIntent = this.getIntent();
                    i_2.c(sourceIntent);
                    intentExtras = sourceIntent.getExtras();
                    i_2.c(intentExtras);
                    if (intentExtras.containsKey("INTENT_KEY_VERSE_NUM"))
                    {
                        sourceIntent = this.getIntent();
                        i_2.c(sourceIntent);
                        intentExtras = sourceIntent.getExtras();
                        i_2.c(intentExtras);
                        this.verseNumber = intentExtras.getInt("INTENT_KEY_VERSE_NUM");
                    }

                    sourceIntent = this.getIntent();
                    i_2.c(sourceIntent);
                    intentExtras = sourceIntent.getExtras();
                    i_2.c(intentExtras);
                    // The version key was checked above, so this always assigns a value.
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
        // Book, chapter and verse are passed as read, and each may be null.
        this.versePickerFragment = new BibleNavigatorPickerFragment(this.bibleVersionId, this.bookId, this.chapterCode, this.verseNumber);
        x transaction = this.Z0().beginTransaction();
        BibleNavigatorPickerFragment fragment = this.versePickerFragment;
        i_2.c(fragment);
        // The container id comes from the layout set in onCreate.
        transaction.b(R.id.fragmentContainerVersePicker, fragment);
        transaction.i();
    }
}
