/*
 * Tracks keyboard focus for the whole application. The static initializer creates one instance,
 * which registers with the current KeyboardFocusManager and records each non-null focus owner it
 * is told about. SaveFocus takes a snapshot of the latest owner, and GetFocus tests a component
 * against that snapshot. SetFocus asks a component for focus on a background thread and then
 * records it as the latest owner. The static methods synchronize on the class, so the listener and
 * worker threads share the two fields safely.
 */
package Utils;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingWorker;

public final class FocusUtils implements PropertyChangeListener {

	private FocusUtils() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.addPropertyChangeListener(this);
	}

	// Holds the last valid focus owner
	private static Component lastValidFocus = null;
	private static Component lastSavedFocus = null;

	static {
		// The instance is not stored; the focus manager's listener list keeps it reachable.
		new FocusUtils();
	}

	// Monitor the focus properties. Save the last valid focus (non-null).
	public void propertyChange(PropertyChangeEvent e) {
		String property = e.getPropertyName();
		Object newValue = e.getNewValue();

		if (property.equals("focusOwner") && newValue != null
				&& newValue instanceof Component) {
			setLastValidFocus((Component) newValue);
		}
	}

	private synchronized static void setLastValidFocus(Component comp) {
		lastValidFocus = comp;
	}

	public synchronized static void SaveFocus() {
		lastSavedFocus = lastValidFocus;
	}

	public synchronized static boolean GetFocus(Component Comp) {
		boolean RetVal = false;
		if (Comp != null) {
			RetVal = (Comp == lastSavedFocus);
		}
		return RetVal;
	}

	// Requests focus for the given component in the background, retrying briefly
	public static void SetFocus(Component NewComp, boolean SetFocus) {
		if (NewComp == null || !SetFocus)
			return;

		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			public Void doInBackground() {
				int RetryCount = 0;
				// Tries up to 50 times, 10 ms apart, so for about half a second; the component is
				// recorded as last focus even if every attempt fails.
				for (RetryCount = 0; RetryCount < 50; RetryCount++) {
					if (NewComp.requestFocusInWindow()) {
						RetryCount++;
						break;
					}
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
					}
				}
				setLastValidFocus(NewComp);
				return null;
			}

		};
		ExecutorService executor = Executors.newCachedThreadPool();
		// A SwingWorker is a Runnable, so the executor runs doInBackground on a pool thread.
		executor.execute(sw);
	}
}
