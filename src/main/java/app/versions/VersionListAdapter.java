/*
 * Builds and shows the rows of a version picker: buildItems turns a language and its versions into
 * a flat list of VersionListItem rows, setDownloadedVersionIds reorders that list so downloaded
 * versions come first, and setDownloadingVersionId marks one row as in progress.
 * onCreateViewHolder and onBindViewHolder map each row's view type to a holder, and row taps are
 * forwarded through the notify methods to the VersionListener. displayItems, downloadedVersionIds
 * and downloadingVersionId are read on every bind, so each setter ends with notifyDataSetChanged.
 * Call updateLanguageAndVersions before setDownloadedVersionIds, since rebuilding the list drops
 * the downloaded-first order.
 */
package app.versions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * Version picker list. Its rows are one language row, one section header, then one row per
 * version. Downloaded versions can be moved to the top.
 */
public final class VersionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Flat row list in display order; its indexes are the adapter positions RecyclerView asks
         * for.
         */
        public ArrayList<VersionListItem> displayItems = new ArrayList<>();
        /**
         * Used only to get a LayoutInflater when creating rows.
         */
        public Context context;
        public VersionListener listener;
        /**
         * Ids of all downloaded versions. Null entries are skipped when matching. downloadingVersionId
         * is the one version being downloaded.
         */
        public ArrayList<Long> downloadedVersionIds = new ArrayList<>();
        public Long downloadingVersionId;

        public VersionListAdapter(Context ctx, VersionListener listener) {
            super();
            this.context = ctx;
            this.listener = listener;
        }

        /**
         * Linear scan over the downloaded ids. version must be non-null whenever the list is
         * non-empty.
         */
        public final boolean isVersionDownloaded(BibleVersionV2 version) {
            for (Long next : downloadedVersionIds) {
                long versionId = version.getId();
                if (next != null && versionId == next.longValue()) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Empties the rows and tells RecyclerView at once, unlike buildItems.
         */
        public final void clearItems() {
            displayItems.clear();
            notifyDataSetChanged();
        }

        /**
         * Replaces the rows with the language row, the header and one row per version in list
         * order, without notifying RecyclerView or applying the downloaded-first order;
         * updateLanguageAndVersions adds the notify.
         */
        public final void buildItems(BibleLanguage selectedLang, List<BibleVersionV2> allVersions) {
            displayItems.clear();
            // The header counts every version passed in, e.g. a language named English with 3
            // versions gives 'English VERSIONS (3)'.
            String formatted = selectedLang.getName() + " VERSIONS (" + allVersions.size() + ")";
            VersionListItem langItem = new VersionListItem(ItemType.SelectedLanguage, null, null, selectedLang);
            VersionListItem sectionHeader = new VersionListItem(ItemType.SectionHeader, null, formatted, null);
            displayItems.add(langItem);
            displayItems.add(sectionHeader);
            for (BibleVersionV2 version : allVersions) {
                VersionListItem versionItem = new VersionListItem(ItemType.Version, version, null, null);
                displayItems.add(versionItem);
            }
        }

        public final void notifyDownloadClicked(VersionListItem item) {
            // Rows without a version, such as one made by the no-argument VersionListItem
            // constructor, never reach the listener; the same check guards the delete and select
            // callbacks.
            if (item.getBibleVersion() != null) {
                VersionListener versionListener = listener;
                BibleVersionV2 version = item.getBibleVersion();
                versionListener.onDownloadClicked(version);
            }
        }

        public final void notifyLanguageSelected() {
            listener.onLanguageClicked();
        }

        public final void notifyDeleteClicked(VersionListItem item) {
            if (item.getBibleVersion() != null) {
                VersionListener versionListener = listener;
                BibleVersionV2 version = item.getBibleVersion();
                versionListener.onDeleteClicked(version);
            }
        }

        public final void notifyVersionSelected(VersionListItem item) {
            if (item.getBibleVersion() != null) {
                VersionListener versionListener = listener;
                BibleVersionV2 version = item.getBibleVersion();
                versionListener.onVersionSelected(version);
            }
        }

        public final void updateLanguageAndVersions(BibleLanguage selectedLang, List<BibleVersionV2> allVersions) {
            buildItems(selectedLang, allVersions);
            notifyDataSetChanged();
        }

        /**
         * Replaces the whole id list rather than merging, then reorders the current rows; with an
         * empty list the rows keep their order. A null list throws from addAll.
         */
        public final void setDownloadedVersionIds(List<Long> versions) {
            downloadedVersionIds.clear();
            downloadedVersionIds.addAll(versions);
            if (downloadedVersionIds.size() > 0) {
                moveDownloadedVersionsToTop();
            }
            notifyDataSetChanged();
        }

        /**
         * A null id marks no row as downloading.
         */
        public final void setDownloadingVersionId(Long versionId) {
            downloadingVersionId = versionId;
            notifyDataSetChanged();
        }

        // Moves every downloaded version to the position of the first version entry
        public final void moveDownloadedVersionsToTop() {
            // topIndex is the index of the first Version row and stays fixed; each downloaded row
            // found later is removed and reinserted there. Example: rows [lang, header, A, B, C]
            // with B and C downloaded: at index 3 B moves to 2 giving [lang, header, B, A, C], at
            // index 4 C moves to 2 giving [lang, header, C, B, A], so downloaded rows end up in
            // reverse of their earlier order.
            int last;
            Integer topIndex = null;
            if ((displayItems.size() > 0) && (downloadedVersionIds.size() > 0)) {
                last = displayItems.size() - 1;
                // Each remove and insert shifts only the rows between topIndex and the current
                // index right by one, so the list size and every later row keep their places and
                // each row is visited once; that is why last can be computed once.
                for (int index = 0; index <= last; index++) {
                    VersionListItem item = displayItems.get(index);
                    if (item.getItemType().getViewType() == ItemType.Version.getViewType()) {
                        if (topIndex == null) {
                            topIndex = Integer.valueOf(index);
                        }
                        BibleVersionV2 version = item.getBibleVersion();
                        // A downloaded row already sitting at topIndex is removed and put back in
                        // the same place.
                        if (isVersionDownloaded(version)) {
                            displayItems.remove(item);
                            displayItems.add(topIndex.intValue(), item);
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return displayItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // View types come from ItemType.getViewType, and onCreateViewHolder and
            // onBindViewHolder compare against the same values, so the holder cast in
            // onBindViewHolder matches the row.
            return displayItems.get(position).getItemType().getViewType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // item is final so the click listeners created below capture the row bound at this
            // moment.
            final VersionListItem item = displayItems.get(position);
            if (item.getItemType().getViewType() == ItemType.SectionHeader.getViewType()) {
                SectionHeaderViewHolder titleViewHolder = (SectionHeaderViewHolder) holder;
                String title = item.getTitle();
                if (title == null) {
                    title = "";
                }
                titleViewHolder.setTitle(title);
                return;
            } else if (item.getItemType().getViewType() == ItemType.SelectedLanguage.getViewType()) {
                LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
                // With no language the text is left as the recycled holder last showed it.
                if (item.getLanguage() != null) {
                    BibleLanguage language = item.getLanguage();
                    viewHolder.bindLanguage(language);
                }
                // Listeners are set on every bind because holders are recycled across rows; each
                // new listener replaces the one from the previous row.
                viewHolder.getMainView().setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        notifyLanguageSelected();
                    }
                });
                return;
            } else if (item.getItemType().getViewType() == ItemType.Version.getViewType()) {
                VersionViewHolder versionHolder = (VersionViewHolder) holder;
                if (item.getBibleVersion() != null) {
                    Long downloadingId = downloadingVersionId;
                    BibleVersionV2 bibleVersionV2 = item.getBibleVersion();
                    // The second flag comes from the downloaded list. The third is true only
                    // when the row's id equals downloadingVersionId.
                    versionHolder.bind(bibleVersionV2, isVersionDownloaded(item.getBibleVersion()), downloadingId != null && downloadingId.longValue() == bibleVersionV2.getId());
                }
                // A tap on the row selects the version. The download and delete buttons each have their own
                // action.
                versionHolder.getMainView().setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        notifyVersionSelected(item);
                    }
                });
                versionHolder.getDownloadButton().setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        notifyDownloadClicked(item);
                    }
                });
                versionHolder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        notifyDeleteClicked(item);
                    }
                });
                return;
            } else {
                return;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than the header and language types gets a version row, so the
            // Version type falls into the final branch.
            if (viewType == ItemType.SectionHeader.getViewType()) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.versions_list_title_item, parent, false);
                return new SectionHeaderViewHolder(itemView);
            } else if (viewType == ItemType.SelectedLanguage.getViewType()) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.versions_list_language_item, parent, false);
                return new LanguageViewHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(context).inflate(R.layout.bible_version_list_item, parent, false);
                return new VersionViewHolder(itemView);
            }
        }
    }
