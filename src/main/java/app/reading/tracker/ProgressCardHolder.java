/*
 * Keeps references to the views of a reading progress card, with one group for a book and one for
 * the whole Bible. Each group has a name label, a progress label and a ProgressBar. All eight
 * references are found once in the constructor from the given root view and are final, so code
 * that fills the card sets the text and progress values directly. The constructor throws if any id
 * is missing from the layout, and a view of another type fails its cast.
 */
package app.reading.tracker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.R;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressCardHolder {

    /**
     * Root of the card; every lookup below searches only inside it.
     */
    public final View mainView;

    public final TextView bookNameView;

    public final TextView bookPercentageView;

    public final ProgressBar bookProgressBar;

    /**
     * The Bible group's views sit in this LinearLayout, so hiding it would hide the whole group.
     */
    public final LinearLayout bibleContainer;

    public final TextView bibleNameView;

    public final TextView bibleProgressView;

    public final ProgressBar bibleProgressBar;

    /**
     * The card layout must hold all seven ids with these view types before this runs.
     */
    public ProgressCardHolder(View mainView) {
        super();
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        this.mainView = mainView;
        final var bookName = this.mainView.findViewById(R.id.userProgressBookName);
        Intrinsics.checkNotNullExpressionValue(bookName, "mainView.findViewById(R.id.userProgressBookName)");
        bookNameView = (TextView) bookName;
        final var bookPercentage = this.mainView.findViewById(R.id.userProgressBookPercentage);
        Intrinsics.checkNotNullExpressionValue(bookPercentage, "mainView.findViewById(R.\u2026erProgressBookPercentage)");
        bookPercentageView = (TextView) bookPercentage;
        final var bookBar = this.mainView.findViewById(R.id.userProgressBookPBar);
        Intrinsics.checkNotNullExpressionValue(bookBar, "mainView.findViewById(R.id.userProgressBookPBar)");
        bookProgressBar = (ProgressBar) bookBar;
        final var bibleLayout = this.mainView.findViewById(R.id.userBibleProgressContainer);
        Intrinsics.checkNotNullExpressionValue(bibleLayout, "mainView.findViewById(R.\u2026erBibleProgressContainer)");
        bibleContainer = (LinearLayout) bibleLayout;
        final var bibleName = this.mainView.findViewById(R.id.userProgressBibleName);
        Intrinsics.checkNotNullExpressionValue(bibleName, "mainView.findViewById(R.id.userProgressBibleName)");
        bibleNameView = (TextView) bibleName;
        final var bibleProgress = this.mainView.findViewById(R.id.userProgressBibleProgress);
        Intrinsics.checkNotNullExpressionValue(bibleProgress, "mainView.findViewById(R.\u2026serProgressBibleProgress)");
        bibleProgressView = (TextView) bibleProgress;
        final var bibleBar = this.mainView.findViewById(R.id.userProgressBiblePBar);
        Intrinsics.checkNotNullExpressionValue(bibleBar, "mainView.findViewById(R.id.userProgressBiblePBar)");
        bibleProgressBar = (ProgressBar) bibleBar;

    }
}
