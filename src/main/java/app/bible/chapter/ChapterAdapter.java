package app.bible.chapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVerseV2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries are matched by verse number and chapter code, so they survive setChapter and show as
     * selected only while their code equals the bound chapter's usfm.
     */
    public ArrayList<SelectedVerse> selectedVerses = new ArrayList<>();
    public BibleChapterV2 chapter;
    public Context context;
    public VerseViewHolder.VerseTapListener verseTapListener;

    /**
     * A null chapter makes getItemCount return 0, which empties the list; the selection is kept.
     */
    public final void clearChapter() {
        this.chapter = null;
        notifyDataSetChanged();
    }

    public final void clearSelection() {
        this.selectedVerses.clear();
        notifyDataSetChanged();
    }

    public final void onCopyrightTapped() {
        this.verseTapListener.onCopyrightClick();
    }

    public final ArrayList<SelectedVerse> getSelectedVerses() {
        return this.selectedVerses;
    }

    public final void onChapterCodeSet(int index, String chapterCode) {
    }

    public ChapterAdapter(BibleChapterV2 chapter, Context context, VerseViewHolder.VerseTapListener verseTapListener) {
        this.chapter = chapter;
        this.context = context;
        this.verseTapListener = verseTapListener;
    }

    /**
     * Removes the first entry with the same verse number and chapter code, or appends verse when
     * none matches, so two calls with the same pair leave the list as it was. The removal is
     * followed at once by a return, so the iterator is never advanced after the list changes.
     */
    public final void toggleSelection(SelectedVerse verse) {
        Iterator<SelectedVerse> it = this.selectedVerses.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SelectedVerse selectedVerse = it.next();
            if (selectedVerse.getVerseNum() == verse.getVerseNum() && selectedVerse.getChapterCode().equals(verse.getChapterCode())) {
                this.selectedVerses.remove(selectedVerse);
                notifyDataSetChanged();
                return;
            }
        }
        this.selectedVerses.add(verse);
        notifyDataSetChanged();
    }

    public final void setChapter(BibleChapterV2 chapter) {
        this.chapter = chapter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.chapter == null) {
            return 0;
        }
        List<BibleVerseV2> verses = this.chapter.getVerses();
        int count = verses != null ? verses.size() : 0;
        return (this.chapter.getCopyright_html() == null || count <= 0) ? count : count + 1;
    }

    // 0 = verse row, 1 = copyright footer after the last verse
    @Override
    public int getItemViewType(int position) {
        if (this.chapter == null) {
            return 0;
        }
        List<BibleVerseV2> verses = this.chapter.getVerses();
        // With 20 verses, positions 0 to 19 are verse rows and 20 is the footer.
        return position < (verses != null ? verses.size() : 0) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BibleChapterV2 currentChapter = this.chapter;
        // Footer positions, and any holder that is not a VerseViewHolder, take this branch, so the
        // cast to VerseViewHolder happens only on a matching holder.
        if (getItemViewType(position) != 0 || !(holder instanceof VerseViewHolder)) {
            if (holder instanceof CopyrightViewHolder) {
                CopyrightViewHolder copyrightViewHolder = (CopyrightViewHolder) holder;
                copyrightViewHolder.bind(currentChapter);
                // The listener is set again on each bind, so a recycled footer row calls this
                // adapter.
                copyrightViewHolder.getLearnMoreText().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ChapterAdapter.this.onCopyrightTapped();
                    }
                });
            }
        } else {
            List<BibleVerseV2> verses = currentChapter.getVerses();
            // Position indexes the verse list directly because the footer comes after all verses.
            BibleVerseV2 verseModel = verses != null ? verses.get(position) : null;
            if (verseModel != null) {
                boolean isSelected = false;
                Iterator<SelectedVerse> it = this.selectedVerses.iterator();
                while (true) {
                    boolean matches = true;
                    if (!it.hasNext()) {
                        break;
                    }
                    SelectedVerse selectedVerse = it.next();
                    // Verse numbers are compared one-based, so position 0 matches verseNum 1.
                    // After a match the loop keeps going and then stops at the next non-match, so
                    // isSelected ends true exactly when some entry matches.
                    if (selectedVerse.getVerseNum() != position + 1 || !selectedVerse.getChapterCode().equals(currentChapter.getChapter_usfm())) {
                        matches = false;
                    }
                    if (matches) {
                        isSelected = true;
                        continue;
                    }
                    if (isSelected) {
                        break;
                    }
                }
                ((VerseViewHolder) holder).bind(verseModel.getVerse_number(), verseModel, position, currentChapter.getChapter_usfm(), isSelected);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.recycleritem_readable_text_row, parent, false);
            return new VerseViewHolder(itemView, this.verseTapListener);
        }
        View copyrightItemView = LayoutInflater.from(this.context).inflate(R.layout.recycleritem_copyright_html_row, parent, false);
        return new CopyrightViewHolder(copyrightItemView);
    }
}
