/*
 * Android service owning one Netty TCP connection to the server and the login over it. login calls
 * connect, which builds a fresh event loop group and a decoder, encoder and ClientHandler
 * pipeline, then sends the login packet and reports the outcome through handler. status blocks
 * overlapping attempts; ClientHandler posts EventBus events for incoming data and drops and
 * schedules retries through scheduleReconnect. channel, eventLoopGroup and status are used both
 * from the main thread and from Netty event loop threads.
 */
package com.dorredex.customer.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.netty.IncomingPacket;
import com.dorredex.customer.netty.LoginStatus;
import com.dorredex.customer.netty.Packet;
import com.dorredex.customer.netty.PacketDecoder;
import com.dorredex.customer.netty.PacketEncoder;
import com.dorredex.customer.netty.ResultCallback;
import com.dorredex.customer.netty.ServiceHolder;
import com.dorredex.customer.util.EventMessage;
import com.orhanobut.logger.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;

import org.greenrobot.eventbus.EventBus;

public class NettyService extends Service {
    /**
     * Set only when a connect succeeds and cleared by disconnect; channelInactive compares against
     * it to tell a drop of the live link from a stale one.
     */
    private SocketChannel channel;
    /**
     * Created anew on each connect; disconnect shuts it down so each attempt's threads end with
     * it.
     */
    NioEventLoopGroup eventLoopGroup;
    private Handler handler;
    private LoginStatus status = LoginStatus.UNLOGIN;
    int retryCount = 0;
    /**
     * Volatile because scheduleReconnect reads it from Netty threads while onDestroy sets it on
     * the main thread.
     */
    private volatile boolean destroyed = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the thread running onCreate, the main thread for a service, so every callback
        // posted through it runs there.
        handler = new Handler();
        Logger.e("onCreate");
        ServiceHolder.setService(this);
    }

    @Override
    public void onDestroy() {
        Logger.e("onDestroy");
        // Set first so any retry chain still in flight ends at scheduleReconnect's destroyed
        // check.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        disconnect();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("onStartCommand");


        return super.onStartCommand(intent, flags, startId);
    }

    public void connect(@NonNull final ResultCallback<Void> callback) {
        // 避免同时走到这里来
        if (status == LoginStatus.CONNECTING) {
            return;
        }
        setStatus(LoginStatus.CONNECTING);
        eventLoopGroup = new NioEventLoopGroup();
        Bootstrap bootstrap = new Bootstrap()
                .channel(NioSocketChannel.class)
                .group(eventLoopGroup)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel channel) throws Exception {
                        Logger.e("initChannel");
                        ChannelPipeline pipeLine = channel.pipeline();
                        // Inbound bytes pass PacketDecoder then ClientHandler, which therefore
                        // receives IncomingPacket objects; PacketEncoder handles only outbound
                        // Packet writes.
                        pipeLine.addLast(new PacketDecoder());
                        pipeLine.addLast(new PacketEncoder());
                        pipeLine.addLast(new ClientHandler());
                    }
                });

        // The listener runs on a Netty event loop thread. On success status stays CONNECTING and
        // login moves it on; on failure status is reset, the group is shut down and the callback
        // gets 400.
        ChannelFuture future = bootstrap.connect(new InetSocketAddress(AppConfig.serverHost("203.0.113.10"), 10102)).addListener((ChannelFutureListener) future1 -> {
            if (future1.isSuccess()) {
                channel = (SocketChannel) future1.channel();
                callback.onResult(200, "connect success", null);
                Logger.e("success count" + retryCount);
            } else {
                setStatus(LoginStatus.UNLOGIN);
                Logger.e("connect failed");
                disconnect();
                Logger.e("fail count" + retryCount);
                callback.onResult(400, "connect failed", null);
            }
        });

    }

    public void login(String loginJson, final ResultCallback<Void> callback) {

        // If an attempt is already in flight, the callback gets a failure. If the link is already
        // logged in, this posts event 29716. Either way it returns instead of starting another.
        if (status == LoginStatus.CONNECTING || status == LoginStatus.LOGINING) {
            if (callback != null) {
                handler.post(() -> callback.onResult(400, "login in progress", null));
            }
            return;
        }
        if (status == LoginStatus.LOGINED) {
            EventMessage msg = new EventMessage(29716);
            EventBus.getDefault().post(msg);
            return;
        }

        // This lambda runs on a Netty thread, so each result for the caller is posted through
        // handler to reach the main thread.
        connect((code, s, v) -> {
            if (code == 200) {
                Logger.e("connect=200");
                setStatus(LoginStatus.LOGINING);
                // Module 1, action 1 carries the login JSON encoded with the platform default
                // charset.
                Packet packet = Packet.create((short) 1, (short) 1, loginJson.getBytes());
                // Success only means the write was flushed, not that the server accepted the
                // login. Status becomes LOGINED after it.
                channel.writeAndFlush(packet).addListener((ChannelFutureListener) future1 -> {
                    if (future1.isSuccess()) {
                        setStatus(LoginStatus.LOGINED);
                        if (callback != null) {
                            handler.post(() -> callback.onResult(200, "loginSuccess", null));
                        }
                    } else {
                        // A failed write tears the connection down first, so the next login starts
                        // from a fresh connect.
                        disconnect();
                        setStatus(LoginStatus.UNLOGIN);
                        if (callback != null) {
                            handler.post(() -> callback.onResult(400, "loginFailed", null));
                        }
                    }
                });
            } else {

                disconnect();
                setStatus(LoginStatus.UNLOGIN);
                if (callback != null) {
                    handler.post(() -> callback.onResult(400, "failed", null));

                }
            }
            Logger.e("login_connect_code:" + code);
        });
    }

    private void scheduleReconnect(long delay ,String loginString) {
        // Each pending retry step re-enters here, so this check stops the chain once the service
        // is destroyed.
        if (destroyed) {
            return;
        }

        GpsChecker gpsChecker = new GpsChecker();

        // When the check passes, login is retried after delay; a failed retry schedules again with
        // the same delay and a successful one posts event 29716. When it fails, the check repeats
        // after delay and then every 30000 ms. Example: a drop waits 5000 ms, a failed login
        // another 5000 ms, and so on.
        if (gpsChecker.isAvailable(this)) {
            Logger.e("开始重新连接");
            handler.postDelayed(() -> {
                login(loginString,(code, s2, v) -> {
                    if (code != 200) {
                        scheduleReconnect(delay,loginString);
                    }else {
                        //确认登录
                        EventMessage msg = new EventMessage(29716);
                        EventBus.getDefault().post(msg);
                    }
                });
            }, delay);
        } else {
            Logger.e("请检查网络连接");
            handler.postDelayed(() -> {
                scheduleReconnect(30000,loginString);
            }, delay);
        }


    }

    /**
     * Null checks and clearing make repeat calls do nothing; status is not changed here, so
     * callers reset it themselves.
     */
    public void disconnect() {
        if (channel != null) {
            channel.close();
            channel = null;
        }
        if (eventLoopGroup != null) {
            eventLoopGroup.shutdownGracefully();
            eventLoopGroup = null;
        }
    }

    private void setStatus(LoginStatus newStatus) {
        if (status != newStatus) {
            Logger.e("update status from " + status + " to " + newStatus);
            status = newStatus;
        }
    }

    /**
     * Last handler in the pipeline; it overrides channelRead directly, so each decoded
     * IncomingPacket arrives there.
     */
    public class ClientHandler extends SimpleChannelInboundHandler<String> {
        @Override
        protected void channelRead0(ChannelHandlerContext channelHandlerContext, String s) throws Exception {
            Logger.e("连接成功0msg：" + s);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            // Every drop resets status. A drop of the current channel, not closed locally, schedules
            // a login retry in 5000 ms, using the login string held in ServiceHolder.
            super.channelInactive(ctx);
            // Must be evaluated before disconnect(), which nulls channel and would make the
            // comparison false.
            boolean dropped = ctx.channel() == channel;
            disconnect();
            setStatus(LoginStatus.UNLOGIN);
            Logger.e("channelInactive:与服务器断开连接 ");
            Logger.e(ctx.name()+"");
            if (dropped) {
                scheduleReconnect(5000,ServiceHolder.getLoginInfo());
            }

            // Posted for every inactive channel, whether or not a retry was scheduled.
            EventMessage message =  new EventMessage(29715);
            EventBus.getDefault().post(message);
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            Logger.e("连接成功msg：" + msg);
            IncomingPacket packet = (IncomingPacket) msg;
            Logger.e("response str:" + packet.getAction());
            Logger.e("response str:" + packet.getModule());
            Logger.e("response str:" + packet.getSequence());


            // Decoded with the platform default charset; an empty body gives an empty string,
            // which is not posted.
            String text = new String(packet.getBody());
            Logger.e("response str:" + text);
            // Only module 5, action 7 with a non-empty body is forwarded, as event 29714 carrying
            // the text.
            if (packet.getAction()== 7 && packet.getModule()==5 && !text.isEmpty()){
                EventMessage message =  new EventMessage(29714,text);
                EventBus.getDefault().post(message);
            }

        }

        @Override
        public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
            super.channelReadComplete(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            super.exceptionCaught(ctx, cause);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
