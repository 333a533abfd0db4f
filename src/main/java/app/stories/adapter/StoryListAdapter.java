/*
 * Turns one story's HTML into a flat list of StoryItem rows kept in items, then serves those rows
 * to a RecyclerView. setStory builds the list. getItemViewType, onCreateViewHolder and
 * onBindViewHolder map each row's ContentType value to a holder and fill it. Clicks on the last
 * row go to the MarkReadListener. The read button's label is picked only when setStory builds the
 * list, so a changed read state shows only after setStory runs again.
 */
package app.stories.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

/**
 * One story as rows: its title, then the paragraphs and images of its HTML content in order, then
 * the read / unread / share row.
 */
public final class StoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public MarkReadListener listener;
    private BiblicalStory story;
    /**
     * Rows in display order: an item's index is its adapter position.
     */
    public ArrayList<StoryItem> items = new ArrayList<>();

    public StoryListAdapter(Context context, MarkReadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final BiblicalStory getStory() {
        return this.story;
    }

    public final void setStory(BiblicalStory story) {
        this.story = story;
        // Clearing first makes a new story replace the old rows instead of appending to them. A
        // null story leaves zero rows.
        items.clear();
        if (story != null) {
            items.add(new StoryItem(ContentType.Title, story.getTitle(), null));
            // Only the body's top-level elements are visited. For example, "<p>A</p><div><img
            // alt='x' src='y'></div><p></p>" gives a Text row "A" and an Image row captioned "x",
            // and the empty paragraph is dropped.
            for (Element element : Jsoup.parseBodyFragment(story.getContent()).body().children()) {
                // An image (or a block holding one) becomes an image row captioned by its alt text.
                Element image = element.is("img") ? element : element.selectFirst("img");
                if (image != null) {
                    items.add(new StoryItem(ContentType.Image, image.attr("alt"), image.attr("src")));
                } else if (element.hasText()) {
                    items.add(new StoryItem(ContentType.Text, element.text(), null));
                }
            }
            items.add(new StoryItem(ContentType.MarkReadButton, story.getMarkedAsRead() ? "Mark as unread" : "Mark as read", null));
        }
        // The whole list is refreshed because the rows can change in both number and kind.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ContentType value doubles as the view type, so onCreateViewHolder must compare
        // against the same values.
        return items.get(position).getType().getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == ContentType.Title.getValue()) {
            return new TitleViewHolder(inflater.inflate(R.layout.story_title_item, parent, false));
        }
        if (viewType == ContentType.Image.getValue()) {
            return new ImageViewHolder(inflater.inflate(R.layout.story_image_item, parent, false));
        }
        if (viewType == ContentType.MarkReadButton.getValue()) {
            return new MarkReadViewHolder(inflater.inflate(R.layout.story_mark_read_item, parent, false));
        }
        // Any other view type, including Text, gets the paragraph layout.
        return new ParagraphViewHolder(inflater.inflate(R.layout.story_paragraph_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryItem item = items.get(position);
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(item);
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(item);
        } else if (holder instanceof ParagraphViewHolder) {
            ((ParagraphViewHolder) holder).bind(item);
        } else if (holder instanceof MarkReadViewHolder) {
            MarkReadViewHolder markHolder = (MarkReadViewHolder) holder;
            markHolder.bind(item.getText());
            // Read and unread both toggle the read state; the share button goes to onShareClicked.
            View.OnClickListener toggle = v -> listener.onReadToggled();
            // Listeners are set again on every bind, which replaces those left on a recycled
            // holder.
            markHolder.getMarkAsReadButton().setOnClickListener(toggle);
            markHolder.getMarkAsUnreadButton().setOnClickListener(toggle);
            markHolder.getShareButton().setOnClickListener(v -> listener.onShareClicked());
        }
    }
}
