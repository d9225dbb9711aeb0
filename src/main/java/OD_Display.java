/*
 * Paints the screens of a word-lookup canvas and turns key events into state changes, all driven
 * by fields of the shared OD_Resource object in res. drawCanvas is the entry point for each frame:
 * it clears the screen, dispatches on res.currentPage, then overlays debug text, the loading bar
 * and any alert. Most page routines test res.iSizeVersion and hand off to an _S or _L variant with
 * its own pixel constants, drawing the medium layout otherwise. Pages are built from shared
 * helpers: panel backgrounds, an input line, the drawSelection list, and the drawMGDialog and
 * drawMGDialog2 text areas. The scroll state of those text areas lives in instance fields that the
 * pressDialog methods move.
 */
import com.mg.MGCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

public class OD_Display extends MGCanvas {

	/**
	 * Dialog widths for the small, medium and large layouts, each a base width plus a margin.
	 * DIALOG_W_M is passed as the clip width argument of drawMGDialog2 in the medium About,
	 * pre-logo, buy and help pages, which fixes where that dialog's scroll bar sits.
	 */
	public final static int DIALOG_W_S = 98 + 22;
	public final static int DIALOG_W_M = 146 + 22;
	public final static int DIALOG_W_L = 187 + 43;
	
	/**
	 * Dialog heights per layout. DIALOG_H_S and DIALOG_H_L are the clip width argument of
	 * drawMGDialog2 in the small and large info pages, and all three feed the row counts below.
	 */
	public final static int DIALOG_H_S = 120;
	public final static int DIALOG_H_M = 156;
	public final static int DIALOG_H_L = 230;
	
	/**
	 * Rows of F_NORMAL text that fit in each dialog height. They are computed by integer division
	 * when the class is initialised, so the font height is fixed at that point. If F_NORMAL were
	 * 16 pixels high, DIALOG_ROW_S would be 120/16 = 7, DIALOG_ROW_M 156/16 = 9 and DIALOG_ROW_L
	 * 230/16 = 14, with any remainder dropped.
	 */
	public final static int DIALOG_ROW_S = DIALOG_H_S / F_NORMAL.getHeight();
	public final static int DIALOG_ROW_M = DIALOG_H_M / F_NORMAL.getHeight();
	public final static int DIALOG_ROW_L = DIALOG_H_L / F_NORMAL.getHeight();
	
	/**
	 * Medium-layout row budget. TOTAL lines are split between the word list (LIST) and the result
	 * panel (RESULT = TOTAL - LIST) for each of the three res.iScreenSize choices. These initial
	 * values hold only until the constructor runs, which reassigns every MID_, SMALL_ and LARGE_
	 * count and recomputes the RESULT values from the new totals.
	 */
	public static int  MID_SCREEN_SHOW_TOTAL_LINE = 8;
	public static int  MID_SCREEN_SHOW_LIST_LINE_S = 5;
	public static int  MID_SCREEN_SHOW_LIST_LINE_M = 4;
	public static int  MID_SCREEN_SHOW_LIST_LINE_L = 3;

	public static int  MID_SCREEN_SHOW_RESULT_LINE_S = MID_SCREEN_SHOW_TOTAL_LINE - MID_SCREEN_SHOW_LIST_LINE_S;
	public static int  MID_SCREEN_SHOW_RESULT_LINE_M = MID_SCREEN_SHOW_TOTAL_LINE - MID_SCREEN_SHOW_LIST_LINE_M;
	public static int  MID_SCREEN_SHOW_RESULT_LINE_L = MID_SCREEN_SHOW_TOTAL_LINE - MID_SCREEN_SHOW_LIST_LINE_L;
	

	/**
	 * Small-layout counts. The constructor replaces them with a total of 7, split 4/3, 3/4 and 2/5
	 * between list and result.
	 */
	public static int  SMALL_SCREEN_SHOW_TOTAL_LINE = 9;
	public static int  SMALL_SCREEN_SHOW_LIST_LINE_S = 5;
	public static int  SMALL_SCREEN_SHOW_LIST_LINE_M = 4;
	public static int  SMALL_SCREEN_SHOW_LIST_LINE_L = 3;
	
	public static int  SMALL_SCREEN_SHOW_RESULT_LINE_S = SMALL_SCREEN_SHOW_TOTAL_LINE - SMALL_SCREEN_SHOW_LIST_LINE_S;
	public static int  SMALL_SCREEN_SHOW_RESULT_LINE_M = SMALL_SCREEN_SHOW_TOTAL_LINE - SMALL_SCREEN_SHOW_LIST_LINE_M;
	public static int  SMALL_SCREEN_SHOW_RESULT_LINE_L = SMALL_SCREEN_SHOW_TOTAL_LINE - SMALL_SCREEN_SHOW_LIST_LINE_L;
	
	/**
	 * Large-layout counts. After construction the total is 10 and the list takes 7, 5 or 3 rows,
	 * leaving 3, 5 or 7 for the result panel.
	 */
	public static int  LARGE_SCREEN_SHOW_TOTAL_LINE = 12;
	public static int  LARGE_SCREEN_SHOW_LIST_LINE_S = 8;
	public static int  LARGE_SCREEN_SHOW_LIST_LINE_M = 6;
	public static int  LARGE_SCREEN_SHOW_LIST_LINE_L = 4;
	
	public static int  LARGE_SCREEN_SHOW_RESULT_LINE_S = LARGE_SCREEN_SHOW_TOTAL_LINE - LARGE_SCREEN_SHOW_LIST_LINE_S;
	public static int  LARGE_SCREEN_SHOW_RESULT_LINE_M = LARGE_SCREEN_SHOW_TOTAL_LINE - LARGE_SCREEN_SHOW_LIST_LINE_M;
	public static int  LARGE_SCREEN_SHOW_RESULT_LINE_L = LARGE_SCREEN_SHOW_TOTAL_LINE - LARGE_SCREEN_SHOW_LIST_LINE_L;

	/**
	 * List row counts for a 240x432 screen; the constructor leaves these at their initial values.
	 */
	public static int  SIZE_240x432_SCREEN_SHOW_LIST_LINE_S = 8;
	public static int  SIZE_240x432_SCREEN_SHOW_LIST_LINE_M = 6;
	public static int  SIZE_240x432_SCREEN_SHOW_LIST_LINE_L = 4;
	
	
	
	
	/**
	 * Vertical shift added to the result panel's top in the list pages and to the lower panel
	 * geometry of the medium backgrounds. It starts at 0 and the constructor sets it to -15, which
	 * raises the result text by 15 pixels.
	 */
	public static int iBottomPanelYOffset = 0;
	/**
	 * Extra height added to the lower panel in the medium background routines; it starts at 0.
	 */
	public static int iHeightModifier = 0;
	
	/**
	 * Shared state read by the draw and key methods. Both start null and are dereferenced without
	 * checks, so they must be assigned before the first paint or key event. res holds the page,
	 * input and list state; runtime receives the keys that keyPressed does not handle itself.
	 */
	OD_Resource res = null;
	OD_Runtime runtime = null;
	/**
	 * Text entry screen opened by makeTextInput. It is static, so only one is live at a time, and
	 * it is set back to null when either of its commands is chosen.
	 */
	public static  TextBox tbox;

	/**
	 * Sets the canvas size from the real width. A width under 176 takes a height of 160, under 240
	 * a height of 220, and otherwise 320. A 176-wide screen therefore gets 176x220 and a 240-wide
	 * one 240x320, whatever the real height is. Full-screen mode is switched on before the layout
	 * counts are reassigned.
	 */
	public OD_Display() {
		MAX_WIDTH = this.getWidth();//For setting proper width of mgcavas
		if(MAX_WIDTH < 176){
			MAX_HEIGHT = 160;
		}else{
			if(MAX_WIDTH < 240){
				MAX_HEIGHT = 220;
			}else{
				MAX_HEIGHT = 320;
			}
		}
		
		setFullScreenMode (true);
		
		// Raises the result panel in every layout, as described on the field.
		iBottomPanelYOffset = -15;

		// Replaces every row budget: small gets 7 rows, medium and large get 10. The RESULT fields
		// are plain values, not formulas, so each block recomputes them after changing TOTAL and
		// LIST. Changing one count without its matching RESULT line leaves the list and result
		// rows out of step.
		SMALL_SCREEN_SHOW_TOTAL_LINE = 7;
		SMALL_SCREEN_SHOW_LIST_LINE_S = 4;
		SMALL_SCREEN_SHOW_LIST_LINE_M = 3;
		SMALL_SCREEN_SHOW_LIST_LINE_L = 2;
		
		SMALL_SCREEN_SHOW_RESULT_LINE_S = SMALL_SCREEN_SHOW_TOTAL_LINE - SMALL_SCREEN_SHOW_LIST_LINE_S;
		SMALL_SCREEN_SHOW_RESULT_LINE_M = SMALL_SCREEN_SHOW_TOTAL_LINE - SMALL_SCREEN_SHOW_LIST_LINE_M;
		SMALL_SCREEN_SHOW_RESULT_LINE_L = SMALL_SCREEN_SHOW_TOTAL_LINE - SMALL_SCREEN_SHOW_LIST_LINE_L;
		
		MID_SCREEN_SHOW_TOTAL_LINE = 10;
		MID_SCREEN_SHOW_LIST_LINE_S = 6;
		MID_SCREEN_SHOW_LIST_LINE_M = 5;
		MID_SCREEN_SHOW_LIST_LINE_L = 4;

		MID_SCREEN_SHOW_RESULT_LINE_S = MID_SCREEN_SHOW_TOTAL_LINE - MID_SCREEN_SHOW_LIST_LINE_S;
		MID_SCREEN_SHOW_RESULT_LINE_M = MID_SCREEN_SHOW_TOTAL_LINE - MID_SCREEN_SHOW_LIST_LINE_M;
		MID_SCREEN_SHOW_RESULT_LINE_L = MID_SCREEN_SHOW_TOTAL_LINE - MID_SCREEN_SHOW_LIST_LINE_L;
		
		LARGE_SCREEN_SHOW_TOTAL_LINE = 10;
		LARGE_SCREEN_SHOW_LIST_LINE_S = 7;
		LARGE_SCREEN_SHOW_LIST_LINE_M = 5;
		LARGE_SCREEN_SHOW_LIST_LINE_L = 3;
		
		LARGE_SCREEN_SHOW_RESULT_LINE_S = LARGE_SCREEN_SHOW_TOTAL_LINE - LARGE_SCREEN_SHOW_LIST_LINE_S;
		LARGE_SCREEN_SHOW_RESULT_LINE_M = LARGE_SCREEN_SHOW_TOTAL_LINE - LARGE_SCREEN_SHOW_LIST_LINE_M;
		LARGE_SCREEN_SHOW_RESULT_LINE_L = LARGE_SCREEN_SHOW_TOTAL_LINE - LARGE_SCREEN_SHOW_LIST_LINE_L;
	}	
	
	/**
	 * Draws one menu button whose bottom-right corner is at (x, y). Its pixels come from
	 * res.menuBG, or from res.menuBGSelected when fsize is true, each w by h from
	 * res.menubutton_sizex and res.menubutton_sizey, drawn with alpha. The label is right-aligned
	 * 2 pixels inside x in white F_SMALL. For example, with w 60, h 20 and (x, y) = (176, 220),
	 * the button fills x 116 to 175 and y 200 to 219.
	 */
	public void drawMGMenuButton(Graphics g, int leftMargin,String text, int x, int y, int height, boolean fsize){
		int BG_Color = 0;
		int text_color = 0;
		
		OD_Resource res = this.res;

		int h = res.menubutton_sizey;
		int w = res.menubutton_sizex;

		if(fsize == false){
			BG_Color = 0x00026c22;
			text_color = 0xffffff;
			g.setClip(0,0,MAX_WIDTH,MAX_HEIGHT);
			g.drawRGB(res.menuBG, 0, w, x-w, y-h, w, h, true);
			// Moves the origin to the button's top edge so the label can sit at a fixed y of 2.
			// The matching translate after drawing restores the origin, which later drawing in the
			// same frame relies on.
			g.translate(0, y-h);
			g.setColor(text_color);
			g.setFont(F_SMALL);
			
			if(res.iSizeVersion == OD_Resource.sizeVersion_large){
				g.drawString(text, x-2, 2, Graphics.RIGHT|Graphics.TOP);
			}else{
				g.drawString(text, x-2, 2, Graphics.RIGHT|Graphics.TOP);
			}
			
			g.translate(0, -(y-h));
		}else{
			BG_Color = 0x00026c22;
			text_color = 0xffffff;
			g.setClip(0,0,MAX_WIDTH,MAX_HEIGHT);
			g.drawRGB(res.menuBGSelected, 0, w, x-w, y-h, w, h, true);
			g.setColor(text_color);
			g.translate(0, y-h);
			
			g.setFont(F_SMALL);
			
			if(res.iSizeVersion == OD_Resource.sizeVersion_large){
				g.drawString(text, x-2, 2, Graphics.RIGHT|Graphics.TOP);
			}else{
				g.drawString(text, x-2, 2, Graphics.RIGHT|Graphics.TOP);
			}

			g.translate(0, -(y-h));
		}
	}

	/**
	 * Centres the quit image and outlines one of two 20x20 choice boxes just under the centre.
	 * res.iOption 0 selects the left box at centre minus 29; any other value selects the right box
	 * at centre plus 6. Both boxes sit 4 pixels below the vertical centre, so on a 240x320 screen
	 * they are at (91, 164) or (126, 164).
	 */
	public void drawConfirmation_L(Graphics g){
		g.drawImage(res.quit, (MAX_WIDTH/2), (MAX_HEIGHT/2), Graphics.HCENTER|Graphics.VCENTER);
		g.setColor(0x666666);
		if(res.iOption == 0){
			g.drawRect((MAX_WIDTH/2) - 29, (MAX_HEIGHT/2) + 4,19 + 1,19 + 1);
		}else{
			g.drawRect((MAX_WIDTH/2) + 6,(MAX_HEIGHT/2) + 4,19 + 1,19 + 1);
		}
	}

	/**
	 * Same geometry as the large variant. The boxes follow the screen centre, so on a 128x160
	 * screen they sit at (35, 84) or (70, 84).
	 */
	public void drawConfirmation_S(Graphics g){
		g.drawImage(res.quit, (MAX_WIDTH/2), (MAX_HEIGHT/2), Graphics.HCENTER|Graphics.VCENTER);
		g.setColor(0x666666);
		if(res.iOption == 0){
			g.drawRect((MAX_WIDTH/2) - 29, (MAX_HEIGHT/2) + 4,19 + 1,19 + 1);
		}else{
			g.drawRect((MAX_WIDTH/2) + 6,(MAX_HEIGHT/2) + 4,19 + 1,19 + 1);
		}
	}
	
	/**
	 * Routes to the small or large variant by res.iSizeVersion and otherwise draws the medium
	 * layout with fixed box positions. Those positions match the centred formula on a 176x220
	 * screen: centre (88, 110) gives 88 - 29 = 59, 88 + 6 = 94 and 110 + 4 = 114. The fixed
	 * positions do not move with the screen centre.
	 */
	public void drawConfirmation(Graphics g){
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			drawConfirmation_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			drawConfirmation_L(g);
			return;
		}
		
		g.drawImage(res.quit, (MAX_WIDTH/2), (MAX_HEIGHT/2), Graphics.HCENTER|Graphics.VCENTER);
		
		g.setColor(0x666666);
		if(res.iOption == 0){		
			g.drawRect(59, 114, 19 + 1,19 + 1);
		}else{
			g.drawRect(94, 114, 19 + 1,19 + 1);
		}
	}
	/**
	 * Draws the layout image at the origin and a short white label in F_SMALL2, anchored to the
	 * bottom-right corner.
	 */
	public void drawLogo(Graphics g){
		g.drawImage(res.layout,0, 0, 0);
			
		g.setColor(0xffffff);
		g.setFont(F_SMALL2);
		g.drawString("v.3",MAX_WIDTH,MAX_HEIGHT,Graphics.BOTTOM|Graphics.RIGHT);
	}

	/**
	 * Paints one frame. The white fill covers a fixed 240x320 area whatever MAX_WIDTH and
	 * MAX_HEIGHT are. While res.isReady is false, only the loading bar is drawn. Once ready, the
	 * page in res.currentPage is drawn, and a page value with no case leaves just the white fill.
	 * The alert box is drawn last in both states, so it sits above everything.
	 */
	public void drawCanvas(Graphics g) {
		
		g.setColor(0xffffff);
		g.fillRect(0,0,240,320);
		
		if(res.isReady == true){
			// An exception from a page routine is printed and dropped, so the debug text and alert
			// box still draw for that frame; the page itself may be left half painted.
			try{
				switch(res.currentPage){
					case OD_Resource.MAIN_PAGE:
						drawMain(g);
						break;
					case OD_Resource.MYFAVORITE_PAGE:
					case OD_Resource.MYFAVORITE_PAGE_ALPHABET:
						drawMyFavorite(g);
						break;				
					case OD_Resource.HISTORY_PAGE:
					case OD_Resource.HISTORY_PAGE_ALPHABET:
						drawHistory(g);
						break;
					case OD_Resource.SMS_PAGE:
						drawSms(g);
						break;
					case OD_Resource.HELP_PAGE:
						drawHelp(g);
						break;
					case OD_Resource.ABOUT_PAGE:
						drawAbout(g);
						break;
					case OD_Resource.MENU_PAGE:
						// Overlay pages first repaint the page they were opened from, named by
						// res.oldPage, and then draw on top of it.
						drawAppropriateBG(g);
						drawMenu(g);
						break;
					case OD_Resource.KEYBOARD_PAGE:
						drawKeyboard(g);
						break;
					case OD_Resource.CONFIRM_PAGE:
						drawAppropriateBG(g);
						drawConfirmation(g);
						break;
					case OD_Resource.LOGO_PAGE:
						drawLogo(g);
						break;
					case OD_Resource.SETTING_PAGE:
						drawSetting(g);
						break;
					case OD_Resource.WORD_OF_SETTING_PAGE:
						drawWordAlarmSetting(g);
						break;
					case OD_Resource.WORD_OF_WEEK_SETTING_PAGE:
						drawWordAlarmWeekSetting(g);
						break;
					case OD_Resource.WORD_OF_DAY_STORE_COUNT_SETTING_PAGE:
						drawWordAlertStoreCountSetting(g);
						break;
					case OD_Resource.WORD_OF_DAY_AUTO_OPEN_PAGE:
						drawWordOfDay(g);
						break;
					case OD_Resource.WORD_OF_DAY_HAND_OPEN_PAGE:
						drawWordOfDay(g);
						break;
					case OD_Resource.WORD_OF_DAY_HISTORY_PAGE:
						drawHistory(g);
						break;
					case OD_Resource.PRE_LOGO_PAGE:
						drawPreLogo(g);
						break;
					case OD_Resource.BUY_CONFIRM_PAGE1:
						drawBuyConfirm(g);
						break;
					case OD_Resource.BUY_CONFIRM_PAGE2:
						drawBuyConfirm(g);
						break;
				}
			} catch(Exception e){
				e.printStackTrace();
			}
			
			if(res.isShowDebug){
				//Debug Message
				g.setColor(0xff0000);
				// Debug overlay in red along the top centre: free and total heap bytes with the
				// active thread count, then the medium dialog constants and the F_NORMAL height,
				// one row every 15 pixels.
				g.drawString(Runtime.getRuntime().freeMemory() + "/" + Runtime.getRuntime().totalMemory() + " " + Thread.activeCount(), MAX_WIDTH/2, 0, Graphics.TOP|Graphics.HCENTER);
				g.drawString("DIALOG_ROW_M: " + DIALOG_ROW_M, MAX_WIDTH/2, 15, Graphics.TOP|Graphics.HCENTER);
				g.drawString("DIALOG_H_M: " + DIALOG_H_M, MAX_WIDTH/2, 30, Graphics.TOP|Graphics.HCENTER);
				g.drawString("FONT_H: " + F_NORMAL.getHeight(), MAX_WIDTH/2, 45, Graphics.TOP|Graphics.HCENTER);
			}
		} else {
			drawLP(g);
		}
		
		//Message Draw
		if(res.alertMessage.length() > 0){
			int bg_color = 0x0026c22;
			int border_color = 0x000000;
			int font_color = 0xffffff;
			
			// Any non-empty res.alertMessage is shown in an 80x20 rounded box centred on the
			// screen. The box is filled green with a black edge, and the white text starts 8
			// pixels above centre with the clip opened to the whole screen.
			g.setClip(0, 0, MAX_WIDTH, MAX_HEIGHT);
			g.setColor(bg_color);
			g.fillRoundRect(MAX_WIDTH/2 - 40, MAX_HEIGHT/2 - 10, 80, 20, 5, 5);
			g.setColor(border_color);
			g.drawRoundRect(MAX_WIDTH/2 - 40, MAX_HEIGHT/2 - 10, 80, 20, 5, 5);
			g.setColor(font_color);
			g.drawString(res.alertMessage, MAX_WIDTH/2, MAX_HEIGHT/2 - 8, Graphics.HCENTER|Graphics.TOP);
		}
	}
	
	/**
	 * Draws the page recorded in res.oldPage as the backdrop for menu and confirmation overlays.
	 * Only base pages have cases, so if oldPage is an overlay or logo page nothing is drawn and
	 * the overlay lands on the white fill. Exceptions are printed here, so the overlay drawn after
	 * this call still appears.
	 */
	public void drawAppropriateBG(Graphics g)throws Exception {
		try{
			switch(res.oldPage){
			case OD_Resource.MAIN_PAGE:
				drawMain(g);
				break;
			case OD_Resource.MYFAVORITE_PAGE:
			case OD_Resource.MYFAVORITE_PAGE_ALPHABET:
				drawMyFavorite(g);
				break;				
			case OD_Resource.HISTORY_PAGE:
			case OD_Resource.HISTORY_PAGE_ALPHABET:
				drawHistory(g);
				break;
			case OD_Resource.SMS_PAGE:
				drawSms(g);
				break;
			case OD_Resource.HELP_PAGE:
				drawHelp(g);
				break;
			case OD_Resource.ABOUT_PAGE:
				drawAbout(g);
				break;
			case OD_Resource.KEYBOARD_PAGE:
				drawKeyboard(g);
				break;
			case OD_Resource.SETTING_PAGE:
				drawSetting(g);
				break;
			case OD_Resource.WORD_OF_DAY_HISTORY_PAGE:
				drawHistory(g);
				break;
			}
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws the main page, then the keyboard image with its top at y 193. The highlight rectangle
	 * is placed by OD_Resource.XYCoor_L[res.keyRow][res.keyCol], whose two entries are x and y
	 * offsets from the image origin. The key at row 2, column 7 gets drawRect sizes 39 by 18, and
	 * every other key 18 by 18. An index outside the table throws, and drawCanvas catches it.
	 */
	public void drawKeyboard_L(Graphics g)throws Exception{
		drawMain(g);
		
		int x = 0;
		int y = 193;
	
	
		g.drawImage(res.keyboard, x, y, Graphics.LEFT|Graphics.TOP);
		g.setColor(0xffffff);
		
		if((res.keyRow == 2) && (res.keyCol == 7)){
			g.drawRect(x + OD_Resource.XYCoor_L[res.keyRow][res.keyCol][0], y + OD_Resource.XYCoor_L[res.keyRow][res.keyCol][1], 38 + 1, 17 + 1);
		}
		else{	
			g.drawRect(x + OD_Resource.XYCoor_L[res.keyRow][res.keyCol][0], y + OD_Resource.XYCoor_L[res.keyRow][res.keyCol][1], 17 + 1, 17 + 1);
		}
		g.setColor(0x000000);
	}

	/**
	 * Small layout: the keyboard top is at y 99, key boxes use sizes 9 by 9 from XYCoor_S, and the
	 * row 2, column 7 key uses 20 by 9.
	 */
	public void drawKeyboard_S(Graphics g)throws Exception{
		drawMain(g);
		
		int x = 0;
		int y = 99;
	
	
		g.drawImage(res.keyboard, x, y, Graphics.LEFT|Graphics.TOP);
		g.setColor(0xffffff);
		
		if((res.keyRow == 2) && (res.keyCol == 7)){
			g.drawRect(x + OD_Resource.XYCoor_S[res.keyRow][res.keyCol][0], y + OD_Resource.XYCoor_S[res.keyRow][res.keyCol][1],20,8 + 1);
		}
		else{	
			g.drawRect(x + OD_Resource.XYCoor_S[res.keyRow][res.keyCol][0], y + OD_Resource.XYCoor_S[res.keyRow][res.keyCol][1], 8 + 1, 8 + 1);
		}
		g.setColor(0x000000);
	}
	
	
	/**
	 * Medium layout: the keyboard top is at y 121 with offsets from XYCoor, sizes 13 by 13 per key
	 * and 29 by 13 for row 2, column 7. The colour is reset to black afterwards for whatever draws
	 * next.
	 */
	public void drawKeyboard(Graphics g)throws Exception{
		
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			drawKeyboard_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			drawKeyboard_L(g);
			return;
		}
		
		drawMain(g);
		
		int x = 0;
		int y = 121;
	
	
		g.drawImage(res.keyboard, x, y, Graphics.LEFT|Graphics.TOP);
		g.setColor(0xffffff);
			
		if((res.keyRow == 2) && (res.keyCol == 7)){
			g.drawRect(x + OD_Resource.XYCoor[res.keyRow][res.keyCol][0], y + OD_Resource.XYCoor[res.keyRow][res.keyCol][1], 28 + 1, 12 + 1);
		}
		else{	
			g.drawRect(x + OD_Resource.XYCoor[res.keyRow][res.keyCol][0], y + OD_Resource.XYCoor[res.keyRow][res.keyCol][1], 12 + 1, 12 + 1);
		}
		g.setColor(0x000000);
	}
	
	/**
	 * Settings page for the large layout. Rows sit iSettingListHeight apart from iInitialY, and
	 * options within a row sit iOptionListHeight apart from iInitialX. Each row gets one on-marker
	 * at the column of its current value, and the select image sits just left of iInitialX on the
	 * row given by res.iSettingOptionID. Anchor 0x14 is Graphics.TOP|Graphics.LEFT.
	 */
	public void drawSetting_L(Graphics g)throws Exception{
		g.drawImage(res.layout,0, 0, 0);
		
		//Set Setting Word Pos
		int iInitialX = 105;
		int iInitialY = 95;
		int iSettingListHeight = 36;
		int iOptionListHeight = 36;
		
		g.setColor(0xff0000);
		// The select marker's y is iInitialY - 3 + row height * iSettingOptionID, minus the image
		// height, so its bottom edge sits 3 pixels above the row top. For row 2 here the bottom is
		// at 95 - 3 + 72 = 164.
		g.drawImage(res.img_button_select, iInitialX - res.img_button_select.getWidth(), iInitialY+(-3)+((iSettingListHeight)*res.iSettingOptionID) - res.img_button_select.getHeight(), 0x14);
		
		//Phonetic Choices
		int px,py;
		if(res.bPhoneticON){
			px = iInitialX;
			py = iInitialY;
		}else{
			px = iInitialX + iOptionListHeight;
			py = iInitialY;
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		//Screen Size Choices
		if(res.iScreenSize == 0){
			// Screen size 0 marks the third column, 1 the second and any other value the first, so
			// the column order runs opposite to the value.
			px = iInitialX + (iOptionListHeight*2);
			py = iInitialY+iSettingListHeight;
		}else if(res.iScreenSize == 1){
			px = iInitialX + iOptionListHeight;
			py = iInitialY+iSettingListHeight;
		}else{
			px = iInitialX;
			py = iInitialY+iSettingListHeight;
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		

		//Save My Favorite Choices
		if(res.bBMSortByTime){
			// Sort by time marks column 1; otherwise column 3 is marked.
			px = iInitialX + iOptionListHeight;
			py = iInitialY + (iSettingListHeight*2);
		}else{
			px = iInitialX + (iOptionListHeight*3);
			py = iInitialY + (iSettingListHeight*2);
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		//Save History Choices
		if(res.bHistorySortByTime){
			px = iInitialX + iOptionListHeight;
			py = iInitialY + (iSettingListHeight*3);
		}else{
			px = iInitialX + (iOptionListHeight*3);
			py = iInitialY + (iSettingListHeight*3);
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		//Auto Sound Choices
		if(res.bAutoPlaySound){
			px = iInitialX;
			py = iInitialY + (iSettingListHeight*4);
		}else{
			px = iInitialX + iOptionListHeight;
			py = iInitialY + (iSettingListHeight*4);
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		g.drawImage(res.img_button_ok, 0, MAX_HEIGHT, Graphics.LEFT|Graphics.BOTTOM);
	}

	/**
	 * Small layout of the same page, with rows 17 pixels and columns 19 pixels apart starting from
	 * (53, 48); the column rules match the large variant.
	 */
	public void drawSetting_S(Graphics g)throws Exception{
		g.drawImage(res.layout,0, 0, 0);
		
		//Set Setting Word Pos
		int iInitialX = 53;
		int iInitialY = 48;
		int iSettingListHeight = 17;
		int iOptionListHeight = 19;
		
		g.setColor(0xff0000);
		g.drawImage(res.img_button_select, iInitialX - res.img_button_select.getWidth(), iInitialY+(-3)+((iSettingListHeight)*res.iSettingOptionID) - res.img_button_select.getHeight(), 0x14);
		
		//Phonetic Choices
		int px,py;
		if(res.bPhoneticON){
			px = iInitialX;
			py = iInitialY;
		}else{
			px = iInitialX + iOptionListHeight;
			py = iInitialY;
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		//Screen Size Choices
		if(res.iScreenSize == 0){
			px = iInitialX + (iOptionListHeight*2);
			py = iInitialY+iSettingListHeight;
		}else if(res.iScreenSize == 1){
			px = iInitialX + iOptionListHeight;
			py = iInitialY+iSettingListHeight;
		}else{
			px = iInitialX;
			py = iInitialY+iSettingListHeight;
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		

		//Save My Favorite Choices
		if(res.bBMSortByTime){
			px = iInitialX + iOptionListHeight;
			py = iInitialY + (iSettingListHeight*2);
		}else{
			px = iInitialX + (iOptionListHeight*3);
			py = iInitialY + (iSettingListHeight*2);
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		//Save History Choices
		if(res.bHistorySortByTime){
			px = iInitialX + iOptionListHeight;
			py = iInitialY + (iSettingListHeight*3);
		}else{
			px = iInitialX + (iOptionListHeight*3);
			py = iInitialY + (iSettingListHeight*3);
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		//Auto Sound Choices
		if(res.bAutoPlaySound){
			px = iInitialX;
			py = iInitialY + (iSettingListHeight*4);
		}else{
			px = iInitialX + iOptionListHeight;
			py = iInitialY + (iSettingListHeight*4);
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		g.drawImage(res.img_button_ok, 0, MAX_HEIGHT, Graphics.LEFT|Graphics.BOTTOM);
	}
	
	/**
	 * Routes by size version. The medium page lays out the same five rows starting from (74, 67),
	 * with rows 24 pixels and columns 25 pixels apart.
	 */
	public void drawSetting(Graphics g)throws Exception{
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			drawSetting_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			drawSetting_L(g);
			return;
		}
		
		g.drawImage(res.layout,0, 0, 0);
		
		//Set Setting Word Pos
		int iInitialX = 74;
		int iInitialY = 67;
		int iSettingListHeight = 24;
		int iOptionListHeight = 25;
		
		g.setColor(0xff0000);
		g.drawImage(res.img_button_select, iInitialX - res.img_button_select.getWidth(), iInitialY+(-3)+((iSettingListHeight)*res.iSettingOptionID) - res.img_button_select.getHeight(), 0x14);
		
		//Phonetic Choices
		int px,py;
		if(res.bPhoneticON){
			px = iInitialX;
			py = iInitialY;
		}else{
			px = iInitialX + iOptionListHeight;
			py = iInitialY;
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		//Screen Size Choices
		if(res.iScreenSize == 0){
			px = iInitialX + (iOptionListHeight*2);
			py = iInitialY+iSettingListHeight;
		}else if(res.iScreenSize == 1){
			px = iInitialX + iOptionListHeight;
			py = iInitialY+iSettingListHeight;
		}else{
			px = iInitialX;
			py = iInitialY+iSettingListHeight;
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		//Save My Favorite Choices
		if(res.bBMSortByTime){
			// The two sort rows in the medium layout use half-column offsets. With x 74 and
			// spacing 25, sort by time puts the marker at 74 + 12 - 3 = 83 and the other choice at
			// 74 + 25 + 12 + 7 = 118.
			px = iInitialX + (iOptionListHeight/2) - 3;
			py = iInitialY + (iSettingListHeight*2);
		}else{
			px = iInitialX + iOptionListHeight + (iOptionListHeight/2) + 7;
			py = iInitialY + (iSettingListHeight*2);
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		//Save History Choices
		if(res.bHistorySortByTime){
			px = iInitialX + (iOptionListHeight/2) - 3;
			py = iInitialY + (iSettingListHeight*3);
		}else{
			px = iInitialX + iOptionListHeight + (iOptionListHeight/2) + 7;
			py = iInitialY + (iSettingListHeight*3);
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		//Auto Sound Choices
		if(res.bAutoPlaySound){
			px = iInitialX;
			py = iInitialY + (iSettingListHeight*4);
		}else{
			px = iInitialX + iOptionListHeight;
			py = iInitialY + (iSettingListHeight*4);
		}
		g.drawImage(res.img_button_on, px, py, 0x14);
		
		// The OK image is pinned to the bottom-left corner in every layout of this page.
		g.drawImage(res.img_button_ok, 0, MAX_HEIGHT, Graphics.LEFT|Graphics.BOTTOM);
	}

	/**
	 * Info page. res.iCurrentInfoPage 0 shows the control text under its title image, and any
	 * other value shows the license text, so values above 1 repeat the license page. The text goes
	 * through drawMGDialog2 at (2, 60) with DIALOG_ROW_L visible rows and a scroll bar. The scroll
	 * position is kept between frames while the same array is passed.
	 */
	public void drawAbout_L(Graphics g)throws Exception{
		g.drawImage(res.layout,0, 0, 0);

		
		g.setFont(F_SMALL);
		
		String[] info_control_L = OD_Resource.info_control_L;
		String[] info_license_L = OD_Resource.info_license_L;
				
		if(res.iCurrentInfoPage == 0){
			g.drawImage(res.img_info_title_control, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
			drawMGDialog2(g,info_control_L, 2, 60, true, DIALOG_ROW_L, 18, DIALOG_H_L);
		}else if(res.iCurrentInfoPage == 1){
			g.drawImage(res.img_info_title_license, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
			drawMGDialog2(g,info_license_L, 2, 60, true, DIALOG_ROW_L, 18, DIALOG_H_L);
		}else{
			g.drawImage(res.img_info_title_license, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
			drawMGDialog2(g,info_license_L, 2, 60, true, DIALOG_ROW_L, 18, DIALOG_H_L);
		}
		g.drawImage(res.img_button_more, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(res.img_button_back, 0, MAX_HEIGHT,  Graphics.LEFT | Graphics.BOTTOM);
	
	}

	/**
	 * Small layout: the text starts at y 28 and shows one row fewer than DIALOG_ROW_S.
	 */
	public void drawAbout_S(Graphics g)throws Exception{
		g.drawImage(res.layout,0, 0, 0);

		
		g.setFont(F_SMALL);
		
		String[] info_control_S = OD_Resource.info_control_S;
		String[] info_license_S = OD_Resource.info_license_S;
				
		if(res.iCurrentInfoPage == 0){
			g.drawImage(res.img_info_title_control, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
			drawMGDialog2(g,info_control_S, 2, 28, true, DIALOG_ROW_S-1, 18, DIALOG_H_S);
		}else if(res.iCurrentInfoPage == 1){
			g.drawImage(res.img_info_title_license, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
			drawMGDialog2(g,info_license_S, 2, 28, true, DIALOG_ROW_S-1, 18, DIALOG_H_S);
		}else{
			g.drawImage(res.img_info_title_license, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
			drawMGDialog2(g,info_license_S, 2, 28, true, DIALOG_ROW_S-1, 18, DIALOG_H_S);
		}
		g.drawImage(res.img_button_more, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(res.img_button_back, 0, MAX_HEIGHT,  Graphics.LEFT | Graphics.BOTTOM);
	}
	
	/**
	 * Medium layout: the text sits at y 38 with DIALOG_ROW_M rows, and DIALOG_W_M as the clip
	 * width sets the scroll bar's x.
	 */
	public void drawAbout(Graphics g)throws Exception{
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			drawAbout_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			drawAbout_L(g);
			return;
		}
		
		g.drawImage(res.layout,0, 0, 0);

		
		g.setFont(F_SMALL);
		
		String[] info_control = OD_Resource.info_control;
		String[] info_license = OD_Resource.info_license;
				
		if(res.iCurrentInfoPage == 0){
			g.drawImage(res.img_info_title_control, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
			drawMGDialog2(g,info_control, 2, 38, true, DIALOG_ROW_M, 30, DIALOG_W_M);
		}else if(res.iCurrentInfoPage == 1){
			g.drawImage(res.img_info_title_license, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
			drawMGDialog2(g,info_license, 2, 38, true, DIALOG_ROW_M, 30, DIALOG_W_M);
		}else{
			g.drawImage(res.img_info_title_license, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
			drawMGDialog2(g,info_license, 2, 38, true, DIALOG_ROW_M, 30, DIALOG_W_M);
		}
		g.drawImage(res.img_button_more, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(res.img_button_back, 0, MAX_HEIGHT,  Graphics.LEFT | Graphics.BOTTOM);
		
	}


	/**
	 * First-run notice for the large layout: the attention title, OD_Resource.firsttime_warning_L
	 * through drawMGDialog2, and OK and exit images in the bottom corners.
	 */
	public void drawPreLogo_L(Graphics g)throws Exception{
		
		g.drawImage(res.layout, 0, 0, 0);
		g.drawImage(res.img_info_title_attention, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
		drawMGDialog2(g,OD_Resource.firsttime_warning_L, 2, 60, true, DIALOG_ROW_L, 10, DIALOG_H_L);
		
		g.drawImage(res.img_button_ok, 0, MAX_HEIGHT,  Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(res.img_button_exit, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		
	}

	/**
	 * Small variant; the text starts at x 1, y 28.
	 */
	public void drawPreLogo_S(Graphics g)throws Exception{
		
		g.drawImage(res.layout, 0, 0, 0);
		g.drawImage(res.img_info_title_attention, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
		drawMGDialog2(g,OD_Resource.firsttime_warning_S, 1, 28, true, DIALOG_ROW_S-1, 30, DIALOG_H_S);
		
		g.drawImage(res.img_button_ok, 0, MAX_HEIGHT,  Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(res.img_button_exit, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		
	}
	
	public void drawPreLogo(Graphics g)throws Exception{
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			drawPreLogo_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			drawPreLogo_L(g);
			return;
		}
		
		g.drawImage(res.layout, 0, 0, 0);
		g.drawImage(res.img_info_title_attention, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
		drawMGDialog2(g,OD_Resource.firsttime_warning, 2, 38, true, DIALOG_ROW_M, 30, DIALOG_W_M);
		
		g.drawImage(res.img_button_ok, 0, MAX_HEIGHT,  Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(res.img_button_exit, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		
	}
	
	/**
	 * Purchase prompt: the title image, buyConfirm_content_L text, the buy image at bottom-left
	 * and the try image at bottom-right.
	 */
	public void drawBuyConfirm_L(Graphics g)throws Exception{
		g.drawImage(res.layout, 0, 0, 0);
		g.drawImage(res.img_info_title_try, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
		drawMGDialog2(g,OD_Resource.buyConfirm_content_L, 2, 60, true, DIALOG_ROW_L, 10, DIALOG_H_L);
		
		g.drawImage(res.img_button_buy, 0, MAX_HEIGHT,  Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(res.img_button_try, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);

	}

	public void drawBuyConfirm_S(Graphics g)throws Exception{
		g.drawImage(res.layout, 0, 0, 0);
		g.drawImage(res.img_info_title_try, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
		drawMGDialog2(g,OD_Resource.buyConfirm_content_S, 1, 28, true, DIALOG_ROW_S-1, 30, DIALOG_H_S);
		
		g.drawImage(res.img_button_buy, 0, MAX_HEIGHT,  Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(res.img_button_try, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		
	}
	
	public void drawBuyConfirm(Graphics g)throws Exception{
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			drawBuyConfirm_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			drawBuyConfirm_L(g);
			return;
		}
		
		g.drawImage(res.layout, 0, 0, 0);
		g.drawImage(res.img_info_title_try, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
		drawMGDialog2(g,OD_Resource.buyConfirm_content, 2, 38, true, DIALOG_ROW_M, 30, DIALOG_W_M);
		
		g.drawImage(res.img_button_buy, 0, MAX_HEIGHT,  Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(res.img_button_try, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		
	}

	
	/**
	 * Help page, drawn as the sound warning text with OK and exit images; it shares the attention
	 * title with the first-run notice.
	 */
	public void drawHelp_L(Graphics g)throws Exception{
		g.drawImage(res.layout, 0, 0, 0);
		g.drawImage(res.img_info_title_attention, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
		drawMGDialog2(g,OD_Resource.nosound_warning_L, 2, 60, true, DIALOG_ROW_L, 10, DIALOG_H_L);
		
		g.drawImage(res.img_button_ok, 0, MAX_HEIGHT,  Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(res.img_button_exit, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		
	}

	public void drawHelp_S(Graphics g)throws Exception{
		g.drawImage(res.layout, 0, 0, 0);
		g.drawImage(res.img_info_title_attention, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
		drawMGDialog2(g,OD_Resource.nosound_warning_S, 1, 28, true, DIALOG_ROW_S-1, 30, DIALOG_H_S);
		
		g.drawImage(res.img_button_ok, 0, MAX_HEIGHT,  Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(res.img_button_exit, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		
	}
	public void drawHelp(Graphics g)throws Exception{
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			drawHelp_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			drawHelp_L(g);
			return;
		}
		
		g.drawImage(res.layout, 0, 0, 0);
		g.drawImage(res.img_info_title_attention, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
		drawMGDialog2(g,OD_Resource.nosound_warning, 2, 38, true, DIALOG_ROW_M, 30, DIALOG_W_M);
		
		g.drawImage(res.img_button_ok, 0, MAX_HEIGHT,  Graphics.LEFT | Graphics.BOTTOM);
		g.drawImage(res.img_button_exit, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		
	}
	/**
	 * Favorites page for the large layout, drawn over the panel background. item_max is passed as
	 * the left margin, so both the word list and the result text start at x 7. The list starts at
	 * y 43 and is passed 180 - 43 = 137 as its height. The result top moves with res.iScreenSize:
	 * two font rows below 180, at 180, or two rows above, then shifted by iBottomPanelYOffset.
	 * With a 16-pixel font and the -15 offset, that gives 197, 165 or 133.
	 */
	public void drawMyFavorite_L(Graphics g)throws Exception{
		
		int item_max = 7;
		
		int s_y = 43;
		int r_y = 180;
		int s_h = r_y - s_y;
		
		int r_y1 = r_y + (F_NORMAL.getHeight()*2);

		int max_width = 232;
		draw_bm_background(g);
		
		// On this page the word list reads res.historyWords, as it does on the history pages, and
		// is skipped while that array is null; the result text is drawn either way. A screen size
		// outside 0 to 2 draws neither.
		if(res.iScreenSize == 0){
			if(res.historyWords != null){
	  			drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, LARGE_SCREEN_SHOW_LIST_LINE_S,true, 230);
			}
			drawSearchResult(g,item_max, r_y1 + iBottomPanelYOffset, LARGE_SCREEN_SHOW_RESULT_LINE_S, 30, 230);
		}else if(res.iScreenSize == 1){
			if(res.historyWords != null){
	  			drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, LARGE_SCREEN_SHOW_LIST_LINE_M,true, 230);
			}
			drawSearchResult(g, item_max, r_y + iBottomPanelYOffset, LARGE_SCREEN_SHOW_RESULT_LINE_M, 30, 230);
		}else if(res.iScreenSize == 2){
			if(res.historyWords != null){
	  			drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, LARGE_SCREEN_SHOW_LIST_LINE_L,true, 230);
			}
			drawSearchResult(g, item_max, r_y - (F_NORMAL.getHeight()*2) + iBottomPanelYOffset, LARGE_SCREEN_SHOW_RESULT_LINE_L, 30, 230);
		}
		
		
		// The soft-key images go on last so they cover the panels. The speak image is drawn over
		// the search image in the same corner only when the result panel has focus and sound can
		// play.
		g.drawImage(res.img_button_more, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(res.img_title_bm, MAX_WIDTH/2, 0,Graphics.HCENTER | Graphics.TOP);
		g.drawImage(res.img_button_search, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		if(res.bBM_Page_Panel_Result && res.canPlaySound && res.bSoundDataFileExist){
			g.drawImage(res.img_button_speak, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
	}

	/**
	 * Small layout: the list runs from y 19 with 71 pixels, the result offsets are one font row,
	 * and the width limits are 120 pixels.
	 */
	public void drawMyFavorite_S(Graphics g)throws Exception{
		
		int item_max = 7;
		
		int s_y = 19;
		int r_y = 90;
		int s_h = r_y - s_y;
		
		int r_y1 = r_y + (F_NORMAL.getHeight());

		int max_width = 120;
		draw_bm_background(g);
		
		if(res.iScreenSize == 0){
			if(res.historyWords != null){
	  			drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, SMALL_SCREEN_SHOW_LIST_LINE_S,true, 120);
			}
			drawSearchResult(g,item_max, r_y1 + iBottomPanelYOffset, SMALL_SCREEN_SHOW_RESULT_LINE_S, 30, 120);
		}else if(res.iScreenSize == 1){
			if(res.historyWords != null){
	  			drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, SMALL_SCREEN_SHOW_LIST_LINE_M,true, 120);
			}
			drawSearchResult(g, item_max, r_y + iBottomPanelYOffset, SMALL_SCREEN_SHOW_RESULT_LINE_M, 30, 120);
		}else if(res.iScreenSize == 2){
			if(res.historyWords != null){
	  			drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, SMALL_SCREEN_SHOW_LIST_LINE_L,true, 120);
			}
			drawSearchResult(g, item_max, r_y - (F_NORMAL.getHeight()) + iBottomPanelYOffset, SMALL_SCREEN_SHOW_RESULT_LINE_L, 30, 120);
		}
		
		
		g.drawImage(res.img_button_more, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(res.img_title_bm, MAX_WIDTH/2, 0,Graphics.HCENTER | Graphics.TOP);
		g.drawImage(res.img_button_search, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		if(res.bBM_Page_Panel_Result && res.canPlaySound && res.bSoundDataFileExist){
			g.drawImage(res.img_button_speak, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
	}
	
	
	/**
	 * Medium layout with the list at y 33 and the result near y 128; the title image sits 5 pixels
	 * lower than in the other layouts.
	 */
	public void drawMyFavorite(Graphics g)throws Exception{
		
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			drawMyFavorite_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			drawMyFavorite_L(g);
			return;
		}
		
		int item_max = 7;
		
		int s_y = 33;
		int r_y = 128;
		int s_h = r_y - s_y;
		
		int r_y1 = r_y + (F_NORMAL.getHeight());

		int max_width = OD_Resource.maxWidth;
		draw_bm_background(g);
		
		if(res.iScreenSize == 0){
			if(res.historyWords != null){
	  			drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, MID_SCREEN_SHOW_LIST_LINE_S,true, 168);
			}
			drawSearchResult(g,item_max, r_y1 + iBottomPanelYOffset, MID_SCREEN_SHOW_RESULT_LINE_S, 30, 168);
		}else if(res.iScreenSize == 1){
			if(res.historyWords != null){
	  			drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, MID_SCREEN_SHOW_LIST_LINE_M,true, 168);
			}
			drawSearchResult(g, item_max, r_y + iBottomPanelYOffset, MID_SCREEN_SHOW_RESULT_LINE_M, 30, 168);
		}else if(res.iScreenSize == 2){
			if(res.historyWords != null){
	  			drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, MID_SCREEN_SHOW_LIST_LINE_L,true, 168);
			}
			drawSearchResult(g, item_max, r_y - (F_NORMAL.getHeight()) + iBottomPanelYOffset, MID_SCREEN_SHOW_RESULT_LINE_L, 30, 168);
		}
		
		
		g.drawImage(res.img_button_more, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(res.img_title_bm, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
		g.drawImage(res.img_button_search, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		if(res.bBM_Page_Panel_Result && res.canPlaySound && res.bSoundDataFileExist){
			g.drawImage(res.img_button_speak, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
	}
	
	/**
	 * Chooses the menu contents. On the main page with a result showing, res.showingResultConfigs
	 * is used and 0 is passed as the page argument. In every other case res.configs and
	 * res.oldPage are passed. The buttons come from OD_Resource.buttons1, and the large layout
	 * draws the menu 5 pixels higher.
	 */
	public void drawMenu(Graphics g)throws Exception{
		if(res.oldPage == OD_Resource.MAIN_PAGE){
			if(res.showingResult){
				if(res.iSizeVersion == OD_Resource.sizeVersion_large){
					drawMGMenu(g, OD_Resource.buttons1, res.showingResultConfigs, 0, MAX_WIDTH, (MAX_HEIGHT-5), 40);
				}else{
					drawMGMenu(g, OD_Resource.buttons1, res.showingResultConfigs, 0, MAX_WIDTH, MAX_HEIGHT, 40);
				}
			}else{
				if(res.iSizeVersion == OD_Resource.sizeVersion_large){
					drawMGMenu(g, OD_Resource.buttons1, res.configs, res.oldPage, MAX_WIDTH, (MAX_HEIGHT-5), 40);
				}else{
					drawMGMenu(g, OD_Resource.buttons1, res.configs, res.oldPage, MAX_WIDTH, MAX_HEIGHT, 40);
				}
			}
			
		}else{
				if(res.iSizeVersion == OD_Resource.sizeVersion_large){
					drawMGMenu(g, OD_Resource.buttons1, res.configs, res.oldPage, MAX_WIDTH, (MAX_HEIGHT-5), 40);
				}else{
					drawMGMenu(g, OD_Resource.buttons1, res.configs, res.oldPage, MAX_WIDTH, MAX_HEIGHT, 40);
				}
		}
	}
	
	
	/**
	 * History page for the large layout. draw_history_background and draw_bm_background both lead
	 * to draw_main_background_L at this size, so the second call repaints the same panels. The
	 * list and result geometry match the large favorites page. The frame follows the history flag
	 * because draw_main_background_L picks its flag from res.currentPage.
	 */
	public void drawHistory_L(Graphics g)throws Exception{
		
		draw_history_background(g);

		int item_max = 7;
		
		int s_y = 43;
		int r_y = 180;
		int s_h = r_y - s_y;
		
		int r_y1 = r_y + (F_NORMAL.getHeight()*2);
		int max_width = 232;
		draw_bm_background(g);

		if(res.iScreenSize == 0){
			if(res.historyWords != null){
				drawSelection(g, res.historyWords, item_max, s_y,max_width, s_h, 0, LARGE_SCREEN_SHOW_LIST_LINE_S,true, 230);
			}
			drawSearchResult(g,item_max, r_y1 + iBottomPanelYOffset, LARGE_SCREEN_SHOW_RESULT_LINE_S, 30, 230);
		}else if(res.iScreenSize == 1){
			if(res.historyWords != null){
				drawSelection(g, res.historyWords, item_max, s_y,max_width, s_h, 0, LARGE_SCREEN_SHOW_LIST_LINE_M,true, 230);
			}
			drawSearchResult(g, item_max, r_y + iBottomPanelYOffset, LARGE_SCREEN_SHOW_RESULT_LINE_M, 30, 230);
		}else if(res.iScreenSize == 2){
			if(res.historyWords != null){
				drawSelection(g, res.historyWords, item_max, s_y,max_width, s_h, 0, LARGE_SCREEN_SHOW_LIST_LINE_L,true, 230);
			}
			drawSearchResult(g, item_max, r_y - (F_NORMAL.getHeight()*2) + iBottomPanelYOffset, LARGE_SCREEN_SHOW_RESULT_LINE_L, 30, 230);
		}
		
		g.drawImage(res.img_button_more, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(res.img_title_history, MAX_WIDTH/2, 0,Graphics.HCENTER | Graphics.TOP);
		g.drawImage(res.img_button_search, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		if(res.bHistory_Page_Panel_Result && res.canPlaySound && res.bSoundDataFileExist){
			g.drawImage(res.img_button_speak, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
		
	}
	
	
	/**
	 * Small history page; its geometry matches the small favorites page.
	 */
	public void drawHistory_S(Graphics g)throws Exception{
		
		draw_history_background(g);

		int item_max = 7;
		
		int s_y = 19;
		int r_y = 90;
		int s_h = r_y - s_y;
		
		int r_y1 = r_y + (F_NORMAL.getHeight());
		int max_width = 120;
		draw_bm_background(g);

		if(res.iScreenSize == 0){
			if(res.historyWords != null){
				drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, SMALL_SCREEN_SHOW_LIST_LINE_S,true, 120);
			}
			drawSearchResult(g,item_max, r_y1 + iBottomPanelYOffset, SMALL_SCREEN_SHOW_RESULT_LINE_S, 30, 120);
		}else if(res.iScreenSize == 1){
			if(res.historyWords != null){
				drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, SMALL_SCREEN_SHOW_LIST_LINE_M,true, 120);
			}
			drawSearchResult(g,item_max, r_y + iBottomPanelYOffset, SMALL_SCREEN_SHOW_RESULT_LINE_M, 30, 120);
		}else if(res.iScreenSize == 2){
			if(res.historyWords != null){
				drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, SMALL_SCREEN_SHOW_LIST_LINE_L,true, 120);
			}
			drawSearchResult(g,item_max, r_y - F_NORMAL.getHeight() + iBottomPanelYOffset, SMALL_SCREEN_SHOW_RESULT_LINE_L, 30, 120);
		}
		
		g.drawImage(res.img_button_more, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(res.img_title_history, MAX_WIDTH/2, 0,Graphics.HCENTER | Graphics.TOP);
		g.drawImage(res.img_button_search, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		if(res.bHistory_Page_Panel_Result && res.canPlaySound && res.bSoundDataFileExist){
			g.drawImage(res.img_button_speak, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
		
	}
	
	/**
	 * Medium history page. Only draw_history_background is called, and it frames the panel chosen
	 * by res.bHistory_Page_Panel_Result.
	 */
	public void drawHistory(Graphics g)throws Exception{
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			drawHistory_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			drawHistory_L(g);
			return;
		}
		
		int item_max = 7;
		
		int s_y = 33;
		int r_y = 128;
		int s_h = r_y - s_y;
		
		int r_y1 = r_y + (F_NORMAL.getHeight());
		int max_width = OD_Resource.maxWidth;
		draw_history_background(g);

		if(res.iScreenSize == 0){
			if(res.historyWords != null){
				drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, MID_SCREEN_SHOW_LIST_LINE_S,true, 168);
			}
			drawSearchResult(g,item_max, r_y1 + iBottomPanelYOffset, MID_SCREEN_SHOW_RESULT_LINE_S, 30, 168);
		}else if(res.iScreenSize == 1){
			if(res.historyWords != null){
				drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, MID_SCREEN_SHOW_LIST_LINE_M,true, 168);
			}
			drawSearchResult(g,item_max, r_y + iBottomPanelYOffset, MID_SCREEN_SHOW_RESULT_LINE_M, 30, 168);
		}else if(res.iScreenSize == 2){
			if(res.historyWords != null){
				drawSelection(g,res.historyWords, item_max, s_y,max_width, s_h, 0, MID_SCREEN_SHOW_LIST_LINE_L,true, 168);
			}
			drawSearchResult(g,item_max, r_y - F_NORMAL.getHeight() + iBottomPanelYOffset, MID_SCREEN_SHOW_RESULT_LINE_L, 30, 168);
		}
		
		g.drawImage(res.img_button_more, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		g.drawImage(res.img_title_history, MAX_WIDTH/2, 5,Graphics.HCENTER | Graphics.TOP);
		g.drawImage(res.img_button_search, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		if(res.bHistory_Page_Panel_Result && res.canPlaySound && res.bSoundDataFileExist){
			g.drawImage(res.img_button_speak, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
		
	}
	
	/**
	 * Message page: the input line for res.Inputted2 in a 90-pixel clip starting at (72, 28), and
	 * below it res.smsMessage in a dialog at (17, 79). When the input is wider than 90 pixels it
	 * is shifted left by (90 - width) - 10. A 130-pixel string therefore gets tx -50, and its end
	 * lands 10 pixels before the clip's right edge.
	 */
	public void drawSms(Graphics g)throws Exception{
		
		int px = 0,py = 0,width = 90,ln = 0,tx;
		
		g.drawImage(res.layout,0, 0,20);
		g.setFont(F_NORMAL);
		
		px = 65;
		py = 25;
		width = 90;
		
		ln = g.getFont().stringWidth(res.Inputted2);
		tx = 0;
		int buffer2;
		if(ln > width){
			buffer2 = (width-ln)-10;		
			tx = buffer2;
		}
		
		g.setClip((px+7),py+3,width,17);
		g.setColor(0);
		
		// Once more than 1000 ms have passed since res.timer, a pending character in currentChar2
		// is committed through res.runtime.addChar and the related words are refreshed. The line
		// is then drawn with a caret between the committed text and res.parts2. Before that point
		// the two strings are drawn joined, with no caret.
		if((System.currentTimeMillis() - res.timer) > 1000){
			if(res.currentChar2 != ""){
				res.runtime.addChar();
				res.getRelatedWords(false);
			}
			
			g.drawString(res.Inputted2,px+7+tx, py+2, 0);
			g.drawLine(px+7+tx+F_NORMAL.stringWidth(res.Inputted2)+1,py+5,px+7+tx+F_NORMAL.stringWidth(res.Inputted2)+1,py+17);
			g.drawString(res.parts2,px+7+tx+F_NORMAL.stringWidth(res.Inputted2)+2,py+2,0);
			
		}else{
			g.drawString(res.Inputted2 + res.parts2,px+7+tx, py+2,0);
		}
		// This clip is still in force when drawMGDialog runs, so the message is cut to the
		// rectangle at (17, 79), 157 wide and 99 high. The dialog is told it has one more line
		// than the array, so its scroll bar appears once the array holds five or more entries.
		g.setClip(17,79,140+17,99);

		
		if(res.smsMessage != null){
			drawMGDialog(g, res.smsMessage,17,79, true, 5,30, OD_Resource.maxWidth, res.smsMessage.length+1);
		}
		
	}

	/**
	 * This function should be independent of your page, you can simply get user's input and send back to the resource class
	 */
	public void makeTextInput(String title,String content,int TOG,int MAX_LENGTH){
		// Opens a system TextBox with the given title, initial text, maximum length and constraint
		// flags, and makes it current in place of the canvas. The TextBox constructor throws
		// IllegalArgumentException when content is longer than MAX_LENGTH.
		tbox = new TextBox(title,content,MAX_LENGTH,TOG);
		Command option01 = new Command("確定",Command.OK,0);
		Command option02 = new Command("取消",Command.CANCEL,0);
		tbox.addCommand(option01);
		tbox.addCommand(option02);
		
		tbox.setCommandListener(
				new CommandListener() 
				{
					public void commandAction(Command c,Displayable d){
						// The two commands are told apart by label. The one built with
						// Command.CANCEL returns without touching res; the other stores the
						// trimmed text in res.Inputted2 and clears res.parts2. Both clear tbox and
						// put the canvas back, so the labels must stay distinct for the right
						// branch to run.
						if(c.getLabel().equals("取消")){
							//Cancel and back to homepage
							tbox = null;
							Oxford_Dict.instance.d.setCurrent(Oxford_Dict.instance.display);
							return;
						}else{
							//Save the content into resource
							res.Inputted2 = tbox.getString().trim();
							res.parts2 = "";
							
							tbox = null;
							Oxford_Dict.instance.d.setCurrent(Oxford_Dict.instance.display);
							return;
						}
					}
				}
				);
		
		Oxford_Dict.instance.d.setCurrent(tbox);
	}

	/**
	 * Caret blink clock shared by every input line. The caret shows once more than 1000 ms have
	 * passed since cursorTime, and after 2000 ms cursorTime is reset, giving about one second
	 * hidden and one second shown. Because the clock is static, it is shared across instances and
	 * pages.
	 */
	static  long cursorTime = System.currentTimeMillis();
	
	/**
	 * Main search page for the large layout. It draws the panel background, then the input line in
	 * F_TITLE at y 9 to the right of the input icon. The candidate list follows from y 43, and the
	 * result panel is placed by res.iScreenSize as on the large favorites page.
	 */
	public void drawMain_L(Graphics g)throws Exception{
		
		int item_max = 7;
		
		int s_y = 43;
		int r_y = 180;
		
		int r_y1 = r_y + (F_NORMAL.getHeight()*2);
		//draw upper/lower background
		
		draw_main_background(g);
		
		//draw input word
		draw_text_input_L(g, res.img_input.getWidth() + 2, 9);
		//draw candidates, result
		
		if(res.iScreenSize == 0){
			drawSearchList(g, item_max, s_y, LARGE_SCREEN_SHOW_LIST_LINE_S);
			drawSearchResult(g,item_max, r_y1 + iBottomPanelYOffset, LARGE_SCREEN_SHOW_RESULT_LINE_S, 30, 230);
		}else if(res.iScreenSize == 1){
			drawSearchList(g, item_max, s_y, LARGE_SCREEN_SHOW_LIST_LINE_M);
			drawSearchResult(g, item_max, r_y + iBottomPanelYOffset, LARGE_SCREEN_SHOW_RESULT_LINE_M, 30, 230);
		}else if(res.iScreenSize == 2){
			drawSearchList(g, item_max, s_y, LARGE_SCREEN_SHOW_LIST_LINE_L);
			drawSearchResult(g, item_max, r_y - (F_NORMAL.getHeight()*2) + iBottomPanelYOffset, LARGE_SCREEN_SHOW_RESULT_LINE_L, 30, 230);
		}
		
		
		g.drawImage(res.img_button_more, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		
		g.drawImage(res.img_button_search, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		
		if(res.bMain_Page_Panel_Result && res.canPlaySound && res.bSoundDataFileExist){
			g.drawImage(res.img_button_speak, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
		g.drawImage(res.img_input, 0, 3,20);

	}

	/**
	 * Small main page: the input sits at y 1 through draw_text_input, which sends this size to
	 * draw_text_input_S, and the list runs from y 19.
	 */
	public void drawMain_S(Graphics g)throws Exception{
		
		int item_max = 7;
		
		int s_y = 19;
		int r_y = 90;
		
		int r_y1 = r_y + (F_NORMAL.getHeight());
		//draw upper/lower background
		
		draw_main_background(g);
		
		//draw input word
		draw_text_input(g, res.img_input.getWidth() + 2, 1);
		//draw candidates, result
		
		if(res.iScreenSize == 0){
			drawSearchList(g, item_max, s_y,SMALL_SCREEN_SHOW_LIST_LINE_S);
			drawSearchResult(g,item_max, r_y1 + iBottomPanelYOffset, SMALL_SCREEN_SHOW_RESULT_LINE_S, 30, 120);
		}else if(res.iScreenSize == 1){
			drawSearchList(g, item_max, s_y,SMALL_SCREEN_SHOW_LIST_LINE_M);
			drawSearchResult(g, item_max, r_y + iBottomPanelYOffset, SMALL_SCREEN_SHOW_RESULT_LINE_M, 30, 120);
		}else if(res.iScreenSize == 2){
			drawSearchList(g, item_max, s_y,SMALL_SCREEN_SHOW_LIST_LINE_L);
			drawSearchResult(g, item_max, r_y - F_NORMAL.getHeight() + iBottomPanelYOffset, SMALL_SCREEN_SHOW_RESULT_LINE_L, 30, 120);
		}
		
		
		g.drawImage(res.img_button_more, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		
		g.drawImage(res.img_button_search, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		
		if(res.bMain_Page_Panel_Result && res.canPlaySound && res.bSoundDataFileExist){
			g.drawImage(res.img_button_speak, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
		g.drawImage(res.img_input, 0, 1,20);

	}
	
	/**
	 * Medium main page; the input line sits at y 5 and the list runs from y 33.
	 */
	public void drawMain(Graphics g)throws Exception{
		
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			drawMain_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			drawMain_L(g);
			return;
		}
		
		int item_max = 7;
		
		int s_y = 33;
		int r_y = 128;
		
		int r_y1 = r_y + (F_NORMAL.getHeight());
		//draw upper/lower background
		
		draw_main_background(g);
		
		//draw input word
		draw_text_input(g, res.img_input.getWidth() + 2, 5);
		//draw candidates, result
		
		if(res.iScreenSize == 0){
			drawSearchList(g, item_max, s_y,MID_SCREEN_SHOW_LIST_LINE_S);
			drawSearchResult(g,item_max, r_y1 + iBottomPanelYOffset, MID_SCREEN_SHOW_RESULT_LINE_S, 30, 168);
		}else if(res.iScreenSize == 1){
			drawSearchList(g, item_max, s_y,MID_SCREEN_SHOW_LIST_LINE_M);
			drawSearchResult(g, item_max, r_y + iBottomPanelYOffset, MID_SCREEN_SHOW_RESULT_LINE_M, 30, 168);
		}else if(res.iScreenSize == 2){
			drawSearchList(g, item_max, s_y,MID_SCREEN_SHOW_LIST_LINE_L);
			drawSearchResult(g, item_max, r_y - F_NORMAL.getHeight() + iBottomPanelYOffset, MID_SCREEN_SHOW_RESULT_LINE_L, 30, 168);
		}
		
		
		g.drawImage(res.img_button_more, MAX_WIDTH, MAX_HEIGHT,  Graphics.RIGHT | Graphics.BOTTOM);
		
		g.drawImage(res.img_button_search, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		
		if(res.bMain_Page_Panel_Result && res.canPlaySound && res.bSoundDataFileExist){
			g.drawImage(res.img_button_speak, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
		g.drawImage(res.img_input, 0, 1,20);

	}

	/**
	 * str_w and str_h come from F_TITLE, the font the text, the caret and the pending part are
	 * drawn in.
	 */
	public void draw_text_input_L(Graphics g, int x, int y){
		
		// Input line for the large layout, inside a 240-wide clip starting at x. When res.Inputted
		// is wider than 240 it is shifted left by (240 - width) - 10. A 300-pixel string then
		// starts 70 pixels left of x, and its end falls 10 pixels short of the clip's right edge.
		int w = 240;
		int str_w = F_TITLE.stringWidth(res.Inputted);
		int str_h = F_TITLE.getHeight()+2;
		
		int tx = 0;
		g.setFont(F_TITLE);//set Input field Font
		if(str_w > w){
			tx = (w - str_w) - 10;		
		}
		
		g.setClip(x,y,w,str_h);//x, y, w, h
		g.setColor(0);
		// Once 1500 ms have passed since res.timer with a pending res.currentChar, the character
		// is committed through res.runtime.addChar and related words are looked up again. The
		// committed text is then drawn with the blinking caret, followed by res.parts and
		// currentChar. Within 1500 ms the three strings are drawn joined, without a caret.
		if((System.currentTimeMillis() - res.timer) > 1500){
			if(res.currentChar != ""){
				res.runtime.addChar();
				res.getRelatedWords(false);
			}
			g.drawString(res.Inputted,x+tx, y, 0);
			if((System.currentTimeMillis() - cursorTime) > 1000){
				if(res.iSizeVersion == OD_Resource.sizeVersion_large)
					g.fillRect(x+tx+F_TITLE.stringWidth(res.Inputted)+1,y+2,2, 18);
				else
					g.fillRect(x+tx+F_TITLE.stringWidth(res.Inputted)+1,y+2,2, 14);
				if((System.currentTimeMillis() - cursorTime) > 2000) cursorTime = System.currentTimeMillis();
			}
			g.drawString(res.parts + res.currentChar,x+tx+F_TITLE.stringWidth(res.Inputted)+4, y,0);
		}else{
			g.drawString(res.Inputted + res.parts + res.currentChar,x+tx, y, 0);
		}
		
		// The drawing that follows expects the full-screen clip and F_NORMAL, so both are restored
		// here.
		g.setClip(0,0,MAX_WIDTH,MAX_HEIGHT);
		g.setFont(F_NORMAL);//reset as normal Font
	}
	
	/**
	 * Small-layout input line in a 120-wide clip. It measures the text with the font already set
	 * on g, and places the caret and the pending part by F_NORMAL widths.
	 */
	public void draw_text_input_S(Graphics g, int x, int y){
		
		int w = 120;
		int str_w = g.getFont().stringWidth(res.Inputted);
		int str_h = g.getFont().getHeight()+2;
		
		int tx = 0;
		if(str_w > w){
			tx = (w - str_w) - 10;		
		}
		
		g.setClip(x,y,w,str_h);//x, y, w, h
		g.setColor(0);
		if((System.currentTimeMillis() - res.timer) > 1500){
			if(res.currentChar != ""){
				res.runtime.addChar();
				res.getRelatedWords(false);
			}
			g.drawString(res.Inputted,x+tx, y, 0);
			if((System.currentTimeMillis() - cursorTime) > 1000){
				if(res.iSizeVersion == OD_Resource.sizeVersion_large)
					g.fillRect(x+tx+F_NORMAL.stringWidth(res.Inputted)+1,y+2,2, 18);
				else
					g.fillRect(x+tx+F_NORMAL.stringWidth(res.Inputted)+1,y+2,2, 14);
				if((System.currentTimeMillis() - cursorTime) > 2000) cursorTime = System.currentTimeMillis();
			}
			g.drawString(res.parts + res.currentChar,x+tx+F_NORMAL.stringWidth(res.Inputted)+4, y,0);
		}else{
			g.drawString(res.Inputted + res.parts + res.currentChar,x+tx, y, 0);
		}
		
		g.setClip(0,0,MAX_WIDTH,MAX_HEIGHT);
	}
	
	/**
	 * Routes by size version. The medium line uses F_NORMAL, a clip of OD_Resource.maxWidth and a
	 * 12-pixel caret, with the same scroll, commit and blink rules as the large one.
	 */
	public void draw_text_input(Graphics g, int x, int y){
		
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			draw_text_input_S(g, x, y);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			draw_text_input_L(g, x, y);
			return;
		}
		
		int w = OD_Resource.maxWidth;
		g.setFont(F_NORMAL);//set Input field Font
		int str_w = g.getFont().stringWidth(res.Inputted);
		int str_h = g.getFont().getHeight()+2;
		
		int tx = 0;
		if(str_w > w){
			tx = (w - str_w) - 10;		
		}
		
		g.setClip(x,y,w,str_h);//x, y, w, h
		g.setColor(0);
		if((System.currentTimeMillis() - res.timer) > 1500){
			if(res.currentChar != ""){
				res.runtime.addChar();
				res.getRelatedWords(false);
			}
			g.drawString(res.Inputted,x+tx, y, 0);
			if((System.currentTimeMillis() - cursorTime) > 1000){
				g.fillRect(x+tx+g.getFont().stringWidth(res.Inputted)+1,y+2,2, 12);
				if((System.currentTimeMillis() - cursorTime) > 2000) cursorTime = System.currentTimeMillis();
			}
			g.drawString(res.parts
					+ res.currentChar,
					x+tx+F_NORMAL.stringWidth(res.Inputted)+4, y,
					0);
		}else{
			g.drawString(res.Inputted + res.parts + res.currentChar,
					x+tx, y, 0);
		}
		
		g.setClip(0,0,MAX_WIDTH,MAX_HEIGHT);
	}
	/**
	 * Draws the two panels shared by the large main, history and favorites pages. The upper panel
	 * starts at y 37 with height h, and the lower one sits 2 pixels below it with height h2.
	 * res.iScreenSize moves the boundary by twice (font height - 2): size 0 grows the upper panel
	 * and size 2 grows the lower. The two offsets cancel, so the lower panel's bottom stays at 37
	 * + 120 + 2 + 128 = 287 for every size.
	 */
	public void draw_main_background_L(Graphics g){
		int startY = 37;
		int h = 120, h2 = 128, border_space = 2, selected_offset = 0, selected_offset2 = 0;
		
		// bPanel picks the framed panel from the result-focus flag of the current page: 1 frames
		// the upper list panel and 0 the lower result panel. Pages other than main, history and
		// favorites keep 0 and frame the lower panel.
		int bPanel = 0;
		//1: upper panel
		//0: lower panel
		if(res.currentPage == OD_Resource.MAIN_PAGE){
			if(res.bMain_Page_Panel_Result == false){
				bPanel = 1;
			}else{
				bPanel = 0;
			}	
		}else if((res.currentPage == OD_Resource.HISTORY_PAGE) || (res.currentPage == OD_Resource.WORD_OF_DAY_HISTORY_PAGE) || (res.currentPage == OD_Resource.HISTORY_PAGE_ALPHABET)){
			if(res.bHistory_Page_Panel_Result == false){
				bPanel = 1;
			}else{
				bPanel = 0;
			}
		}else if((res.currentPage == OD_Resource.MYFAVORITE_PAGE) || (res.currentPage == OD_Resource.MYFAVORITE_PAGE_ALPHABET)){
			if(res.bBM_Page_Panel_Result == false){
				bPanel = 1;
			}else{
				bPanel = 0;
			}
		}
		
		g.drawImage(res.layout, 0, 0,20);
		g.setColor(0xf5f2e1);
		g.fillRect(0, 3, MAX_WIDTH, res.img_input.getHeight());

		
		if(res.iScreenSize == 0){
			// With a 16-pixel font the shift is 28, so size 0 gives panels of 148 and 100 pixels,
			// and size 2 gives 92 and 156.
			selected_offset = (F_NORMAL.getHeight()-2)*2;
			selected_offset2 = -((F_NORMAL.getHeight()-2)*2);
		}else if(res.iScreenSize == 1){
			selected_offset = 0;
			selected_offset2 = 0;
		}else if(res.iScreenSize == 2){
			selected_offset = -((F_NORMAL.getHeight()-2)*2);
			selected_offset2 = (F_NORMAL.getHeight()-2)*2;
		}
		
		g.setColor(0xf5f2e1);
		g.fillRect(0, startY, MAX_WIDTH, h+selected_offset);
		g.fillRect(0, (startY+h)+selected_offset+border_space, MAX_WIDTH, h2+selected_offset2);
		
		g.setColor(0x0f0f0f);
		g.drawLine(0,  startY, MAX_WIDTH,  startY);
		g.drawLine(0,  (startY+h)+selected_offset, MAX_WIDTH,  (startY+h)+selected_offset);
		g.setColor(0x4d4d4d);
		g.drawLine(0,  (startY+h)+selected_offset+border_space, MAX_WIDTH,  (startY+h)+selected_offset+border_space);
		g.drawLine(0,  (startY+h)+selected_offset+border_space+h2+selected_offset2, MAX_WIDTH,  (startY+h)+selected_offset+border_space+h2+selected_offset2);

		//draw the boundary(panel)
		g.setColor(0xff0000);
		// The focus frame is a red rectangle on the panel edge plus a green one a pixel outside it
		// and 2 pixels taller.
		if(bPanel!=0){//upper panel
			g.drawRect(1, startY, MAX_WIDTH-3, h+selected_offset);
			g.setColor(0x00ff00);
			g.drawRect(0,  startY-1, MAX_WIDTH-1, h+selected_offset+2);
		}else{//lower panel
			g.drawRect(1, (startY+h)+selected_offset+border_space, MAX_WIDTH-3, h2+selected_offset2);
			g.setColor(0x00ff00);
			g.drawRect(0,  (-1)+(startY+h)+selected_offset+border_space, MAX_WIDTH-1, h2+selected_offset2+2);
		}

	}

	/**
	 * Small-layout panels start at y 18 with heights 51 and 72, and each size step shifts them by
	 * one (font height - 2). The lower panel's bottom stays at 18 + 51 + 2 + 72 = 143.
	 */
	public void draw_main_background_S(Graphics g){
		int startY = 18;
		int h = 51, h2 = 72, border_space = 2, selected_offset = 0, selected_offset2 = 0;
		
		int bPanel = 0;
		//1: upper panel
		//0: lower panel
		if(res.currentPage == OD_Resource.MAIN_PAGE){
			if(res.bMain_Page_Panel_Result == false){
				bPanel = 1;
			}else{
				bPanel = 0;
			}	
		}else if((res.currentPage == OD_Resource.HISTORY_PAGE) || (res.currentPage == OD_Resource.WORD_OF_DAY_HISTORY_PAGE) || (res.currentPage == OD_Resource.HISTORY_PAGE_ALPHABET)){
			if(res.bHistory_Page_Panel_Result == false){
				bPanel = 1;
			}else{
				bPanel = 0;
			}
		}else if((res.currentPage == OD_Resource.MYFAVORITE_PAGE) || (res.currentPage == OD_Resource.MYFAVORITE_PAGE_ALPHABET)){
			if(res.bBM_Page_Panel_Result == false){
				bPanel = 1;
			}else{
				bPanel = 0;
			}
		}
		
		g.drawImage(res.layout, 0, 0,20);
		g.setColor(0xf5f2e1);
		g.fillRect(0, 3, MAX_WIDTH, res.img_input.getHeight());

		
		if(res.iScreenSize == 0){
			selected_offset = F_NORMAL.getHeight()-2;
			selected_offset2 = -(F_NORMAL.getHeight()-2);
		}else if(res.iScreenSize == 1){
			selected_offset = 0;
			selected_offset2 = 0;
		}else if(res.iScreenSize == 2){
			selected_offset = -(F_NORMAL.getHeight()-2);
			selected_offset2 = F_NORMAL.getHeight()-2;
		}
		
		g.setColor(0xf5f2e1);
		g.fillRect(0, startY, MAX_WIDTH, h+selected_offset);
		g.fillRect(0, (startY+h)+selected_offset+border_space, MAX_WIDTH, h2+selected_offset2);
		
		g.setColor(0x0f0f0f);
		g.drawLine(0,  startY, MAX_WIDTH,  startY);
		g.drawLine(0,  (startY+h)+selected_offset, MAX_WIDTH,  (startY+h)+selected_offset);
		g.setColor(0x4d4d4d);
		g.drawLine(0,  (startY+h)+selected_offset+border_space, MAX_WIDTH,  (startY+h)+selected_offset+border_space);
		g.drawLine(0,  (startY+h)+selected_offset+border_space+h2+selected_offset2, MAX_WIDTH,  (startY+h)+selected_offset+border_space+h2+selected_offset2);

		//draw the boundary(panel)
		g.setColor(0xff0000);
		if(bPanel!=0){//upper panel
			g.drawRect(1, startY, MAX_WIDTH-3, h+selected_offset);
			g.setColor(0x00ff00);
			g.drawRect(0,  startY-1, MAX_WIDTH-1, h+selected_offset+2);
		}else{//lower panel
			g.drawRect(1, (startY+h)+selected_offset+border_space, MAX_WIDTH-3, h2+selected_offset2);
			g.setColor(0x00ff00);
			g.drawRect(0,  (-1)+(startY+h)+selected_offset+border_space, MAX_WIDTH-1, h2+selected_offset2+2);
		}

	}
	
	
	/**
	 * Medium-layout panels. Unlike the other sizes, this routine computes each panel's top and
	 * height separately for every screen size, and frames by res.bMain_Page_Panel_Result alone.
	 * For size 1 with a 16-pixel font, the -15 offset and a modifier of 0, the upper panel is at
	 * 30 with height 73. The lower one is at 120 - 1 - 15 = 104 with height 71 + 15 + 4 = 90.
	 */
	public void draw_main_background(Graphics g){
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			draw_main_background_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			draw_main_background_L(g);
			return;
		}
		
		g.drawImage(res.layout,0, 0,20);
		g.setColor(0xf5f2e1);
		
		// A band 20 pixels high from y 5 sits behind the input line.
		g.fillRect(0, 5, MAX_WIDTH, 20);

		int h = 70;
		int h2 = 120;
		
		int sy1 = 0;
		int sh1 = 0;
		
		int sy2 = 0;
		int sh2 = 0;
		
		if(res.iScreenSize == 0){
			sy1 = 30;
			sh1 = h + F_NORMAL.getHeight() + 3;
		
			// iBottomPanelYOffset is added to the lower panel's top and subtracted from its
			// height, so changing it moves the top but not the bottom edge. For any font height,
			// the bottom edge sits at 195 plus iHeightModifier for size 0, and at 194 plus
			// iHeightModifier for sizes 1 and 2.
			sy2 = h2 + F_NORMAL.getHeight() - 1 + iBottomPanelYOffset +3;
			sh2 = (h-F_NORMAL.getHeight()+1) -iBottomPanelYOffset + iHeightModifier + 2;
		}else if(res.iScreenSize == 1){
			sy1 = 30;
			sh1 = h + 3;
			
			sy2 = h2 - 1 + iBottomPanelYOffset;
			sh2 = (h+1) -iBottomPanelYOffset + iHeightModifier + 4;
		}else if(res.iScreenSize == 2){
			sy1 = 30;
			sh1 = (h-F_NORMAL.getHeight()) + 4 + 3;
			
			sy2 = h2 - F_NORMAL.getHeight() - 1 + iBottomPanelYOffset;
			sh2 = (h+F_NORMAL.getHeight()+1) - iBottomPanelYOffset + iHeightModifier + 4;
		}
		
		g.setColor(0xf5f2e1);
		
		g.fillRect(0, sy1, MAX_WIDTH, sh1);
		g.setColor(0x0f0f0f);
		g.drawLine(0,  sy1, MAX_WIDTH,  sy1);
		g.setColor(0x4d4d4d);
		g.drawLine(0,  sy1 + sh1, MAX_WIDTH,  sy1 + sh1);
		
		g.setColor(0xf5f2e1);
		
		g.fillRect(0, sy2, MAX_WIDTH, sh2);
		g.setColor(0x0f0f0f);
		g.drawLine(0,  sy2, MAX_WIDTH,  sy2);
		g.setColor(0x4d4d4d);
		g.drawLine(0,  sy2 + sh2, MAX_WIDTH,  sy2 + sh2);
		
		//draw the boundary(panel)
		g.setColor(0xff0000);
		if(res.bMain_Page_Panel_Result == false){
			g.drawRect(1, sy1, MAX_WIDTH-3, sh1);
			g.setColor(0x00ff00);
			g.drawRect(0,  sy1-1, MAX_WIDTH-1, sh1+1);
		}else{
			g.drawRect(1, sy2, MAX_WIDTH-3, sh2);
			g.setColor(0x00ff00);
			g.drawRect(0,  sy2-1, MAX_WIDTH-1, sh2+1);
		}
	}
	
	/**
	 * Same panels as draw_main_background for the medium layout, but without the input band, and
	 * framed by res.bHistory_Page_Panel_Result. The small and large sizes go to the shared
	 * routines, which pick the flag from the current page.
	 */
	public void draw_history_background(Graphics g){
		
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			draw_main_background_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			draw_main_background_L(g);
			return;
		}
		
		g.drawImage(res.layout,0, 0,20);

		int h = 70;
		int h2 = 120;
		
		int sy1 = 0;
		int sh1 = 0;
		
		int sy2 = 0;
		int sh2 = 0;
		
		if(res.iScreenSize == 0){
			sy1 = 30;
			sh1 = h + F_NORMAL.getHeight() + 3;
		
			sy2 = h2 + F_NORMAL.getHeight() - 1 + iBottomPanelYOffset +3;
			sh2 = (h-F_NORMAL.getHeight()+1) -iBottomPanelYOffset + iHeightModifier + 2;
		}else if(res.iScreenSize == 1){
			sy1 = 30;
			sh1 = h + 3;
			
			sy2 = h2 - 1 + iBottomPanelYOffset;
			sh2 = (h+1) -iBottomPanelYOffset + iHeightModifier + 4;
		}else if(res.iScreenSize == 2){
			sy1 = 30;
			sh1 = (h-F_NORMAL.getHeight()) + 4 + 3;
			
			sy2 = h2 - F_NORMAL.getHeight() - 1 + iBottomPanelYOffset;
			sh2 = (h+F_NORMAL.getHeight()+1) - iBottomPanelYOffset + iHeightModifier + 4;
		}

		g.setColor(0xf5f2e1);
		
		g.fillRect(0, sy1, MAX_WIDTH, sh1);
		g.setColor(0x0f0f0f);
		g.drawLine(0,  sy1, MAX_WIDTH,  sy1);
		g.setColor(0x4d4d4d);
		g.drawLine(0,  sy1 + sh1, MAX_WIDTH,  sy1 + sh1);
		
		g.setColor(0xf5f2e1);
		
		g.fillRect(0, sy2, MAX_WIDTH, sh2);
		g.setColor(0x0f0f0f);
		g.drawLine(0,  sy2, MAX_WIDTH,  sy2);
		g.setColor(0x4d4d4d);
		g.drawLine(0,  sy2 + sh2, MAX_WIDTH,  sy2 + sh2);
		
		//draw the boundary(panel)
		g.setColor(0xff0000);
		if(res.bHistory_Page_Panel_Result == false){
			g.drawRect(1, sy1, MAX_WIDTH-3, sh1);
			g.setColor(0x00ff00);
			g.drawRect(0,  sy1-1, MAX_WIDTH-1, sh1+1);
		}else{
			g.drawRect(1, sy2, MAX_WIDTH-3, sh2);
			g.setColor(0x00ff00);
			g.drawRect(0,  sy2-1, MAX_WIDTH-1, sh2+1);
		}
	}
	
	/**
	 * Medium favorites backdrop, identical to the history one except that the frame follows
	 * res.bBM_Page_Panel_Result.
	 */
	public void draw_bm_background(Graphics g){

		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			draw_main_background_S(g);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			draw_main_background_L(g);
			return;
		}
		
		g.drawImage(res.layout,0, 0,20);

		int h = 70;
		int h2 = 120;
		
		int sy1 = 0;
		int sh1 = 0;
		
		int sy2 = 0;
		int sh2 = 0;
		
		if(res.iScreenSize == 0){
			sy1 = 30;
			sh1 = h + F_NORMAL.getHeight() + 3;
		
			sy2 = h2 + F_NORMAL.getHeight() - 1 + iBottomPanelYOffset +3;
			sh2 = (h-F_NORMAL.getHeight()+1) -iBottomPanelYOffset + iHeightModifier + 2;
		}else if(res.iScreenSize == 1){
			sy1 = 30;
			sh1 = h + 3;
			
			sy2 = h2 - 1 + iBottomPanelYOffset;
			sh2 = (h+1) -iBottomPanelYOffset + iHeightModifier + 4;
		}else if(res.iScreenSize == 2){
			sy1 = 30;
			sh1 = (h-F_NORMAL.getHeight()) + 4 + 3;
			
			sy2 = h2 - F_NORMAL.getHeight() - 1 + iBottomPanelYOffset;
			sh2 = (h+F_NORMAL.getHeight()+1) - iBottomPanelYOffset + iHeightModifier + 4;
		}

		g.setColor(0xf5f2e1);
		
		g.fillRect(0, sy1, MAX_WIDTH, sh1);
		g.setColor(0x0f0f0f);
		g.drawLine(0,  sy1, MAX_WIDTH,  sy1);
		g.setColor(0x4d4d4d);
		g.drawLine(0,  sy1 + sh1, MAX_WIDTH,  sy1 + sh1);
		
		g.setColor(0xf5f2e1);
		
		g.fillRect(0, sy2, MAX_WIDTH, sh2);
		g.setColor(0x0f0f0f);
		g.drawLine(0,  sy2, MAX_WIDTH,  sy2);
		g.setColor(0x4d4d4d);
		g.drawLine(0,  sy2 + sh2, MAX_WIDTH,  sy2 + sh2);
		
		//draw the boundary(panel)
		g.setColor(0xff0000);
		if(res.bBM_Page_Panel_Result == false){
			g.drawRect(1, sy1, MAX_WIDTH-3, sh1);
			g.setColor(0x00ff00);
			g.drawRect(0,  sy1-1, MAX_WIDTH-1, sh1+1);
		}else{
			g.drawRect(1, sy2, MAX_WIDTH-3, sh2);
			g.setColor(0x00ff00);
			g.drawRect(0,  sy2-1, MAX_WIDTH-1, sh2+1);
		}
	}
	
	/**
	 * Large-layout result text, clipped from top for res.hh + 60 pixels. When the first output
	 * entry equals OD_Resource.NO_DATA, a one-line dialog with that text is drawn. Otherwise
	 * res.Outputted is drawn if there is input, or if the candidate list has a first entry. Errors
	 * in this block are dropped silently. The clip is then reset to the full screen before the
	 * loading bar is drawn when res.isDrawLP is set.
	 */
	public void drawSearchResult_L(Graphics g, int left, int top, int item, int dh, int dw) {
	
		int hh = res.hh;
		int x = left;
		int y = top;
		int f_s = dw;
		
		g.setClip(0, y, MAX_WIDTH, hh + 60);
		
		try{
			if(res.Outputted != null){
				
				if(res.Outputted[0].toString().equals(OD_Resource.NO_DATA) == true){
					drawMGDialog(g, new StringBuffer[]{new StringBuffer(OD_Resource.NO_DATA)}, x, y, true, item,
							dh, f_s, res.number_of_lines);
				}else{
					if(res.Inputted.length() != 0){
						 drawMGDialog(g, res.Outputted, x, y, true, item, dh, f_s, res.number_of_lines);					
					}else{
						if((res.select_data != null) && (res.select_data[0] != null)){
							drawMGDialog(g, res.Outputted, x, y, true, item, dh, f_s, res.number_of_lines);	
						}
					}
				}
			}
		}catch(Exception e){}
		
		g.setClip(0,0, MAX_WIDTH,MAX_HEIGHT);
		g.setColor(0x026c22);
		
		if(res.runtime.CAP) {
		}
		
		if(res.isDrawLP){
			drawLP(g);
		}
	}
	/**
	 * Small variant; its clip is only res.hh high.
	 */
	public void drawSearchResult_S(Graphics g, int left, int top, int item, int dh, int dw) {
		
		int hh = res.hh;
		int x = left;
		int y = top;
		int f_s = dw;
		
		g.setClip(0, y, MAX_WIDTH, hh);
		
		try{
			if(res.Outputted != null){
				
				if(res.Outputted[0].toString().equals(OD_Resource.NO_DATA) == true){
					drawMGDialog(g, new StringBuffer[]{new StringBuffer(OD_Resource.NO_DATA)}, x, y, true, item,
							dh, f_s, res.number_of_lines);
				}else{
					if(res.Inputted.length() != 0){
						 drawMGDialog(g, res.Outputted, x, y, true, item, dh, f_s, res.number_of_lines);					
					}else{
						if((res.select_data != null) && (res.select_data[0] != null)){
							drawMGDialog(g, res.Outputted, x, y, true, item, dh, f_s, res.number_of_lines);	
						}
					}
				}
			}
		}catch(Exception e){}
		
		g.setClip(0,0, MAX_WIDTH,MAX_HEIGHT);
		g.setColor(0x026c22);
		
		if(res.runtime.CAP) {
		}
		
		if(res.isDrawLP){
			drawLP(g);
		}
	}

	/**
	 * Medium results. A NO_DATA result is shown as sAryNoMatchString when something has been
	 * typed, and as sAryNoMatchString_Empty when not; if reading res.Inputted throws, the empty
	 * form is used. The arguments map onto drawMGDialog as follows: left to x, item to visible
	 * rows, dh to its display width and dw to its clip width, which fixes where the scroll bar
	 * sits.
	 */
	public void drawSearchResult(Graphics g, int left, int top, int item, int dh, int dw) {
		
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			drawSearchResult_S(g, left, top, item, dh, dw);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			drawSearchResult_L(g, left, top, item, dh, dw);
			return;
		}
		
		int hh = res.hh;
		int x = left;
		int y = top;
		int f_s = dw;
		
		g.setClip(0, y, MAX_WIDTH, hh + 60);
		
		try{
			if(res.Outputted != null){
				
				if(res.Outputted[0].toString().equals(OD_Resource.NO_DATA) == true){
					try{
						if(res.Inputted.length() > 0){
							drawMGDialog(g, OD_Resource.sAryNoMatchString, x, y, true, item,
									dh, f_s, res.number_of_lines);
						}else{
							drawMGDialog(g, OD_Resource.sAryNoMatchString_Empty, x, y, true, item,
									dh, f_s, res.number_of_lines);
						}
					}catch(Exception e){
						drawMGDialog(g, OD_Resource.sAryNoMatchString_Empty, x, y, true, item,
								dh, f_s, res.number_of_lines);
					}
				}else{
					if(res.Inputted.length() != 0){
						 drawMGDialog(g, res.Outputted, x, y, true, item, dh, f_s, res.number_of_lines);					
					}else{
						if((res.select_data != null) && (res.select_data[0] != null)){
							drawMGDialog(g, res.Outputted, x, y, true, item, dh, f_s, res.number_of_lines);	
						}
					}
				}
			}
		}catch(Exception e){}
		
		g.setClip(0,0, MAX_WIDTH,MAX_HEIGHT);
		g.setColor(0x026c22);
		
		if(res.runtime.CAP) {
		}
		
		if(res.isDrawLP){
			drawLP(g);
		}
	}
	
	/**
	 * Candidate list for the large layout. drawSelection gets res.select_data with option1 false,
	 * so an empty input with no first candidate draws nothing, and names 230 pixels or wider are
	 * cut or scrolled. Exceptions from drawing are discarded, and the clip is then restored for
	 * the panels and images drawn afterwards.
	 */
	public void drawSearchList_L(Graphics g,int left, int top, int item) {
		
		int hh = res.hh;
		int x = left;
		int y = top;
		
		g.setClip(0, y, MAX_WIDTH, hh + 60);
		
		try{
			
			drawSelection(g, res.select_data, x, y, OD_Resource.maxWidth + 30, hh + 60,  0, item, false, 230);
			
		}catch(Exception e){}
		
		g.setClip(0,0, MAX_WIDTH,MAX_HEIGHT);
		g.setColor(0x026c22);
		
		if(res.runtime.CAP) {
		}
		
		if(res.isDrawLP){
			drawLP(g);
		}
	}

	public void drawSearchList_S(Graphics g,int left, int top, int item) {
		
		int hh = res.hh;
		int x = left;
		int y = top;
		
		g.setClip(0, y, MAX_WIDTH, hh + 60);
		
		try{
			
			drawSelection(g, res.select_data, x, y, OD_Resource.maxWidth, hh,  0, item, false, 120);
			
		}catch(Exception e){}
		
		g.setClip(0,0, MAX_WIDTH,MAX_HEIGHT);
		g.setColor(0x026c22);
		
		if(res.runtime.CAP) {
		}
		
		if(res.isDrawLP){
			drawLP(g);
		}
	}
	
	/**
	 * Medium list, with OD_Resource.maxWidth as the marquee width and 168 as the text width limit.
	 */
	public void drawSearchList(Graphics g,int left, int top, int item) {
		
		
		if(res.iSizeVersion == OD_Resource.sizeVersion_small){
			drawSearchList_S(g, left, top, item);
			return;
		}else if(res.iSizeVersion == OD_Resource.sizeVersion_large){
			drawSearchList_L(g, left, top, item);
			return;
		}
		
		int hh = res.hh;
		int x = left;
		int y = top;
		
		g.setClip(0, y, MAX_WIDTH, hh + 60);
		
		try{
			
			drawSelection(g, res.select_data, x, y, OD_Resource.maxWidth, hh,  0, item, false, 168);
			
		}catch(Exception e){}
		
		g.setClip(0,0, MAX_WIDTH,MAX_HEIGHT);
		g.setColor(0x026c22);
		
		if(res.runtime.CAP) {
		}
		
		if(res.isDrawLP){
			drawLP(g);
		}
	}

	/**
	 * Word-of-day settings page with three rows. They start at ty (28, 55 or 38 by size version)
	 * and are dy = font height plus a quarter apart, 20 pixels for a 16-pixel font.
	 * res.wordOfDaySetting_currentRow picks the highlighted row and places the select arrow. In
	 * the time row, res.wordOfDaySetting_currentCol 0 or 1 puts the cursor in the hour or minute
	 * box.
	 */
	public void drawWordAlarmSetting(Graphics g) throws Exception {
		int tx = 7;//text x
		int ty = 0;//text y
		
		if(OD_Resource.iSizeVersion == OD_Resource.sizeVersion_small) ty = 28;
		else if(OD_Resource.iSizeVersion == OD_Resource.sizeVersion_large) ty = 55;
		else ty = 38;
		
		int start_y = ty;
		
		int char_width = F_NORMAL.charWidth('W');
		int char_height = F_NORMAL.getHeight();
		
		int mx = this.MAX_WIDTH/2;//icon draw x
		int dy = char_height + (char_height/4);//icon larger in y direction
		
		int btn_height = char_height;
		int btn_width =  MAX_WIDTH /3;
		
		// Each time box fits two W widths plus a fifth, 22 pixels when W is 10 wide. The minute
		// box starts one character width after the hour box, with the colon half a character in.
		// With those numbers the colon is at mx + 27 and the minute box at mx + 32.
		int time_box_width = (char_width * 2) + (char_width/5);
		int time_box_height = char_height;
		
		int BLACK = 0;
		
		g.setFont(F_SMALL);
		g.setColor(BLACK);
		g.drawImage(res.layout, 0, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(res.img_title_wordOfDaySetting, MAX_WIDTH/2, 0, Graphics.HCENTER | Graphics.TOP);
		
		//Setting Word
		int i = 0;
		g.drawString(OD_Resource.wordOfDaySettingList[i], tx, ty, Graphics.LEFT | Graphics.TOP);
		boolean chosen = false;
		if(res.wordOfDaySetting_currentRow == OD_Resource.wordOfDaySettingList_day_index) chosen = true;
		this.drawButton(g, "設定", mx, ty, btn_width, btn_height, chosen);
		
		ty += dy;
		
		//Time Setting
		i = 1;
		g.drawString(OD_Resource.wordOfDaySettingList[i], tx, ty, Graphics.LEFT | Graphics.TOP);
		
		int cho_h = res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_hour_index];
		int cho_m = res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_min_index];
		// Hours and minutes are padded to two digits, so 7 becomes 07; a value with three or more
		// digits is shown as is.
		String hour = Integer.toString(cho_h);
		if(hour.length() == 1) hour = "0" + hour;
		String minute = Integer.toString(cho_m);
		if(minute.length() == 1) minute = "0" + minute;
		
		boolean cho_h_bln = false;
		boolean cho_m_bln = false;
		if(res.wordOfDaySetting_currentRow == OD_Resource.wordOfDaySettingList_time_index){
			if(res.wordOfDaySetting_currentCol == 0){
				cho_h_bln = true;
			}else if(res.wordOfDaySetting_currentCol == 1){
				cho_m_bln = true;
			}
		}
		mx = this.MAX_WIDTH / 2;
		this.drawTextField(g, hour, mx, ty, time_box_width, time_box_height, cho_h_bln);
		this.drawTextField(g, minute, mx + time_box_width + (char_width/2) + (char_width/2), ty, time_box_width, time_box_height, cho_m_bln);
		g.drawString(":", mx + time_box_width + (char_width/2), ty, Graphics.LEFT | Graphics.TOP);
		
		ty += dy;
		
		//Test Word Of Day
		i = 2;
		g.drawString(OD_Resource.wordOfDaySettingList[i], tx, ty, Graphics.LEFT | Graphics.TOP);
		chosen = false;
		// The third row is highlighted when the current row equals
		// wordOfDaySettingList_historyStoreCount_index.
		if(res.wordOfDaySetting_currentRow == OD_Resource.wordOfDaySettingList_historyStoreCount_index) chosen = true;
		this.drawButton(g, "設定", mx, ty, btn_width, btn_height, chosen);
		
		ty += dy; 
		
		// The note only appears when the canvas is at least 176 wide. It is drawn in the small
		// system font and wrapped by drawAutoNewLineString to MAX_WIDTH - 6 pixels (170 on a
		// 176-wide screen), and the previous font is restored afterwards.
		if(this.MAX_WIDTH >= 176){
			Font old = g.getFont();
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			
			int mx_note = tx-4;
			String note_text = "注意：為確保\"每日一字\"能按時起動，請(1)確保你手機的時區為\"格林威治時間+8小時\"; (2)關閉本程式時，系統或會詢問你是否允許應用程式自動開始，請按\"是\"。";
			
			drawAutoNewLineString(g, note_text, mx_note, ty, MAX_WIDTH - mx_note * 2);
			
			g.setFont(old);
			ty += dy;
		}
		
		//draw a shadow arrow to choose settng
		int sx = mx - res.img_button_select.getWidth() - char_width;
		// The arrow sits left of the buttons by its own width plus one character. It is centred
		// vertically on the first row by half the difference between font and image height, then
		// moved down dy per row. With a 16-pixel font, a 10-pixel image, ty 38 and row 2, that is
		// 38 + 3 + 40 = 81. Because it uses start_y, the rows added for the note do not move it.
		int sy = start_y + (Math.abs(char_height - res.img_button_select.getHeight()) / 2);
		sy += dy * res.wordOfDaySetting_currentRow;
		g.drawImage(res.img_button_select, sx, sy, Graphics.LEFT | Graphics.TOP);
		
		g.drawImage(res.img_button_back, MAX_WIDTH, MAX_HEIGHT, Graphics.RIGHT | Graphics.BOTTOM);
	}
	
	/**
	 * Draws str one character at a time, wrapping when the running width passes max_width. Each
	 * character is right-anchored at x plus the running width, so it ends where the total ends.
	 * With max_width 100 and 12-pixel characters, the eighth ends at 96 and the ninth would reach
	 * 108. The ninth therefore starts a new line one font height down, with the running width
	 * reset to 12. Breaks fall between any two characters, not at spaces.
	 */
	private static void drawAutoNewLineString(Graphics g, String str, int x, int y, int max_width){
		if(str != null){
			int line_count = 0;
			int fw = 0;//font width
			for(int i=0;i<str.length();i++){
				String font_str = str.substring(i, i+1);
				fw = g.getFont().stringWidth(font_str);
				line_count += fw;
				
				if(line_count > max_width){
					line_count = fw;
					y += g.getFont().getHeight();
				}
				g.drawString(font_str, x + line_count, y, Graphics.RIGHT | Graphics.TOP);
			}
		}else{
			g.drawString(str, x, y, Graphics.LEFT | Graphics.TOP);
		}
	}
	
	/**
	 * Draws a rounded button outline in the current colour. When chosen, it is filled black with
	 * white text; otherwise the text is black. The text is centred as if each character were as
	 * wide as W: with w 58, a 10-pixel W and two characters, the offset is |58 - 20| / 2 = 19. The
	 * caller's colour is restored at the end.
	 */
	private void drawButton(Graphics g, String text, int x, int y, int w, int h, boolean chosen){
		int old = g.getColor();
		
		int WHITE = 0xFFFFFF;
		int BLACK = 0;
		
		int char_width = F_NORMAL.charWidth('W');
		
		int color = 0;
		
		int angle = 2;
		//draw a round rect
		g.drawRoundRect(x, y, w, h, angle, angle);
		
		
		if(chosen){
			g.setColor(BLACK);
			g.fillRoundRect(x, y, w, h, angle, angle);
			color = WHITE;
		}
		
		//Draw the text
		x = x + (Math.abs(w - (char_width * text.length())) / 2);
		g.setColor(color);
		g.drawString(text, x, y, Graphics.LEFT|Graphics.TOP);
		
		g.setColor(old);
	}
	
	/**
	 * Outlines a box and draws txt in black, 2 pixels in from its left edge. When cursor is true,
	 * a bar is appended only if System.currentTimeMillis() is even at paint time, so it appears
	 * and disappears with the repaint timing. The caller's colour is restored.
	 */
	private void drawTextField(Graphics g, String txt, int x, int y, int w, int h, boolean cursor){
		int old = g.getColor();
		
		int BLACK = 0;
		
		int t_x = 2;// text x
		int t_y = 0;// text y
		
		g.setColor(BLACK);
		
		g.drawRect(x, y, w, h);
		
		if(cursor){
			if(System.currentTimeMillis() % 2 == 0){
				txt = txt + "|";
			}
		}
		
		g.setColor(BLACK);
		g.drawString(txt, x + t_x, y + t_y, Graphics.LEFT | Graphics.TOP);
		
		g.setColor(old);
	}
	
	/**
	 * Weekday picker with one row per OD_Resource.weekString entry, spread evenly over the height
	 * left between ty above and ty below. With a 220-high screen, ty 38 and seven entries, rows
	 * are (220 - 76) / 7 = 20 pixels apart. The row at res.iWeek is drawn as a black bar with
	 * white content. Each row has a circle that is filled when res.selectedWeekDay for that index
	 * is true.
	 */
	public void drawWordAlarmWeekSetting(Graphics g) throws Exception {
		int tx = 14;//text x
		int ty = 0;//text y
		
		if(OD_Resource.iSizeVersion == OD_Resource.sizeVersion_small) ty = 28;
		else if(OD_Resource.iSizeVersion == OD_Resource.sizeVersion_large) ty = 55;
		else ty = 38;
		
		int char_width = F_NORMAL.charWidth('W');
		int char_height = F_NORMAL.getHeight();
		
		// The circle is four fifths of the font height and the dot four fifths of that: a 16-pixel
		// font gives 12 and 8, and the dot is inset by |12 - 8| / 2 = 2.
		int icon_size = (char_height / 5) * 4;
		int icon_inner_size = (icon_size / 5) * 4;
		
		int text_x_offset = icon_size + char_width;
		
		int item_h = (MAX_HEIGHT - (ty * 2)) / OD_Resource.weekString.length;
		
		int WHITE = 0Xffffff;
		int BLACK = 0;
		
		int dy1;
		
		g.setFont(F_SMALL);
		
		g.drawImage(res.layout, 0, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(res.img_title_wordOfDaySetting, MAX_WIDTH/2, 0, Graphics.HCENTER | Graphics.TOP);
		
		int start_y = ty;
		for(int i=0;i<OD_Resource.weekString.length;i++){
			if(i == res.iWeek){
				g.setColor(BLACK);
				dy1 = (i * item_h);
				g.fillRect(0, start_y + dy1, MAX_WIDTH, char_height);
				g.setColor(WHITE);
			}else{
				g.setColor(BLACK);
			}
			dy1 = (i * item_h) + (Math.abs(icon_size - char_height) / 2);
			g.drawArc(tx, start_y + dy1, icon_size, icon_size, 0, 360);
			
			if(res.selectedWeekDay[i]){
				g.fillArc(tx + (Math.abs(icon_size - icon_inner_size) / 2), start_y + dy1 + (Math.abs(icon_size - icon_inner_size) / 2), icon_inner_size, icon_inner_size, 0, 360);
			}
			
			//Text coordinate
			dy1 = (ty + (i * item_h));
			// The label shares the row top with the highlight bar, while the circle above was
			// shifted down by half the difference between circle and font height.
			g.drawString(OD_Resource.weekString[i], tx + text_x_offset, dy1, Graphics.LEFT | Graphics.TOP);
		}
		
		//Back Button
		g.drawImage(res.img_button_back, MAX_WIDTH, MAX_HEIGHT, Graphics.RIGHT | Graphics.BOTTOM);
		//OK Button
		g.drawImage(res.img_button_ok, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
	}
	
	/**
	 * Shows the word-of-day history count as current over maximum. A label sits one row below ty;
	 * two rows below are a text field with res.wordOfDayHistoryCurrentStoreCount, a slash at the
	 * centre and OD_Resource.wordOfDayHistoryHandsetMaxStoreCount after it. Row spacing reuses the
	 * weekday formula, so it depends on the length of OD_Resource.weekString. The field shows its
	 * cursor when the current setting row is the store-count row.
	 */
	public void drawWordAlertStoreCountSetting(Graphics g) throws Exception {
		int ty = 0;//text y
		
		if(OD_Resource.iSizeVersion == OD_Resource.sizeVersion_small) ty = 28;
		else if(OD_Resource.iSizeVersion == OD_Resource.sizeVersion_large) ty = 55;
		else ty = 38;
		
		int char_width = F_NORMAL.charWidth('W');
		int char_height = F_NORMAL.getHeight();
		
		int item_h = (MAX_HEIGHT - (ty * 2)) / OD_Resource.weekString.length;
		
		int time_box_height = char_height;
		int time_box_width = char_width * 4;
		
		int BLACK = 0;
		
		g.setFont(F_SMALL);
		g.setColor(BLACK);
		
		g.drawImage(this.res.layout, 0, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(this.res.img_title_wordOfDaySetting, MAX_WIDTH/2, 0, Graphics.HCENTER | Graphics.TOP);
		
		// The field's left edge is half a character short of the centre, minus its four-character
		// width. On a 176-wide screen with a 10-pixel W that gives (176 - 10) / 2 - 40 = 43, and
		// the total begins at (176 + 10) / 2 = 93.
		int mx0 = ((MAX_WIDTH - char_width) / 2) - time_box_width;
		g.drawString("記錄數量:", mx0, ty + item_h, Graphics.LEFT | Graphics.TOP);
		
		int currentStageCount = this.res.wordOfDayHistoryCurrentStoreCount;
		String currentStoreCount = Integer.toString(currentStageCount);
		String totalCount = Integer.toString(OD_Resource.wordOfDayHistoryHandsetMaxStoreCount);
		
		int ty0 = ty + (2 * item_h);
		
		this.drawTextField(g, currentStoreCount, mx0, ty0, time_box_width, time_box_height, this.res.wordOfDaySetting_currentRow == OD_Resource.wordOfDaySettingList_historyStoreCount_index);
		g.drawString("/", MAX_WIDTH/2, ty0, Graphics.LEFT | Graphics.TOP);
		g.drawString(totalCount, (MAX_WIDTH + char_width)/2, ty0, Graphics.LEFT | Graphics.TOP);
		
		//Back Button
		g.drawImage(res.img_button_back, this.MAX_WIDTH, this.MAX_HEIGHT, Graphics.RIGHT | Graphics.BOTTOM);
	}

	/**
	 * Word-of-day page. The font and colour are set before the size test, so they apply to the
	 * small and large variants too. The result panel is drawn at (7, 38) over
	 * MID_SCREEN_SHOW_TOTAL_LINE rows. res.hh is temporarily set to the height between equal top
	 * and bottom margins, 220 - 76 = 144 on a 220-high screen. The old value is put back after
	 * drawSearchResult returns, so the list pages keep their own. A screen size outside 0 to 2
	 * draws no text.
	 */
	public void drawWordOfDay(Graphics g)throws Exception{
		int x = 7;
		int y = 38;
		
		g.setFont(F_SMALL);
		g.setColor(0);
		
		if(OD_Resource.iSizeVersion == OD_Resource.sizeVersion_small){
			drawWordOfDay_S(g);
			return;
		}else if(OD_Resource.iSizeVersion == OD_Resource.sizeVersion_large){
			drawWordOfDay_L(g);
			return;
		}
		
		int show_total_line = MID_SCREEN_SHOW_TOTAL_LINE;
		
		int old_hh = res.hh;
		res.hh = MAX_HEIGHT - (y * 2);
		
		g.drawImage(res.layout, 0, 0, Graphics.LEFT | Graphics.TOP);
		
		g.drawImage(res.img_title_wordOfDay, MAX_WIDTH/2, 0, Graphics.HCENTER | Graphics.TOP);
		
		if(res.iScreenSize == 0){
			drawSearchResult(g,x,y, show_total_line, 30, 168);
		}else if(res.iScreenSize == 1){
			drawSearchResult(g,x,y, show_total_line, 30, 168);
		}else if(res.iScreenSize == 2){
			drawSearchResult(g,x,y, show_total_line, 30, 168);
		}
		res.hh = old_hh;
		
		// On this page the speak image depends only on sound being available, not on panel focus.
		if(res.canPlaySound && res.bSoundDataFileExist){
			g.drawImage(res.img_button_speak, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
		g.drawImage(res.img_button_back, this.MAX_WIDTH, this.MAX_HEIGHT, Graphics.RIGHT | Graphics.BOTTOM);
	}

	/**
	 * Large variant with 55-pixel margins and LARGE_SCREEN_SHOW_TOTAL_LINE rows, leaving 210
	 * pixels of height on a 320-high screen.
	 */
	public void drawWordOfDay_L(Graphics g)throws Exception{
		int x = 7;
		int y = 55;
		
		int show_total_line = LARGE_SCREEN_SHOW_TOTAL_LINE;
		
		int old_hh = res.hh;
		res.hh = MAX_HEIGHT - (y * 2);
		
		g.drawImage(res.layout, 0, 0, Graphics.LEFT | Graphics.TOP);
		
		g.drawImage(res.img_title_wordOfDay, MAX_WIDTH/2, 0, Graphics.HCENTER | Graphics.TOP);
		
		if(res.iScreenSize == 0){
			drawSearchResult(g,x,y, show_total_line, 30, 230);
		}else if(res.iScreenSize == 1){
			drawSearchResult(g,x,y, show_total_line, 30, 230);
		}else if(res.iScreenSize == 2){
			drawSearchResult(g,x,y, show_total_line, 30, 230);
		}
		res.hh = old_hh;
		
		if(res.canPlaySound && res.bSoundDataFileExist){
			g.drawImage(res.img_button_speak, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
		g.drawImage(res.img_button_back, this.MAX_WIDTH, this.MAX_HEIGHT, Graphics.RIGHT | Graphics.BOTTOM);
	}

	

	/**
	 * Small variant with 28-pixel margins; on a 160-high screen that leaves 104 pixels.
	 */
	public void drawWordOfDay_S(Graphics g)throws Exception{
		int x = 7;
		int y = 28;
		
		int show_total_line = SMALL_SCREEN_SHOW_TOTAL_LINE;
		
		int old_hh = res.hh;
		res.hh = MAX_HEIGHT - (y * 2);
		
		g.drawImage(res.layout, 0, 0, Graphics.LEFT | Graphics.TOP);
		
		g.drawImage(res.img_title_wordOfDay, MAX_WIDTH/2, 0, Graphics.HCENTER | Graphics.TOP);
		
		if(res.iScreenSize == 0){
			drawSearchResult(g,x,y, show_total_line, 30, 120);
		}else if(res.iScreenSize == 1){
			drawSearchResult(g,x,y, show_total_line, 30, 120);
		}else if(res.iScreenSize == 2){
			drawSearchResult(g,x,y, show_total_line, 30, 120);
		}
		res.hh = old_hh;
		
		if(res.canPlaySound && res.bSoundDataFileExist){
			g.drawImage(res.img_button_speak, 0, MAX_HEIGHT, Graphics.LEFT | Graphics.BOTTOM);
		}
		g.drawImage(res.img_button_back, this.MAX_WIDTH, this.MAX_HEIGHT, Graphics.RIGHT | Graphics.BOTTOM);
	}
	
	
	
	/**
	 * Draws a window of up to item rows from sAryMenu, highlights res.wordSelection and adds a
	 * scroll bar. Rows are F_LISTITEM height minus one apart, so neighbouring rows overlap by a
	 * pixel. With option1 false, an empty input with a null first entry draws nothing; option1
	 * true lets the history and favorites pages draw even without input. Drawing stops at the
	 * first null entry.
	 */
	private void drawSelection(Graphics g, StringBuffer [] sAryMenu, int left, int top, int dw, int dh, int anchor, int item, boolean option1, int f_s) throws Exception {

		if ((res.Inputted.length() == 0) && (option1 == false)) {

			if (sAryMenu[0] == null) {
				return;
			}
		}
		if (sAryMenu == null) {
			return;
		}

		int TEXT_COLOR = 0;
		int SELECTED_COLOR = 0;
		int GRAY_COLOR = 5592405;

		g.setFont(F_LISTITEM);

		// Added For Calculation on index and view position
		Font fm = g.getFont();
		
		// The window starts at the selection minus its row on screen, kept in res.subMenuIndex2 on
		// the list pages and in res.subMenuIndex elsewhere, and never below 0. With wordSelection
		// 9, an offset of 3, 20 entries and 5 rows, entries 6 to 10 are drawn and the selection
		// sits in row 3.
		int iStart;
		int iRange;
		switch(res.currentPage){
		case OD_Resource.MYFAVORITE_PAGE:
		case OD_Resource.HISTORY_PAGE:
		case OD_Resource.MYFAVORITE_PAGE_ALPHABET:
		case OD_Resource.HISTORY_PAGE_ALPHABET:
		case OD_Resource.WORD_OF_DAY_HISTORY_PAGE:
			
			iStart = res.wordSelection - res.subMenuIndex2;
			if (iStart < 0)
				iStart = 0;

			iRange = sAryMenu.length - iStart;
			if (iRange > item)
				iRange = item;
			break;
			
		default://MAIN page is using this.
			
			iStart = res.wordSelection - res.subMenuIndex;
			if (iStart < 0)
				iStart = 0;

			iRange = sAryMenu.length - iStart;
			if (iRange > item)
				iRange = item;
			break;
		}
		
		// The highlight is gray while res.enabledScrolling is false and black otherwise; the
		// selected text is drawn in white.
		if(res.enabledScrolling == false){
			SELECTED_COLOR = GRAY_COLOR;	
		}else{
			SELECTED_COLOR = TEXT_COLOR;	
		}

		for (int i = iStart; (i < iRange + iStart) && (i < sAryMenu.length) && (sAryMenu[i] != null); i++) {
			String textValue = sAryMenu[i].toString();
			int row = i - iStart;
			if (i == res.wordSelection) {
				g.setColor(SELECTED_COLOR);
				// When the list is long enough for a scroll bar, the highlight is 9 pixels
				// narrower than the screen, leaving room for the bar; otherwise it is 4 pixels
				// narrower.
				if((sAryMenu.length >= item) && (sAryMenu[0] != null)){
					g.fillRect(2, top + ((fm.getHeight()-1) * row), MAX_WIDTH-9, fm.getHeight());
				}else{
					g.fillRect(2, top + ((fm.getHeight()-1) * row), (MAX_WIDTH-4), fm.getHeight());
				}
				
				g.setColor(0xffffff);
				
				// A selected name at least f_s wide scrolls as a marquee inside dw - 5 pixels. A
				// shorter one clears animating, so the next long selection starts its marquee from
				// the right edge.
				if(fm.stringWidth(textValue) >= (f_s)){
					drawScrolling(g, g.getFont(), textValue, left, top + ((fm.getHeight()-1) * row), dw-5, fm.getHeight(), 300,  10, false, -1);	
				}else{	
					animating = false;
					g.drawString(textValue, left, top + ((fm.getHeight()-1) * row), anchor);	
				}

				g.setColor(TEXT_COLOR);
				
				// Added for button up and down
				res.tempInputted = sAryMenu[res.wordSelection].toString();
			}
			else {
				// Unselected names at least f_s wide lose characters from the end until they are
				// narrower than f_s. Three more characters are then removed and the name ends in
				// three dots.
				if(fm.stringWidth(textValue) >= (f_s)){
					while(fm.stringWidth(textValue) >= (f_s)){
						textValue = textValue.substring(0, textValue.length()-1);
					}
					textValue = textValue.substring(0,textValue.length()-3);
					textValue = textValue + "...";
				}
				
				g.setColor(TEXT_COLOR);
				g.drawString(textValue, left, top + ((fm.getHeight()-1) * row), anchor);
			}
			
		}

		// The bar appears only when the array length is at least item, even if later entries are
		// null. Its height is item rows minus a third of a row and its x is left + f_s - 5. The
		// thumb is length / total of that height, placed at selection / total: 5 rows of 16 pixels
		// give 75, so with 20 entries and selection 9 the thumb starts 33 pixels down and is 3
		// long. The multiply and divide by 1000 cancel.
		if(sAryMenu.length >= item){
			if(sAryMenu[0] != null){
				int y_size = (fm.getHeight() * item) - (fm.getHeight()/3);

				int scroll_width = 3;
				
				//Scrolling bar
				int x = left + f_s - 5;
				int y = top;
				int dw1 = scroll_width;
				int dh1 = y_size;
				int total = sAryMenu.length;
				int this_key = res.wordSelection;

				g.setColor(dialog_sidebarbg_color);
				g.fillRect(x, y, dw1, dh1);

				int thumb = (dh1 * this_key * 1000) / total / 1000;
				int length = (dh1) / total;

				if (length < 1) {
					length = 1;
				}

				g.setColor(dialog_sidebarobj_color);
				g.fillRect(x + 1, y + thumb + 1, dw1, length);

				// border style
				g.setColor(dialog_sidebarOuterBorder_color);
				g.drawRect(x, y, dw1, dh1);
			}
		}
	}
	
	/**
	 * Marquee state shared by every drawScrolling call: whether one is running, its current shift
	 * in pixels, and the loops it has left.
	 */
	public static boolean animating = false;
	public static short Step = 0;
	public static  int scrollingloop = 0;
	

	/**
	 * Scrolls str leftwards through a Width by Height clip. The text starts at the clip's right
	 * edge and moves step pixels every time milliseconds, with res.iTimer as the clock. The shift
	 * wraps modulo text width plus Width, so a 150-pixel text in a 100-pixel window moves 10
	 * pixels at a time and returns to the right edge after 25 steps. The first call after
	 * animating is cleared only resets the state and draws at the start position.
	 */
	public void drawScrolling(Graphics g, Font font, String str, int x, int y,
			int Width, int Height, int time, int step, boolean paint, int loop) {
		g.setFont(font);
		
		if (!animating) {
			scrollingloop = loop;
			Step = 0;
			res.iTimer = System.currentTimeMillis();
			animating = true;
		} else {
			if((System.currentTimeMillis() - res.iTimer) > time){
				// At the end of a pass the shift wraps only while scrollingloop is not 1, and each
				// wrap counts it down. Once the count is 1, the text holds at its last position.
				// The -1 passed by drawSelection counts down away from 1, so that marquee repeats
				// without end.
				if((Step+step) >= font.stringWidth(str)+Width){
					if(scrollingloop != 1){
						Step = (short) ((Step + step) % (font.stringWidth(str) + Width));
						scrollingloop--;
					}
				}else{
					Step = (short) ((Step + step) % (font.stringWidth(str) + Width));
				}
				res.iTimer = System.currentTimeMillis();
			}	
		}

		g.setClip(x, y, Width, Height);

		g.drawString(str, x + Width - Step, y, Graphics.LEFT | Graphics.TOP);
		
		// Leaves the full-screen clip in place; a caller that relies on a narrower clip must set
		// it again.
		g.setClip(0, 0, MAX_WIDTH, MAX_HEIGHT);
	}

	/**
	 * Handles a key press. Keys other than return, the three soft keys and the digits 2 to 9 are
	 * mapped to a game action through res.display.getGameAction; the excluded keys keep iKey at
	 * -1. Soft keys 1, 2 and 3 set res.currentItem to 1, 2 and 4 for button feedback and store the
	 * key code. Fire only stores the code, and every other key goes to runtime.keyPressed.
	 * serviceRepaints then runs any queued repaint before returning.
	 */
	public void keyPressed(int keyCode) {
		int iKey = -1;
		
		if((keyCode != MGCanvas.MG_KEY_RETURN) && (keyCode != MGCanvas.MG_KEY_SOFTKEY1) && (keyCode != MGCanvas.MG_KEY_SOFTKEY2) && (keyCode != MGCanvas.MG_KEY_SOFTKEY3)
				&& (keyCode != MGCanvas.MG_KEY_NUM2) && (keyCode != MGCanvas.MG_KEY_NUM3)&& (keyCode != MGCanvas.MG_KEY_NUM4&& keyCode != MGCanvas.MG_KEY_NUM5&& keyCode != MGCanvas.MG_KEY_NUM6&& keyCode != MGCanvas.MG_KEY_NUM7
				&& keyCode != MGCanvas.MG_KEY_NUM8&& keyCode != MGCanvas.MG_KEY_NUM9)){
			iKey = res.display.getGameAction(keyCode);
		}
		
		if (keyCode == MG_KEY_SOFTKEY1) {
			res.currentItem = 1;
			res.storedKeycode = keyCode;
		}else if (keyCode == MG_KEY_SOFTKEY2) {
			res.currentItem = 2;
			res.storedKeycode = keyCode;
		}else if(iKey == MG_FIRE){
			res.storedKeycode = keyCode;
		}else if (keyCode == MG_KEY_SOFTKEY3){
			res.storedKeycode = keyCode; 
			res.currentItem = 4;
			
		}else{
			runtime.keyPressed(keyCode);
		}
		
		serviceRepaints();
	}
	
	/**
	 * Clears the soft-key feedback set on press and, for every key, resets res.times, the repeat
	 * counter that keyRepeated uses for the clear action.
	 */
	public void keyReleased(int keyCode) {

		if (keyCode == MG_KEY_SOFTKEY1) {
			res.currentItem = 0;
		}else if (keyCode == MG_KEY_SOFTKEY2) {
			res.currentItem = 0;
		}else if (keyCode == MG_KEY_SOFTKEY3) {
			res.currentItem = 0;
		}
		res.times = 0;
		serviceRepaints();
	}
	
	/**
	 * Handles held keys. Holding soft key 3 on the main page while the input panel has focus
	 * clears the whole input. Held arrow keys store their code in res.storedKeycode, and soft keys
	 * 1 and 2 only set the feedback item.
	 */
	public void keyRepeated(int keyCode) {
		int iKey = -1;
		
		if((keyCode != MGCanvas.MG_KEY_RETURN) && (keyCode != MGCanvas.MG_KEY_SOFTKEY1) && (keyCode != MGCanvas.MG_KEY_SOFTKEY2) && (keyCode != MGCanvas.MG_KEY_SOFTKEY3)
				&& (keyCode != MGCanvas.MG_KEY_NUM2) && (keyCode != MGCanvas.MG_KEY_NUM3)&& (keyCode != MGCanvas.MG_KEY_NUM4&& keyCode != MGCanvas.MG_KEY_NUM5&& keyCode != MGCanvas.MG_KEY_NUM6&& keyCode != MGCanvas.MG_KEY_NUM7
				&& keyCode != MGCanvas.MG_KEY_NUM8&& keyCode != MGCanvas.MG_KEY_NUM9)){
			iKey = res.display.getGameAction(keyCode);
		}
		
		if (keyCode == MG_KEY_SOFTKEY1) {
			res.currentItem = 1;// for visual feedback, the focus MENU appear
		} else if (keyCode == MG_KEY_SOFTKEY2) {
			res.currentItem = 2;// for visual feedback, the focus BACK appear
		}else if (keyCode == MG_KEY_SOFTKEY3) {
			// for visual feedback, the focus CLR appear
			if (res.currentPage == OD_Resource.MAIN_PAGE && res.bMain_Page_Panel_Result == false) {// clear action in main page
				res.currentItem = 4;
				// res.times is raised before the test, so the clear runs on the first repeat. When
				// the combined input starts with a character at or above a, res.freeTree runs
				// first. The input, pending parts, output array, selection and saved word are then
				// reset, and keyPressed is called so the soft key is also handled as a press.
				res.times++;
				if (res.times > 0) {
					
					if( (res.Inputted + res.parts+res.currentChar).length() > 0){
						if((res.Inputted + res.parts+res.currentChar).charAt(0) >= 'a'){
							res.freeTree();
						}
					}
					
					res.times = 0;
					res.Inputted = "";
					res.currentChar = "";
					res.Outputted = new StringBuffer[1];
					res.parts = "";
					res.wordSelection = 0;
					res.subMenuIndex = 0;
					res.tempInputted = "";//clear the message buffer
				}
				
				keyPressed(keyCode);
				repaint();
			}
		}
		
		if(iKey == MG_UP){
			res.storedKeycode = keyCode;
		}else if(iKey == MG_DOWN){
			res.storedKeycode = keyCode;
		}else if(iKey == MG_LEFT){
			res.storedKeycode = keyCode;
		}else if(iKey == MG_RIGHT){
			res.storedKeycode = keyCode;
		}
		
		serviceRepaints();
	}

	/**
	 * Loading bar along the top edge: a white track 4 pixels high and MAX_WIDTH - 10 wide,
	 * centred, with a green fill 5 pixels high scaled by res.percentage. On a 176-wide screen the
	 * track is 166 pixels from x 5, and at 50 percent the fill is 83 pixels.
	 */
	public void drawLP(Graphics g){
		int width = MAX_WIDTH - 10; // Max width for loading progress
		
		// draw a rect to show the loading progress
		g.setColor(0x0ffffff);		
		
		g.fillRoundRect((MAX_WIDTH - width ) / 2, 0, width , 4, 6, 6);
		g.setColor(0x458C12);		
		g.fillRoundRect((MAX_WIDTH - width ) / 2, 0, (width * res.percentage)/100 , 5, 6, 6);
	}
	
	/**
	 * Draws dialog_message lines in F_SMALL, starting at dialog_index, for up to displayheight
	 * visible rows at (x, y), each row F_NORMAL high. Entries may be StringBuffer or String. The
	 * display height, line count and clip width are stored in fields, so pressDialogUp and
	 * pressDialogDown clamp against the last dialog drawn. A leading marker picks the colour,
	 * lines starting with two asterisks are phonetic images, and a line equal to the one last
	 * drawn is not drawn again.
	 */
	public void drawMGDialog(Graphics g, Object[] dialog_message, int x, int y, boolean DRAW_BAR, int displayheight,
			 int displaywidth, int clipwidth, int num_of_lines) {
		dialog_clipwidth = clipwidth;
		dialog_displaywidth = displaywidth;
		
		if (dialog_message == null) {
			return;
		}

		dialog_displayheight = displayheight;
		dialog_length = num_of_lines;

		g.setColor(dialog_message_color);

		if (dialog_message == null) {
			return;
		}
		
		if(dialog_message[0] == null){
			return;
		}
		
		g.setFont(F_NORMAL);
		
		int h = 0;
		// Every entry draws its text, the one-element "no results" buffer too.
		if (dialog_message.length > 0) {
			String buffer = "";

			try {
				// h starts one row above y because it is advanced at the top of each pass. reg
				// counts phonetic lines that were skipped, so the loop reads that many extra
				// entries and the window still fills displayheight rows.
				h = -F_NORMAL.getHeight();
				int reg = 0;// hidden phonetic lines
				for (int i = dialog_index; (i-reg) < (dialog_index + dialog_displayheight); i++) {

					h += F_NORMAL.getHeight();
					g.setFont(F_SMALL);
					if(i >= dialog_message.length){
						break;
					}
					// The class name is checked so that StringBuffer and String entries both work;
					// any other type fails the String cast and ends the whole loop through the
					// outer catch.
					if (dialog_message[i].getClass().getName().indexOf("StringBuffer") >= 0){
						buffer = dialog_message[i].toString();
						if (i + 1 < dialog_message.length){
							nextLine = dialog_message[i + 1].toString();
						}else{
							nextLine = "";
						}
					} else {
						buffer = (String) dialog_message[i];
						if (i + 1 < dialog_message.length){
							nextLine = (String) dialog_message[i + 1];
						}else{
							nextLine = "";
						}
					}
					// When the second character is a marker, the first character is dropped so the
					// marker moves to the front; a line a~text is then drawn in red as -text.
					if(buffer.length() > 1){
						if((buffer.charAt(1) == '\\') || (buffer.charAt(1) == '|') || (buffer.charAt(1) == '+') || (buffer.charAt(1) == '~')){
							buffer = buffer.substring(1);
						}
					}
					
					if(buffer.length() > 1){
						try{
							int iMark = buffer.indexOf("//");
							// "//" followed by two digits marks an inline chinese image
							if(iMark >= 0){
								if(!currentLine.trim().equals(buffer.trim())){
									currentLine = buffer;
									
									String firstPart = buffer.substring(0, iMark);
									String secondPart = "";
									int iDraw_x = g.getFont().stringWidth(firstPart);
									// The two characters after the slashes are parsed as the
									// res.chinese index, so ab//07cd draws ab, image 7 right after
									// it, then cd. A second pair of slashes in the remainder is
									// handled the same way, and anything after that is drawn as
									// text. A non-digit index throws; the catch prints it and the
									// line falls through to the ordinary handling below.
									int index = Integer.parseInt(""+buffer.charAt(iMark + 2) +
											buffer.charAt(iMark + 3));
									if((iMark + 4) < buffer.length()){
										secondPart = buffer.substring(iMark + 4);
									}
									g.setColor(0x000000);
									g.drawString(firstPart, x, y + h, Graphics.LEFT|Graphics.TOP);
									g.drawImage(res.chinese[index], x + iDraw_x+1, y+1+h, Graphics.LEFT|Graphics.TOP);
									int iMark2 = secondPart.indexOf("//");
									if(iMark2 >= 0){
										if(!currentLine.trim().equals(secondPart.trim())){
											int x2 = x + iDraw_x + res.chinese[index].getWidth()+2;
											currentLine = secondPart;
											String thirdPart = secondPart.substring(0, iMark2);
											String fourthPart = "";
											int iDraw_x2 = g.getFont().stringWidth(thirdPart);
											int index2 = Integer.parseInt(""+secondPart.charAt(iMark2 + 2) +
													secondPart.charAt(iMark2 + 3));
											if((iMark2 + 4) < secondPart.length()){
												fourthPart = secondPart.substring(iMark2 + 4);
											}
											g.setColor(0x000000);
											g.drawString(thirdPart, x2, y + h, Graphics.LEFT|Graphics.TOP);
											g.drawImage(res.chinese[index2], x2 + iDraw_x2+1, y+1+h, Graphics.LEFT|Graphics.TOP);
											g.drawString(fourthPart, x2 + iDraw_x2+res.chinese[index2].getWidth()+2, y + h, Graphics.LEFT|Graphics.TOP);
										}
										continue;
									}
									g.drawString(secondPart, x + iDraw_x + res.chinese[index].getWidth()+2, y + h, Graphics.LEFT|Graphics.TOP);	
								}
								continue;
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						// Phonetic lines: the two characters after the asterisks are parsed as a
						// number, which stays at 92 when they are not digits. Any other value
						// draws the phonetic image from res.getPhonetic at x. Otherwise the image
						// is drawn 5 pixels further left when res.bPhoneticON is set, or the line
						// is skipped and its row given back through h and reg.
						if((buffer.charAt(0) == '*') && (buffer.charAt(1) == '*')){
							short value = 92;
							try{
								value = Short.parseShort(buffer.substring(2).substring(0, 2));
							}catch(Exception e){
							}
							if(value != 92){
								//draw phonetic info
								g.drawImage(res.getPhonetic(buffer.substring(2)), x, y + h, Graphics.LEFT|Graphics.TOP);
							}else if(res.bPhoneticON){
								//draw phonetic info
								g.drawImage(res.getPhonetic(buffer.substring(2)), x-5, y + h, Graphics.LEFT|Graphics.TOP);
							}else{
								//skip phonetic info
								h -= F_NORMAL.getHeight();
								reg++;
							}
						}else{

							// Markers are stripped before the text is drawn, and a line with no
							// marker is drawn in black.
							if(buffer.length() > 0){
								if(buffer.charAt(0) == '~'){//red font
									g.setColor(0xff0000);
									buffer = buffer.substring(1);
									if( (buffer.length() > 0) && (buffer.charAt(0) != '-')){
										buffer = '-' + buffer;
									}
								}else if(buffer.charAt(0) == '+'){//black font
									g.setColor(0x000000);
									buffer = buffer.substring(1);
								}else if(buffer.charAt(0) == '\\'){//green font
									g.setColor(0x026c22);
									buffer = buffer.substring(1);
								}else if(buffer.charAt(0) == '|'){//blue font
									g.setColor(0x0000ff);
									buffer = buffer.substring(1);
								}else{
									g.setColor(0x000000);
								}
							}
							// skip a line equal to the one just drawn
							if(!currentLine.trim().equals(buffer.trim())){
								currentLine = buffer;
								g.drawString(buffer, x, y + h, Graphics.LEFT|Graphics.TOP);
							}
						}
					}else{
						// Lines of zero or one character skip the image and phonetic checks; a
						// lone marker character becomes an empty line.
						if(buffer.length() > 0){
							if(buffer.charAt(0) == '~'){//red font
								g.setColor(0xff0000);
								buffer = buffer.substring(1);
								if( (buffer.length() > 0) && (buffer.charAt(0) != '-')){
									buffer = '-' + buffer;
								}
							}else if(buffer.charAt(0) == '+'){//black font
								g.setColor(0x000000);
								buffer = buffer.substring(1);
							}else if(buffer.charAt(0) == '\\'){//green font
								g.setColor(0x00ff00);
								buffer = buffer.substring(1);
							}else if(buffer.charAt(0) == '|'){//blue font
								g.setColor(0x0000ff);
								buffer = buffer.substring(1);
							}else{
								g.setColor(0x000000);
							}
						}
						if(!currentLine.trim().equals(buffer.trim())){
							currentLine = buffer;
							g.drawString(buffer, x, y + h, Graphics.LEFT|Graphics.TOP);
						}
					}
				}
			}catch(Exception e){
			 e.printStackTrace();
			}
		}

		// The bar appears only when num_of_lines exceeds the visible rows, and it sits at x +
		// clipwidth - 5. Its height is displayheight font rows, and the thumb's offset and length
		// are in proportion to dialog_index and to the visible share. For example, 5 rows of 16
		// pixels, 20 lines and index 6 give a thumb 24 pixels down and 20 long.
		if (DRAW_BAR && (dialog_length > dialog_displayheight)) {

			dialog_clipheight = F_NORMAL.getHeight() * dialog_displayheight;

			g.setColor(dialog_sidebarbg_color);
			g.fillRect(x + dialog_clipwidth - 5, y, iSideBarWidth - 1, dialog_clipheight);

			int thumb = (dialog_clipheight * dialog_index) / dialog_length;
			int length = (dialog_clipheight * dialog_displayheight)
			/ dialog_length;

			if (length < 1) {
				length = 1;
			}

			g.setColor(dialog_sidebarobj_color);
			g.fillRect(x + dialog_clipwidth - 5 + 1, y + thumb + 1, iSideBarWidth - 2, length);

			// border style
			g.setColor(dialog_sidebarOuterBorder_color);
			g.drawRect(x + dialog_clipwidth - 5, y, iSideBarWidth - 1,
					dialog_clipheight);
		}
	}

	/**
	 * Scrolls the drawMGDialog2 text up one line, stopping at 0.
	 */
	public void pressDialogUp2() {
		dialog_index2--;

		if (dialog_index2 < 0) {
			dialog_index2 = 0;
		}
	}// end pressUp2

	/**
	 * Scrolls down one line, at most to the length minus the visible rows and never below 0. So 12
	 * lines with 5 visible stop at index 7, and 3 lines with 5 visible stay at 0.
	 */
	public void pressDialogDown2() {
		dialog_index2++;

		if (dialog_index2 > dialog_length2 - dialog_displayheight2) {
			dialog_index2 = dialog_length2 - dialog_displayheight2;

			if (dialog_index2 < 0) {
				dialog_index2 = 0;
			}
		}
	}// end pressDown2

	/**
	 * Same as pressDialogUp2, for drawMGDialog. The limits are the ones stored by the last
	 * drawMGDialog call, so a call made before any dialog is drawn uses the initial length 0 and
	 * one visible row.
	 */
	public void pressDialogUp()
	{
		dialog_index--;
		if (dialog_index < 0)
		{
			dialog_index = 0;
		}
	}
	
	public void pressDialogDown()
	{
		dialog_index++;
		if (dialog_index > dialog_length - dialog_displayheight)
		{
			dialog_index = dialog_length - dialog_displayheight;
			if (dialog_index < 0)
			{
				dialog_index = 0;
			}
		}
	}

	public boolean dialog_chopspace = false;
	public String[] dialog_message = null;
	public int dialog_lastmsghash = 0;
	
	
	/**
	 * State of the drawMGDialog text area, overwritten on each call. The clip width initialiser
	 * runs before the constructor body assigns MAX_WIDTH, so it uses whatever value MAX_WIDTH held
	 * at that moment.
	 */
	public int dialog_clipwidth = OD_Display.MAX_WIDTH - 10;
	public int dialog_clipheight = 100;
	public int dialog_displaywidth = 9;
	public int dialog_displayheight = 1;
	public int dialog_length = 0;
	public int dialog_index = 0;
	
	/**
	 * Colours for the first dialog. dialog_message_color is set before the lines, but each line
	 * then chooses its own colour; the three sidebar values draw the track, thumb and border.
	 */
	public int dialog_message_color = 0xff6633;
	public int dialog_messageoutline_color = 0xccffff;
	public int dialog_sidebarbg_color = 0x333399;
	public int dialog_sidebarobj_color = 0xccccff;
	public int dialog_sidebarOuterBorder_color = 0x000066;

	public static int iSideBarWidth = 4;
	/**
	 * Static text of the last line drawn by drawMGDialog or drawMGDialog2, shared by every dialog
	 * and kept across frames. drawMGDialog skips a line equal to it after trimming. nextLine holds
	 * the entry after the current one.
	 */
	public static String currentLine = "";
	public static String nextLine = "";
	
	/**
	 * State of the second dialog, used by drawMGDialog2 and the pressDialog...2 methods;
	 * dialog_lastmsghash2 remembers which array was drawn last.
	 */
	public String[] dialog_message2 = null;
	public int dialog_lastmsghash2 = 0;
	
	public int dialog_clipwidth2 = OD_Display.MAX_WIDTH - 10;
	public int dialog_clipheight2 = 100;
	public int dialog_displaywidth2 = 9;
	public int dialog_displayheight2 = 1;
	public int dialog_length2 = 0;
	public int dialog_index2 = 0;
	
	/**
	 * Colours for the second dialog's scroll bar; the text itself is drawn in black.
	 */
	public static final int dialog_message_color2 = 0xff6633;
	public static final int dialog_sidebarbg_color2 = 0xcccc99;
	public static final int dialog_sidebarobj_color2 = 0x1775;
	public static final int dialog_sidebarOuterBorder_color2 = 0x336600;
	public static int iSideBarWidth2 = 4;
	public static int selectionScrollBar_width = 4;
	
	/**
	 * Draws a String array with a scroll bar, keeping the scroll position between frames. A
	 * different array, told apart by its identity-based hashCode, resets dialog_index2 to 0 and
	 * records the new length. Passing the same array again keeps the position set by
	 * pressDialogUp2 and pressDialogDown2. Only entries from dialog_index2 for displayheight rows
	 * are drawn, each F_NORMAL high from y.
	 */
	public void drawMGDialog2(Graphics g, String[] dialog_message2, int x, int y,
			boolean DRAW_BAR, int displayheight, int displaywidth,  int clipwidth){
		
		dialog_clipwidth2 = clipwidth;
		dialog_displaywidth2 = displaywidth;

		if (dialog_message2 == null) {
			return;
		}

		dialog_displayheight2 = displayheight;

		if (dialog_message2.hashCode() != dialog_lastmsghash2) {
			this.dialog_message2 = dialog_message2;

			if (this.dialog_message2 == null) {
				dialog_length2 = 0;
			} else {
				dialog_length2 = this.dialog_message2.length;
			}

			dialog_index2 = 0;
			dialog_lastmsghash2 = dialog_message2.hashCode();
		}
			
		g.setColor(dialog_message_color2);

		for (int i = 0; i < dialog_length2; i++) {
			if ((i < dialog_index2)
					|| (i >= dialog_index2 + dialog_displayheight2)) {
				continue;
			}

			String buffer = "";

			int current_h = y;
			
			if(i + 1 < this.dialog_message2.length){
				nextLine = this.dialog_message2[i + 1].toString();
			}else{
				nextLine = "";
			}
			buffer = this.dialog_message2[i];
			
			
			//hyphenate a word split across two lines
			currentLine = buffer;
			g.setColor(0x000000);
			// A hyphen is added when this line ends in a letter and the next begins with one,
			// compared in lower case: inter followed by national is drawn as inter-. Lines ending
			// in a digit, space or punctuation are left alone.
			if(currentLine.length() > 0){
				if( (currentLine.toLowerCase().charAt(currentLine.length()-1) >= 'a') && (currentLine.toLowerCase().charAt(currentLine.length()-1) <= 'z')){
					if( (nextLine.length() > 0) && (nextLine.toLowerCase().charAt(0) >= 'a') && (nextLine.toLowerCase().charAt(0) <= 'z') ){
						currentLine += "-";//add split symbol
					}
				}
			}
			
			g.drawString(currentLine, x,
					current_h + ((i - dialog_index2) * F_NORMAL.getHeight()), Graphics.LEFT|Graphics.TOP);

		}
		// The bar sits at x + clipwidth, outside the text, with the thumb scaled as in
		// drawMGDialog. For example, 9 rows of 16 pixels and 18 lines with index 4 give a
		// 144-pixel track, with a thumb 32 pixels down and 72 long.
		if (DRAW_BAR && (dialog_length2 > dialog_displayheight2)) {
			dialog_clipheight2 = F_NORMAL.getHeight() * dialog_displayheight2;

			g.setColor(dialog_sidebarbg_color2);
			g.fillRect(x + dialog_clipwidth2, y, iSideBarWidth2, dialog_clipheight2);
			g.setColor(dialog_sidebarOuterBorder_color2);
			g.drawRect(x + dialog_clipwidth2, y, iSideBarWidth2, dialog_clipheight2);

			int thumb = (dialog_clipheight2 * dialog_index2) / dialog_length2;
			int length = (dialog_clipheight2 * dialog_displayheight2) / dialog_length2;

			if(length < 1){
				length = 1;
			}
			
			g.setColor(dialog_sidebarobj_color2);
			g.fillRect(x + dialog_clipwidth2 + 1, y + thumb + 1, iSideBarWidth2 - 1, length);
		}

	}// end drawMGDialog2()
}
