package com.norbelio.pas.client;

/**
 * Handed to PASClient.initPASClient by the MIDlet that wants to follow the activation.
 */
public interface PASListener {
}
