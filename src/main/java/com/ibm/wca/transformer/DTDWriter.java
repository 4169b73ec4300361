package com.ibm.wca.transformer;

import java.io.PrintWriter;
import java.util.Map;
import java.util.Vector;

/*
 * Writes the DTD of the generated XML: the root import holds any of the elements, each element is
 * empty and has an optional attribute per field.
 */
public class DTDWriter
{
    private String theFilePath;

    public DTDWriter(String filePath)
    {
        theFilePath = filePath;
    }

    public void write(Map<String, Vector<String>> aXMLSchemaMap) throws Exception
    {
        PrintWriter myWriter = new PrintWriter(theFilePath, "UTF-8");
        // Example: the keys a and b give <!ELEMENT import (a|b)*>.
        myWriter.println("<!ELEMENT import (" + String.join("|", aXMLSchemaMap.keySet()) + ")*>");
        for (Map.Entry<String, Vector<String>> myEntry : aXMLSchemaMap.entrySet())
        {
            myWriter.println("<!ELEMENT " + myEntry.getKey() + " EMPTY>");
            for (String myAttributeName : myEntry.getValue())
            {
                // Example: element a with field b gives <!ATTLIST a b CDATA #IMPLIED>, so every
                // attribute is optional text.
                myWriter.println("<!ATTLIST " + myEntry.getKey() + " " + myAttributeName + " CDATA #IMPLIED>");
            }
        }
        myWriter.close();
    }
}
