package com.belnorex.bible.verses.biblegateway.userScreens;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;

import java.util.ArrayList;

import app.verses.adapter.HighlightAdapter;
import kotlin.Unit;

/**
 * The user's highlights. A row opens the reader at its verse; delete removes the highlight the
 * way the reader does (marked deleted until the next sync) and reloads the list.
 */
public final class VerseHighlightsListActivity extends UserVerseListActivity {

    public HighlightAdapter adapter;

    @Override
    public int titleRes() {
        return R.string.userdata_highlights;
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        adapter = new HighlightAdapter(this, new ArrayList<>(), this);
        return adapter;
    }

    @Override
    public void loadRows() {
        repository.getHighlights(list -> {
            adapter.updateHighlights(shown(list));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onHighlightOpen(VerseHighlightV2 highlight) {
        openReader(highlight.getVerse_num(), highlight.getChapter_id(), highlight.getBook_id(),
                highlight.getVersion_id(), highlight.getLanguage_id());
    }

    @Override
    public void onHighlightDelete(VerseHighlightV2 highlight) {
        repository.deleteHighlight(highlight.getVerse_num(), highlight.getChapter_id(), done -> {
            loadRows();
            return Unit.INSTANCE;
        });
    }
}
