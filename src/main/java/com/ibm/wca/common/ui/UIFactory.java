package com.ibm.wca.common.ui;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Builds menus from label and mnemonic tables.
 */
public class UIFactory
{
    /**
     * Adds one item per row of label and mnemonic, a separator for a row with an empty label; the
     * action command of an item is its label.
     */
    public static JMenu createJMenu(JMenu menu, String label, String mnemonic, String[][] items, ActionListener listener)
    {
        // A given menu is reused, and the label is then not applied.
        if (menu == null)
        {
            menu = new JMenu(label);
        }
        // The mnemonic is the first character; an empty mnemonic string throws.
        menu.setMnemonic(mnemonic.charAt(0));

        for (int i = 0; i < items.length; i++)
        {
            // A separator row needs only its label cell; every other row needs a non-empty
            // mnemonic.
            if (items[i][0].length() == 0)
            {
                menu.addSeparator();
            }
            else
            {
                JMenuItem item = new JMenuItem(items[i][0]);
                item.setMnemonic(items[i][1].charAt(0));
                item.addActionListener(listener);
                menu.add(item);
            }
        }
        return menu;
    }
}
