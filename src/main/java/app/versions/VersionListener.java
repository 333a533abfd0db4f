/*
 * Callbacks the version picker adapter fires for row taps; each version callback receives the
 * tapped row's non-null BibleVersionV2.
 */
package app.versions;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;

public interface VersionListener {
        void onDownloadClicked(BibleVersionV2 version);

        void onLanguageClicked();

        void onDeleteClicked(BibleVersionV2 version);

        void onVersionSelected(BibleVersionV2 version);
    }
