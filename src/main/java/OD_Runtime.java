/*
 * Runs the dictionary's frame loop on its own thread and turns each key press into changes to the
 * shared OD_Resource state. run() replays at most one key stored in res per frame through
 * keyPressed, calls tick, collects garbage when free memory is low, repaints, and then sleeps out
 * the rest of the OD_Resource.STEP_TIME budget. keyPressed handles the global keys (back, return,
 * pound) and otherwise dispatches on res.currentPage to one handler per page, guarded by the
 * static bInputLock. Main-page typing is split between Main_select_key_handle (list mode) and
 * Main_result_key_handle (result panel open), and Favourite, History and wordOfDayHistory also
 * call the latter while their own panels are open. res and display must be assigned before
 * start(), because run uses display outside any try block.
 */
import com.mg.MGCanvas;
import com.mg.MGSound;

public class OD_Runtime extends Thread {
	/**
	 * Shared state that every handler reads and writes: current page, typed text, candidate list,
	 * selection indexes and settings. It is never assigned in this class, so the owner must set it
	 * before keys arrive or the thread starts.
	 */
	OD_Resource res = null;
	OD_Display display = null;
	/**
	 * Monitor used only by the word-of-day history selection block. Being private to this
	 * instance, it excludes only concurrent runs of that block on this object, not other handlers
	 * that touch the same res fields.
	 */
	private Object lock = new Object();
	
	/**
	 * Capitals flag read by the multi-tap switches and by the on-screen keyboard. When true,
	 * multi-tap characters are upper-cased and keyboard characters are appended as stored. When
	 * false, keyboard characters are lower-cased and multi-tap characters are used as stored in
	 * OD_Resource.data.
	 */
	static boolean CAP = false;
	/**
	 * Set by keyPressed for the length of one key's handling; a key that arrives while it is set
	 * is dropped without any effect. The pre-logo page is handled before this check and ignores
	 * the flag.
	 */
	public static boolean bInputLock = false;
	/**
	 * The loop never exits; each pass is one frame of key replay, page logic, optional garbage
	 * collection, repaint and a sleep.
	 */
	public void run(){
		long idle = 0;
		while (true) {

			long loop_start = System.currentTimeMillis();
			try {
				// -66666 is the marker for "no key stored": the stored key is handled at most once
				// and the marker is put back only after keyPressed returns, so a key stored
				// meanwhile by another thread is overwritten and lost.
				if (res.storedKeycode != -66666) {
					keyPressed(res.storedKeycode);
					res.storedKeycode = -66666;
				}
				// An exception from key handling or tick is printed and the frame continues, so
				// one bad key does not stop the loop.
				tick();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// With a total heap of 4 MB the threshold is 512 KB of free memory. Below that,
			// serviceRepaints first lets any pending paint finish, and then res.gc runs.
			if (Runtime.getRuntime().freeMemory() < Runtime.getRuntime().totalMemory() / 8) {
				display.serviceRepaints();
				res.gc();
			}
			
			// This repaints the whole screen each frame even when tick has already asked for a
			// partial repaint.
			display.repaint();
			
			yield();
		
			// idle is the frame budget minus the time this pass took. For a pass of 30 ms, the
			// thread sleeps STEP_TIME minus 30 ms; a pass longer than STEP_TIME gives a value of
			// zero or less and the loop continues at once. An interrupt during the sleep is
			// ignored.
			if ((idle = OD_Resource.STEP_TIME - (System.currentTimeMillis() - loop_start)) > 0) {
				try {
					sleep(idle);
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Only the logo page has per-frame logic here; every other page just gets the repaint at the
	 * end.
	 */
	public void tick() {
	    switch (res.currentPage)
	    {
		case OD_Resource.LOGO_PAGE:
			// The logo stays up for at least 2000 ms after res.iTimer, and only while is_init is
			// false and isChecked is true. Until the page changes, the sound file check is
			// repeated on every frame.
			if(System.currentTimeMillis() - res.iTimer> 2000 && !res.is_init && res.isChecked){
				res.sound_data_file_check();
				// The else-if tests the exact negation, so one of the two pages is always chosen,
				// as in decideGotoWhichPage: the main page when sound data exists, the help page
				// otherwise.
				if(res.bSoundDataFileExist){
					res.switchPage(OD_Resource.MAIN_PAGE);
				}
				else if(!res.bSoundDataFileExist){
					res.switchPage(OD_Resource.HELP_PAGE);
				}
			}
			break;
		default:
			break;
	    }
		
		// When isDrawLP is set, only a 12-pixel band starting at y = 130 across the full width is
		// invalidated. Otherwise the whole screen is, though run repaints everything afterwards in
		// either case.
		if (res.isDrawLP) {
			display.repaint(0, 128+2, OD_Display.MAX_WIDTH, 12);
		} else {
			display.repaint();
		}
	}
	
	/**
	 * Commits the pending multi-tap character and resets all multi-tap and selection state, so the
	 * next key press starts a new character and the candidate list is rebuilt from scratch.
	 */
	public void addChar() {

	    // When the first character of a new word is committed, OD_Resource.in is reset to -1. A
	    // commit with an empty currentChar leaves it unchanged.
	    if (res.Inputted.length()==0 && res.currentChar.length()>0){
		OD_Resource.in = -1;
	    }
	    // When currentChar is empty this appends nothing, but the resets below still run, so
	    // calling addChar with nothing pending just clears the cycling state.
	    res.Inputted += res.currentChar;
	
	    res.wordSelection = 0;
	    res.subMenuIndex = 0;
	    res.showingResult = false;
	    // check and typedCount each have nine slots: index 8 is key 1 and indexes 0 to 7 are keys
	    // 2 to 9, the same mapping the multi-tap switches use.
	    for(short i=0;i<9;i++)
	    {
		res.check[i]=0;
		res.typedCount[i] = 0;
	    }
	    res.currentChar="";
	    res.select_data=null;
	    // A new 100-slot array drops every candidate entry gathered for the previous text.
	    res.select_data = new StringBuffer[100];
	    res.bMain_Page_Panel_Result = false;
	}
	
	public void MenuPage(int keyCode) throws Exception    
	{
	    // -1 is the "no game action" value, so soft keys and digits 2 to 9 can never match a
	    // direction or fire below.
	    int gameAction = -1;
	    
	    // The game action is looked up only for keys that are neither soft keys nor digits 2 to 9,
	    // so those keys are never read as a direction or fire. Keys 0 and 1 are not excluded and
	    // may still map to a game action on some handsets. The same guard is repeated in every
	    // handler in this class.
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        keyCode != MGCanvas.MG_KEY_NUM2 &&
	        keyCode != MGCanvas.MG_KEY_NUM3 &&
	        keyCode != MGCanvas.MG_KEY_NUM4 && 
	        keyCode != MGCanvas.MG_KEY_NUM5 && 
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    {
	            gameAction = res.display.getGameAction(keyCode);
	    }
	    // Back keeps the typed text in inputStorageTemp before leaving, so the page left from can
	    // restore it.
	    if (keyCode == MGCanvas.MG_KEY_SOFTKEY2) {
		// back
		res.inputStorageTemp = res.Inputted;
		res.switchPage(res.oldPage); // switch to oldPage
	    } else if (keyCode == MGCanvas.MG_KEY_SOFTKEY1 ||
	               gameAction == MGCanvas.MG_FIRE) {
		// The menu index is an action code; a code with no case here is ignored.
		switch (display.getMenuIndex()) {
		    case 1: // Exit
			Oxford_Dict.instance.quitApp();
			break;
			
		    case 2:
			res.switchPage(OD_Resource.ABOUT_PAGE);
			break;
			
		    case 3:
			res.switchPage(OD_Resource.HELP_PAGE);
			break;
			
		    case 4:
			res.inputStorageTemp = res.Inputted;// for buffering
			res.switchPage(OD_Resource.HISTORY_PAGE);
			break;
			
		    case 5:
			res.switchPage(OD_Resource.MYFAVORITE_PAGE);
			break;
			
		    case 6:
			res.switchPage(OD_Resource.MAIN_PAGE);
			break;
			
		    case 7:
	    		// Opened from the history page, this action reloads the selected history entry and
	    		// bookmarks it. Opened from any other page, it bookmarks the word being shown and
	    		// goes back to that page.
	    		if (res.oldPage!=OD_Resource.HISTORY_PAGE) {
		    		// A non-null index[tIndex] means the word came from the search index, and its
		    		// byte offset and length come from byte_begin and byte_length at
		    		// wordSelection. Otherwise it was opened directly, and the direct* fields
		    		// saved by getDirectly are used.
		    		if (res.index[res.tIndex] != null) // indexed word
				    res.saveBookmark(res.currentFileName, res.index[res.tIndex].byte_begin[res.wordSelection], res.index[res.tIndex].byte_length[res.wordSelection], res.in, OD_Resource.max_BookmarkStorage);
				else // directly opened word
					res.saveBookmark(res.directFilename, res.directMOffset, res.directMLen, res.directPosition, OD_Resource.max_BookmarkStorage);
				res.switchPage(res.oldPage);// switch to oldPage
	    		} else {
	    		    // The bounds check skips the action when the selection has run past the end of
	    		    // the history, for example after entries were deleted.
	    		    if (res.wordSelection < res.history.length) {
		    		    res.Inputted = res.history[res.wordSelection][0].toString();
				    // Columns 2 to 4 of the history row are parsed as integers; a non-numeric
				    // value throws NumberFormatException, which reaches the catch in keyPressed
				    // and leaves the page unchanged.
				    res.getDirectly(res.history[res.wordSelection][0].toString(),res.history[res.wordSelection][5].toString(),res.history[res.wordSelection][1].toString(),Integer.parseInt(res.history[res.wordSelection][2].toString()),Integer.parseInt(res.history[res.wordSelection][3].toString()),Integer.parseInt(res.history[res.wordSelection][4].toString()));
					// saveBookmark_fromHIS receives the direct* values that getDirectly has just
					// filled in, so the two calls must stay in this order.
					res.saveBookmark_fromHIS(res.directFilename, res.directMOffset, res.directMLen, res.directPosition, OD_Resource.max_BookmarkStorage, res.history[res.wordSelection][0].toString(), res.history[res.wordSelection][5].toString());
	    		    }
	    		}
	    		break;
			
		    case 8: // delete favourite
		    	// The entry deleted is the one at wordSelection.
		    	res.deleteBookmark(res.wordSelection);
			break;
			
		    case 9: // delete history entry
			res.deleteHistory(res.wordSelection);
			break;
			
		    case 10:
			res.switchPage(OD_Resource.KEYBOARD_PAGE);
			break;
			
		    case 11:
			res.switchPage(OD_Resource.MAIN_PAGE);
			break;
			
		    case 12: // erase all favourite
			res.deleteAllBookmark();
			res.switchPage(OD_Resource.MYFAVORITE_PAGE);
			break;
			
		    case 13:
			// While a result is showing and the menu was opened from the main page, this entry
			// bookmarks the current word instead of opening the favourites list. Entries 14 and 16
			// follow the same rule before opening their alphabetical lists.
			if (res.showingResult && res.oldPage==OD_Resource.MAIN_PAGE) {
	    			if (res.index[res.tIndex] != null) // indexed word
					res.saveBookmark(res.currentFileName, res.index[res.tIndex].byte_begin[res.wordSelection], res.index[res.tIndex].byte_length[res.wordSelection], res.in, OD_Resource.max_BookmarkStorage);
				else // directly opened word
					res.saveBookmark(res.directFilename, res.directMOffset, res.directMLen, res.directPosition, OD_Resource.max_BookmarkStorage);
				res.switchPage(res.oldPage); // switch to oldPage
			} else {
				res.switchPage(OD_Resource.MYFAVORITE_PAGE);
			}
			break;
			
		    case 14:
			if (res.showingResult && res.oldPage==OD_Resource.MAIN_PAGE) {
	    			if (res.index[res.tIndex] != null) // indexed word
					res.saveBookmark(res.currentFileName, res.index[res.tIndex].byte_begin[res.wordSelection], res.index[res.tIndex].byte_length[res.wordSelection], res.in, OD_Resource.max_BookmarkStorage);
				else // directly opened word
					res.saveBookmark(res.directFilename, res.directMOffset, res.directMLen, res.directPosition, OD_Resource.max_BookmarkStorage);
				res.switchPage(res.oldPage); // switch to oldPage
			} else {
				res.switchPage(OD_Resource.MYFAVORITE_PAGE_ALPHABET);
			}
			break;
			
		    case 15:
			res.switchPage(OD_Resource.HISTORY_PAGE);
			break;
			
		    case 16:
	    		if (res.showingResult && res.oldPage==OD_Resource.MAIN_PAGE) {
	    			if (res.index[res.tIndex] != null) // indexed word
					res.saveBookmark(res.currentFileName, res.index[res.tIndex].byte_begin[res.wordSelection], res.index[res.tIndex].byte_length[res.wordSelection], res.in, OD_Resource.max_BookmarkStorage);
				else // directly opened word
					res.saveBookmark(res.directFilename, res.directMOffset, res.directMLen, res.directPosition, OD_Resource.max_BookmarkStorage);
				res.switchPage(res.oldPage); // switch to oldPage
			} else {
				res.switchPage(OD_Resource.HISTORY_PAGE_ALPHABET);
			}
			break;
			
		    case 17: // erase all history
			res.deleteAllHistory();
			res.switchPage(OD_Resource.HISTORY_PAGE);
			break;
			
		    case 18: // toggle the result panel of the previous page
			res.switchPage(res.oldPage);
			// switchPage runs first so that currentPage names the page being returned to; the
			// panel flag of that page is then flipped. Any page other than history or favourites
			// flips the main-page flag.
			if (res.currentPage == OD_Resource.HISTORY_PAGE) {
			    res.bHistory_Page_Panel_Result = !res.bHistory_Page_Panel_Result;
			} else if (res.currentPage == OD_Resource.MYFAVORITE_PAGE) {
			    res.bBM_Page_Panel_Result = !res.bBM_Page_Panel_Result;
			} else {
			    res.bMain_Page_Panel_Result = !res.bMain_Page_Panel_Result;
			}
			break;
			
		    case 19:
			res.switchPage(OD_Resource.SETTING_PAGE);
			break;
			
		    case 20:
			res.switchPage(OD_Resource.WORD_OF_SETTING_PAGE);
			break;
			
		    case 21:
			res.switchPage(OD_Resource.WORD_OF_DAY_HAND_OPEN_PAGE);
			break;
			
		    case 22:
			res.switchPage(OD_Resource.WORD_OF_DAY_HISTORY_PAGE);
			break;
			
		    case 23:
			res.switchPage(OD_Resource.BUY_CONFIRM_PAGE2);
			break;
	    }
	    } else if (gameAction == MGCanvas.MG_UP) {
		// The pairing is crossed: UP calls pressMenuDown and DOWN calls pressMenuUp. Keep it in
		// step with those display methods if either changes.
		display.pressMenuDown();
	    } else if (gameAction == MGCanvas.MG_DOWN) {
		display.pressMenuUp();
	    }
	}

	/**
	 * Runs in three stages for the favourites pages. It first handles keys that toggle the result
	 * panel, then passes most keys to Main_result_key_handle while the panel is open. Only with
	 * the panel closed does it move, delete or open entries in res.history.
	 */
	public void Favourite(int keyCode) throws Exception {
		
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1&&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        keyCode != MGCanvas.MG_KEY_NUM2 &&
	        keyCode != MGCanvas.MG_KEY_NUM3 &&
	        keyCode != MGCanvas.MG_KEY_NUM4 && 
	        keyCode != MGCanvas.MG_KEY_NUM5 && 
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    {    
	            int gameAction = res.display.getGameAction(keyCode);
	            // With the panel open, '1' (character code 49), NUM1, SOFTKEY3 or fire closes it
	            // and consumes the key.
	            if (res.bBM_Page_Panel_Result)
				   {
				   	if (keyCode == '1'||
				   		keyCode == MGCanvas.MG_KEY_SOFTKEY3 ||
						gameAction == MGCanvas.MG_FIRE ||
						keyCode == MGCanvas.MG_KEY_NUM1) {
						res.bBM_Page_Panel_Result = !res.bBM_Page_Panel_Result;
						return;
					}
				} 
			else {
					// With the panel closed, NUM1 opens it.
					if (keyCode == MGCanvas.MG_KEY_NUM1)
					{
						res.bBM_Page_Panel_Result = !res.bBM_Page_Panel_Result;
						return;
					}
					
					// Fire or SOFTKEY3 opens the panel only when historyWords is null or empty;
					// otherwise the key falls through to the list logic below.
					if ((keyCode == MGCanvas.MG_KEY_SOFTKEY3 ||
				   		  gameAction == MGCanvas.MG_FIRE) && (
						  res.historyWords==null || 
						  res.historyWords.length==0))
				  	{
				   		res.bBM_Page_Panel_Result = !res.bBM_Page_Panel_Result;
				   		return;
				  	}
				}
	    } else	{
			// In this branch the key is a soft key or a digit from 2 to 9, which have no game
			// action, so only '1' and SOFTKEY3 can toggle the panel.
			if (res.bBM_Page_Panel_Result)
			{
				if (keyCode == '1'||
					keyCode == MGCanvas.MG_KEY_SOFTKEY3)
					{
						res.bBM_Page_Panel_Result = !res.bBM_Page_Panel_Result;
						return;
					}
			} 	
			else {
					if (keyCode == MGCanvas.MG_KEY_NUM1)
					{
						res.bBM_Page_Panel_Result = !res.bBM_Page_Panel_Result;
						return;
					}
				}
		}	

	    // While the panel is open, digits 2 to 9 are swallowed so they cannot start typing. Every
	    // other key goes to the result-panel handler, and none reaches the list logic.
	    if (res.bBM_Page_Panel_Result)
	    {
	    	if(keyCode != MGCanvas.MG_KEY_NUM2 &&
	           keyCode != MGCanvas.MG_KEY_NUM3 &&
	           keyCode != MGCanvas.MG_KEY_NUM4 && 
	           keyCode != MGCanvas.MG_KEY_NUM5 && 
	           keyCode != MGCanvas.MG_KEY_NUM6 &&
	           keyCode != MGCanvas.MG_KEY_NUM7 &&
	           keyCode != MGCanvas.MG_KEY_NUM8 &&
	           keyCode != MGCanvas.MG_KEY_NUM9)	{
	        Main_result_key_handle(keyCode);
	    	}
	        return;
	    }	
	    // The game action is looked up again because the earlier one was local to the first block.
	    int gameAction=-1;
	
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        keyCode != MGCanvas.MG_KEY_NUM2 &&
	        keyCode != MGCanvas.MG_KEY_NUM3 &&
	        keyCode != MGCanvas.MG_KEY_NUM4 && 
	        keyCode != MGCanvas.MG_KEY_NUM5 && 
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    {
	            gameAction = res.display.getGameAction(keyCode);
	    }
	    if (res.history != null) {
		// Keys other than fire and SOFTKEY1 edit or move the list.
		if(gameAction!=MGCanvas.MG_FIRE && keyCode != MGCanvas.MG_KEY_SOFTKEY1){
		    if(keyCode == MGCanvas.MG_KEY_SOFTKEY3){
			// SOFTKEY3 deletes the bookmark at the current selection.
			res.deleteBookmark(res.wordSelection);     	    	  	     	   
	    	    } else if (gameAction == MGCanvas.MG_UP && res.history.length > 0) {
			// subMenuIndex2 is the highlighted screen row. Moving up lowers it only while it is
			// above 1, so the highlight stays on row 1 with one entry visible above it, until the
			// selection reaches entry 0 and it snaps to row 0.
			if(res.wordSelection>0) res.wordSelection--;
			if (res.subMenuIndex2 > 1) res.subMenuIndex2--;
			if (res.wordSelection==0) res.subMenuIndex2 = 0;
		    }
		    //0 Word 1 File Name 2 Begin 3 Length 4 Data_begin 5 Block_begin
		} else if(res.wordSelection<res.history.length) {
		    // Fire or SOFTKEY1 on an existing entry opens the panel and sets Inputted to the
		    // entry's word.
		    res.bBM_Page_Panel_Result = true;
		    res.Inputted = res.history[res.wordSelection][0].toString();
		    
			// In the trial version a word whose first letter is not allowed closes the panel again
			// and shows the purchase page. The check reads res.tempInputted, not the Inputted
			// value set just above.
			if (Oxford_Dict.bTrialVersion &&  !isWordAllowedCheckForTrialVersion()){
			    res.bBM_Page_Panel_Result = false;
			    res.switchPage(OD_Resource.BUY_CONFIRM_PAGE2);
			} else
		    
		    if(gameAction == MGCanvas.MG_FIRE ||
		       keyCode == MGCanvas.MG_KEY_SOFTKEY1){
			// This reopens the entry from its stored location; columns 2 to 4 must hold integers
			// or parseInt throws.
			res.getDirectly(
			    res.history[res.wordSelection][0].toString(), // word 
			    res.history[res.wordSelection][5].toString(), // file
			    res.history[res.wordSelection][1].toString(), // dict
			    Integer.parseInt(res.history[res.wordSelection][2].toString()), // offset
			    Integer.parseInt(res.history[res.wordSelection][3].toString()), // len
			    Integer.parseInt(res.history[res.wordSelection][4].toString())   // data_begin
			);
		    }
		}
		// DOWN passes through the first branch above without effect, since it is neither fire nor
		// SOFTKEY3 nor UP, and is handled here. With iScreenRowList 6 the highlight rises to row 4
		// at most, because it moves only while row + 2 < 6. It jumps to row 5 when the last entry
		// is selected.
		if(gameAction == MGCanvas.MG_DOWN) {
			if(res.history.length > 0)
            {		
                if(res.wordSelection<res.history.length-1) res.wordSelection++;
                if (res.subMenuIndex2 + 2 < res.iScreenRowList) res.subMenuIndex2++;
                if (res.wordSelection==res.history.length-1) res.subMenuIndex2 = res.iScreenRowList-1;									 
            }			
		} else if(gameAction == MGCanvas.MG_LEFT || gameAction == MGCanvas.MG_RIGHT) {
			
		}
	    }
	}
	
	/**
	 * Moves a cursor over the on-screen keyboard grid and appends the chosen character to the
	 * typed text. Soft keys are handed to the main page's handlers.
	 */
	public void Keyboard(int keyCode) throws Exception {
	    int gameAction = -1;
	
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        keyCode != MGCanvas.MG_KEY_NUM2 &&
	        keyCode != MGCanvas.MG_KEY_NUM3 &&
	        keyCode != MGCanvas.MG_KEY_NUM4 && 
	        keyCode != MGCanvas.MG_KEY_NUM5 && 
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    {
	            gameAction = res.display.getGameAction(keyCode);
	    }
	    // NUM0 returns to the main page without changing the text.
	    if (keyCode == MGCanvas.MG_KEY_NUM0) {
		res.switchPage(OD_Resource.MAIN_PAGE);
	    } else if (keyCode == MGCanvas.MG_KEY_SOFTKEY3 ||
	               keyCode == MGCanvas.MG_KEY_SOFTKEY1 ) {
		// Soft keys act as they would on the main page, routed by whether its result panel is
		// open.
		if (res.bMain_Page_Panel_Result)
		{
			Main_result_key_handle(keyCode);
		}
		else
		{
			Main_select_key_handle(keyCode);
		}
	    } else if (gameAction == MGCanvas.MG_UP) {
		// Up wraps from the first row to the last. The column is then reduced modulo the new row's
		// length so it stays inside rows of different widths: column 9 moved onto a row of 7 keys
		// becomes column 2.
		res.keyRow = (res.keyRow-1 < 0)? OD_Resource.XYCoor.length-1 : res.keyRow-1;
		res.keyCol = res.keyCol%OD_Resource.XYCoor[res.keyRow].length;
	    } else if (gameAction == MGCanvas.MG_DOWN) {
		// Down wraps from the last row to row 0, with the same column reduction.
		res.keyRow = (res.keyRow+1 >= OD_Resource.XYCoor.length)? 0 : res.keyRow+1;
		res.keyCol = res.keyCol%OD_Resource.XYCoor[res.keyRow].length;
	    } else if (gameAction == MGCanvas.MG_LEFT) {
		// Left and right wrap within the current row.
		res.keyCol = (res.keyCol-1 < 0)? OD_Resource.XYCoor[res.keyRow].length-1 : res.keyCol-1;
	    } else if (gameAction == MGCanvas.MG_RIGHT) {
		res.keyCol = (res.keyCol+1 >= OD_Resource.XYCoor[res.keyRow].length)? 0 : res.keyCol+1;
	    } else if (gameAction == MGCanvas.MG_FIRE) {
		// keyContent[keyRow][keyCol] is the character under the cursor; when CAP is false it is
		// lower-cased before being appended.
		if (CAP) {res.Inputted += OD_Resource.keyContent[res.keyRow][res.keyCol]; }
		else res.Inputted += String.valueOf(OD_Resource.keyContent[res.keyRow][res.keyCol]).toLowerCase();
		res.select_data=null;
		// The old candidate array is released before gc runs, so its memory can be reclaimed
		// before the new 100-slot array is allocated.
		res.gc();
		res.select_data = new StringBuffer[100];
		// The candidate list is rebuilt for the extended text.
		res.getRelatedWords(false);
	    }
	}
	
	/**
	 * Handles a two-choice confirmation: option 0 quits the application and option 1 returns to
	 * the main page.
	 */
	public void Confirm(int keyCode) throws Exception {
	    int gameAction = -1;
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        keyCode != MGCanvas.MG_KEY_NUM2 &&
	        keyCode != MGCanvas.MG_KEY_NUM3 &&
	        keyCode != MGCanvas.MG_KEY_NUM4 && 
	        keyCode != MGCanvas.MG_KEY_NUM5 && 
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    {
	            gameAction = res.display.getGameAction(keyCode);
	    }
	    if (keyCode == MGCanvas.MG_KEY_SOFTKEY1 || gameAction == MGCanvas.MG_FIRE) {
		if (res.iOption == 0) {
		    Oxford_Dict.instance.quitApp();
		} else if (res.iOption == 1) {
		    res.switchPage(OD_Resource.MAIN_PAGE);
		}
	    } else if (gameAction == MGCanvas.MG_LEFT) {
		// Left and right each toggle between 0 and 1: left from 0 gives 1, and right from 1 gives
		// (1 + 1) % 2 = 0.
		res.iOption = res.iOption-1 < 0 ? 1 : res.iOption-1;
	    } else if (gameAction == MGCanvas.MG_RIGHT) {
		res.iOption = (res.iOption+1)%2;
	    }
	}

	/**
	 * Edits five settings in memory, selected by iSettingOptionID 0 to 4. Settings are written to
	 * storage only when SOFTKEY1 confirms. SOFTKEY2 on this page is handled by keyPressed, which
	 * opens the menu without saving.
	 */
	public void Handle_Setting(int keyCode) throws Exception{
	    int gameAction = -1;
	
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        keyCode != MGCanvas.MG_KEY_NUM2 &&
	        keyCode != MGCanvas.MG_KEY_NUM3 &&
	        keyCode != MGCanvas.MG_KEY_NUM4 && 
	        keyCode != MGCanvas.MG_KEY_NUM5 && 
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    {
	            gameAction = res.display.getGameAction(keyCode);
	    }

	    if (gameAction == MGCanvas.MG_DOWN) 
		res.iSettingOptionID++;
	    else if (gameAction == MGCanvas.MG_UP)
		res.iSettingOptionID--;
	    else if (gameAction == MGCanvas.MG_LEFT) {
		// Option 0 toggles phonetic display, options 2 to 4 toggle sort order and auto-play, and
		// option 1 changes the list text size.
		if ( res.iSettingOptionID == 0)
		    res.bPhoneticON = !res.bPhoneticON;
		else if (res.iSettingOptionID == 1) {
		    // Left makes iScreenSize larger and right makes it smaller; both are clamped to 0 to
		    // 2. When the value is clamped, the row count is not recomputed.
		    res.iScreenSize++;
		    if (res.iScreenSize > 2)
			res.iScreenSize = 2;
		    else {
			//Calc rows of list
			if( OD_Resource.iSizeVersion == OD_Resource.sizeVersion_small)
			{
			    // The number of list rows comes from the display table for the handset's size
			    // version and the chosen text size.
			    if (res.iScreenSize == 0)
				res.iScreenRowList = OD_Display.SMALL_SCREEN_SHOW_LIST_LINE_S;
			    else if (res.iScreenSize == 1)
				res.iScreenRowList = OD_Display.SMALL_SCREEN_SHOW_LIST_LINE_M;
			    else if (res.iScreenSize == 2)
				res.iScreenRowList = OD_Display.SMALL_SCREEN_SHOW_LIST_LINE_L;
				
			}
			else if( OD_Resource.iSizeVersion == OD_Resource.sizeVersion_medium)
			{
			    if (res.iScreenSize == 0)
				res.iScreenRowList = OD_Display.MID_SCREEN_SHOW_LIST_LINE_S;
			    else if (res.iScreenSize == 1)
				res.iScreenRowList = OD_Display.MID_SCREEN_SHOW_LIST_LINE_M;
			    else if (res.iScreenSize == 2)
				res.iScreenRowList = OD_Display.MID_SCREEN_SHOW_LIST_LINE_L;
			}
			else if( OD_Resource.iSizeVersion == OD_Resource.sizeVersion_large)
			{
			    if (res.iScreenSize == 0)
				res.iScreenRowList = OD_Display.LARGE_SCREEN_SHOW_LIST_LINE_S;
			    else if (res.iScreenSize == 1)
				res.iScreenRowList = OD_Display.LARGE_SCREEN_SHOW_LIST_LINE_M;
			    else if (res.iScreenSize == 2)
				res.iScreenRowList = OD_Display.LARGE_SCREEN_SHOW_LIST_LINE_L;
			}
			// The highlight row is kept at iScreenRowList - 2 or less, so it stays on a visible
			// row after the row count changes.
			if (res.subMenuIndex >= res.iScreenRowList-1) { 
			    res.subMenuIndex = res.iScreenRowList-2;
			} 
		    }
		}
		else if( res.iSettingOptionID == 2)
		    res.bBMSortByTime = !res.bBMSortByTime;
		else if( res.iSettingOptionID == 3)
		    res.bHistorySortByTime = !res.bHistorySortByTime;
		else if( res.iSettingOptionID == 4)
		    res.bAutoPlaySound = !res.bAutoPlaySound;
	    } else if (gameAction == MGCanvas.MG_RIGHT) {
		if ( res.iSettingOptionID == 0)
		    res.bPhoneticON = !res.bPhoneticON;
		else if (res.iSettingOptionID == 1) {
		    // Shrinking the size clamps at 0.
		    res.iScreenSize--;
		    if (res.iScreenSize < 0)
			res.iScreenSize = 0;
		    else {
			//Calc rows of list
			if( OD_Resource.iSizeVersion == OD_Resource.sizeVersion_small)
			{
			    if (res.iScreenSize == 0)
				res.iScreenRowList = OD_Display.SMALL_SCREEN_SHOW_LIST_LINE_S;
			    else if (res.iScreenSize == 1)
				res.iScreenRowList = OD_Display.SMALL_SCREEN_SHOW_LIST_LINE_M;
			    else if (res.iScreenSize == 2)
				res.iScreenRowList = OD_Display.SMALL_SCREEN_SHOW_LIST_LINE_L;
				
			}
			else if( OD_Resource.iSizeVersion == OD_Resource.sizeVersion_medium)
			{
			    if (res.iScreenSize == 0)
				res.iScreenRowList = OD_Display.MID_SCREEN_SHOW_LIST_LINE_S;
			    else if (res.iScreenSize == 1)
				res.iScreenRowList = OD_Display.MID_SCREEN_SHOW_LIST_LINE_M;
			    else if (res.iScreenSize == 2)
				res.iScreenRowList = OD_Display.MID_SCREEN_SHOW_LIST_LINE_L;
			}
			else if( OD_Resource.iSizeVersion == OD_Resource.sizeVersion_large)
			{
			    if (res.iScreenSize == 0)
				res.iScreenRowList = OD_Display.LARGE_SCREEN_SHOW_LIST_LINE_S;
			    else if (res.iScreenSize == 1)
				res.iScreenRowList = OD_Display.LARGE_SCREEN_SHOW_LIST_LINE_M;
			    else if (res.iScreenSize == 2)
				res.iScreenRowList = OD_Display.LARGE_SCREEN_SHOW_LIST_LINE_L;
			}
			// This branch caps the highlight row at 1, whatever the new row count is, unlike the
			// limit used in the left branch.
			if (res.subMenuIndex > 2-1) res.subMenuIndex = 2-1;
		    }
		}
		else if(res.iSettingOptionID == 2)
		    res.bBMSortByTime = !res.bBMSortByTime;
		else if(res.iSettingOptionID == 3)
		    res.bHistorySortByTime = !res.bHistorySortByTime;
		else if(res.iSettingOptionID == 4)
		    res.bAutoPlaySound = !res.bAutoPlaySound;
	    }
	    // The option index wraps: 5 becomes 0 and -1 becomes 4.
	    if (res.iSettingOptionID >= 5)
		res.iSettingOptionID = 0;
	    else if (res.iSettingOptionID < 0)
		res.iSettingOptionID = 4;
	
	    // Confirm
	    if (keyCode == MGCanvas.MG_KEY_SOFTKEY1) {
		// SOFTKEY1 stores the settings and then returns to the page the settings were opened from.
		res.SaveMDICTSettingTORS();
		res.switchPage(res.oldPage);
	    }
	    // serviceRepaints makes the requested repaint finish before the method returns, so the
	    // change shows before the next key.
	    res.display.repaint();
	    res.display.serviceRepaints();
		
	}
	
	
	/**
	 * Edits the word-alert settings page: rows from OD_Resource.wordOfDaySettingList, and on the
	 * time row one column per field of wordOfDayTimeSetting, typed with digit keys. Fire or
	 * SOFTKEY1 on the day row or the store-count row opens that row's own setting page.
	 */
	public void wordAlertSetting(int keyCode) throws Exception {
	    int gameAction = -1;
	
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        keyCode != MGCanvas.MG_KEY_NUM2 &&
	        keyCode != MGCanvas.MG_KEY_NUM3 &&
	        keyCode != MGCanvas.MG_KEY_NUM4 && 
	        keyCode != MGCanvas.MG_KEY_NUM5 && 
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    {
		gameAction = res.display.getGameAction(keyCode);
	    }
	
	    // Any non-digit key first resets an hour of 24 or more, or a minute of 60 or more, to 0.
	    // Out-of-range values therefore last only while digits are still being typed.
	    switch(keyCode){
		case MGCanvas.KEY_NUM0:
		case MGCanvas.KEY_NUM1:
		case MGCanvas.KEY_NUM2:
		case MGCanvas.KEY_NUM3:
		case MGCanvas.KEY_NUM4:
		case MGCanvas.KEY_NUM5:
		case MGCanvas.KEY_NUM6:
		case MGCanvas.KEY_NUM7:
		case MGCanvas.KEY_NUM8:
		case MGCanvas.KEY_NUM9:
			break;
		default:
			if(res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_hour_index]>=24)
				res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_hour_index]=0;
			
			if(res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_min_index]>=60)
				res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_min_index]=0;
			break;
	    }
	    
    
	    if (gameAction == MGCanvas.MG_UP) {
		// Up wraps from the first row to the last.
		res.wordOfDaySetting_currentRow-- ;
		
		if(res.wordOfDaySetting_currentRow < 0){
		    res.wordOfDaySetting_currentRow = OD_Resource.wordOfDaySettingList.length-1;
		}
	    } else if (gameAction == MGCanvas.MG_DOWN) {
		// Down past the last row wraps to the day row, wordOfDaySettingList_day_index, not to row
		// 0.
		res.wordOfDaySetting_currentRow++ ;
		
		if(res.wordOfDaySetting_currentRow >= OD_Resource.wordOfDaySettingList.length){
		    res.wordOfDaySetting_currentRow = OD_Resource.wordOfDaySettingList_day_index;
		}
	    } else if (gameAction == MGCanvas.MG_LEFT) {
		// The column moves only on the time row, but the wrap check runs on every row.
		if(res.wordOfDaySetting_currentRow == OD_Resource.wordOfDaySettingList_time_index) {
		    res.wordOfDaySetting_currentCol-- ;
		}
		
		if(res.wordOfDaySetting_currentCol < 0){
		    res.wordOfDaySetting_currentCol = res.wordOfDayTimeSetting.length -1;
		}
	    } else if (gameAction == MGCanvas.MG_RIGHT) {
		if(res.wordOfDaySetting_currentRow == OD_Resource.wordOfDaySettingList_time_index) {
		    res.wordOfDaySetting_currentCol++ ;
		}
		
		if(res.wordOfDaySetting_currentCol >= res.wordOfDayTimeSetting.length){
		    res.wordOfDaySetting_currentCol = 0;
		}
	    } else if (gameAction == MGCanvas.MG_FIRE ||
		       keyCode == MGCanvas.MG_KEY_SOFTKEY1){
		// Fire or SOFTKEY1 acts only on the day row and the store-count row; on other rows it does
		// nothing.
		if( res.wordOfDaySetting_currentRow == OD_Resource.wordOfDaySettingList_day_index)
		    res.switchPage(OD_Resource.WORD_OF_WEEK_SETTING_PAGE);
		else if( res.wordOfDaySetting_currentRow == OD_Resource.wordOfDaySettingList_historyStoreCount_index)
		    res.switchPage(OD_Resource.WORD_OF_DAY_STORE_COUNT_SETTING_PAGE);
	    } else
	    {
		// digit entry for the alert time
		int pressedNumber = 0;
		// needStore separates digit keys from other keys, since pressedNumber 0 is also a real
		// digit.
		boolean needStore = false;
		switch(keyCode){
		    case MGCanvas.KEY_NUM0:
			pressedNumber = 0;
			needStore = true;
			break;
		    case MGCanvas.KEY_NUM1:
			pressedNumber = 1;
			needStore = true;
			break;
		    case MGCanvas.KEY_NUM2:
			pressedNumber = 2;
			needStore = true;
			break;
		    case MGCanvas.KEY_NUM3:
			pressedNumber = 3;
			needStore = true;
			break;
		    case MGCanvas.KEY_NUM4:
			pressedNumber = 4;
			needStore = true;
			break;
		    case MGCanvas.KEY_NUM5:
			pressedNumber = 5;
			needStore = true;
			break;
		    case MGCanvas.KEY_NUM6:
			pressedNumber = 6;
			needStore = true;
			break;
		    case MGCanvas.KEY_NUM7:
			pressedNumber = 7;
			needStore = true;
			break;
		    case MGCanvas.KEY_NUM8:
			pressedNumber = 8;
			needStore = true;
			break;
		    case MGCanvas.KEY_NUM9:
			pressedNumber = 9;
			needStore = true;
			break;
		}
		

		if(res.wordOfDaySetting_currentRow == OD_Resource.wordOfDaySettingList_time_index){
		    if(needStore){
			// Each digit shifts the field left: a field holding 1, after 7 is pressed, becomes 17.
			// Pressing 5 next would give 175, which is 100 or more and is rejected, so a field
			// holds at most two digits.
			int newValue = res.wordOfDayTimeSetting[res.wordOfDaySetting_currentCol] * 10 + pressedNumber;
			if(newValue < 100){
			    res.wordOfDayTimeSetting[res.wordOfDaySetting_currentCol] = newValue;
			}
		    }
		    
		    // SOFTKEY3 deletes the last digit: 17 becomes 1, and 1 becomes 0.
		    if ( keyCode == MGCanvas.MG_KEY_SOFTKEY3){
			res.wordOfDayTimeSetting[res.wordOfDaySetting_currentCol] /= 10;
		    }
		}
		
	    }
	    res.display.repaint();
	    res.display.serviceRepaints();
   	
	    
	}
	
	/**
	 * Moves through the days of the week and toggles whether the alert fires on each one.
	 * keyPressed saves the result when SOFTKEY2 leaves the page.
	 */
	public void wordAlertWeekSetting(int keyCode) throws Exception {
	    int gameAction = -1;
	
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
		keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
		keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
		keyCode != MGCanvas.MG_KEY_NUM2 &&
		keyCode != MGCanvas.MG_KEY_NUM3 &&
		keyCode != MGCanvas.MG_KEY_NUM4 && 
		keyCode != MGCanvas.MG_KEY_NUM5 && 
		keyCode != MGCanvas.MG_KEY_NUM6 &&
		keyCode != MGCanvas.MG_KEY_NUM7 &&
		keyCode != MGCanvas.MG_KEY_NUM8 &&
		keyCode != MGCanvas.MG_KEY_NUM9)
	    {
		gameAction = res.display.getGameAction(keyCode);
	    }
	    
	    if (gameAction == MGCanvas.MG_UP) {
		// iWeek wraps in both directions over the weekString entries.
		res.iWeek-- ;
		
		if(res.iWeek < 0){
		    res.iWeek = OD_Resource.weekString.length -1;
		}
	    } else if (gameAction == MGCanvas.MG_DOWN) {
		res.iWeek++ ;
		
		if(res.iWeek >= OD_Resource.weekString.length){
		    res.iWeek = 0;
		}
	    } else if(gameAction == MGCanvas.MG_FIRE ||
		      keyCode == MGCanvas.MG_KEY_SOFTKEY1){
		// Fire or SOFTKEY1 flips the selected state of the highlighted day.
		if( res.selectedWeekDay[res.iWeek]){
		    res.selectedWeekDay[res.iWeek] = false;
		}else{
		    res.selectedWeekDay[res.iWeek] = true;
		}
	    }
	    res.display.repaint();
	    res.display.serviceRepaints();
	}
   
        /**
         * Edits how many word-of-day history entries are kept, typed as digits. keyPressed clamps
         * and saves the value when SOFTKEY2 leaves the page.
         */
        public void wordAlertStoreCountSetting(int keyCode) throws Exception {
	    int gameAction = -1;
        
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        keyCode != MGCanvas.MG_KEY_NUM2 &&
	        keyCode != MGCanvas.MG_KEY_NUM3 &&
	        keyCode != MGCanvas.MG_KEY_NUM4 && 
	        keyCode != MGCanvas.MG_KEY_NUM5 && 
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    {
	            gameAction = res.display.getGameAction(keyCode);
	    }
		
	    switch(keyCode){
	        case MGCanvas.KEY_NUM0:
	        case MGCanvas.KEY_NUM1:
	        case MGCanvas.KEY_NUM2:
	        case MGCanvas.KEY_NUM3:
	        case MGCanvas.KEY_NUM4:
	        case MGCanvas.KEY_NUM5:
	        case MGCanvas.KEY_NUM6:
	        case MGCanvas.KEY_NUM7:
	        case MGCanvas.KEY_NUM8:
	        case MGCanvas.KEY_NUM9:
	            break;
	        default:
		    // A non-digit key clamps the count to the range 1 to
		    // wordOfDayHistoryHandsetMaxStoreCount.
		    res.wordOfDayHistoryCurrentStoreCount = Math.min(res.wordOfDayHistoryCurrentStoreCount, OD_Resource.wordOfDayHistoryHandsetMaxStoreCount);
		    res.wordOfDayHistoryCurrentStoreCount = Math.max(res.wordOfDayHistoryCurrentStoreCount, 1);
		    break;
	    }
	    
	    if(gameAction == MGCanvas.MG_FIRE ||
	       keyCode == MGCanvas.MG_KEY_SOFTKEY1){
	    }else{
	        int pressedNumber = 0;
	        boolean needStore = false;
	        switch(keyCode){
	    	case MGCanvas.KEY_NUM0:
	    	    pressedNumber = 0;
	    	    needStore = true;
	    	    break;
	    	case MGCanvas.KEY_NUM1:
	    	    pressedNumber = 1;
	    	    needStore = true;
	    	    break;
	    	case MGCanvas.KEY_NUM2:
	    	    pressedNumber = 2;
	    	    needStore = true;
	    	    break;
	    	case MGCanvas.KEY_NUM3:
	    	    pressedNumber = 3;
	    	    needStore = true;
	    	    break;
	    	case MGCanvas.KEY_NUM4:
	    	    pressedNumber = 4;
	    	    needStore = true;
	    	    break;
	    	case MGCanvas.KEY_NUM5:
	    	    pressedNumber = 5;
	    	    needStore = true;
	    	    break;
	    	case MGCanvas.KEY_NUM6:
	    	    pressedNumber = 6;
	    	    needStore = true;
	    	    break;
	    	case MGCanvas.KEY_NUM7:
	    	    pressedNumber = 7;
	    	    needStore = true;
	    	    break;
	    	case MGCanvas.KEY_NUM8:
	    	    pressedNumber = 8;
	    	    needStore = true;
	    	    break;
	    	case MGCanvas.KEY_NUM9:
	    	    pressedNumber = 9;
	    	    needStore = true;
	    	    break;
	        }
	        
	        // Digits and SOFTKEY3 act only while wordOfDaySetting_currentRow still names the
	        // store-count row, as it does when this page is opened from the alert settings page.
	        if(res.wordOfDaySetting_currentRow == OD_Resource.wordOfDaySettingList_historyStoreCount_index){
	                if(needStore){
		                // The entry limit is 10 raised to the number of digits in the maximum. A
		                // maximum of 30 has two digits, so values up to 99 can be typed, and the
		                // value is clamped to 30 on the next non-digit key or on leaving the page.
		                int max_value = 1;
		                for ( int iBit = 0; iBit < Integer.toString(OD_Resource.wordOfDayHistoryHandsetMaxStoreCount).length(); iBit++)
		                    max_value *= 10;
		                int newValue = res.wordOfDayHistoryCurrentStoreCount * 10 + pressedNumber;
		                if(newValue < max_value){
		                    res.wordOfDayHistoryCurrentStoreCount = newValue;
		                }
	                }
			
	                if ( keyCode == MGCanvas.MG_KEY_SOFTKEY3){
		            // SOFTKEY3 deletes the last digit of the count.
		            res.wordOfDayHistoryCurrentStoreCount /= 10;
	                }
	            }
			
	    }
	    res.display.repaint();
	    res.display.serviceRepaints();
	}

	/**
	 * Scrolls the word-of-day text and plays its sound on SOFTKEY1.
	 */
	public void wordOfDay(int keyCode) throws Exception {
	    int gameAction = -1;
	
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        keyCode != MGCanvas.MG_KEY_NUM2 &&
	        keyCode != MGCanvas.MG_KEY_NUM3 &&
	        keyCode != MGCanvas.MG_KEY_NUM4 && 
	        keyCode != MGCanvas.MG_KEY_NUM5 && 
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    {
	            gameAction = res.display.getGameAction(keyCode);
	    }
		
		if (gameAction == MGCanvas.MG_UP)
		{
			// With phonetics hidden, phonetic lines are skipped both before and after the one-line
			// move, so the view neither starts on one nor ends on one.
			if(!res.bPhoneticON)
				checkSkipPhoneticLine(false);
			display.pressDialogUp();
			if(!res.bPhoneticON)
				checkSkipPhoneticLine(false);
		}else if (gameAction == MGCanvas.MG_DOWN)
		{
			if(!res.bPhoneticON)
				checkSkipPhoneticLine(true);
			display.pressDialogDown();
			if(!res.bPhoneticON)
				checkSkipPhoneticLine(true);
		}
		
		if ( keyCode == MGCanvas.MG_KEY_SOFTKEY1)
		{
			// The sound plays only if res.canPlaySound allows it; playsound also returns early
			// when no sound data file exists.
			if(res.canPlaySound)
		   		playsound();
		}

	}

    /**
     * Opens the main page when the sound data file exists, and the help page otherwise.
     */
    void decideGotoWhichPage()
    {
	    	if(res.bSoundDataFileExist){
			res.switchPage(OD_Resource.MAIN_PAGE);
		}
		else if(!res.bSoundDataFileExist){
			res.switchPage(OD_Resource.HELP_PAGE);
		}	    	
	    
    }

    public void inputBuyConfirm1(int keyCode) throws Exception {
			// The sound file is checked again on every key press on this page, whatever the key,
			// so the page chosen below reflects the current state.
			res.sound_data_file_check();

		{
			if ( keyCode == MGCanvas.MG_KEY_SOFTKEY1)
			{
				// The page is switched before the activation menu is shown. SOFTKEY2 only switches
				// the page.
				decideGotoWhichPage();
				res.midlet.pasClient.showActivationMainMenu();
			    
			}
			else if ( keyCode == MGCanvas.MG_KEY_SOFTKEY2)
			{
				decideGotoWhichPage();
			}
		}
	}

	
	/**
	 * Both soft keys return to the page that opened the purchase prompt; SOFTKEY1 first shows the
	 * activation menu.
	 */
	public void inputBuyConfirm2(int keyCode) throws Exception {
		if ( keyCode == MGCanvas.MG_KEY_SOFTKEY1)
		{
		    res.midlet.pasClient.showActivationMainMenu();
			res.switchPage(res.oldPage);
		}
		else if ( keyCode == MGCanvas.MG_KEY_SOFTKEY2)
		{
			res.switchPage(res.oldPage);
		}		
	}
	
	/**
	 * Same structure as History for the word-of-day history list: panel toggling, then the
	 * result-panel handler while the panel is open, then list movement. Selecting an entry
	 * displays it through res.wordOfDate, and there is no delete key.
	 */
	public void wordOfDayHistory(int keyCode) throws Exception {
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        keyCode != MGCanvas.MG_KEY_NUM2 &&
	        keyCode != MGCanvas.MG_KEY_NUM3 &&
	        keyCode != MGCanvas.MG_KEY_NUM4 && 
	        keyCode != MGCanvas.MG_KEY_NUM5 && 
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    {
	            int gameAction = res.display.getGameAction(keyCode);
	            if (res.bHistory_Page_Panel_Result)
	            {
	    		// With the panel open, '1' (character code 49), SOFTKEY3 or fire closes it.
	    		if (keyCode == '1'||keyCode == MGCanvas.MG_KEY_SOFTKEY3 ||gameAction == MGCanvas.MG_FIRE)
	    		{
	   	 		res.bHistory_Page_Panel_Result = !res.bHistory_Page_Panel_Result;
	    			return;
	    		}
	            }
	            else {
	    		if (keyCode == '1')
	    		{
	   	 		res.bHistory_Page_Panel_Result = !res.bHistory_Page_Panel_Result;
	    			return;
	    		}
	    	
	    		// With the panel closed, fire or SOFTKEY3 opens it only when historyWords is null
	    		// or empty.
	    		if ((keyCode == MGCanvas.MG_KEY_SOFTKEY3 || gameAction == MGCanvas.MG_FIRE)
	   	     	&& (res.historyWords==null || res.historyWords.length==0 ))
	    		{
	   	 		res.bHistory_Page_Panel_Result = !res.bHistory_Page_Panel_Result;
	   	 		return;
	    		}
	            }
	    }
	    else {
	    	if (res.bHistory_Page_Panel_Result)
	    	{
	    		if (keyCode == '1'||
	    			keyCode == MGCanvas.MG_KEY_SOFTKEY3)
	    		{
	    			res.bHistory_Page_Panel_Result = !res.bHistory_Page_Panel_Result;
	    			return;
	    		}
	    	} else {
	    		if (keyCode == '1')
	    		{
	    			res.bHistory_Page_Panel_Result = !res.bHistory_Page_Panel_Result;
	    			return;
	    		}
	    	}
	    }
	    
	    // While the panel is open, digits 2 to 9 are swallowed and every other key goes to the
	    // result-panel handler.
	    if (res.bHistory_Page_Panel_Result)
	    {
	    	if(keyCode != MGCanvas.MG_KEY_NUM2 &&
	               keyCode != MGCanvas.MG_KEY_NUM3 &&
	               keyCode != MGCanvas.MG_KEY_NUM4 && 
	               keyCode != MGCanvas.MG_KEY_NUM5 && 
	               keyCode != MGCanvas.MG_KEY_NUM6 &&
	               keyCode != MGCanvas.MG_KEY_NUM7 &&
	               keyCode != MGCanvas.MG_KEY_NUM8 &&
	               keyCode != MGCanvas.MG_KEY_NUM9)	{
	        Main_result_key_handle(keyCode);
	    	}
	        return;
	    }
	
	    int gameAction = -1;
	
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        keyCode != MGCanvas.MG_KEY_NUM2 &&
	        keyCode != MGCanvas.MG_KEY_NUM3 &&
	        keyCode != MGCanvas.MG_KEY_NUM4 && 
	        keyCode != MGCanvas.MG_KEY_NUM5 && 
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    {
	            gameAction = res.display.getGameAction(keyCode);
	    }
	    if (res.history != null)
	    {
	    	if(gameAction != MGCanvas.MG_FIRE && keyCode != MGCanvas.MG_KEY_SOFTKEY1)
	    	{
			if (gameAction == MGCanvas.MG_UP)
			{
				if(res.history.length > 0) {
				    // The highlight row follows the same rules as the favourites list: it stays on
				    // row 1 while moving up until entry 0, and when moving down it stops two rows
				    // short of the bottom until the last entry.
				    if(res.wordSelection>0) res.wordSelection--;
				    if (res.subMenuIndex2 > 1) res.subMenuIndex2--;
				    if (res.wordSelection==0) res.subMenuIndex2 = 0;
				}
				
			}else if (gameAction == MGCanvas.MG_DOWN)
			{
			    if(res.history.length > 0) {
				if(res.wordSelection<res.history.length-1) res.wordSelection++;
				if (res.subMenuIndex2 + 2 < res.iScreenRowList) res.subMenuIndex2++;
				if (res.wordSelection==res.history.length-1) res.subMenuIndex2 = res.iScreenRowList-1;
			    } 
			}
	    	}
	    	else
	    	{
	        	// wordSelection is saved and restored around showSpecificWord, so the list
	        	// highlight stays where it was whatever that call leaves in the field; the panel
	        	// is then marked open.
	        	synchronized(lock){
		    		if(res.wordSelection<res.history.length)
		    		{
		    		    int tempWordSelectIndex = res.wordSelection;
		    		    res.wordOfDate.showSpecificWord(res.history[res.wordSelection][0].toString());
		    		    res.wordSelection = tempWordSelectIndex;
		    		    res.bHistory_Page_Panel_Result = true;
		    		}
	        	}
	    	}
	    }
	}
	
	
	/**
	 * Handles the history pages the same way Favourite handles the favourites pages, except that
	 * SOFTKEY3 in the list deletes a history entry rather than a bookmark.
	 */
	public void History(int keyCode) throws Exception {
	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        keyCode != MGCanvas.MG_KEY_NUM2 &&
	        keyCode != MGCanvas.MG_KEY_NUM3 &&
	        keyCode != MGCanvas.MG_KEY_NUM4 && 
	        keyCode != MGCanvas.MG_KEY_NUM5 && 
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    {
	            int gameAction = res.display.getGameAction(keyCode);
	            if (res.bHistory_Page_Panel_Result)
				   {
				   	// With the panel open, '1' (character code 49), SOFTKEY3 or fire closes it.
				   	if (keyCode == '1'||keyCode == MGCanvas.MG_KEY_SOFTKEY3 ||gameAction == MGCanvas.MG_FIRE)
				   	{
				   		res.bHistory_Page_Panel_Result = !res.bHistory_Page_Panel_Result;
				   		return;
				   	}
				} 
			else {
					if (keyCode == MGCanvas.MG_KEY_NUM1)
					{
						res.bHistory_Page_Panel_Result = !res.bHistory_Page_Panel_Result;
						return;
					}
					
					// With the panel closed, fire or SOFTKEY3 opens it only when historyWords is
					// null or empty.
					if ((keyCode == MGCanvas.MG_KEY_SOFTKEY3 ||gameAction == MGCanvas.MG_FIRE) 
									&& (res.historyWords==null || res.historyWords.length==0 )
								)
				   	{
				   		res.bHistory_Page_Panel_Result = !res.bHistory_Page_Panel_Result;
				   		return;
				   	}
								
				}
	    }	
		else {
				if (res.bHistory_Page_Panel_Result)
				{
					if (keyCode == '1'||
						keyCode == MGCanvas.MG_KEY_SOFTKEY3)
						{
						res.bHistory_Page_Panel_Result = !res.bHistory_Page_Panel_Result;
						return;
						}
				} else {
						if (keyCode == '1')
						{
							res.bHistory_Page_Panel_Result = !res.bHistory_Page_Panel_Result;
							return;
						}
				}
			}

					    // While the panel is open, digits 2 to 9 are swallowed and every other key
					    // goes to the result-panel handler.
					    if(res.bHistory_Page_Panel_Result)
					    {
					    	if(keyCode != MGCanvas.MG_KEY_NUM2 &&
					               keyCode != MGCanvas.MG_KEY_NUM3 &&
					               keyCode != MGCanvas.MG_KEY_NUM4 &&
					               keyCode != MGCanvas.MG_KEY_NUM5 &&
					               keyCode != MGCanvas.MG_KEY_NUM6 &&
					               keyCode != MGCanvas.MG_KEY_NUM7 &&
					               keyCode != MGCanvas.MG_KEY_NUM8 &&
					               keyCode != MGCanvas.MG_KEY_NUM9)	{
					        Main_result_key_handle(keyCode);
					    	}
					        return;
					    }	
					    int gameAction=-1;
					
					    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
					        keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
					        keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
					        keyCode != MGCanvas.MG_KEY_NUM2 &&
					        keyCode != MGCanvas.MG_KEY_NUM3 &&
					        keyCode != MGCanvas.MG_KEY_NUM4 && 
					        keyCode != MGCanvas.MG_KEY_NUM5 && 
					        keyCode != MGCanvas.MG_KEY_NUM6 &&
					        keyCode != MGCanvas.MG_KEY_NUM7 &&
					        keyCode != MGCanvas.MG_KEY_NUM8 &&
					        keyCode != MGCanvas.MG_KEY_NUM9)
					    {
					            gameAction = res.display.getGameAction(keyCode);
					    }

			

	
	    if (res.history != null) {
		if(gameAction!=MGCanvas.MG_FIRE && keyCode != MGCanvas.MG_KEY_SOFTKEY1){
		    if(keyCode == MGCanvas.MG_KEY_SOFTKEY3){
			// The entry deleted is the one at the current selection.
			res.deleteHistory(res.wordSelection);     	    	  	     	    	    
		    } else if (gameAction == MGCanvas.MG_UP) {
			if (res.history.length > 0) {
			    if(res.wordSelection>0) res.wordSelection--;
			    if (res.subMenuIndex2 > 1) res.subMenuIndex2--;
			    if (res.wordSelection==0) res.subMenuIndex2 = 0;
			} 
		    } else if(gameAction == MGCanvas.MG_DOWN) {
			if (res.history.length > 0) {
			  if(res.wordSelection<res.history.length-1) res.wordSelection++;
			  if (res.subMenuIndex2 + 2 < res.iScreenRowList) res.subMenuIndex2++;
			  if (res.wordSelection==res.history.length-1) res.subMenuIndex2 = res.iScreenRowList-1;
			}
		    } else if(gameAction == MGCanvas.MG_LEFT || gameAction == MGCanvas.MG_RIGHT) {
			
		    }
		} else if(res.wordSelection<res.history.length) {
		    // Fire or SOFTKEY1 on an existing entry opens the panel with that word.
		    res.bHistory_Page_Panel_Result = true;
		    res.Inputted = res.history[res.wordSelection][0].toString();
		    
		    // The trial check reads tempInputted, not the Inputted value just set; a word not
		    // allowed closes the panel and opens the purchase page.
		    if (Oxford_Dict.bTrialVersion &&  !isWordAllowedCheckForTrialVersion()){
			res.bHistory_Page_Panel_Result = false;
			res.switchPage(OD_Resource.BUY_CONFIRM_PAGE2);
		    } else
		    
		    if(gameAction == MGCanvas.MG_FIRE ||
		       keyCode == MGCanvas.MG_KEY_SOFTKEY1){
			res.getDirectly(
			    res.history[res.wordSelection][0].toString(), // word 
			    res.history[res.wordSelection][5].toString(), // file
			    res.history[res.wordSelection][1].toString(), // dict
			    Integer.parseInt(res.history[res.wordSelection][2].toString()), // offset
			    Integer.parseInt(res.history[res.wordSelection][3].toString()), // len
			    Integer.parseInt(res.history[res.wordSelection][4].toString())   // data_begin
			);
		    }
		}
	    }
	}
	
	/**
	 * Edits a phone number for sending the current result: Inputted2 holds the text left of the
	 * cursor and parts2 the text right of it, with digits appended on the left side. SOFTKEY1
	 * builds the message text and reports progress through OD_Resource.alertMessage.
	 */
	public void Sms(int keyCode) throws Exception {
	    int gameAction = -1;

	    if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 && 
	        keyCode != MGCanvas.MG_KEY_SOFTKEY2 && 
	        keyCode != MGCanvas.MG_KEY_SOFTKEY3 && 
	        keyCode != MGCanvas.MG_KEY_NUM2 && 
	        keyCode != MGCanvas.MG_KEY_NUM3 && 
	        keyCode != MGCanvas.MG_KEY_NUM4 &&
	        keyCode != MGCanvas.MG_KEY_NUM5 &&
	        keyCode != MGCanvas.MG_KEY_NUM6 &&
	        keyCode != MGCanvas.MG_KEY_NUM7 &&
	        keyCode != MGCanvas.MG_KEY_NUM8 &&
	        keyCode != MGCanvas.MG_KEY_NUM9)
	    { 
	        gameAction = res.display.getGameAction(keyCode);
	    }
	    
	    // While a result is shown, up and down scroll it; left and right still move the number
	    // cursor.
	    if(res.showingResult) {			
		if (gameAction == MGCanvas.MG_UP)
		    display.pressDialogUp();
		else if (gameAction == MGCanvas.MG_DOWN)
		    display.pressDialogDown();
	    }
	    
	    // Right moves the first character of parts2 onto the end of Inputted2. Left moves the last
	    // character of Inputted2 to the front of parts2. From "123" and "", left gives "12" and
	    // "3", and right gives "123" and "" again.
	    if (gameAction == MGCanvas.MG_RIGHT && res.parts2.length() > 0) {
		res.Inputted2 += res.parts2.substring(0, 1);
		if(res.parts2.length()>0) res.parts2 = res.parts2.substring(1, res.parts2.length());
		else res.parts2 = "";
	    } else if (gameAction == MGCanvas.MG_LEFT) {
		if(res.Inputted2.length() > 0){
		    res.parts2 = new StringBuffer()
			.append(
				res.Inputted2.substring(res.Inputted2.length()-1,res.Inputted2.length()))
			.append(res.parts2).toString();
		    if(res.Inputted2.length()>0) res.Inputted2 = res.Inputted2.substring(0, res.Inputted2.length()-1);
		    else res.Inputted2 = "";
		}
	    } else if (keyCode == MGCanvas.MG_KEY_SOFTKEY3) {
		// SOFTKEY3 deletes the character just left of the cursor, if any.
		if(res.Inputted2.length() > 0) {
		    res.Inputted2 = res.Inputted2.substring(0, res.Inputted2.length()-1);
		}
	    } else if (keyCode == MGCanvas.MG_KEY_SOFTKEY2) {
		// SOFTKEY2 opens the platform text-input screen with a phone-number prompt and an empty
		// initial value.
		display.makeTextInput("電話號碼", "", 3, 9);
	    } else if (keyCode == MGCanvas.MG_KEY_SOFTKEY1 &&
		       (res.Inputted2.length() > 0 || res.parts2.length() > 0) &&
		       res.Outputted != null) {
		// This runs only when some number has been entered and a result exists. The string built
		// below holds the lines of the message, not the phone number.
		String smsReceiverNumber = "";
		// Lines longer than two characters that begin with "**" are left out. Other lines lose one
		// leading '=', '~', '+' or '\\', pass through filterChinese, and end with a newline.
		for (int i = 0; i < OD_Resource.smsMessage.length; i++) {			     	    		
		    String line = OD_Resource.smsMessage[i].toString();
		    
		    if(line.length() > 2) {
			if (line.charAt(0) == '*' && line.charAt(1) == '*') {}
			else {
			    if(line.length() > 0) {
				switch (line.charAt(0)) {
				    case '=':
				    case '~':
				    case '+':
				    case '\\':
					line = line.substring(1);
				}
			    }
			    smsReceiverNumber += OD_Resource.filterChinese(line) + "\n";		    		
			}
		    } else {
			if(line.length() > 0) {
			    switch (line.charAt(0)) {
				case '=':
				case '~':
				case '+':
				case '\\':
				    line = line.substring(1);
			    }
			}
			smsReceiverNumber += OD_Resource.filterChinese(line) + "\n";
		    }
		}
		try {
		    // Shows a sending status, switches to the main page, then shows a success status for
		    // two seconds. sleep here is the static Thread.sleep, so it pauses whichever thread
		    // delivered the key; when that is this runtime thread, no frames tick meanwhile.
		    OD_Resource.alertMessage = "傳送中...";
		    res.switchPage(OD_Resource.MAIN_PAGE);
                    OD_Resource.alertMessage = "傳送成功";
                    try {
                        sleep(2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        OD_Resource.alertMessage = "";
                    }
		    OD_Resource.alertMessage = "";
		} catch (Exception e) {
		    // If switchPage throws, a failure status is shown for two seconds and then cleared.
		    OD_Resource.alertMessage = "傳送失敗";
		    try {
			sleep(2000);
		    } catch (Exception e1) {
			e1.printStackTrace();
			OD_Resource.alertMessage = "";
		    }
		    OD_Resource.alertMessage = "";
		}
	    }
	    // A digit key appends its digit; NUM7 gives "7". This relies on the ten digit key codes
	    // being consecutive.
	    if (keyCode >= MGCanvas.MG_KEY_NUM0 && keyCode <= MGCanvas.MG_KEY_NUM9) {
		res.currentChar2 = String.valueOf(keyCode - MGCanvas.MG_KEY_NUM0);
	    }
	    // currentChar2 is appended and then cleared, so it is never appended twice.
	    res.Inputted2 += res.currentChar2;
	    
	    res.currentChar2 = "";
	}

	
	/**
	 * Handles main-page keys while the candidate list is shown. Digits 1 to 9 cycle through
	 * OD_Resource.data rows to build the pending currentChar, which addChar later commits to
	 * Inputted. Up and down move the selection and page more candidates in, fire or SOFTKEY1 with
	 * nothing pending searches the selected word, and SOFTKEY3 deletes. Left and right move a
	 * cursor by shifting characters between Inputted and parts.
	 */
	public void Main_select_key_handle(int lastkeyCode) throws Exception
	{
	    int gameAction = -1;
	    // NUM1 toggles the result panel and consumes the key.
	    if(lastkeyCode == MGCanvas.MG_KEY_NUM1)
	    {
			res.bMain_Page_Panel_Result = !res.bMain_Page_Panel_Result;
			return;
	    }
	    if (lastkeyCode != MGCanvas.MG_KEY_SOFTKEY1 && 
	        lastkeyCode != MGCanvas.MG_KEY_SOFTKEY2 && 
	        lastkeyCode != MGCanvas.MG_KEY_SOFTKEY3 && 
	        lastkeyCode != MGCanvas.MG_KEY_NUM2 && 
	        lastkeyCode != MGCanvas.MG_KEY_NUM3 && 
	        lastkeyCode != MGCanvas.MG_KEY_NUM4 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM5 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM6 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM7 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM8 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM9)
	    {
	    	gameAction = res.display.getGameAction(lastkeyCode);
	    } 
	    // A digit whose own press counter is 0 is a different key from the one being cycled, so
	    // the pending character is committed first. Keys 2 to 9 map to counter slots 0 to 7,
	    // assuming consecutive key codes.
	    if(lastkeyCode-MGCanvas.MG_KEY_NUM2>=0){
		if(res.typedCount[lastkeyCode-MGCanvas.MG_KEY_NUM2] == 0 && res.currentChar.length()>0){
		    addChar();
		}
	    } else if(lastkeyCode-MGCanvas.MG_KEY_NUM1==0) {
		if(res.typedCount[8] == 0 && res.currentChar.length()>0){
		    addChar();
		}
	    }
	    
	    // NUM0 opens the on-screen keyboard.
	    if ( lastkeyCode == MGCanvas.MG_KEY_NUM0) {
		res.switchPage(OD_Resource.KEYBOARD_PAGE);
		return;
	    } else if(gameAction == MGCanvas.MG_UP ||
	              gameAction == MGCanvas.MG_DOWN ||
	              lastkeyCode == MGCanvas.MG_KEY_SOFTKEY1 ||
	              lastkeyCode == MGCanvas.MG_KEY_SOFTKEY2 ||
	              lastkeyCode == MGCanvas.MG_KEY_SOFTKEY3 ||
	              (gameAction == MGCanvas.MG_FIRE && res.currentChar.length() == 0)
	    ) {
		// Navigation keys, soft keys and fire with nothing pending are remembered in
		// res.lastkeyCode and handled in this block, which ends in a repaint and return.
		res.lastkeyCode = lastkeyCode;
		
		if(res.currentChar.length() == 0)
		{
		    if(gameAction == MGCanvas.MG_FIRE ||
		       lastkeyCode == MGCanvas.MG_KEY_SOFTKEY1){
			    // Fire or SOFTKEY1 marks sound as not playable and opens the result panel. It then
			    // searches the highlighted word unless tempInputted is empty or "no results".
			    res.setCanPlaySound(false);
			    res.bMain_Page_Panel_Result = true;
			    if(res.tempInputted.length()>0 && 
			    	!res.tempInputted.equals("no results")){
				// In the trial version a word not allowed is kept in inputStorageTemp, the panel
				// is closed again, and the purchase page opens.
				if (Oxford_Dict.bTrialVersion && !isWordAllowedCheckForTrialVersion()){
					res.inputStorageTemp = res.tempInputted;
					res.bMain_Page_Panel_Result = false;
					res.switchPage(OD_Resource.BUY_CONFIRM_PAGE2);
				}
				else
				{
					perform_search();
				}
			    }
		    }		
		    else if(gameAction == MGCanvas.MG_UP) {
			// Up moves only when the list has data and its first line is not the NO_DATA marker.
			// The highlight row stays on row 1 until entry 0 is reached.
			if (res.select_data.length > 0 && res.Outputted != null && res.Outputted[0] != null &&
	                !res.Outputted[0].toString().equals(OD_Resource.NO_DATA)) {
			    if(res.wordSelection-1 >= 0) {
				res.wordSelection--;
				if (res.subMenuIndex > 1) res.subMenuIndex--;
				if (res.wordSelection==0) res.subMenuIndex = 0;
			    }
			    // When the selection drops below entry 25 and the loaded window does not begin at
			    // START_INDEX, getRelatedWords(true) is asked to refill the list.
			    if (res.wordSelection < 25 && res.currentFrom != res.START_INDEX) {
				res.getRelatedWords(true);
			    }
			}
		    }	
	
		    else if(gameAction == MGCanvas.MG_DOWN) 
		    {
			if (res.Outputted != null && res.Outputted[0] != null &&
	                !res.Outputted[0].toString().equals(OD_Resource.NO_DATA) && res.select_data.length > 0 )
			{
			    // Down stops at the last slot of select_data. The highlight row stops two rows
			    // short of the bottom until the last slot, where it snaps to the bottom row.
			    if(res.wordSelection+1 < res.select_data.length) {
				res.wordSelection++;
				if (res.subMenuIndex+2 < res.iScreenRowList) res.subMenuIndex++;
				if (res.wordSelection==res.select_data.length-1) res.subMenuIndex = res.iScreenRowList-1;
			    }
			    // Past entry 75, the list is refilled unless percentage has reached 99.
			    if (res.wordSelection > 75 && res.percentage<99) {
					res.getRelatedWords(true);
			    }
			}
		    }
		}

		if(lastkeyCode == MGCanvas.MG_KEY_SOFTKEY3){
		    if(res.Inputted.length() > 0) {
			// With text present, SOFTKEY3 discards the pending character if there is one, and
			// otherwise removes the last committed character. Both cases reset the selection,
			// clear the staged word, move the timer back and rebuild the candidate list.
			OD_Resource.yy=0;
			if(res.currentChar != ""){
			    res.currentChar = "";
			    res.wordSelection = 0;
			    res.subMenuIndex = 0;
			    res.tempInputted = "";
			    // The timer is moved 1500 ms earlier, the same offset applied wherever this class
			    // ends or edits a multi-tap sequence.
			    res.timer-=1500;
			    res.select_data = null;
			    res.select_data = new StringBuffer[100];
			    res.getRelatedWords(true);
			} else if (res.Inputted.length() > 0) {
			    res.wordSelection = 0;
			    res.subMenuIndex = 0;
			    res.tempInputted = "";
			    res.Inputted = res.Inputted.substring(0, res.Inputted.length()-1);
			    res.timer-=1500;
			    res.select_data = null;
			    res.select_data = new StringBuffer[100];
			    res.getRelatedWords(true);
			}
		    } else {
			// SOFTKEY3 with no text clears everything, leaving a one-slot Outputted and an empty
			// 100-slot list.
			OD_Resource.yy=0;
			res.Inputted="";
			res.Outputted = new StringBuffer[1];
			res.currentChar = "";
			res.wordSelection = 0;
			res.subMenuIndex = 0;
			res.tempInputted = "";
			res.select_data = null;
			res.select_data = new StringBuffer[100];
		    }
		}
		display.repaint();
		return;
	    }

	    // The following branches run only when this key differs from res.lastkeyCode.
	    if(res.lastkeyCode != lastkeyCode) {
		// Left moves the last committed character to the front of parts, which holds the text to
		// the right of the cursor. If any key had a press in progress, the list is rebuilt and the
		// press counters are cleared.
		if(gameAction == MGCanvas.MG_LEFT) {
		    if(res.Inputted.length() > 0) {
			res.parts = new StringBuffer()
			    .append(
				    res.Inputted.substring(res.Inputted.length()-1,res.Inputted.length()))
			    .append(res.parts).toString();
			if(res.Inputted.length()>0) res.Inputted = res.Inputted.substring(0, res.Inputted.length()-1);
			else res.Inputted = "";
		    }

		   for(short i=0;i<9;i++)
		    {
			if(res.typedCount[i] > 0){
			    res.select_data = null;
			    res.gc();
			    res.select_data = new StringBuffer[100];
			    res.getRelatedWords(false);
			}
			res.typedCount[i] = 0;
		    }
		    res.timer-=1500;
		}else if (gameAction == MGCanvas.MG_RIGHT) {
		    // Right moves the first character of parts back onto Inputted, with the same rebuild
		    // and counter reset as left.
		    if(res.parts.length() > 0) {
			res.Inputted += res.parts.substring(0, 1);
			if(res.parts.length()>0) res.parts = res.parts.substring(1, res.parts.length());
			else res.parts = "";

			for(short i=0;i<9;i++)
			{
			    if(res.typedCount[i] > 0){
				res.select_data = null;
				res.gc();
				res.select_data = new StringBuffer[100];
				res.getRelatedWords(false);
			    }
			    res.typedCount[i] = 0;
			}
			res.timer-=1500;
		    } else if(res.parts.length() == 0 && !res.showingResult) {
			// Any other new key, with the cursor at the end and no result shown, commits the
			// pending character and refreshes the list.
			addChar();
			res.getRelatedWords(false);
		    }
		} else if(res.wordSelection == 0 && !res.showingResult) {
						    
		    // The key repeats res.lastkeyCode while the first entry is selected and no result is
		    // shown. Fire commits the pending character, and all cycling state is then reset.
		    if(gameAction == MGCanvas.MG_FIRE){
			    addChar();
			    res.getRelatedWords(false);
		    }		
		    
		    res.wordSelection = 0;
		    res.subMenuIndex = 0;
		    res.showingResult = false;
		    for(short i=0;i<9;i++)
		    {
			res.check[i]=0;
			res.typedCount[i] = 0;
		    }
		    res.currentChar="";
		    
		    // lastkeyCode is updated here for keys other than left and right.
		    if(gameAction!=MGCanvas.MG_RIGHT && gameAction!=MGCanvas.MG_LEFT) res.lastkeyCode = lastkeyCode;
		    res.timer-=1500;
		}   
	    }

	    // Key 1 reads row 0 of OD_Resource.data and counter slot 8; keys 2 to 9 read rows 1 to 8
	    // and slots 0 to 7. check holds the next position in the row, advanced modulo the row
	    // length, so a row of three letters cycles 0, 1, 2, 0.
	    int current_key_index = 0;
	    switch(lastkeyCode){
		case MGCanvas.KEY_NUM1:
		    res.currentChar=OD_Resource.data[0][res.check[8]];
		    res.check[8]=(res.check[8]+1)%OD_Resource.data[0].length;
		    res.typedCount[8]++;
		    current_key_index = 8;
		    break;
		case MGCanvas.KEY_NUM2:
		    res.currentChar=OD_Resource.data[1][res.check[0]];
		    res.check[0]=(res.check[0]+1)%OD_Resource.data[1].length;
		    res.typedCount[0]++;
		    current_key_index = 0;
		    break;
		case MGCanvas.KEY_NUM3:
		    res.currentChar=OD_Resource.data[2][res.check[1]];
		    res.check[1]=(res.check[1]+1)%OD_Resource.data[2].length;
		    res.typedCount[1]++;
		    current_key_index = 1;
		    break;
		case MGCanvas.KEY_NUM4:
		    res.currentChar=OD_Resource.data[3][res.check[2]];
		    res.check[2]=(res.check[2]+1)%OD_Resource.data[3].length;
		    res.typedCount[2]++;
		    current_key_index = 2;
		    break;
		case MGCanvas.KEY_NUM5:
		    res.currentChar=OD_Resource.data[4][res.check[3]];
		    res.check[3]=(res.check[3]+1)%OD_Resource.data[4].length;
		    res.typedCount[3]++;
		    current_key_index = 3;
		    break;
		case MGCanvas.KEY_NUM6:
		    res.currentChar=OD_Resource.data[5][res.check[4]];
		    res.check[4]=(res.check[4]+1)%OD_Resource.data[5].length;
		    res.typedCount[4]++;
		    current_key_index = 4;
		    break;
		case MGCanvas.KEY_NUM7:
		    res.currentChar=OD_Resource.data[6][res.check[5]];
		    res.check[5]=(res.check[5]+1)%OD_Resource.data[6].length;
		    res.typedCount[5]++;
		    current_key_index = 5;
		    break;
		case MGCanvas.KEY_NUM8:
		    res.currentChar=OD_Resource.data[7][res.check[6]];
		    res.check[6]=(res.check[6]+1)%OD_Resource.data[7].length;
		    res.typedCount[6]++;
		    current_key_index = 6;
		    break;
		case MGCanvas.KEY_NUM9:
		    res.currentChar=OD_Resource.data[8][res.check[7]];
		    res.check[7]=(res.check[7]+1)%OD_Resource.data[8].length;
		    res.typedCount[7]++;
		    current_key_index = 7;
		    break;
	    }

		if(CAP)
		{
	    	res.currentChar = res.currentChar.toUpperCase();
		}
		
	    // Any digit from 1 to 9 restarts res.timer at the current time.
	    if(lastkeyCode>=MGCanvas.MG_KEY_NUM1 && lastkeyCode<=MGCanvas.MG_KEY_NUM9) {
		res.timer = System.currentTimeMillis();
	    }
	    
	    // With the cursor inside the word, the character is written straight into Inputted. A
	    // repeat press of the same key (counter above 1) replaces the last character, and a first
	    // press appends. currentChar is then cleared so nothing is committed twice.
	    if(res.parts.length() > 0 && lastkeyCode>=MGCanvas.MG_KEY_NUM1 && lastkeyCode<=MGCanvas.MG_KEY_NUM9) {
		if(res.typedCount[current_key_index] > 1){
		    res.Inputted = new StringBuffer()
		    .append(res.Inputted.substring(0, res.Inputted.length()-1))
		    .append(res.currentChar)
		    .toString();
		}else{
		    res.Inputted = new StringBuffer()
		    .append(res.Inputted).append(res.currentChar)
		    .toString();
		}
		res.currentChar="";
	    }
	}
	
	/**
	 * Handles keys while the result panel is open: NUM0 toggles phonetics, NUM1, SOFTKEY3 or fire
	 * closes the panel, and up and down scroll the text past hidden phonetic lines. SOFTKEY1 plays
	 * the sound. The typing and cursor logic below repeats Main_select_key_handle.
	 */
	public void Main_result_key_handle(int lastkeyCode) throws Exception
	{
	    
	    // NUM0 toggles phonetic display here and, further down, also opens the on-screen keyboard.
	    if(lastkeyCode == MGCanvas.MG_KEY_NUM0)
	    {
		res.bPhoneticON = !res.bPhoneticON;
	    }
	    
	    if (lastkeyCode != MGCanvas.MG_KEY_SOFTKEY1 && 
	        lastkeyCode != MGCanvas.MG_KEY_SOFTKEY2 && 
	        lastkeyCode != MGCanvas.MG_KEY_SOFTKEY3 && 
	        lastkeyCode != MGCanvas.MG_KEY_NUM2 && 
	        lastkeyCode != MGCanvas.MG_KEY_NUM3 && 
	        lastkeyCode != MGCanvas.MG_KEY_NUM4 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM5 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM6 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM7 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM8 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM9)
	    {
			// The main flag is flipped and the history flag is set to its opposite. When History
			// calls this with the main flag false, the key sets the main flag and closes the
			// history panel. The favourites flag is not changed here.
			int gameAction = res.display.getGameAction(lastkeyCode);
			if(lastkeyCode == MGCanvas.MG_KEY_NUM1||lastkeyCode == MGCanvas.MG_KEY_SOFTKEY3 ||gameAction == MGCanvas.MG_FIRE)
			{
		   	 	res.bMain_Page_Panel_Result = !res.bMain_Page_Panel_Result;
		   	 	res.bHistory_Page_Panel_Result = !res.bMain_Page_Panel_Result;
		    	return;
			}
	    } 
	    else 
	    {
			if ( lastkeyCode == MGCanvas.MG_KEY_NUM1||lastkeyCode == MGCanvas.MG_KEY_SOFTKEY3)
			{
		   		res.bMain_Page_Panel_Result = !res.bMain_Page_Panel_Result;
		   		res.bHistory_Page_Panel_Result = !res.bMain_Page_Panel_Result;
		    	return;
			}
	    }
				
	    int gameAction=-1;
	
	    if (lastkeyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
	        lastkeyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
	        lastkeyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM2 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM3 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM4 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM5 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM6 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM7 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM8 &&
	        lastkeyCode != MGCanvas.MG_KEY_NUM9)
	    {
	    	gameAction = res.display.getGameAction(lastkeyCode);
	    } 
	    if(lastkeyCode-MGCanvas.MG_KEY_NUM2>=0){
	        if(res.typedCount[lastkeyCode-MGCanvas.MG_KEY_NUM2] == 0 && res.currentChar.length()>0){
		    addChar();
	   	 	}
	    } else if(lastkeyCode-MGCanvas.MG_KEY_NUM1==0) {
		if(res.typedCount[8] == 0 && res.currentChar.length()>0){
		    addChar();
		}
	    }
	    
	    if ( lastkeyCode == MGCanvas.MG_KEY_NUM0) {
	    	res.switchPage(OD_Resource.KEYBOARD_PAGE);
		    return;
	    }
	    
	    if(gameAction == MGCanvas.MG_UP ||
	       gameAction == MGCanvas.MG_DOWN ||
	       lastkeyCode == MGCanvas.MG_KEY_SOFTKEY1 ||
	       lastkeyCode == MGCanvas.MG_KEY_SOFTKEY2 ||
	       lastkeyCode == MGCanvas.MG_KEY_SOFTKEY3 ||
	       (gameAction == MGCanvas.MG_FIRE && res.currentChar.length() == 0)
	    ) {
	        res.lastkeyCode = lastkeyCode; 
	        
    		if(res.currentChar.length() == 0)
    		{                              
			    // Fire or SOFTKEY1 searches the staged word when one exists, no result is showing,
			    // and it is not the NO_DATA marker.
			    if((lastkeyCode == MGCanvas.MG_KEY_SOFTKEY1 || gameAction == MGCanvas.MG_FIRE ) &&
				res.tempInputted.length() > 0 &&
				!res.showingResult &&
				!res.tempInputted.equals(OD_Resource.NO_DATA))
			    {
			    	// A staged word not starting with an ASCII letter is prefixed from treeIndex:
			    	// only its first character when its second is 'a'. With treeIndex "ba", "-x"
			    	// becomes "b-x"; with "bc" it becomes "bc-x". perform_search does the same and
			    	// also trims.
			    	if( (res.tempInputted.charAt(0) < 'A' || res.tempInputted.charAt(0) > 'Z') &&
				    (res.tempInputted.charAt(0) < 'a' || res.tempInputted.charAt(0) > 'z')
				) {
				    if(res.treeIndex.charAt(1)=='a')
					res.tempInputted = new StringBuffer().append(res.treeIndex.charAt(0)).append(res.tempInputted).toString();
				    else
					res.tempInputted = new StringBuffer().append(res.treeIndex).append(res.tempInputted).toString();
			    	}
				    res.Inputted = res.tempInputted.toLowerCase();
				    res.tempInputted = "";
				    res.parts = "";
				    res.currentChar = "";
				    res.search();
				    
			    } else if(res.showingResult) {
				// While a result is shown, up and down scroll it one line, skipping phonetic lines
				// on both sides of the move when phonetics are hidden.
				if (gameAction == MGCanvas.MG_UP) {
				    if (!res.bPhoneticON)
					checkSkipPhoneticLine(false);
				    display.pressDialogUp();
				    if (!res.bPhoneticON)
					checkSkipPhoneticLine(false);
				} else if (gameAction == MGCanvas.MG_DOWN) {
				    if (!res.bPhoneticON)
					checkSkipPhoneticLine(true);
				    display.pressDialogDown();
				    if (!res.bPhoneticON)
					checkSkipPhoneticLine(true);
				}
			    }
		    } 

		    if(lastkeyCode == MGCanvas.MG_KEY_SOFTKEY3)
		    {
			// SOFTKEY3 editing works as in list mode: it discards the pending character, or
			// removes the last character, or clears everything when there is no text.
			if(res.Inputted.length() > 0){
			    OD_Resource.yy=0;
			    if(res.currentChar != ""){
				res.currentChar = "";
				res.wordSelection = 0;
				res.subMenuIndex = 0;
				res.tempInputted = "";
				res.timer-=1500;
				res.select_data = null;
				res.select_data = new StringBuffer[100];
				res.getRelatedWords(true);
			    } else if (res.Inputted.length() > 0) {
				res.wordSelection = 0;
				res.subMenuIndex = 0;
				res.tempInputted = "";
				res.Inputted = res.Inputted.substring(0, res.Inputted.length()-1);
				res.timer-=1500;
				res.select_data = null;
				res.select_data = new StringBuffer[100];
				res.getRelatedWords(true);
			    }
			}else{
			     OD_Resource.yy=0;
			     res.Inputted="";
			     res.Outputted = new StringBuffer[1];
			     res.currentChar = "";
			     res.wordSelection = 0;
			     res.subMenuIndex = 0;
			     res.tempInputted = "";
			     res.select_data = null;
			     res.select_data = new StringBuffer[100];
			}
		    } else if(lastkeyCode == MGCanvas.MG_KEY_SOFTKEY1 && /* Play the Audio */
		              res.showingResult) {
		    	// SOFTKEY1 with a result showing plays its sound when allowed.
		    	if(res.canPlaySound)
		    	    playsound();
		    } 
		    display.repaint();
		    return;
	    }
	    
	    // The cursor movement, commit and cycling code from here to the end repeats
	    // Main_select_key_handle, so change both methods together.
	    if(res.lastkeyCode != lastkeyCode) {
		if(gameAction == MGCanvas.MG_LEFT) {
		    if(res.Inputted.length() > 0) {
			res.parts = new StringBuffer()
			    .append(
				    res.Inputted.substring(res.Inputted.length()-1,res.Inputted.length()))
			    .append(res.parts).toString();
			if(res.Inputted.length()>0) res.Inputted = res.Inputted.substring(0, res.Inputted.length()-1);
			else res.Inputted = "";
		    }

		   for(short i=0;i<9;i++)
		    {
			if(res.typedCount[i] > 0){
			    res.select_data = null;
			    res.gc();
			    res.select_data = new StringBuffer[100];
			    res.getRelatedWords(false);
			}
			res.typedCount[i] = 0;
		    }
		    res.timer-=1500;
		}else if (gameAction == MGCanvas.MG_RIGHT) {
		    if(res.parts.length() > 0) {
			res.Inputted += res.parts.substring(0, 1);
			if(res.parts.length()>0) res.parts = res.parts.substring(1, res.parts.length());
			else res.parts = "";
			
			for(short i=0;i<9;i++)
			{
			    if(res.typedCount[i] > 0){
				res.select_data = null;
				res.gc();
				res.select_data = new StringBuffer[100];
				res.getRelatedWords(false);
			    }
			    res.typedCount[i] = 0;
			}
			res.timer-=1500;
		    } else if(res.parts.length() == 0 && !res.showingResult) {
			addChar();
			res.getRelatedWords(false);
		    }
		} else if(res.wordSelection == 0 && !res.showingResult) {
						    
		    if(gameAction == MGCanvas.MG_FIRE){
			    addChar();
			    res.getRelatedWords(false);
		    }		
		    
		    res.wordSelection = 0;
		    res.subMenuIndex = 0;
		    res.showingResult = false;
		    for(short i=0;i<9;i++)
		    {
			res.check[i]=0;
			res.typedCount[i] = 0;
		    }
		    res.currentChar="";
		    
		    if(gameAction!=MGCanvas.MG_RIGHT && gameAction!=MGCanvas.MG_LEFT) res.lastkeyCode = lastkeyCode;
		    res.timer-=1500;
		}   
	    }

	    int current_key_index = 0;
	    switch(lastkeyCode){
		case MGCanvas.KEY_NUM1:
		    res.currentChar=OD_Resource.data[0][res.check[8]];
		    res.check[8]=(res.check[8]+1)%OD_Resource.data[0].length;
		    res.typedCount[8]++;
		    current_key_index = 8;
		    break;
		case MGCanvas.KEY_NUM2:
		    res.currentChar=OD_Resource.data[1][res.check[0]];
		    res.check[0]=(res.check[0]+1)%OD_Resource.data[1].length;
		    res.typedCount[0]++;
		    current_key_index = 0;
		    break;
		case MGCanvas.KEY_NUM3:
		    res.currentChar=OD_Resource.data[2][res.check[1]];
		    res.check[1]=(res.check[1]+1)%OD_Resource.data[2].length;
		    res.typedCount[1]++;
		    current_key_index = 1;
		    break;
		case MGCanvas.KEY_NUM4:
		    res.currentChar=OD_Resource.data[3][res.check[2]];
		    res.check[2]=(res.check[2]+1)%OD_Resource.data[3].length;
		    res.typedCount[2]++;
		    current_key_index = 2;
		    break;
		case MGCanvas.KEY_NUM5:
		    res.currentChar=OD_Resource.data[4][res.check[3]];
		    res.check[3]=(res.check[3]+1)%OD_Resource.data[4].length;
		    res.typedCount[3]++;
		    current_key_index = 3;
		    break;
		case MGCanvas.KEY_NUM6:
		    res.currentChar=OD_Resource.data[5][res.check[4]];
		    res.check[4]=(res.check[4]+1)%OD_Resource.data[5].length;
		    res.typedCount[4]++;
		    current_key_index = 4;
		    break;
		case MGCanvas.KEY_NUM7:
		    res.currentChar=OD_Resource.data[6][res.check[5]];
		    res.check[5]=(res.check[5]+1)%OD_Resource.data[6].length;
		    res.typedCount[5]++;
		    current_key_index = 5;
		    break;
		case MGCanvas.KEY_NUM8:
		    res.currentChar=OD_Resource.data[7][res.check[6]];
		    res.check[6]=(res.check[6]+1)%OD_Resource.data[7].length;
		    res.typedCount[6]++;
		    current_key_index = 6;
		    break;
		case MGCanvas.KEY_NUM9:
		    res.currentChar=OD_Resource.data[8][res.check[7]];
		    res.check[7]=(res.check[7]+1)%OD_Resource.data[8].length;
		    res.typedCount[7]++;
		    current_key_index = 7;
		    break;
	    }

	    if(CAP)
	    {
	    	res.currentChar = res.currentChar.toUpperCase();
	    }
	    
	    if(lastkeyCode>=MGCanvas.MG_KEY_NUM1 && lastkeyCode<=MGCanvas.MG_KEY_NUM9) {
		res.timer = System.currentTimeMillis();
	    }
	    
	    if(res.parts.length() > 0 && lastkeyCode>=MGCanvas.MG_KEY_NUM1 && lastkeyCode<=MGCanvas.MG_KEY_NUM9) {
		if(res.typedCount[current_key_index] > 1){
		    res.Inputted = new StringBuffer()
		    .append(res.Inputted.substring(0, res.Inputted.length()-1))
		    .append(res.currentChar)
		    .toString();
		}else{
		    res.Inputted = new StringBuffer()
		    .append(res.Inputted).append(res.currentChar)
		    .toString();
		}
		res.currentChar="";
	    }
	}

    /**
     * Moves the dialog past consecutive phonetic lines in the given direction, at most 10 moves. A
     * line counts as phonetic when it starts with "**" followed by the two-digit code 92.
     */
    public void checkSkipPhoneticLine(boolean down)
    {
    	try
    	{
	    	for(int i=0;i<10;i++)
	    	{
		    	// The line under the dialog cursor is re-read after each move.
		    	String str = res.Outputted[display.dialog_index].toString();
		    	// -1 stays in place when the code cannot be parsed, so such a line stops the skip
		    	// like any non-phonetic line.
		    	short index=-1;
		 		if(str.charAt(0) == '*'&&str.charAt(1)=='*')
		 		{
		 			try
		 			{
		 			    index= Short.parseShort(str.substring(2, 4));
		 			}
		 			catch(Exception err)
		 			{
		 				err.printStackTrace();
		 			}
		 			// 92 marks a phonetic line
		 			if(index != 92)
		 			{
		 				break;
		 			}
		 			
				    // The cursor moves one line in the requested direction and the next line is
				    // tested.
				    if(down)	display.pressDialogDown();
				    else		display.pressDialogUp();
		 		}
		 		else
		 		{
		 			break;
		 		}
	    	}
		}catch (Exception err)
		{
				
		}
    }
    
	/**
	 * While the main page's result panel is open, a held SOFTKEY3 clears all typed text at once,
	 * instead of deleting one character per press.
	 */
	public void keyRepeated(int keyCode) {
		switch (res.currentPage) {
			case OD_Resource.MAIN_PAGE:// Main Page
				if (res.bMain_Page_Panel_Result ) {
					if(keyCode == MGCanvas.MG_KEY_SOFTKEY3 &&
					   res.Inputted.length()>0){
					    OD_Resource.yy=0;
					    res.wordSelection = 0;
					    res.subMenuIndex = 0;
					    res.tempInputted = "";
					    res.Inputted="";
					}
				}
			    break;
		}		 
	}

	/**
	 * Entry point for every key press. The pre-logo page is handled first, without the input lock.
	 * Then SOFTKEY2, RETURN and POUND get global handling, and any other key goes to the handler
	 * for res.currentPage.
	 */
	public void keyPressed(int keyCode) {
		if (res.currentPage == OD_Resource.PRE_LOGO_PAGE) {
			int gameAction = -1;
			if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 &&
			    keyCode != MGCanvas.MG_KEY_SOFTKEY2 &&
			    keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
			    keyCode != MGCanvas.MG_KEY_NUM2 &&
			    keyCode != MGCanvas.MG_KEY_NUM3 &&
			    keyCode != MGCanvas.MG_KEY_NUM4 &&
			    keyCode != MGCanvas.MG_KEY_NUM5 &&
			    keyCode != MGCanvas.MG_KEY_NUM6 &&
			    keyCode != MGCanvas.MG_KEY_NUM7 &&
			    keyCode != MGCanvas.MG_KEY_NUM8 &&
			    keyCode != MGCanvas.MG_KEY_NUM9)
			{
				gameAction = res.display.getGameAction(keyCode);
			}
			// On the pre-logo page, up and down scroll its text, SOFTKEY2 quits, and SOFTKEY1
			// moves on to the logo page.
			if (gameAction == MGCanvas.MG_DOWN) {
				res.display.pressDialogDown2();
			} else if (gameAction == MGCanvas.MG_UP) {
				res.display.pressDialogUp2();
			} else if (keyCode == MGCanvas.MG_KEY_SOFTKEY2) {
				Oxford_Dict.instance.quitApp();
			} else if (keyCode == MGCanvas.MG_KEY_SOFTKEY1) {
				res.switchPage(OD_Resource.LOGO_PAGE);
			}
			return;
		}
		// The lock is released on every path below: at each early return and after the dispatch,
		// whose exceptions are caught.
		if (!bInputLock) {
			bInputLock = true;
			if (keyCode == MGCanvas.MG_KEY_SOFTKEY2) {
				// On pages 3, 101 and 102, SOFTKEY2 is not treated as back; it falls through to their
				// own handlers.
				if (res.currentPage != OD_Resource.SMS_PAGE && res.currentPage != OD_Resource.BUY_CONFIRM_PAGE1 && res.currentPage != OD_Resource.BUY_CONFIRM_PAGE2) {
					if (res.currentPage == OD_Resource.HELP_PAGE) {
						Oxford_Dict.instance.quitApp();
					} else if (res.currentPage == OD_Resource.MENU_PAGE) {
						res.switchPage(res.oldPage);
					} else if (res.currentPage == OD_Resource.WORD_OF_SETTING_PAGE) {
						// Hour and minute are normalized before saving, as in wordAlertSetting, so
						// no out-of-range time is stored.
						if (res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_hour_index] >= 24)
							res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_hour_index] = 0;
						if (res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_min_index] >= 60)
							res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_min_index] = 0;
						res.saveWordAlertSetting();
						res.switchPage(OD_Resource.MAIN_PAGE);
					} else if (res.currentPage == OD_Resource.WORD_OF_WEEK_SETTING_PAGE) {
						res.saveWordAlertSetting();
						res.switchPage(res.oldPage);
					} else if (res.currentPage == OD_Resource.WORD_OF_DAY_STORE_COUNT_SETTING_PAGE) {
						// The store count is clamped to 1 to the handset maximum before saving.
						res.wordOfDayHistoryCurrentStoreCount = Math.min(res.wordOfDayHistoryCurrentStoreCount, OD_Resource.wordOfDayHistoryHandsetMaxStoreCount);
						res.wordOfDayHistoryCurrentStoreCount = Math.max(res.wordOfDayHistoryCurrentStoreCount, 1);
						res.saveWordAlertSetting();
						res.switchPage(res.oldPage);
					} else if (res.currentPage != OD_Resource.WORD_OF_DAY_AUTO_OPEN_PAGE && res.currentPage != OD_Resource.WORD_OF_DAY_HAND_OPEN_PAGE) {
						if (res.currentPage == OD_Resource.MAIN_PAGE)
							res.inputStorageTemp = res.Inputted;
						res.switchPage(OD_Resource.MENU_PAGE);
					} else {
						// Leaving a word-of-day display clears its list and line count. An
						// automatically opened word leads to the purchase page in the trial
						// version, and otherwise to the main page.
						res.wordSelection = 0;
						res.select_data = null;
						res.number_of_lines = 0;
						if (res.currentPage == OD_Resource.WORD_OF_DAY_AUTO_OPEN_PAGE) {
							if (Oxford_Dict.bTrialVersion)
								res.switchPage(OD_Resource.BUY_CONFIRM_PAGE1);
							else
								res.switchPage(OD_Resource.MAIN_PAGE);
						} else if (res.currentPage == OD_Resource.WORD_OF_DAY_HAND_OPEN_PAGE) {
							res.switchPage(OD_Resource.MAIN_PAGE);
						}
					}
					bInputLock = false;
					return;
				}
			} else {
				// RETURN quits to the confirmation page from the main page, returns from the menu
				// to the page that opened it, and sends the listed pages to the main page. Other
				// pages ignore it.
				if (keyCode == MGCanvas.MG_KEY_RETURN) {
					switch (res.currentPage) {
						case OD_Resource.MAIN_PAGE:
							res.switchPage(OD_Resource.CONFIRM_PAGE);
							break;
						case OD_Resource.MYFAVORITE_PAGE:
						case OD_Resource.HISTORY_PAGE:
						case OD_Resource.SMS_PAGE:
						case OD_Resource.ABOUT_PAGE:
						case OD_Resource.KEYBOARD_PAGE:
						case OD_Resource.CONFIRM_PAGE:
						case OD_Resource.MYFAVORITE_PAGE_ALPHABET:
						case OD_Resource.HISTORY_PAGE_ALPHABET:
						case OD_Resource.SETTING_PAGE:
							res.switchPage(OD_Resource.MAIN_PAGE);
							break;
						case OD_Resource.MENU_PAGE:
							res.switchPage(res.oldPage);
							break;
						default:
							break;
					}
					bInputLock = false;
					return;
				}
				if (keyCode == MGCanvas.MG_KEY_POUND) {
					bInputLock = false;
					// On the main page in list mode, POUND makes a space the pending character,
					// committed later like a multi-tap character. No handler runs for it.
					if (res.currentPage == OD_Resource.MAIN_PAGE && !res.bMain_Page_Panel_Result)
						res.currentChar = " ";
					return;
				}
			}
			try {
				switch (res.currentPage) {
					// The main page routes keys by whether its result panel is open.
					case OD_Resource.MAIN_PAGE:// Main Page
						if (res.bMain_Page_Panel_Result)
						{
							Main_result_key_handle(keyCode);
						}
						else Main_select_key_handle(keyCode);
						break;
					case OD_Resource.MYFAVORITE_PAGE:
					case OD_Resource.MYFAVORITE_PAGE_ALPHABET:
						Favourite(keyCode);
						break;
					case OD_Resource.HISTORY_PAGE:
					case OD_Resource.HISTORY_PAGE_ALPHABET:
						History(keyCode);
						break;
					case OD_Resource.SMS_PAGE:
						Sms(keyCode);
						break;
					case OD_Resource.HELP_PAGE:
					{
						int gameAction = -1;
						if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 && keyCode != MGCanvas.MG_KEY_SOFTKEY2 && keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
							keyCode != MGCanvas.MG_KEY_NUM2 && keyCode != MGCanvas.MG_KEY_NUM3 && keyCode != MGCanvas.MG_KEY_NUM4 &&
							keyCode != MGCanvas.MG_KEY_NUM5 && keyCode != MGCanvas.MG_KEY_NUM6 && keyCode != MGCanvas.MG_KEY_NUM7 &&
							keyCode != MGCanvas.MG_KEY_NUM8 && keyCode != MGCanvas.MG_KEY_NUM9) {
							gameAction = res.display.getGameAction(keyCode);
						}
						// Help and about pages leave on SOFTKEY1 and scroll with up and down.
						if (keyCode == MGCanvas.MG_KEY_SOFTKEY1) {
							res.switchPage(OD_Resource.MAIN_PAGE);
						} else if (gameAction == MGCanvas.MG_DOWN) {
							res.display.pressDialogDown2();
						} else if (gameAction == MGCanvas.MG_UP) {
							res.display.pressDialogUp2();
						}
						break;
					}
					case OD_Resource.ABOUT_PAGE:
					{
						int gameAction = -1;
						if (keyCode != MGCanvas.MG_KEY_SOFTKEY1 && keyCode != MGCanvas.MG_KEY_SOFTKEY2 && keyCode != MGCanvas.MG_KEY_SOFTKEY3 &&
							keyCode != MGCanvas.MG_KEY_NUM2 && keyCode != MGCanvas.MG_KEY_NUM3 && keyCode != MGCanvas.MG_KEY_NUM4 &&
							keyCode != MGCanvas.MG_KEY_NUM5 && keyCode != MGCanvas.MG_KEY_NUM6 && keyCode != MGCanvas.MG_KEY_NUM7 &&
							keyCode != MGCanvas.MG_KEY_NUM8 && keyCode != MGCanvas.MG_KEY_NUM9) {
							gameAction = res.display.getGameAction(keyCode);
						}
						if (keyCode == MGCanvas.MG_KEY_SOFTKEY1) {
							res.switchPage(OD_Resource.MAIN_PAGE);
						} else if (gameAction == MGCanvas.MG_DOWN) {
							res.display.pressDialogDown2();
						} else if (gameAction == MGCanvas.MG_UP) {
							res.display.pressDialogUp2();
						} else if (gameAction == MGCanvas.MG_LEFT) {
							// Left and right switch between the two info pages, 0 and 1, wrapping
							// at each end.
							res.iCurrentInfoPage--;
							if (res.iCurrentInfoPage < 0)
								res.iCurrentInfoPage = 1;
						} else if (gameAction == MGCanvas.MG_RIGHT) {
							res.iCurrentInfoPage++;
							if (res.iCurrentInfoPage > 1)
								res.iCurrentInfoPage = 0;
						}
						break;
					}
					case OD_Resource.MENU_PAGE:
						MenuPage(keyCode);
						break;
					case OD_Resource.KEYBOARD_PAGE:
						Keyboard(keyCode);
						break;
					case OD_Resource.CONFIRM_PAGE:
						Confirm(keyCode);
						break;
					case OD_Resource.SETTING_PAGE:
						Handle_Setting(keyCode);
						break;
					case OD_Resource.WORD_OF_SETTING_PAGE:
						wordAlertSetting(keyCode);
						break;
					case OD_Resource.WORD_OF_WEEK_SETTING_PAGE:
						wordAlertWeekSetting(keyCode);
						break;
					case OD_Resource.WORD_OF_DAY_STORE_COUNT_SETTING_PAGE:
						wordAlertStoreCountSetting(keyCode);
						break;
					case OD_Resource.WORD_OF_DAY_AUTO_OPEN_PAGE:
					case OD_Resource.WORD_OF_DAY_HAND_OPEN_PAGE:
						wordOfDay(keyCode);
						break;
					case OD_Resource.WORD_OF_DAY_HISTORY_PAGE:
						wordOfDayHistory(keyCode);
						break;
					case OD_Resource.BUY_CONFIRM_PAGE1:
						inputBuyConfirm1(keyCode);
						break;
					case OD_Resource.BUY_CONFIRM_PAGE2:
						inputBuyConfirm2(keyCode);
						break;
					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			bInputLock = false;
		}
	}
	
	/**
	 * Copies the staged word into Inputted for res.search(): it adds the treeIndex prefix when the
	 * word does not start with a letter, then lower-cases and trims it. The staging fields are
	 * cleared first. tempInputted must not be empty, since charAt(0) is read first; the caller
	 * checks its length.
	 */
	public void perform_search() {
		if((res.tempInputted.charAt(0) < 'A' || res.tempInputted.charAt(0) > 'Z') &&
	       (res.tempInputted.charAt(0) < 'a' || res.tempInputted.charAt(0) > 'z')
	    ) {
	 	if(res.treeIndex.charAt(1)=='a')
	 	    res.tempInputted = new StringBuffer().append(res.treeIndex.charAt(0)).append(res.tempInputted).toString();
	 	else
	 	    res.tempInputted = new StringBuffer().append(res.treeIndex).append(res.tempInputted).toString();
	        }
		
	        res.Inputted = res.tempInputted.toLowerCase();
	        res.Inputted = res.Inputted.trim();
	        res.tempInputted = "";
	        res.parts = "";
	        res.currentChar = "";
	        res.search();
	}
	
	/**
	 * Returns true when the lower-cased first letter of tempInputted appears in the trial list,
	 * found by a linear scan. An empty tempInputted throws StringIndexOutOfBoundsException.
	 */
	public boolean isWordAllowedCheckForTrialVersion()
	{
		   boolean result = false;
		   char firstLetter = res.tempInputted.toLowerCase().charAt(0);
		   
		   for ( int i = 0 ; i < Oxford_Dict.wordAllowedCheckForTrialVersion.length ; i++ )
		   {
			   if ( firstLetter == Oxford_Dict.wordAllowedCheckForTrialVersion[i] )
			   {
				   result = true;
				   break;
			   }
		   }
		   return result;
	}

	public void playsound() 
	{

		// Nothing happens without the sound data file.
		if (!res.bSoundDataFileExist) return;
	        try {
	        	MGSound sound = res.sound;
	        	// The word's sound data is read from res and loaded into the shared MGSound. Load
	        	// failures are ignored, and playback of res.in is still requested afterwards.
	        	sound.load(res.readBuffer(res.i_in_john, res.s_word_john),res.in);
	     	} catch (Exception e) {
	     		
	     	}
	     	res.playSound(res.in, 1);
      }
}
