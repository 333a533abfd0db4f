/*
 * Wires one action button found in the given view: the action code goes in its tag, so one shared
 * click listener can tell the actions apart.
 */
package app.reader.colorpicker;

import android.view.View;
import android.widget.Button;

import com.belnorex.bible.verses.biblegateway.R;

public final class ActionButtonHolder {

    public final Button button;


    public ActionButtonHolder(View mainView, View.OnClickListener listener, int actionType, String buttonTitle) {
        button = mainView.findViewById(R.id.actionButtonVerse);
        // Stored boxed as an Integer, so a listener reads it back with getTag and a cast.
        button.setTag(actionType);
        button.setOnClickListener(listener);
        button.setText(buttonTitle);

    }



}
