/*
 * When pressed, shows a modal OK/Cancel box holding a yyyy-MM-dd date spinner that starts at the
 * last accepted date, or at creation time at first. On OK it stores the spinner's value and fires
 * a "date" property change; Cancel leaves the date alone.
 */
package Utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Button that lets the user pick a date; the picked date is fired as the new value of the "date"
 * property.
 */
public class DatePickerButton extends JButton
{
    private static final long serialVersionUID = -2284377129785062364L;

    private Date date = new Date();

    public DatePickerButton()
    {
        super("...");

        this.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                // The model has no minimum or maximum, and its arrows step the day of the month.
                JSpinner spinner = new JSpinner(new SpinnerDateModel(date, null, null, java.util.Calendar.DAY_OF_MONTH));
                spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));

                if (JOptionPane.showConfirmDialog(DatePickerButton.this, spinner, getToolTipText(),
                        JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
                {
                    // The old value is kept so listeners get both values; firePropertyChange sends
                    // nothing when the old and new dates are equal.
                    Date old = date;
                    date = (Date)spinner.getValue();
                    firePropertyChange("date", old, date);
                }
            }
        });
    }
}
