/*
 * Shows BibleLanguage items as RecyclerView rows and forwards taps to the listener given at
 * construction. setLanguages swaps in a new list and redraws every row. Each bound row gets a
 * click handler that passes its position to selectLanguage, which looks up the language and calls
 * onLanguageSelected.
 */
package app.language.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;

import java.util.ArrayList;
import java.util.List;

public final class LanguageListAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
    public Context context;
    public LanguageSelectListener listener;
    /**
     * The list starts empty, so getItemCount is 0 until setLanguages is first called.
     */
    public List<BibleLanguage> languages = new ArrayList();

    public LanguageListAdapter(Context ctx, LanguageSelectListener listener) {
        super();
        this.context = ctx;
        this.listener = listener;
    }

    public final void selectLanguage(int position) {
        // A position past the end is ignored. For example, a tap on position 5 after the list has
        // shrunk to 3 items does nothing.
        if (languages.size() > position) {
            BibleLanguage lang = languages.get(position);
            listener.onLanguageSelected(lang);
        }
    }

    public final void setLanguages(List<BibleLanguage> languages) {
        // This keeps the caller's list itself, not a copy. notifyDataSetChanged makes every row
        // bind again.
        this.languages = languages;
        notifyDataSetChanged();
    }

    public final List<BibleLanguage> getLanguages() {
        return languages;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.bible_language_list_item, parent, false);
        return new LanguageViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.bind(languages.get(position));
        // The position is captured when the row is bound. After each setLanguages, rows are
        // rebound, so their handlers get fresh positions.
        holder.getMainView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageListAdapter.this.selectLanguage(position);
            }
        });
    }
}
