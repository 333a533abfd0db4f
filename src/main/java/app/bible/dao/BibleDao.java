/*
 * Empty interface with no methods; BibleDaoDependencies implements it.
 */
package app.bible.dao;

public interface BibleDao {
}
