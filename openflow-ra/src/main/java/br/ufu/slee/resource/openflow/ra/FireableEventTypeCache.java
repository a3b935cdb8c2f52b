/*
 * Turns an event name, vendor and version into the SLEE's FireableEventType through the
 * EventLookupFacility it is handed, keeping each result in a map keyed by the EventTypeID built
 * from them.
 */
package br.ufu.slee.resource.openflow.ra;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.slee.EventTypeID;
import javax.slee.UnrecognizedEventException;
import javax.slee.facilities.EventLookupFacility;
import javax.slee.facilities.Tracer;
import javax.slee.resource.FireableEventType;

/**
 * Asks the SLEE once for each event type. A type that the SLEE does not know is logged and given
 * as null.
 */
public class FireableEventTypeCache {

	private final Tracer tracer;
	/**
	 * Only lookups that succeed are stored, so a type the SLEE does not know is asked for, and
	 * logged, again on every call.
	 */
	private final Map<EventTypeID, FireableEventType> eventTypes = new ConcurrentHashMap<EventTypeID, FireableEventType>();

	public FireableEventTypeCache(Tracer tracer) {
		this.tracer = tracer;
	}

	public FireableEventType getEventType(EventLookupFacility eventLookup, String eventName,
			String vendor, String version) {
		EventTypeID eventTypeID = new EventTypeID(eventName, vendor, version);
		FireableEventType eventType = eventTypes.get(eventTypeID);
		if (eventType == null) {
			try {
				eventType = eventLookup.getFireableEventType(eventTypeID);
				eventTypes.put(eventTypeID, eventType);

			} catch (UnrecognizedEventException e) {
				tracer.severe("Event type " + eventTypeID + " unknown to the SLEE", e);
			}
		}
		return eventType;
	}
}
