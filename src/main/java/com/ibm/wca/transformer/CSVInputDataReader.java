package com.ibm.wca.transformer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/*
 * This class implments the ability read/scan the data from the CSV
 * (Comma Seperated Value), text data file and populate TextDataRecord object.
 */
public class CSVInputDataReader implements InputDataReaderInterface
{
    /**
     * Reads delimited text records one at a time; the separator and delimiter strings come from
     * the schema record given to setTextSchemaRecord.
     */
    private String   theSourceFilePath;
    private TextSchemaRecord theTextSchemaRecord;
    private BufferedReader theInputStream;
    private String theRecordSeperator;
    private String theFieldSeperator;
    private String theStringDelimiter;

    public CSVInputDataReader(String sourceFilePath, TextSchemaRecord textSchemaRecord)
    {
        setSourceFilePath(sourceFilePath);
        setTextSchemaRecord(textSchemaRecord);

        // The stream is opened in the constructor; if opening fails, the error is sent to the
        // listeners and theInputStream stays null.
        openDataReader();
    }
    
    public void finalize()
    {
        closeDataReader();
    }

    public void openDataReader()
    {
        try
        {
           theInputStream = new BufferedReader(new InputStreamReader(new FileInputStream(getSourceFilePath())));
        }
        catch(IOException ioe)
        {
            TextTransformerEvent myTextTransformerEvent = new TextTransformerEvent(this, ioe);
            Transform.getErrorListener().notifyActionListeners(myTextTransformerEvent);
        }
    }

    public void closeDataReader()
    {
        try 
        {
            // theInputStream is null when the source file could not be opened.
            if (theInputStream != null)
                theInputStream.close();
        }
        catch(IOException ioe)
        {
            TextTransformerEvent myTextTransformerEvent = new TextTransformerEvent(this, ioe);
            Transform.getErrorListener().notifyActionListeners(myTextTransformerEvent);
        }
    }

    public void skipHeader()
    {
        if(theTextSchemaRecord.isHeaderIncluded() == true)
        {
            int numberOfHeaderLines = theTextSchemaRecord.getNumberOfHeaderLines();
            StringBuffer headerRecord;
            TextDataRecord myTextDataRecord;
            boolean isFirstHeaderRecord = true;

            // Every header line is consumed, but only the first one is parsed, to fill in the
            // schema's field names.
            while(numberOfHeaderLines > 0)
            {
                headerRecord = getNextLine();
                // The file ends before its header lines do.
                if(headerRecord == null)
                    break;
                if(isFirstHeaderRecord == true)
                {
                    // populate the TextSchemaRecord fields
                    isFirstHeaderRecord = false;
                    myTextDataRecord = createTextDataRecord(headerRecord);
                    theTextSchemaRecord.populateTextSchemaFields(myTextDataRecord);
                }
                
                --numberOfHeaderLines;
            }
        }
    }

    /**
     * Skip the text record seperator characters, starting with the given character.
     * @return the first character that is not a record seperator, or -1 at EOF.
     */
    public int skipRecordSeperator(int currentChar)
    {
        int ch = currentChar;

        try 
        {
            while (ch != -1)
            {
                if (theRecordSeperator.indexOf(ch) < 0)
                {
                    // ch is the first non-separator character, already read and returned.
                    break;
                }

                ch = theInputStream.read();
            }

        }
        catch(IOException ioe)
        {
            TextTransformerEvent myTextTransformerEvent = new TextTransformerEvent(this, ioe);
            Transform.getErrorListener().notifyActionListeners(myTextTransformerEvent);
        }

        return ch;
    }

    /**
     * Return the next line from the text file
     * note this line may contains one or more data records.
     * @return Buffer containing one or more records.
     */
    public StringBuffer getNextLine()
    {
        StringBuffer line = new StringBuffer();

        try
        {
            int ch;
            boolean inQuotes = false;

            while((ch = theInputStream.read()) != -1)
            {
                // Each character found in the delimiter string toggles the quoted state, so a
                // separator inside quotes stays part of the record.
                if (theStringDelimiter.indexOf(ch) >= 0)
                {
                    inQuotes = ! inQuotes;
                }

                if ((inQuotes == false) && (theRecordSeperator.indexOf(ch) >= 0))
                {
                    // Found a seperator string.
                    // Yes this is or end of line for one or more complete record(s).
                    if (line.length() > 0)
                    {
                        // We have a record so exit loop.
                        break;
                    }
                    else
                    {
                        // Skip the leading seperators.
                        continue;
                    }

                }

                // Append the character into the line StringBuffer
                line.append((char)ch);
            }

            // If last record is just a seperator then discard.
            if ((ch == -1) && (line.length() == 0))
            {
                // Returns null only at end of file with nothing read; that is how callers detect
                // the end of input.
                line = null;
            }


        }
        catch(IOException ioe)
        {
            TextTransformerEvent myTextTransformerEvent = new TextTransformerEvent(this, ioe);
            Transform.getErrorListener().notifyActionListeners(myTextTransformerEvent);
        }

        return line;
    }
    
    public TextDataRecord getNextRecord()
    {
        TextDataRecord myTextDataRecord = null;


        StringBuffer line = getNextLine();

        // A line made only of whitespace is treated as the end of input and not as an empty
        // record, so getNextRecord returns null here too.
        if((line != null) && (new String(line).trim().length() > 0))
        {
            myTextDataRecord = createTextDataRecord(line);
        }
        else
        {
            // The end of input: the source file is closed.
            closeDataReader();
        }

        return myTextDataRecord;
    }

    private TextDataRecord createTextDataRecord(StringBuffer line)
    {
        TextDataRecord myTextDataRecord = new TextDataRecord();
        myTextDataRecord.setElementName(theTextSchemaRecord.getElementName());

        String sourceFields = new String(line);

        InputDataTokenizer myInputDataTokenizer = new InputDataTokenizer(sourceFields, theFieldSeperator, theStringDelimiter);
        String myFieldValue = null;

        while(myInputDataTokenizer.hasMoreTokens() == true)
        {
            myFieldValue = myInputDataTokenizer.nextToken();
            if(myFieldValue == null)
                break;

            myTextDataRecord.addFieldValue(myFieldValue);
        }

        return myTextDataRecord;
    }

    public String getSourceFilePath()
    {
        return theSourceFilePath;
    }
    public void setSourceFilePath(String aSourceFilePath)
    {
        theSourceFilePath = aSourceFilePath;
    }

    public void setTextSchema(TextSchema aTextSchema)
    {

    }
    public TextSchemaRecord getTextSchemaRecord()
    {
        return theTextSchemaRecord;
    }
    /**
     * Must not be given null: the separator and delimiter are cached from it straight away.
     */
    public void setTextSchemaRecord(TextSchemaRecord aTextSchemaRecord)
    {
        theTextSchemaRecord = aTextSchemaRecord;
        theRecordSeperator = theTextSchemaRecord.getRecordSeperator();
        theFieldSeperator = theTextSchemaRecord.getFieldSeperator();
        theStringDelimiter = theTextSchemaRecord.getStringDelimiter();
    }

}
