/*
 * Holds the source, schema and target file paths and the output mode for one transformation run,
 * and passes them into ManifestProcessor.
 */
package com.ibm.wca.transformer;

public class ManifestData 
{
  private String theSourceFilePath;
  private String theSchemaFilePath;
  private String theTargetFilePath;
  private String theOutputMode;

  public ManifestData(String sourceFilePath, String schemaFilePath, String targetFilePath, String outputMode)
  {
    setSourceFilePath(sourceFilePath);
    setSchemaFilePath(schemaFilePath);
    setTargetFilePath(targetFilePath);
    setOutputMode(outputMode);
  }
  
  /**
   * Writes the four values to standard output on a new line, separated by " , ", with no trailing
   * line break; null values print as null.
   */
  public void print()
  {
    System.out.println("");
    System.out.print(getSourceFilePath());
    System.out.print(" , ");
    System.out.print(getSchemaFilePath());
    System.out.print(" , ");
    System.out.print(getTargetFilePath());
    System.out.print(" , ");
    System.out.print(getOutputMode());
    
  }
 
  public String getSourceFilePath()
  {
    return theSourceFilePath;
  }
  public void setSourceFilePath(String aSourceFilePath)
  {
    theSourceFilePath = aSourceFilePath;
  }
  public String getSchemaFilePath()
  {
    return theSchemaFilePath;
  }
  public void setSchemaFilePath(String aSchemaFilePath)
  {
    theSchemaFilePath = aSchemaFilePath;
  }
  public String getTargetFilePath()
  {
    return theTargetFilePath;
  }
  public void setTargetFilePath(String aTargetFilePath)
  {
    theTargetFilePath = aTargetFilePath;
  }
  public String getOutputMode()
  {
    return theOutputMode;
  }
  public void setOutputMode(String aOutputMode)
  {
    theOutputMode = aOutputMode;
  }

}
