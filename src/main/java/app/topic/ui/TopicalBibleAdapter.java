/*
 * Shows topical Bible entries as a paged list with one text row per topic, and reports taps on a
 * topic's text to the listener. Items come from the paged list, and the shared diffCallback
 * decides which rows moved or changed.
 */
package app.topic.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.topic.TopicalBibleClickListener;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;

public class TopicalBibleAdapter extends PagedListAdapter<TopicalBible, TopicalBibleAdapter.TopicalBibleViewHolder> {
    public TopicalBibleClickListener listener;

    public TopicalBibleAdapter(Activity activity, TopicalBibleClickListener listener) {
        // diffCallback is static, so it is set when the class is initialised, before this
        // constructor runs, even though it is declared further down.
        super(diffCallback);
        this.listener = listener;
    }

    @NonNull
    @Override
    public TopicalBibleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topical_search_item, parent, false);
        return new TopicalBibleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicalBibleViewHolder holder, int position) {
        if (position > -1) {
            TopicalBible item = getItem(position);
            // getItem returns null for placeholders that are not loaded yet, and those rows are
            // left unbound.
            if (item != null) {
                try {
                    holder.topicView.setText(item.getTopic());
                    // The handler keeps the item bound here, whereas TopicResultAdapter looks its
                    // item up again when tapped.
                    holder.topicView.setOnClickListener(v -> {
                        listener.onTopicalBibleClick(item);
                    });
                } catch (Exception e) {
                    // Any failure while binding is printed, and the row keeps whatever was set
                    // before it.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Rows are matched by id and count as unchanged when they are equal.
     */
    public static final DiffUtil.ItemCallback<TopicalBible> diffCallback = new DiffUtil.ItemCallback<TopicalBible>() {
        @Override
        public boolean areItemsTheSame(TopicalBible oldItem, TopicalBible newItem) {
            return (oldItem.getId() == newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(TopicalBible oldItem, TopicalBible newItem) {
            return oldItem.equals(newItem);
        }
    };

    public class TopicalBibleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once in the constructor and reused on each bind.
         */
        public TextView topicView;

        public TopicalBibleViewHolder(View view) {
            super(view);
            topicView = view.findViewById(R.id.tb_search_item_tv);
        }
    }
}
