/*
 * Row holder for the stories list's footer, which shows either a decorative pattern image or a
 * next-story text. The constructor finds both views and fails at once if either id is missing.
 * showPattern and showNextStoryText each make one view visible and hide the other, so after either
 * call the two never show together.
 */
package app.stories.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

import kotlin.jvm.internal.Intrinsics;

public final class FooterViewHolder extends RecyclerView.ViewHolder
{

    public View view;

    public TextView nextStoryText;
    public ImageView designPattern;

    public FooterViewHolder(View mainView)
    {
        super(mainView);
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        this.view = mainView;
        View nextStoryView = mainView.findViewById(R.id.footerNextStoryText);
        Intrinsics.checkNotNullExpressionValue(nextStoryView, "mainView.findViewById(R.id.footerNextStoryText)");
        this.nextStoryText = (TextView) nextStoryView;
        View patternView = this.view.findViewById(R.id.footerDesignPattern);
        Intrinsics.checkNotNullExpressionValue(patternView, "mainView.findViewById(R.id.footerDesignPattern)");
        this.designPattern = (ImageView) patternView;
    }

    /**
     * StoryAdapter calls this when the list is on its last page, and showNextStoryText otherwise.
     */
    public final void showPattern()
    {
        this.designPattern.setVisibility(View.VISIBLE);
        this.nextStoryText.setVisibility(View.GONE);
    }

    public final void showNextStoryText()
    {
        this.designPattern.setVisibility(View.GONE);
        this.nextStoryText.setVisibility(View.VISIBLE);
    }

}
