package com.ibm.wca.transformer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/*
 * Writes data records as delimited text with the seperators and delimiter of the schema record.
 */
public class TextOutputDataWriter
{
    private TextSchemaRecord theTextSchemaRecord;
    private PrintWriter theOutputStream;

    /**
     * Create mode starts a new file, with a header line of the field names when the schema says
     * HeaderIncluded; any other mode adds to the end of the file.
     */
    public TextOutputDataWriter(String targetFilePath, String outputMode, TextSchemaRecord textSchemaRecord)
    {
        theTextSchemaRecord = textSchemaRecord;
        // Any mode other than Create, in any case, appends.
        boolean isCreate = outputMode.equalsIgnoreCase("Create");

        try
        {
            // true appends to an existing file; false truncates it.
            theOutputStream = new PrintWriter(new FileWriter(targetFilePath, ! isCreate));
            // A header goes only into a new file, so an appended file keeps a single header line.
            if (isCreate && textSchemaRecord.isHeaderIncluded())
            {
                writeFields(textSchemaRecord.getFieldNames());
            }
        }
        catch(IOException ioe)
        {
            TextTransformerEvent myTextTransformerEvent = new TextTransformerEvent(this, ioe);
            Transform.getErrorListener().notifyActionListeners(myTextTransformerEvent);
        }
    }

    public void write(TextDataRecord aTextDataRecord)
    {
        writeFields(aTextDataRecord.getFieldValues());
    }

    /**
     * Joins the fields with the first field seperator character, each wrapped in the string
     * delimiter (doubled inside the value), and ends the record with the record seperator.
     */
    private void writeFields(Vector<String> aFields)
    {
        // With an empty delimiter the fields are written bare.
        String myDelimiter = theTextSchemaRecord.getStringDelimiter();

        for (int i = 0; i < aFields.size(); i++)
        {
            if (i > 0)
            {
                // Only the first seperator character is used; an empty seperator throws once a
                // second field is written.
                theOutputStream.print(theTextSchemaRecord.getFieldSeperator().charAt(0));
            }
            // A null, as at a field position the schema skipped, is written as an empty field.
            String myField = (aFields.get(i) == null) ? "" : aFields.get(i);
            // Example: with the delimiter ", the value a"b is written as "a""b", which
            // InputDataTokenizer reads back as a"b.
            theOutputStream.print(myDelimiter + myField.replace(myDelimiter, myDelimiter + myDelimiter) + myDelimiter);
        }
        // The record seperator is written as it stands, after every record including the last.
        theOutputStream.print(theTextSchemaRecord.getRecordSeperator());
    }

    public void closeDataWriter()
    {
        theOutputStream.close();
    }
}
