/*
 * Registers a listener that prints every reported error to standard error, then reads the manifest
 * line by line and hands each command to a ManifestProcessor, printing one result line per
 * command. The error listener is static, so every reader and writer in the run reports through it.
 */
package com.ibm.wca.transformer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/*
 * The batch program: runs each command of a manifest file.
 * Usage: java com.ibm.wca.transformer.Transform <manifest file>
 */
public class Transform
{
    private static ErrorListener theErrorListener = new ErrorListener();

    public static ErrorListener getErrorListener()
    {
        return theErrorListener;
    }

    public static void main(String[] args)
    {
        // Registered before the manifest reader is built, since the reader reports through it.
        getErrorListener().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                System.err.println("Error: " + e.getActionCommand());
            }
        });

        // With no argument, args[0] throws ArrayIndexOutOfBoundsException.
        ManifestReader myManifestReader = new ManifestReader(args[0]);
        // The reader has reported a manifest that cannot be opened.
        if (new File(args[0]).canRead() == false)
        {
            return;
        }

        ManifestData myManifestData;
        while((myManifestData = myManifestReader.getNextManifest()) != null)
        {
            String myCommand = myManifestData.getSourceFilePath() + " -> " + myManifestData.getTargetFilePath() + ": ";

            // A bad line is read as four empty strings.
            if ((myManifestData.getSourceFilePath() + myManifestData.getSchemaFilePath() + myManifestData.getTargetFilePath() + myManifestData.getOutputMode()).length() == 0)
            {
                System.out.println("Bad manifest line skipped: it must hold source, schema, output, mode");
                continue;
            }

            try
            {
                boolean status = new ManifestProcessor(myManifestData).generateXML();
                // An exception in one command is caught here, so the remaining manifest lines
                // still run.
                System.out.println(myCommand + (status ? "done" : "failed, the schema " + myManifestData.getSchemaFilePath() + " did not verify"));
            }
            catch(Exception e)
            {
                System.out.println(myCommand + "failed, " + e);
            }
        }
    }
}
