/*
 * Shows the suggested languages and hands the tapped one back to the hosting activity as its
 * result. Once the activity is created, the fragment builds a BibleLanguagePresenter with itself
 * as the view, sets up the list and calls showPopular. Lists arrive through onLanguagesLoaded,
 * while AllLanguagesFragment uses updateLanguages. Errors appear as a long toast through
 * showError. updateLanguages, showErrorToast and onLanguagesFiltered do nothing. The list and
 * progress views are kept in fields set in onCreateView, not looked up through the view cache.
 */
package app.language.picker;

import android.app.Activity;
import android.content.Context;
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

public final class SuggestedLanguagesFragment extends Fragment implements LanguageListView, LanguageSelectListener {
    public BibleLanguagePresenter langManager;
    public LanguageListAdapter adapter;
    public ProgressBar progressBar;
    public RecyclerView suggestedRecyclerView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so suggestedRecyclerView is already set when
        // setupRecyclerView runs.
        langManager = new BibleLanguagePresenter(this.getContext(), this);
        loadLanguages();
    }

    public final void loadLanguages() {
        setupRecyclerView();
        if (langManager != null) {
            // showPopular asks for the suggested set; the other tab calls refresh instead.
            langManager.showPopular();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.suggested_languages_fragment, container, false);
        // These two fields are kept so that setupRecyclerView and the progress methods can reach
        // the views without a lookup.
        this.suggestedRecyclerView = mainView.findViewById(R.id.suggestedLanguageRecyclerView);
        this.progressBar = mainView.findViewById(R.id.languageListSugFragProgress);
        return mainView;
    }

    public final void setupRecyclerView() {
        // Setup happens only once the presenter exists. loadLanguages is called right after
        // langManager is assigned.
        if (langManager != null) {
            RecyclerView recyclerView = this.suggestedRecyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
            if (this.getContext() != null) {
                Context context = this.getContext();
                this.adapter = new LanguageListAdapter(context, this);
                this.suggestedRecyclerView.setAdapter(this.adapter);
            }
        }
    }

    @Override
    public void onLanguageSelected(BibleLanguage lang) {
        if (this.getActivity() != null) {
            Intent intent = new Intent();
            // This uses the same JSON extra key as AllLanguagesFragment, so the caller reads one
            // format from both tabs.
            intent.putExtra("INTENT_KEY_BIBLE_LANGUAGE", new com.google.gson.Gson().toJson(lang));
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, intent);
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void updateLanguages(List<BibleLanguage> list) {
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void showErrorToast(String err) {
    }

    @Override
    public void showError(String err) {
        // This tab shows errors through showError, while AllLanguagesFragment uses showErrorToast.
        showToast(err);
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onLanguagesLoaded(List<BibleLanguage> langs) {
        // A list that arrives before the adapter is made is dropped.
        if (this.adapter != null) {
            this.adapter.setLanguages(langs);
        }
    }

    @Override
    public void onLanguagesFiltered(List<BibleLanguage> list, String filter) {
    }

    public final void showProgress() {
        // Before onCreateView the field is null, so loading calls made that early are ignored.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    public final void showToast(String msg) {
        Toast.makeText(this.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public HashMap viewCache;

    /**
     * LanguagePagerAdapter uses this to make the page at position 0.
     */
    public static final SuggestedLanguagesFactory factory = new SuggestedLanguagesFactory();

    public static final class SuggestedLanguagesFactory {
        public SuggestedLanguagesFactory() {
        }

        public final SuggestedLanguagesFragment create() {
            return new SuggestedLanguagesFragment();
        }
    }
}
