/*
 * The receiving end of the UDP link for tests. It runs a real NettyServer and turns each callback
 * into an entry on one blocking queue, which tests drain through next(). The constructor blocks
 * until the server answers pings, so a test can send as soon as it holds the host. close() blocks
 * until the port can be bound again, so hosts can follow one another on one fixed port. Audio
 * callbacks are dropped, so only rotation, keyboard and video events ever arrive.
 */
package com.wn.livepusher.multi;

import static org.junit.Assert.assertNotNull;

import com.wn.livepusher.multi.net.udp.NettyReceiverHandler;
import com.wn.livepusher.multi.net.udp.NettyServer;

import java.io.Closeable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The host side for the tests: a NettyServer on a free loopback port whose callbacks are queued,
 * ROATAT and KEYBOARD as "TYPE:body" text, VIDEO as its bytes.
 */
public class UdpHost implements NettyReceiverHandler.FrameResultedCallback, Closeable {
    /**
     * Either picked by freePort() or given by the caller. It is public so that clients can target
     * it.
     */
    public final int port;
    /**
     * Holds mixed types, String for rotation and keyboard and byte[] for video, so callers cast to
     * what they expect.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final NettyServer server;

    public UdpHost() throws Exception {
        this(freePort());
    }

    /** A host on the given port, as the screens that hard-code the host's port 6861 need. */
    public UdpHost(int port) throws Exception {
        this.port = port;
        server = new NettyServer.Builder().localPort(port).frameResultedCallback(this).build();
        // The server binds on a worker thread: ping it until it answers, then let the pings settle.
        byte[] ping = "{\"msgtype\":\"MES_TYPE_KEYBOARD\",\"msgBody\":\"0\"}".getBytes();
        try (DatagramSocket socket = new DatagramSocket()) {
            Object answer = null;
            // Up to 100 pings, 100 ms apart, about 10 s in all, before the assertion gives up.
            for (int i = 0; i < 100 && answer == null; i++) {
                socket.send(new DatagramPacket(ping, ping.length, InetAddress.getLoopbackAddress(), port));
                answer = events.poll(100, TimeUnit.MILLISECONDS);
            }
            assertNotNull("the host never bound", answer);
            // Several pings may have been answered late. Draining until 300 ms pass in silence
            // keeps those stale KEYBOARD:0 events out of the test's next() calls.
            while (events.poll(300, TimeUnit.MILLISECONDS) != null) {
                // the answers to the other pings
            }
        }
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system choose a free port, which is released at once so the server can
        // bind it.
        try (DatagramSocket free = new DatagramSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** The next callback, waiting up to 5 s for it. */
    public Object next() throws InterruptedException {
        // poll returns null on timeout, and the assertion turns that into a failure instead of
        // returning null.
        Object event = events.poll(5, TimeUnit.SECONDS);
        assertNotNull("the host received nothing", event);
        return event;
    }

    @Override
    public void onVideoData(byte[] data) {
        events.add(data);
    }

    @Override
    public void onAudioData(byte[] data) {
    }

    @Override
    public void onRotate(String rotate) {
        events.add("ROATAT:" + rotate);
    }

    @Override
    public void onKeyboardClick(int keyCode) {
        events.add("KEYBOARD:" + keyCode);
    }

    @Override
    public void close() {
        server.destory();
        // Wait until the port is free again, so that the next host can bind it.
        for (int i = 0; i < 100; i++) {
            // The bind itself is the probe. On success, try-with-resources closes the socket at
            // once and the method returns.
            try (DatagramSocket probe = new DatagramSocket(port)) {
                return;
            } catch (Exception stillBound) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
