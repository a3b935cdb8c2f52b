package br.ufu.slee.resource.openflow.ra;

/**
 * Handle of an AppActivity, equal to another by session id.
 */
public class AppActivityHandle extends OpenFlowActivityHandle {

	public AppActivityHandle(String sessionId) {
		super(sessionId);
	}
}
