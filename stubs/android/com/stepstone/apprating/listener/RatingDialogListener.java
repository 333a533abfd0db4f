/*
 * Stand-in for the stepstone app rating dialog (not served by any registry here): a small working
 * replacement with only the members the app calls. It shows a title, a description, five stars
 * with a note for the chosen rating and an optional comment box; its buttons call the host
 * activity when it implements RatingDialogListener.
 */
package com.stepstone.apprating.listener;

public interface RatingDialogListener {
    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
