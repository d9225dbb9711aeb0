package com.mg;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays one sound clip at a time through the handset's media player.
 */
public class MGSound {

	public Player soundobj = null;

	/**
	 * Replaces the current clip with data, a WAV clip from the sound data file.
	 */
	public void load(byte[] data, int index) throws Exception {
		destroy();
		soundobj = Manager.createPlayer(new ByteArrayInputStream(data), "audio/x-wav");
		soundobj.realize();
		soundobj.prefetch();
	}

	public void play() throws Exception {
		soundobj.start();
	}

	public void destroy() {
		if (soundobj != null) {
			soundobj.close();
			soundobj = null;
		}
	}
}
