package br.ufu.slee.resource.openflow.message;

import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.events.MessageEvent;
import br.ufu.slee.resource.openflow.events.MessageFactory;

import net.floodlightcontroller.core.FloodlightContext;
import net.floodlightcontroller.core.IOFSwitch;

import org.openflow.protocol.OFMessage;

/**
 * Stateless factory that builds messages and the events that wrap them, so one instance can be
 * shared between the adaptor and the SBB interface.
 */
public class MessageFactoryImpl implements MessageFactory {
	@Override
	public Message createMessage(IOFSwitch ioFSwitch, OFMessage ofMessage,
			FloodlightContext floodlightContext) {
		return MessageImpl.getInstance(ioFSwitch, ofMessage, floodlightContext);
	}

	public Message createMessageResquest(IOFSwitch sw, byte[] packetData,
			short egressPort) {
		return null;
	}

	/**
	 * The resource adaptor passed in is handed to the event unchanged, together with the message.
	 */
	@Override
	public MessageEvent createMessageEvent(Object resourceAdaptor,
			Message message) {
		return MessageEventImpl.getInstance(resourceAdaptor, message);
	}

}
