package br.ufu.slee.resource.openflow.ra;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.slee.EventTypeID;
import javax.slee.resource.FireableEventType;
import javax.slee.resource.ReceivableService;

/**
 * Remembers the event types that the active services receive, so that only those are fired.
 */
public class EventIDFilter {

	private final Set<EventTypeID> receivedEventTypes = ConcurrentHashMap.newKeySet();

	public void serviceActive(ReceivableService receivableService) {
		for (ReceivableService.ReceivableEvent receivableEvent : receivableService.getReceivableEvents())
			receivedEventTypes.add(receivableEvent.getEventType());
	}

	/**
	 * True when no active service receives the event type, so that it must not be fired.
	 */
	public boolean filterEvent(FireableEventType eventType) {
		return !receivedEventTypes.contains(eventType.getEventType());
	}
}
