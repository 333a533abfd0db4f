/*
 * Implements the empty BibleDao interface and reports, through getRequiredConverters, that it
 * needs no type converters.
 */
package app.bible.dao;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BibleDaoDependencies implements BibleDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
