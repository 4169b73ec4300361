package com.ibm.wca.transformer;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * A text schema: its data type and its records by element name, in file order.
 */
public class TextSchema
{
    private String theTextDataType;
    /**
     * Records stay in file order; a repeated element name replaces the earlier record but keeps
     * its place.
     */
    private Map<String, TextSchemaRecord> theTextSchemaMap = new LinkedHashMap<String, TextSchemaRecord>();

    /**
     * True when there is a data type and at least one record, and every record has an element name.
     */
    public boolean verifySchema()
    {
        // A record with no ElementName is stored under the empty string, as TextSchemaRecord reads
        // a missing attribute as empty.
        return (theTextDataType != null) && (theTextSchemaMap.isEmpty() == false) && (theTextSchemaMap.containsKey("") == false);
    }

    public void addTextSchemaRecord(TextSchemaRecord aTextSchemaRecord)
    {
        theTextSchemaMap.put(aTextSchemaRecord.getElementName(), aTextSchemaRecord);
    }

    public TextSchemaRecord getFirstTextSchemaRecord()
    {
        // Throws NoSuchElementException on an empty schema; verifySchema tells whether there is a
        // record.
        return theTextSchemaMap.values().iterator().next();
    }

    public TextSchemaRecord getSchemaRecord(String aElementName)
    {
        return theTextSchemaMap.get(aElementName);
    }

    public Map<String, TextSchemaRecord> getTextSchemaMap()
    {
        return theTextSchemaMap;
    }

    public String getTextDataType()
    {
        return theTextDataType;
    }
    public void setTextDataType(String aTextDataType)
    {
        theTextDataType = aTextDataType;
    }
}
