import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/** Pronunciation: the card's sound file is found and a word's clip reaches the media player. */
public class SoundTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	/**
	 * An audio device for this machine, which has none: it notes the clip line that MicroEmulator's
	 * player asks for (format and size of the clip handed to it) and, like no device, has no line.
	 */
	public static class Device extends MixerProvider {
		static DataLine.Info asked;
		static final Mixer.Info INFO = new Mixer.Info("no device", "", "", "") {
		};

		public Mixer.Info[] getMixerInfo() {
			return new Mixer.Info[] { INFO };
		}

		public Mixer getMixer(Mixer.Info info) {
			return (Mixer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Mixer.class },
					new InvocationHandler() {
						public Object invoke(Object mixer, Method m, Object[] args) {
							if (m.getName().equals("isLineSupported") && args[0] instanceof DataLine.Info)
								asked = (DataLine.Info) args[0];
							if (m.getName().equals("getMixerInfo"))
								return INFO;
							return m.getReturnType() == boolean.class ? Boolean.FALSE
									: m.getReturnType() == int.class ? new Integer(0) : null;
						}
					});
		}
	}

	/** The n-th RIFF clip of the card file (abandon, book, cat, car). */
	static byte[] clip(int n) throws Exception {
		byte[] card = Files.readAllBytes(Paths.get("card/root1/sound.cmb"));
		for (int at = 0;; at++)
			if (card[at] == 'R' && card[at + 1] == 'I' && card[at + 2] == 'F' && card[at + 3] == 'F' && n-- == 0) {
				int size = (card[at + 4] & 255) | (card[at + 5] & 255) << 8 | (card[at + 6] & 255) << 16;
				return Arrays.copyOfRange(card, at, at + 8 + size);
			}
	}

	@Test(timeout = 30000)
	public void wordWithSoundHandsItsClipToThePlayer() throws Exception {
		assertTrue(((Boolean) Phone.get(Phone.res, "bSoundDataFileExist")).booleanValue());
		Phone.open("ca", 1);
		assertTrue(Phone.lines().startsWith("|car\n"));
		assertTrue(((Boolean) Phone.get(Phone.res, "canPlaySound")).booleanValue());
		assertArrayEquals(clip(3), (byte[]) Phone.call(Phone.res, "readBuffer", new Integer(1), "car"));
		assertArrayEquals(clip(0), (byte[]) Phone.call(Phone.res, "readBuffer", new Integer(0), "abandon"));

		Device.asked = null;
		Phone.key(Phone.SOFTKEY1);
		AudioFormat format = Device.asked.getFormats()[0];
		assertEquals(22050f, format.getSampleRate(), 0);
		assertEquals((clip(3).length - 44) * format.getFrameSize(), Device.asked.getMaxBufferSize());

		Phone.open("ca", 0);
		assertTrue(Phone.lines().startsWith("|cake\n"));
		assertFalse(((Boolean) Phone.get(Phone.res, "canPlaySound")).booleanValue());
	}
}
