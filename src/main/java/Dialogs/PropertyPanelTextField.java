package Dialogs;

import SDM.SdmConstants;
import SDM.SdmGetAliasDescriptor;

import Services.AliasDatabase;
import Services.ZoningDatabase;

import Utils.DialogFocusAdapter;
import Utils.StringUtils;
import Utils.UndoableTextField;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.regex.Pattern;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Property panel holding a text field with length and character validation
 *
 */
public class PropertyPanelTextField extends PropertyPanelChangeablePanel {

    /**
     * Base for all fields below. The subclasses change only the length and character limits, and
     * some add range checks on top of IsValid.
     */
    private UndoableTextField textField;
    /**
     * Both length limits are inclusive. maxLen also caps the UndoableTextField built in the
     * constructor.
     */
    private int minLen = 0;
    private int maxLen = 0;
    /**
     * Null means any character is accepted. Otherwise each character of the text must appear in
     * this string.
     */
    private String allowableChars = null;

    /**
     * Captured once in the constructor so SetTextColor can return the field to its default look
     * after a highlight.
     */
    private Color initTextColor = null;
    private Color initBgColor = null;
    private Color initSelTextColor = null;

    private static final long serialVersionUID = 5199455307510757463L;

    /**
     * <!-- PropertyPanelTextField constructor-->
     * @param initItemValue - current component's string value
     * @param min - current component's minimum length
     * @param max - current component's maximum length
     * @param allowableChars - current component's allowable characters
     * @param changeIntf - property panel change interface
     **/
    public PropertyPanelTextField(String initItemValue, int min, int max,
            String allowableChars, PropertyPanelChangeInterface changeIntf) {
        super(changeIntf);
        this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        minLen = min;
        maxLen = max;
        this.allowableChars = allowableChars;
        this.changeIntf = changeIntf;

        // create the UndoableTextField with the given max length
        textField = new UndoableTextField(maxLen);
        // SetText runs before the document listener is attached, so the initial value becomes the
        // unchanged baseline and raises no change notification.
        SetText(initItemValue);
        textField.setEditable(true);

        // save initial colors of text field
        initTextColor = textField.getForeground();
        initBgColor = textField.getBackground();
        initSelTextColor = textField.getSelectedTextColor();

        // add focus listener
        if (changeIntf != null) {
            // The focus handler is optional. With no change interface or no adapter, the field
            // gets no focus listener.
            DialogFocusAdapter focusHandler = changeIntf.GetDialogFocusAdapter();
            if (focusHandler != null)
                textField.addFocusListener(focusHandler);
        }

        // Insert and remove both delegate to changedUpdate, so each document event leads to one
        // itemChanged call.
        textField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent event) {
                itemChanged();
            }

            @Override
            public void insertUpdate(DocumentEvent event) {
                changedUpdate(event);
            }

            @Override
            public void removeUpdate(DocumentEvent event) {
                changedUpdate(event);
            }

        });

        add(textField);
    }

    /**
     * <!-- GetTextField method-->
     *
     * @return reference to UndoableTextField object
     */
    public UndoableTextField GetTextField() {
        return textField;
    }

    /**
     * <!-- SetEnable method-->
     *
     * @param enable
     *            - enables or disables the text field
     */
    public void SetEnable(boolean enable) {
        // A field that is not editable is always disabled, whatever enable says.
        if (textField.isEditable())
            textField.setEnabled(enable);
        else
            textField.setEnabled(false);
    }

    /**
     * <!-- GetText method-->
     *
     * @return text in the UndoableTextField
     */
    public String GetText() {
        return textField.getText();
    }

    /**
     * <!-- SetText method-->
     *
     * @param initItemValue - text to set in the UndoableTextField
     */
    public void SetText(String initItemValue) {
        // The flag brackets setText so the document events it fires can be told apart from user
        // edits. initItemValue becomes the new baseline for IsChanged.
        ignoreItemChanges = true;
        this.initItemValue = initItemValue;
        textField.setText(initItemValue);
        ignoreItemChanges = false;
    }

    /**
     * <!--  SetTextColor method-->
     *
     */
    public void SetTextColor() {
        SetTextColor(null, null);
    }

    /**
     * <!--  ChangeText method-->
     * @param Alias
     */
    public void ChangeText(String Alias) {
        // Unlike SetText, this leaves initItemValue and the flag alone. The new text therefore
        // counts as a change unless it equals the baseline.
        textField.setText(Alias);
    }

    /**
     * <!-- SetTextColor method-->
     *
     * @param disabledTextColor
     *            - color to set on the text
     */
    public void SetTextColor(Color disabledTextColor) {
        SetTextColor(disabledTextColor, null);
    }

    /**
     * <!-- SetTextColor method-->
     *
     * @param textColor
     *            - color to set on the text
     * @param isEmptyTextBgColor
     *            - color to set if the text is blank
     */
    public void SetTextColor(Color textColor, Color isEmptyTextBgColor) {
        // set text colors
        if (textColor != null) {
            // Both the normal and the selected text colour are set, so the colour stays the same
            // while text is selected.
            textField.setForeground(textColor);
            textField.setSelectedTextColor(textColor);
        }
        else {
            // reset text colors
            textField.setForeground(initTextColor);
            textField.setSelectedTextColor(initSelTextColor);
        }

        // set background color
        if (GetText().trim().length() < 1 && isEmptyTextBgColor != null)
            textField.setBackground(isEmptyTextBgColor);
        else
            textField.setBackground(initBgColor);
    }

    /**
     * <!-- IsChanged method-->
     *
     * @return true if changed, false otherwise
     */
    public boolean IsChanged() {
        // Compares case-sensitively against the value from the last SetText, not the constructor.
        // Typing the baseline back clears the change.
        return !GetText().equals(initItemValue);
    }

    /**
     * <!-- IsValid method-->
     *
     * @return true if the panel is valid, false otherwise
     */
    public boolean IsValid() {
        // Length is checked first, inclusive at both ends. With min 1 and max 3, "" and "abcd"
        // fail and "abc" passes.
        String text = GetText();
        int length = text.length();
        boolean valid = (length >= minLen && length <= maxLen);

        // check allowable chars (if defined)
        if (allowableChars != null) {
            // The loop stops at the first character not found in allowableChars, leaving valid
            // false.
            char[] bytes = text.toCharArray();
            for (int i = 0; i < length && valid; i++)
                valid = (allowableChars.indexOf(bytes[i]) >= 0);
        }
        return valid;
    }

    /**
     * <!--  IsUnique method-->
     *
     * @param myPos
     *            - position of this panel in the array of panels
     * @param allPanels
     *            - array of all similar panels
     * @return true if valid entry, false otherwise
     */
    public boolean IsUnique(int myPos, PropertyPanelTextField allPanels[]) {
        // Compares exact text with every other panel, skipping only index myPos. Returns false at
        // the first equal entry, and two empty panels also count as equal.
        boolean unique = true;
        String myText = GetText();

        for (int i = 0; i < allPanels.length && unique; i++)
            if (i != myPos) {
                String otherText = allPanels[i].GetText();
                unique = !myText.equals(otherText);
            }
        return unique;
    }

    /**
     * <!--  ClearUndoStack method-->
     *
     */
    public void ClearUndoStack() {
        textField.ClearUndoStack();
    }

    /**
     * This class is used for changing New Collection numbers to changeable
     * properties
     *
     */
    public static class NumberTextField extends PropertyPanelTextField {
        /**
         * Numeric field whose value must not exceed a caller-given upper limit; the limit is
         * inclusive.
         */
        private static final long serialVersionUID = -5336601392447236756L;
        private int maxValue = 0;

        /**
         * <!-- NumberText Field method-->
         * @param initText - initialization text
         * @param changeIntf - property panel change interface
         * @param min - minimum length
         * @param max - maximum length
         * @param upperLimit - maximum value
         */
        public NumberTextField(String initText,
                PropertyPanelChangeInterface changeIntf, int min, int max, int upperLimit) {
            // set NUMERIC_CHARS as the only allowable characters
            super(initText, min, max, SdmConstants.NUMERIC_CHARS, changeIntf);
            maxValue = upperLimit;
        }

        /**
         * <!-- IsValid method-->
         *
         * @return true when the entry is valid, false otherwise
         */
        public boolean IsValid() {
            boolean valid = super.IsValid();
            // parseInt runs only after the base length and character check has passed. A value
            // equal to maxValue is still accepted.
            if (valid && Integer.parseInt(GetText()) > maxValue) {
                return false;
            }

            return valid;
        }
    }

    /**
     * This class is used for changing Polling Interval to changeable properties
     *
     */
    public static class pollingIntervalTextField extends PropertyPanelTextField {
        /**
         * One to three characters, with a value from 1 to 300 inclusive. "0" and "301" fail; "300"
         * passes.
         */
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * <!-- polling IntervalTextField method-->
         *
         * @param initText
         *            - initialization string
         * @param changeIntf
         *            - interface to know which panel was changed
         */
        public pollingIntervalTextField(String initText,
                PropertyPanelChangeInterface changeIntf) {
            // set NUMERIC_CHARS as the only allowable characters; also set min
            // and max length
            super(initText, 1, 3, SdmConstants.NUMERIC_CHARS, changeIntf);
        }

        /**
         * <!-- IsValid method-->
         *
         * @return true if valid, false otherwise
         */
        public boolean IsValid() {
            boolean valid = super.IsValid();

            if (valid) {
                int IntText = Integer.parseInt(GetText());
                if (IntText < 1 || IntText > 300)
                    return false;
            }

            return valid;
        }
    }

    /**
     * This class is used for changing Performance Monitoring to changeable
     * properties
     *
     */
    public static class PerfMonitorRangeTextField extends
            PropertyPanelTextField {
        /**
         * One or two characters, with a value from 1 to 64 inclusive. "65" fits the length but
         * fails the range.
         */
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * <!-- PerfMonitorRangeTextField method-->
         *
         * @param initText
         *            - initialization string
         * @param changeIntf
         *            - interface to know which panel was changed
         */
        public PerfMonitorRangeTextField(String initText,
                PropertyPanelChangeInterface changeIntf) {
            // set NUMERIC_CHARS as the only allowable characters; also set min
            // and max length
            super(initText, 1, 2, SdmConstants.NUMERIC_CHARS, changeIntf);
        }

        /**
         * <!-- IsValid method-->
         *
         * @return true if valid, false otherwise
         */
        public boolean IsValid() {
            boolean valid = super.IsValid();

            if (valid) {
                int IntText = Integer.parseInt(GetText());
                if (IntText < 1 || IntText > 64)
                    return false;
            }

            return valid;
        }
    }

    /**
     * This class is used for the start phy of the performance monitor read
     *
     */
    public static class PerfMonitorTextField extends PropertyPanelTextField {
        /**
         * One or two characters, with a value of at most 63. No lower bound is checked here.
         */
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * <!-- Perf method-->
         *
         * @param initText
         *            - initialization string
         * @param changeIntf
         *            - interface to know which panel was changed
         */
        public PerfMonitorTextField(String initText,
                PropertyPanelChangeInterface changeIntf) {
            // set NUMERIC_CHARS as the only allowable characters; also set min
            // and max length
            super(initText, 1, 2, SdmConstants.NUMERIC_CHARS, changeIntf);
        }

        /**
         * <!-- IsValid method-->
         *
         * @return true if valid, false otherwise
         */
        public boolean IsValid() {
            boolean valid = super.IsValid();

            if (valid
                    && Integer.parseInt(GetText()) > 63) {
                return false;
            }

            return valid;
        }
    }

    /**
     * This class is used for changing Performance Monitoring to changeable
     * properties
     *
     */
    public static class TimeBaseTextField extends PropertyPanelTextField {
        /**
         * Up to three characters, with a value of at most 255. "256" fits the length but fails.
         */
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * <!-- Time base method-->
         *
         * @param initText
         *            - initialization string
         * @param changeIntf
         *            - interface to know which panel was changed
         */
        public TimeBaseTextField(String initText,
                PropertyPanelChangeInterface changeIntf) {
            // set NUMERIC_CHARS as the only allowable characters; also set min
            // and max length
            super(initText, 1, 3, SdmConstants.NUMERIC_CHARS, changeIntf);
        }

        /**
         * <!-- IsValid method-->
         *
         * @return true if valid, false otherwise
         */
        public boolean IsValid() {
            boolean valid = super.IsValid();

            if (valid
                    && Integer.parseInt(GetText()) > 255) {
                return false;
            }

            return valid;
        }
    }

    /**
     * <!-- User Name TextField method-->
     *
     */
    public static class UserNameTextField extends PropertyPanelTextField {
        /**
         * One to 64 characters from the listed set, which includes the space and most printable
         * punctuation.
         */
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * <!--  User Name TextField method-->
         * @param initText - initialization text
         * @param changeIntf - property panel change interface
         */
        public UserNameTextField(String initText,
                PropertyPanelChangeInterface changeIntf) {
            super(initText, 1, 64,
                    "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~#-_!@%^$&*()+={}[];:'\"\\,<>?|./ ",
                    changeIntf);
        }
    }

    /**
     * This class is used for changing voltage or temperature to changeable
     * properties
     *
     */
    public static class ThresholdTextField extends PropertyPanelTextField {
        /**
         * Threshold entry checked against the warning and critical values of its group. How it is
         * checked depends on elementType.
         */
        private static final long serialVersionUID = -5336601392447236756L;
        // element type 4 is temperature
        private int elementType = 4;

        /**
         * <!-- Threshold Text Field Method-->
         *
         * @param initText
         *            - initialization string
         * @param changeIntf
         *            - interface to know which panel was changed
         */
        public ThresholdTextField(String initText,
                PropertyPanelChangeInterface changeIntf) {
            // set ALLOWED_THRESHOLD_CHARS as the only allowable characters; also set min
            // and max length
            super(initText, 1, SdmConstants.THRESHOLD_LEN, SdmConstants.ALLOWED_THRESHOLD_CHARS,
                    changeIntf);
        }

        /**
         * <!-- Threshold Text Field Method-->
         *
         * @param initText
         *            - initialization string
         * @param changeIntf
         *            - interface to know which panel was changed
         * @param allowedSpecialChar - allowable characters
         * @param textLength - length of the text
         * @param myElementType - element type
         */
        public ThresholdTextField(String initText,
                PropertyPanelChangeInterface changeIntf, String allowedSpecialChar, int textLength, int myElementType) {
            super(initText, 1, textLength, allowedSpecialChar, changeIntf);
            // Only this constructor sets elementType. The shorter one keeps the default of 4, so
            // those fields validate as temperature.
            elementType = myElementType;
        }

        /**
         * <!-- IsValid method-->
         *
         * @param warning
         *            - warning threshold text
         * @param critical
         *            - critical threshold text
         * @return true if valid, false otherwise
         */
        public boolean IsValid(String warning, String critical) {
            // The type-specific checks run only when length and characters already pass. Any type
            // other than 4 or 11 is treated as a voltage.
            boolean valid = super.IsValid();
            if (valid) {
                switch (elementType) {
                case 4: // temperature
                    valid = IsValidTemperature(warning, critical);
                    break;
                case 11: // power supply
                    valid = IsValidPowerSupply(warning, critical);
                    break;
                default:
                    valid = IsValidVoltage(warning, critical);
                }
            }
            return valid;
        }

        /**
         * <!-- IsValidTemperature method-->
         *
         * @param warning
         *            - warning
         * @param critical
         *            - critical
         * @return true if the entry is valid, false otherwise
         */
        private boolean IsValidTemperature(String warning, String critical) {
            // Temperature must lie in -19..235, sit strictly below warning and sit strictly above
            // critical. Example: warning 60 and critical 20 accept 21 through 59.
            boolean valid = true;

            try {
                int temperature = Integer.parseInt(GetText());
                if (temperature < -19
                        || temperature > 235)
                    return false;
                // An empty bound or a lone "-" is skipped rather than parsed.
                if (!warning.equals("") && !warning.equals("-")
                        && temperature >= Integer
                                .parseInt(warning))
                    return false;
                if (!critical.equals("") && !critical.equals("-")
                        && temperature <= Integer
                        .parseInt(critical))
                    return false;
            }
            catch (Exception e) {
                // Any parse failure, in this field or in either bound, makes the entry invalid
                // instead of throwing.
                return false;
            }
            return valid;
        }

        /**
         * <!-- IsValidPowerSupply method-->
         *
         * @param warning
         *            - warning
         * @param critical
         *            - critical
         * @return true if the entry is valid, false otherwise
         */
        private boolean IsValidPowerSupply(String warning, String critical) {
            // The value must be at most 256, strictly below warning and strictly above critical,
            // with no lower limit. Only an empty bound is skipped; a lone "-" fails to parse and
            // rejects the entry.
            boolean valid = true;

            try {
                int voltage = Integer.parseInt(GetText());
                if (voltage > 256)
                    return false;
                if (!warning.equals("")
                        && voltage >= Integer.parseInt(warning))
                    return false;
                if (!critical.equals("")
                        && voltage <= Integer.parseInt(critical))
                    return false;
            }
            catch (Exception e) {
                return false;
            }
            return valid;
        }

        /**
         * <!-- IsValidVoltage method-->
         *
         * @param warning
         *            - warning
         * @param critical
         *            - critical
         * @return true if the entry is valid, false otherwise
         */
        private boolean IsValidVoltage(String warning, String critical) {
            // The voltage is parsed as a float and must not exceed 100.0.
            boolean valid = true;

            try {
                float currentVoltage = Float.parseFloat(GetText());
                if (currentVoltage > 100.0f) {
                    return false;
                }

                // With one decimal point, the fraction must be a single digit that is a multiple
                // of 5. "12.5" and "12.0" pass; "12.3" and "12.50" fail. A whole number skips this
                // step.
                String voltageArray[] = GetText().split("\\.");
                if (voltageArray.length == 2) {
                    if (voltageArray[1].length() > 1
                            || (Integer.parseInt(voltageArray[1]) % 5 != 0))
                        return false;
                }

                // The component name decides which bound applies. highCritical must exceed
                // critical, lowWarning must stay below critical, highWarning below warning, and
                // lowCritical above warning. Any other name gets only the range and step checks.
                String currentTextField = this.getName();
                if (!critical.equals("")) {
                    if (currentTextField == "highCritical"
                            && currentVoltage <= Float.parseFloat(critical)) {
                        return false;
                    }

                    if (currentTextField == "lowWarning"
                            && currentVoltage >= Float.parseFloat(critical)) {
                        return false;
                    }
                }
                if (!warning.equals("")) {
                    if (currentTextField == "highWarning"
                            && currentVoltage >= Float.parseFloat(warning))
                        return false;
                    if (currentTextField == "lowCritical"
                            && currentVoltage <= Float.parseFloat(warning))
                        return false;
                }
            }
            catch (Exception e) {
                // As in the other checks, any parse failure rejects the entry.
                return false;
            }
            return valid;
        }
    }

    /**
     * This class is used for changing seconds and minutes to changeable
     * properties
     *
     */
    public static class MinSecTextField extends PropertyPanelTextField {
        /**
         * Minutes or seconds, with a value from 0 to 59 inclusive.
         */
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * <!-- MinSecTextFieldf method-->
         *
         * @param initVal
         *            - initialization string
         * @param changeIntf
         *            - interface to know which panel was changed
         */
        public MinSecTextField(String initVal,
                PropertyPanelChangeInterface changeIntf) {
            // set NUMERIC_CHARS as the only allowable characters; also set min
            // and max length
            super(initVal, 1,
                    SdmConstants.MINUTES_SECONDS_LEN,
                    SdmConstants.NUMERIC_CHARS, changeIntf);
        }

        /**
         * <!-- IsValid method-->
         *
         * @return true if valid, false otherwise
         */
        public boolean IsValid() {
            boolean valid = super.IsValid();

            if (valid) {
                int IntText = Integer.parseInt(GetText());
                if (IntText < 0 || IntText > 59) {
                    valid = false;
                }
            }

            return valid;
        }
    }

    /**
     * This class is used for changing hours to changeable properties
     *
     */
    public static class HourTextField extends PropertyPanelTextField {
        /**
         * Hours, with a value from 0 to 23 inclusive.
         */
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * <!-- Hour Text Field method-->
         *
         * @param initVal
         *            - initialization string
         * @param changeIntf
         *            - interface to know which panel was changed
         */
        public HourTextField(String initVal,
                PropertyPanelChangeInterface changeIntf) {
            // set NUMERIC_CHARS as the only allowable characters; also set min
            // and max length
            super(initVal, 1, SdmConstants.HOUR_LEN,
                    SdmConstants.NUMERIC_CHARS, changeIntf);
        }

        /**
         * <!-- IsValid method-->
         *
         * @return true if valid, false otherwise
         */
        public boolean IsValid() {
            boolean valid = super.IsValid();

            if (valid) {
                int IntText = Integer.parseInt(GetText());
                if (IntText < 0 || IntText > 23) {
                    valid = false;
                }
            }

            return valid;
        }
    }

    /**
     * This class is used for changing date to changeable values
     *
     */
    public static class DayOfMonthTextField extends PropertyPanelTextField {
        /**
         * Day of month, checked against the year and month passed to IsValid.
         */
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * <!-- Day of Month method-->
         *
         * @param initText
         *            - initialization string
         * @param changeIntf
         *            - interface to know which panel was changed
         */
        public DayOfMonthTextField(String initText,
                PropertyPanelChangeInterface changeIntf) {
            // set NUMERIC_CHARS as the only allowable characters; also set min
            // and max length
            super(initText, 1, SdmConstants.DAY_OF_MONTH_LEN,
                    SdmConstants.NUMERIC_CHARS, changeIntf);
        }

        /**
         * <!-- IsValid method-->
         *
         * @param yearString
         *            - year
         * @param month
         *            - month
         * @return true if valid, false otherwise
         */
        public boolean IsValid(String yearString, int month) {
            boolean valid = super.IsValid();
            if (valid) { // if no year is given we assume that 29th is valid
                // With an empty year, only length and characters are checked and no day range
                // applies.
                if (yearString.equals("")) {
                    return valid;
                }

                int year = Integer.parseInt(yearString);
                int dayOfMonth = Integer.parseInt(GetText());
                if (dayOfMonth < 1 || dayOfMonth > 31) {
                    valid = false;
                }
                else {
                    // Months are zero-based: 1 is February, and 3, 5, 8 and 10 are April, June,
                    // September and November. Any year with year % 4 == 0 allows February 29;
                    // every other year stops at 28.
                    if (month == 1) {
                        if ((year % 4 == 0) && dayOfMonth > 29)
                            valid = false;
                        else if ((year % 4 != 0) && dayOfMonth > 28)
                            valid = false;
                    }
                    else if ((month == 3) || (month == 5) || (month == 8)
                            || (month == 10)) {
                        if (dayOfMonth > 30)
                            valid = false;
                    }
                }
            }
            return valid;
        }
    }

    /**
     * This class is used for changing year to changeable values
     *
     */
    public static class YearTextField extends PropertyPanelTextField {
        /**
         * Exactly YEAR_LEN characters, with a value of 1970 or later.
         */
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * <!-- Year Text Field method-->
         *
         * @param initText
         *            - initialization string
         * @param changeIntf
         *            - interface to know which panel was changed
         */
        public YearTextField(String initText,
                PropertyPanelChangeInterface changeIntf) {
            // set NUMERIC_CHARS as the only allowable characters; also set min
            // and max length
            super(initText, SdmConstants.YEAR_LEN,
                    SdmConstants.YEAR_LEN, SdmConstants.NUMERIC_CHARS,
                    changeIntf);
        }

        /**
         * <!-- IsValid method-->
         *
         * @return true if valid, false otherwise
         */
        public boolean IsValid() {
            boolean valid = super.IsValid();

            if (valid) {
                int IntText = Integer.parseInt(GetText());
                if (IntText < 1970) {
                    valid = false;
                }
            }

            return valid;
        }
    }

    /**
     * This class is used for changing IP address octets to changeable values
     *
     */
    public static class IPOctetsAddressTextField extends PropertyPanelTextField {
        /**
         * Accepts a dotted IPv4 address, or a host name when HostNameAllowed is true. True is the
         * default kept by the two-argument constructor.
         */
        private static final long serialVersionUID = -5336601392447236756L;
        private boolean HostNameAllowed = true;

        /**
         * <!-- IP Octets Address Text Field method-->
         *
         * @param initText - initialization string
         * @param changeIntf - interface to know which panel was changed
         */
        public IPOctetsAddressTextField(String initText,
                PropertyPanelChangeInterface changeIntf) {
            // set digits as the only allowable characters; also set min
            // and max length
            super(initText, 1, 15,
                    "0123456789", changeIntf);
        }

        /**
         * <!-- IP Octets Address Text Field method-->
         *
         * @param initText - initialization string
         * @param changeIntf - interface to know which panel was changed
         * @param allowHostName - boolean to determine if host name is allowed
         */

        public IPOctetsAddressTextField(String initText, PropertyPanelChangeInterface changeIntf, boolean allowHostName) {
            // set digits as the only allowable characters; also set min
            // and max length
            super(initText, 1, 15,
                    "0123456789", changeIntf);
            HostNameAllowed = allowHostName;
        }
        /**
         * <!-- IsValid method-->
         *
         * @return true if valid, false otherwise
         */

        public boolean IsValid() {

            // This override does not call super.IsValid, so the constructor's length and character
            // limits play no part. Validity comes from the IP pattern, falling back to the host
            // name check only when allowed.
            boolean valid = IsValidIP();
            if (HostNameAllowed)
                if (valid == false)
                    valid = IsValidHostName(GetText());

            return valid;
        }

        /**
         * <!--  IsValidIP method-->
         *
         * @return true if valid IP address, false otherwise
         */
        public boolean IsValidIP() {
            String octets;
            // One octet from 0 to 255, with leading zeros tolerated. "0", "07", "007" and "255"
            // match; "256" does not.
            octets = "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";

            Pattern p = Pattern.compile("^(?:" + octets + "\\.){3}"
                    + octets + "$");

            return p.matcher(GetText()).matches();
        }

        /**
         * <!--  IsValidHostName method-->
         *
         * @param ipString  ip string to check
         * @return  true if valid host name, false otherwise
         */
        public boolean IsValidHostName(String ipString) {

            String alphaPattern, labelPattern, hostNamePattern;
            // Surrounding spaces are ignored, and the trimmed name may be at most 24 characters.
            String tmp = ipString.trim();

            // Requiring a letter or hyphen stops a string like "1.2.3", whose single-digit labels
            // fit the label pattern, from passing as a host name.
            alphaPattern = "(.)*((\\p{Alpha})|[-])(.)*"; //at least one alphabet or - must be presented in hostName.
            // A multi-character label cannot start with a digit, so "9ab" fails while "a9b"
            // passes.
            labelPattern = "((\\p{Alpha})([-]|(\\p{Alnum}))*(\\p{Alnum}))|(\\p{Alnum})";

            hostNamePattern = "(" + labelPattern + ")" + "((\\.)(" + labelPattern + "))*";

            if (tmp == null || tmp.length() > 24)
                return false;
            else {
                // each label is a single letter or digit, or starts with a letter,
                // ends with a letter or digit and may contain hyphens in between.
                return tmp.matches(hostNamePattern) & tmp.matches(alphaPattern);
            }
        }
    }

    /**
     * This class is used for changing zone names to changeable values
     *
     */
    public static class ZoneNamingTextField extends PropertyPanelTextField {
        /**
         * Zone set or zone group name: 1 to 32 characters from letters, digits, '#', '-' and '_'.
         */
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * <!-- Zone Naming Text Field method-->
         *
         * @param initText
         *            - initialization string
         * @param changeIntf
         *            - interface to know which panel was changed
         */
        public ZoneNamingTextField(String initText,
                PropertyPanelChangeInterface changeIntf) {
            // set the zone naming characters as the only allowable characters;
            // also
            // set min and max length
            super(initText, 1, 32,
                    "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#-_", changeIntf);
        }

        /**
         * <!-- IsUniqueName method-->
         *
         * @return true if valid, false otherwise
         */
        public boolean IsUniqueName(boolean groupsFlag,
                ZoningDatabase zoningDatabase) {
            // Names are compared trimmed and case-sensitively against every existing group or set,
            // with no entry excluded. A name already in the database reports false, even for the
            // entry that holds it.
            boolean result = true;
            String currName = GetText();

            if (groupsFlag) { // Checking against the Zone Groups
                for (int j = 0; (j < zoningDatabase.ZoneGroups.length)
                        && result; j++) {
                    if (currName
                            .trim()
                            .equals(
                                    StringUtils
                                            .ByteArrayToString(
                                                    zoningDatabase.ZoneGroups[j].Name)
                                            .trim())) {
                        return false;
                    }
                }
            }
            else { // Checking against the Zone Sets
                for (int j = 0; j < zoningDatabase.ZoneSets.length && result; j++) {
                    if (currName
                            .trim()
                            .equals(
                                    StringUtils
                                            .ByteArrayToString(
                                                    zoningDatabase.ZoneSets[j].Name)
                                            .trim())) {
                        return false;
                    }
                }
            }

            return result;
        }
    }

    /**
     * This class is used for changing Alias names to changeable values
     *
     */
    public static class AliasNameTextField extends PropertyPanelTextField {
        /**
         * Alias name: 1 to 24 characters from letters, digits, '#', '-' and '_'.
         */
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * <!-- Alias Name Text Field method-->
         *
         * @param initText
         *            - initialization string
         * @param changeIntf
         *            - interface to know which panel was changed
         */
        public AliasNameTextField(String initText,
                PropertyPanelChangeInterface changeIntf) {
            // set the alias naming characters as the only allowable characters;
            // also
            // set min and max length
            super(initText, 1, 24,
                    "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#-_", changeIntf);
        }

        /**
         * <!-- IsValid method-->
         *
         * @return true if valid, false otherwise
         */
        public boolean IsValid() {
            boolean valid = super.IsValid();

            if (valid) {
                // Text that StringUtils.IsValidSasAddress accepts is rejected as an alias.
                valid = !(StringUtils.IsValidSasAddress(GetText()));
            }

            return valid;
        }

        /**
         * <!-- IsUnique method-->
         *
         * @param sas - sas address
         * @param aliasDatabase - database of aliases
         * @return true if entry is unique, false otherwise
         */
        public boolean IsUnique(long sas, AliasDatabase aliasDatabase) {
            boolean result = true;
            String currName = GetText();
            // Aliases of the same SAS address are skipped, so the device's own alias never counts
            // as a clash. The comparison is exact and stops at the first match.
            for (int x = 0; (x < aliasDatabase.Aliases.length) && result; x++) {
                SdmGetAliasDescriptor currAlias = aliasDatabase.Aliases[x];
                if (currAlias.SASAddress != sas)
                    result = !(currName.equals(StringUtils
                            .ByteArrayToString(currAlias.Name)));
            }
            return result;
        }
    }

    /**
     * This class is used for changing Database names to changeable values
     *
     */
    public static class DatabaseNameTextField extends PropertyPanelTextField {
        /**
         * Name built from raw bytes, with the same 1 to 24 character limit and character set as an
         * alias name.
         */
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * <!-- DatabaseNameText Field Method-->
         *
         * @param rawInitText
         *            - raw text
         * @param changeIntf
         *            - interface to know which panel was changed
         */
        public DatabaseNameTextField(byte[] rawInitText,
                PropertyPanelChangeInterface changeIntf) {
            // set the alias naming characters as the only allowable characters;
            // also
            // set min and max length
            super(StringUtils.ByteArrayToString(rawInitText), 1,
                    24,
                    "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#-_", changeIntf);
        }
    }
}
