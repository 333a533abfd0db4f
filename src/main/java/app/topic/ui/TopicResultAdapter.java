/*
 * Shows topic search results as a paged list, one row per result, with the book name as title and
 * the result's verses as numbered lines. Rows are compared with TopicResultDiffCallback and bound
 * from the paged items. Taps go to the listener given at construction, while the adapter's own
 * onTopicResultClick does nothing.
 */
package app.topic.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.topic.TopicResultDiffCallback;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.topicalbible.model.SubContent;
import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicResultDetails;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TopicResultAdapter extends PagedListAdapter<TopicResultDetails, TopicResultAdapter.TopicResultViewHolder> implements TopicResultClickListener {
    /**
     * TextBuilder has no fields, so one shared instance formats the text for all rows.
     */
    public static final TextBuilder builder = new TextBuilder();
    public TopicResultClickListener listener;

    public final TopicResultClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onTopicResultClick(TopicResultDetails topicResultDetails) {
        // Nothing to do here; item clicks go to the listener.
    }

    @Override
    public TopicResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_search_result_item, parent, false);
        return new TopicResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopicResultViewHolder holder, int position) {
        // getItem returns null for a placeholder that is not loaded yet. Such a row, and one with
        // no chapter_usfm, gets no new text.
        TopicResultDetails it = this.getItem(position);
        if (it != null && it.getChapter_usfm() != null) {
            String chapterUsfm = it.getChapter_usfm();
            // Splits chapter_usfm on dots, and the second part becomes the chapter prefix of every
            // line. Example: "X.4" gives the parts X and 4, so verse 7 prints as "4.7.  " followed
            // by its text.
            List<String> usfmArray = StringsKt.split(chapterUsfm, new String[]{"."}, false, 0);
            holder.getTitleView().setText(it.getBook_name());
            String content;
            if (usfmArray.size() > 1) {
                content = builder.buildContent(it.getSubContentList(), usfmArray.get(1));
                holder.getContentView().setText(content);
            } else {
                content = builder.buildContent(it.getSubContentList(), "");
                holder.getContentView().setText(content);
            }
        }

        // Set on every bind, which replaces the handler left from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The item is read again at the row's current position when tapped, and null
                // placeholders and rows being removed are not reported.
                int current = holder.getAdapterPosition();
                TopicResultDetails it = current == RecyclerView.NO_POSITION ? null : TopicResultAdapter.this.getItem(current);
                if (it != null) {
                    TopicResultClickListener listener = TopicResultAdapter.this.getListener();
                    listener.onTopicResultClick(it);
                }

            }
        });
    }

    public TopicResultAdapter(Context context, TopicResultClickListener listener) {
        // Diffs use TopicResultDiffCallback, which matches rows by their sub-content lists.
        super(new TopicResultDiffCallback());
        this.listener = listener;
    }

    public static final class TextBuilder {

        // One line per sub content: "<chapter>.<verse>.  <text>"
        public final String buildContent(ArrayList<SubContent> subContents, String startVerseNum) {
            String content;
            // A null list gives an empty string.
            if (subContents != null) {
                StringBuilder builder = new StringBuilder();
                Iterator<SubContent> iterator = subContents.iterator();

                while (iterator.hasNext()) {
                    SubContent subContent = iterator.next();
                    // A newline follows every line, including the last. Example: prefix "4" with
                    // verse 2 "a" and verse 3 "b" gives "4.2.  a", a newline, "4.3.  b" and a
                    // final newline.
                    builder.append(startVerseNum + "." + subContent.getIndex() + ".  " + subContent.getSubContent() + "\n");
                }

                content = builder.toString();
            } else {
                content = "";
            }

            return content;
        }
    }

    public static final class TopicResultViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getContentView() {
            return this.contentView;
        }

        public TopicResultViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once here and reused on each bind.
            this.contentView = itemView.findViewById(R.id.topical_detail_content);
            this.titleView = itemView.findViewById(R.id.topical_search_detail_title);
        }
    }
}
