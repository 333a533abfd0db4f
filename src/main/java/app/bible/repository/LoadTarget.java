/*
 * Selects which listener callbacks fetchVersionMetadata reports through.
 */
package app.bible.repository;

public enum LoadTarget {
    Books,
    Chapters,
    Verses,
    Versions;
}
