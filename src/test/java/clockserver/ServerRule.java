package clockserver;

import com.baidu.rp.lib.http.HttpClient;

import org.junit.rules.ExternalResource;

/**
 * Starts a {@link ClockServer} on a free port for each test and points the "clock.server" setting
 * at it; clears both after. Meanwhile the rp library client sends each request at once on the
 * calling thread, so a test only has to idle the main looper to get the answer handled.
 */
public final class ServerRule extends ExternalResource {
    private ClockServer server;

    public ClockServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = ClockServer.start(0);
        System.setProperty("clock.server", server.url());
        HttpClient.setExecutor(Runnable::run);
    }

    @Override
    protected void after() {
        HttpClient.setExecutor(null);
        System.clearProperty("clock.server");
        server.stop();
    }
}
