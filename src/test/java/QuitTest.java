import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.junit.Test;

/** Quit from the main page menu: the next word-of-day alarm is registered and the MIDlet ends. */
public class QuitTest {

	@Test(timeout = 60000)
	public void quitRegistersTheAlarmAndEndsTheMidlet() throws Exception {
		Phone.start();
		final String[] registered = { null };
		Phone.pushRegistry(new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				registered[0] = m.getName() + " " + args[0];
				return new Long(0);
			}
		});
		Phone.menu(1);
		assertNull(Phone.get(Phone.midlet, "instance"));
		assertEquals("registerAlarm Oxford_Dict", registered[0]);
	}
}
