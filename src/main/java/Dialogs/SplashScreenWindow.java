package Dialogs;

import Utils.ImagePanel;
import Utils.Resource;
import Utils.TempFrame;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;

/**
 * @brief : Splash screen window
 *
 */
public final class SplashScreenWindow extends JWindow
    {
//      Image dimension
        private static Dimension size = null;
        
        private JPanel copyRightPanel = new JPanel();
        
        private JPanel topPanel = new JPanel();
        
        private ImagePanel imagePanel = null;
        
        private JPanel msgPanel = new JPanel();
        
        /**
         * Read-only line that displays the text passed to setMessage.
         */
        private JTextField msgText = new JTextField();
        
    //      Shared splash screen instance
        private static final SplashScreenWindow splashScreen = new SplashScreenWindow();
        
        private static final long serialVersionUID = -6867945340947354546L;
            
    //      Constructor
        /**
         * Constructor
         *
         */
        public SplashScreenWindow()
        {
            // A TempFrame serves as the owner; setVisible shows and hides it together with this
            // window.
            super(new TempFrame());
            init();
            initScreen();
        }
    //      ename: getImageSize
        /**
         * @return the size
         */
        public static Dimension getImageSize()
        {
            // Returns null until the first instance has run init.
            return size;
        }
        
    //  ename: init
        /**
         * Intializes elements of screen.
         */
        private void init()
        {
            JLabel copyLabel = new JLabel("<html> Copyright &copy; 2007-2014 Example Storage Ltd. All Rights Reserved.</html>");
            copyLabel.setFont(new Font(copyLabel.getFont().getName(),Font.PLAIN,copyLabel.getFont().getSize()));
            copyRightPanel.setLayout(new BorderLayout());
            copyRightPanel.add(copyLabel,BorderLayout.CENTER);
            copyRightPanel.setBackground(Color.white);
            copyRightPanel.setBorder(BorderFactory.createEtchedBorder());
            
            imagePanel = new ImagePanel(Resource.getString("SPLASH_SCREEN","splash_screen.jpg"),true,true,true);
            msgText.setEditable(false);
            msgPanel.setLayout(new BorderLayout());
            msgPanel.add(msgText, BorderLayout.CENTER);
            // The image's own dimension becomes the preferred size, so pack makes the window fit
            // the picture.
            size = imagePanel.getDimension();
            
            
            topPanel.setLayout(new BorderLayout());
            imagePanel.setPreferredSize(size);
            topPanel.add(copyRightPanel,BorderLayout.NORTH);
            topPanel.add(imagePanel,BorderLayout.CENTER);
            topPanel.add(msgPanel,BorderLayout.SOUTH);
            msgPanel.setBackground(Color.white);

            add(topPanel);
            // The window is packed before initScreen, so the constraining and centring steps work
            // on the final size.
            pack();
        }
        
    //  ename: initScreen
        /**
         * Sets window size and location and makes it visible.
         *
         */
        private void initScreen()
        {
//          Constrain size of window to the screen size
            WindowUtils.ConstrainWindowSize(this);
            // Centring follows the size constraint, so a shrunk window is centred at its reduced
            // size.
            WindowUtils.CenterWindow(this);
            setVisible(true);
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        
    //  ename: setVisible
        @Override
        public void setVisible(boolean visible)
        {
            // The owner frame is switched first, so the owner and the window are always shown or
            // hidden together.
            getParent().setVisible(visible);
            super.setVisible(visible);
        }
        
        
    //  ename: showScreen
        public static void showScreen()
        {
            splashScreen.setVisible(true);
        }
    //  ename: hideScreen
        public static void hideScreen()
        {
            splashScreen.setVisible(false);
        }
    //  ename: setMessage
        public static void setMessage(String message)
        {
            // A null or blank message is shown as an empty line.
            if(message == null || message.trim().length() == 0)
                message = "";
            
            splashScreen.msgText.setText(message);
            // Setting a message shows the splash again if it had been hidden.
            if(!splashScreen.isVisible())
                showScreen();
            try
            {
                // Blocks the calling thread for 500 ms so each message stays on screen long enough
                // to read; an interruption only cuts the pause short.
                Thread.sleep(500);
            }
            catch(InterruptedException ie){}
        }
    }
