import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.LicenceServer;

/** Buy: the activation request reaches the licence-server stand-in, which refuses; trial stays. */
public class ActivationTest {

	static Object client;

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("com.sonyericsson.imei", "00-000000-000000-001");
		Phone.start();
		client = Phone.get(Phone.midlet, "pasClient");
	}

	/** Waits until the screen shown is of the kind (a class) or is the one given; the host shows it on its own thread. */
	static Displayable current(Object shown) throws Exception {
		Displayable screen;
		while (!((screen = Display.getDisplay((MIDlet) Phone.midlet).getCurrent()) == shown
				|| shown instanceof Class && ((Class<?>) shown).isInstance(screen)))
			Thread.sleep(20);
		return screen;
	}

	/** Chooses the activation menu's row, or presses a command on the current screen. */
	static void press(String command, int row) throws Exception {
		Displayable screen = current(Displayable.class);
		if (row >= 0)
			((List) screen).setSelectedIndex(row, true);
		Phone.call(client, "commandAction", command == null ? List.SELECT_COMMAND : (Command) Phone.get(client, command),
				screen);
	}

	static boolean trial() throws Exception {
		return ((Boolean) Phone.get(Phone.midlet, "bTrialVersion")).booleanValue();
	}

	@Test(timeout = 30000)
	public void requestIsRefusedAndTheProgramStaysTrial() throws Exception {
		Phone.open("do", 0); // refusal page, Buy
		assertEquals(102, Phone.page());
		Phone.key(Phone.SOFTKEY1);
		current(List.class);
		press(null, 0); // Activate: terms, then OK sends
		current(Form.class);
		press("okCommand", -1);
		while (((Integer) Phone.get(client, "noOfReceivedSMS")).intValue() == 0)
			Thread.sleep(50);
		assertEquals(1, LicenceServer.requests.size());
		assertTrue(LicenceServer.requests.get(0).startsWith("BPIPA2"));
		assertFalse(((Boolean) Phone.call(client, "productIsActivated")).booleanValue());
		Thread.sleep(1000); // the program's activation check runs every 500 ms
		assertTrue(trial());
		Phone.open("do", 0);
		assertEquals(102, Phone.page());
	}

	@Test(timeout = 30000)
	public void productStatusAndBackReturnToTheDictionary() throws Exception {
		Phone.call(client, "showActivationMainMenu");
		current(List.class);
		press(null, 1);
		String status = ((StringItem) ((Form) current(Form.class)).get(0)).getText();
		assertTrue(status, status.indexOf("Not activated") >= 0);
		press("backCommand", -1);
		current(Phone.display);
		Phone.call(client, "showActivationMainMenu");
		current(List.class);
		press("backCommand", 0);
		current(Phone.display);
	}
}
