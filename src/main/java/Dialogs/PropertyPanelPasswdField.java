/*
 * Wraps a Swing password field in a left-aligned panel that reports edits, checks the entry's
 * length and characters, and compares it with a stored baseline. The constructor stores the limits
 * and loads the initial text through SetText before it attaches the document listener, so only
 * later edits reach itemChanged. SetText records initItemValue, which IsChanged compares against,
 * and SetTextColor falls back to the colors captured at construction. The two nested subclasses
 * fix the limits at 1 to 64 and 0 to 64 characters, with the same character set.
 */
package Dialogs;

import Utils.DialogFocusAdapter;

import java.awt.Color;
import java.awt.FlowLayout;
import java.nio.charset.StandardCharsets;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class PropertyPanelPasswdField extends PropertyPanelChangeablePanel {
    private JPasswordField passwdField = null;
    /**
     * Inclusive bounds on the password length in chars, enforced by IsValid; maxLen also sets the
     * field's column width.
     */
    private int minLen = 0;
    private int maxLen = 0;
    /**
     * Characters IsValid accepts; when null, IsValid skips the character check.
     */
    private String allowableChars = null;
    /**
     * Colors read from the newly built field, restored by SetTextColor when it is passed null.
     */
    private Color initTextColor = null;
    private Color initBgColor = null;
    private Color initSelTextColor = null;
    private static final long serialVersionUID = 5199455307510757463L;

    public PropertyPanelPasswdField(String initPasswd,
                                    int pMinLen,
                                    int pMaxLen,
                                    String pAllowableChars,
                                    PropertyPanelChangeInterface changeIntf)
    {
        super(changeIntf);
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        minLen = pMinLen;
        maxLen = pMaxLen;
        allowableChars = pAllowableChars;
        this.changeIntf = changeIntf;

        // The column count equals maxLen, so a 64-char limit gives a 64-column field.
        passwdField = new JPasswordField(maxLen);
        // Runs before the document listener is attached, so the initial text produces no
        // itemChanged call.
        SetText(initPasswd);

        passwdField.setEditable(true);

        initTextColor = passwdField.getForeground();
        initBgColor = passwdField.getBackground();
        initSelTextColor = passwdField.getSelectedTextColor();

        /* add focus listener */
        if (this.changeIntf != null) {
            DialogFocusAdapter focus = this.changeIntf.GetDialogFocusAdapter();
            if (focus != null) {
                passwdField.addFocusListener(focus);
            }
        }

        /* add the document listener */
        passwdField.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent de) {
                itemChanged();
            }
            public void insertUpdate(DocumentEvent de) {
                // Inserts and removes go to the same handler, so every kind of document edit
                // reaches itemChanged.
                this.changedUpdate(de);
            }
            public void removeUpdate(DocumentEvent de) {
                this.changedUpdate(de);
            }
        });

        this.add(passwdField);
    }

    public static class SnmpPasswdField extends PropertyPanelPasswdField {
        private static final long serialVersionUID = -5336601392447236756L;
        public SnmpPasswdField(String initPasswd, PropertyPanelChangeInterface ppci)
        {
            // A minimum of one means an empty password fails IsValid.
            super(initPasswd,
                  1,
                  64,
                  "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                  + "~#-_!@%^$&*()+={}[];:'\"\\,<>?|./ ",
                  ppci);
        }
    }

    public static class SmtpPasswdField extends PropertyPanelPasswdField {
        private static final long serialVersionUID = -5336601392447236756L;
        public SmtpPasswdField(String initPasswd, PropertyPanelChangeInterface ppci)
        {
            // A minimum of zero lets an empty password pass IsValid.
            super(initPasswd,
                  0,
                  64,
                  "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
                  + "~#-_!@%^$&*()+={}[];:'\"\\,<>?|./ ",
                  ppci);
        }
    }

    public JPasswordField GetPasswdField() {
        return passwdField;
    }

    public void SetEnable(boolean enable) {
        // A field that is not editable stays disabled whatever enable is passed.
        if (passwdField.isEditable())
            passwdField.setEnabled(enable);
        else
            passwdField.setEnabled(false);
    }

    public String GetPassword() {
        return new String(passwdField.getPassword());
    }

    public void SetText(String text) {
        // The flag is true only while setText fires its document events into itemChanged;
        // initItemValue becomes the baseline that IsChanged compares against.
        ignoreItemChanges = true;
        initItemValue = text;
        passwdField.setText(text);
        ignoreItemChanges = false;
    }

    public void SetTextColor() {
        /* set default color */
        SetTextColor(null, null);
    }

    public void SetTextColor(Color textColor) {
        /* set default color */
        SetTextColor(textColor, null);
    }
    public void SetTextColor(Color textColor, Color bgColor) {
        if (textColor != null) {
            passwdField.setForeground(textColor);
            passwdField.setSelectedTextColor(textColor);
        } else {
            passwdField.setForeground(initTextColor);
            passwdField.setSelectedTextColor(initSelTextColor);
        }
        // The background takes bgColor only when the password is blank after trimming: "  " with
        // red gives red, while "a" keeps the initial background.
        if (GetPassword().trim().length() < 1 && bgColor != null) {
            passwdField.setBackground(bgColor);
        } else {
            passwdField.setBackground(initBgColor);
        }
    }

    public boolean IsChanged() {
        String value = GetPassword();
        // A null initItemValue makes any password count as changed, because equals(null) is false.
        return !value.equals((String)initItemValue);
    }

    public boolean IsValid() {
        boolean valid = true;
        String value = GetPassword();
        // The length counts chars, so "abc" has length 3; with the SNMP limits of 1 to 64, lengths
        // 0 and 65 fail.
        int len = value.length();

        /* check the min/max length */
        valid = (len >= minLen && len <= maxLen);

        /* check that all the chars are valid */
        int i;
        if (allowableChars != null) {
            // Each ASCII char encodes to one byte equal to its code, so the indexes line up until
            // the first non-ASCII char, whose negative lead byte indexOf never finds.
            byte[] valItemValue = value.getBytes(StandardCharsets.UTF_8);
            // The loop stops at the first failure; a failed length check skips it entirely.
            for (i=0; i<len && valid; i++) {
                valid = (allowableChars.indexOf(valItemValue[i]) >= 0);
            }
        }

        return valid;
    }

    public boolean IsUnique(int excludeIndex, PropertyPanelTextField[] listOfValues)
    {
        boolean unique = true;
        String value = GetPassword();

        /* check the list of values to see if this item value is unique */
        int i;
        // The loop stops at the first equal entry; excludeIndex skips this item's own slot, and an
        // empty array yields true.
        for (i=0; i<listOfValues.length && unique; i++) {
            if (i != excludeIndex) {
                unique = !value.equals(listOfValues[i].GetText());
            }
        }

        return unique;
    }

}
