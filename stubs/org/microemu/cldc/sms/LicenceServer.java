/*
 * Stand-in for the licence (activation) server, which cannot be had. It logs every request it
 * gets and always refuses: it holds no key and cannot read the encrypted request, and its answer,
 * "REFUSED." in the base64 form the client reads replies in, is encrypted with no key, so the
 * client can never read it as an activation.
 */
package org.microemu.cldc.sms;

import java.util.Base64;
import java.util.Vector;

public class LicenceServer {

	/** The requests received, in order. */
	public static final Vector<String> requests = new Vector<String>();

	static void receive(String number, String request) {
		System.out.println("licence server stand-in: request to " + number + ": " + request + " -> refused");
		requests.add(request);
		Connection.deliver(number, Base64.getEncoder().encodeToString("REFUSED.".getBytes()));
	}
}
