package br.ufu.slee.resource.openflow.ra;

import javax.slee.resource.ActivityHandle;

/**
 * Handles of one class are equal when their session ids are, so a handle rebuilt from an
 * activity's session id finds the stored one.
 */
public class OpenFlowActivityHandle implements ActivityHandle {

	private String sessionId;

	public OpenFlowActivityHandle(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass()
				&& sessionId.equals(((OpenFlowActivityHandle) o).sessionId);
	}

	@Override
	public int hashCode() {
		return sessionId.hashCode();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + sessionId + "]";
	}
}
