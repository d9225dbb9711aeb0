/*
 * Drives the running dictionary through Phone, the shared test helper: typed prefixes are checked
 * against the word list, opened words against their meaning text and history, a dialog is drawn
 * onto an image to check its layout, a word outside the trial is checked against the refusal page,
 * and a word is reopened from History. The program is started once for the class in start(), so
 * history and page state carry over from one test to the next.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Search list, meaning page, trial refusal and reopening from History on the running program. */
public class DictionaryTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test(timeout = 30000)
	public void prefixListsItsWordsInOrderOrNoResults() throws Exception {
		// Phone.type waits until the search has produced a new list; "ca" must give exactly three
		// words in sorted order.
		Phone.type("ca");
		Object[] list = (Object[]) Phone.get(Phone.res, "select_data");
		assertEquals(3, list.length);
		assertEquals("cake car cat", list[0] + " " + list[1] + " " + list[2]);
		// A prefix with no match leaves one output line, "no results"; this is checked for two
		// different prefixes.
		Phone.type("cax");
		assertEquals("no results\n", Phone.lines());
		Phone.type("zz");
		assertEquals("no results\n", Phone.lines());
	}

	@Test(timeout = 30000)
	public void openedWordShowsMeaningAndGoesToHistory() throws Exception {
		Phone.open("ca", 2);
		assertEquals(0, Phone.page());
		String meaning = Phone.lines();
		assertTrue(meaning, meaning.startsWith("|cat\n") && meaning.indexOf("furry animal") > 0 && meaning.indexOf("\u8c93") > 0);
		// The opened word is expected at row 0 of the history table, in both column 0 and column
		// 5.
		Object[][] history = (Object[][]) Phone.call(Phone.res, "getHistory");
		assertEquals("cat", history[0][0].toString());
		assertEquals("cat", history[0][5].toString());
	}

	@Test(timeout = 30000)
	public void rowsAfterALineWithTwoInlineImagesStartAtTheLeft() throws Exception {
		Image[] inline = (Image[]) Phone.get(Phone.res, "chinese");
		// Entries 1 and 2 become blank 8x8 images, so the drawing needs no image data from the
		// card.
		inline[1] = inline[2] = Image.createImage(8, 8);
		Image page = Image.createImage(240, 60);
		Phone.set(Phone.display, "dialog_index", new Integer(0));
		Phone.call(Phone.display, "drawMGDialog", page.getGraphics(), new String[] { "ab//01cd//02ef", "xyz" },
				new Integer(0), new Integer(0), Boolean.FALSE, new Integer(5), new Integer(240), new Integer(240), new Integer(2));
		// getRGB reads the band from y = row to 2*row, the second text row; left keeps the
		// smallest column of any non-white pixel, and stays 240 if nothing is drawn there.
		int row = ((Font) Phone.get(Phone.display, "F_NORMAL")).getHeight();
		int[] rgb = new int[240 * row];
		page.getRGB(rgb, 0, 240, 0, row, 240, row);
		int left = 240;
		for (int i = 0; i < rgb.length; i++)
			if ((rgb[i] & 0xffffff) != 0xffffff)
				left = Math.min(left, i % 240);
		assertTrue("second row starts at " + left, left < 4);
	}

	@Test(timeout = 30000)
	public void trialRefusesOtherLetters() throws Exception {
		// "do" is outside the trial: page 102 is shown instead of the meaning, so "guard" must be
		// absent from the output, and SOFTKEY2 returns to page 0.
		Phone.open("do", 0);
		assertEquals(102, Phone.page());
		assertFalse(Phone.lines().indexOf("guard") >= 0);
		Phone.key(Phone.SOFTKEY2);
		assertEquals(0, Phone.page());
	}

	@Test(timeout = 30000)
	public void historyReopensTheSameMeaning() throws Exception {
		Phone.open("bo", 0);
		String meaning = Phone.lines();
		// After switching to History, Outputted is replaced by an empty one-element array before
		// SOFTKEY1, so matching text proves the meaning was built again rather than left over.
		Phone.call(Phone.res, "switchPage", new Integer(2));
		assertEquals("book", ((Object[]) Phone.get(Phone.res, "historyWords"))[0].toString());
		Phone.set(Phone.res, "Outputted", new StringBuffer[1]);
		Phone.set(Phone.res, "wordSelection", new Integer(0));
		Phone.set(Phone.res, "tempInputted", "book");
		Phone.key(Phone.SOFTKEY1);
		assertEquals(meaning, Phone.lines());
		assertTrue(meaning.indexOf("pages of writing") >= 0);
	}
}
