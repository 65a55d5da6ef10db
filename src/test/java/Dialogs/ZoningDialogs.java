package Dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import Utils.UndoableTextField;

/**
 * Test helper: opens one of the program's modal Domain tab dialogs on the event thread, as the
 * Domain tab's link does, reaches its panel and fields there, waits for the message box that ends
 * an operation and closes every window afterwards.
 */
final class ZoningDialogs
{
    interface Step
    {
        void run() throws Exception;
    }

    private ZoningDialogs()
    {
    }

    /** Opens a dialog on the event thread (its constructor shows it, modal) and returns its panel. */
    static <T extends Component> T open(Runnable dialog, Class<T> panel) throws Exception
    {
        SwingUtilities.invokeLater(dialog);
        return await(panel);
    }

    /** Waits for a showing component of this class in any window. */
    static <T extends Component> T await(Class<T> type) throws Exception
    {
        for (int i = 0; i < 200; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                for (T c : Gui.find(w, type))
                    if (c.isShowing())
                        return c;
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Types into the panel's first text field, as a user does (each edit reaches ItemChanged). */
    static void type(Container panel, String text)
    {
        Gui.find(panel, UndoableTextField.class).get(0).setText(text);
    }

    /** Selects the list's entries that contain one of the texts. */
    static void select(JList<?> list, String... texts)
    {
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++)
            for (String t : texts)
                if (list.getModel().getElementAt(i).toString().contains(t))
                    rows.add(i);
        list.setSelectedIndices(rows.stream().mapToInt(Integer::intValue).toArray());
    }

    static void click(Container panel, String label)
    {
        Gui.find(panel, AbstractButton.class).stream().filter(b -> label.equals(b.getText())).findFirst().get().doClick();
    }

    static void onEdt(Step step) throws Exception
    {
        Exception[] thrown = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                step.run();
            }
            catch (Exception e)
            {
                thrown[0] = e;
            }
        });
        if (thrown[0] != null)
            throw thrown[0];
    }

    /** Runs an operation that ends with the program's message box; returns the box's text. */
    static String submit(Step step) throws Exception
    {
        SwingUtilities.invokeLater(() -> {
            try
            {
                step.run();
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        return String.valueOf(await(JOptionPane.class).getMessage());
    }

    static void closeAll() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }
}
