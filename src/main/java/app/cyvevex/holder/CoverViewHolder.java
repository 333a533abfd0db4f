package app.cyvevex.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import kotlin.jvm.internal.Intrinsics;

/**
 * Cover row. The CoverPattern is built once per holder and rebound with its defaults on every
 * bind.
 */
public final class CoverViewHolder extends RecyclerView.ViewHolder {
    public app.dravoro.repo.CoverViewHolder pattern;
    public View view;

    public CoverViewHolder(View mainView) {
        super(mainView);
        Intrinsics.checkNotNullParameter(mainView, "mainView");
        this.view = mainView;
        this.pattern = new app.dravoro.repo.CoverViewHolder(mainView);
    }

    public final void bind() {
        pattern.bindDefault();
    }
}
