package app.moreoptions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.R;

import g.r;
import g.x.c.l;
import g.x.d.i_2;

public final class  ProfileDialog extends Dialog{

    public ProfileDialog(Context context) {
        super(context);
        i_2.e(context, "context");
    }


    /**
     * Shows a separate non-cancelable dialog, not this one. It closes only through sign-out, which
     * passes true to callback, or cancel, which passes false.
     */
    public final void showProfileDialog(Activity activity, String imageUrl, String name, String email, l<? super Boolean, r> callback) {
        i_2.e(activity, "activity");
        i_2.e(callback, "callback");
        Dialog dialog = new Dialog(activity);
        // 1 is Window.FEATURE_NO_TITLE. Window features must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.profile_details);
        TextView textView = (TextView) dialog.findViewById(R.id.profile_dialog_name);
        i_2.d(textView, "nameTv");
        textView.setText(name);
        TextView textView2 = (TextView) dialog.findViewById(R.id.profile_dialog_email);
        i_2.d(textView2, "emailTv");
        textView2.setText(email);
        ImageView profileImage = (ImageView) dialog.findViewById(R.id.dialog_profile_image);

        ((e.c.a.i_2) e.c.a.b.t(activity.getBaseContext()).p(imageUrl).d()).A0(profileImage);
        TextView btnSignOut = dialog.findViewById(R.id.profile_sign_out);
        btnSignOut.setOnClickListener(new ProfileSignOutListener(activity, callback, dialog));
        final TextView btnCancel = dialog.findViewById(R.id.profile_d_cancel);
        btnCancel.setOnClickListener(new ProfileCancelListener(dialog, callback));
        dialog.show();

    }
}
