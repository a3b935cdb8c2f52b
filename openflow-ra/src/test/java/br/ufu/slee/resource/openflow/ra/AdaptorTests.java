package br.ufu.slee.resource.openflow.ra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.events.MessageEvent;

import java.util.function.Supplier;

import javax.slee.EventTypeID;
import javax.slee.resource.ActivityHandle;
import javax.slee.resource.ConfigProperties;
import javax.slee.resource.ResourceAdaptor;

import org.openflow.protocol.OFMessage;
import org.openflow.protocol.OFPacketOut;
import org.openflow.protocol.OFType;
import org.openflow.protocol.action.OFActionOutput;
import org.openflow.protocol.factory.BasicFactory;

import standin.ControllerStandIn;
import standin.SleeStandIn;
import standin.SwitchStandIn;

/**
 * The SLEE's part, as the adaptor tests do it on the stand-in SLEE and Floodlight.
 */
class AdaptorTests {

	static EventTypeID eventType(OFType type, String version) {
		return new EventTypeID("br.ufu.slee.resource.openflow.events." + type, "br.ufu", version);
	}

	static void configure(ResourceAdaptor ra, SleeStandIn slee) {
		ra.setResourceAdaptorContext(slee);
		ra.raConfigure(new ConfigProperties(
				new ConfigProperties.Property("javax.openflow.IP_ADDRESS", "java.lang.String", "127.0.0.1"),
				new ConfigProperties.Property("javax.openflow.PORT", "java.lang.Integer", 6633)));
	}

	/**
	 * Has the switch send a new message of that type through the running controller.
	 */
	static OFMessage send(SwitchStandIn sw, OFType type) throws InterruptedException {
		OFMessage message = new BasicFactory().getMessage(type);
		assertTrue("no controller runs", sw.send(message));
		return message;
	}

	static Message messageOf(SleeStandIn.FiredEvent fired) {
		return ((MessageEvent) fired.event).getMessage();
	}

	/**
	 * The whole lifecycle, as the SLEE drives it: while active, Floodlight runs on its own thread
	 * and a switch's message reaches the SLEE through it; once stopping returns, that thread has
	 * ended.
	 */
	static void assertLifecycle(ResourceAdaptor ra, Class<?> sbbInterface, String version) throws Exception {
		EventTypeID packetIn = eventType(OFType.PACKET_IN, version);
		SleeStandIn slee = new SleeStandIn("lifecycle", packetIn);
		configure(ra, slee);
		assertTrue(sbbInterface.isInstance(ra.getResourceAdaptorInterface(sbbInterface.getName())));
		ra.raActive();
		ra.serviceActive(SleeStandIn.service(packetIn));
		send(new SwitchStandIn(), OFType.PACKET_IN);
		assertEquals(packetIn, slee.fired.get(0).eventType);
		Thread floodlight = ControllerStandIn.awaitRunning(0).getThread();
		assertNotSame(Thread.currentThread(), floodlight);
		ra.raStopping();
		assertFalse(floodlight.isAlive());
		ra.raInactive();
		ra.raUnconfigure();
		ra.unsetResourceAdaptorContext();
	}

	/**
	 * activityEnded forgets an activity, which queryLiveness then ends; queryLiveness leaves a live
	 * one alone, and activityUnreferenced forgets and ends it.
	 */
	static void assertCallbacks(ResourceAdaptor ra, SleeStandIn slee, Supplier<Object> newActivity) {
		ActivityHandle ended = ra.getActivityHandle(newActivity.get());
		ActivityHandle live = ra.getActivityHandle(newActivity.get());

		ra.activityEnded(ended);
		assertNull(ra.getActivity(ended));
		ra.queryLiveness(ended);
		assertFalse(slee.activities.containsKey(ended));

		ra.queryLiveness(live);
		assertTrue(slee.activities.containsKey(live));
		ra.activityUnreferenced(live);
		assertNull(ra.getActivity(live));
		assertFalse(slee.activities.containsKey(live));
	}

	static void assertPacketOut(OFMessage message, short egressPort, byte[] packetData) {
		OFPacketOut packetOut = (OFPacketOut) message;
		assertEquals(16 + 8 + packetData.length, packetOut.getLength());
		assertEquals(OFPacketOut.BUFFER_ID_NONE, packetOut.getBufferId());
		assertEquals(8, packetOut.getActionsLength());
		assertEquals(1, packetOut.getActions().size());
		assertEquals(egressPort, ((OFActionOutput) packetOut.getActions().get(0)).getPort());
		assertArrayEquals(packetData, packetOut.getPacketData());
	}
}
