// Stand-in for the JAIN SLEE 1.1 API (not served by any registry here): only what this project uses.
package javax.slee.resource;

/**
 * Flags a resource adaptor starts an activity with.
 */
public final class ActivityFlags {
	/** The SLEE calls activityUnreferenced once nothing refers to the activity any more. */
	public static final int REQUEST_ACTIVITY_UNREFERENCED_CALLBACK = 2;

	private ActivityFlags() {
	}
}
