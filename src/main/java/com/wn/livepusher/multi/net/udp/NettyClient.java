/*
 * Builds a UDP sender that binds a datagram channel on a free local port while it is constructed,
 * and sends every message through one NettyReceiverHandler to a target fixed at build time. The
 * Builder collects the target and an optional connect listener. The constructor wraps that
 * listener so its calls are reposted to the main looper, then binds synchronously and waits once
 * on the channel's loop before build() returns. Each client owns a one-thread event loop group,
 * which destory shuts down after the handler is released.
 */
package com.wn.livepusher.multi.net.udp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioDatagramChannel;

/**
 * The sender, twin of NettyServer: a UDP channel on a free local port that sends each message to
 * targetIp:targetPort through NettyReceiverHandler.sendData.
 */
public class NettyClient {
    private final String targetIp;
    private final int targetPort;
    /**
     * One handler per client, serving as both the channel's pipeline handler and the object that
     * performs every send.
     */
    private final NettyReceiverHandler handler = new NettyReceiverHandler();
    /**
     * A single thread is enough for one datagram channel; the group is final, so a client can't be
     * reused once destory has shut it down.
     */
    private final EventLoopGroup group = new NioEventLoopGroup(1);

    private NettyClient(Builder b) {
        targetIp = b.targetIp;
        targetPort = b.targetPort;
        NettyReceiverHandler.ConnectCallback callback = b.connectCallback;
        if (callback != null) {
            // The callbacks go through the main looper, so they run after build() has returned and
            // the caller has kept the client.
            Handler main = new Handler(Looper.getMainLooper());
            handler.setOnConnectCallback(new NettyReceiverHandler.ConnectCallback() {
                @Override
                public void connectSuccess() {
                    main.post(callback::connectSuccess);
                }

                @Override
                public void disConnect() {
                    main.post(callback::disConnect);
                }
            });
        }
        try {
            Channel channel = new Bootstrap()
                    .group(group)
                    .channel(NioDatagramChannel.class)
                    .handler(handler)
                    .bind(0).sync().channel();
            // channelActive is queued on the channel's loop after the bind: once it has run, the
            // handler sends, so messages sent after build() go out.
            channel.eventLoop().submit(() -> { }).sync();
        } catch (Exception e) {
            // A failed bind is only logged: build() still returns a client, with no error reported
            // to the caller.
            Log.d("NETTY", "bind failed", e);
        }
    }

    public void sendData(Object data, String msgType) {
        // The destination is always the one given to the Builder, and data and msgType are passed
        // on unchanged.
        handler.sendData(targetIp, targetPort, data, msgType);
    }

    public void destory() {
        // The handler is released first, and the one-thread group is then shut down gracefully.
        handler.destory();
        group.shutdownGracefully();
    }

    public static final class Builder {
        /**
         * Left null and 0 when the Builder setters aren't called; the constructor copies these
         * values as they are.
         */
        private String targetIp;
        private int targetPort;
        private NettyReceiverHandler.ConnectCallback connectCallback;

        public Builder targetIp(String val) {
            targetIp = val;
            return this;
        }

        public Builder targetPort(int val) {
            targetPort = val;
            return this;
        }

        public Builder setConnectListener(NettyReceiverHandler.ConnectCallback val) {
            connectCallback = val;
            return this;
        }

        public NettyClient build() {
            // Binding happens here, so the call blocks until the bind has succeeded or failed.
            return new NettyClient(this);
        }
    }
}
