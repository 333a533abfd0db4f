/*
 * Collects a report reason for a comment and submits it. ReasonAdapter reports each tapped reason
 * through onReasonSelected, which stores it in selectedReason. showReasonDialog builds a second
 * Dialog and registers this instance as the adapter's listener. On submit, it sends the stored
 * reason with the comment id to VotdRepository.reportComment. Nothing resets selectedReason, so a
 * later call starts with the previous choice.
 */
package app.votd.comment

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.votd.comment.display.ReasonAdapter
import com.belnorex.bible.verses.biblegateway.R

class ReasonDialog(context: Context): Dialog(context), ReasonAdapter.ReasonListener {

    /**
     * Keeps its initial value until the adapter reports a choice, and submit only reports once it
     * has changed.
     */
    var selectedReason: String = ""
    override fun onReasonSelected(reason: String) {

      selectedReason = reason
      println("string-->>>"+reason)
    }

    // Shows a separate dialog listing report reasons and submits the chosen one for the comment
    fun showReasonDialog(context: Context?, commentId: Long) {
        // A null context throws here, before anything is shown.
        val dialog = Dialog(context!!)
        dialog.setContentView(R.layout.reason_desc_layout)

        val cancelButton = dialog.findViewById<Button>(R.id.cancel_button)!!
        val submitButton = dialog.findViewById<Button>(R.id.submit_button)!!
        val reasonsRecyclerView = dialog.findViewById<View>(R.id.reasonsRecyclerView) as RecyclerView

        val adapter = ReasonAdapter(context,this)
        reasonsRecyclerView.layoutManager = LinearLayoutManager(context)
        reasonsRecyclerView.adapter = adapter

        cancelButton.setOnClickListener(CancelClickListener(dialog))


        submitButton.setOnClickListener {


            // With no selection, the dialog stays open and a toast asks the user to pick one.
            if (selectedReason != "") {
                VotdRepository(context!!).reportComment(commentId, selectedReason) { success ->
                    dialog.dismiss()
                    dialog.cancel()
                    if (success) {
                        Toast.makeText(context, "Successfully Posted Report", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }  else {
                 Toast.makeText(context, "Select any one", Toast.LENGTH_SHORT)
                     .show()
            }
        }



        dialog.show()
    }


    /**
     * Cancels the dialog passed in, not the enclosing ReasonDialog.
     */
    class CancelClickListener(private val dialog: Dialog) : View.OnClickListener{
        override fun onClick(v: View?) {

            dialog.cancel()

        }

    }
}
