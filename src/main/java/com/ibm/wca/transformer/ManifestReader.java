package com.ibm.wca.transformer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a manifest file one record at a time. Each record is one line of four comma-separated
 * fields.
 */
public class ManifestReader {

  private String theManifestFilePath;
  private FileInputStream theManifestFileStream;
  /**
   * Any single character in this string ends a record, so "\r", "\n" or "\r\n" each end a line.
   */
  private String theRecordSeperator = "\r\n";

  public ManifestReader( String filePath ) {
    this.setManifestFilePath(filePath);
    // If the open fails, the error goes to the error listener and the stream stays null.
    openManifestFile();
  }

  private void openManifestFile() {
    try {
      theManifestFileStream = new FileInputStream(this.getManifestFilePath());
    } catch (FileNotFoundException fnfe) {
      TextTransformerEvent te = new TextTransformerEvent(this,fnfe );
      Transform.getErrorListener().notifyActionListeners(te);
    } catch( IOException ioe ) {
      TextTransformerEvent te = new TextTransformerEvent(this, ioe );
      Transform.getErrorListener().notifyActionListeners(te);
    }
  }
  
  private void closeManifestFile() {
    try {
      // the stream is null when the manifest could not be opened
      if( theManifestFileStream != null ) {
        theManifestFileStream.close();
      }
    } catch (FileNotFoundException fnfe) {
      TextTransformerEvent te = new TextTransformerEvent(this,fnfe );
      Transform.getErrorListener().notifyActionListeners(te);
    } catch( IOException ioe ) {
      TextTransformerEvent te = new TextTransformerEvent(this, ioe );
      Transform.getErrorListener().notifyActionListeners(te);
    }

  }
  
  /**
   * Closes the manifest stream when the reader is collected.
   */
  public void finalize() {
    this.closeManifestFile();
  }
  
  public ManifestData getNextManifest() {
    StringBuffer sb = new StringBuffer();
    int input = -1;
    // a manifest that could not be opened holds no records
    if( theManifestFileStream == null ) {
      return null;
    }
    try {
      while( ( input = theManifestFileStream.read() ) != -1 ) {
        // A record ends at the first separator character, and separator characters are never added
        // to the record text.
        if( theRecordSeperator.indexOf( input ) >= 0 ) {
          skipRecordSeperator();
          break;
        }
        // else add it to my string buffer
        sb.append( (char)input );
      }
      
      // no more records in the manifest
      if( input == -1 && sb.length() == 0 ) {
        // Null is returned only at end of file with nothing read. A last line without a trailing
        // separator is still returned as a record. The manifest is closed here.
        closeManifestFile();
        return null;
      }
      
    } catch( IOException ioe ) {
      TextTransformerEvent te = new TextTransformerEvent(this, ioe );
      Transform.getErrorListener().notifyActionListeners(te);
    }
    
    // parse the manifest line
    return processLine( sb );
    
  }
  
  /**
   * Consumes the whole run of separator characters after a record, so blank lines between records
   * produce no empty records.
   */
  public void skipRecordSeperator() {
    // read from the stream until I have reached the end
    // of the record seperator
    int input = -1;
    try {
      while((input = theManifestFileStream.read()) != -1 ) {
        if( theRecordSeperator.indexOf(input) < 0 ) {
          // else I have reached the data I want to process
          theManifestFileStream.skip(-1);
          break;
        }
      }
    } catch( IOException ioe ) {
      TextTransformerEvent te = new TextTransformerEvent(this, ioe );
      Transform.getErrorListener().notifyActionListeners(te);
    }
  }
  
  private ManifestData processLine( StringBuffer line ) {
    
    // Here I am going to Tokenize the input line
    // into units I can pass on the manifest data.
    // First I must verify that I have 4 tokens
    
    // I use a custom tokenizer to insure I do not break an
    // empty field
    ArrayList parts = new ArrayList();
    String theLine = new String(line);
    // The custom tokenizer keeps empty fields, so "a,,c,d" still gives four tokens with an empty
    // second one.
    ManifestTokenizer st = new ManifestTokenizer( theLine, "," );
    String token = null;
    // for each token
    while( st.hasMoreTokens() ) {
      token = st.nextToken();
      // if token is blank, we have an empty string, which we
      // must add to the data, this could mean a column is empty
      // and this could be okay
      if( token != null ) {
        // Null tokens are dropped, but empty strings are kept so an empty column keeps its
        // position.
        parts.add( token );
      }
    }
    
    // I should have 4 manifest tags for data
    if( parts.size() == 4 ) {
      // Exactly four fields map in order to the ManifestData constructor.
      return new ManifestData( (String)parts.get(0), 
                               (String)parts.get(1),
                               (String)parts.get(2),
                               (String)parts.get(3) );
    }
    
    // Any other field count gives a record of four empty strings rather than null, so callers can
    // tell a bad line from end of file.
    return new ManifestData( "", "", "", "");
  }
  
  public String getManifestFilePath() {
    return theManifestFilePath;
  }

  public void setManifestFilePath(String theManifestFilePath) {
    this.theManifestFilePath = theManifestFilePath;
  }

}
