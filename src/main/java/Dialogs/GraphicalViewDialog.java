/*
 * Dialog that shows the graphical topology panel under a notes header and keeps it current with
 * server changes. The constructor builds the notes panel and a GraphicalViewPanel, hands both to
 * the parent dialog, registers itself with the given notifier and fills the panel once. Later, a
 * notification whose expander, alias or zoning database flag is set rebuilds only the panel.
 * dispose removes the observer before the parent tears the dialog down.
 */
package Dialogs;

import Services.SdmDatabaseInterface;
import Services.SdmServerNotification;

import Utils.NotesPanel;
import Utils.Resource;

import java.util.Observable;
import java.util.Observer;

public class GraphicalViewDialog extends ConfigStatusDialog implements Observer {
	
	private GraphicalViewPanel configureSettingsPanel;
	private boolean launchDeviceTab = false;
	private SdmDatabaseInterface dBases;
	private Observable sdmMainGui;
	private static final long serialVersionUID = 8439011156226855392L;

	public GraphicalViewDialog(SdmDatabaseInterface dBases, Observable notifier) {
		super(new NotesPanel(Resource.getString("GRAPHICAL_VIEW_NOTE_LABEL", "<html>- If a zone set is activated, zoning enabled expanders are shown <font" +
				" color=#D2A6A6>in this color</font><br>- If a zone set is activated, mouse click on an end device will highlight all end devices along with the path" +
				"<br>&nbsp;&nbsp;which has permission to be accessed by that end device as defined by the zone set." +
				"<br>- Rescan button will refresh and reset the dialog.</html>"), "", ""),
				new GraphicalViewPanel(), null, false, true);
		SetCloseOnMajorDomainChange(true);
		
		setTitle(Resource.getString("GRAPHICAL_VIEW_TITLE", "Graphical View"));
		this.dBases = dBases;
		// The cast relies on configStatusPanel holding the GraphicalViewPanel passed to the
		// superclass constructor above.
		this.configureSettingsPanel = (GraphicalViewPanel) this.configStatusPanel;
		notifier.addObserver(this);
		this.sdmMainGui = notifier;
		// The first fill passes true, so the panel builds the whole topology now instead of only
		// binding the databases.
		SetEntries(true);
	}

	public void SetEntries(boolean initialize) {
		// The panel is filled before the parent's SetEntries runs with the server from the same
		// database interface.
		configureSettingsPanel.SetEntries(dBases, this,  initialize);
		super.SetEntries(dBases.getSdmServer());
	}

	@Override
	public void dispose() {
		// Removing the observer keeps the notifier from holding on to, and calling update on, a
		// disposed dialog.
		if (sdmMainGui != null)
			sdmMainGui.deleteObserver(this);
		super.dispose();
	}

	public boolean isLaunchDeviceTab() {
		return launchDeviceTab;
	}

	public void setLaunchDeviceTab(boolean launchDeviceTab) {
		this.launchDeviceTab = launchDeviceTab;
	}

	@Override
	public void update(Observable notifyer, Object restartClass) {
		// Only notifications from the registered notifier that carry an SdmServerNotification are
		// handled. A rebuild happens when any of the three database flags is set, and only the
		// panel is refreshed, not the parent's entries.
		if(notifyer == sdmMainGui && restartClass instanceof SdmServerNotification)
		{
			SdmServerNotification mainGuiNotif = (SdmServerNotification)restartClass;
			if(mainGuiNotif.ExpanderDbaseChanged || mainGuiNotif.AliasDbaseChanged || mainGuiNotif.ZoningDbaseChanged)
				configureSettingsPanel.SetEntries(dBases, this,  true);
		}
		
	}
}
