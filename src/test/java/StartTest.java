import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Oxford_Dict in MicroEmulator as the README's start command does. */
public class StartTest {

	private static Object field(Object owner, Class c, String name) throws Exception {
		return c.getField(name).get(owner);
	}

	@Test(timeout = 60000)
	public void startAppDrawsFirstPageAndStaysTrial() throws Exception {
		Headless.main(new String[] { "--rms", "memory", "--impl", "org.microemu.cldc.file.FileSystem",
				"-cp", new File("target/classes").toURI().toString(), "Oxford_Dict" });
		MIDlet midlet;
		while ((midlet = MIDletBridge.getCurrentMIDlet()) == null || !"Oxford_Dict".equals(midlet.getClass().getName()))
			Thread.sleep(100);
		Class c = midlet.getClass();
		Object res = field(midlet, c, "res");
		Display d = (Display) field(midlet, c, "d");
		int page;
		while ((page = res.getClass().getField("currentPage").getInt(res)) == 0 || d.getCurrent() == null)
			Thread.sleep(100);
		assertSame(midlet, field(null, c, "instance"));
		assertSame(field(midlet, c, "display"), d.getCurrent());
		assertTrue("page " + page, page == 9 || page == 4);
		Thread.sleep(1500); // the activation check polls every 500 ms
		assertTrue(((Boolean) field(null, c, "bTrialVersion")).booleanValue());
		assertFalse(res.getClass().getField("isendprogram").getBoolean(res));

		// paused and resumed by the host: startApp runs again and shows the screen it left
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		d.setCurrent(new Form("call"));
		MIDletBridge.getMIDletAccess(midlet).startApp();
		// setCurrent is queued on MicroEmulator's event thread
		while (d.getCurrent() != field(midlet, c, "display"))
			Thread.sleep(50);
		assertSame(midlet, field(null, c, "instance"));
	}
}
