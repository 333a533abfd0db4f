/*
 * Fills three count labels on a view from the annotation repository: bookmarks, highlights and
 * notes. Each repository call takes a callback that receives a list. It shows the list's size as
 * "N Total", or hides the label when the list is empty; a null list leaves the label untouched.
 * The three requests are issued back to back, and each label updates on its own whenever its
 * callback runs.
 */
package app.moreoptions;

import android.view.View;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.R;
import app.bible.repository.VerseAnnotationRepository;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public class VerseCountsBinder {

    public VerseAnnotationRepository annotationRepository;
    /**
     * Holds the three count TextViews; each lookup is by id and throws if the id is missing.
     */
    public View rootView;

    public final View getRootView() {
        return this.rootView;
    }

    public VerseCountsBinder(VerseAnnotationRepository repository, View view) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(view, "view");
        this.annotationRepository = repository;
        this.rootView = view;
    }

    /**
     * Each call requests all three lists again and rewrites the labels from the results.
     */
    public void bindVerseCounts(){

        annotationRepository.getBookmarks(list -> {
            String text;

            if (list != null) {
                if (list.size() > 0) {
                    // A list of 12 bookmarks sets the text to "12 Total".
                    text = String.valueOf(list.size()) + " Total";
                    TextView textView = getRootView().findViewById(R.id.bookmark_count);
                    Intrinsics.checkNotNullExpressionValue(textView, "view.bookmark_count");
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                } else {
                    TextView textView = getRootView().findViewById(R.id.bookmark_count);
                    Intrinsics.checkNotNullExpressionValue(textView, "view.bookmark_count");
                    // INVISIBLE rather than GONE keeps the label's space in the layout.
                    textView.setVisibility(View.INVISIBLE);
                }
            }

            System.out.println("called-->lis");

            return Unit.INSTANCE;
        });

        // Same pattern as for bookmarks, applied to the highlight count label.
        annotationRepository.getHighlights(list -> {
            String text;

            if (list != null) {
                if (list.size() > 0) {
                    text = String.valueOf(list.size()) + " Total";
                    TextView textView = getRootView().findViewById(R.id.total_highlights);
                    Intrinsics.checkNotNullExpressionValue(textView, "view.total_highlights");
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                } else {
                    TextView textView = getRootView().findViewById(R.id.total_highlights);
                    Intrinsics.checkNotNullExpressionValue(textView, "view.total_highlights");
                    textView.setVisibility(View.INVISIBLE);
                }
            }

            return Unit.INSTANCE;
        });

        // Same pattern for notes, except that visibility is set before the text.
        annotationRepository.getNotes(list -> {
            String text;

            if (list != null) {
                if (list.size() > 0) {
                    TextView textView = getRootView().findViewById(R.id.total_notes);
                    Intrinsics.checkNotNullExpressionValue(textView, "view.total_notes");
                    textView.setVisibility(View.VISIBLE);
                    text = String.valueOf(list.size()) + " Total";
                    textView.setText(text);
                } else {
                    TextView textView = getRootView().findViewById(R.id.total_notes);
                    Intrinsics.checkNotNullExpressionValue(textView, "view.total_notes");
                    textView.setVisibility(View.INVISIBLE);
                }
            }
            return Unit.INSTANCE;
        });
    }
}
