/*
 * Lists the user's notes using the base screen's flow. createAdapter builds a NoteAdapter that
 * reports taps back to this activity, and loadRows fetches the notes from the repository and shows
 * them through shown. Each row's open and delete taps land in onNoteOpen and onNoteDelete.
 */
package com.belnorex.bible.verses.biblegateway.userScreens;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;

import java.util.ArrayList;

import app.verses.adapter.NoteAdapter;
import kotlin.Unit;

/**
 * The user's notes. A row opens the reader at its verse; delete removes the note the way the
 * reader does and reloads the list.
 */
public final class VerseNotesListActivity extends UserVerseListActivity {

    public NoteAdapter adapter;

    @Override
    public int titleRes() {
        return R.string.userdata_notes;
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        adapter = new NoteAdapter(this, new ArrayList<>(), this);
        return adapter;
    }

    @Override
    public void loadRows() {
        repository.getNotes(list -> {
            adapter.updateNotes(shown(list));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onNoteOpen(VerseNoteV2 comment) {
        openReader(comment.getVerse_num(), comment.getChapter_id(), comment.getBook_id(),
                comment.getVersion_id(), comment.getLanguage_id());
    }

    @Override
    public void onNoteDelete(VerseNoteV2 comment) {
        // loadRows runs in the callback whatever the done value is, so the whole list is read
        // again after each delete attempt.
        repository.deleteNote(comment.getVerse_num(), comment.getChapter_id(), done -> {
            loadRows();
            return Unit.INSTANCE;
        });
    }
}
