/*
 * Starts paging for a RecyclerView laid out by a LinearLayoutManager. On each scroll event it
 * records the vertical delta and, when the user is scrolling down near the end of the loaded
 * items, calls the subclass's loadMore. Subclasses supply isLastPage and isLoading so that no load
 * starts past the final page or while another load is running.
 */
package app.votd.comment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Static, so every listener instance shares it; it holds the dy of the latest onScrolled call
     * from any of them.
     */
    public static int scrollDy;
    public LinearLayoutManager layoutManager;


    public EndlessScrollListener(@NotNull LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        recyclerView.getScrollState();
    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDy = dy;
        // on below line we are checking if the list is not last page.
        if (!isLastPage()) {
            Integer visibleItemCount = null;
            if (layoutManager != null) {
                visibleItemCount = layoutManager.getChildCount();
            }
            Integer totalItemCount = null;
            if (layoutManager != null) {
                totalItemCount = layoutManager.getItemCount();
            }
            Integer firstVisibleItemPosition = null;
            if (layoutManager != null) {
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            }
            // on below line we are checking if list is scrolled down.
            if (!isLastPage() && !isLoading() && scrollDy > 0 && visibleItemCount != null && visibleItemCount + firstVisibleItemPosition >= totalItemCount - 2 && firstVisibleItemPosition >= 0) {
                loadMore();
            }
        }
    }

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void loadMore();
}
