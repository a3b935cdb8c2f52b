/*
 * SBB-facing interface over the resource adaptor, built once in raConfigure and sharing its
 * message factory. Every method delegates to the adaptor. The two packet-data sendMessage forms
 * build and write a PACKET_OUT, while sendMessage(Message) and sendCallInfo write an existing
 * OpenFlow message. getAppActivity starts a new activity on every call, and endActivity ends one.
 */
package br.ufu.slee.resource.openflow.ra;

import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.events.MessageFactory;
import br.ufu.slee.resource.openflow.ratype.AppActivity;
import br.ufu.slee.resource.openflow.ratype.AppResourceAdaptorSbbInterface;

import net.floodlightcontroller.core.IOFSwitch;

public class AppResourceAdaptorSbbInterfaceImpl implements AppResourceAdaptorSbbInterface {

	private AppResourceAdaptor appRa;
	private MessageFactory messageFactory;
	
	
	public AppResourceAdaptorSbbInterfaceImpl(AppResourceAdaptor appResourceAdaptor, MessageFactory messageFactory) {
		this.appRa = appResourceAdaptor;
		this.messageFactory  = messageFactory;
	}

	public void sendMessage(IOFSwitch sw, byte[] packetData, short egressPort) {
		appRa.onSendMessage(sw,packetData, egressPort);
	}

	public MessageFactory getMessageFactory() {
		return this.messageFactory;
	}

	public AppActivity getAppActivity() {
		return appRa.createActivity();
	}


	public void endActivity(AppActivity appActivity){
	    appRa.endActivity(appActivity);
	}
	
	public void sendMessage(AppActivity appActivity, IOFSwitch sw, byte[] packetData, short egressPort) {
		appRa.onSendMessage(appActivity,sw,packetData, egressPort);		
	}

	public void sendCallInfo(AppActivity appActivity, Message message) {
		// The activity argument is not used, so this does exactly what sendMessage(Message) does.
		appRa.writeMessage(message);
	}

	public void sendMessage(Message message) {
		appRa.writeMessage(message);
	}
	
}
