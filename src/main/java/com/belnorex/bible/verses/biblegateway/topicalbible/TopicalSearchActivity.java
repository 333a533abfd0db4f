/*
 * Runs the topic search screen. onCreate binds the search box, both icons and the list, installs a
 * TopicalBibleAdapter that reports taps back to this activity, hands the database's topic DAO to a
 * TopicalBibleViewModel, and forwards each paged list the view model emits to the adapter. The
 * view model's search query starts as an empty string and is rewritten on every text change. The
 * close icon clears the box and swaps the icons back, and a tapped topic opens
 * TopicResultActivity.
 */
package com.belnorex.bible.verses.biblegateway.topicalbible;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.storage.TopicalBibleDao;
import app.topic.TopicalBibleClickListener;
import app.topic.ui.TopicalBibleAdapter;
import app.topic.viewmodel.TopicalBibleViewModel;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;
import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;

import kotlin.jvm.internal.Intrinsics;

/**
 * Searchable list of all topics. Typing filters the list, and tapping an item opens that topic's
 * results.
 */
public final class TopicalSearchActivity extends AppCompatActivity implements TopicalBibleClickListener {
    /**
     * These view and adapter fields are assigned only in onCreate. Before that they are null, and
     * the getters below throw an uninitialized-property exception instead of returning null.
     */
    public RecyclerView recyclerView;
    public TopicalBibleAdapter topicalAdapter;
    public ImageView searchImage;
    public ImageView closeSearchIcon;
    public EditText editText;

    public final ImageView getCloseSearchIcon() {
        ImageView imageView = this.closeSearchIcon;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("closeSearchIcon");
        throw null;
    }

    public final EditText getEditText() {
        EditText editText2 = this.editText;
        if (editText2 != null) {
            return editText2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("editText");
        throw null;
    }

    public final ImageView getSearchImage() {
        ImageView imageView = this.searchImage;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("searchImage");
        throw null;
    }

    @Override
    public void onTopicalBibleClick(TopicalBible topicalBible) {
        Intrinsics.checkNotNullParameter(topicalBible, "topicalBible");
        Intent intent = new Intent(this, TopicResultActivity.class);
        intent.putExtra("id", topicalBible.getId());
        intent.putExtra("title", topicalBible.getTopic());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_topical_search);
        // Each view is looked up, checked for null, then cast to its widget type. A layout without
        // the id throws at the check, and a view of another type throws at the cast.
        View searchField = findViewById(R.id.topical_search_tv);
        Intrinsics.checkNotNullExpressionValue(searchField, "findViewById(R.id.topical_search_tv)");
        this.editText = (EditText) searchField;
        View closeIconView = findViewById(R.id.topical_search_closeicon);
        Intrinsics.checkNotNullExpressionValue(closeIconView, "findViewById(R.id.topical_search_closeicon)");
        this.closeSearchIcon = (ImageView) closeIconView;
        View searchIconView = findViewById(R.id.topical_search_icon);
        Intrinsics.checkNotNullExpressionValue(searchIconView, "findViewById(R.id.topical_search_icon)");
        this.searchImage = (ImageView) searchIconView;
        View listView = findViewById(R.id.recViewTopicSearch);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(R.id.recViewTopicSearch)");
        this.recyclerView = (RecyclerView) listView;
        // The activity is passed as the click listener, so item taps arrive in
        // onTopicalBibleClick.
        this.topicalAdapter = new TopicalBibleAdapter(this, this);
        // The field was just set from a checked lookup, so this guard does not fire here. The same
        // holds for the adapter check below.
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        TopicalBibleAdapter topicalBibleAdapter = this.topicalAdapter;
        if (topicalBibleAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topicalAdapter");
            throw null;
        }
        recyclerView2.setAdapter(topicalBibleAdapter);
        // The database instance may be null. The code below handles that case by skipping the view
        // model setup.
        BibleDataBase dataBase = BibleDataBase.getInstance(this);
        // The provider is scoped to this activity, so the view model outlives configuration
        // changes along with its query and paged data.
        final TopicalBibleViewModel topicalBibleViewModel = new ViewModelProvider(this).get(TopicalBibleViewModel.class);
        // If the database or its DAO is null, initTopicalBibles is skipped and the view model gets
        // no source from here.
        if (dataBase != null) {
            TopicalBibleDao topicalBibleDao = dataBase.getTopicalBibleDao();
            if (topicalBibleDao != null) {
                topicalBibleViewModel.initTopicalBibles(topicalBibleDao);
            }
        }
        // When the view model returns null here, nothing is observed and the adapter never
        // receives a list.
        LiveData<PagedList<TopicalBible>> topicalBibles = topicalBibleViewModel.getTopicalBibles();
        if (topicalBibles != null) {
            // The list is observed with this activity as lifecycle owner. Lists are delivered only
            // while the activity is started, and the observer is dropped when the activity is
            // destroyed. Each new list goes to submitList.
            topicalBibles.observe(this, new Observer<PagedList<TopicalBible>>() {
                @Override
                public final void onChanged(PagedList<TopicalBible> pagedList) {
                    try {
                        topicalAdapter.submitList(pagedList);
                    } catch (Exception e) {
                        // a failed list update is ignored
                    }
                }
            });
        }
        // Starts with an empty query before any text is typed.
        topicalBibleViewModel.getSearchQuery().setValue("");
        EditText editText2 = this.editText;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editText");
            throw null;
        }
        // Only afterTextChanged does any work. The other two callbacks just check their argument.
        editText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                // The close icon replaces the search icon once there is text. Swapping back is
                // left to the close icon's click handler.
                if (editable.toString().length() > 0) {
                    getCloseSearchIcon().setVisibility(View.VISIBLE);
                    getSearchImage().setVisibility(View.GONE);
                }
                // The typed text is wrapped in % wildcards as SQL LIKE uses them, so "love"
                // becomes "%love%" and an empty box becomes "%%".
                topicalBibleViewModel.getSearchQuery().setValue("%" + editable + "%");
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }
        });
        // The click handler clears the text, and the text watcher above reacts to that change like
        // any other edit.
        ImageView imageView = this.closeSearchIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeSearchIcon");
            throw null;
        }
        // The close icon acts only when the box has text. Tapping it on an empty box leaves the
        // icons and the query unchanged.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Clearing the text also fires afterTextChanged with an empty value, which resets
                // the query. The icons are swapped back here because that callback never hides the
                // close icon.
                if (!TextUtils.isEmpty(getEditText().getText())) {
                    getEditText().setText("");
                    getSearchImage().setVisibility(View.VISIBLE);
                    getCloseSearchIcon().setVisibility(View.GONE);
                }
            }
        });
    }
}
