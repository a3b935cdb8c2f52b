// Stand-in for the Floodlight controller (not served by any registry here): only what this project uses.
package net.floodlightcontroller.core;

/**
 * The context that Floodlight hands along with one message to its listeners.
 */
public class FloodlightContext {
}
