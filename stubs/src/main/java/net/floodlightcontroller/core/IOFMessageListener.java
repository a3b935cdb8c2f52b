// Stand-in for the Floodlight controller (not served by any registry here): only what this project uses.
package net.floodlightcontroller.core;

import org.openflow.protocol.OFMessage;
import org.openflow.protocol.OFType;

public interface IOFMessageListener extends IListener<OFType> {
	Command receive(IOFSwitch sw, OFMessage msg, FloodlightContext cntx);
}
