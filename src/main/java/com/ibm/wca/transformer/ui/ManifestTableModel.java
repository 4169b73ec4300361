package com.ibm.wca.transformer.ui;

import java.util.Arrays;

/**
 * The commands of a manifest: source file, schema file, output file and operation.
 */
public class ManifestTableModel extends BaseTableModel {

  public ManifestTableModel( String[] columns, int[] columnSizes ) {
    super( columns );
  }

  /**
   * Adds nothing and returns false when the same command is already in the table.
   */
  public boolean addRow( String[] row ) {
    // Arrays.equals compares all four fields in order, so a command that differs only in its
    // operation still counts as new.
    for( int i = 0; i < theRows.size(); i++ ) {
      if( Arrays.equals( theRows.get(i), row ) ) {
        return false;
      }
    }
    theRows.add( row );
    // The event names only the appended last index.
    fireTableRowsInserted( theRows.size()-1, theRows.size()-1 );
    return true;
  }

  public boolean replaceRow( int row, String[] data ) {
    // An index out of range changes nothing and fires no event.
    if( row < 0 || row >= theRows.size() ) {
      return false;
    }
    theRows.set( row, data );
    fireTableRowsUpdated( row, row );
    return true;
  }
}
