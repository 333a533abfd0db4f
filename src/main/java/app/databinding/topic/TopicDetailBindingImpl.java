/*
 * Concrete binding for a layout with a ConstraintLayout root and one RecyclerView. It binds no
 * variables, so executeBindings only clears the dirty flags. The constructor maps the views into
 * an array, takes slot 0 as the root and slot 1 as the RecyclerView, then requests a rebind.
 * hasPendingBindings reports whether the flags are non-zero, and every flag access holds the
 * object's lock.
 */
package app.databinding.topic;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

public class TopicDetailBindingImpl extends TopicDetailBinding
{

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    public final ConstraintLayout constraintLayout;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Puts the recycler's id in slot 1 of the bindings array, which the second constructor
        // casts to RecyclerView.
        sparseIntArray.put(R.id.topic_detail_recycler, 1);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void requestRebuild() {
        synchronized(this) {
            // Replaces any earlier flags with 2 before requestRebind() is called.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    public TopicDetailBindingImpl(DataBindingComponent component, View root) {
        // mapBindings is asked for 2 slots: slot 0 holds the root layout and slot 1 the recycler.
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, includes, viewsWithIds));
    }

    public TopicDetailBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (RecyclerView)bindings[1]);
        // -1 sets every flag bit until requestRebuild replaces it with 2, so hasPendingBindings
        // stays true until executeBindings runs.
        this.dirtyFlags = -1L;

        this.constraintLayout = (ConstraintLayout)bindings[0];
        this.constraintLayout.setTag(null);

        this.setRootTag(root);
        this.requestRebuild();
    }

}
