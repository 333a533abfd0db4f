package app.reader.network;

/**
 * Marker type with no methods; BibleApiFactory.create accepts one.
 */
public interface ServiceListener {
}
