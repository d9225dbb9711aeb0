/*
 * Runs the dictionary as a MIDlet: the constructor and startApp link the shared resource, display
 * and runtime objects, start a licence client, and show the logo page. A helper thread waits for
 * the main page and then opens the word-of-day page or, in trial mode, a buy prompt. Another
 * thread polls the licence client every half second while the trial flag stays set. On exit,
 * destroyApp registers a push alarm for the next selected weekday at the configured time. startApp
 * skips all of this setup when pasClient is already set.
 */
import com.norbelio.pas.client.PASClient;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Oxford_Dict extends MIDlet {
	
	public static final String MODEL_STRING = "SonyEricssonK810i";
	/**
	 * Mutable and shared between threads: the word-of-day thread reads it once on the main page,
	 * and the activation loop in startApp runs only while it is true.
	 */
	public static boolean bTrialVersion = true;
	public static final String[] soundFileNameList = new String[]{
		"data.cmb",
		"sound.cmb",
		"dictionary.cmb"
	};
	public static final String[] wordOfDateFileNameList = new String[]{
		"word.cmb"
	};
	public static final char[] wordAllowedCheckForTrialVersion = new char[] {'a', 'b', 'c'};

	/**
	 * Milliseconds the activation loop sleeps between checks.
	 */
	public static final int checkIsBought_updateTime = 500;
	
	
	public static final boolean bTextOnlyVersion = false;
	public static final boolean bSpecialVersion128 = true;
	public static final boolean bSpecialVersion176 = true;
	public static final boolean bSpecialVersion240 = true;
	/** 24*3600*1000*/
	public static final int miniSecOneDay = 86400000;
	public static final boolean hasIMEI = false;
	
	/** default value is false*/
	public static final boolean bLocaleLock = false;
	public static final boolean bModelLock = false;
	
   public PASClient pasClient;
   
   /**
    * Set in the constructor and cleared by quitApp, which calls through it, so it must still be
    * set when quitApp runs.
    */
   public static Oxford_Dict instance;
   
	public OD_Display display = new OD_Display();
	public OD_Resource res = new OD_Resource();
	public OD_Runtime runtime = new OD_Runtime();
	
	/** null*/
	public Displayable lastdisplay = null;
	/** Display.getDisplay(this)*/
	public Display d = Display.getDisplay(this);
	
	/**
	 * Shown instead of the main display only when the check in startApp fails; its Exit command is
	 * attached in startApp.
	 */
	public Alert ERROR = new Alert("Invalid Application",
			"Unauthorized Access", null,
			AlertType.ERROR);
	
	/**
	 * Started once in startApp; the resume path returns before the start call, so the thread is
	 * never started twice.
	 */
	Thread showWordOfDayThread = null;

	/**
	 * Cache for the class looked up in scheduleMIDlet, filled on first use.
	 */
	static Class oxfordDictClass;
	
    
    
    
    
	public Oxford_Dict() {
		instance = this;
		if (OD_Resource.iSizeVersion == OD_Resource.sizeVersion_large) {

			display.menu_buttonheight =
				25;

		}

		showWordOfDayThread = new Thread() {

			public void run() {

				// Polls every 50 ms and acts only once, on the first pass that finds the main
				// page, then ends the thread.
				while (true) {
					if (res.currentPage == OD_Resource.MAIN_PAGE) {
						if (new WordOfDay(res).isShowWordOfDay()) {
							res.switchPage(OD_Resource.WORD_OF_DAY_AUTO_OPEN_PAGE);
						} else if (bTrialVersion) {
							res.switchPage(OD_Resource.BUY_CONFIRM_PAGE1);
						}
						return;
					}

					try {
						Thread.sleep(50);
					} catch (Exception e) {

					}

				}

			}

		};

	}

	/**
	 * Setup order matters: the page is set to the logo before the word-of-day thread starts, so
	 * the thread keeps waiting instead of acting on an earlier page value.
	 */
	public void startApp() {
		// resumed after pauseApp: everything runs already, show the screen it left
		if (pasClient != null) {
			d.setCurrent(lastdisplay);
			return;
		}
		res.currentPage = OD_Resource.LOGO_PAGE;

		showWordOfDayThread.start();
		// Each of res, display and runtime gets references to the other two before
		// runtime.start(), so runtime can use them as soon as it runs.
		res.midlet = this;
		res.display = display;
		res.runtime = runtime;
		display.res = res;
		display.runtime = runtime;
		runtime.res = res;
		runtime.display = display;
		runtime.start();

		lastdisplay = display;

		// The alert stays up until Exit is pressed, which ends the app through quitApp.
		ERROR.setTimeout(Alert.FOREVER);
		ERROR.addCommand(new Command("Exit", Command.EXIT, 1));
		ERROR.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable s) {
				if (c.getLabel().equals("Exit")) {
					quitApp();
				}
			}
		});
		
		int flag_a = 1;
		int flag_b = 1;		
		
		if(flag_a == 1 && flag_b == 1){
			res.isChecked = true;
		}


		if (flag_a == 1 && flag_b == 1){		
			
         // Once pasClient is set, later startApp calls take the resume path at the top.
         pasClient = new PASClient();
         pasClient.initPASClient(this, lastdisplay, null);
         
			// poll the activation state while the trial version is running
			new Thread(){
            public void run() {
                
               // Ends when the program ends or bTrialVersion becomes false; each pass sets the
               // trial state from the client's activation answer.
               while(!res.isendprogram && bTrialVersion){
                  if(pasClient.productIsActivated()){
                     res.setTrialVersion(false);
                  }else{
                     res.setTrialVersion(true);
                  }
                  try{
                     sleep(checkIsBought_updateTime);
                  }catch(Exception e){
                     
                  }
               }
            }
         }.start();

            res.switchPage(OD_Resource.LOGO_PAGE);
			d.setCurrent(lastdisplay);
			res.init_Resource();
		} else {
			d.setCurrent(ERROR);

		}

	}

	public void pauseApp() {
		// Remembers the current screen so that startApp shows it again on resume.
		lastdisplay = Display.getDisplay(this).getCurrent();
	}

	public void destroyApp(boolean unconditional) {
		// Runs before isendprogram is set and needs res, which quitApp clears only after this
		// call.
		countNextRun();
		res.isendprogram = true;

	}

	public void quitApp() {
		Oxford_Dict.instance.destroyApp(true);
		Oxford_Dict.instance.notifyDestroyed();
		Oxford_Dict.instance = null;
		// Cleared after destroyApp has run, so a later countNextRun call finds res null and
		// schedules nothing.
		res = null;
		runtime = null;
		display = null;
		System.gc();
	}

	/**
	 * Registers an alarm for the next selected weekday at the configured hour and minute, using
	 * GMT+8 time. today counts Sunday as 0.
	 */
	public void countNextRun() {
		if (res != null) {
			int daysAhead = 0;

			Calendar now = Calendar.getInstance(TimeZone
					.getTimeZone("GMT+8:00"));
			// DAY_OF_WEEK gives 1 for Sunday, so today ranges from 0 (Sunday) to 6 (Saturday).
			int today =
				now.get(Calendar.DAY_OF_WEEK) - 1;
			int hour =
				now.get(Calendar.HOUR_OF_DAY);
			int minute =
				now.get(Calendar.MINUTE);
			int second =
				now.get(Calendar.SECOND);
			int day = 0;
			boolean found = false;
			// Both values are seconds after midnight in GMT+8.
			int nowSeconds = hour * 3600 + minute * 60 + second;
			int alarmSeconds =
				res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_hour_index] *
					3600 +
					res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_min_index] *
					60;

			// find the number of days until the next selected week day
			for (int i = res.selectedWeekDay.length - 1; i >= 0; i--) {

				if (res.selectedWeekDay[i]) {
					// i is always below the array length, so day equals i.
					day =
						i % res.selectedWeekDay.length;
					// A selected day later this week is day - today days ahead.
					if (day > today) {

						// The loop runs from the highest index down, so each later hit here is
						// closer to today and overwrites the earlier one, keeping the nearest.
						daysAhead =
							day - today;
						found =
							true;
					} else if (day == today) {

						// Today's time has already passed, so scan the following days. When daysLater
						// reaches 7 it wraps to the same weekday next week.
						if (nowSeconds > alarmSeconds) {
							for (int daysLater = 1; daysLater < res.selectedWeekDay.length +
								1; daysLater++) {

								// For example, with today Saturday (6) and only Monday (1)
								// selected, daysLater 2 gives (6+2)%7 = 1, so daysAhead = 2.
								int pindex = (today + daysLater) % res.selectedWeekDay.length;
								if (res.selectedWeekDay[pindex]) {
									daysAhead = daysLater;
									break;
								}

							}

						} else {
							// The alarm is still ahead today, so zero days ahead; a wrapped
							// weekday, always at least 1, cannot replace it.
							daysAhead = 0;
						}

						found =
							true;
					} else {
						// An earlier weekday wraps into next week, giving day + 7 - today days. The
						// smallest such value is kept.
						day +=
							res.selectedWeekDay.length - today;

						// For example, on Monday (1) with Friday and Sunday selected, Friday gives
						// 4 first; Sunday then gives 0+7-1 = 6, which is larger, so 4 is kept.
						if (daysAhead > day || !found) {
							daysAhead = day;
							found = true;
						}

					}

				}

			}

			if (found) {

				// waittime may be negative. For example, on Monday at 09:00 with a 08:00 setting
				// and only Wednesday selected, daysAhead = 2 and waittime = -3600 s, so the alarm fires
				// on Wednesday at 08:00.
				int waittime = alarmSeconds - nowSeconds;
				// waittime stays within one day, so waittime * 1000 fits in int; the long day
				// offset is added to it.
				scheduleMIDlet(waittime * 1000 +
					(long) miniSecOneDay * daysAhead);
			}

		}
	}

	/**
	 * time is an offset in milliseconds from now; registerAlarm receives the absolute time and
	 * this MIDlet's class name. Exceptions are only printed.
	 */
	public void scheduleMIDlet(long time) {
		try {
			Date tt =
				new Date();
			PushRegistry
				.registerAlarm(
					(oxfordDictClass == null
						? (oxfordDictClass =
						loadClass("Oxford_Dict"))
						: oxfordDictClass)
						.getName(),
					tt.getTime() +
						time);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked Error, so callers need not
	 * declare it.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}

	}

}
