package app.stories.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.bibledata.models.BiblicalStory

/**
 * One story row (layout biblical_story_list_item): its serial number, title and summary, and the
 * read marker when the story was marked as read. Collapsed, the summary shows three lines.
 */
class StoryViewHolder(val mainView: View) : RecyclerView.ViewHolder(mainView) {

    private val dayText = mainView.findViewById<TextView>(R.id.storyDayNumber)!!
    private val titleText = mainView.findViewById<TextView>(R.id.storyItemTitle)!!
    private val summaryText = mainView.findViewById<TextView>(R.id.storyItemSummary)!!
    private val readMarker = mainView.findViewById<View>(R.id.readMarkerLayout)!!

    fun bindView(story: BiblicalStory, position: Int, shouldExpand: Boolean = false) {
        dayText.text = "Day ${story.sno}"
        titleText.text = story.title
        summaryText.text = story.summary
        summaryText.maxLines = if (shouldExpand) Int.MAX_VALUE else 3
        readMarker.visibility = if (story.markedAsRead) View.VISIBLE else View.GONE
    }
}
