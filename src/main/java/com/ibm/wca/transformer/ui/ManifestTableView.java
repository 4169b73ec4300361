/*
 * Shows the manifest's commands in a four-column table and keeps the parent ManifestView in step
 * with it. Add and replace read the source, schema, output and operation fields from the parent
 * and push them into the ManifestTableModel. Each successful add, replace, remove, up or down then
 * calls the parent's save. init moves this panel's toolbar into the parent together with the
 * parent's edit and clear buttons. Button states are recomputed from the parent's fields and the
 * table selection.
 */
package com.ibm.wca.transformer.ui;

import com.ibm.wca.common.ui.FileBrowserDialog;
import com.ibm.wca.common.ui.Resource;

import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionListener;

public class ManifestTableView 
  extends BaseTableView
  implements ActionListener, 
  KeyListener, 
  ListSelectionListener {

  public ManifestTableView( ManifestView parent ) {
    super( parent );

    // Column headers are resource messages; their order matches the order of the row arrays built
    // in addAction and replaceAction.
    theBorderTitle = Resource.getMessage( "text.commandList" );
    theColumns = new String[4];
    theColumns[0] = Resource.getMessage("text.sourceFile");
    theColumns[1] = Resource.getMessage("text.schemaFile");
    theColumns[2] = Resource.getMessage("text.outputFile");
    theColumns[3] = Resource.getMessage("text.operation");
    
    // These values are passed to the model unchanged, one per column.
    int[] columnSizes = { 0, 1, 2, 3 };
    theTableModel = new ManifestTableModel( theColumns, columnSizes );
    
  }

  public void init() {
    super.init();

    // disable the filter text field
    theInputTextField.setEnabled(false);
    // The filter field is hidden because this view does not filter its rows.
    theInputTextField.setVisible(false);
    // take and modefy add tool bar
    if( theToolBar != null ) {
      theToolBar.setOrientation( SwingConstants.HORIZONTAL );
      // The toolbar is taken out of this panel and handed to the parent, so it is shown in the
      // parent's layout rather than here.
      this.remove(theToolBar);

      theToolBar.addSeparator();
      theToolBar.add( ((ManifestView)theParent).getEditButton() );
      theToolBar.add( ((ManifestView)theParent).getClearButton() );

      ((ManifestView)theParent).addToolBar(theToolBar);
    }

  }

  /**
   * A row holds source, schema, output and operation in column order; the parent saves only when
   * the model accepts the row.
   */
  protected boolean addAction() {
    String toPassUp[] = { ((ManifestView)theParent).getSourceFile(),
      ((ManifestView)theParent).getSchemaFile(),
      ((ManifestView)theParent).getOutputFile(),
      ((ManifestView)theParent).getOperation() };

    boolean result = ((ManifestTableModel)theTableModel).addRow( toPassUp );
    if( result ){
      ((ManifestView)theParent).save();
    }
    return result;
  }
  
  protected boolean replaceAction() {
    // pass in a new command to the table model, replacing the selected command
    String toPassUp[] = { ((ManifestView)theParent).getSourceFile(),
                          ((ManifestView)theParent).getSchemaFile(),
                          ((ManifestView)theParent).getOutputFile(),
                          ((ManifestView)theParent).getOperation() };
    // The new row overwrites the currently selected row.
    boolean result = ((ManifestTableModel)theTableModel).replaceRow( 
    theTable.getSelectedRow(), toPassUp );
    if( result ){
      ((ManifestView)theParent).save();
    }
    return result;
  }

  protected boolean removeAction() {
    boolean result = super.removeAction();
    if( result ) {
      ((ManifestView)theParent).save();
    }
    return result;
  }

  protected boolean upAction() {
    boolean result = super.upAction();
    if( result ) {
      ((ManifestView)theParent).save();
    }
    return result;
  }

  protected boolean downAction() {
    boolean result = super.downAction();
    if( result ) {
      ((ManifestView)theParent).save();
    }
    return result;
  }

  protected boolean validateInput() {
    boolean result = true;
    int numNull = 0;
    String theInput[] = { ((ManifestView)theParent).getSourceFile(),
      ((ManifestView)theParent).getSchemaFile(),
      ((ManifestView)theParent).getOutputFile(),
      ((ManifestView)theParent).getOperation() };
    // The bound length-1 skips the last entry, so only the three file paths are validated and
    // counted; the operation is never checked.
    for( int i = 0; i < theInput.length-1; i++ ){
      result = result && FileBrowserDialog.validateFilePath( theInput[i] );
      // check to count the number of empty fields
      //      but don't include the last field (operation)
      if( theInput[i].length() < 1 ){
        // I have an empty field
        numNull++;
      }
    }

    // Add is enabled only when all three paths pass validateFilePath.
    theAddButton.setEnabled( result );

    // set the buttons state
    ((ManifestView)theParent).enableClearButton( numNull < theInput.length-1 );

    // check to enable replace
    if( result && (theTable.getSelectedRow() != -1) ){
      // Replace needs both valid input and a selected row.
      theReplaceButton.setEnabled( true );
    } else {
      theReplaceButton.setEnabled( false );
    }
    return result;
  }
  protected void validateComponentState() {
    super.validateComponentState();
    validateInput();

    // check the state of the edit button
    int selectedRow = theTable.getSelectedRow();
    // Edit is enabled only for a selection inside the table's current rows, from 0 to rowCount-1.
    if( (selectedRow > -1) && 
        (selectedRow < theTable.getRowCount()) ){

      ((ManifestView)theParent).enableEditButton( true );
    } else {
      ((ManifestView)theParent).enableEditButton( false );
    }
  }
  
  public String[] getSelectedRowData(){
    return theTableModel.getRowData( theTable.getSelectedRow() );
  }
}
