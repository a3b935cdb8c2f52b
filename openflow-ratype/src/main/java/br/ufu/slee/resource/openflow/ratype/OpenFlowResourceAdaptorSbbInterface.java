/*
 * Gives SBBs their entry point into the OpenFlow resource adaptor, covering message construction
 * and dispatch plus the lifecycle of activities.
 */
package br.ufu.slee.resource.openflow.ratype;

import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.events.MessageFactory;

public interface OpenFlowResourceAdaptorSbbInterface
{
    public void sendMessage(final Message msg);
    
    public MessageFactory getMessageFactory();
    
    public OpenFlowActivity getOpenFlowActivity();
    
    public void endActivity(final OpenFlowActivity activity);
}
