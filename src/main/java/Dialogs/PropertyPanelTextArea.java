package Dialogs;

import Utils.DialogFocusAdapter;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class displays a textArea type property panel.
 */
public class PropertyPanelTextArea extends PropertyPanelChangeablePanel {
    private JTextArea textField = null;
    private int maxLen = 0;
    private int minLen = 0;
    private int rows = 0;
    private int columns = 0;
    private String allowableChars = null;
    private Color initTextColor = null;
    private Color initBgColor = null;
    private Color initSelTextColor = null;
    private static final long serialVersionUID = 5199455307510757463L;

    /**
     * Class constructor which creates a PropertyPanelTextArea object.
     *
     * @param text       text in the text area
     * @param pMinLen    minimum length of text
     * @param pMaxLen    maximum length of text
     * @param pRows      number of rows in the text area
     * @param pColumns   how many columns the text area should use
     * @param pAllowableChars allowed characters
     * @param changeIntf change interface object
     */
    public PropertyPanelTextArea(String text,
                                    int pMinLen,
                                    int pMaxLen,
                                    int pRows,
                                    int pColumns,
                                    String pAllowableChars,
                                    PropertyPanelChangeInterface changeIntf)
    {
        super(changeIntf);
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        minLen = pMinLen;
        maxLen = pMaxLen;
        rows = pRows;
        columns = pColumns;
        allowableChars = pAllowableChars;
        this.changeIntf = changeIntf;

        // Rows and columns only size the visible area; length limits are enforced in IsValid. Word
        // wrap keeps long values inside the fixed width.
        textField = new JTextArea(rows, columns);
        textField.setLineWrap(true);
        textField.setWrapStyleWord(true);
        textField.setBorder(BorderFactory.createEtchedBorder());
        // Runs before the document listener is attached, so the initial text never triggers
        // itemChanged.
        SetText(text);

        textField.setEditable(true);

        // Captured after construction so that SetTextColor can restore these defaults when it is
        // passed null.
        initTextColor = textField.getForeground();
        initBgColor = textField.getBackground();
        initSelTextColor = textField.getSelectedTextColor();

        /* add focus listener */
        if (this.changeIntf != null) {
            DialogFocusAdapter focus = this.changeIntf.GetDialogFocusAdapter();
            if (focus != null) {
                textField.addFocusListener(focus);
            }
        }

        /* add the document listener */
        textField.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent de) {
                itemChanged();
            }
            public void insertUpdate(DocumentEvent de) {
                this.changedUpdate(de);
            }
            public void removeUpdate(DocumentEvent de) {
                this.changedUpdate(de);
            }
        });

        this.add(textField);
    }

    /**
     * Class that extends PropertyPanelTextArea for performing additional email address validations
     *   for the e-mail field.
     */
    public static class smtpEmailAddField extends PropertyPanelTextArea {
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * Class constructor which invokes PropertyPanelTextArea constructor
         */
        public smtpEmailAddField(String initString, int pRows, int pColums, PropertyPanelChangeInterface ppci)
        {
            // Allows up to 256 characters. Space is in this set, but validateLocalPart and
            // validateDomainPart reject an unquoted space.
            super(initString, 0, 256, pRows, pColums,
                  "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                  + "~#-_!@%^$&*()+={}[];:'\"\\,<>?|./ ",
                  ppci);
        }

        /**
         * Method that makes some additional validations of the e-mail address.
         *
         * @return returns true if all the validations were processed correctly
         *         and false otherwise
         */
        @Override
        public boolean IsValid() {
            boolean valid = super.IsValid();
            if (valid) {
                // Blank or whitespace-only input is valid. validateEmail receives the untrimmed
                // text, though, so a leading or trailing space fails there.
                String tmpDomain = GetText();
                if (tmpDomain.trim().equals(""))
                    return true;
                valid = validateEmail(GetText());
            }
            return valid;
        }

        /**
         * Method that makes some additional validations for the e-mail.
         * Splits the input string into two parts, local and domain, by '@'.
         * Check for class of quoted string in double quotes i.e "...@..".
         *
         * @param pEmailAdd The e-mail address.
         *
         * @return returns true if all was validate correctly and false otherwise.
         */
        private boolean validateEmail(String pEmailAdd){

            /* splits emailAdd into two parts, local and domain, by "@" */
            String [] emailParts = null;

            String local;
            String domain;

            boolean valid = false;

            // Input without an '@', or ending with a hyphen, is rejected before any splitting.
            if((pEmailAdd.contains("@")) && (!pEmailAdd.endsWith("-"))) {
                if(pEmailAdd.startsWith("\"")) {

                    // An input containing the sequence quote, '@', quote, '@' is refused outright.
                    if((pEmailAdd.contains("\"@")) && (!pEmailAdd.contains("\"@\"@"))) {
                        // The split removes the closing quote of the local part, and concat
                        // restores it. For example, "a@b"@x.com splits into "a@b and x.com, giving
                        // the local part "a@b".
                        emailParts = pEmailAdd.split("\"@");
                        if(emailParts.length == 2)
                            emailParts[0] = emailParts[0].concat("\"");
                    } else {
                        return valid;
                    }
                } else {
                    // split drops trailing empty strings, so a@ gives one part and a@b@c gives
                    // three. Both fail the two-part check below.
                    emailParts = pEmailAdd.split("@");
                }

                if(emailParts.length == 2) {
                    local = emailParts[0];
                    domain = emailParts[1];
                } else {
                    return valid;
                }

                if(local.equals("") || domain.equals("")) {
                    return valid;
                }

                /* make sure local part is at most 64 characters, domain is at most 253 */
                if(local.length() > 64 || domain.length() > 253) {
                    return valid;
                }

                // The domain is checked only when the local part passes.
                if (validateLocalPart(local))
                    valid = validateDomainPart(domain);
            }

            return valid;
        }

        /**
         * Method for local part validations of the e-mail.
         * Check for class of quoted string in double quotes i.e "...@..".
         * Check for forbidden characters.
         *
         * @param pLocal The e-mail address local part.
         *
         * @return returns true if all was validate correctly and false otherwise.
         */
        private boolean validateLocalPart(String pLocal) {

            boolean valid = false;

            // Quoted form: only the text between the outer quotes is checked, and it may not
            // contain another double quote.
            if(pLocal.startsWith("\"")) {
                if(pLocal.length() > 1 && pLocal.endsWith("\"")) {
                    String temp = pLocal.substring(1);
                    String localpart = temp.substring(0, temp.length()-1);
                    if((localpart.contains("\"")) || (localpart.contains("\\n")) || (localpart.contains("\\r")))
                        valid = false;
                    else
                        valid = true;
                }
            } else {
                String forbChar = "()[]<>,:;\\ \"@";
                // Unquoted form: no leading, trailing or doubled dot, so a.b passes and a..b
                // fails.
                if(pLocal.startsWith(".") || pLocal.endsWith(".") || pLocal.contains("..")) {
                    valid = false;
                } else {
                    int i;
                    int len = pLocal.length();

                    valid = true;
                    byte[] emailParts = pLocal.getBytes();
                    for (i=0; i<len && valid; i++) {
                        // A byte at or above 0x80 widens to a negative int and never matches
                        // forbChar, so it passes here. The base IsValid has already rejected such
                        // bytes.
                        valid = (forbChar.indexOf(emailParts[i]) == -1);
                    }
                }
            }

            /* valid = true means that the email local is valid */
            return valid;
        }

        /**
         * Method for domain part validations of the e-mail.
         * Check for Class of IP address domains i.e. @[192.168.1.1].
         * Check for forbidden characters.
         *
         * @param pDomain The e-mail address domain part.
         *
         * @return returns true if all was validate correctly and false otherwise.
         */
        private boolean validateDomainPart(String pDomain) {

            boolean valid = false;

            if(pDomain.startsWith("[")) {
                if(pDomain.endsWith("]")) {
                    String temp = pDomain.substring(1);
                    String domainpart = temp.substring(0, temp.length()-1);
                    // Each octet is 0 to 255 with at most three digits. Leading zeros are
                    // accepted, so 010 matches.
                    String Num255 = "(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
                    String Num255Regex = "^(?:"+Num255+"\\.){3}"+Num255+"$";
                    Pattern Num255Pattern = Pattern.compile(Num255Regex);
                    Matcher result = Num255Pattern.matcher(domainpart);
                    valid = result.matches();
                }
            } else {
                // Uppercase letters are forbidden in the domain, so x.COM fails while x.com
                // passes.
                String forbChar = "()[]<>,:;\\ \"@ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                if(pDomain.startsWith(".") || pDomain.endsWith(".") || pDomain.contains("..")) {
                    valid = false;
                } else {
                    int i;
                    int len = pDomain.length();

                    valid = true;
                    byte[] emailParts = pDomain.getBytes();
                    for (i=0; i<len && valid; i++) {
                        valid = (forbChar.indexOf(emailParts[i]) == -1);
                    }
                }
            }

            /* valid = true means that the email domain is valid */
            return valid;
        }

    }

    /**
     * Class that extends PropertyPanelTextArea for performing additional host name validations
     *   for the smtp server name field.
     */
    public static class smtpServerNameField extends PropertyPanelTextArea {
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * Class constructor which invokes PropertyPanelTextArea constructor
         */
        public smtpServerNameField(String initString, PropertyPanelChangeInterface ppci)
        {
            super(initString, 0, 256, 2, 64,
                  "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                  + "~#-_!@%^$&*()+={}[];:'\"\\,<>?|./ ",
                  ppci);
        }

        /**
         * Method that makes some additional validations of the server name field.
         *
         * @return returns true if all the validations were processed correctly
         *         and false otherwise
         */
        @Override
        public boolean IsValid() {
            boolean valid = super.IsValid();
            if (valid) {
                String tmpDomName = GetText().trim();
                if ( tmpDomName == null)
                    return false;
                // An empty or whitespace-only server name is accepted.
                if (tmpDomName.equals(""))
                    return true;

                String alphaChar = "(.)*((\\p{Alpha})|[-])(.)*";
                // A label is either a single alphanumeric character, or it starts with a letter,
                // ends with a letter or digit, and has only letters, digits or hyphens in between.
                // mail-1.example.com passes, while a-.com and 1a.com fail.
                String strDom = "((\\p{Alpha})([-]|(\\p{Alnum}))*(\\p{Alnum}))|(\\p{Alnum})";
                valid = tmpDomName.matches("(" + strDom + ")((\\.)(" + strDom + "))*")
                        && tmpDomName.matches(alphaChar);
            }
            return valid;
        }
    }

    /**
     * Class that extends PropertyPanelTextArea for the email login field(s).
     */
    public static class smtpLoginField extends PropertyPanelTextArea {
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * Class constructor which invokes PropertyPanelTextArea constructor
         */
        public smtpLoginField(String initString, PropertyPanelChangeInterface ppci, int maxLength)
        {
            // The caller supplies the upper length bound. Empty input passes the length check.
            super(initString, 0, maxLength, 2, 64,
                  "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                  + "~#-_!@%^$&*()+={}[];:'\"\\,<>?|./ ",
                  ppci);
        }
    }

    /**
     * Class that extends PropertyPanelTextArea for performing additional snmp mib
     *   validations for the mib field.
     */
    public static class SnmpMIBField extends PropertyPanelTextArea {
        private static final long serialVersionUID = -5336601392447236756L;

        /**
         * Class constructor which invokes PropertyPanelTextArea constructor
         */
        public SnmpMIBField(String initInfo, PropertyPanelChangeInterface ppci)
        {
            super(initInfo, 0, 256, 5, 40,
                  "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                  + "~#-_!@%^$&*()+={}[];:'\"\\,<>?|./ ",
                  ppci);
        }

        /**
         * Method for performing validations for the mib field.
         *
         * @return returns true if all the validations were processed correctly
         *         and false otherwise
         */
        @Override
        public boolean IsValid() {
            // Does not call super. It applies its own fixed 0 to 256 bound and its own character
            // set.
            boolean valid = true;
            String value = GetText();
            int i;
            int len = value.length();

            // Line feed (byte 10) is exempt from the character check, so multi-line values pass
            // here although the base IsValid would reject them. Carriage return is not exempt.
            byte newLine = 10;
            /* check the min/max length */
            valid = (len >= 0 && len <= 256);

            String allowableChars =    "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                                        + "~#-_!@%^$&*()+={}[];:'\"\\,<>?|./ ";
            /* check that all the chars are valid */
            if (allowableChars != null) {
                char[] valItemValue = value.toCharArray();
                for (i=0; i<len && valid; i++) {
                    if (valItemValue[i] != newLine)
                        valid = (allowableChars.indexOf(valItemValue[i]) >= 0);
                }
            }

            return valid;
        }
    }

    /**
     * Method that returns the PropertyPanelTextArea GUI object.
     *
     * @return returns the textarea GUI object
     */
    public JTextArea GetTextField() {
        return textField;
    }

    /**
     * Method that enables/disables a textarea object.
     *
     * @param enable value used to enable/disable the object
     */
    public void SetEnable(boolean enable) {
        // A field made non-editable stays disabled whatever the argument.
        if (textField.isEditable())
            textField.setEnabled(enable);
        else
            textField.setEnabled(false);
    }

    /**
     * Method that returns the textarea value.
     *
     * @return returns the textarea object value
     */
    public String GetText() {
        return textField.getText();
    }

    /**
     * Method that sets the textarea value.
     *
     * @param textStr used to set the textarea object value
     */
    public void SetText(String textStr) {
        // Raised only while setText runs, since setText fires remove and insert document events.
        // initItemValue becomes the baseline for IsChanged.
        ignoreItemChanges = true;
        initItemValue = textStr;
        /* Set the item's new value */
        textField.setText(textStr);
        /* Changes are no longer being ignored */
        ignoreItemChanges = false;
    }

    /**
     * Method that sets the default textarea object text color.
     */
    public void SetTextColor() {
        /* set default color */
        SetTextColor(null, null);
    }

    /**
     * Method that sets the textarea object text color.
     *
     * @param textColor used to set the color of the text
     */
    public void SetTextColor(Color textColor) {
        /* set default color */
        SetTextColor(textColor, null);
    }

    /**
     * Method that sets the textarea object colors (text and background).
     *
     * @param textColor used to set the color of the text
     * @param bgColor  used to set the color of the background
     */
    public void SetTextColor(Color textColor, Color bgColor) {
        if (textColor != null) {
            textField.setForeground(textColor);
            textField.setSelectedTextColor(textColor);
        } else {
            textField.setForeground(initTextColor);
            textField.setSelectedTextColor(initSelTextColor);
        }
        // The given background applies only to empty or whitespace-only content. Any other text
        // restores the initial background.
        if (GetText().trim().length() < 1 && bgColor != null) {
            textField.setBackground(bgColor);
        } else {
            textField.setBackground(initBgColor);
        }
    }

    /**
     * Method that verifies if the textarea object's value was changed or not of the object.
     *
     * @return returns true if the textarea object value was changed and false otherwise
     */
    public boolean IsChanged() {
        String value = GetText();
        // Exact comparison with the last SetText value. A null baseline always reports a change.
        return !value.equals((String)initItemValue);
    }

    /**
     * Method that validates the textarea object's value.
     * Ckecks if the length or the characters are proper.
     *
     * @return returns true if all the validations were processed correctly
     *         and false otherwise
     */
    public boolean IsValid() {
        boolean valid = true;
        String value = GetText();
        int i;
        int len = value.length();

        /* check the min/max length */
        valid = (len >= minLen && len <= maxLen);

        /* check that all the chars are valid */
        if (allowableChars != null) {
            char[] valItemValue = value.toCharArray();
            for (i=0; i<len && valid; i++) {
                // The allowed characters are ASCII, so non-ASCII characters fail.
                valid = (allowableChars.indexOf(valItemValue[i]) >= 0);
            }
        }

        return valid;
    }

    public boolean IsUnique(int excludeIndex,
                            PropertyPanelTextField[] listOfValues)
    {
        boolean unique = true;
        String value = GetText();

        /* check the list of values to see if this item value is unique */
        int i;
        // excludeIndex skips this item's own slot, and an index outside the array compares against
        // every entry. An empty list yields true.
        for (i=0; i<listOfValues.length && unique; i++) {
            if (i != excludeIndex) {
                unique = !value.equals(listOfValues[i].GetText());
            }
        }

        return unique;
    }

}
