/*
 * An interface with no methods that ReadingSession requires at construction.
 */
package app.reading.tracker;

public interface ReadingListener {
}
