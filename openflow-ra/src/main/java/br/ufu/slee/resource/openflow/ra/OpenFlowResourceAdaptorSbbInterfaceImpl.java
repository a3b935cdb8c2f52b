/*
 * Gives SBBs a narrow view of the resource adaptor. Each call delegates to the adaptor passed at
 * construction, and the message factory is the one raConfigure supplied.
 */
package br.ufu.slee.resource.openflow.ra;

import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.events.MessageFactory;
import br.ufu.slee.resource.openflow.ratype.OpenFlowActivity;
import br.ufu.slee.resource.openflow.ratype.OpenFlowResourceAdaptorSbbInterface;

public class OpenFlowResourceAdaptorSbbInterfaceImpl implements
		OpenFlowResourceAdaptorSbbInterface {

	private OpenFlowResourceAdaptor openFlowRa;
	private MessageFactory messageFactory;

	public OpenFlowResourceAdaptorSbbInterfaceImpl(OpenFlowResourceAdaptor openFlowResourceAdaptor, MessageFactory messageFactory) {
		super();
		this.openFlowRa = openFlowResourceAdaptor;
		this.messageFactory = messageFactory;
	}

	/**
	 * Write errors are logged by the adaptor and not reported back to the caller.
	 */
	public void sendMessage(Message message) {
		openFlowRa.writeMessage(message);
	}

	public MessageFactory getMessageFactory () {
		return this.messageFactory;
	}

	/**
	 * Each call starts a new SBB-owned activity with a fresh session id; a failure surfaces as the
	 * RuntimeException from createActivity.
	 */
	public OpenFlowActivity getOpenFlowActivity() {
		return openFlowRa.createActivity();
	}

	public void endActivity(OpenFlowActivity openFlowActivity) {
		openFlowRa.endActivity(openFlowActivity);
	}
}
