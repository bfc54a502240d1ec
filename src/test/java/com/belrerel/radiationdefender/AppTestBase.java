/*
 * All subclasses share one ApiServer, started once per JVM in the static block before any test
 * runs. Its port goes into the system property that AppConstants.BASE_URL reads, and tests change
 * the server's answers only by rewriting DATA.
 */
package com.belrerel.radiationdefender;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.CallLog;
import android.content.SharedPreferences;

import apiserver.ApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Points the app at an API server stand-in on a free port, answering from a data file that each
 * test writes, and gives the phone an empty call log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final File DATA = new File("target/api-test-data.properties").getAbsoluteFile();

    static {
        // A base URL given from outside is kept and no server is started.
        if (System.getProperty("radiationdefender.baseUrl") == null) {
            try {
                writeData("");
                ApiServer server = new ApiServer(0, DATA);
                // This has to happen before AppConstants first loads, because BASE_URL is fixed at
                // that moment.
                System.setProperty("radiationdefender.baseUrl", "http://localhost:" + server.getPort());
            } catch (IOException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpPhone() throws IOException {
        // Clearing the data before each test stops one test's answers from leaking into the next.
        writeData("");
        TableProvider.install(CallLog.AUTHORITY);
    }

    static void writeData(String properties) throws IOException {
        Files.write(DATA.toPath(), properties.getBytes(StandardCharsets.UTF_8));
    }

    /** Lets background threads run for ms of real time while the main looper advances as much. */
    protected static void run(long ms) throws InterruptedException {
        // Works in 100 ms steps and rounds up: run(250) takes steps at 0, 100 and 200, so 300 ms.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    protected SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences("sp_info", 0);
    }
}
