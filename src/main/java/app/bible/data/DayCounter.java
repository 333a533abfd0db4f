/*
 * Counts whole days between two millisecond timestamps through one shared companion instance.
 */
package app.bible.data;

public final class DayCounter {

    public static final class DayCounterCompanion {
        public DayCounterCompanion() {
        }

        public final int daysBetween(long startMs, long endMs) {
            // Integer division truncates toward zero, so 36 hours gives 1, and an end 36 hours
            // before the start gives -1.
            return (int) ((endMs - startMs) / (1000L * 60L * 60L * 24L));
        }

    }

    public static final DayCounterCompanion companion;

    static {
        companion = new DayCounterCompanion();
    }
}
