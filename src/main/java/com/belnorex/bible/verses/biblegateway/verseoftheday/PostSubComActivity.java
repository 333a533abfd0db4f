/*
 * Lets the user reply to a reflection. onCreate reads the thought id and verse id from the intent,
 * with 0 when either is absent, and shows the original text. Each post tap trims the input,
 * rejects blank text with a toast, shows the spinner and sends the encoded reply through
 * ThoughtsCommentsDataManager. The result callback passes the boolean to
 * ThoughtPostActivity.finishWithResult, which sets the result extra and closes the screen.
 */
package com.belnorex.bible.verses.biblegateway.verseoftheday;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnorex.bible.verses.biblegateway.BaseActivity;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.EmojiDecEnco;
import com.belnorex.bible.verses.biblegateway.verseoftheday.thoughtscomments.ThoughtsCommentsDataManager;

import kotlin.Unit;

/**
 * Replies to a reflection: shows it ("org_thought"), posts the reply under "org_thought_id" of
 * "verse_id" and returns "result" = "ok" or "not_ok".
 */
public class PostSubComActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_sub_com);
        long thoughtId = getIntent().getLongExtra("org_thought_id", 0L);
        long votdId = getIntent().getLongExtra("verse_id", 0L);
        ((TextView) findViewById(R.id.sub_com_original_thought)).setText(getIntent().getStringExtra("org_thought"));
        EditText input = findViewById(R.id.sub_com_input);
        findViewById(R.id.sub_com_post_button).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Whitespace-only input trims to empty, so "   " shows the toast and sends nothing.
            if (text.isEmpty()) {
                Toast.makeText(this, "Write your reply first", Toast.LENGTH_SHORT).show();
                return;
            }
            // The spinner is not hidden again here. The screen finishes when the callback arrives.
            findViewById(R.id.sub_com_progress).setVisibility(View.VISIBLE);
            ThoughtsCommentsDataManager.Companion.postCommentUnderThoughtForUser(EmojiDecEnco.encodeMessage(text), thoughtId, votdId, ok -> {
                ThoughtPostActivity.finishWithResult(this, ok);
                return Unit.INSTANCE;
            });
        });
    }
}
