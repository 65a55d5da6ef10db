/*
 * Modal login dialog that collects a server, a user name and a password, and keeps the list of
 * visited servers in ConfigRepository. As loaded, the server combo box holds localhost at index 0,
 * then each stored server in serversVisited order, then an add-new entry that turns the box
 * editable; the combo index of a stored server is its list index plus one. Login and cancel only
 * set loginPressed and hide the dialog. The result is read through IsLoginButtonPressed and the
 * getters, and AddServer records a newly used server and the last choice.
 */
package Dialogs;

import Utils.ColorHash;
import Utils.ConfigRepository;
import Utils.CustomComboBox;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.Resource;
import Utils.TempFrame;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class AuthenticationDialog extends BaseDialog
{
	private static final long serialVersionUID = 1903471731883394173L;

	/**
	 * NumServers holds the stored count, the prefix plus a position from 0 names each server, and
	 * LastServer keeps the last stored server chosen.
	 */
	private static final String NUM_SERVERS_KEY = "NumServers";
	private static final String SERVER_KEY_PREFIX = "Server";
	private static final String LAST_SERVER_KEY = "LastServer";
	private static final String LOCALHOST_SERVER = "localhost";

	private JTextField userName;
	private JPasswordField password;
	private JButton loginButton;
	private JButton cancelButton;
	private JButton removeButton;
	private CustomComboBox serverComboBox;
	private boolean loginPressed = false;

	/**
	 * Stored servers only, never localhost; combo item i+1 shows entry i.
	 */
	private Vector<String> serversVisited = new Vector<String>();

	public AuthenticationDialog(String server, boolean lockServer)
	{
		// The parent is the main screen only when it exists and is visible. Otherwise it is a
		// TempFrame, which setVisible shows and hides together with the dialog.
		super((SdmGui.MainScreen != null && SdmGui.MainScreen.isVisible()) ? SdmGui.MainScreen : new TempFrame());

		setTitle(Resource.getString("AUTHENTICATE_DIALOG_TITLE", "Enter User Name & Password"));

		JPanel topPanel = new JPanel();

		topPanel.setBackground(ColorHash.getColor("LOGIN_TITLE_COLOR"));

		topPanel.add(new JLabel(SdmGui.FRAME_TITLE, JLabel.CENTER));

		userName = new JTextField(16);
		password = new JPasswordField(16);

		String[] loginText = Resource.getResourceMnemonic(Resource.getString("LOGIN_BUTTON_LABEL", "Login"));
		loginButton = new JButton(loginText[0]);
		// A two-element result carries a mnemonic letter in its second element; a one-element
		// result means plain text with no mnemonic.
		if (loginText.length == 2) {
			loginButton.setMnemonic(loginText[1].charAt(0));
		}
		loginButton.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent evt) {
				// An empty trimmed server name is refused and focus returns to the server box.
				// Otherwise only the press is recorded and the dialog hidden, which returns
				// control from the modal show.
				if (GetServerName().length() == 0) {
					new CustomMsgBox(AuthenticationDialog.this, Resource.getString("MSG_NOSERVER_SELECTED", "No server selected!"));
					serverComboBox.requestFocusInWindow();
				} else {
					loginPressed = true;
					setVisible(false);
				}
			}
		});

		String[] cancelText = Resource.getResourceMnemonic(Resource.getString("CANCEL_BUTTON_LABEL", "Cancel"));
		cancelButton = new JButton(cancelText[0]);
		if (cancelText.length == 2) {
			cancelButton.setMnemonic(cancelText[1].charAt(0));
		}
		cancelButton.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent evt) {
				cancelButtonPressed();
			}
		});

		String[] removeText = Resource.getResourceMnemonic(Resource.getString("REMOVE_BUTTON_LABEL", "Remove"));
		removeButton = new JButton(removeText[0]);
		if (removeText.length == 2) {
			removeButton.setMnemonic(removeText[1].charAt(0));
		}
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				removeServer();
			}
		});

		serverComboBox = new CustomComboBox();
		serverComboBox.addItemListener(new ItemListener() {
			// Acts on the selected index. The last entry, past all stored servers, makes the box
			// editable and blanks it for typing. Localhost at 0 cannot be removed. A stored server
			// locks editing and enables Remove. Index -1 means the text is not a list item, so it
			// is looked up with findServer.
			public void itemStateChanged(ItemEvent evt) {
				int sel = serverComboBox.getSelectedIndex();
				if (sel >= serversVisited.size() + 1) {
					serverComboBox.setEditable(true);
					serverComboBox.setSelectedItem("");
					removeButton.setEnabled(false);
				} else if (sel == 0) {
					removeButton.setEnabled(false);
				} else if (sel > 0) {
					serverComboBox.setEditable(false);
					serverComboBox.requestFocus();
					removeButton.setEnabled(true);
				} else {
					sel = findServer();
					if (sel >= 0) {
						serverComboBox.setSelectedIndex(sel);
					}
				}
			}
		});

		// The item listener is already attached, so the selections made while loading also set the
		// editable state and the Remove button.
		loadServers(server);


		String [] serverText = Resource.getResourceMnemonic(Resource.getString("SERVER_TEXT", "Server:"));
		JLabel serverIdLabel = new JLabel(serverText[0]);
		if (serverText.length == 2) {
			serverIdLabel.setDisplayedMnemonic(serverText[1].charAt(0));
		}
		serverIdLabel.setLabelFor(serverComboBox);

		String[] usernameText = Resource.getResourceMnemonic(Resource.getString("USER_NAME_TEXT", "User Name:"));
		JLabel userIdLabel = new JLabel(usernameText[0]);
		if (usernameText.length == 2) {
			userIdLabel.setDisplayedMnemonic(usernameText[1].charAt(0));
		}
		userIdLabel.setLabelFor(userName);

		String[] passwordText = Resource.getResourceMnemonic(Resource.getString("PASSWORD_TEXT", "Password:"));
		JLabel passwordLabel = new JLabel(passwordText[0]);
		if (passwordText.length == 2) {
			passwordLabel.setDisplayedMnemonic(passwordText[1].charAt(0));
		}
		passwordLabel.setLabelFor(password);

		JPanel centerPanel = new JPanel();

		centerPanel.setLayout(new GridLayout(0,2,20,20));
		centerPanel.add(serverIdLabel);
		centerPanel.add(serverComboBox);

		Dimension size = new Dimension(150, 30);
		userName.setPreferredSize(size);
		password.setPreferredSize(size);

		centerPanel.add(userIdLabel);
		centerPanel.add(userName);
		centerPanel.add(passwordLabel);
		centerPanel.add(password);

		userIdLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
		serverIdLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
		passwordLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));

		centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));

		JPanel t = new JPanel(new BorderLayout());
		t.add(topPanel, BorderLayout.NORTH);
		t.add(centerPanel, BorderLayout.CENTER);

		JPanel bottomPanel = new JPanel();
		bottomPanel.add(loginButton);
		bottomPanel.add(cancelButton);
		bottomPanel.add(removeButton);

		DialogFocusAdapter dfa = new DialogFocusAdapter(this, loginButton);

		Component comboBoxField = serverComboBox.getEditor().getEditorComponent();
		comboBoxField.addFocusListener(dfa);
		userName.addFocusListener(dfa);
		password.addFocusListener(dfa);

		// Both fields share one rule: Login stays enabled only while the user name and the
		// password are each at most 16 characters.
		userName.addCaretListener(new AuthCaretListener());
		password.addCaretListener(new AuthCaretListener());

		loginButton.addFocusListener(dfa);
		cancelButton.addFocusListener(dfa);
		removeButton.addFocusListener(dfa);

		contentPane.add(t, BorderLayout.CENTER);
		contentPane.add(bottomPanel, BorderLayout.SOUTH);

		setModal(true);
		pack();
		setResizable(false);

		WindowUtils.CenterWindow(this);

		// When localhost or a stored server is selected, focus starts in the user name; otherwise
		// the server box gets focus for typing.
		int sel = serverComboBox.getSelectedIndex();
		if (sel >= 0 && sel < serversVisited.size() + 1) {
			userName.requestFocusInWindow();
		} else {
			serverComboBox.requestFocusInWindow();
		}

		serverComboBox.setEnabled(! lockServer);
	}

	/**
	 * The TempFrame parent follows the dialog's visibility, so it is shown and hidden along with
	 * the dialog.
	 */
	public void setVisible(boolean b)
	{
		Component parent = getParent();
		if (parent instanceof TempFrame) {
			parent.setVisible(b);
		}
		super.setVisible(b);
	}

	private void cancelButtonPressed()
	{
		loginPressed = false;
		setVisible(false);
	}

	/**
	 * BaseDialog calls this when the window is closed, so closing counts as cancel.
	 */
	public void closeOpt()
	{
		cancelButtonPressed();
	}

	/**
	 * Rebuilds serversVisited from config. A non-numeric count leaves no servers, and blank
	 * entries are skipped, so list positions can differ from key numbers: a count of 3 with an
	 * empty second key gives two servers. The given name takes precedence over LastServer. A
	 * stored match selects its combo index, localhost selects 0, an unknown given name becomes
	 * typed text, and anything else falls back to localhost.
	 */
	private void loadServers(String serverName)
	{
		serversVisited.removeAllElements();
		int numServers = 0;
		try {
			numServers = Integer.parseInt(ConfigRepository.get(NUM_SERVERS_KEY));
		} catch (NumberFormatException ex) {
		}
		for (int i = 0; i < numServers; i++) {
			String s = ConfigRepository.get(SERVER_KEY_PREFIX + i);
			if (s.length() > 0) {
				serversVisited.add(s);
			}
		}
		serverComboBox.addItem(LOCALHOST_SERVER);
		for (String s : serversVisited) {
			serverComboBox.addItem(s);
		}
		serverComboBox.addItem(Resource.getString("ADD_NEW_SERVER_LABEL", "Add new server..."));

		String curServer;
		if (serverName != null) {
			curServer = serverName;
		} else {
			curServer = ConfigRepository.get(LAST_SERVER_KEY);
		}
		int curPos = serversVisited.indexOf(curServer);
		if (curPos >= 0) {
			serverComboBox.setSelectedIndex(curPos + 1);
		} else if (isLocalHost(curServer)) {
			serverComboBox.setSelectedIndex(0);
		} else if (serverName != null) {
			// Selecting the last entry first makes the listener switch the box to editable and
			// blank it; the given name is then set as the typed text.
			serverComboBox.setSelectedIndex(serversVisited.size() + 1);
			serverComboBox.setSelectedItem(serverName);
		} else {
			serverComboBox.setSelectedIndex(0);
		}
	}

	/**
	 * Writes the count and every name by list position, then updates LastServer.
	 */
	private void storeServers()
	{
		ConfigRepository.set(NUM_SERVERS_KEY, serversVisited.size() + "");
		for (int i = 0; i < serversVisited.size(); i++) {
			ConfigRepository.set(SERVER_KEY_PREFIX + i, serversVisited.get(i));
		}
		storeLastServer();
	}

	/**
	 * LastServer is kept only for a stored server. Localhost or an unsaved name clears it, so a
	 * later loadServers without a given name selects localhost.
	 */
	private void storeLastServer()
	{
		if (findServer() >= 0) {
			ConfigRepository.set(LAST_SERVER_KEY, GetServerName());
		} else {
			ConfigRepository.clear(LAST_SERVER_KEY);
		}
	}

	/**
	 * Position of the trimmed server text in serversVisited; -1 for localhost or any name not
	 * stored.
	 */
	private int findServer()
	{
		return serversVisited.indexOf(GetServerName());
	}

	private boolean isLocalHost(String server)
	{
		return (server != null && server.equals(LOCALHOST_SERVER));
	}

	/**
	 * Removes the selected stored server from the list, the combo box and config, then selects the
	 * entry that moved into its place. If it was last, the new last entry is selected, and
	 * localhost when none remain. Example: removing the third of three leaves selItem 2, clamped
	 * to 1, which selects combo index 2.
	 */
	private void removeServer()
	{
		int selItem = findServer();
		if (selItem >= 0) {
			// The highest-numbered key is cleared before the list shrinks, because storeServers
			// only rewrites keys below the new count.
			ConfigRepository.clear(SERVER_KEY_PREFIX + (serversVisited.size() - 1));
			serversVisited.remove(selItem);
			try {
				serverComboBox.removeItemAt(selItem + 1);
			} catch (Exception ex) {
			}
			if (serversVisited.size() > 0) {
				if (selItem >= serversVisited.size()) {
					selItem = serversVisited.size() - 1;
				}
			} else {
				selItem = -1;
			}
			// Combo index is list index + 1; -1 selects localhost at 0.
			serverComboBox.setSelectedIndex(selItem + 1);
			storeServers();
		}
	}

	public String GetUserName()
	{
		return userName.getText();
	}

	public String GetPassword()
	{
		// Builds a new String from the field's characters on each call.
		return new String(password.getPassword());
	}

	public String GetServerName()
	{
		// Trimmed, so surrounding spaces never reach the empty check, the lookups or config.
		return serverComboBox.getSelectedItem().toString().trim();
	}

	public void Clear()
	{
		userName.setText("");
		password.setText("");
		userName.requestFocusInWindow();
	}

	public boolean IsLoginButtonPressed()
	{
		return loginPressed;
	}

	/**
	 * A new name that is not localhost is appended to both the combo box and the list, and config
	 * is rewritten. For localhost or a name already stored, only LastServer is updated.
	 */
	public void AddServer()
	{
		String curServer = GetServerName();
		if (! isLocalHost(curServer) && findServer() < 0) {
			serverComboBox.addItem(curServer);
			serversVisited.add(curServer);
			storeServers();
		} else {
			storeLastServer();
		}
	}

	class AuthCaretListener implements CaretListener
	{
		public void caretUpdate(CaretEvent e)
		{
			if ((GetUserName().length()<=16) && (GetPassword().length()<=16)) {
				loginButton.setEnabled(true);
			} else {
				loginButton.setEnabled(false);
			}
		}
	}
}
