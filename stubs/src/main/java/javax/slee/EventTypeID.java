// Stand-in for the JAIN SLEE 1.1 API (not served by any registry here): only what this project uses.
package javax.slee;

import java.util.Objects;

/**
 * Names an event type by name, vendor and version; equal when all three are.
 */
public final class EventTypeID {
	private final String name;
	private final String vendor;
	private final String version;

	public EventTypeID(String name, String vendor, String version) {
		this.name = name;
		this.vendor = vendor;
		this.version = version;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof EventTypeID))
			return false;
		EventTypeID other = (EventTypeID) o;
		return name.equals(other.name) && vendor.equals(other.vendor) && version.equals(other.version);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, vendor, version);
	}

	@Override
	public String toString() {
		return "EventTypeID[name=" + name + ",vendor=" + vendor + ",version=" + version + "]";
	}
}
