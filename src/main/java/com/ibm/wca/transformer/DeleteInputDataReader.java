package com.ibm.wca.transformer;

/*
 * Reads a delete file: each record names a row to delete, with its element name followed by the
 * values of its key fields, read as a WebSphere Commerce Suite load file.
 */
public class DeleteInputDataReader extends WCSLoadInputDataReader
{
    /**
     * Takes the same arguments as the load reader and adds nothing to it.
     */
    public DeleteInputDataReader(String sourceFilePath, TextSchemaRecord textSchemaRecord)
    {
        super(sourceFilePath, textSchemaRecord);
    }
}
