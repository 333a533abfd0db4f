/*
 * Shows the full language list in a RecyclerView and hands the tapped language back to the hosting
 * activity as its result. Once the activity is created, the fragment builds a
 * BibleLanguagePresenter with itself as the view, sets up the list and calls refresh. Lists arrive
 * through updateLanguages, which passes them to the adapter. A tap comes back through
 * onLanguageSelected, which puts the language as JSON into the result Intent and finishes the
 * activity. Of the view callbacks, showError, onLanguagesLoaded and onLanguagesFiltered are left
 * empty. Views are looked up through findViewCached, whose map is emptied in onDestroyView.
 */
package app.language.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;


import java.util.HashMap;
import java.util.List;

public final class AllLanguagesFragment extends Fragment implements LanguageListView, LanguageSelectListener {
    public BibleLanguagePresenter langManager;
    public LanguageListAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so getView() is already set and setupRecyclerView's
        // lookups can find the list.
        langManager = new BibleLanguagePresenter(this.getContext(), this);
        loadLanguages();
    }

    public final void loadLanguages() {
        // The adapter is built before refresh, because updateLanguages drops any list that arrives
        // while adapter is null.
        setupRecyclerView();
        if (langManager != null) {
            langManager.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.all_languages_fragment, container, false);
    }

    public final void setupRecyclerView() {
        // This needs the inflated view. Before onCreateView, findViewCached returns null and this
        // cast value would be null.
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.allLanguageRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (getContext() != null) {
            adapter = new LanguageListAdapter(getContext(), this);
            // The second lookup of the same id comes from the cache, not from findViewById.
            RecyclerView recycler = (RecyclerView) findViewCached(R.id.allLanguageRecyclerView);
            recycler.setAdapter(adapter);
        }
    }

    @Override
    public void onLanguageSelected(BibleLanguage lang) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            // The language goes into the extra as a Gson JSON string under this key.
            // SuggestedLanguagesFragment uses the same key, so the activity reads the result the
            // same way for either tab.
            intent.putExtra("INTENT_KEY_BIBLE_LANGUAGE", new com.google.gson.Gson().toJson(lang));
            Activity activity = getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, intent);
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void updateLanguages(List<BibleLanguage> langs) {
        // A list that arrives before setupRecyclerView has made the adapter is ignored, not
        // queued.
        if (adapter != null) {
            adapter.setLanguages(langs);
        }
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showErrorToast(String err) {
        showToast(err);
    }

    /**
     * Errors reach the user here only through showErrorToast; this callback shows nothing.
     */
    @Override
    public void showError(String err) {
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onLanguagesLoaded(List<BibleLanguage> langs) {
    }

    @Override
    public void onLanguagesFiltered(List<BibleLanguage> langs, String searchTerm) {
    }

    public final void showProgress() {
        ProgressBar progress = (ProgressBar) findViewCached(R.id.languageListProgress);
        progress.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        ProgressBar progress = (ProgressBar) findViewCached(R.id.languageListProgress);
        progress.setVisibility(View.GONE);
    }

    public final void showToast(String msg) {
        Toast.makeText(this.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void clearViewCache() {
        // This is emptied when the view is destroyed, so a recreated view never gets views from
        // the old hierarchy.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks up a view by id once and keeps it until the view is destroyed.
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View found = root.findViewById(i);
        // An id that is not found stores null, so the next call for that id searches the view
        // again.
        this.viewCache.put(Integer.valueOf(i), found);
        return found;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Maps Integer view ids to View objects. findViewCached creates it on first use.
     */
    public HashMap viewCache;

    /**
     * LanguagePagerAdapter uses this to make the page for every position except 0.
     */
    public static final AllLanguagesFactory factory = new AllLanguagesFactory();

    public static final class AllLanguagesFactory {
        public AllLanguagesFactory() {
        }

        public final AllLanguagesFragment create() {
            return new AllLanguagesFragment();
        }
    }
}
