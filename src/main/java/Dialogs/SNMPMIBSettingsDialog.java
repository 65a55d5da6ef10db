/*
 * Modal dialog that hosts the SNMP system MIB panel for one expander, or closes right away when
 * the panel fails to load its settings.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;

public class SNMPMIBSettingsDialog extends OperationsDialog {

    private SNMPMIBSettingsPanel MIBSettingsPanel = null;

    private static final long serialVersionUID = 8439011156226855392L;

    public SNMPMIBSettingsDialog(SdmDatabaseInterface dBases, ExpanderInfo expander) {
        super(dBases.getSdmServer(), 0, 0);

        // Initialize dialog fields
        setTitle(Resource.getString("SNMP_MIB_TITLE", "SNMP System MIB"));
        this.MIBSettingsPanel = new SNMPMIBSettingsPanel(dBases);


        // Content Panel Creation
        if (MIBSettingsPanel.SetEntries(expander, this)) {
            // The panel is added only when its settings were read.
            this.contentPane.add(MIBSettingsPanel, BorderLayout.CENTER);

            this.setModal(true);

            // Dialog Attributes
            this.pack();
            this.setResizable(false);
            WindowUtils.CenterWindow(this);
            // Because the dialog is modal, this call blocks until the user closes it, so the
            // constructor ends only then.
            this.setVisible(true);
        } else {
            // panel is not created
            this.closeOpt();
        }
    }

}
