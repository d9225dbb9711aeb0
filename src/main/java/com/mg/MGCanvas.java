/*
 * Defines an abstract full-screen MIDP canvas base that centres a drawing area of MAX_WIDTH x
 * MAX_HEIGHT inside the real screen, letterboxes the rest in black, and hands the actual drawing
 * to subclasses through drawCanvas. It also offers outlined-text helpers, word-wrapping for dialog
 * text, and a paged menu. drawMGMenu records the current page and config, which pressMenuUp,
 * pressMenuDown and getMenuIndex then read, so a menu must be drawn before key handling moves its
 * selection. Button and command appearance are left to subclass hooks.
 */
package com.mg;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MGCanvas extends Canvas {

  public static int MG_DOWN = Canvas.DOWN;
  public static int MG_FIRE = Canvas.FIRE;
  public static int MG_GAME_A = Canvas.GAME_A;
  public static int MG_GAME_B = Canvas.GAME_B;
  public static int MG_GAME_C = Canvas.GAME_C;
  public static int MG_GAME_D = Canvas.GAME_D;
  public static int MG_KEY_NUM0 = Canvas.KEY_NUM0;
  public static int MG_KEY_NUM1 = Canvas.KEY_NUM1;
  public static int MG_KEY_NUM2 = Canvas.KEY_NUM2;
  public static int MG_KEY_NUM3 = Canvas.KEY_NUM3;
  public static int MG_KEY_NUM4 = Canvas.KEY_NUM4;
  public static int MG_KEY_NUM5 = Canvas.KEY_NUM5;
  public static int MG_KEY_NUM6 = Canvas.KEY_NUM6;
  public static int MG_KEY_NUM7 = Canvas.KEY_NUM7;
  public static int MG_KEY_NUM8 = Canvas.KEY_NUM8;
  public static int MG_KEY_NUM9 = Canvas.KEY_NUM9;
  public static int MG_KEY_POUND = Canvas.KEY_POUND;
  public static int MG_KEY_STAR = Canvas.KEY_STAR;
  public static int MG_LEFT = Canvas.LEFT;
  public static int MG_RIGHT = Canvas.RIGHT;
  public static int MG_UP = Canvas.UP;

  public static int MG_KEY_DOWN_ARROW = MG_DOWN;
  /**
   * Key codes not defined by Canvas are given fixed negative values here, for comparison against
   * the codes passed to key events.
   */
  public static int MG_KEY_END = -999;
  public static int MG_KEY_LEFT_ARROW = MG_LEFT;
  public static int MG_KEY_RIGHT_ARROW = MG_RIGHT;
  public static int MG_KEY_SEND = Canvas.FIRE;
  public static int MG_KEY_SOFTKEY1 = -6;
  public static int MG_KEY_SOFTKEY2 = -7;
  public static int MG_KEY_SOFTKEY3 = -8;
  public static int MG_KEY_UP_ARROW = MG_UP;

  public static int MG_KEY_RETURN = -11;

  public static Font F_TITLE = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD, Font.SIZE_LARGE);
  public static Font F_NORMAL = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
  public static Font F_LISTITEM = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
  public static Font F_SMALL = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
  public static Font F_SMALL2 = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  public static Font F_SMALL3 = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_ITALIC, Font.SIZE_MEDIUM);

  /**
   * Static, so every instance shares them and each constructor overwrites them with its own screen
   * size; paint centres by the difference between REAL_* and MAX_*.
   */
  public static int MAX_WIDTH = 0;
  public static int MAX_HEIGHT = 0;

  public static int REAL_WIDTH = 0;
  public static int REAL_HEIGHT = 0;

  public Graphics GBuffer = null;
  public Image BImage = null;

  public Command cmd_ok = null;
  public Command cmd_cancel = null;

  public int command_message_color = 0xffffff;
  public int command_messageoutline_color = 0x000000;

  public String[] menu_optionmessage = null;

  public int[][] menu_config = null;

  /**
   * Holds the selected row for each menu page, indexed by page number, so only pages 0 to 19 fit
   * and each page keeps its own selection.
   */
  public int[] menu_currentoption = new int[20];
  public int[] menu_currentoptionshift = null;
  public int menu_currentpage = -1;
  public int menu_maxheight = MAX_HEIGHT;
  public int menu_buttonheight = 20;
  public int menu_buttonwidth = -1;

  public int menu_displayheight = MAX_HEIGHT / F_NORMAL.getHeight();
  public int menu_displaywidth = MAX_WIDTH;

  public MGCanvas() {
    // Full-screen mode is set before getWidth and getHeight are read so the sizes cover the whole
    // display.
    this.setFullScreenMode(true);

    REAL_WIDTH = getWidth();
    REAL_HEIGHT = getHeight();

    MAX_WIDTH = REAL_WIDTH;
    MAX_HEIGHT = REAL_HEIGHT;

    initCommandListener();

    try {
      String platform = null;

      platform = System.getProperty("microedition.platform");

      
      // On platforms whose name matches this check no off-screen image is made, so GBuffer and
      // BImage stay null and subclasses must allow for that.
      if (platform != null && (platform.indexOf("N-GageQD") >= 0)) {
        //no back buffer on Nokia N-Gage QD
        
      } else {
        // Any failure creating the image is swallowed, leaving the buffer fields null as well.
        BImage = Image.createImage(MAX_WIDTH, MAX_HEIGHT);
        GBuffer = BImage.getGraphics();
      }
    } catch (Exception e) {
    }
  }

  public void paint(Graphics g) {

    // Half the unused space goes on each side; for example a real width of 240 and a drawing width
    // of 176 give xshift 32.
    int xshift = (REAL_WIDTH - MAX_WIDTH) >> 1;
    int yshift = (REAL_HEIGHT - MAX_HEIGHT) >> 1;

    // Shifting the origin lets drawCanvas draw at 0,0 without knowing the offset; the translation
    // is undone before the border bars are filled.
    g.translate(xshift, yshift);

    this.drawCanvas(g);

    g.translate( -xshift, -yshift);

    g.setColor(0);
    // The clip is reset to the full screen because drawCanvas may have narrowed it, which would
    // hide the border bars.
    g.setClip(0, 0, REAL_WIDTH, REAL_HEIGHT);

    // With the 240/176 example, the bars cover x 0 to 32 and x 208 to 240; nothing is filled when
    // the drawing area equals the screen.
    if (yshift > 0) {
      g.fillRect(0, 0, REAL_WIDTH, yshift);
      g.fillRect(0, yshift + MAX_HEIGHT, REAL_WIDTH, yshift);
    }

    if (xshift > 0) {
      g.fillRect(0, yshift, xshift, MAX_HEIGHT);
      g.fillRect(xshift + MAX_WIDTH, yshift, xshift, MAX_HEIGHT);
    }
  }

  public abstract void drawCanvas(Graphics g);

  public void initCommandListener(){}

  /**
   * The outline is drawn by repeating the text one pixel left, right, up and down in the outline
   * colour, then the fill is drawn on top at the exact position.
   */
  public void drawOutlinedString(Graphics g,String outstr, int x, int y, int anchor, int outlineR,int outlineG,int outlineB,int fillR,int fillG,int fillB) {
    g.setColor(outlineR, outlineG, outlineB);

    g.drawString(outstr, x - 1, y, anchor);
    g.drawString(outstr, x + 1, y, anchor);
    g.drawString(outstr, x, y - 1, anchor);
    g.drawString(outstr, x, y + 1, anchor);

    g.setColor(fillR,fillG,fillB);
    g.drawString(outstr, x, y, anchor);
  }

  public void commandAction(Command c, Displayable d) {

  }

  /**
   * A negative colour skips that layer, so passing -1 as the outline gives plain text and -1 as
   * the fill gives only the outline.
   */
  public void drawOutlinedString(Graphics g, String outstr, int x, int y, int anchor, int outlinecolor,int fillcolor) {

    if ( outlinecolor >= 0 ) {
      g.setColor(outlinecolor);

      g.drawString(outstr, x - 1, y, anchor);
      g.drawString(outstr, x + 1, y, anchor);
      g.drawString(outstr, x, y - 1, anchor);
      g.drawString(outstr, x, y + 1, anchor);
    }

    if (fillcolor >= 0) {
      g.setColor(fillcolor);
      g.drawString(outstr, x, y, anchor);
    }
  }

  /**
   * Covers all eight neighbouring pixels, including the diagonals, for a thicker outline than
   * drawOutlinedString; negative colours skip a layer the same way.
   */
  public void drawBoldOutlinedString(Graphics g, String outstr, int x, int y, int anchor, int outlinecolor,int fillcolor) {

    if (outlinecolor >= 0) {
      g.setColor(outlinecolor);

      g.drawString(outstr, x - 1, y, anchor);
      g.drawString(outstr, x - 1, y - 1, anchor);
      g.drawString(outstr, x - 1, y + 1, anchor);
      g.drawString(outstr, x + 1, y, anchor);
      g.drawString(outstr, x + 1, y - 1, anchor);
      g.drawString(outstr, x + 1, y + 1, anchor);
      g.drawString(outstr, x, y - 1, anchor);
      g.drawString(outstr, x, y + 1, anchor);
    }

    if (fillcolor >= 0) {
      g.setColor(fillcolor);
      g.drawString(outstr, x, y, anchor);
    }
  }

  public void drawMGCommandOK(Graphics g,String outstr,boolean pressed){
    drawMGCommand(g,outstr,true,pressed);
  }

  public void drawMGCommandCancel(Graphics g,String outstr,boolean pressed){
    drawMGCommand(g,outstr,false,pressed);
  }

  /**
   * Empty hook that subclasses override to draw a soft-key command; the OK and Cancel wrappers
   * just pass true or false for the flag.
   */
  public void drawMGCommand(Graphics g,String outstr,boolean ok_true__cancel_false,boolean pressed){
  }

  /**
   * Splits a message into lines that fit message_WIDTH pixels in F_SMALL. A real newline or the
   * two characters backslash and n end a line. When a printable character overflows, the line is
   * broken after the last space, non-ASCII character or hyphen; otherwise the character starts the
   * next line. A space that overflows is dropped.
   */
  public static String[] setDialogDisplayMessage(String message, int message_WIDTH){
    Vector mgtemp_vec = new Vector();
    String mgtemp="";
    String mgtempchar="";
    
    // The appended newline flushes the last line into the vector; the trailing space starts a new
    // line that is never added, so "hi" yields just ["hi"] and an empty message yields one empty
    // line.
    String tempmessage = message + "\n ";
    char tempc;
    boolean foundbreaker= false;
    String[] mgdialogmessaged=null;

    for(int i=0;i<tempmessage.length();i++){
      
      tempc = tempmessage.charAt(i);

      if(tempc=='\n'){
        mgtemp_vec.addElement(mgtemp);
        mgtemp = "";
      }else if(tempc=='\\') {
        if(i+1<tempmessage.length() && tempmessage.charAt(i+1)=='n'){
          mgtemp_vec.addElement(mgtemp);
          mgtemp = "";
          i++;
        }else{
          mgtempchar = mgtemp + tempc;
          if(F_SMALL.stringWidth(mgtempchar) > message_WIDTH){
            mgtemp_vec.addElement(mgtemp);
            mgtemp = "" + tempc;
          }else{
            mgtemp = mgtempchar;
          }
        }
      } else {
        mgtempchar = mgtemp + tempc;

        if(F_SMALL.stringWidth(mgtempchar) > message_WIDTH){
          
          if(tempc>=33 && tempc<=126 && tempc!=32){
            foundbreaker = false;
            char breakc;
            int j;

            // look back for a space, non-ASCII char or '-' to wrap the line at
            for(j=mgtemp.length()-1;j>=0 && !foundbreaker;j--){
              breakc = mgtemp.charAt(j);
              if(breakc<33 || breakc>126 || breakc=='-'){
                foundbreaker= true;
              }
            }

            if(foundbreaker){
              mgtemp_vec.addElement(mgtemp.substring(0,j+2));
              mgtemp = mgtemp.substring(j+2) + tempc;
            }else{
              mgtemp_vec.addElement(mgtemp);

              if(tempc==32){
                mgtemp = "";
              }else{
                mgtemp = "" + tempc;
              }
            }
          }else{
            mgtemp_vec.addElement(mgtemp);

            if(tempc==32){
              mgtemp = "";
            }else{
              mgtemp = "" + tempc;
            }
          }
        }else{

          mgtemp = mgtempchar;
        }
      }
    }

    mgdialogmessaged =new String[mgtemp_vec.size()];

    for (int ii = 0; ii < mgtemp_vec.size(); ii++) {
      mgdialogmessaged[ii] = (String) mgtemp_vec.elementAt(ii);
    }

    mgtemp_vec.removeAllElements();
    mgtemp_vec = null;
    
    return mgdialogmessaged;
  }

public void drawMGMenu(Graphics g,String[] menumessages, int[][] menu_config,int menu_currentpage, int x, int y, int button_padding,int button_width){

  try{
    this.menu_config = menu_config;
    this.menu_config = menu_config;
    // Each entry of a page row is an index into menumessages; negative, out-of-range or
    // null-message entries become empty strings, and the raw entry is still passed to
    // drawMGMenuButton.
    menu_optionmessage = new String[menu_config[menu_currentpage].length];
    
    for(int tempi=0;tempi<menu_optionmessage.length;tempi++){
      if(menu_config[menu_currentpage][tempi]>=0 && menumessages!=null && menu_config[menu_currentpage][tempi] < menumessages.length && menumessages[menu_config[menu_currentpage][tempi]]!=null){
        menu_optionmessage[tempi] = menumessages[menu_config[menu_currentpage][tempi]];
      }else{
        menu_optionmessage[tempi] = "";
      }
    }

    this.menu_currentpage = menu_currentpage;
    
    if(menu_optionmessage != null && menu_optionmessage.length>0){
      int actualdisplayi = 0;
      int chosen_picture_x = 0;
      int display_x = x;
      int display_y = y;

      // Buttons stack upward: each one is drawn button_padding pixels above the previous, starting
      // at y.
      for (int i = 0; i < menu_optionmessage.length; i++) {

        if (i != this.menu_currentoption[this.menu_currentpage]) {
          drawMGMenuButton(g,this.menu_config[this.menu_currentpage][i],menu_optionmessage[i], display_x, display_y, button_width,false);
        } else {
          drawMGMenuButton(g,this.menu_config[this.menu_currentpage][i],menu_optionmessage[i], display_x, display_y, button_width,true);
        }

        display_y -= button_padding;
      }
    }
    
  }catch(Exception e){
    // Errors such as a page number outside menu_config are printed and the menu is skipped rather
    // than thrown to the paint loop.
    e.printStackTrace();
  }
  
}

/**
 * Spaces the buttons menu_buttonheight apart.
 */
public void drawMGMenu(Graphics g,String[] menumessages, int[][] menu_config,int menu_currentpage, int x, int y, int button_width){
  drawMGMenu(g, menumessages, menu_config, menu_currentpage, x, y, menu_buttonheight, button_width);
}

///
/// message_option: menu config entry of the button
/// message_option_display: Actual display message
///
public abstract void drawMGMenuButton(Graphics g,int message_option,String message_option_display, int x, int y, int button_width, boolean chosen);

/**
 * Moves the selection up one row and wraps to the last row; a page with no rows would wrap to -1,
 * which is clamped to 0.
 */
public void pressMenuUp(){
  if (menu_currentoption != null && menu_config!=null && menu_currentoption.length > menu_currentpage && menu_config.length > menu_currentpage) {

    menu_currentoption[menu_currentpage] -= 1;

    if (menu_currentoption[menu_currentpage] < 0) {
      menu_currentoption[menu_currentpage] = menu_config[menu_currentpage].length - 1;

      if (menu_currentoption[menu_currentpage] < 0) {
        menu_currentoption[menu_currentpage] = 0;
      }
    }
  }
}

/**
 * Moves the selection down one row and wraps to row 0 past the end; an empty page also lands on 0.
 */
public void pressMenuDown(){
  if (menu_currentoption != null && menu_config!=null && menu_currentoption.length > menu_currentpage && menu_config.length > menu_currentpage) {

    menu_currentoption[menu_currentpage] += 1;

    if (menu_currentoption[menu_currentpage] > menu_config[menu_currentpage].length - 1) {
      menu_currentoption[menu_currentpage] = 0;

    }
  }
}

/**
 * Returns the config entry of the selected row, the same value passed to drawMGMenuButton, or -1
 * when no menu state is set or the selection is past the page's rows.
 */
public int getMenuIndex(){
  if(menu_config!=null&&menu_currentoption!=null&&menu_currentoption.length > menu_currentpage && menu_config.length > menu_currentpage && menu_config[menu_currentpage].length > menu_currentoption[menu_currentpage]){
    return menu_config[menu_currentpage][menu_currentoption[menu_currentpage]];
  }
  return -1;
}

}
