package com.ibm.wca.common.ui;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * A view that ApplicationLauncher hosts in its frame.
 */
public abstract class AbstractView extends JPanel
{
    /**
     * Builds the view; the launcher calls it before it asks for the bars.
     */
    public abstract void init();

    /**
     * The bars and the title are asked for only after init, so they may be built there.
     */
    public abstract JMenuBar getMenuBar();

    public abstract JToolBar getToolBar();

    public abstract StatusPane getStatusBar();

    public abstract String getCustomizedViewTitle();

    /**
     * The help page, relative to the folder the program starts from, with '|' between folders.
     */
    public abstract String getHelpPath();

    /**
     * The class-path name of the about box image, or null to show the text lines.
     */
    public abstract String getAboutSplash();

    /**
     * The about box text lines, shown when getAboutSplash gives null.
     */
    public abstract String getAboutInformation();
}
