package Dialogs;

import Services.ExpanderDatabase;

/**
 * This class implements custom action for the panel which is a hyper link action.
 * 
 */
public abstract class ExpanderDatabaseOperationsPanelAction extends
		OperationsPanelAction {

    protected ExpanderDatabase expanderDbase = null;

    /**
     * This method just checks if the hyper link object is not null and belongs to
     * appropriate class to pass-on to the actual implementation class.
     * 
     * @param hlinkObj
     *            Hyperlink reference object
     */
	@Override
    protected boolean validateHlinkObject(Object hlinkObj) {

        // Only ExpanderDatabase instances are accepted; storeHlinkObject relies on this check for
        // its cast.
        return (hlinkObj != null && hlinkObj instanceof ExpanderDatabase);
    }

	@Override
	protected boolean validateHlinkObject() {

		// Checks the object already stored, not a candidate.
		return (expanderDbase != null);
	}

	@Override
    protected void storeHlinkObject(Object hlinkObj) {

        // The cast throws ClassCastException unless the object passed validateHlinkObject(Object).
        expanderDbase = (ExpanderDatabase) hlinkObj;
    }
}
