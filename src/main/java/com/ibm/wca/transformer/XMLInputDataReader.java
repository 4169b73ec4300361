package com.ibm.wca.transformer;

import java.io.File;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/*
 * Reads the generic XML and hands each element named as the schema record to the text writer,
 * with its attributes for the record's fields in position order.
 */
public class XMLInputDataReader extends DefaultHandler
{
    private String theSourceFilePath;
    private TextSchemaRecord theTextSchemaRecord;
    private TextOutputDataWriter theTextOutputDataWriter;

    public XMLInputDataReader(String sourceFilePath, TextSchemaRecord textSchemaRecord, TextOutputDataWriter textOutputDataWriter)
    {
        theSourceFilePath = sourceFilePath;
        theTextSchemaRecord = textSchemaRecord;
        theTextOutputDataWriter = textOutputDataWriter;
    }

    public void generateOutput() throws Exception
    {
        // The whole file is parsed in one call, and each matching element is written as it is met.
        SAXParserFactory.newInstance().newSAXParser().parse(new File(theSourceFilePath), this);
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // Elements of other names, the root import among them, are skipped; nesting is not
        // checked.
        if (qName.equals(theTextSchemaRecord.getElementName()))
        {
            TextDataRecord myTextDataRecord = new TextDataRecord();
            myTextDataRecord.setElementName(qName);
            // Fields follow the schema's positions whatever the attribute order; a skipped
            // position gives an empty field, keeping later ones in place.
            for (String myFieldName : theTextSchemaRecord.getFieldNames())
            {
                // A missing attribute gives an empty value.
                String myFieldValue = (myFieldName == null) ? null : attributes.getValue(myFieldName);
                myTextDataRecord.addFieldValue((myFieldValue == null) ? "" : myFieldValue);
            }
            theTextOutputDataWriter.write(myTextDataRecord);
        }
    }
}
