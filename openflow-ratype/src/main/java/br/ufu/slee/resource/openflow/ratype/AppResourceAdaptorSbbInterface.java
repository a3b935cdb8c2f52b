package br.ufu.slee.resource.openflow.ratype;

import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.events.MessageFactory;

/**
 * The App resource adaptor SBB interface that SBBs use to send events.
 * 
 */

public interface AppResourceAdaptorSbbInterface {

	/**
	 * Send a pack to the Application Controller.
	 * @param activity The Application activity that is sending the pack.
	 * @param pack The pack to be sent.
	 */
	public void sendCallInfo(AppActivity activity, Message pack);

	/**
	 * Send a message to the Application Controller.
	 */
	public void sendMessage(Message m);

	/**
	 * Return the Application message factory for this resource adaptor.
	 */
	public MessageFactory getMessageFactory();

	/**
	 * Create a new application activity
	 */
	public AppActivity getAppActivity();

	/**
	 * End an application activity
	 */
	public void endActivity(AppActivity activity);
}
