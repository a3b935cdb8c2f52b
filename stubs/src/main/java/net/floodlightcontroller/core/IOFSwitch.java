// Stand-in for the Floodlight controller (not served by any registry here): only what this project uses.
package net.floodlightcontroller.core;

import java.io.IOException;

import org.openflow.protocol.OFMessage;

public interface IOFSwitch {
	void write(OFMessage message, FloodlightContext context) throws IOException;
}
