/*
 * Builds a three-column table with a delete check box, SAS address and alias name for each alias,
 * followed by Select All and Unselect All buttons. PerformPanelOperation checks whether every box
 * is ticked. If so, it asks for confirmation and uses a single delete-all call. Otherwise a nested
 * status dialog deletes each ticked alias one at a time. Topology is polled only if at least one
 * alias was removed and the connection is still up. The check-box array is indexed in step with
 * aliasDbase.Aliases, and both loops depend on that alignment.
 */
package Dialogs;

import SDM.SdmGetAliasDescriptor;

import Services.AliasDatabase;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ViewDeleteAliasesPanel extends AliasDatabaseConfigStatusPropertyPanel
{
  /**
   * Each box has the same index as its alias in aliasDbase.Aliases, and the status dialog reads
   * the boxes by that index.
   */
  private PropertyPanelCheckBox[] deleteAliasCheckBoxes;
  private JButton selectAllButton, unselectAllButton;

  public ViewDeleteAliasesPanel() {super(1,3);}

  @Override
  public void SetEntries(SdmServer sdmServerObj,AliasDatabase aliasDbase,
                         PropertyPanelChangeInterface changeIntf)
  {
    super.SetEntries(sdmServerObj,aliasDbase,changeIntf);

    // This flat list of components is laid out in order: the three headers, then three items per
    // alias, then the button panel.
    Vector entry = new Vector();

    // ---------------- CREATE THE TABLE HEADER -------------- //
    String[][] header = {{"DELETE_LABEL","Delete"},
                         {"SAS_ADDRESS_LABEL","SAS Address"},
                         {"ALIAS_LABEL","Alias"}};
    // Each header row pairs a resource key with its default text.
    for (int i = 0; i < header.length; i++)
      entry.add(new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER,Resource.getString(header[i][0],header[i][1])));

    // -------------- CREATE THE TABLE ENTRIES --------------- //
    SdmGetAliasDescriptor alias;
    // With no aliases the array is empty, so IsChanged returns false and, in
    // PerformPanelOperation, deleteAll stays true.
    deleteAliasCheckBoxes = new PropertyPanelCheckBox[aliasDbase.Aliases.length];
    for (int i = 0; i < aliasDbase.Aliases.length; i++)
    {
      // get the current alias descriptor:
      alias = aliasDbase.Aliases[i];

      // ----------- CREATE THE DELETE CHECK BOX ---------- //
      deleteAliasCheckBoxes[i] =
      new PropertyPanelCheckBox(false,true,changeIntf);
      // The items are added as check box, address, then name so that each row lines up under the
      // header order.
      entry.add(deleteAliasCheckBoxes[i]);

      // ---------------- CREATE THE SAS ADDRESS ------------- //
      entry.add(new PropertyPanelLabel.SasAddressLabel(alias.SASAddress));

      // ---------------- CREATE THE ALIAS NAME -------------- //
      entry.add(new PropertyPanelLabel.AliasNameLabel(alias.Name));
    }

    JPanel selectionButtonPanel = new PropertyPanelPanel(3);
    selectionButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    // --------------- ADD THE SELECT ALL BUTTON ---------------- //
    String[] selectAllButtonStr = Resource.getResourceMnemonic(Resource.getString("SELECT_ALL_BUTTON_LABEL","Select All"));
    selectAllButton = new JButton(selectAllButtonStr[0]);
    if (selectAllButtonStr.length == 2)
      selectAllButton.setMnemonic(selectAllButtonStr[1].charAt(0));
    selectAllButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setAllDeleteAliasCheckBoxes(true);
      }
    });

    // --------------- ADD THE UNSELECT ALL BUTTON ---------------- //
    String[] unselectAllButtonStr = Resource.getResourceMnemonic(Resource.getString("UNSELECT_ALL_BUTTON_LABEL","Unselect All"));
    unselectAllButton = new JButton(unselectAllButtonStr[0]);
    if (unselectAllButtonStr.length == 2)
      unselectAllButton.setMnemonic(unselectAllButtonStr[1].charAt(0));
    unselectAllButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setAllDeleteAliasCheckBoxes(false);
      }
    });

    // changeIntf may be null, and then the selection buttons get no focus listener.
    if (changeIntf != null)
    {
      DialogFocusAdapter dfa = changeIntf.GetDialogFocusAdapter();
      if (dfa != null)
      {
        selectAllButton.addFocusListener(dfa);
        unselectAllButton.addFocusListener(dfa);
      }
    }

    selectionButtonPanel.add(selectAllButton);
    selectionButtonPanel.add(unselectAllButton);

    entry.add(selectionButtonPanel);

    // The parent's overload lays out the collected list, and Redraw then refreshes the panel.
    super.SetEntries(entry);

    Redraw();
  }
  
  private void setAllDeleteAliasCheckBoxes(boolean checked)
  {
    // The static helper sets the state of every box in the array to the same value.
    PropertyPanelCheckBox.SetStateAll(deleteAliasCheckBoxes,checked);
  }

  @Override
  public boolean IsChanged()
  {
    boolean changed = false;
    
    // The loop stops at the first changed box, so the result is true if any box reports a change.
    for (int i = 0; i < deleteAliasCheckBoxes.length && !changed; i++)
      changed = deleteAliasCheckBoxes[i].IsChanged();
    
    return changed;
  }

  @Override
  public void SetEnables(boolean on)
  {
    for (int i = 0; i < deleteAliasCheckBoxes.length; i++)
      deleteAliasCheckBoxes[i].SetEnable(on);
    selectAllButton.setEnabled(on);
    unselectAllButton.setEnabled(on);
  }

  /**
   * Restoring means clearing every box back to unchecked.
   */
  @Override
  public void RestoreValues() {setAllDeleteAliasCheckBoxes(false);}
  
  @Override
  public boolean PerformPanelOperation() throws SdmServerException
  {
    // This stays true only if every box is checked, and the loop stops at the first unchecked one.
    boolean deleteAll = true;
    boolean performOp = false;
    
    // check whether every alias has been selected:
    for (int i = 0; i < deleteAliasCheckBoxes.length && deleteAll; i++)
      deleteAll = deleteAliasCheckBoxes[i].GetState();
    
    // A partial deletion proceeds without asking. For example, with three aliases all checked the
    // confirm dialog appears, and if the user cancels, performOp becomes false and nothing is
    // deleted.
    performOp = true;
    if (deleteAll)
      performOp = CustomMsgBox.confirmWithCheck(Resource.getString("DELETE_ALL_ALIASES_TITLE","Delete All Aliases"),
                                                Resource.getResourceMnemonic(Resource.getString("DELETE_ALL_ALIASES_CONFIRM_TEXT","Chec(k) to confirm delete all")),
                                                Resource.getResourceMnemonic(Resource.getString("DELETE_ALL_BUTTON_LABEL","Delete All")),
                                                Resource.getResourceMnemonic(Resource.getString("CANCEL_BUTTON_LABEL","Cancel")));
    
    boolean rescan = false;
    if (performOp)
    {
      DeleteAliasesStatusDialog deleteAliasesStatus = new DeleteAliasesStatusDialog(sdmServer,deleteAll);
      deleteAliasesStatus.setVisible(true);
      deleteAliasesStatus.dispose();
      // DetermineIfClose is read after dispose because setVisible on the modal dialog blocks until
      // the operation dialog closes.
      rescan = deleteAliasesStatus.DetermineIfClose();
    }
    
    // The result is false when the user declines the confirmation.
    return rescan;
  }

  class DeleteAliasesStatusDialog extends OperationsStatusDialog
  {
    /**
     * When set, one server call deletes everything instead of one call per alias.
     */
    boolean deleteAll;

    private static final long serialVersionUID = -2123887999346788917L;

    DeleteAliasesStatusDialog(SdmServer sdmServerObj,boolean deleteAllAliases)
    {
      super(sdmServerObj);

      setTitle(Resource.getString("DELETE_ALIAS_STATUS_TITLE","Delete Aliases Status"));
      deleteAll = deleteAllAliases;
    }

    @Override
    protected void performOperation()
    {
      boolean aliasRemoved = false;
      String aliasToDelete;
      
      // Deleting all takes one server call and one status line.
      if (deleteAll)
      {
        // show status to user:
        appendMessagePrependNewline(Resource.getString("DELETE_ALL_ALIASES_FORMAT","Deleting all aliases..."));
        try
        {
          // delete all aliases:
          sdmServer.DeleteAllAliases();
          showOperationSuccessStatus();
          aliasRemoved = true;
        } catch (SdmServerException e)
        {
          showOperationFailureStatus(e);
        }
      }
      else
      {
        // delete selected aliases:
        SdmGetAliasDescriptor alias;
        // The loop stops early if the connection drops or Close is pressed, and aliases already
        // deleted stay deleted.
        for (int i = 0; i < aliasDbase.Aliases.length && !IsConnectionLost() && !closeButtonPressed; i++)
        {
          alias = aliasDbase.Aliases[i];
          
          // The same index links each check box to its alias.
          if (deleteAliasCheckBoxes[i].GetState())
          {
            // The alias name bytes are converted to the string that DeleteAlias uses as its key.
            aliasToDelete = StringUtils.ByteArrayToString(alias.Name);
            // show status to user:
            appendMessagePrependNewline(String.format(Resource.getString("DELETE_ALIAS_FORMAT","Deleting alias %1$s..."),
                                                      aliasToDelete));
            try
            {
              // delete the selected alias:
              sdmServer.DeleteAlias(aliasToDelete);
              showOperationSuccessStatus();
              aliasRemoved = true;
            } catch (SdmServerException e)
            {
              // A failure is reported, and the loop continues with the next checked alias.
              showOperationFailureStatus(e);
            }
          }
        }
      }
      
      // continue if a connection is still open:
      if (!IsConnectionLost())
      {
        // go to a good state:
        if (aliasRemoved)
          poll(Resource.getString("ALIAS_UPDATE_TEXT","Updating aliases in topology..."));
      }
    }
  }
}
