package app.reader.network;

/**
 * Marker type with no methods; BibleApiFactory.getService accepts one.
 */
public interface ServiceListener {
}
