package app.versions;

/**
 * The kinds of rows in VersionListAdapter. The view type of each is its position in this list.
 */
public enum ItemType {
        SelectedLanguage,
        SectionHeader,
        Version;

        public final int getViewType() {
            return ordinal();
        }
    }
