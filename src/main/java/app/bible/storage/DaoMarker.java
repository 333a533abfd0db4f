/*
 * Empty tagging interface with no methods; DaoConverterRegistry implements it.
 */
package app.bible.storage;

public interface DaoMarker {
}
