/*
 * Stand-in for the stepstone app rating dialog (not served by any registry here): a small working
 * replacement with only the members the app calls. It shows a title, a description, five stars
 * with a note for the chosen rating and an optional comment box; its buttons call the host
 * activity when it implements RatingDialogListener.
 */
package com.stepstone.apprating;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.ArrayList;
import java.util.List;

public final class AppRatingDialog {
    private final FragmentActivity activity;
    private final Builder data;

    private AppRatingDialog(FragmentActivity activity, Builder data) {
        this.activity = activity;
        this.data = data;
    }

    public void show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad / 2, pad, 0);

        TextView description = new TextView(activity);
        description.setText(data.description);
        setColor(description, data.descriptionTextColor);
        content.addView(description);

        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        stars.setRating(data.defaultRating);
        if (data.starColor != 0) {
            stars.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, data.starColor)));
        }
        content.addView(stars, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView note = new TextView(activity);
        setColor(note, data.noteDescriptionTextColor);
        content.addView(note);
        showNote(note, data.defaultRating);
        stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> showNote(note, (int) rating));

        EditText comment = new EditText(activity);
        if (data.commentInputEnabled) {
            comment.setHint(data.hint);
            comment.setText(data.defaultComment);
            setColor(comment, data.commentTextColor);
            if (data.hintTextColor != 0) {
                comment.setHintTextColor(ContextCompat.getColor(activity, data.hintTextColor));
            }
            if (data.commentBackgroundColor != 0) {
                comment.setBackgroundColor(ContextCompat.getColor(activity, data.commentBackgroundColor));
            }
            content.addView(comment);
        }

        TextView title = new TextView(activity);
        title.setText(data.title);
        title.setTextSize(20f);
        title.setPadding(pad, pad, pad, 0);
        setColor(title, data.titleTextColor);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setCustomTitle(title)
                .setView(content)
                .setCancelable(data.cancelable)
                .setPositiveButton(data.positiveButtonText, (d, which) -> {
                    RatingDialogListener listener = listener();
                    if (listener != null) {
                        listener.onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString());
                    }
                });
        if (!TextUtils.isEmpty(data.negativeButtonText)) {
            builder.setNegativeButton(data.negativeButtonText, (d, which) -> {
                RatingDialogListener listener = listener();
                if (listener != null) {
                    listener.onNegativeButtonClicked();
                }
            });
        }
        if (!TextUtils.isEmpty(data.neutralButtonText)) {
            builder.setNeutralButton(data.neutralButtonText, (d, which) -> {
                RatingDialogListener listener = listener();
                if (listener != null) {
                    listener.onNeutralButtonClicked();
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(data.canceledOnTouchOutside);
        dialog.show();
    }

    private RatingDialogListener listener() {
        return activity instanceof RatingDialogListener ? (RatingDialogListener) activity : null;
    }

    private void showNote(TextView note, int rating) {
        note.setText(rating > 0 && rating <= data.noteDescriptions.size() ? data.noteDescriptions.get(rating - 1) : "");
    }

    private void setColor(TextView view, int colorRes) {
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static final class Builder {
        private String positiveButtonText = "Ok";
        private String negativeButtonText;
        private String neutralButtonText;
        private List<String> noteDescriptions = new ArrayList<>();
        private String title = "";
        private String description = "";
        private boolean commentInputEnabled = true;
        private int defaultRating;
        private String hint = "";
        private String defaultComment = "";
        private int starColor;
        private int noteDescriptionTextColor;
        private int titleTextColor;
        private int descriptionTextColor;
        private int hintTextColor;
        private int commentTextColor;
        private int commentBackgroundColor;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder setPositiveButtonText(String text) {
            positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            negativeButtonText = text;
            return this;
        }

        public Builder setNeutralButtonText(String text) {
            neutralButtonText = text;
            return this;
        }

        public Builder setNoteDescriptions(List<String> notes) {
            noteDescriptions = new ArrayList<>(notes);
            return this;
        }

        public Builder setTitle(String text) {
            title = text;
            return this;
        }

        public Builder setDescription(String text) {
            description = text;
            return this;
        }

        public Builder setCommentInputEnabled(boolean enabled) {
            commentInputEnabled = enabled;
            return this;
        }

        public Builder setDefaultRating(int rating) {
            defaultRating = rating;
            return this;
        }

        public Builder setHint(String text) {
            hint = text;
            return this;
        }

        public Builder setDefaultComment(String text) {
            defaultComment = text;
            return this;
        }

        public Builder setStarColor(int colorRes) {
            starColor = colorRes;
            return this;
        }

        public Builder setNoteDescriptionTextColor(int colorRes) {
            noteDescriptionTextColor = colorRes;
            return this;
        }

        public Builder setTitleTextColor(int colorRes) {
            titleTextColor = colorRes;
            return this;
        }

        public Builder setDescriptionTextColor(int colorRes) {
            descriptionTextColor = colorRes;
            return this;
        }

        public Builder setHintTextColor(int colorRes) {
            hintTextColor = colorRes;
            return this;
        }

        public Builder setCommentTextColor(int colorRes) {
            commentTextColor = colorRes;
            return this;
        }

        public Builder setCommentBackgroundColor(int colorRes) {
            commentBackgroundColor = colorRes;
            return this;
        }

        public Builder setCancelable(boolean value) {
            cancelable = value;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean value) {
            canceledOnTouchOutside = value;
            return this;
        }

        public AppRatingDialog create(FragmentActivity activity) {
            return new AppRatingDialog(activity, this);
        }
    }
}
