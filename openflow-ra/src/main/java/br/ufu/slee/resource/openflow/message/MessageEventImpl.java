package br.ufu.slee.resource.openflow.message;

import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.events.MessageEvent;

/**
 * Holds the message and the resource adaptor that fires it, as they were handed in.
 */
public class MessageEventImpl implements MessageEvent {

	private Object resourceAdaptor;
	private Message message;

	static public MessageEvent getInstance(Object resourceAdaptor, Message message) {
		return new MessageEventImpl(resourceAdaptor, message);
	}

	private MessageEventImpl(Object resourceAdaptor, Message message) {
		this.resourceAdaptor = resourceAdaptor;
		this.message = message;
	}

	public Object getResourceAdaptor() {
		return resourceAdaptor;
	}

	public Message getMessage() {
		return message;
	}
}
