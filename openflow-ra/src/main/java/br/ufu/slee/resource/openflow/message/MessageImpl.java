/*
 * Mutable holder that ties an OpenFlow message to a switch and a Floodlight context. The private
 * constructor means instances come only from getInstance. MessageFactoryImpl uses it for switch
 * messages, which keep their context, and for PACKET_OUT requests, which have a null context. The
 * resource adaptor's writeMessage reads the switch and the message back to write one to the other.
 */
package br.ufu.slee.resource.openflow.message;

import br.ufu.slee.resource.openflow.events.Message;

import net.floodlightcontroller.core.FloodlightContext;
import net.floodlightcontroller.core.IOFSwitch;

import org.openflow.protocol.OFMessage;

public class MessageImpl implements Message{
	
	private static final long serialVersionUID = 1L;
	
	private IOFSwitch ioFSwitch;
	private OFMessage ofMessage;
	private FloodlightContext floodlightContext;
	
	
	static public Message getInstance(IOFSwitch ioFSwitch, OFMessage ofMessage,FloodlightContext floodlightContext) {
		return new MessageImpl(ioFSwitch, ofMessage, floodlightContext);
	}

	private MessageImpl(IOFSwitch ioFSwitch, OFMessage ofMessage,FloodlightContext floodlightContext) {
		this.ioFSwitch = ioFSwitch;
		this.ofMessage = ofMessage;
		this.floodlightContext= floodlightContext;
	}

	public IOFSwitch getIoFSwitch() {
		return ioFSwitch;
	}

	public void setIoFSwitch(IOFSwitch ioFSwitch) {
		this.ioFSwitch = ioFSwitch;		
	}

	public OFMessage getOfMessage() {
		return ofMessage;
	}

	public void setOfMessage(OFMessage ofMessage) {
		this.ofMessage = ofMessage;
	}

	public FloodlightContext getFloodlightContext() {
		return floodlightContext;
	}

	public void setFloodlightContext(FloodlightContext floodlightContext) {
		this.floodlightContext = floodlightContext;		
	}


}
