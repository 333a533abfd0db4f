/*
 * Shows Bible topics as colored, checkable chips and opens a result screen for the chip picked.
 * onCreate wires the views and the view model, then either loads stored topics at once or asks the
 * view model to fetch and waits for its loading flag. loadTopics observes the view model's topic
 * list and rebuilds the chips from it, giving each chip its list index as its id. onCheckedChanged
 * passes that id to openTopicResult, which maps it back into topics. The progress bar is shown
 * while loading and hidden once a list arrives.
 */
package com.belnorex.bible.verses.biblegateway.topicalbible;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.bible.data.ColorPalette;
import app.topic.viewmodel.BubbleTopicViewModel;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;
import com.belnorex.bible.verses.biblegateway.userData.User;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TopicalBibleBubbleActivity extends AppCompatActivity implements ChipGroup.OnCheckedChangeListener {
    /**
     * Static access point for the shared palette, through getColors.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Read once when the class loads and indexed by topic position in loadTopics, so it must hold
     * at least as many hex colors as there are topics.
     */
    public static String[] colorPalette = ColorPalette.getHexColors();
    public ProgressBar progressBar;
    public BubbleTopicViewModel bubbleViewModel;
    public ChipGroup chipGroup;
    /**
     * Created on first use by findCachedView, and it lives as long as this activity instance.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Empty until a non-empty list is observed, so before that openTopicResult rejects every
     * index.
     */
    public ArrayList<TopicalBible> topics = new ArrayList<>();

    public static final class Companion {
        public Companion() {
        }

        public final String[] getColors() {
            return TopicalBibleBubbleActivity.colorPalette;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Returns a view from the cache, or looks it up and caches it. A missing view is stored as
     * null, and get then returns null again, so it is looked up anew on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }

    @Override
    public void onDestroy() {
        // Clears the chips before the superclass teardown. chipGroup is set in onCreate, so
        // reaching here without it throws.
        ViewGroup group = this.chipGroup;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chipGroup");
            throw null;
        }
        group.invalidate();
        ViewGroup group2 = this.chipGroup;
        if (group2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chipGroup");
            throw null;
        }
        group2.removeAllViews();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final ChipGroup getChipGroup() {
        ChipGroup chipGroup2 = this.chipGroup;
        if (chipGroup2 != null) {
            return chipGroup2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("chipGroup");
        throw null;
    }

    public final ArrayList<TopicalBible> getTopics() {
        return this.topics;
    }

    public final void setTopics(ArrayList<TopicalBible> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.topics = arrayList;
    }

    /**
     * Throws if it is called before onCreate has assigned progressBar.
     */
    public final void showProgress(boolean show) {
        // A hidden bar is GONE, so it takes no layout space.
        if (show) {
            ProgressBar progressBar2 = this.progressBar;
            if (progressBar2 != null) {
                progressBar2.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pgBar");
                throw null;
            }
        } else {
            ProgressBar progressBar3 = this.progressBar;
            if (progressBar3 != null) {
                progressBar3.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pgBar");
                throw null;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_icon_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        boolean handled = true;
        // Up navigation closes the screen and the search item opens TopicalSearchActivity. Any
        // other item goes to the superclass, and its result is returned.
        if (itemId != android.R.id.home) {
            if (itemId != R.id.app_bar_search) {
                handled = super.onOptionsItemSelected(menuItem);
            } else {
                openSearchScreen();
            }
            return handled;
        }
        finish();
        return true;
    }

    public final void openSearchScreen() {
        startActivity(new Intent(this, TopicalSearchActivity.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_topical_bible_all);
        // Both views are looked up before any loading starts, because loadTopics and showProgress
        // use them and throw if they are still unset.
        View progressView = findViewById(R.id.topic_loading_pg_bar);
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(R.id.topic_loading_pg_bar)");
        this.progressBar = (ProgressBar) progressView;
        View chipGroupView = findViewById(R.id.chip_group);
        Intrinsics.checkNotNullExpressionValue(chipGroupView, "findViewById(R.id.chip_group)");
        this.chipGroup = (ChipGroup) chipGroupView;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The view model is scoped to this activity, so it survives configuration changes, while
        // the activity's fields do not.
        this.bubbleViewModel = new ViewModelProvider(this).get(BubbleTopicViewModel.class);
        // A stored topics date loads topics at once. Without one the view model first fetches,
        // then loads only after the loading flag turns true.
        if (!Intrinsics.areEqual(User.Companion.getStoredDate(), "")) {
            loadTopics();
        } else {
            observeLoadingStatus();
        }
        ChipGroup chipGroup2 = this.chipGroup;
        if (chipGroup2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chipGroup");
            throw null;
        }
        // Checked-state changes on any chip go to onCheckedChanged, which opens the matching
        // topic.
        chipGroup2.setOnCheckedChangeListener(this);
        ((Button) findCachedView(R.id.view_all_topics_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openSearchScreen();
            }
        });
    }

    /**
     * Starts the fetch, then follows the loading flag. A true value triggers loadTopics and keeps
     * the bar shown, and a false value hides it. Every true value calls loadTopics again, which
     * registers another list observer.
     */
    public final void observeLoadingStatus() {
        BubbleTopicViewModel bubbleTopicViewModel = this.bubbleViewModel;
        if (bubbleTopicViewModel != null) {
            bubbleTopicViewModel.fetchTopics(this);
            BubbleTopicViewModel bubbleTopicViewModel2 = this.bubbleViewModel;
            if (bubbleTopicViewModel2 != null) {
                bubbleTopicViewModel2.getLoading().observe(this, new Observer<Boolean>() {
                    @Override
                    public final void onChanged(Boolean status) {
                        // A null status throws here rather than being read as false.
                        Intrinsics.checkNotNullExpressionValue(status, "status");
                        if (status) {
                            loadTopics();
                        }
                        showProgress(status);
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bubbleViewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bubbleViewModel");
            throw null;
        }
    }

    /**
     * Shows the bar and observes the topic list for this activity's lifecycle. If the view model
     * returns a null LiveData, nothing is observed and the bar stays visible.
     */
    public final void loadTopics() {
        showProgress(true);
        BubbleTopicViewModel bubbleTopicViewModel = this.bubbleViewModel;
        if (bubbleTopicViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bubbleViewModel");
            throw null;
        }
        LiveData<List<TopicalBible>> loadTopics = bubbleTopicViewModel.loadTopics(this);
        if (loadTopics != null) {
            loadTopics.observe(this, new Observer<List<TopicalBible>>() {
                @Override
                public final void onChanged(List<TopicalBible> list) {
                    // A null or empty list leaves the current chips and topics unchanged, and only
                    // the bar is hidden.
                    if (list != null && !list.isEmpty()) {
                        // A fresh list replaces topics, and the chips are removed before
                        // rebuilding. A repeated delivery therefore yields one chip per topic
                        // rather than duplicates.
                        setTopics(new ArrayList<>());
                        getTopics().addAll(list);
                        getChipGroup().removeAllViews();
                        int size = getTopics().size();
                        for (int i = 0; i < size; i++) {
                            // The i-th topic takes the i-th palette entry: for example, the third
                            // topic, i = 2, is colored by colorPalette[2].
                            int color = Color.parseColor(TopicalBibleBubbleActivity.companion.getColors()[i]);
                            Chip chip = new Chip(getChipGroup().getContext());
                            chip.setText(getTopics().get(i).getTopic());
                            chip.setClickable(true);
                            chip.setTextSize(16.0F);
                            chip.setCheckedIconEnabled(false);
                            chip.setCheckable(true);
                            // The chip id is the topic's list index, and openTopicResult relies on
                            // this: checking the chip with id 2 opens topics.get(2).
                            chip.setId(i);
                            chip.setChipBackgroundColor(ColorStateList.valueOf(color));
                            getChipGroup().addView(chip);
                        }
                        showProgress(false);
                    }
                    // Runs for every delivery, so the bar is hidden whether or not chips were
                    // built.
                    showProgress(false);
                }
            });
        }
    }

    /**
     * checkedId is the id of the newly checked chip, or -1 when the selection is cleared, which
     * openTopicResult rejects.
     */
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        openTopicResult(checkedId);
    }

    public final void openTopicResult(int index) {
        // Any index outside the current topics, including -1, shows a short toast and opens
        // nothing.
        if (index < 0 || index >= this.topics.size()) {
            Toast.makeText(this, "not okk", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, TopicResultActivity.class);
        // TopicResultActivity receives the topic text under "title" and its id under "id".
        intent.putExtra("title", this.topics.get(index).getTopic());
        intent.putExtra("id", this.topics.get(index).getId());
        startActivity(intent);
    }
}
