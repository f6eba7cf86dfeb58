/*
 * Exercises the UDP client and server in three ways. First, a real loopback round trip through
 * UdpHost, where rotation text, a keyboard code sent from the connect callback, and raw video
 * bytes must all arrive intact. Second, one JSON datagram pushed through NettyReceiverHandler on
 * an EmbeddedChannel, to check that its buffer is released. Third, a server destroyed right after
 * build(), which must leave its port free.
 */
package com.wn.livepusher.multi.net.udp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wn.livepusher.multi.UdpHost;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.channel.socket.DatagramPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class NettyClientTest {

    @Test
    public void hostReceivesKeyboardRotationAndVideoSentByTheClient() throws Exception {
        try (UdpHost host = new UdpHost()) {
            // A one-slot array lets the anonymous callback reach the client that build() returns
            // later.
            NettyClient[] client = new NettyClient[1];
            // As on the keyboard screen, the connect callback sends through the client build() returned.
            client[0] = new NettyClient.Builder()
                    .targetIp("127.0.0.1")
                    .targetPort(host.port)
                    .setConnectListener(new NettyReceiverHandler.ConnectCallback() {
                        @Override
                        public void connectSuccess() {
                            client[0].sendData("1", "MES_TYPE_KEYBOARD");
                        }

                        @Override
                        public void disConnect() {
                        }
                    })
                    .build();
            // The order of the next two assertions relies on connectSuccess running only when the
            // main looper is idled, after this rotation has been sent.
            client[0].sendData("90:640:480:0", "MES_TYPE_ROATAT");
            assertEquals("ROATAT:90:640:480:0", host.next());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("KEYBOARD:1", host.next());

            byte[] frame = {0, 0, 0, 1, 0x67, 0x42, -1};
            client[0].sendData(frame, "MES_TYPE_VIDEO");
            // Video arrives as the same bytes, not as text.
            assertArrayEquals(frame, (byte[]) host.next());
            client[0].destory();
        }
    }

    @Test
    public void theHostFreesEachDatagramItReads() {
        // An unpooled heap allocator whose metric counts live heap bytes. It reads zero only once
        // the handler has released the packet's buffer.
        UnpooledByteBufAllocator allocator = new UnpooledByteBufAllocator(false);
        EmbeddedChannel channel = new EmbeddedChannel(new NettyReceiverHandler());
        channel.writeInbound(new DatagramPacket(allocator.heapBuffer().writeBytes(
                "{\"msgtype\":\"MES_TYPE_KEYBOARD\",\"msgBody\":\"201\"}".getBytes()), new InetSocketAddress(6861)));
        assertEquals(0, allocator.metric().usedHeapMemory());
    }

    @Test
    public void aHostClosedAsSoonAsItIsBuiltLetsTheNextHostBindItsPort() throws Exception {
        int port;
        try (DatagramSocket free = new DatagramSocket(0)) {
            port = free.getLocalPort();
        }
        // No callback is given, and the server is destroyed before its worker gets a chance to
        // bind.
        new NettyServer.Builder().localPort(port).build().destory();
        // Time for its worker to bind, had it been left running.
        Thread.sleep(1000);
        // UdpHost waits until its server answers on the port.
        new UdpHost(port).close();
    }
}
