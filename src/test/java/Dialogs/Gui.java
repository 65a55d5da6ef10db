package Dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import Services.AliasDatabase;
import Services.DomainDatabase;
import Services.DomainInfo;
import Services.ExpanderDatabase;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.ZoningDatabase;

/**
 * Test helper: the databases that SdmGui hands its panels, the texts a panel shows, and modal
 * windows, which block the thread that opens them, opened on a thread of their own.
 */
public final class Gui
{
    private Gui()
    {
    }

    /** The session's databases as SdmGui holds them after selecting the domain. */
    public static SdmDatabaseInterface databases(SdmServer server)
    {
        DomainDatabase domains = server.CopyDomainDatabase();
        DomainInfo domain = domains.Domains[domains.FindFirstEnabledBoundDomain()];
        AliasDatabase aliases = server.copyAliasDatabase();
        ZoningDatabase zoning = server.copyZoningDatabase();
        ExpanderDatabase expanders = server.copyExpanderDatabase();
        return new SdmDatabaseInterface()
        {
            public SdmServer getSdmServer()
            {
                return server;
            }

            public ZoningDatabase getZoningDatabase()
            {
                return zoning;
            }

            public ExpanderDatabase getExpanderDatabase()
            {
                return expanders;
            }

            public AliasDatabase getAliasDatabase()
            {
                return aliases;
            }

            public DomainInfo getSelectedDomainInfo()
            {
                return domain;
            }
        };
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

    /** The components of this type inside c (c included), in order. */
    public static <T extends Component> List<T> find(Component c, Class<T> type)
    {
        List<T> out = new ArrayList<>();
        if (type.isInstance(c))
            out.add(type.cast(c));
        if (c instanceof Container)
            for (Component child : ((Container)c).getComponents())
                out.addAll(find(child, type));
        return out;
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
