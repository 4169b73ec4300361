/*
 * Writes an XSD to the constructor's path from a map of element names to their attribute names.
 * The import root comes first, with one ref per key. Then each key is defined with its attributes.
 */
package com.ibm.wca.transformer;

import java.io.PrintWriter;
import java.util.Map;
import java.util.Vector;

/*
 * Writes the XSD of the generated XML: the root import holds any number of the elements in any
 * order, and each element has an optional string attribute per field.
 */
public class XMLSchemaWriter
{
    private String theFilePath;

    public XMLSchemaWriter(String filePath)
    {
        theFilePath = filePath;
    }

    public void write(Map<String, Vector<String>> aXMLSchemaMap) throws Exception
    {
        // Opening the writer empties any existing file at this path, and an open or encoding
        // failure goes to the caller before anything is written.
        PrintWriter myWriter = new PrintWriter(theFilePath, "UTF-8");
        myWriter.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        myWriter.println("<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">");
        myWriter.println("  <xsd:element name=\"import\">");
        myWriter.println("    <xsd:complexType>");
        myWriter.println("      <xsd:choice minOccurs=\"0\" maxOccurs=\"unbounded\">");
        // Both loops walk the same map, so the refs in the choice and the element definitions
        // below come out in the map's own iteration order.
        for (String myElementName : aXMLSchemaMap.keySet())
        {
            myWriter.println("        <xsd:element ref=\"" + myElementName + "\"/>");
        }
        myWriter.println("      </xsd:choice>");
        myWriter.println("    </xsd:complexType>");
        myWriter.println("  </xsd:element>");
        for (Map.Entry<String, Vector<String>> myEntry : aXMLSchemaMap.entrySet())
        {
            myWriter.println("  <xsd:element name=\"" + myEntry.getKey() + "\">");
            myWriter.println("    <xsd:complexType>");
            // An empty vector gives an element whose complexType is empty, so that element accepts
            // no attributes.
            for (String myAttributeName : myEntry.getValue())
            {
                myWriter.println("      <xsd:attribute name=\"" + myAttributeName + "\" type=\"xsd:string\"/>");
            }
            myWriter.println("    </xsd:complexType>");
            myWriter.println("  </xsd:element>");
        }
        myWriter.println("</xsd:schema>");
        // The text reaches the file completely only once the writer is closed here.
        myWriter.close();
    }
}
