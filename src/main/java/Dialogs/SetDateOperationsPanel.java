/*
 * Reads an expander's date and time from the server, shows it in editable fields and combos, and
 * writes the edited values back. SetEntries must succeed first: it fetches the date, builds the
 * form, and calls RestoreValues, which fills oldDateDesc, newDateDesc and the fields. Every later
 * method depends on those objects. Each edit runs through ItemChanged, which recolours invalid
 * fields, recomputes the weekday and notifies the owning dialog. IsChanged copies the field values
 * into newDateDesc and compares it with oldDateDesc. PerformPanelOperation then sends newDateDesc
 * to the device.
 */
package Dialogs;

import SDM.SdmDeviceDateDescriptor;
import SDM.SdmGetDeviceDate;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DatePickerButton;
import Utils.DialogFocusAdapter;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The text fields below receive this panel as their PropertyPanelChangeInterface, and ItemChanged
 * is this class's implementation of that interface.
 */
public class SetDateOperationsPanel extends ConfigStatusPropertyPanel implements PropertyPanelChangeInterface
{
    private PropertyPanelTextField.YearTextField year = new PropertyPanelTextField.YearTextField(null,this);
    private PropertyPanelTextField.DayOfMonthTextField dayOfMonth = new PropertyPanelTextField.DayOfMonthTextField(null,this);
    private PropertyPanelTextField.HourTextField hour = new PropertyPanelTextField.HourTextField(null,this);
    private PropertyPanelTextField.MinSecTextField minutes = new PropertyPanelTextField.MinSecTextField(null,this);
    private PropertyPanelTextField.MinSecTextField seconds = new PropertyPanelTextField.MinSecTextField(null,this);
    /**
     * Index 0 is Sunday through index 6 Saturday, so an index equals Calendar.DAY_OF_WEEK minus 1
     * and is stored unchanged as the descriptor's DayOfWeek.
     */
    private JComboBox dayOfWeekCombo = new JComboBox();
    /**
     * Index 0 is January, matching Calendar.MONTH, while the descriptor's MonthOfYear is 1-based,
     * so values are converted by adding or subtracting 1.
     */
    private JComboBox monthOfYearCombo = new JComboBox();
    
     
    /**
     * Nothing in this class clears this flag, so IsChanged always copies the weekday; the month
     * flag is set only by the month combo's action listener.
     */
    private boolean isDayOfWeekComboChanged = true;
    private boolean isMonthOfYearComboChanged = false;
    
    ExpanderInfo expander= null;
    /**
     * oldDateDesc keeps the fetched values as the baseline for IsChanged, while newDateDesc
     * collects the edits that PerformPanelOperation sends.
     */
    SdmDeviceDateDescriptor oldDateDesc = null;
    SdmDeviceDateDescriptor newDateDesc = null;
    private SdmGetDeviceDate sdmGetDeviceDate = null;
    private SdmServer sdmServerObj = null;
    
    
    public SetDateOperationsPanel()
    {
        super(5,1);
        
    }
    /* (non-Javadoc)
     * @see Dialogs.PropertyPanelInterface#SetEntries()
     */
    public boolean SetEntries(SdmServer sdmServerObj, ExpanderInfo expander,PropertyPanelChangeInterface inInterface)
    {
        this.expander = expander;
        this.sdmServerObj = sdmServerObj;
        // If the fetch fails, the method returns false before any component is built, and
        // sdmGetDeviceDate keeps its previous value.
        boolean status = getDeviceDate();
        if(!status)
            return false;
        super.SetEntries(sdmServerObj,inInterface);
        Vector oldData = new Vector();
        
        year.setOpaque(false);
        dayOfMonth.setOpaque(false);
        hour.setOpaque(false);
        minutes.setOpaque(false);
        seconds.setOpaque(false);
        
        
        JLabel labelDayOfWeek = new JLabel(Resource.getString("DAY_OF_WEEK_LABEL","Day of Week")+":"+" ");
        JLabel labelYear = new JLabel(Resource.getString("YEAR_LABEL","Year")+":"+" ");
        JLabel labelMonthOfYear = new JLabel(Resource.getString("MONTH_OF_YEAR_LABEL","Month of Year")+":"+" ");
        JLabel labelDayOfMonth = new JLabel(Resource.getString("DAY_OF_MONTH_LABEL","Day of Month")+":"+" ");
        JLabel labelHour = new JLabel(Resource.getString("HOUR_LABEL","Hour")+":"+" ");
        JLabel labelMinutes= new JLabel(Resource.getString("MINUTES_LABEL","Minutes")+":"+" ");
        JLabel labelSeconds = new JLabel(Resource.getString("SECONDS_LABEL","Seconds")+":"+" ");
        
        // Listeners are removed before the combos are refilled, and the new listener is attached
        // only afterwards. Repeated SetEntries calls therefore do not stack listeners, and adding
        // items, which changes the selection, does not trigger ItemChanged.
        for (ActionListener oldListener : monthOfYearCombo.getActionListeners()) monthOfYearCombo.removeActionListener(oldListener);
        populateDayOfWeekCombo();
        populateMonthOfYearCombo();
        
        
        {
            // The weekday is never picked by the user; calculateDayOfWeek derives it from year,
            // month and day.
            dayOfWeekCombo.setEnabled(false);
            
            monthOfYearCombo.addActionListener(new ActionListener()
                    {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    System.out.println("Select Month of year worker started");
                    // The flag makes IsChanged copy the selected month into newDateDesc.
                    isMonthOfYearComboChanged = true;
                    ItemChanged();
                    System.out.println("Select Month of year worker exited");
                }
            });
            
            JPanel optionsPanel = new JPanel();
            // There are 16 components in label/value pairs. With 8 rows fixed, GridLayout computes
            // ceil(16 / 8) = 2 columns, so each label sits left of its control.
            optionsPanel.setLayout(new GridLayout(8,1,5,5));
            
            optionsPanel.add(labelDayOfWeek);
            optionsPanel.add(dayOfWeekCombo);
            
            optionsPanel.add(labelYear);
            optionsPanel.add(year);

            optionsPanel.add(labelMonthOfYear);
            optionsPanel.add(monthOfYearCombo);
            
            // Each numeric field is paired with a label that shows its allowed range.
            JPanel dayPan = new JPanel(new BorderLayout(10,0));
            dayPan.add(dayOfMonth,BorderLayout.WEST);
            dayPan.add(new JLabel(Resource.getString("VALID_DATE","[1 - 31]")));
            dayPan.setOpaque(false);
            optionsPanel.add(labelDayOfMonth);
            optionsPanel.add(dayPan);
            
            JPanel hPan = new JPanel(new BorderLayout(10,0));
            hPan.add(hour,BorderLayout.WEST);
            hPan.add(new JLabel(Resource.getString("VALID_HOUR","[0 - 23]")));
            hPan.setOpaque(false);
            optionsPanel.add(labelHour);
            optionsPanel.add(hPan);
            
            JPanel mPan = new JPanel(new BorderLayout(10,0));
            mPan.add(minutes,BorderLayout.WEST);
            mPan.add(new JLabel(Resource.getString("VALID_MINUTES","[0 - 59]")));
            mPan.setOpaque(false);
            optionsPanel.add(labelMinutes);
            optionsPanel.add(mPan);
            
            JPanel sPan = new JPanel(new BorderLayout(10,0));
            sPan.add(seconds,BorderLayout.WEST);
            sPan.add(new JLabel(Resource.getString("VALID_SECONDS","[0 - 59]")));
            sPan.setOpaque(false);
            optionsPanel.add(labelSeconds);
            optionsPanel.add(sPan);
            
            
            JButton setCurrentBtn = new JButton(Resource.getString("SET_CURRENT_DATE","Set current date"));
            setCurrentBtn.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    setCurrentDate();
                }
            });
            
            DatePickerButton datePickerBtn = new DatePickerButton();
            datePickerBtn.setToolTipText("Pick date from Calendar");
            datePickerBtn.addPropertyChangeListener(new PropertyChangeListener()
            {
                public void propertyChange(PropertyChangeEvent event)
                {
                    // Property changes that do not carry a Date, such as ordinary bean property
                    // events, are ignored.
                    if(event.getNewValue() instanceof Date)
                    {
                        setCalendarDate((Date)event.getNewValue());
                    }
                }
            });
            
            JPanel btnPan = new JPanel(new BorderLayout(5,0));
            btnPan.add(setCurrentBtn,BorderLayout.WEST);
            btnPan.add(datePickerBtn);
            btnPan.setOpaque(false);
            // An empty label fills the left cell so the buttons line up in the value column.
            optionsPanel.add(new JLabel(""));
            optionsPanel.add(btnPan);
            
            oldData.add(optionsPanel);
            // The fields are filled only after every listener is attached, so the month selection
            // made here fires ItemChanged. RestoreValues then resets the month flag.
            RestoreValues();
            changeIntf.ItemChanged();
        }
        
        // The assembled form goes to the superclass wrapped in a Vector. The local Vector is
        // cleared and dropped once it has been handed over.
        super.SetEntries(oldData);
        oldData.clear();
        oldData=null;
        
        Redraw();
        return true;
        
       
              
    }   
    
    private boolean getDeviceDate()
    {
        boolean status = true;
//      Get device date
        try
        {
            // The device is addressed by the expander's SAS address, and the result is kept for
            // RestoreValues to read.
            sdmGetDeviceDate = sdmServerObj.getDeviceDate(expander.SASAddress);
        }
        catch (SdmServerException  eex)
        {
            switch (eex.GetErrorCode())
            {
                // FAILURE and TIMEOUT are handled as a lost connection, and any other code is
                // shown in a message box. Every case returns false.
                case SdmServerException.FAILURE:
                case SdmServerException.TIMEOUT:
                    sdmServerObj.NotifyConnectionLost(eex);
                    break;
                default:
                    new CustomMsgBox(eex.GetErrorMessage());
                    break;
            }
                status = false;
        }
        catch(InterruptedException ie){status = false;}
        return status;
    }
    
    /**
     * Only year, day and month change; the time fields keep their values. The month is set last,
     * so the ItemChanged it triggers sees the new year and day.
     */
    public void setCalendarDate(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year.SetText(Integer.toString(calendar.get(Calendar.YEAR)));
        dayOfMonth.SetText(Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
        monthOfYearCombo.setSelectedIndex(calendar.get(Calendar.MONTH));
        
    }
    private void calculateDayOfWeek()
    {
        // If year or day is invalid, the weekday is left unchanged, because parsing needs valid
        // text.
        if(!year.IsValid() || !dayOfMonth.IsValid())
        return;
        
        int iYear = Integer.parseInt(year.GetText());
        int iMonthOfYear= monthOfYearCombo.getSelectedIndex();
        int iDayOfMonth = Integer.parseInt(dayOfMonth.GetText());
        
        // The calendar starts at the current time, and only year, month and day are overwritten.
        // The time of day does not affect DAY_OF_WEEK.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,iYear);
        calendar.set(Calendar.MONTH,iMonthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH,iDayOfMonth);
        int iDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7, so subtracting 1 gives combo indexes 0
        // to 6.
        iDayOfWeek -=1;
        
        dayOfWeekCombo.setSelectedIndex(iDayOfWeek);
        dayOfWeekChanged();
    }
    
//  ename: setCurrentDate
    /**
     * Sets date to GUI from Current Date on PC
     *
     */
    private void setCurrentDate()
    {
        // Values come from the local clock. HOUR_OF_DAY gives 0 to 23, which matches the hour
        // field's range.
        Calendar calendar = Calendar.getInstance();
        year.SetText(Integer.toString(calendar.get(Calendar.YEAR)));
        dayOfMonth.SetText(Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
        hour.SetText(Integer.toString(calendar.get(Calendar.HOUR_OF_DAY)));
        minutes.SetText(Integer.toString(calendar.get(Calendar.MINUTE)));
        seconds.SetText(Integer.toString(calendar.get(Calendar.SECOND)));
        // The month is selected last, so its action listener runs ItemChanged after every text
        // field already holds the new values.
        monthOfYearCombo.setSelectedIndex(calendar.get(Calendar.MONTH));
        
    }
//  ename: populateDayOfWeekCombo
    /**
     * To Populate DayOfWeek Combo
     *
     */
    private void populateDayOfWeekCombo()
    {
        dayOfWeekCombo.removeAllItems();
        dayOfWeekCombo.addItem(Resource.getString("SUNDAY","Sunday"));
        dayOfWeekCombo.addItem(Resource.getString("MONDAY","Monday"));
        dayOfWeekCombo.addItem(Resource.getString("TUESDAY","Tuesday"));
        dayOfWeekCombo.addItem(Resource.getString("WEDNESDAY","Wednesday"));
        dayOfWeekCombo.addItem(Resource.getString("THURSDAY","Thursday"));
        dayOfWeekCombo.addItem(Resource.getString("FRIDAY","Friday"));
        dayOfWeekCombo.addItem(Resource.getString("SATURDAY","Saturday"));
        
    }
//  ename: populateMonthOfYearCombo
    /**
     * To Populate MonthOfYear Combo
     *
     */
    private void populateMonthOfYearCombo()
    {
        monthOfYearCombo.removeAllItems();
        monthOfYearCombo.addItem(Resource.getString("JANUARY","January"));
        monthOfYearCombo.addItem(Resource.getString("FEBRAUARY","February"));
        monthOfYearCombo.addItem(Resource.getString("MARCH","March"));
        monthOfYearCombo.addItem(Resource.getString("APRIL","April"));
        monthOfYearCombo.addItem(Resource.getString("MAY","May"));
        monthOfYearCombo.addItem(Resource.getString("JUNE","June"));
        monthOfYearCombo.addItem(Resource.getString("JULY","July"));
        monthOfYearCombo.addItem(Resource.getString("AUGUST","August"));
        monthOfYearCombo.addItem(Resource.getString("SEPTEMBER","September"));
        monthOfYearCombo.addItem(Resource.getString("OCTOBER","October"));
        monthOfYearCombo.addItem(Resource.getString("NOVEMBER","November"));
        monthOfYearCombo.addItem(Resource.getString("DECEMBER","December"));
    }
//  ename: isChanged
    /* (non-Javadoc)
     * @see Dialogs.PropertyPanelInterface#IsChanged()
     */
    public boolean IsChanged()
    {
        // Building newDateDesc happens here as a side effect, so PerformPanelOperation sends the
        // edits only after this method has run. A blank field leaves the matching descriptor value
        // as it was.
        boolean ischanged = true;
        
        if(isDayOfWeekComboChanged)
            newDateDesc.DayOfWeek= dayOfWeekCombo.getSelectedIndex();
        if(!year.GetText().trim().equals(""))
            newDateDesc.Year = Integer.parseInt(year.GetText());
        if(isMonthOfYearComboChanged)
            newDateDesc.MonthOfYear = monthOfYearCombo.getSelectedIndex()+1;
        if(!dayOfMonth.GetText().trim().equals(""))
            newDateDesc.DayOfMonth = Integer.parseInt(dayOfMonth.GetText());
        if(!hour.GetText().trim().equals(""))
            newDateDesc.Hour = Integer.parseInt(hour.GetText());
        if(!minutes.GetText().trim().equals(""))
            newDateDesc.Minutes = Integer.parseInt(minutes.GetText());
        if(!seconds.GetText().trim().equals(""))
            newDateDesc.Seconds= Integer.parseInt(seconds.GetText());
        
        // Returns false only when the descriptor's equals reports the edited copy equal to the
        // fetched baseline.
        if(oldDateDesc.equals(newDateDesc))
            ischanged = false;
        return ischanged;
    }
//  ename: isValid
    /* (non-Javadoc)
     * @see Dialogs.PropertyPanelInterface#IsValid()
     */
    public boolean IsValid()
    {
        boolean isValid = true;
        if(!year.IsValid())
            return false;
        
        // The day is checked against the year and the 0-based month index, so the upper limit
        // depends on the month and year.
        if(!dayOfMonth.IsValid(year.GetText(),monthOfYearCombo.getSelectedIndex()))
            return false;
        
        if(!hour.IsValid())
            return false;
        
        if(!minutes.IsValid())
            return false;
        
        if(!seconds.IsValid())
            return false;
        
        return isValid;
    }
//  ename: restoreValues
    /* (non-Javadoc)
     * @see Dialogs.PropertyPanelInterface#RestoreValues()
     */
    public void RestoreValues()
    {
        // Both descriptors are built from the last fetched descriptor, so this discards every edit
        // made since the fetch.
        oldDateDesc = new SdmDeviceDateDescriptor(sdmGetDeviceDate.Descriptor);
        newDateDesc = new SdmDeviceDateDescriptor(sdmGetDeviceDate.Descriptor);
        
        year.SetText(Integer.toString(oldDateDesc.Year));
        dayOfMonth.SetText(Integer.toString(oldDateDesc.DayOfMonth));
        hour.SetText(Integer.toString(oldDateDesc.Hour));
        minutes.SetText(Integer.toString(oldDateDesc.Minutes));
        seconds.SetText(Integer.toString(oldDateDesc.Seconds));
        // MonthOfYear 1 to 12 becomes combo index 0 to 11.
        monthOfYearCombo.setSelectedIndex(oldDateDesc.MonthOfYear-1);
        dayOfWeekCombo.setSelectedIndex(oldDateDesc.DayOfWeek);
        // The flag is cleared after the month selection above, because setSelectedIndex fires the
        // action listener, which sets the flag to true.
        isMonthOfYearComboChanged = false;
    }
//  ename: performPanelOperation
    /* (non-Javadoc)
     * @see Dialogs.ConfigStatusPropertyPanel#PerformPanelOperation()
     */
    public boolean PerformPanelOperation()throws SdmServerException
    {
        
//      Enter Date in the device
        try
        {
            // The target address is stamped onto the descriptor just before sending, taken from
            // the expander passed to SetEntries.
            newDateDesc.SASAddress = expander.SASAddress;
            // sdmServer is the server reference inherited from the superclass. An
            // SdmServerException here propagates to the caller.
            sdmServer.setDeviceDate(newDateDesc);
            sdmServer.Poll();
        }
        catch(InterruptedException ie)
        {
            // An interruption is logged and reported as a failure.
            System.out.println("Error on setting device date :- "+ie.toString());
            return false;
        }
        return true;
    }
    
//  ename: dayOfWeekChanged
    private void dayOfWeekChanged()
    {
        // Notifies the owning dialog directly. Because calculateDayOfWeek calls this before
        // ItemChanged notifies again, a valid date produces two notifications per edit.
        changeIntf.ItemChanged();
        
    }
    public void ItemChanged()
    {
         // A field is shown in the error colour only when it has changed and fails validation;
         // otherwise its normal colour is restored.
         if(year.IsChanged() && !year.IsValid())
            year.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
        else
            year.SetTextColor();
        if(dayOfMonth.IsChanged() && !dayOfMonth.IsValid(year.GetText(),monthOfYearCombo.getSelectedIndex()))
            dayOfMonth.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
        else
            dayOfMonth.SetTextColor();
        if(hour.IsChanged() && !hour.IsValid())
            hour.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
        else
            hour.SetTextColor();
        if(minutes.IsChanged() && !minutes.IsValid())
            minutes.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
        else
            minutes.SetTextColor();
        if(seconds.IsChanged() && !seconds.IsValid())
            seconds.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
        else
            seconds.SetTextColor();
        // The weekday is recomputed after the colours are updated, and the owning dialog is
        // notified last.
        calculateDayOfWeek();
        changeIntf.ItemChanged();
    }
    /* (non-Javadoc)
     * @see Dialogs.PropertyPanelInterface#GetDialogFocusAdapter()
     */
    public DialogFocusAdapter GetDialogFocusAdapter() {
        // The panel supplies no focus adapter.
        return null;
    }
}
