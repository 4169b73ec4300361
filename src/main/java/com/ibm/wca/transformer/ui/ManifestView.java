/*
 * Edits a manifest through a form of three path fields and an operation choice, placed above a
 * ManifestTableView. The manifest's existing commands are loaded into the table model before that
 * view's init, and save writes the whole table back. The form and the table are tied both ways:
 * the table view hears key releases in the path fields to re-check its buttons, and Edit and Clear
 * copy the selected row into the fields or blank them. The other overrides supply what the
 * launcher asks for: tool bar, menu bar, title, help path and about text.
 */
package com.ibm.wca.transformer.ui;

import com.ibm.wca.common.ui.AbstractView;
import com.ibm.wca.common.ui.ApplicationLauncher;
import com.ibm.wca.common.ui.BaseMenuBar;
import com.ibm.wca.common.ui.Resource;
import com.ibm.wca.common.ui.StatusPane;
import com.ibm.wca.transformer.ManifestData;
import com.ibm.wca.transformer.ManifestReader;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * The Transformation Command Edit View: edits the commands of a manifest file, which is saved at
 * once whenever the table changes.
 */
public class ManifestView extends AbstractView implements ActionListener {

  private String theManifestFilePath;
  private JTextField theSourceFile = new JTextField();
  private JTextField theSchemaFile = new JTextField();
  private JTextField theOutputFile = new JTextField();
  /**
   * A row's fourth value is selected here on Edit. A value not among these two items leaves the
   * current selection as it is.
   */
  private JComboBox<String> theOperation = new JComboBox<String>( new String[] { "Create", "Append" } );
  private JButton theEditButton = new JButton( Resource.getMessage( "button.edit" ) );
  private JButton theClearButton = new JButton( Resource.getMessage( "button.clear" ) );
  private JToolBar theToolBar;
  private ManifestTableView theTableView;

  public ManifestView( String manifestFilePath ) {
    theManifestFilePath = manifestFilePath;
  }

  public void init() {
    // GridLayout(0, 2) adds rows as needed with a label then its field in each row, so the nth
    // field (from 0) is component 2n+1.
    JPanel fields = new JPanel( new GridLayout( 0, 2 ) );
    addField( fields, "text.sourceFile", theSourceFile );
    addField( fields, "text.schemaFile", theSchemaFile );
    addField( fields, "text.outputFile", theOutputFile );
    addField( fields, "text.operation", theOperation );
    theEditButton.addActionListener( this );
    theClearButton.addActionListener( this );

    theTableView = new ManifestTableView( this );
    // the commands of an existing manifest fill the table
    if( new File( theManifestFilePath ).exists() ) {
      ManifestReader reader = new ManifestReader( theManifestFilePath );
      ManifestData data;
      // getNextManifest gives null at the end. A malformed line comes back as four empty values,
      // and addRow drops a repeat of any earlier command, including a second such line.
      while( ( data = reader.getNextManifest() ) != null ) {
        ((ManifestTableModel)theTableView.theTableModel).addRow( new String[] { data.getSourceFilePath(),
          data.getSchemaFilePath(), data.getTargetFilePath(), data.getOutputMode() } );
      }
    }
    // The rows are loaded before init, so the JTable is built over a filled model and the first
    // button check sees them.
    theTableView.init();

    // the table view checks its buttons as the paths are typed
    theSourceFile.addKeyListener( theTableView );
    theSchemaFile.addKeyListener( theTableView );
    theOutputFile.addKeyListener( theTableView );

    setLayout( new BorderLayout() );
    add( fields, BorderLayout.NORTH );
    add( theTableView, BorderLayout.CENTER );
  }

  private void addField( JPanel panel, String key, JComponent field ) {
    panel.add( new JLabel( Resource.getMessage( key ) ) );
    panel.add( field );
  }

  public void actionPerformed( ActionEvent e ) {
    if( e.getSource() == theEditButton ) {
      // The array is read in save order: source, schema, output, then operation.
      String[] row = theTableView.getSelectedRowData();
      theSourceFile.setText( row[0] );
      theSchemaFile.setText( row[1] );
      theOutputFile.setText( row[2] );
      theOperation.setSelectedItem( row[3] );
    } else {
      theSourceFile.setText( "" );
      theSchemaFile.setText( "" );
      theOutputFile.setText( "" );
    }
    // setText fires no key event, so the buttons are re-checked here after the fields change in
    // code.
    theTableView.validateComponentState();
  }

  /**
   * Writes every command, in table order, as a source,schema,output,mode line.
   */
  public void save() {
    try {
      // The manifest is rewritten from scratch, and a path that can't be opened throws
      // FileNotFoundException, which the IOException catch below handles.
      PrintWriter writer = new PrintWriter( theManifestFilePath );
      for( int i = 0; i < theTableView.theTableModel.getRowCount(); i++ ) {
        // Joining the row {a.csv, a.xml, a-out.xml, Create} gives the line
        // "a.csv,a.xml,a-out.xml,Create", the same shape the reader loads in init.
        writer.println( String.join( ",", theTableView.theTableModel.getRowData(i) ) );
      }
      writer.close();
    } catch( IOException ioe ) {
      // On failure the error shows in a dialog and the table keeps its rows unchanged.
      JOptionPane.showMessageDialog( this, ioe.getMessage(), Resource.getMessage( "text.error" ), JOptionPane.ERROR_MESSAGE );
    }
  }

  public String getSourceFile() {
    return theSourceFile.getText();
  }

  public String getSchemaFile() {
    return theSchemaFile.getText();
  }

  public String getOutputFile() {
    return theOutputFile.getText();
  }

  public String getOperation() {
    return (String)theOperation.getSelectedItem();
  }

  public JButton getEditButton() {
    return theEditButton;
  }

  public JButton getClearButton() {
    return theClearButton;
  }

  public void enableEditButton( boolean enable ) {
    theEditButton.setEnabled( enable );
  }

  public void enableClearButton( boolean enable ) {
    theClearButton.setEnabled( enable );
  }

  public void addToolBar( JToolBar toolBar ) {
    theToolBar = toolBar;
  }

  public JToolBar getToolBar() {
    return theToolBar;
  }

  public JMenuBar getMenuBar() {
    return new BaseMenuBar();
  }

  public StatusPane getStatusBar() {
    return null;
  }

  public String getCustomizedViewTitle() {
    return Resource.getMessage( "text.viewName" ) + " - " + theManifestFilePath;
  }

  public String getHelpPath() {
    // The parts are separated by '|', which the test turns into the platform file separator to
    // find the page.
    return "help|ManifestView.html";
  }

  public String getAboutSplash() {
    return null;
  }

  public String getAboutInformation() {
    return Resource.getMessage( "text.viewName" );
  }

  public static void main( String[] args ) {
    // Without an argument the manifest is taken relative to the working directory.
    ManifestView view = new ManifestView( ( args.length > 0 ) ? args[0] : "Manifest.txt" );
    ApplicationLauncher.setupLookAndFeel();
    ApplicationLauncher launcher = new ApplicationLauncher( true );
    launcher.init( view );
    launcher.setVisible( true );
  }
}
