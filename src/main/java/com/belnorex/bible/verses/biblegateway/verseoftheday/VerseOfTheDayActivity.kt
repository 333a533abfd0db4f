/*
 * Shows a dated verse of the day, its amen count and a paged list of user thoughts and comments in
 * one RecyclerView, and receives the row interactions of VotdAdapter back in this activity.
 * Loading asks the repository for the verse of selectedDate, hands it to the adapter, then fetches
 * the amen count for that same date; picking another date in the list repeats the chain. More
 * comments are paged in by an EndlessScrollListener that asks the adapter whether any remain.
 * Posting, replying, signing in and reporting open other activities or dialogs, and
 * onActivityResult uses their request codes to refresh the list or reveal the post form.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belnorex.bible.verses.biblegateway.BaseActivity
import app.bible.data.DateFormats
import app.bible.data.ShareLinks
import app.session.SessionManager
import app.votd.comment.EndlessScrollListener
import app.votd.comment.ReasonDialog
import app.votd.comment.VotdRepository
import app.votd.comment.display.VotdAdapter
import app.votd.holder.AmenViewHolder
import app.votd.holder.DatePickerHolder
import app.votd.holder.LoaderViewModel
import app.votd.holder.PrayerViewHolder

import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.signup.SigninActivity
import com.belnorex.bible.verses.biblegateway.userData.User
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.UserCommentItemHolder
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.UserCommentsHeaderItemHolder
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.UserThoughtItemHolder
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.UserThoughtPostFormItemHolder

import java.util.Calendar
import java.util.Date

class VerseOfTheDayActivity : BaseActivity(),
    UserThoughtPostFormItemHolder.Callback,
    UserThoughtItemHolder.Callback,
    AmenViewHolder.AmenClickListener,
    DatePickerHolder.Callback,
    UserCommentsHeaderItemHolder.CommentHeaderCallback ,
    PrayerViewHolder.PrayerClickListener,
    UserCommentItemHolder.CommentCallback
    {

    // Built at field initialisation with the activity itself, before onCreate runs.
    val repository = VotdRepository(this)
    // The activity is passed as context and as each listener interface it implements, so taps in
    // any row type come back to the overrides below.
    val adapter = VotdAdapter(this,this,this,this,this,
                                    this, this, this,this)
    // Starts as the current moment; every verse and amen request reads this field, so it must be
    // updated before a reload.
    private var selectedDate = Calendar.getInstance().time

   // Read by the scroll listener's isLoading(); only the loadMore callback assigns it.
   var loadingMore = false

    private lateinit var loadingViewModel: LoaderViewModel

    // Time of the last accepted amen tap in milliseconds; 0 means none has been accepted yet.
    private var lastActionTimeMillis: Long = 0L

    // The verse request starts before loadingViewModel is created, so the adapter receives its
    // view model only after the first load has been issued.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verse_of_the_day)
        setupViews()
        loadVerseOfTheDay(selectedDate)
        loadingViewModel = ViewModelProvider.AndroidViewModelFactory(Application()).create(LoaderViewModel::class.java)
        adapter.setLoadingViewModel(loadingViewModel)
    }

    override fun onDateSelected( date: Date) { }

    override fun didChangeDateForVotd(date: Date) {
       // selectedDate is assigned first because loadVerseOfTheDay and fetchCommentCount send
       // selectedDate, not their argument, to the repository.
       selectedDate =date
       loadVerseOfTheDay(date)
    }
    override fun didTapOnMessagesCountIcon(position: Int) { }

    override fun didTapOnCommentButton(position: Int) {
        if(SessionManager.isLoggedIn()) {
            // Opens the reply screen with the tapped thought's text, its parent_id and the verse
            // id under request code 1009; its result is handled in onActivityResult.
            val intent = Intent(this, PostSubComActivity::class.java)
            val bundle = Bundle()
            // The !! throws if the row has no comment or no verse is loaded yet.
            bundle.putString("org_thought", adapter.displayItems.get(position).comment!!.comment)
            bundle.putLong("org_thought_id", adapter.displayItems.get(position).comment!!.parent_id)
            bundle.putLong("verse_id", adapter.verseOfTheDay!!.id)
            intent.putExtras(bundle)
            startActivityForResult(intent, 1009)
        }else{
            Toast.makeText(this,"Login Please", Toast.LENGTH_SHORT).show()
        }
    }


    override fun onCloseClicked() { }

    override fun onAmenClicked() {
        // Ignore repeated taps within five seconds
        val currentTime = System.currentTimeMillis()
        // Example: an accepted tap at 1000 ms and another at 4000 ms gives 3000, which is within
        // 5000, so only the toast is shown; a tap at 7000 ms gives 6000 and goes through. Rejected
        // taps don't reset the timer.
        if (lastActionTimeMillis != 0L && currentTime - lastActionTimeMillis <= 5000) {
            showToast("You just performed this action...")
            return
        }
        lastActionTimeMillis = System.currentTimeMillis()
         // The amen is posted with an empty callback and the on-screen count is raised at once,
         // without waiting for the server's answer.
         repository.postAmenCount({},DateFormats.HELPER.toNumericDate(selectedDate))
        adapter.incrementAmenCount()

    }

    override fun didTapOnLikeButton(position: Int) { }
    // Picks the menu by ownership: the saved user's id matching the comment's user_id opens the
    // delete-or-report menu, anything else opens the report-only menu. With no saved user nothing
    // is shown, even when logged in.
    override fun didTapOnCommentReport(position: Int, view: View) {
        if(SessionManager.isLoggedIn()) {

            val commentId = adapter.displayItems
                .get(position).comment?.id
            val userIdSaved= adapter.displayItems
                .get(position).comment?.user_id
            val userIdSavedObject = User.getSavedUser()
            var userID:String? =null
            if (userIdSavedObject != null) {
                userID=userIdSavedObject.id
            }

                if (userID != null) {


                    if (userID.equals(userIdSaved)) {
                        showOwnCommentMenu(position, commentId, view)
                    } else {
                        showReportMenu(position, commentId, view)
                    }
                }
            }
         else
        {
            showToast("Please SignIn")
        }
        }

    override fun didTapOnRefreshIcon() {
        adapter.refreshComments()
    }

    // Same ownership check as didTapOnCommentReport, with extra console output of both ids.
    override fun didTapOnReport(position:Int,view: View){

        if(SessionManager.isLoggedIn()){
            val commentId = adapter.displayItems
                .get(position).comment?.id
            val userIdSaved= adapter.displayItems
                .get(position).comment?.user_id
            val userIdSavedObject = User.getSavedUser()
            var userID:String? =null
            if (userIdSavedObject != null) {
                userID=userIdSavedObject.id
            }
            System.out.println("user comment id->"+userIdSaved)
            System.out.println("user saved id-->"+userID)
                if (userID != null) {


                    if (userID.equals(userIdSaved)) {
                        showOwnCommentMenu(position, commentId, view)
                    } else {
                        showReportMenu(position, commentId, view)
                    }
                }
            }

        else {
            showToast("Please Login")
        }
    }
    // Logged-out users are sent to sign-in under request code 1006 instead of the post screen.
    override fun didTapOnShareThought() {
        if(SessionManager.isLoggedIn()) {
            openThoughtPost()

        }else{
            startSignIn()
        }
    }

    private fun startSignIn(){
        val intent = Intent(this,SigninActivity::class.java)
        startActivityForResult(intent,1006)
    }

    override fun finish() {
        super.finish()
        // The custom transition is applied after super.finish so it replaces the default close
        // animation.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.animation_slide_out_down)
    }

    private fun setupViews(){
        setupRecyclerView()

    }

    private fun setupRecyclerView() {

        val layoutManager = LinearLayoutManager(this)
        val recyclerView: RecyclerView = findViewById(R.id.votd_activity_recyclerview)!!
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        setupScrollListener(layoutManager,adapter)
    }

    // isLastPage() is the inverse of the adapter's hasMoreComments(), so paging stops as soon as
    // the adapter reports no more comments.
    private fun setupScrollListener(layoutManager: LinearLayoutManager,votdAdapter: VotdAdapter) {

        val recyclerView: RecyclerView = findViewById(R.id.votd_activity_recyclerview)!!
        recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun isLoading(): Boolean {
                return loadingMore
            }

            override fun isLastPage(): Boolean {
                return !votdAdapter.hasMoreComments()
            }

            override fun loadMore() {
                println("on load more item called")
                votdAdapter.loadCommentsOnScroll { success, items ->
                    if (success) {
                        // The adapter update is posted to the view's queue, so it runs after the
                        // current scroll callback returns rather than inside it.
                        recyclerView.post {
                            votdAdapter.refreshItemsFrom(items)
                        }
                    }
                    // loadingMore is true from the start of a page request until it ends.
                    loadingMore = success
                }
            }
        })
    }


    // The progress bar is hidden in the callback whether or not the request succeeded; the amen
    // count is fetched only after a verse has arrived.
    private fun loadVerseOfTheDay(date: Date){
        showProgress()
        repository.loadVerseOfTheDay(selectedDate){ success,votdDay ->
            hideProgress()
            if(success && votdDay!=null){
                submitVerseOfTheDay(votdDay)
                fetchCommentCount(date)
            }
        }
    }

    private fun fetchCommentCount(date:Date){

        repository.loadAmenCount({success,cm ->

            if(success){
                try {
                    // cm is read by the "count" key and the value is converted through its string
                    // form before parsing.
                    val str = cm.get("count").toString()
                    val number = Integer.parseInt(str.trim())
                    // The amen count is stored as the adapter's amenCount. " 12 " is trimmed
                    // and parsed to 12. A missing or non-numeric value throws, is swallowed, and
                    // leaves the previous index in place.
                    adapter.amenCount = number
                }catch (e:Exception){
                }
            }
        },DateFormats.HELPER.toNumericDate(selectedDate))
    }


   private fun submitVerseOfTheDay(day: VerseOfTheDay){

        adapter.verseOfTheDay = day

    }

    // Menu for the user's own comment: delete asks for confirmation first, report opens the reason
    // dialog. A null id makes both items do nothing.
    private fun showOwnCommentMenu(position: Int, id: Long?, view: View){
        val popup = PopupMenu(view.context, view)
        popup.menuInflater.inflate(R.menu.report_delete_menu,popup.menu)
        popup.setOnMenuItemClickListener { menuItem ->
            if (menuItem.getItemId() == R.id.delete_repo_1) {
                showDeleteConfirmation { result ->
                    if (result) {

                        if (id != null) {
                            repository.deleteComment(id){res->
                                if(res){
                                    // Uses the position captured when the menu was opened, not a
                                    // fresh lookup.
                                    adapter.markCommentRemoved(position)

                                }else{
                                    Toast.makeText(this,"Something wrong or Not Authorized",Toast.LENGTH_SHORT).show()
                                }
                            }

                        }
                    }
                }
            }

            if (menuItem.getItemId() == R.id.report_pop_1) {

                val reasonDialog = ReasonDialog(view.context)

                if (id != null) {
                    reasonDialog.showReasonDialog(view.context,id)
                }
            }
            // Returning true marks each menu click as handled, whichever item was chosen.
            true
        }
        // Showing the popup menu
        popup.show()
    }

    private fun showReportMenu(position: Int, id: Long?, view: View){
        val popup = PopupMenu(view.context, view)
        popup.menuInflater.inflate(R.menu.popup_report_menu,popup.menu)
        popup.setOnMenuItemClickListener { menuItem ->
            if (menuItem.getItemId() == R.id.report_pop) {

                val reasonDialog = ReasonDialog(view.context)

                if (id != null) {
                    reasonDialog.showReasonDialog(view.context,id)
                }
            }
            true
        }
        // Showing the popup menu
        popup.show()
    }

    // Calls back with true on Yes and false on No; closing the dialog any other way invokes
    // neither.
    fun showDeleteConfirmation(callback:(Boolean)->Unit){


        val d = AlertDialog.Builder(this)
            .setMessage("Are you sure to Delete comment")
            .setPositiveButton("Yes"){ _,_ ->
                callback.invoke(true)
            }
            .setNegativeButton("No") { _, _ ->
                callback.invoke(false)
            }

        val dialog = d.create()
        dialog.show()
    }

    override fun onPrayerShareClicked() {
        sharePrayer()

    }

    override fun onReflectionShareClicked() {
        shareReflection()
    }

    private fun sharePrayer(){
        // Expects the verse row at index 0 of displayItems; an empty list makes get(0) throw.
        val votd = adapter.displayItems.get(0).verse
        val prayer = votd?.prayer
        val message = prayer+"\n\n"+ShareLinks.devotionInvite+ShareLinks.linkPrayer
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,  "Prayer")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(sharingIntent, "Share Prayer"))
        HolyBible.logEvent("SHARE_PRAYER")
    }

    private fun shareReflection(){
        val votd = adapter.displayItems.get(0).verse
        val prayer = votd?.reflection
        val message = prayer+"\n\n"+ShareLinks.devotionInvite+ShareLinks.linkPrayer
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,  "Reflection")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(sharingIntent, "Share Reflection"))
        HolyBible.logEvent("SHARE_PRAYER")
    }


    private fun openThoughtPost(){
       // Without a loaded verse the bundle carries no verse_id.
       val votdId = adapter.verseOfTheDay?.id
        val intent = Intent(this,ThoughtPostActivity::class.java)
        val bundle = Bundle()
        if (votdId != null) {
            bundle.putLong("verse_id",votdId)
        }
        intent.putExtras(bundle)
        startActivityForResult(intent,1008)
    }

    private fun showToast(message: String){
        Toast.makeText(this,message,Toast.LENGTH_LONG).show()
    }

    private fun showProgress(){
        val progress: ProgressBar = findViewById(R.id.progress_bar_votd_activity)!!
        progress.visibility = View.VISIBLE
    }

    private fun hideProgress(){
        val progress: ProgressBar = findViewById(R.id.progress_bar_votd_activity)!!
        progress.visibility = View.GONE
    }

   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1006 is the sign-in started by startSignIn; the post form is revealed whether
        // sign-in succeeded or failed, only the toast differs.
        if ( requestCode == 1006) {

            if (resultCode == Activity.RESULT_OK) {
                showToast("Now you can Share Thought")
                reloadAfterAuth()
            }
            else {
                val text = this.getString(R.string.failed_to_sign)
                showToast(text)
                reloadAfterAuth()
            }
        }

       if ( requestCode == 1007) {

           if (resultCode == Activity.RESULT_OK) {
               showToast("Now you can write comment")
           }
           else {
               val text = this.getString(R.string.failed_to_sign)
               showToast(text)
             }
       }

        // Code 1008 is the thought post screen and 1009 the reply screen. "ok" refreshes comments,
        // "not_ok" is silent, and any other value, including a missing extra, shows an error
        // toast; a null data intent does nothing.
        if(requestCode == 1008){
            if(data!=null){
                val result = data.getStringExtra("result")
                if(result.equals("ok")){
                    adapter.refreshComments()

                }
                else if(!result.equals("not_ok")){
                    showToast("Something went wrong")
                }
            }
        }

        if(requestCode == 1009){
            if(data!=null){
                val result = data.getStringExtra("result")
                if(result.equals("ok")){
                    adapter.refreshComments()

                }
                else if(!result.equals("not_ok")){
                    showToast("Something went wrong")
                }
            }
        }
    }
     private fun reloadAfterAuth(){
       adapter.showThoughtPostForm()
    }
}
