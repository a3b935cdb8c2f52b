// Stand-in for the Floodlight controller (not served by any registry here): only what this project uses.
package net.floodlightcontroller.core;

import org.openflow.protocol.OFMessage;
import org.openflow.protocol.OFType;
import org.openflow.protocol.factory.BasicFactory;

/**
 * The controller, as Floodlight hands it to its modules.
 */
public interface IFloodlightProviderService {
	void addOFMessageListener(OFType type, IOFMessageListener listener);

	BasicFactory getOFMessageFactory();

	/**
	 * Handles msg as if switch sw had sent it: each listener registered for its type gets it.
	 */
	boolean injectOfMessage(IOFSwitch sw, OFMessage msg);
}
