package launcher;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Surefire listener: starts the hosts once, outside Robolectric's sandbox, before the tests run. */
public class HostsListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        Hosts.start();
    }
}
