/*
 * Contract for reading all saved verse comments as a single list.
 */
package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseComment;

import java.util.List;

public interface VerseCommentDao {
    List<VerseComment> getAllComments();
}
