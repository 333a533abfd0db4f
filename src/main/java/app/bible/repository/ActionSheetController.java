package app.bible.repository;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVerseV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import app.reader.colorpicker.ColorPickerListener;
import app.reader.colorpicker.ColorPickerPanel;
import app.reader.colorpicker.FontOptionsPanel;
import app.reader.colorpicker.VerseActionSheet;

/**
 * Coordinates three bottom sheets: verse actions, color picker and font options. Each show method
 * collapses the other two first, so at most one is expanded at a time.
 */
public final class ActionSheetController {

    public Context context;

    public BottomSheetBehavior<?> verseSheetBehavior;

    public BottomSheetBehavior<?> fontSheetBehavior;

    public BottomSheetBehavior<?> colorPickerBehavior;

    public View verseActionSheetLayout;

    public VerseActionSheet verseActionSheet;

    public View colorPickerLayout;

    public View fontUpdateLayout;

    public app.reader.colorpicker.ColorPickerPanel colorPicker;

    /**
     * Reads the color picker behavior only, and returns false until showColorPicker has created
     * it.
     */
    public boolean isVerseActionSheetShown(){
        if (colorPickerBehavior != null && colorPickerBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            return true;
        } else {
            return false;
        }
    }

    public void hideColorPicker(){
        if (colorPickerBehavior != null){
            colorPickerBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    public void hideFontSheet(){
        if (fontSheetBehavior != null){
            fontSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Each hide does nothing while its behavior is still null, that is, before that sheet was
     * first shown.
     */
    public void hideAll() {
        hideVerseActionSheet();
        hideFontSheet();
        hideColorPicker();
    }

    public void hideVerseActionSheet(){
        if (verseSheetBehavior != null){
            verseSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Does nothing until showColorPicker has built a panel; later calls go to the most recent
     * panel.
     */
    public void updateVerse(BibleVerseV2 verse) {
        if (colorPicker != null){
            colorPicker.removeVerseHighlight(verse);
        }
    }

    public void updateHighlight(VerseHighlightV2 verseHighlightV2) {
        if (colorPicker != null) {
            colorPicker.saveHighlight(verseHighlightV2);
        }
    }

    /**
     * Sheet behaviors are not created here but on first show, when BottomSheetBehavior.from looks
     * them up.
     */
    public ActionSheetController(View verseActionSheetLayout, View colorPickerLayout, View actionSheetFontUpdateLayout, Context mContext) {
        this.verseActionSheetLayout = verseActionSheetLayout;
        this.colorPickerLayout = colorPickerLayout;
        this.fontUpdateLayout = actionSheetFontUpdateLayout;
        this.context = mContext;

        verseActionSheet = new VerseActionSheet(verseActionSheetLayout);

    }

    public void showColorPicker(@NotNull List<BibleVerseV2> verses, @NotNull ColorPickerListener listener) {
        hideVerseActionSheet();
        hideFontSheet();

        // The list is copied, so later changes to the caller's list do not reach the panel.
        ArrayList<BibleVerseV2> versesList = new ArrayList<>();
        versesList.addAll(verses);

        // A new panel is built on every call and replaces the one that updateVerse and
        // updateHighlight forward to.
        colorPicker = new ColorPickerPanel(colorPickerLayout,context ,versesList,listener);

        // BottomSheetBehavior.from throws if the layout's params carry no BottomSheetBehavior, so
        // the layout must sit in a CoordinatorLayout as a bottom sheet.
        if (colorPickerBehavior == null)
            colorPickerBehavior = BottomSheetBehavior.from(colorPickerLayout);

        if (colorPickerBehavior != null){
            colorPickerBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void showFontSheet(@NotNull ReadingView fontListener) {
        hideVerseActionSheet();
        hideColorPicker();

        // Built anew on every call and not kept; the listener is passed in only here.
        new FontOptionsPanel(fontUpdateLayout,context, fontListener);

        if (fontSheetBehavior == null)
            fontSheetBehavior = BottomSheetBehavior.from(fontUpdateLayout);

        if (fontSheetBehavior != null){
            fontSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public void showVerseActionSheet(@NotNull  ActionSheetListener listener){
        hideFontSheet();
        hideColorPicker();

        // Replaces any listener set by an earlier call.
        verseActionSheet.setVerseActionsListener(listener);
        if (verseSheetBehavior == null)
            verseSheetBehavior = BottomSheetBehavior.from(verseActionSheetLayout);

        if (verseSheetBehavior != null){

            verseSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
