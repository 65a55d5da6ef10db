/*
 * Two-page Swing wizard panel that turns sets of initiators and targets picked by the user into
 * zone groups and a zone set on the SDM server. On the first page,
 * populateInitatorAndEndDeviceList fills both lists from the expander database. It groups devices
 * reached through the same ZPSDS entry point and phy path, so the list listeners can widen a
 * selection to those neighbours. Each Define Zone press stores the selection both as a name set in
 * definedTableSetList and as a row of definedZoningTableModel, which populatePropertyPanel
 * redraws. Next runs generateZoneGroups, which splits overlapping zones into disjoint groups with
 * a permission matrix, builds SdmZoneGroupInfo objects and shows them in two read-only tables;
 * PerformSubmitOperation then creates the groups and the zone set and resets the dialog. The
 * static CustomTableCellRenderer.grayRows set is shared by the tables on both pages, so each page
 * switch clears and refills it.
 */
package Dialogs;

import SDM.SdmConstants;
import SDM.SdmZoneGroupDescriptor;
import SDM.SdmZoneGroupInfo;
import SDM.SdmZoneSetDescriptor;
import SDM.SdmZoneSetInfo;

import Services.EndDeviceInfo;
import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServerException;

import Utils.CheckBoxCellRenderer;
import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.CustomTableCellRenderer;
import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.StringUtils;
import Utils.TextAreaCellRenderer;
import Utils.WindowUtils;
import Utils.ZoningConstant;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The <code>EndDeviceWizardPanel</code> class represents the panel that facilitates the end device zoning
 * wizard. It includes all the zoning operations.
 */

public class EndDeviceWizardPanel extends GenericZoningWizardPanel
{

	/** The <code>EndDeviceWizardDialog</code> class object. */
	private EndDeviceWizardDialog parentDlg;

	/** The <code>JTable</code> class object - <code>viewZoneGroupTable</code>. */
	private JTable viewZoneGroupTable;

	/** The <code>DefaultTableModel</code> class object - <code>viewZoneGroupTableModel</code>. */
	private DefaultTableModel viewZoneGroupTableModel;

	/** The <code>Vector</code> class object - <code>viewZoneGroupTableRows</code>. */
	private Vector<Vector<String>> viewZoneGroupTableRows;

	/** The <code>JButton</code> class object. */
	private JButton definedZoneButton;

	/** The <code>JButton</code> class object. */
	private JButton deleteDefinedZoneButton;

	/** The <code>GroupLayout</code> class object. */
	private GroupLayout mainPanelLayout;

	/** The boolean flag <code>doneButtonPressed</code>. */
	private boolean doneButtonPressed = false;

	/** The label <code>zoneSetLabel</code> which is to view Zone Set. */
	private JLabel zoneSetLabel = new JLabel(ZoningConstant.ZONE_SET_NAME_LABEL_FOR_WIZARDS);

	/** The panel <code>buttonPanel</code>. */
	private JPanel buttonPanel;

	/** The <code>DefaultTableModel</code> class object - <code>zoneSetTableModel</code>. */
	private DefaultTableModel zoneSetTableModel;

	/** The <code>Vector</code> class object - <code>zoneSetTableRows</code>. */
	private Vector<Vector<String>> zoneSetTableRows;

	/** The <code>Vector</code> class object - <code>zoneSetTableColumns</code>. */
	private Vector<String> zoneSetTableColumns;

	/** The <code>JTable</code> class object. */
	private JTable zoneSetTable;

	/** The label <code>zoneSetNameLabel</code>. */
	private JLabel zoneSetNameLabel;

	/** The boolean flag <code>changeColor</code>. */
	private boolean changeColor = false;

	/** The integer value <code>zoneGroupNameLength</code>. */
	private int zoneGroupNameLength = 0;

	/** The panel <code>viewZoneSetTablePanel</code>. */
	private JPanel viewZoneSetTablePanel = new JPanel();

	/**
	 * The <code>ZoneNamingTextField</code> for the zone set name.
	 */
	private PropertyPanelTextField.ZoneNamingTextField zoneSetNameTextField;

	/**
	 * The <code>ZoneNamingTextField</code> for the zone group name.
	 */
	private PropertyPanelTextField.ZoneNamingTextField zoneGroupNameTextField;

	/** The <code>SdmZoneSetInfo</code> class object. */
	private SdmZoneSetInfo zoneSetToCreate = null;

	/** The <code>NotesPanel</code> class object. */
	private NotesPanel notesPanel = null;

	/** The <code>JList</code> class object - <code>initiatorsList</code>. */
	private JList initiatorsList;

	/** The <code>JTable</code> class object - <code>definedZoningTable</code>. */
	private JTable definedZoningTable;

	/** The <code>JList</code> class object - <code>targetsList</code>. */
	private JList targetsList;

	/** The <code>JPanel</code> class object - <code>zoningDetailsPanel</code>. */
	private JPanel zoningDetailsPanel;

	/** The <code>DefaultListModel</code> class object - <code>initiatorsListModel</code>. */
	private DefaultListModel initiatorsListModel = new DefaultListModel();

	/** The <code>DefaultListModel</code> class object - <code>targetsListModel</code>. */
	private DefaultListModel targetsListModel = new DefaultListModel();

	/**
	 * The <code>Map</code> class object which stores all the targets and the ZPDS entry point associated with
	 * that target.
	 */
	private Map<String, Set<String>> targetZpsdsHashMap = new HashMap<String, Set<String>>();

	/**
	 * The <code>HashMap</code> class object which stores all the ZPDS entry point device names and the
	 * Initiator associated with that ZPDS entry point device identified by that Index from the
	 * <code>initiatorsList</code>.
	 */
	private HashMap<String, Set<String>> zpsdsInitiatorMap = new HashMap<String, Set<String>>();

	/**
	 * The <code>List</code> class object which stores all the ZPDS entry point device names obtained from
	 * the targets, at each target's index in the targets list.
	 */
	private List<String> targetZpdsList = new ArrayList<String>();

	/**
	 * The <code>Map</code> class object which stores all the Initiators and the ZPDS entry point device names
	 * associated with that Initiator.
	 */
	private Map<String, String> initiatorZpdsMap = new HashMap<String, String>();

	/** The boolean flag <code>changeSelectedIndices</code>. */
	private boolean changeSelectedIndices = true;

	/** The boolean flag <code>changeSelectedIndicesForInitiators</code>. */
	private boolean changeSelectedIndicesForInitiators = true;

	/** The <code>DefaultTableModel</code> class object - <code>definedZoningTableModel</code>. */
	private DefaultTableModel definedZoningTableModel = null;

	/** The <code>StringBuffer</code> class object - <code>initiators</code>. */
	private StringBuffer initiators = null;

	/** The <code>StringBuffer</code> class object - <code>targets</code>. */
	private StringBuffer targets = null;

	/** The <code>ArrayList</code> class object - <code>definedTableSetList</code>. */
	private ArrayList<HashSet<String>> definedTableSetList = new ArrayList<HashSet<String>>();

	/** The List object <code>definedZoneGroupList</code>. */
	private List<Set<String>> definedZoneGroupList = null;

	/** The <code>List</code> class object - <code>zoneGroupToCreateList</code>. */
	private List<SdmZoneGroupInfo> zoneGroupToCreateList = new ArrayList<SdmZoneGroupInfo>();

	/** The <code>List</code> class object - <code>permissionSetList</code>. */
	private List<Set<Integer>> permissionSetList = new ArrayList<Set<Integer>>();

	/** The boolean flag <code>isValidZonesetName</code>. */
	private boolean isValidZonesetName = false;

	/** The <code>List</code> class object - <code>indexToDeleteList</code>. */
	private List<Integer> indexToDeleteList = null;

	/** The boolean flag <code>zoneGroupNamesAreUnique</code>. */
	private boolean zoneGroupNamesAreUnique = true;

	/** The boolean flag <code>maxZoneGroup</code>. */
	private boolean maxZoneGroup = false;

	/** The 2D Array <code>permissionMatrix</code>. */
	private String[][] permissionMatrix = null;

	/** The <code>ProperyPanelCheckBox</code> class object - <code>definedZoneCheckBoxes</code>. */
	private Vector<PropertyPanelCheckBox> definedZoneCheckBoxes = new Vector<PropertyPanelCheckBox>();

	/** The <code>PropertyPanel</code> class object - <code>propertyPanel</code>. */
	private PropertyPanel propertyPanel = new PropertyPanel(1, 4);

	/** The <code>Map</code> class object. */
	private Map<String, HashSet<String>> deviceWithZpsdsEntryPoint = new HashMap<String, HashSet<String>>();

	/** The <code>JLabel</code> class object - <code>definedZonesLabel</code>. */
	private JLabel definedZonesLabel = null;

	private static final long serialVersionUID = -7785120938605818199L;

	/**
	 * The class <code>EndDeviceWizardPanel</code> constructor.
	 * 
	 * @param dBases -
	 *          SASMAN data base information
	 * @param parentDlg -
	 *          EndDeviceWizardDialog panel
	 */
	public EndDeviceWizardPanel(SdmDatabaseInterface dBases, EndDeviceWizardDialog parentDlg)
	{
		super(dBases);
		this.dBases = dBases;
		this.parentDlg = parentDlg;

		// Both name fields report edits to this panel. ItemChanged validates the zone set name.
		// zoneGroupNameTextField is not placed in any panel here;
		// buildZoneGroupsFromGeneratedZoneGroupList uses it to hold each generated group name and
		// check that name for uniqueness.
		zoneSetNameTextField = new PropertyPanelTextField.ZoneNamingTextField("", this);
		zoneGroupNameTextField = new PropertyPanelTextField.ZoneNamingTextField("", this);
		buttonPanel = new JPanel();
		assignButton.SetSdmServer(this.dBases.getSdmServer());
		assignButton.SetBaseSubmitButtonIntf(this);
		// Next stays disabled until enableDisableNextButton sees a valid zone set name and at
		// least one defined zone.
		nextButton.setEnabled(false);
		// SetComponentEnables answers the "Rescan" command by calling RestoreValues, which
		// rebuilds the page and discards the defined zones.
		rescanButton = new RescanButton(this);
		rescanButton.SetSdmServer(this.dBases.getSdmServer());

		buttonPanel.add(nextButton);
		buttonPanel.add(backButton);
		buttonPanel.add(assignButton);
		buttonPanel.add(doneButton);
		buttonPanel.add(rescanButton);
		// Assign and Back belong to the second page only; nextButtonPressed shows them and
		// backButtonPressed hides them again.
		assignButton.setVisible(false);
		backButton.setVisible(false);
		// ItemChanged makes Done the adapter's default button again after every edit.
		focusingAdapter = new DialogFocusAdapter(this.parentDlg, doneButton);
		doneButton.addFocusListener(focusingAdapter);
		rescanButton.addFocusListener(focusingAdapter);

		viewZoneGroupTableRows = new Vector<Vector<String>>();
		Vector viewZoneGroupColumns = new Vector();
		JScrollPane zoneSetScroll = new JScrollPane();
		JPanel zoneSetNamePanel = new JPanel();
		zoneSetNamePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		zoneSetNameLabel = new JLabel();
		viewZoneSetTablePanel.setLayout(new GridBagLayout());
		zoneSetScroll.setOpaque(false);
		zoneSetScroll.getViewport().setOpaque(false);
		zoneSetTable = new JTable();
		zoneSetTableRows = new Vector<Vector<String>>();
		zoneSetTableColumns = new Vector<String>();
		zoneSetTableModel = new DefaultTableModel();
		// The model is bound to the zoneSetTableRows and zoneSetTableColumns vectors.
		// modifyColumns and addRows later fill those vectors in place rather than through model
		// row methods, which is why nextButtonPressed fires a data-changed event afterwards.
		zoneSetTableModel.setDataVector(zoneSetTableRows, zoneSetTableColumns);

		// Replaces the plain table made just above. Every rendered cell gets a tooltip that
		// ZoningUtils.toolTipsText computes from the model for that row and column.
		zoneSetTable = new JTable(zoneSetTableModel)
		{
			public Component prepareRenderer(TableCellRenderer prenderer, int zoneSetTableRow, int zoneSetTableColumn)
			{
				Component comp = super.prepareRenderer(prenderer, zoneSetTableRow, zoneSetTableColumn);

				if (comp instanceof JComponent)
					((JComponent) comp).setToolTipText(ZoningUtils.toolTipsText(zoneSetTableModel,
					    zoneSetTableRow, zoneSetTableColumn));

				return comp;
			}
		};

		// Must run before zoningDetailsPanel is added at grid row 1, because it creates that panel
		// and also fills the device lists and the property panel.
		designZoningDetailsPanel();
		zoneSetTable.setEnabled(false);
		// The panel stacks seven grid rows in one column: name entry, zoning details, zone set
		// header and table, a spacer, then zone group header and table. Headers are added by hand
		// because the tables do not sit in scroll panes, which would otherwise show them.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;

		constraints.gridx = 0;
		constraints.gridy = 0;
		zoneSetNamePanel.add(zoneSetLabel);
		zoneSetNamePanel.add(zoneSetNameTextField);
		viewZoneSetTablePanel.add(zoneSetNamePanel, constraints);

		constraints.gridx = 0;
		constraints.gridy = 1;
		viewZoneSetTablePanel.add(zoningDetailsPanel, constraints);

		constraints.gridx = 0;
		constraints.gridy = 2;
		viewZoneSetTablePanel.add(zoneSetTable.getTableHeader(), constraints);
		constraints.gridx = 0;
		constraints.gridy = 3;
		viewZoneSetTablePanel.add(zoneSetTable, constraints);
		// The zone set table has no columns yet, so nothing is styled here. modifyColumns calls
		// this again once the group columns exist.
		columnProperties();
		zoneSetTable.setRowSelectionAllowed(false);
		zoneSetTable.getTableHeader().setReorderingAllowed(false);
		zoneSetTable.getTableHeader().setOpaque(false);
		zoneSetTable.setOpaque(false);

		String[] zoneGroupColumnNames =
		{ ZoningConstant.ZONE_GROUP, ZoningConstant.EXPANDER, ZoningConstant.PHYS, ZoningConstant.END_DEVICE };
		viewZoneGroupTableModel = new DefaultTableModel();
		// The model gets an empty column vector. The four headings are attached to the view's
		// column model by addColumns with model indices 0 to 3, and addZoneGroupToTable appends
		// row vectors straight into viewZoneGroupTableRows.
		viewZoneGroupTableModel.setDataVector(viewZoneGroupTableRows, viewZoneGroupColumns);

		constraints.gridx = 0;
		constraints.gridy = 4;
		JPanel zoneGroupSpacerPanel = new JPanel();
		viewZoneSetTablePanel.add(zoneGroupSpacerPanel, constraints);
		constraints.gridx = 0;
		constraints.gridy = 5;
		viewZoneGroupTable = new JTable(viewZoneGroupTableModel);
		addColumns(zoneGroupColumnNames);
		viewZoneGroupTable.setEnabled(false);
		viewZoneGroupTable.getTableHeader().setReorderingAllowed(false);
		viewZoneGroupTable.getTableHeader().setOpaque(false);
		viewZoneGroupTable.setOpaque(false);
		viewZoneSetTablePanel.add(viewZoneGroupTable.getTableHeader(), constraints);
		constraints.gridx = 0;
		constraints.gridy = 6;
		viewZoneSetTablePanel.add(viewZoneGroupTable, constraints);
		// Both result tables start hidden; display(true) reveals them once generateZoneGroups has
		// built a zone set.
		viewZoneGroupTable.setVisible(false);
		viewZoneGroupTable.getTableHeader().setVisible(false);
		zoneGroupTableColumnProperty();

		JScrollPane mainScroll = new JScrollPane();
		JPanel mainPanel = new JPanel();
		mainScroll.setViewportView(mainPanel);
		// The notes panel sits above the scrolling main panel, and the button row sits below it.
		notesPanel = addNotesPanel();
		contentPane.add(notesPanel, BorderLayout.NORTH);
		contentPane.add(mainScroll, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		designZoneSetDetailsPane();

	}

	/**
	 * Designs the layout of the Zone Set details pane.
	 */
	private void designZoneSetDetailsPane()
	{
		// horizontal panning component positions
		mainPanelLayout
		    .setHorizontalGroup(mainPanelLayout
		        .createParallelGroup(GroupLayout.Alignment.LEADING)
		        .addGroup(
		            mainPanelLayout
		                .createSequentialGroup()
		                .addGroup(
		                    mainPanelLayout
		                        .createParallelGroup(GroupLayout.Alignment.LEADING)
		                        .addGroup(
		                            mainPanelLayout.createSequentialGroup().addContainerGap().addGap(5, 5, 5).addComponent(
		                                viewZoneSetTablePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
		                                GroupLayout.PREFERRED_SIZE))
		                        .addGroup(mainPanelLayout.createSequentialGroup().addGap(5, 5, 5))
		                        .addGroup(mainPanelLayout.createSequentialGroup().addGap(5, 5, 5)))));

		// vertical panning component positions
		mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addGroup(
		        mainPanelLayout
		            .createSequentialGroup()
		            .addGap(5, 5, 5)
		            .addGroup(
		                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
		                    viewZoneSetTablePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
		                    GroupLayout.PREFERRED_SIZE))));

	}

	/**
	 * Add <code>NotesPanel</code> panel to the Dialog.
	 * 
	 * @return The <code>NotesPanel</code> panel object
	 */
	private NotesPanel addNotesPanel()
	{
		StringBuffer noteBuffer = new StringBuffer();

		// The limits stated in the note match the code. ItemChanged accepts a zone set name of at
		// most 28 characters, and buildZoneGroupsFromGeneratedZoneGroupList names groups as the
		// set name plus '#' and a three-digit counter, such as "SetA#001".
		noteBuffer
		    .append("<html>")
		    .append(
		        "- The only special characters allowed in the name are # (pound), - (dash), and _ (underscore).<br>")
		    .append(
		        "- In this wizard, the term zone refers to a group of initiators/targets which have permission to communicate with one another.<br>")
		    .append(
		        "- Select one or more initiators/targets to define a zone. Repeat this process for each desired zone.<br>")
		    .append("- Initiators/Targets may be assigned to more than one zone.<br>")
		    .append("- The wizard forces initiators/targets with a shared ZPSDS entry point into the same zone.<br>")
		    .append(
		        "- The wizard uses the defined zones to create a zone set and associated zone groups.<br>")
		    .append("- A blank cell indicates that the two zone groups do not have permission to communicate.<br>")
		    .append(
		        "- Zoneset name must be unique and (28 characters maximum). Zonegroup name like (zoneset name + '#001'),(zoneset name + '#002') and so no must be unique.")
		    .append("<br>- Rescan button will refresh and reset the dialog.").append("</html>");

		return new NotesPanel(Resource.getString("END_DEVICE_WIZARD_NOTE_LABEL", noteBuffer.toString()), "", "");
	}

	/**
	 * Designs the layout of the Initiators, Targets, Define, and Delete Zone panel contents.
	 */
	private void designZoningDetailsPanel()
	{
		zoningDetailsPanel = new JPanel();
		JPanel definedZonesHeaderPanel = new JPanel();
		JLabel initiatorsLabel = new JLabel();
		JLabel targetsLabel = new JLabel();
		definedZonesLabel = new JLabel();
		JPanel listsPanel = new JPanel();
		JPanel initiatorsPanel = new JPanel();
		JScrollPane initiatorsScroll = new JScrollPane();
		initiatorsList = new JList();
		JPanel targetsPanel = new JPanel();
		JScrollPane targetsScroll = new JScrollPane();
		targetsList = new JList();
		JPanel buttonsPanel = new JPanel();
		definedZoneButton = new JButton();
		deleteDefinedZoneButton = new JButton();
		JPanel propertyContainer = new JPanel();
		JScrollPane definedZoningScroll = new JScrollPane();
		// Column 0, the zone number, is painted from the shared grayRows set: listed rows get
		// PROPERTY_VIEW_COLOR3 and the others PROPERTY_VIEW_COLOR1. The background is set on every
		// call because the default renderer returned by super is one object reused for every row.
		definedZoningTable = new JTable()
		{
			public TableCellRenderer getCellRenderer(int r, int c)
			{
				if (c == 0)
				{
					DefaultTableCellRenderer renderer =
					    (DefaultTableCellRenderer) super.getCellRenderer(r, c);
					if (CustomTableCellRenderer.grayRows.contains(r))
						renderer.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR3"));
					else
						renderer.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
					renderer.setHorizontalAlignment(SwingConstants.LEFT);
					renderer.setVerticalAlignment(SwingConstants.TOP);
					return renderer;
				}
				else
					return super.getCellRenderer(r, c);
			}
		};

		initiatorsLabel.setText(ZoningConstant.SELECT_INITIATORS);
		targetsLabel.setText(ZoningConstant.SELECT_TARGETS);
		definedZonesLabel.setText(ZoningConstant.DEFINE_ZONES);
		// The group layout to set the header panel objects.
		GroupLayout headerLayout = new GroupLayout(definedZonesHeaderPanel);
		definedZonesHeaderPanel.setLayout(headerLayout);
		// horizontal panning headerPanel component positions
		headerLayout.setHorizontalGroup(headerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
		    headerLayout.createSequentialGroup().addComponent(initiatorsLabel).addGap(95, 95, 95).addComponent(
		        targetsLabel).addGap(185, 185, 185).addComponent(definedZonesLabel)));

		// vertical panning headerPanel component positions
		headerLayout.setVerticalGroup(headerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
		    headerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(initiatorsLabel)
		        .addComponent(targetsLabel).addComponent(definedZonesLabel)));

		initiatorsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		initiatorsList.setModel(initiatorsListModel);
		// On each selection change, setSelectedIndexForInitiators widens the selection to
		// initiators that share a ZPSDS entry point. It clears changeSelectedIndicesForInitiators
		// first, so the nested event it fires skips this block; the flag is set back here
		// afterwards, and defineZoning then rebuilds the name buffers.
		initiatorsList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent evt)
			{
				if (changeSelectedIndicesForInitiators)
				{
					setSelectedIndexForInitiators();
					defineZoning();
					changeSelectedIndicesForInitiators = true;
				}
				// While the user is still dragging a selection, every check mark in column 1 is
				// cleared. Programmatic selections, such as those made by
				// populateInitatorAndEndDeviceList before definedZoningTableModel exists, are not
				// adjusting and never reach this loop.
				if (evt.getValueIsAdjusting())
				{
					for (int i = 0; i < definedZoningTableModel.getRowCount(); i++)
						definedZoningTableModel.setValueAt(false, i, 1);
				}
			}
		});
		initiatorsScroll.setViewportView(initiatorsList);

		GroupLayout initiatorsLayout = new GroupLayout(initiatorsPanel);
		initiatorsPanel.setLayout(initiatorsLayout);
		// horizontal panning initiatorsPanel component positions
		initiatorsLayout.setHorizontalGroup(initiatorsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(initiatorsScroll, 180, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// vertical panning initiatorsPanel component positions
		initiatorsLayout.setVerticalGroup(initiatorsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(initiatorsScroll, GroupLayout.DEFAULT_SIZE,
		        WindowUtils.SCREEN_BOUNDS.height - 415, WindowUtils.SCREEN_BOUNDS.height - 415));

		targetsList.setModel(targetsListModel);
		targetsScroll.setViewportView(targetsList);
		targetsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Same pattern as the initiator listener: setSelectedIndex adds targets that share an
		// entry point, guarded by changeSelectedIndices against re-entry from its own
		// setSelectedIndices call.
		targetsList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent evt)
			{
				if (changeSelectedIndices)
				{
					setSelectedIndex();
					defineZoning();
					changeSelectedIndices = true;
				}
				if (evt.getValueIsAdjusting())
				{
					for (int i = 0; i < definedZoningTableModel.getRowCount(); i++)
					{
						definedZoningTableModel.setValueAt(false, i, 1);
					}
				}
			}
		});
		// Adds the current selection as a zone, then redraws the zone rows. populatePropertyPanel
		// must follow, because it creates one fresh check box per row.
		definedZoneButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				populateDefinedZoningTable();
				populatePropertyPanel();
				transferFocus();
			}
		});
		// deleteDefinedZoning reads the check boxes of the current property panel, so
		// populatePropertyPanel must come after it. Rebuilding first would replace the ticked
		// boxes with unchecked ones, and nothing would be deleted.
		deleteDefinedZoneButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				deleteDefinedZoning();
				populatePropertyPanel();
				transferFocus();
			}
		});

		// grayRows is static and is also used by the second-page tables, so it is emptied before
		// the first page is built.
		CustomTableCellRenderer.grayRows.clear();
		// Fills both lists and every entry-point map from the expander database before the layouts
		// below are made.
		populateInitatorAndEndDeviceList();
		GroupLayout targetsLayout = new GroupLayout(targetsPanel);
		targetsPanel.setLayout(targetsLayout);
		// horizontal panning targetsPanel component positions
		targetsLayout.setHorizontalGroup(targetsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(targetsScroll, 180, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		// vertical panning targetsPanel component positions
		targetsLayout.setVerticalGroup(targetsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(targetsScroll, GroupLayout.DEFAULT_SIZE,
		        WindowUtils.SCREEN_BOUNDS.height - 415, WindowUtils.SCREEN_BOUNDS.height - 415));

		definedZoneButton.setIconTextGap(1);
		definedZoneButton.setMargin(new Insets(2, 2, 2, 2));
		definedZoneButton.setText(Resource.getResourceMnemonic(Resource.getString("BUTTON_DEFINE_ZONE_TEXT",
		    "Define Zone"))[0]);
		// Both zone buttons start disabled. checkInDefinedTable enables Define Zone; ItemChanged
		// and TableListener enable Delete Zone when a check mark is set.
		definedZoneButton.setEnabled(false);

		deleteDefinedZoneButton.setIconTextGap(1);
		deleteDefinedZoneButton.setMargin(new Insets(2, 2, 2, 2));
		deleteDefinedZoneButton.setText(Resource.getResourceMnemonic(Resource.getString(
		    "BUTTON_DELETE_DEFINE_ZONE_TEXT", "Delete Zone"))[0]);
		deleteDefinedZoneButton.setEnabled(false);

		GroupLayout buttonsLayout = new GroupLayout(buttonsPanel);
		buttonsPanel.setLayout(buttonsLayout);
		// horizontal panning buttonsPanel component positions
		buttonsLayout.setHorizontalGroup(buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(definedZoneButton).addComponent(deleteDefinedZoneButton));

		// vertical panning buttonsPanel component positions
		buttonsLayout.setVerticalGroup(buttonsLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addGroup(
		    GroupLayout.Alignment.TRAILING,
		    buttonsLayout.createSequentialGroup().addGap((WindowUtils.SCREEN_BOUNDS.height - 500) / 2,
		        (WindowUtils.SCREEN_BOUNDS.height - 500) / 2, (WindowUtils.SCREEN_BOUNDS.height - 500) / 2)
		        .addComponent(definedZoneButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
		            deleteDefinedZoneButton)));

		// definedZoningTableModel is the store for defined zones. Column 0 holds the 1-based
		// number as "n.", column 1 a Boolean check mark and the only editable cell, and columns 2
		// and 3 the initiator and target names joined by newlines. Row i always matches entry i of
		// definedTableSetList.
		definedZoningTableModel = new DefaultTableModel(new Object[][]
		{}, new String[]
		{
		    "", "",
		    ZoningConstant.INITIATORS
		        + ":",
		    ZoningConstant.TARGETS + ":" })
		{
			Class[] types =
			{ java.lang.String.class, java.lang.Boolean.class, java.lang.String.class, java.lang.String.class };

			public Class getColumnClass(int columnIndex)
			{
				return types[columnIndex];
			}

			public boolean isCellEditable(int row, int column)
			{
				if (column == 1)
					return true;
				else
					return false;
			}
		};
		// TableListener enables Delete Zone when a check mark in column 1 is set.
		definedZoningTable.addMouseListener(new TableListener());

		definedZoningTable.setOpaque(false);
		definedZoningTable.setModel(definedZoningTableModel);
		definedZoningTable.setRowSelectionAllowed(false);
		definedZoningTable.getTableHeader().setReorderingAllowed(false);
		definedZoningScroll.setViewportView(definedZoningTable);
		definedZoningTable.getColumnModel().getColumn(0).setMinWidth(35);
		definedZoningTable.getColumnModel().getColumn(0).setPreferredWidth(35);
		definedZoningTable.getColumnModel().getColumn(0).setMaxWidth(35);

		definedZoningTable.getColumnModel().getColumn(1).setMinWidth(10);
		definedZoningTable.getColumnModel().getColumn(1).setPreferredWidth(17);
		definedZoningTable.getColumnModel().getColumn(1).setMaxWidth(25);
		definedZoningTable.getColumnModel().getColumn(1).setCellRenderer(new CheckBoxCellRenderer());
		definedZoningTable.getColumnModel().getColumn(2).setPreferredWidth(280);
		// Columns 2 and 3 use TextAreaCellRenderer because each value holds one name per line.
		definedZoningTable.getColumnModel().getColumn(2).setCellRenderer(new TextAreaCellRenderer());
		definedZoningTable.getColumnModel().getColumn(3).setPreferredWidth(280);
		definedZoningTable.getColumnModel().getColumn(3).setCellRenderer(new TextAreaCellRenderer());

		// propertyPanel shows each defined zone as four cells (number, check box, initiators,
		// targets); populatePropertyPanel rebuilds it from definedZoningTableModel.
		propertyPanel.setBorder(null);
		propertyPanel.setLayout(null);
		propertyPanel.setNeedBorder(false);
		propertyContainer.setLayout(new BorderLayout());
		propertyContainer.add(propertyPanel, BorderLayout.NORTH);
		propertyContainer.add(new JPanel(), BorderLayout.CENTER);
		GroupLayout listsLayout = new GroupLayout(listsPanel);
		listsPanel.setLayout(listsLayout);
		// horizontal panning listsPanel component positions
		listsLayout.setHorizontalGroup(listsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
		    listsLayout.createSequentialGroup().addComponent(initiatorsPanel, 180, 180, Short.MAX_VALUE).addGap(5)
		        .addComponent(targetsPanel, 180, 180, Short.MAX_VALUE).addGap(5).addComponent(buttonsPanel,
		            GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(5)
		        .addComponent(propertyContainer, 180, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// vertical panning listsPanel component positions
		listsLayout.setVerticalGroup(listsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
		    initiatorsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(
		    targetsPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
		    Short.MAX_VALUE).addComponent(propertyContainer, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
		    Short.MAX_VALUE).addComponent(buttonsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
		    Short.MAX_VALUE));

		GroupLayout detailsLayout = new GroupLayout(zoningDetailsPanel);
		zoningDetailsPanel.setLayout(detailsLayout);
		// horizontal panning zoningDetailsPanel component positions
		detailsLayout.setHorizontalGroup(detailsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
		    GroupLayout.Alignment.TRAILING,
		    detailsLayout.createSequentialGroup().addGroup(
		        detailsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(listsPanel,
		            GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		            .addComponent(definedZonesHeaderPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE,
		                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
		// vertical panning zoningDetailsPanel component positions
		detailsLayout.setVerticalGroup(detailsLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
		    detailsLayout.createSequentialGroup().addComponent(definedZonesHeaderPanel, GroupLayout.PREFERRED_SIZE,
		        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
		        LayoutStyle.ComponentPlacement.RELATED).addComponent(listsPanel, GroupLayout.DEFAULT_SIZE,
		        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// No zones are defined yet, so this leaves only the heading cells and hides the panel and
		// its label.
		populatePropertyPanel();
	}

	/**
	 * Modifies the columns of the table.
	 */
	public void modifyColumns()
	{
		// Rebuilds the zone set header with a "Zone Group" column plus one narrow column per
		// generated group, headed 1 to n. For three groups that gives "Zone Group", "1", "2" and
		// "3". Both the shared identifier vector and the view's column model are updated, because
		// view columns are added by hand. clearContent must have removed the old columns first.
		zoneSetTableColumns.clear();
		zoneSetTableColumns.addElement(ZoningConstant.ZONE_GROUP);
		TableColumn column = null;
		column = new TableColumn(0, 150);
		column.setHeaderValue(ZoningConstant.ZONE_GROUP);
		zoneSetTable.getColumnModel().addColumn(column);

		for (int i = 1; i <= zoneGroupToCreateList.size(); i++)
		{
			zoneSetTableColumns.addElement(i + "");

			TableColumn columnData = new TableColumn(i, 25);
			columnData.setHeaderValue(i + "");
			zoneSetTable.getColumnModel().addColumn(columnData);
		}
		columnProperties();
		// addRows reads permissionMatrix, so that matrix must already be built for the current
		// zoneGroupToCreateList.
		addRows();
		zoneSetTable.addNotify();
	}

	/**
	 * Adds the column names to the column.
	 * 
	 * @param columnNames
	 *          <code>String</code> object
	 */
	public void addColumns(String[] columnNames)
	{
		TableColumn column = null;
		for (int i = 0; i < columnNames.length; i++)
		{
			// Each heading becomes a 250-pixel view column whose model index is its position in
			// the array; for example, the END_DEVICE heading gets index 3.
			column = new TableColumn(i, 250);
			column.setHeaderValue(columnNames[i]);
			viewZoneGroupTable.getColumnModel().addColumn(column);
		}

	}

	/**
	 * Add zone group to the table.
	 * 
	 * @param zoneGroup -
	 *          object to SdmZoneGroupInfo
	 * 
	 */
	public void addZoneGroupToTable(SdmZoneGroupInfo zoneGroup)
	{
		// Adds one row per descriptor of the group. Each row holds the expander name, its phys in
		// ascending order and the device names found at those phys. Only the first row of a group
		// carries the group name, because zgName is blanked after the first descriptor.
		TreeSet physSet = new TreeSet();

		String zgName = StringUtils.ByteArrayToString(zoneGroup.Name);
		Vector rows = new Vector();
		for (int i = 0; i < zoneGroup.Descriptors.length; i++)
		{
			long sasAddress = zoneGroup.Descriptors[i].ZoningExpanderSASAddress;
			StringBuffer bf = new StringBuffer();
			// The expander is shown by its alias when the alias database has one; otherwise by its
			// SAS address as 16 zero-padded hex digits.
			String exenderName = dBases.getAliasDatabase().GetAliasName(sasAddress);

			if (exenderName != null)
			{
				bf.append(exenderName);
			}
			else
			{
				bf.append(String.format("%1$016x", sasAddress));
			}
			physSet.clear();
			SdmZoneGroupDescriptor thisDescriptor = zoneGroup.Descriptors[i];

			// Phys are masked with 0xFF so bytes above 127 sort as 128 to 255 instead of as
			// negatives. The TreeSet also drops repeats and keeps the phys in ascending order.
			for (int pp = 0; pp < thisDescriptor.NumberPhys; pp++)
				physSet.add(thisDescriptor.Phys[pp] & 0xFF);
			HashSet<String> deviceNamesSet = new HashSet<String>();

			for (Iterator iterator = physSet.iterator(); iterator.hasNext();)
			{
				int temp = (Integer) iterator.next();

				// Keys are the decimal SAS address, a colon and the phy number, built the same way
				// populateInitatorAndEndDeviceList builds them when it fills
				// deviceWithZpsdsEntryPoint.
				if (deviceWithZpsdsEntryPoint.containsKey(sasAddress + ":" + temp))
				{
					deviceNamesSet.addAll(deviceWithZpsdsEntryPoint.get(sasAddress + ":" + temp));
				}
			}
			Iterator iterator = deviceNamesSet.iterator();
			StringBuffer endDeviceBuffer = null;

			// Device names are joined one per line in HashSet iteration order, which is
			// unspecified.
			if (iterator.hasNext())
			{
				String s = (String) iterator.next();
				endDeviceBuffer = new StringBuffer(s);
			}
			while (iterator.hasNext())
			{
				String s = (String) iterator.next();
				endDeviceBuffer.append("\n" + s);
			}
			rows = WizardHelper.addElement(zgName, bf.toString(), physSet, endDeviceBuffer.toString());

			// The longest group name seen is kept so addRows can size the first zone set column.
			if (zgName.length() > zoneGroupNameLength)
			{
				zoneGroupNameLength = zgName.length();
			}
			// Every other group is grayed. changeColor flips once per group, and each row of a
			// grayed group records the current row count before being appended, which equals its
			// row index. For example, with changeColor false, a two-row group then a one-row group
			// leave rows 0 and 1 plain and row 2 gray.
			if (changeColor)
			{
				CustomTableCellRenderer.grayRows.add(viewZoneGroupTableRows.size());
			}
			viewZoneGroupTableRows.addElement(rows);
			zgName = "";
		}
		// changeColor is also flipped by populateDefinedZoningTable and is not reset by addRows,
		// so which group starts gray depends on how many zones were defined.
		changeColor = !changeColor;
	}

	/**
	 * Clears the gray rows, the zone set rows and the zone group rows.
	 */
	private void deleteRow()
	{
		// Called by addRows before refilling, so the gray set and both row vectors start empty.
		CustomTableCellRenderer.grayRows.clear();
		zoneSetTableRows.clear();
		viewZoneGroupTableRows.clear();
	}

	/**
	 * <code>GenericZoningWizardPanel</code> class overridden method. Dispose all the exisiting dialogs.
	 */
	public void DoneButtonPressed()
	{
		// When isConfigurationChanged reports unsaved input, the dialog closes only after
		// confirmation. doneButtonPressed, which CheckCloseDialog returns, is set whenever the
		// user agrees, while the dialog is disposed only if Done is enabled.
		boolean changed = true;
		if (isConfigurationChanged())
			changed = ShowConfirmationMessage();
		if (changed)
		{
			doneButtonPressed = true;
			if (doneButton.isEnabled())
				parentDlg.dispose();
		}
	}

	/**
	 * Used to fill in the items in the property panel.
	 */
	public void populatePropertyPanel()
	{
		// Rebuilds the zone view from definedZoningTableModel: four heading cells, then number,
		// check box, initiators and targets for each row. The check boxes are new and unchecked
		// each time, and definedZoneCheckBoxes keeps them in row order, so index i matches model
		// row i for deleteDefinedZoning and ItemChanged.
		Vector entries = new Vector();
		definedZoneCheckBoxes.clear();

		// The first two headings are blank; they head the number and check box cells.
		String[][] headings =
		{
		{ "", "" },
		{ "", "" }, { "INITIATORS_STRING", " " + ZoningConstant.INITIATORS + ":" + " " },
		    { "TARGETS_STRING", " " + ZoningConstant.TARGETS + ":" + " " } };

		for (int i = 0; i < headings.length; ++i)
		{
			JLabel label = new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER, Resource.getString(
			    headings[i][0], headings[i][1]));
			label.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray));
			entries.add(label);
		}
		if (definedZoningTable != null)
		{
			for (int i = 0; i < definedZoningTableModel.getRowCount(); i++)
			{
				JLabel numberLabel = new JLabel(" " + definedZoningTableModel.getValueAt(i, 0).toString() + " ");
				numberLabel.setOpaque(false);
				numberLabel.setVerticalTextPosition(SwingConstants.TOP);
				numberLabel.setVerticalAlignment(SwingConstants.TOP);
				numberLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray));
				entries.add(numberLabel);

				PropertyPanelCheckBox checkBox = new PropertyPanelCheckBox(false, true, this);
				// Each new check box is told about this panel, and ItemChanged reads every box's
				// state to enable Delete Zone.
				definedZoneCheckBoxes.add(checkBox);
				checkBox.setOpaque(false);
				checkBox.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray));
				entries.add(checkBox);
				// Newline-separated names become an HTML table cell with a break after each name,
				// so the value "A\nB" renders as two lines.
				StringTokenizer token1 =
				    new StringTokenizer(definedZoningTableModel.getValueAt(i, 2).toString(), "\n");
				StringBuffer string1 = new StringBuffer("<html><table><tr><td>");
				int count = token1.countTokens();
				for (int j = 0; j < count; j++)
					string1.append(token1.nextToken()).append("<br>");
				string1.append("</td></tr></table></html>");
				JLabel initiatorViewLabel = new JLabel(string1.toString());
				initiatorViewLabel.setVerticalAlignment(SwingConstants.TOP);
				initiatorViewLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray));
				entries.add(initiatorViewLabel);
				StringTokenizer token2 =
				    new StringTokenizer(definedZoningTableModel.getValueAt(i, 3).toString(), "\n");
				StringBuffer string2 = new StringBuffer("<html><table><tr><td>");
				int count2 = token2.countTokens();
				for (int j = 0; j < count2; j++)
					string2.append(token2.nextToken()).append("<br>");
				string2.append("</td></tr></table></html>");
				JLabel targetViewLabel = new JLabel(string2.toString());
				targetViewLabel.setVerticalAlignment(SwingConstants.TOP);
				targetViewLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray));
				entries.add(targetViewLabel);
			}
		}
		propertyPanel.SetEntries(entries);
		propertyPanel.updateUI();
		propertyPanel.validate();
		// More entries than headings means at least one zone row exists; otherwise the label and
		// panel are hidden.
		if (entries.size() > headings.length)
		{
			definedZonesLabel.setVisible(true);
			propertyPanel.setVisible(true);
		}
		else
		{
			definedZonesLabel.setVisible(false);
			propertyPanel.setVisible(false);
		}
	}

	/**
	 * <code>GenericZoningWizardPanel</code> class overridden method. This method is invoked when Next button is
	 * pressed. Generates a set of the Zone groups.
	 */
	public void nextButtonPressed()
	{
		// Gray marks of defined-zone rows do not apply to the zone group rows that
		// addZoneGroupToTable is about to record, so the set is emptied first.
		CustomTableCellRenderer.grayRows.clear();
		generateZoneGroups();
		// generateZoneGroups reports failure through these two flags: a name clash with an
		// existing group, or too many groups. On failure the first page is shown again.
		if (zoneGroupNamesAreUnique == false || maxZoneGroup == true)
		{
			backButtonPressed();
		}
		else
		{
			// On success the name field becomes a fixed "Zone Set: name" label, the editing area
			// is hidden and Back and Assign appear.
			zoneSetLabel.setText(ZoningConstant.ZONE_SET + ":" + " " + zoneSetNameTextField.GetText());
			zoneSetNameTextField.setVisible(false);
			zoningDetailsPanel.setVisible(false);
			nextButton.setVisible(false);
			backButton.setVisible(true);
			assignButton.setVisible(true);
		}
		// The row vectors were filled in place, so the models must announce the change before the
		// tables repaint.
		zoneSetTableModel.fireTableDataChanged();
		viewZoneGroupTableModel.fireTableDataChanged();
		zoneSetTable.updateUI();
	}

	/**
	 * <code>GenericZoningWizardPanel</code> class overridden method. This method is invoked when Back button is
	 * pressed. Populates the previous page details.
	 */
	public void backButtonPressed()
	{
		// Even model rows (0, 2, 4, …) are grayed. This matches populateDefinedZoningTable, which
		// grays a new row when the row count before adding it is even.
		CustomTableCellRenderer.grayRows.clear();
		for (int i = 0; i < definedZoningTableModel.getRowCount(); i++)
		{
			if (i % 2 == 0)
				CustomTableCellRenderer.grayRows.add(i);
		}
		zoneSetLabel.setText(ZoningConstant.ZONE_SET_NAME_LABEL_FOR_WIZARDS);

		display(false);
		zoneSetNameTextField.setVisible(true);
		zoningDetailsPanel.setVisible(true);
		nextButton.setVisible(true);
		backButton.setVisible(false);
		assignButton.setVisible(false);
	}

	/**
	 * <code>GenericZoningWizardPanel</code> class overridden method.
	 * 
	 * @param command -
	 *          Button which was pressed.
	 * @param isEnable -
	 *          <code>boolean</code> object to enable/disable the component.
	 * 
	 */

	public void SetComponentEnables(String command, boolean isEnable)
	{
		// Only the "Rescan" command is handled; isEnable is not used here.
		if (command.equals("Rescan"))
		{
			RestoreValues();
		}
	}

	/**
	 * Restore the values in the dialog.
	 */
	public void RestoreValues()
	{
		// With Back visible (second page), only the zone set table is rebuilt from the last
		// generated groups. On the first page, the device lists and entry-point maps are read
		// again. In both cases resetDialog then returns to the first page and discards every
		// defined zone and the set name.
		zoneSetNameLabel.setVisible(false);
		zoneSetTable.getTableHeader().setVisible(false);
		zoneSetTable.setVisible(false);
		viewZoneGroupTable.getTableHeader().setVisible(false);
		viewZoneGroupTable.setVisible(false);
		if (backButton.isVisible())
			populateExistingZoneSetMemberTable();
		else
			populateInitatorAndEndDeviceList();
		notesPanel.updateNotes();
		resetDialog();
	}

	/**
	 * Resets the dialog.
	 * 
	 */
	private void resetDialog()
	{
		backButtonPressed();
		definedTableSetList.clear();
		// The count is taken once and row 0 is removed that many times, because getRowCount
		// shrinks as rows go.
		int rows = definedZoningTableModel.getRowCount();
		for (int i = 0; i < rows; i++)
			definedZoningTableModel.removeRow(0);
		populatePropertyPanel();
		zoneSetNameTextField.SetText("");
	}

	/**
	 * Displays the content of the Assign utton and Zone set name validation.
	 * 
	 * @param temp -
	 *          Makes the temp component visible.
	 */

	public void display(boolean temp)
	{
		zoneSetNameLabel.setVisible(temp);
		zoneSetTable.getTableHeader().setVisible(temp);
		zoneSetTable.setVisible(temp);
		viewZoneGroupTable.getTableHeader().setVisible(temp);
		viewZoneGroupTable.setVisible(temp);
	}

	/**
	 * <code>GenericZoningWizardPanel</code> class overridden method. Closes the dialog.
	 * 
	 */
	public boolean CheckCloseDialog()
	{
		return doneButtonPressed;
	}

	/**
	 * <code>GenericZoningWizardPanel</code> class overridden method. Closes the dialog by invoking
	 * DoneButtonPressed() method.
	 */
	public void CloseDialog()
	{
		DoneButtonPressed();
	}

	/**
	 * <code>GenericZoningWizardPanel</code> class overridden method which checks if the item in the Zone
	 * Creation dialog has changed. Zone Set Name Validation and focusing adapted methods.
	 */
	@Override
	public void ItemChanged()
	{
		// Runs on every edit in the panel, including name typing and check box changes.
		focusingAdapter.SetDefaultButton(doneButton);
		isValidZonesetName = false;

		// The name is accepted only if it has changed, passes the field's own check, is unused in
		// the zoning database, is not blank and has at most 28 characters. A 30-character name
		// fails the last test and is drawn in ERROR_TEXT_COLOR.
		if (zoneSetNameTextField.IsChanged() && zoneSetNameTextField.IsValid()
		    && zoneSetNameTextField.IsUniqueName(false, dBases.getZoningDatabase())
		    && zoneSetNameTextField.GetText().trim().length() > 0
		    && zoneSetNameTextField.GetText().length() <= 28)
		{
			isValidZonesetName = true;
		}

		if (isValidZonesetName)
		{
			zoneSetNameTextField.SetTextColor();
		}
		else
		{
			zoneSetNameTextField.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
		}

		// Next is rechecked on every edit. Delete Zone is enabled as soon as any check box in the
		// property panel is ticked, and stays disabled otherwise.
		enableDisableNextButton();
		deleteDefinedZoneButton.setEnabled(false);
		for (int i = 0; i < definedZoneCheckBoxes.size(); i++)
		{
			if (definedZoneCheckBoxes.get(i).GetState())
			{
				deleteDefinedZoneButton.setEnabled(true);
				break;
			}
		}
		return;

	}

	/**
	 * Enables/Disables the Next button.
	 * 
	 */
	private void enableDisableNextButton()
	{
		// Next needs all three: an accepted name, at least one defined zone and a non-blank name.
		if (isValidZonesetName && definedZoningTableModel.getRowCount() > 0
		    && zoneSetNameTextField.GetText().trim().length() > 0)
			nextButton.setEnabled(true);
		else
			nextButton.setEnabled(false);

	}

	/**
	 * <code>GenericZoningWizardPanel</code> class overridden method. Fetch the <code>DialogFocusAdapter</code>
	 * class object.
	 */
	public DialogFocusAdapter GetDialogFocusAdapter()
	{
		return focusingAdapter;
	}

	/**
	 * <code>GenericZoningWizardPanel</code> class overridden method. Performs the submit operation.
	 * 
	 */
	public void PerformSubmitOperation() throws SdmServerException
	{
		// Groups with no phys are not sent to the server. An SdmServerException from any server
		// call leaves this method before the result message and the reset run.
		for (int j = 0; j < zoneGroupToCreateList.size(); j++)
		{

			if (zoneGroupToCreateList.get(j).TotalPhys > 0)
			{
				dBases.getSdmServer().CreateModifyZoneGroup(zoneGroupToCreateList.get(j));
			}
		}
		// The zone set is built after the group calls because its descriptors are made from each
		// group's Id.
		buildSdmZoneSetInfo();
		dBases.getSdmServer().CreateModifyZoneSet(zoneSetToCreate);
		dBases.getSdmServer().Poll();

		StringBuilder message = new StringBuilder();

		// A group or zone set whose Id is still 0 is reported as not created or modified. The
		// buffer is never empty at the length check, so each group line ends in a newline before
		// the zone set line.
		for (int i = 0; i < zoneGroupToCreateList.size(); i++)
		{
			if (zoneGroupToCreateList.get(i).Id != 0)
			{
				message.append(ZoningConstant.ZONE_GROUP).append(" ").append(
				    StringUtils.ByteArrayToString(zoneGroupToCreateList.get(i).Name)).append(" ").append(
				    ZoningConstant.IS_SUCCESSFULLY_CREATED_MODIFIED);
			}
			else
			{
				message.append(ZoningConstant.ZONE_GROUP).append(" ").append(
				    StringUtils.ByteArrayToString(zoneGroupToCreateList.get(i).Name)).append(" ").append(
				    ZoningConstant.IS_NOT_SUCCESSFULLY_CREATED_MODIFIED);
			}
			if (message.length() > 0)
				message.append("\n");
		}
		if (zoneSetToCreate.Id != 0)
		{
			message.append(ZoningConstant.ZONE_SET).append(" ").append(
			    StringUtils.ByteArrayToString(zoneSetToCreate.Name)).append(" ").append(
			    ZoningConstant.IS_SUCCESSFULLY_CREATED_MODIFIED);
		}
		else
		{
			message.append(ZoningConstant.ZONE_SET).append(" ").append(
			    StringUtils.ByteArrayToString(zoneSetToCreate.Name)).append(" ").append(
			    ZoningConstant.IS_NOT_SUCCESSFULLY_CREATED_MODIFIED);
		}
		CustomMsgBox.information(this, ZoningConstant.ZONE_SET + " ", message.toString());

		// Returns the dialog to an empty first page. Because backButtonPressed hides Back just
		// before RestoreValues runs, RestoreValues takes its first-page branch and re-reads the
		// device lists.
		zoneSetNameTextField.SetText("");
		nextButton.setEnabled(false);
		assignButton.setEnabled(true);
		initiatorsList.clearSelection();
		targetsList.clearSelection();

		for (int i = definedZoningTableModel.getRowCount() - 1; i >= 0; i--)
			definedZoningTableModel.removeRow(i);
		definedTableSetList.clear();
		backButtonPressed();
		RestoreValues();

	}

	/**
	 * Adds rows to the table.
	 */
	private void addRows()
	{
		// Each zone set row is the group name with its 1-based position, such as "SetA#001: 1",
		// followed by one cell per group: "X" where permissionMatrix allows the pair and empty
		// otherwise. Row i therefore lines up with column i+1.
		zoneGroupNameLength = 0;
		TableColumn column = null;
		Vector addRow = null;
		int rows = 1;
		deleteRow();
		for (int i = 0; i < zoneGroupToCreateList.size(); i++)
		{
			addRow = new Vector();
			addRow.clear();
			addRow.add(StringUtils.ByteArrayToString(zoneGroupToCreateList.get(i).Name) + ":" + " "
			    + (rows++));
			// Relies on permissionMatrix being square with side zoneGroupToCreateList.size(),
			// which buildZoneGroupsFromGeneratedZoneGroupList produces when it succeeds.
			for (int j = 0; j < permissionMatrix.length; j++)
			{
				if (permissionMatrix[i][j] != null)
				{
					addRow.add(permissionMatrix[i][j]);
				}
				else
				{
					addRow.add("");
				}
			}
			zoneSetTableRows.addElement(addRow);
		}

		for (int i = 0; i < zoneGroupToCreateList.size(); i++)
		{
			addZoneGroupToTable(zoneGroupToCreateList.get(i));
		}
		// The name length is floored at 10 and three is added, so the column is capped at
		// SINGLE_CHARACTER_PIXELS times 13 for short names. A 15-character longest name gives that
		// width times 18.
		if (zoneGroupNameLength <= 10)
			zoneGroupNameLength = 10;
		zoneSetTable.getColumnModel().getColumn(0).setMaxWidth(
		    (int) (ZoningConstant.SINGLE_CHARACTER_PIXELS * (zoneGroupNameLength + 3)));
		viewZoneGroupTable.updateUI();
	}

	/**
	 * Clears the content of the Assign and Zone set name label.
	 * 
	 */
	private void clearContent()
	{
		zoneSetNameLabel.setVisible(true);
		zoneSetTable.getTableHeader().setVisible(true);
		zoneSetTable.setVisible(true);
		viewZoneGroupTable.getTableHeader().setVisible(true);
		viewZoneGroupTable.setVisible(true);
		// Rows and columns are removed from index 0 with counts taken beforehand. Columns come out
		// of the view's column model, since they were added there by hand.
		int rows = zoneSetTableModel.getRowCount();
		for (int i = 0; i < rows; i++)
			zoneSetTableModel.removeRow(0);
		int cols = zoneSetTableModel.getColumnCount();
		for (int i = 0; i < cols; i++)
			zoneSetTable.getColumnModel().removeColumn(zoneSetTable.getColumnModel().getColumn(0));
	}

	/**
	 * Populate the table with the Zone Groups.
	 */
	private void populateExistingZoneSetMemberTable()
	{
		// Clears the zone set table, then rebuilds its header and rows from the current
		// zoneGroupToCreateList and permissionMatrix.
		clearContent();
		modifyColumns();
	}

	/**
	 * Table properties.
	 */
	private void columnProperties()
	{
		// Column 0 (group names) is right-aligned and capped at 400 pixels. Every permission
		// column shares one centered renderer and is capped at 25 pixels.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
		for (int i = 0; i < zoneSetTable.getColumnModel().getColumnCount(); i++)
		{
			if (i == 0)
			{
				zoneSetTable.getColumnModel().getColumn(i).setMaxWidth(400);
				renderer1.setBackground(Color.white);
				renderer1.setHorizontalAlignment(SwingConstants.RIGHT);
				zoneSetTable.getColumnModel().getColumn(i).setCellRenderer(renderer1);
			}
			else
			{
				renderer.setHorizontalAlignment(SwingConstants.CENTER);
				renderer.setBackground(Color.white);
				zoneSetTable.getColumnModel().getColumn(i).setMaxWidth(25);
				zoneSetTable.getColumnModel().getColumn(i).setCellRenderer(renderer);
			}
		}
	}

	/**
	 * Change the zone group table properties.
	 */
	private void zoneGroupTableColumnProperty()
	{
		// Columns 0 and 1 share one CustomTableCellRenderer object, so the second branch sets the
		// same alignment on the same renderer. The remaining columns get text-area renderers
		// because their values can span several lines.
		DefaultTableCellRenderer renderer1 = new CustomTableCellRenderer();
		for (int i = 0; i < viewZoneGroupTable.getColumnModel().getColumnCount(); i++)
		{
			if (i == 0)
			{
				viewZoneGroupTable.getColumnModel().getColumn(i).setPreferredWidth(200);
				viewZoneGroupTable.getColumnModel().getColumn(i).setMaxWidth(370);
				renderer1.setBackground(Color.white);
				renderer1.setHorizontalAlignment(SwingConstants.LEFT);
				renderer1.setVerticalAlignment(SwingConstants.TOP);
				viewZoneGroupTable.getColumnModel().getColumn(i).setCellRenderer(renderer1);
			}
			else if (i == 1)
			{
				viewZoneGroupTable.getColumnModel().getColumn(i).setPreferredWidth(200);
				viewZoneGroupTable.getColumnModel().getColumn(i).setMaxWidth(280);
				renderer1.setBackground(Color.white);
				renderer1.setHorizontalAlignment(SwingConstants.LEFT);
				renderer1.setVerticalAlignment(SwingConstants.TOP);
				viewZoneGroupTable.getColumnModel().getColumn(i).setCellRenderer(renderer1);
			}
			else
			{
				TextAreaCellRenderer textAreaRenderer = new TextAreaCellRenderer();
				textAreaRenderer.setBackground(Color.white);
				viewZoneGroupTable.getColumnModel().getColumn(i).setCellRenderer(textAreaRenderer);

			}
		}
	}

	/**
	 * Build the SdmZoneSetInfo depending on the number of descriptors.
	 */
	private void buildSdmZoneSetInfo()
	{
		// Walks only the upper triangle of permissionMatrix, diagonal included, so each allowed
		// pair yields one descriptor. For two groups with Ids 7 and 9 and "X" in every cell, the
		// descriptors are (7,7), (7,9) and (9,9).
		zoneSetToCreate = new SdmZoneSetInfo();
		int numberOfDescriptors = 0;
		Vector<SdmZoneSetDescriptor> tempDesp = new Vector<SdmZoneSetDescriptor>();
		for (int i = 0; i < permissionMatrix.length; i++)
		{
			for (int j = i; j < permissionMatrix.length; j++)
			{
				String value = permissionMatrix[i][j];
				SdmZoneSetDescriptor descriptor = null;

				if (i == j)
				{
					if (value != null && value.equals("X"))
					{
						numberOfDescriptors++;
						descriptor = new SdmZoneSetDescriptor();
						descriptor.A = zoneGroupToCreateList.get(i).Id;
						descriptor.B = zoneGroupToCreateList.get(i).Id;
						tempDesp.add(descriptor);
					}
				}
				else if (i < j)
				{
					if (value != null)
					{
						if (value.equals("X"))
						{
							numberOfDescriptors++;
							descriptor = new SdmZoneSetDescriptor();
							descriptor.A = zoneGroupToCreateList.get(i).Id;
							descriptor.B = zoneGroupToCreateList.get(j).Id;
							tempDesp.add(descriptor);
						}
					}
				}

			}
		}
		zoneSetToCreate.NumberOfDescriptors = numberOfDescriptors;
		// Descriptors are first gathered in a Vector because their number is known only after the
		// walk, then copied into an array of exactly that length.
		zoneSetToCreate.Descriptors = new SdmZoneSetDescriptor[numberOfDescriptors];
		zoneSetToCreate.Name = StringUtils.StringToByteArray(zoneSetNameTextField.GetText(), 32);
		for (int i = 0; i < numberOfDescriptors; i++)
		{
			zoneSetToCreate.Descriptors[i] = tempDesp.get(i);
		}
		tempDesp.clear();
	}

	/**
	 * Populate the initiator and end device list.
	 */
	private void populateInitatorAndEndDeviceList()
	{
		// Every lookup structure is cleared first, because each is rebuilt from scratch and some
		// are indexed by list position.
		targetsListModel.clear();
		initiatorsListModel.clear();
		targetZpsdsHashMap.clear();
		zpsdsInitiatorMap.clear();
		targetZpdsList.clear();
		initiatorZpdsMap.clear();
		deviceWithZpsdsEntryPoint.clear();
		// Linked sets keep discovery order and drop repeated names. That order becomes the list
		// order and the target indices stored in targetZpsdsHashMap.
		LinkedHashSet<String> initiatorSet = new LinkedHashSet<String>();
		LinkedHashSet<String> endDeviceSet = new LinkedHashSet<String>();

		for (int expanderIndex = 0; expanderIndex < dBases.getExpanderDatabase().Expanders.length; ++expanderIndex)
		{
			ExpanderInfo expander = dBases.getExpanderDatabase().Expanders[expanderIndex];
			EndDeviceInfo devices[] = expander.EndDeviceDbase.Devices;
			for (int deviceIndex = 0; deviceIndex < devices.length; deviceIndex++)
			{
				EndDeviceInfo device = devices[deviceIndex];

				ExpanderInfo parentExpander = expander;
				// Climbs from the device's expander to the first zoning expander and keeps the
				// phys through which the chain reaches it. These are the device's own phys when
				// its expander zones; otherwise they are the phys of the last non-zoning expander
				// toward its parent. Devices with no zoning expander above them are skipped.
				int numberOfPhysOnParent = device.NumberPhysToParent;
				byte[] phyIdFromParent = device.PhysFromParent;
				while (parentExpander != null && !parentExpander.IsZoningExpander)
				{
					numberOfPhysOnParent = parentExpander.NumberPhysToParent;
					phyIdFromParent = parentExpander.PhysFromParent;
					parentExpander =
					    dBases.getExpanderDatabase().FindExpander(parentExpander.ParentSASAddress);
				}
				if (parentExpander != null)
				{
					// Phys 4 and 5 give the path string "4:5:". Joined with the entry-point name
					// as NAME::4:5:, it groups devices reached the same way.
					String phyIdString = "";
					for (int i = 0; i < numberOfPhysOnParent; i++)
						phyIdString += (phyIdFromParent[i] & 0xFF) + ":";
					// The loop runs once per device phy, so one device can pass through several
					// times; the sets and the size check on targetZpdsList absorb the repeats.
					for (int physIndex = 0; physIndex < device.NumberPhysToParent; physIndex++)
					{
						if (!expander.PhyDbase.Phys[device.PhysFromParent[physIndex] & 0xFF].VirtualPhy)
						{
							// End devices attached through a virtual phy are not added to the initiator or
							// target list.

							if (WizardHelper.isInitiator(device.DeviceTypeString))
							{
								// An initiator is listed under its alias when it has one,
								// otherwise under its device name. That same string is its key in
								// initiatorZpdsMap and its member string in zpsdsInitiatorMap.
								StringBuffer bind = new StringBuffer();
								if (device.Names.AliasName != null)
								{
									bind.append(device.Names.AliasName);
									initiatorSet.add(device.Names.AliasName);
								}
								else
								{
									bind.append(device.Names.DeviceName);
									initiatorSet.add(device.Names.DeviceName);
								}

								ExpanderInfo zpdsExpander =
								    WizardHelper
								        .findZpsdsEntryPoint(device, expander, dBases.getExpanderDatabase())
								        .getZpsdsEntryPoint();

								if (zpdsExpander != null)
								{
									Set<String> initiatorList = null;
									// zpsdsInitiatorMap collects every initiator behind one entry
									// point and path; setSelectedIndexForInitiators uses it to
									// select them together.
									if (zpsdsInitiatorMap.containsKey(zpdsExpander.Names.DeviceName + "::"
									    + phyIdString))
										initiatorList =
										    zpsdsInitiatorMap
										        .get(zpdsExpander.Names.DeviceName + "::" + phyIdString);
									else
										initiatorList = new HashSet<String>();
									initiatorList.add(bind.toString());
									zpsdsInitiatorMap.put(zpdsExpander.Names.DeviceName + "::" + phyIdString,
									    initiatorList);

									// deviceWithZpsdsEntryPoint is keyed per phy as SAS address,
									// colon, phy, and stores device names rather than aliases.
									// addZoneGroupToTable reads it to list the devices on each
									// phy.
									for (int i = 0; i < numberOfPhysOnParent; i++)
									{
										HashSet<String> deviceList = null;

										if (deviceWithZpsdsEntryPoint.containsKey(zpdsExpander.SASAddress + ":"
										    + (phyIdFromParent[i] & 0xFF)))
										{
											deviceList =
											    deviceWithZpsdsEntryPoint.get(zpdsExpander.SASAddress + ":"
											        + (phyIdFromParent[i] & 0xFF));
											deviceList.add(device.Names.DeviceName);
										}
										else
										{
											deviceList = new HashSet<String>();
											deviceList.add(device.Names.DeviceName);
										}
										deviceWithZpsdsEntryPoint.put(zpdsExpander.SASAddress + ":"
										    + (phyIdFromParent[i] & 0xFF), deviceList);
									}

								}
								initiatorZpdsMap.put(bind.toString(), zpdsExpander.Names.DeviceName + "::"
								    + phyIdString);
							}

							else
							{
								// Targets follow the same naming rule as initiators, alias first.
								if (device.Names.AliasName != null)
								{
									endDeviceSet.add(device.Names.AliasName);
								}
								else
								{
									endDeviceSet.add(device.Names.DeviceName);
								}

								ExpanderInfo zpdsExpander =
								    WizardHelper
								        .findZpsdsEntryPoint(device, expander, dBases.getExpanderDatabase())
								        .getZpsdsEntryPoint();

								if (zpdsExpander != null)
								{

									// Each set holds targets' positions in endDeviceSet as
									// strings. If targets 0 and 3 share NAME::7:, the entry holds
									// {"0","3"}, so selecting either one selects both.
									Set<String> zpdsList = null;
									if (targetZpsdsHashMap.containsKey(zpdsExpander.Names.DeviceName + "::"
									    + phyIdString))
										zpdsList =
										    targetZpsdsHashMap
										        .get(zpdsExpander.Names.DeviceName + "::" + phyIdString);
									else
										zpdsList = new HashSet<String>();
									// The target's index in the targets list.
									zpdsList.add(new ArrayList<String>(endDeviceSet).indexOf(device.Names.AliasName != null
									    ? device.Names.AliasName : device.Names.DeviceName) + "");
									targetZpsdsHashMap.put(zpdsExpander.Names.DeviceName + "::" + phyIdString,
									    zpdsList);
								}
								// Appends only when this pass added a new target name, which keeps
								// index k of targetZpdsList equal to index k of the targets list.
								if (targetZpdsList.size() < endDeviceSet.size())
									targetZpdsList.add(zpdsExpander.Names.DeviceName + "::" + phyIdString);

								for (int i = 0; i < numberOfPhysOnParent; i++)
								{
									if (deviceWithZpsdsEntryPoint.containsKey(zpdsExpander.SASAddress + ":"
									    + (phyIdFromParent[i] & 0xFF)))
									{
										HashSet<String> deviceList = null;
										deviceList =
										    deviceWithZpsdsEntryPoint.get(zpdsExpander.SASAddress + ":"
										        + (phyIdFromParent[i] & 0xFF));
										deviceList.add(device.Names.DeviceName);
									}
									else
									{
										HashSet<String> deviceList = new HashSet<String>();
										deviceList.add(device.Names.DeviceName);
										deviceWithZpsdsEntryPoint.put(zpdsExpander.SASAddress + ":"
										    + (phyIdFromParent[i] & 0xFF), deviceList);
									}

								}
							}
						}
					}
				}
			}
		}

		// The list models receive the names in discovery order, matching the indices recorded
		// above.
		for (String s : initiatorSet)
		{
			initiatorsListModel.addElement(s);
		}
		for (String s : endDeviceSet)
		{
			targetsListModel.addElement(s);
		}

		// Selecting and then clearing index 0 passes through the selection listeners, so
		// defineZoning leaves the name buffers and Define Zone matching an empty selection
		// whenever the lists are not empty.
		initiatorsList.setSelectedIndex(0);
		initiatorsList.clearSelection();
		targetsList.setSelectedIndex(0);
		targetsList.clearSelection();
	}

	/**
	 * Method to handle the target selections.
	 */
	private void setSelectedIndex()
	{
		// The flag is cleared so the event from setSelectedIndices below does not re-enter this
		// method; the target listener sets it back.
		changeSelectedIndices = false;
		int[] currentIndex = new int[targetsList.getSelectedIndices().length];
		currentIndex = targetsList.getSelectedIndices();
		for (int i = 0; i < currentIndex.length; i++)
		{
			if (targetsList.getSelectedIndex() < targetZpdsList.size())
			{
				Set entries =
				    targetZpsdsHashMap.get(targetZpdsList.get(currentIndex[i]));
				Object[] zpdsEntryPoints = entries.toArray();
				currentIndex = targetsList.getSelectedIndices();
				// The new selection is the entry-point siblings followed by the current selection;
				// repeated indices just select the same row again. With targets 0 and 1 sharing an
				// entry point and only 0 selected, both rows end up selected.
				int[] temp = new int[zpdsEntryPoints.length + currentIndex.length];
				for (int j = 0; j < zpdsEntryPoints.length; j++)
				{
					temp[j] = Integer.parseInt((String) zpdsEntryPoints[j]);

				}
				int k = zpdsEntryPoints.length;
				for (int j = 0; j < currentIndex.length; j++)
					temp[k++] = currentIndex[j];
				targetsList.setSelectedIndices(temp);
			}

		}
	}

	/**
	 * Method to handle the initiator selections.
	 */
	private void setSelectedIndexForInitiators()
	{
		// Cleared for the same reason as in setSelectedIndex; the initiator listener restores it.
		changeSelectedIndicesForInitiators = false;
		int[] currentIndex = new int[initiatorsList.getSelectedIndices().length];
		currentIndex = initiatorsList.getSelectedIndices();
		for (int i = 0; i < currentIndex.length; i++)
		{
			if (initiatorsList.getSelectedIndex() < initiatorZpdsMap.size())
			{
				// Looks up the initiator's name, then its entry-point key, then every initiator
				// name under that key, and finally their list indices.
				Set initList =
				    zpsdsInitiatorMap.get(initiatorZpdsMap.get(initiatorsListModel
				        .get(currentIndex[i])));
				Object[] initiator = null;
				int[] temp = null;
				int j = 0;
				if (initList != null)
				{
					initiator = initList.toArray();
					currentIndex = initiatorsList.getSelectedIndices();
					temp = new int[initiator.length + currentIndex.length];
					for (String objName : (Set<String>) initList)
					{
						if (initiatorsListModel.indexOf(objName) >= 0)

							temp[j++] = initiatorsListModel.indexOf(objName);

					}
					for (int k = 0; k < currentIndex.length; k++)
						temp[j++] = currentIndex[k];
				}
				else
				{
					// An initiator with no recorded entry point keeps the current selection
					// unchanged.
					temp = initiatorsList.getSelectedIndices();
				}
				initiatorsList.setSelectedIndices(temp);
			}

		}
	}

	/**
	 * Populates the multiples zones into the Defined Zoning table.
	 */
	private void populateDefinedZoningTable()
	{
		// Needs defineZoning to have built both buffers from a selection with at least one
		// initiator and one target.
		if ((initiators.length() > 0) && (targets.length() > 0))
		{
			List<Integer> indexList = new ArrayList<Integer>();
			boolean addRow = true;
			HashSet<String> mergedSet = new HashSet<String>();
			Object[] obj = initiatorsList.getSelectedValues();
			for (int i = 0; i < obj.length; i++)
				mergedSet.add((String) obj[i]);
			obj = targetsList.getSelectedValues();
			for (int i = 0; i < obj.length; i++)
				mergedSet.add((String) obj[i]);
			// Finds existing zones that the new selection fully contains. Equal sets cannot get
			// here because checkInDefinedTable disables Define Zone for them, so only strict
			// subsets are found; for example, {I1, T1} is found when {I1, T1, T2} is defined.
			for (int i = 0; i < definedTableSetList.size(); i++)
			{
				if (mergedSet.containsAll(definedTableSetList.get(i)))
				{
					indexList.add(i);
				}
			}

			if (indexList.size() > 0)
			{
				boolean confirm =
				    CustomMsgBox.confirm(
				        Resource
				            .getString(
				                "SUPER_SET_MESSAGE",
				                "The zone you are about to create supersedes existing zone definitions.\n Would you like to proceed with the creation of this zone, thereby removing the existing subsets?\n"),
				        JOptionPane.QUESTION_MESSAGE);
				if (confirm)
				{
					addRow = true;
					// Subsets are removed from the highest index down so the lower indices stay
					// valid. Declining cancels the new zone and keeps the old ones.
					for (int i = indexList.size() - 1; i >= 0; i--)
					{
						definedZoningTableModel.removeRow(indexList.get(i));
						definedTableSetList.remove(indexList.get(i).intValue());
					}

				}
				else
				{
					addRow = false;
				}
			}

			if (addRow)
			{
				// The new row is grayed when the current count is even, giving gray rows 0, 2, 4
				// and so on. definedTableSetList.size() equals that count because both lists
				// change together.
				if (definedZoningTableModel.getRowCount() % 2 == 0)
					CustomTableCellRenderer.grayRows.add(definedTableSetList.size());
				// The trailing newline left by defineZoning is cut, so "I1\nI2\n" is stored as
				// "I1\nI2".
				definedZoningTableModel.addRow(new Object[]
				{
				    definedZoningTableModel.getRowCount() + 1 + ".", Boolean.valueOf(false),
				    initiators.toString().substring(0, initiators.toString().lastIndexOf("\n")),
				    targets.toString().substring(0, targets.toString().lastIndexOf("\n")) });
				definedTableSetList.add(mergedSet);
				changeColor = !changeColor;
			}
			// Renumbers every row, since removed subsets can leave gaps.
			for (int i = 0; i < definedZoningTableModel.getRowCount(); i++)
				definedZoningTableModel.setValueAt(i + 1 + ".", i, 0);
		}
		enableDisableNextButton();
		// Clearing the selections runs the list listeners, which reset the buffers and disable
		// Define Zone until a new selection is made.
		initiatorsList.clearSelection();
		targetsList.clearSelection();
	}

	/**
	 * Collects the selected initiators and targets for a new zone.
	 */
	private void defineZoning()
	{
		// Rebuilt on every selection change. Each name is followed by a newline, which
		// populateDefinedZoningTable strips from the end.
		initiators = new StringBuffer();
		targets = new StringBuffer();
		// Changing the selection disables Delete Zone; a check mark must be set again to delete.
		deleteDefinedZoneButton.setEnabled(false);

		Object[] obj = initiatorsList.getSelectedValues();
		for (int i = 0; i < obj.length; i++)
		{
			initiators.append(obj[i]).append("\n");
		}
		obj = targetsList.getSelectedValues();
		for (int i = 0; i < obj.length; i++)
		{
			targets.append(obj[i]).append("\n");
		}

		checkInDefinedTable();
	}

	/**
	 * Check for duplicate entries in the zone group table.
	 * 
	 */
	private void checkInDefinedTable()
	{
		// Define Zone is enabled only when both sides have a selection and no existing zone
		// already contains every selected name. With zone {I1, T1, T2} defined, selecting I1 and
		// T1 leaves the button disabled.
		definedZoneButton.setEnabled(true);
		if (initiators.toString().trim().equals("") || targets.toString().trim().equals(""))
			definedZoneButton.setEnabled(false);
		else
		{
			Set<String> temp = new HashSet<String>();
			Object[] obj = initiatorsList.getSelectedValues();
			for (int i = 0; i < obj.length; i++)
				temp.add((String) obj[i]);
			obj = targetsList.getSelectedValues();
			for (int i = 0; i < obj.length; i++)
				temp.add((String) obj[i]);
			for (int i = 0; i < definedTableSetList.size(); i++)
			{
				if (definedTableSetList.get(i).containsAll(temp))

					definedZoneButton.setEnabled(false);
			}
		}
	}

	/**
	 * Deletes the multiple zones created by the user.
	 */
	private void deleteDefinedZoning()
	{
		// Clearing the selections first also resets the buffers through the list listeners.
		initiatorsList.clearSelection();
		targetsList.clearSelection();
		// Walks from the last box down so removing row i does not shift rows still to be checked;
		// model row i and set i are removed together.
		for (int i = definedZoneCheckBoxes.size() - 1; i >= 0; i--)
		{
			if (definedZoneCheckBoxes.get(i).GetState())
			{
				definedZoningTableModel.removeRow(i);
				definedTableSetList.remove(i);
			}
		}
		for (int i = 0; i < definedZoningTableModel.getRowCount(); i++)
			definedZoningTableModel.setValueAt(i + 1 + ".", i, 0);
		deleteDefinedZoneButton.setEnabled(false);
		enableDisableNextButton();
	}

	/**
	 * Generates the Zone Groups.
	 */
	private void generateZoneGroups()
	{
		// Works on deep copies: the outer list and each name set are cloned, so splitting groups
		// leaves definedTableSetList untouched.
		definedZoneGroupList = new ArrayList<Set<String>>(definedTableSetList.size());
		List<HashSet<String>> innerList = (List) definedTableSetList.clone();
		for (int i = 0; i < definedTableSetList.size(); i++)
			definedZoneGroupList.add((Set<String>) innerList.get(i).clone());
		// Entry k lists the groups that group k may talk to; each group starts with only itself.
		permissionSetList.clear();
		for (int i = 0; i < definedZoneGroupList.size(); i++)
		{
			Set<Integer> firstTime = new HashSet<Integer>();
			firstTime.add(i);
			permissionSetList.add(firstTime);
		}
		// Each pair of groups that share names is split into the two remainders plus a new group
		// of the shared names, appended at the end. The loop bound is read on each pass, so
		// appended groups are compared too. Zones {I1,T1} and {I1,T2} become {T1}, {T2} and {I1},
		// with permissions {0,2}, {1,2} and {0,1,2}.
		for (int i = 0; i < definedZoneGroupList.size() - 1; i++)
		{
			Set<String> m = definedZoneGroupList.get(i);
			if (m.size() > 0)
			{
				Set<String> n = null;
				Set<String> intersection = null;
				for (int j = i + 1; j < definedZoneGroupList.size(); j++)
				{
					n = definedZoneGroupList.get(j);
					if (m.size() <= 0) // nothing more
						break;
					if (n.size() > 0)
					{
						// intersection of m and n
						intersection = new HashSet<String>(m);
						intersection.retainAll(n);

						if (intersection.size() > 0)
						{
							// update definedZoneGroupList with i'th element
							m.removeAll(intersection);
							definedZoneGroupList.remove(i);
							definedZoneGroupList.add(i, m);
							// update the permissionSettList with the new permissions
							Set<Integer> temp = permissionSetList.get(i);
							// The new group's index is the current size, because the remove and
							// re-add above leave the size unchanged.
							temp.add(definedZoneGroupList.size());
							permissionSetList.remove(i);
							permissionSetList.add(i, temp);

							// update definedZoneGroupList with j'th element
							n.removeAll(intersection);
							definedZoneGroupList.remove(j);
							definedZoneGroupList.add(j, n);
							// update the permissionSettList with the new permissions
							temp = permissionSetList.get(j);
							int index = definedZoneGroupList.size();
							temp.add(index);
							permissionSetList.remove(j);
							permissionSetList.add(j, temp);

							// Add the new intersection group.
							HashSet<Integer> permission = new HashSet<Integer>();
							permission.add(index);
							permission.add(i);
							permission.add(j);
							// When group i is emptied, its members now live only in other groups,
							// so the new group takes i's permissions and every earlier group in
							// that set gains the new group. From {A,B}, {A,C}, {B,D}, the first
							// split leaves {B}, {C}, {B,D}, {A}; splitting again empties group 0,
							// and {A} gains the new group {B}.
							if (m.size() <= 0)
							{
								Set<Integer> permissionFromI = new HashSet<Integer>(permissionSetList.get(i));
								permission.addAll(permissionFromI);
								for (int in : permissionFromI)
								{
									if (in < index)
									{
										Set<Integer> temp1 = new HashSet<Integer>(permissionSetList.get(in));
										temp1.add(index);
										permissionSetList.remove(in);
										permissionSetList.add(in, temp1);
									}
								}
							}
							// Same inheritance when group j is emptied.
							if (n.size() <= 0)
							{
								Set<Integer> permissionFromJ = new HashSet<Integer>(permissionSetList.get(j));
								permission.addAll(permissionFromJ);
								for (int in : permissionFromJ)
								{
									if (in < index)
									{
										Set<Integer> temp1 = new HashSet<Integer>(permissionSetList.get(in));
										temp1.add(index);
										permissionSetList.remove(in);
										permissionSetList.add(in, temp1);
									}
								}
							}
							definedZoneGroupList.add(intersection);
							permissionSetList.add(permission);
						}
					}
				}
			}
		}
		buildZoneGroupsFromGeneratedZoneGroupList();
	}

	/**
	 * Builds the zone group list from the generated zone groups.
	 */
	private void buildZoneGroupsFromGeneratedZoneGroupList()
	{
		// Both failure flags start cleared; nextButtonPressed reads them after this method
		// returns.
		zoneGroupNamesAreUnique = true;
		maxZoneGroup = false;
		// i counts only non-empty groups, so names stay consecutive. Set name "SetA" gives
		// "SetA#001" and "SetA#002" even if an empty group lies between them.
		int i = 1;
		zoneGroupToCreateList.clear();
		String zGroupNameToCheck = zoneSetNameTextField.GetText();
		indexToDeleteList = new ArrayList<Integer>();

		for (int index = 0; index < definedZoneGroupList.size(); index++)
		{
			if (definedZoneGroupList.get(index).size() > 0)
			{
				SdmZoneGroupInfo zoneGroupToCreate = new SdmZoneGroupInfo();
				NumberFormat formatter = new DecimalFormat("000");
				zoneGroupNameTextField.SetText(zGroupNameToCheck + "#" + formatter.format(i));
				// Each generated name is checked against the zoning database, and the first clash
				// stops the whole build.
				if (!zoneGroupNameTextField.IsUniqueName(true, dBases.getZoningDatabase()))
				{
					CustomMsgBox.information(this, "Zone Set/Zone Group", Resource
					    .getString("ZONE_GROUP_NAME_NOT_ALLOWED",
					        "Zone group name is conflicting with existing zone groups.\n"
					            + "Please use different zone set name."));
					zoneGroupNamesAreUnique = false;
					break;
				}

				// The size is checked before this group is added, so the message appears once 248
				// groups are already in the list.
				if (zoneGroupToCreateList.size() >= SdmConstants.MAX_ZONE_GROUP_PER_ZONE_SET)
				{
					CustomMsgBox.information(this, "Zone Set/Zone Group", Resource
					    .getString("MAX_ZONE_GROUP_PER_ZONE_SET",
					        "Each zone set is limited to 248 zone groups.  It has exceeded this number.\n"
					            + "Please try reducing the number of zone definitions."));
					maxZoneGroup = true;
					break;
				}
				zoneGroupToCreate.Name = StringUtils.StringToByteArray(zoneGroupNameTextField.GetText(), 32);

				// One descriptor per zoning expander, keyed by its SAS address. Each device adds
				// the phys through which it is reached.
				Map<Long, SdmZoneGroupDescriptor> descriptorHashMap =
				    new HashMap<Long, SdmZoneGroupDescriptor>();
				HashSet<String> hashSetForSasAddresAndPhyIds = new HashSet<String>();
				for (String deviceName : definedZoneGroupList.get(index))
				{
					ZpsdsEnterPointDetails entryPointDetails =
					    WizardHelper.findEndDeviceDetails(deviceName, dBases.getExpanderDatabase());

					SdmZoneGroupDescriptor sdmZoneGroupDescriptor = null;
					// A device whose address-and-phys string matches the one recorded when the
					// descriptor was created is skipped. Otherwise its phys are appended by
					// copying into a longer array: phys [4,5] plus a device on phy 6 become
					// [4,5,6] with NumberPhys 3.
					if (descriptorHashMap.containsKey(entryPointDetails.getZpsdsEntryPoint().SASAddress))
					{
						StringBuffer stringForSASAddressAndPhyIds = new StringBuffer();
						for (int temp = 0; temp < entryPointDetails.getNumberPhysToParent(); temp++)
							stringForSASAddressAndPhyIds.append(entryPointDetails.getPhyIds()[temp]);
						if (hashSetForSasAddresAndPhyIds.contains(entryPointDetails.getZpsdsEntryPoint().SASAddress
						    + stringForSASAddressAndPhyIds.toString()))
						{
							continue;
						}

						sdmZoneGroupDescriptor = descriptorHashMap.get(entryPointDetails.getZpsdsEntryPoint().SASAddress);
						sdmZoneGroupDescriptor.NumberPhys =
						    sdmZoneGroupDescriptor.NumberPhys + entryPointDetails.getNumberPhysToParent();
						byte temp[] = sdmZoneGroupDescriptor.Phys;
						sdmZoneGroupDescriptor.Phys = new byte[sdmZoneGroupDescriptor.NumberPhys];

						for (int noOfPhys = 0; noOfPhys < sdmZoneGroupDescriptor.NumberPhys
						    - entryPointDetails.getNumberPhysToParent(); noOfPhys++)
						{
							sdmZoneGroupDescriptor.Phys[noOfPhys] = temp[noOfPhys];
						}

						for (int noOfPhys = 0, m = sdmZoneGroupDescriptor.NumberPhys
						    - entryPointDetails.getNumberPhysToParent(); m < sdmZoneGroupDescriptor.NumberPhys; m++)
						{
							sdmZoneGroupDescriptor.Phys[m] = entryPointDetails.getPhyIds()[noOfPhys++];
						}

						descriptorHashMap.put(sdmZoneGroupDescriptor.ZoningExpanderSASAddress,
						    sdmZoneGroupDescriptor);

					}
					else
					{
						sdmZoneGroupDescriptor = new SdmZoneGroupDescriptor();
						sdmZoneGroupDescriptor.ZoningExpanderSASAddress = entryPointDetails.getZpsdsEntryPoint().SASAddress;
						sdmZoneGroupDescriptor.NumberPhys = entryPointDetails.getNumberPhysToParent();
						sdmZoneGroupDescriptor.Phys = new byte[sdmZoneGroupDescriptor.NumberPhys];

						for (int noOfPhys = 0; noOfPhys < sdmZoneGroupDescriptor.Phys.length; noOfPhys++)
						{
							sdmZoneGroupDescriptor.Phys[noOfPhys] = entryPointDetails.getPhyIds()[noOfPhys];
						}
						StringBuffer stringForSASAddressAndPhyIds = new StringBuffer();
						for (int temp = 0; temp < sdmZoneGroupDescriptor.NumberPhys; temp++)
						{
							stringForSASAddressAndPhyIds.append((sdmZoneGroupDescriptor.Phys[temp]));
						}

						hashSetForSasAddresAndPhyIds.add(sdmZoneGroupDescriptor.ZoningExpanderSASAddress
						    + stringForSASAddressAndPhyIds.toString());

						descriptorHashMap.put(sdmZoneGroupDescriptor.ZoningExpanderSASAddress,
						    sdmZoneGroupDescriptor);
					}

				}
				// Descriptors follow the HashMap's key order. TotalPhys sums their phys and
				// decides in PerformSubmitOperation whether the group is sent.
				zoneGroupToCreate.NumberOfDescriptors = descriptorHashMap.size();
				zoneGroupToCreate.Descriptors = new SdmZoneGroupDescriptor[descriptorHashMap.size()];
				Set<Long> descriptorHashMapSet = descriptorHashMap.keySet();
				int j = 0;
				zoneGroupToCreate.TotalPhys = 0;
				for (Long l : descriptorHashMapSet)
				{
					zoneGroupToCreate.Descriptors[j++] = descriptorHashMap.get(l);
					zoneGroupToCreate.TotalPhys += descriptorHashMap.get(l).NumberPhys;
				}
				zoneGroupToCreateList.add(zoneGroupToCreate);
				i++;
			}
			else
			{
				// An emptied group produces no zone group; its index is kept so its permission
				// entry can be dropped and later indices shifted.
				indexToDeleteList.add(index);
			}
		}
		if (zoneGroupNamesAreUnique == true && maxZoneGroup == false)
		{
			// Entries are removed from the highest index down so the remaining positions stay
			// valid.
			for (int j = indexToDeleteList.size() - 1; j >= 0; j--)
			{
				permissionSetList.remove(indexToDeleteList.get(j).intValue());
			}

			for (int z = 0; z < permissionSetList.size(); z++)
			{
				Set<Integer> tempList = permissionSetList.get(z);
				Set<Integer> tempList2 = new HashSet<Integer>();

				for (Integer index : tempList)
				{
					// Every permission index is shifted down by the number of empty groups before it,
					// and an index of an empty group is dropped. Example: with empty groups 0 and 2,
					// index 3 becomes 1 and index 2 is dropped.
					int emptyBelow = 0;
					for (Integer deleted : indexToDeleteList)
						if (deleted < index)
							emptyBelow++;
					Integer correctedIndex = indexToDeleteList.contains(index) ? -1 : index - emptyBelow;

					if (correctedIndex >= 0)
						tempList2.add(correctedIndex);
				}
				permissionSetList.remove(z);
				permissionSetList.add(z, tempList2);
			}

			// Cell [a][b] holds "X" when group a lists group b in its permissions and null
			// otherwise. addRows shows null as an empty cell.
			permissionMatrix =
			    new String[permissionSetList.size()][permissionSetList.size()];
			for (int a = 0; a < permissionSetList.size(); a++)
			{
				Set<Integer> tempList = permissionSetList.get(a);

				for (Integer index : tempList)
					permissionMatrix[a][index] = "X";
			}
			// The table is rebuilt and revealed only after the matrix exists, because
			// modifyColumns calls addRows, which reads it.
			clearContent();
			modifyColumns();
			display(true);

		}
		else
			display(false);

	}

	/**
	 * Checks whether end devices are available or not.
	 * 
	 * @return Returns boolean flag <code>true</code>, if end device is avaialable else <code>false</code>.
	 */
	public boolean isEndDevicesAvailable()
	{
		// Reports whether the last scan put any target in the list.
		boolean endDevicePresence = false;
		if (targetsList.getModel().getSize() > 0)
		{
			endDevicePresence = true;
		}
		return endDevicePresence;
	}

	/**
	 * Checks whether the initiators are available or not.
	 * 
	 * @return Return boolean flag <code>true</code>, if initiators are available else <code>false</code>.
	 */
	public boolean isInitiatorsAvailable()
	{
		// Reports whether the last scan put any initiator in the list.
		boolean initiatorsPresence = false;
		if (initiatorsList.getModel().getSize() > 0)
		{
			initiatorsPresence = true;
		}
		return initiatorsPresence;
	}

	/**
	 * <code>GenericZoningWizardPanel</code> class overridden method. Checks if the configuration has changed.
	 */
	@Override
	public boolean isConfigurationChanged()
	{
		// Counts as changed when a name is typed on the first page, any zone is defined, or the
		// second page is shown and Assign has not submitted. DoneButtonPressed asks for
		// confirmation in those cases.
		boolean isDataChanged = false;
		if ((nextButton.isVisible() && !zoneSetNameTextField.GetText().equals(""))
		    || definedZoningTableModel.getRowCount() > 0 || (assignButton.isVisible() && !assignButton.isSubmitted()))
		{
			isDataChanged = true;
		}
		return isDataChanged;
	}

	/**
	 * The <code>EndDeviceWizardPanel</code> inner class extends <code>MouseAdapter</code>. Used for handling the
	 * table mouse events.
	 */
	class TableListener extends MouseAdapter
	{

		/**
		 * <code>MouseAdapter</code> class overridden method.
		 */
		public void mouseReleased(MouseEvent e)
		{
			// Reacts only to releases over column 1, the check mark column. List selections are
			// cleared, and Delete Zone is enabled when any row's column 1 holds true; null values
			// are skipped before the Boolean cast.
			Point p = new Point(e.getX(), e.getY());
			int column = definedZoningTable.columnAtPoint(p);
			deleteDefinedZoneButton.setEnabled(false);

			if (column == 1)
			{
				initiatorsList.clearSelection();
				targetsList.clearSelection();

				for (int rows = 0; rows < definedZoningTableModel.getRowCount(); rows++)
				{
					if (definedZoningTableModel.getValueAt(rows, 1) != null
					    && (Boolean) (definedZoningTableModel.getValueAt(rows, 1)))
					{
						deleteDefinedZoneButton.setEnabled(true);
						break;
					}
				}
				return;
			}
			else
				return;
		}
	}

}
