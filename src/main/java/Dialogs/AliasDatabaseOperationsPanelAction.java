/*
 * Base panel action that accepts and stores an alias database as its hyperlink object.
 */
package Dialogs;

import Services.AliasDatabase;

//******************************************************************************
// Class: AliasDatabaseOperationsPanelAction
//******************************************************************************
public abstract class AliasDatabaseOperationsPanelAction
 extends OperationsPanelAction {
 
 AliasDatabase aliasDbase = null;  
 
 protected boolean validateHlinkObject(Object hlinkObject)
 {
  return (hlinkObject != null && hlinkObject instanceof AliasDatabase);
 }
 
 protected boolean validateHlinkObject()
 {
  // True once storeHlinkObject has stored a non-null object.
  return aliasDbase != null;
 }

 protected void storeHlinkObject(Object hlinkObject)
 {
  // Call only after validateHlinkObject(Object) has accepted the object; anything that is not an
  // AliasDatabase throws ClassCastException here.
  aliasDbase = (AliasDatabase)hlinkObject;
 }  
}
