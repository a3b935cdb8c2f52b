// Stand-in for the JAIN SLEE 1.1 API (not served by any registry here): only what this project uses.
package javax.slee.resource;

import javax.slee.Address;

/**
 * Through it a resource adaptor starts activities, fires events on them and ends them.
 */
public interface SleeEndpoint {
	/**
	 * Throws ActivityAlreadyExistsException when the handle names a live activity.
	 */
	void startActivity(ActivityHandle handle, Object activity)
			throws ActivityAlreadyExistsException, StartActivityException;

	/**
	 * As above, with ActivityFlags.
	 */
	void startActivity(ActivityHandle handle, Object activity, int activityFlags)
			throws ActivityAlreadyExistsException, StartActivityException;

	/**
	 * Throws NullPointerException when handle, eventType or event is null, and
	 * UnrecognizedActivityHandleException when the handle names no live activity.
	 */
	void fireEvent(ActivityHandle handle, FireableEventType eventType, Object event, Address address,
			ReceivableService service);

	/**
	 * Throws UnrecognizedActivityHandleException when the handle names no live activity.
	 */
	void endActivity(ActivityHandle handle);
}
