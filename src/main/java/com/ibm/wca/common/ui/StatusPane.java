package com.ibm.wca.common.ui;

import javax.swing.JPanel;

/**
 * The status bar a view may show at the bottom of the frame.
 */
public class StatusPane extends JPanel
{
}
