/*
 * Tests the transformer end to end. Each run writes source, schema and manifest files into a
 * temporary folder and calls Transform.main on the manifest. The results are checked as exact XML,
 * XSD validation, a DTD head or text turned back from XML. Other tests drive the tokenizers, the
 * CSV reader and the manifest reader directly. schema builds a one-record TextSchema with comma
 * fields and a quote delimiter, and command builds a manifest line of absolute paths in the
 * folder.
 */
package com.ibm.wca.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * Each data type's job run from a manifest through Transform.main, and the rules they rest on.
 */
public class TransformTest
{
    /**
     * Every expected XML output starts with this text, and an input that yields no records gives
     * just this plus "</import>\n".
     */
    private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<import>\n";

    @Rule
    public TemporaryFolder theFolder = new TemporaryFolder();

    private String path(String name)
    {
        return new File(theFolder.getRoot(), name).getPath();
    }

    private void write(String name, String text) throws Exception
    {
        Files.write(new File(path(name)).toPath(), text.getBytes("UTF-8"));
    }

    private String read(String name) throws Exception
    {
        return new String(Files.readAllBytes(new File(path(name)).toPath()), "UTF-8");
    }

    private String schema(String dataType, String elementName, String attributes, String... fieldNames)
    {
        String fields = "";
        for (int i = 0; i < fieldNames.length; i++)
        {
            // FieldPosition counts from 1 in the order the names are passed. With no names the
            // record has no FieldDescription, and the tests with a header line take the names from
            // that line.
            fields += "<FieldDescription FieldName=\"" + fieldNames[i] + "\" FieldPosition=\"" + (i + 1) + "\"/>";
        }
        return "<TextSchema DataType=\"" + dataType + "\"><RecordDescription FieldSeparator=\",\" RecordSeparator=\"&#010;&#013;\""
            + " StringDelimiter=\"&quot;\" ElementName=\"" + elementName + "\" " + attributes + ">" + fields + "</RecordDescription></TextSchema>";
    }

    private String command(String source, String schema, String output, String mode)
    {
        // Absolute paths keep each run independent of the working directory.
        return path(source) + "," + path(schema) + "," + path(output) + "," + mode;
    }

    // Runs the manifest lines through Transform.main and gives what it printed.
    private String transform(String... lines) throws Exception
    {
        write("Manifest.txt", String.join("\n", lines));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer with autoflush on, and the finally below restores it
        // even when main throws, so later tests print normally.
        System.setOut(new PrintStream(printed, true));
        try
        {
            Transform.main(new String[] { path("Manifest.txt") });
        }
        finally
        {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void csvCreateThenAppendGivesOneXmlThatValidatesAgainstItsXsd() throws Exception
    {
        // The header names the fields. Shoes has a quoted description holding a comma and doubled
        // quotes, and an empty parent. The expected XML leaves out empty values as attributes and
        // writes the quotes as &quot;.
        write("category.csv", "categoryName,description,parent\nShoes,\"Boots, \"\"new\"\"\",\nHats,,Clothing\n");
        write("category.xml", schema("CSV Format", "category", "HeaderIncluded=\"true\" HeaderLines=\"1\""));
        write("product.csv", "B-1,59.90");
        write("product.xml", schema("CSV Format", "product", "", "sku", "price"));
        write("empty.csv", "");

        // The Append run adds product records inside the same import root, so one file holds both
        // element types.
        String printed = transform(command("category.csv", "category.xml", "out.xml", "Create"),
                                   command("product.csv", "product.xml", "out.xml", "Append"),
                                   command("empty.csv", "category.xml", "empty.xml", "Create"));

        assertFalse(printed.contains("failed"));
        assertEquals(HEAD + "<category categoryName=\"Shoes\" description=\"Boots, &quot;new&quot;\"/>\n"
            + "<category categoryName=\"Hats\" parent=\"Clothing\"/>\n<product sku=\"B-1\" price=\"59.90\"/>\n</import>\n", read("out.xml"));
        // The validator throws when out.xml breaks the generated XSD, which fails the test.
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new File(path("out.xsd")))
            .newValidator().validate(new StreamSource(new File(path("out.xml"))));
        assertTrue(read("out.dtd").startsWith("<!ELEMENT import (category|product)*>"));
        // a file that ends before its header gives no records
        assertEquals(HEAD + "</import>\n", read("empty.xml"));
    }

    @Test
    public void failedCommandsAreReportedAndTheNextOneRuns() throws Exception
    {
        write("data.csv", "a\n");
        // A record with no ElementName fails verification, the same way the missing schema file
        // above does.
        write("noname.xml", "<TextSchema DataType=\"CSV Format\"><RecordDescription FieldSeparator=\",\"/></TextSchema>");
        write("good.xml", schema("CSV Format", "item", "", "name"));

        // The five commands give five printed lines. The first four are a line with three parts, a
        // missing schema, a schema without an element name and a missing source, and each one's
        // failure is reported while the next command still runs.
        String[] printed = transform("only,three,parts",
                                     command("data.csv", "missing.xml", "a.xml", "Create"),
                                     command("data.csv", "noname.xml", "b.xml", "Create"),
                                     command("missing.csv", "good.xml", "c.xml", "Create"),
                                     command("data.csv", "good.xml", "d.xml", "Create")).split("\n");

        assertEquals(5, printed.length);
        assertTrue(printed[0].startsWith("Bad manifest line"));
        assertTrue(printed[1].endsWith("did not verify"));
        assertTrue(printed[2].endsWith("did not verify"));
        assertTrue(printed[3].contains("c.xml: failed"));
        assertEquals(HEAD + "<item name=\"a\"/>\n</import>\n", read("d.xml"));
        // a manifest that cannot be opened ends the program quietly
        Transform.main(new String[] { path("none.txt") });
    }

    @Test
    public void binaryRecordsWithAHeaderBecomeXml() throws Exception
    {
        // Each record is written as an int count of values followed by each value in writeUTF
        // form. The first record is the header that names the fields.
        DataOutputStream data = new DataOutputStream(new FileOutputStream(path("data.bin")));
        String[][] records = { { "sku", "name" }, { "A1", "Chair, oak" }, { "A2", "" } };
        for (String[] record : records)
        {
            data.writeInt(record.length);
            for (String value : record)
            {
                data.writeUTF(value);
            }
        }
        data.close();
        write("bin.xml", schema("Binary Format", "item", "HeaderIncluded=\"true\" HeaderLines=\"1\""));
        write("empty.bin", "");

        String printed = transform(command("data.bin", "bin.xml", "out.xml", "Create"),
                                   command("empty.bin", "bin.xml", "empty.xml", "Create"));

        assertFalse(printed.contains("failed"));
        // The comma in "Chair, oak" survives, since binary values need no separators, and the
        // empty name of A2 gives no attribute.
        assertEquals(HEAD + "<item sku=\"A1\" name=\"Chair, oak\"/>\n<item sku=\"A2\"/>\n</import>\n", read("out.xml"));
        assertEquals(HEAD + "</import>\n", read("empty.xml"));
    }

    @Test
    public void wcsRecordsNameTheirElementAndUnknownOnesAreLeftOut() throws Exception
    {
        // A second RecordDescription adds a product record. In the data, each line's first value
        // names its record, the "unknown" line matches none and is left out, and the quoted "B,1"
        // keeps its comma.
        write("wcs.xml", schema("WebSphere Commerce Suite Format", "category", "", "name", "parent")
            .replace("</TextSchema>", "<RecordDescription ElementName=\"product\"><FieldDescription FieldName=\"sku\" FieldPosition=\"1\"/></RecordDescription></TextSchema>"));
        write("wcs.txt", "category,Shoes,Clothing\nunknown,x\nproduct,\"B,1\"\n");

        transform(command("wcs.txt", "wcs.xml", "out.xml", "Create"));

        assertEquals(HEAD + "<category name=\"Shoes\" parent=\"Clothing\"/>\n<product sku=\"B,1\"/>\n</import>\n", read("out.xml"));
        assertTrue(read("out.dtd").startsWith("<!ELEMENT import (category|product)*>"));
    }

    @Test
    public void deleteRecordsGiveTheKeysOfTheRowsToDelete() throws Exception
    {
        // The schema lists sku and price, but the line gives only the record name and one value,
        // so only sku appears.
        write("del.xml", schema("Delete Format", "product", "", "sku", "price"));
        write("del.txt", "product,B-1\n");

        transform(command("del.txt", "del.xml", "out.xml", "Create"));

        assertEquals(HEAD + "<product sku=\"B-1\"/>\n</import>\n", read("out.xml"));
    }

    @Test
    public void xmlMadeFromCsvTurnsBackIntoTheSameText() throws Exception
    {
        String csv = "\"sku\",\"name\"\n\"A1\",\"Chair, \"\"oak\"\"\"\n\"A2\",\"\"\n";
        write("data.csv", csv);
        write("csv.xml", schema("CSV Format", "item", "HeaderIncluded=\"true\" HeaderLines=\"1\"", "sku", "name"));
        // This schema turns the XML back into delimited text. Its record separator is cut to
        // "&#010;" so the lines match the source CSV.
        write("text.xml", schema("XML Format", "item", "HeaderIncluded=\"true\"", "sku", "name").replace("&#010;&#013;", "&#010;"));

        transform(command("data.csv", "csv.xml", "out.xml", "Create"),
                  command("out.xml", "text.xml", "back.csv", "Create"),
                  command("out.xml", "text.xml", "back.csv", "Append"));

        // Create writes the header and both rows, and Append adds only the rows, so the file is
        // the CSV followed by the CSV without its first line.
        assertEquals(csv + csv.substring(csv.indexOf('\n') + 1), read("back.csv"));
    }

    private void assertTokens(InputDataTokenizer tokenizer, String... tokens)
    {
        for (String token : tokens)
        {
            assertTrue(tokenizer.hasMoreTokens());
            assertEquals(token, tokenizer.nextToken());
        }
        assertFalse(tokenizer.hasMoreTokens());
    }

    @Test
    public void tokenizersKeepEmptyFieldsAndDelimitedSeparators()
    {
        // Tracing the input: "a", then the empty value between two commas, then "b,c" with its
        // delimiters removed, then the doubled quotes collapsed to one, and the trailing comma
        // gives a final empty value.
        assertTokens(new InputDataTokenizer("a,,\"b,c\",\"say \"\"hi\"\"\",", ",", "\""), "a", "", "b,c", "say \"hi\"", "");
        // Unlike InputDataTokenizer, ManifestTokenizer keeps the quote characters in the token.
        assertTokens(new ManifestTokenizer("a,,\"c\",d", ","), "a", "", "\"c\"", "d");
    }

    @Test
    public void csvReaderSkipsTheRecordSeperatorsAndNoMore() throws Exception
    {
        write("csv.xml", schema("CSV Format", "item", ""));
        write("data.csv", "\n\nab\n");
        TextSchemaParser parser = new TextSchemaParser();
        parser.parseFile(path("csv.xml"));
        CSVInputDataReader reader = new CSVInputDataReader(path("data.csv"), parser.getTextSchema().getFirstTextSchemaRecord());

        // The two leading newlines are skipped, and 'a', the first other character, is returned
        // and consumed, so the next line read is just "b".
        assertEquals('a', reader.skipRecordSeperator('\n'));
        assertEquals("b", reader.getNextLine().toString());
    }

    @Test
    public void manifestReaderSkipsBlankLinesAndReadsABadLineAsEmpty() throws Exception
    {
        // The CRLF ending and the two blank lines are skipped. "bad,line" reads as four empty
        // values, and "x,,z" keeps its empty schema path.
        write("Manifest.txt", "a,b,c,Create\r\n\r\n\nbad,line\nx,,z,Append");
        ManifestReader reader = new ManifestReader(path("Manifest.txt"));

        assertEquals("a b c Create", fields(reader.getNextManifest()));
        assertEquals("   ", fields(reader.getNextManifest()));
        assertEquals("x  z Append", fields(reader.getNextManifest()));
        assertNull(reader.getNextManifest());
        // a manifest that cannot be opened holds no commands
        assertNull(new ManifestReader(path("none.txt")).getNextManifest());
    }

    private String fields(ManifestData data)
    {
        return data.getSourceFilePath() + " " + data.getSchemaFilePath() + " " + data.getTargetFilePath() + " " + data.getOutputMode();
    }
}
