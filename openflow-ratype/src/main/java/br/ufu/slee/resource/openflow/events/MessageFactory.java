/*
 * SBBs reach it through their adaptor interface's getMessageFactory; the tests build messages with
 * a null Floodlight context and they are still written.
 */
package br.ufu.slee.resource.openflow.events;

import net.floodlightcontroller.core.FloodlightContext;
import net.floodlightcontroller.core.IOFSwitch;

import org.openflow.protocol.OFMessage;

/**
 * Builds messages, and the events that wrap them.
 */
public interface MessageFactory {

	public Message createMessage(IOFSwitch ioFSwitch, OFMessage ofMessage,
			FloodlightContext floodlightContext);

	public MessageEvent createMessageEvent(Object resourceAdaptor, Message message);
}
