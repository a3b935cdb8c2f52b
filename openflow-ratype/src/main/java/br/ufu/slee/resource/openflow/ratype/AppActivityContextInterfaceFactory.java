package br.ufu.slee.resource.openflow.ratype;

import javax.slee.ActivityContextInterface;
import javax.slee.FactoryException;
import javax.slee.UnrecognizedActivityException;

/**
 * The App activity context interface factory interface that SBBs use to get the activity context interface
 * associated with activity objects for this resource adaptor.
 */
public interface AppActivityContextInterfaceFactory {

	/**
	 * Get the activity context interface that is associated to the specified activity object.
	 */
	public ActivityContextInterface getActivityContextInterface(AppActivity activity)
			throws NullPointerException, UnrecognizedActivityException, FactoryException;
}
