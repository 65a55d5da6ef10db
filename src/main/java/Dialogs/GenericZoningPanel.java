package Dialogs;

import Services.SdmDatabaseInterface;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Base panel for zoning configuration; its content goes into contentPane.
 * @see GenericZoningWizardPanel
 */

public abstract class GenericZoningPanel extends GenericConfigurationPanel
{
	/**
	 * Subclasses put their content into contentPane, which fills the center of this panel.
	 */
	public GenericZoningPanel(SdmDatabaseInterface dBases)
	{
		super(dBases);

		contentPane = new JPanel(new BorderLayout());
		setLayout(new BorderLayout());
		add(contentPane, BorderLayout.CENTER);
	}
}
