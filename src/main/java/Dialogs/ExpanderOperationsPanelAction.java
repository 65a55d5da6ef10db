/*
 * Holds the expander an operation link acts on. An offered object is accepted only if it is an
 * ExpanderInfo, and is then cast and stored. Subclasses test the stored expander, for example for
 * at least one environmental element.
 */
package Dialogs;

import Services.ExpanderInfo;

public abstract class ExpanderOperationsPanelAction extends OperationsPanelAction
{
    ExpanderInfo expander = null;
    
    @Override
    protected boolean validateHlinkObject(Object hlinkObject)
    {
        return (hlinkObject != null && hlinkObject instanceof ExpanderInfo);
    }

    @Override
    protected boolean validateHlinkObject()
    {
        return (expander != null);
    }

    @Override
    protected void storeHlinkObject(Object hlinkObject)
    {
        expander = (ExpanderInfo)hlinkObject;
    }

    protected boolean hasEnvironmentals()
    {
        return expander.EnvironmentalsDbase.Elements.length >= 1;
    }
}
