/*
 * Runs the highlight color picker for a list of verses. It loads the colors from the annotation
 * repository, builds one ColorPickerButton per color and registers itself as each button's
 * listener. Tapping a color applies it, and tapping the already selected color removes the
 * highlight; both outcomes go to the ColorPickerListener. For a single verse it also looks up the
 * saved highlight so that color starts ticked. selectedColor is the shared state read by every
 * tick refresh and by each new button.
 */
package app.reader.colorpicker;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.bible.repository.VerseAnnotationRepository;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVerseV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Color picker panel that renders a row of color buttons and exposes callbacks for
 * applying, removing, or dismissing highlights for the given verses.
 */
public final class ColorPickerPanel implements ColorSelectionListener {

    public final Context context;
    public final Button cancelButton;
    public final View mainView;
    public final LinearLayout colorsContainer;
    public final ArrayList<BibleVerseV2> verses;
    public final ColorPickerListener callback;
    /**
     * Created in the constructor and used for the color list, the highlight lookup, and the save
     * and delete calls.
     */
    public VerseAnnotationRepository highlightRepository;

    public ArrayList<ColorPickerButton> colorButtons = new ArrayList<>();
    /**
     * Null when nothing is selected; compared to tapped colors by color code, not by identity.
     */
    public ColorHighlight selectedColor;

    public ColorPickerPanel(
            View mainView,
            Context context,
            ArrayList<BibleVerseV2> verses,
            ColorPickerListener callback) {
        this.mainView = mainView;
        this.context = context;
        this.verses = verses;
        this.callback = callback;
        highlightRepository = new VerseAnnotationRepository(context);

        colorsContainer = this.mainView.findViewById(R.id.colorPickerColorsContainer);
        cancelButton = this.mainView.findViewById(R.id.cancelButtonColorPicker);


        // The colors and the saved highlight come through separate callbacks in either order.
        // populateColors binds buttons with the current selectedColor, and setHighlight refreshes
        // ticks if buttons already exist, so either way the saved color ends up ticked.
        this.loadColors();
        // The lookup runs only for exactly one verse; with several verses no color starts ticked.
        if (verses.size()==1){
            highlightRepository.getHighlightForVerse(verses.get(0).getChapter_id(), verses.get(0).getVerse_number(), colorHighlightV2 -> {

                if (colorHighlightV2!=null){
                    this.setHighlight(colorHighlightV2);
                }

                return Unit.INSTANCE;
            });
        }


        cancelButton.setOnClickListener(view -> {
            ColorPickerListener listener = getCallback();
            if (listener!= null){
                listener.onDismiss();
            }
        });


    }


    @Override
    public void onColorSelected(ColorHighlight color) {
        // Acts as a toggle. For example, with red selected, tapping blue selects and applies blue;
        // tapping red instead reports removal and clears the selection.
        if (selectedColor == null || !color.getColorCode().equals( selectedColor.getColorCode())){
            selectedColor = color;
            refreshTicks();
            ColorPickerListener listener = callback;
            if (listener!= null){
                listener.onColorApplied(color, verses);
            }

        }
        else {
            ColorPickerListener listener = callback;
            if (listener!= null){
                listener.onHighlightsRemoved(verses);

            }
            // Cleared even when no callback is set, so the ticks still follow the toggle.
            selectedColor = null;
            refreshTicks();
        }

    }

    public final void dismiss() {
        ColorPickerListener listener = callback;
        if (listener!= null){
            listener.onDismiss();
        }
    }


    public final void setColors(List<ColorHighlight> colors) {
        this.populateColors(colors);
    }

    public final void setHighlight(VerseHighlightV2 highlight) {

        // A null highlight leaves the current selection as it was.
        if (highlight!= null){
            selectedColor = highlight.getColor();

            // With no buttons yet there is nothing to refresh; buttons built later read
            // selectedColor in bind.
            if (colorButtons.size() > 0){
                refreshTicks();
            }
        }

    }



    public final void loadColors() {
        // Shows the loaded colors, or dismisses the panel when none could be loaded.
        Function1<List<ColorHighlight>, Unit> colorLoadCallback = colors -> {
            // A null list dismisses the panel, while an empty list still goes to setColors and
            // leaves the row empty.
            if (colors != null) {
                setColors(colors);
            } else {
                dismiss();
            }
            return Unit.INSTANCE;
        };
        this.highlightRepository.getColors(colorLoadCallback);
    }

    public final ColorPickerListener getCallback() {
        return callback;
    }

    public final void populateColors(List<ColorHighlight> colors) {
        // Both the views and the list are cleared first, so a repeated call replaces the row
        // instead of adding a second set.
        this.colorsContainer.removeAllViews();
        this.colorButtons.clear();
        Iterator<ColorHighlight> colorIterator = colors.iterator();

        while(colorIterator.hasNext()) {
            ColorHighlight color = colorIterator.next();
            ColorPickerButton colorButton = new ColorPickerButton(this.context);
            colorButton.bind(color, this.selectedColor);

            this.colorsContainer.addView(colorButton.getView());
            // Every button reports back to this panel, which then chooses between applying and
            // removing.
            colorButton.setListener(this);
            this.colorButtons.add( colorButton);
        }

    }
    public final void refreshTicks() {
        Iterator<ColorPickerButton> buttonIterator = this.colorButtons.iterator();

        while(buttonIterator.hasNext()) {
            ColorPickerButton colorButton = buttonIterator.next();
            // Passes the same selection to each button, which ticks itself only if its color code
            // matches.
            colorButton.updateTick(this.selectedColor);
        }

    }




    /**
     * Arguments go as verse number then chapter id, the reverse of the getHighlightForVerse call in
     * the constructor.
     */
    public final void removeVerseHighlight(BibleVerseV2 verse) {
        // The result goes to the shared RemoveHighlightCallback instance.
        highlightRepository.deleteHighlight(verse.getVerse_number(), verse.getChapter_id(), RemoveHighlightCallback.INSTANCE);
    }

    public final void saveHighlight(final VerseHighlightV2 verseHighlight) {
        if (verseHighlight  == null) {
            return;
        }

        // A single highlight is wrapped in a one-element list for the batch save call.
        highlightRepository.saveHighlights(SaveHighlightCallback.INSTANCE, Arrays.asList(verseHighlight));
    }


}
