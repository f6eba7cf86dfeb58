package com.wn.livepusher.multi.net.udp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wn.livepusher.multi.UdpHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NettyClientTest {

    @Test
    public void hostReceivesKeyboardRotationAndVideoSentByTheClient() throws Exception {
        try (UdpHost host = new UdpHost()) {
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
            client[0].sendData("90:640:480:0", "MES_TYPE_ROATAT");
            assertEquals("ROATAT:90:640:480:0", host.next());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("KEYBOARD:1", host.next());

            byte[] frame = {0, 0, 0, 1, 0x67, 0x42, -1};
            client[0].sendData(frame, "MES_TYPE_VIDEO");
            assertArrayEquals(frame, (byte[]) host.next());
            client[0].destory();
        }
    }
}
