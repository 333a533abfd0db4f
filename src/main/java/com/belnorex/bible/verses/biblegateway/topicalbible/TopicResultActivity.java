/*
 * Lists a topic's verses in the last-read Bible version and opens the reader at a tapped passage.
 * onCreate sets up the action bar and the list, then builds a TopicVerseViewModel from the topic
 * id and the version id. The view model's results LiveData feeds the adapter, and the adapter
 * reports taps back through onTopicResultClick.
 */
package com.belnorex.bible.verses.biblegateway.topicalbible;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.data.PrefKeys;
import app.bible.data.SelectedVerseData;
import app.topic.ui.TopicResultAdapter;
import app.topic.ui.TopicResultClickListener;
import app.topic.viewmodel.TopicVerseViewModel;
import app.topic.viewmodel.TopicViewModelFactory;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.readbible.ReadBibleV2Activity;
import com.belnorex.bible.verses.biblegateway.topicalbible.model.TopicResultDetails;
import com.google.gson.Gson;

/**
 * The verses of one topic (extras "id" and "title"), paged from the backend in the version last
 * read. Tapping a passage opens the reader at its first verse.
 */
public final class TopicResultActivity extends AppCompatActivity implements TopicResultClickListener {
    public TopicResultAdapter resultAdapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.topic_detail);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra("title"));
        }
        // "id" is read as an int and widened to long, so a missing extra gives topic 0.
        long topicId = getIntent().getIntExtra("id", 0);
        // The version comes from the stored last reading position.
        long versionId = PrefKeys.companion.getLastReadingChapterV2().getBibleVersionId();
        resultAdapter = new TopicResultAdapter(this, this);
        RecyclerView recyclerView = findViewById(R.id.topic_detail_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(resultAdapter);
        // After a configuration change, ViewModelProvider hands back the existing view model for
        // this activity, so the factory's ids only matter the first time.
        TopicVerseViewModel viewModel = new ViewModelProvider(this, new TopicViewModelFactory(topicId, versionId)).get(TopicVerseViewModel.class);
        // Observation follows the activity's lifecycle, and each emitted list replaces the
        // adapter's list through submitList.
        viewModel.getResults().observe(this, resultAdapter::submitList);
    }

    @Override
    public void onTopicResultClick(TopicResultDetails details) {
        // Copies the result's verse, chapter, book, version and language ids, which are then sent
        // as JSON in the INTENT_KEY_VERSE_DATA extra.
        SelectedVerseData verse = new SelectedVerseData(details.getVerse_from(), details.getChapter_id(), details.getBook_id(), details.getVersion_id(), details.getLanguage_id());
        Intent intent = new Intent(this, ReadBibleV2Activity.class);
        intent.putExtra("INTENT_KEY_VERSE_DATA", new Gson().toJson(verse));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow simply finishes this activity.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
