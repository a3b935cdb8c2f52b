package br.ufu.slee.resource.openflow.events;

/**
 * The event fired for a switch's message.
 */
public interface MessageEvent {

	/**
	 * The resource adaptor that fired the event.
	 */
	public Object getResourceAdaptor();

	public Message getMessage();
}
