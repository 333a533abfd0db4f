/*
 * Shows the reflection text of a verse of the day using the prayer item layout and the inherited
 * view lookups. It hides the title and points the share button at onReflectionShareClicked instead
 * of the prayer callback.
 */
package app.votd.holder;

import android.view.View;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDay;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReflectionViewHolder extends PrayerViewHolder {
        public static final int layoutRes;
        public static final Companion Companion;


        public ReflectionViewHolder(View mainView, final PrayerClickListener listener) {
            super(mainView, listener);
            getTitleView().setVisibility(View.GONE);
            // A view keeps one click listener, so this call replaces the prayer-share listener set
            // by the superclass constructor, and a tap reports a reflection share.
            getShareButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (listener != null) {
                        listener.onReflectionShareClicked();
                    }
                }
            });
        }

        public static final class Companion {
            public Companion() {
            }

            public int getLayoutRes() {
                return ReflectionViewHolder.layoutRes;
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        static {
            layoutRes = R.layout.recycleritem_votd_prayer_item;
            Companion = new Companion(null);
        }

        @Override
        public void bind(VerseOfTheDay votd) {
            // Only the text changes on bind; the title stays hidden.
            getTextView().setText(votd.getReflection());
        }
    }
