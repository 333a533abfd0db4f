package app.cyvevex.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.stories.CoverPattern;

import g.x.d.i_2;

/**
 * Cover row. The CoverPattern is built once per holder and rebound with its defaults on every
 * bind.
 */
public final class CoverViewHolder extends RecyclerView.ViewHolder {
    public CoverPattern pattern;
    public View view;

    public CoverViewHolder(View mainView) {
        super(mainView);
        i_2.e(mainView, "mainView");
        this.view = mainView;
        this.pattern = new CoverPattern(mainView);
    }

    public final void bind() {
        pattern.bindDefault();
    }
}
