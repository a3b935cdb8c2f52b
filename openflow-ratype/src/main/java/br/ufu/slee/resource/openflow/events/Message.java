package br.ufu.slee.resource.openflow.events;

import java.io.Serializable;

import net.floodlightcontroller.core.FloodlightContext;
import net.floodlightcontroller.core.IOFSwitch;

import org.openflow.protocol.OFMessage;

/**
 * One OpenFlow message, the switch it came from or goes to, and its Floodlight context.
 */
public interface Message extends Serializable {

	public IOFSwitch getIoFSwitch();

	public OFMessage getOfMessage();

	public FloodlightContext getFloodlightContext();
}
