/*
 * Reads every performance monitor descriptor of one expander from the server and shows them as
 * aligned plain text in a read-only, scrolling text area. SetEntries fetches first and builds the
 * bordered box only when the fetch succeeds. populateValues then writes header lines taken from
 * the first descriptor and its flags, followed by one block per descriptor with a column heading
 * and four phy event rows. The text is built in the perfValue buffer by the format helpers, which
 * rely on newLineChar being set at the start of populateValues. RestoreValues repeats the fetch
 * and rewrites the text.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MonitorConfigSettingsPanel extends ConfigStatusPropertyPanel implements PropertyPanelChangeInterface
{
    private JTextArea         perfValueField = new JTextArea();
    ExpanderInfo                expander = null;
    private SdmServer           sdmServerObj = null;
    /**
     * Each vector element is an array of descriptors; the first element's first descriptor also
     * supplies the header values and flags.
     */
    private java.util.Vector<SDM.SdmGetPerfMonitorDescriptor[]>         Descriptors = null;
    String                      newLineChar = null;
    /**
     * Text buffer shared by populateValues and the format helpers; populateValues replaces it on
     * each call.
     */
    StringBuilder               perfValue = new StringBuilder();

    public MonitorConfigSettingsPanel()
    {
        super(1, 1);
    }

    /**
     * Reads the performance monitor configuration of the expander and shows it.
     *
     * @param sdmServer
     * @param expander
     * @param changeIntf
     * @return false if the configuration could not be read
     */
    public boolean SetEntries( SdmServer sdmServer,
                                ExpanderInfo expander,
                                               PropertyPanelChangeInterface changeIntf) {

        this.expander = expander;
        this.sdmServerObj = sdmServer;
        // The fetch runs before any layout, so on failure the panel is left untouched and the
        // caller can dispose the dialog.
        if( !getPerfMonitor() )
        {
            return false;
        } 
        
        super.SetEntries(sdmServer, changeIntf);

        Vector<JComponent> entries = new Vector<JComponent>();

        // Bordered box for the performance config values.
        JPanel infoBox = new JPanel();
        infoBox.setLayout(new BorderLayout(0, 0));
        infoBox.setBackground(Utils.ColorHash.getColor("GENERAL_BKGROUND") );
        infoBox.setBorder( BorderFactory.createTitledBorder
                ( Utils.Resource.getString( "PERFORMANCE_CONFIG_VALUES",
                                "Configuration Descsriptor Settings")) );
        infoBox.setOpaque(true);

        perfValueField.setEditable(false);
        perfValueField.setLineWrap(true);
        perfValueField.setWrapStyleWord(true);

        JScrollPane scrollPane = new JScrollPane( perfValueField );
        // Sized from the screen, for example 1570 by 680 pixels on a 1920 by 1080 screen; minimum,
        // maximum and preferred sizes are set to the same value so the layout keeps it fixed.
        final Dimension scrollPaneDimension =
            new Dimension(Utils.WindowUtils.SCREEN_BOUNDS.width - 350,
                          Utils.WindowUtils.SCREEN_BOUNDS.height - 400);
        scrollPane.setMinimumSize(scrollPaneDimension);
        scrollPane.setMaximumSize(scrollPaneDimension);
        scrollPane.setPreferredSize(scrollPaneDimension);


        infoBox.add(scrollPane);
        entries.add(infoBox);
        
        // Fills the text area before the entries are handed to the superclass.
        populateValues();
        
        // The change interface is notified once the new text is in place.
        changeIntf.ItemChanged();
        
        super.SetEntries(entries);

        entries.clear();   
        entries = null;

        Redraw();
        
        return true;
    }

    /**
     * Returns false on any failed fetch and leaves Descriptors as it was. FAILURE and TIMEOUT
     * codes are reported to the server as a lost connection, other codes show their message, and
     * an interrupt just returns false.
     */
    private boolean getPerfMonitor() {
        boolean ok_to_proceed = true;

        try
        {
            Descriptors = sdmServerObj.getDevicePerfMonitorAll(this.expander.SASAddress);
        }
        catch(SdmServerException e)
        {
            switch(e.GetErrorCode())
            {
                case SdmServerException.FAILURE:
                case SdmServerException.TIMEOUT:
                    sdmServerObj.NotifyConnectionLost(e);
                    break;
                default:
                    new CustomMsgBox( e.GetErrorMessage() );
                    break;
            }
            ok_to_proceed = false;
        } catch (InterruptedException e) {
            ok_to_proceed = false;
        }
        return ok_to_proceed;
    }

    /**
     * Fills the text area with the performance monitor configuration.
     */
    private void populateValues() {
        int count = 1;
        perfValue = new StringBuilder();
        
        // With no descriptors, the text area is set to empty text.
        if( Descriptors != null )
        {
            newLineChar = "\n";
            if( System.getProperty( "os.name" ).startsWith( "Linux" ) )
            {
                newLineChar = "\n";
            }
            
            // The header reads the first descriptor of the first array, so it needs the vector and
            // that array to be non-empty; get(0) or [0] throws otherwise.
            formatHeader(Utils.Resource.getString( "NO_OF_CONFIG","Number of Configurations"), 
                    Descriptors.get(0)[0].NumOfConfigs );            
            formatHeader(Utils.Resource.getString( "TIME_BASE" , "Time base" ),
                    Descriptors.get(0)[0].TimeBase);
            displayFlags();
        
            for(int k = 0; k < this.Descriptors.size(); k++)
            {
                for( SDM.SdmGetPerfMonitorDescriptor Descr : this.Descriptors.get(k))
                {
                    // Each descriptor becomes a block: a blank line, its config set line, a
                    // heading row between two separator lines, then one row per phy event.
                    perfValue.append(newLineChar);
                    formatPerfRecords( Utils.Resource.getString( "CONFIGSET", "Config set" ),
                            Utils.StringUtils.ByteArrayToString(Descr.ConfigStr)  );
                    
                    perfValue.append( "===============================================================================================" );
                    
                    perfValue.append( newLineChar );
                    perfValue.append( "" );
                    perfValue.append( "\t" );
                    // Column text is padded by formatString, which gives one character more than
                    // the width passed.
                    perfValue.append( formatString( Utils.Resource.getString( "EVENTS", "Events" ), 24 ) );
                    perfValue.append( "\t" );
                    perfValue.append( formatString( Utils.Resource.getString("THRESHOLD_VALUE", "Threshold Value"), 20) );
                    perfValue.append( Utils.Resource.getString("THRESHOLD_TEXT", "Threshold Text"));
                    perfValue.append( newLineChar );

                    perfValue.append( "===============================================================================================" );
                    perfValue.append( newLineChar );
                
                    perfValue.append( Utils.Resource.getString("PHYEVENT1STR", "Phy Event 1") );
                    perfValue.append( "\t" );
                    perfValue.append( formatString( Utils.StringUtils.ByteArrayToString(Descr.PhyEvent1Str), 24 ) );
                    perfValue.append( "\t" );
                    // Thresholds are shown in hexadecimal, for example 255 as ff and -1 as
                    // ffffffff, then padded.
                    perfValue.append( formatString( Integer.toHexString(Descr.PhyEvent1Threshold), 35));
                    perfValue.append( Utils.StringUtils.ByteArrayToString( Descr.PhyEvent1ConfigStr ) );
                    perfValue.append( "\t" );
                    perfValue.append( newLineChar );
                    
                    perfValue.append( Utils.Resource.getString("PHYEVENT2STR", "Phy Event 2") );
                    perfValue.append( "\t" );
                    perfValue.append( formatString( Utils.StringUtils.ByteArrayToString(Descr.PhyEvent2Str), 24 ) );
                    perfValue.append( "\t" );
                    perfValue.append( formatString( Integer.toHexString(Descr.PhyEvent2Threshold), 35));
                    perfValue.append( Utils.StringUtils.ByteArrayToString( Descr.PhyEvent2ConfigStr ) );
                    perfValue.append( "\t" );
                    perfValue.append( newLineChar );
                    
                    perfValue.append( Utils.Resource.getString("PHYEVENT3STR", "Phy Event 3") );
                    perfValue.append( "\t" );
                    perfValue.append( formatString( Utils.StringUtils.ByteArrayToString(Descr.PhyEvent3Str), 24 ) );
                    perfValue.append( "\t" );
                    perfValue.append( formatString( Integer.toHexString(Descr.PhyEvent3Threshold), 35));
                    perfValue.append( Utils.StringUtils.ByteArrayToString( Descr.PhyEvent3ConfigStr ) );
                    perfValue.append( "\t" );
                    perfValue.append( newLineChar );
                    
                    perfValue.append( Utils.Resource.getString("PHYEVENT4STR", "Phy Event 4") );
                    perfValue.append( "\t" );
                    perfValue.append( formatString( Utils.StringUtils.ByteArrayToString(Descr.PhyEvent4Str), 24 ) );
                    perfValue.append( "\t" );
                    perfValue.append( formatString( Integer.toHexString(Descr.PhyEvent4Threshold), 35));
                    perfValue.append( Utils.StringUtils.ByteArrayToString( Descr.PhyEvent4ConfigStr ) );
                    perfValue.append( "\t" );
                    perfValue.append( newLineChar );
                
                    count++;
                }
            }        
        }        
        
        // Replaces the whole text, so repeated calls do not pile up output.
        perfValueField.setText( perfValue.toString() );
        
    }
    
    /**
     * Describes the first descriptor's flags. Bit type 0 is shown as ASCII and any other value as
     * UTF16. Result formats 0, 1 and 2 each get a line, and any other value adds none. The leading
     * zeros make these octal literals, which equal 0, 1 and 2.
     */
    private void displayFlags()
    {
        int flagBitType = this.Descriptors.get(0)[0].FlagBitType;
        int flagResValFmt = this.Descriptors.get(0)[0].FlagResValFormatControl;
        
        switch(flagBitType)
        {
            case 00:
                formatHeader(Utils.Resource.getString( "TEXT_TYPE","Text Type" ), 
                        Utils.Resource.getString( "ASCII", "ASCII") );
                break;
            default:
                formatHeader(Utils.Resource.getString( "TEXT_TYPE", "Text Type"),
                        Utils.Resource.getString( "UTF16", "UTF16"));
                break;
        }
        
        switch(flagResValFmt)
        {
            case 00:
                formatHeader(Utils.Resource.getString( "RESULT_VAL_FORMAT", 
                        "Result value Format"), 
                        Utils.Resource.getString( "INST_VAL" , 
                                                  "Instantaneous Value, no averaging"));
                break;
            case 01:
                formatHeader(Utils.Resource.getString( "RESULT_VAL_FORMAT", 
                        "Result value Format"),
                        Utils.Resource.getString( "AVG_LAST_5", "Average Value over the last 5 Results"));
                break;
            case 02:
                formatHeader(Utils.Resource.getString( "RESULT_VAL_FORMAT", 
                        "Result value Format"),
                        Utils.Resource.getString( "AVG_LAST_10", "Average Value over the last 10 Results"));
                break;
        }
    }

    /**
     * Pads only a shorter value with spaces. The loop runs length minus valueLength plus one
     * times, so "abc" with length 24 gains 22 spaces and becomes 25 characters. A value already at
     * or past length is returned unchanged.
     */
    private String formatString( String value,
                        int length)
    {
        int valueLength = value.length();
        if(valueLength < length)
        {
            int i;
            for(i = 0; i <= (length - valueLength); i++)
            {
                value = value + " ";
            }
        }
        return value;
    }

    /**
     * Appends one line made of a space, the label, a space, a tab, a colon, a space and the data.
     * Labels equal to the localized Text Type or Time base strings get a second tab before the
     * colon. It uses newLineChar, so it must run after populateValues has set it.
     */
    private void formatPerfRecords( String label,
                           Object data)
    {
        perfValue.append( " " );
        perfValue.append( label );
        perfValue.append( " " );
        if( label.equals( Utils.Resource.getString("TEXT_TYPE" , "Text Type") )
            || label.equals( Utils.Resource.getString("TIME_BASE", "Time base") ) )
        {
            perfValue.append( "\t" );
        }
        perfValue.append( "\t" );
        perfValue.append( ":" );
        perfValue.append( " " );
        perfValue.append( data );
        perfValue.append( newLineChar );
    }
    
    /**
     * Same layout and the same newLineChar precondition as formatPerfRecords; used for the header
     * lines above the descriptor blocks.
     */
    private void formatHeader( String label,
            Object data)
    {
        perfValue.append( " " );
        perfValue.append( label );
        perfValue.append( " " );
        if( label.equals(Utils.Resource.getString( "TEXT_TYPE", "Text Type"))
            || label.equals(Utils.Resource.getString( "TIME_BASE", "Time base")) )
        {
            perfValue.append( "\t" );
        }

        perfValue.append( "\t" );
        perfValue.append( ":" );
        perfValue.append( " " );
        perfValue.append( data );
        perfValue.append( newLineChar );
    }

    /**
     * Refetches the configuration; if that fails, the text area keeps its previous contents.
     */
    @Override
    public void RestoreValues() {

        if(getPerfMonitor())
        {
            populateValues();
        }

    }

    @Override
    public void ItemChanged()
    {
         // Nothing to do.
    }

    /**
     * No focus adapter is supplied for this panel.
     */
    @Override
    public DialogFocusAdapter GetDialogFocusAdapter() {
        return null;
    }
}
