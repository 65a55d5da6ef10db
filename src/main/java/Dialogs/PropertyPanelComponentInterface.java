package Dialogs;

import Utils.TempLabel;

/**
 * Interface for implementing all the components on the a property panel
 * @see PropertyPanel
 */
public interface PropertyPanelComponentInterface
{

    /**
     * Get info from this component
     * @return a PropertyPanelComponentInfo containing all the information
     * @see PropertyPanelComponentInfo
     */
    PropertyPanelComponentInfo GetInfo();

    /**
     * Get the max possible width for this component
     * @return max possible width
     */
    int GetMaxPossibleWidth();
    
    /**
     * Create a temporary label based on this component. 
     * Normally you would get the text from the component using the 
     * getText() method. But in the case of Hyperlinks/TLabels combos you don't 
     * want to lose that label class on a 'temporary check' of the text. 
     * This method returns a blank template so that only the text needs
     * changing and the non label class is retained
     *
     * @return an empty TempLabel 
     */
    TempLabel CreateTempLabel();
}
