package contentserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the content-server stand-in before the first test of a test JVM, so that every server
 * URL the app builds (they read server.endpoint once) points at 127.0.0.1. Registered in the pom.
 */
public class StartListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        ContentServer.start();
    }
}
