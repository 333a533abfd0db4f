/*
 * Declares the storage operations for VerseNoteV2 records: single and bulk writes, bulk updates
 * and deletes, and list queries, including one filtered by chapter id.
 */
package app.bible.dao;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;

import java.util.List;

public interface VerseNoteDao {

    long insert(VerseNoteV2 verseNote);
    List<VerseNoteV2> getUnsyncedNotes();
    void insertAll(List<VerseNoteV2> verseNotes);

    List<VerseNoteV2> getAllNotes();

    List<VerseNoteV2>getDeletedNotes();

    List<VerseNoteV2> getNotesByChapter(long chapterId);

    void updateAll(List<VerseNoteV2> notes);

    void deleteAll(List<VerseNoteV2> notes);

    /**
     * The verse number is passed as a String, paired with a numeric chapter id.
     */
    void markDeletedByVerse(String verseNum, long chapterId);

}
