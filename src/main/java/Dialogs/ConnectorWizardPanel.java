/*
 * Builds a two-page wizard that turns user-chosen groups of expander connectors into a zone set
 * with its zone groups, then submits them to the SDM server. On the first page
 * populateConnectorList lists the edge connectors, ports or phys of each zoning expander, and each
 * Define Zone click stores the selected entries as one set in definedTableSetList, beside a row in
 * definedZoningTableModel and a checkbox row in propertyPanel. Next runs generateZoneGroups, which
 * splits overlapping zones into disjoint groups, each with a permission set.
 * buildZoneGroupsFromGeneratedZoneGroupList then turns these into SdmZoneGroupInfo objects and a
 * permission matrix shown on the review page. The panel registers itself with the assign button;
 * PerformSubmitOperation creates the groups and the zone set, reports each result and resets the
 * wizard, as Rescan does through RestoreValues.
 */
package Dialogs;

import SDM.SdmConstants;
import SDM.SdmZoneGroupDescriptor;
import SDM.SdmZoneGroupInfo;
import SDM.SdmZoneSetDescriptor;
import SDM.SdmZoneSetInfo;

import Services.ExpanderInfo;
import Services.PhyDatabase;
import Services.PhyInfo;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * nextButton, backButton, assignButton, doneButton, rescanButton, contentPane, dBases and
 * focusingAdapter are inherited members that this panel wires together and drives.
 */
public class ConnectorWizardPanel extends GenericZoningWizardPanel
{

	private ConnectorWizardDialog parentDlg;    
    private javax.swing.JTable viewZoneGroupTable;
    private Vector<Vector<String>> viewZoneGroupTableRows;
    private Vector<String> viewZoneGroupTableColumns;
    private javax.swing.table.DefaultTableModel viewZoneGroupTableModel;
    private javax.swing.JScrollPane viewZoneSetDetailsScrollPane;
    /**
     * Set by DoneButtonPressed once closing is confirmed; CheckCloseDialog reports it to the
     * dialog.
     */
    private boolean doneButtonPressed = false;
    private javax.swing.JPanel mainPanel = new javax.swing.JPanel();
    private javax.swing.JScrollPane mainScrollPane;    
    private javax.swing.JLabel zoneSetLabel = new javax.swing.JLabel(ZoningConstant.ZONE_SET_NAME_LABEL_FOR_WIZARDS);
    private javax.swing.JPanel buttonPanel;
    private javax.swing.table.DefaultTableModel zoneSetTableModel;
    private Vector<Vector<String>> zoneSetTableRows;
    private Vector<String> zoneSetTableColumns;
    private javax.swing.JTable zoneSetTable;
    private javax.swing.JLabel zoneSetNameLabel;
    private javax.swing.GroupLayout mainPanelLayout;
    /**
     * Shared shading toggle: addZoneGroupToTable flips it after each zone group and
     * populateDefinedZoningTable flips it after each added zone, so which group is shaded first on
     * the review page depends on its value at that moment.
     */
    private boolean changeColor = false;
    /**
     * Longest zone group name seen while filling the zone group table; addRows resets it and uses
     * it, with a floor of 10, to size the first zone set column.
     */
    private int zoneGroupNameLength = 0;
    private javax.swing.JPanel zoneSetNamePanel = new javax.swing.JPanel(); 
    private javax.swing.JPanel viewZoneSetTablePanel = new javax.swing.JPanel();
    private PropertyPanelTextField.ZoneNamingTextField zoneSetNameTextField;
    /**
     * buildZoneGroupsFromGeneratedZoneGroupList loads each generated group name into this field
     * only to run the uniqueness check against the zoning database.
     */
    private PropertyPanelTextField.ZoneNamingTextField zoneGroupNameTextField;
    
    /**
     * Built by buildSdmZoneSetInfo during submit; its Id afterwards decides which report line the
     * zone set gets.
     */
    private SdmZoneSetInfo zoneSetToCreate = null;
    /**
     * Copy of the zone set name taken when groups are generated; each group name is this text plus
     * '#' and a three-digit counter.
     */
    private String zoneSetName = "";    
    private NotesPanel notesPanel = null;
    private javax.swing.JPanel addDeleteButtonPanel;
    private javax.swing.JButton definedZoneButton;
    private javax.swing.JLabel definedZonesLabel;
    private javax.swing.JPanel definedZoningPanel;
    private javax.swing.JButton deleteDefinedZoneButton;
    private javax.swing.JLabel selectConnectorsLabel;
    private javax.swing.JList connectorsList;
    private javax.swing.JPanel connectorsPanel;
    private javax.swing.JPanel zoningMemberPanel;
    private javax.swing.JScrollPane connectorsListScrollPane;
    private javax.swing.JTable definedZoningTable;
    private javax.swing.JPanel labelPanel;
    private javax.swing.JPanel zoningDetailsPanel;
    private javax.swing.DefaultListModel connectorsListModel = new javax.swing.DefaultListModel();
    private javax.swing.table.DefaultTableModel definedZoningTableModel = null;
    /**
     * Newline-terminated list of the selected connector entries, rebuilt by defineZoning on every
     * selection change; it stays null until the first change.
     */
    private StringBuffer connectorsString = null;
    /**
     * One set of connector entry strings per defined zone, kept index for index with the rows of
     * definedZoningTableModel and, after populatePropertyPanel, with definedZoneCheckBoxes.
     * checkInDefinedTable and populateDefinedZoningTable together keep any set from being equal to
     * or a subset of another.
     */
    private ArrayList<HashSet<String>> definedTableSetList = new ArrayList<HashSet<String>>(); 
    /**
     * Working copy of the defined zones that generateZoneGroups splits into disjoint groups;
     * emptied groups stay in place so indices keep matching permissionSetList until
     * buildZoneGroupsFromGeneratedZoneGroupList skips them.
     */
    private List<Set<String>> definedZoneGroupList = null;
    /**
     * Groups to create, in order of the non-empty entries of definedZoneGroupList, so list
     * position i matches row and column i of permissionMatrix.
     */
    private List<SdmZoneGroupInfo> zoneGroupToCreateList = new ArrayList<SdmZoneGroupInfo>();
    /**
     * For each generated group, the indices of the groups it may communicate with, itself
     * included.
     */
    private List<Set<Integer>> permissionSetList = new ArrayList<Set<Integer>>();    
    private boolean isValidZonesetName = false;
    /**
     * Ascending indices of the generated groups that ended up empty, used to drop and renumber
     * permission entries.
     */
    private List<Integer> indexToDeleteList = null;    
    /**
     * Cleared at the start of each build and set when a generated group name already exists in the
     * zoning database; nextButtonPressed then stays on the first page.
     */
    private boolean zoneGroupNamesAreUnique = true;
    /**
     * Set when the group count reaches SdmConstants.MAX_ZONE_GROUP_PER_ZONE_SET; like a name
     * clash, it keeps the wizard on the first page.
     */
    private boolean maxZoneGroup = false;    
    /**
     * Square matrix indexed by final group index; a cell holds "X" when the two groups may
     * communicate and stays null otherwise.
     */
    private String permissionMatrix[][] = null;    
    /**
     * Maps each zoning expander's trimmed display name, the text before the last ':' of a
     * connector entry, to its SAS address so zone group descriptors can be keyed by address.
     */
    private HashMap<String, Long> expanderSasAddressMap = new HashMap<String, Long>();    
    /**
     * Maps each connector list entry to the sorted phy array positions it covers within its
     * expander. Insertion order is the list display order, and every set holds at least one phy.
     */
    private Map<String, Set<Integer>> connectorPhyMap = new LinkedHashMap<String, Set<Integer>>();
    private PropertyPanel propertyPanel = new PropertyPanel(1, 3);
    /**
     * One checkbox per defined zone row, in row order, recreated unchecked by every
     * populatePropertyPanel call; deleteDefinedZoning and ItemChanged read their states.
     */
    private Vector<PropertyPanelCheckBox> definedZoneCheckBoxes = new Vector<PropertyPanelCheckBox>();
    private JCheckBox viewOnlyAttachedDev = null;    
    /**
     * Full and attached-device-only connector entries cached by populateConnectorList, so
     * shwOnlyAttachedDev can refill the list without rescanning the database.
     */
    private Vector<String> allConnectors = new Vector<String>();
    private Vector<String> connWithAttachedDev = new Vector<String>();
    
	private static final long serialVersionUID = -7785120938605818199L;

	/**
	 * Builds both wizard pages in one grid: name field, filter checkbox and zone definition panel,
	 * then the zone set table and the zone group table, each with its header as a separate row.
	 * The zone group table starts hidden; display(true) shows both tables once groups are
	 * generated.
	 */
	public ConnectorWizardPanel( SdmDatabaseInterface database,
								 ConnectorWizardDialog dialog ) 
	{
        super(database);
        parentDlg = dialog;
		zoneSetNameTextField = new PropertyPanelTextField.ZoneNamingTextField("", this);
        zoneGroupNameTextField = new PropertyPanelTextField.ZoneNamingTextField("", this);        
		buttonPanel = new javax.swing.JPanel();			
        // The assign and rescan buttons get the SDM server, and the panel registers itself as the
        // assign button's submit interface.
        assignButton.SetSdmServer( dBases.getSdmServer() );
        assignButton.SetBaseSubmitButtonIntf( this );
        // Next stays disabled until enableDisableNextButton sees a valid name and at least one
        // zone; Back and Assign appear only on the review page.
        nextButton.setEnabled(false);
        rescanButton = new RescanButton( this );
        rescanButton.SetSdmServer( dBases.getSdmServer() );			
        buttonPanel.add( nextButton );
        buttonPanel.add( backButton );
        buttonPanel.add( assignButton );
        buttonPanel.add( doneButton );
        buttonPanel.add(rescanButton);
        assignButton.setVisible(false);
        backButton.setVisible(false);
        // The focus adapter keeps the done button as the dialog's default button; ItemChanged
        // restores it on each change.
        focusingAdapter = new DialogFocusAdapter(parentDlg, doneButton);
        doneButton.addFocusListener(focusingAdapter);
        rescanButton.addFocusListener(focusingAdapter);						
		viewZoneGroupTableRows = new Vector<Vector<String>>();		
		viewZoneGroupTableColumns = new Vector<String>();		
		viewZoneSetDetailsScrollPane = new JScrollPane();		
		zoneSetNamePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		zoneSetNameLabel = new javax.swing.JLabel();	
		viewZoneSetTablePanel.setLayout(new GridBagLayout());
		viewZoneSetDetailsScrollPane.setOpaque(false);
		viewZoneSetDetailsScrollPane.getViewport().setOpaque(false);				
		zoneSetTable = new JTable();	
		zoneSetTableRows = new Vector<Vector<String>>();	
		zoneSetTableColumns = new Vector<String>();			
		zoneSetTableModel = new javax.swing.table.DefaultTableModel();					
		// zoneSetTableRows and zoneSetTableColumns are handed to the model here; addRows and
		// modifyColumns later edit these same vectors, and nextButtonPressed fires a data change
		// afterwards.
		zoneSetTableModel.setDataVector(zoneSetTableRows, zoneSetTableColumns);		
		// The tooltip override reads zoneSetTableModel, so the table is built only after the model
		// holds its vectors.
		zoneSetTable = new JTable(zoneSetTableModel)
		{
          // Implement table cell tool tips.
          public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) 
          {
            Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
            if (c instanceof JComponent) 
            {
            	((JComponent)c).setToolTipText(ZoningUtils.toolTipsText(zoneSetTableModel,rowIndex, vColIndex));
            }
            return c;
          }  
		};
		
		viewOnlyAttachedDev = new JCheckBox(Resource.getString("DISPLAY_CONNECTED_PHYS", "Display connected phys"));
        viewOnlyAttachedDev.setOpaque(false);
        viewOnlyAttachedDev.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent ev )
            {
            	shwOnlyAttachedDev();                
            }
        });
		        
        // Builds zoningDetailsPanel, which the grid below needs at row 2; it also fills the
        // connector list from the expander database.
        designZoningDetailsPanel();		
		zoneSetTable.setEnabled(false);		
		// The tables are placed straight into the grid instead of scroll panes, so each header is
		// added as its own grid row above its table.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;

        // Add Title for the Component:
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        zoneSetNamePanel.add(zoneSetLabel);
        zoneSetNamePanel.add(zoneSetNameTextField);
        viewZoneSetTablePanel.add(zoneSetNamePanel, gridBagConstraints);
        JPanel stdImpPanel = new JPanel();
        stdImpPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        stdImpPanel.add(viewOnlyAttachedDev); 

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        viewZoneSetTablePanel.add(stdImpPanel, gridBagConstraints);
        
        // Add definedZoningDetailsPanel
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        viewZoneSetTablePanel.add(zoningDetailsPanel, gridBagConstraints);
    
        // Add ZoneSet Table Header
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        viewZoneSetTablePanel.add(zoneSetTable.getTableHeader(), gridBagConstraints);    
        
        // Add ZoneSet Table
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        viewZoneSetTablePanel.add(zoneSetTable, gridBagConstraints);
        columnProperties();
        zoneSetTable.setRowSelectionAllowed(false);
        zoneSetTable.getTableHeader().setReorderingAllowed(false);
        zoneSetTable.getTableHeader().setOpaque(false);        
        zoneSetTable.setOpaque(false);
        
        // Zone group table columns: group name, expander, phys, and the connector/port/phy labels
        // that findConnectors produces.
        String[] columns = new String[]{ZoningConstant.ZONE_GROUP,
           	                            ZoningConstant.EXPANDER,
				                        ZoningConstant.PHYS,
				                        SdmConstants.CONNECTOR +
				                        SdmConstants.FORWARD_SLASH + SdmConstants.PORT +
				                        SdmConstants.FORWARD_SLASH + SdmConstants.PHY
								       };
		        
		// The model's data vector is viewZoneGroupTableRows, to which addZoneGroupToTable appends
		// rows directly.
		viewZoneGroupTableModel = new javax.swing.table.DefaultTableModel();
		viewZoneGroupTableModel.setDataVector(viewZoneGroupTableRows, viewZoneGroupTableColumns);        
        
    // Add empty spacer panel above the ZoneGroup TableHeader
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        final JPanel spacerPanel = new JPanel();
        viewZoneSetTablePanel.add(spacerPanel, gridBagConstraints);
        
        // Add Zonegroup Table Names
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        viewZoneGroupTable = new JTable(viewZoneGroupTableModel);
		// viewZoneGroupTableColumns stays empty, so the four columns exist only because addColumns
		// puts them in the column model.
		addColumns(columns);
		viewZoneGroupTable.setEnabled(false);
		viewZoneGroupTable.getTableHeader().setReorderingAllowed(false);
		viewZoneGroupTable.getTableHeader().setOpaque(false);
		viewZoneGroupTable.setOpaque(false);
        viewZoneSetTablePanel.add(viewZoneGroupTable.getTableHeader(), gridBagConstraints);
        		
        // Add Zonegroup Table Data
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        viewZoneSetTablePanel.add(viewZoneGroupTable, gridBagConstraints);
        // make the table invisible.  It becomes visible on "Next" button           
        viewZoneGroupTable.setVisible(false);
        viewZoneGroupTable.getTableHeader().setVisible(false);
        zoneGroupTableColumnProperty();
        
        mainScrollPane = new JScrollPane();        
        mainScrollPane.setViewportView(mainPanel);        
        notesPanel = addNotesPanel();                    
        contentPane.add(notesPanel, BorderLayout.NORTH);
        contentPane.add(mainScrollPane, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);		
		// mainPanel needs its GroupLayout in place before designZoneSetDetailsPane fills the
		// groups.
		mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);		
		designZoneSetDetailsPane();		
    }
    
    
    /**
     * Design the main panel
     */
    private void designZoneSetDetailsPane() 
    {
        // Places viewZoneSetTablePanel at its preferred size after a container gap and a 5-pixel
        // gap; the two trailing sequential groups hold only gaps.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup() 
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)                    
                    .addGroup(mainPanelLayout.createSequentialGroup()
                    	.addContainerGap()                        
                        .addGap(5, 5, 5)
                        .addComponent(viewZoneSetTablePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGap(5, 5, 5)) 
                        .addGroup(mainPanelLayout.createSequentialGroup()
                        	.addGap(5, 5, 5)))));
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                	.addGap(5, 5, 5)                
                    .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(viewZoneSetTablePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))));
    }
   
    private NotesPanel addNotesPanel()
    {
        // Notes and help texts come from resources, with the HTML given here as fallback; the help
        // describes the 'A: B (C) > D' entry format that populateConnectorList builds.
        return( new NotesPanel(Resource.getString("CONNECTOR_WIZARD_NOTE_LABEL", new StringBuffer().append("<html>")
                        		 .append("- The only special characters allowed in the name are # (pound), - (dash), and _ (underscore).<br>")
                        		 .append("- In this wizard, the term zone refers to a group of connectors whose ")
                        		 .append("downstream devices have permission to communicate with one another.<br>")
                        		 .append("- Select one or more connectors to define a zone. Repeat this process for each desired zone.<br>")
                        		 .append("- A connector may be assigned to more than one zone.<br>")
                        		 .append("- The wizard uses the defined zones to create a zone set and ")
                        		 .append("associated zone groups.<br>")                                           
                                 .append("- A blank cell indicates that the two zone groups do not have permission to communicate.<br>")
                                 .append("- Zoneset name must be unique and (28 characters maximum). ")
                                 .append("Zonegroup name like (zoneset name + '#001'),(zoneset name + '#002') and so no must be unique.")                                 
                                 .append("<br>- Rescan button will refresh and reset the dialog.")
                                 .append("</html>")
                		.toString()),
            				Resource.getString("CONNECTORS_MORE_HELP_TITEL","&nbsp;&nbsp;- More..."),
            				Resource.getString("CONNECTORS_MORE_HELP_TEXT","<html>" +            								 	
            				                                               "Select Connectors List Box Format Details.<br>" +
            				                                               "A: B (C) > D<br>" +
            				                                               "A - Zoning Expanders SAS Address or Alias<br>" +	
            				                                               "B -<br>" +
            				                                               "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Connector# if the Zoning Expander defines Connectors, otherwise<br>" +
            				                                               "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Port# if a Port exists (this number should equal the lowest member Phy of the Port), otherwise <br>" +
            				                                               "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Phy#.<br>" +
            				                                               "&nbsp;&nbsp;Only Connectors/Ports/Phys on the edge of the ZPSDS should be displayed.<br>" +            				                                               
            				                                               "C - Phys associated with B (aa-bb-cc-dd).<br>" +
            				                                               "D - Attached Devices SAS Address or Alias, if any." +
            				                                               "</html>" ) ));	
            					          }

   
    /**
     * Builds the first-page editor: the connector list on the left, Define and Delete buttons in
     * the middle and the defined zones, shown through propertyPanel, on the right. The button
     * handlers and the list listener link the list, definedTableSetList, definedZoningTableModel
     * and the checkboxes.
     */
    private void designZoningDetailsPanel()
    {        
    	zoningDetailsPanel = new JPanel();
        labelPanel = new JPanel();
        selectConnectorsLabel = new JLabel();
        definedZonesLabel = new JLabel();
        zoningMemberPanel = new JPanel();
        connectorsPanel = new JPanel();
        connectorsListScrollPane = new JScrollPane();
        connectorsList = new JList<String>();
        addDeleteButtonPanel = new JPanel();
        definedZoneButton = new JButton();
        deleteDefinedZoneButton = new JButton();
        definedZoningPanel = new JPanel();
        definedZoningTable = new JTable()
        {
            // Number column: aligned top-left, background shaded per gray row
            public TableCellRenderer getCellRenderer(int rowIndex, int colIndex) 
            {
            	if (colIndex == 0) 
            	{
                    // Column 0 reuses the default renderer and shades it from the shared
                    // CustomTableCellRenderer.grayRows set, the same set that marks alternate
                    // defined zones.
                    DefaultTableCellRenderer tableCellRenderer = ((DefaultTableCellRenderer)super.getCellRenderer(rowIndex, colIndex));
                    tableCellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
                    tableCellRenderer.setVerticalAlignment(DefaultTableCellRenderer.TOP);
                    if( CustomTableCellRenderer.grayRows.contains(rowIndex))
                    {
                    	tableCellRenderer.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR3"));
                    } 
                    else 
                    {
                        tableCellRenderer.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
                    }                
                    return tableCellRenderer;
                }
            	return super.getCellRenderer(rowIndex,colIndex);
            }
        };

        selectConnectorsLabel.setText(ZoningConstant.SELECT_CONNECTORS);
        definedZonesLabel.setText(ZoningConstant.DEFINE_ZONES);
        javax.swing.GroupLayout labelPanelLayout = new javax.swing.GroupLayout(labelPanel);
        labelPanel.setLayout(labelPanelLayout);
        labelPanelLayout.setHorizontalGroup(
            labelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(labelPanelLayout.createSequentialGroup()
                .addComponent(selectConnectorsLabel)
                .addGap(320, 320, 320)
                .addComponent(definedZonesLabel))
        );
        labelPanelLayout.setVerticalGroup(
            labelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(labelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(selectConnectorsLabel)
                .addComponent(definedZonesLabel))
        );

        connectorsList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        connectorsList.setModel(connectorsListModel);
        connectorsList.addListSelectionListener(new javax.swing.event.ListSelectionListener() 
        {
            // Every selection change rebuilds connectorsString and the Define button state; while
            // the selection is still adjusting, the checkbox column of every zone row is also
            // reset to false.
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) 
            {             
            	defineZoning();
            	if (evt.getValueIsAdjusting()) 
            	{	            
            		 for(int counter = 0; counter < definedZoningTableModel.getRowCount();
					 counter++) 
            		 {
                        definedZoningTableModel.setValueAt(false, counter, 1);
                     }
                }
            }
        });
                
        connectorsListScrollPane.setViewportView(connectorsList);
        
        javax.swing.GroupLayout connectorsPanelLayout = new javax.swing.GroupLayout(connectorsPanel);
        connectorsPanel.setLayout(connectorsPanelLayout);
        connectorsPanelLayout.setHorizontalGroup(
            connectorsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(connectorsListScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The list height follows the screen: on a 1080-pixel-high screen it is 1080 - 415 = 665
        // pixels.
        connectorsPanelLayout.setVerticalGroup(
            connectorsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(connectorsListScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, WindowUtils.SCREEN_BOUNDS.height - 415, WindowUtils.SCREEN_BOUNDS.height - 415)
        );

        definedZoneButton.addActionListener(new java.awt.event.ActionListener() 
        {
            // The table and set list change first, then populatePropertyPanel rebuilds the
            // checkbox rows to match them.
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
            	populateDefinedZoningTable();
            	populatePropertyPanel();            	
            	transferFocus();
            }
        });

        deleteDefinedZoneButton.addActionListener(new java.awt.event.ActionListener() 
        {
            // deleteDefinedZoning reads the current checkbox states, so it must run before
            // populatePropertyPanel replaces them with fresh unchecked boxes.
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
            	deleteDefinedZoning();
            	populatePropertyPanel();            	
                transferFocus();
            }
        });
     
        // Fills the connector list before the gray-row set is cleared and before the buttons are
        // configured.
        populateConnectorList();        
        //To reset the gray colour rows
        CustomTableCellRenderer.grayRows.clear();
        definedZoneButton.setIconTextGap(1);
        definedZoneButton.setMargin(new Insets(2, 2, 2, 2));
        definedZoneButton.setText(Resource.getResourceMnemonic(Resource.getString("BUTTON_DEFINE_ZONE_TEXT",
                									"Define Zone"))[0]);
        definedZoneButton.setEnabled(false);

        deleteDefinedZoneButton.setIconTextGap(1);
        deleteDefinedZoneButton.setMargin(new Insets(2, 2, 2, 2));
        deleteDefinedZoneButton.setText(Resource.getResourceMnemonic(Resource.getString("BUTTON_DELETE_DEFINE_ZONE_TEXT",
                									"Delete Zone"))[0]);
        deleteDefinedZoneButton.setEnabled(false);

        javax.swing.GroupLayout addDeleteButtonPanelLayout = new javax.swing.GroupLayout(addDeleteButtonPanel);
        addDeleteButtonPanel.setLayout(addDeleteButtonPanelLayout);
        addDeleteButtonPanelLayout.setHorizontalGroup(
            addDeleteButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(definedZoneButton)
            .addComponent(deleteDefinedZoneButton)
        );
        // A top gap of half of (screen height - 500) roughly centers the buttons beside the list:
        // a 1080-pixel screen gives (1080 - 500) / 2 = 290.
        addDeleteButtonPanelLayout.setVerticalGroup(
            addDeleteButtonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, addDeleteButtonPanelLayout.createSequentialGroup()
            .addGap((WindowUtils.SCREEN_BOUNDS.height - 500) / 2, (WindowUtils.SCREEN_BOUNDS.height - 500) /2, (WindowUtils.SCREEN_BOUNDS.height - 500) /2)
                .addComponent(definedZoneButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(deleteDefinedZoneButton))
        );

        // Table model for the defined zones; only the check box column is editable
        definedZoningTableModel = new DefaultTableModel(new Object [][] { }, 
							new String [] { "", "",ZoningConstant.CONNECTORS +":"
								, ZoningConstant.EXPANDER}) 
        {
        	// Column classes in order: row number text, delete checkbox, newline-separated
        	// connector entries, expander address.
        	Class[] types = { String.class, Boolean.class, String.class, Long.class};
                public Class getColumnClass(int columnIndex) 
                {
                	return types [columnIndex];
                }
                public boolean isCellEditable(int row, int column) 
                {
                    if (column == 1) 
                    {return true;} 
                    else 
                    { return false;}
                }
        };
        definedZoningTable.setOpaque(false);
        definedZoningTable.setModel(definedZoningTableModel);		
        definedZoningTable.setRowSelectionAllowed(false);
        definedZoningTable.getTableHeader().setReorderingAllowed(false);
        definedZoningTable.getColumnModel().getColumn(0).setMinWidth(35);
        definedZoningTable.getColumnModel().getColumn(0).setPreferredWidth(35);
        definedZoningTable.getColumnModel().getColumn(0).setMaxWidth(35);
        definedZoningTable.getColumnModel().getColumn(1).setMinWidth(10);
        definedZoningTable.getColumnModel().getColumn(1).setPreferredWidth(17);
        definedZoningTable.getColumnModel().getColumn(1).setMaxWidth(25);
        definedZoningTable.getColumnModel().getColumn(1).setCellRenderer(new CheckBoxCellRenderer());
        definedZoningTable.getColumnModel().getColumn(2).setPreferredWidth(300);
        definedZoningTable.getColumnModel().getColumn(2).setCellRenderer(new TextAreaCellRenderer());
        // propertyPanel shows the defined zones; it sits at the top of definedZoningPanel with an
        // empty filler panel below it.
        propertyPanel.setBorder(null);
        propertyPanel.setLayout(null);
        propertyPanel.setNeedBorder(false);         
        definedZoningPanel.setLayout(new BorderLayout());               
        definedZoningPanel.add(propertyPanel,BorderLayout.NORTH);
        definedZoningPanel.add(new JPanel(), BorderLayout.CENTER);
        
        javax.swing.GroupLayout zoningMemberPanelLayout = new javax.swing.GroupLayout(zoningMemberPanel);
        zoningMemberPanel.setLayout(zoningMemberPanelLayout);
        zoningMemberPanelLayout.setHorizontalGroup(
            zoningMemberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(zoningMemberPanelLayout.createSequentialGroup()
                .addComponent(connectorsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE, 338)
                .addGap(5)
                .addComponent(addDeleteButtonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5)
                .addComponent(definedZoningPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        zoningMemberPanelLayout.setVerticalGroup(
            zoningMemberPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(connectorsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(definedZoningPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(addDeleteButtonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout zoningDetailsPanelLayout = new javax.swing.GroupLayout(zoningDetailsPanel);
        zoningDetailsPanel.setLayout(zoningDetailsPanelLayout);
        zoningDetailsPanelLayout.setHorizontalGroup(
            zoningDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, zoningDetailsPanelLayout.createSequentialGroup()
                .addGroup(zoningDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(zoningMemberPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelPanel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        zoningDetailsPanelLayout.setVerticalGroup(
            zoningDetailsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(zoningDetailsPanelLayout.createSequentialGroup()
                .addComponent(labelPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(zoningMemberPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Builds the header row once at start, which also hides the defined-zones label while no
        // zone exists.
        populatePropertyPanel();	
    }

    // To populate the property panel explaining the selected connectors in ZoneGroup
    public void populatePropertyPanel() {
		// Rebuilds the right-hand zone display from definedZoningTableModel: three header cells,
		// then a number, a checkbox and a connectors cell per zone, all passed to propertyPanel as
		// one flat list.
		Vector renderItems = new Vector();
		definedZoneCheckBoxes.clear();	
		String strConnectors = " " + ZoningConstant.CONNECTORS + ":" + " ";		
		// The first two header cells are blank so the headers line up over the number and checkbox
		// cells of each zone row.
		String header[][] = new String [][] {{"",""}
											,{"",""}
											,{"CONNECTORSSTRING",strConnectors}
						                    };		
		for(int headerIndex = 0; headerIndex < header.length; headerIndex++) {
			PropertyPanelLabel tempLabel =
				new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER,
        	   	Resource.getString(header[headerIndex][0], header[headerIndex][1]));
			tempLabel.setBorder(javax.swing.BorderFactory.
			createMatteBorder(1, 1, 1, 1, Color.gray));
			renderItems.add(tempLabel);
		}
				
		if(definedZoningTable != null) {			
			for(int zoneCounter = 0; zoneCounter <
			definedZoningTableModel.getRowCount(); zoneCounter++) {
				// Zone numbers are 1-based, matching the '1.', '2.' text in column 0 of the model.
				JLabel labelForNumber = new JLabel(zoneCounter+ 1 + "");
				labelForNumber.setOpaque(false);
				labelForNumber.setVerticalTextPosition(SwingConstants.TOP);
				labelForNumber.setVerticalAlignment(SwingConstants.TOP);
				labelForNumber.setHorizontalAlignment(SwingConstants.CENTER);
				labelForNumber.setHorizontalTextPosition(SwingConstants.CENTER);
				labelForNumber.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray));
				renderItems.add(labelForNumber);
				
				// A new unchecked box per row, added in row order, so definedZoneCheckBoxes index
				// i always refers to model row i.
				PropertyPanelCheckBox checkBoxComponent =
									  new PropertyPanelCheckBox(false, true, this);
				definedZoneCheckBoxes.add(checkBoxComponent);
				checkBoxComponent.setOpaque(false);
				checkBoxComponent.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray));
				renderItems.add(checkBoxComponent);
				// Splits the stored connector text on newlines and rejoins it with <br> inside an
				// HTML table, so 'a\nb' shows as two lines.
				StringTokenizer connTok = new StringTokenizer
				 (definedZoningTableModel.getValueAt(zoneCounter, 2).toString(),"\n");
				StringBuffer connTemplate = new StringBuffer( "<html><table><tr><td>" );				
				for(int tokenIdx = 0, tokenCount = connTok.countTokens(); tokenIdx < tokenCount; tokenIdx++) {
					connTemplate.append( connTok.nextToken() ).append( "<br>" );
				}				
				connTemplate.append( "</td></tr></table></html>" );
				JLabel tempLabel = new JLabel(connTemplate.toString());
				tempLabel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray));
				renderItems.add(tempLabel);
			}
		}
		propertyPanel.SetEntries(renderItems);
		propertyPanel.updateUI();
		propertyPanel.validate(); 
		// More items than the three header labels means at least one zone exists.
		if (renderItems.size() > header.length) {		
		definedZonesLabel.setVisible(true);
		propertyPanel.setVisible(true);
		} else {
			definedZonesLabel.setVisible(false);
			propertyPanel.setVisible(false);
		}
	}
	
    // modify the listed zoning group and zoning set according to the additions/deletions
	public void modifyColumns() {
		
		// Rebuilds both the column identifier vector and the table's column model, so clearContent
		// can later remove exactly getColumnCount columns; with 3 groups the headers are the zone
		// group column then '1', '2', '3'. The column model must already be empty, which
		// clearContent ensures.
		zoneSetTableColumns.clear();
		zoneSetTableColumns.addElement(ZoningConstant.ZONE_GROUP);
		TableColumn tableColumn = new TableColumn(0, 150);
		tableColumn.setHeaderValue(ZoningConstant.ZONE_GROUP);
		zoneSetTable.getColumnModel().addColumn(tableColumn);
		for(int count = 1; count <= zoneGroupToCreateList.size(); count++) {
			zoneSetTableColumns.addElement(count + "");
			tableColumn = new TableColumn(count, 25);
			tableColumn.setHeaderValue(count + "");
			zoneSetTable.getColumnModel().addColumn(tableColumn);
		}
		// Widths and renderers are applied before the rows are filled, and addNotify refreshes the
		// table afterwards.
		columnProperties();
		addRows();
		zoneSetTable.addNotify();
	}	
	
	/**
	 * Adds one 250-pixel column per name straight to the column model, with model index equal to
	 * its position; the rows built by addZoneGroupToTable hold their values at those same
	 * positions.
	 */
	public void addColumns(String[] columnNameArray) {
        TableColumn tableColumn = null;
			for(int count = 0; count < columnNameArray.length; count++) {
			tableColumn = new TableColumn(count,250);
			tableColumn.setHeaderValue(columnNameArray[count]);
			viewZoneGroupTable.getColumnModel().addColumn(tableColumn);
		}
	}
	
    /**
     * Appends one zone group table row per descriptor of the group, that is one per expander, and
     * shades every other group's rows.
     */
    public void addZoneGroupToTable(SdmZoneGroupInfo sdmZoneGroupInfoObject) {
        
		TreeSet<Integer> treeSetObjectForConnectors = new TreeSet<Integer>();		
        String zoneGroupName = StringUtils.ByteArrayToString(sdmZoneGroupInfoObject.Name);
        Vector<String> rows = new Vector<String>();		
		for(int count = 0; count < sdmZoneGroupInfoObject.Descriptors.length; count++) {
			long sasAddress = sdmZoneGroupInfoObject.Descriptors[count]
										.ZoningExpanderSASAddress;			
            // The expander column shows the alias if one exists, otherwise the SAS address as 16
            // zero-padded lowercase hex digits, e.g. 0x1f gives 000000000000001f.
            String aliasName = dBases.getAliasDatabase().GetAliasName(sasAddress);
			String expanderName = "";            
            if (aliasName != null) {                
                expanderName = aliasName;
            } else {
                expanderName = String.format("%1$016x", sasAddress);
            }            			
			treeSetObjectForConnectors.clear();
				for(int phyCount = 0; phyCount < sdmZoneGroupInfoObject.Descriptors[count]
					.NumberPhys; phyCount++) {

					// Masking with 0xff reads each phy byte as unsigned, so a stored byte of -128
					// becomes phy 128; the TreeSet keeps the phys sorted and unique.
					treeSetObjectForConnectors.add(sdmZoneGroupInfoObject.Descriptors[count]
				    .Phys[phyCount] & 0xff);
                                        
				}
			rows = WizardHelper.addElement(zoneGroupName, expanderName, treeSetObjectForConnectors,
					findConnectors(expanderName, treeSetObjectForConnectors).toString());			
			// Track the longest zone group name for the column width
			if(zoneGroupName.length()>zoneGroupNameLength) {	
				zoneGroupNameLength = zoneGroupName.length();			
			}
			// The index added is the position the row is about to take, since it is read before
			// the row is appended.
			if(changeColor) { 
				CustomTableCellRenderer.grayRows.add(viewZoneGroupTableRows.size());
			}
			viewZoneGroupTableRows.addElement(rows);
			// Only the first row of a group carries its name; later descriptor rows of the same
			// group get an empty name.
			zoneGroupName = "";
		}
		changeColor = !changeColor;
	}	
		
	/**
	 * Builds the connector labels shown for one descriptor: for each entry whose expander part
	 * ends with expanderName and whose phy set shares at least one phy with the descriptor, it
	 * appends the text between ': ' and the opening bracket, then a space. Working on a clone
	 * leaves connectorPhyMap's sets untouched; the cast relies on populateConnectorList storing
	 * TreeSets. An entry covering [0, 1, 2, 3] matches a descriptor holding phy 2.
	 */
	private StringBuilder findConnectors(String expanderName,
										 Set<Integer> treeSet) {
		StringBuilder connectorPhyString = new StringBuilder();		
		Set<String> connectorPhySet = connectorPhyMap.keySet();		
		for(String strKey : connectorPhySet) {			
			if( strKey.substring(0, strKey.lastIndexOf(":")).trim().endsWith(expanderName) ) {				
				TreeSet connectorPhyObject = (TreeSet)((TreeSet)connectorPhyMap.get(strKey)).clone();
				connectorPhyObject.retainAll(treeSet);
				if( connectorPhyObject.size() > 0 ){					
					connectorPhyString.append( strKey.substring(strKey.lastIndexOf(":")+2,strKey.indexOf(SdmConstants.OPEN_BRACKET)) ).append(" ");
				}
			}
		}	
		return connectorPhyString;
	}
	
	/**
	 * Empties both review tables' row vectors and the shading set; the zone set table's columns
	 * stay until clearContent removes them.
	 */
	private void deleteRow() {
        CustomTableCellRenderer.grayRows.clear();
		zoneSetTableRows.clear();
        viewZoneGroupTableRows.clear();
	}

	/**
	 * Asks for confirmation only when isConfigurationChanged reports unsaved work. The close flag
	 * is set once closing is confirmed, but the dialog is disposed only while the done button is
	 * enabled.
	 */
	public void DoneButtonPressed()
	{
		boolean bProceed = true;
		if (isConfigurationChanged())
		{
			bProceed = ShowConfirmationMessage();
		}
		if (bProceed)
		{			
			doneButtonPressed = true;
			if (doneButton.isEnabled())
			{
			    parentDlg.dispose();
			}			
		}
	}

	/**
	 * Generates the groups and, if no name clashed and the group limit was not hit, switches to
	 * the review page; otherwise it goes back to the editing page. The gray-row set is cleared
	 * first because addZoneGroupToTable refills it for the zone group table.
	 */
	public void nextButtonPressed() {
		CustomTableCellRenderer.grayRows.clear();				
		generateZoneGroups();				
		if(zoneGroupNamesAreUnique && !maxZoneGroup) {
			zoneSetLabel.setText(ZoningConstant.ZONE_SET + ":" + " " +
					zoneSetNameTextField.GetText());
			zoneSetTableModel.fireTableDataChanged();					
			viewZoneGroupTableModel.fireTableDataChanged();
			zoneSetNameTextField.setVisible(false);
			zoningDetailsPanel.setVisible(false);
			nextButton.setVisible(false);
			backButton.setVisible(true);	
			assignButton.setVisible(true);				
		} else {			
			backButtonPressed();
		}
	}
     
    /**
     * Returns to the first page: even-indexed zone rows are shaded, both review tables hidden, the
     * editing controls shown, and the connector list refilled according to the filter checkbox.
     */
    public void backButtonPressed() {    	
        CustomTableCellRenderer.grayRows.clear();
    	for(int rowCounter = 0; rowCounter < definedZoningTableModel.getRowCount();
    		rowCounter++) {
    		if(rowCounter % 2 == 0) {
    			CustomTableCellRenderer.grayRows.add(rowCounter);
        	}
    	}        
        zoneSetLabel.setText(ZoningConstant.ZONE_SET_NAME_LABEL_FOR_WIZARDS);
    	display(false);        	
        zoneSetNameTextField.setVisible(true);
        zoningDetailsPanel.setVisible(true);        
        nextButton.setVisible(true);
        backButton.setVisible(false);
        assignButton.setVisible(false);        
        zoningDetailsPanel.updateUI();
        shwOnlyAttachedDev();
    }

	/**
	 * Only the 'Rescan' name triggers a reset.
	 */
	public void SetComponentEnables(String buttonName, boolean enable)  {
    	if (buttonName.equals("Rescan"))
        {
           RestoreValues();
        }        	
    }

	/**
	 * Resets the wizard after a rescan or a submit. The review tables are rebuilt only when the
	 * review page is showing, and this runs before populateConnectorList replaces the connector
	 * map; resetDialog then returns to the first page with no name and no zones.
	 */
	public void RestoreValues() {
        	zoneSetNameLabel.setVisible(false);
        	zoneSetTable.getTableHeader().setVisible(false);
        	zoneSetTable.setVisible(false);    		
        	viewZoneGroupTable.getTableHeader().setVisible(false);
        	viewZoneGroupTable.setVisible(false);
        	if (backButton.isVisible()) 
        	{
            	populateExistingZoneSetMemberTable();
            }
        	populateConnectorList();        
        	notesPanel.updateNotes();
            resetDialog();
            enableDisableNextButton();
     }
    
	/**
	 * Goes back to the first page, then clears the name, the zone sets and every model row
	 * (removing row 0 rowCount times), and rebuilds the empty zone display.
	 */
	private void resetDialog() 
     {
    	 backButtonPressed();
		 zoneSetNameTextField.SetText("");        	
        definedTableSetList.clear();
        int rowCount = definedZoningTableModel.getRowCount();
          for(int count = 0; count < rowCount; count++) {
            definedZoningTableModel.removeRow(0);
        }        
        populatePropertyPanel();
     }
    
    /**
     * Shows or hides both review tables and their headers together, then refreshes both tables.
     */
    public void display(boolean flag) {
    	zoneSetNameLabel.setVisible(flag);
    	zoneSetTable.getTableHeader().setVisible(flag);
    	zoneSetTable.setVisible(flag); 
	    	viewZoneGroupTable.getTableHeader().setVisible(flag);
		    viewZoneGroupTable.setVisible(flag);
		    zoneSetTable.updateUI();
	        viewZoneGroupTable.updateUI();
    }
	public boolean CheckCloseDialog() {
    	 return doneButtonPressed;
    }

	public void CloseDialog() {
    	DoneButtonPressed();        
    }

	
	 /**
	  * Revalidates the zone set name and the Delete button on any item change. The name is valid
	  * only if the field reports it changed, valid and unique in the zoning database, non-blank
	  * after trimming, and at most 28 characters untrimmed; a 29-character name fails even if it
	  * is otherwise valid.
	  */
	 public void ItemChanged() {
	    	focusingAdapter.SetDefaultButton(doneButton);
            isValidZonesetName = false;
            if(zoneSetNameTextField.IsChanged() && zoneSetNameTextField.IsValid() 
               && zoneSetNameTextField.IsUniqueName(false, dBases.getZoningDatabase()) 
               && (zoneSetNameTextField.GetText().trim().length() > 0)
               && (zoneSetNameTextField.GetText().length() <= 28)) {
                    isValidZonesetName = true;
            }
            if(isValidZonesetName) {
                    zoneSetNameTextField.SetTextColor();
            } else {
                    zoneSetNameTextField.SetTextColor(ColorHash.getColor
                                    ("ERROR_TEXT_COLOR"));
            }
            enableDisableNextButton();
            // To enable DeleteDefinedZoneButton
            deleteDefinedZoneButton.setEnabled(false);
            for (int index = 0; index < definedZoneCheckBoxes.size(); index++)
            {
                if (definedZoneCheckBoxes.get(index).GetState())
                {
                	deleteDefinedZoneButton.setEnabled(true);	
                    break;
                }
            }

	        
	 }
    
    /**
     * Next needs a valid name, at least one defined zone and a non-blank name.
     */
    private void enableDisableNextButton() {
            if(isValidZonesetName && (definedZoningTableModel.getRowCount() > 0) 
               && (zoneSetNameTextField.GetText().trim().length() >0)) {
                    nextButton.setEnabled(true);
            } else {
                    nextButton.setEnabled(false);
            }
    }
    
    public DialogFocusAdapter GetDialogFocusAdapter() {
        return focusingAdapter;
    }
    
    /**
     * Sends every generated group that has phys, builds and sends the zone set from the permission
     * matrix, polls the server, and shows one success or failure line per group and one for the
     * zone set. It then clears the name, the zones and the selection and returns to a rescanned
     * first page.
     */
    public void PerformSubmitOperation() throws SdmServerException {
        for (int index = 0; index < zoneGroupToCreateList.size(); index++) {
            if (zoneGroupToCreateList.get(index).TotalPhys > 0) {
            	dBases.getSdmServer().CreateModifyZoneGroup(zoneGroupToCreateList.get(index));
            }
        }
        // buildSdmZoneSetInfo reads each group's Id, and this code treats a nonzero Id as a
        // created group, so the zone set is built only after the groups have been sent.
        buildSdmZoneSetInfo();
        dBases.getSdmServer().CreateModifyZoneSet(zoneSetToCreate);        
        dBases.getSdmServer().Poll();
        StringBuilder failureReason = new StringBuilder();
        for (int index = 0; index < zoneGroupToCreateList.size(); index++) {
            if (zoneGroupToCreateList.get(index).Id != 0) {
                failureReason.append(ZoningConstant.ZONE_GROUP)
                             .append(" ").append(StringUtils.ByteArrayToString(zoneGroupToCreateList.get(index).Name))
                             .append(" ").append(ZoningConstant.IS_SUCCESSFULLY_CREATED_MODIFIED);
            } else {
                failureReason.append(ZoningConstant.ZONE_GROUP)
                             .append(" ").append(StringUtils.ByteArrayToString(zoneGroupToCreateList.get(index).Name))
                             .append(" ").append(ZoningConstant.IS_NOT_SUCCESSFULLY_CREATED_MODIFIED);
            }
            // The buffer is never empty after the append above, so every group line ends with a
            // newline before the zone set line.
            if (failureReason.length() > 0) { failureReason.append("\n"); }
        }         
        if (zoneSetToCreate.Id != 0) {
        	failureReason.append( ZoningConstant.ZONE_SET )
        	             .append(" ").append(StringUtils.ByteArrayToString(zoneSetToCreate.Name))
        	             .append(" ").append(ZoningConstant.IS_SUCCESSFULLY_CREATED_MODIFIED);           
        } else {
        	failureReason.append( ZoningConstant.ZONE_SET )
         	             .append(" ").append(StringUtils.ByteArrayToString(zoneSetToCreate.Name))
         	             .append(" ").append(ZoningConstant.IS_NOT_SUCCESSFULLY_CREATED_MODIFIED);        
        }
        CustomMsgBox.information(this, ZoningConstant.ZONE_SET + " ", failureReason.toString());
        zoneSetNameTextField.SetText("");
    	nextButton.setEnabled(false);
        assignButton.setEnabled(true);
        connectorsList.clearSelection();
        // Remove all rows
		for (int iCount = definedZoningTableModel.getRowCount()-1; iCount >= 0; iCount--)
		{
			definedZoningTableModel.removeRow(iCount);
		}
		definedTableSetList.clear();
		backButtonPressed();
		RestoreValues();
    }
 
	/**
	 * Fills the zone set table with one permission row per group and the zone group table with one
	 * row per descriptor of each group. Row k's first cell reads 'name: k', matching column header
	 * k, and cell (k, j) shows 'X' or a blank from permissionMatrix.
	 */
	private void addRows() {
        
		zoneGroupNameLength = 0;
		Vector addedRow = null;		
        int counter = 0;
        int colCounter = 1;
		deleteRow();
        zoneSetName = zoneSetNameTextField.GetText();
		for(int index =0; index < zoneGroupToCreateList.size(); index++) {
			addedRow = new Vector();
			addedRow.clear();
			addedRow.add(StringUtils.ByteArrayToString(zoneGroupToCreateList.get(index)
					.Name) + ":" + " " + colCounter++);	
			for(counter = 0; counter < permissionMatrix.length; counter++) {				
				if(permissionMatrix[index][counter] != null) {
					addedRow.add(permissionMatrix[index][counter]);					
				} else {
					addedRow.add("");					
				}
			}			
			zoneSetTableRows.addElement(addedRow);
        }     
        for(int index =0; index < zoneGroupToCreateList.size(); index++) {
    	 	addZoneGroupToTable(zoneGroupToCreateList.get(index));
        }
       
        // If the zonegroup name length less than 10, then Table Column
        // should represent a zonegroup name length = 10 only        
        if (zoneGroupNameLength <= 10)
        {
        	zoneGroupNameLength = 10;
    	}
        // To reduce or increase the Zoneset Table column width based zonegroup
        // name length
        zoneSetTable.getColumnModel().getColumn(0).setMaxWidth((int)
         (ZoningConstant.SINGLE_CHARACTER_PIXELS*(zoneGroupNameLength+3)));        
        // Sets the Changes to UI 
        viewZoneGroupTable.updateUI();        
    }    
    
    /**
     * Shows both tables, then removes all zone set model rows and as many column-model columns as
     * the model has; modifyColumns keeps these two counts equal.
     */
    private void clearContent() {
        zoneSetNameLabel.setVisible(true);
        zoneSetTable.getTableHeader().setVisible(true);
    	zoneSetTable.setVisible(true);    		
    	viewZoneGroupTable.getTableHeader().setVisible(true);
    	viewZoneGroupTable.setVisible(true);       
        int rowCount = zoneSetTableModel.getRowCount();
        for(int count = 0; count < rowCount; count++) {
            zoneSetTableModel.removeRow(0);
        }
        int columnCount = zoneSetTableModel.getColumnCount();
        for(int count = 0; count < columnCount; count++) {
            zoneSetTable.getColumnModel().removeColumn(zoneSetTable.getColumnModel().getColumn(0));            
        }
    }
    
    /**
     * Rebuilds the review tables from zoneGroupToCreateList and permissionMatrix as they stand.
     */
    private void populateExistingZoneSetMemberTable() {
        clearContent();
        modifyColumns();
    }

    /**
     * Applies shared renderers to the zone set table's current columns: the name column
     * right-aligned up to 400 pixels, each permission column centered and capped at 25. At
     * construction the table has no columns yet, so this call does nothing then.
     */
    private void columnProperties() {
        // Sets width and renderer of each zone set table column
        int columnCounter = 0;
        DefaultTableCellRenderer editor = new DefaultTableCellRenderer();
        DefaultTableCellRenderer rendererObject = new DefaultTableCellRenderer();
        // Run for each column
        for (columnCounter = 0;
                columnCounter < zoneSetTable.getColumnModel().getColumnCount();
                columnCounter++) {
            if (columnCounter == 0) {
                zoneSetTable.getColumnModel().getColumn(columnCounter).setMaxWidth(400);
                rendererObject.setBackground(Color.white);                
                rendererObject.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
                zoneSetTable.getColumnModel().getColumn(columnCounter).setCellRenderer(rendererObject);
            } else {                          	
            	editor.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
            	editor.setBackground(Color.white);
            	zoneSetTable.getColumnModel().getColumn(columnCounter).setMaxWidth(25);
            	zoneSetTable.getColumnModel().getColumn(columnCounter).setCellRenderer(editor);
            }
    	}
    }
    
    /**
     * Columns 0 and 1 share one renderer, so its settings apply to both; the phys and connector
     * columns use text-area renderers for multi-line cells.
     */
    private void zoneGroupTableColumnProperty() {
        // Sets width and renderer of each zone group table column
        int columnCounter = 0;
       CustomTableCellRenderer editor = new CustomTableCellRenderer();
       // Run for each column
       for (columnCounter = 0;
               columnCounter < viewZoneGroupTable.getColumnModel().getColumnCount();
               columnCounter++) {
       		if (columnCounter == 0) {
            	viewZoneGroupTable.getColumnModel().getColumn(columnCounter).setPreferredWidth(200);
            	viewZoneGroupTable.getColumnModel().getColumn(columnCounter).setMaxWidth(370);
            	editor.setBackground(Color.white);
            	editor.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
            	editor.setVerticalAlignment(DefaultTableCellRenderer.TOP);
            	viewZoneGroupTable.getColumnModel().getColumn(columnCounter).setCellRenderer(editor);	            	
          }
       		else if (columnCounter == 1) {
            	viewZoneGroupTable.getColumnModel().getColumn(columnCounter).setPreferredWidth(200);
            	viewZoneGroupTable.getColumnModel().getColumn(columnCounter).setMaxWidth(280);
                editor.setBackground(Color.white);	                
                editor.setHorizontalAlignment(DefaultTableCellRenderer.LEFT);
                editor.setVerticalAlignment(DefaultTableCellRenderer.TOP);
                viewZoneGroupTable.getColumnModel().getColumn(columnCounter).setCellRenderer(editor);
            } else {
            	TextAreaCellRenderer textAreaObject = new TextAreaCellRenderer();            	 
            	textAreaObject.setBackground(Color.white);
            	viewZoneGroupTable.getColumnModel().getColumn(columnCounter).setCellRenderer(textAreaObject);
            }
        }
    }
    
    	
    
    /**
     * Walks only the upper triangle of permissionMatrix, diagonal included, so each permitted pair
     * yields one descriptor, with A the Id of the lower-index group and B the Id of the higher.
     * Permissions {0, 2}, {1, 2}, {0, 1, 2} give X at (0,0), (0,2), (1,1), (1,2) and (2,2): 5
     * descriptors.
     */
    private void buildSdmZoneSetInfo() {
        
        zoneSetToCreate = new SdmZoneSetInfo();
        int descriptorTotal = 0;
        Vector <SdmZoneSetDescriptor> vc = new Vector <SdmZoneSetDescriptor> ();
        for (int count = 0; count < permissionMatrix.length; count++) {
            for (int colCount = count; colCount < permissionMatrix.length; colCount++) {
                String permissionValue = permissionMatrix[count][colCount];
                SdmZoneSetDescriptor descrObj = null;
                if (count == colCount) {
                    if (permissionValue != null && permissionValue.equals("X")) {
                        descriptorTotal++;
                        descrObj = new SdmZoneSetDescriptor();
                        descrObj.A = zoneGroupToCreateList.get(count).Id;
                        descrObj.B = zoneGroupToCreateList.get(count).Id;
                        vc.add(descrObj);
                    }
                } else if (count < colCount) {
                    if (permissionValue != null && permissionValue.equals("X")) {
                        descriptorTotal++;
                        descrObj = new SdmZoneSetDescriptor();
                        descrObj.A = zoneGroupToCreateList.get(count).Id;
                        descrObj.B = zoneGroupToCreateList.get(colCount).Id;
                        vc.add(descrObj);
                    }
                }
            }
        }
        
        zoneSetToCreate.NumberOfDescriptors = descriptorTotal;
        zoneSetToCreate.Descriptors = new SdmZoneSetDescriptor[descriptorTotal];
        // The zone set name is encoded into a 32-byte array, as the group names are.
        zoneSetToCreate.Name = StringUtils.StringToByteArray(zoneSetNameTextField.GetText(), 32);       
        for (int i = 0; i < descriptorTotal; i++) {
            zoneSetToCreate.Descriptors[i] = vc.get(i);
        }
        vc.clear();
    }
    
    /**
     * Refills the list model from the cached vectors according to the filter checkbox, without
     * rescanning the database.
     */
    private void shwOnlyAttachedDev()
    {
    	connectorsListModel.clear();
        if (viewOnlyAttachedDev.isSelected())
        {
            int connWithAttachedDevObj = connWithAttachedDev.size();
            for(int counter = 0; counter<connWithAttachedDevObj; counter++)
            {
            	connectorsListModel.addElement(connWithAttachedDev.get(counter));
            }            
        }
        else
        {
        	int allConnectorsObj = allConnectors.size();
            for(int counter = 0; counter<allConnectorsObj; counter++)
            {
            	connectorsListModel.addElement(allConnectors.get(counter));
            }            
        }
    }
    
    /**
     * Rescans the expander database and rebuilds connectorPhyMap, expanderSasAddressMap, the list
     * model and both cached entry vectors. A first pass gives each qualifying phy an entry key of
     * the form 'expander: label (phys) > attached device' and collects the phy array positions
     * that share a key; a second pass rewrites each key's bracketed phy text to match its set.
     * Zones and generated groups store these key strings, so they only make sense against the map
     * built here.
     */
    private void populateConnectorList() {
        
        connectorPhyMap.clear();
        connectorsListModel.clear();
        expanderSasAddressMap.clear();        
        // The null check sits in the loop condition, so a missing expander database gives an empty
        // list.
        for (int count = 0; dBases.getExpanderDatabase() != null &&
        		count < dBases.getExpanderDatabase().Expanders.length; count++) {
            ExpanderInfo expanderObject = dBases.getExpanderDatabase().Expanders[count];
            // Can add only Zoning Expanders. 
            if (expanderObject.IsZoningExpander) {                	
                for (int phyCount = 0; phyCount < expanderObject.PhyDbase.Phys.length; phyCount++) {
                	PhyInfo phyObject = expanderObject.PhyDbase.Phys[phyCount];
                    if (!phyObject.VirtualPhy) {
                    	// Attached device type 2 or 3: skip the phy if it
                        // links to another Zoning Expander
                        if (phyObject.AttachedDeviceType == 2 || phyObject.AttachedDeviceType == 3 ) {
                            // A phy whose attached address is found in the database as a zoning
                            // expander is skipped, so such links never appear in the list.
                            long attachedAddress = phyObject.AttachedSASAddress;
                            ExpanderInfo attachedExpander =
                            dBases.getExpanderDatabase().FindExpander(attachedAddress);
                            if ((attachedExpander != null) && (attachedExpander.IsZoningExpander))
                               continue;
                        }
                        String expanderName = "";
                        if (expanderObject.Names.AliasName != null) {
                            expanderName = expanderObject.Names.AliasName;
                        } else {
                            expanderName = expanderObject.Names.DeviceName;
                        }
                        NumberFormat formatter = new DecimalFormat("00");
                        // The trimmed name is what buildZoneGroupsFromGeneratedZoneGroupList later
                        // cuts from an entry to look up this SAS address.
                        expanderSasAddressMap.put(expanderName.trim(), expanderObject.SASAddress);
                        StringBuilder connectorNum = new StringBuilder();                        
                        StringBuilder associatePhys = new StringBuilder(3);
                        associatePhys.append(SdmConstants.OPEN_BRACKET);
                        String connName = "";
                        // The label comes from the first case that applies: a phy with a connector
                        // type groups by connector element index, one with an attached device
                        // groups by port, and any other phy stands alone under its own identifier.
                        if (phyObject.ConnectorType != 0) {
                        	ConnectorWizardHelper connectorWizardHelper = findConnectorWizardHelper(
                            		expanderObject.PhyDbase, phyObject.ConnectorElementIndex, true, phyObject);                            
                        	associatePhys.append(connectorWizardHelper.getAssociatedPhys().toString());
                            if(!connectorWizardHelper.getConnectorName().equals("-1")) {
                                connName = connectorWizardHelper.getConnectorName();
                            } else {                            	
                                // Without a helper name the connector is named by its element
                                // index in two digits: index 3 gives '03'.
                                connName = formatter.format(phyObject.ConnectorElementIndex);
                            }                            
                            connectorNum.append(SdmConstants.CONNECTOR).append(connName);                          
                        } else if (phyObject.AttachedDeviceType != 0) {
                        	ConnectorWizardHelper ConnectorWizardHelper = findConnectorWizardHelper(
                            		expanderObject.PhyDbase, phyObject.PortId, false, phyObject);
                        	// A port is named by its lowest member phy, so a port of phys 4-7 is
                        	// labelled with '04'.
                        	connectorNum.append(SdmConstants.PORT).append(formatter.format(ConnectorWizardHelper.getLowestPhyOfPort()));                                                                                    
                        	associatePhys.append(ConnectorWizardHelper.getAssociatedPhys().toString());
                        } else {                        	
                            associatePhys.append(phyObject.PhyIdentifier & 0xff);
                            // A lone phy uses its unsigned identifier in two digits: identifier 9
                            // gives '09'.
                            connectorNum.append(SdmConstants.PHY).append(formatter.format(phyObject.PhyIdentifier & 0xff));
                        }                        
                        associatePhys.append(SdmConstants.CLOSED_BRACKET);
                        StringBuilder connectorInfo = new StringBuilder();
                        if (phyObject.AttachedDeviceType != 0) {
                        	connectorInfo.append(" ").append(">").append(" ");
                        	if (phyObject.AttachedDeviceNames.AliasName != null) {                        			
                        		connectorInfo.append(phyObject.AttachedDeviceNames.AliasName);
                            } else {                            	
                            	connectorInfo.append(phyObject.AttachedDeviceNames.DeviceName);
                            }
                        }
                        StringBuilder connectorKey = new StringBuilder(18);
                        // <expander>: <connector/port/phy> (<phys>) > <attached device>
                        connectorKey.append(expanderName).append(":").append(" ")
                                     .append(connectorNum).append(" ")
                                     .append(associatePhys).append(connectorInfo);                        
						// Phys that produce the same key, such as the phys of one connector
						// attached to the same device, share one sorted set. An existing key is
						// moved to the end of the insertion order unless displayInOrder has just
						// regrouped it with the entries whose keys contain it.
						Set<Integer> treeSet = null;
						if (connectorPhyMap.containsKey(connectorKey.toString())) {
							treeSet = connectorPhyMap.get(connectorKey.toString());
							treeSet.add(phyCount);
							if(!displayInOrder(connectorKey.toString(), treeSet)) {
								connectorPhyMap.remove(connectorKey.toString());
								connectorPhyMap.put(connectorKey.toString(), treeSet);
							}
						} else {							
							treeSet = new TreeSet<Integer>();							
							treeSet.add(phyCount);							
							connectorPhyMap.put(connectorKey.toString(), treeSet);
						}
					}
                }
            }
        }        
        allConnectors.clear();
        connWithAttachedDev.clear();
        // The loop iterates a copy because it removes and re-adds keys in connectorPhyMap, which
        // would break an iterator over the live LinkedHashMap.
        Map<String, Set<Integer>> phyCollectionObject = new LinkedHashMap<String, Set<Integer>>();
        phyCollectionObject.putAll(connectorPhyMap);
        Set<Map.Entry<String,Set<Integer>>> connectorPhySet = phyCollectionObject.entrySet();
        StringBuilder connectorPhyString = new StringBuilder();
        StringBuilder phyStringBObject = new StringBuilder();      
		for(Map.Entry<String, Set<Integer>> entry : connectorPhySet) {
			connectorPhyString.append(entry.getKey());
			// keyCharString is the text between the key's first '(' and ')', valueString the set
			// printed with '-' separators, so [0, 1] gives '0-1'. If a connector's phys 0-3 carry
			// the key '(0-1-2-3)' but phys 2 and 3 were skipped, the set is [0, 1] and the key is
			// rewritten to '(0-1)'.
			String keyCharString = connectorPhyString.substring(connectorPhyString.indexOf("(") + 1, connectorPhyString.indexOf(")"));			
			Set treeSetObject = entry.getValue();
			phyStringBObject.append(treeSetObject.toString().replaceAll(", ", "-"));	
			String valueString = phyStringBObject.substring(phyStringBObject.indexOf("[") + 1, phyStringBObject.indexOf("]"));	
			String key = connectorPhyString.toString();
			if(!keyCharString.equals(valueString)) {				
				connectorPhyString.replace(connectorPhyString.indexOf("(") + 1, connectorPhyString.indexOf(")"), valueString);					
				key = connectorPhyString.toString();				
				// Rekeying moves the entry to the end of connectorPhyMap; the list model still
				// receives entries in the copy's order.
				connectorPhyMap.remove(entry.getKey());
				connectorPhyMap.put(key, treeSetObject);
			}
			connectorsListModel.addElement(key);
			allConnectors.add(key);
			// Only entries with an attached device, marked by '>', go into the filtered list.
			if(key.contains(">")) {
				connWithAttachedDev.add(key);
			}
			connectorPhyString.setLength(0);
			phyStringBObject.setLength(0);
		}		
		// When the list is not empty, selecting then clearing fires the selection listener, so
		// defineZoning runs against an empty selection and leaves the Define button disabled.
		connectorsList.setSelectedIndex(0);
	    connectorsList.clearSelection();
		connectorPhyString = null;
		phyStringBObject = null;   
    }
    
    /**
     * Regroups key with every other entry whose key contains it, such as 'E: Port04 (4-5)' and 'E:
     * Port04 (4-5) > D'. When such entries exist it sorts them by lowest phy position, re-inserts
     * them in that order at the end of connectorPhyMap and returns true; otherwise it changes
     * nothing and returns false.
     */
    private boolean displayInOrder(String key, Set<Integer> treeSet) {
		boolean isOrdered = false;
		List<Integer> tokenValues = new ArrayList<Integer>();
		List<String> tokenKeys = new ArrayList<String>();
		Map<String, Set<Integer>> tokenMap = new HashMap<String, Set<Integer>>();
		Set<String> keySet = connectorPhyMap.keySet();
		tokenMap.put(key, treeSet);
		for(String keyString : keySet) {
			if(keyString.contains(key) && !keyString.equals(key)) {
				tokenMap.put(keyString, connectorPhyMap.get(keyString));
			}
		}
		if(tokenMap.size()> 1 ) {
            for ( Map.Entry<String , Set<Integer>> entry : tokenMap.entrySet() ) {										        	
				Set valueSet = entry.getValue();
				Integer[] intValues = new Integer[valueSet.size()];
				valueSet.toArray(intValues);
				// A TreeSet's toArray is ascending, so intValues[0] is the lowest phy; every set
				// has at least one member, so index 0 exists.
				Integer token = intValues[0]; 		        
                 if(tokenValues.size() == 0 ) {
                     tokenValues.add(token);
                     tokenKeys.add(entry.getKey());
                 } else {
                	boolean entryFound = false;
                 	// Scanning from the back, a token goes after the last smaller token, or at the
                 	// front if none is smaller, so equal tokens land before earlier ones. Tokens
                 	// arriving as 2, 0, 1 end up ordered 0, 1, 2.
                 	for(int count = tokenValues.size()-1; count >= 0 ; count--) {
                 		int currentToken = tokenValues.get(count);
                 		if(token > currentToken) {
                 			tokenValues.add(count + 1, token);
                 			tokenKeys.add(count + 1, entry.getKey());
                 			entryFound = true;
                 			break;
                 		}
                 	}
                 	if(!entryFound) {
                     	tokenValues.add(0, token);
                     	tokenKeys.add(0, entry.getKey());
                 	}
                 }
            }														        
	        // Removing then putting moves each entry to the end of the LinkedHashMap, so the group
	        // ends up contiguous and sorted.
	        for(int count = 0; count < tokenKeys.size(); count++) {	
				connectorPhyMap.remove(tokenKeys.get(count));
				connectorPhyMap.put(tokenKeys.get(count), tokenMap.get(tokenKeys.get(count)));
			} 
	        isOrdered = true;
	    }
		return isOrdered;
	}
    
	/**
	 * Collects, within one expander's phy database, the phys that share a port or connector with
	 * connectedPhyInfo. In port mode it joins the identifiers of phys whose PortId equals
	 * serachIndex and records the lowest; in connector mode it joins those with that connector
	 * element index. In connector mode with an attached device it also gathers, across all
	 * connectors, the phys attached to the same SAS address and the connector indices they sit on.
	 */
	private ConnectorWizardHelper findConnectorWizardHelper(
			PhyDatabase phyDbase, int serachIndex, boolean isConnector, PhyInfo connectedPhyInfo) {
		ConnectorWizardHelper connectorWizardHelper = new ConnectorWizardHelper();
        // The lowest-phy search starts from the last array position, and only the first matching
        // phy below that value is taken, so the result is the lowest member when phys are listed
        // in ascending identifier order.
        connectorWizardHelper.setLowestPhyOfPort(phyDbase.Phys.length - 1);
        NumberFormat numberFormat = new DecimalFormat("00");
        StringBuffer associatedPhys = new StringBuffer(4);
        boolean isLowestPhyFound = false;
        long sasAddress = connectedPhyInfo.AttachedSASAddress;
        StringBuffer buf = new StringBuffer();
        String connectorNameTmp = "";
        int connectorNum = 0;
        int connectorNumTmp = -1;
        for (int count = 0; count < phyDbase.Phys.length; count++) {            		    
		    if(!phyDbase.Phys[count].VirtualPhy) {    		    	    	    	
		    	if ( !isConnector && phyDbase.Phys[count].PortId == serachIndex) {
		    		if(!isLowestPhyFound && ((phyDbase.Phys[count].PhyIdentifier & 0xff) < connectorWizardHelper.getLowestPhyOfPort())) {
		    			connectorWizardHelper.setLowestPhyOfPort(phyDbase.Phys[count].PhyIdentifier & 0xff);
		    			isLowestPhyFound = true;
	                }
		    		associatedPhys.append( (associatedPhys.length() != 0) ? SdmConstants.HYPHEN : "" )
	                			 .append( (phyDbase.Phys[count].PhyIdentifier & 0xff) );
		    	} else if ( isConnector && phyDbase.Phys[count].ConnectorElementIndex == serachIndex) {
	                associatedPhys.append( (associatedPhys.length() != 0) ? SdmConstants.HYPHEN : "" )
	                			  .append( (phyDbase.Phys[count].PhyIdentifier & 0xff) );
	            }
		    	if ( isConnector && connectedPhyInfo.AttachedDeviceType != 0 && phyDbase.Phys[count].AttachedDeviceType != 0 &&
    			 	 phyDbase.Phys[count].AttachedSASAddress == sasAddress ) {
		    		buf.append( (buf.length() != 0) ? SdmConstants.HYPHEN : "" )
		    					  .append( (phyDbase.Phys[count].PhyIdentifier & 0xff) );             
		    		connectorNum = phyDbase.Phys[count].ConnectorElementIndex;
		            // A connector index is added when it differs from the previous matching phy's,
		            // so phys on connectors 1, 1, 2 give '01/02/'.
		            if (connectorNum != connectorNumTmp) {
		                connectorNameTmp = connectorNameTmp + numberFormat.format(connectorNum) + "/";
		            }
		            connectorNumTmp = connectorNum;
		    	} 	    		
		    }
        }
            	
        // The cross-connector phy list replaces the per-connector one, and the name loses its
        // trailing '/' ('01/02/' becomes '01/02'), only when the list text exceeds 11 characters;
        // otherwise the connector name is not set here.
        if (buf.length() > 11) {
        	connectorWizardHelper.setAssociatedPhys(buf);
        	connectorWizardHelper.setConnectorName(connectorNameTmp.substring(0, connectorNameTmp.length() - 1 )); 
        } else {
        	connectorWizardHelper.setAssociatedPhys(associatedPhys);
        }
        return connectorWizardHelper;
	}
	
	/**
	 * Adds the current selection as a new zone. Existing zones that the selection contains are
	 * removed after the user confirms; if the user declines, nothing is added.
	 */
	private void populateDefinedZoningTable() {
        // connectorsString was set by defineZoning on the selection change that enabled the Define
        // button.
        if(connectorsString.length()> 0) { 
        	List<Integer> indexList = new ArrayList<Integer>();
        	boolean isSubSetAdd = true;
        	HashSet<String> treeSet = new HashSet<String>();
            Object[] connectors= connectorsList.getSelectedValues();
            for(int selectedItemCounter = 0; selectedItemCounter < connectors.length;
                selectedItemCounter++) {
            	treeSet.add((String)connectors[selectedItemCounter]);                          	
            }
            // Finds existing zones contained in the new selection; checkInDefinedTable already
            // blocks a selection contained in an existing zone, so only supersets and partial
            // overlaps reach this point.
            for(int count = 0; count <definedTableSetList.size(); count++) {
				if(treeSet.containsAll(definedTableSetList.get(count))) {					
					indexList.add(count);					
				}
			}
            if(indexList.size()>0) {
            	if(CustomMsgBox.confirm(Resource.getString(
            			"SUPER_SET_MESSAGE", "The zone you are about to create supersedes " +
					"existing zone definitions.\n Would you like to proceed with "+
					" the creation of this zone, thereby removing the existing subsets?\n")
            		, 3)) {
            		// Removes from the highest index down so lower indices stay valid, and removes
            		// the model row and the set together so they stay aligned.
            		for ( int iCounter = indexList.size()-1; iCounter >= 0; iCounter--)
					{
            			definedZoningTableModel.removeRow(indexList.get(iCounter));
            			definedTableSetList.remove(indexList.get(iCounter).intValue());
					}
            		isSubSetAdd = true;            		
            	} else {            		
					isSubSetAdd = false;
				}            	
            }		
            if(isSubSetAdd) {   
	            // The new row is shaded when it lands on an even index; definedTableSetList.size()
	            // equals the row count here, so with 2 zones the third row, index 2, is shaded.
	            if(definedZoningTableModel.getRowCount() % 2 == 0) {
	                CustomTableCellRenderer.grayRows.add(definedTableSetList.size()); 	         
	            }
	            // Stores the connector text without its trailing newline; the expander column gets
	            // no value.
	            definedZoningTableModel.addRow(new Object[]{definedZoningTableModel.getRowCount()+1 + ".",
	            		                                    Boolean.valueOf(false),
				                                            connectorsString.toString().substring(0,
				                                            connectorsString.toString().lastIndexOf("\n"))});
	            definedTableSetList.add(treeSet);
	            changeColor = !changeColor;
            }
            // Renumbering is needed because superseded rows may have been removed above.
            for(int counter = 0; counter < definedZoningTableModel.getRowCount(); counter++) {
                definedZoningTableModel.setValueAt(counter + 1 + ".", counter, 0);
            }                
	    }
        enableDisableNextButton();
    	connectorsList.clearSelection();       
    }
    
    /**
     * Rebuilds connectorsString from the selection, one entry per line, and disables Delete before
     * checkInDefinedTable decides the Define button.
     */
    private void defineZoning() {    	    	
        connectorsString = new StringBuffer();
        deleteDefinedZoneButton.setEnabled(false);
        Object[] connectors= connectorsList.getSelectedValues();				
        for(int selectedItemCounter = 0; selectedItemCounter < connectors.length; selectedItemCounter++) {                	
           connectorsString.append(connectors[selectedItemCounter]).append("\n");
        }            
        checkInDefinedTable();		
        
    }    
    
    /**
     * Enables Define only for a non-empty selection that is not equal to or contained in an
     * existing zone: with zone {a, b}, selecting {a} or {a, b} keeps it disabled, while {a, c}
     * enables it.
     */
    private void checkInDefinedTable() {
        definedZoneButton.setEnabled(true);
        if(connectorsString.toString().trim().equals("")) {
            definedZoneButton.setEnabled(false);
        } else {
        	Set<String> treeSet = new HashSet<String>();            
            Object[] connectors= connectorsList.getSelectedValues();
            for(int selectedItemCounter = 0; selectedItemCounter < connectors.length;
                selectedItemCounter++) {
            	treeSet.add((String)connectors[selectedItemCounter]);                          	
            }
            for(int count = 0; count < definedTableSetList.size(); count++) {
				if(definedTableSetList.get(count).containsAll(treeSet)) {
					//Enable/disable the list box. User should not define 
					//any identical or sub set zoning
					definedZoneButton.setEnabled(false);						
                }
            }
        }                
    }
    
        
    /**
     * Removes each checked zone from the model and the set list, walking from the last checkbox
     * down so the indices of rows not yet visited stay valid. It relies on definedZoneCheckBoxes
     * matching the rows, which populatePropertyPanel ensures after each change.
     */
    private void deleteDefinedZoning() {   
    	connectorsList.clearSelection();
    	for(int definedTableCheckBoxSize = definedZoneCheckBoxes.size()-
			1; definedTableCheckBoxSize >= 0; definedTableCheckBoxSize--) {
			if(definedZoneCheckBoxes.get(definedTableCheckBoxSize).GetState()) {
				definedZoningTableModel.removeRow(definedTableCheckBoxSize);
	        	definedTableSetList.remove(definedTableCheckBoxSize);	        	
			}	
		}
		for(int counter = 0; counter < definedZoningTableModel.getRowCount(); counter++) {
            definedZoningTableModel.setValueAt(counter + 1 + ".", counter, 0);
        }
		deleteDefinedZoneButton.setEnabled(false);
		enableDisableNextButton();
    }
    
    /**
     * Splits the defined zones into disjoint connector groups while tracking which groups may
     * communicate. For each overlapping pair it moves the shared connectors into a new group
     * appended at the end; the new group may reach both parents and they may reach it, so
     * connectors that shared a zone can still communicate while the rest of the two zones cannot.
     * Finally it hands the result to buildZoneGroupsFromGeneratedZoneGroupList.
     */
    private void generateZoneGroups() {
    	
    	// Each defined set is cloned, so splitting never alters definedTableSetList.
    	definedZoneGroupList = new ArrayList<Set<String>>(definedTableSetList.size());		
    	List<HashSet<String>> cloneList = (List<HashSet<String>>)definedTableSetList.clone();
    	for(int counter =0; counter< definedTableSetList.size(); counter++) {
    		definedZoneGroupList.add((Set<String>)cloneList.get(counter).clone());
    	}
    	permissionSetList.clear();
    	// Every zone starts with permission only to itself.
    	for(int definedZoneGroupCounter = 0; definedZoneGroupCounter < definedZoneGroupList.size(); definedZoneGroupCounter++ ) {			
			Set <Integer> treeSet = new HashSet<Integer>();
			treeSet.add(definedZoneGroupCounter);
			permissionSetList.add(treeSet);			
		}
    	// The bound is re-read on each pass, so intersection groups appended below are also
    	// compared with later groups.
    	for(int definedZoneGroupListCounter =0; definedZoneGroupListCounter < definedZoneGroupList.size()-1; definedZoneGroupListCounter++) {				
			Set<String> definedZoneListObject = definedZoneGroupList.get(definedZoneGroupListCounter);
			if (definedZoneListObject.size() > 0 ) {			
				Set<String> clonedZoneObject =null;
				Set<String> clonedDefinedZoneObject = null;
				for(int definedZonesListCounter =definedZoneGroupListCounter +1; definedZonesListCounter < definedZoneGroupList.size(); definedZonesListCounter++) {						
					if(definedZoneListObject.size() <= 0) {
						break;
					}
					Set <String> definedZoneObject = definedZoneGroupList.get(definedZonesListCounter);
					if (definedZoneObject.size() > 0 ) {
						clonedZoneObject = new HashSet<String>(definedZoneListObject);
						clonedZoneObject.retainAll(definedZoneObject);
						if(clonedZoneObject.size()> 0) {
							definedZoneListObject.removeAll(clonedZoneObject);
							definedZoneGroupList.remove(definedZoneGroupListCounter);							
							definedZoneGroupList.add(definedZoneGroupListCounter, definedZoneListObject);
							// The new group's index is the current list size, since it is appended
							// at the end below; both parents gain permission to it.
							Set <Integer> treeSet = permissionSetList.get(definedZoneGroupListCounter);
							treeSet.add(definedZoneGroupList.size());
							permissionSetList.remove(definedZoneGroupListCounter);
							permissionSetList.add(definedZoneGroupListCounter, treeSet);						
							definedZoneObject.removeAll(clonedZoneObject);
							definedZoneGroupList.remove(definedZonesListCounter);
							definedZoneGroupList.add(definedZonesListCounter, definedZoneObject);													
							Set <Integer> treeSetMerged = permissionSetList.get(definedZonesListCounter);
							int groupCountTemp = definedZoneGroupList.size();
							treeSetMerged.add(groupCountTemp);					
							permissionSetList.remove(definedZonesListCounter);
							permissionSetList.add(definedZonesListCounter,treeSetMerged);
							
							// The intersection group may communicate with itself and with both
							// parents.
							Set<Integer> mergedTreeSet = new HashSet<Integer>();
							mergedTreeSet.add(groupCountTemp);
							mergedTreeSet.add(definedZoneGroupListCounter);												
							mergedTreeSet.add(definedZonesListCounter);							
							// If Original Set is empty
							if(definedZoneListObject.size() <= 0) {
								// An emptied parent's connectors all live in the new group now, so
								// the new group inherits the parent's permissions and each earlier
								// group it could reach gains permission to the new one.
								Set<Integer> permissionSet = new HashSet<Integer>(permissionSetList.get(definedZoneGroupListCounter));
								mergedTreeSet.addAll(permissionSet);							
								for(int permittedGroup : permissionSet) {
									if(permittedGroup < groupCountTemp) {
										Set<Integer> temp = new HashSet<Integer>(permissionSetList.get(permittedGroup));
										temp.add(groupCountTemp + 0);
										permissionSetList.remove(permittedGroup);
										permissionSetList.add(permittedGroup,temp);															
									}
								}
							}
							// If the compared Set is empty
							if(definedZoneObject.size() <= 0) {
								Set<Integer> permissionSet = new HashSet<Integer>
								(permissionSetList.get(definedZonesListCounter));
								mergedTreeSet.addAll(permissionSet);							
								for(int permittedGroup : permissionSet) {
									if(permittedGroup < groupCountTemp) {
										Set<Integer> temp = new HashSet<Integer>
										(permissionSetList.get(permittedGroup));
										temp.add(groupCountTemp + 0);
										permissionSetList.remove(permittedGroup);
										permissionSetList.add(permittedGroup,temp);															
									}
								}
							}						
							// With zones {c1, c2} and {c2, c3} this appends {c2} as group 2: the
							// groups become {c1}, {c3}, {c2} with permissions {0, 2}, {1, 2}, {0,
							// 1, 2}, so c1 and c3 each reach c2 but not each other.
							definedZoneGroupList.add(clonedZoneObject);						
							permissionSetList.add(mergedTreeSet);	
						}	
					}
				}
			}
		}		
		buildZoneGroupsFromGeneratedZoneGroupList();
	}
    
    /**
     * Turns the non-empty generated groups into SdmZoneGroupInfo objects with one descriptor per
     * expander, then compacts the permission sets to the surviving groups and builds
     * permissionMatrix and the review tables. A name clash or the group limit stops it early,
     * hides the review tables and leaves permissionMatrix as it was.
     */
    private void buildZoneGroupsFromGeneratedZoneGroupList() {
        
        zoneGroupNamesAreUnique = true;
        maxZoneGroup = false;
        int zoneGroupCounter = 1;
        zoneGroupToCreateList.clear();		
		zoneSetName = zoneSetNameTextField.GetText();
		indexToDeleteList = new ArrayList<Integer>();
		for(int i =0; i < definedZoneGroupList.size(); i++) {			
			if (definedZoneGroupList.get(i).size() <=0) {
				indexToDeleteList.add(i);
				continue;
			}           
	        SdmZoneGroupInfo group = new SdmZoneGroupInfo();
	        NumberFormat zoneGroupNumber = new DecimalFormat("000");
	        // The counter advances only for non-empty groups, so names run name#001, name#002 and
	        // so on without gaps.
	        zoneGroupNameTextField.SetText(zoneSetName + "#" + zoneGroupNumber.format(zoneGroupCounter++));
			if ( !zoneGroupNameTextField.IsUniqueName(true, dBases.getZoningDatabase()) ) {
	        	CustomMsgBox.information(this, "Zone Set/Zone Group",  Resource.getString(
	        			"ZONE_GROUP_NAME_NOT_ALLOWED",  "Zone group name is conflicting with " +
	        			"existing zone groups.\nPlease use different zone set name."));
	        	zoneGroupNamesAreUnique = false;
				break;
	        }			
            // The size is checked before the group is added, so the list never exceeds the limit.
            if(zoneGroupToCreateList.size() >= SdmConstants.MAX_ZONE_GROUP_PER_ZONE_SET) {
            	CustomMsgBox.information(this, "Zone Set/Zone Group",  Resource.getString(
            			"MAX_ZONE_GROUP_PER_ZONE_SET",  "Each zone set is limited to 248 zone " +
            			"groups.  It has exceeded this number.\nPlease try reducing the number of " +
            			"zone definitions."));
            	maxZoneGroup = true;
				break;
            }            
	        group.Name = StringUtils.StringToByteArray(zoneGroupNameTextField.GetText(), 32);			
			Map<Long, SdmZoneGroupDescriptor> map = new HashMap<Long, SdmZoneGroupDescriptor>();
			String expanderName = "";        		
			int index = 0;
			for(String connectorEntry :definedZoneGroupList.get(i)) {
                // An entry's expander part is the text before its last ':', trimmed, matching the
                // expanderSasAddressMap keys.
                expanderName = connectorEntry.substring(0, connectorEntry.lastIndexOf(":")).trim();
                Set<Integer> phyList = connectorPhyMap.get(connectorEntry);
				SdmZoneGroupDescriptor descriptor = null;
				if (map.containsKey(expanderSasAddressMap.get(expanderName))) {	        			
					descriptor = map.get(expanderSasAddressMap.get(expanderName));	        			
	        		descriptor.NumberPhys = descriptor.NumberPhys + phyList.size();
	        		byte[] byteArray = descriptor.Phys;
                    descriptor.Phys = new byte[descriptor.NumberPhys];
                    int idx = 0;
                    // Copies the old phys, then appends the new ones: a descriptor holding 4 phys
                    // that gains a 2-phy connector becomes a 6-byte array with the old 4 first.
                    for (idx = 0; idx < (descriptor.NumberPhys - phyList.size()); idx++) {
                            descriptor.Phys[idx] = byteArray[idx];
                    }
                    idx = byteArray.length;
                    for(int integerValue :phyList) {
                            // The cast wraps values above 127 into negative bytes, as in the
                            // branch below.
                            descriptor.Phys[idx++] = (byte) integerValue;
                    }
                    map.put(descriptor.ZoningExpanderSASAddress, descriptor);
	        	} else {	        			 
	        		descriptor = new SdmZoneGroupDescriptor();	        			
                    descriptor.ZoningExpanderSASAddress = expanderSasAddressMap.get(expanderName);
                    descriptor.NumberPhys = phyList.size();
                    descriptor.Phys = new byte[phyList.size()];
                    index = 0;
                    for(int integerValue :phyList) {
                            descriptor.Phys[index++] = (byte) integerValue;
                    }
                    map.put(descriptor.ZoningExpanderSASAddress, descriptor);
	         	}					
			}				   
			// There is one descriptor per expander, in HashMap iteration order; TotalPhys is the
			// sum of their phy counts.
			group.NumberOfDescriptors = map.size();
			group.Descriptors = new SdmZoneGroupDescriptor[map.size()];
			Set<Long> keys = map.keySet();
			index = 0;
			group.TotalPhys = 0;			
			for(long key :keys) {				
				group.Descriptors[index++] = map.get(key);
                group.TotalPhys += map.get(key).NumberPhys;
            }
			zoneGroupToCreateList.add(group);
		}        
        
        if( !zoneGroupNamesAreUnique || maxZoneGroup ) 
        {
			display(false);			
			return;
		}
		
        // Removes the permission entries of emptied groups from the highest index down, leaving
        // one entry per created group.
        for(int i = indexToDeleteList.size()-1; i >= 0; --i) 
        {
        	permissionSetList.remove(indexToDeleteList.get(i).intValue());			
		}
        
        
        Set<Integer> treeSet = null;
		int temp = 0;
  	    // Renumbers the remaining references: each index drops by the number of deleted indices
  	    // below it, and references to deleted groups are dropped. With group 1 deleted, {0, 2, 3}
  	    // becomes {0, 1, 2}.
  	    for (int i = 0; i < permissionSetList.size(); i++) 
       {
  			treeSet = permissionSetList.get(i);
  			Set<Integer> treeSetTemp = new HashSet<Integer>();
             for(int integerObject : treeSet) 
             {					
                temp = integerObject;
                for (int deletedIndex : indexToDeleteList)
                {
                    if (deletedIndex < integerObject) { temp--; }
                    else if (deletedIndex == integerObject) { temp = -1; break; }
                }
    			if ( temp >= 0 ) 
    			{
    				treeSetTemp.add(temp);	                   				 
    			}	                    	
             }
             permissionSetList.remove(i);
             permissionSetList.add(i, treeSetTemp);
       }
  	 
  	    
		// Cells without permission stay null; addRows and buildSdmZoneSetInfo treat null as no
		// permission.
		permissionMatrix = new String[permissionSetList.size()][permissionSetList.size()];
		for(int i = 0; i < permissionSetList.size(); i++) 
		{                 	            
			for(int integerObject : permissionSetList.get(i)) 
			{
				permissionMatrix[i][integerObject] = "X";						
			}
		}		
		
	
		// The old columns must be cleared before modifyColumns adds one column per new group.
		clearContent();
		modifyColumns();
		display(true);
	}
	
	/**
	 * Counts only the entries currently in the list model, so with the attached-device filter on
	 * it reflects the filtered entries.
	 */
	public boolean isConnectorsAvailable()	
	{
        boolean connectorsAvailable = false;
        if (connectorsList.getModel().getSize() > 0)
        {
        	connectorsAvailable = true;
        }        
        return connectorsAvailable;
    }
	
	/**
	 * Reports unsaved work: on the first page a typed name or at least one zone, and on the review
	 * page groups not yet submitted through the assign button.
	 */
	public boolean isConfigurationChanged() 
	{
		boolean isChanged = false;
		if ( ( nextButton.isVisible() && 
			   ( !zoneSetNameTextField.GetText().equals("") ||
				 definedZoningTableModel.getRowCount() > 0 )
			 ) ||
			 ( assignButton.isVisible() &&
			   !assignButton.isSubmitted() )
		   )
		{ 
			isChanged = true;
		}
		return isChanged;		
	}


}
