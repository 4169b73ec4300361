package com.ibm.wca.common.ui;

import java.io.File;

/**
 * File path checks for the file entry fields.
 */
public class FileBrowserDialog
{
    /**
     * True when the path is not empty and the folder it is in exists; a bare file name is in the
     * working folder.
     */
    public static boolean validateFilePath(String path)
    {
        File folder = new File(path).getAbsoluteFile().getParentFile();
        // An empty path resolves to the working folder, whose parent exists, so the length is
        // checked too.
        return (path.length() > 0) && (folder != null) && folder.isDirectory();
    }
}
