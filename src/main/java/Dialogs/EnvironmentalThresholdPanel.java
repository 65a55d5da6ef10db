package Dialogs;

import Dialogs.PropertyPanelTextField.ThresholdTextField;

import SDM.SdmConstants;
import SDM.SdmGetThresholdList;
import SDM.SdmThresholdDescriptor;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *
 * This panel contains the threshold parameters for an environmental item.
 *
 */
public class EnvironmentalThresholdPanel
extends ConfigStatusPropertyPanel
implements PropertyPanelChangeInterface
{
    ExpanderInfo expander = null;

    SdmServer sdmServerObj = null;

    private ThresholdTextField highCritical = null;

    private ThresholdTextField highWarning = null;

    private ThresholdTextField lowWarning = null;

    private ThresholdTextField lowCritical = null;

    private String elementDescription = null;

    private int elementType = 0;

    /** This boolean indicates if the threshold values were successfully obtained */
    private boolean isLoadingSuccess = false;

    /** This is the threshold list returned from the Sdm server */
    private SdmGetThresholdList thresholdList = null;

    /** This is a copy of the original threshold descriptor values */
    private SdmThresholdDescriptor oldThresholdDesc = null;

    /**
     *  This is a the edited threshold descriptor values
     * (either by the user or the sdm server if they are out of range)
     * */
    private SdmThresholdDescriptor newThresholdDesc = null;

    /** This is the node that is selected */
    private EnvironmentalTreeNode environmentalNode = null;

    /** boolean indicating user's clicking the submit operation */
    private boolean submitOperation = false;

    /** show warning (dialog) to notify user about values out of range. */
    public boolean showWarning = false;

    /** dlg object */
    private EnvironmentalThresholdDialog envThresDialog = null;

    /**
     *  Constructor
     */
    public EnvironmentalThresholdPanel()
    {
        super(5, 1);
    }

    /**
     *  This sets up the entries in the panel.
     *
     *  @param  sdmServerObj        independent services interface to the sdm services
     *  @param  expander            information about the expander
     *  @param  envThresDialog      the dialog that contains this panel
     *  @param  environmentalNode   the selected environmental node
     *
     *  @return true if the entries were initialized properly and false otherwise.
     */
    public boolean SetEntries(
            SdmServer  sdmServerObj,
            ExpanderInfo expander,
            EnvironmentalThresholdDialog envThresDialog,
            EnvironmentalTreeNode environmentalNode
            )
    {
    	// SetEntries returns isLoadingSuccess, which only populatePanel sets, so false means
    	// either the server query failed or no descriptor matched this node.
    	this.expander = expander;
        this.sdmServerObj = sdmServerObj;

        // The element type must be set before getAllThreshold, because the server query is made
        // per element type.
        elementType = environmentalNode.getElementType();

        // Get thresholds for all all descriptors
        if (getAllThreshold())
        {
            // The node is stored only after a successful query; populatePanel and the level checks
            // below read it.
            this.environmentalNode = environmentalNode;

            // setup the description
            elementDescription = environmentalNode.GetLabel().getText();

            this.envThresDialog = envThresDialog;

            // The base class is set up before the children are built; the combined panel is handed
            // over later through the second SetEntries call.
            super.SetEntries(sdmServerObj, envThresDialog);

            Vector<JComponent>      children        = new Vector<JComponent>();

            // Get the labels
            ThresholdTextField textField = null;
            String valueStr = "";
            JLabel highCriticalDesc = new JLabel(Resource.getString("HIGH_CRITICAL", "High Critical") + ":" + " ");
            JLabel highWarningDesc = new JLabel(Resource.getString("HIGH_WARNING", "High Warning") + ":" + " ");
            JLabel lowWarningDesc = new JLabel(Resource.getString("LOW_WARNING", "Low Warning") + ":" + " ");
            JLabel lowCriticalDesc = new JLabel(Resource.getString("LOW_CRITICAL", "Low Critical") + ":" + " ");
            JLabel currentValueDesc = new JLabel(Resource.getString("CURRENT_VALUE", "Current Value") + ":" + " ");
            JLabel sfTextDesc;
            // Each element type picks its own unit label, allowed characters and length limit. The
            // unit conversions below switch on the same type values.
            switch (elementType)
            {
            case 4:
                sfTextDesc = new JLabel(Resource.getString("THRESHOLD_TEMP_VALUE", "<html>Threshold (in &deg;C)</html>"));
                valueStr = "<html>";
                highCritical = new ThresholdTextField(null, this);
                highWarning = new ThresholdTextField(null, this);
                lowWarning = new ThresholdTextField(null, this);
                lowCritical = new ThresholdTextField(null, this);
                break;
            case 11:
                // degenerate situation, don't do high warn/crt
                sfTextDesc = new JLabel(Resource.getString("THRESHOLD_UPS_VALUE", "<html>Threshold (in minutes)</html>"));
                highCritical = new ThresholdTextField(null, this, SdmConstants.NUMERIC_CHARS, SdmConstants.THRESHOLD_LEN, elementType );
                highWarning = new ThresholdTextField(null, this, SdmConstants.NUMERIC_CHARS, SdmConstants.THRESHOLD_LEN, elementType );
                lowWarning = new ThresholdTextField(null, this, SdmConstants.NUMERIC_CHARS, SdmConstants.THRESHOLD_LEN, elementType );
                lowCritical = new ThresholdTextField(null, this, SdmConstants.NUMERIC_CHARS, SdmConstants.THRESHOLD_LEN, elementType );
                // For type 11 the high fields stay in the layout and are still filled, compared
                // and validated. They are only hidden from view.
                highWarning.setVisible(false);
                highCritical.setVisible(false);
                highWarningDesc.setVisible(false);
                highCriticalDesc.setVisible(false);
                break;
            default:
                sfTextDesc = new JLabel(Resource.getString("THRESHOLD_VOLTAGE_VALUE", "<html>Threshold (in %)</html>"));
                valueStr = "";
                highCritical = new ThresholdTextField(null, this, SdmConstants.DECIMAL_CHARS, SdmConstants.MAX_VOL_THRESHOLD_LEN, elementType );
                highWarning = new ThresholdTextField(null, this, SdmConstants.DECIMAL_CHARS, SdmConstants.MAX_VOL_THRESHOLD_LEN, elementType );
                lowWarning = new ThresholdTextField(null, this, SdmConstants.DECIMAL_CHARS, SdmConstants.MAX_VOL_THRESHOLD_LEN, elementType );
                lowCritical = new ThresholdTextField(null, this, SdmConstants.DECIMAL_CHARS, SdmConstants.MAX_VOL_THRESHOLD_LEN, elementType );
                // Type 19 uses the default unit handling but hides the low fields instead.
                if (elementType == 19)
                {
					lowWarning.setVisible(false);
					lowCritical.setVisible(false);
					lowWarningDesc.setVisible(false);
					lowCriticalDesc.setVisible(false);
                }
                break;
            }
            highCritical.setName("highCritical");
            highWarning.setName("highWarning");
            lowWarning.setName("lowWarning");
            lowCritical.setName("lowCritical");

            // For node statusLabel strip out the status Code and get just the status Text
            // Values delimited by ","
            String nodeStatusLabelTxt = environmentalNode.nodeStatusLabel.getText();
            // Only the text after the first comma is kept, prefixed with valueStr; with no comma
            // the label text is used unchanged.
            int whichColon = nodeStatusLabelTxt.indexOf(",");
            if (whichColon != -1)
            {
                nodeStatusLabelTxt = valueStr + nodeStatusLabelTxt.substring(whichColon + 1);
            }

            highCritical.setOpaque(false);
            highWarning.setOpaque(false);
            lowWarning.setOpaque(false);
            lowCritical.setOpaque(false);

            // Pack the elements
            JPanel panel = new JPanel();
            // With a non-zero row count, GridLayout works out the columns from the component
            // count. Ten or twelve components over 6 rows give 2 columns, so each description sits
            // left of its field.
            panel.setLayout(new GridLayout(6, 1, 5, 5));
            panel.add(new JLabel(""));
            panel.add(sfTextDesc);
            panel.add(highCriticalDesc);
            panel.add(highCritical);
            panel.add(highWarningDesc);
            panel.add(highWarning);
            panel.add(lowWarningDesc);
            panel.add(lowWarning);
            panel.add(lowCriticalDesc);
            panel.add(lowCritical);
            // Level 1 nodes have no current-value row; every other level shows the node's status
            // text.
            if (this.environmentalNode.getLevel() != 1)
            {
                panel.add(currentValueDesc);
                panel.add(new JLabel(nodeStatusLabelTxt));
            }
            children.add(panel);
            // This must run after the text fields exist, because it writes the loaded values into
            // them.
            populatePanel();

            super.SetEntries(children);

            // Clear the resources
            children.clear();
            children = null;
            Redraw();
        }

        return(isLoadingSuccess);
    }

    /** Query the Sdm server to get threshold values.
     * 
     * @return false if there occured error in query, true otherwise.
     */
    private boolean getAllThreshold()
    {
        boolean ok = true;

        try
        {
            // The result replaces thresholdList, which populatePanel and refreshPage read back on
            // every reload.
            thresholdList = sdmServerObj.getThreshold(expander.SASAddress,
                    elementType);
        }
        catch (SdmServerException ex)
        {
            switch (ex.GetErrorCode())
            {
                // Error codes -4 and -3 go to the connection-lost handler instead of a message
                // box; every other code shows the server's message.
                case SdmServerException.FAILURE:
                case SdmServerException.TIMEOUT:
                    sdmServerObj.NotifyConnectionLost(ex);
                    break;

                default:
                    new CustomMsgBox(ex.GetErrorMessage());
                    break;
            }

            // Return false so nothing happens
            ok = false;
        }
        catch (InterruptedException e)
        {
            // An interrupted query also counts as a failure, but no message is shown.
            ok = false;
        }

        return ok;
    }

    /** After submit operation, refresh page field contents.
     * 
     * @return true if values submitted were out of range.
     */
    private boolean refreshPage()
    {
        boolean out_of_range = false;

        // Get the descriptor list
        SdmThresholdDescriptor[] descriptorList = thresholdList.descriptors;
        // The values just sent are held here before the descriptors below are replaced with the
        // freshly read ones.
        SdmThresholdDescriptor descriptor = newThresholdDesc;

        // Level 1 always takes the first descriptor, so the list must not be empty. Other levels
        // match on the description text, and the first match wins.
        if (environmentalNode.getLevel() != 1)
        {
            for (SdmThresholdDescriptor element : descriptorList)
            {
                if (StringUtils.ByteArrayToString(element.ElementDescription).equals(elementDescription))
                {
                    oldThresholdDesc = new SdmThresholdDescriptor(element);
                    newThresholdDesc = new SdmThresholdDescriptor(element);
                    break;
                }
            }
        }
        else
        {
            oldThresholdDesc = new SdmThresholdDescriptor(descriptorList[0]);
            newThresholdDesc = new SdmThresholdDescriptor(descriptorList[0]);
        }

        // Check for error
        if (oldThresholdDesc == null)
        {
        	String errMsg = Resource.getString("ERROR_DESCRIPTOR_NOT_FOUND", "Could not get threshold value for %1$s");
            new CustomMsgBox(String.format(errMsg, elementDescription));
            return false;
        }

        // Compare field-by-field the updated values with the old values
        // if the values are different then notify the user
        // otherwise do nothing.
        if (descriptor.HighCritical != oldThresholdDesc.HighCritical)
        {
            // Convert to display units
            highCritical.SetText(convertDecimalToUnits(descriptor.HighCritical));
            highCritical.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
            out_of_range = true;
        }
        else
        {
            // Convert to display units
            highCritical.SetText(convertDecimalToUnits(oldThresholdDesc.HighCritical));
        }

        if (descriptor.HighWarning != oldThresholdDesc.HighWarning)
        {
            // Convert to display units
            highWarning.SetText(convertDecimalToUnits(descriptor.HighWarning));
            highWarning.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
            out_of_range = true;
        }
        else
        {
            // Convert to display units
            highWarning.SetText(convertDecimalToUnits(oldThresholdDesc.HighWarning));
        }

        if (descriptor.LowWarning != oldThresholdDesc.LowWarning)
        {
            // Convert to display units
            lowWarning.SetText(convertDecimalToUnits(descriptor.LowWarning));
            lowWarning.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
            out_of_range = true;

        }
        else
        {
            // Convert to display units
            lowWarning.SetText(convertDecimalToUnits(oldThresholdDesc.LowWarning));
        }

        if (descriptor.LowCritical != oldThresholdDesc.LowCritical)
        {
            // Convert to display units
            lowCritical.SetText(convertDecimalToUnits(descriptor.LowCritical));
            lowCritical.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
            out_of_range = true;
        }
        else
        {
            // Convert to display units
            lowCritical.SetText(convertDecimalToUnits(oldThresholdDesc.LowCritical));
        }


        if (out_of_range)
        {
            new CustomMsgBox(Resource.getString("THRESHOLD_VALUES_OUT_OF_RANGE",
            "One or more values provided is not in the range supported by device.\n" +
            "Please refer to device user guide or check with the manufacturer \n" +
            "for supported range on this device."
            ));
            // showWarning stays set until ItemChanged or RestoreValues clears it.
            showWarning = true;
        }
        descriptorList = null;
        descriptor = null;

        return out_of_range;
    }


    /** Fills out the page items with data from the selected element.
     * 
     */
    private void populatePanel()
    {
        // Get the descriptor list
        SdmThresholdDescriptor[] descriptorList = thresholdList.descriptors;

        // This uses the same lookup rule as refreshPage: the first descriptor for level 1,
        // otherwise the first descriptor whose description matches the node label.
        if (environmentalNode.getLevel() != 1)
        {
            for (SdmThresholdDescriptor element : descriptorList)
            {
                if (StringUtils.ByteArrayToString(element.ElementDescription).equals(elementDescription))
                {
                    // There are two copies so that edits to newThresholdDesc can be compared with
                    // oldThresholdDesc in IsChanged.
                    oldThresholdDesc = new SdmThresholdDescriptor(element);
                    newThresholdDesc = new SdmThresholdDescriptor(element);
                    break;
                }
            }
        }
        else
        {
            oldThresholdDesc = new SdmThresholdDescriptor(descriptorList[0]);
            newThresholdDesc = new SdmThresholdDescriptor(descriptorList[0]);
        }

        // Check for error
        if (oldThresholdDesc == null)
        {
        	String errMsg = Resource.getString("ERROR_DESCRIPTOR_NOT_FOUND", "Could not get threshold value for %1$s");
            new CustomMsgBox(String.format(errMsg, elementDescription));
            return;
        }

        // Convert to display units
        highCritical.SetText(convertDecimalToUnits(oldThresholdDesc.HighCritical));
        highWarning.SetText(convertDecimalToUnits(oldThresholdDesc.HighWarning));
        lowWarning.SetText(convertDecimalToUnits(oldThresholdDesc.LowWarning));
        lowCritical.SetText(convertDecimalToUnits(oldThresholdDesc.LowCritical));

        // Recoloring runs with the freshly loaded values, and the change listener is notified.
        ItemChanged();

        isLoadingSuccess = true;
    }

    /**
     *  This restores the original values if changed.
     */
    @Override
    public void RestoreValues()
    {
        // Skip reloading when called right after a submit
        if (!submitOperation)
        {
            // If the reload fails, the dialog is closed. Setting submitOperation here keeps the
            // flag cleared at the end of the method.
            if(!getAllThreshold())
            {
                this.envThresDialog.closeThisDialog();
                submitOperation = true;
                return;
            }

            // A reload always starts from the server's values, so any out-of-range warning is
            // dropped.
            showWarning = false;
            populatePanel();
        }
        submitOperation = false;
    }

    /** Convert a raw threshold value to display units
     * 
     * @param value
     *          the threshold value
     * @return  the converted string
     */
    public String convertDecimalToUnits(int value)
    {
        String retVal = "";
        float volVal = 0;

        switch (elementType)
        {
        case 4:
            // Temperature is stored with an offset of 20
            if(value == 0)
            {
                return SdmConstants.INVALID_VALUE;
            }

            retVal = Integer.toString(value-20);
            break;

        case 11:
            // Convert the decimal minute if needed
            if(value == 0)
            {
                return SdmConstants.INVALID_VALUE;
            }
            retVal = Integer.toString(value);
            break;

        default:
            // Voltage is stored in half units
            volVal = ((float) value) / 2;
            retVal = Float.toString(volVal);
            break;
        }

        return retVal;
    }

    /** Perform units conversion
     * 
     * @param value
     *          the displayed threshold value
     * @return  the raw threshold value
     */
    public int convertUnitsToDecimal(String value)
    {
        int retval = 0;
        int tempValInt = 0;
        float tempValfloat = 0;

        try
        {
            switch (elementType)
            {
            case 4:
                if (!value.equals(SdmConstants.INVALID_VALUE))
                {
                    tempValInt = Integer.parseInt(value);
                    retval = tempValInt + 20;
                }
                break;

            case 11:
                tempValInt = Integer.parseInt(value);
                retval = tempValInt;
                break;

            default:
                tempValfloat = Float.parseFloat(value);
                retval = (int) (tempValfloat * 2);
                break;
            }
        }
        catch (Exception e)
        {
            // Unparsable input yields 0
        }

        return retval;
    }

    @Override
    public boolean IsChanged()
    {
        boolean changed = false;

        // Get the value of the items
        if (!highCritical.GetText().trim().equals(""))
        {
            newThresholdDesc.HighCritical = convertUnitsToDecimal(highCritical.GetText());
        }

        if (!highWarning.GetText().trim().equals(""))
        {
            newThresholdDesc.HighWarning = convertUnitsToDecimal(highWarning.GetText());
        }

        if (!lowWarning.GetText().trim().equals(""))
        {
            newThresholdDesc.LowWarning = convertUnitsToDecimal(lowWarning.GetText());
        }

        if (!lowCritical.GetText().trim().equals(""))
        {
            newThresholdDesc.LowCritical = convertUnitsToDecimal(lowCritical.GetText());
        }

        changed = !(newThresholdDesc.equals(oldThresholdDesc));
        return(changed);
    }

    @Override
    public boolean IsValid()
    {
        boolean ok = true;

        // Each field is checked against its neighbours, from high critical down to low critical;
        // the empty string means there is no bound on that side.
        if(!highCritical.IsValid("", highWarning.GetText()) ||
                !highWarning.IsValid(highCritical.GetText(), lowWarning.GetText()) ||
                !lowWarning.IsValid(highWarning.GetText(), lowCritical.GetText()) ||
                !lowCritical.IsValid(lowWarning.GetText(), ""))

        {
            ok = false;
        }

        return(ok);
    }

    @Override
    public boolean PerformPanelOperation()
    throws SdmServerException
    {
        boolean isValuesValid = false;

        // This makes the next RestoreValues skip its reload, because refreshPage has already shown
        // the server's result.
        submitOperation = true;

        try
        {
            sdmServerObj.setThreshold( expander.SASAddress, newThresholdDesc);

            // This is needed to get the new values in the thresholdList which is used
            // for restoration.

            if (!getAllThreshold())
            {
                return true;
            }

            // Refresh the page
            isValuesValid = refreshPage();
            envThresDialog.submitButton.setSubmitted(false);
        }
        catch (InterruptedException e)
        {
            new CustomMsgBox(
                    Resource.getString("ERROR_SET_ELEMENT_THRESHOLD_TEXT", "Could not set element threshold")
                    + e.toString());
        }

        return (!isValuesValid);
    }


    @Override
    public DialogFocusAdapter GetDialogFocusAdapter()
    {
        return(null);
    }


    @Override
    public void ItemChanged()
    {
        showWarning = false;
        if (highCritical.IsChanged() && !highCritical.IsValid("", highWarning.GetText()))
        {
            highCritical.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
        }
        else
        {
            highCritical.SetTextColor();
        }

        if (highWarning.IsChanged() && !highWarning.IsValid(highCritical.GetText(), lowWarning.GetText()))
        {
            highWarning.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
        }
        else
        {
            highWarning.SetTextColor();
        }

        if (lowWarning.IsChanged() && !lowWarning.IsValid(highWarning.GetText(), lowCritical.GetText()))
        {
            lowWarning.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
        }
        else
        {
            lowWarning.SetTextColor();
        }

        if (lowCritical.IsChanged() && !lowCritical.IsValid(lowWarning.GetText(), ""))
        {
            lowCritical.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
        }
        else
        {
            lowCritical.SetTextColor();
        }
        // The listener is notified after all four fields are recolored.
        changeIntf.ItemChanged();
    }

    public void clearResources()
    {
        environmentalNode = null;
        newThresholdDesc = null;
        oldThresholdDesc = null;
    }
}
