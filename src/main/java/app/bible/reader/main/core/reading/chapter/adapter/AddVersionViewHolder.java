/*
 * Holds the views of the trailing row in the version comparison list. The constructor looks up the
 * add-version button once, so the adapter only has to attach a click listener when it binds the
 * row.
 */
package app.bible.reader.main.core.reading.chapter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

import kotlin.jvm.internal.Intrinsics;

public final class AddVersionViewHolder extends RecyclerView.ViewHolder {
   public View rootView;
   public View addVersionButton;

   public AddVersionViewHolder(View mainView) {
      super(mainView);
      Intrinsics.checkNotNullParameter(mainView, "mainView");
      rootView = mainView;

      // Throws at construction if the inflated layout has no view with this id, rather than
      // failing later on a click.
      View button = mainView.findViewById(R.id.addVersionLayoutButton);
      Intrinsics.checkNotNullExpressionValue(button, "mainView.findViewById(R.id.addVersionLayoutButton)");
      addVersionButton = button;
   }

   public final View getAddVersionButton() {
      return addVersionButton;
   }
}
