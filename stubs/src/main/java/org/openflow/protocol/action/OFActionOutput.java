// Stand-in for the OpenFlow 1.0 library that Floodlight uses (not served by any registry here): only what this project uses.
package org.openflow.protocol.action;

/**
 * Sends the packet out of a port; maxLength bounds what is sent when the port is the controller.
 */
public class OFActionOutput extends OFAction {
	public static final int MINIMUM_LENGTH = 8;

	private short port;
	private short maxLength;

	public OFActionOutput(short port, short maxLength) {
		this.port = port;
		this.maxLength = maxLength;
	}

	public short getPort() {
		return port;
	}

	@Override
	public String toString() {
		return "OUTPUT(port=" + port + ", maxLength=" + maxLength + ")";
	}
}
