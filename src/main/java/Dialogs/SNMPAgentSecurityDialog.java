/*
 * Modal dialog that shows the SNMP agent security panel for one expander, or closes at once when
 * the panel cannot fill its entries.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;

public class SNMPAgentSecurityDialog extends OperationsDialog {

    private SNMPAgentSecurityPanel agentSecurityPanel = null;

    private static final long serialVersionUID = 8439011156226855392L;

    public SNMPAgentSecurityDialog(SdmDatabaseInterface dBases, ExpanderInfo expander) {
        super(dBases.getSdmServer(), 0, 0);

        // Initialize dialog fields
        setTitle(Resource.getString("SNMP_AGENT_SEC_TITLE", "SNMP Agent Security"));
        this.agentSecurityPanel = new SNMPAgentSecurityPanel(dBases);


        // Content Panel Creation
        if (agentSecurityPanel.SetEntries(expander, this)) {
            // The panel is added and shown only after SetEntries succeeds.
            this.contentPane.add(agentSecurityPanel, BorderLayout.CENTER);

            this.setModal(true);

            // Dialog Attributes
            this.pack();
            this.setResizable(false);
            WindowUtils.CenterWindow(this);
            // The dialog is modal, so this setVisible call blocks until the dialog is closed. The
            // constructor returns only after that.
            this.setVisible(true);
        } else {
            // panel is not created
            this.closeOpt();
        }
    }

}
