/*
 * Declares an activity that adds nothing to the behaviour it inherits from BaseActivity.
 */
package com.belnorex.bible.verses.biblegateway.readbible;

import com.belnorex.bible.verses.biblegateway.BaseActivity;

public final class ReadBibleActivity extends BaseActivity
{
}
