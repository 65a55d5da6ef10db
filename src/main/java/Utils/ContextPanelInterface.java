package Utils;

/**
 * Context Panel Interface
 *
 */
public interface ContextPanelInterface {

    /**
     * The interface sets no rules on threading or on what is refreshed.
     */
    public void Refresh();
}
