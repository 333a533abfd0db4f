/*
 * Three argument-free hooks that a chapter reading screen implements.
 */
package app.bible.repository;

public interface ReadingView {

	void showChapter();

	void reloadChapter();

	void onFontOptionsClosed();

}
