/*
 * Base property panel that also keeps the alias database passed to SetEntries, for subclasses to
 * read.
 */
package Dialogs;

import Services.AliasDatabase;
import Services.SdmServer;

//******************************************************************************
// Class: AliasDatabaseConfigStatusPropertyPanel
//******************************************************************************
public abstract class AliasDatabaseConfigStatusPropertyPanel
 extends ConfigStatusPropertyPanel {
     
 protected AliasDatabase aliasDbase = null;
 
 public AliasDatabaseConfigStatusPropertyPanel() {
  super();
 }
 
 public AliasDatabaseConfigStatusPropertyPanel(int oldConfigurationTableWidth,
  int newConfigurationTableWidth) {
  
  super(oldConfigurationTableWidth, newConfigurationTableWidth);
 }

 public void SetEntries(SdmServer theSdmServer, AliasDatabase theAliasDbase,
  PropertyPanelChangeInterface changeInterface)
 {
  super.SetEntries(theSdmServer, changeInterface);
  // Assigned after the base SetEntries returns, so during that call aliasDbase still holds the
  // previous value, which is null the first time.
  this.aliasDbase = theAliasDbase;
 } 
}
