/*
 * Drives an inline panel that offers a version selection and shows language and version counts
 * read from PrefKeys. The constructor finds the views, fills in the counts, hides the panel at
 * once if PrefKeys records an earlier dismissal, and then wires the two buttons. Either button
 * hides the panel and stores the dismissed flag, so the panel starts hidden on later
 * constructions. The select-version button first runs the callback supplied by the caller.
 */
package app.dialog.update;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.R;

import app.bible.data.PrefKeys;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageDialog
{

    /**
     * Runs only on a select-version click, before the panel is hidden.
     */
    public final Function0<Unit> callback;
    public final Button selectVersionButton;
    public final ImageButton dismissButton;
    public final TextView versionCountText;
    public final TextView langCountText;
    public final View mainView;

    public LanguageDialog(View mainView, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.mainView = mainView;
        this.callback = callback;
        View dismissView = mainView.findViewById(R.id.languageDialogDismiss);
        Intrinsics.checkNotNullExpressionValue(dismissView, "mainView.findViewById(R.id.languageDialogDismiss)");
        this.dismissButton = (ImageButton) dismissView;
        View selectVersionView = this.mainView.findViewById(R.id.languageDialogSelectVersion);
        Intrinsics.checkNotNullExpressionValue(selectVersionView, "mainView.findViewById(R.…guageDialogSelectVersion)");
        this.selectVersionButton = (Button) selectVersionView;
        View versionCountView = this.mainView.findViewById(R.id.versionCountInfoCard);
        Intrinsics.checkNotNullExpressionValue(versionCountView, "mainView.findViewById(R.id.versionCountInfoCard)");
        this.versionCountText = (TextView) versionCountView;
        View langCountView = this.mainView.findViewById(R.id.langCountInfoCard);
        Intrinsics.checkNotNullExpressionValue(langCountView, "mainView.findViewById(R.id.langCountInfoCard)");
        this.langCountText = (TextView) langCountView;
        // The counts go through String.valueOf so that setText receives text; an int argument
        // would be taken as a string resource id.
        this.langCountText.setText(String.valueOf(PrefKeys.companion.getLanguageCount()));
        this.versionCountText.setText(String.valueOf(PrefKeys.companion.getVersionsCount()));
        // The listeners are still set up when the panel starts hidden, so the object works the
        // same either way.
        if (PrefKeys.companion.isHomeLanguageDialogDismissed()) {
            this.mainView.setVisibility(View.GONE);
        }
        setupListeners();
    }

    /**
     * Static bridges that the click listeners below call with the enclosing dialog.
     */
    public static final void onSelectVersionClick(LanguageDialog languageDialog) {
        languageDialog.dismissWithCallback();
    }

    public static final void onDismissClick(LanguageDialog languageDialog) {
        languageDialog.hideForever();
    }

    /**
     * callback.invoke() runs before hiding. If it throws, the dismissal is not recorded and the view
     * stays as it was.
     */
    public final void dismissWithCallback() {
        this.callback.invoke();
        hideForever();
    }

    /**
     * The flag is stored before hiding, so the next LanguageDialog built on any view starts
     * hidden.
     */
    public final void hideForever() {
        PrefKeys.companion.setHomeLanguageDialogDismissed(true);
        this.mainView.setVisibility(View.GONE);
    }

    public final void setupListeners() {
        this.dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageDialog.onDismissClick(LanguageDialog.this);
            }
        });
        this.selectVersionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageDialog.onSelectVersionClick(LanguageDialog.this);
            }
        });
    }

}
