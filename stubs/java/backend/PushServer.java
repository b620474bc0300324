// Stand-in for the app's backend server (not part of the app): the TCP push server (Netty).
package backend;

import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.util.Md5Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.DefaultThreadFactory;

/**
 * The app's TCP link. Client frames: int flag | short module | short action | int length | body.
 * Server frames: int flag | short module | short action | int seq | int length | body. The flag is
 * AppConfig.defaultRequestCode. Module 1 / action 1 is the login (JSON {id:"C"+customerId, mobile,
 * name, terminalType, sign=md5Utf8(mobile+name+appSecret)}); module 5 / action 7 pushes the
 * driver's position.
 */
public class PushServer {

    /** One frame either way (seq is 0 in client frames). */
    public static class Frame {
        public final short module;
        public final short action;
        public final int seq;
        public final byte[] body;

        public Frame(short module, short action, int seq, byte[] body) {
            this.module = module;
            this.action = action;
            this.seq = seq;
            this.body = body == null ? new byte[0] : body;
        }
    }

    private static final AttributeKey<Integer> CUSTOMER = AttributeKey.valueOf("backend.customer");

    private final Map<Integer, Set<Channel>> channels = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();
    private NioEventLoopGroup boss;
    private NioEventLoopGroup workers;
    private Channel server;

    void start(String host, int port) throws InterruptedException {
        boss = new NioEventLoopGroup(1, new DefaultThreadFactory("backend-tcp-boss", true));
        workers = new NioEventLoopGroup(2, new DefaultThreadFactory("backend-tcp", true));
        server = new ServerBootstrap()
                .group(boss, workers)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new ClientFrameDecoder(), new ServerFrameEncoder(), new Dispatcher());
                    }
                })
                .bind(host, port).sync().channel();
    }

    void stop() {
        if (server != null) {
            server.close().awaitUninterruptibly();
        }
        for (Set<Channel> set : channels.values()) {
            for (Channel ch : set) {
                ch.close();
            }
        }
        channels.clear();
        if (boss != null) {
            boss.shutdownGracefully().awaitUninterruptibly();
            workers.shutdownGracefully().awaitUninterruptibly();
        }
    }

    /** Sends a frame to every connection the customer logged in on; answers how many got it. */
    int push(int customerId, short module, short action, byte[] body) {
        Set<Channel> set = channels.get(customerId);
        if (set == null) {
            return 0;
        }
        int n = 0;
        for (Channel ch : set) {
            if (ch.isActive()) {
                ch.writeAndFlush(new Frame(module, action, seq.incrementAndGet(), body));
                n++;
            }
        }
        return n;
    }

    /** Closes every connection the customer logged in on; answers how many were open. */
    int drop(int customerId) {
        Set<Channel> set = channels.remove(customerId);
        int n = 0;
        for (Channel ch : set == null ? Set.<Channel>of() : set) {
            n += ch.isActive() ? 1 : 0;
            ch.close();
        }
        return n;
    }

    boolean isLoggedIn(int customerId) {
        Set<Channel> set = channels.get(customerId);
        if (set == null) {
            return false;
        }
        for (Channel ch : set) {
            if (ch.isActive()) {
                return true;
            }
        }
        return false;
    }

    /** Client frames (12-byte header); bytes before a flag are skipped one by one. */
    static class ClientFrameDecoder extends ByteToMessageDecoder {
        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            while (in.readableBytes() >= 12) {
                int start = in.readerIndex();
                if (in.getInt(start) != AppConfig.defaultRequestCode) {
                    in.skipBytes(1);
                    continue;
                }
                int length = in.getInt(start + 8);
                if (length < 0) {
                    in.skipBytes(in.readableBytes());
                    ctx.close();
                    return;
                }
                if (in.readableBytes() < 12 + length) {
                    return;
                }
                in.skipBytes(4);
                short module = in.readShort();
                short action = in.readShort();
                in.skipBytes(4);
                byte[] body = new byte[length];
                in.readBytes(body);
                out.add(new Frame(module, action, 0, body));
            }
        }
    }

    /** Server frames (16-byte header with seq). */
    static class ServerFrameEncoder extends MessageToByteEncoder<Frame> {
        @Override
        protected void encode(ChannelHandlerContext ctx, Frame f, ByteBuf out) {
            out.writeInt(AppConfig.defaultRequestCode);
            out.writeShort(f.module);
            out.writeShort(f.action);
            out.writeInt(f.seq);
            out.writeInt(f.body.length);
            out.writeBytes(f.body);
        }
    }

    class Dispatcher extends SimpleChannelInboundHandler<Frame> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Frame f) {
            // The app writes the JSON with the platform charset, so it is read back the same way.
            String text = new String(f.body);
            Store.get().logRequest("TCP module " + f.module + " action " + f.action + " " + text);
            if (f.module == 1 && f.action == 1) {
                login(ctx, text);
            }
        }

        private void login(ChannelHandlerContext ctx, String text) {
            int customerId = 0;
            String error;
            try {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                String id = str(o, "id");
                String mobile = str(o, "mobile");
                String name = str(o, "name");
                customerId = id.startsWith("C") ? Integer.parseInt(id.substring(1)) : 0;
                Customer c = Store.get().customer(customerId);
                if (c == null || !c.mobile.equals(mobile)) {
                    error = "no such customer";
                } else if (!Md5Utils.md5Utf8(mobile + name + AppConfig.appSecret).equals(str(o, "sign"))) {
                    error = "bad sign";
                } else {
                    error = null;
                }
            } catch (RuntimeException e) {
                error = "bad login body";
            }
            JsonObject ack = new JsonObject();
            if (error == null) {
                Integer old = ctx.channel().attr(CUSTOMER).getAndSet(customerId);
                if (old != null && old != customerId) {
                    forget(old, ctx.channel());
                }
                channels.computeIfAbsent(customerId, k -> ConcurrentHashMap.newKeySet()).add(ctx.channel());
                ack.addProperty("code", 200);
                ack.addProperty("msg", "login ok");
                ack.addProperty("id", "C" + customerId);
            } else {
                ack.addProperty("code", 401);
                ack.addProperty("msg", error);
            }
            ctx.writeAndFlush(new Frame((short) 1, (short) 1, seq.incrementAndGet(), ack.toString().getBytes()));
            if (error != null) {
                ctx.close();
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            Integer id = ctx.channel().attr(CUSTOMER).get();
            if (id != null) {
                forget(id, ctx.channel());
            }
            super.channelInactive(ctx);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    private void forget(int customerId, Channel ch) {
        Set<Channel> set = channels.get(customerId);
        if (set != null) {
            set.remove(ch);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
