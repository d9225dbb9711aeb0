/*
 * Stand-in for a handset's SMS service, which MicroEmulator lacks: its sms:// protocol handler
 * (MicroEmulator loads org.microemu.cldc.<protocol>.Connection). "sms://:<port>" listens on a port
 * of this handset; "sms://<number>" sends to a number, and the only party this stand-in reaches is
 * the licence-server stand-in (LicenceServer). Only the members PASClient calls.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

	/** Connections listening on a port of this handset, by address. */
	private static final Map<String, Connection> listening = new HashMap<String, Connection>();

	private String address;
	private final Vector<Message> inbox = new Vector<Message>();
	private MessageListener listener;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection connection = new Connection();
		connection.address = name;
		if (name.startsWith("sms://:"))
			synchronized (listening) {
				if (listening.containsKey(name))
					throw new IOException("already in use: " + name);
				listening.put(name, connection);
			}
		return connection;
	}

	public Message newMessage(String type) {
		return new Text(null, null);
	}

	public void send(Message message) throws IOException {
		Text text = (Text) message;
		LicenceServer.receive(text.address, text.payload);
	}

	public Message receive() throws IOException {
		synchronized (inbox) {
			while (inbox.isEmpty())
				try {
					inbox.wait();
				} catch (InterruptedException e) {
					throw new IOException(e.toString());
				}
			return inbox.remove(0);
		}
	}

	public void setMessageListener(MessageListener listener) {
		this.listener = listener;
	}

	public void close() {
		synchronized (listening) {
			if (listening.get(address) == this)
				listening.remove(address);
		}
	}

	/**
	 * Delivers a message from a number to every port this handset listens on, as its SMS service
	 * would: a moment later, on a thread of its own.
	 */
	static void deliver(final String from, final String payload) {
		new Thread() {
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				synchronized (listening) {
					for (Connection connection : listening.values()) {
						synchronized (connection.inbox) {
							connection.inbox.add(new Text(from, payload));
							connection.inbox.notifyAll();
						}
						if (connection.listener != null)
							connection.listener.notifyIncomingMessage(connection);
					}
				}
			}
		}.start();
	}

	static class Text implements TextMessage {
		String address, payload;

		Text(String address, String payload) {
			this.address = address;
			this.payload = payload;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getPayloadText() {
			return payload;
		}

		public void setPayloadText(String text) {
			payload = text;
		}
	}
}
