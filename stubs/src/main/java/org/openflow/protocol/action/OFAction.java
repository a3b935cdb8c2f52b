// Stand-in for the OpenFlow 1.0 library that Floodlight uses (not served by any registry here): only what this project uses.
package org.openflow.protocol.action;

/**
 * An action that a switch applies to a packet.
 */
public abstract class OFAction {
}
