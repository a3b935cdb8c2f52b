/*
 * Tests the openflow adaptor, which fires each switch message whose type slee knows, with no
 * service made active. configure only sets the context and configuration, so each test calls
 * raActive itself, and dropsWhatTheSbbSendsBeforeRaActive runs on an adaptor that is never
 * activated. stop calls raStopping only when getTranslator gives non-null.
 */
package br.ufu.slee.resource.openflow.ra;

import static br.ufu.slee.resource.openflow.ra.AdaptorTests.eventType;
import static br.ufu.slee.resource.openflow.ra.AdaptorTests.messageOf;
import static br.ufu.slee.resource.openflow.ra.AdaptorTests.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.ufu.slee.resource.openflow.events.Message;
import br.ufu.slee.resource.openflow.ratype.OpenFlowActivity;
import br.ufu.slee.resource.openflow.ratype.OpenFlowResourceAdaptorSbbInterface;

import java.util.Collections;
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

public class OpenFlowResourceAdaptorTest {

	private static final EventTypeID PACKET_IN = eventType(OFType.PACKET_IN, "1.0.0");
	private static final EventTypeID PORT_STATUS = eventType(OFType.PORT_STATUS, "1.0.0");

	private final SleeStandIn slee = new SleeStandIn("openflow", PACKET_IN, PORT_STATUS);
	private final OpenFlowResourceAdaptor ra = new OpenFlowResourceAdaptor();
	private final SwitchStandIn sw = new SwitchStandIn();
	private OpenFlowResourceAdaptorSbbInterface sbb;

	@Before
	public void configure() {
		AdaptorTests.configure(ra, slee);
		sbb = (OpenFlowResourceAdaptorSbbInterface) ra.getResourceAdaptorInterface(null);
	}

	@After
	public void stop() {
		if (ra.getTranslator() != null)
			ra.raStopping();
	}

	@Test
	public void firesEachSwitchMessageOnItsOwnActivity() throws Exception {
		// There is no serviceActive call here: unlike the app adaptor, this one needs no receiving
		// service to fire.
		ra.raActive();
		OFMessage packetIn = send(sw, OFType.PACKET_IN);
		send(sw, OFType.PORT_STATUS);

		assertEquals(2, slee.fired.size());
		SleeStandIn.FiredEvent first = slee.fired.get(0);
		SleeStandIn.FiredEvent second = slee.fired.get(1);
		assertEquals(PACKET_IN, first.eventType);
		assertEquals(PORT_STATUS, second.eventType);
		// Each message gets its own activity, so the two handles differ.
		assertNotEquals(first.handle, second.handle);
		assertTrue(slee.activities.containsKey(first.handle));
		assertEquals(first.handle, ra.getActivityHandle(ra.getActivity(first.handle)));
		Message message = messageOf(first);
		assertSame(sw, message.getIoFSwitch());
		assertSame(packetIn, message.getOfMessage());
		assertNotNull(message.getFloodlightContext());

		slee.activitiesUnreferenced(ra);
		assertTrue(slee.activities.isEmpty());
		assertNull(ra.getActivity(first.handle));
	}

	@Test
	public void logsATypeTheSleeDoesNotKnowAndAsksForEachTypeOnce() throws Exception {
		ra.raActive();
		// Three messages give two events. ECHO_REQUEST is unknown to slee and is only logged. Both
		// PACKET_INs fire, yet the SLEE is asked for PACKET_IN only once, so the second one is
		// served without a lookup.
		send(sw, OFType.ECHO_REQUEST);
		send(sw, OFType.PACKET_IN);
		send(sw, OFType.PACKET_IN);

		assertEquals(2, slee.fired.size());
		assertEquals(PACKET_IN, slee.fired.get(1).eventType);
		assertEquals(1, Collections.frequency(slee.lookups, PACKET_IN));
		assertTrue(slee.trace.stream().anyMatch(line -> line.contains("SEVERE") && line.contains("ECHO_REQUEST")));
	}

	@Test
	public void sbbStartsWritesAndEnds() throws Exception {
		ra.raActive();
		OpenFlowActivity activity = sbb.getOpenFlowActivity();
		// The handle is derived from the activity, and slee already holds it, so
		// getOpenFlowActivity has started the activity.
		ActivityHandle handle = ra.getActivityHandle(activity);
		assertTrue(slee.activities.containsKey(handle));

		OFMessage flowMod = new OFMessage(OFType.FLOW_MOD);
		// createMessage with a null context is still written to sw.
		sbb.sendMessage(sbb.getMessageFactory().createMessage(sw, flowMod, null));
		assertEquals(List.of(flowMod), sw.written);

		sbb.endActivity(activity);
		assertEquals(List.of(handle), slee.ended);
		assertNull(ra.getActivity(handle));
	}

	@Test
	public void dropsWhatTheSbbSendsBeforeRaActive() {
		// Before raActive the message is dropped without an exception, and nothing reaches sw.
		sbb.sendMessage(sbb.getMessageFactory().createMessage(sw, new OFMessage(OFType.FLOW_MOD), null));
		assertTrue(sw.written.isEmpty());
	}

	@Test
	public void forgetsEndedActivitiesAndEndsThoseItDoesNotKnow() {
		// configure does not activate the adaptor in this class, so raActive comes first here.
		ra.raActive();
		AdaptorTests.assertCallbacks(ra, slee, sbb::getOpenFlowActivity);
	}
}
