/*
 * Shared test helpers. They provide a loopback HttpServer on a free port for the download and
 * panel tests, a polling wait that also drives Robolectric's main looper, a way to stall
 * AsyncTask.SERIAL_EXECUTOR, lookups that force RecyclerView layout, and a static fake MediaStore
 * provider. MEDIA and CURSORS are static and shared by every test: callers clear CURSORS before
 * counting queries and put back any row they change.
 */
package com.bridatix.shoot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.app.Activity;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** Loopback HTTP server, main-looper waiting, RecyclerView cells and MediaStore rows for the tests. */
public class ShootTestSupport {
    public final HttpServer server;

    public ShootTestSupport() throws IOException {
        // Port 0 makes the system choose a free port; host() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Every request to this path gets the fixed status and body. For a zero-length body,
     * sendResponseHeaders is passed 0, which HttpServer treats as chunked with no set length;
     * nothing is written before the stream closes.
     */
    public void serve(String path, int status, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(status, body.length);
            // Closing the response body ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /**
     * Wraps comma-separated video objects into the {"data":{"videos":[...]}} shape. For example,
     * "{\"id\":7}" becomes {"data":{"videos":[{"id":7}]}}.
     */
    public void serveJson(String path, String videos) {
        serve(path, 200, ("{\"data\":{\"videos\":[" + videos + "]}}").getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (work done on other threads included). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds. Each round sleeps 10 ms of real time, so other threads can progress,
        // and advances the main looper by 20 ms, so posted and delayed callbacks run. That bounds
        // the wait at roughly five seconds of sleeping.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** Keeps LocalMediaLoader's queue busy until the latch is counted down, so loads asked for meanwhile wait in it. */
    public static CountDownLatch holdMediaLoads() {
        // The caller must count the latch down, or the executor stays blocked for every later
        // task.
        CountDownLatch gate = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the executor thread can see it.
                Thread.currentThread().interrupt();
            }
        });
        return gate;
    }

    /** The list a local picker shows. */
    public static RecyclerView grid(Activity picker) {
        // Assumes the list is the first child of the content frame; any other first child fails
        // the cast.
        return (RecyclerView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Measures and lays out the list at 1080x1920 so view holders are bound. A position outside
     * the laid-out rows has no holder, and itemView then throws NullPointerException.
     */
    public static View cell(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String title(RecyclerView list, int position) {
        // Reads the special_title text of the cell at that position.
        return ((TextView) cell(list, position).findViewById(R.id.special_title)).getText().toString();
    }

    /** MediaStore ("media" authority) answering each query with the rows of MEDIA. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Column order matches each row of MEDIA.
         */
        public static final String[] COLUMNS = {"_id", "_data", "mime_type", "duration", "_display_name"};
        /**
         * Rows are two pictures, a video of 5000 ms, a video of 0 ms and one audio file. Tests
         * rely on index 4 being the audio row.
         */
        public static final Object[][] MEDIA = {
                {1L, "/sdcard/a.jpg", "image/jpeg", 0L, "a.jpg"},
                {2L, "/sdcard/b.gif", "image/gif", 0L, "b.gif"},
                {3L, "/sdcard/c.mp4", "video/mp4", 5000L, "c.mp4"},
                {4L, "/sdcard/broken.mp4", "video/mp4", 0L, "broken.mp4"},
                {5L, "/sdcard/d.m4a", "audio/mp4", 3000L, "d.m4a"}};
        /** Every cursor handed out, to see that the loader closes them. */
        public static final List<Cursor> CURSORS = new CopyOnWriteArrayList<>();

        /**
         * True only when exactly this many cursors were handed out and all are closed. For
         * example, with three cursors, closed(2) is false.
         */
        public static boolean closed(int queries) {
            return CURSORS.size() == queries && CURSORS.stream().allMatch(Cursor::isClosed);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : MEDIA) {
                cursor.addRow(row);
            }
            // Recorded so tests can later check that each cursor was closed.
            CURSORS.add(cursor);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Only query returns data; the other operations do nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
