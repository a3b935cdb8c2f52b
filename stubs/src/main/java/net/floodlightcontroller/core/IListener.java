// Stand-in for the Floodlight controller (not served by any registry here): only what this project uses.
package net.floodlightcontroller.core;

public interface IListener<T> {
	/**
	 * What a listener tells the controller: go on to the next listener, or stop.
	 */
	enum Command {
		CONTINUE, STOP
	}
}
