/*
 * Binds a settings row to a daily reminder. Tapping the row opens a dialog holding one reused
 * TimePicker, with save, enable/disable and dismiss buttons. The reminder time is kept in PrefKeys
 * as an "H:M" string, which is read back to preset the picker and to render a 12-hour subtitle.
 * Every save or toggle goes through refreshLabel, which updates the subtitle and the bell tint and
 * then calls the scheduler.
 */
package app.moreoptions;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belnorex.bible.verses.biblegateway.R;

import app.bible.data.PrefKeys;
import app.notification.ReminderScheduler;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReminderView {
    public final AppCompatActivity context;
    public final View mainView;
    /**
     * Created once and placed in every dialog, so it is the same picker object each time the
     * dialog opens.
     */
    public TimePicker timePicker;
    public final ReminderScheduler reminderScheduler;
    public TextView subtitleView;
    public ImageView bellIcon;

    /**
     * Both row views must exist in mainView; a missing id fails the null check during
     * construction.
     */
    public ReminderView(View mainView, AppCompatActivity mContext) {
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.mainView = mainView;
        this.context = mContext;
        this.timePicker = new TimePicker(this.context);
        this.reminderScheduler = new ReminderScheduler();
        View subtitle = this.mainView.findViewById(R.id.dailyPrayerRemindersubtext);
        Intrinsics.checkNotNullExpressionValue(subtitle, "mainView.findViewById(R.…ilyPrayerRemindersubtext)");
        this.subtitleView = (TextView) subtitle;
        View bell = this.mainView.findViewById(R.id.dailyPrayerBellIcon);
        Intrinsics.checkNotNullExpressionValue(bell, "mainView.findViewById(R.id.dailyPrayerBellIcon)");
        this.bellIcon = (ImageView) bell;
        this.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ReminderView.this.showTimePickerDialog();
            }
        });
        // Sets the subtitle and tint from stored prefs when the row is bound, which also calls the
        // scheduler.
        refreshLabel();
    }

    public final void showTimePickerDialog() {
        try {
            String dailyReminderTime = PrefKeys.companion.getDailyReminderTime();
            // A stored "7:30" splits into "7" and "30". A missing or non-numeric part throws, the
            // exception is swallowed, and the picker keeps its previous time.
            List parts = StringsKt.split(dailyReminderTime, new String[]{":"}, false, 0);
            // setHour and setMinute exist only from API 23; older releases use the current-hour
            // setters.
            if (Build.VERSION.SDK_INT < 23) {
                this.timePicker.setCurrentHour(Integer.parseInt((String) parts.get(0)));
                this.timePicker.setCurrentMinute(Integer.parseInt((String) parts.get(1)));
            } else {
                this.timePicker.setHour(Integer.parseInt((String) parts.get(0)));
                this.timePicker.setMinute(Integer.parseInt((String) parts.get(1)));
            }
        } catch (Exception ignored) {
        }
        String buttonLabel = "ENABLE";
        // The neutral button offers the opposite of the current enabled state.
        if (PrefKeys.companion.isDailyReminderEnabled()) {
            buttonLabel = "DISABLE";
        }
        MaterialDialog dialog = new MaterialDialog(this.context, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        // Passes the shared picker as the custom view.
        DialogCustomViewExtKt.customView(dialog, null, this.timePicker, false, false, false, false);
        dialog.positiveButton(R.string.save, null, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            // Saving stores the picker time, and refreshLabel reschedules before the dialog
            // closes.
            ReminderView.this.saveTimeFromPicker();
            it.dismiss();
            return Unit.INSTANCE;
        });
        dialog.neutralButton(null, buttonLabel, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            ReminderView.this.toggleEnabled();
            it.dismiss();
            return Unit.INSTANCE;
        });
        dialog.negativeButton(R.string.dismiss, null, DismissCallback.INSTANCE);
        dialog.title(R.string.daily_reminder_time, null);
        dialog.show();
    }

    public final void toggleEnabled() {
        PrefKeys.companion.setDailyReminderEnabled(!PrefKeys.companion.isDailyReminderEnabled());
        refreshLabel();
    }

    public final void refreshLabel() {
        // When disabled, the subtitle reads DISABLED and the bell gets one fixed tint; when
        // enabled, it gets another tint and shows the formatted time.
        if (!PrefKeys.companion.isDailyReminderEnabled()) {
            this.subtitleView.setText("DISABLED");
            this.bellIcon.setColorFilter(Color.parseColor("#B0B0B0"));
        } else {
            this.bellIcon.setColorFilter(Color.parseColor("#f89f00"));
            String dailyReminderTime = PrefKeys.companion.getDailyReminderTime();
            try {
                List hourParts = StringsKt.split(dailyReminderTime, new String[]{":"}, false, 0);
                List minuteParts = StringsKt.split(dailyReminderTime, new String[]{":"}, false, 0);
                int hour = Integer.parseInt((String) hourParts.get(0));
                int minute = Integer.parseInt((String) minuteParts.get(1));
                // Converts 24-hour time to 12-hour time: "13:5" gives 1:05 PM, "12:0" gives 12:00
                // PM and "0:30" gives 12:30 AM.
                String period = hour >= 12 ? "PM" : "AM";
                if (hour > 12) {
                    hour -= 12;
                }
                if (hour == 0) hour = 12;
                StringBuilder sb = new StringBuilder();
                sb.append(hour);
                sb.append(':');
                sb.append(minute < 10 ? "0" : "");
                sb.append(minute);
                sb.append(' ');
                sb.append(period);
                String label = sb.toString();
                this.subtitleView.setText(label);
            } catch (Exception ignored) {
            }
        }
        // The scheduler is called in both branches, whatever the enabled state.
        scheduleReminder();
    }

    public final void scheduleReminder() {
        this.reminderScheduler.scheduleMorning(this.context);
    }

    public final void saveTimeFromPicker() {
        try {
            String time;
            if (Build.VERSION.SDK_INT < 23) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.timePicker.getCurrentHour().intValue());
                sb.append(':');
                sb.append(this.timePicker.getCurrentMinute().intValue());
                time = sb.toString();
            } else {
                // The time is stored without zero padding, so 7:05 is saved as "7:5"; refreshLabel
                // pads the minute when displaying it.
                time = this.timePicker.getHour() + ":" + this.timePicker.getMinute();
            }
            if (time != null) {
                PrefKeys.companion.setDailyReminderTime(time);
            }
        } catch (Exception ignored) {
        }
        refreshLabel();
    }
}
