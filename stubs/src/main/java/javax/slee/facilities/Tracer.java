// Stand-in for the JAIN SLEE 1.1 API (not served by any registry here): only what this project uses.
package javax.slee.facilities;

public interface Tracer {
	boolean isFineEnabled();

	void fine(String message);

	void info(String message);

	void warning(String message);

	void severe(String message);

	void severe(String message, Throwable cause);
}
