package app.cyvevex.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.bibledata.models.CyveVex

/**
 * One story row (layout biblical_story_list_item): title, summary and the read marker.
 */
class StoryViewHolder(val mainView: View) : RecyclerView.ViewHolder(mainView) {
    private val titleView = mainView.findViewById<TextView>(R.id.storyListTitle)!!
    private val summaryView = mainView.findViewById<TextView>(R.id.storyListSummary)!!
    private val readMarker = mainView.findViewById<View>(R.id.readMarkerLayout)!!

    /**
     * The summary is cut to three lines unless shouldExpand; the marker shows only for a read story.
     */
    fun bindView(story: CyveVex, position: Int, shouldExpand: Boolean = false) {
        titleView.text = story.title
        summaryView.text = story.summary
        summaryView.maxLines = if (shouldExpand) Int.MAX_VALUE else 3
        readMarker.visibility = if (story.markedAsRead) View.VISIBLE else View.GONE
    }
}
