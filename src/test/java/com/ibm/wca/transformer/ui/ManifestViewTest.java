/*
 * Tests ManifestView without a frame. The view is built over a two-command manifest in a temporary
 * folder. Its panel, fields and buttons are found by component index, and the manifest file is
 * read after each action to check what was saved. type sets a field's text and then calls
 * keyReleased on each of its listeners itself, since setText fires no key event, so the table view
 * re-checks its buttons as if a user had typed.
 */
package com.ibm.wca.transformer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * The command editor built without a frame and driven through its fields and buttons.
 */
public class ManifestViewTest {

  // the tool bar: Add, Replace, Remove, Up, Down, a separator, Edit, Clear
  private static final int ADD = 0, REPLACE = 1, REMOVE = 2, UP = 3, DOWN = 4, EDIT = 6, CLEAR = 7;

  @Rule
  public TemporaryFolder theFolder = new TemporaryFolder();
  private File theManifest;
  private ManifestView theView;
  private ManifestTableView theTableView;

  @Before
  public void setUp() throws Exception {
    theManifest = theFolder.newFile( "Manifest.txt" );
    Files.write( theManifest.toPath(), "a.csv,a.xml,a-out.xml,Create\nb.csv,b.xml,b-out.xml,Append\n".getBytes() );
    theView = new ManifestView( theManifest.getPath() );
    theView.init();
    // init adds the fields panel first and the table view second, so the table view is component
    // 1.
    theTableView = (ManifestTableView)theView.getComponent(1);
  }

  // types into the source (0), schema (1) or output (2) field
  private void type( int field, String text ) {
    // Each label comes before its field in the two-column grid, so field n is component 2n+1.
    JTextField textField = (JTextField)((JPanel)theView.getComponent(0)).getComponent( 2*field + 1 );
    textField.setText( text );
    for( KeyListener listener : textField.getKeyListeners() ) {
      listener.keyReleased( new KeyEvent( textField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a' ) );
    }
  }

  private JButton button( int index ) {
    return (JButton)theView.getToolBar().getComponentAtIndex( index );
  }

  private String saved() throws Exception {
    return new String( Files.readAllBytes( theManifest.toPath() ) );
  }

  @Test
  public void commandsAreAddedMovedEditedReplacedAndRemovedAndSavedAtOnce() throws Exception {
    String dir = theFolder.getRoot().getPath() + File.separator;
    type( 0, dir + "c.csv" );
    type( 1, dir + "c.xml" );
    type( 2, dir + "c-out.xml" );
    button( ADD ).doClick();
    // The operation was never changed, so the new command is saved with the combo box's first
    // item, Create.
    String c = dir + "c.csv," + dir + "c.xml," + dir + "c-out.xml,";
    assertEquals( "a.csv,a.xml,a-out.xml,Create\nb.csv,b.xml,b-out.xml,Append\n" + c + "Create\n", saved() );

    // Selecting the new third row and clicking Up moves it to index 1, and the file is rewritten
    // at once.
    theTableView.theTable.setRowSelectionInterval( 2, 2 );
    button( UP ).doClick();
    assertEquals( "a.csv,a.xml,a-out.xml,Create\n" + c + "Create\nb.csv,b.xml,b-out.xml,Append\n", saved() );

    // Clear blanks the fields, and Edit copies the still-selected command c back into them.
    // Replace stores it as Append, then Remove deletes it, and moving row 0 down swaps a and b.
    button( CLEAR ).doClick();
    button( EDIT ).doClick();
    ((JComboBox)((JPanel)theView.getComponent(0)).getComponent(7)).setSelectedItem( "Append" );
    button( REPLACE ).doClick();
    button( REMOVE ).doClick();
    theTableView.theTable.setRowSelectionInterval( 0, 0 );
    button( DOWN ).doClick();
    assertEquals( "b.csv,b.xml,b-out.xml,Append\na.csv,a.xml,a-out.xml,Create\n", saved() );
  }

  @Test
  public void addNeedsThreePathsInExistingFoldersAndANewCommand() throws Exception {
    type( 0, "a.csv" );
    type( 1, "a.xml" );
    assertFalse( button( ADD ).isEnabled() );
    assertTrue( button( CLEAR ).isEnabled() );
    // An output path in a folder that doesn't exist keeps Add disabled even with all three fields
    // filled.
    type( 2, "no-such-folder" + File.separator + "a-out.xml" );
    assertFalse( button( ADD ).isEnabled() );
    type( 2, "a-out.xml" );
    assertTrue( button( ADD ).isEnabled() );

    // These three paths with the default Create repeat the first loaded command, so addAction
    // refuses it and the table keeps two rows.
    assertFalse( theTableView.addAction() );
    assertEquals( 2, theTableView.theTable.getRowCount() );
  }

  @Test
  public void movesStopAtTheEnds() {
    // With two rows, row 0 disables Up and row 1 disables Down, and calling the actions directly
    // is refused the same way.
    theTableView.theTable.setRowSelectionInterval( 0, 0 );
    assertFalse( button( UP ).isEnabled() );
    assertFalse( theTableView.upAction() );
    theTableView.theTable.setRowSelectionInterval( 1, 1 );
    assertFalse( button( DOWN ).isEnabled() );
    assertFalse( theTableView.downAction() );
  }

  @Test
  public void helpPageShipsWhereTheViewPointsTo() {
    // The path is resolved against the working directory.
    assertTrue( new File( theView.getHelpPath().replace( '|', File.separatorChar ) ).isFile() );
  }
}
