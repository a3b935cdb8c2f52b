/*
 * Runs one adaptor through the calls the SLEE makes, in the order it makes them: set context,
 * configure, activate, activate a service, then switch traffic and SBB calls, then stop,
 * deactivate, unconfigure and unset context. The first argument picks both the adaptor class and
 * the version in its event type ids. What happened is read back at the end from the lists that
 * slee and sw fill in.
 */
package br.ufu.slee.resource.openflow.example;

import br.ufu.slee.resource.openflow.message.MessageFactoryImpl;
import br.ufu.slee.resource.openflow.ra.AppResourceAdaptor;
import br.ufu.slee.resource.openflow.ra.AppResourceAdaptorSbbInterfaceImpl;
import br.ufu.slee.resource.openflow.ra.OpenFlowResourceAdaptor;
import br.ufu.slee.resource.openflow.ratype.AppActivity;
import br.ufu.slee.resource.openflow.ratype.AppResourceAdaptorSbbInterface;
import br.ufu.slee.resource.openflow.ratype.OpenFlowActivity;
import br.ufu.slee.resource.openflow.ratype.OpenFlowResourceAdaptorSbbInterface;

import javax.slee.EventTypeID;
import javax.slee.resource.ActivityHandle;
import javax.slee.resource.ConfigProperties;
import javax.slee.resource.ResourceAdaptor;

import org.openflow.protocol.OFMessage;
import org.openflow.protocol.OFType;
import org.openflow.protocol.factory.BasicFactory;

import standin.SleeStandIn;
import standin.SwitchStandIn;

/**
 * Does the SLEE's part for the adaptor named by the argument, openflow or app, on the stand-in
 * SLEE and Floodlight: configures and activates it with a service that receives PACKET_IN, has a
 * switch send it a PACKET_IN and a PORT_STATUS, uses its SBB interface as an SBB would, stops it,
 * and prints what the SLEE saw and what the switch received.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		boolean app = args.length > 0 && args[0].equals("app");
		// Event type ids are equal only when name, vendor and version all are, so this must be the
		// version the chosen adaptor fires; the adaptor tests use 2.0.0 for app and 1.0.0 for
		// openflow.
		String version = app ? "2.0.0" : "1.0.0";
		EventTypeID packetIn = new EventTypeID("br.ufu.slee.resource.openflow.events.PACKET_IN", "br.ufu", version);
		EventTypeID portStatus = new EventTypeID("br.ufu.slee.resource.openflow.events.PORT_STATUS", "br.ufu", version);
		SleeStandIn slee = new SleeStandIn(app ? "app" : "openflow", packetIn, portStatus);
		ResourceAdaptor ra = app ? new AppResourceAdaptor() : new OpenFlowResourceAdaptor();

		ra.setResourceAdaptorContext(slee);
		ra.raConfigure(new ConfigProperties(
				new ConfigProperties.Property("javax.openflow.IP_ADDRESS", "java.lang.String", "127.0.0.1"),
				new ConfigProperties.Property("javax.openflow.PORT", "java.lang.Integer", 6633)));
		ra.raActive();
		// The service receives only PACKET_IN, so the app adaptor fires no PORT_STATUS event. The
		// openflow adaptor fires both, since in its tests it fires without any active service.
		ra.serviceActive(SleeStandIn.service(packetIn));

		SwitchStandIn sw = new SwitchStandIn();
		BasicFactory factory = new BasicFactory();
		OFMessage flowMod = factory.getMessage(OFType.FLOW_MOD);
		sw.send(factory.getMessage(OFType.PACKET_IN));
		sw.send(factory.getMessage(OFType.PORT_STATUS));

		if (app) {
			AppResourceAdaptorSbbInterfaceImpl sbb = (AppResourceAdaptorSbbInterfaceImpl) ra
					.getResourceAdaptorInterface(AppResourceAdaptorSbbInterface.class.getName());
			AppActivity activity = sbb.getAppActivity();
			// As the app adaptor tests check, this writes a PACKET_OUT with no buffer id and one
			// output action to port 1, of length 16 + 8 + 60 = 84.
			sbb.sendMessage(sw, new byte[60], (short) 1);
			sbb.sendMessage(activity, sw, new byte[60], (short) 2);
			sbb.sendMessage(sbb.getMessageFactory().createMessage(sw, flowMod, null));
			// createMessageResquest only builds the PACKET_OUT, here to port 3 with 20 bytes and
			// length 44; sendCallInfo is what writes it to sw.
			sbb.sendCallInfo(activity, ((MessageFactoryImpl) sbb.getMessageFactory()).createMessageResquest(sw, new byte[20], (short) 3));
			sbb.endActivity(activity);
		} else {
			OpenFlowResourceAdaptorSbbInterface sbb = (OpenFlowResourceAdaptorSbbInterface) ra
					.getResourceAdaptorInterface(OpenFlowResourceAdaptorSbbInterface.class.getName());
			OpenFlowActivity activity = sbb.getOpenFlowActivity();
			// A null Floodlight context is accepted, and the FLOW_MOD reaches sw only because
			// raActive has already run.
			sbb.sendMessage(sbb.getMessageFactory().createMessage(sw, flowMod, null));
			sbb.endActivity(activity);
		}

		// Once raStopping returns, Floodlight's thread has ended, so the lists printed below no
		// longer change.
		ra.raStopping();
		ra.raInactive();
		ra.raUnconfigure();
		ra.unsetResourceAdaptorContext();

		System.out.println("The SLEE saw:");
		for (ActivityHandle handle : slee.started)
			System.out.println("  activity started " + handle);
		for (SleeStandIn.FiredEvent fired : slee.fired)
			System.out.println("  event fired on " + fired.handle + ": " + fired.eventType);
		for (ActivityHandle handle : slee.ended)
			System.out.println("  activity ended " + handle);
		System.out.println("The switch received:");
		for (OFMessage message : sw.written)
			System.out.println("  " + message);
	}
}
