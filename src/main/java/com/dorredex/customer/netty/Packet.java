/*
 * Outgoing message that PacketEncoder serialises; unlike IncomingPacket it has no sequence,
 * matching the shorter send header. NettyService builds its login packet through create with
 * module 1 and action 1.
 */
package com.dorredex.customer.netty;

/**
 * 发送到服务器的数据包格式:
 * <pre>
 * ------------------------------------------------------------
 * | Flag |  Module  |  Action  |  Data Length  |     Data      |
 * |------|----------|----------|---------------|---------------|
 * |  4B  |    2B    |    2B    |       4B      |      ??       |
 * ------------------------------------------------------------
 * </pre>
 */
public class Packet {

	private short module;

	private short action;

	/**
	 * May be null; PacketEncoder then writes a length of 0 and no data bytes.
	 */
	private byte[] body;

	public static Packet create(short module, short action, byte[] body) {
		Packet packet = new Packet();
		packet.setModule(module);
		packet.setAction(action);
		packet.setBody(body);
		return packet;
	}

	public byte[] getBody() {
		return body;
	}

	public short getModule() {
		return module;
	}

	public void setModule(short module) {
		this.module = module;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public short getAction() {
		return action;
	}

	public void setAction(short action) {
		this.action = action;
	}
}
