package br.ufu.slee.resource.openflow.ratype;

/**
 * The App activity interface that all the activity objects for this resource
 * adaptor must implement.
 */
public interface AppActivity {

	/**
	 * Get the session ID for this activity
	 */
	public String getSessionId();
}
