/*
 * Decodes each incoming UDP datagram as UTF-8 JSON into a Message and passes its frame or body to
 * the frame callback according to its msgtype, and sends Messages back out the same way.
 * channelActive stores the channel context that sendData writes through, so nothing can be sent
 * before the channel is bound. Channel start and errors go to the optional ConnectCallback.
 * Callbacks must be set before the events they report, since past events are not replayed.
 */
package com.wn.livepusher.multi.net.udp;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.DatagramPacket;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;

public class NettyReceiverHandler extends SimpleChannelInboundHandler<DatagramPacket> {
    public static String TAG = NettyReceiverHandler.class.getSimpleName();
    private FrameResultedCallback frameCallback;
    private ConnectCallback connectCallback;
    private ChannelHandlerContext channelHandlerContext;
    private ConcurrentHashMap<String, Integer> sendMessages = new ConcurrentHashMap<String, Integer>();

    public void setOnFrameCallback(FrameResultedCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    public void setOnConnectCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }


    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DatagramPacket packet) throws Exception {
        ByteBuf byteBuf = packet.content();
        // The bytes are copied out because SimpleChannelInboundHandler releases the packet once
        // channelRead0 returns.
        byte[] bytes = new byte[byteBuf.readableBytes()];
        byteBuf.readBytes(bytes);
        Message msg = JSON.parseObject(new String(bytes, "UTF-8"), Message.class);
        if (!msg.equals("MES_TYPE_NOMAL")) {
            // A msgtype matching none of these branches is ignored. Each branch checks
            // frameCallback because destory sets it to null.
            if (msg.getMsgtype().equals("MES_TYPE_VIDEO")) {
                if (frameCallback != null) {
                    frameCallback.onVideoData(msg.getFrame());
                }
            } else if (msg.getMsgtype().equals("MES_TYPE_AUDIO")) {
                if (frameCallback != null) {
                    frameCallback.onAudioData(msg.getFrame());
                }

            } else if (msg.getMsgtype().equals("MES_TYPE_ROATAT")) {
                if (frameCallback != null) {
                    frameCallback.onRotate(msg.getMsgBody());
                }
            } else if (msg.getMsgtype().equals("MES_TYPE_KEYBOARD")) {
                if (frameCallback != null) {
                    // A body that is not an integer makes parseInt throw, and Netty hands that
                    // exception to exceptionCaught.
                    frameCallback.onKeyboardClick(Integer.parseInt(msg.getMsgBody()));
                }
            }
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // Kept for sendData, which checks it for null before writing anything.
        this.channelHandlerContext = ctx;
        Log.d("NETTY", "netty 启动");
        if (connectCallback != null) {
            connectCallback.connectSuccess();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Any exception thrown while reading, such as a JSON parse failure, ends up here and is
        // reported as disConnect.
        super.exceptionCaught(ctx, cause);
        Log.d("NETTY", "同道异常关闭");
        if (connectCallback != null) {
            connectCallback.disConnect();
        }
    }

    /**
     * A byte[] goes into frame and a String into msgBody, both stamped with the current time in
     * milliseconds. Any other type leaves msg null.
     */
    public void sendData(String targetIp, int targetPort, Object data, String msgType) {
        Message msg = null;
        if (data instanceof byte[]) {
            msg = new Message();
            msg.setFrame((byte[]) data);
            msg.setMsgtype(msgType);
            msg.setTimestamp(System.currentTimeMillis());
        } else if (data instanceof String) {
            msg = new Message();
            msg.setMsgBody((String) data);
            msg.setMsgtype(msgType);
            msg.setTimestamp(System.currentTimeMillis());
        }

        if (channelHandlerContext != null) {
            // Each message becomes one datagram sent to the given address, so the channel needs no
            // connect call.
            channelHandlerContext.writeAndFlush(new DatagramPacket(Unpooled.copiedBuffer(JSON.toJSONString(msg).getBytes()), new InetSocketAddress(targetIp, targetPort)));
        }

    }

    /**
     * Only the frame callback is dropped. The channel, the stored context and the connect callback
     * stay as they are.
     */
    public void destory() {
        frameCallback = null;
    }

    public interface FrameResultedCallback {
        public void onVideoData(byte[] data);

        public void onAudioData(byte[] data);

        public void onRotate(String rotate);

        public void onKeyboardClick(int keyCode);
    }

    public interface ConnectCallback {
        void connectSuccess();

        void disConnect();
    }

}
