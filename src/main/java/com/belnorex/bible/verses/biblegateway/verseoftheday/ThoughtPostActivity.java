package com.belnorex.bible.verses.biblegateway.verseoftheday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belnorex.bible.verses.biblegateway.BaseActivity;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.EmojiDecEnco;
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.ThoughtsCommentsDataManager;

import kotlin.Unit;

/**
 * Writes a reflection on the verse of the day ("verse_id") and returns "result" = "ok" or "not_ok".
 */
public class ThoughtPostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thought_post);
        long votdId = getIntent().getLongExtra("verse_id", 0L);
        EditText input = findViewById(R.id.thought_post_input);
        findViewById(R.id.thought_post_button).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(this, "Write your thought first", Toast.LENGTH_SHORT).show();
                return;
            }
            findViewById(R.id.thought_post_progress).setVisibility(View.VISIBLE);
            // The backend takes the text in the app's wire encoding (EmojiDecEnco).
            ThoughtsCommentsDataManager.Companion.postThoughtForUser(EmojiDecEnco.encodeMessage(text), votdId, ok -> {
                finishWithResult(this, ok);
                return Unit.INSTANCE;
            });
        });
    }

    /** Shared with PostSubComActivity: hands the post's result back to the VOTD screen. */
    static void finishWithResult(BaseActivity activity, boolean ok) {
        if (!ok) {
            Toast.makeText(activity, "Could not post, please sign in again", Toast.LENGTH_SHORT).show();
        }
        activity.setResult(RESULT_OK, new Intent().putExtra("result", ok ? "ok" : "not_ok"));
        activity.finish();
    }
}
