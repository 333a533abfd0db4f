/*
 * Turns callback-based and background work into blocking calls for Robolectric tests: until polls
 * a condition while running the main looper, and result hands a call a Kotlin callback and waits
 * until it has been invoked.
 */
package app.sync;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs the main looper until background work (Room, Retrofit) has delivered its result. */
public final class Waits {
    private Waits() {
    }

    public static void until(BooleanSupplier done) {
        // Each wait is limited to 15 seconds of wall time, after which the test fails with "timed
        // out".
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Idling runs callbacks posted to the main thread, and the 20 ms sleep gives
            // background threads time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The value an asynchronous call hands its callback. */
    public static <T> T result(Consumer<Function1<T, Unit>> call) {
        // Waits.class marks "not called yet", so a callback that delivers null, as
        // fetchUserDetails does on a refused token, still ends the wait.
        AtomicReference<Object> box = new AtomicReference<>(Waits.class);
        call.accept(value -> {
            box.set(value);
            return Unit.INSTANCE;
        });
        until(() -> box.get() != Waits.class);
        @SuppressWarnings("unchecked") T value = (T) box.get();
        return value;
    }
}
