/*
 * Check box that paints its border only while it holds keyboard focus; it listens to its own focus
 * events and both handlers share one routine.
 */
package Utils;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;

/**
 * Custom Check Box
 *  Extends JCheckBox and paints its border while it has the keyboard focus.
 *
 */
public class CustomCheckBox extends JCheckBox implements FocusListener {

    private static final long serialVersionUID = -1401173804567348012L;

    public CustomCheckBox() {
        addFocusListener(this);
    }

    public void focusGained(FocusEvent fe) {
        focusCommon(fe);
    }

    public void focusLost(FocusEvent fe) {
        focusCommon(fe);
    }

    private void focusCommon(FocusEvent fe) {
        Object src = fe.getSource();
        if ((src != null) && src instanceof CustomCheckBox) {
            // Gaining focus turns border painting on; losing it turns painting off and marks the
            // border flat.
            boolean gainedFocus = (fe.getID() == FocusEvent.FOCUS_GAINED);
            JCheckBox chk = (JCheckBox) src;
            chk.setBorderPainted(gainedFocus);
            chk.setBorderPaintedFlat(!gainedFocus);
        }
    }
}
