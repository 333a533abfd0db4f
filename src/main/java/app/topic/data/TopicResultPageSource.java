/*
 * Loads topic search results page by page from the Bible web service and turns them into display
 * rows. loadInitial fetches at the current pageOffset. Each loadAfter fetches 5 past it and
 * advances pageOffset on success; neither method reads the key the paging library hands back.
 * Every successful response is flattened the same way: each content entry of each chapter model
 * becomes one TopicResultDetails, and the shared ContentParser cuts that row's verse texts out of
 * the entry's HTML. Failures show a toast and end paging with an empty page and a null key.
 */
package app.topic.data;

import android.text.Html;
import android.widget.Toast;

import androidx.paging.PageKeyedDataSource;

import app.bible.repository.BibleJsonParser;
import app.reader.network.BibleApi;

import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.services.BibleDataService;
import com.belnorex.bible.verses.biblegateway.topicalbible.model.ChapterModel;
import com.belnorex.bible.verses.biblegateway.topicalbible.model.Content;
import com.belnorex.bible.verses.biblegateway.topicalbible.model.SubContent;
import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicResultDetails;
import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicalBibleListModel;

import kotlin.ranges.IntRange;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TopicResultPageSource extends PageKeyedDataSource<Integer, TopicResultDetails> {
    /**
     * Topic and version are sent with every request, and versionId is also stamped on each built
     * row.
     */
    public long topicId;
    public long versionId;
    /**
     * loadInitial sends this value as it is. loadAfter sends this value plus 5 and then stores
     * that sum. It starts at 0 because the constructor does not set it.
     */
    public int pageOffset;
    /**
     * ContentParser has no fields, so the one instance made in the static block serves every
     * source.
     */
    public static final ContentParser contentParser;

    public final int getPageOffset() {
        return this.pageOffset;
    }

    public final void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    @Override
    public void loadInitial(final LoadInitialParams<Integer> params, final LoadInitialCallback<Integer, TopicResultDetails> callback) {
        final BibleApi bibleApi = new BibleApi();
        // This method never updates pageOffset, so a repeated initial load asks for the same page.
        Call<TopicalBibleListModel> call = BibleDataService.BibleDataDefaults.callGetTopicWithPage(bibleApi.getService(), 0L, (long) this.pageOffset, this.topicId, this.versionId, 1, null);
        call.enqueue(new Callback<TopicalBibleListModel>() {
            @Override
            public void onResponse(Call<TopicalBibleListModel> call, Response<TopicalBibleListModel> response) {
                // Any other result than a successful response with a body is a failure.
                if (response.isSuccessful() && response.body() != null) {
                    TopicalBibleListModel body = response.body();
                    ArrayList<TopicResultDetails> results = new ArrayList<>();
                    if (body != null) {
                        List<ChapterModel> chapterModels = body.getChapterModels();
                        if (chapterModels != null) {
                            // Verse range and topic id come from the chapter model and are shared
                            // by all its content entries. Each entry becomes its own row, so one
                            // chapter model can yield several rows.
                            for (ChapterModel chapterModel : chapterModels) {
                                String verseFrom = chapterModel.getVerse_from();
                                String verseTo = chapterModel.getVerse_to();
                                String topicId = chapterModel.getTopic_id();
                                List<Content> contentList = chapterModel.getContentList();
                                if (contentList != null) {
                                    for (Content content : contentList) {
                                        // Uses this chapter model's verse range to pick which
                                        // verses to cut out of this entry's HTML.
                                        ArrayList<SubContent> subContents = contentParser.parseSubContents(content.getContent(), verseFrom, verseTo);
                                        // versionId comes from this source, not from the response.
                                        TopicResultDetails details = new TopicResultDetails(content.getChapter_usfm(), content.getChapter_human(), verseFrom, verseTo, topicId, subContents, content.getBook_name(), content.getLanguage_id(), content.getBook_id(), content.getChapter_id(), Long.valueOf(TopicResultPageSource.this.versionId));
                                        results.add(details);
                                    }
                                }
                            }
                        }
                    }
                    // A null previous key means the paging library never calls loadBefore. The
                    // next key 5 is passed along, but loadAfter works from pageOffset instead.
                    callback.onResult(results, null, 5);
                } else {
                    // Passes a null Throwable, which onFailure does not read.
                    onFailure(call, null);
                }

            }

            @Override
            public void onFailure(Call<TopicalBibleListModel> call, Throwable t) {
                // The load ends empty and the user is told.
                showLoadError();
                // Both keys are null, so no further pages are requested from this source.
                callback.onResult(new ArrayList<TopicResultDetails>(), null, null);
            }
        });
    }

    /**
     * Never called, because loadInitial reports a null previous key on both its success and
     * failure paths.
     */
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, TopicResultDetails> callback) {
        // Only forward paging is supported.
    }

    @Override
    public void loadAfter(final LoadParams<Integer> params, final LoadCallback<Integer, TopicResultDetails> callback) {
        final BibleApi bibleApi = new BibleApi();
        // Worked example: starting at 0, the first loadAfter asks for offset 5. Once that succeeds
        // pageOffset is 5, so the next call asks for 10.
        Call<TopicalBibleListModel> call = BibleDataService.BibleDataDefaults.callGetTopicWithPage(bibleApi.getService(), 0L, (long) this.pageOffset + 5, this.topicId, this.versionId, 1, null);
        call.enqueue(new Callback<TopicalBibleListModel>() {
            @Override
            public void onResponse(Call<TopicalBibleListModel> call, Response<TopicalBibleListModel> response) {
                if (response.isSuccessful()) {
                    // The offset is advanced on any successful status, before the body is checked.
                    TopicResultPageSource.this.setPageOffset(TopicResultPageSource.this.getPageOffset() + 5);
                    if (response.body() != null) {
                        TopicalBibleListModel body = response.body();
                        ArrayList<TopicResultDetails> results = new ArrayList<>();
                        if (body != null) {
                            List<ChapterModel> chapterModels = body.getChapterModels();
                            if (chapterModels != null) {
                                for (ChapterModel chapterModel : chapterModels) {
                                    String verseFrom = chapterModel.getVerse_from();
                                    String verseTo = chapterModel.getVerse_to();
                                    String topicId = chapterModel.getTopic_id();
                                    List<Content> contentList = chapterModel.getContentList();
                                    if (contentList != null) {
                                        for (Content content : contentList) {
                                            ArrayList<SubContent> subContents = contentParser.parseSubContents(content.getContent(), verseFrom, verseTo);
                                            results.add(new TopicResultDetails(content.getChapter_usfm(), content.getChapter_human(), verseFrom, verseTo, topicId, subContents, content.getBook_name(), content.getLanguage_id(), content.getBook_id(), content.getChapter_id(), Long.valueOf(TopicResultPageSource.this.versionId)));
                                        }
                                    }
                                }
                            }
                        }
                        // The next key is always 5. Only a non-null key keeps the paging library
                        // calling loadAfter.
                        callback.onResult(results, 5);
                        return;
                    }
                }
                // Reached for an unsuccessful status or a missing body.
                onFailure(call, null);

            }

            @Override
            public void onFailure(Call<TopicalBibleListModel> call, Throwable t) {
                // The load ends with no next page and the user is told.
                showLoadError();
                // A null next key tells the paging library this was the last page.
                callback.onResult(new ArrayList<TopicResultDetails>(), null);
            }
        });
    }

    /**
     * Uses the application context, so no activity is needed to show the long toast.
     */
    static void showLoadError() {
        Toast.makeText(HolyBible.getAppContext(), "Unable to load verses. Please try again", Toast.LENGTH_LONG).show();
    }

    public TopicResultPageSource(long topicId, long versionId) {
        this.topicId = topicId;
        this.versionId = versionId;
    }

    static {
        contentParser = new ContentParser();
    }

    public static final class ContentParser {

        public ContentParser() {
        }

        // Collects the text of each verse from verseFrom to verseTo out of the chapter HTML.
        public final ArrayList<SubContent> parseSubContents(String content, String verseFrom, String verseTo) {
            ArrayList<SubContent> subContents = new ArrayList<>();
            Document doc = Jsoup.parse(content);
            // Integer.parseInt throws NumberFormatException for text that is not a whole number. A
            // null bound instead makes the method return an empty list.
            Integer verseStart = verseFrom != null ? Integer.parseInt(verseFrom) : null;
            Integer verseStop = verseTo != null ? Integer.parseInt(verseTo) : null;
            if (doc != null && verseStart != null && verseStop != null) {
                int start = verseStart;
                // The step is 1, so the progression runs upward from verseStart to verseStop, and
                // the first check below returns an empty list when verseStart is greater. Example:
                // bounds "3" and "5" visit verses 3, 4 and 5.
                IntProgression progression = RangesKt.step(new IntRange(start, verseStop), 1);
                int verse = progression.getFirst();
                int last = progression.getLast();
                int step = progression.getStep();
                if (step >= 0) {
                    if (verse > last) {
                        return subContents;
                    }
                } else if (verse < last) {
                    return subContents;
                }

                while (true) {
                    // Selects every element with the CSS class v followed by the verse number,
                    // such as .v4. A verse whose text is split over several elements matches all
                    // of them.
                    Elements elemsToWrap = doc.select(".v" + verse);
                    // Verses with no matching element are skipped, so the list can have gaps. For
                    // bounds 3 to 5 with no .v4 element, it holds verses 3 and 5 only.
                    if (elemsToWrap.size() != 0) {
                        Element elem;
                        String htmlToWrap = "";
                        // Joins the outer HTML of all matches in document order.
                        for (Iterator<Element> iterator = elemsToWrap.iterator(); iterator.hasNext(); htmlToWrap = htmlToWrap + elem.outerHtml()) {
                            elem = iterator.next();
                        }

                        // The joined HTML is parsed again so extractText works on just this
                        // verse's markup.
                        Document parsedElems = Jsoup.parse(htmlToWrap);
                        htmlToWrap = BibleJsonParser.htmlParser.extractText(parsedElems);
                        // Html.fromHtml turns any markup or entities left in the extracted text
                        // into plain characters.
                        CharSequence finalText = Html.fromHtml(htmlToWrap).toString();
                        // The verse number is kept as the index, which TextBuilder prints after
                        // the chapter number.
                        subContents.add(new SubContent(finalText.toString(), Integer.valueOf(verse)));
                    }

                    // Checking for the last verse before stepping ends the loop without going past
                    // verseStop.
                    if (verse == last) {
                        break;
                    }

                    verse += step;
                }
            }

            return subContents;
        }
    }
}
