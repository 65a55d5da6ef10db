/*
 * Wraps a custom combo box as a changeable property entry, keeping the selected value as the
 * baseline for IsChanged and drawing the selected item in its own text color. AccessPointsComboBox
 * fills it with distinct access points from a domain database, sorted by id. It also checks a
 * group of such boxes for distinct and sufficient bound selections. Action events go through
 * itemChanged, and SetSelectedItem suppresses them while it sets the baseline.
 */
package Dialogs;

import Services.DomainDatabase;
import Services.DomainInfo;

import Utils.CustomComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

public class PropertyPanelComboBox extends PropertyPanelChangeablePanel
{
	private CustomComboBox comboBox = null;
	private Color initTextColor = null;
	private Color textColor = null;
	
	public static class AccessPointsComboBox extends PropertyPanelComboBox
	{
		/**
		 * Item for one domain's access point; equality needs both Id and AccessPoint to match,
		 * ordering uses Id alone, and toString gives the list text.
		 */
		public static class AccessPointsComboBoxItem implements Comparable<AccessPointsComboBoxItem>
		{
			public int Id;
			public String AccessPoint;

			public AccessPointsComboBoxItem(DomainInfo dInfo)
			{
				this.Id = dInfo.Id;
				this.AccessPoint = dInfo.AccessPoint;
			}

			@Override
			public int compareTo(AccessPointsComboBoxItem o)
			{
				return (this.Id - o.Id);
			}

			@Override
			public boolean equals(Object o)
			{
				boolean result = false;

				if (o != null && o instanceof AccessPointsComboBoxItem)
				{
					AccessPointsComboBoxItem a2c2 = (AccessPointsComboBoxItem)o;
					result = (this.Id == a2c2.Id && this.AccessPoint.equals(a2c2.AccessPoint));
				}

				return result;
			}
			
			@Override
			public String toString()
			{
				return AccessPoint;
			}
		}
		
		public AccessPointsComboBox(Vector<AccessPointsComboBoxItem> ii, DomainInfo dInfo, PropertyPanelChangeInterface changeIntf)
		{
			super(ii, new AccessPointsComboBoxItem(dInfo), changeIntf);
		}
		
		/**
		 * Builds one item per domain, skipping those equal in Id and access point to one already
		 * kept, then sorts by ascending Id; two domains with the same Id but different access
		 * points both stay.
		 */
		public static Vector<AccessPointsComboBoxItem> GetItems(DomainDatabase dd)
		{
			AccessPointsComboBoxItem a2c2;
			Vector<AccessPointsComboBoxItem> aa2cc2 = new Vector<AccessPointsComboBoxItem>();

			for (int j = 0; j < dd.Domains.length; j++)
			{
				a2c2 = new AccessPointsComboBoxItem(dd.Domains[j]);
				
				if (aa2cc2.indexOf(a2c2) < 0)
					aa2cc2.add(a2c2);
			}

			Collections.sort(aa2cc2);
			
			return aa2cc2;
		}

		public static int GetNumBound(DomainDatabase dd)
		{
			int numValid = 0;
			
			for (int i = 0; i < dd.Domains.length; i++)
			{
				// Only ids of 1 or more count as bound.
				if (dd.Domains[i].Id >= 1)
					numValid++;
			}
			
			return numValid;
		}
		
		public void SetSelectedItem(DomainInfo dInfo)
		{
			super.SetSelectedItem(new AccessPointsComboBoxItem(dInfo));
		}
		
		@Override
		public AccessPointsComboBoxItem GetSelectedItem()
		{
			return (AccessPointsComboBoxItem)super.GetSelectedItem(); 
		}

		public int GetSelectedId()
		{
			return this.GetSelectedItem().Id; 
		}
		
		/**
		 * others is the whole group with this box at position idx. A bound id must differ from
		 * every other box's id. With 3 boxes and minBound 2, an unbound box at idx 0 passes since
		 * 2 + 1 <= 3, but a second unbound one at idx 1 fails since 2 + 2 > 3.
		 */
		public boolean IsValid(int minBound, int idx, AccessPointsComboBox[] others)
		{
			// minBound: minimum number of valid entries that are required.
			
			boolean boundOk = true;
			boolean distinctOk = true;
			int id = this.GetSelectedId();
			
			if (id > 0)
			{
				for (int i = 0; i < others.length && distinctOk; i++)
					if (i != idx)
						distinctOk = (id != others[i].GetSelectedId());
			}
			
			// Otherwise count the unbound entries up to and including this one and check that enough remain for minBound.

			else
			{
				int numInvalid = 0;
					
				for (int i = 0; i <= idx; i++)
					if (others[i].GetSelectedId() < 1)
						numInvalid++;
					
				if (minBound + numInvalid > others.length)
					boundOk = false;
			}
			
			return boundOk && distinctOk;
		}
		
		private static final long serialVersionUID = -887332831341059413L;
	}
	
	/**
	 * Draws the closed display (index -1) and the row at the selected index in textColor and all
	 * other rows in the initial color. Each label is wrapped in a new opaque panel, with a 1-pixel
	 * vertical gap, whose background follows the selection state.
	 */
	class PropertyPanelComboBoxRenderer extends JLabel implements ListCellRenderer
	{
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			if (isSelected)
				setBackground(list.getSelectionBackground());
			else
				setBackground(list.getBackground());

			if (index == comboBox.getSelectedIndex() || index < 0)
				setForeground(textColor);
			else
				setForeground(initTextColor);
			
			setText(value.toString());
			setOpaque(true);
			JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 1));
			jp.add(this);
			jp.setOpaque(true);
			jp.setBackground(this.getBackground());
			
			return jp;
		}

		private static final long serialVersionUID = 3787329040046664839L;
	}

	public PropertyPanelComboBox(Vector<?> items, Object initItemValue, PropertyPanelChangeInterface changeIntf)
	{
		super(changeIntf);
		this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		// Items and the initial selection are set before the listener is added, so construction
		// sends no notification; initTextColor is read from the box's starting foreground.
		this.comboBox = new CustomComboBox();
		this.SetItems(items);
		this.SetSelectedItem(initItemValue);
		
		this.initTextColor = this.comboBox.getForeground();
		this.textColor = this.initTextColor;
		
		this.comboBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				itemChanged();
			}
		});
		
		this.comboBox.setRenderer(new PropertyPanelComboBoxRenderer());
		this.add(this.comboBox);
	}

	public void SetEnable(boolean enabled)
	{
		this.comboBox.setEnabled(enabled);
	}

	public void SetItems(Vector<?> items)
	{
		// Items are appended; existing entries are kept.
		for (int i = 0; i < items.size(); i++)
			this.comboBox.addItem(items.get(i));
	}

	public Object GetSelectedItem()
	{
		return this.comboBox.getSelectedItem();
	}
	
	public void SetSelectedItem(Object initItemValue)
	{
		// Suppress change notifications while setting the initial value.
		this.ignoreItemChanges = true;
		// Every call replaces the baseline used by IsChanged, not only the first.
		this.initItemValue = initItemValue;
		this.comboBox.setSelectedItem(initItemValue);
		this.ignoreItemChanges = false;
	}

	// Use this to reset text color, since it will be handled by the renderer.
	public void SetTextColor()
	{
		this.SetTextColor(null);
	}
	
	// Use this to set a specific text color, since it will be handled by the renderer.
	public void SetTextColor(Color textColor)
	{
		// null falls back to the color captured at construction; the box is revalidated and
		// repainted only when the effective color changes, since the renderer reads textColor when
		// painting.
		Color oldTextColor = this.textColor;
		
		if (textColor != null)
			this.textColor = textColor;
		else
			this.textColor = this.initTextColor;
		
		if (!this.textColor.equals(oldTextColor))
		{
			this.comboBox.validate();
			this.comboBox.revalidate();
			this.comboBox.repaint();
		}
	}

	public boolean IsChanged()
	{
		// Compares the selection with the baseline through equals, so access point items match on
		// both Id and access point.
		return !this.GetSelectedItem().equals(this.initItemValue);
	}

	private static final long serialVersionUID = -3331679265256060732L;
}
