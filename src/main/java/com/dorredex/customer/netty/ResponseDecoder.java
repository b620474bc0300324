/*
 * Splits incoming bytes into IncomingPacket objects. It scans for the header flag one byte at a
 * time, reads the fixed fields, and emits a packet only once the whole body has arrived. Unlike
 * the request frame, a response frame carries an extra four-byte code between the action and the
 * length.
 */
package com.dorredex.customer.netty;

import android.util.Log;

import com.dorredex.customer.config.AppConfig;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * 反馈解码
 * 请求与反馈区别是 反馈多了一个返回码
 */
public class ResponseDecoder extends ByteToMessageDecoder {
  /**
   * 16 bytes: flag 4, module 2, action 2, code 4, length 4. Fewer bytes than this cannot start a
   * frame.
   */
  public static int BASE_LENTH = 4 + 2 + 2 + 4 + 4;

  @Override protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out)
      throws Exception {
    while (in.readableBytes() >= BASE_LENTH) {
      Log.e("TAG", "buffer" + in.toString().length() );
      int BeginReader;
      while (true) {
        //标记开始读取数据的位置
        BeginReader = in.readerIndex();
        //标记读操作的readerIndex开始
        in.markReaderIndex();

        if (in.readInt() == AppConfig.HEADER_FLAG) {
          break;
        }
        //未读到消息头，重置readerIndex的读取位置
        in.resetReaderIndex();
        // Drop one byte and retry the flag at the next offset, so junk before a frame is skipped.
        in.readByte();
        //当可读数据小于指定的消息头的长度时退出循环等待数据
        if (in.readableBytes() < BASE_LENTH) {
          Log.e("TAG", "长度不够");
          return;
        }
      }
      short module = in.readShort();
      short cmd = in.readShort();
      // Stored as the packet's sequence value.
      int stateCode = in.readInt();
      //读取消息体的长度
      int length = in.readInt();
      if (length < 0) {
        //非法数据，关闭连接
        in.skipBytes(in.readableBytes());
        ctx.channel().close();
        return;
      }
      //读到的消息内容体长度小于传送过来的消息长度
      if (in.readableBytes() < length) {
        //重置读指针
        in.readerIndex(BeginReader);
        return;
      }

      //读取消息内容
      byte[] data = new byte[length];
      in.readBytes(data);
      IncomingPacket response = new IncomingPacket();
      response.setModule(module);
      response.setAction(cmd);
      response.setSequence(stateCode);
      response.setBody(data);
      out.add(response);
    }
  }
}
