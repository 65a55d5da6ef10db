/*
 * Base for property panel widgets that report edits: each constructor passes its layout arguments
 * to PropertyPanelPanel and stores the change callback. Subclasses route their listener events
 * through itemChanged.
 */
package Dialogs;

public abstract class PropertyPanelChangeablePanel extends PropertyPanelPanel
{
	protected PropertyPanelChangeInterface changeIntf = null;
	/**
	 * Subclasses set this while setting a value in code so that the listener event it causes is
	 * not forwarded.
	 */
	protected boolean ignoreItemChanges = false;
	protected Object initItemValue = null;	
	
	public PropertyPanelChangeablePanel(PropertyPanelChangeInterface changeIntf)
	{
		this.finishInit(changeIntf);
	}

	public PropertyPanelChangeablePanel(boolean stacked, PropertyPanelChangeInterface changeIntf)
	{
		super(stacked);
		this.finishInit(changeIntf);
	}

	public PropertyPanelChangeablePanel(int numColumns, PropertyPanelChangeInterface changeIntf)
	{
		super(numColumns);
		this.finishInit(changeIntf);
	}

	public PropertyPanelChangeablePanel(boolean stacked, int numColumns, PropertyPanelChangeInterface changeIntf)
	{
		super(stacked, numColumns);
		this.finishInit(changeIntf);
	}

	private void finishInit(PropertyPanelChangeInterface changeIntf)
	{
		this.changeIntf = changeIntf;
	}
	
	/**
	 * Forwards only when a callback exists and notifications are not suppressed.
	 */
	protected void itemChanged()
	{
		if (this.changeIntf != null && !this.ignoreItemChanges)
			this.changeIntf.ItemChanged();
	}
}
