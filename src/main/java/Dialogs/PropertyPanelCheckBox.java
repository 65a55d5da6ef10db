/*
 * Wraps a centered custom check box as a changeable property entry, recording a baseline checked
 * state that IsChanged compares against. The constructors set the state before adding the
 * listener, so setup sends no notification; later item events go through itemChanged.
 */
package Dialogs;

import Utils.CustomCheckBox;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class PropertyPanelCheckBox extends PropertyPanelChangeablePanel
{
	private CustomCheckBox checkBox = new CustomCheckBox();
	
	public PropertyPanelCheckBox(boolean checked, boolean enabled, PropertyPanelChangeInterface changeIntf)
	{
		super(changeIntf);
		this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		this.SetEnable(enabled);
		this.SetState(checked);
		
		this.checkBox.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				itemChanged();
			}
		});
		
		this.add(this.checkBox);
	}

	public PropertyPanelCheckBox(boolean checked, boolean enabled, String text, PropertyPanelChangeInterface changeIntf)
	{
		super(changeIntf);
		this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		this.SetEnable(enabled);
		this.SetState(checked);
		this.SetText(text);
		
		this.checkBox.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				itemChanged();
			}
		});

		this.add(this.checkBox);
	}

	public boolean GetEnable()
	{
		return this.checkBox.isEnabled();
	}

	public void SetEnable(boolean enabled)
	{
		this.checkBox.setEnabled(enabled);
	}

	public boolean GetState()
	{
		return this.checkBox.isSelected();
	}

	public void SetState(boolean checked)
	{
		this.SetState(checked, true);
	}
	
	/**
	 * When updateInitItemValue is true the value becomes the new baseline and the resulting event
	 * is suppressed; when false the baseline stays and a real toggle reaches the callback.
	 * ignoreItemChanges is cleared afterward in both cases.
	 */
	public void SetState(boolean checked, boolean updateInitItemValue)
	{
		if (updateInitItemValue)
		{
			this.ignoreItemChanges = true;
			this.initItemValue = Boolean.valueOf(checked);
		}
		
		this.checkBox.setSelected(checked);
		this.ignoreItemChanges = false;
	}

	/**
	 * Sets each non-null box without moving its baseline, so a box that toggles notifies its
	 * callback and then reports IsChanged true.
	 */
	public static void SetStateAll(PropertyPanelCheckBox[] dd, boolean checked)
	{
		if (dd != null)
		{
			for (int i = 0; i < dd.length; i++)
			{
				PropertyPanelCheckBox d = dd[i];
				
				if (d != null)
					d.SetState(checked, false);
			}
		}
	}
	
	public static void SetStateAll(Iterable<PropertyPanelCheckBox> dd, boolean checked)
	{
		if (dd != null)
		{
			for (PropertyPanelCheckBox d : dd)
			{
				if (d != null)
					d.SetState(checked, false);
			}
		}
	}
	
	public void SetText(String text)
	{
		this.checkBox.setText(text);
	}
	
	public boolean IsChanged()
	{
		// The constructors always record a Boolean baseline through SetState, so the cast holds
		// for any constructed box.
		return this.GetState() != ((Boolean)initItemValue).booleanValue();
	}
	
	private static final long serialVersionUID = -3095590402242407001L;
}
