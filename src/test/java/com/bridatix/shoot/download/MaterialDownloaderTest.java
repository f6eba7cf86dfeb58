/*
 * Tests MaterialDownloader and HttpFileHelper against the loopback server. It checks rising
 * progress followed by the file saved as cameraVideoAnimal/<id><ext> under the external files
 * directory, a start that fails without storage followed by a working restart, a stop called from
 * inside a progress callback, and HttpFileHelper reporting exactly one outcome and then
 * onProcessEnd per run. Callbacks arrive on worker threads, so events is synchronized.
 */
package com.bridatix.shoot.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.bridatix.shoot.ShootTestSupport;
import com.wn.doujia.WnApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class MaterialDownloaderTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server, stopped in
     * stopServer.
     */
    private final ShootTestSupport support = new ShootTestSupport();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * Declares the IOException that the support field's initializer can throw.
     */
    public MaterialDownloaderTest() throws Exception {
    }

    @After
    public void stopServer() {
        support.server.stop(0);
    }

    @Test
    public void downloadReportsRisingProgressThenTheSavedFile() throws Exception {
        // 100000 bytes with the last set to 7, so a truncated file would not match.
        byte[] video = new byte[100_000];
        video[99_999] = 7;
        support.serve("/bg.mp4", 200, video);

        // Id "42" and extension ".mp4" give the file name 42.mp4.
        new MaterialDownloader(WnApp.getInstance(), "42", support.host() + "/bg.mp4", ".mp4").start(new DownloadListener() {
            @Override
            public void onDownloadFail(String msg) {
                events.add("fail " + msg);
            }

            @Override
            public void onDownloadProgress(int progress) {
                events.add(String.valueOf(progress));
            }

            @Override
            public void onDownloadSuccess(String path) {
                events.add(path);
            }
        });
        // Waits until the last event is a path ending in .mp4, meaning success has been reported.
        ShootTestSupport.await(() -> events.size() > 0 && events.get(events.size() - 1).endsWith(".mp4"));

        File saved = new File(WnApp.getInstance().getExternalFilesDir(null), "cameraVideoAnimal/42.mp4");
        // The success path is the expected file. Removing it leaves only progress values in
        // events.
        assertEquals(saved.getPath(), events.remove(events.size() - 1));
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        // Progress must start at 0, end at 100 and rise strictly: a repeated value fails the loop.
        assertEquals("0", events.get(0));
        assertEquals("100", events.get(events.size() - 1));
        for (int i = 1; i < events.size(); i++) {
            assertFalse(events.toString(), Integer.parseInt(events.get(i)) <= Integer.parseInt(events.get(i - 1)));
        }
    }

    @Test
    public void aStartAfterNoStorageDownloadsAndAStopSilencesTheDownloadWhichStillSavesAndEndsItsThread() throws Exception {
        byte[] video = new byte[100_000];
        support.serve("/bg.mp4", 200, video);
        // A one-element array, because the anonymous wrapper needs an effectively final local it
        // can still flip.
        boolean[] mounted = {false};
        Context storage = new ContextWrapper(WnApp.getInstance()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public File getExternalFilesDir(String type) {
                // A null directory stands in for unmounted storage until mounted[0] is set.
                return mounted[0] ? super.getExternalFilesDir(type) : null;
            }
        };
        MaterialDownloader downloader = new MaterialDownloader(storage, "43", support.host() + "/bg.mp4", ".mp4");
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onDownloadFail(String msg) {
                events.add("fail " + msg);
            }

            @Override
            public void onDownloadProgress(int progress) {
                events.add(String.valueOf(progress));
                // Stops only on a progress report from a worker thread. In this test, the 0
                // reports come before the failure message and before that stop.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    downloader.stop();
                }
            }

            @Override
            public void onDownloadSuccess(String path) {
                events.add(path);
            }
        };

        // The first start runs while storage is missing: it reports 0 and then the failure
        // message.
        downloader.start(listener);
        mounted[0] = true;
        // The executor is taken before the second start; waiting for it to terminate shows the
        // worker thread ends after the stop.
        ThreadPoolExecutor pool = downloader.getThreadExecutor();
        downloader.start(listener);
        ShootTestSupport.await(pool::isTerminated);

        assertEquals(List.of("0", "fail 手机存储空间不足", "0"), events.subList(0, 3));
        // Exactly four events: after the second 0 comes only the progress report that triggered
        // stop, with no success path. The file is still complete on disk.
        assertEquals(events.toString(), 4, events.size());
        assertArrayEquals(video, Files.readAllBytes(new File(WnApp.getInstance().getExternalFilesDir(null), "cameraVideoAnimal/43.mp4").toPath()));
    }

    @Test
    public void eachRunEndsWithOneOutcomeThenProcessEnd() throws Exception {
        // The 500 reply gives a server failure, and port 1 on loopback gives a connection failure.
        support.serve("/missing.png", 500, new byte[0]);
        support.serve("/ok.png", 200, new byte[]{1, 2, 3});
        File dir = WnApp.getInstance().getFilesDir();
        HttpFileListener recorder = new HttpFileListener() {
            @Override
            public void onSaveSuccess(File newFile) {
                events.add("saved " + newFile.getName());
            }

            @Override
            public void onSaveFailed(File file, Exception e) {
                events.add("failed " + file.getName());
            }

            @Override
            public void onProgressUpdate(int progress) {
                events.add(String.valueOf(progress));
            }

            @Override
            public void onProcessEnd() {
                events.add("end");
            }
        };

        // run() is called on the test thread, so the callbacks happen in order before the
        // assertions.
        new HttpFileHelper(WnApp.getInstance(), support.host() + "/missing.png", dir.getPath(), "m.png", recorder, true).run();
        new HttpFileHelper(WnApp.getInstance(), "http://127.0.0.1:1/x.png", dir.getPath(), "x.png", recorder, true).run();
        new HttpFileHelper(WnApp.getInstance(), support.host() + "/ok.png", dir.getPath(), "ok.png", recorder, true).run();

        // Each run reports one outcome and then "end". The successful run reports 100 before the
        // save.
        assertEquals(List.of("failed m.png", "end", "failed x.png", "end", "100", "saved ok.png", "end"), events);
        // After a failed download, neither the target file nor its .tmp file is left behind.
        assertFalse(new File(dir, "m.png").exists());
        assertFalse(new File(dir, "m.png.tmp").exists());
    }
}
