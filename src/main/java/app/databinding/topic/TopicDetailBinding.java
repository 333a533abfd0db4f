/*
 * Abstract data-binding class that keeps one RecyclerView, handed in by the subclass constructor
 * after the base binding setup has run.
 */
package app.databinding.topic;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TopicDetailBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public TopicDetailBinding(Object obj, View view, int i, RecyclerView recyclerView) {
        super(obj, view, i);
        this.recyclerView = recyclerView;
    }

}
