/*
 * Starts a UDP endpoint. The Builder collects the local port, target address and frame callback,
 * and build() binds the channel right away on a ThreadManager pool thread. The one
 * NettyReceiverHandler made in init both delivers incoming frames and sends outgoing data, always
 * to the target fixed at build time. destory clears the frame callback and shuts the event loop
 * group down, which closes the channel and lets the worker thread return.
 */
package com.wn.livepusher.multi.net.udp;

import android.util.Log;

import com.wn.livepusher.multi.Contants;
import com.wn.livepusher.multi.base.ThreadManager;
import com.wn.livepusher.multi.net.udp.NettyReceiverHandler.FrameResultedCallback;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.FixedRecvByteBufAllocator;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioDatagramChannel;

public class NettyServer {
    /**
     * These defaults are always overwritten by the constructor. Builder fields left unset are 0
     * and null, so a Builder without localPort binds port 0, and the OS then picks a free port.
     */
    private int localPort = Contants.MULTI_SERVER_PORT;
    private int targetport = Contants.MULTI_CLIENT_PORT;
    private String targetIp = "127.0.0.1";
    private NettyReceiverHandler handler;
    private FrameResultedCallback frameResultedCallback;
    private EventLoopGroup group;

    private NettyServer(Builder b) {
        localPort = b.localPort;
        targetIp = b.targetIp;
        targetport = b.targetPort;
        frameResultedCallback = b.frameResultedCallback;
        init();
    }

    private void init() {
        handler = new NettyReceiverHandler();
        if (frameResultedCallback != null) {
            handler.setOnFrameCallback(frameResultedCallback);
        }
        // Made here, not on the worker, so that a destory right after build shuts it down
        group = new NioEventLoopGroup();
        // Bind the UDP channel on a worker thread and block there until it closes
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Bootstrap bootstrap = new Bootstrap();

                try {
                    bootstrap.group(group)
                            .channel(NioDatagramChannel.class)
                            .option(ChannelOption.SO_BROADCAST, true)//设定是否发送广播报文
                            .option(ChannelOption.SO_RCVBUF, 1024 * 1024)
                            .option(ChannelOption.RCVBUF_ALLOCATOR, new FixedRecvByteBufAllocator(65535))
                            .handler(handler);
                    // sync blocks until the bind completes. If it fails, for example because the
                    // port is taken, it throws, the error is logged, and the finally block shuts
                    // the group down.
                    ChannelFuture future = bootstrap.bind(localPort).sync();
                    // Holds this pool thread until the channel closes, normally when destory shuts
                    // the group down.
                    future.channel().closeFuture().await();
                } catch (Exception e) {
                    Log.d("NETTY", e.getMessage());
                    e.printStackTrace();
                } finally {
                    group.shutdownGracefully();
                }
            }
        });
    }

    public void sendData(Object data, String msgType) {
        // Messages sent before the channel is active are dropped by the handler.
        handler.sendData(targetIp, targetport, data, msgType);
    }

    public void destory() {
        if (handler != null) {
            handler.destory();
        }
        if (group != null) {
            group.shutdownGracefully();
        }
    }

    /**
     * Each build() call creates and binds a new server.
     */
    public static final class Builder {
        private int localPort;
        private int targetPort;
        private String targetIp;
        private FrameResultedCallback frameResultedCallback;

        public Builder() {
        }

        public Builder localPort(int val) {
            localPort = val;
            return this;
        }

        public Builder targetIp(String val) {
            targetIp = val;
            return this;
        }

        public Builder targetPort(int val) {
            targetPort = val;
            return this;
        }

        public Builder frameResultedCallback(FrameResultedCallback val) {
            frameResultedCallback = val;
            return this;
        }

        public NettyServer build() {
            return new NettyServer(this);
        }
    }
}
