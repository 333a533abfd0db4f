/*
 * Declares storing Bible versions singly or in a batch, and looking one up by id.
 */
package app.bible.dao;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;

import java.util.List;

public interface BibleVersionDao {
    void insertVersions(List<BibleVersionV2> bibleVersionV2List);

    BibleVersionV2 getVersionById(long version_id);

    void insertVersion(BibleVersionV2 bibleVersionV2);
}
