/*
 * Streams a Bible version's JSON into version, book and chapter models using Gson's JsonReader,
 * and splits chapter HTML into verses with Jsoup. readVersion reads the top-level object and
 * passes its data array to readBooks, which passes each book's data array to readChapters.
 * readLong and readString turn JSON null into Java null. Each level fully consumes an entry before
 * checking its required fields, so an incomplete entry is dropped and the reader stays in place.
 * parseChapterVerses is a separate pass over a chapter's stored content, and the nested
 * HtmlContentParser flattens an HTML document into one span.
 */
package app.bible.repository;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVerseV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2;

import org.jetbrains.annotations.NotNull;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class BibleJsonParser {

    /**
     * One shared instance is enough because HtmlContentParser has no fields.
     */
    public static final HtmlContentParser htmlParser = new HtmlContentParser();

    public static final class HtmlContentParser {

        public HtmlContentParser() {
        }

        // Joins the body's content elements into one span; elements with class "it" go into <i>, "pn" into <u>.
        public String extractText(Document htmlDoc) {
            // Every piece is prefixed with a space. For example, two content elements "In" and
            // "the" give "<span>  In the</span>".
            String html = "<span> ";

            // Only direct children of body are examined, and the branches are tried in order. An
            // element with class content is therefore taken as plain text even if it also has
            // class it or pn.
            for (Element element : htmlDoc.body().children()) {
                if (element.hasClass("content")) {
                    html += " " + element.text();
                } else if (element.hasClass("it") && element.select(".content").first() != null) {
                    String value = element.select(".content").first().text();
                    if (value == null) {
                        value = "";
                    }
                    html += "<i> " + value + " </i>";
                } else if (element.hasClass("pn") && element.select(".content").first() != null) {
                    String value = element.select(".content").first().text();
                    if (value == null) {
                        value = "";
                    }
                    html += "<u> " + value + " </u>";
                } else if (element.select(".content").size() > 0) {
                    for (Element child : element.select(".content")) {
                        html += " " + child.text();
                    }
                }
            }

            return html + "</span>";
        }
    }


    /**
     * When content is null the chapter's existing verses are left as they are; otherwise they are
     * replaced by the split result.
     */
    public void parseChapterVerses(BibleChapterV2 chapter) {
        if (chapter.getContent() != null) {
            String content = chapter.getContent();
            chapter.setVerses(splitVerses(content, chapter));
        }
    }

    public ArrayList<BibleVerseV2> splitVerses(String content, BibleChapterV2 chapter) {
        // Jsoup.parse wraps the fragment in a full document, so the selectors below search the
        // whole tree.
        Element body = Jsoup.parse(content);
        ArrayList<BibleVerseV2> verseList = new ArrayList<>();

        if (body != null) {
            // The number of .verse elements sets the highest verse number tried. Verse n is
            // gathered from elements with class "v" followed by n, so three .verse elements lead
            // to searches for .v1, .v2 and .v3.
            int verseCount = body.select(".verse").size();
            if (1 <= verseCount) {
                int index = 1;
                do {
                    Elements elemList = body.select(".v" + index);
                    // A number with no matching elements is skipped, so the list can be shorter
                    // than verseCount and list positions need not equal verse numbers. When
                    // several elements share one number, their outer HTML is joined.
                    if (elemList.size() != 0) {
                        String value = "";
                        Iterator<Element> it = elemList.iterator();
                        while (it.hasNext()) {
                            value += String.valueOf(it.next().outerHtml());
                        }
                        // The verse id is left null, and the verse number is stored as text taken
                        // from the loop index rather than from the HTML.
                        verseList.add(new BibleVerseV2(null, chapter.getId(), chapter.getLanguage_id(), chapter.getVersion_id(), chapter.getBook_id(), value, String.valueOf(index)));
                    }
                    index++;
                } while (index <= verseCount);
            }
        }

        return verseList;

    }

    /**
     * Expects the reader at the start of an array of book objects and leaves it just past the
     * array's end.
     */
    public  ArrayList<BookV2> readBooks(JsonReader reader) throws IOException {
        ArrayList<BookV2> bookList = new ArrayList<>();

        Long id;

        String name;

        String code;

        Long chapters;

        ArrayList<BibleChapterV2> data;

        reader.beginArray();

        while (reader.hasNext()) {

            // Reset for each book, so a book without a data key gets an empty chapter list instead
            // of the previous book's chapters.
            data = new ArrayList<>();

            reader.beginObject();

            id = null;

            name = null;

            code = null;

            chapters = null;

            while (reader.hasNext()) {
                String nextName = reader.nextName();
                if (nextName.equals("id")) {
                    id = readLong(reader);
                } else if (nextName.equals("name")) {
                    name = readString(reader);
                } else if (nextName.equals("code")) {
                    code = readString(reader);
                } else if (nextName.equals("chapters")) {
                    chapters = readLong(reader);
                } else if (nextName.equals("data")) {
                    data = readChapters(reader);
                } else {
                    // Unknown keys are skipped whole, including nested objects, so the reader
                    // stays aligned with the next key.
                    reader.skipValue();
                }
            }

            reader.endObject();

            // A book missing id, name, code or chapters is dropped silently, while data is
            // optional.
            if (id != null && name != null && code != null && chapters != null) {
                BookV2 book = new BookV2(id, name, code, chapters, 0L);
                book.setData(data);


                bookList.add(book);
            }
        }

        reader.endArray();

        return bookList;
    }

    public  ArrayList<BibleChapterV2> readChapters(JsonReader reader) throws IOException {
        ArrayList<BibleChapterV2> chaptersList = new ArrayList<>();

        reader.beginArray();

        while (reader.hasNext()) {

            reader.beginObject();

            Long id = null;

            String human = null;

            String usfm = null;

            String copyrightText = null;

            String copyrightHtml = null;

            String audioTitle = null;

            Long languageId = null;

            Long versionId = null;

            Long bookId = null;

            Long verseCount = null;

            String audioMp3 = null;

            String audioHls = null;

            String content = null;

            String copyrightType = null;

            String copyrightDetail = null;

            while (reader.hasNext()) {
                // An error while reading one field is caught and that value skipped, so a bad
                // field only affects its own chapter. For example, a non-numeric verse_count
                // leaves verseCount null, and the chapter is then dropped.
                try {
                    String nextName = reader.nextName();
                    if (nextName.equals("id")) {
                        id = readLong(reader);
                    } else if (nextName.equals("chapter_human")) {
                        human = readString(reader);
                    } else if (nextName.equals("chapter_usfm")) {
                        usfm = readString(reader);
                    } else if (nextName.equals("copyright_text")) {
                        copyrightText = readString(reader);
                    } else if (nextName.equals("copyright_html")) {
                        copyrightHtml = readString(reader);
                    } else if (nextName.equals("audio_title")) {
                        audioTitle = readString(reader);
                    } else if (nextName.equals("language_id")) {
                        languageId = readLong(reader);
                    } else if (nextName.equals("version_id")) {
                        versionId = readLong(reader);
                    } else if (nextName.equals("book_id")) {
                        bookId = readLong(reader);
                    } else if (nextName.equals("verse_count")) {
                        verseCount = readLong(reader);
                    } else if (nextName.equals("audio_format_mp3_32k")) {
                        audioMp3 = readString(reader);
                    } else if (nextName.equals("audio_format_hls")) {
                        audioHls = readString(reader);
                    } else if (nextName.equals("copyright_type")) {
                        copyrightType = readString(reader);
                    } else if (nextName.equals("copyright_detail")) {
                        copyrightDetail = readString(reader);
                    } else if (nextName.equals("content")) {
                        content = readString(reader);
                    } else {
                        reader.skipValue();
                    }
                } catch (Exception exception) {
                    reader.skipValue();
                }
            }

            reader.endObject();

            if (id != null && human != null && usfm != null && languageId != null && versionId != null && bookId != null && verseCount != null && content != null) {

                BibleChapterV2 chapter = new BibleChapterV2(id, human, usfm, copyrightText, copyrightHtml, audioTitle, languageId, versionId, bookId, verseCount, content, copyrightType, copyrightDetail, audioMp3, audioHls);

                chapter.setContent(content);

                chaptersList.add(chapter);
            }
        }

        reader.endArray();

        return chaptersList;
    }



    /**
     * Returns null for a JSON null. Any other non-number token makes nextLong throw, and only
     * readChapters catches that.
     */
    public Long readLong(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        return reader.nextLong();
    }

    /**
     * Numbers come back as their text, while JSON null and any token nextString rejects give null.
     */
    public String readString(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        try {
            return reader.nextString();
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Returns null when id, name, code, language or description is missing, even though the books
     * have already been read.
     */
    public BibleVersionV2 readVersion(@NotNull JsonReader reader) throws IOException {
        ArrayList<BookV2> bibleBooks = new ArrayList<>();
        BibleVersionV2 version = null;
        Long languageId = null;

        Long id = null;
        String name = null;
        String code = null;
        String description = null;
        boolean hasAudio = false;

        reader.beginObject();

        while (reader.hasNext()) {
            String nextName = reader.nextName();

            if (nextName.equals("id")) {
                id = readLong(reader);
            } else if (nextName.equals("name")) {
                name = readString(reader);
            } else if (nextName.equals("code")) {
                code = readString(reader);
            } else if (nextName.equals("has_audio")) {
                // has_audio is read with nextBoolean, so it must be a JSON boolean when present
                // and defaults to false when absent.
                hasAudio = reader.nextBoolean();
            } else if (nextName.equals("description")) {
                description = readString(reader);
            } else if (nextName.equals("language")) {
                // The language key is read as a numeric id here.
                languageId = readLong(reader);
            } else if (nextName.equals("data")) {
                bibleBooks = readBooks(reader);
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();

        if (id != null && name != null && code != null && languageId != null && description != null) {

            version = new BibleVersionV2(id, name, code, hasAudio, description, languageId);

            // readBooks sets no version id, so each book is given this version's id here.
            if (bibleBooks != null) {
                for (BookV2 book : bibleBooks) {
                    book.setVersion_id(id);
                }
            }

            version.setData(bibleBooks);

        }

        return version;
    }
}
