// Stand-in for the JAIN SLEE 1.1 API (not served by any registry here): only what this project uses.
package javax.slee.resource;

import javax.slee.EventTypeID;

/**
 * A service as the SLEE tells a resource adaptor of it: the event types that it receives.
 */
public interface ReceivableService {
	ReceivableEvent[] getReceivableEvents();

	interface ReceivableEvent {
		EventTypeID getEventType();
	}
}
