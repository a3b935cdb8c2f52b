package br.ufu.slee.resource.openflow.ra;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.slee.EventTypeID;
import javax.slee.resource.FireableEventType;
import javax.slee.resource.ReceivableService;

/**
 * Remembers the event types that the active services receive, so that only those are fired.
 */
public class EventIDFilter {

	/** How many active services receive each event type. */
	private final Map<EventTypeID, Integer> receivedEventTypes = new ConcurrentHashMap<EventTypeID, Integer>();

	public void serviceActive(ReceivableService receivableService) {
		for (ReceivableService.ReceivableEvent receivableEvent : receivableService.getReceivableEvents())
			receivedEventTypes.merge(receivableEvent.getEventType(), 1, Integer::sum);
	}

	public void serviceInactive(ReceivableService receivableService) {
		for (ReceivableService.ReceivableEvent receivableEvent : receivableService.getReceivableEvents())
			receivedEventTypes.computeIfPresent(receivableEvent.getEventType(), (eventType, services) -> services == 1 ? null : services - 1);
	}

	/**
	 * True when no active service receives the event type, so that it must not be fired.
	 */
	public boolean filterEvent(FireableEventType eventType) {
		return !receivedEventTypes.containsKey(eventType.getEventType());
	}
}
