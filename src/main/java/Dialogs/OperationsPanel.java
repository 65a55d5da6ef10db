/*
 * Builds a panel of grouped hyperlinks from parallel arrays, where slot i pairs the command
 * hrefs[i] with the action actions[i], and a slot with either one null is a group header. The
 * constructor gives each action its command and files it in an ActionMap under that command.
 * SetEntries binds each action to its target and lists only allowed links, plus the headers that
 * lead at least one of them. HyperlinkClicked maps a clicked link's command back to its action.
 */
package Dialogs;

import Services.DomainInfo;
import Services.SdmServer;

import Utils.CustomAbstractAction;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;

public abstract class OperationsPanel extends HyperlinkPropertyPanel
{
	/**
	 * hrefs, actions, and the texts and hlinkObjs given to SetEntries are indexed together, so
	 * each must be at least as long as hrefs.
	 */
	private String hrefs[] = null;
	private CustomAbstractAction actions[] = null;
	private ActionMap actionMap = null;

	public OperationsPanel(String hrefs[], CustomAbstractAction actions[]) 
	{
		super(1,1);
		
		this.hrefs = hrefs;
		this.actions = actions;
		
		actionMap = new ActionMap();
		
		for (int i=0; i<this.hrefs.length; i++) {
			if (this.hrefs[i] != null && this.actions[i] != null) {
				CustomAbstractAction action = this.actions[i];
				action.SetCommand(this.hrefs[i]);
				// A repeated href replaces the earlier entry, so only the last action with that
				// command runs on a click.
				actionMap.put(hrefs[i], action);
			}
		}
	}

	public void SetEntries (SdmServer sdmServer, String texts[][], Object hlinkObjs[], DomainInfo selectedDomainInfo)
	{
		// finish creating the actions by setting the objects
		for (int i=0; i<hrefs.length; i++) {
			if (hrefs[i] != null && actions[i] != null) 
				actions[i].SetObject(new OperationsPanelInfo(hlinkObjs[i], sdmServer, selectedDomainInfo));
		}
		
		Vector<JComponent> entries = new Vector<JComponent>();

		for (int i=0; i<hrefs.length; i++) {
			if (hrefs[i] == null || actions[i] == null) {
				// no action, header text
				// if there are any available actions following this header, show the header
				boolean found = false;
				// Scans only this header's own group. For example, with hrefs {null, "a", "b",
				// null, "c"}, the header at 0 shows if a or b is allowed, and the one at 3 shows
				// only if c is.
				for (int j=i+1; j<hrefs.length && !found; j++) {
					if (hrefs[j] != null && actions[j] != null) {
						found = actions[j].IsAllowed();
					} else {
						// do not look past headers
						break;
					}
				}
				if (found) {
					entries.add(new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER, texts[i][0]));
				}
			} else {
				// we have an action, make sure it is allowed
				if (actions[i].IsAllowed()) { 
					entries.add(new PropertyPanelHyperlink("<html>"
							+ "<ul style='margin-left:12px;margin-right:0px;margin-top:0px;margin-bottom:0px;'>" 
							+ "<li>" + texts[i][0] + "</li>" 
							+ "</ul>"
							+ "</html>", 
							texts[i][1], this, hrefs[i],
							actions[i].isGreyOut()));
				}
			}
		}

		super.SetEntries(entries);
	}

	public void HyperlinkClicked(PropertyPanelHyperlink comp, Object param)
	{
		super.HyperlinkClicked(comp, param);
		
		if (param != null && param instanceof String) {
			String cmd = (String)param;
			Action action = actionMap.get(cmd);
			
			if (action != null) {
				action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, cmd));
			}
		}
	}
}
