/*
 * Titled panel that shows HTML notes text and, when a link URL is given, a hyperlink below it.
 * While DiscoveryProgressHelper.bitwiseFlag is set, a stale-data warning is added to the text. To
 * do this, everything from the text's last '<' onward is dropped, an opening html tag is added if
 * missing, and then the warning and a closing tag are appended. The constructor keeps the raw
 * notes so that each updateNotes call rebuilds the label from them. The panel is hidden whenever
 * the resulting text is blank.
 */
package Utils;

import Dialogs.PropertyPanelHyperlink;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NotesPanel extends JPanel {
	private static final long serialVersionUID = 4169352105494169822L;
	public JLabel notesLabel = new JLabel();
	private String Notes = "";

	public NotesPanel(String notes, String linkName, String linkUrl) {
		super(new BorderLayout());
		Notes = notes;
		
		if(DiscoveryProgressHelper.bitwiseFlag)
		{
		    boolean append = true;
		    
			if(notes.lastIndexOf("<") > -1)
			{
				// Removes the trailing closing tag so the warning can go inside it; e.g.
				// "<html>Fan fault</html>" becomes "<html>Fan fault<br>" plus the warning and
				// "</html>".
				notes = notes.substring(0,notes.lastIndexOf("<"));
			}
			
			String displayStr = Resource.getString("DISPLAYED_DATA_STALE_NOTE_LABEL", "<font color='red'>- Discovery is in progress, data might be stale.</font>");
			
			// Empty notes get no line break, leaving just the html tag, the warning and the
			// closing tag.
			if(notes.length() < 1)
				append = false;
			
			if(notes.indexOf("<html>") < 0)
			{
				notes = "<html>" + notes;
			}
			
			if(append)
				notes = notes + "<br>";
			notes = notes + displayStr + "</html>";
		}
		
		notesLabel.setText(notes);
		notesLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));

		add(notesLabel, BorderLayout.CENTER);
		if (linkUrl.length() > 0)
			add(new PropertyPanelHyperlink(linkName, linkUrl, null, null, false), BorderLayout.SOUTH);

		setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
		setBorder(BorderFactory.createTitledBorder(Resource.getString("NOTES_LABEL", "Notes")));
		// With the flag set the text always holds the html tag, so the panel is shown.
		if (notes.trim().length() > 0)
			setVisible(true);
		else
			setVisible(false);
		setOpaque(true);
	}
	
	// Updates the Notes label to reflect the current discovery state
	public void updateNotes ()
	{
		String displayedText = "";
		
		// Starts again from the raw notes on every call, so repeated calls never add a second
		// warning.
		String notStr = Notes;
		
		if(DiscoveryProgressHelper.bitwiseFlag)
		{
		    boolean append = true;

			if(notStr.lastIndexOf("<") > -1)
			{
				notStr = notStr.substring(0,notStr.lastIndexOf("<"));
			}
			
			String displayStr = Resource.getString("DISPLAYED_DATA_STALE_NOTE_LABEL", "<font color='red'>- Discovery is in progress, data might be stale.</font>");
			
			if(notStr.length() < 1)
				append = false;
			
			if(notStr.indexOf("<html>") < 0)
			{
				notStr = "<html>" + notStr;
			}
			
			if(append)
				notStr = notStr + "<br>";
			notStr = notStr + displayStr + "</html>";
			
			displayedText = notStr;
		}
		else
		{
			// With the flag clear the raw notes are shown unchanged.
			displayedText = notStr;
		}
		
		if (displayedText.trim().length() > 0)
			setVisible(true);
		else
			setVisible(false);
		
		notesLabel.setText(displayedText);
		
	}
}
