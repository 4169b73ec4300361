/*
 * Converts one source data file according to a schema file. generateXML parses the schema into a
 * TextSchema, verifies it, and picks a reader by comparing the schema's data type with format
 * names from Resource. Each reader's records go one at a time to an output writer bound to the
 * target path and output mode. For the CSV, binary, WCS and delete formats, an XSD and a DTD are
 * then written beside the target, while the XML format drives a text writer and stops there. The
 * paths must be set, through a constructor or setParameters, before generateXML is called.
 */
package com.ibm.wca.transformer;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ManifestProcessor 
{
    private String theSourceFilePath;
    private String theTargetFilePath;
    private String theOutputMode;
    private String theSchemaFilePath;
    private TextSchema theTextSchema;

    private String thePropertiesFileName = "TextTransformer.properties";

    public ManifestProcessor()
    {
    }

    public ManifestProcessor(ManifestData aManifestData)
    {
        // The four values are read once, so later changes to the ManifestData object are not seen.
        this(aManifestData.getSourceFilePath(), aManifestData.getSchemaFilePath(), aManifestData.getTargetFilePath(), aManifestData.getOutputMode());
    }

    ManifestProcessor(String sourceFilePath, String schemaFilePath, String targetFilePath, String outputMode)
    {
        setSourceFilePath(sourceFilePath);
        setSchemaFilePath(schemaFilePath);
        setTargetFilePath(targetFilePath);
        setOutputMode(outputMode);
    }

    /**
     * Lets one processor be reused across manifest entries; each generateXML call parses the
     * schema again and replaces the previous TextSchema.
     */
    public void setParameters(ManifestData aManifestData)
    {
        setSourceFilePath(aManifestData.getSourceFilePath());
        setSchemaFilePath(aManifestData.getSchemaFilePath());
        setTargetFilePath(aManifestData.getTargetFilePath());
        setOutputMode(aManifestData.getOutputMode());
    }

    private void parseSchema()
    {
        TextSchemaParser myTextSchemaParser = new TextSchemaParser();
        myTextSchemaParser.parseFile(getSchemaFilePath());
        setTextSchema(myTextSchemaParser.getTextSchema());
    }

    /**
     * Returns false only when verifySchema rejects the schema. A verified schema whose data type
     * matches none of the five format names still returns true, with no output written, and
     * exceptions from the schema writers propagate to the caller.
     */
    public boolean generateXML() throws Exception
    {
        parseSchema();

        boolean status = false;

        if(theTextSchema.verifySchema())
        {
            status = true;

            String textDataType = getTextSchema().getTextDataType();
            String csvDataType = Resource.getString("CSVDataTypeFormatName");
            String binaryDataType = Resource.getString("BinaryDataTypeFormatName");
            String wcsDataType = Resource.getString("WCSDataTypeFormatName");
            String deleteDataType = Resource.getString("DeleteDataTypeFormatName");
            String xmlDataType = Resource.getString("XMLDataTypeFormatName");

            // CSV and binary sources use a single schema record for every row: the header is
            // skipped first, empty fields are left out of the output, and the loop stops at the
            // first null record.
            if (textDataType.equals(csvDataType))
            {
                TextSchemaRecord singleTextSchemaRecord = theTextSchema.getFirstTextSchemaRecord();

                InputDataReaderInterface myCSVInputDataReader = new CSVInputDataReader(getSourceFilePath(), singleTextSchemaRecord);

                myCSVInputDataReader.skipHeader();

                TextDataRecord myTextDataRecord;
                OutputDataWriter myOutputDataWriter = new OutputDataWriter(getTargetFilePath(), getOutputMode());
                myOutputDataWriter.setOutputEmptyField(false);

                // The same schema record is set again before every write, and the writer is closed
                // before the schema files are built from its target path and create flag.
                while((myTextDataRecord = myCSVInputDataReader.getNextRecord()) != null)
                {
                    myOutputDataWriter.setTextSchemaRecord(singleTextSchemaRecord);
                    myOutputDataWriter.write(myTextDataRecord);
                }

                myOutputDataWriter.closeDataWriter();
                createXMLSchema(myOutputDataWriter, theTextSchema);
            }
            else if (textDataType.equals(binaryDataType))
            {
                TextSchemaRecord schemaRecord = theTextSchema.getFirstTextSchemaRecord();
                InputDataReaderInterface myDataReader = new PubBinaryInputDataReader(getSourceFilePath(), schemaRecord);
                myDataReader.skipHeader();

                TextDataRecord myTextDataRecord;
                OutputDataWriter myOutputDataWriter = new OutputDataWriter(getTargetFilePath(), getOutputMode());
                myOutputDataWriter.setOutputEmptyField(false);

                while((myTextDataRecord = myDataReader.getNextRecord()) != null)
                {
                    myOutputDataWriter.setTextSchemaRecord(schemaRecord);
                    myOutputDataWriter.write(myTextDataRecord);
                }

                myOutputDataWriter.closeDataWriter();
                createXMLSchema(myOutputDataWriter, theTextSchema);
            }
            else if (textDataType.equals(wcsDataType))
            {

                // The WCS load and delete readers get the whole schema, because each of their
                // records is looked up by its own element name.
                InputDataReaderInterface myWCSLoadInputDataReader = new WCSLoadInputDataReader(getSourceFilePath(), null);
                ((WCSLoadInputDataReader) myWCSLoadInputDataReader).setTextSchema(theTextSchema);

                OutputDataWriter myOutputDataWriter = new OutputDataWriter(getTargetFilePath(), getOutputMode());

                TextDataRecord myTextDataRecord;
                TextSchemaRecord myTextSchemaRecord;

                while((myTextDataRecord = myWCSLoadInputDataReader.getNextRecord()) != null)
                {
                    // Records with no matching schema record are skipped silently, and here the
                    // empty-field option stays at the writer's default.
                    myTextSchemaRecord = theTextSchema.getSchemaRecord(myTextDataRecord.getElementName());
                    if(myTextSchemaRecord != null)
                    {
                        myOutputDataWriter.setTextSchemaRecord(myTextSchemaRecord);
                        myOutputDataWriter.write(myTextDataRecord);
                    }
                }

                myOutputDataWriter.closeDataWriter();
                createXMLSchema(myOutputDataWriter, theTextSchema);
            }
            
            else if (textDataType.equals(deleteDataType))
            {
                
                DeleteInputDataReader myWCSDeleteInputDataReader = new DeleteInputDataReader(getSourceFilePath(), null);
                myWCSDeleteInputDataReader.setTextSchema(theTextSchema);
                
                OutputDataWriter myOutputDataWriter = new OutputDataWriter(getTargetFilePath(), getOutputMode());

                TextDataRecord myTextDataRecord;
                TextSchemaRecord myTextSchemaRecord;

                while((myTextDataRecord = myWCSDeleteInputDataReader.getNextRecord()) != null)
                {
                    myTextSchemaRecord = theTextSchema.getSchemaRecord(myTextDataRecord.getElementName());
                    if(myTextSchemaRecord != null)
                    {
                        myOutputDataWriter.setTextSchemaRecord(myTextSchemaRecord);
                        myOutputDataWriter.write(myTextDataRecord);
                    }
                }

                myOutputDataWriter.closeDataWriter();
                createXMLSchema(myOutputDataWriter, theTextSchema);
            }
            else if(textDataType.equals(xmlDataType))
            {
               
               // The XML branch runs the other way: the reader parses the source and pushes
               // records into a text writer itself, and no XSD or DTD is produced.
               TextSchemaRecord schemaRecord = theTextSchema.getFirstTextSchemaRecord();
               TextOutputDataWriter myOutputDataWriter = new TextOutputDataWriter(getTargetFilePath(), getOutputMode(), schemaRecord);
               XMLInputDataReader myXMLInputDataReader = new XMLInputDataReader(getSourceFilePath(), schemaRecord, myOutputDataWriter);
                myXMLInputDataReader.generateOutput();
                myOutputDataWriter.closeDataWriter();
            }
                
        }
        
        return status;
    }

    /**
     * Builds one merged schema map and writes it twice, as XSD and as DTD, so both files describe
     * the same elements.
     */
    public void createXMLSchema(OutputDataWriter myOutputDataWriter, TextSchema aTextSchema) throws Exception
    {
        XMLSchemaParser xmlSchemaParser = new XMLSchemaParser();
        String targetFilePath = myOutputDataWriter.getTargetFilePath();
        // The target's last extension is replaced: out/data.xml gives out/data.xsd and
        // out/data.dtd, and out/data, which has no dot, gives the same two names.
        int i = targetFilePath.lastIndexOf('.');
        String xsdFilePath = null;
        String dtdFilePath = null;
        if(i == -1)
        {
            xsdFilePath = targetFilePath + ".xsd";
            dtdFilePath = targetFilePath + ".dtd";
        }
       else
       {
            xsdFilePath = targetFilePath.substring(0, i) + ".xsd";
            dtdFilePath = targetFilePath.substring(0, i) + ".dtd";
        }

        // When not in create mode, the existing XSD file is used as the template
        // and the elements defined in the TextSchema are added to it.
        if (!myOutputDataWriter.isCreate())
        {
            xmlSchemaParser.parseFile(xsdFilePath);
        }

        TextSchemaRecord textSchemaRecord;
        // Each record held in theTextSchema's map is added in the map's iteration order, on top of
        // whatever the parser read from an existing XSD.
        Set textSchemaMap = theTextSchema.getTextSchemaMap().entrySet();
        Map.Entry entry = null;
        for(Iterator it = textSchemaMap.iterator(); it.hasNext();)
        {
           entry =(Map.Entry)it.next();
           textSchemaRecord = (TextSchemaRecord)entry.getValue();
           xmlSchemaParser.addTextSchemaRecord(textSchemaRecord);
        }
       // The XSD file is written first and the DTD second, both from the same map.
       XMLSchemaWriter schemaWriter = new XMLSchemaWriter(xsdFilePath);

       schemaWriter.write(xmlSchemaParser.getXMLSchemaMap());

       DTDWriter dtdWriter = new DTDWriter(dtdFilePath);
       dtdWriter.write(xmlSchemaParser.getXMLSchemaMap());
   }

    public String getSourceFilePath()
    {
        return theSourceFilePath;
    }
    public void setSourceFilePath(String aSourceFilePath)
    {
        theSourceFilePath = aSourceFilePath;
    }
    public String getTargetFilePath()
    {
        return theTargetFilePath;
    }
    public void setTargetFilePath(String aTargetFilePath)
    {
        theTargetFilePath = aTargetFilePath;
    }
    public String getOutputMode()
    {
        return theOutputMode;
    }
    public void setOutputMode(String aOutputMode)
    {
        theOutputMode = aOutputMode;
    }
    public String getSchemaFilePath()
    {
        return theSchemaFilePath;
    }
    public void setSchemaFilePath(String aSchemaFilePath)
    {
        theSchemaFilePath = aSchemaFilePath;
    }
    public TextSchema getTextSchema()
    {
        return theTextSchema;
    }
    public void setTextSchema(TextSchema aTextSchema)
    {
        theTextSchema = aTextSchema;
    }

}
