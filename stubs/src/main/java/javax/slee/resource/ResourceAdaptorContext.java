// Stand-in for the JAIN SLEE 1.1 API (not served by any registry here): only what this project uses.
package javax.slee.resource;

import javax.slee.facilities.EventLookupFacility;
import javax.slee.facilities.Tracer;

/**
 * What the SLEE gives a resource adaptor entity in setResourceAdaptorContext.
 */
public interface ResourceAdaptorContext {
	String getEntityName();

	Tracer getTracer(String tracerName);

	EventLookupFacility getEventLookupFacility();

	SleeEndpoint getSleeEndpoint();
}
