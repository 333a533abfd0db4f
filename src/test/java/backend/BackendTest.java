package backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** A test class that talks to the app's backend extends this: the stand-in runs while the class runs. */
public abstract class BackendTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start("stubs/server");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }
}
