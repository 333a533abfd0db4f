/*
 * Marker-typed holder whose only method reports an empty list of required converters.
 */
package app.bible.storage;

import java.util.Collections;
import java.util.List;

public final class DaoConverterRegistry implements DaoMarker {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
