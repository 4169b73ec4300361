package com.ibm.wca.transformer;

/*
 * Reads a WebSphere Commerce Suite load file: delimited records as in the CSV format, with the
 * seperators and delimiter of the schema's first record, where the first field of each record is
 * its element name and the rest are its values.
 */
public class WCSLoadInputDataReader extends CSVInputDataReader
{
    public WCSLoadInputDataReader(String sourceFilePath, TextSchemaRecord textSchemaRecord)
    {
        super(sourceFilePath, textSchemaRecord);
    }

    public void setTextSchema(TextSchema aTextSchema)
    {
        // Every record is read with the first record's seperators, whatever its element name.
        setTextSchemaRecord(aTextSchema.getFirstTextSchemaRecord());
    }

    /**
     * Null is let through without caching the seperators: they come with setTextSchema.
     */
    public void setTextSchemaRecord(TextSchemaRecord aTextSchemaRecord)
    {
        if (aTextSchemaRecord != null)
        {
            super.setTextSchemaRecord(aTextSchemaRecord);
        }
    }

    public TextDataRecord getNextRecord()
    {
        TextDataRecord myTextDataRecord = super.getNextRecord();
        if (myTextDataRecord != null)
        {
            // The first value becomes the element name, so the rest shift down one to match the
            // field positions; a record with no values throws here.
            myTextDataRecord.setElementName(myTextDataRecord.getFieldValues().remove(0));
        }
        return myTextDataRecord;
    }
}
