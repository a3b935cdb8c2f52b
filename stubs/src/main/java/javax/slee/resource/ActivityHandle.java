// Stand-in for the JAIN SLEE 1.1 API (not served by any registry here): only what this project uses.
package javax.slee.resource;

/**
 * Identifies an activity between the SLEE and the resource adaptor; implementations define
 * equals and hashCode.
 */
public interface ActivityHandle {
}
