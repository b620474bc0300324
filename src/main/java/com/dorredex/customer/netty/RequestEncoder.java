/*
 * Turns an outgoing Packet into bytes: a four-byte header flag, two-byte module, two-byte action,
 * a four-byte body length, then the body itself.
 */
package com.dorredex.customer.netty;

import com.dorredex.customer.config.AppConfig;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * 请求编码
 */
public class RequestEncoder extends MessageToByteEncoder<Packet> {
  @Override protected void encode(ChannelHandlerContext ctx, Packet msg, ByteBuf out)
      throws Exception {
    out.writeInt(AppConfig.HEADER_FLAG);
    out.writeShort(msg.getModule());
    out.writeShort(msg.getAction());
    // A null body is sent as length 0 with no body bytes, so the receiver always finds a length
    // field.
    int length = msg.getBody() == null ? 0 : msg.getBody().length;
    if (length <= 0) {
      out.writeInt(length);
    }else {
      out.writeInt(length);
      out.writeBytes(msg.getBody());
    }
  }
}
