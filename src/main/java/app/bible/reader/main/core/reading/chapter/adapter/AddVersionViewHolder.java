package app.bible.reader.main.core.reading.chapter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

import g.x.d.i_2;

/**
 * Trailing row of the comparison list. VerseCompareAdapter attaches the button's click listener on
 * every bind.
 */
public final class AddVersionViewHolder extends RecyclerView.ViewHolder {
   public View rootView;
   public View addVersionButton;

   public AddVersionViewHolder(View mainView) {
      super(mainView);
      i_2.e(mainView, "mainView");
      rootView = mainView;

      View button = mainView.findViewById(R.id.addVersionLayoutButton);
      i_2.d(button, "mainView.findViewById(R.id.addVersionLayoutButton)");
      addVersionButton = button;
   }

   public final View getAddVersionButton() {
      return addVersionButton;
   }
}
