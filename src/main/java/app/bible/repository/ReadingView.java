package app.bible.repository;

public interface ReadingView {

	void onStart();

	void onStop();

	/**
	 * Takes no arguments, so a refresh works from the implementation's own state.
	 */
	void onRefresh();

}
