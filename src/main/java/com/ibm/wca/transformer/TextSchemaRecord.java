package com.ibm.wca.transformer;

import java.util.Vector;

import org.xml.sax.Attributes;

/*
 * One RecordDescription of a text schema: the element name, the seperators, the string delimiter,
 * the header settings and the field names by position.
 */
public class TextSchemaRecord
{
    private String theElementName;
    private String theFieldSeperator;
    private String theRecordSeperator;
    private String theStringDelimiter;
    /**
     * Only the text true, in any case, turns this on.
     */
    private boolean theHeaderIncluded;
    private int theNumberOfHeaderLines;
    // The name of the field at position n is at index n - 1; a position the schema skips is null.
    private Vector<String> theFieldNames = new Vector<String>();

    /**
     * Takes the attributes of a RecordDescription; one that is left out reads as an empty string.
     */
    public TextSchemaRecord(Attributes attributes)
    {
        theElementName = getValue(attributes, "ElementName");
        theFieldSeperator = getValue(attributes, "FieldSeparator");
        theRecordSeperator = getValue(attributes, "RecordSeparator");
        theStringDelimiter = getValue(attributes, "StringDelimiter");
        theHeaderIncluded = Boolean.valueOf(getValue(attributes, "HeaderIncluded")).booleanValue();
        String headerLines = getValue(attributes, "HeaderLines");
        // A non-numeric HeaderLines throws NumberFormatException.
        theNumberOfHeaderLines = (headerLines.length() > 0) ? Integer.parseInt(headerLines) : 0;
    }

    private static String getValue(Attributes attributes, String name)
    {
        String value = attributes.getValue(name);
        // An empty string for a missing attribute means no getter of this record returns null.
        return (value == null) ? "" : value;
    }

    /**
     * When the schema gave no field descriptions, the header record's values name the fields.
     */
    public void populateTextSchemaFields(TextDataRecord aHeaderRecord)
    {
        // Field descriptions from the schema win over the header.
        if (theFieldNames.isEmpty())
        {
            // Example: header values id and name name positions 1 and 2.
            theFieldNames.addAll(aHeaderRecord.getFieldValues());
        }
    }

    public void setFieldName(int aFieldPosition, String aFieldName)
    {
        // Grows the list with nulls up to the position, so positions may come in any order.
        if (theFieldNames.size() < aFieldPosition)
        {
            theFieldNames.setSize(aFieldPosition);
        }
        // Example: position 3 then position 1 give a, null, c. A position of 0 or less throws.
        theFieldNames.set(aFieldPosition - 1, aFieldName);
    }
    public Vector<String> getFieldNames()
    {
        // The list itself; writers and readers use it directly.
        return theFieldNames;
    }

    public String getElementName()
    {
        return theElementName;
    }
    public String getFieldSeperator()
    {
        return theFieldSeperator;
    }
    public String getRecordSeperator()
    {
        return theRecordSeperator;
    }
    public String getStringDelimiter()
    {
        return theStringDelimiter;
    }
    public boolean isHeaderIncluded()
    {
        return theHeaderIncluded;
    }
    public int getNumberOfHeaderLines()
    {
        return theNumberOfHeaderLines;
    }
}
