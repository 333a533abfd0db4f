/*
 * Holds a dialog's message text view and two buttons, each looked up once in the constructor from
 * the given root view. Each lookup is checked with Kotlin's null-check intrinsics, so a layout
 * missing any of the three ids fails during construction rather than on later use. Callers then
 * reach the views through the getters.
 */
package app.dialog.update;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.R;

import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogHolder {
    public final Button dismissButton;
    public final Button lightCandleButton;
    public final TextView messageText;
    public View mainView;

    public final Button getDismissButton() {
        return this.dismissButton;
    }

    public final Button getLightCandleButton() {
        return this.lightCandleButton;
    }

    public final TextView getMessageText() {
        return this.messageText;
    }

    /**
     * Lookups run in the order message, dismiss, light-candle, and the first missing id stops
     * construction. A found view of the wrong type throws ClassCastException at its cast.
     */
    public AlertDialogHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "mainView");
        this.mainView = view;
        View messageView = view.findViewById(R.id.alertMessageTextV);
        Intrinsics.checkNotNullExpressionValue(messageView, "mainView.findViewById(R.id.alertMessageTextV)");
        this.messageText = (TextView) messageView;
        View dismissView = this.mainView.findViewById(R.id.alertMessageDismiss);
        Intrinsics.checkNotNullExpressionValue(dismissView, "mainView.findViewById(R.id.alertMessageDismiss)");
        this.dismissButton = (Button) dismissView;
        View lightCandleView = this.mainView.findViewById(R.id.alertMessageLightCandle);
        Intrinsics.checkNotNullExpressionValue(lightCandleView, "mainView.findViewById(R.….alertMessageLightCandle)");
        this.lightCandleButton = (Button) lightCandleView;
    }
}
