/*
 * Shows the prayer text of a verse of the day with a share button. The constructor looks up the
 * title, text and share views, then wires the share button to the PrayerClickListener; bind sets
 * only the text from getPrayer, leaving the title as the layout defines it. ReflectionViewHolder
 * extends this class with the same layout, reusing the view lookups through the getters and
 * replacing the share action.
 */
package app.votd.holder;

import android.view.View;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDay;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class PrayerViewHolder extends VotdViewHolder {
        public static final int layoutRes;
        public static final Companion Companion;
        public View mainView;
        public TextView textView;
        public TextView titleView;
        public View shareButton;

        public PrayerViewHolder(View mainView, PrayerClickListener listener) {
            super(mainView);
            this.mainView = mainView;
            this.titleView = mainView.findViewById(R.id.votd_prayer_title);
            this.textView = this.mainView.findViewById(R.id.votd_prayer_text);
            this.shareButton = this.mainView.findViewById(R.id.votd_prayer_share);
            // Called from the constructor, so a subclass that sets its own share listener after
            // super returns replaces this one.
            setShareClickListener(listener);
        }

        public interface PrayerClickListener {
            void onPrayerShareClicked();

            void onReflectionShareClicked();
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getTextView() {
            return this.textView;
        }

        public final View getShareButton() {
            return this.shareButton;
        }

        /**
         * Overridden by ReflectionViewHolder to show the reflection instead.
         */
        @Override
        public void bind(VerseOfTheDay votd) {
            this.textView.setText(votd.getPrayer());
        }

        public final void setShareClickListener(final PrayerClickListener listener) {
            this.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // A null listener is allowed; the tap is then ignored.
                    if (listener != null) {
                        listener.onPrayerShareClicked();
                    }
                }
            });
        }

        public static final class Companion {
            public Companion() {
            }

            public int getLayoutRes() {
                return PrayerViewHolder.layoutRes;
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }



        static {
            layoutRes = R.layout.recycleritem_votd_prayer_item;
            Companion = new Companion(null);
        }
    }
