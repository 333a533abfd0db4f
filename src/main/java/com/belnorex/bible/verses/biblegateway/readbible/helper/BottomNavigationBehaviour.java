/*
 * Moves the view this behaviour is attached to up and down as nested content inside a
 * CoordinatorLayout scrolls vertically. The view is shifted by each scroll delta and kept between
 * its resting position and its own height below it.
 */
package com.belnorex.bible.verses.biblegateway.readbible.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public final class BottomNavigationBehaviour<V extends View> extends CoordinatorLayout.Behavior<V> {

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       V child,
                                       View directTargetChild,
                                       View target,
                                       int axes, int type)
    {
        // Ensure we react to vertical scrolling
        boolean isVertical;
        // Returning true only for the vertical axis makes CoordinatorLayout deliver the later
        // onNestedPreScroll calls here. A scroll flagged with both axes fails this equality test.
        if (axes == ViewCompat.SCROLL_AXIS_VERTICAL)
        {
            isVertical = true;
        }
        else
        {
            isVertical = false;
        }

        return isVertical;
    }

    /**
     * This two-argument constructor lets the behaviour be named in a layout attribute and created
     * when the layout is inflated.
     */
    public BottomNavigationBehaviour(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  V child, View target, int dx, int dy,
                                  int[] consumed, int type) {

        super.onNestedPreScroll(coordinatorLayout,
                child, target, dx, dy, consumed, type);

        // The result is clamped to 0..height. For example, with height 56, translation 40 and dy
        // 30, min(56, 70) gives 56. With dy -50 from 40, max(0, -10) gives 0. The consumed array
        // is left unchanged, so the content still receives the whole scroll.
        child.setTranslationY(Math.max(0.0F, Math.min(child.getHeight(), child.getTranslationY() + (float)dy)));
    }

}
