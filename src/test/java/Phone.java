import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.microedition.io.PushRegistry;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts Oxford_Dict in MicroEmulator with the README's arguments (its classes come
 * from MicroEmulator's MIDlet class loader, so they are reached by name), presses keys on its
 * canvas and reads its fields.
 */
public class Phone {

	public static final int SOFTKEY1 = -6, SOFTKEY2 = -7;
	public static Object midlet, res, runtime, display;

	public static void start() throws Exception {
		// the memory card, where the README start command puts it
		File card = new File(System.getProperty("user.home"), ".microemulator/filesystem/root1");
		card.mkdirs();
		Files.copy(Paths.get("card/root1/sound.cmb"), card.toPath().resolve("sound.cmb"), StandardCopyOption.REPLACE_EXISTING);
		Headless.main(new String[] { "--rms", "memory", "--impl", "org.microemu.cldc.file.FileSystem",
				"-cp", new File("target/classes").toURI().toString(), "Oxford_Dict" });
		MIDlet m;
		while ((m = MIDletBridge.getCurrentMIDlet()) == null || !"Oxford_Dict".equals(m.getClass().getName()))
			Thread.sleep(100);
		midlet = m;
		res = get(m, "res");
		runtime = get(m, "runtime");
		display = get(m, "display");
		// logo, then Attention (no sound file) or the main page, then the trial page once
		Thread wordOfDay = (Thread) get(m, "showWordOfDayThread");
		while (page() != 0 || wordOfDay.isAlive()) {
			int p = page();
			if (p == 4)
				key(SOFTKEY1);
			else if (p == 16 || p == 101)
				key(SOFTKEY2);
			Thread.sleep(100);
		}
	}

	public static int page() throws Exception {
		return ((Integer) get(res, "currentPage")).intValue();
	}

	/** Presses a key on the program's canvas and waits until its key loop has handled it. */
	public static void key(int code) throws Exception {
		call(display, "keyPressed", new Integer(code));
		while (((Integer) get(res, "storedKeycode")).intValue() != -66666)
			Thread.sleep(20);
		Thread.sleep(100);
	}

	/** Hands a typed text over where the keypad would and waits for the word list. */
	public static void type(String text) throws Exception {
		int id = ((Integer) get(res, "currentID")).intValue();
		set(res, "Inputted", text);
		set(res, "tempInputted", text);
		call(res, "getRelatedWords", Boolean.FALSE);
		while (((Integer) get(res, "currentID")).intValue() == id || ((Boolean) get(res, "isGetting")).booleanValue())
			Thread.sleep(20);
	}

	/** Types prefix, selects the word at row and opens it with SOFTKEY1, as on the main page. */
	public static void open(String prefix, int row) throws Exception {
		if (page() != 0) {
			call(res, "switchPage", new Integer(0));
			while (((Boolean) get(res, "isGetting")).booleanValue())
				Thread.sleep(20);
		}
		set(res, "bMain_Page_Panel_Result", Boolean.FALSE);
		set(res, "showingResult", Boolean.FALSE);
		type(prefix);
		set(res, "wordSelection", new Integer(row));
		set(res, "tempInputted", ((Object[]) get(res, "select_data"))[row].toString());
		key(SOFTKEY1);
		for (int i = 0; i < 100 && (((Boolean) get(res, "isSearching")).booleanValue()
				|| !((Boolean) get(res, "showingResult")).booleanValue()) && page() == 0; i++)
			Thread.sleep(50);
	}

	/** Opens the page's menu with SOFTKEY2, moves to the given item number and chooses it. */
	public static void menu(int item) throws Exception {
		if (page() != 6)
			key(SOFTKEY2);
		for (int i = 0; i < 12 && ((Integer) call(display, "getMenuIndex")).intValue() != item; i++)
			key(-1);
		key(SOFTKEY1);
	}

	/** The lines of the page's result text. */
	public static String lines() throws Exception {
		StringBuffer all = new StringBuffer();
		Object[] out = (Object[]) get(res, "Outputted");
		for (int i = 0; out != null && i < out.length; i++)
			all.append(out[i]).append('\n');
		return all.toString();
	}

	/**
	 * Puts a push registry in the host's place: a handler gets its calls, anything else (one this
	 * returned before) goes back as it is. Returns the registry it replaced.
	 */
	public static Object pushRegistry(Object registry) throws Exception {
		Field impl = PushRegistry.class.getDeclaredField("impl");
		impl.setAccessible(true);
		Object replaced = impl.get(null);
		impl.set(null, registry instanceof InvocationHandler ? Proxy.newProxyInstance(Phone.class.getClassLoader(),
				new Class[] { impl.getType() }, (InvocationHandler) registry) : registry);
		return replaced;
	}

	private static Field field(Class c, String name) throws Exception {
		for (; c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		throw new NoSuchFieldException(name);
	}

	public static Object get(Object owner, String name) throws Exception {
		return field(owner.getClass(), name).get(owner);
	}

	public static void set(Object owner, String name, Object value) throws Exception {
		field(owner.getClass(), name).set(owner, value);
	}

	public static Object call(Object owner, String name, Object... args) throws Exception {
		for (Class c = owner.getClass(); c != null; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					m.setAccessible(true);
					return m.invoke(owner, args);
				}
		throw new NoSuchMethodException(name);
	}
}
