/*
 * Starts the Python stub server once per JVM and points both apps' base URLs at it. The first
 * start finds a free port, runs the script from the working directory, and checks its first output
 * line. A daemon thread then keeps draining the script's output. Every later start only resets the
 * server's state and points the URLs at it again. post talks to the server directly for test
 * set-up, and idleUntil is how tests wait for the apps' requests, whose callbacks run on the main
 * looper.
 */
package com.melvevia.airpaypro.lite;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Test and run harness: starts stubs/server/server.py once per JVM on a free 127.0.0.1 port and
 * points the shop's and the fintech's ApplicationConstant.INSTANCE.baseUrl at it.
 */
public final class StubServer {
    /**
     * Null until the first successful start, then the server's root URL with a trailing slash for
     * the rest of the JVM.
     */
    private static String base;
    private static Process process;

    private StubServer() {
    }

    /** Starts the server if needed, points the apps at it and gives back its state as seeded. */
    public static synchronized String start() {
        if (base == null) {
            try {
                int port;
                // Port 0 makes the system pick a free port. The socket is closed before the script
                // starts, so the script can bind that port.
                try (ServerSocket s = new ServerSocket(0)) {
                    port = s.getLocalPort();
                }
                File script = new File(System.getProperty("user.dir"), "stubs/server/server.py");
                process = new ProcessBuilder("python3", script.getPath(), String.valueOf(port))
                        .redirectErrorStream(true).start();
                BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
                String line = out.readLine();
                // Any first line other than the ready message, or the end of the stream, means the
                // script did not start. The exception carries the line it printed.
                if (line == null || !line.startsWith("stub server on")) {
                    throw new IllegalStateException("stub server did not start: " + line);
                }
                // Keeps reading the script's output so the pipe never fills up. The thread is a
                // daemon, so it does not keep the JVM alive.
                Thread drain = new Thread(() -> {
                    try {
                        String l;
                        while ((l = out.readLine()) != null) {
                            System.out.println(l);
                        }
                    } catch (Exception ignored) {
                    }
                });
                drain.setDaemon(true);
                drain.start();
                // The server process is destroyed when the JVM exits.
                Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
                base = "http://127.0.0.1:" + port + "/";
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs on every call, so each test starts from the server's seeded state.
        post("admin/reset");
        // Both apps share one server and are kept apart by path prefix: shop/ and fintech/.
        com.melvevia.roundpay.shopping.ApiHit.ApplicationConstant.INSTANCE.baseUrl = base + "shop/";
        com.melvevia.airpaypro.lite.Util.ApplicationConstant.INSTANCE.baseUrl = base + "fintech/";
        return base;
    }

    /** Posts to the server outside the app (state set-up for a test); gives back the answer. */
    public static String post(String path) {
        try {
            // Only works after start has set base.
            HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
            c.setRequestMethod("POST");
            try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
                StringBuilder b = new StringBuilder();
                String l;
                // Lines are joined with no separator, so an answer that spans several lines comes
                // back as one line.
                while ((l = r.readLine()) != null) {
                    b.append(l);
                }
                return b.toString();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (Retrofit callbacks arrive there), 10 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        // Wall-clock limit of 10 seconds. The condition is checked before each idle.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            // Runs everything queued on the main looper, then sleeps 10 ms so network threads can
            // post their callbacks.
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs whatever the step that made the condition true posted. This is why
        // idleUntil(() -> true) works as a single idle.
        shadowOf(getMainLooper()).idle();
    }
}
