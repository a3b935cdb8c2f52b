// Stand-in for the OpenFlow 1.0 library that Floodlight uses (not served by any registry here): only what this project uses.
package org.openflow.protocol;

/**
 * An OpenFlow message: its header's type and length, 8 bytes for the header alone.
 */
public class OFMessage {
	protected OFType type;
	protected short length = 8;

	public OFMessage(OFType type) {
		this.type = type;
	}

	public OFType getType() {
		return type;
	}

	public short getLength() {
		return length;
	}

	public void setLength(short length) {
		this.length = length;
	}

	@Override
	public String toString() {
		return type + "(length=" + length + ")";
	}
}
