/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no package serves for MicroEmulator.
 * Only the members PASClient calls. Connector.open("sms://...") reaches the SMS stand-in
 * org.microemu.cldc.sms.Connection.
 */
package javax.wireless.messaging;

public interface Message {
	void setAddress(String address);
}
