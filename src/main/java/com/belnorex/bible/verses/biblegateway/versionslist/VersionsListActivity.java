/*
 * Screen that lists the Bible versions of one language and lets the user download, delete or pick
 * a version, or switch language. It loads versions for the saved preferred language through
 * ChapterRepository, which answers through the listener callbacks below. onVersionsLoaded fills
 * the adapter and then asks for the downloaded version ids so those rows can be marked. Downloads
 * go through BibleDataDownloader one at a time, and the adapter holds the id of the version being
 * downloaded. Picking a version returns it to the caller as JSON and closes the screen; a language
 * chosen in LanguagesListActivity comes back through onActivityResult and reloads the list.
 */
package com.belnorex.bible.verses.biblegateway.versionslist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2;
import com.belnorex.bible.verses.biblegateway.languagesettings.LanguagesListActivity;
import com.belnorex.bible.verses.biblegateway.services.responseModels.BibleLanguage;

import com.google.gson.Gson;
import com.belnorex.bible.verses.biblegateway.BaseActivity;
import app.bible.data.PrefKeys;
import app.bible.repository.BibleDataDownloader;
import app.bible.repository.ChapterRepository;
import app.bible.repository.ChapterRepositoryListener;
import app.bible.repository.VersionDownloadListener;
import app.versions.VersionListAdapter;
import app.versions.VersionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VersionsListActivity extends BaseActivity
		implements ChapterRepositoryListener, VersionListener, VersionDownloadListener {
	/**
	 * The list is replaced in full each time a load matches the selected language.
	 */
	public ArrayList<BibleVersionV2> versions = new ArrayList<BibleVersionV2>();

	/**
	 * Both this adapter and the two helpers below are built with this activity for both
	 * constructor arguments.
	 */
	public VersionListAdapter versionsAdapter = new VersionListAdapter(this, this);

	public ChapterRepository chapterRepository = new ChapterRepository(this, this);

	/**
	 * While this is null, loads are skipped and picking a version does nothing.
	 */
	public BibleLanguage selectedLanguage;

	public BibleDataDownloader versionDownloader = new BibleDataDownloader(this, this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_versions_list);
		androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setDisplayHomeAsUpEnabled(true);
		}

		initializeScreen();
	}

	public final void initializeScreen() {
		// The saved language can be null, and then the list stays empty.
		selectedLanguage = PrefKeys.companion.getPreferredLanguage();
		setupRecyclerView();
		reloadVersions();
	}

	public final void setupRecyclerView() {
		RecyclerView recyclerView = (RecyclerView) findViewCachedById(R.id.versionsListRecyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(versionsAdapter);
	}

	public final void reloadVersions() {
		loadVersionsForSelectedLanguage();
	}

	public final void loadVersionsForSelectedLanguage() {
		if (selectedLanguage != null) {
			fetchVersions(selectedLanguage);
		}
	}

	public final void fetchVersions(BibleLanguage bibleLanguage) {
		showProgress();
		// Clearing first keeps rows of an earlier language off screen while the new request runs.
		versionsAdapter.clearItems();
		chapterRepository.loadVersionsForLanguage(bibleLanguage);
	}

	public final void updateVersionsForLanguage(long languageId, List<BibleVersionV2> list) {
		if (selectedLanguage != null) {
			// Ignore results that belong to a language other than the selected one
			if (selectedLanguage.getId() != ((int) languageId)) {
				return;
			}
			versions.clear();
			versions.addAll(list);
			versionsAdapter.updateLanguageAndVersions(selectedLanguage, list);
			// Downloaded ids are fetched only after the adapter has the new list, so the marks
			// land on current rows.
			loadDownloadedVersionIds();
		}
	}

	public final void loadDownloadedVersionIds() {
		chapterRepository.loadDownloadedVersionIds(new DownloadedIdsCallback());
	}

	public final void clearDownloadingVersion() {
		VersionListAdapter versionListAdapter = versionsAdapter;
		if (versionListAdapter != null) {
			// Null removes the in-progress marker from every row.
			versionListAdapter.setDownloadingVersionId(null);
		}
	}

	public final void markVersionDownloading(long versionId) {
		VersionListAdapter versionListAdapter = versionsAdapter;
		if (versionListAdapter != null) {
			versionListAdapter.setDownloadingVersionId(Long.valueOf(versionId));
		}
	}

	public final void scrollVersionsToTop() {
		// The scroll is posted to run 300 ms later rather than right away.
		new Handler().postDelayed(new ScrollToTopTask(), 300L);
	}

	public final void showProgress() {
		findViewCachedById(R.id.versionsListProgress).setVisibility(View.VISIBLE);
	}

	public final void hideProgress() {
		findViewCachedById(R.id.versionsListProgress).setVisibility(View.GONE);
	}

	public final void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	public final VersionListAdapter getVersionsAdapter() {
		return versionsAdapter;
	}

	@Override
	public void onLanguageClicked() {
		// 1004 must match the request code that onActivityResult checks.
		startActivityForResult(new Intent(this, LanguagesListActivity.class), 1004);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 1004 && intent != null && intent.getStringExtra("INTENT_KEY_BIBLE_LANGUAGE") != null) {
			String stringExtra = intent.getStringExtra("INTENT_KEY_BIBLE_LANGUAGE");
			// The language arrives as a JSON string under INTENT_KEY_BIBLE_LANGUAGE.
			BibleLanguage language = new Gson().fromJson(stringExtra, BibleLanguage.class);
			// If Gson.fromJson gives null, the current language and list stay as they are.
			if (language != null) {
				selectedLanguage = language;
				reloadVersions();
			}
		}
	}

	@Override
	public void onDownloadClicked(BibleVersionV2 bibleVersion) {
		// Only one download runs at a time; a tap during a download only shows the toast and
		// changes no state.
		if (!versionDownloader.getDownloadInProgress()) {
			// The row is marked before the download starts; notifyComplete or notifyFailed clears
			// the mark.
			markVersionDownloading(bibleVersion.getId());

			versionDownloader.startDownload(bibleVersion.getId());

			Bundle bundle = new Bundle();
			bundle.putString("VERSION_CODE_KEY", bibleVersion.getCode());
			HolyBible.Companion.logEvent("VERSION_DOWNLOAD", bundle);
		} else {
			showToast("Downloading in progress. Please wait");
		}
	}

	@Override
	public void onDeleteClicked(BibleVersionV2 bibleVersion) {
		VersionRemovedCallback callback = new VersionRemovedCallback();
		// The spinner stays until VersionRemovedCallback hides it.
		showProgress();
		chapterRepository.removeVersionData(bibleVersion.getId(), callback);
	}

	@Override
	public void onVersionSelected(BibleVersionV2 bibleVersion) {
		BibleLanguage selectedLanguage = this.selectedLanguage;
		if (selectedLanguage == null) {
			return;
		}

		Intent intent;
		boolean compareMode = false;
		// Compare mode needs the extra on the launching Intent and its boolean to be true; if the
		// extra is present but false, it counts as a normal pick.
		if (getIntent() != null && getIntent().hasExtra("INTENT_SELECT_VERSION_FOR_COMPARE_RESULT")) {
			intent = getIntent();

			Bundle bundle = intent.getExtras();
			if (bundle != null ? bundle.getBoolean("INTENT_SELECT_VERSION_FOR_COMPARE_RESULT") : false) {
				compareMode = true;
			}
		}

		// Picking a version for comparison leaves the preferred language unchanged
		if (!compareMode) {
			PrefKeys.companion.setPreferredLanguage(this.selectedLanguage);
		}

		Bundle bundle = new Bundle();
		bundle.putString("VERSION_CODE_KEY", bibleVersion.getCode());
		HolyBible.Companion.logEvent("VERSION_SELECTED", bundle);

		// The version goes back to the caller as a string made by Gson.toJson.
		String versionJson = new Gson().toJson(bibleVersion);

		intent = new Intent();
		intent.putExtra("INTENT_KEY_BIBLE_VERSION", versionJson);
		// The caller gets RESULT_OK with the JSON under INTENT_KEY_BIBLE_VERSION.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onVersionsLoaded(long languageId, List<BibleVersionV2> list) {
		hideProgress();

		updateVersionsForLanguage(languageId, list);
	}

	@Override
	public void onVersionsFailed(long languageId) {
		// Failing to load versions closes the screen after the toast.
		hideProgress();
		showToast("Unable to get versions. Please try again");
		finish();
	}

	@Override
	public void onVersionLoaded(long versionId, BibleVersionV2 bibleVersion) {
		// Callbacks this screen has no use for are passed to the listener's default handlers, here
		// and below.
		ChapterRepositoryListener.Defaults.ignoreVersion(this, versionId, bibleVersion);
	}

	@Override
	public void onVersionFailed(long versionId) {
		ChapterRepositoryListener.Defaults.ignoreVersionLoadFailed(this, versionId);
	}

	@Override
	public void onBooksLoaded(long versionId, List<BookV2> books) {
		ChapterRepositoryListener.Defaults.ignoreBooks(this, versionId, books);
	}

	@Override
	public void onBooksFailed(long versionId) {
		ChapterRepositoryListener.Defaults.ignoreBookLoadFailed(this, versionId);
	}

	@Override
	public void onBookLoadFailed(long versionId) {
		ChapterRepositoryListener.Defaults.ignoreBookLoadFailed(this, versionId);
	}

	@Override
	public void onChapterLoaded(long chapterId, BibleChapterV2 bibleChapter) {
		ChapterRepositoryListener.Defaults.ignoreChapter(this, chapterId, bibleChapter);
	}

	@Override
	public void onChaptersLoaded(long bookId, List<BibleChapterV2> chapters) {
		ChapterRepositoryListener.Defaults.ignoreChapters(this, bookId, chapters);
	}

	@Override
	public void onChapterFailed(long chapterId) {
		ChapterRepositoryListener.Defaults.ignoreChapterLoadFailed(this, chapterId);
	}

	@Override
	public void notifyComplete(long versionId) {
		// Refreshing the ids makes the finished version show as downloaded before the marker is
		// cleared and the list scrolls up.
		loadDownloadedVersionIds();
		clearDownloadingVersion();
		scrollVersionsToTop();
	}

	@Override
	public void notifyFailed(long versionId) {
		// On failure only the marker is cleared; the downloaded ids are not reloaded.
		clearDownloadingVersion();
	}

	// Looks views up once and keeps them by id
	public View findViewCachedById(int viewId) {
		// The map is created on the first lookup.
		if (findViewCache == null) {
			findViewCache = new HashMap<>();
		}

		View view = (View) findViewCache.get(viewId);
		if (view == null) {
			view = findViewById(viewId);
			// A null result is stored too, but get then returns null again, so that id is looked
			// up anew on each call.
			findViewCache.put(viewId, view);
		}

		return view;
	}

	/**
	 * Maps a view id to its view; findViewCachedById fills it.
	 */
	public HashMap<Integer, View> findViewCache;

	final class ScrollToTopTask implements Runnable {
		@Override
		public final void run() {
			// The lookup is checked for null before the cast and scroll.
			if (VersionsListActivity.this.findViewCachedById(R.id.versionsListRecyclerView) != null) {
				((RecyclerView) VersionsListActivity.this
						.findViewCachedById(R.id.versionsListRecyclerView)).scrollToPosition(0);
			}
		}
	}

	/**
	 * The super(1) argument is the Kotlin arity of this one-argument function.
	 */
	final class VersionRemovedCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
		VersionRemovedCallback() {
			super(1);
		}

		/**
		 * The removed flag is not read; the spinner hides and the ids reload either way.
		 */
		void onRemoved(boolean removed) {
			hideProgress();
			loadDownloadedVersionIds();
		}

		@Override
		public Unit invoke(Boolean removed) {
			// The store calls back on its own thread; the views change on the main thread.
			runOnUiThread(() -> onRemoved(removed));
			return Unit.INSTANCE;
		}
	}

	final class DownloadedIdsCallback extends Lambda<Unit> implements Function1<List<Long>, Unit> {
		DownloadedIdsCallback() {
			super(1);
		}

		void applyDownloadedIds(List<Long> list) {
			// A null list leaves the adapter's downloaded marks as they were.
			if (list != null) {
				getVersionsAdapter().setDownloadedVersionIds(list);
			}
		}

		@Override
		public Unit invoke(List<Long> list) {
			// As with removal, the adapter is changed only on the main thread.
			runOnUiThread(() -> applyDownloadedIds(list));
			return Unit.INSTANCE;
		}
	}
}
