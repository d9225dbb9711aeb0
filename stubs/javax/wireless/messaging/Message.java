/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no package serves for MicroEmulator.
 * Only the members PASClient calls. No class here opens a connection: Connector.open("sms://...")
 * finds no handler in the emulator and fails, as on a handset without messaging.
 */
package javax.wireless.messaging;

public interface Message {
	void setAddress(String address);
}
