/*
 * Drives VerseCompareActivity under Robolectric against the backend that BackendTest provides. The
 * test opens Genesis 1 at verse 3 with one extra preferred version and checks that both rows show
 * that verse. It then checks that the next-verse button moves each version on by its own chapter's
 * end, and that closing or adding a compared version is written to the preferred versions in
 * PrefKeys. The row helpers force a layout so that RecyclerView binds holders that can be read.
 */
package com.belnorex.bible.verses.biblegateway.readbible.verseCompare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bible.data.PrefKeys;
import app.sync.Waits;
import backend.BackendTest;
import chapter.data.PreferredVersionData;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.versionslist.VersionsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Compare against the backend stand-in: KJV (Genesis 1 has 5 verses) beside the preferred ASV (Genesis 1 has 3, then John). */
@RunWith(RobolectricTestRunner.class)
public class VerseCompareActivityTest extends BackendTest {
    /**
     * Robolectric does not lay views out by itself, so the list is measured and laid out at 1080
     * by 4000 pixels before asking for a holder; without that, findViewHolderForAdapterPosition
     * finds nothing. Returns null when the position has no bound holder.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.verseCompareRecyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Gives an empty string instead of throwing while the row is not bound yet, so Waits.until can
     * keep polling during loading.
     */
    private static String text(Activity screen, int position) {
        View row = row(screen, position);
        return row == null ? "" : ((TextView) row.findViewById(R.id.verseCompareVerseText)).getText().toString();
    }

    @Test
    public void eachVersionStepsOverItsOwnChapterEndAndTheChoiceIsKept() throws Exception {
        // With one preferred version stored, the list has a second compared row at position 1
        // beside the intent's version 76 at position 0.
        PrefKeys.companion.addVersion(new PreferredVersionData(50));
        Intent intent = new Intent().putExtra("INTENT_KEY_CHAPTER_ID", "GEN.1").putExtra("INTENT_KEY_VERSION_ID", 76L).putExtra("INTENT_KEY_VERSE_NUM", 3);
        VerseCompareActivity compare = Robolectric.buildActivity(VerseCompareActivity.class, intent).setup().get();
        Waits.until(() -> text(compare, 0).equals("3 And God said, Let there be light: and there was light.")
                && text(compare, 1).equals("3 And God said, Let there be light: and there was light."));
        assertEquals("Compare: Genesis 1", compare.getTitle().toString());

        // The first row has a verse 4, so it shows it; the second row's chapter ends at verse 3,
        // so it moves to the first verse of the next chapter.
        compare.findViewById(R.id.nextVerseFabIcon).performClick();
        Waits.until(() -> text(compare, 0).startsWith("4 And God saw the light")
                && text(compare, 1).startsWith("1 In the beginning was the Word"));

        // Closing row 1 removes that version from the preferred list; the two items left are the
        // remaining version and, at position 1, the add-version row tapped next.
        row(compare, 1).findViewById(R.id.closeButton).performClick();
        Waits.until(() -> compare.adapter.getItemCount() == 2);
        assertTrue(PrefKeys.companion.getPreferredVersions().isEmpty());

        row(compare, 1).findViewById(R.id.addVersionLayoutButton).performClick();
        Intent list = shadowOf(compare).getNextStartedActivity();
        assertEquals(VersionsListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue(list.getBooleanExtra("INTENT_SELECT_VERSION_FOR_COMPARE_RESULT", false));
        // Request code 1005 and the version JSON are handed in directly, as the versions list
        // would return them.
        compare.onActivityResult(1005, Activity.RESULT_OK, new Intent().putExtra("INTENT_KEY_BIBLE_VERSION", "{\"id\":147,\"code\":\"RVR09\"}"));
        // Reina-Valera here holds John only, so Genesis cannot be compared in it.
        Waits.until(() -> text(compare, 1).equals("Verse comparison not possible.."));
        assertEquals(147L, PrefKeys.companion.getPreferredVersions().get(0).getVersionId());
    }
}
