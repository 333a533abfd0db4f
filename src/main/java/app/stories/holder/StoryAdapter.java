/*
 * Feeds a RecyclerView with a cover row, then one row per BiblicalStory, then a footer row.
 * getItemViewType maps each adapter position to a StoryViewType code, and onCreateViewHolder and
 * onBindViewHolder both branch on that code, so each story row sits one position after its list
 * index. setStories replaces the whole list and the last-page flag and redraws every row. The
 * footer shows a pattern on the last page and a next-story text otherwise, and tapping a story
 * passes it to the StoryClickListener.
 */
package app.stories.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory;

import app.stories.listener.StoryClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<BiblicalStory> stories = new ArrayList<>();
    public StoryClickListener listener;
    public Context ctx;
    /**
     * Read only when the footer row is bound.
     */
    public boolean isLastPage;

    public StoryAdapter(Context ctx, StoryClickListener listener)
    {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.ctx = ctx;
        this.listener = listener;
    }

    /**
     * position is a story-list index, not an adapter position; the caller has already subtracted
     * the cover row.
     */
    public final void onItemClick(int position)
    {
        Object obj = this.stories.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "stories.get(position)");
        BiblicalStory story = (BiblicalStory) obj;
        StoryClickListener storyClickListener = this.listener;
        if (storyClickListener != null) {
            storyClickListener.onStoryClick(story);
        }
    }

    /**
     * The list object itself is stored, so the adapter shares it with the caller.
     */
    public final void setStories(ArrayList<BiblicalStory> stories, boolean isLastPage) {
        Intrinsics.checkNotNullParameter(stories, "stories");
        this.stories = stories;
        this.isLastPage = isLastPage;
        notifyDataSetChanged();
    }

    // One cover row before the stories and one footer row after them.
    @Override
    public int getItemCount()
    {
        return this.stories.size() + 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position == 0) {
            return StoryViewType.Cover.getCode();
        }
        // With 3 stories, positions 1 to 3 are stories and 4 is the footer; with no stories,
        // position 1 is the footer.
        if (position <= this.stories.size()) {
            return StoryViewType.Story.getCode();
        }
        return StoryViewType.Footer.getCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The type is recomputed from the position instead of read from the holder; the instanceof
        // checks skip binding if the two ever disagree.
        int viewType = getItemViewType(position);

        if (viewType == StoryViewType.Cover.getCode())
        {

            if (holder instanceof CoverViewHolder) {
                ((CoverViewHolder) holder).bind();
            }

        } else if (viewType == StoryViewType.Story.getCode())
        {

            if (holder instanceof StoryViewHolder) {
                StoryViewHolder storyViewHolder = (StoryViewHolder) holder;
                Object obj = stories.get(position - 1);
                Intrinsics.checkNotNullExpressionValue(obj, "stories.get(relativePosition)");
                storyViewHolder.bindView((BiblicalStory) obj, position - 1, false);
                // Each bind sets a new listener over the previous one, so a recycled row reports
                // the story it now shows.
                storyViewHolder.getMainView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onItemClick(position - 1);
                    }
                });
            }

        } else if (viewType == StoryViewType.Footer.getCode())
        {

            if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                if (isLastPage) {
                    footerViewHolder.showPattern();
                } else {
                    footerViewHolder.showNextStoryText();
                }
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == StoryViewType.Cover.getCode()) {
            View itemView = LayoutInflater.from(ctx).inflate(R.layout.bible_stories_book_cover_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return new CoverViewHolder(itemView);
        }

        if (viewType == StoryViewType.Story.getCode()) {
            View itemView = LayoutInflater.from(ctx).inflate(R.layout.biblical_story_list_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return new StoryViewHolder(itemView);
        }
        // Any code other than Cover or Story gets the footer layout.
        View itemView = LayoutInflater.from(ctx).inflate(R.layout.biblical_story_list_footer_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        return new FooterViewHolder(itemView);
    }
}
