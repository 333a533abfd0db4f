/*
 * Declares the bulk insert of Bible versions and the lookup by short name, both implemented by
 * VersionDaoImpl.
 */
package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVersion;

import java.util.List;

public interface VersionDao {

    void insertVersions(List<BibleVersion> versions);

    BibleVersion findByShortName(String versionShortName);
}
