/*
 * Writes a Packet as flag, module and action, then a 4-byte body length and the body; there is no
 * sequence field in this direction.
 */
package com.dorredex.customer.netty;

import com.dorredex.customer.config.AppConfig;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class PacketEncoder extends MessageToByteEncoder<Packet> {


    @Override
    protected void encode(ChannelHandlerContext ctx, Packet packet, ByteBuf out) throws Exception {
        out.writeInt(AppConfig.defaultRequestCode);
        out.writeShort(packet.getModule());
        out.writeShort(packet.getAction());

        // A null body is sent as length 0 with no data bytes.
        int size = packet.getBody() == null ? 0 : packet.getBody().length;
        if (size <= 0) {
            out.writeInt(size);
        } else {
            out.writeInt(size);
            out.writeBytes(packet.getBody());
        }
    }

}
