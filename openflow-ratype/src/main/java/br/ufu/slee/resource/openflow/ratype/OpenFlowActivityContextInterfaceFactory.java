/*
 * Maps an OpenFlowActivity to its SLEE ActivityContextInterface, declaring NullPointerException,
 * UnrecognizedActivityException and FactoryException as the ways that lookup can fail.
 */
package br.ufu.slee.resource.openflow.ratype;

import javax.slee.ActivityContextInterface;
import javax.slee.FactoryException;
import javax.slee.UnrecognizedActivityException;

public interface OpenFlowActivityContextInterfaceFactory
{
    public ActivityContextInterface getActivityContextInterface(final OpenFlowActivity activity) throws NullPointerException, UnrecognizedActivityException, FactoryException;
}
