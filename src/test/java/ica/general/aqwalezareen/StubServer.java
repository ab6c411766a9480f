package ica.general.aqwalezareen;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: runs stubs/api_server.py with the sample data on the port of the app's service_url
 * setting, and waits for the app's background work.
 */
final class StubServer implements AutoCloseable {

    /** The server's output lines: registrations (stdout) and its request log (stderr). */
    final List<String> output = new CopyOnWriteArrayList<String>();
    private final Process process;

    StubServer() throws IOException {
        String port = String.valueOf(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.service_url)).getPort());
        process = new ProcessBuilder("python3", "stubs/api_server.py", port, "stubs/sample-data.json").redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String first = out.readLine();
        if (first == null || !first.startsWith("listening")) {
            throw new IOException("stub server did not start on port " + port + ": " + first);
        }
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) output.add(line);
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /** Runs the main looper until done holds, for at most 10 seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
