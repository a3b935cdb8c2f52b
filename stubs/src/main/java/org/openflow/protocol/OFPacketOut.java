// Stand-in for the OpenFlow 1.0 library that Floodlight uses (not served by any registry here): only what this project uses.
package org.openflow.protocol;

import java.util.List;

import org.openflow.protocol.action.OFAction;

/**
 * A packet that the controller has a switch send: the buffer it is in, or BUFFER_ID_NONE and its
 * data, and the actions to apply to it.
 */
public class OFPacketOut extends OFMessage {
	public static final int MINIMUM_LENGTH = 16;
	public static final int BUFFER_ID_NONE = 0xffffffff;

	private int bufferId;
	private short actionsLength;
	private List<OFAction> actions;
	private byte[] packetData;

	public OFPacketOut() {
		super(OFType.PACKET_OUT);
		length = MINIMUM_LENGTH;
	}

	public int getBufferId() {
		return bufferId;
	}

	public void setBufferId(int bufferId) {
		this.bufferId = bufferId;
	}

	public short getActionsLength() {
		return actionsLength;
	}

	public void setActionsLength(short actionsLength) {
		this.actionsLength = actionsLength;
	}

	public List<OFAction> getActions() {
		return actions;
	}

	public void setActions(List<OFAction> actions) {
		this.actions = actions;
	}

	public byte[] getPacketData() {
		return packetData;
	}

	public void setPacketData(byte[] packetData) {
		this.packetData = packetData;
	}

	@Override
	public String toString() {
		return super.toString() + "[bufferId=" + bufferId + ", actions=" + actions + ", data="
				+ (packetData == null ? 0 : packetData.length) + " bytes]";
	}
}
