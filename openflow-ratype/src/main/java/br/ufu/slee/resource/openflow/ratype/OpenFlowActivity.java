/*
 * Defines an activity whose only exposed property is its session identifier string.
 */
package br.ufu.slee.resource.openflow.ratype;

public interface OpenFlowActivity
{
    public String getSessionId();
}
