package Dialogs;

import SDM.SdmSNMPTrapIPDescriptor;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.Resource;

import java.util.Vector;

import javax.swing.JComponent;

public class SNMPTrapIPPanel extends ConfigStatusPropertyPanel implements PropertyPanelChangeInterface
{
    /**
     * Parallel arrays: index j in both is one trap entry and also the entry number sent back to
     * the server.
     */
    private PropertyPanelCheckBox[]  trapIPCheckBoxes = null;
    private PropertyPanelTextField.IPOctetsAddressTextField[] ipAdd = null;
    private ExpanderInfo expander = null;
    /**
     * Cleared while a field's text is changed from code, so ItemChanged neither recolors nor
     * notifies the dialog.
     */
    private boolean performItemChanged = true;
    /**
     * Holds fetched batches only during SetEntries or RestoreValues; both finally blocks clear it
     * and set it back to null.
     */
    private Vector<SdmSNMPTrapIPDescriptor[]> Descriptors = null;


    public SNMPTrapIPPanel ()
    {
        super(1, 2);
    }

    public boolean SetEntries (SdmServer sdmServer, ExpanderInfo expander, PropertyPanelChangeInterface changeInterface)
    {
        Vector<JComponent> v = new Vector<JComponent >();
        try
        {
            super.SetEntries(sdmServer, changeInterface);
            // Must be set before getSNMPTrapIP, which reads its SAS address.
            this.expander  = expander;
            String[][] headerLabels = {{"ENABLED_LABEL", "Enabled"},
                                       {"TRAP_IP_LABEL", "Trap IP Address"}};
            for (int i = 0; i < headerLabels.length; i++)
                v.add(new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER, Resource.getString(headerLabels[i][0], headerLabels[i][1])));

            getSNMPTrapIP();
            // Null means the fetch failed; the finally block still runs before false is returned.
            if (Descriptors == null)
                return false;

            // Both arrays are sized from the first descriptor's TotalEntries while j runs across
            // all batches, so the batches together must not hold more than that many descriptors.
            int totalCount = Descriptors.get(0)[0].TotalEntries;
            trapIPCheckBoxes = new PropertyPanelCheckBox[totalCount];
            ipAdd = new PropertyPanelTextField.IPOctetsAddressTextField[totalCount];

            SdmSNMPTrapIPDescriptor[] temp=null;
            int j=0;
            for(int i=0; i<Descriptors.size(); i++)
            {
                temp = Descriptors.get(i);
                for(SdmSNMPTrapIPDescriptor d : temp)
                {
                    StringBuilder sb = new StringBuilder();
                    sb.append(d.A).append(".").append(d.B).append(".").append(d.C).append(".").append(d.D);

                    trapIPCheckBoxes[j] = new PropertyPanelCheckBox(isEnabled(sb.toString()), true, changeIntf);
                    v.add(trapIPCheckBoxes[j]);

                    // The panel registers itself as the field's change listener, so edits reach
                    // ItemChanged.
                    ipAdd[j] = new PropertyPanelTextField.IPOctetsAddressTextField(sb.toString(), this, false);
                    v.add(ipAdd[j]);

                    sb = null;
                    d = null;
                    j++;
                }
                temp = null;
            }

            super.SetEntries(v);
            enableDisableIpAddress();
            // Tells the owning dialog to re-evaluate its state now that the rows exist.
            changeIntf.ItemChanged();
            Redraw();

            return true;
        }
        finally
        {
            // Runs on every exit, including the early return false, so no descriptor data is kept
            // between calls.
            v.clear();
            v = null;
            if (Descriptors != null)
            {
                Descriptors.clear();
                Descriptors = null;
            }
        }
    }

    /**
     * On FAILURE or TIMEOUT the server is told the connection was lost, other server errors are
     * shown in a message box, and an interruption is ignored; in each case Descriptors stays null.
     */
    private void getSNMPTrapIP()
    {
        try
        {
            Descriptors = sdmServer.getAllSNMPTrapIP(expander.SASAddress);
        }
        catch (SdmServerException e)
        {
            switch(e.GetErrorCode())
            {
                case SdmServerException.FAILURE :
                case SdmServerException.TIMEOUT :
                    sdmServer.NotifyConnectionLost(e);
                    break;
                default :
                    new CustomMsgBox(e.GetErrorMessage());
                    break;
            }
        }
        catch (InterruptedException e) {}
    }

    private boolean isEnabled (String s)
    {
        return !(s.equals("0.0.0.0"));
    }

    /**
     * Refetches the entries and writes them back by row index, so the server must report the same
     * number of entries as when the rows were built; each checkbox state is derived from the text
     * just written.
     */
    public void RestoreValues ()
    {
        try
        {
            getSNMPTrapIP();
            if (Descriptors != null)
            {
                SdmSNMPTrapIPDescriptor[] temp=null;
                int j=0;
                for(int i=0; i<Descriptors.size(); i++)
                {
                    temp = Descriptors.get(i);
                    for(SdmSNMPTrapIPDescriptor d : temp)
                    {
                        StringBuilder sb = new StringBuilder();
                        sb.append(d.A).append(".").append(d.B).append(".").append(d.C).append(".").append(d.D);
                        ipAdd[j].SetText(sb.toString());
                        trapIPCheckBoxes[j].SetState(isEnabled(ipAdd[j].GetText()));
                        sb = null;
                        d = null;
                        j++;
                    }
                    temp = null;
                }
                enableDisableIpAddress();
            }
        }
        finally
        {
            if (Descriptors != null)
            {
                Descriptors.clear();
                Descriptors = null;
            }
        }
    }

    public boolean IsChanged ()
    {
        boolean changed = false;
        // Stops at the first changed field and skips null slots.
        for (int i = 0; i < ipAdd.length && !changed; i++)
        {
            if (ipAdd[i] != null)
                changed = ipAdd[i].IsChanged();
        }
        return changed;
    }

    private void enableDisableIpAddress()
    {
        for (int i = 0; i < trapIPCheckBoxes.length; i++)
        {
            if (trapIPCheckBoxes[i] != null && ipAdd[i] != null)
            {
                if (trapIPCheckBoxes[i].GetState())
                    ipAdd[i].SetEnable(true);
                else
                {
                    ipAdd[i].SetEnable(false);
                    performItemChanged = false;
                    ipAdd[i].ChangeText("0.0.0.0");
                    performItemChanged = true;
                }

            }
        }
    }
    public boolean IsValid()
    {
        boolean valid = true;

        enableDisableIpAddress();

        for (int i = 0; i < ipAdd.length; i++)
        {
            valid = ipAdd[i].IsValid();
            if (!valid)
                break;
        }
        return valid;
    }

    /**
     * Only the checkboxes are toggled; each field's enabled state follows its checkbox through
     * enableDisableIpAddress.
     */
    public void SetEnables (boolean enable)
    {
        for (int i = 0; i < trapIPCheckBoxes.length; i++)
        {
            if (trapIPCheckBoxes[i] != null)
                trapIPCheckBoxes[i].SetEnable(enable);
        }
    }

    public DialogFocusAdapter GetDialogFocusAdapter()
    {
        return null;
    }

    /**
     * Colors a field with the error color when it is both changed and invalid, restores the normal
     * color otherwise, and then forwards the change to the dialog.
     */
    public void ItemChanged()
    {
        if (performItemChanged)
        {
            for (int i = 0; i < ipAdd.length; i++)
            {
                if (ipAdd[i] != null)
                {
                    if (ipAdd[i].IsChanged() && !ipAdd[i].IsValid())
                        ipAdd[i].SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
                    else
                        ipAdd[i].SetTextColor();
                }
            }
            changeIntf.ItemChanged();
        }
    }

    public boolean PerformPanelOperation() throws SdmServerException
    {
        SdmSNMPTrapIPDescriptor d = null;
        try
        {
            d = new SdmSNMPTrapIPDescriptor();
            // The four-element array is replaced by the result of split on each pass.
            String[] s = new String[4];
            for (int i = 0; i < ipAdd.length; i++)
            {
                if (ipAdd[i] != null && ipAdd[i].IsChanged())
                {
                    s = ipAdd[i].GetText().split("\\.");
                    d.A = Integer.parseInt(s[0]);
                    d.B = Integer.parseInt(s[1]);
                    d.C = Integer.parseInt(s[2]);
                    d.D = Integer.parseInt(s[3]);
                    d.EntryNum = i;
                    d.SASAddress = expander.SASAddress;
                    sdmServer.setSNMPTrapIP(d);
                }
            }
            return true;
        }
        catch (InterruptedException e) { return false; }
        finally
        {
            d = null;
        }
    }
}
