// Stand-in for the JAIN SLEE 1.1 API (not served by any registry here): only what this project uses.
package javax.slee.facilities;

import javax.slee.EventTypeID;
import javax.slee.UnrecognizedEventException;
import javax.slee.resource.FireableEventType;

public interface EventLookupFacility {
	/**
	 * Throws UnrecognizedEventException when no event type of that id is deployed.
	 */
	FireableEventType getFireableEventType(EventTypeID eventType) throws UnrecognizedEventException;
}
