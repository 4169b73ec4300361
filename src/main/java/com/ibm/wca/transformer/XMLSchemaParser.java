package com.ibm.wca.transformer;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/*
 * Collects the elements of the generated XML and their attribute names: from an XSD that
 * XMLSchemaWriter wrote, and from the records of a text schema.
 */
public class XMLSchemaParser extends DefaultHandler
{
    /**
     * Element names in first-seen order, which DTDWriter keeps.
     */
    private Map<String, Vector<String>> theXMLSchemaMap = new LinkedHashMap<String, Vector<String>>();
    /**
     * The attribute list of the latest element, which the next xsd:attribute goes into.
     */
    private Vector<String> theAttributeNames;

    /**
     * A file that does not exist leaves the map as it is.
     */
    public void parseFile(String aXSDFilePath) throws Exception
    {
        if (new File(aXSDFilePath).exists())
        {
            SAXParserFactory.newInstance().newSAXParser().parse(new File(aXSDFilePath), this);
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // Read before the test, as elements and attributes both take their name from it.
        String myName = attributes.getValue("name");
        // The xsd: prefix is compared literally; import is the root and gets no attribute list.
        if (qName.equals("xsd:element") && (myName != null) && (myName.equals("import") == false))
        {
            theAttributeNames = new Vector<String>();
            // A repeated element name starts its attribute list over.
            theXMLSchemaMap.put(myName, theAttributeNames);
        }
        else if (qName.equals("xsd:attribute"))
        {
            // An xsd:attribute before any element throws NullPointerException, which parseFile
            // passes on.
            theAttributeNames.add(myName);
        }
    }

    /**
     * Adds the record's element with its field names, merged with the attributes it already has.
     */
    public void addTextSchemaRecord(TextSchemaRecord aTextSchemaRecord)
    {
        // Attributes read from an existing XSD come first, the record's new field names after
        // them.
        Vector<String> myAttributeNames = theXMLSchemaMap.get(aTextSchemaRecord.getElementName());
        if (myAttributeNames == null)
        {
            myAttributeNames = new Vector<String>();
            theXMLSchemaMap.put(aTextSchemaRecord.getElementName(), myAttributeNames);
        }
        for (String myFieldName : aTextSchemaRecord.getFieldNames())
        {
            // Skipped positions are left out, and names already there are not added twice.
            if ((myFieldName != null) && (myAttributeNames.contains(myFieldName) == false))
            {
                myAttributeNames.add(myFieldName);
            }
        }
    }

    public Map<String, Vector<String>> getXMLSchemaMap()
    {
        return theXMLSchemaMap;
    }
}
