/*
 * Inflates the read-Bible action bar title layout once and keeps references to its title text,
 * version-name text and two card views. Callers then set text or attach listeners through these
 * references without looking the views up again.
 */
package app.bible.repository;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belnorex.bible.verses.biblegateway.R;

import org.jetbrains.annotations.NotNull;

public final class ActionBarTitleView {

    public TextView titleView;

    public TextView versionNameView;

    public CardView readBibleCardView;

    public CardView versionNameCardView;

    public CardView getReadBibleCardView() {
        return readBibleCardView;
    }

    public CardView getVersionNameCardView() {
        return versionNameCardView;
    }

    public View rootView;

    public View getRootView() {
        return rootView;
    }

    public void setVersionName(@NotNull String versionName) {
        versionNameView.setText(versionName);
    }

    public void setTitle(@NotNull String title) {
        titleView.setText(title);
    }

    public ActionBarTitleView(@NotNull Context mContext) {
        // The layout is inflated with no parent and attachToRoot false, so nothing is attached
        // yet. The caller must add rootView to an action bar or container, and the XML root's
        // layout params only take effect once it has a parent.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.actionbar_title_read_bible_activity,null, false);
        titleView = rootView.findViewById(R.id.actionbarTitleReadBibleTV);
        versionNameView = rootView.findViewById(R.id.actionbarVersionNameTV);
        readBibleCardView = rootView.findViewById(R.id.actionbarTitleReadBibleView);
        versionNameCardView = rootView.findViewById(R.id.actionbarTitleVersionName);
    }
}
