/*
 * Builds and runs the main window of a desktop tool around a supplied AbstractView. init sizes and
 * centres the frame, takes the view's menu bar, tool bar and status bar, appends a shared help
 * menu, and routes window closing to shutdown. Help and About clicks come back through
 * actionPerformed, which reads the help path and the About content from the view. The static
 * theFrame field holds the most recently built launcher, so the static launchHelp and launchAbout
 * overloads can place their dialogs without an instance.
 */
package com.ibm.wca.common.ui;

import com.ibm.wca.common.util.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * This is the basic application launcher base class.
 */
public class ApplicationLauncher extends JFrame implements ActionListener
{
    /**
     * Decides what shutdown does: true ends the whole JVM, while false, the value left by the
     * no-argument constructor, only closes this frame.
     */
    private boolean         theIsStandAlone     = false;
    private AbstractView    theView     = null;
    private JMenu theHelpMenu = null;
    /**
     * Resource key that init passes to ImageResource.getName; setFrameLogo only has an effect when
     * it is called before init.
     */
    private String theFrameLogoName = "frame.logo";
    /**
     * Each constructor overwrites this, so with several launchers the static dialogs are placed
     * relative to the last one built. Before any launcher exists it is null, and the dialogs are
     * placed relative to the screen.
     */
    private static ApplicationLauncher theFrame = null;

    //global version and year information
    private final static String theVersion	= "5.4";
    private final static String theYear		= "2000-2002";

    ///////////////////////////////////////////////////
    // Help menu items.
    // Immutable.
    ///////////////////////////////////////////////////
    private final String HELP_MENU				= Resource.getMessage("menu.help");
    private final String HELP_MENU_MNEMONIC		= Resource.getMessage("menu.mnemonic.help");

    private final String HELP_ABOUT_MENU = Resource.getMessage("menu.about");
    private final String HELP_ABOUT_MENU_MNEMONIC = Resource.getMessage("menu.mnemonic.about");

    /**
     * Instance initializers run in textual order, so these rows must stay below the four message
     * fields they read, or they would hold nulls. Each row is a label and its mnemonic, and
     * actionPerformed later matches clicked items by these same label texts.
     */
    private final String[][] theHelpMenuItems = {
              {HELP_MENU,   HELP_MENU_MNEMONIC},
              {"",""},
              {HELP_ABOUT_MENU,   HELP_ABOUT_MENU_MNEMONIC},
    };

    /////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////
    public ApplicationLauncher()
    {
            theFrame = this;
    }

    public ApplicationLauncher(boolean isStandalone)
    {
            theFrame = this;
            theIsStandAlone = isStandalone;
    }

    /**
     * Initialize the application launcher.
     */
    public void init(AbstractView view)
    {
        // The order is fixed: the view is stored before anything reads theView, the help menu
        // exists before setMenuBar appends it, and view.init runs before its bars and title are
        // requested.
        setView(view);

        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The frame takes seven eighths of each screen dimension and is offset by half of what
        // remains; on a 1600 by 1200 screen it becomes 1400 by 1050, placed at (100, 75).
        Dimension frameSize = new Dimension((screenSize.width * 7)/8, (screenSize.height * 7)/8);
        getRootPane().setPreferredSize(frameSize);
        setSize(frameSize);
        setLocation(((screenSize.width / 2) - (frameSize.width/2)),(screenSize.height/2) - (frameSize.height/2));
      
        setupHelpMenu();
        getContentPane().setLayout(new BorderLayout());

        view.init();

        // Add in the view after we get the view initialized
        getContentPane().add(theView,BorderLayout.CENTER);

        // add in all menu bar and tool bar, etc
        setMenuBar(theView.getMenuBar());
        // Each bar is optional; when the view returns a null menu bar, the help menu is never
        // shown.
        setToolBar(theView.getToolBar());
        setStatusBar(theView.getStatusBar());

        // set the customized top window title
        setTitle(view.getCustomizedViewTitle());

        // set the image for the upper left corner of the frame
        URL imageURL = getClass().getResource(ImageResource.getName(theFrameLogoName));
        Image img = Toolkit.getDefaultToolkit().getImage(imageURL);
        setIconImage(img);

        // Shut down the application when the window is closed.
        addWindowListener(new WindowAdapter()
        {
            // Closing the window exits the JVM or disposes the frame according to theIsStandAlone.
            public void windowClosing(WindowEvent e)
            {
                shutdown();
            }
        });
    }

    /**
     * Shutdown the application.
     */
    public void shutdown()
    {
        if (theIsStandAlone)
        {
            System.exit(0);
        }
        else
        {
            // Only this frame is released, and the rest of the hosting application keeps running.
            setVisible(false);
            dispose();
        }
    }

    public boolean isStandAlone()
    {
        return theIsStandAlone;
    }


    /////////////////////////////////////////////////////////////////////
    // Accessors
    ////////////////////////////////////////////////////////////////////

    public void setView(AbstractView view)
    {
        theView = view;
    }

    public void setFrameLogo(String iconname)
    {
        theFrameLogoName = iconname;
    }

    private void setupHelpMenu()
    {
               theHelpMenu = UIFactory.createJMenu(
                                          theHelpMenu,
                                          HELP_MENU,
                                          HELP_MENU_MNEMONIC,
                                          theHelpMenuItems,
                                          this);
    }

    /**
     * The shared help menu is appended as the last menu of whatever bar the view supplies.
     */
    public void setMenuBar(JMenuBar menubar)
    {
            if (menubar != null)
            {
                    menubar.add(theHelpMenu);
                    setJMenuBar(menubar);
            }
    }

    public void setToolBar(JToolBar toolbar)
    {
            if (toolbar != null)
            {
                    getContentPane().add(toolbar,BorderLayout.NORTH);
            }
    }

    public void setStatusBar(StatusPane statusBar)
    {
            if (statusBar != null)
            {
                    getContentPane().add(statusBar,BorderLayout.SOUTH);
            }
    }


    /////////////////////////////////////////////////////////
    // Other Methods
    ////////////////////////////////////////////////////////////

    public static void setupLookAndFeel()
    {
        //Set the look and feel to the current platform.
        try {
            // Only components created after this call pick up the platform look and feel, so it
            // belongs before init.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void actionPerformed(ActionEvent e)
    {
            String actionCommand = e.getActionCommand();

            // Items are matched by their visible label text, so the two localized labels must
            // differ; any other command is ignored.
            if (actionCommand.compareTo(HELP_MENU) == 0)
            {
                launchHelp();
            }
            else if (actionCommand.compareTo(HELP_ABOUT_MENU) == 0)
            {
                launchAbout();
            }
    }

    public void launchHelp()
    {
        String path = theView.getHelpPath();
        // The install base comes from the working directory. A working directory of
        // /opt/app/wcmadmin/bin becomes /opt/app after both strips, and a help path of
        // doc|index.html then yields /opt/app/doc/index.html. The bin check runs first, so a path
        // ending in bin/wcmadmin loses only its last part.
        String basePath = System.getProperty("user.dir");
        String fileSep = System.getProperty("file.separator");

        // Strip a trailing bin and wcmadmin directory from the base path
        if (basePath.endsWith(fileSep + "bin"))
        {
            basePath = basePath.substring(0,basePath.lastIndexOf(fileSep + "bin"));
        }

        if (basePath.endsWith(fileSep + "wcmadmin"))
        {
            basePath = basePath.substring(0,basePath.lastIndexOf(fileSep + "wcmadmin"));
        }
        // Every vertical bar in the joined string, base path included, is replaced by the first
        // character of the platform separator.
        String commandLine = (basePath
                                + fileSep
                                + path).replace('|', fileSep.charAt(0));
        launchHelp(commandLine);


    }

    /**
     * The argument is appended to a fixed program name and split on whitespace along with it. On
     * Windows that program is cmd.exe /C.
     */
    public static void launchHelp(String helpCommand)
    {
        String commandLine = null;

        String osName = System.getProperty("os.name");
        if (osName != null && osName.toUpperCase().startsWith("WINDOWS"))
        {
            commandLine = "cmd.exe "
                            + "/C "
                            + helpCommand;
        }
        else
            commandLine = "netscape "
                            + helpCommand;

        StringTokenizer ts = new StringTokenizer(commandLine);
        // The array is sized from countTokens before reading, so the loop fills it exactly.
        String[] commands = new String[ts.countTokens()];
        int i = 0;

        try
        {
            while(ts.hasMoreTokens())
            {
                commands[i] = ts.nextToken();
                i++;
            }
        }
        catch (NoSuchElementException nsee)
        {
            nsee.printStackTrace();
        }

        try
        {
            // The process is started and not waited for.
            Runtime.getRuntime().exec(commands);
        }
        catch (IOException exp)
        {
            // An IOException, such as a missing executable, is shown to the user together with the
            // attempted command; any other failure is only printed to standard output.
            String title = Resource.getMessage("text.error");
            String msg   = Resource.getMessage("text.errorLoadHelp",new String[] { helpCommand } );

            JOptionPane.showMessageDialog(theFrame, msg, title,JOptionPane.ERROR_MESSAGE);
            System.out.println("LaunchHelp IOException: " + exp.getMessage());
        }
        catch (Exception exp)
        {
            System.out.println("LaunchHelp Exception: " + exp.getMessage());
        }
    }

    public void launchAbout()
    {
        String aboutSplash = theView.getAboutSplash();
        String aboutInfo = theView.getAboutInformation();

        ApplicationLauncher.launchAbout(Resource.getMessage("text.aboutTitle"),
                                        aboutSplash,
                                        aboutInfo);
    }

    /**
     * The instance launchAbout supplies the title from Resource and the splash name and info text
     * from the view.
     */
    public static void launchAbout(String dialogTitle, String aboutSplash, String aboutInfo)
    {
        ImageIcon splash = ImageLoader.loadIcon(aboutSplash);
        // The modal dialog is owned by a new hidden frame rather than theFrame, and setVisible
        // below blocks until the user closes it.
        JDialog dialog = new JDialog(new JFrame(), dialogTitle, true);
        JPanel contentPanel = new JPanel();
        JLabel infoText = new JLabel(aboutInfo);
        infoText.setHorizontalAlignment(SwingConstants.CENTER);

        if (splash != null)
        {
            JLabel splashPane = new JLabel(splash);
            contentPanel.setLayout(new BorderLayout());
            contentPanel.add(splashPane);
        }
        else
        {
            String companyName = Resource.getMessage("COMPANY");
            String productName = Resource.getMessage("PRODUCT",new String[] {theVersion});
            String licenseInfo = Resource.getMessage("LICENSE");
            String copyrightInfo = Resource.getMessage("COPYRIGHT",new String[] {theYear});

            JLabel companyPane = new JLabel(companyName);
            companyPane.setHorizontalAlignment(SwingConstants.CENTER);

            JLabel productPane = new JLabel(productName);
            productPane.setHorizontalAlignment(SwingConstants.CENTER);

            JLabel licensePane = new JLabel(licenseInfo);
            licensePane.setHorizontalAlignment(SwingConstants.CENTER);

            JLabel copyrightPane = new JLabel(copyrightInfo);
            copyrightPane.setHorizontalAlignment(SwingConstants.CENTER);

            // A menu bar with one blank menu, set to show its signature only, forms the top row of
            // the text layout.
            BaseMenuBar menuBar = new BaseMenuBar();
            JMenu menu = new JMenu(" ");
            menuBar.add(menu);
            menuBar.setShowSigatureOnly(true);

            // Zero rows with one column stacks the header and the four labels vertically in
            // equal-height rows.
            contentPanel.setLayout(new GridLayout(0,1));
            contentPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
            contentPanel.setAlignmentY(Component.TOP_ALIGNMENT);
            contentPanel.add(menuBar);

            contentPanel.add(companyPane);
            contentPanel.add(productPane);
            contentPanel.add(licensePane);
            contentPanel.add(copyrightPane);
        }

        dialog.setResizable(false);
        dialog.getContentPane().setLayout(new BorderLayout(10,10));
        dialog.getContentPane().add(contentPanel,BorderLayout.CENTER);
        // The view's info text appears under either variant of the content.
        dialog.getContentPane().add(infoText,BorderLayout.SOUTH);
        dialog.pack();

        //Center the window
          dialog.setLocationRelativeTo(theFrame);

        dialog.setVisible(true);
        // Releases the hidden owner frame and, with it, the dialog.
        dialog.getOwner().dispose();
    }
}
