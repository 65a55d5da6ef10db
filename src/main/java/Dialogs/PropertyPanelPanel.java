/*
 * Gives a panel the same PropertyPanelComponentInfo and width method as PropertyPanelLabel. The
 * info is built in the two-argument constructor, with property and sameLine defaulting to PROPERTY
 * and 1. The panel reports its preferred width as its widest.
 */
package Dialogs;

import Utils.TempLabel;

import javax.swing.JPanel;

public class PropertyPanelPanel extends JPanel implements PropertyPanelComponentInterface
{
  protected PropertyPanelComponentInfo compInfo = null;

  public PropertyPanelPanel()
  {
    this(PropertyPanelComponentInfo.PROPERTY, 1);
  }

  public PropertyPanelPanel(boolean property)
  {
    this(property, 1);
  }

  public PropertyPanelPanel(int sameLine)
  {
    this(PropertyPanelComponentInfo.PROPERTY, sameLine);
  }

  public PropertyPanelPanel(boolean property, int sameLine)
  {
    compInfo = new PropertyPanelComponentInfo(property, sameLine);
  }

  public int GetMaxPossibleWidth()
  {
    return getPreferredSize().width;
  }

  public PropertyPanelComponentInfo GetInfo()
  {
    return compInfo;
  }

  /**
   * Returns null, so no measuring label comes from a panel.
   */
  public TempLabel CreateTempLabel()
  {
    return null;
  }

  private static final long serialVersionUID = -7708997859242587145L;
}
