/*
 * Exposes a Vector of String[] rows to a JTable, and fires the matching table event after each
 * removal or move so the views repaint.
 */
package com.ibm.wca.transformer.ui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model over a list of rows, each a String[] with one value per column.
 */
public class BaseTableModel extends AbstractTableModel {

  protected String[] theColumns;
  protected Vector<String[]> theRows = new Vector<String[]>();

  public BaseTableModel( String[] columns ) {
    theColumns = columns;
  }

  public int getRowCount() {
    return theRows.size();
  }

  public int getColumnCount() {
    return theColumns.length;
  }

  public String getColumnName( int column ) {
    return theColumns[column];
  }

  public Object getValueAt( int row, int column ) {
    return theRows.get( row )[column];
  }

  /**
   * Hands back the stored array itself, so writing into it changes the table without firing any
   * event.
   */
  public String[] getRowData( int row ) {
    return theRows.get( row );
  }

  public void removeRow( int row ) {
    theRows.remove( row );
    fireTableRowsDeleted( row, row );
  }

  public void moveRow( int fromRow, int toRow ) {
    // The removal happens first, so toRow indexes the shortened list: moving row 2 to row 1 in
    // [a,b,c] takes out c and inserts it at 1, giving [a,c,b].
    theRows.add( toRow, theRows.remove( fromRow ) );
    fireTableDataChanged();
  }
}
