/*
 * Row holder for the stories list's cover item. It wraps the inflated view in a CoverPattern at
 * construction, and bind applies that pattern's default binding.
 */
package app.stories.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.stories.CoverPattern;


import kotlin.jvm.internal.Intrinsics;

public final class CoverViewHolder extends RecyclerView.ViewHolder {
    public CoverPattern pattern;
    public View view;

    public CoverViewHolder(View mainView) {
        super(mainView);
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        this.view = mainView;
        this.pattern = new CoverPattern(mainView);
    }

    public final void bind() {
        pattern.bindDefault();
    }
}
