/*
 * Exercises NettyService, the app's TCP link, end to end. The app's start-up queues the service
 * and the test creates it as the system would. Order screens then log it in, and driver positions
 * pushed by the backend flow through the service to the markers on those screens. Events the
 * service posts on the EventBus are collected as integer codes in Events, which tests and teardown
 * poll: 29715 is awaited after a disconnect or drop, 29716 after a login or reconnect.
 * ServiceHolder keeps the running service and its login info across tests, so teardown disconnects
 * and clears both, while frameCodec checks PacketEncoder and PacketDecoder alone on
 * EmbeddedChannels.
 */
package com.dorredex.customer.activity;

import android.content.Intent;
import android.os.Looper;

import com.dorredex.customer.AppTestRunner;
import com.dorredex.customer.R;
import com.dorredex.customer.TestAccounts;
import com.dorredex.customer.activity.order.ReceiptOrderActivity;
import com.dorredex.customer.activity.order.TransportOrderActivity;
import com.dorredex.customer.config.AppConfig;
import com.dorredex.customer.netty.IncomingPacket;
import com.dorredex.customer.netty.Packet;
import com.dorredex.customer.netty.PacketDecoder;
import com.dorredex.customer.netty.PacketEncoder;
import com.dorredex.customer.netty.ServiceHolder;
import com.dorredex.customer.service.NettyService;
import com.dorredex.customer.util.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import backend.Customer;
import backend.DriverSide;
import backend.OrderState;
import backend.Store;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import static com.dorredex.customer.AppTestRunner.settle;
import static com.dorredex.customer.activity.FollowOrderTest.at;
import static com.dorredex.customer.activity.FollowOrderTest.marker;
import static com.dorredex.customer.activity.FollowOrderTest.open;
import static com.dorredex.customer.activity.FollowOrderTest.openReceipt;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live link (NettyService), started by the app, logged in by the order screens. */
@RunWith(AppTestRunner.class)
public class NettyServiceTest {

    /** What the link posted on the event bus. */
    public static class Events {
        /**
         * Codes are kept in the order posted; the reconnect test reads the last one.
         */
        final List<Integer> codes = new CopyOnWriteArrayList<>();

        /**
         * MAIN mode delivers on the main thread, so codes are added as the main looper runs.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(EventMessage e) {
            codes.add(e.getWhat());
        }
    }

    /**
     * Registered on the bus only in startedService, once the service exists.
     */
    private final Events events = new Events();

    @Before
    public void freeDrivers() {
        new FollowOrderTest().freeDrivers();
    }

    /**
     * Set by each test that signs in, so teardown knows whose server-side login to check.
     */
    private Customer customer;

    /** Closes the link and waits for its drop event, so its reconnect is queued (and cleared) in this test. */
    @After
    public void closeLink() {
        NettyService service = ServiceHolder.getService();
        if (service != null) {
            // The backend's login state is read before disconnecting, since only a logged-in link
            // is awaited for a drop event below.
            boolean linked = customer != null && BackendServer.isTcpLoggedIn(customer.id);
            // Clearing first means the wait can only be satisfied by the drop from this
            // disconnect.
            events.codes.clear();
            service.disconnect();
            if (linked) {
                settle(() -> events.codes.contains(29715));
            }
        }
        // Both holders are static and outlive the test, so they are reset to null.
        ServiceHolder.setService(null);
        ServiceHolder.setLoginInfo(null);
        new FollowOrderTest().closeScreensAndFreeDrivers();
    }

    /** The service the app's start-up asked for, created as the system would. */
    NettyService startedService() {
        // The start-up's service intent is taken from the shadow application and must name
        // NettyService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NettyService.class.getName(), started.getComponent().getClassName());
        // create and then startCommand with flags 0 and start id 1 run the service's start; the
        // service must have put itself into ServiceHolder, checked next.
        NettyService service = Robolectric.buildService(NettyService.class, started).create().startCommand(0, 1).get();
        assertSame(service, ServiceHolder.getService());
        // Registering only now leaves out events from before the service was started.
        EventBus.getDefault().register(events);
        return service;
    }

    /** The pickup screen logs in; the driver's pushed positions move its marker, also after a drop. */
    @Test
    public void linkLogsInFollowsPushesAndReconnects() {
        Customer c = customer = TestAccounts.signIn();
        NettyService service = startedService();
        int id = OrderScreens.placeOrder(c);
        // accept returns the driver's id, whose record gives the starting coordinates the marker
        // is compared with.
        OrderState.Driver d = DriverSide.driver(DriverSide.accept(id));
        ReceiptOrderActivity receipt = openReceipt(id);
        // Opening the receipt screen is what logs the link in; the backend's record and the app's
        // stored login info must both show it.
        settle(() -> BackendServer.isTcpLoggedIn(c.id) && ServiceHolder.getLoginInfo() != null);
        settle(() -> at(marker(receipt, "司机位置"), d.lat, d.lng));
        // moveTo must return 1; the marker then follows the pushed position, and 29714 is among
        // the codes posted.
        assertEquals(1, DriverSide.moveTo(id, 30.25, 120.17));
        settle(() -> at(marker(receipt, "司机位置"), 30.25, 120.17));
        assertTrue(events.codes.contains(29714));

        // Logging in again with the same info while linked must make 29716 the last code posted.
        service.login(ServiceHolder.getLoginInfo(), null);
        assertEquals(Integer.valueOf(29716), events.codes.get(events.codes.size() - 1));

        // dropTcp cuts the link from the server side and must return 1.
        assertEquals(1, BackendServer.dropTcp(c.id));
        settle(() -> events.codes.contains(29715));
        events.codes.clear();
        // The codes were cleared and the main looper is idled 5 seconds, so the 29716 awaited next
        // can only come from the service's reconnect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle(() -> events.codes.contains(29716) && BackendServer.isTcpLoggedIn(c.id));
        // After the reconnect, a new push still reaches the same screen's marker.
        assertEquals(1, DriverSide.moveTo(id, 30.26, 120.18));
        settle(() -> at(marker(receipt, "司机位置"), 30.26, 120.18));
    }

    /** Pushes reach the transit screen as DriverLocation: its marker moves to the pushed place. */
    @Test
    public void transitScreenFollowsPushedPositions() {
        Customer c = customer = TestAccounts.signIn();
        startedService();
        // departed gives an order already in transit, with a driver id on the backend order.
        int id = OrderScreens.departed(c);
        OrderState.Driver d = DriverSide.driver(Store.get().order(id).driverId);
        TransportOrderActivity transport = open(TransportOrderActivity.class, id);
        settle(() -> BackendServer.isTcpLoggedIn(c.id));
        // The transit screen's marker is found by its own title, different from the pickup
        // screen's.
        settle(() -> at(marker(transport, "司机距离收车点："), d.lat, d.lng));
        assertEquals(1, DriverSide.moveTo(id, 30.27, 120.19));
        settle(() -> at(marker(transport, "司机距离收车点："), 30.27, 120.19));
        // The status text must be a distance with an optional k before m, such as 1.2km or 350m.
        assertTrue(((android.widget.TextView) transport.findViewById(R.id.tvStatus)).getText().toString()
                .matches("[0-9.]+k?m"));
    }

    /**
     * Writes one inbound frame: the 4-byte flag AppConfig.defaultRequestCode, 2-byte module and
     * action, 4-byte sequence, 4-byte body length, then the UTF-8 body, a 16-byte header in all.
     */
    static void frame(ByteBuf into, int module, int action, int seq, String body) {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        into.writeInt(AppConfig.defaultRequestCode).writeShort(module).writeShort(action).writeInt(seq).writeInt(b.length)
                .writeBytes(b);
    }

    /** Frames out are flag|module|action|length|body; frames in are found after noise and across reads. */
    @Test
    public void frameCodec() {
        EmbeddedChannel out = new EmbeddedChannel(new PacketEncoder());
        // Outbound frames carry no sequence: after the flag and the two shorts comes the length.
        out.writeOutbound(Packet.create((short) 1, (short) 1, "{\"id\":\"C1\"}".getBytes(StandardCharsets.UTF_8)));
        ByteBuf sent = out.readOutbound();
        assertEquals(AppConfig.defaultRequestCode, sent.readInt());
        assertEquals(1, sent.readShort());
        assertEquals(1, sent.readShort());
        // {"id":"C1"} is 11 bytes, the length written before the body.
        assertEquals(11, sent.readInt());
        // What remains readable is exactly the body.
        assertEquals("{\"id\":\"C1\"}", sent.toString(StandardCharsets.UTF_8));

        EmbeddedChannel in = new EmbeddedChannel(new PacketDecoder());
        ByteBuf bytes = Unpooled.buffer();
        // Three bytes of 7 come before the first flag, so the decoder must skip them to find it.
        bytes.writeBytes(new byte[]{7, 7, 7});
        frame(bytes, 5, 7, 41, "{\"longitude\":120.1,\"latitude\":30.2}");
        frame(bytes, 1, 1, 42, "{\"code\":200}");
        // The slice holds all but the last 5 bytes: the noise, the whole first frame, and the
        // second frame short of the tail of its 12-byte body. Retaining keeps the slice valid
        // while bytes keeps the rest.
        ByteBuf first = bytes.readRetainedSlice(bytes.readableBytes() - 5);
        in.writeInbound(first);
        IncomingPacket p = in.readInbound();
        assertEquals(5, p.getModule());
        assertEquals(7, p.getAction());
        assertEquals(41, p.getSequence());
        assertEquals("{\"longitude\":120.1,\"latitude\":30.2}", new String(p.getBody(), StandardCharsets.UTF_8));
        // The partial second frame yields nothing until its remaining bytes arrive.
        assertEquals(null, in.readInbound());
        // Writing the 5 held-back bytes completes the second frame.
        in.writeInbound(bytes);
        IncomingPacket q = in.readInbound();
        assertEquals(42, q.getSequence());
        assertArrayEquals("{\"code\":200}".getBytes(StandardCharsets.UTF_8), q.getBody());

        ByteBuf bad = Unpooled.buffer();
        // A header whose body length is -1 makes the decoder close the channel.
        bad.writeInt(AppConfig.defaultRequestCode).writeShort(5).writeShort(7).writeInt(1).writeInt(-1);
        in.writeInbound(bad);
        assertFalse(in.isOpen());
    }
}
