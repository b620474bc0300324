/*
 * Holds one server frame as PacketDecoder builds it: module, action, sequence and body, while the
 * flag and length fields are checked and consumed during decoding and not kept. NettyService's
 * ClientHandler reads module and action to decide whether the body, read as text, is posted as an
 * event.
 */
package com.dorredex.customer.netty;

/**
 * 接收服务器传来的数据包格式:
 * <pre>
 * --------------------------------------------------------------------
 * | Flag |  Module  |  Action  |  Seq  |  Data Length  |  Data     |
 * |------|----------|----------|-------|---------------|-----------|
 * |  4B  |    2B    |    2B    |  4B   |       4B      |    ??     |
 * -------------------------------------------------------------------
 * </pre>
 */
public class IncomingPacket {
    private short module;
    private short action;
    private byte[] body;
    /**
     * Stays 0 unless setSequence is called; PacketDecoder always sets it from the frame header.
     */
    private int sequence = 0;

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public byte[] getBody() {
        return body;
    }

    public short getModule() {
        return module;
    }

    public int getSequence() {
        return sequence;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setModule(short module) {
        this.module = module;
    }

    public short getAction() {
        return action;
    }

    public void setAction(short action) {
        this.action = action;
    }
}
