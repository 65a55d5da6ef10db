/*
 * Provides a Swing panel for turning zoning off or activating one zone set from the zoning
 * database, with a preview of that set before it is sent to the SDM server. The constructor fills
 * the zone set combo box and the group id-to-name map, then builds two stacked tables: a pairing
 * grid and a read-only list of each group's expanders and phys. Choosing a combo item runs
 * populateExistingZoneSetMemberTable, which calls modifyColumns and then addRows. addRows fills
 * the grid, checks whether paired groups share a phy, and calls addZoneGroupToTable for each
 * group. Assign leads to PerformSubmitOperation, and RestoreValues then resets the panel. The
 * radio handlers set zoneDefinitionChanged, RestoreValues clears it, and isConfigurationChanged
 * reads it to decide whether Done asks for confirmation.
 */
package Dialogs;

import PRITETIX.PritetixFunctionResult;

import SDM.SdmActivateZoneSet;
import SDM.SdmZoneGroupDescriptor;
import SDM.SdmZoneSetInfo;

import Services.SdmDatabaseInterface;
import Services.SdmServerException;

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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The assign and rescan buttons are given this panel in the constructor. The panel then answers
 * the base class callbacks for done, close, rescan and submit.
 */
public class ActivateDeactivateZoneSetPanel extends GenericZoningPanel implements ConfigurationChangedInterface
{
    /**
     * Owning dialog. It is the owner of the focus adapter, supplies the grid's background colour,
     * and is disposed when Done goes ahead.
     */
    private ActivateDeactivateZoneSetDialog parentDlg;
    /**
     * Set only when DoneButtonPressed goes ahead, which may happen even if the dialog is not
     * disposed; CheckCloseDialog returns it.
     */
    private boolean doneButtonPressed = false;
    private JPanel mainPanel;
    private JScrollPane mainScrollPane;
    
    /**
     * Filled by buildSdmZoneSetInfo just before a submit and set back to null once the submit
     * returns normally.
     */
    private SdmZoneSetInfo selectedZoneSetInfo;
    /**
     * Model of the pairing grid. Its row and column vectors below are changed directly (cleared
     * and appended) rather than through the model's methods.
     */
    private DefaultTableModel zoneGroupTableModel;
    private Vector<Vector<String>> zoneGroupTableRows;
    private Vector<String> zoneGroupTableColumns;
    
    private JTable zoneSetTable;
    private JScrollPane zoneGroupTableScrollPane;
    private JPanel zoneSetNamePanel;
    private GroupLayout zoneSetNamePanelLayout;
    
    private JLabel selectZoneSetLabel = new JLabel();
    private JComboBox selectZoneSetComboBox = new JComboBox();
    /**
     * Maps each zone group id to its decoded name. Used for the grid row labels and for the two
     * names in the conflict message.
     */
    private Map<Long, String> zoneGroupIdNameMap = new HashMap<Long, String>();
    
    private JRadioButton activateZoneSetRadioButton;
    private JLabel activeZoneSetNameLabel;
    private ButtonGroup activeDeactiveButtonGroup;
    private JLabel currentActivetZoneSetLabel;
    private JRadioButton deactivateZoneSetRadioButton;
    private JPanel upperZoneSetPanel;
    private JPasswordField zoneManagerPasswordField;
    private JLabel zoneManagerPasswordLabel;
    /**
     * Becomes true when two zone groups in the selected set share an expander/phy pair. While it
     * is true, Assign stays off, including when the activate radio button is clicked again.
     */
    boolean isZoneGroupsConflict = false;
    
	private Vector<Vector<String>> viewZoneGroupTableRows;
	private Vector<String> viewZoneGroupTableColumns;
	private JLabel zoneSetNameLabel;
	private DefaultTableModel viewZoneGroupTableModel;
	private JTable viewZoneGroupTable;
	
	/**
	 * Names of the first conflicting pair only; later pairs never overwrite them because each
	 * check also requires the flag to be false.
	 */
	private  String firstConflictZoneGroup;
	private  String secondConflictZoneGroup;
	
	/**
	 * Flipped once for each zone group added to the detail table. Every other group's rows are
	 * therefore recorded in CustomTableCellRenderer.grayRows.
	 */
	private boolean changeColor = false;
	/**
	 * Length of the longest grid row label from the last addRows run. It sets the maximum width of
	 * the grid's first column.
	 */
	private int zoneGroupNameLenght = 0;
	
	private NotesPanel notesPanel = null;
	
	/**
	 * True after either radio button is clicked and false again after RestoreValues. Together with
	 * the assign button's submitted flag it decides isConfigurationChanged.
	 */
	private boolean zoneDefinitionChanged = false;
	
	private static final long serialVersionUID = -7785120938605818199L;
	
    /**
     * Builds every component. The order matters: the databases are read before the combo listener
     * is attached, the radio buttons exist before their layout is designed, and columns exist
     * before renderers are set on them.
     */
    public ActivateDeactivateZoneSetPanel(SdmDatabaseInterface dataBase, ActivateDeactivateZoneSetDialog dialog)
    {
        super(dataBase);
        parentDlg = dialog;
        dBases = dataBase;
        
        notesPanel = new NotesPanel(Resource.getString("ACTIVATE_DEACTIVATE_ZONE_SET_NOTE_LABEL", "<html>- A zone set must be activated for its definitions to be applied to the domain. Only one zone set can be active at a time.<br>- When no zone set is active, zoning is disabled and domain access is unrestricted.<br>- Changes to the active zone set,or zone group permissions, do not take affect until the next zone set activation.<br>- A zone set deactivation is not required prior to activating a different zone set.<br>- Reactivating the current zone set will apply any outstanding changes made to that zone set to the domain.<br>- Depending on the zoning configuration and how SDM accesses a domain, a valid Zone Manager Password may not always be required to modify or disable zoning once it is enabled.<br>- Rescan button will refresh and reset the dialog.</html>"), "", "");
        
        selectZoneSetLabel.setText(" " + Resource.getString("SELECT_A_ZONE_SET_LABEL", "Select a zone set:"));
        // Stays disabled until the activate radio button is chosen.
        selectZoneSetComboBox.setEnabled(false);
        polpulateZoneSetComboBox();
        populateZoneGroupIdNameMap();
        
        // Runs on every selection change. This includes setSelectedIndex calls made in code, such
        // as in RestoreValues and the deactivate handler. For index 0 (the placeholder) it only
        // clears and hides the tables.
        selectZoneSetComboBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
                System.out.println("Select zone set worker started");
                populateExistingZoneSetMemberTable();
                System.out.println("Select zone set worker exited");
            }
        });
        
       JPanel buttonPanel = new JPanel();
        
        // Enabled later only by the radio and combo handlers, and only when the choice can be
        // submitted.
        assignButton.setEnabled(false);
        assignButton.SetSdmServer(dBases.getSdmServer());
        assignButton.SetBaseSubmitButtonIntf(this);

        rescanButton = new RescanButton(this);
        rescanButton.SetSdmServer(dBases.getSdmServer());
        
        buttonPanel.add(assignButton);
        buttonPanel.add(doneButton);
        buttonPanel.add(rescanButton);

        // Add a focus listener to each of the main panel buttons.
        focusingAdapter = new DialogFocusAdapter(parentDlg, doneButton);
        assignButton.addFocusListener(focusingAdapter);
        doneButton.addFocusListener(focusingAdapter);
        rescanButton.addFocusListener(focusingAdapter);
        
        contentPane.add(notesPanel, BorderLayout.NORTH);
        
        mainPanel = new JPanel();
        zoneSetNamePanel = new JPanel();
        zoneGroupTableScrollPane = new JScrollPane();
        zoneSetTable = new JTable();
        mainScrollPane = new JScrollPane();
        mainScrollPane.setViewportView(mainPanel);
        
        zoneGroupTableRows = new Vector<Vector<String>>();
        zoneGroupTableColumns = new Vector<String>();
        
        // Adds placeholder headers, one for every zone group in the database. modifyColumns
        // replaces them once a zone set is chosen.
        addColumns();
        zoneGroupTableModel = new DefaultTableModel();
        zoneGroupTableModel.setDataVector(zoneGroupTableRows, zoneGroupTableColumns);
        // Overrides prepareRenderer so that each rendered grid cell gets a tooltip built from the
        // model at that row and column.
        zoneSetTable = new JTable(zoneGroupTableModel)
        {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int columnInex)
            {
                Component comp = super.prepareRenderer(renderer, rowIndex, columnInex);
                if (comp instanceof JComponent)
                {
                    ((JComponent) comp).setToolTipText(ZoningUtils.toolTipsText(zoneGroupTableModel, rowIndex, columnInex));
                }
                return comp;
            }
        };
        // Disabled so the grid can only be viewed, never edited.
        zoneSetTable.setEnabled(false);
        zoneSetNamePanelLayout = new GroupLayout(zoneSetNamePanel);
        zoneSetNamePanel.setLayout(zoneSetNamePanelLayout);
        
        activeDeactiveButtonGroup = new ButtonGroup();
        upperZoneSetPanel = new JPanel();
        currentActivetZoneSetLabel = new JLabel();
        activeZoneSetNameLabel = new JLabel();
        deactivateZoneSetRadioButton = new JRadioButton();
        activateZoneSetRadioButton = new JRadioButton();
        zoneManagerPasswordLabel = new JLabel();
        zoneManagerPasswordField = new JPasswordField();
        
        
		viewZoneGroupTableRows = new Vector<Vector<String>>();
		viewZoneGroupTableColumns = new Vector<String>();

		// Must follow the creation of the radio buttons, labels and password field just above,
		// because it adds listeners to them and lays them out.
		designUpperLabelsPanelLayout();
        
		
		/**
		 * Table for View (Read only)
		 * 
		 */
		addColumns(new String[] { " " + ZoningConstant.ZONE_GROUP, " " + ZoningConstant.EXPANDER, " " + ZoningConstant.PHYS });
		// Same three-column header for the read-only detail table: zone group, expander, phys.
		viewZoneGroupTableModel = new DefaultTableModel();
		viewZoneGroupTableModel.setDataVector(viewZoneGroupTableRows, viewZoneGroupTableColumns);
		viewZoneGroupTable = new JTable(viewZoneGroupTableModel);
		
		
		// Stacks six rows from top to bottom: set name label, grid header, grid, an empty spacer,
		// detail header, detail table. The tables are not placed in their own scroll panes, so a
		// table does not show its header by itself; that is why both headers are added here by
		// hand.
		JPanel mainZoneSetPanel = new JPanel();
		mainZoneSetPanel.setLayout(new GridBagLayout());
		
		zoneSetNameLabel = new JLabel();
		
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		
		c.weightx = 1.;
		c.weighty = 1.;
		c.gridx = 0;
		c.gridy = 0;
		mainZoneSetPanel.add(zoneSetNameLabel, c);
		
		c.gridx = 0;
		c.gridy = 1;
		zoneSetTable.getTableHeader().setResizingAllowed(true);
		mainZoneSetPanel.add(zoneSetTable.getTableHeader(), c);
		
		c.gridx = 0;
		c.gridy = 2;
		mainZoneSetPanel.add(zoneSetTable, c);
		
		viewZoneGroupTable = new JTable(viewZoneGroupTableModel);
		viewZoneGroupTable.setEnabled(false);
		c.gridx = 0;
		c.gridy = 3;
		// An empty panel that only separates the grid from the detail table.
		mainZoneSetPanel.add(new JPanel(), c);
		
		c.gridx = 0;
		c.gridy = 4;
		viewZoneGroupTable.getTableHeader().setResizingAllowed(true);
		viewZoneGroupTable.getTableHeader().setReorderingAllowed(false);
		mainZoneSetPanel.add(viewZoneGroupTable.getTableHeader(), c);
		
		c.gridx = 0;
		c.gridy = 5;
		mainZoneSetPanel.add(viewZoneGroupTable, c);
		
		// Everything stays hidden until a real zone set is selected in the combo box.
		zoneSetNameLabel.setVisible(false);
		zoneSetTable.setVisible(false);
		zoneSetTable.getTableHeader().setVisible(false);
		viewZoneGroupTable.setVisible(false);
		viewZoneGroupTable.getTableHeader().setVisible(false);
		
		// Sets widths and renderers on the detail table's three columns, which come from its
		// model.
		zoneGroupTableColumnProperty();
		
		JPanel NorthPanel1; 
		// A left-aligned FlowLayout keeps the stacked tables at their preferred size in the
		// top-left corner instead of stretching them across the scroll pane.
		NorthPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		NorthPanel1.add(mainZoneSetPanel);
		
		zoneGroupTableScrollPane.setViewportView(NorthPanel1);
		
        columnProperties();
        zoneSetTable.getTableHeader().setOpaque(false);
        zoneSetTable.getTableHeader().setReorderingAllowed(false);
        zoneGroupTableScrollPane.setOpaque(false);
        zoneSetTable.setBackground(parentDlg.getBackground());
        zoneGroupTableScrollPane.getViewport().setOpaque(false);
        
        // The empty, transparent column header viewport keeps the scroll pane from drawing a
        // header band of its own; the grid headers sit inside the panel instead.
        JViewport viewPort = new JViewport();
        viewPort.setOpaque(false);
        zoneGroupTableScrollPane.setColumnHeader(viewPort);

        EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
        zoneGroupTableScrollPane.setViewportBorder(emptyBorder);
        zoneGroupTableScrollPane.setBorder(emptyBorder);
		zoneGroupTableScrollPane.setOpaque(false);
		zoneGroupTableScrollPane.getViewport().setOpaque(false);
	
		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		// The table area's minimum width is the screen width minus 130. On a 1920-pixel-wide
		// screen that gives 1790.
		mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(zoneSetNamePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(zoneGroupTableScrollPane, WindowUtils.SCREEN_BOUNDS.width - 100 - 30 ,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// The table area's minimum and preferred height is the screen height minus 500, so on a
		// 1080-pixel-high screen it is 580, while the upper controls keep their preferred height.
		mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(mainPanelLayout
				.createSequentialGroup().addComponent(zoneSetNamePanel, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(zoneGroupTableScrollPane, WindowUtils.SCREEN_BOUNDS.height - 500, WindowUtils.SCREEN_BOUNDS.height -500,
						Short.MAX_VALUE)));
        contentPane.add(mainScrollPane, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
    }
    
    /**
     * Item 0 is the placeholder, and item i for i of 1 or more is ZoneSets[i - 1].
     * buildSdmZoneSetInfo, populateExistingZoneSetMemberTable and addRows all rely on this offset
     * of one. Rebuilt from scratch each time, so zone sets added or removed in the database show
     * up after a reset.
     */
    private void polpulateZoneSetComboBox()
    {
    	selectZoneSetComboBox.removeAllItems();
    	selectZoneSetComboBox.addItem(ZoningConstant.SELECT_ZONE_SET);
    	for(int zoneSet = 0; zoneSet < dBases.getZoningDatabase().ZoneSets.length; zoneSet++)
    	{
    		selectZoneSetComboBox.addItem(StringUtils.ByteArrayToString(dBases.getZoningDatabase().ZoneSets[zoneSet].Name));
    	}
    }
    
    /**
     * Cleared first so that ids left from an earlier database read do not remain in the map.
     */
    private void populateZoneGroupIdNameMap()
    {
    	zoneGroupIdNameMap.clear();
    	for(int zoneGroup = 0; zoneGroup < dBases.getZoningDatabase().ZoneGroups.length; zoneGroup++)
    	{
    		// Rebuilt in the constructor and on each restore. A repeated id keeps the last name.
    		zoneGroupIdNameMap.put(dBases.getZoningDatabase().ZoneGroups[zoneGroup].Id, StringUtils.ByteArrayToString(dBases.getZoningDatabase().ZoneGroups[zoneGroup].Name));
    	}
    }
    
    /**
     * Wires and lays out the upper controls: the current active set label, the two radio buttons
     * in one button group, the combo box and the password field.
     */
    private void designUpperLabelsPanelLayout()
    {
        upperZoneSetPanel.setBorder(BorderFactory.createLineBorder(new Color(153, 0, 153)));
        currentActivetZoneSetLabel.setText(" " + Resource.getString("CURRENT_ACTIVE_ZONE_SET_LABEL", "Current active zone set :"));
        activeZoneSetName();
        
        activeDeactiveButtonGroup.add(deactivateZoneSetRadioButton);
        deactivateZoneSetRadioButton.setText(Resource.getString("DEACTIVATE_ALL_ZONE_SETS_LABEL", "Deactivate all zone sets"));
        // Deactivation needs no zone set, so this hides the tables, moves the combo box back to
        // the placeholder (which also runs the combo listener), locks it, and enables Assign at
        // once.
        deactivateZoneSetRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
        		zoneSetNameLabel.setVisible(false);
        		zoneSetTable.setVisible(false);
        		zoneSetTable.getTableHeader().setVisible(false);
        		viewZoneGroupTable.setVisible(false);
        		viewZoneGroupTable.getTableHeader().setVisible(false);
        		selectZoneSetComboBox.setSelectedIndex(0);
                selectZoneSetComboBox.setEnabled(false);
                assignButton.setEnabled(true);
                zoneDefinitionChanged = true;
            }
        });
        
        activeDeactiveButtonGroup.add(activateZoneSetRadioButton);
        activateZoneSetRadioButton.setText(Resource.getString("ACTIVATE_ZONE_SET_LABEL", "Activate a zone set"));
        // Assign is enabled only if a real zone set is already selected and the last preview found
        // no shared phys. Otherwise the user must first pick a set in the combo box that this
        // handler unlocks.
        activateZoneSetRadioButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
                selectZoneSetComboBox.setEnabled(true);
                if(selectZoneSetComboBox.getSelectedIndex() > 0 && !isZoneGroupsConflict)
                {
                    assignButton.setEnabled(true);
                }
                else
                {
                	assignButton.setEnabled(false);
                }
                zoneDefinitionChanged = true;
            }
        });
     
        zoneManagerPasswordLabel.setText(" " + Resource.getString("ZONE_MANAGER_PASSWORD_LABEL", "Zone manager password:"));
        
        // The combo box is indented by 21 pixels under the radio buttons and fixed at 430 pixels
        // wide; the password field is fixed at 250 pixels wide.
        zoneSetNamePanelLayout.setHorizontalGroup(
            zoneSetNamePanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(zoneSetNamePanelLayout.createSequentialGroup()
                    .addGroup(zoneSetNamePanelLayout.createParallelGroup(Alignment.LEADING)
                    	.addGroup(zoneSetNamePanelLayout.createSequentialGroup()
                            .addComponent(currentActivetZoneSetLabel)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(activeZoneSetNameLabel))
                    	.addComponent(selectZoneSetLabel)
                        .addComponent(deactivateZoneSetRadioButton)
                        .addComponent(activateZoneSetRadioButton)
                        .addGroup(zoneSetNamePanelLayout.createSequentialGroup()
                            .addGap(21, 21, 21)
                            .addComponent(selectZoneSetComboBox, GroupLayout.PREFERRED_SIZE, 430, GroupLayout.PREFERRED_SIZE)
                            )
                        .addGroup(zoneSetNamePanelLayout.createSequentialGroup()
                                .addComponent(zoneManagerPasswordLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(zoneManagerPasswordField, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                                )
	                    )
                    .addContainerGap(103, Short.MAX_VALUE))
        );
    
        zoneSetNamePanelLayout.setVerticalGroup(
        	zoneSetNamePanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(zoneSetNamePanelLayout.createSequentialGroup()
                	.addGroup(zoneSetNamePanelLayout.createParallelGroup(Alignment.BASELINE)
                		.addComponent(currentActivetZoneSetLabel)
                		.addComponent(activeZoneSetNameLabel))
                	.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(selectZoneSetLabel)
        			.addPreferredGap(ComponentPlacement.UNRELATED)
        			.addComponent(deactivateZoneSetRadioButton)
    				.addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(activateZoneSetRadioButton)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(selectZoneSetComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(zoneSetNamePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(zoneManagerPasswordLabel)
                            .addComponent(zoneManagerPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            )
                    )
        );
    }
    
    /**
     * Clears the header vector, then adds the zone group header and one numbered header per
     * database zone group. With 3 groups it holds "Zone group", "1", "2", "3". Called only while
     * the constructor runs.
     */
    public void addColumns()
    {
        zoneGroupTableColumns.clear();
        zoneGroupTableColumns.addElement(ZoningConstant.ZONE_GROUP);
        for(int column = 1; column <= dBases.getZoningDatabase().ZoneGroups.length; column++)
        {
            zoneGroupTableColumns.addElement(column + "");
        }
    }
    
    /**
     * Styles whatever columns the grid currently has, so it must run after columns are added.
     * Column 0 is the right-aligned label column, with preferred width 150 and maximum 390. Every
     * other column is a fixed 25-pixel centred cell, and all of them share one renderer instance.
     */
    public void columnProperties()
    {
        DefaultTableCellRenderer tableCellRenderer = new DefaultTableCellRenderer();
        DefaultTableCellRenderer tableCellRenderer1 = new DefaultTableCellRenderer();
        TableColumnModel model = zoneSetTable.getColumnModel();
        for (int i = 0; i < model.getColumnCount(); i++)
        {
            if (i == 0)
            {
            	model.getColumn(0).setMinWidth(0);
            	model.getColumn(i).setPreferredWidth(150);
                model.getColumn(i).setMaxWidth(390);
                tableCellRenderer1.setBackground(Color.white);
                tableCellRenderer1.setHorizontalAlignment(SwingConstants.RIGHT);
                model.getColumn(i).setCellRenderer(tableCellRenderer1);
            }
            else
            {
                tableCellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
                tableCellRenderer.setBackground(Color.white);
                model.getColumn(i).setMinWidth(25);
                model.getColumn(i).setPreferredWidth(25);
                model.getColumn(i).setMaxWidth(25);
                model.getColumn(i).setCellRenderer(tableCellRenderer);
                
            }
        }
    }
    
    /**
     * Maps the combo index back to the database array by subtracting one for the placeholder. When
     * deactivate is selected, the field is left as it is.
     */
    private void buildSdmZoneSetInfo()
    {
        if (activateZoneSetRadioButton.isSelected())
        {
            selectedZoneSetInfo = dBases.getZoningDatabase().ZoneSets[selectZoneSetComboBox.getSelectedIndex() - 1];
        }
    }
    
    /**
     * Asks for confirmation only when isConfigurationChanged reports an unsubmitted choice. The
     * dialog is disposed only while the Done button is enabled, because SetComponentEnables can
     * disable it.
     */
    @Override
    public void DoneButtonPressed()
    {
    	boolean proceed = true;
		if (isConfigurationChanged())
		{
			proceed = ShowConfirmationMessage();
		}
		if (proceed)
		{
			doneButtonPressed = true;
			if (doneButton.isEnabled())
	        {
				parentDlg.dispose();
	        }
		}
    }
    
    /**
     * Assign is turned off whatever enableValue is. A "Rescan" command also resets the panel and
     * rereads the active set name from the database.
     */
    @Override
    public void SetComponentEnables(String actionCommand, boolean enableValue)
    {
        assignButton.setEnabled(false);
        doneButton.setEnabled(enableValue);
        rescanButton.setEnabled(enableValue);
        if (actionCommand.equals("Rescan"))
        {
        	RestoreValues(false);
        }
        SetEnables(enableValue);
    }

    @Override
    public boolean CheckCloseDialog()
    {
        return doneButtonPressed;
    }

    /**
     * This method is triggered when the X is clicked, but just call DoneButtonPressed as there
     * is currently no other processing needed there.
     */
    @Override
    public void CloseDialog()
    {
        DoneButtonPressed();
    }
    
    public void SetEnables(boolean enableValue)
    {
    	
    }
    
    @Override
    public void ItemChanged()
    {

    }
    
    @Override
    public DialogFocusAdapter GetDialogFocusAdapter()
    {
        return focusingAdapter;
    }
     
    /**
     * Clears the radio choice, the combo selection, the password and all previews, then rebuilds
     * the combo box and the name map from the database. When activeSet is true the active name
     * label is left alone, so the text PerformSubmitOperation just set is kept. Clearing
     * zoneDefinitionChanged and the submitted flag makes isConfigurationChanged false until the
     * next radio click.
     */
    public void RestoreValues(boolean activeSet)
    {
    	// Selecting the placeholder runs the combo listener, which hides the tables and turns
    	// Assign off before the items are rebuilt.
    	selectZoneSetComboBox.setSelectedIndex(0);
        selectZoneSetComboBox.setEnabled(false);
        activeDeactiveButtonGroup.clearSelection();
        zoneManagerPasswordField.setText("");
        zoneSetNameLabel.setVisible(false);
        zoneSetTable.getTableHeader().setVisible(false);
        zoneSetTable.setVisible(false);
        viewZoneGroupTable.getTableHeader().setVisible(false);
        viewZoneGroupTable.setVisible(false);
        
        if(!activeSet)
        {
            activeZoneSetName();
        }
        polpulateZoneSetComboBox();
        populateZoneGroupIdNameMap();
        notesPanel.updateNotes();
        this.zoneDefinitionChanged = false;
        this.assignButton.setSubmitted(false);
    }

     /**
      * buildSdmZoneSetInfo must run first, because the activate call reads selectedZoneSetInfo. If
      * neither radio button is selected, no server call is made, no message appears, and the panel
      * is still reset. An SdmServerException from the server call propagates and skips both the
      * message and the reset.
      */
     @Override
     public void PerformSubmitOperation() throws SdmServerException
     {
    	 String operationSuccessfulMessage = "";
    	 SdmActivateZoneSet activateZoneSetResult = null;
    	 
        buildSdmZoneSetInfo();
        
        if (activateZoneSetRadioButton.isSelected())
        {
        	// The password field's characters are turned into a String for the call; an empty
        	// field sends an empty string.
        	activateZoneSetResult = dBases.getSdmServer().ActivateZoneSet(selectedZoneSetInfo.Id, new String(zoneManagerPasswordField.getPassword()));
        }
       
        // A zone set id of 0 deactivates all zone sets
        if(deactivateZoneSetRadioButton.isSelected())
        {
        	activateZoneSetResult = dBases.getSdmServer().ActivateZoneSet(0L, new String(zoneManagerPasswordField.getPassword()));
        }
        // Result code 46 is not reported as a success
        if(activateZoneSetResult != null && activateZoneSetResult.FunctionResult != PritetixFunctionResult.DISCOVERY_IN_PROGRESS)
        {
        	 if (activateZoneSetRadioButton.isSelected())
             {
                 operationSuccessfulMessage = Resource.getString("ZONE_SET_ACTIVATION_SUCCEEDED", "Zoneset activation succeeded.");
                 // Uses the same name-plus-asterisk format as activeZoneSetName, so the label
                 // matches what a later database read would show.
                 activeZoneSetNameLabel.setText(StringUtils.ByteArrayToString(selectedZoneSetInfo.Name) + "*");
             }
             else if(deactivateZoneSetRadioButton.isSelected())
             {
                 operationSuccessfulMessage = Resource.getString("ZONE_SET_DEACTIVATION_SUCCEEDED", "Zoneset deactivation succeeded.");
                 activeZoneSetNameLabel.setText("");
             }

             /* Display the success message to the user. */
             CustomMsgBox.information(this, Resource.getString("ACTIVATE_DEACTIVATE_MESSAGE_TITLE", "Activate/Deactivate"), operationSuccessfulMessage);
             
        }
        selectedZoneSetInfo = null;
        // Passing true keeps the active name label just written instead of rereading the database.
        RestoreValues(true);
     }
     	
     /**
      * Rebuilds the whole preview for the current combo selection. Every grid column is removed by
      * repeatedly taking column 0, using a count read before the loop because the count shrinks as
      * columns go. The conflict flag, the shared grayRows list and Assign are reset before
      * anything is rebuilt.
      */
     private void populateExistingZoneSetMemberTable()
     {
    	 zoneSetNameLabel.setText(ZoningConstant.ZONE_SET + " " + ":" + " " + selectZoneSetComboBox.getSelectedItem());
    	 
        zoneGroupTableRows.clear();
        
        int columnCount = zoneSetTable.getColumnModel().getColumnCount();
        for (int column = 0; column < columnCount; column++)
        {
        	zoneSetTable.getColumnModel().removeColumn(zoneSetTable.getColumnModel().getColumn(0));
        }
        
        int activeZoneSetIndex = selectZoneSetComboBox.getSelectedIndex();
        isZoneGroupsConflict = false;
        zoneSetNameLabel.setVisible(false);
        zoneSetTable.setVisible(false);
        zoneSetTable.getTableHeader().setVisible(false);
        viewZoneGroupTableRows.clear();
        CustomTableCellRenderer.grayRows.clear();
        viewZoneGroupTable.setVisible(false);
        viewZoneGroupTable.getTableHeader().setVisible(false);
        viewZoneGroupTable.setOpaque(false);
        assignButton.setEnabled(false);
        
        // Only a real zone set (index above 0) builds the tables and enables Assign. A conflict
        // found while building turns Assign off again just below.
        if(activeZoneSetIndex > 0)
        {
            modifyColumns(activeZoneSetIndex - 1);
            assignButton.setEnabled(true);
        }
        
        if(isZoneGroupsConflict)
        {
        	assignButton.setEnabled(false);
            // Uses the two group names recorded by addRows for the first shared-phy pair it found.
            String malformedZoneSetMessage = String.format(ZoningConstant.MALFORMED_ZONE_SET_MESSAGE_FORMAT, firstConflictZoneGroup, secondConflictZoneGroup);
            CustomMsgBox.information(this, ZoningConstant.MALFORMED_ZONE_SET_TITLE, malformedZoneSetMessage);
        }
     }
     
     /**
      * Collects every group id that appears on either side of the set's descriptors into a sorted
      * TreeSet, which also drops repeats. For descriptors (5,5), (5,9), (2,9) the set is {2,5,9},
      * giving columns "Zone group", "1", "2", "3". The header numbers are positions in the sorted
      * set, not group ids. The index argument is already the array index, without the placeholder
      * offset.
      */
     public void modifyColumns(int index)
     {
    	 zoneGroupTableColumns.clear();
         
    	 zoneGroupTableColumns.addElement(ZoningConstant.ZONE_GROUP);
    	 
    	 TableColumn column = new TableColumn(0, 150);
    	 column.setHeaderValue(ZoningConstant.ZONE_GROUP);
    	 zoneSetTable.getColumnModel().addColumn(column);
    	 
    	 Set<Long> activeZoneSetZoneGroupsIdSet = new TreeSet<Long>();
    	 
    	 SdmZoneSetInfo selectedActiveZoneSet = dBases.getZoningDatabase().ZoneSets[index];
    	 for(int currentDescriptorIndex = 1; currentDescriptorIndex <= selectedActiveZoneSet.Descriptors.length; currentDescriptorIndex++)
    	 {
             activeZoneSetZoneGroupsIdSet.add(selectedActiveZoneSet.Descriptors[currentDescriptorIndex - 1].A);
             activeZoneSetZoneGroupsIdSet.add(selectedActiveZoneSet.Descriptors[currentDescriptorIndex - 1].B);
    	 }
    	 for(int currentDescriptorIndex = 1; currentDescriptorIndex <= activeZoneSetZoneGroupsIdSet.size(); currentDescriptorIndex++)
    	 {
    		 zoneGroupTableColumns.addElement(currentDescriptorIndex + "");
    		 // Column i reads model index i, so the model column order and the display column
    		 // order match.
    		 TableColumn tableColumn = new TableColumn(currentDescriptorIndex, 25);
    		 tableColumn.setHeaderValue(currentDescriptorIndex + "");
        	 zoneSetTable.getColumnModel().addColumn(tableColumn);
    	 }
    	 
    	 columnProperties();
    	 addRows(activeZoneSetZoneGroupsIdSet);
    	 zoneSetTable.addNotify();
     }
   
     /**
      * Builds an n by n+1 string matrix. Column 0 holds each id in sorted order, and cell [r][c+1]
      * gets "X" when group r is paired with group c. With ids {2,5,9}, the descriptor (5,9) gives
      * row 1 and column 2, so it marks [1][3] and [2][2]. The self pair (5,5) marks [1][2], on the
      * diagonal.
      */
     private void addRows(Set<Long> activeZoneSetZoneGroupsIdSet)
     {
    	 zoneGroupNameLenght = 0;
    	 String[][] zoneSetMembers = new String[activeZoneSetZoneGroupsIdSet.size()][activeZoneSetZoneGroupsIdSet.size() + 1];
    	 
    	 int zoneGroupIndex = 0;
    	 Iterator<Long> iterator = activeZoneSetZoneGroupsIdSet.iterator();
    	 while(iterator.hasNext())
    	 {
    		 zoneSetMembers[zoneGroupIndex++][0] = iterator.next() +"";
    	 }
    	 
    	List<Long> IrregularZoneGrouped = new ArrayList<Long>(); 
    	  
    	// Reads the combo selection again instead of taking an index parameter, so the combo box
    	// must still hold the set that modifyColumns used.
    	SdmZoneSetInfo selectedActiveZoneSet = dBases.getZoningDatabase().ZoneSets[selectZoneSetComboBox.getSelectedIndex() - 1];
		for (int descriptorIndex = 0; descriptorIndex < selectedActiveZoneSet.Descriptors.length; descriptorIndex++)
		{
			long zoneGroupsIdRow = selectedActiveZoneSet.Descriptors[descriptorIndex].A;
			long zoneGroupsIdColumn = selectedActiveZoneSet.Descriptors[descriptorIndex].B;
			
			int row = findRow(zoneSetMembers, zoneGroupsIdRow);
			
			if(zoneGroupsIdRow == zoneGroupsIdColumn)
			{
				zoneSetMembers[row][row + 1] = "X";
			}
			else
			{
				int column = findRow(zoneSetMembers, zoneGroupsIdColumn);
				
				/*******************************************************
				 * Physical port 
				 *******************************************************/
				Set<String> phys = getPhys(zoneGroupsIdRow);
				phys.retainAll(getPhys(zoneGroupsIdColumn));
				if(phys.size() > 0 && !isZoneGroupsConflict)
				{
					isZoneGroupsConflict = true;
					firstConflictZoneGroup = zoneGroupIdNameMap.get(zoneGroupsIdRow);
					secondConflictZoneGroup = zoneGroupIdNameMap.get(zoneGroupsIdColumn);
				}
				
				// Gathers, in first-seen order, every group that takes part in a pair between two
				// different groups, for the wider check below.
				if(!IrregularZoneGrouped.contains(zoneGroupsIdRow))
				{
					IrregularZoneGrouped.add(zoneGroupsIdRow);
				}
				if(!IrregularZoneGrouped.contains(zoneGroupsIdColumn))
				{
					IrregularZoneGrouped.add(zoneGroupsIdColumn);
				}
				
				if(row <= column -1)
				{
					zoneSetMembers[row][column + 1] = "X";
					zoneSetMembers[column][row + 1] = "X";
				}
				else
				{
					zoneSetMembers[row][column + 1] = "X";
					zoneSetMembers[column][row + 1] = "X";
				}
				
			}
		}
		
		int sizeOfIrregularZoneGroup = IrregularZoneGrouped.size();
		// Skipped if a conflict is already known. Otherwise each unordered pair (i < j) of the
		// gathered groups is tested, including groups never paired with each other directly, and
		// both loops stop at the first overlap.
		if(sizeOfIrregularZoneGroup > 0 && !isZoneGroupsConflict)
		{
			for(int zoneGroup1 = 0; zoneGroup1 < sizeOfIrregularZoneGroup - 1; zoneGroup1++)
			{
				for(int zoneGroup2 = zoneGroup1 + 1; zoneGroup2 < sizeOfIrregularZoneGroup; zoneGroup2++)
				{
					Set<String> phys = getPhys(IrregularZoneGrouped.get(zoneGroup1));
					phys.retainAll(getPhys(IrregularZoneGrouped.get(zoneGroup2)));
					if(phys.size() > 0 && !isZoneGroupsConflict)
					{
						isZoneGroupsConflict = true;
						firstConflictZoneGroup = zoneGroupIdNameMap.get(IrregularZoneGrouped.get(zoneGroup1));
						secondConflictZoneGroup = zoneGroupIdNameMap.get(IrregularZoneGrouped.get(zoneGroup2));
						break;
					}
				}
				if(isZoneGroupsConflict)
				{
					break;
				}
			}
		}
		// Add elements to the rows
		Vector<String> zoneSetRow = null;
		int zoneGroupIdIndex = 0;
		int zoneGroupIndexDisplay = 1;
		
		Iterator<Long> iterator1 = activeZoneSetZoneGroupsIdSet.iterator();
		while(iterator1.hasNext())
		{
			zoneSetRow = new Vector<String>();
			zoneSetRow.clear();
			Long temp = iterator1.next();
			// Labels look like "name: k", where k counts from 1 in sorted id order, so row k lines
			// up with header column "k". Empty matrix cells become blank strings.
			String zoneGroupName = zoneGroupIdNameMap.get(temp) + ":" + " " + zoneGroupIndexDisplay++;
			if(zoneGroupName.length() > zoneGroupNameLenght)
			{
				zoneGroupNameLenght = zoneGroupName.length();
			}
			zoneSetRow.add(zoneGroupName);
			for(int zoneIdCounter = 1; zoneIdCounter < zoneSetTable.getColumnModel().getColumnCount(); zoneIdCounter++)
			{
				if(zoneSetMembers[zoneGroupIdIndex][zoneIdCounter] != null)
				{
					zoneSetRow.add(zoneSetMembers[zoneGroupIdIndex][zoneIdCounter]);
				}
				else
				{
					zoneSetRow.add("");
				}
			}
			zoneGroupTableRows.addElement(zoneSetRow);
			zoneGroupIdIndex += 1;
	        // Adds this group's detail rows right after its grid row, so both tables list groups
	        // in the same sorted order.
	        addZoneGroupToTable(temp);
		}
		// The label length is raised to at least 10, then multiplied by 11.5625 for the pixel
		// maximum. A 10-character label gives 115, and a 20-character label gives 231 after
		// truncation. This replaces the 390 maximum set by columnProperties.
		if(zoneGroupNameLenght <= 10)
		{
			zoneGroupNameLenght = 10;
		}
		zoneSetTable.getColumnModel().getColumn(0).setMaxWidth((int)((zoneGroupNameLenght * 11.5625)));
		
        zoneSetNameLabel.setVisible(true);
        zoneSetTable.setVisible(true);
        zoneSetTable.getTableHeader().setVisible(true);
        
        viewZoneGroupTable.updateUI();
     }
     
     /**
      * Finds the matrix row whose column-0 id, parsed back to a number, equals the given id. That
      * row number is also the id's display column minus one.
      */
     private int findRow(String[][] zoneSetMembers, long zoneGroupsIdFromDatabase)
     {
    	 for(int row = 0; row < zoneSetTable.getColumnModel().getColumnCount(); row++)
    	 {
    		 if(Long.parseLong(zoneSetMembers[row][0].trim()) == zoneGroupsIdFromDatabase)
    		 {
    			 return row;
    		 }
    	 }
    	 return -1;
     }

     /**
      * Appends one detail row per descriptor of the group. The group name appears only on its
      * first row and is blanked after it. A group with no descriptors gets a single row that holds
      * only its name.
      */
     public void addZoneGroupToTable(long zoneGroupId)
 	{
 		String zoneGroupName = "";
 		long sasAddress = 0;
 		String expanderName = "";
 		String physicalPorts = "";
 		new Vector<String>();
 		Vector<String> elementVector = null;
 		
 		int indexAtZoneGroup = 0;
 		for(int zoneGroupCounter = 0; zoneGroupCounter < dBases.getZoningDatabase().ZoneGroups.length; zoneGroupCounter++)
 		{
 			if(dBases.getZoningDatabase().ZoneGroups[zoneGroupCounter].Id == zoneGroupId)
 			{
 				indexAtZoneGroup = zoneGroupCounter;
 				break;
 			}
 		}
 		
 		zoneGroupName = StringUtils.ByteArrayToString(dBases.getZoningDatabase().ZoneGroups[indexAtZoneGroup].Name);
 		SdmZoneGroupDescriptor[] zondegroupDescriptor = dBases.getZoningDatabase().ZoneGroups[indexAtZoneGroup].Descriptors;
 		
 		if(zondegroupDescriptor != null && zondegroupDescriptor.length > 0)
 		{
 		for(int Descriptor = 0; Descriptor < zondegroupDescriptor.length; Descriptor++)
 		{
 			sasAddress = zondegroupDescriptor[Descriptor].ZoningExpanderSASAddress;
 			@SuppressWarnings("static-access")
            String aliasExpanderName = dBases.getAliasDatabase().GetAliasName(sasAddress);
 			// Uses the alias name when the alias database has one; otherwise shows the SAS address
 			// as 16 zero-padded hex digits, so 255 becomes 00000000000000ff.
 			if(aliasExpanderName != null)
 			{
 				expanderName = aliasExpanderName;
 			}
 			else
 			{
 				expanderName = String.format("%1$016x", sasAddress);
 			}
 			for(int phyCounter = 0; phyCounter < zondegroupDescriptor[Descriptor].NumberPhys; phyCounter++)
 			{
 				// Only the first NumberPhys entries are listed. Each entry is masked to 0..255 and
 				// followed by a space, so the bytes 0x01 and 0x8F give "1 143 ".
 				physicalPorts += (zondegroupDescriptor[Descriptor].Phys[phyCounter] & 0xFF)+" ";
 			}
 			
 			elementVector = addElement(zoneGroupName, expanderName, physicalPorts);
 			
 			if(changeColor)
 			{
 				// The current row count is the index the new row will get, so the row is recorded
 				// in the shared grayRows list before it is added.
 				CustomTableCellRenderer.grayRows.add(viewZoneGroupTableRows.size());
 			}
 			
 			viewZoneGroupTableRows.addElement(elementVector);
 			
 			zoneGroupName = "";
 			expanderName = "";
 			physicalPorts = "";
 		}
		}
 		else
 		{
 			elementVector = addElement(zoneGroupName, "", "");
 			
 			if(changeColor)
 			{
 				CustomTableCellRenderer.grayRows.add(viewZoneGroupTableRows.size());
 			}
 			
 			viewZoneGroupTableRows.addElement(elementVector);
 			zoneGroupName = "";
        	expanderName = "";
        	physicalPorts = "";
 		}
        
        viewZoneGroupTable.updateUI();
        
        viewZoneGroupTable.setVisible(true);
        viewZoneGroupTable.getTableHeader().setVisible(true);
        // Flips once per group rather than once per row, so all rows of one group share the same
        // shading state.
        changeColor = !changeColor;
 	}

     /**
      * Builds a row in the detail table's column order: group, expander, phys.
      */
     public Vector<String> addElement(String zoneGroupName, String expanderName, String physicalPorts) 
     {
         Vector<String> elementVector = new Vector<String>();
         elementVector.addElement(zoneGroupName);
         elementVector.addElement(expanderName);
         elementVector.addElement(physicalPorts);
         return elementVector;
     }
     
     /**
      * Returns keys of the form "sasAddress:phy" in decimal, for example "10:3", so the same phy
      * number on two different expanders does not count as shared.
      */
     private Set<String> getPhys(long zoneGroupId)
     {
    	 Set<String> physSet = new TreeSet<String>();
    	 int indexAtZoneGroup = -1;
      	 for(int zoneGroupCounter = 0; zoneGroupCounter < dBases.getZoningDatabase().ZoneGroups.length; zoneGroupCounter++)
      	 {
      	     if(dBases.getZoningDatabase().ZoneGroups[zoneGroupCounter].Id == zoneGroupId)
      	     {
      	         indexAtZoneGroup = zoneGroupCounter;
      	         break;
      	     }
      	 }
        
      	 // When no id matches, the set stays empty. As in the display, only the first NumberPhys
      	 // entries are used, but values are not masked.
      	 if (indexAtZoneGroup < 0)
      		 return physSet;
      	 SdmZoneGroupDescriptor[] zondegroupDescriptor = dBases.getZoningDatabase().ZoneGroups[indexAtZoneGroup].Descriptors;
      	 
      	 for(int Descriptor = 0; Descriptor< zondegroupDescriptor.length; Descriptor++)
  		 {
      		 for(int phy = 0; phy < zondegroupDescriptor[Descriptor].NumberPhys; phy++)
      		 {
      			 physSet.add(zondegroupDescriptor[Descriptor].ZoningExpanderSASAddress + ":" + zondegroupDescriptor[Descriptor].Phys[phy]);
      		 }
  		 }
    	 return physSet;
     }
    
     /**
      * Appends to the detail table's header vector without clearing it, so calling it again would
      * add duplicate headers.
      */
     public void addColumns(String[] names)
	{
		for (int i = 0; i < names.length; i++)
		{
			viewZoneGroupTableColumns.addElement(names[i]);
		}
	}
     /**
      * Columns 0 and 1 share one CustomTableCellRenderer instance set to top-left alignment; that
      * class also holds the grayRows list filled by addZoneGroupToTable. Every later column, here
      * only the phys column, gets a TextAreaCellRenderer with a preferred width of 350.
      */
     private void zoneGroupTableColumnProperty() 
 	{
 		TextAreaCellRenderer textrenderer = new TextAreaCellRenderer();  
 		DefaultTableCellRenderer customtableCellRenderer = new CustomTableCellRenderer();

 		TableColumnModel modelColumn = viewZoneGroupTable.getColumnModel();

 		for (int i = 0; i < modelColumn.getColumnCount(); i++) 
 		{
 			if (i == 0) 
 			{	
 				modelColumn.getColumn(i).setPreferredWidth(250);
 				modelColumn.getColumn(i).setMaxWidth(380);
 				customtableCellRenderer.setBackground(Color.white);
 				customtableCellRenderer.setHorizontalAlignment(SwingConstants.LEFT);
 				customtableCellRenderer.setVerticalAlignment(SwingConstants.TOP);
 				modelColumn.getColumn(i).setCellRenderer(customtableCellRenderer);
 			}
 			else if (i == 1) 
 			{
 				modelColumn.getColumn(i).setPreferredWidth(200);
 				modelColumn.getColumn(i).setMaxWidth(280);
 				customtableCellRenderer.setBackground(Color.white);
 				customtableCellRenderer.setHorizontalAlignment(SwingConstants.LEFT);
 				customtableCellRenderer.setVerticalAlignment(SwingConstants.TOP);
 				modelColumn.getColumn(i).setCellRenderer(customtableCellRenderer);
 			}
 			else 
 			{
 				textrenderer.setBackground(Color.white);
 				modelColumn.getColumn(i).setPreferredWidth(350);
 				modelColumn.getColumn(i).setCellRenderer(textrenderer);
 			}
 		}
 	}
     
     /**
      * Shows the database's active zone set name followed by "*", or an empty label when no set is
      * active.
      */
     private void activeZoneSetName()
     {
         if(dBases.getZoningDatabase().ActiveZoneSet != null)
         {
             activeZoneSetNameLabel.setText(StringUtils.ByteArrayToString(dBases.getZoningDatabase().ActiveZoneSet.Name) + "*");
         }
         else
         {
             activeZoneSetNameLabel.setText("");
         }
     }

	@Override
    public boolean isConfigurationChanged()
	{
		boolean configChange = false;
		if(assignButton != null && !assignButton.isSubmitted() && zoneDefinitionChanged)
		{
			configChange = true;
		}
		return configChange;
	}
}
