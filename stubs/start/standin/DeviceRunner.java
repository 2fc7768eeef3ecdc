/*
 * Stand-in for the device: Robolectric's runner, with the stand-in server's classes shared by every
 * sandbox, so one server (started once, on the app's configured port) serves the whole run.
 */
package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

public class DeviceRunner extends RobolectricTestRunner {

    private static StandInServer server;

    public DeviceRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("standin.").build();
    }

    /** The stand-in server on the app's configured port, started on first use. */
    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = StandInServer.start(StandInServer.configuredPort("src/main/res/values/config.xml"));
        }
        return server;
    }
}
