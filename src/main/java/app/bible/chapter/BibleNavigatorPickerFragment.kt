package app.bible.chapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bible.repository.ChapterRepository
import app.bible.repository.ChapterRepositoryListener
import app.text.list.TextListAdapter
import app.text.list.TextListListener
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2

/**
 * versionId, bookId, chapterUsfm and verseNumber set the initial selection; each is cleared to
 * null once applied, so later loads keep the user's own choice.
 */
class BibleNavigatorPickerFragment(private var versionId: Long? = null, private var bookId: Long? = null, private var chapterUsfm: String? = null, private var verseNumber: Int? = null) : Fragment(), ChapterRepositoryListener, TextListListener, View.OnClickListener {
    private  lateinit var chapterRepository: ChapterRepository
    private  lateinit var listener: BibleNavigatorPickerFragment.PickerListener
    private lateinit var booksAdapter: TextListAdapter
    private lateinit var chapterAdapter: TextListAdapter
    private lateinit var verseAdapter: TextListAdapter

    private var books= ArrayList<BookV2>()
    private var chapters= ArrayList<BibleChapterV2>()


    fun setupViews(){
        setupRecyclers()

        initChapterRepository()

        requireView().findViewById<Button>(R.id.doneButtonSelectVerse)!!.setOnClickListener(this)
        requireView().findViewById<Button>(R.id.cancelButtonSelectVerse)!!.setOnClickListener(this)

    }


    fun setupRecyclers(){

        requireView(). findViewById<RecyclerView>(R.id.recyclerViewPickerBook)!!.layoutManager=LinearLayoutManager(context)
        requireView(). findViewById<RecyclerView>(R.id.recyclerViewPickerBook)!!.itemAnimator= DefaultItemAnimator()

        requireView(). findViewById<RecyclerView>(R.id.recyclerViewPickerChapter)!!.layoutManager=LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewPickerChapter)!!.itemAnimator= DefaultItemAnimator()

        requireView().findViewById<RecyclerView>(R.id.recyclerViewPickerVerse)!!.layoutManager=LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewPickerVerse)!!.itemAnimator= DefaultItemAnimator()
    }

    fun initChapterRepository(){
        chapterRepository= ChapterRepository(view!!.context, this)

        // Without a versionId nothing is requested and the loader is never shown, so the lists
        // stay empty.
        versionId?.let {
            showLoader()
            chapterRepository.loadBooks(it)
        }

    }

    override fun onAttach(context: Context){
        super.onAttach(context)
        if(context is PickerListener){
            listener= context
        }else{
            // The host activity must implement PickerListener; any other host fails at attach time
            // rather than when Done or Cancel is tapped.
            throw RuntimeException(context.toString() + "Activity must implement BibleNavigatorPickerCallbackListner")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bible_navigation_picker, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here because every helper uses requireView(), which throws before onCreateView has
        // returned a view.
        setupViews()
    }


    fun loadChaptersForBook(book:BookV2 ){
        chapterRepository.loadVerses(book.id)
    }

    override fun onBooksLoaded(versionId: Long, booksLoaded: List<BookV2>){
        hideLoader()
        if(booksLoaded.isNotEmpty()) {
            showBooks(booksLoaded)

        }else{
            showLoadError()
        }
    }

    override fun onBooksFailed(versionId: Long){
        hideLoader()
        showLoadError()
    }

    override fun onChaptersLoaded(bookId: Long, chaptersLoaded: List<BibleChapterV2>) {
        // An empty chapter list is reported as a load error, like an outright failure.
        if(chaptersLoaded.isNotEmpty()) {
            showChapters(chaptersLoaded)

        }else{
            showLoadError()
        }
    }

    override fun onChaptersFailed(bookId: Long){
        showLoadError()
    }

    fun hideLoader(){
        view?.findViewById<ProgressBar>(R.id.navigationPickerLoader)?.visibility= View.GONE

    }
    fun showLoader(){
        requireView().findViewById<ProgressBar>(R.id.navigationPickerLoader)!!.visibility= View.VISIBLE

    }

     fun showBooks(booksLoaded: List<BookV2>){
        // Load callbacks can arrive after the view is gone; without this check requireView() below
        // would throw.
        if(view?.findViewById<RecyclerView>(R.id.recyclerViewPickerBook)==null){
             return
         }
         books.addAll(booksLoaded)
         booksAdapter= TextListAdapter(booksLoaded.map {it.name}, this@BibleNavigatorPickerFragment)
         requireView().findViewById<RecyclerView>(R.id.recyclerViewPickerBook)!!.adapter=booksAdapter

         if(booksLoaded.isNotEmpty()){
             // Preselect the requested book only once, then fall back to the first book
             bookId?.let { id->
                 booksLoaded.find{id==it.id}?.let {found->
                     val foundIndex=booksLoaded.indexOf(found)
                     booksAdapter.selectedIndex=foundIndex
                     loadChaptersForBook(found)

                     booksAdapter.notifyDataSetChanged()
                     requireView().findViewById<RecyclerView>(R.id.recyclerViewPickerBook)!!.scrollToPosition(booksAdapter.selectedIndex)

                     // Cleared so that choosing a different book later does not snap back to the
                     // requested one.
                     bookId=null
                     return
                 }
             }

             // When no book was requested or it is not in this version, chapters for the first
             // book are loaded instead.
             loadChaptersForBook(booksLoaded[0])

         }
    }

    fun showChapters(chaptersLoaded: List<BibleChapterV2>){
        if(view?.findViewById<RecyclerView>(R.id.recyclerViewPickerChapter)==null){
            return
        }
        chapters.clear()
        chapters.addAll(chaptersLoaded)

        // A chapter whose USFM contains "intro" in any letter case is labelled "Intro" rather than
        // with its human number.
        chapterAdapter= TextListAdapter(chaptersLoaded.map { if(it.chapter_usfm.lowercase().contains("intro")) "Intro"  else it.chapter_human}, this@BibleNavigatorPickerFragment)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewPickerChapter)!!.adapter=chapterAdapter

        if(chapters.isNotEmpty()) {

            // If the requested chapter is not found, the verse list is sized from the highlighted
            // first chapter.
            val firstChapter = chaptersLoaded.first()

            chaptersLoaded.forEachIndexed { index, chapterV2 ->
                chapterUsfm?.let { selectedUsfmChapter ->
                    if (selectedUsfmChapter == chapterV2.chapter_usfm) {
                        showVerses(chapterV2.verse_count.toInt())
                        chapterAdapter.selectedIndex = index
                        chapterAdapter.notifyDataSetChanged()
                        requireView().findViewById<RecyclerView>(R.id.recyclerViewPickerChapter)!!
                            .scrollToPosition(chapterAdapter.selectedIndex)

                        // Cleared after the first match so that later chapter loads fall through
                        // to the first-chapter default.
                        chapterUsfm = null
                        return
                    }
                }

            }

            showVerses(firstChapter.verse_count.toInt())
        }
    }

    fun showVerses(versesNumber: Int){
        if(view?.findViewById<RecyclerView>(R.id.recyclerViewPickerVerse)==null){
            return
        }
        val versesList= ArrayList<String>()
        // The labels run from "1" to versesNumber, so a verse count of 3 gives "1", "2", "3"; a
        // count of 0 gives an empty list.
        for(it in 1..versesNumber){
            versesList.add(it.toString())
        }
        verseAdapter= TextListAdapter(versesList, this@BibleNavigatorPickerFragment)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewPickerVerse)!!.adapter=verseAdapter


        verseNumber?.let {
            // A requested verse beyond this chapter's count is ignored and stays pending for a
            // later chapter.
            if(it<=versesNumber){
                // Verses are one-based and the adapter is zero-based: verse 5 becomes index 4.
                verseAdapter.selectedIndex = it-1
                verseAdapter.notifyDataSetChanged()
                requireView().findViewById<RecyclerView>(R.id.recyclerViewPickerVerse)!!.scrollToPosition(verseAdapter.selectedIndex)

                verseNumber=null
                return
            }
        }

    }

    override fun onVersionsLoaded(languageId: Long, versions: List<BibleVersionV2>) {
        super.onVersionsLoaded(languageId, versions)
    }

    override fun onVersionLoaded(versionId: Long, version: BibleVersionV2) {
        super.onVersionLoaded(versionId, version)
    }

    override fun onChapterLoaded(chapterId: Long, chapter: BibleChapterV2) {
        super.onChapterLoaded(chapterId, chapter)
    }

    override fun onVersionsFailed(languageId: Long) {
        super.onVersionsFailed(languageId)
    }

    override fun onVersionFailed(versionId: Long) {
        super.onVersionFailed(versionId)
    }

    override fun onChapterFailed(chapterId: Long) {
        super.onChapterFailed(chapterId)
    }

    override fun onItemClick(position: Int, adapter: TextListAdapter) {

        // Matches on the adapter instance, because all three lists share this fragment as their
        // listener.
        when(adapter) {
            booksAdapter -> {
                booksAdapter.updateSelection(position)

                val chosenBook = books[position]
                loadChaptersForBook(chosenBook)
            }
            chapterAdapter -> {
                chapterAdapter.updateSelection(position)

                val chosenChapter = chapters[position]
                // Rebuilds the verse list for the tapped chapter; the selected verse index is not
                // carried over.
                showVerses(chosenChapter.verse_count.toInt())

            }
            verseAdapter -> {
                verseAdapter.updateSelection(position)

            }
        }

    }

    fun showLoadError(){
        Toast.makeText(context, "Unable to load data. Please try another", Toast.LENGTH_LONG).show()

    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.doneButtonSelectVerse->{

                // With no books or chapters loaded there is nothing to report, so Done acts like Cancel.
                if(books.isNotEmpty() && ::verseAdapter.isInitialized) {
                    // The verse goes back one-based: selectedIndex 4 is reported as verse 5,
                    // mirroring showVerses.
                    listener.onVerseChosen(
                        books[booksAdapter.selectedIndex].id,
                        chapters[chapterAdapter.selectedIndex].chapter_usfm,
                        verseAdapter.selectedIndex + 1)
                }else{
                    listener.onPickerCancelled()
                }
            }

            R.id.cancelButtonSelectVerse->{
                listener.onPickerCancelled()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    interface PickerListener{
        fun onVerseChosen(bookId: Long, chapterUsfm: String, verse: Int)

        fun onPickerCancelled()
    }
}
