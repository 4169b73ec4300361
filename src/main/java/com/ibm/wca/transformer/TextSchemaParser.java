package com.ibm.wca.transformer;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/*
 * Reads a text schema file (TextSchema, RecordDescription and FieldDescription elements).
 */
public class TextSchemaParser extends DefaultHandler
{
    /**
     * Records add up across calls, so one parser reads one file.
     */
    private TextSchema theTextSchema = new TextSchema();
    private TextSchemaRecord theTextSchemaRecord;

    /**
     * A file that can't be read or parsed is reported to the error listener and leaves an empty
     * schema, which does not verify.
     */
    public void parseFile(String aFilePath)
    {
        try
        {
            SAXParserFactory.newInstance().newSAXParser().parse(new File(aFilePath), this);
        }
        catch(Exception e)
        {
            // Records read before the error are dropped, so a half-read file does not verify.
            theTextSchema = new TextSchema();
            TextTransformerEvent myTextTransformerEvent = new TextTransformerEvent(this, e);
            Transform.getErrorListener().notifyActionListeners(myTextTransformerEvent);
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        if (qName.equals("TextSchema"))
        {
            // A TextSchema without DataType leaves null, and verifySchema then fails.
            theTextSchema.setTextDataType(attributes.getValue("DataType"));
        }
        else if (qName.equals("RecordDescription"))
        {
            // Later FieldDescription elements go to this record until the next RecordDescription.
            theTextSchemaRecord = new TextSchemaRecord(attributes);
            theTextSchema.addTextSchemaRecord(theTextSchemaRecord);
        }
        else if (qName.equals("FieldDescription"))
        {
            // FieldPosition counts from 1; a missing or non-numeric one throws
            // NumberFormatException, which parseFile reports.
            theTextSchemaRecord.setFieldName(Integer.parseInt(attributes.getValue("FieldPosition")), attributes.getValue("FieldName"));
        }
    }

    public TextSchema getTextSchema()
    {
        return theTextSchema;
    }
}
