/*
 * Holds the data for one row of the version picker: a row type plus whichever of version, header
 * title or language that type uses, the rest left null. equals compares all four fields
 * null-safely and hashCode combines the same fields, so items with equal fields are equal and hash
 * alike, which the adapter's remove(Object) relies on when it moves rows.
 */
package app.versions;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;

import kotlin.jvm.internal.Intrinsics;

public final class VersionListItem {
        public ItemType itemType;
        public BibleVersionV2 bibleVersion;
        public String title;
        public BibleLanguage language;

        public VersionListItem(ItemType itemType, BibleVersionV2 bibleVersion, String title, BibleLanguage language) {
            this.itemType = itemType;
            this.bibleVersion = bibleVersion;
            this.title = title;
            this.language = language;
        }


        public final ItemType getItemType() {
            return this.itemType;
        }

        public final BibleVersionV2 getBibleVersion() {
            return this.bibleVersion;
        }

        public final String getTitle() {
            return this.title;
        }

        public final BibleLanguage getLanguage() {
            return this.language;
        }

        @Override
        public boolean equals(Object other) {
            // The same instance short-circuits to true; otherwise a VersionListItem with all four
            // fields equal, nulls matching nulls, is equal.
            if (this != other) {
                if (other instanceof VersionListItem) {
                    VersionListItem item = (VersionListItem) other;
                    if (Intrinsics.areEqual(this.itemType, item.itemType) && Intrinsics.areEqual(this.bibleVersion, item.bibleVersion) && Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.language, item.language)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            ItemType type = this.itemType;
            // 31-multiplier hash over the four fields in order, a null field counting as 0:
            // ((type*31 + version)*31 + title)*31 + language.
            int result = (type != null ? type.hashCode() : 0) * 31;
            BibleVersionV2 version = this.bibleVersion;
            int withVersion = (result + (version != null ? version.hashCode() : 0)) * 31;
            String itemTitle = this.title;
            result = (withVersion + (itemTitle != null ? itemTitle.hashCode() : 0)) * 31;
            BibleLanguage itemLanguage = this.language;
            return result + (itemLanguage != null ? itemLanguage.hashCode() : 0);
        }

        @Override
        public String toString() {
            // The text says VersionListAdapterItem, not the class name.
            return "VersionListAdapterItem(itemType=" + this.itemType + ", bibleVersion=" + this.bibleVersion + ", title=" + this.title + ", language=" + this.language + ")";
        }

        public VersionListItem() {
            // A Version row with all other fields null.
            this(ItemType.Version, null, null, null);
        }
    }
