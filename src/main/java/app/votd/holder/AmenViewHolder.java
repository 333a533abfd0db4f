/*
 * Holds the amen row of the verse-of-the-day list: a tap anywhere on the parent layout calls the
 * AmenClickListener given at construction, and updateAmenCount shows or hides the count. The
 * static layoutRes, read through Companion.getLayoutRes, names the layout to inflate for this
 * holder.
 */
package app.votd.holder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AmenViewHolder extends RecyclerView.ViewHolder {
        public static final int layoutRes;
        public static final Companion Companion;
        public final View rootView;
        public ConstraintLayout amenParentLayout;
        public TextView amenButton;
        public TextView amenCountText;

        public AmenViewHolder(View mainView, final AmenClickListener callBack) {
            super(mainView);
            rootView = mainView;
            amenParentLayout = mainView.findViewById(R.id.amen_parent_constraint_layout);
            amenButton = rootView.findViewById(R.id.amen_button_votd);
            amenCountText = rootView.findViewById(R.id.amen_count);
            // The listener goes on the parent layout rather than amenButton, so the whole row is
            // the tap target; callBack must be non-null or a tap throws.
            amenParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    callBack.onAmenClicked();
                }
            });
        }

        // Shows the count only when there is at least one amen
        public final void updateAmenCount(int count) {
            if (count > 0) {
                amenCountText.setVisibility(View.VISIBLE);
                amenCountText.setText(String.valueOf(count));
                return;
            }
            // Zero and negative counts hide the view with GONE, so it takes no space.
            amenCountText.setVisibility(View.GONE);
        }

        public static final class Companion {
            public Companion() {
            }

            public final int getLayoutRes() {
                return AmenViewHolder.layoutRes;
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public interface AmenClickListener {
            void onAmenClicked();
        }

        static {
            layoutRes = R.layout.votd_amen_button_item_layout;
            Companion = new Companion(null);
        }
    }
