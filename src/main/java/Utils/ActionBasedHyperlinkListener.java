package Utils;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Action Based Hyperlink Listener.
 * 
 */
public class ActionBasedHyperlinkListener implements HyperlinkListener
{
	private ActionMap actionMap = null;

	/**
	 * Maps each event name to the action at the same index.
	 * @param strEventName
	 * @param actionList
	 */
	public ActionBasedHyperlinkListener(String[] strEventName,
			CustomAbstractAction[] actionList)
	{
		actionMap = new ActionMap();

		// Each name is paired with the action at the same index, so actionList must be at least as
		// long as strEventName; extra actions are ignored.
		for (int i = 0; i < strEventName.length; i++)
		{
			CustomAbstractAction hyperLinkElementAction = actionList[i];
			hyperLinkElementAction.SetCommand(strEventName[i]);
			actionMap.put(strEventName[i], hyperLinkElementAction);
		}
	}

	/**
	 * @see   HyperlinkListener
	 * @param e
	 */
	@Override
	public void hyperlinkUpdate(HyperlinkEvent e)
	{
		// Only clicks fire an action; ENTERED and EXITED events are ignored.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			String strDesc = e.getDescription();
			// The link description picks the action, and names with no action are ignored.
			Action action = actionMap.get(strDesc);
			if (action != null)
			{
				action.actionPerformed(new ActionEvent(e, ActionEvent.ACTION_PERFORMED, strDesc));
			}
		}
	}
}
