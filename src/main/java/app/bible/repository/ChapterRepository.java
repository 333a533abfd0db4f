/*
 * Loads Bible versions, books and chapters for one listener, asking the local store first and
 * falling back to the network. Each load method that reports through ChapterLoadCallback passes
 * this repository to the store. The matching handle method then either hands the stored value to
 * the listener or, when the flag is set or the value is missing, starts a Retrofit request.
 * Network answers end in the same listener methods, and version metadata fetched from the network
 * is written to the store before the listener hears of it. Every chapter passed to onChapterLoaded
 * is first run through the shared parser, and failures with no known chapter id carry -1.
 */
package app.bible.repository;

import android.content.Context;
import android.util.Log;

import app.reader.network.BibleApi;
import app.reader.network.ServiceListener;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2;
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads Bible versions, books and chapters from the local store and falls back to the network.
 */
public final class ChapterRepository implements ChapterLoadCallback, ServiceListener {

    public Context context;
    /**
     * Receives every outcome, loaded or failed; the network callbacks read this public field when
     * they fire, so whichever listener is set at that moment is the one notified.
     */
    public ChapterRepositoryListener listener;
    /**
     * Created per repository from the context; the loads that answer through ChapterLoadCallback
     * pass this repository to it, while the id, version and removal loads hand the caller's
     * function straight to it.
     */
    public BibleDataRepository localStore;
    /**
     * One parser shared by every chapter path; its return value is ignored, so the same chapter
     * object that was parsed is the one handed to the listener.
     */
    public final BibleJsonParser parser = new BibleJsonParser();

    /**
     * Both arguments go through Intrinsics.checkNotNullParameter, which throws on null before any
     * field is set.
     */
    public ChapterRepository(Context context, ChapterRepositoryListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");

        this.context = context;
        this.listener = listener;
        localStore = new BibleDataRepository(context);
    }

    /**
     * Loads all versions of the given language from the network.
     */
    public final void loadVersionsForLanguage(BibleLanguage lang) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        // Only the language id is used; version lists have no local lookup here, so this always
        // starts a network request, which also stores the list on success.
        fetchAllVersions(lang.getId());
    }

    /**
     * Loads from the local store; the result arrives through the ChapterLoadCallback methods.
     */
    public final void loadFirstChapter(long versionId) {
        localStore.getCompleteFirstChapter(this, versionId);
    }

    /**
     * Loads a version from the local store.
     */
    public final void loadVersionData(long versionId) {
        localStore.getBibleVersion(this, versionId);
    }

    /**
     * Loads the chapters of a book from the local store.
     */
    public final void loadChaptersForBook(long bookId) {
        // Chapter lists have no network fallback: onChaptersResult turns a failed or null result
        // straight into onChaptersFailed.
        localStore.getChaptersForBook(this, bookId);
    }


    /**
     * Loads a complete chapter from the local store.
     */
    public final void loadChapter(long chapterId, long versionId) {
        localStore.getCompleteChapter(this, chapterId, versionId);
    }

    /**
     * Loads a chapter by its code from the local store.
     */
    public final void loadChapterByCode(String chapterCode, long versionId) {
        Intrinsics.checkNotNullParameter(chapterCode, "chapterCode");
        localStore.getCompleteChapterByCode(this, chapterCode, versionId);
    }

    /**
     * Load IDs of downloaded versions.
     */
    public final void loadDownloadedVersionIds(Function1<? super List<Long>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The callback goes straight to the store and the listener is not involved; loadVersion
        // and removeVersionData work the same way.
        localStore.getDownloadedVersionIds(callback);
    }

    /**
     * Loads a version from the local store and hands it to the callback.
     */
    public final void loadVersion(long versionId, Function1<? super BibleVersionV2, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        localStore.getVersionFromDb(versionId, callback);
    }

    /**
     * Load books for a given version.
     */
    public final void loadBooks(long versionId) {
        localStore.getBibleBooks(this, versionId);
    }

    /**
     * Removes the stored data of a version.
     */
    public final void removeVersionData(long versionId, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        localStore.removeVersionData(versionId, callback);
    }

    //
    // region Callbacks from the local store
    //

    @Override
    public void onVersionResult(boolean failed, long versionId, BibleVersionV2 version) {
        handleVersionResult(failed, versionId, version);
    }

    @Override
    public void onBooksResult(boolean failed, long versionId, List<BookV2> books) {
        handleBooksResult(failed, versionId, books);
    }

    @Override
    public void onChaptersResult(boolean failed, long bookId, List<BibleChapterV2> chapters) {
        // Unlike books, an empty list counts as loaded here: a chapter list of size 0 reaches
        // onChaptersLoaded, and only null or a set flag reports failure.
        if (!failed && chapters != null) {
            listener.onChaptersLoaded(bookId, chapters);
        } else {
            listener.onChaptersFailed(bookId);
        }
    }


    @Override
    public void onChapterResult(boolean failed, long chapterId, long versionId, BibleChapterV2 chapter) {
        handleChapterResult(failed, chapterId, versionId, chapter);
    }

    @Override
    public void onChapterCodeResult(boolean failed, String chapterCode, long versionId, BibleChapterV2 chapter) {
        Intrinsics.checkNotNullParameter(chapterCode, "chapterCode");
        handleChapterCodeResult(failed, chapterCode, versionId, chapter);
    }

    @Override
    public void onFirstChapterResult(boolean failed, Long chapterId, long versionId, BibleChapterV2 chapter) {
        handleFirstChapterResult(failed, chapterId, versionId, chapter);
    }

    public final void handleVersionResult(boolean failed, long versionId, BibleVersionV2 version) {
        // A failed or null version starts a metadata fetch with target Versions, whose outcome
        // arrives later as onVersionLoaded or onVersionFailed.
        if (failed || version == null) {
            fetchVersionMetadata(versionId, LoadTarget.Versions);
        } else {
            listener.onVersionLoaded(versionId, version);
        }
    }

    public final void handleChapterResult(boolean failed, long chapterId, long versionId, BibleChapterV2 chapter) {
        // For example, a stored lookup of chapter 12 that returns null starts
        // fetchCompleteChapter(12, versionId); a found chapter is parsed and delivered under the
        // requested id, not chapter.getId().
        if (failed || chapter == null) {
            fetchCompleteChapter(chapterId, versionId);
        } else {
            parser.parseChapterVerses(chapter);
            listener.onChapterLoaded(chapterId, chapter);
        }
    }

    public final void handleChapterCodeResult(boolean failed, String chapterCode, long versionId, BibleChapterV2 chapter) {
        // A stored chapter with null content is treated as missing too, so a row without text is
        // refetched by code; a delivered chapter is keyed by its own id because the request had
        // only a code.
        if (failed || chapter == null || chapter.getContent() == null) {
            fetchChapterByCode(chapterCode, versionId);
        } else {
            parser.parseChapterVerses(chapter);
            listener.onChapterLoaded(chapter.getId(), chapter);
        }
    }

    public final void handleFirstChapterResult(boolean failed, Long chapterId, long versionId, BibleChapterV2 chapter) {
        // Cases: id 12 with a set flag or a null chapter fetches chapter 12 from the network; a
        // null id fails even if a chapter came back; an id and a chapter both present are parsed
        // and delivered under that id.
        if (failed || chapter == null || chapterId == null) {
            // With no id there is nothing to fetch by, so the failure is reported with -1.
            if (chapterId != null) {
                fetchCompleteChapter(chapterId, versionId);
            } else {
                listener.onChapterFailed(-1L);
            }
        } else {
            parser.parseChapterVerses(chapter);
            listener.onChapterLoaded(chapterId, chapter);
        }
    }

    public final void handleBooksResult(boolean failed, long versionId, List<BookV2> books) {
        // A null list and an empty list both count as missing: books of size 0 start a metadata
        // fetch with target Books, whose book list processVersionData then delivers.
        if (failed || books == null || books.size() <= 0) {
            fetchVersionMetadata(versionId, LoadTarget.Books);
        } else {
            listener.onBooksLoaded(versionId, books);
        }
    }
    //
    // endregion
    //

    //
    // region Network loading helpers
    //

    /**
     * Fetches all versions of the selected language from the network and stores them.
     */
    public final void fetchAllVersions(final long languageId) {
        // A new BibleApi and service are built per call, and enqueue runs the request
        // asynchronously, so the listener is notified from the Retrofit callback, not before this
        // method returns.
        new BibleApi().getService().getAllVersions(languageId).enqueue(new Callback<List<BibleVersionV2>>() {
            @Override
            public void onFailure(Call<List<BibleVersionV2>> call, Throwable t) {
                listener.onVersionsFailed(languageId);
                Log.d("ERROR: ", "GET VERSIONS :" + languageId);
            }

            @Override
            public void onResponse(Call<List<BibleVersionV2>> call, Response<List<BibleVersionV2>> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so an error response
                // is reported as onVersionsFailed just like a transport failure.
                List<BibleVersionV2> versions = response != null ? response.body() : null;
                if (versions != null) {
                    // The listener gets the list before storeVersions runs.
                    listener.onVersionsLoaded(languageId, versions);
                    storeVersions(versions);
                    Log.d("SUCCESS: ", "GET VERSIONS :" + languageId);
                } else {
                    listener.onVersionsFailed(languageId);
                    Log.d("ERROR: ", "GET VERSIONS null :" + languageId);

                }
            }
        });
    }

    /**
     * Shows the first chapter of the first book of the given version, or reports a failure.
     */
    public final void showFirstChapter(BibleVersionV2 version, long chapterId) {
        // Only data[0].data[0] is read, the first chapter of the first book in the response,
        // whatever chapter was requested; a null or empty list at either level fails under the
        // chapterId argument.
        if (version.getData() != null && version.getData().size() > 0 && version.getData().get(0).getData() != null && version.getData().get(0).getData().size() > 0) {
            BibleChapterV2 chapter = version.getData().get(0).getData().get(0);
            parser.parseChapterVerses(chapter);
            // A chapter that is found but has null content fails under its own id rather than the
            // argument; parsing has already run by then.
            if (chapter.getContent() != null) {
                this.listener.onChapterLoaded(chapter.getId(), chapter);
                return;
            }
            listener.onChapterFailed(chapter.getId());
            return;
        }
        listener.onChapterFailed(chapterId);
    }

    /**
     * Get complete chapter data from network.
     */
    public final void fetchCompleteChapter(final long chapterId, final long versionId) {
        // The service takes the version id first, then the chapter id; the answer is a whole
        // version that showFirstChapter unpacks.
        new BibleApi().getService().getCompleteChapter(versionId, chapterId).enqueue(new Callback<BibleVersionV2>() {
            @Override
            public void onFailure(Call<BibleVersionV2> call, Throwable t) {
                listener.onChapterFailed(chapterId);
                Log.d("ERROR: ", "GET CHAPTER COMPLETE :" + chapterId + ", " + versionId);

            }

            @Override
            public void onResponse(Call<BibleVersionV2> call, Response<BibleVersionV2> response) {
                BibleVersionV2 version = response != null ? response.body() : null;
                if (version != null) {
                    showFirstChapter(version, chapterId);
                    Log.d("SUCCESS: ", "GET CHAPTER COMPLETE :" + chapterId + ", " + versionId);
                } else {
                    listener.onChapterFailed(chapterId);
                    Log.d("ERROR: ", "GET CHAPTER COMPLETE null :" + chapterId + ", " + versionId);
                }
            }
        });
    }


    /**
     * Get complete chapter data from network by chapter code.
     */
    public final void fetchChapterByCode(final String chapterCode, final long versionId) {
        new BibleApi().getService().getCompleteChapterByCode(versionId, chapterCode).enqueue(new Callback<BibleVersionV2>() {
            @Override
            public void onFailure(Call<BibleVersionV2> call, Throwable t) {
                // A request by code has no numeric chapter id, so every failure here, including
                // showFirstChapter's fallback, uses -1.
                listener.onChapterFailed(-1L);
                Log.d("ERROR: ", "GET CHAPTER COMPLETE :" + chapterCode + ", " + versionId);

            }

            @Override
            public void onResponse(Call<BibleVersionV2> call, Response<BibleVersionV2> response) {
                BibleVersionV2 version = response != null ? response.body() : null;
                if (version != null) {
                    showFirstChapter(version, -1L);
                    Log.d("SUCCESS: ", "GET CHAPTER COMPLETE :" + chapterCode + ", " + versionId);
                } else {
                    listener.onChapterFailed(-1L);
                    Log.d("ERROR: ", "GET CHAPTER COMPLETE null :" + chapterCode + ", " + versionId);
                }
            }
        });
    }

    /**
     * Load Bible version metadata from network.
     */
    public final void fetchVersionMetadata(final long versionId, final LoadTarget target) {
        // The target selects the listener methods for the outcome: Books maps to onBooksLoaded or
        // onBooksFailed, Versions to onVersionLoaded or onVersionFailed.
        new BibleApi().getService().getVersionMetadata(versionId).enqueue(new Callback<BibleVersionV2>() {
            @Override
            public void onFailure(Call<BibleVersionV2> call, Throwable t) {
                // A transport failure is reported for the target, like a missing body.
                if (target == LoadTarget.Books) {
                    listener.onBooksFailed(versionId);
                } else {
                    listener.onVersionFailed(versionId);
                }
                Log.d("ERROR: ", "GET VERSION COMPLETE :" + versionId);
            }

            @Override
            public void onResponse(Call<BibleVersionV2> call, Response<BibleVersionV2> response) {
                BibleVersionV2 version = response != null ? response.body() : null;
                if (version != null) {
                    // A body goes to processVersionData, which stores it before notifying, so
                    // success is reported only once the store runs the action.
                    processVersionData(version, target);
                    Log.d("SUCCESS: ", "GET VERSION COMPLETE :" + versionId);
                } else if (target == LoadTarget.Books) {
                    listener.onBooksFailed(versionId);
                    Log.d("ERROR: ", "GET VERSION COMPLETE null :" + versionId);

                } else if (target == LoadTarget.Versions) {
                    listener.onVersionFailed(versionId);
                    Log.d("ERROR: ", "GET VERSION COMPLETE null :" + versionId);

                }
            }
        });
    }

    /**
     * Stores the version metadata locally, then notifies the listener.
     */
    public final void processVersionData(final BibleVersionV2 version, final LoadTarget target) {

        // A zero-argument Kotlin function object built for insertVersionMetadata; it reads version
        // and target from the enclosing call when invoked, and super(0) gives it arity 0.
        class ProcessVersionAction extends Lambda<Unit> implements Function0<Unit> {
            public final void execute() {
                // Ids passed to the listener come from version.getId(), not from the id originally
                // requested; a version with null data is reported as failed for its target.
                if (version.getData() != null) {
                    if (target == LoadTarget.Books) {
                        listener.onBooksLoaded(version.getId(), version.getData());
                    } else if (target == LoadTarget.Versions) {
                        listener.onVersionLoaded(version.getId(), version);
                    }
                } else if (target == LoadTarget.Books) {
                    listener.onBooksFailed(version.getId());
                } else if (target == LoadTarget.Versions) {
                    listener.onVersionFailed(version.getId());
                }


            }

            @Override
            public Unit invoke() {
                this.execute();
                return Unit.INSTANCE;
            }

            ProcessVersionAction() {
                super(0);
            }
        }

        ProcessVersionAction action = new ProcessVersionAction();
        // Each book is stamped with the version's id before the insert, so the stored books carry
        // it even if the response left it unset.
        if (version.getData() != null) {
            for (BookV2 book : version.getData()) {
                book.setVersion_id(version.getId());
            }
        }
        // Nothing here runs action; the listener hears of the result only if and when the store
        // invokes it.
        localStore.insertVersionMetadata(version, action);
    }

    /**
     * Store list of versions into database.
     */
    public final void storeVersions(final List<BibleVersionV2> versions) {
        // No callback is passed, so this method reports nothing about the insert itself.
        localStore.insertAllVersions(versions);
    }

    public final ChapterRepositoryListener getListener() {
        return this.listener;
    }

}
