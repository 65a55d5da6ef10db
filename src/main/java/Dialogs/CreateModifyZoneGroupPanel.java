/*
 * Swing panel for creating a zone group, or for renaming and changing the members of an existing
 * one, built from the phys of the zoning expanders in the scanned databases. Each phy appears as a
 * text entry made by buildMemberToAdd. Entries move between the unselected and selected list
 * models through the add and remove buttons or by double-click, and both lists are re-sorted after
 * every change. validateZoneGroupEntry or ItemChanged then decides whether the assign button is
 * enabled. In modify mode, picking an existing group loads its descriptors into the selected list
 * through populateExistingZoneGroupMemberList. On submit, PerformSubmitOperation parses the
 * selected entries back into an SdmZoneGroupInfo, checks the name, sends the group to the server
 * and resets the panel with RestoreValues.
 */
package Dialogs;

import SDM.SdmConstants;
import SDM.SdmZoneGroupDescriptor;
import SDM.SdmZoneGroupInfo;

import Services.ExpanderInfo;
import Services.PhyDatabase;
import Services.PhyInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.ExpanderPhyComparator;
import Utils.ExpanderPhyEntry;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.StringUtils;
import Utils.WindowUtils;
import Utils.ZoningConstant;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Submit, done and rescan handling come from GenericZoningPanel. This class supplies the member
 * lists, the name field and the checks that gate the inherited assign button. In both combos index
 * 0 is a placeholder, so a zone group at combo index i is ZoneGroups[i - 1], and a filter at index
 * 0 means every zoning expander.
 */
public class CreateModifyZoneGroupPanel extends GenericZoningPanel 
{
    /**
     * Dialog that owns this panel. DoneButtonPressed disposes it, and the focus adapter works on
     * it.
     */
    private CreateModifyZoneGroupDialog parentDlg;
    private JLabel selectedMemberLabel =new JLabel(Resource.getString("SELECTED_MEMBERS_LABEL", "Selected Members:"));
    private JList selectedMemberList;
    private JLabel unSelectedMemberLabel = new JLabel(Resource.getString("UNSELECTED_MEMBERS_LABEL","Unselected Members:"));
    private JList unSelectedMemberList;
    private JButton addButton=new JButton(Resource.getString("BUTTON_ADD_LABEL", "Add >"));
    private JButton removeButton=new JButton(Resource.getString("BUTTON_REMOVE_LABEL","< Remove"));
    private JLabel zoneGroupNameLabel = new JLabel();
    private JLabel unSelectedZoneGroupMemberFilterLabel = new JLabel(Resource.getString("UNSELECTED_ZONE_GROUP_MEMBERS_FILTER_LABEL", "Unselected zone group members filter:"));
    private PropertyPanelTextField.ZoneNamingTextField zoneGroupNameTextField;
    private JComboBox unSelectedZoneGroupMemberFilterCombo = new JComboBox(); 
    private JLabel selecteZoneGroupComboLabel= new JLabel(Resource.getString("SELECT_A_ZONE_GROUP_LABEL", "Select a zone group:"));
    private JComboBox selectZoneGroupCombo = new JComboBox();
    /**
     * Filter index used by the last rebuild of the unselected list. The filter combo listener
     * compares against it, so choosing the same filter again does not rebuild the list.
     */
    private int unSelectedZoneGroupMemberFilterComboIdx=0;
    private DefaultListModel unSelectedMemberListModel=new DefaultListModel();
    private DefaultListModel selectedMemberListModel=new DefaultListModel();
    /**
     * Maps each trimmed expander alias shown in the filter combo to its SAS address.
     * findExpanderInfo and buildSdmZoneGroupInfo use it to turn an aliased entry back into an
     * address; expanders without an alias are shown as 16 hex digits and parsed instead. Entries
     * are only ever added here, never removed.
     */
    private Map<String,Long> aliasSasAddressMap = new HashMap<String,Long>();
    /**
     * Set by DoneButtonPressed once the user accepts closing, and reported by CheckCloseDialog.
     */
    private boolean doneButtonPressed = false;
    private JPanel addRemoveButtonPanel;
    private JPanel mainPanel;
    private JPanel memberPanel;
    private JPanel unselectedMemberPanel;
    private JPanel upperLabelsPanel;
    private JScrollPane mainScrollPane;
    private GroupLayout upperLabelsPanelLayout;
    /**
     * True in modify mode and fixed by the constructor. It chooses the name label text, the header
     * layout and which validation rules apply.
     */
    private boolean isModifyZoneGroup;
    /**
     * Built by buildSdmZoneGroupInfo and sent by PerformSubmitOperation, which sets it back to
     * null after a successful send.
     */
    private SdmZoneGroupInfo  zoneGroupToCreate;
    private UnSelectedMemberFilterComboActionListener unSelectedMemberFilterComboActionListener;
    private NotesPanel notesPanel =null ;
    /**
     * Allows one enable of assign in modify mode. Member edits set it true, loading a group sets
     * it false, and validateZoneGroupEntry clears it when it enables the button.
     */
    private boolean newZoneGroupSelected=true;
    /**
     * True after any add or remove of members. It is cleared when a group is picked in the zone
     * group combo, and isConfigurationChanged reads it.
     */
    private boolean zoneDefinitionChanged=false;
    
	private static final long serialVersionUID = -7785120938605818199L;
    
    /**
     * The option flag selects modify mode. The constructor builds the buttons, fills both combos
     * and the unselected list, wires the list and button handlers, and lays out notes, members and
     * buttons in the inherited content pane.
     */
    public CreateModifyZoneGroupPanel(SdmDatabaseInterface dBases,CreateModifyZoneGroupDialog parentDlg,boolean option)
    {
        super(dBases);
        this.dBases = dBases;   
        this.parentDlg=parentDlg;
        isModifyZoneGroup = option;
        notesPanel = new NotesPanel(
                Resource.getString("CREATE_ZONE_GROUP_NOTE_LABEL", 
                        "<html>- The only special characters allowed in the name are # (pound), - (dash), and _ (underscore).<br>" +
                        "- ZoneGroup names must be unique.<br>" +
                        "- Zonegroup name (32 characters maximum)<br>" +
                        "- Unselected members and Selected Members List box will contain the entries as<br>" +
                        "&nbsp;&nbsp;&nbsp;&lt;sas address/alias&gt;: &lt;phy number&gt;[ &gt; " +
                        "&lt;attached sas address/alias&gt;]<br>" +
                        "- Rescan button will refresh and reset the dialog.</html>"),
                "",
                ""
        );
        
        // Modify mode labels the field as a rename of the picked group; create mode labels it as
        // the new group's name.
        if (isModifyZoneGroup)
            zoneGroupNameLabel.setText(Resource.getString("RENAME_LABEL", "Rename (32 characters maximum):"));
        else 
            zoneGroupNameLabel.setText(Resource.getString("ZONE_GROUP_NAME_LABEL","Zone Group Name (32 characters maximum):"));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(8,8,10,10));
        // The assign and rescan buttons get the server from the database interface, and assign
        // also gets this panel as its submit interface.
        assignButton.SetSdmServer(dBases.getSdmServer());
        assignButton.SetBaseSubmitButtonIntf(this);
        rescanButton = new RescanButton(this);
        rescanButton.SetSdmServer(dBases.getSdmServer());
        buttonPanel.add(assignButton);
        // Starts disabled. Only validateZoneGroupEntry and ItemChanged turn it on, and only once
        // members and an acceptable name are present.
        assignButton.setEnabled(false);
        buttonPanel.add(doneButton);
        buttonPanel.add(rescanButton);
        // Done starts as the default button; ItemChanged switches the default to assign whenever
        // assign is enabled.
        focusingAdapter = new DialogFocusAdapter(this.parentDlg,doneButton);
        assignButton.addFocusListener(focusingAdapter);
        doneButton.addFocusListener(focusingAdapter);
        rescanButton.addFocusListener(focusingAdapter);
        
        JPanel comboPanel = new JPanel(new GridLayout(4,1));
        JPanel selectedPanel = new JPanel(new GridLayout(2,1));
        zoneGroupNameTextField = new PropertyPanelTextField.ZoneNamingTextField("",this);
    
        // Both combos are filled before their action listeners are attached, so the initial fill
        // runs neither handler.
        populateZoneGroupMemberFilterCombo();
        populateZoneGroupCombo();

        comboPanel.add(zoneGroupNameLabel);
        
        // Picking a group reloads its name and members. The edit flag is reset afterwards because
        // loading is not a user edit.
        selectZoneGroupCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                    System.out.println("Select zone group worker started");
                    populateExistingZoneGroupMemberList();
                    System.out.println("Select zone group worker exited");
                    zoneDefinitionChanged = false;
                  
            }
        });
        
        // Kept in a field; it compares the combo's index with
        // unSelectedZoneGroupMemberFilterComboIdx before rebuilding.
        unSelectedMemberFilterComboActionListener =new UnSelectedMemberFilterComboActionListener();
        unSelectedZoneGroupMemberFilterCombo.addActionListener(unSelectedMemberFilterComboActionListener);
        comboPanel.add(unSelectedZoneGroupMemberFilterCombo);
        
        unSelectedMemberList = new JList(unSelectedMemberListModel);
        // setSelectedIndex followed by clearSelection leaves nothing selected. This runs before
        // the selection listener is attached, so the add button stays disabled.
        populateUnSelectedMemberList();
        unSelectedMemberList.setSelectedIndex(0);
        unSelectedMemberList.setFocusable(true);
        unSelectedMemberList.clearSelection();
        JScrollPane unselectedScrollPane = new JScrollPane(unSelectedMemberList);
        
        // Add moves the chosen unselected entries across and then disables itself. The selection
        // listener turns it back on when another unselected entry is picked.
        addButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                    System.out.println("Add to selected item worker started");
                    populateSelectedMemberList();
                    System.out.println("Add to selected item worker exited");
                    addButton.setEnabled(false);
                    zoneDefinitionChanged = true;
                    return;
                
            }
        });
        
        // Remove mirrors Add in the other direction and likewise disables itself until a selected
        // entry is picked again.
        removeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                    System.out.println("Remove from selected item worker started");
                    removeSelectedMemberList();
                    System.out.println("Remove from selected item worker exited");
                    removeButton.setEnabled(false);
                    zoneDefinitionChanged = true;
                    return;
               
            }
        });
                
        selectedMemberList = new JList(selectedMemberListModel);
        JScrollPane selectedScrollPane = new JScrollPane(selectedMemberList);
        selectedPanel.add(selectedScrollPane);  
        
        // Only ever enables add. Disabling happens in the move handlers and in
        // populateUnSelectedMemberList.
        unSelectedMemberList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e) 
            {
               
                if (unSelectedMemberList.getSelectedIndices().length > 0)
                    addButton.setEnabled(true);
            }
        });
        
        // A double-click acts like Add, but only when an entry is selected, which the first click
        // of the pair normally provides.
        unSelectedMemberList.addMouseListener(new MouseAdapter()
        {

            public void mouseClicked(MouseEvent e) 
            {
                if (e.getClickCount() >= 2) 
                {
                    if (unSelectedMemberList.getSelectedIndex()>=0)
                    {
                        populateSelectedMemberList();
                        addButton.setEnabled(false);
                        zoneDefinitionChanged = true;
                        
                    }
                }
                
            }
        });
        
        // Only ever enables remove; the remove paths disable it again.
        selectedMemberList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e) 
            {
                if (selectedMemberList.getSelectedIndices().length > 0)
                    removeButton.setEnabled(true);
            }
        });

        // A double-click on a selected entry acts like Remove when one is selected.
        selectedMemberList.addMouseListener(new MouseAdapter()
        {

            public void mouseClicked(MouseEvent e) 
            {
                if (e.getClickCount() >= 2) 
                {
                    if (selectedMemberList.getSelectedIndex()>=0)
                    {
                        removeSelectedMemberList();
                        removeButton.setEnabled(false);
                        zoneDefinitionChanged = true;
                        
                    }
                }

            }
        });
        
        mainPanel=new JPanel();
        mainScrollPane = new JScrollPane();
        upperLabelsPanel = new JPanel();
        memberPanel = new JPanel();
        unselectedMemberPanel=new JPanel();
        addRemoveButtonPanel=new JPanel();
        mainScrollPane.setViewportView(mainPanel);
        // Notes go at the top, the scrollable member area in the middle, and the assign, done and
        // rescan buttons at the bottom.
        contentPane.add(notesPanel,BorderLayout.NORTH);
        contentPane.add(mainScrollPane,BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        
        upperLabelsPanelLayout = new GroupLayout(upperLabelsPanel);
        upperLabelsPanel.setLayout(upperLabelsPanelLayout);
        designUpperLabelsPanelLayout();
        
        GroupLayout unselectedMemberPanelLayout = new GroupLayout(unselectedMemberPanel);
        unselectedMemberPanel.setLayout(unselectedMemberPanelLayout);
        // The unselected list is fixed at 330 pixels wide inside a 345-pixel column, after a
        // 5-pixel left gap.
        unselectedMemberPanelLayout.setHorizontalGroup(
            unselectedMemberPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(unselectedMemberPanelLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(unselectedMemberPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(unSelectedMemberLabel, GroupLayout.PREFERRED_SIZE,313,GroupLayout.PREFERRED_SIZE)
                    .addComponent(unselectedScrollPane, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE)))
           );
        unselectedMemberPanelLayout.setVerticalGroup(
            unselectedMemberPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(unselectedMemberPanelLayout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(unSelectedMemberLabel, GroupLayout.PREFERRED_SIZE,25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(unselectedScrollPane, GroupLayout.PREFERRED_SIZE, WindowUtils.SCREEN_BOUNDS.height-500, GroupLayout.PREFERRED_SIZE)
                )
        );
        
        GroupLayout selectedPanelLayout = new GroupLayout(selectedPanel);
        selectedPanel.setLayout(selectedPanelLayout);
        // The selected list is also 330 pixels wide, inside a 340-pixel column, so the two lists
        // line up in size.
        selectedPanelLayout.setHorizontalGroup(
            selectedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(selectedPanelLayout.createSequentialGroup()
                .addGroup(selectedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(selectedMemberLabel)
                    .addComponent(selectedScrollPane, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE)
                )
            )
           );
        selectedPanelLayout.setVerticalGroup(
            selectedPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(selectedPanelLayout.createSequentialGroup()
                .addComponent(selectedMemberLabel,  GroupLayout.PREFERRED_SIZE,22, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(selectedScrollPane, GroupLayout.PREFERRED_SIZE,WindowUtils.SCREEN_BOUNDS.height-500, GroupLayout.PREFERRED_SIZE)
           ));
        
        GroupLayout addRemoveButtonPanelLayout = new GroupLayout(addRemoveButtonPanel);
        addRemoveButtonPanel.setLayout(addRemoveButtonPanelLayout);
        addRemoveButtonPanelLayout.setHorizontalGroup(
            addRemoveButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(removeButton,  GroupLayout.DEFAULT_SIZE,69, Short.MAX_VALUE)
            .addComponent(addButton, GroupLayout.Alignment.TRAILING,  GroupLayout.DEFAULT_SIZE,69, Short.MAX_VALUE)
        );
        addRemoveButtonPanelLayout.setVerticalGroup(
            addRemoveButtonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(addRemoveButtonPanelLayout.createSequentialGroup()
                .addGap((WindowUtils.SCREEN_BOUNDS.height-500)/2,(WindowUtils.SCREEN_BOUNDS.height-500)/2 ,(WindowUtils.SCREEN_BOUNDS.height-500)/2 )
                .addComponent(addButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(removeButton)
            ));
        
        GroupLayout memberPanelLayout = new GroupLayout(memberPanel);
        memberPanel.setLayout(memberPanelLayout);
        // The member row is the unselected column, the add/remove column and the selected column,
        // left to right.
        memberPanelLayout.setHorizontalGroup(
            memberPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(memberPanelLayout.createSequentialGroup()
                .addComponent(unselectedMemberPanel,GroupLayout.PREFERRED_SIZE,345, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap( LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(addRemoveButtonPanel, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(selectedPanel,GroupLayout.PREFERRED_SIZE,340, GroupLayout.PREFERRED_SIZE)));
        memberPanelLayout.setVerticalGroup(
            memberPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
               .addGroup(memberPanelLayout.createSequentialGroup()
                .addGroup(memberPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(memberPanelLayout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addComponent(selectedPanel,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(addRemoveButtonPanel, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(unselectedMemberPanel,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
        
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel); 
        mainPanel.setLayout(mainPanelLayout);
        // Member panel width is the screen width minus 155. On a 1920-pixel-wide screen that is
        // 1765.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING,mainPanelLayout.createSequentialGroup()
                    .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(memberPanel, GroupLayout.Alignment.LEADING,GroupLayout.DEFAULT_SIZE, WindowUtils.SCREEN_BOUNDS.width-125-30, Short.MAX_VALUE)
                        .addComponent(upperLabelsPanel, GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                
                    .addGap(0, 0, 0))
                .addGroup(mainPanelLayout.createSequentialGroup())
        );
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addComponent(upperLabelsPanel,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(memberPanel, GroupLayout.PREFERRED_SIZE, WindowUtils.SCREEN_BOUNDS.height-455, GroupLayout.PREFERRED_SIZE)
                    )
            );
        
       
    }

    /**
     * Lays out the header differently per mode. Modify mode puts the zone group combo and its
     * label in one column beside the rename label and field, with the filter label and combo
     * below. Create mode stacks the name label, name field, filter label and filter combo, and
     * never places the zone group combo.
     */
    private void designUpperLabelsPanelLayout()
    {
        if(isModifyZoneGroup)
        {
            upperLabelsPanelLayout.setHorizontalGroup(
                    upperLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(upperLabelsPanelLayout.createSequentialGroup()
                        .addGroup(upperLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(upperLabelsPanelLayout.createSequentialGroup()
                                 .addGap(5, 5, 5)
                                 .addComponent(unSelectedZoneGroupMemberFilterCombo, GroupLayout.PREFERRED_SIZE,350,GroupLayout.PREFERRED_SIZE))
                            .addGroup(upperLabelsPanelLayout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addComponent(unSelectedZoneGroupMemberFilterLabel,GroupLayout.PREFERRED_SIZE,250,GroupLayout.PREFERRED_SIZE))
                            .addGroup(upperLabelsPanelLayout.createSequentialGroup()
                                     .addGap(5, 5, 5)
                                     .addGroup(upperLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                          .addComponent(selectZoneGroupCombo,GroupLayout.PREFERRED_SIZE,430,GroupLayout.PREFERRED_SIZE)
                                          .addComponent(selecteZoneGroupComboLabel)
                                          )
                                     .addGap(5, 5, 5)
                                     .addGroup(upperLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING) 
                                          .addComponent(zoneGroupNameLabel,GroupLayout.PREFERRED_SIZE,303,GroupLayout.PREFERRED_SIZE)                            
                                          .addComponent(zoneGroupNameTextField, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE)
                                           ) 
                                )))); 
            // Rows pair the two labels, then the combo with the name field, aligned on baseline.
            // The stretchable gap of at least 18 pixels pushes the filter controls down.
            upperLabelsPanelLayout.setVerticalGroup(
                upperLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(upperLabelsPanelLayout.createSequentialGroup()
                    .addGap(5, 5, 5)
                    .addGroup(upperLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(zoneGroupNameLabel)
                        .addComponent(selecteZoneGroupComboLabel))    
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(upperLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(selectZoneGroupCombo,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(zoneGroupNameTextField, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,18, Short.MAX_VALUE)
                    .addComponent(unSelectedZoneGroupMemberFilterLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(unSelectedZoneGroupMemberFilterCombo,GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        }
        else
        {
            upperLabelsPanelLayout.setHorizontalGroup(
            		upperLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            		.addGroup(upperLabelsPanelLayout.createSequentialGroup()
                        .addGroup(upperLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(upperLabelsPanelLayout.createSequentialGroup()
                                 .addGap(5, 5, 5)
                                 .addComponent(unSelectedZoneGroupMemberFilterCombo, GroupLayout.PREFERRED_SIZE,350,GroupLayout.PREFERRED_SIZE)
                                 )
                            .addGroup(upperLabelsPanelLayout.createSequentialGroup()
                                 .addGap(5, 5, 5)
                                 .addComponent(unSelectedZoneGroupMemberFilterLabel,GroupLayout.PREFERRED_SIZE,250,GroupLayout.PREFERRED_SIZE)         
                                  )
                            .addGroup(upperLabelsPanelLayout.createSequentialGroup()
                                  .addGap(5, 5, 5)
                                  .addComponent(zoneGroupNameTextField, GroupLayout.PREFERRED_SIZE, 360, GroupLayout.PREFERRED_SIZE)
                                  )        
                            .addGroup(upperLabelsPanelLayout.createSequentialGroup()
                                  .addGap(5, 5, 5)
                                  .addComponent(zoneGroupNameLabel,GroupLayout.PREFERRED_SIZE,300,GroupLayout.PREFERRED_SIZE)
                                  )
                            )));
                    // Create mode is a single column: name label, name field, a stretchable gap of
                    // at least 18 pixels, then the filter label and combo.
                    upperLabelsPanelLayout.setVerticalGroup(
                    		upperLabelsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(upperLabelsPanelLayout.createSequentialGroup()
                                 .addGap(5, 5, 5)
                                 .addComponent(zoneGroupNameLabel)
                                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                 .addComponent(zoneGroupNameTextField, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,18, Short.MAX_VALUE)
                                 .addComponent(unSelectedZoneGroupMemberFilterLabel)
                                 .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                 .addComponent(unSelectedZoneGroupMemberFilterCombo, GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                          ));
        }
    }

    /**
     * Rebuilds the filter combo with ALL at index 0, then one item per zoning expander in database
     * order. Each expander is shown by its alias when the alias database has one, otherwise as 16
     * lowercase hex digits; for example, address 0x5000000000000abc becomes 5000000000000abc. Add
     * and remove are disabled first because the lists are about to be refilled.
     */
    private void populateZoneGroupMemberFilterCombo()
    {
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
        unSelectedZoneGroupMemberFilterCombo.removeAllItems();
        unSelectedZoneGroupMemberFilterCombo.addItem(ZoningConstant.ALL);
        String itemName ="";
        for(int itemNum=0;itemNum<dBases.getExpanderDatabase().Expanders.length;itemNum++)
        {
           if(dBases.getExpanderDatabase().Expanders[itemNum].IsZoningExpander)
           {
               long sasAddress = dBases.getExpanderDatabase().Expanders[itemNum].SASAddress ;
               String aliasName = dBases.getAliasDatabase().GetAliasName(sasAddress);
               if(aliasName!=null)
               {
                   itemName = aliasName;
                   // Only aliases are recorded, trimmed. Hex items are parsed back directly by the
                   // code that reads them.
                   aliasSasAddressMap.put(itemName.trim(),sasAddress);
               }
               else
               {
                  itemName =String.format("%1$016x",sasAddress);
               }
               unSelectedZoneGroupMemberFilterCombo.addItem(itemName);
           }
        }
        // Resets the filter to ALL; populateUnSelectedMemberList reads this index.
        unSelectedZoneGroupMemberFilterCombo.setSelectedIndex(0);
    }
    
    /**
     * Index 0 is the placeholder, so item i names ZoneGroups[i - 1]. The zoning database order
     * must stay the same between filling this combo and using its index.
     */
    private void  populateZoneGroupCombo()
    {
        selectZoneGroupCombo.removeAllItems();
        selectZoneGroupCombo.addItem(ZoningConstant.SELECT_ZONE_GROUP);
        for(int zoneGrpNum=0 ; zoneGrpNum<dBases.getZoningDatabase().ZoneGroups.length;zoneGrpNum++)
        {
            
              selectZoneGroupCombo.addItem(StringUtils.ByteArrayToString(dBases.getZoningDatabase().ZoneGroups[zoneGrpNum].Name));    
        }
        
    }
    
    /**
     * Takes each selected entry out of the selected list. An entry goes back to the unselected
     * list only if it passes the current filter; otherwise it is just dropped and reappears when
     * populateUnSelectedMemberList next rebuilds from the databases. Both lists are then re-sorted
     * and validated again.
     */
    private void removeSelectedMemberList()
    {
        // Lets validateZoneGroupEntry enable assign once in modify mode.
        newZoneGroupSelected=true;
        String selectedExpanderInfo = (String) unSelectedZoneGroupMemberFilterCombo.getSelectedItem();
        for(Object phyToRemove : selectedMemberList.getSelectedValues())
        {
            String selectedPhyFromZoneGroup=(String)phyToRemove;
            // The expander part is the text before the first colon. For example, 5000000000000abc:
            // 05 > diskA gives 5000000000000abc.
            String selExpander =selectedPhyFromZoneGroup.substring(0,selectedPhyFromZoneGroup.indexOf(":")).trim();
            // With the ALL filter, an entry returns only if its expander is one of the combo's
            // expanders. With a single-expander filter, the names must match ignoring case.
            if((selectedExpanderInfo.equalsIgnoreCase(ZoningConstant.ALL) && isExpanderExistInCombbox(selExpander))
                    ||selectedExpanderInfo.equalsIgnoreCase(selExpander))
            {
                unSelectedMemberListModel.addElement(phyToRemove);
            }
            selectedMemberListModel.removeElement(phyToRemove);
        }
        // Selecting index 0 fires the selection listener, which can enable add or remove. The
        // saved flags are restored so this reset leaves the buttons as they were.
        boolean addButtonflag = addButton.isEnabled();
        boolean removeButtonflag = removeButton.isEnabled();
        if(unSelectedMemberList.isSelectionEmpty())
        {
            unSelectedMemberList.setSelectedIndex(0);
            unSelectedMemberList.clearSelection();
            addButton.setEnabled(addButtonflag);
            removeButton.setEnabled(removeButtonflag);
            
        }
        // Both lists are re-sorted after every move, so entries always appear in
        // ExpanderPhyComparator order.
        selectedMemberListModel.trimToSize();
        unSelectedMemberListModel.trimToSize();
        //validate the entries by name
        sortDefaultListModel(selectedMemberListModel);
        sortDefaultListModel(unSelectedMemberListModel);
        validateZoneGroupEntry();
    }
    /**
     * Starts at 1 to skip ALL. The comparison trims both sides and ignores case.
     */
    private boolean isExpanderExistInCombbox(String expName)
    {
        for(int comboItem=1;comboItem<unSelectedZoneGroupMemberFilterCombo.getItemCount();comboItem++)
        {
            if(unSelectedZoneGroupMemberFilterCombo.getItemAt(comboItem).toString().trim().equalsIgnoreCase(expName.trim()))
                return true;
        }
        return false;
    }
    
    /**
     * Moves every chosen unselected entry into the selected list without any filter check, then
     * re-sorts both lists, marks the group as edited and validates again.
     */
    private void populateSelectedMemberList()
    {
        for(Object phyToAdd : unSelectedMemberList.getSelectedValues())
        {
            selectedMemberListModel.addElement(phyToAdd);
            unSelectedMemberListModel.removeElement(phyToAdd);
        }
        unSelectedMemberListModel.trimToSize();
        selectedMemberListModel.trimToSize();
        // Same selection reset as in removeSelectedMemberList. The flags are saved and restored
        // because setting the index fires the selection listeners.
        if(selectedMemberList.isSelectionEmpty())
        {
            boolean addButtonflag = addButton.isEnabled();
            boolean removeButtonflag = removeButton.isEnabled();
            selectedMemberList.setSelectedIndex(0);
            selectedMemberList.clearSelection();
            addButton.setEnabled(addButtonflag);
            removeButton.setEnabled(removeButtonflag);
        }
        sortDefaultListModel(selectedMemberListModel);
        sortDefaultListModel(unSelectedMemberListModel);
        newZoneGroupSelected=true;
        validateZoneGroupEntry();
    }
    
    /**
     * Enables assign only when at least one member is selected. Create mode then needs a valid,
     * unique name. Modify mode needs a valid name that is unique or equals the picked group's own
     * name ignoring case, a real group picked, and newZoneGroupSelected set. That flag is cleared
     * here, so a second call with no member edit in between disables assign again.
     */
    private void validateZoneGroupEntry()
    {
        boolean isValidZoneGroup =false;
        if(selectedMemberListModel.size()>0)
        {
            if(!isModifyZoneGroup&& zoneGroupNameTextField.IsValid() && 
                    zoneGroupNameTextField.IsUniqueName(true,dBases.getZoningDatabase()))
                isValidZoneGroup=true;
            else if(isModifyZoneGroup&& zoneGroupNameTextField.IsValid() && 
                    (zoneGroupNameTextField.IsUniqueName(true,dBases.getZoningDatabase())||
                            ((String)selectZoneGroupCombo.getSelectedItem()).equalsIgnoreCase(zoneGroupNameTextField.GetText()))
                    &&selectZoneGroupCombo.getSelectedIndex()>0)
            {
                if(newZoneGroupSelected)
                {
                    isValidZoneGroup=true;
                    newZoneGroupSelected=false;
                }
                else
                    isValidZoneGroup=false;
                
            }
        }
        assignButton.setEnabled(isValidZoneGroup);
    }
    
     /**
      * Clears the selected list and the name. When a real group is picked, it fills in that
      * group's name and adds one entry per phy of each descriptor. The unselected list is then
      * rebuilt so it leaves out the loaded members, both lists are sorted, and selections are
      * cleared with the button flags preserved. newZoneGroupSelected is set false first, so the
      * validation call here keeps assign disabled until the members are edited.
      */
     private void populateExistingZoneGroupMemberList()
    {
        newZoneGroupSelected =false;
        selectedMemberListModel.clear();
        removeButton.setEnabled(false);
        // Subtracts one for the placeholder. The placeholder itself gives -1 and takes the else
        // branch, which disables assign.
        int selectedIndex=selectZoneGroupCombo.getSelectedIndex()-1;

        zoneGroupNameTextField.SetText("");
        if(selectedIndex>=0)
        {

            zoneGroupNameTextField.SetText(StringUtils.ByteArrayToString(dBases.getZoningDatabase().ZoneGroups[selectedIndex].Name));

            for(int i=0;i<dBases.getZoningDatabase().ZoneGroups[selectedIndex].Descriptors.length;i++)
            {
                SdmZoneGroupDescriptor zoneGrpDescp =dBases.getZoningDatabase().ZoneGroups[selectedIndex].Descriptors[i];
                for(int index=0;index<zoneGrpDescp.Phys.length;index++)
                {                
                    // Phys are stored as signed bytes; masking gives 0 to 255, so a byte of -56
                    // reads as phy 200.
                    int phyId=(int)zoneGrpDescp.Phys[index] & 0xff;
                    long sasAddr = zoneGrpDescp.ZoningExpanderSASAddress;
                    ExpanderInfo expInfo = null;
                    // The whole array is scanned, so the last expander with a matching address
                    // wins.
                    for(int expNum = 0;expNum<dBases.getExpanderDatabase().Expanders.length;expNum++)
                    {
                        if(dBases.getExpanderDatabase().Expanders[expNum].SASAddress==sasAddr)
                        {
                            expInfo = dBases.getExpanderDatabase().Expanders[expNum];
                        }
                    }

                    // An expander missing from this scan keeps its member, by hex address, so a
                    // submit does not drop it.
                    if(expInfo==null)
                    {
                        // Phy numbers under 10 get a leading zero, matching buildMemberToAdd, so 7
                        // becomes 07.
                        selectedMemberListModel.addElement(String.format("%1$016x",sasAddr)+": "+(phyId<10?("0"+phyId):(""+phyId)));
                        continue;
                    }
                    // PhyDbase is indexed by the phy number here, so a phy's position in that
                    // array must equal its number.
                    StringBuilder phyInfo = buildMemberToAdd(expInfo.SASAddress,phyId,expInfo.PhyDbase);
                    selectedMemberListModel.addElement(phyInfo.toString());
                }
               
            }
            validateZoneGroupEntry();
        }
        else
        {
            assignButton.setEnabled(false);
        }
        populateUnSelectedMemberList();
        sortDefaultListModel(selectedMemberListModel);
        sortDefaultListModel(unSelectedMemberListModel);
        boolean addButtonflag = addButton.isEnabled();
        boolean removeButtonflag = removeButton.isEnabled();    
        unSelectedMemberList.setSelectedIndex(0);
        selectedMemberList.setSelectedIndex(0);
        unSelectedMemberList.clearSelection();
        selectedMemberList.clearSelection();
        addButton.setEnabled(addButtonflag);
        removeButton.setEnabled(removeButtonflag);
        return;
    }

     /**
      * Turns the selected list into descriptors, one per expander name, each holding the distinct
      * phy numbers listed for it. In modify mode it writes into the database's own
      * SdmZoneGroupInfo object for the picked group rather than the fresh one, so that object's
      * fields change before the server call.
      */
     private void buildSdmZoneGroupInfo()
     {
        zoneGroupToCreate=new SdmZoneGroupInfo();
        if(isModifyZoneGroup)
        {
           zoneGroupToCreate = dBases.getZoningDatabase().ZoneGroups[selectZoneGroupCombo.getSelectedIndex()-1]; 
        }
        // Counts list entries as they are, before grouping by expander.
        zoneGroupToCreate.TotalPhys=selectedMemberListModel.size();
        Map<String,HashSet<String>> zoningMembersMap= new HashMap<String,HashSet<String>>();
        // For each entry whose expander has no set yet, this scans the later entries for the same
        // expander. For example, entries A: 01, B: 03, A: 04 give A the phys of its first and
        // third entries and B one phy. The third entry adds nothing on its own turn, because A is
        // already mapped.
        for(int powerIndex=0;powerIndex<selectedMemberListModel.getSize();powerIndex++)
        {
            ExpanderPhyEntry expanderPhyEntry1 = new ExpanderPhyEntry(selectedMemberListModel.getElementAt(powerIndex).toString());
            if(!zoningMembersMap.containsKey(expanderPhyEntry1.getExpanderName()))
            {
                // A set is used, so a phy listed twice under one expander yields one byte.
                Set<String> phySet=new HashSet<String>();
                phySet.add(expanderPhyEntry1.getPhyId()+"");
                
                for(int index=powerIndex+1;index<selectedMemberListModel.getSize();index++)
                {
                    ExpanderPhyEntry expanderPhyEntry2 = new ExpanderPhyEntry(selectedMemberListModel.getElementAt(index).toString());
                    if(expanderPhyEntry1.getExpanderName().equals(expanderPhyEntry2.getExpanderName()))
                    {
                        phySet.add(expanderPhyEntry2.getPhyId()+"");
                    }
                    
                }
                zoningMembersMap.put(expanderPhyEntry1.getExpanderName(), (HashSet<String>) phySet);    
            }   
            
        }
        // Descriptor order follows HashMap iteration, not list order.
        zoneGroupToCreate.NumberOfDescriptors=zoningMembersMap.size();
        zoneGroupToCreate.Descriptors=new SdmZoneGroupDescriptor[zoneGroupToCreate.NumberOfDescriptors];
        
        Set keySet = zoningMembersMap.keySet();
        int arrIndex=0;
        String key="";
        for(Iterator entrys = keySet.iterator(); entrys.hasNext(); ) 
        {
            key=(String) entrys.next();
            zoneGroupToCreate.Descriptors[arrIndex]= new SdmZoneGroupDescriptor();
            // Alias keys map back through aliasSasAddressMap; any other key is read as a hex
            // address.
            if(aliasSasAddressMap.containsKey(key.trim()))
                zoneGroupToCreate.Descriptors[arrIndex].ZoningExpanderSASAddress=aliasSasAddressMap.get(key.trim());
            else
                zoneGroupToCreate.Descriptors[arrIndex].ZoningExpanderSASAddress =  Long.parseLong(key.trim(), 16);
            // NumberPhys and the Phys array length both come from the set size, so they always
            // agree.
            zoneGroupToCreate.Descriptors[arrIndex].NumberPhys=(zoningMembersMap.get(key)).size();
            zoneGroupToCreate.Descriptors[arrIndex].Phys=new byte[(zoningMembersMap.get(key)).size()];
            Set physet= zoningMembersMap.get(key);
            int phyIndex=0;
            for(Iterator phy = physet.iterator(); phy.hasNext(); ) 
            {
                String phyId = (String) phy.next();
                // Phys above 127 wrap to negative bytes, so 200 becomes -56;
                // populateExistingZoneGroupMemberList reverses this with & 0xff.
                zoneGroupToCreate.Descriptors[arrIndex].Phys[phyIndex]=(byte)Integer.parseInt(phyId.trim()); 
                phyIndex++;
            }         
            arrIndex++;
        }
        zoningMembersMap.clear();
    }
    
    /**
     * Rebuilds the unselected list from the scanned expanders for the current filter, leaving out
     * anything already in the selected list. It records the filter index for the combo listener,
     * sorts both lists and disables add.
     */
    private void populateUnSelectedMemberList()
    {
        unSelectedZoneGroupMemberFilterComboIdx = unSelectedZoneGroupMemberFilterCombo.getSelectedIndex() ;
        unSelectedMemberListModel.clear();
        // Index 0 is ALL, which lists the phys of every zoning expander. An index of -1, when the
        // combo has no selection, matches neither branch and leaves the list empty.
        if(unSelectedZoneGroupMemberFilterComboIdx==0)
        {
            for(int i=0;i<dBases.getExpanderDatabase().Expanders.length;i++)
            {
                ExpanderInfo expInfo = dBases.getExpanderDatabase().Expanders[i];
                PhyDatabase phyDb = expInfo.GetPhyDatabase();
                if(expInfo.IsZoningExpander)
                {
                    // The counter is advanced before the skip test, so it always equals phyNum and
                    // skipped phys still use up their number.
                    int phyToBeAdded=-1;
                    for(int phyNum=0;phyNum<phyDb.Phys.length;phyNum++)
                    {
                        PhyInfo phy= phyDb.Phys[phyNum];
                        phyToBeAdded++;
                        // Virtual phys, and phys whose attached device type is 2 or 3, are listed
                        // only when the attached address resolves to an expander that is not a
                        // zoning expander. No expander, or a zoning one, skips the phy.
                        if (phy.VirtualPhy||
                                (phy.AttachedDeviceType == 2|| phy.AttachedDeviceType ==3) )
                        {
                            ExpanderInfo attachedExpander = dBases.getExpanderDatabase().FindExpander(phy.AttachedSASAddress);
                            if(attachedExpander==null||attachedExpander.IsZoningExpander)
                                continue;
                        }
                        StringBuilder phyInfo = buildMemberToAdd(expInfo.SASAddress,phyToBeAdded,phyDb);
                        // contains compares full entry text, so a phy is left out only if its
                        // attached part formats exactly as in the selected list.
                        if(!selectedMemberListModel.contains(phyInfo.toString()))
                            unSelectedMemberListModel.addElement(phyInfo.toString());
                        
                    }
                } 
            }
        }
        else if(unSelectedZoneGroupMemberFilterComboIdx>0)
        {
            // A single-expander filter resolves its alias or hex text to an expander, then takes
            // that address's phy database from FindDevice.
            ExpanderInfo selectedExp = findExpanderInfo((String)unSelectedZoneGroupMemberFilterCombo.getSelectedItem());
            PhyDatabase phyDb = dBases.getExpanderDatabase().FindDevice(selectedExp.SASAddress).GetPhyDatabase();
            int phyToBeAdded=-1;
            for(int phyNum=0;phyNum<phyDb.Phys.length;phyNum++)
            {
                PhyInfo phy= phyDb.Phys[phyNum];
                phyToBeAdded++;
                if (phy.VirtualPhy||
                        (phy.AttachedDeviceType == 2|| phy.AttachedDeviceType ==3))
                {
                    ExpanderInfo attachedExpander = dBases.getExpanderDatabase().FindExpander(phy.AttachedSASAddress);
                    if(attachedExpander==null||attachedExpander.IsZoningExpander)
                        continue;
                }
                // Unlike the ALL branch, this branch also leaves out virtual phys that passed the
                // test above.
                if(!phyDb.Phys[phyNum].VirtualPhy)
                {
                    StringBuilder phyInfo = buildMemberToAdd(selectedExp.SASAddress,phyToBeAdded,phyDb);
                    if(!selectedMemberListModel.contains(phyInfo.toString()))
                        unSelectedMemberListModel.addElement(phyInfo.toString());
                }
                 
            }
        }
        sortDefaultListModel(selectedMemberListModel);
        sortDefaultListModel(unSelectedMemberListModel);
        // Add is disabled because the rebuilt list has nothing selected.
        addButton.setEnabled(false);
        return;
    }
        
    /**
     * Formats one phy as expander, colon, space and phy number, followed by space, >, space and
     * the attached name when there is one. The expander is its alias if it has one, otherwise 16
     * hex digits. The attached name is the attached alias, or the device name when there is no
     * alias, and only for a nonzero attached device type. For example, phy 5 on 0x5000000000000abc
     * with attached alias diskA gives 5000000000000abc: 05 > diskA.
     */
    private StringBuilder buildMemberToAdd(long expanderAddress,int phyNum,PhyDatabase phyDb)
    {
        StringBuilder attachedEntry = new StringBuilder();
        attachedEntry.append("");
        if(phyDb.Phys[phyNum].AttachedDeviceType!=0)
        {
            if(phyDb.Phys[phyNum].AttachedDeviceNames.AliasName!=null)
                attachedEntry.append(phyDb.Phys[phyNum].AttachedDeviceNames.AliasName);
            else if(phyDb.Phys[phyNum].AttachedDeviceType!=0)
                attachedEntry.append(phyDb.Phys[phyNum].AttachedDeviceNames.DeviceName);
        }
        
        // Starts from the hex form and swaps in the alias when the alias database has one,
        // matching how the filter combo names expanders.
        StringBuilder expAddress = new StringBuilder(String.format("%1$016x",expanderAddress));
        if((dBases.getAliasDatabase().GetAliasName(expanderAddress))!=null)
            expAddress= new StringBuilder(dBases.getAliasDatabase().GetAliasName(expanderAddress));
        
        // Pads to at least two digits: 5 becomes 05, 12 stays 12, and 100 or more keeps all its
        // digits.
        StringBuilder phyNumToAdd = new StringBuilder(phyNum<10?("0"+phyNum):(""+phyNum));
        
        StringBuilder zoneGrpMemberToAdd = new StringBuilder(15);
        // The arrow part is added only when an attached name was found; otherwise the entry ends
        // after the phy number.
        if(attachedEntry.toString().equals(""))
            zoneGrpMemberToAdd.append(expAddress.toString()).append(":")
                        .append(" ").append(phyNumToAdd.toString());
        else
            zoneGrpMemberToAdd.append(expAddress.toString()).append(":")
                    .append(" ").append(phyNumToAdd.toString()).append(" ")
                    .append(">").append(" ").append(attachedEntry.toString());
        
        
        return zoneGrpMemberToAdd;
        
    }
    
    /**
     * Accepts a combo item, either an alias found in aliasSasAddressMap or a hex address. It
     * returns the last expander with that address, or null if none matches.
     */
    private ExpanderInfo findExpanderInfo(String ExpAddressOrAlias)
    {
        Long sasAddress;
        if(aliasSasAddressMap.containsKey(ExpAddressOrAlias.trim()))
        {
            sasAddress=aliasSasAddressMap.get(ExpAddressOrAlias.trim());
        }
        else
            sasAddress = Long.parseLong(ExpAddressOrAlias.trim(),16);
        
        ExpanderInfo expanderInfo=null;
 
        for(int i=0 ; i < dBases.getExpanderDatabase().Expanders.length;i++)
        {
            if(dBases.getExpanderDatabase().Expanders[i].SASAddress==sasAddress)
            {
                expanderInfo = dBases.getExpanderDatabase().Expanders[i];   
            }
        }
        return expanderInfo;
    }

    /**
     * Wraps each string in an ExpanderPhyEntry, sorts with ExpanderPhyComparator, and writes each
     * entry's text back by position. The size and the set of elements stay the same; only the
     * order changes.
     */
    public void sortDefaultListModel(DefaultListModel listModel) 
    {
        final int size = listModel.getSize();
        ArrayList<ExpanderPhyEntry> itemsArr = new ArrayList<ExpanderPhyEntry>(size);
        for ( int i=0; i<size; i++ )
        {
            itemsArr.add(new ExpanderPhyEntry((String)listModel.get(i)));
        }
        Collections.sort(itemsArr,new ExpanderPhyComparator());
        
        // Update the list's model with sorted elements:
        for ( int i=0; i<size; i++ )
        {
            if(listModel.getElementAt(i)!= itemsArr.get(i))
                listModel.set(i,itemsArr.get(i).getPhyEntry());
        }
    }
    
    /**
     * Asks for confirmation only when isConfigurationChanged reports unsaved edits, and declining
     * changes nothing. Accepting marks the panel done for CheckCloseDialog, and disposes the
     * parent only while Done is enabled.
     */
    public void DoneButtonPressed()
    {
        boolean performAction = true;
        if (isConfigurationChanged() && performAction)
        {
            performAction = ShowConfirmationMessage();
        }
        if (performAction)
        {
            doneButtonPressed =true;
            if (doneButton.isEnabled())
                parentDlg.dispose();
        }
        return;
    }
    
    /**
     * Assign is always disabled here, whatever onOff is. Done and rescan follow onOff, and a
     * Rescan call rebuilds the panel through RestoreValues before SetEnables runs.
     */
    public void SetComponentEnables(String whichButton, boolean onOff)
    {
        assignButton.setEnabled(false);
        doneButton.setEnabled(onOff);
        rescanButton.setEnabled(onOff);
        if (whichButton.equals("Rescan"))
            RestoreValues(); // unselects and clears before enabling
        SetEnables(onOff);
        return;
    }
    
    /**
     * True only after DoneButtonPressed went past its confirmation step.
     */
    public boolean CheckCloseDialog()
    {
        return doneButtonPressed;
    }
    
    /**
     * Closing the window takes the same confirmation path as Done.
     */
    public void CloseDialog()
    {
        DoneButtonPressed();
        return;
    }
    
    public void SetEnables(boolean onOff)
    {
        return;
    }
    
    /**
     * Recomputes assign from the name field. It is enabled only when the name was changed and is
     * valid and unique, at least one member is selected, and in modify mode a real group is
     * picked. An invalid changed name turns red; any other name gets the default colour. The focus
     * adapter's default button follows the result.
     */
    public void ItemChanged()
    {
        boolean enable = false;

        if (zoneGroupNameTextField.IsChanged())
        {
            if(zoneGroupNameTextField.IsValid() && 
                    zoneGroupNameTextField.IsUniqueName(true,dBases.getZoningDatabase()))
            {
                enable = true;
                zoneGroupNameTextField.SetTextColor();
            }
            else
                zoneGroupNameTextField.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
        }
        else
        {
                zoneGroupNameTextField.SetTextColor();
        }
        // In modify mode this still uses up newZoneGroupSelected, even though the assignment below
        // replaces the button state it sets.
        if(isModifyZoneGroup)
            validateZoneGroupEntry();
        if(selectedMemberListModel.size()<1)
            enable=false;
        // Index 0 is the placeholder, so in modify mode there is no group to change.
        if(selectZoneGroupCombo.getSelectedIndex()==0&&isModifyZoneGroup)
            enable=false;
        assignButton.setEnabled(enable);
        
        if (enable)
            focusingAdapter.SetDefaultButton(assignButton);
        else
            focusingAdapter.SetDefaultButton(doneButton);            
    }

    public DialogFocusAdapter GetDialogFocusAdapter()
    {
        return focusingAdapter;
    }
    /**
     * Resets to a fresh state after a rescan or submit. The name and selected list are emptied,
     * the combos and unselected list are rebuilt from the current databases, and the submitted
     * flag is cleared so isConfigurationChanged counts edits again.
     */
    public void RestoreValues()
    {
        zoneGroupNameTextField.SetText("");
        selectedMemberListModel.clear();
        populateZoneGroupMemberFilterCombo();
        populateZoneGroupCombo();
        populateUnSelectedMemberList();
        notesPanel.updateNotes();
        assignButton.setSubmitted(false);
    }

    /**
     * Builds the group from the selected list, polls the server, then compares the name
     * case-sensitively with every zone group except the one picked in the combo. In create mode
     * that index is -1, so every group is checked. A duplicate shows a message, marks the name red
     * and sends nothing. Otherwise the group is sent with its name as a 32-byte array, the server
     * is polled again and the panel is reset; a server exception propagates before the reset.
     */
    public void PerformSubmitOperation() throws SdmServerException
    {
        buildSdmZoneGroupInfo();
        dBases.getSdmServer().Poll();
        boolean isDuplicateFound = false;
        for (int zoneGroupNum=0;zoneGroupNum<dBases.getZoningDatabase().ZoneGroups.length;zoneGroupNum++)
        {
            // Skipping the picked group lets a modified group keep its own name.
            if((selectZoneGroupCombo.getSelectedIndex()-1) != zoneGroupNum)
            {
                if(StringUtils.ByteArrayToString(dBases.getZoningDatabase().ZoneGroups[zoneGroupNum].Name).
                        equals(zoneGroupNameTextField.GetText()))
                {
                    CustomMsgBox.information(this,ZoningConstant.ZONE_GROUP,ZoningConstant.ZONE_GROUP+" "+
                                zoneGroupNameTextField.GetText()+" "+SdmConstants.ALREADY_EXISTS);
                    zoneGroupNameTextField.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
                    isDuplicateFound = true;
                    break;
                }   
            }
        }
        if(!isDuplicateFound)
        {
            if(zoneGroupNameTextField.GetText().length()>0)
                zoneGroupToCreate.Name= StringUtils.StringToByteArray(zoneGroupNameTextField.GetText(),32);
            else
                zoneGroupToCreate.Name= StringUtils.StringToByteArray(zoneGroupNameTextField.GetText(),32);
            dBases.getSdmServer().CreateModifyZoneGroup(zoneGroupToCreate);
            dBases.getSdmServer().Poll();
            // Success is reported only when the group has a nonzero Id after the create call and
            // the poll.
            if(zoneGroupToCreate.Id!=0)
            {
                CustomMsgBox.information(this,ZoningConstant.ZONE_GROUP,ZoningConstant.ZONE_GROUP+" "+
                        StringUtils.ByteArrayToString(zoneGroupToCreate.Name)+" "+ZoningConstant.IS_SUCCESSFULLY_CREATED_MODIFIED);
            }   
            zoneGroupToCreate=null;
            RestoreValues();
        }
    }
    
    /**
     * Reports unsaved edits only while the last submit is not marked as submitted. Either the name
     * was changed to something other than the combo's selected text, or members were added or
     * removed since a group was last picked. && binds tighter than ||, so a member edit counts
     * even without a name change.
     */
    @Override
    public boolean isConfigurationChanged()
    {
        boolean isChanged=false;
        
        if(assignButton!=null)
        {
            if (!assignButton.isSubmitted()&&
                 (zoneGroupNameTextField.IsChanged() && !zoneGroupNameTextField.GetText().equals(selectZoneGroupCombo.getSelectedItem().toString())||zoneDefinitionChanged))
                isChanged = true;
            
        }
        return isChanged;
    }
    
    /**
     * Rebuilds the unselected list only when the filter index differs from the one used for the
     * last rebuild, so choosing the same filter again keeps the list as it is.
     */
    class UnSelectedMemberFilterComboActionListener implements ActionListener
    {

        public void actionPerformed(ActionEvent ae) 
        {
            if (unSelectedZoneGroupMemberFilterComboIdx != unSelectedZoneGroupMemberFilterCombo.getSelectedIndex())
            {
                    System.out.println("Add unselected member to unselectedMemberList worker started");
                    populateUnSelectedMemberList();
                    System.out.println("Add unselected member to unselectedMemberList worker exited");
                
            }
            return;
        }
    }
}
