/*
 * Builds one round color swatch for the picker. The constructor inflates and sizes the layout,
 * bind paints the swatch from a highlight color and sets its tick, and a click reports the bound
 * color to whichever selection listener is set. The owner calls updateTick again whenever its
 * selection changes.
 */
package app.reader.colorpicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;

public final class ColorPickerButton {

    public final FloatingActionButton colorButton;
    public final Context mContext;
    public ColorHighlight color;
    public ColorSelectionListener listener;

    // Inflated layout of a single color button.
    public final View rootView;

    public ColorPickerButton(Context context){
        mContext= context;
        // Inflated with no parent, so the layout's own root size params are dropped; the explicit
        // params below take their place.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.color_picker_button, null, false);

        // 60 dip is converted to pixels for the current screen, for example 120 by 120 px at a
        // density of 2.0, and the cast drops any fraction.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                (int)TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 60, mContext.getResources().getDisplayMetrics()),
                                          (int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 60, mContext.getResources().getDisplayMetrics()));

        rootView.setLayoutParams(buttonLayoutParams);
        colorButton = rootView.findViewById(R.id.circleFloatingButton);
        rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clickedView) {
                    // Read at click time, so a listener set after construction is still reached;
                    // with no listener the click does nothing.
                    ColorSelectionListener listener = getListener();
                    if (listener != null) {
                        listener.onColorSelected(getColor());
                    }

                }
            });

    }

    public  final ColorHighlight getColor() {
        return this.color;

    }


    public final ColorSelectionListener getListener() {
        return this.listener;
    }

    public final View getView() {
        return this.rootView;
    }

    public final void bind(ColorHighlight color, ColorHighlight selection) {


        // Color.parseColor throws IllegalArgumentException when the color code cannot be parsed.
        colorButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color.getColorCode())));
        this.color = color;
        // Must follow the assignment above, because updateTick compares against this.color.
        updateTick(selection);
    }

    public final void setListener(ColorSelectionListener listener) {
        this.listener = listener;
    }

    public final void updateTick(ColorHighlight selection) {
        // The tick shows only when both colors are present and their codes are equal strings;
        // every other case clears the image with resource 0.
        if (selection != null && color != null) {
            if (selection.getColorCode().equals(color.getColorCode()) ) {
                colorButton.setImageResource(R.mipmap.ic_tick);
            }
            else {
                colorButton.setImageResource(0);
            }
        } else {
            colorButton.setImageResource(0);
        }
    }
}
