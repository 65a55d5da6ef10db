/*
 * Base for config-status dialogs whose panel holds an alias database. It forwards the database to
 * that panel and reloads it whenever a server notification reports an alias database change.
 */
package Dialogs;

import Services.AliasDatabase;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.NotesPanel;

import java.util.Observable;

//******************************************************************************
// Class: AliasDatabaseConfigStatusDialog
//******************************************************************************
public abstract class AliasDatabaseConfigStatusDialog
 extends ConfigStatusDialog {

 /**
  * Field initializers run after the super constructor returns, so this cast sees the
  * configStatusPanel the base constructor left. It throws ClassCastException if that panel is not
  * an alias-database panel.
  */
 protected AliasDatabaseConfigStatusPropertyPanel aliasDbasePanel  =
  (AliasDatabaseConfigStatusPropertyPanel)configStatusPanel;
 
 public AliasDatabaseConfigStatusDialog(NotesPanel noteField,
  AliasDatabaseConfigStatusPropertyPanel propertyPanel, SubmitButton submitButton,
  boolean majorChgBehaviorClose, boolean majorChgBehaviorUpd) {
  
  super(noteField, propertyPanel, submitButton, majorChgBehaviorClose, majorChgBehaviorUpd);
 }
  
 public void SetEntries(SdmServer theSdmServer, AliasDatabase theAliasDbase)
 {
  // The panel receives the database first; then the base class runs its own SetEntries with the
  // server.
  aliasDbasePanel.SetEntries(theSdmServer, theAliasDbase, this);
  super.SetEntries(theSdmServer);
 }
 
 //*****************************************************************************
 // update
 //*****************************************************************************
 public void update(Observable observ, Object observObject)
 {
  super.update(observ, observObject);

  // Runs after the base update and reacts only to server notifications while the dialog is neither
  // closing nor disconnected.
  if (observ == sdmServer && !closeButtonPressed && !connectionLost &&
      observObject instanceof SdmServerNotification)
  {
   SdmServerNotification sdmServerNotification =
    (SdmServerNotification)observObject;
    
   if (sdmServerNotification.AliasDbaseChanged) {
    SetEntries(sdmServer, sdmServerNotification.AliasDbase);
   }
  }
 }

}
