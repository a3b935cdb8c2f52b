// Stand-in for a JAIN SLEE 1.1 container, the host that runs a resource adaptor; no SLEE is served here.
package standin;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.slee.Address;
import javax.slee.EventTypeID;
import javax.slee.UnrecognizedEventException;
import javax.slee.facilities.EventLookupFacility;
import javax.slee.facilities.Tracer;
import javax.slee.resource.ActivityAlreadyExistsException;
import javax.slee.resource.ActivityFlags;
import javax.slee.resource.ActivityHandle;
import javax.slee.resource.FireableEventType;
import javax.slee.resource.ReceivableService;
import javax.slee.resource.ResourceAdaptor;
import javax.slee.resource.ResourceAdaptorContext;
import javax.slee.resource.SleeEndpoint;
import javax.slee.resource.UnrecognizedActivityHandleException;

/**
 * The SLEE's side of one resource adaptor entity: its context, tracer, event lookup facility and
 * endpoint. It knows the event types deployed to it; it starts, fires events on and ends the
 * activities it knows, refuses those it doesn't, and records all of it. It runs no SBBs.
 */
public class SleeStandIn implements ResourceAdaptorContext, SleeEndpoint, EventLookupFacility, Tracer {

	/**
	 * An event fired on an activity.
	 */
	public static class FiredEvent {
		public final ActivityHandle handle;
		public final EventTypeID eventType;
		public final Object event;

		FiredEvent(ActivityHandle handle, EventTypeID eventType, Object event) {
			this.handle = handle;
			this.eventType = eventType;
			this.event = event;
		}
	}

	private final String entityName;
	private final Set<EventTypeID> deployed;
	/** The activities started and not ended, by handle. */
	public final Map<ActivityHandle, Object> activities = new ConcurrentHashMap<ActivityHandle, Object>();
	private final Map<ActivityHandle, Integer> activityFlags = new ConcurrentHashMap<ActivityHandle, Integer>();
	public final List<ActivityHandle> started = new CopyOnWriteArrayList<ActivityHandle>();
	public final List<ActivityHandle> ended = new CopyOnWriteArrayList<ActivityHandle>();
	public final List<FiredEvent> fired = new CopyOnWriteArrayList<FiredEvent>();
	/** Each event type that the adaptor looked up. */
	public final List<EventTypeID> lookups = new CopyOnWriteArrayList<EventTypeID>();
	/** Each line traced at INFO or above. */
	public final List<String> trace = new CopyOnWriteArrayList<String>();

	public SleeStandIn(String entityName, EventTypeID... deployed) {
		this.entityName = entityName;
		this.deployed = Set.of(deployed);
	}

	/**
	 * A service that receives these event types, to hand to serviceActive.
	 */
	public static ReceivableService service(EventTypeID... eventTypes) {
		ReceivableService.ReceivableEvent[] events = new ReceivableService.ReceivableEvent[eventTypes.length];
		for (int i = 0; i < eventTypes.length; i++) {
			EventTypeID eventType = eventTypes[i];
			events[i] = () -> eventType;
		}
		return () -> events;
	}

	public String getEntityName() {
		return entityName;
	}

	public Tracer getTracer(String tracerName) {
		return this;
	}

	public EventLookupFacility getEventLookupFacility() {
		return this;
	}

	public SleeEndpoint getSleeEndpoint() {
		return this;
	}

	public FireableEventType getFireableEventType(EventTypeID eventType) throws UnrecognizedEventException {
		lookups.add(eventType);
		if (!deployed.contains(eventType))
			throw new UnrecognizedEventException(eventType + " is not deployed");
		return () -> eventType;
	}

	public void startActivity(ActivityHandle handle, Object activity) throws ActivityAlreadyExistsException {
		startActivity(handle, activity, 0);
	}

	public void startActivity(ActivityHandle handle, Object activity, int flags) throws ActivityAlreadyExistsException {
		if (activities.putIfAbsent(handle, activity) != null)
			throw new ActivityAlreadyExistsException(handle + " is already started");
		activityFlags.put(handle, flags);
		started.add(handle);
	}

	/**
	 * Tells the adaptor of each live activity that asked for it that nothing refers to it: this
	 * SLEE runs no SBBs, so none is attached to any activity.
	 */
	public void activitiesUnreferenced(ResourceAdaptor ra) {
		for (ActivityHandle handle : activities.keySet())
			if ((activityFlags.getOrDefault(handle, 0) & ActivityFlags.REQUEST_ACTIVITY_UNREFERENCED_CALLBACK) != 0)
				ra.activityUnreferenced(handle);
	}

	public void fireEvent(ActivityHandle handle, FireableEventType eventType, Object event, Address address,
			ReceivableService service) {
		if (handle == null || eventType == null || event == null)
			throw new NullPointerException("handle, event type and event must not be null");
		liveActivity(handle);
		fired.add(new FiredEvent(handle, eventType.getEventType(), event));
	}

	public void endActivity(ActivityHandle handle) {
		liveActivity(handle);
		activities.remove(handle);
		activityFlags.remove(handle);
		ended.add(handle);
	}

	private void liveActivity(ActivityHandle handle) {
		if (!activities.containsKey(handle))
			throw new UnrecognizedActivityHandleException(handle + " names no live activity");
	}

	public boolean isFineEnabled() {
		return false;
	}

	public void fine(String message) {
	}

	public void info(String message) {
		trace("INFO", message);
	}

	public void warning(String message) {
		trace("WARNING", message);
	}

	public void severe(String message) {
		trace("SEVERE", message);
	}

	public void severe(String message, Throwable cause) {
		trace("SEVERE", message + ": " + cause);
	}

	private void trace(String level, String message) {
		String line = "[" + entityName + "] " + level + " " + message;
		trace.add(line);
		System.out.println(line);
	}
}
