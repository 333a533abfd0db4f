/*
 * Feeds a RecyclerView with the verse-of-the-day screen as one flat list of typed rows: a verse
 * block, an optional date picker, a post form, and a thoughts section with expandable
 * sub-comments. Assigning verseOfTheDay creates a ThoughtsCommentsDataManager for that verse and
 * builds the verse rows. The manager then calls didFinishLoadingComments, which appends the
 * thoughts rows. The adapter is also passed to several row holders as their callback, so taps come
 * back through its overrides. Those overrides either change displayItems here (likes,
 * sub-comments, date picker) or pass the event on to the matching constructor callback.
 */
package app.votd.comment.display

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.votd.holder.AmenViewHolder
import app.votd.holder.DateHeaderViewHolder
import app.votd.holder.DatePickerHolder
import app.votd.holder.LoaderViewModel
import app.votd.holder.PrayerViewHolder
import app.votd.holder.ReflectionViewHolder
import app.votd.holder.VerseImageViewHolder
import app.votd.holder.VotdViewHolder
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDay
import com.belnorex.bible.verses.biblegateway.verseoftheday.adapter.itemholders.LoaderModel
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.ThoughtsCommentsDataManager
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.ThoughtsCommentsDataManagerListener
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.UserCommentItemHolder
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.UserCommentsFooterItemHolder
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.UserCommentsHeaderItemHolder
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.UserThoughtItemHolder
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.UserThoughtPostFormItemHolder
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.VotdUserComment
import androidx.lifecycle.LifecycleOwner
import java.util.Date

class VotdAdapter(
    var context: Context,
    var postFormCallback: UserThoughtPostFormItemHolder.Callback?,
    var listener: UserThoughtItemHolder.Callback,
    var amenCallBack: AmenViewHolder.AmenClickListener,
    var votdCallback: DatePickerHolder.Callback,
    var commentHeaderCallback: UserCommentsHeaderItemHolder.CommentHeaderCallback,
    var prayerCallback: PrayerViewHolder.PrayerClickListener,
    var commentCallback: UserCommentItemHolder.CommentCallback,
    var lifecycle: LifecycleOwner
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ThoughtsCommentsDataManagerListener, UserThoughtItemHolder.Callback,
    DatePickerHolder.Callback, UserCommentsHeaderItemHolder.CommentHeaderCallback,
    PrayerViewHolder.PrayerClickListener, UserCommentItemHolder.CommentCallback {
    /**
     * Must be set through setLoadingViewModel before any UserThought row is created or a
     * message-count tap is handled, since both read it and a lateinit read before assignment
     * throws.
     */
    lateinit var viewModel: LoaderViewModel
    var verseOfTheDay: VerseOfTheDay? = null
        set(value) {
            field = value

            if (value != null)
                // Each non-null verse gets a fresh data manager keyed by its id, and that manager
                // reports back to this adapter. A null value leaves the previous manager in place.
                dataManager = ThoughtsCommentsDataManager(value.id, this)

            buildVotdItems()
            notifyDataSetChanged()
        }

    private var dataManager: ThoughtsCommentsDataManager? = null

    /**
     * The single row model: every position passed to notify calls, getItemViewType and
     * onBindViewHolder is an index into this list.
     */
    var displayItems = ArrayList<DisplayRowItem>()
    var datesPickerVisible = false

    var amenCount: Int = 0
        set(value) {
            field = value
            // Amen rows read amenCount when they bind, so only VOTDAmen rows are rebound.
            refreshAmenItems()
        }

    fun incrementAmenCount() {
        amenCount += 1
    }

    fun setLoadingViewModel(loadingViewModel: LoaderViewModel) {
        viewModel = loadingViewModel
    }

    fun refreshItemsFrom(position: Int) {
        // The last index of the list, so the range runs to the end. For example, with 10 rows and
        // position 3, this is 9 and rows 3 through 9 (7 rows) are rebound.
        val loaderIndex = displayItems.size - 1

        // Position 0 is never refreshed this way, so a call with 0 or less does nothing.
        if (position > 0)
            notifyItemRangeChanged(position, loaderIndex - position + 1)
    }

    fun buildVotdItems() {
        // Rebuilding from scratch drops any date picker and thoughts rows. The caller must notify,
        // as the verseOfTheDay setter does.
        displayItems.clear()
        val votd = verseOfTheDay
        if (votd != null) {
            // With a verse the order is DateHeader, VOTDImage, VOTDReflection, VOTDPrayer,
            // VOTDAmen, then ThoughtPostForm, six rows in all. Without one only the post form row
            // is present.
            displayItems.add(DisplayRowItem(RowType.DateHeader, votd, null, false))

            displayItems.add(DisplayRowItem(RowType.VOTDImage, votd, null, false))
            displayItems.add(DisplayRowItem(RowType.VOTDReflection, votd, null, false))
            displayItems.add(DisplayRowItem(RowType.VOTDPrayer, votd, null, false))
            displayItems.add(DisplayRowItem(RowType.VOTDAmen, votd, null, false))
        }
        displayItems.add(DisplayRowItem(RowType.ThoughtPostForm, null, null, false))
    }

    fun toggleLike(position: Int) {
        val item = displayItems[position]

        // A done toggle rebinds the row with the new like state.
        if (item.comment != null)
            // The toggle is asynchronous, so the counts change only once the manager reports done.
            this.dataManager?.toggleLikeForComment(
                item.comment!!
            ) { done, liked ->
                if (done) {
                    item.comment!!.isLiked = liked
                    // The like count is adjusted locally by one in the reported direction instead
                    // of being reloaded.
                    item.comment!!.likes += if (liked) 1 else -1
                    notifyItemChanged(position)
                }
            }
    }

    /**
     * True while the manager still holds a paging offset. It is false when there is no manager at
     * all.
     */
    fun hasMoreComments() = dataManager?.commentOffset != null

    fun removeSubCommentsOf(parentId: Long) {
        val itemsToBeRemoved = ArrayList<DisplayRowItem>()
        displayItems.forEach {
            println(it)
            // Matches every row whose comment points at parentId as its parent, excluding the
            // parent itself, whatever the row type.
            if (it.comment != null && it.comment!!.parent_id == parentId && it.comment!!.id != parentId) {
                itemsToBeRemoved.add(it)
            }
        }
        displayItems.removeAll(itemsToBeRemoved)
        notifyDataSetChanged()
    }

    fun toggleSubComments(position: Int) {
        val item = displayItems[position]

        // Rows with no sub-comments are ignored. Otherwise the row's expanded flag decides whether
        // the children are inserted or removed, and the flag is flipped afterwards.
        if (item.comment != null && item.comment!!.subComments.size != 0) {
            if (!item.expanded) {
                insertSubComments(position)
                item.expanded = true
            } else {
                println("removed")
                removeSubCommentsOf(item.comment!!.id)
                item.expanded = false
            }
        }
    }

    private fun insertSubComments(position: Int) {
        // Children go directly under their parent, in the order of subComments. For example, a
        // parent at position 7 with three sub-comments yields new rows 8, 9 and 10.
        val insertPosition = position + 1

        val itemsToAdd = ArrayList<DisplayRowItem>()

        val item = displayItems[position]

        if (item.comment != null && item.comment!!.subComments.size > 0) {
            for (subC in item.comment!!.subComments) {
                itemsToAdd.add(DisplayRowItem(RowType.UserComment, null, subC, false))
            }
        }

        displayItems.addAll(insertPosition, itemsToAdd)
        notifyItemRangeInserted(insertPosition, itemsToAdd.size)
    }

    fun buildThoughtsSection() {
        // Clearing first keeps repeated loads from duplicating the section. It also collapses any
        // expanded sub-comments, because new rows start with expanded false.
        removeThoughtItems()
        val tc = dataManager

        if (tc != null && tc.commentsDatasource != null) {
            // The section is appended after the existing rows: a header, one UserThought row per
            // loaded comment, then a footer. Nothing is added while the datasource is null.
            displayItems.add(DisplayRowItem(RowType.ThoughtHeader, null, null, false))
            tc.commentsDatasource!!.forEach {
                displayItems.add(DisplayRowItem(RowType.UserThought, null, it, false))
            }
            displayItems.add(DisplayRowItem(RowType.ThoughtFooter, null, null, false))
        }

        notifyDataSetChanged()
    }

    fun insertDatesPicker() {
        var pickerAdded = false

        // Scans for an existing picker row so that repeated header taps never insert a second one.
        displayItems.forEach {
            if (it.type.value == RowType.DatesPicker.value)
                pickerAdded = true
        }

        if (!pickerAdded) {
            // Index 1 places the picker right after the first row, which is the date header when a
            // verse is shown.
            displayItems.add(1, DisplayRowItem(RowType.DatesPicker, null, null, false))
            notifyItemInserted(1)
            datesPickerVisible = true
        }
    }

    fun removeDatesPicker() {
        val dItem = displayItems.find { t -> RowType.DatesPicker.value == t.type.value }

        // The full-list notify runs even if no picker row was found.
        if (dItem != null)
            displayItems.remove(dItem)
        notifyDataSetChanged()
        datesPickerVisible = false
    }

    /**
     * Only removes rows and does not notify. The caller is responsible for notifying RecyclerView.
     */
    fun removeThoughtItems() {
        val itemsToRemove = ArrayList<DisplayRowItem>()
        displayItems.forEach {
            if (
                it.type.value == RowType.UserThought.value ||
                it.type.value == RowType.UserComment.value ||
                it.type.value == RowType.SubCommentPostForm.value ||
                it.type.value == RowType.ThoughtHeader.value ||
                it.type.value == RowType.ThoughtFooter.value
            )
                itemsToRemove.add(it)
        }
        displayItems.removeAll(itemsToRemove)
    }

    fun loadCommentsOnScroll(loadingCallback: (Boolean, Int) -> Unit) {
        // Passes the caller's callback through unchanged. Without a data manager nothing runs and
        // the callback is never invoked.
        dataManager?.loadCommentOnScroll(loadingCallback)
    }

    fun refreshAmenItems() {
        displayItems.forEachIndexed { index, displayRowItem ->
            if (displayRowItem.type == RowType.VOTDAmen) {
                notifyItemChanged(index)
            }
        }
    }

    fun refreshComments() {
        dataManager?.refreshComments()
    }

    fun refreshThoughtPostForm() {
        displayItems.forEachIndexed { index, it ->
            if (it.type == RowType.ThoughtPostForm) {
                notifyItemChanged(index)
            }
        }
    }

    fun showThoughtPostForm() {
        refreshThoughtPostForm()
    }

    fun markCommentRemoved(position: Int) {
        // Only the local text of that row's comment is replaced; a row without a comment just gets
        // rebound.
        displayItems[position].comment?.comment = "This comment has been removed"
        notifyItemChanged(position)
    }

    override fun didFinishLoadingComments() {
        // An empty list means the verse rows were never built, so they are built instead of the
        // thoughts section. In that case no notify is issued here.
        if (displayItems.size > 0)
            buildThoughtsSection()
        else buildVotdItems()
    }

    override fun didTapOnCommentButton(index: Int) {
        listener?.didTapOnCommentButton(index)
    }

    override fun didTapOnCommentReport(index: Int, view: View) {
        commentCallback?.didTapOnCommentReport(index, view)
    }

    override fun didTapOnLikeButton(index: Int) {
        this.toggleLike(index)
    }

    /**
     * Sub-comments are fetched lazily on the first tap. A null subComments list means they have
     * not been loaded yet, and a loaded list is simply toggled.
     */
    override fun didTapOnMessagesCountIcon(position: Int) {
        val item = displayItems[position]
        if (item.comment != null) {
            if (item.comment!!.subComments == null) {
                // Posting LoaderModel with true and the row position shows a loading state for
                // that row, and each outcome posts false to clear it. The forced manager access
                // assumes a verse has been assigned.
                viewModel.loaderData.value = LoaderModel(true, position)
                dataManager!!.getSubCommentBasedOnId(
                    item.comment?.parent_id
                ) { success, subCommentList ->
                    if (success) {
                        item.comment!!.subComments = subCommentList
                        this.toggleSubComments(position)
                        viewModel.loaderData.value = LoaderModel(
                            false,
                            position
                        )
                    } else {
                        viewModel.loaderData.value = LoaderModel(false, position)
                        Toast.makeText(
                            context,
                            "Something went wrong",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else this.toggleSubComments(position)
        }
    }

    override fun didTapOnRefreshIcon() {
        commentHeaderCallback?.didTapOnRefreshIcon()
    }

    override fun didTapOnReport(index: Int, view: View) {
        listener?.didTapOnReport(index, view)
    }

    override fun getItemCount() = displayItems.size

    /**
     * Row types travel to RecyclerView as their int value, and onCreateViewHolder maps that value
     * back to a holder.
     */
    override fun getItemViewType(position: Int) = displayItems[position].type.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == RowType.DateHeader.value) {
            val v = LayoutInflater.from(context).inflate(
                DateHeaderViewHolder.layoutRes, parent, false
            )

            // Tapping the date header opens the picker, or closes it if datesPickerVisible says it
            // is already shown.
            v.setOnClickListener {
                if (!this.datesPickerVisible) this.insertDatesPicker()
                else this.onCloseClicked()
            }
            DateHeaderViewHolder(v)
        } else if (viewType == RowType.VOTDImage.value) {
            val v = LayoutInflater.from(context).inflate(
                VerseImageViewHolder.layoutRes, parent, false
            )

            VerseImageViewHolder(v)
        } else if (viewType == RowType.VOTDReflection.value) {
            val v = LayoutInflater.from(context).inflate(
                ReflectionViewHolder.layoutRes, parent, false
            )

            ReflectionViewHolder(v, prayerCallback)
        } else if (viewType == RowType.VOTDPrayer.value) {
            val v = LayoutInflater.from(context).inflate(
                PrayerViewHolder.layoutRes, parent, false
            )

            PrayerViewHolder(v, prayerCallback)
        } else if (viewType == RowType.ThoughtPostForm.value) {
            val v = LayoutInflater.from(context).inflate(
                UserThoughtPostFormItemHolder.layout_file, parent, false
            )

            UserThoughtPostFormItemHolder(v, postFormCallback)
        } else if (viewType == RowType.UserThought.value) {
            val v = LayoutInflater.from(context).inflate(
                UserThoughtItemHolder.layout_file, parent, false
            )

            // Holders built with this adapter as their callback route their taps through its
            // overrides. This holder also needs viewModel and the lifecycle owner.
            UserThoughtItemHolder(v, this, viewModel, lifecycle)
        } else if (viewType == RowType.UserComment.value) {
            val v = LayoutInflater.from(context).inflate(
                UserCommentItemHolder.layout_file, parent, false
            )

            UserCommentItemHolder(v, this)
        } else if (viewType == RowType.ThoughtHeader.value) {
            val v = LayoutInflater.from(context).inflate(
                UserCommentsHeaderItemHolder.layout_file, parent, false
            )

            UserCommentsHeaderItemHolder(v, this)
        } else if (viewType == RowType.ThoughtFooter.value) {
            val v = LayoutInflater.from(context).inflate(
                UserCommentsFooterItemHolder.layout_file, parent, false
            )

            UserCommentsFooterItemHolder(v)
        } else if (viewType == RowType.DatesPicker.value) {
            val v = LayoutInflater.from(context).inflate(
                DatePickerHolder.getLayoutRes(), parent, false
            )

            DatePickerHolder(v, this)
        } else if (viewType == RowType.VOTDAmen.value) {
            val v = LayoutInflater.from(context).inflate(
                AmenViewHolder.layoutRes, parent, false
            )

            AmenViewHolder(v, amenCallBack)
        } else {
            // Any unrecognised view type falls back to a date header layout.
            val v = LayoutInflater.from(context).inflate(
                DateHeaderViewHolder.layoutRes, parent, false
            )

            DateHeaderViewHolder(v)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = displayItems[position]
        // Each holder type has its own branch, so a holder matching none of them is left as
        // created. A VotdViewHolder row without a verse is not bound.
        if (holder is VotdViewHolder) {
            item.verse?.let { holder.bind(it) }
        } else if (holder is UserThoughtPostFormItemHolder) {
            holder.setUserInfo()
        } else if (holder is UserThoughtItemHolder && item.comment != null) {
            holder.setUserComment(item.comment!!)
        } else if (holder is UserCommentsHeaderItemHolder) {
            val tc = dataManager
            if (tc != null && tc.commentsDatasource != null) {
                // The header shows the number of top-level thoughts in the datasource, not the
                // number of rows in the list.
                holder.setCommentsCount(tc.commentsDatasource?.size!!)
            }
        } else if (holder is AmenViewHolder) {
            holder.updateAmenCount(amenCount)
        } else if (holder is UserCommentItemHolder && item.comment != null) {
            holder.setUserComment(item.comment!!)
        }
    }

    override fun onDateSelected(date: Date) {
        // The post form callback receives the new date before the verse callback does.
        postFormCallback?.didChangeDateForVotd(date)
        votdCallback?.onDateSelected(date)
    }

    override fun onReflectionShareClicked() {
        prayerCallback?.onReflectionShareClicked()
    }

    override fun onPrayerShareClicked() {
        prayerCallback?.onPrayerShareClicked()
    }

    override fun onCloseClicked() {
        this.removeDatesPicker()
    }
}
