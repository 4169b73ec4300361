package com.ibm.wca.transformer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

/*
 * Reads binary records one after another: each is an int, the number of fields, then that many
 * strings, as DataOutputStream.writeInt and writeUTF write them.
 */
public class PubBinaryInputDataReader implements InputDataReaderInterface
{
    private TextSchemaRecord theTextSchemaRecord;
    /**
     * Stays null when the file could not be opened; the error has then been reported.
     */
    private DataInputStream theInputStream;

    public PubBinaryInputDataReader(String sourceFilePath, TextSchemaRecord textSchemaRecord)
    {
        theTextSchemaRecord = textSchemaRecord;
        try
        {
            theInputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(sourceFilePath)));
        }
        catch(IOException ioe)
        {
            TextTransformerEvent myTextTransformerEvent = new TextTransformerEvent(this, ioe);
            Transform.getErrorListener().notifyActionListeners(myTextTransformerEvent);
        }
    }

    public void skipHeader()
    {
        // HeaderLines counts header records here, not text lines.
        if(theTextSchemaRecord.isHeaderIncluded() == true)
        {
            // Every header record is consumed; the first one names the fields.
            for (int i = 0; i < theTextSchemaRecord.getNumberOfHeaderLines(); i++)
            {
                TextDataRecord myTextDataRecord = getNextRecord();
                // The file ends before its header records do.
                if (myTextDataRecord == null)
                {
                    break;
                }
                if (i == 0)
                {
                    theTextSchemaRecord.populateTextSchemaFields(myTextDataRecord);
                }
            }
        }
    }

    public TextDataRecord getNextRecord()
    {
        try
        {
            int numberOfFields;
            try
            {
                // An end of file inside the four count bytes is also read as the end of the input.
                numberOfFields = theInputStream.readInt();
            }
            catch(EOFException eofe)
            {
                // The end of the file between two records is the end of the input.
                return null;
            }

            TextDataRecord myTextDataRecord = new TextDataRecord();
            myTextDataRecord.setElementName(theTextSchemaRecord.getElementName());
            // A negative count gives a record with no fields.
            for (int i = 0; i < numberOfFields; i++)
            {
                // Each string is a two-byte length and modified UTF-8; an end inside a record is
                // an IOException, reported below.
                myTextDataRecord.addFieldValue(theInputStream.readUTF());
            }
            return myTextDataRecord;
        }
        catch(IOException ioe)
        {
            TextTransformerEvent myTextTransformerEvent = new TextTransformerEvent(this, ioe);
            Transform.getErrorListener().notifyActionListeners(myTextTransformerEvent);
            // A read error ends the input as the end of the file does.
            return null;
        }
    }
}
