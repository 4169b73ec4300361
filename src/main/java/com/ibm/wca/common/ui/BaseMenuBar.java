package com.ibm.wca.common.ui;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * A menu bar with the signature at its right end; menus added later go before it.
 */
public class BaseMenuBar extends JMenuBar
{
    /**
     * The glue pushes the signature label to the right end; added menus are inserted at its index.
     */
    private Component theGlue = Box.createHorizontalGlue();

    public BaseMenuBar()
    {
        // The glue goes in first, so the signature label after it stays last.
        super.add(theGlue);
        super.add(new JLabel(Resource.getMessage("COMPANY") + " "));
    }

    public JMenu add(JMenu menu)
    {
        // Inserting at the glue's index keeps each new menu left of the glue and after the earlier
        // menus.
        add(menu, getComponentIndex(theGlue));
        return menu;
    }

    /**
     * Hides or shows the menus, so that only the signature shows.
     */
    public void setShowSigatureOnly(boolean showSignatureOnly)
    {
        for (int i = 0; i < getMenuCount(); i++)
        {
            // getMenu gives null for the glue and the label, which are not menus.
            if (getMenu(i) != null)
            {
                getMenu(i).setVisible(! showSignatureOnly);
            }
        }
    }
}
