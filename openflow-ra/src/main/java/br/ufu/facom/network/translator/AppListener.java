package br.ufu.facom.network.translator;

import net.floodlightcontroller.core.FloodlightContext;
import net.floodlightcontroller.core.IOFSwitch;

import org.openflow.protocol.OFMessage;

/**
 * What GenericTranslator hands each switch message to.
 */
public interface AppListener {

	public void sendEvent(IOFSwitch sw, OFMessage msg, FloodlightContext cntx);
}
