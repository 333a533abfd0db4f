/*
 * Turns one VerseOfTheDay's date into a header row: bind parses the entry's date string and writes
 * it back as relative text into the one TextView found at construction. The layout id is fixed
 * once in the static block and read through Companion.getLayoutRes().
 */
package app.votd.holder;

import android.view.View;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDay;

import app.bible.data.DateFormats;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Date;

/**
 * Header row that shows the entry's date relative to the current day.
 */
public final class DateHeaderViewHolder extends VotdViewHolder {
        public static final int layoutRes;
        public static final Companion Companion;
        public View rootView;
        public TextView dateText;

        public DateHeaderViewHolder(View mainView) {
            super(mainView);

            rootView = mainView;
            // Looked up once and reused on every bind, so a recycled holder only overwrites this
            // text.
            dateText = mainView.findViewById(R.id.votd_header_date_text);
        }

        static {
            layoutRes = R.layout.recycleritem_votd_date_header;
            Companion = new Companion(null);
        }

        @Override
        public void bind(VerseOfTheDay votd) {
            // votd.getDate() must be in the dash-separated form that parseDashDate reads. The
            // parsed Date is then reformatted as relative text.
            Date date = DateFormats.HELPER.parseDashDate(votd.getDate());
            String dateRelative = DateFormats.HELPER.formatRelativeDate(date);
            dateText.setText(dateRelative);
        }

        public static final class Companion {
            public Companion() {
            }

            public final int getLayoutRes() {
                return DateHeaderViewHolder.layoutRes;
            }

            /**
             * The marker is ignored. This overload just delegates to the no-argument constructor
             * and is the one the static block calls.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
