/*
 * Three selector constants, CALL, SMS and MMS, with no other members.
 */
package br.ufu.slee.resource.openflow.ra;

public enum AppSelectorType {
	CALL, SMS, MMS;
}
