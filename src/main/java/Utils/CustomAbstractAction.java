package Utils;

import javax.swing.AbstractAction;

/**
 * Custom Abstract Action
 */
public abstract class CustomAbstractAction extends AbstractAction {
	public boolean isGreyOut = false;

    /**
     * Sets the action's name.
     * @param strCommandName
     */
    public void SetCommand(String strCommandName) {
        // "Name" is the Action.NAME key, so buttons and menus built from this action use it as
        // their label.
        putValue("Name", strCommandName);
    }

    public abstract void SetObject(Object obj);


    /*
     * This method prevalidates Action before method is invoked and returns true if
     * Action is allowed. Default implementation returns status True (Successful)
     */
    public boolean IsAllowed(){
        return true;
    }
    
    /**
     * Reports the public field, which anyone may change.
     */
    public boolean isGreyOut(){
    	return this.isGreyOut;
    }
}
