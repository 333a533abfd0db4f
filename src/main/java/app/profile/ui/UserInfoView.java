/*
 * Fills the signed-in card's name, email and avatar views from a User, loading the avatar through
 * Glide as a circle with a placeholder.
 */
package app.profile.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.bible.verses.biblegateway.R;
import com.bumptech.glide.Glide;
import com.belnorex.bible.verses.biblegateway.userData.User;

public final class UserInfoView {

    public Context context;
    public final View mainView;
    public TextView nameText;
    public TextView emailText;
    public ImageView profileImage;


    public UserInfoView(Context context,
                        View mainView) {
        this.context = context;
        this.mainView = mainView;


        // mainView is the card that ProfileView passes in, so these ids resolve inside it.
        profileImage = mainView.findViewById(R.id.profile_image);
        nameText = mainView.findViewById(R.id.user_name);
        emailText = mainView.findViewById(R.id.user_email);

    }

    public final void bind(User user) {
        nameText.setText(user.getUsername());
        emailText.setText(user.getEmailToDisplay());

        // Name and email are set on every bind, but the image only when image_url is non-null;
        // with a null URL the ImageView keeps its current content.
        if (user.getImage_url() != null) {
            Glide.with(context)
                    .load(user.getImage_url())
                    .circleCrop()
                    .placeholder(R.mipmap.profile_icon)
                    .circleCrop()
                    .into(profileImage);


        }
    }


}
