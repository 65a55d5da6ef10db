package Dialogs;

/**
 * Simple interface with one method for opening links
 */
public interface PropertyPanelHyperlinkInterface
{
    /**
     * Hyperlink should navigate somewhere
     * @param hlink the hyperlink of where it navigates 
     * @param hlinkObj the object associated with the label 
     */
    void HyperlinkClicked(PropertyPanelHyperlink hlink, Object hlinkObj);
}
