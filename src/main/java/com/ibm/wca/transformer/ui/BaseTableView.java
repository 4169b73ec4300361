/*
 * Lays out an entry field above a single-selection table, with a vertical tool bar on the right.
 * Each button click, key release and selection change ends in validateComponentState, which
 * enables Remove, Up and Down from the selected row. Remove and moves are done here against
 * theTableModel, while subclasses supply Add, Replace and the input check.
 */
package com.ibm.wca.transformer.ui;

import com.ibm.wca.common.ui.AbstractView;
import com.ibm.wca.common.ui.Resource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A titled table with an entry field and a tool bar of Add, Replace, Remove, Up and Down buttons.
 * The subclass sets theBorderTitle, theColumns and theTableModel before init.
 */
public abstract class BaseTableView 
  extends JPanel
  implements ActionListener, 
  KeyListener, 
  ListSelectionListener {

  protected AbstractView theParent;
  protected String theBorderTitle;
  protected String[] theColumns;
  protected BaseTableModel theTableModel;
  protected JTable theTable;
  protected JTextField theInputTextField;
  protected JToolBar theToolBar;
  protected JButton theAddButton;
  protected JButton theReplaceButton;
  private JButton theRemoveButton;
  private JButton theUpButton;
  private JButton theDownButton;

  public BaseTableView( AbstractView parent ) {
    theParent = parent;
  }

  public void init() {
    setLayout( new BorderLayout() );
    setBorder( BorderFactory.createTitledBorder( theBorderTitle ) );

    theInputTextField = new JTextField();
    // The view listens to its own field, and other components can register it on theirs too, as
    // ManifestView does with its path fields.
    theInputTextField.addKeyListener( this );
    add( theInputTextField, BorderLayout.NORTH );

    theTable = new JTable( theTableModel );
    theTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
    theTable.getSelectionModel().addListSelectionListener( this );
    add( new JScrollPane( theTable ), BorderLayout.CENTER );

    // createButton adds each button to this tool bar, so it must exist first. The call order fixes
    // the tool bar order, Add at index 0 through Down at 4.
    theToolBar = new JToolBar( JToolBar.VERTICAL );
    theAddButton = createButton( "button.add" );
    theReplaceButton = createButton( "button.replace" );
    theRemoveButton = createButton( "button.remove" );
    theUpButton = createButton( "button.up" );
    theDownButton = createButton( "button.down" );
    add( theToolBar, BorderLayout.EAST );

    // This first check runs with nothing selected, so Remove, Up and Down start disabled.
    validateComponentState();
  }

  private JButton createButton( String key ) {
    JButton button = new JButton( Resource.getMessage( key ) );
    button.addActionListener( this );
    theToolBar.add( button );
    return button;
  }

  public void actionPerformed( ActionEvent e ) {
    Object source = e.getSource();
    if( source == theAddButton ) {
      addAction();
    } else if( source == theReplaceButton ) {
      replaceAction();
    } else if( source == theRemoveButton ) {
      removeAction();
    } else if( source == theUpButton ) {
      upAction();
    } else if( source == theDownButton ) {
      downAction();
    }
    // The check runs after every click, whether or not the action changed the table.
    validateComponentState();
  }

  public void keyReleased( KeyEvent e ) {
    validateComponentState();
  }

  public void keyPressed( KeyEvent e ) {
  }

  public void keyTyped( KeyEvent e ) {
  }

  public void valueChanged( ListSelectionEvent e ) {
    validateComponentState();
  }

  protected abstract boolean addAction();

  protected abstract boolean replaceAction();

  protected abstract boolean validateInput();

  protected boolean removeAction() {
    int row = theTable.getSelectedRow();
    if( row < 0 ) {
      return false;
    }
    theTableModel.removeRow( row );
    return true;
  }

  protected boolean upAction() {
    return moveSelectedRow( -1 );
  }

  protected boolean downAction() {
    return moveSelectedRow( 1 );
  }

  // Moves the selected row by the offset and keeps it selected.
  private boolean moveSelectedRow( int offset ) {
    int row = theTable.getSelectedRow();
    int newRow = row + offset;
    // Row 0 with offset -1 gives -1 and is refused, and row 1 of a two-row table with offset 1
    // gives 2 and is refused too.
    if( row < 0 || newRow < 0 || newRow >= theTableModel.getRowCount() ) {
      return false;
    }
    theTableModel.moveRow( row, newRow );
    // moveRow fires a whole-table change, which leaves the table without a selection. Selecting
    // newRow again lets repeated Up or Down clicks keep moving the same row.
    theTable.setRowSelectionInterval( newRow, newRow );
    return true;
  }

  protected void validateComponentState() {
    int row = theTable.getSelectedRow();
    // getSelectedRow is -1 with no selection. With three rows, Up is enabled for rows 1 and 2, and
    // Down for rows 0 and 1.
    theRemoveButton.setEnabled( row > -1 );
    theUpButton.setEnabled( row > 0 );
    theDownButton.setEnabled( row > -1 && row < theTable.getRowCount()-1 );
  }
}
