package Dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Test helper: the texts a panel shows, the components inside it, and modal windows, which block
 * the thread that opens them, opened on a thread of their own.
 */
public final class Gui
{
    private Gui()
    {
    }

    /**
     * The texts that c shows, read on the event thread once it has done its pending work: those
     * of its labels, table cells and tree nodes as drawn, in order, each followed by "|".
     */
    public static String text(Component c) throws Exception
    {
        StringBuilder b = new StringBuilder();
        SwingUtilities.invokeAndWait(() -> append(b, c));
        return b.toString();
    }

    private static void append(StringBuilder b, Component c)
    {
        if (c instanceof JLabel)
            b.append(((JLabel)c).getText()).append('|');
        if (c instanceof JTable)
            for (int row = 0; row < ((JTable)c).getRowCount(); row++)
                for (int col = 0; col < ((JTable)c).getColumnCount(); col++)
                    b.append(((JTable)c).getValueAt(row, col)).append('|');
        if (c instanceof JTree)
        {
            JTree tree = (JTree)c;
            Enumeration<?> nodes = ((DefaultMutableTreeNode)tree.getModel().getRoot()).preorderEnumeration();
            while (nodes.hasMoreElements())
                append(b, tree.getCellRenderer().getTreeCellRendererComponent(tree, nodes.nextElement(), false, false, false, 0, false));
        }
        else if (c instanceof Container)
            for (Component child : ((Container)c).getComponents())
                append(b, child);
    }

    /** The texts of the labels, buttons and text fields inside c, trimmed, in order (on the calling thread). */
    public static List<String> texts(Component c)
    {
        List<String> out = new ArrayList<>();
        if (c instanceof JLabel)
            out.add(((JLabel)c).getText().trim());
        else if (c instanceof AbstractButton)
            out.add(((AbstractButton)c).getText());
        else if (c instanceof JTextComponent)
            out.add(((JTextComponent)c).getText());
        if (c instanceof Container)
            for (Component child : ((Container)c).getComponents())
                out.addAll(texts(child));
        return out;
    }

    /** The components of this type inside c (c included), in order. */
    public static <T> List<T> find(Component c, Class<T> type)
    {
        List<T> out = new ArrayList<>();
        if (type.isInstance(c))
            out.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container)c).getComponents())
                out.addAll(find(child, type));
        return out;
    }

    /** The first component of this type inside c, or null. */
    public static <T> T first(Component c, Class<T> type)
    {
        List<T> found = find(c, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Runs opener on a thread of its own and returns the window of this type that it shows. */
    public static <T extends Window> T open(Runnable opener, Class<T> type) throws Exception
    {
        return open(new Thread(opener), type);
    }

    /** Starts the thread and returns the window of this type that shows next. */
    public static <T extends Window> T open(Thread opener, Class<T> type) throws Exception
    {
        List<Window> before = new ArrayList<>();
        for (Window w : Window.getWindows())
            if (w.isShowing())
                before.add(w);
        opener.start();
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && !before.contains(w))
                    return type.cast(w);
        throw new AssertionError(type.getSimpleName() + " did not show");
    }

    /** Closes a window that open returned, which lets its opener return. */
    public static void close(Window w) throws Exception
    {
        SwingUtilities.invokeAndWait(w::dispose);
    }
}
