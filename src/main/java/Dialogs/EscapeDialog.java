package Dialogs;

import Utils.ConfigRepository;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;

/**
 * This class define a customized dialog that closes on the escape key.<br>
 * So, anyone wants to close a dialog on escape key action, has to extend this dialog.
 * 
 */
public class EscapeDialog extends JDialog implements ContainerListener, KeyListener
{
	private static final long serialVersionUID = -8932409793027476633L;

	/**
	 * Covers the dialog and everything in it, including components added later, via the container
	 * listener.
	 */
	public EscapeDialog(Frame parent)
    {
        super(parent);
        
        // Get notified of key presses on this dialog and on every component
        // that is added to it, directly or in a nested container.
        addKeyAndContainerListenerRecursively(this);
    }

    /**
     * Removing first keeps repeated calls from registering this listener twice on the same
     * component.
     */
    private void addKeyAndContainerListenerRecursively(Component c) 
    {
        c.removeKeyListener(this);
        c.addKeyListener(this);
        if (c instanceof Container) 
        {
            Container container = (Container)c;
            container.removeContainerListener(this);
            container.addContainerListener(this);
            Component[] children = container.getComponents();
            for (int i = 0; i < children.length; i++) 
            {
                addKeyAndContainerListenerRecursively(children[i]);
            }
        }
    }
    
    private void removeKeyAndContainerListenerRecursively(Component c) 
    {
        c.removeKeyListener(this);
        if (c instanceof Container) 
        {
            Container container = (Container)c;
            container.removeContainerListener(this);
            Component[] children = container.getComponents();
            for (int i = 0; i < children.length; i++) 
            {
                removeKeyAndContainerListenerRecursively(children[i]);
            }
        }
    }

    @Override
    public void componentAdded(ContainerEvent e) 
    {
        // Keeps components added after construction, and their children, responsive to Escape.
        addKeyAndContainerListenerRecursively(e.getChild());
    }
    
    @Override
    public void componentRemoved(ContainerEvent e) 
    {
        // Detaches the removed subtree so it no longer closes this dialog.
        removeKeyAndContainerListenerRecursively(e.getChild());
    }
    
    @Override
    public void keyPressed(KeyEvent e)
    {
        // Escape in any registered component closes the dialog, subject to warningDialog.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            closeOpt();
        }
    }

    @Override
    public void keyReleased(KeyEvent e)
    {
    }

    @Override
    public void keyTyped(KeyEvent e)
    {
    }

    void performEnterAction(KeyEvent e)
    {
    }
    
    /**
     * Decides whether the dialog may be closed. This method can be overridden if required
     * Eg., To show a warning dialog before closing this dialog.
     *
     * @return true if the dialog can be closed. Default value is true
     */
    protected boolean warningDialog()
    {
    	return true;
    }
    
    /**
     * ESCAPE key call back.
     */
    public void closeOpt()
    {
    	// The dialog is disposed only when warningDialog allows it.
    	if(warningDialog())
    	{
    		dispose();
    	}
    }

    /**
     * To store the position and size of this dialog in the 
     * configuration repository.
     *
     * @param ce 
     *            The component event
     * @param key
     *            The key in repository to store the position and size of this
     *            dialog
     */
    public void updateRepository(ComponentEvent ce, String key)
    {
        Point location = this.getLocation();
        // Stored as "x:y:width:height", e.g. "100:50:640:480".
        ConfigRepository.set(key, location.x + ":" + location.y + ":" + this.getWidth() + ":" + this.getHeight());
    }

}
