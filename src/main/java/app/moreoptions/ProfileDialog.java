/*
 * Shows a profile card with a name, an email and a Glide-loaded picture. Its two buttons are wired
 * to listeners that close the card and report to the caller's callback: true after sign-out, false
 * on cancel.
 */
package app.moreoptions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.R;
import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class  ProfileDialog extends Dialog{

    public ProfileDialog(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }


    /**
     * The card is a new Dialog built on the activity, not this instance; the method uses this
     * object only as a launcher.
     */
    public final void showProfileDialog(Activity activity, String imageUrl, String name, String email, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Dialog dialog = new Dialog(activity);
        // Window features must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close it, so the card is closed through its two
        // buttons, and each of them invokes the callback.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.profile_details);
        TextView nameText = dialog.findViewById(R.id.profile_dialog_name);
        Intrinsics.checkNotNullExpressionValue(nameText, "nameTv");
        nameText.setText(name);
        TextView emailText = dialog.findViewById(R.id.profile_dialog_email);
        Intrinsics.checkNotNullExpressionValue(emailText, "emailTv");
        emailText.setText(email);
        ImageView profileImage = dialog.findViewById(R.id.dialog_profile_image);

        // Glide loads the URL asynchronously into the image view, using the activity's base
        // context.
        Glide.with(activity.getBaseContext()).load(imageUrl).into(profileImage);
        TextView btnSignOut = dialog.findViewById(R.id.profile_sign_out);
        btnSignOut.setOnClickListener(new ProfileSignOutListener(activity, callback, dialog));
        final TextView btnCancel = dialog.findViewById(R.id.profile_d_cancel);
        btnCancel.setOnClickListener(new ProfileCancelListener(dialog, callback));
        dialog.show();

    }
}
