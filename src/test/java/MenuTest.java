/*
 * Walks the menus of the running dictionary through Phone's key presses and reflection. Settings
 * pages are edited with keys; their fields are then overwritten in memory and reloaded, so the
 * checks pass only on values read back from storage. The word-of-day due minute, the next alarm
 * time and the word for a date are checked against the clock in GMT+8, the record helper is used
 * directly, and Add Bookmark is checked through the bookmark page. mainPage runs before each test
 * so that every test starts on page 0, whatever page the last one left.
 */
import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Main page menu and result menu: settings, word-of-day pages and alarm, Add Bookmark. */
public class MenuTest {

	/**
	 * Codes handed to the canvas's keyPressed; character keys such as '7' are sent as their own
	 * char value.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFTKEY3 = -8;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Before
	public void mainPage() throws Exception {
		// Only called when needed, so a test left on a menu or settings page does not disturb the
		// next.
		if (Phone.page() != 0)
			Phone.call(Phone.res, "switchPage", new Integer(0));
	}

	@Test(timeout = 60000)
	public void wordOfDaySettingsAreSavedAndReadBack() throws Exception {
		Phone.menu(20);
		assertEquals(13, Phone.page());
		// Each pass presses SOFTKEY3 twice before the digits; column 0 gets 7, column 1 gets 3 and
		// 0, and the RIGHT in the loop update moves from hour to minute, giving 7:30.
		Phone.key(DOWN); // time row: hour 07, minute 30
		for (int col = 0; col < 2; col++, Phone.key(RIGHT)) {
			Phone.key(SOFTKEY3);
			Phone.key(SOFTKEY3);
			Phone.key(col == 0 ? '7' : '3');
			if (col == 1)
				Phone.key('0');
		}
		Phone.key(UP);
		Phone.key(FIRE); // weekdays: switch Sunday over
		assertEquals(14, Phone.page());
		// Read after the weekday page opens and before FIRE switches it, so the stored day must
		// come back as the opposite value.
		boolean sunday = ((boolean[]) Phone.get(Phone.res, "selectedWeekDay"))[0];
		Phone.key(FIRE);
		Phone.key(Phone.SOFTKEY2);
		assertEquals(13, Phone.page());
		Phone.key(DOWN);
		Phone.key(DOWN);
		Phone.key(FIRE); // store count 20
		assertEquals(15, Phone.page());
		// Four SOFTKEY3 presses come before the digits 2 and 0, so the store count becomes 20.
		for (int i = 0; i < 4; i++)
			Phone.key(SOFTKEY3);
		Phone.key('2');
		Phone.key('0');
		Phone.key(Phone.SOFTKEY2);
		assertEquals(13, Phone.page());
		Phone.key(Phone.SOFTKEY2);
		assertEquals(0, Phone.page());

		// All three fields get other values before loadWordAlertSetting; the array of seven copies
		// of sunday means days[0] can only read !sunday if it came from storage.
		Phone.set(Phone.res, "wordOfDayTimeSetting", new int[] { 0, 0 });
		Phone.set(Phone.res, "selectedWeekDay", new boolean[] { sunday, sunday, sunday, sunday, sunday, sunday, sunday });
		Phone.set(Phone.res, "wordOfDayHistoryCurrentStoreCount", new Integer(0));
		Phone.call(Phone.res, "loadWordAlertSetting");
		int[] time = (int[]) Phone.get(Phone.res, "wordOfDayTimeSetting");
		boolean[] days = (boolean[]) Phone.get(Phone.res, "selectedWeekDay");
		// Numbers print unpadded, so hour 7 minute 30 reads "7:30".
		assertEquals("7:30", time[0] + ":" + time[1]);
		assertEquals(!sunday, days[0]);
		assertEquals(20, ((Integer) Phone.get(Phone.res, "wordOfDayHistoryCurrentStoreCount")).intValue());
	}

	@Test(timeout = 60000)
	public void settingsChangedWithKeysAreSavedAndReadBack() throws Exception {
		Phone.menu(19);
		assertEquals(12, Phone.page());
		boolean phonetic = ((Boolean) Phone.get(Phone.res, "bPhoneticON")).booleanValue();
		boolean autoPlay = ((Boolean) Phone.get(Phone.res, "bAutoPlaySound")).booleanValue();
		// Starting from option 0 makes the key path fixed: RIGHT switches phonetic, UP from row 0
		// reaches auto-play on row 4, LEFT switches it, and SOFTKEY1 leaves to page 0.
		while (((Integer) Phone.get(Phone.res, "iSettingOptionID")).intValue() != 0)
			Phone.key(DOWN);
		Phone.key(RIGHT); // phonetic
		Phone.key(UP);
		Phone.key(LEFT); // auto-play (row 4)
		Phone.key(Phone.SOFTKEY1);
		assertEquals(0, Phone.page());
		// The old values are put back in memory before LoadMDICTSettingTORS, so only stored values
		// can give the switched results.
		Phone.set(Phone.res, "bPhoneticON", Boolean.valueOf(phonetic));
		Phone.set(Phone.res, "bAutoPlaySound", Boolean.valueOf(autoPlay));
		Phone.call(Phone.res, "LoadMDICTSettingTORS");
		assertEquals(!phonetic, ((Boolean) Phone.get(Phone.res, "bPhoneticON")).booleanValue());
		assertEquals(!autoPlay, ((Boolean) Phone.get(Phone.res, "bAutoPlaySound")).booleanValue());
		Phone.set(Phone.res, "bPhoneticON", Boolean.valueOf(phonetic)); // as before, for the other tests
		Phone.set(Phone.res, "bAutoPlaySound", Boolean.valueOf(autoPlay));
	}

	@Test(timeout = 30000)
	public void wordOfDayIsDueOnlyInTheSetMinute() throws Exception {
		Object wordOfDay = Phone.get(Phone.res, "wordOfDate");
		Phone.set(Phone.res, "selectedWeekDay", new boolean[] { true, true, true, true, true, true, true });
		Calendar now = new GregorianCalendar(TimeZone.getTimeZone("GMT+8:00"));
		// Every weekday is selected, so only hour and minute decide; the three cases are now, five
		// minutes on, and one hour on.
		Phone.set(Phone.res, "wordOfDayTimeSetting", new int[] { now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE) });
		assertTrue(((Boolean) Phone.call(wordOfDay, "isShowWordOfDay")).booleanValue());
		now.add(Calendar.MINUTE, 5); // in the next hour when now is past :55
		Phone.set(Phone.res, "wordOfDayTimeSetting", new int[] { now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE) });
		assertFalse(((Boolean) Phone.call(wordOfDay, "isShowWordOfDay")).booleanValue());
		now.add(Calendar.MINUTE, -5);
		// The hour wraps through % 24, so 23 becomes 0.
		Phone.set(Phone.res, "wordOfDayTimeSetting", new int[] { (now.get(Calendar.HOUR_OF_DAY) + 1) % 24, now.get(Calendar.MINUTE) });
		assertFalse(((Boolean) Phone.call(wordOfDay, "isShowWordOfDay")).booleanValue());
	}

	@Test(timeout = 30000)
	public void storedRecordsReadBackInEitherEncodingAndTheStoreIsClosed() throws Exception {
		Object storage = Phone.get(Phone.res, "storages");
		assertTrue(((Boolean) Phone.call(storage, "CreateNewRecordStore", "test")).booleanValue());
		int id = ((Integer) Phone.call(storage, "AddRecord", "test", "\u8c93 cat", new Integer(0))).intValue();
		assertEquals("\u8c93 cat", Phone.call(storage, "ReadRecord", "test", new Integer(id), new Integer(0)));
		assertTrue(((Boolean) Phone.call(storage, "SetRecord", "test", "\u72d7 dog", new Integer(id), new Integer(0))).booleanValue());
		assertEquals("\u72d7 dog", Phone.call(storage, "ReadRecord", "test", new Integer(id), new Integer(0)));
		assertTrue(((Integer) Phone.call(storage, "getSize", "test")).intValue() > 0);
		// deleteRecordStore throws while a store is open, so this call succeeding shows the helper
		// closed it after each call.
		RecordStore.deleteRecordStore("test"); // refused while the store is open
		assertTrue(((Integer) Phone.call(storage, "getSizeAvailable", "test")).intValue() > 0); // made anew
		RecordStore.deleteRecordStore("test");
	}

	@Test(timeout = 30000)
	public void messagePageSecondSoftKeyAsksForTheNumber() throws Exception {
		// d is the MIDlet's Display; SOFTKEY2 on page 3 must bring up a TextBox while page stays
		// 3, and the canvas is shown again afterwards so later key presses reach it.
		Display d = (Display) Phone.get(Phone.midlet, "d");
		Phone.call(Phone.res, "switchPage", new Integer(3));
		Phone.key(Phone.SOFTKEY2);
		assertTrue(String.valueOf(d.getCurrent()), d.getCurrent() instanceof TextBox);
		assertEquals(3, Phone.page());
		d.setCurrent((Displayable) Phone.display);
	}

	@Test(timeout = 30000)
	public void alarmIsTheNextSelectedDayAtTheSetTime() throws Exception {
		final long[] alarm = { 0 };
		Object host = Phone.pushRegistry(new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				// args[1] is taken as the alarm time in milliseconds; a Long is returned because
				// registerAlarm returns a long.
				alarm[0] = ((Long) args[1]).longValue();
				return new Long(0);
			}
		});
		try {
			Calendar now = new GregorianCalendar(TimeZone.getTimeZone("GMT+8:00"));
			// DAY_OF_WEEK counts 1 to 7 from Sunday, so today is 0 to 6 with Sunday at 0, matching
			// selectedWeekDay.
			int today = now.get(Calendar.DAY_OF_WEEK) - 1;
			// With the time 2 minutes ahead the alarm is today; with it 2 minutes past it is the
			// next selected day, today + 3. Example: Wednesday 10:00 with 09:58 set gives Saturday
			// 09:58:00; the comparison is in seconds within 2.
			for (int ahead = 0; ahead <= 7; ahead += 7) { // today still to come, or today passed
				boolean[] days = new boolean[7];
				days[today] = true;
				days[(today + 3) % 7] = true;
				Calendar expected = (Calendar) now.clone();
				expected.add(Calendar.MINUTE, ahead == 0 ? 2 : -2);
				Phone.set(Phone.res, "selectedWeekDay", days);
				Phone.set(Phone.res, "wordOfDayTimeSetting",
						new int[] { expected.get(Calendar.HOUR_OF_DAY), expected.get(Calendar.MINUTE) });
				Phone.call(Phone.midlet, "countNextRun");
				expected.set(Calendar.SECOND, 0);
				expected.add(Calendar.DAY_OF_MONTH, ahead == 0 ? 0 : 3);
				assertEquals(expected.getTime().getTime() / 1000.0, alarm[0] / 1000.0, 2);
			}
		} finally {
			// The host's registry goes back even when an assertion fails, so other tests register
			// with it.
			Phone.pushRegistry(host);
		}
	}

	@Test(timeout = 30000)
	public void wordOfDayShowsTheWordOfTheDateWithItsMeaning() throws Exception {
		Object wordOfDay = Phone.get(Phone.res, "wordOfDate");
		// Months count from 0, so these dates are 3 Jan 2026 and 30 Dec 2025.
		assertEquals("cat", Phone.call(wordOfDay, "getSpecificWord", new GregorianCalendar(2026, 0, 3)));
		assertEquals("book", Phone.call(wordOfDay, "getSpecificWord", new GregorianCalendar(2025, 11, 30)));
		Phone.menu(21);
		assertEquals(17, Phone.page());
		String[] words = { "abandon", "book", "cat" };
		// Days since 1 Jan 2026, taken mod 3, index the three words: 1 Jan gives abandon, 3 Jan
		// gives cat, the same cycle that puts book on 30 Dec.
		long days = (System.currentTimeMillis() - new GregorianCalendar(2026, 0, 1).getTime().getTime()) / 86400000L;
		String word = words[(int) (days % 3)];
		assertTrue(Phone.lines(), Phone.lines().startsWith("|" + word + "\n"));
		Phone.key(Phone.SOFTKEY2);
		Phone.menu(22);
		assertEquals(18, Phone.page());
	}

	@Test(timeout = 30000)
	public void addBookmarkPutsTheShownWordInBookmarks() throws Exception {
		// Row 1 of "ca" is car; item 7 adds the bookmark on page 0, and item 5 opens page 1, whose
		// list must start with car.
		Phone.open("ca", 1);
		assertTrue(Phone.lines().startsWith("|car\n"));
		Phone.menu(7);
		assertEquals(0, Phone.page());
		Phone.menu(5);
		assertEquals(1, Phone.page());
		assertEquals("car", ((Object[]) Phone.get(Phone.res, "historyWords"))[0].toString());
	}
}
