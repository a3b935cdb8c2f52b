package br.ufu.slee.resource.openflow.ra;

import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.events.MessageFactory;
import br.ufu.slee.resource.openflow.ratype.OpenFlowActivity;
import br.ufu.slee.resource.openflow.ratype.OpenFlowResourceAdaptorSbbInterface;

/**
 * SBB-facing facade; every call goes straight to the adaptor, so the adaptor's lifecycle order
 * applies.
 */
public class OpenFlowResourceAdaptorSbbInterfaceImpl implements
		OpenFlowResourceAdaptorSbbInterface {

	private OpenFlowResourceAdaptor appRa;
	private MessageFactory messageFactory;

	public OpenFlowResourceAdaptorSbbInterfaceImpl(OpenFlowResourceAdaptor appResourceAdaptor, MessageFactory messageFactory) {
		super();
		this.appRa = appResourceAdaptor;
		this.messageFactory = messageFactory;
	}

	public void sendMessage(Message message) {
		appRa.writeMessage(message);
	}

	public MessageFactory getMessageFactory () {
		return this.messageFactory;
	}

	public OpenFlowActivity getOpenFlowActivity() {
		// Each call creates and starts a new activity; none is reused.
		OpenFlowActivity appActivity = appRa.createActivity();
        return appActivity;
	}

	public void endActivity(OpenFlowActivity openFlowActivity) {
		appRa.endActivity(openFlowActivity);
	}
}
