/*
 * Splits the incoming byte stream into IncomingPacket objects: it slides byte by byte to the flag
 * that PacketEncoder also writes, reads the 16-byte header, and emits a packet only once the whole
 * body is buffered.
 */
package com.dorredex.customer.netty;

import com.dorredex.customer.config.AppConfig;
import com.orhanobut.logger.Logger;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class PacketDecoder extends ByteToMessageDecoder {

    /**
     * 4 flag, 2 module, 2 action, 4 sequence and 4 length bytes.
     */
    static public int headerLength = 16;

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {

        packets:
        while (in.readableBytes() >= headerLength) {
            Logger.e("buffer" + in.toString().length());

            // 逐字节查找包头标志
            do {
                int mark = in.readerIndex();
                in.markReaderIndex();
                if (in.readInt() == AppConfig.defaultRequestCode) {
                    short module = in.readShort();
                    short action = in.readShort();
                    int sequence = in.readInt();
                    int bodyLength = in.readInt();
                    // A negative length cannot frame anything, so the buffer is discarded and the
                    // connection closed.
                    if(bodyLength < 0){
                        in.skipBytes(in.readableBytes());
                        ctx.channel().close();
                        return;
                    }
                    if (in.readableBytes() < bodyLength) {
                        // Rewinds to the flag so the whole frame is parsed again when more bytes
                        // arrive; e.g. 20 readable bytes with length 10 leave only 4 after the
                        // header, so nothing is emitted yet.
                        in.readerIndex(mark);
                        return;
                    } else {
                        byte[] body = new byte[bodyLength];
                        in.readBytes(body);

                        IncomingPacket packet = new IncomingPacket();
                        packet.setModule(module);
                        packet.setAction(action);
                        packet.setSequence(sequence);
                        packet.setBody(body);
                        out.add(packet);
                        continue packets;
                    }
                } else {
                    // No flag here: rewind the 4 bytes just read and skip one, so the search moves
                    // forward a single byte.
                    in.resetReaderIndex();
                    in.readByte();
                }
            } while (in.readableBytes() >= headerLength);

            // 如果可读字节数小于消息头，则说明是读到了半包，退出循环
            Logger.e("长度不够");
            break;
        }
    }
}
