// Stand-in for the OpenFlow 1.0 library that Floodlight uses (not served by any registry here): only what this project uses.
package org.openflow.protocol.factory;

import org.openflow.protocol.OFMessage;
import org.openflow.protocol.OFPacketOut;
import org.openflow.protocol.OFType;

/**
 * Makes a new, empty message of a type.
 */
public class BasicFactory {
	public OFMessage getMessage(OFType type) {
		return type == OFType.PACKET_OUT ? new OFPacketOut() : new OFMessage(type);
	}
}
