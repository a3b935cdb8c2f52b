/*
 * Tests the app adaptor while it is active with one service that receives PACKET_IN: which switch
 * messages become events, how SBB calls reach sw, and how activities end. JUnit makes a new
 * instance for each test, so slee, ra and sw start empty every time. activate runs the SLEE's
 * steps up to serviceActive, and stop calls raStopping, which ends Floodlight's thread.
 */
package br.ufu.slee.resource.openflow.ra;

import static br.ufu.slee.resource.openflow.ra.AdaptorTests.assertPacketOut;
import static br.ufu.slee.resource.openflow.ra.AdaptorTests.eventType;
import static br.ufu.slee.resource.openflow.ra.AdaptorTests.messageOf;
import static br.ufu.slee.resource.openflow.ra.AdaptorTests.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.message.MessageFactoryImpl;
import br.ufu.slee.resource.openflow.ratype.AppActivity;

import java.util.List;

import javax.slee.EventTypeID;
import javax.slee.resource.ActivityHandle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.openflow.protocol.OFMessage;
import org.openflow.protocol.OFType;

import standin.SleeStandIn;
import standin.SwitchStandIn;

public class AppResourceAdaptorTest {

	private static final EventTypeID PACKET_IN = eventType(OFType.PACKET_IN, "2.0.0");
	private static final EventTypeID PORT_STATUS = eventType(OFType.PORT_STATUS, "2.0.0");

	/**
	 * slee knows only PACKET_IN and PORT_STATUS, so ECHO_REQUEST is unknown to it.
	 */
	private final SleeStandIn slee = new SleeStandIn("app", PACKET_IN, PORT_STATUS);
	private final AppResourceAdaptor ra = new AppResourceAdaptor();
	private final SwitchStandIn sw = new SwitchStandIn();
	/**
	 * assertPacketOut then expects a length of 16 + 8 + 60 = 84.
	 */
	private final byte[] packetData = new byte[60];
	private AppResourceAdaptorSbbInterfaceImpl sbb;

	@Before
	public void activate() {
		AdaptorTests.configure(ra, slee);
		ra.raActive();
		ra.serviceActive(SleeStandIn.service(PACKET_IN));
		sbb = (AppResourceAdaptorSbbInterfaceImpl) ra.getResourceAdaptorInterface(null);
	}

	@After
	public void stop() {
		ra.raStopping();
	}

	@Test
	public void firesOnlyWhatAnActiveServiceReceives() throws Exception {
		// The three messages take three paths: PACKET_IN is fired, PORT_STATUS is known but no
		// active service receives it, and ECHO_REQUEST is logged as unknown.
		OFMessage packetIn = send(sw, OFType.PACKET_IN);
		send(sw, OFType.PORT_STATUS);
		send(sw, OFType.ECHO_REQUEST);

		assertEquals(1, slee.started.size());
		assertEquals(1, slee.fired.size());
		SleeStandIn.FiredEvent fired = slee.fired.get(0);
		assertEquals(PACKET_IN, fired.eventType);
		Message message = messageOf(fired);
		assertSame(sw, message.getIoFSwitch());
		assertSame(packetIn, message.getOfMessage());
		// The adaptor passes on the context that Floodlight gave, while the SBB-built messages in
		// this class carry null.
		assertNotNull(message.getFloodlightContext());
		assertTrue(slee.trace.stream().anyMatch(line -> line.contains("SEVERE") && line.contains("ECHO_REQUEST")));

		// Handles compare by session id, so the round trip through getActivity gives back an equal
		// handle.
		assertEquals(fired.handle, ra.getActivityHandle(ra.getActivity(fired.handle)));
		ra.queryLiveness(fired.handle);
		assertTrue(slee.activities.containsKey(fired.handle));
		slee.activitiesUnreferenced(ra);
		assertTrue(slee.activities.isEmpty());
		assertNull(ra.getActivity(fired.handle));
	}

	@Test
	public void sendsPacketOuts() throws Exception {
		sbb.sendMessage(sw, packetData, (short) 1);
		sbb.sendMessage(sbb.getAppActivity(), sw, packetData, (short) 2);
		Message request = ((MessageFactoryImpl) sbb.getMessageFactory()).createMessageResquest(sw, packetData, (short) 3);

		// createMessageResquest builds without writing, so the port 3 PACKET_OUT is checked on the
		// returned message instead.
		assertEquals(2, sw.written.size());
		assertPacketOut(sw.written.get(0), (short) 1, packetData);
		assertPacketOut(sw.written.get(1), (short) 2, packetData);
		assertSame(sw, request.getIoFSwitch());
		assertPacketOut(request.getOfMessage(), (short) 3, packetData);
	}

	@Test
	public void sbbStartsWritesAndEnds() {
		AppActivity activity = sbb.getAppActivity();
		ActivityHandle handle = ra.getActivityHandle(activity);
		assertTrue(slee.activities.containsKey(handle));

		OFMessage flowMod = new OFMessage(OFType.FLOW_MOD);
		OFMessage hello = new OFMessage(OFType.HELLO);
		sbb.sendMessage(sbb.getMessageFactory().createMessage(sw, flowMod, null));
		// sendCallInfo writes its wrapped message too, after the FLOW_MOD, in call order.
		sbb.sendCallInfo(activity, sbb.getMessageFactory().createMessage(sw, hello, null));
		assertEquals(List.of(flowMod, hello), sw.written);

		sbb.endActivity(activity);
		assertEquals(List.of(handle), slee.ended);
		assertNull(ra.getActivity(handle));
	}

	@Test
	public void forgetsEndedActivitiesAndEndsThoseItDoesNotKnow() {
		// assertCallbacks calls the supplier twice and expects two separate activities, so each
		// getAppActivity call must start a new one.
		AdaptorTests.assertCallbacks(ra, slee, sbb::getAppActivity);
	}
}
