package Dialogs;

/**
 * The interface which defines the basic functions used for submit operations.
 */
public interface ConfigurationChangedInterface
{
    /**
     * Checks whether the configuration is changed or not.
     *
     * @return boolean - true, if configuration got changed.
     *                   false, otherwise.
     */
    public boolean isConfigurationChanged();

    /**
     * Displays the confirmation message whether to change the configuration or not.
     *
     * @return boolean - true, to change the configuration.
     *                   false, not to change the configuration.
     */
    public boolean ShowConfirmationMessage();
}
