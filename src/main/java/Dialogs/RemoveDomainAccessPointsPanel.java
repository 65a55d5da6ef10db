/*
 * Lists the server's domain access point addresses, each beside a checkbox, and sends a removal
 * request for each checked one on submit. SetEntries fetches the addresses into accessPointList
 * and builds one checkbox per address in domainEnableCheckBoxes, so index i in both vectors refers
 * to the same access point. PerformPanelOperation and SetEnables depend on that pairing.
 * RestoreValues repeats SetEntries with the arguments saved by the last call, so SetEntries must
 * run first.
 */
package Dialogs;

import PRITETIX.PritetixFunctionResult;

import SDM.SdmAccessPointList;
import SDM.SdmRemoveDomainAccessIP;

import Services.DomainDatabase;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.StringUtils;

import java.util.Vector;

/**
 * <!-- RemoveDomainAccessPointsPanel class-->
 *
 *
 */
public class RemoveDomainAccessPointsPanel extends ManageDomainsPanel {

    /**
     * Holds one checkbox per entry of accessPointList, in the same order; each SetEntries call
     * clears and rebuilds it.
     */
    private Vector<PropertyPanelCheckBox> domainEnableCheckBoxes = new Vector<PropertyPanelCheckBox>();
    private Vector<String> accessPointList = new Vector<String>();
    private SdmServer SdmServerObj;
    private DomainDatabase DomainDbase;
    /**
     * These three are saved so RestoreValues can rebuild the panel with the same arguments.
     */
    private PropertyPanelChangeInterface ChangeIntf;

    /**
     * <!-- RemoveDomainAccessPointsPanel method-->
     *
     */
    public RemoveDomainAccessPointsPanel() {
        super(1, 2);
    }

    /**
     * <!-- RemoveDomainAccessPointsPanel -SetEntries method-->
     *
     */
    public void SetEntries(SdmServer server, DomainDatabase domainDatabase,
            PropertyPanelChangeInterface changeIntf) {
        super.SetEntries(server, domainDatabase, changeIntf);
        SdmServerObj = server;
        DomainDbase = domainDatabase;
        ChangeIntf = changeIntf;
        // Components are added row by row: the two header labels first, then a checkbox and its
        // address label for each access point.
        Vector panels = new Vector();
        String labels[][] = {
                { "REMOVE_LABEL", "Remove" },
                { "ETHERNET_ACCESS_POINT_LABEL", "Ethernet Access Point" } };

        // headers
        for (int i = 0; i < labels.length; i++) {
            panels.add(new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER,
                    Resource.getString(labels[i][0], labels[i][1])));
        }

        // Clearing here and refilling in the loop below keeps checkbox i matched to address i
        // after a rebuild; leftover checkboxes would shift every index.
        domainEnableCheckBoxes.removeAllElements();
        populateAccessPointList();
        PropertyPanelCheckBox checkBox;
        for (int i = 0; i < accessPointList.size(); i++) {
            checkBox = new PropertyPanelCheckBox(false, true, this.changeIntf);
            domainEnableCheckBoxes.add(checkBox);
            panels.add(checkBox);
            panels
                    .add(new PropertyPanelLabel.AccessPointLabel(accessPointList.elementAt(i)));
        }
        // The component list goes to the base panel only after every row has been built.
        super.SetEntries(panels);
    }

    /**
     * <!-- RemoveDomainAccessPointsPanel -IsChanged method-->
     *
     */
    public boolean IsChanged() {
        boolean changed = false;

        if (domainEnableCheckBoxes != null) {
            // The loop stops at the first checkbox that reports a change; with no access points
            // the result is false.
            for (int i = 0; i < domainEnableCheckBoxes.size() && !changed; i++)
                changed = domainEnableCheckBoxes.get(i).IsChanged();
        }

        return changed;
    }

    /**
     * <!-- RemoveDomainAccessPointsPanel -SetEnables method-->
     *
     */
    public void SetEnables(boolean enable) {
        PropertyPanelCheckBox source;
        int count = 0;

        // Uses the addresses fetched in SetEntries. Each index is matched to the checkbox built
        // for it there.

        for (int i = 0; i < accessPointList.size(); i++) {
            source = domainEnableCheckBoxes.get(i);
            count++;
            // Each checkbox is set to the state it already holds; the enable argument does not
            // alter it.
            if (!source.GetState()) {
                source.SetState(false);
            }
            else
                source.SetState(true);
        }
    }

    /**
     * <!-- RemoveDomainAccessPointsPanel -RestoreValues method-->
     *
     */
    public void RestoreValues() {
        // The list is fetched from the server again, so the restored rows show the server's
        // current access points; updateUI then refreshes the replaced components.
        SetEntries(SdmServerObj, DomainDbase, ChangeIntf);
        super.GetContentPanel().updateUI();
    }

    /**
     * <!-- RemoveDomainAccessPointsPanel -PerformPanelOperation method-->
     *
     */
    public boolean PerformPanelOperation() throws SdmServerException {
        PropertyPanelCheckBox source;
        int count = 0;
        StringBuffer errorMsg = new StringBuffer("");
        SdmRemoveDomainAccessIP sdmRemoveDomain = null;

        for (int i = 0; i < accessPointList.size(); i++) {
            source = domainEnableCheckBoxes.get(i);
            count++;

            // Only boxes that are both enabled and checked send a removal request; a server
            // exception from the request propagates to the caller and no summary is shown.
            if (source.isEnabled() && source.GetState()) {

                sdmRemoveDomain = sdmServer
                        .DomainAccessRemoveByIP(accessPointList.elementAt(i));

                // The newline depends on the index, not on existing text: with boxes 0 and 2
                // checked the summary has two lines, and with only box 2 checked it starts with a
                // newline.
                if (i > 0)
                    errorMsg.append("\n");

                // A result of 0 counts as success; DOMAIN_NOT_DISABLED adds its own reason, and
                // any other code gets a generic failure line.
                if (sdmRemoveDomain.FunctionResult == 0) {
                    errorMsg
                            .append(
                                    Resource.getString("DOMAIN_ACCESS",
                                            "Domain Access"))
                            .append(" ")
                            .append(accessPointList.elementAt(i))
                            .append(" ")
                            .append(
                                    Resource
                                            .getString(
                                                    "DOMAIN_ACCESS_REMOVE_POINT_SUCCESS",
                                                    "was removed successfully."));
                }

                else if (sdmRemoveDomain.FunctionResult == PritetixFunctionResult.DOMAIN_NOT_DISABLED) {
                    errorMsg
                            .append(
                                    Resource.getString("DOMAIN_ACCESS",
                                            "Domain Access"))
                            .append(" ")
                            .append(accessPointList.elementAt(i))
                            .append(" ")
                            .append(
                                    Resource.getString(
                                            "DOMAIN_ACCESS_REMOVE_POINT_FAIL",
                                            "was not removed"))
                            .append(" ")
                            .append(
                                    Resource.getString(
                                            "ERROR_DOMAIN_NOT_DISABLED_TEXT",
                                            "Domain not disabled"));
                }

                else {
                    errorMsg
                            .append(
                                    Resource.getString("DOMAIN_ACCESS",
                                            "Domain Access"))
                            .append(" ")
                            .append(accessPointList.elementAt(i))
                            .append(" ")
                            .append(
                                    Resource
                                            .getString(
                                                    "DOMAIN_ACCESS_REMOVE_POINT_FAIL",
                                                    "was not removed"));
                }
            }
        }
        // Trimming ignores a leading newline; when no box was checked the message box is not
        // shown.
        if (!errorMsg.toString().trim().equals("")) {
            CustomMsgBox.information(GetContentPanel(), Resource
                    .getString("DOMAIN_ACCESS", "Domain Access")
                    + " ", errorMsg.toString());
        }
        // True is returned even when some removals failed; those failures appear only in the
        // message box.
        return true;
    }

    /**
     * <!-- Populate Access Point List method -->
     * 
     */
    private void populateAccessPointList() {
        SdmAccessPointList accessPoint = null;
        // Server errors are shown and leave the list empty, as do interruption and a reply with
        // no descriptors. Addresses keep the server's order.
        accessPointList.clear();
        try {
            accessPoint = sdmServer.getAccessPointList();
        }
        catch (SdmServerException ex) {
            // FAILURE and TIMEOUT are reported to the server as a lost connection; any other error
            // code is shown in a message box.
            switch (ex.GetErrorCode()) {
            case SdmServerException.FAILURE:
            case SdmServerException.TIMEOUT:
                sdmServer.NotifyConnectionLost(ex);
                break;
            default:
                new CustomMsgBox(ex.GetErrorMessage());
                break;
            }
        }
        catch (InterruptedException ex) {
        }
        // A null reply or a null descriptor array leaves the list empty, so the panel shows only
        // its headers.
        if (accessPoint != null && accessPoint.Descriptors != null)
            for (int i = 0; i < accessPoint.Descriptors.length; i++)
                accessPointList.add(StringUtils
                        .ByteArrayToString(accessPoint.Descriptors[i].IpAddress));
    }
}
