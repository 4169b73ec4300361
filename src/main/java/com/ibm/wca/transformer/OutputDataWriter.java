package com.ibm.wca.transformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Vector;

/*
 * Writes data records as the generic XML that the loader reads: one element per record, named
 * after the record, with one attribute per field, inside the root element import.
 */
public class OutputDataWriter
{
    private String theTargetFilePath;
    private String theOutputMode;
    /**
     * Empty values are written unless setOutputEmptyField turns this off.
     */
    private boolean theOutputEmptyField = true;
    private TextSchemaRecord theTextSchemaRecord;
    /**
     * Stays null when the file could not be opened; the error has then been reported.
     */
    private PrintWriter theOutputStream;

    /**
     * The file is opened and the XML head written at once; setTextSchemaRecord must come before
     * write.
     */
    public OutputDataWriter(String targetFilePath, String outputMode)
    {
        theTargetFilePath = targetFilePath;
        theOutputMode = outputMode;

        try
        {
            String myHead = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<import>\n";
            File myTargetFile = new File(targetFilePath);

            // In append mode the new records go inside the existing root, after its records.
            if ((isCreate() == false) && myTargetFile.exists())
            {
                // The whole file is read before the stream below truncates it.
                String myText = new String(Files.readAllBytes(myTargetFile.toPath()), "UTF-8");
                // Everything before the last </import> is kept; a file with no </import> makes
                // substring throw.
                myHead = myText.substring(0, myText.lastIndexOf("</import>"));
            }

            // Opening the file truncates it, so append mode relies on the text read above.
            theOutputStream = new PrintWriter(new OutputStreamWriter(new FileOutputStream(myTargetFile), "UTF-8"));
            theOutputStream.print(myHead);
        }
        catch(IOException ioe)
        {
            TextTransformerEvent myTextTransformerEvent = new TextTransformerEvent(this, ioe);
            Transform.getErrorListener().notifyActionListeners(myTextTransformerEvent);
        }
    }

    /**
     * Writes the record with the field names of the schema record, by position; a value with no
     * field name is not written, nor an empty one unless empty fields are output.
     */
    public void write(TextDataRecord aTextDataRecord)
    {
        // Names are matched to values by position, not by the record's element name.
        Vector<String> myFieldNames = theTextSchemaRecord.getFieldNames();
        Vector<String> myFieldValues = aTextDataRecord.getFieldValues();

        theOutputStream.print("<" + aTextDataRecord.getElementName());
        // Values past the last field name, and names past the last value, are left out.
        for (int i = 0; (i < myFieldValues.size()) && (i < myFieldNames.size()); i++)
        {
            String myFieldValue = myFieldValues.get(i);
            // A null name marks a position the schema skipped.
            if ((myFieldNames.get(i) != null) && (theOutputEmptyField || (myFieldValue.length() > 0)))
            {
                theOutputStream.print(" " + myFieldNames.get(i) + "=\"" + escape(myFieldValue) + "\"");
            }
        }
        theOutputStream.println("/>");
    }

    private static String escape(String aValue)
    {
        // & must be replaced first, or the & of the other entities would be escaped again. Single
        // quotes need no escape, as values are in double quotes.
        return aValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public void closeDataWriter()
    {
        // Call once, after the last write, to close the root and flush the file.
        theOutputStream.println("</import>");
        theOutputStream.close();
    }

    public boolean isCreate()
    {
        // Any mode other than Create, in any case, appends.
        return theOutputMode.equalsIgnoreCase("Create");
    }
    public String getTargetFilePath()
    {
        return theTargetFilePath;
    }
    public void setOutputEmptyField(boolean aOutputEmptyField)
    {
        theOutputEmptyField = aOutputEmptyField;
    }
    public void setTextSchemaRecord(TextSchemaRecord aTextSchemaRecord)
    {
        theTextSchemaRecord = aTextSchemaRecord;
    }
}
