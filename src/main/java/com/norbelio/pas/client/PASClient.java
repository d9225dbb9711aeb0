/*
 * Runs a product activation and payment exchange for a host MIDlet. It reads a config resource and
 * a label file, builds a Blowfish key from the device IMEI, the PID and a config activation key,
 * and sends an encrypted, base64-encoded request by SMS or HTTP. State lives in a 13-record RMS
 * store, one record per counter or flag; each getter re-reads its record and each setter writes it
 * and re-reads it, so the fields mirror the store. initPASClient must run before any menu or
 * activation call, because it loads the config and labels, prepares the store and attaches SMS
 * listeners from the push registry. OK on the terms screen starts productActivate on a new thread,
 * which arms a retry timer; replies from notifyIncomingMessage or the HTTP response go through
 * productSetStatus, which adds to the paid fee and marks completion once the fee reaches the
 * price.
 */
package com.norbelio.pas.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.PushRegistry;
import javax.microedition.io.ServerSocketConnection;
import javax.microedition.io.UDPDatagramConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.engines.BlowfishEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/*
Package name: com.norbelio.pas.client
Class name: PASClient
Description: A MIDlet uses a PAS client to send an encrypted activation request to the
PAS server over HTTP or SMS. The reply is received via the push registry and the
activation state is kept in the RMS. A PASClient action involves:
1) A MIDlet instantiates a PASClient and inits the instance with the product information
2) send out the encrypted message to the PAS server
3) retry productActivate if no response is received from the server
4) receive the server response and show the matching menu
*/

//Interface: MessageListener
public class PASClient implements MessageListener,Runnable,CommandListener{
	
/*
 * Variable Definition
 */
//	Misc
	public String testsmsAddress;
	public static final boolean DEBUG = true;
	public static final boolean DEBUG2 = true;//show record store detail
/*	
	The MIDlet that instantiates this PASClient and its display
*/
	private Display parentDisplay = null;					
	/**
	 * Set by initPASClient; its class name is what the push registry is given as the MIDlet to
	 * launch, and platformRequest is called on it.
	 */
	private MIDlet parentMIDlet = null;		

/*
	Lines read from the configuration file, indexed by the constants below
*/
	public String PASConfig[];							
	/**
	 * One string array per blank-line-separated block of the label file, each block split into
	 * lines; block 0 holds button labels and blocks 1 to 14 the menus. PASConfig, just above,
	 * holds the config resource split on newline, so line n of the file is PASConfig[n].
	 */
	public String PASLabel[][];						
	/**
	 * Result of validateJADParameter; when false, initPASClient skips creating and checking the
	 * record store.
	 */
	public boolean validJAD;	

//	System Information
	public String sImei = "";
	/**
	 * Config PID line; validation requires exactly PIDLENGTH characters, and genKey uses its first
	 * seven after removing underscores.
	 */
	private String sPid="";
	/**
	 * Raw price line; at most four characters, parsed into productPrice only after CR and LF are
	 * stripped.
	 */
	private String sPrice ="";
	/**
	 * Activation info line; validation needs it to base64-decode, and compileMessage sends it in
	 * both the pid and pinfo positions.
	 */
	private String sPinfo ="";
	private String smsAddress = "";
	private String sEncryptedMessage = "";
	private String sMessageInfo = "";
	private String sMessageType = "";
	/**
	 * Price as an int; the paid fee is compared with it to decide completion and retries.
	 */
	private int productPrice = 0;
	/**
	 * Timer firings since the last reset; compared with MAXATTEMPT in setResend and TTask.run and
	 * set back to 0 when activation gives up.
	 */
	private int resendAttempt = 0;
	/**
	 * Messages needed at MAXMTPRICE each to cover what is owed; computed in productActivate, saved
	 * in RID4 and sent in the message info field.
	 */
	private int totalNoOfMessage = 0;
	private int noOfSentSMS = 0;
	private int outstandingFee = 0;
	/**
	 * Mirror of RID5; refreshed by paidFee() before each sum so the field matches the store.
	 */
	private int paidFee = 0;
	/**
	 * Config hotline text, substituted for %hotline% in menu content.
	 */
	private String hotline = "";	
	private String transactionID = "";
	/**
	 * Set by httpRegisterToAMS and persisted to RID11 as PUSH or NOPUSH.
	 */
	private boolean regToPush = false;

//	System Attribute Definition
	private static final int MAXMTPRICE = 20;
	/**
	 * Upper bound on timer-driven retries before activation is reported as failed.
	 */
	private static final int MAXATTEMPT = 3;
	/**
	 * Positions of lines in PASConfig; the hotline sits at 19, after the ten activation key lines.
	 */
	public static final int PID = 0;
	public static final int PPRICE = 1;
	public static final int PINFO = 2;
	public static final int PASNUMBER = 3;
	public static final int PASPORT = 4;
	public static final int PASLABELFILE = 5;
	public static final int PASTYPE = 6;
	public static final int PASDIRECTURL = 7;
	public static final int PASPRODUCTNAME = 8;
	public static final int PASHOTLINE=19;
	
// System Runtime definition
	public static final String MESSAGETYPE = "BPIPA2";
	/**
	 * Absolute resource path inside the jar; readFile loads it as the configuration.
	 */
	public static final String CONFIGFILE = "/config";
	public static final String DELIMITER = "\n";
	/**
	 * Separates stored replies inside RID13 and when showing them.
	 */
	public static final String DELIMITER2  =",";
	/**
	 * System property name read as the device IMEI; System.getProperty gives null where the
	 * platform does not define it.
	 */
	private final String IMEI = "com.sonyericsson.imei";
	private final String LOCALE = "microedition.locale";
	/**
	 * Property whose value is placed into the message info field.
	 */
	private static final String PLATFORM = "microedition.platform";
	private static final String SOCKET = "socket://";
	private static final String DATAGRAM = "datagram://";
	private static final String SMS = "sms://";
	/**
	 * Port suffix for the connection prefixes above.
	 */
	private static final String PORT = ":5000";
	/**
	 * Values of Mode, chosen in the constructor and switched on in amsConnection, productActivate
	 * and compileMessage.
	 */
	public static final int HTTPMODE = 100;
	public static final int SMSMODE = 101;

//	system parameter for RMS record
	private static final int PARECORDNO = 13;
	/**
	 * Record ids in the order initPASrs adds them; RecordStore gives the first record added to a
	 * store id 1, so on a freshly created store RIDn maps to record n. Callers pass a RID index
	 * from 0 to 12, never the record id.
	 */
	private static final int[] PARECORDID={1,2,3,4,5,6,7,8,9,10,11,12,13};
	/**
	 * RID1 alone holds encrypted bytes; the other records hold decimal or plain text.
	 */
	private static final int RID1 = 0;  	//product status
	private static final int RID2 = 1;
	private static final int RID3 = 2;  	//number of sent sms
	private static final int RID4 = 3;  	//total number of message
	private static final int RID5 = 4;  	//total paid fee
	private static final int RID6 = 5;  	// number of received message
	private static final int RID7 = 6;  	// time-stamp
	private static final int RID8 = 7;
	private static final int RID9 = 8;  	// pasClientStatus
	private static final int RID10 = 9;
	private static final int RID11 = 10;  	// reg to push status
	private static final int RID12 = 11;  	// first time setup
	private static final int RID13 = 12;  	// received message
	
	private static int tmpTotalNoOfMessage = 0;
	private static int tmpNoOfReceivedSMS = 0;
	
//	for check valid receivedMessageInterval
	private long timeStamp=0;
	private long currentTime=0;
//	return message
	private static final String SMSFAIL = "smsfail";
	private static final String SMSOK = "smsok";
	
	public boolean push = false;
	
//	SMS off-set definition	
		private static final int MESSAGETYPELENGTH=6;
		private static final int IMEILENGTH=20;
		/**
		 * validateJADParameter rejects a price line longer than this.
		 */
		private static final int PPRICELENGTH=4;
		/**
		 * validateJADParameter requires the PID line to have exactly this length.
		 */
		private static final int PIDLENGTH=8;
		private static final int ENCRYPTED64=47;
		private static final int ENCRYPTED96=71;
		private static final int MESSAGEINFOLENGTH=23;
		private static final int ACTIVATIONSMSLENGTH=96;
		
//	PAS status ID
	public static final int NOTSTARTED=8001;
	public static final int INPROGRESS=8002;
	public static final int FAIL=8003;
	public static final int COMPLETED=8004;
	/**
	 * In-memory flag, not persisted, so after a restart showTnC sees it as false.
	 */
	private boolean inProgress = false;
	
// reg to push status
	public static final String NOPUSH = "NOPUSH";
	public static final String PUSH = "PUSH";

// first time setup
	public static final int NOTFIRSTTIME = 8101;
	
/**********************************************
*******	Attributes for Push methods	
***********************************************/
	private String[] connections;
	/**
	 * Open MessageConnections that have this client as listener; smsRegisterToAMS opens its own
	 * port only while this is empty, so a connection from the push registry is reused.
	 */
	private Vector listeners = new Vector();
	private BinaryMessage bMessage;
	private TextMessage tMessage;
	/**
	 * Last decrypted reply; productSetStatus parses it as four fields separated by ';'.
	 */
	public String messageText = "this is a test";
	private int pasStatus;
	private int noOfReceivedSMS;
	/**
	 * HTTPMODE or SMSMODE, set by the constructor and read at each send.
	 */
	public int Mode;
	
	/**
	 * Stored by initPASClient.
	 */
	PASListener pasListener = null;
	private Vector messageBeingSent = new Vector();
	private Vector messageSend = new Vector();

/**********************************************
******** Define Exception Types
***********************************************/
	public static final String EXCEPTION = "J001";
	public static final String IOEXCEPTION = "J002";
	public static final String SECURITYEXCEPTION = "J003";
	public static final String CLASSNOTFOUNDEXCEPTION = "J004";
	public static final String RECORDSTOREEXCEPTION = "R001";
	public static final String RECORDSTOREFULLEXCEPTION = "R002";
	public static final String RECORDSTORENOTFOUNDEXCEPTION = "R003";
	public static final String RECORDSTORENOTOPENEXCEPTION = "R004";
	public static final String CRYPTOEXCEPTION = "C001";
	public static final String ARRAYINDEXOUTOFBOUNDSEXCEPTION = "J001";
	public static final String ACTIVATIONPROBLEMMCODE = "M001";
	public static final String AUTOSTARTPROBLEMMCODE = "M002";
	public static final String HELPMCODE = "M003";
	public static final String NOTABLETORECEIVESMSPROBLEMMCODE = "M004";
	public static final String PLATFORMREQUESTMCODE = "M005";
	public static final String TNCMCODE = "M006";
	public static final String WARRENTYMCODE = "M007";
	
	private static boolean isRunThru = false;
	/**
	 * warrentyMessage takes this many trailing characters of the stored replies.
	 */
	private int transactionIdLength = 10;

/**********************************************
******* Constructor										
							
***********************************************/
	/**
	 * Creates a new instance of PAS using the SMS mode by default 
	 */
	public PASClient(){
		// Same as PASClient(SMSMODE); initPASClient must still be called before use.
		this(PASClient.SMSMODE);
	}
	
	/**
	 * Creates a new instance of PAS
	 * @param mode int The operation mode (Http or Sms mode. See final
	 * variables declared in this class) allows to tune the PAS client
	 * to send messages in one or another way
	 */
	public PASClient(int mode){
		
		// Only the mode is set here; config, labels, key inputs and the store come from
		// initPASClient.
		Mode = mode;
	} //end of PASClient constructor

/************************************************
******* check current status					
							
***********************************************/
	private int pasClientStatus()
	{
		// Reads RID9 as decimal text; an empty or unreadable record yields NOTSTARTED (8001)
		// instead of failing, and the result is cached in pasStatus.
		int sReturn = 0;
		
		byte[] tmpByteA = paRecordRead(RID9);
		String tmpStrA = convertUTF8ByteToString(tmpByteA);
		
		try{
			sReturn = Integer.parseInt(tmpStrA);
		}catch(NumberFormatException e){
			//default value
			printDebug("pasClientStatus"+e.getMessage());
			sReturn = PASClient.NOTSTARTED;
		}
		
		pasStatus = sReturn;
		
		printDebug("pasStatus:"+pasStatus);
		
		return sReturn;
	}
	
	private int pasClientStatus(int status)
	{
		// Writes the code as decimal text and then re-reads it, so the return value is what the
		// store holds; paRecordSave only prints errors, so after a failed write the older value
		// comes back.
		paRecordSave(status, RID9);
		return pasClientStatus();
	}

/***********************************************
*******  get number of sent SMS				
							
***********************************************/
	private int numberOfSentSMS()
	{
		
		int sReturn = 0;
		// Unlike the other numeric getters, this parse has no fallback, so a non-numeric RID3
		// raises NumberFormatException to the caller.
		byte[] tmpByteA = paRecordRead(RID3);
		String tmpStrA = convertUTF8ByteToString(tmpByteA);
		printDebug("numberOfSentSMS:"+tmpStrA);
		
		sReturn = Integer.parseInt(tmpStrA);
		noOfSentSMS = sReturn;
		
		return sReturn;
	}//end of numberOfSentSMS

/***********************************************
*******  set number of sent SMS				
							
***********************************************/
	private int numberOfSentSMS(int status)
	{
		// Writes the count and returns it as re-read from RID3, refreshing noOfSentSMS.
		paRecordSave(status, RID3);
		return numberOfSentSMS();
	}
	
/**************************************************
*******  return total number of message that meets the price point				
								
*************************************************/
	private int totalNoOfMessage()
	{	
		int sReturn = 0;
		// Reads RID4; non-numeric text gives 0, and the value is cached in totalNoOfMessage.
		byte[] tmpByteA = paRecordRead(RID4);
		String tmpStrA = convertUTF8ByteToString(tmpByteA);
		printDebug("totalNoOfMessage:"+tmpStrA);
		
		try{
			sReturn = Integer.parseInt(tmpStrA);
		}catch(NumberFormatException e){
			sReturn = 0;
			printDebug("totalNoOfMessage error:"+e.getMessage());
		}
		
		
		totalNoOfMessage = sReturn;

		
		return sReturn;
		
	}

/************************************************
******* set total number of message that meets the price point				
							
***********************************************/
	private int totalNoOfMessage(int status)
	{
		// Writes the count to RID4 and returns the re-read value.
		paRecordSave(status, RID4);
		return totalNoOfMessage();
	}

/***********************************************
*******get paid fee				
							
***********************************************/
	private int paidFee()
	{
		int sReturn = 0;
		// Reads RID5; non-numeric text gives 0, and the paidFee field is refreshed from the store.
		byte[] tmpByteA = paRecordRead(RID5);
		String tmpStrA = convertUTF8ByteToString(tmpByteA);
		printDebug("paidFee:"+tmpStrA);
		
		try{
			sReturn = Integer.parseInt(tmpStrA);
		}catch(NumberFormatException e){
			sReturn = 0;
			printDebug("paidFee error:"+e.getMessage());
		}
		
		paidFee = sReturn;
		return sReturn;
	}//end of paidFee
	
/************************************************
*******  set paid fee				
							
***********************************************/
	private int paidFee(int status)
	{
		// Writes the fee to RID5 and refreshes the field from what was stored.
		paRecordSave(status, RID5);
		return paidFee();
	}//end of paidFee

/***********************************************
*******  get number of received service messages				
							
***********************************************/
	private int numberOfReceivedMessage()
	{
		int sReturn = 0;
		// Reads RID6; non-numeric text gives 0, and noOfReceivedSMS is refreshed.
		byte[] tmpByteA = paRecordRead(RID6);
		String tmpStrA = convertUTF8ByteToString(tmpByteA);
		printDebug("numberOfReceivedMessage:"+tmpStrA);
		
		
		try{
			sReturn = Integer.parseInt(tmpStrA);
		}catch(NumberFormatException e){
			sReturn = 0;
			printDebug("numberOfReceivedMessage error:"+e.getMessage());
		}
		
		noOfReceivedSMS = sReturn;
		
		return sReturn;
	}//end of numberOfReceivedMessage

/************************************************
*******  set number of received service messages			
							
***********************************************/
	private int numberOfReceivedMessage(int status)
	{
		// Writes the count to RID6 and refreshes the field.
		paRecordSave(status, RID6);
		return numberOfReceivedMessage();
	}//end of numberOfReceivedMessage()

/***********************************************
*******  get time stamp				
							
***********************************************/
	private  long paTimeStamp()
	{
		long sReturn = 0L;
		// RID7 holds System.currentTimeMillis as text; a missing or unparsable value gives 0,
		// which makes each later window check treat the window as expired.
		byte[] tmpByteA = paRecordRead(RID7);
		String tmpStrA = convertUTF8ByteToString(tmpByteA);
		printDebug("paTimeStamp:"+tmpStrA);
		
		try{
			sReturn = Long.parseLong(tmpStrA);
		}catch(NumberFormatException e){
			sReturn = 0L;
			printDebug("paTimeStamp error:"+e.getMessage());
		}
		
		timeStamp = sReturn;
		
		return sReturn;
	}//end of paTimeStamp
	
/**************************************************
*******  set time stamp				
							
***********************************************/
	private  long paTimeStamp(long status)
	{
		// Stores the time as Long text in RID7 and returns the re-read value.
		paRecordSave(Long.toString(status), RID7);
		return paTimeStamp();
	}//end of paTimeStamp

/*************************************************
*******	first time setup							
							
***********************************************/
	private int firstTimeSeal(){
		int sReturn = 0;
		// Reads RID12; it stays 0 until NOTFIRSTTIME (8101) is written.
		byte[] tmpByteA = paRecordRead(RID12);
		String tmpStrA = convertUTF8ByteToString(tmpByteA);
		printDebug("firstTimeSeal:"+tmpStrA);	
		
		try{
			sReturn = Integer.parseInt(tmpStrA);
		}catch(NumberFormatException e){
			sReturn = 0;
			printDebug("paTimeStamp error:"+e.getMessage());
		}
		
		timeStamp = sReturn;
		
		return sReturn;
		
	}//end of firstTimeSeal

	private int firstTimeSeal(int status){
		
		// Writes the code to RID12 and returns the re-read value.
		paRecordSave(Long.toString(status), RID12);
		return firstTimeSeal();
	}
	
/*****************************************************
*******	received message						
							
***********************************************/

	private String receivedMessage(){
		String sReturn;
		
		// Returns RID13 as text; initPASrs seeds it with "0", which addReceivedMessage reads as no
		// reply stored yet.
		byte[] tmpByteA = paRecordRead(RID13);
		String tmpStrA = convertUTF8ByteToString(tmpByteA);
		
		sReturn = tmpStrA;
		
		return sReturn;
	}
	
	private String receivedMessage(String status){
		// Overwrites RID13 with the given text and returns it as re-read.
		paRecordSave(status, RID13);
	
		return receivedMessage();
	}
	
	private void addReceivedMessage(String message){
		
		String tmpStrA = receivedMessage();
		// The seed "0" is replaced by the first reply; later replies are appended after a comma,
		// so "a" followed by "b" stores "a,b".
		if( tmpStrA.equals("0")) {
			receivedMessage(message);
			printDebug("received message:"+receivedMessage());
		}else{
			String tmpStrB = tmpStrA + PASClient.DELIMITER2+message;
			receivedMessage(tmpStrB);	
			printDebug("received message:"+receivedMessage());
		}

	}

/**************************************************
******* Methods Definition					
								
***********************************************/

	/**
	 * Sets the displayable the PAS client returns to when leaving its menus
	 */
	public void setDisplayableMenu(Displayable inParentMenu){
		// Each screen's back and OK return here; the show methods that check it do nothing while
		// it is null.
		parentMenu = inParentMenu;
	}
	
	
	/**
	 * Same as the two-argument form, but first sets the displayable the menus return to.
	 */
	public boolean initPASClient(MIDlet inMIDlet, Displayable inParentMenu, PASListener inPasListener)
	{
		parentMenu = inParentMenu;
		return this.initPASClient(inMIDlet,inPasListener);		
	}
	
	/**
	 * Must run before any menu or activation call: it loads the config and labels, builds the
	 * commands, reads the IMEI and prepares the record store. Returns whether the config passed
	 * validation.
	 */
	public boolean initPASClient(MIDlet inMIDlet,PASListener inPasListener)
	{
		this.parentMIDlet = inMIDlet;
		this.pasListener = inPasListener;
		
		printDebug("listener:"+pasListener);
		printDebug("parentMIDlet:"+parentMIDlet);
		printDebug("parentMenu:"+parentMenu);
		// Display on which every screen of this client is shown.
		parentDisplay = Display.getDisplay(parentMIDlet);
		
		printDebug("before validateJADParameter();");
		// Validation also runs getConfig and readLabel, so PASConfig, PASLabel and the commands
		// are filled here.
		this.validJAD = validateJADParameter();
		printDebug("after validateJADParameter();"+validJAD);
		
		// Class name handed to PushRegistry.registerConnection so an inbound connection launches
		// this MIDlet.
		midletClassName = this.parentMIDlet.getClass().getName();
		
		//convert price to int
		printDebug("sPrice length:"+sPrice.length()+","+sPrice+",");
		for(int i=0;i<PASConfig.length;i++){
			printDebug("parameters:"+PASConfig[i]);
		}//end of for
		
		// A config file with CRLF line endings leaves "\r" on the price line after the split on
		// "\n"; both are stripped before parsing, so "0050\r" becomes 50.
		productPrice = Integer.parseInt( replaceAll(replaceAll(sPrice,"\r",""),"\n","") );		
		printDebug("initPASClient - product price:"+productPrice);
			
		printDebug("validJAD"+this.validJAD);
		// Only a valid configuration creates or repairs the record store; otherwise the first
		// config line is copied into testMessage.
		if( this.validJAD == true ){
			
			printDebug("initPASClient - initPASrs - start");
			this.initPASrs();
			
			// Loading the received count and status primes noOfReceivedSMS and pasStatus from the
			// store.
			numberOfReceivedMessage();
			
			pasClientStatus();
			
			printDebug("initPASClient - initPASrs - end");
			
		} else {
		 	testMessage = PASConfig[0];
		 }//end of if jad valid
		 
		// Attach this client as listener to the connections in the push registry
		 checkPushConnection();	
		 return this.validJAD;
	}//end of initPASClient
	
	private void closePAS(){
	 	return;
	 }//end of closePAS
	
	/**
	 * Verify with the entire set of constants the validity of the  RMS
	 * (PARECORDID.length entries) to store the product information
	 */
	private boolean isPASrsReady()
	{
		// The store counts as ready only when it exists and all 13 records read back with at least
		// one byte; rsRead returns an empty array on any failure, so one missing record triggers a
		// full rebuild.
		boolean bReturn = true;
		
		if( !rsIsExist(PASClient.PARECORD) ){
			bReturn = false;
			return bReturn;
		}//end of if
		
		// Check if the RMS exist and has payment identification
		printDebug("isPASrsReady length:"+PASClient.PARECORDID.length);
		
		for(int i=0;i<PASClient.PARECORDID.length;i++)
		{
			byte[] tmpA = paRecordRead(i);
			
			if( tmpA == null ){
				bReturn = false;
				break;
			}//end of if;
			
			printDebug("isPASrsReady:"+i);
			printDebug("tmpA length:"+tmpA.length);
			
			printDebug(tmpA);
			
			if( tmpA.length <=0 ){
				bReturn = false;
				break;
			}//end of if
		}//end of for
		
		return bReturn;
		
	}//end of isPASrsReady
	
	/**
	 * Creates the record store and adds the initial records, setting the product status
	 * as not activated in the RMS
	 */
	private void initPASrs()
	{
//		check rs record
		boolean regenRS = false;
		// A store with any missing or empty record is deleted and recreated empty, so partial
		// state is never kept; the rebuild also resets the paid fee, counters and stored replies.
		regenRS = !isPASrsReady();
		printDebug("initPASrs:"+regenRS);
		
		if( regenRS == true) {
			if( rsIsExist(PARECORD) == true ) {
				rsDelete(PARECORD);
				rsCreate(PARECORD);
			} else {
				rsCreate(PARECORD);
			} 
			
			printDebug("RS not exist");
			
			regenRS = true;
		} //end of if there is rs
		
		if(regenRS == true) {
		
			// Records are built in RID order and added in that order, because addRecord numbers
			// them 1, 2, 3 on a fresh store and PARECORDID assumes exactly that.
			byte[][] tmpByteAry = new byte[PARECORDID.length][];
			
			int[] offs = new int[tmpByteAry.length];
			int[] lens = new int[tmpByteAry.length];
			
			for(int i=0;i<tmpByteAry.length;i++){
				
				byte[] tmpByte;
				
				// RID1 starts as the encryption of "0", which productIsActivated will not match
				// with ACTIVATED; RID9 starts at NOTSTARTED; the rest start as "0", which the
				// numeric getters parse as zero and addReceivedMessage treats as empty.
				if(i==RID1)
				{
//					product status
					tmpByte = performEncrypt(genKey(), "0");
					printDebug("InitPASrs product status:"+tmpByte);
				}else if(i==RID9){
					
//					pas status
					String tmpStrA = NOTSTARTED+"";
					tmpByte = convertStringtoUTF8Byte(tmpStrA.toCharArray());
					printDebug("InitPASrs PAS status:"+NOTSTARTED);
				} else {
//					other init value
					String tmpStrA = "0";
					tmpByte = convertStringtoUTF8Byte(tmpStrA.toCharArray());
					printDebug("InitPASrs other init value:"+convertUTF8ByteToString(tmpByte));
				}//end of if rid1
				
				tmpByteAry[i] = tmpByte;
							
				offs[i] = 0;
				lens[i] = tmpByte.length;
				
				printDebug("write to RS in init "+i+":"+tmpByte[0]+" length:"+tmpByte.length);
			}//end of for
			
			//add to rs
			rsAdd(PASClient.PARECORD, tmpByteAry, offs, lens);
			
//			check all records in the RS
			byte[][] tmpByteA = rsRead(PARECORD,PARECORDID);
			
			// Read-back check: every record except the encrypted RID1 must parse as an int, so a
			// bad seed value surfaces here as NumberFormatException.
			for(int i=0;i<tmpByteA.length;i++){
				printDebug("PAS record "+PARECORDID[i]+":"+convertUTF8ByteToString(tmpByteA[i]));
				if( i != RID1){
					printDebug("parseInt:"+Integer.parseInt( convertUTF8ByteToString(tmpByteA[i]) ) );
				}//end of if
			}//end of for
			
		}//end of if regenRS == true
		
		return;
	}//end of initPASrs
	
	/**
	 * Encrypts the input and returns it base64 encoded
	 */
	private String convertToEncryptedRequestString(String sInput){
		
		// Encrypts with the device key, base64-encodes with this class's alphabet and '*' padding,
		// then maps each byte to a char, giving ASCII text that fits an SMS body or a URL
		// parameter.
		byte[] encryptedPInfoByte = performEncrypt(genKey(), sInput);

			byte[] base64EncryptByte = base64Encode(encryptedPInfoByte);
			String a = getAsciiString(base64EncryptByte);
		return a;
	}//end of convertToEncryptedRequestString
	
	private String convertResponseStringToDecryptedString(String sInput){
		
		
			// Reverses convertToEncryptedRequestString: chars to bytes, base64 decode, then
			// decrypt with the same device key; a reply encrypted under a different key does not
			// come back readable.
			byte[] utf864decode = getAsciiByte(sInput);
			byte[] base64DecryptByte = base64Decode(utf864decode);
			
			String decryptedPInfoByte = performDecrypt(genKey(), base64DecryptByte);
			
			return decryptedPInfoByte;
			
	}//end of convertResponseStringToDecryptedString
	
	/**
	 * overwrites the product activation key and performs all actions to de-activate the product
	 * from the RMS
	 */
	public void productDeactivate()
	{
			// RID1 is set to encrypted "0" before the store is dropped; initPASrs then rebuilds
			// all thirteen records at their seed values, so the paid fee and counters are lost
			// along with activation.
			printDebug("after productDeactivate");
			String tmpStringA = "0";
			byte[] tmpByteAryB = performEncrypt(genKey(), tmpStringA);
			paRecordSave(tmpByteAryB, RID1);
			// clear the RMS
			rsDelete(PARECORD);
			// re-generate the rs
			this.initPASrs();
			paidFee();
		
		
		// Status goes back to NOTSTARTED so the terms screen offers activation again.
		pasClientStatus(PASClient.NOTSTARTED);
		inProgress = false;
	}//end deactivateProduct
	
	
	/**
	 * Pads the input with '_' up to the given length.
	 */
	private String padToLength(String sInput,int lens)
	{
		// Appends '_' until the string reaches lens characters, e.g. ("ab", 4) gives "ab__";
		// unPaddingSpace strips these again on the way back.
		String sResult = "";
		
		
		if(sInput.length()<=lens)
		{
			for(int i=0;i<lens-sInput.length();i++)
			{
				sResult = sResult + "_";
			}//end of for to add _
		}else{
			sInput.substring(0, lens);
		}//end of if
		
		sResult = sInput + sResult;
		return sResult;
	}
	
	private String unPaddingSpace(String sInput)
	{
		String sResult = "";
		// Removes every '_', not only trailing padding, so underscores inside the content are lost
		// as well.
		sResult = replaceAll(sInput,"_","");
		return sResult;
	}
	
	private String setWholeMessage(){
		
		String locale = System.getProperty(this.LOCALE);
		String platform = System.getProperty(this.PLATFORM);
		String imei = this.sImei;
		platform = replaceAll(platform, "SonyEricsson", "SE");
		
		//pprice and pinfo are encrypted here
		String pPrice = convertToEncryptedRequestString(PASConfig[1]);
		String pPINFO = this.convertToEncryptedRequestString(PASConfig[2]);
			
		
		String wholeMessage = locale+platform+imei; 
		
		wholeMessage = base64Encode(pPrice+pPINFO+wholeMessage);
		
		return wholeMessage;
	}

	private String amsConnection(){
		String amsConnection="";
		switch(Mode) {
		case PASClient.HTTPMODE:
			printDebug("http amsConnection - start");
			amsConnection = httpRegisterToAMS();
			printDebug("http amsConnection - end");
			break;
		case PASClient.SMSMODE:
			printDebug("SMS amsConnection - start");
			amsConnection = this.smsRegisterToAMS();
			printDebug("SMS amsConnection - end");
			break;
		default:
			amsConnection = httpRegisterToAMS();
		}//end of Mode
		return amsConnection;
	}
	
	/**
	 * Parses the received response, updates the paid fee and, if the whole price
	 * is paid, sets the status to completed
	 */
	private void productSetStatus()
	{
		
		printDebug("productSetStatus - start");

		messageText.length();
		
		// The raw reply is stored before parsing, so even a reply that fails the checks below
		// shows up on the status screen.
		addReceivedMessage(messageText);

		// A reply counts only with exactly four ';'-separated fields: the IMEI, a mode flag, a
		// third field, and an amount at index 3. E.g. "<imei>;;TX1;20" adds 20 to the paid fee
		// and, because field 1 is empty, marks the product activated.
		String[] parameters = split(messageText,";");
		printDebug("parameters length:"+parameters.length);
		if( parameters.length == 4)
		{
		
			printDebug("try to check parameters"+parameters.length);
			printDebug("get imei:"+parameters[0]);
			printDebug("this.sImei:"+this.sImei);
			printDebug(" is the same imei:"+(this.sImei.trim().equals(parameters[0].trim())));
		
			// The IMEI is compared in the dash-free 17-character form from genLongIMEIString, the
			// same form the request carried.
			String imeiStr = genLongIMEIString(this.sImei);
			if( imeiStr.trim().equals(parameters[0].trim()) ){
				
				
				{
					try{
						//set if it is react
						printDebug("try to get paidFee");
						
						// "react" sets the paid fee straight to the full price; otherwise the
						// stored fee is re-read and the amount in field 3 is added, e.g. stored 20
						// plus "20" saves 40.
						if(parameters[1].equals("react")){
							this.paidFee(productPrice);
						}else{
							this.paidFee();
							this.paidFee += Integer.parseInt( parameters[3].trim() );
							this.paidFee(this.paidFee );	
						}//end of react
							
						
						printDebug("paid fee: " + this.paidFee);
										
						//success
						if( parameters[1].equals("") ) {
							// Stores the encrypted ACTIVATED marker in RID1, which
							// productIsActivated checks.
							this.productSetActivated();
						}//end of if
						
						String tmpPaidFee = ""+this.paidFee;
						
						tmpNoOfReceivedSMS++;
						
						if( this.sPrice.trim().equals(tmpPaidFee.trim())  ) {	
						
						} else {		

						}//end of if
						
					}catch(NumberFormatException e){
						// A non-numeric amount is dropped; the field was refreshed from the store
						// just before, so the saved fee stays as it was.
						printDebug("productSetStatus:"+e.getMessage());
						e.printStackTrace();
					}catch(NullPointerException e){
						printDebug("productSetStatus:"+e.getMessage());
						e.printStackTrace();
					}//end of try catch
						
				}
				
			}//end of if equal to imei
			
		}//end of if para length == 4
		
		printDebug("check product set status");
		// Runs for each reply, matched or not; COMPLETED is the status showTnC and showWarrenty
		// key on.
		if( this.paidFee >= this.productPrice){
			this.pasClientStatus(PASClient.COMPLETED);
			showWarrenty();
		}//end of if
			
		return;
	}//end of productSetStatus
	
	/**
	 * Performs the product activation procedure: registers the application on the platform's Application Management System,
	 * sends the activation request and schedules a resend
	 */		
	private void productActivate()
	{
		// Computes what is still owed, gets a reply address, builds and sends the request, then
		// arms the retry timer. It blocks on network I/O, so the terms screen runs it through
		// run() on a new thread.
		printDebug("productActivate - start, push:"+push);
		printDebug("pasClientStatus():"+pasClientStatus());
		int tmpIntA = 0;
		// NOTSTARTED begins a new payment: it sets INPROGRESS, records the terms as seen and works
		// out how many messages cover the price. INPROGRESS is a retry: a fully paid product
		// completes at once, otherwise the outstanding fee is worked out again. FAIL and COMPLETED
		// match neither case and go straight on to sending.
		switch(pasClientStatus())
		{
			case PASClient.NOTSTARTED:
				pasClientStatus(PASClient.INPROGRESS);
				inProgress = true;
				firstTimeSeal(PASClient.NOTFIRSTTIME);
				
				paidFee();
				// Messages needed, rounded up: price 50 and paid 0 give 50/20 = 2, and 50 - 2*20 =
				// 10 > 0 raises the count to 3.
				totalNoOfMessage = ( this.productPrice - this.paidFee)/MAXMTPRICE;
				tmpIntA = this.productPrice - this.totalNoOfMessage*this.MAXMTPRICE;
				if(tmpIntA>0){
					totalNoOfMessage++;
				}//end of if
				
				totalNoOfMessage(this.totalNoOfMessage);
				outstandingFee = this.productPrice;
				
				printDebug("outstandingFee:"+this.outstandingFee);
				break;
			case PASClient.INPROGRESS:
			
//			check if the amount is paid
				if( paidFee >= productPrice){
					pasClientStatus(PASClient.COMPLETED);
					aTimer.cancel();
					return;
				}//end of if paid

				paidFee();
//				get no of message to be sent				
				outstandingFee = this.productPrice - this.paidFee ;
				totalNoOfMessage = outstandingFee/MAXMTPRICE;
				totalNoOfMessage(totalNoOfMessage);
				
				tmpIntA = this.paidFee - this.totalNoOfMessage*this.MAXMTPRICE;
				if(tmpIntA>0){
					totalNoOfMessage++;
				}//end of if
				
				totalNoOfMessage(this.totalNoOfMessage);
				
				printDebug("outstandingFee:"+this.outstandingFee);
				break;

		}//end of switch 
		
		// Registration must come before compileMessage, because its result becomes the reply
		// address inside the encrypted request.
		String AMSConnection = amsConnection();
		
		// NOPUSH means push registration was refused; status returns to NOTSTARTED so the next
		// visit to the terms screen offers activation again.
		if( AMSConnection.equals(NOPUSH) ){
			pasClientStatus(NOTSTARTED);
			inProgress = false;
			return;
		}//end of if
		
		
		printDebug("before whole message");
		String[] wholeMessage = compileMessage(AMSConnection);
		printDebug("wholeMessage:"+wholeMessage[0]);
		
		switch(Mode){
			case PASClient.HTTPMODE:

				// The request goes out as a URL query string and the response is then read
				// synchronously on this same thread.
				httpPublishInboundConnection(wholeMessage);
				
				byte[] tmpByteAryA = httpReceiveConnection();
				String tmpStrA = getAsciiString(tmpByteAryA);
				// Each response line is scanned for an <AKEY>...</AKEY> element; its text is
				// decrypted and stripped of '_', or used raw if decryption throws, and each such
				// line is passed to productSetStatus.
				String[] tmpStrAryA = split(tmpStrA,PASClient.DELIMITER);
				for(int i=0;i<tmpStrAryA.length;i++){
					
					printDebug("received Line:"+tmpStrAryA[i]);
					
					if(tmpStrAryA[i].indexOf("<AKEY>") != -1 ) {
					
						tmpStrA = replaceAll(tmpStrAryA[i],"<AKEY>","");
						tmpStrA = replaceAll(tmpStrA,"</AKEY>","");
						printDebug(tmpStrA);
						try{
							messageText = convertResponseStringToDecryptedString(tmpStrA);
							messageText = unPaddingSpace(messageText);
							printDebug("HTTP MESSAGE:"+messageText);
							
						}catch(Exception e){
							messageText = tmpStrA;
						}
						
						productSetStatus();
						
					}//end of if
					
				}//end of for
				
				break;
	
			case PASClient.SMSMODE:
			
				printDebug("init noOfSentSMS b4 send:"+this.noOfSentSMS);
			
				printDebug("productActivate - send sms start");
				printDebug("no of message:"+wholeMessage.length);
				for(int i=0;i<wholeMessage.length;i++){
					printDebug(wholeMessage[i]);
				}//end of for
				
				

				String a = "";

				// All parts of the request go to the configured SMS number.
				a = this.smsSendMessage(wholeMessage, this.smsAddress);

				// On failure the status goes back to NOTSTARTED and the method returns before any
				// retry is scheduled.
				if(a.equals(PASClient.SMSOK)){
					;
				} else {
//					change back the status to not started if fail
					pasClientStatus( PASClient.NOTSTARTED );
					inProgress = false;
					showSendSMSProblem();
					return;
				}//end of if
				
				pasClientStatus(PASClient.INPROGRESS);
				
				paTimeStamp();
				printDebug("timeStamp:"+this.timeStamp+",REFRESH_TIME:"+REFRESH_TIME);
				printDebug("Current time:"+System.currentTimeMillis());
				printDebug("noOfSentItem:"+noOfSentSMS);
				// The sent-message counter restarts once more than REFRESH_TIME (900000 ms, 15
				// minutes) has passed since the stored stamp, and the stamp is renewed; a stamp of
				// 0 always counts as expired.
				if( System.currentTimeMillis() > this.timeStamp + REFRESH_TIME) {
					printDebug("reset noOfSentSMS");
					noOfSentSMS = 0;
					numberOfSentSMS(noOfSentSMS);
					
					this.timeStamp = System.currentTimeMillis();
					paTimeStamp(this.timeStamp);
				}//end of sending sms time out to be reset to 0
				
				printDebug("productActivate - send sms end");
				
				printDebug("productActivate - setresend end");
				break;

		}//end of switch
		
		isRunThru = true;
		if(isRunThru){
			printDebug("set resend in product activation");
			// Reached after each send path that did not return early, so each completed send arms
			// one timer firing.
			setResend();
		}//end of isRunThru
		printDebug("send message - end");
		printDebug("isRunThru:"+isRunThru);
		return;
	}//end of productActivate
	
	private void productWarrenty()
	{
		printDebug("productWarrenty() - start");
		String[] message = new String[1];
		message[0] = warrentyMessage();
		printDebug("warrenty message:"+message);
		String address = this.smsAddress;
		
		smsSendMessage(message, address);
		
		return;
	}//end of productWarrenty
	
	private String warrentyMessage(){
		String sReturn = "";
		printDebug("warrentyMessage - start");
		
	
		String sTransaction = "";
		
		sTransaction = this.receivedMessage();
		try{
			printDebug("transactions:"+sTransaction);
			
			String transactions[] = split(sTransaction,PASClient.DELIMITER2);
			
			String warrenty[] = split(transactions[transactions.length -1],";");
			
			String transactionId = warrenty[2];
			
			sTransaction = sTransaction.substring(sTransaction.length() - this.transactionIdLength, sTransaction.length());
			String tmpStrA = sTransaction;
			
			tmpStrA = padToLength(tmpStrA, 47);
			tmpStrA = convertToEncryptedRequestString(tmpStrA);
					
			
			sReturn += padToLength(transactionId, 31);
			sReturn = "BPIPA3" + "00" + "00" + tmpStrA+";"+sReturn;
		
		}catch(StringIndexOutOfBoundsException e){
			e.printStackTrace();
		}//end of try catch

		printDebug("warrentyMessage - end");
		return sReturn;
	}
	
	/**
	 * Plaintext whose encryption in RID1 marks the product as activated; productIsActivated
	 * decrypts RID1 and compares it with this.
	 */
	private static String activatedMessage = "ACTIVATED";
	
	// Configuration Read Definition
	public static final String PARECORD = "PARECORD";
	
//	send message mode
	public static final int HTTPMESSAGE = 101;
	public static final int SMSMESSAGE = 102;
	
// Key names of the HTTP request parameters
	public static final String PNUM = "PNUM";
	public static final String AID = "AID";
	public static final String FEE = "FEE";
	public static final String TIME = "TIME";
	public static final String AREQ = "AREQ";
	public static final String MI = "MI";


	
/***********************************************************
 ********** User Interface MIDlet Code
************************************************************
************************************************************/
	private String okButton;
	private String cancelButton;
	private String aboutButton;
	private String resetButton;
	private String continueButton;
	private String backButton;
	private String acceptButton;

	//set in readLabel
	private String[] tncMenu;
	private String[] activatedMenu;
	private String[] warrentyMenu;
	private String[] helpMenu;
	private String[] activateProblemMenu;
	private String[] notAbleToReceiveMenu;
	private String[] autoStartProblemMenu;
	private String[] sendSMSProblemMenu;
	private String[] showProductStatusMenu;
	private String[] showMainMenu;
	private String[] inprogressMenu;
	private String[] activationFailMenu;
	private String[] showOnceTnCMenu;	
	private String[] showRetryMenu;
	
//	configuration parameter
	private static final int MENUNO=0;
	private static final int MENUTITLE=1;
	private static final int MENUCONTENT=2;	
	
	
/*******************************************
***** Attributes Definition						
							
***********************************************/
	private byte[] config = null;
	
/*******************************************
***Methods for product status in the RMS
*********************************************/	

	public boolean productIsActivated()
	{
		
		printDebug("checkStatus");

		// A missing store means not activated. Otherwise RID1 is decrypted with the current device
		// key and compared with ACTIVATED; an empty record or a decryption that throws also gives
		// false.
		if( rsIsExist(PARECORD)== false ) return false;
		byte[] readByte = paRecordRead(RID1);
		
		printDebug("productCheckStatus read id:0");		
		
		String a;
		
		printDebug( readByte );
		
		printDebug("productCheckStatus length:"+readByte.length);
		
		if(readByte.length>0){
			try{
				a = performDecrypt(genKey(), readByte);
			}catch(Exception e){
				e.printStackTrace();
				printDebug("productCheckStatus return false");
				return false;
			}//end of try catch
		}else{
			a = null;
		}//end of if length >0 
		
	
		printDebug("productCheckStatus get string:"+a);
		printDebug("rid: 0");
	
		boolean bResult;
		if(this.activatedMessage.equals(a))
		{
			bResult = true;
		} else {
			bResult = false;
		}//end of if
		printDebug("productIsActivated end:"+bResult);
		printDebug("pasClientStatus: "+pasClientStatus());
		return bResult;
	}//end of productIsActivated
	
	private void productSetActivated()
	{
		printDebug("setActivated - start");

		
		// The marker is encrypted under the current key, so it reads back as activated only while
		// the IMEI, PID and activation key config stay the same.
		byte[] tmpByteAryA = performEncrypt(genKey(), activatedMessage);
		paRecordSave(tmpByteAryA, RID1);
		
		printDebug("setActivated - end");
		return;
		
	}//end of productSetActivated
	
	/**
	 * Text is stored through this class's own UTF-8 encoder.
	 */
	private void paRecordSave(String inRecord,int rid){
		
		byte[] b = convertStringtoUTF8Byte(inRecord.toCharArray());
		paRecordSave(b,rid);
		
		return;
	}//end of paRecordSave
	
	/**
	 * Numbers are stored as decimal text, which the numeric getters parse back.
	 */
	private void paRecordSave(int inRecord,int rid){
	
		String a = inRecord+"";
		paRecordSave(a,rid);
		return;
	}
	
	/**
	 * Overwrites one existing record. The store is opened without create, so nothing happens when
	 * it is absent, and errors are only printed; a caller learns of a failed write only by
	 * re-reading.
	 */
	private void paRecordSave(byte[] inRecord,int rid){
		
		RecordStore rs = null;
		try{

			rs = RecordStore.openRecordStore(PARECORD, false);
			printDebug("opening rs:"+PARECORD);
			
			// setRecord needs the record id to exist already, which initPASrs ensures by adding
			// all thirteen records.
			rs.setRecord( PARECORDID[rid], inRecord, 0, inRecord.length);
			
		}catch(RecordStoreFullException e){
			printDebug("paRecordSave"+e.getClass().getName());
			e.printStackTrace();
		}catch(RecordStoreNotFoundException e){
			printDebug("paRecordSave"+e.getClass().getName());
			e.printStackTrace();
		}catch(RecordStoreException e){
			printDebug("paRecordSave"+e.getClass().getName());
			e.printStackTrace();
		}finally{
		
			// The close in finally pairs each successful open with a close, even after a failed
			// write.
			if(rs != null){
				try{
					rs.closeRecordStore();
				}catch(RecordStoreNotOpenException e){
					printDebug("paRecordSave"+e.getClass().getName());
					printDebug("paRecordSave():Exception");
				}catch(RecordStoreException e){
					printDebug("paRecordSave"+e.getClass().getName());
					printDebug("paRecordSave():Exception");

				}//end of try catch
			}//end of if
		
		
		}//end of try catch
		
		return;
	}
	
	private byte[] paRecordRead(int rid){
		
		// Maps a RID index to its record id and reads just that record; a failed read comes back
		// as an empty array, while a record that holds no data can still come back null, which
		// isPASrsReady checks and convertUTF8ByteToString turns into "".
		int[] paid = new int[1];
		paid[0] = PARECORDID[rid];
		
		byte[][] bPaRecord = rsRead(PARECORD,paid);
		printDebug("RS READ RSID :"+PARECORDID[rid]);
		if(bPaRecord.length == 0 ) {
			byte[] tmpA = new byte[0];
			return tmpA;
		}else{
			printDebug(bPaRecord.length+"");
			printDebug("paRecordRead():end");
			return bPaRecord[0];
		}//end of if there is content
		
	}
	
/*****************************************
*******	RMS Stuff to persist data						
							
***********************************************/
	/**
	 * Reads the given record ids from a record store.
	 * Returns an empty array if a record cannot be read.
	 */
	private byte[][] rsRead(String rsName,int[] rids) {
		// Opens the store without create, reads each id into the result in request order and
		// closes it; any exception while reading discards partial results and returns a
		// zero-length array, so callers get all requested records or none.
		printDebug("rsRead"+rsName+","+rids[0]);
		byte[][] result = new byte[rids.length][];
		if (result.length == 0) return new byte[0][0];
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(rsName, false);
			
		} catch (RecordStoreFullException e1) {
			e1.printStackTrace();
		} catch (RecordStoreNotFoundException e1) {
			e1.printStackTrace();
		} catch (RecordStoreException e1) {
			e1.printStackTrace();
		}
		
		printDebug("rsRead");
		
		try {
			
			for (int i=0;i<rids.length;i++) {
			
				// RecordStore.getRecord returns null for a record that exists but holds no data.
				result[i] = rs.getRecord(rids[i]);
			}//end of for
			rs.closeRecordStore();
		} catch (Exception e) {
			return new byte[0][0];
		}
		return result;
	}
	
	
	/**
	 * Opening without create throws when the store is absent, so existence is tested by whether
	 * the open succeeds.
	 */
	private boolean rsIsExist(String rsName){
		RecordStore rs = null;
		try{
			rs = RecordStore.openRecordStore(rsName , false);
			rs.closeRecordStore();
		}catch(Exception e)
		{
			if(rs !=null){
				try
				{
					rs.closeRecordStore();
				}catch(Exception e2){};
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Opening with create makes an empty store if none exists; errors are ignored.
	 */
	private void rsCreate(String rsName){
		try {
			RecordStore rs = RecordStore.openRecordStore(rsName, true);
			rs.closeRecordStore();
		}catch (Exception e) {
		}
	}
	
	
	/**
	 * Errors are ignored, so deleting a store that is absent is harmless to callers.
	 */
	private void rsDelete(String rsName){
		
		try
		{
			RecordStore.deleteRecordStore(rsName);
		}catch(Exception e)
		{
		}
	}
	
	
	/**
	 * Appends each array in order; on the first failure it stops and closes, leaving the records
	 * added so far in place.
	 */
	private void rsAdd(String rsName,byte[][] byteArys,int offs[],int lens[]){
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(rsName, false);
			for (int i=0;i<byteArys.length;i++) {
				rs.addRecord(byteArys[i], offs[i], lens[i]) ;
			}
			rs.closeRecordStore();
		} catch (Exception e){
			if(rs!=null){
				try{
				rs.closeRecordStore();
				}catch(Exception e2){}
			}
		}
			


	}
	
	private void setRecs(String rsName,byte[][] byteArys,int[] rids){
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(rsName, false);
			for (int i=0;i<byteArys.length;i++) {
				rs.setRecord(rids[i], byteArys[i], 0, byteArys[i].length) ;
			}
			rs.closeRecordStore();
		}catch (Exception e){
			if (rs!=null) {try{rs.closeRecordStore();}catch(Exception e2){}}
		}
	}

/****************************************************
***** Methods for Initialization						
							
***********************************************/
	/**
	 * Reads the configuration and checks the product id, price, product info and IMEI.
	 */
	private boolean validateJADParameter(){
		
		// Returns false at the first check that fails: config and labels must load, the PID must
		// be exactly 8 characters, the price at most 4 and non-negative, PINFO must decode, and
		// the IMEI must reduce to 17 characters that parse as a long.
		printDebug("validate get all parameters");
		boolean bReturn = true;
		
		// Loading and field extraction share one try, so a missing resource, a config with fewer
		// than 20 lines or a label file with too few blocks all make validation fail at once.
		try {
			getConfig();
		
			this.sPid = PASConfig[PID];
			printDebug("before set value");
			this.sPrice = PASConfig[PPRICE];
			printDebug("after set value");
			
			printDebug("validate JAD - start");
		
			for(int i=0;i<PASConfig.length;i++)
			{
				printDebug(PASConfig[i]);
			}//end of for
			printDebug("validate JAD - start");
			
			this.sPinfo = PASConfig[PINFO];
			this.sImei = this.getIMEI();
			this.smsAddress = PASClient.SMS + PASConfig[PASNUMBER] ;
			this.hotline = PASConfig[PASHOTLINE];
			
		}catch(Exception e){
			bReturn = false;
			return bReturn;
		}//end of try catch
		
//		check length of pid
		printDebug("validate sPID");
		printDebug("sPid length"+this.sPid.length()+","+sPid);
		printDebug("smsAddress:"+smsAddress);
		if(this.sPid.length()!=this.PIDLENGTH){
			printDebug("sPid length is not 8");
			bReturn = false;
			return bReturn;
		}else{
			printDebug("sPid is OK");
		}
		// A CR left by CRLF line endings counts toward the four-character limit, e.g. "0050\r" is
		// five characters.
		printDebug("validate sPRICE");
//		check length of PPRICE
		if(this.sPrice.length()>this.PPRICELENGTH)
		{
			printDebug("sPrice length is longer than 4");
			bReturn = false;
			printDebug(bReturn+"");
			return bReturn;
		 }else{
		 	printDebug("sPRICE length is ok");
		 }
		
		// "0000" skips the numeric check; any other value must parse as a non-negative int once CR
		// and LF are removed.
		if(!this.sPrice.equals("0000")){
//		check numericity of PPRICE
			try{
				printDebug("change sPrice to int:"+replaceAll(replaceAll(this.sPrice,"\r",""),"\n",""));
				int iTmpPrice = Integer.parseInt( replaceAll(replaceAll(this.sPrice,"\r",""),"\n","") );
				printDebug("parseInt:"+iTmpPrice);
				if(iTmpPrice<0){
					bReturn = false;
					printDebug("sPrice fail: cannot parseInt");
					return bReturn;
				}//end of if
			}catch(Exception e){
				bReturn = false;
				printDebug("sPrice fail: Exception"+e.getMessage());
				return bReturn;
			};
		}//end of if price = 0000
		printDebug("sPrice ok");
//		check PINFO ( activation code)
		printDebug("validate SINFO");
		
		try{
			// PINFO must base64-decode and go through reverseBit without error; the decoded text
			// is not kept, and an empty PINFO fails here because decoding it gives null.
			byte[] bResult=base64Decode(convertStringtoUTF8Byte(this.sPinfo.toCharArray()));
			printDebug("get bytes ok");
			bResult = this.reverseBit(bResult);
			printDebug("reverse ok");
			String sResult = new String(bResult);
			printDebug("new string ok");
		}catch(Exception e){
			printDebug("get info fail");
			bReturn = false;
			return bReturn;
		}//end of try catch
		
		printDebug("validate SIMEI");
		try {
			// E.g. "12-345678-901234-567" becomes "12345678901234567", which parses; a null
			// property or fewer than 17 characters after dashes are removed throws and fails
			// validation.
			String sT = genLongIMEIString(this.sImei);
			long sL = Long.parseLong(sT);
		} catch (Exception e) {
			printDebug("get imei fail");
			bReturn = false;
			return bReturn;
		}//end of try catch
		
		
		return bReturn;
	}


	
	/**
	 * Builds the request as one string in the form the current mode needs, from the price, a
	 * scrambled IMEI, the PID, an encrypted block holding the reply address and a message info
	 * field.
	 */
	private String[] compileMessage(String connectionString)
	{
		//if connStr is empty, return sms://:<port number>
		if( connectionString == "" ) {
			// An empty connection string, which httpRegisterToAMS returns after an IOException,
			// falls back to the SMS port URL from the config.
			connectionString = "sms://:"+PASConfig[PASPORT];
		}//end of if
		
		String[] sReturn = new String[1];
		
		String tmpString = "";
		
		String messagetype = "";
		String pid = "";
		String pprice = "";
		String pinfo = "";
		String simei = "";
		String locale = "";
		String platform = "";
		String encryptedInformation = "";
		
		printDebug("compileMessage - start");
		pprice = productPrice+"";
		
		printDebug("compileMessage - pprice:"+pprice);
		
		printDebug("pprice length : "+pprice.length());
		// The price is left-padded with zeros to four digits, e.g. 50 becomes "0050".
		for(int i=pprice.length();i<4;i++){
			printDebug(" adding 0 to pprice : " + pprice);
			pprice = 0 + pprice;
		}//end for
	
			
		printDebug("compileMessage - pprice:"+pprice);
		
		messagetype = padToLength(PASConfig[PASTYPE],6);
		pid = sPinfo;
		pinfo = sPinfo;
		// The "IMEI " prefix is removed first, then genLongIMEIString drops dashes and keeps the
		// last 17 characters.
		simei = replaceAll(this.sImei,"IMEI ","");
		simei = genLongIMEIString(simei);
		
		
		printDebug("compile message simei:"+simei);
		
		// Fills the ID field to 20 characters: with 17 IMEI characters, 3 digits come from the end
		// of the current time, e.g. a time ending 123456 gives "456"; the IMEI is rotated and
		// lettered by stupidEncrypt with that seed, and "456" is appended after it.
		if(simei.length() < 20){
			
//			take a seed from the current time and scramble the digits with it
			int seedLength = 20 - simei.length();
			String tmpSeed = System.currentTimeMillis()+"";
			tmpSeed = tmpSeed.substring(tmpSeed.length()-seedLength,tmpSeed.length());
			int seed = Integer.parseInt(tmpSeed);
			simei = this.stupidEncrypt(simei, seed);
			simei += tmpSeed;
			
			printDebug("simei 16:"+simei);
		}else{
			printDebug("simei not 16:"+simei);
		}//end of if 
		
		locale = System.getProperty(this.LOCALE);
		platform = System.getProperty(this.PLATFORM);
		// A vendor prefix in the platform string is replaced by a two-letter abbreviation.
		platform = replaceAll(platform, "SonyEricsson", "SE");
		
//		encrypted information: activation key + connection + hash of product name
		encryptedInformation = pinfo+";"+connectionString+";"+PASConfig[PASPRODUCTNAME].hashCode();
		printDebug("encryptedInformation:"+encryptedInformation);
		// Padding to at least 47 characters makes the text encrypt to 48 bytes, which base64 turns
		// into 64 characters, so the block has a fixed size while the joined text stays within 47.
		encryptedInformation = padToLength(encryptedInformation,47);
		encryptedInformation = this.convertToEncryptedRequestString(encryptedInformation);

		printDebug("encryptedInformation:"+encryptedInformation);
		printDebug("decryptedInformation:"+this.convertResponseStringToDecryptedString(encryptedInformation));
		
		// Pid, locale, platform and message count joined by ';', padded with '_' to at least 32
		// characters.
		String messageInformations = pid+";"+locale+";"+platform+";"+totalNoOfMessage;
		messageInformations = padToLength(messageInformations, 32);
		
		switch(this.Mode){
			case PASClient.HTTPMODE:
				
				// HTTP mode carries the fields as the query parameters PNUM, AID, FEE, TIME, AREQ
				// and MI.
				tmpString = "PNUM=98765432&AID="+simei+"&FEE="+pprice+"&TIME="+System.currentTimeMillis()+"&AREQ="+encryptedInformation+"&MI="+messageInformations;
				sReturn[0] = tmpString;
				
			break;
		case PASClient.SMSMODE:
			printDebug("compileMessage totalNoOfMessage:"+this.totalNoOfMessage);
			printDebug("compileMessage outstandingFee:"+this.outstandingFee);
			
			
			// SMS mode concatenates the fields in fixed order with no separators: 6-character
			// type, 20-character ID, 4-digit price, 8-character PID, then the encrypted block and
			// message info, so each field sits at a fixed offset while the inputs keep those
			// lengths.
			tmpString = messagetype+simei+pprice+this.sPid+encryptedInformation+messageInformations;
			
			sReturn[0] = tmpString;
			printDebug("whole message after encrypt"+tmpString);
			printDebug(tmpString);
		}//end of switch		
		

		return sReturn;
	}
	
	private String getActivationKey()
	{
		String sReturn = "";
		String tmpStrA = genLongIMEIString(this.sImei);
		long tmpLongA = Long.parseLong(tmpStrA);

		int tmpIntA = (int)(tmpLongA % 10);
		
		// the activation keys are config lines 9 to 18, chosen by the last IMEI digit
		if(tmpIntA>=0 && tmpIntA<10){
			sReturn = PASConfig[9+tmpIntA];
		}else{
			sReturn = PASConfig[9];
		}//end of if
		
		printDebug("tmpIntA:"+tmpIntA);
		printDebug("getActivationKey sReturn:"+sReturn);
			
		return sReturn;
	}//end of getActivationKey
	
	/**
	 * Reads the config resource into PASConfig and then loads the labels; the order matters
	 * because readLabel needs PASConfig[PASLABELFILE] as its fallback file name.
	 */
	private void getConfig()
		throws IOException
	{
		printDebug("get config start");
		byte[] byConfig = this.readFile(PASClient.CONFIGFILE);
		String sConfig = this.convertUTF8ByteToString(byConfig);	
		String[] tmpAry = split(sConfig,PASClient.DELIMITER);
		PASConfig = split(sConfig,PASClient.DELIMITER);
		printDebug("before readLabel");
		
		for(int i=0;i<PASConfig.length;i++){
			printDebug("PASConfig:"+PASConfig[i]);
		}//end of for
		
		this.readLabel();
		
		printDebug("after readLabel");
		return;
	}

	private void readLabel()
		throws IOException
	{
		printDebug("read label - start");
		byte[] byLabel = (byte[]) null;
		
		// Tries a resource named after the lowercased locale first, e.g. "/en-us", and otherwise
		// falls back to the label file named in the config.
		String locale = System.getProperty(this.LOCALE);
		locale = locale.toLowerCase();
		
		try {
			byLabel = this.readFile("/" + locale);
			printDebug("get locale script:"+locale);
		}catch (Exception e1) {
			printDebug("cannot get locale script, get others");
			if( locale.indexOf("zh") >= 0 ) {
				try {
					byLabel = this.readFile("/" + PASConfig[PASLABELFILE]);
				} catch (Exception e2) {
					byLabel = this.readFile("/" + PASConfig[PASLABELFILE]);
				}
			} else if ( locale.indexOf("en") >= 0 )
			{
				try {
					byLabel = this.readFile("/" + PASConfig[PASLABELFILE]);
				} catch (Exception e2) {
					byLabel = this.readFile("/" + PASConfig[PASLABELFILE]);
				}
			} else
			{
				try {
				byLabel = this.readFile("/" + PASConfig[PASLABELFILE]);
				}catch(Exception e2){
					// If the fallback also fails, byLabel stays null and decodes to "", the label
					// lookups below then throw, and validateJADParameter reports the configuration
					// as invalid.
					printDebug("fail to get label");
				}
			}
		}
		
		printDebug("/"+locale);
		printDebug("/" + PASConfig[PASLABELFILE] );
		String sLabel = this.convertUTF8ByteToString(byLabel);
		String delimiter = "\n\n";
		String delimiter2 = "\n";
		
		// Blocks are separated by a blank line ("\n\n") and lines within a block by "\n".
		String[] stmpa = this.split(sLabel,delimiter);
		
	
		String[][] stmpb = new String[stmpa.length][];
		
		
		printDebug("stmpa length:"+stmpa.length);
		
		
		for(int i=0;i<stmpa.length;i++)
		{
			stmpb[i] = this.split(stmpa[i],delimiter2);
			printDebug("stmpb length:"+stmpb[i].length);
			for(int o=0;o<stmpb[i].length;o++){
				printDebug("all label:"+stmpb[i][o]);
			}//end of for
		}//end of for
		
		
		
		printDebug("readLabel");
		printDebug(stmpb[0][0]);
			
		PASLabel = stmpb;

//		assign labels to menu attributes
	/*******************************************
	************Main Menu
	********************************************/
		printDebug("start set label");

		// Block 0 lists the seven button labels in fixed order: ok, cancel, reset, continue, back,
		// about, accept.
		this.okButton = PASLabel[0][0];
		this.cancelButton = PASLabel[0][1];
		this.resetButton = PASLabel[0][2];
		this.continueButton = PASLabel[0][3];
		this.backButton = PASLabel[0][4];
		this.aboutButton = PASLabel[0][5];
		this.acceptButton = PASLabel[0][6];
	
		
		printDebug("start set label");
		
		printDebug("label length:"+PASLabel.length);
		// Blocks 1 to 14 must appear in this order; commandAction identifies the current menu by
		// its title, so two blocks with the same title would be handled as one.
		this.showMainMenu                        = PASLabel[1];
		this.tncMenu         = PASLabel[2];
		this.activatedMenu          = PASLabel[3];
		this.warrentyMenu          = PASLabel[4];
		this.helpMenu          = PASLabel[5];
		this.activateProblemMenu          = PASLabel[6];
		this.notAbleToReceiveMenu          = PASLabel[7];
		this.autoStartProblemMenu          = PASLabel[8];
		this.sendSMSProblemMenu          = PASLabel[9];
		this.showProductStatusMenu          = PASLabel[10];
		this.inprogressMenu = PASLabel[11];
		this.activationFailMenu = PASLabel[12];
		this.showOnceTnCMenu = PASLabel[13];
		this.showRetryMenu = PASLabel[14];

		printDebug("readLabel set menu - end");
		
//		assign labels to command attributes
	/*******************************************
	************Assign Commands
	********************************************/
		this.cancelCommand = new Command(cancelButton,Command.ITEM,2);
		this.aboutCommand  = new Command(aboutButton,Command.ITEM,6);
		this.okCommand = new Command(okButton,Command.OK,1);
		this.resetCommand  = new Command(resetButton,Command.ITEM,5);
		this.continueCommand = new Command(continueButton,Command.OK,4);
		this.backCommand = new Command(backButton,Command.ITEM,3);
		this.acceptCommand = new Command(acceptButton,Command.OK,7);
		printDebug("readLabel - end");
		
		return;
	}

/***********************************************
*******	get IMEI no.
***********************************************/
	private String getIMEI()
	{
		// The value keeps whatever prefix or dashes the platform gives; genLongIMEIString and
		// compileMessage normalize it later.
		String sReturn = "";
		sReturn = System.getProperty(this.IMEI);
		printDebug("get imei:"+sReturn);
		return sReturn;
	}//end of getIMEI
	
/***********************************************
*******	reads a resource file of the jar
***********************************************/
	static ByteArrayOutputStream BIS = new ByteArrayOutputStream();
	/**
	 * Reads a jar resource byte by byte into the shared static buffer after resetting it, and
	 * returns a fresh array copy. A missing resource makes getResourceAsStream return null, so
	 * is.read throws NullPointerException, which callers catch as a general Exception.
	 */
	private byte[] readFile(String filename) throws IOException {
		InputStream is = (new Object()).getClass().getResourceAsStream(filename);
		int ch = 0;
		BIS.reset();
		while( ( ch = is.read() )!=-1) BIS.write(ch);
		is.close();
		byte[] buffer = BIS.toByteArray();
		return buffer;
	}
	
	/**
	 * UTF-8 decoder: the lead byte's high bits select a 1- to 6-byte sequence, each continuation
	 * byte must match 10xxxxxx, and a bad or short sequence appends '?' and resumes at the next
	 * byte. E.g. 0xC3 0xA9 gives (0x03<<6)|0x29 = 0xE9, 'é'. Results are narrowed to a 16-bit
	 * char.
	 */
	private String convertUTF8ByteToString(byte[] inbytes)
	{
		StringBuffer buff = null;
		char tmpbyte = 0;
		
		// A null record, as getRecord gives for an empty record, decodes to "".
		if(inbytes == null) return "";
					
		buff = new StringBuffer(inbytes.length);
		for(int i = 0; i < inbytes.length; i++){
			
			// The masks are compared with sign-extended values because Java bytes above 0x7F are
			// negative ints after promotion.
			if(  (inbytes[i] & 0xffffff80) == 0x00000000 ){
				tmpbyte = (char)inbytes[i];
				buff.append(new Character(tmpbyte));
			}else if( (inbytes[i] & 0xffffffe0) == 0xffffffc0){
				if(inbytes.length > (i+1) && (inbytes[i+1] & 0xffffffc0) == 0xffffff80){
					tmpbyte = (char)( ((char)(inbytes[i] & 0x1f))<<6 | ((char)(inbytes[i+1] & 0x3f)));
					buff.append(new Character(tmpbyte));
					i++;
				}else{
					buff.append("?");
				}			    			    
			}else if((inbytes[i] & 0xfffffff0) == 0xffffffe0){
					if(inbytes.length > (i+2) && (inbytes[i+1] & 0xffffffc0) == 0xffffff80 && (inbytes[i+2] & 0xffffffc0) == 0xffffff80){
						tmpbyte = (char)( ((char)(inbytes[i] & 0xf))<<12 | ((char)(inbytes[i+1] & 0x3f))<<6  | ((char)(inbytes[i+2] & 0x3f)) );
						buff.append(new Character(tmpbyte));
						i = i+2;
					}else{
						buff.append("?");
					}
			} else if((inbytes[i] & 0xfffffff8) == 0xfffffff0){
				if(inbytes.length > (i+3) && (inbytes[i+1] & 0xffffffc0) == 0xffffff80 && (inbytes[i+2] & 0xffffffc0) == 0xffffff80
				&& (inbytes[i+3] & 0xffffffc0) == 0xffffff80){
					tmpbyte = (char)( ((char)(inbytes[i] & 0x7))<<18 | ((char)(inbytes[i+1] & 0x3f))<<12  | ((char)(inbytes[i+2] & 0x3f))<<6 | ((char)(inbytes[i+3] & 0x3f))   );
					buff.append(new Character(tmpbyte));
					i = i+3;
				}else{
					buff.append("?");
				}
			}else if ((inbytes[i] & 0xfffffffc) == 0xfffffff8) {
				if(inbytes.length > (i+4) && (inbytes[i+1] & 0xffffffc0) == 0xffffff80 && (inbytes[i+2] & 0xffffffc0) == 0xffffff80
				&& (inbytes[i+3] & 0xffffffc0) == 0xffffff80&& (inbytes[i+4] & 0xffffffc0) == 0xffffff80){
					tmpbyte = (char)( ((char)(inbytes[i] & 0x3))<<24 | ((char)(inbytes[i+1] & 0x3f))<<18  | ((char)(inbytes[i+2] & 0x3f))<<12
					 | ((char)(inbytes[i+3] & 0x3f))<<6 | ((char)(inbytes[i+4] & 0x3f))   );
					buff.append(new Character(tmpbyte));
					i = i+4;
				}else{
					buff.append("?");
				}
			}else if ((inbytes[i] & 0xfffffffe) == 0xfffffffc) {
				if(inbytes.length > (i+5) && (inbytes[i+1] & 0xffffffc0) == 0xffffff80 && (inbytes[i+2] & 0xffffffc0) == 0xffffff80
				&& (inbytes[i+3] & 0xffffffc0) == 0xffffff80&& (inbytes[i+4] & 0xffffffc0) == 0xffffff80
				&& (inbytes[i+5] & 0xffffffc0) == 0xffffff80){
					tmpbyte = (char)(
					 ((char)(inbytes[i] & 0x3))<<30 
					| ((char)(inbytes[i+1] & 0x3f))<<24 
					| ((char)(inbytes[i+2] & 0x3f))<<18
					| ((char)(inbytes[i+3] & 0x3f))<<12
					| ((char)(inbytes[i+4] & 0x3f))<<6
					| ((char)(inbytes[i+5] & 0x3f))   );
					buff.append(new Character(tmpbyte));
					i = i+5;
				}else{
					buff.append("?");
				}
			}else{
				buff.append("?");
			}
		}//end of for
				
		if(buff == null) { return null; }
		else return buff.toString();
	}
	
	/**
	 * Encodes each char by its value range, e.g. 'A' becomes 0x41 and '€' (U+20AC) becomes 0xE2
	 * 0x82 0xAC; the scratch buffer allows 6 bytes per char and the result is trimmed to the bytes
	 * written. Null input gives null.
	 */
	private byte[] convertStringtoUTF8Byte(char[] inchars)
	{		
		byte[] tmpbytes = (byte[])null;
		byte[] returnbytes = (byte[])null;
		int len = 0;
		
		if(inchars == null) { return null; }
		tmpbytes = new byte[inchars.length*6];
		
		for(int i = 0; i < inchars.length; i++){
//			1 byte 0- 127
			if( (inchars[i]>>7) == 0){
				tmpbytes[len] = (byte)(inchars[i] & 0x7F);
		    	len++;
			}else if( (inchars[i]>>11) == 0){
//				2 bytes 128-2047
		   		tmpbytes[len] = (byte)(0xC0 | (inchars[i]>>6)&0x1F);
		   		tmpbytes[len+1] = (byte)(0x80 | inchars[i]&0xC0);
		   		len += 2;
		 	}else if( (inchars[i]>>16) == 0) {
//		 		3 bytes 2048-65535
		   		tmpbytes[len] = (byte)(0xE0 | (inchars[i]>>12)&0xF);
		   		tmpbytes[len+1] = (byte)(0x80 | (inchars[i]>>6)&0x3F);
		   		tmpbytes[len+2] = (byte)(0x80 | (inchars[i]&0x3F));
		   		len += 3;
		 	}else if( (inchars[i]>>21) == 0) {
//		 		4 bytes 65536-2097151
		   		tmpbytes[len] = (byte)(0xF0 | (inchars[i]>>18)&0x7);
		   		tmpbytes[len+1] = (byte)(0x80 | (inchars[i]>>12)&0x3F);
		   		tmpbytes[len+2] = (byte)(0x80 | (inchars[i]>>6)&0x3F);
		   		tmpbytes[len+3] = (byte)(0x80 | (inchars[i]&0x3F));
		   		len += 4;
		 	}else if( (inchars[i]>>26) == 0) {
//		 		5 bytes 2^21-67108863
		   		tmpbytes[len] = (byte)(0xF8 | (inchars[i]>>24)&0x3);
		   		tmpbytes[len+1] = (byte)(0x80 | (inchars[i]>>18)&0x3F);
		   		tmpbytes[len+2] = (byte)(0x80 | (inchars[i]>>12)&0x3F);
		   		tmpbytes[len+3] = (byte)(0x80 | (inchars[i]>>6)&0x3F);
		   		tmpbytes[len+4] = (byte)(0x80 | (inchars[i]&0x3F));
		   		len += 5;
		 	}else if( (inchars[i]>>31) == 0) {
//		 		6 bytes 2^26-2147483647
		   		tmpbytes[len] = (byte)(0xFC | (inchars[i]>>30)&0x1);
		   		tmpbytes[len+1] = (byte)(0x80 | (inchars[i]>>24)&0x3F);
		   		tmpbytes[len+2] = (byte)(0x80 | (inchars[i]>>18)&0x3F);
		   		tmpbytes[len+3] = (byte)(0x80 | (inchars[i]>>12)&0x3F);
		   		tmpbytes[len+4] = (byte)(0x80 | (inchars[i]>>6)&0x3F);
		   		tmpbytes[len+5] = (byte)(0x80 | (inchars[i]&0x3F));
		   		len += 6;
		 	}

		}//end of for
		returnbytes = new byte[len];
		System.arraycopy(tmpbytes, 0, returnbytes, 0, len);
		tmpbytes = (byte[])null;
		
		return returnbytes;
	}

/***********************************************
*******	split string to sub strings according to 
		given delimitor
		return a String[] of substrings
***********************************************/
	private String[] split(String source,String delimitor){
		// Splits on each occurrence of the delimiter and then adds whatever follows the last one,
		// so the result has one element more than there are delimiters: "a;b;" gives ["a", "b",
		// ""], and text with no delimiter gives one element.
		Vector tmpResult = new Vector();
		String[] resultStrAry;
		
		int currentLen = 0;
		int result=0;
		while(result>-1){
			result = source.indexOf(delimitor,currentLen);
			if (result >= currentLen) {
				tmpResult.addElement(source.substring(currentLen,result));
				currentLen = result + delimitor.length();
			}//end of if
		}//end of while
		tmpResult.addElement(source.substring(currentLen,source.length()));
		
		resultStrAry = new String[tmpResult.size()];
		
		for(int i=0;i<resultStrAry.length;i++){
			resultStrAry[i] = (String)tmpResult.elementAt(i);
		}//end of for
		
		return resultStrAry;
	}//end of split
	
	/**
	 * Encoding alphabet indexed by the 6-bit value; positions 62 and 63 hold '.' and '/', and
	 * padding is written as '*', so decoding goes through initBase64Char's inverse table, which
	 * accepts '*' and '='.
	 */
	private static final byte[] BASE64ENCODECHAR = {
		/*0*/  (byte)'A', (byte)'B', (byte)'C', (byte)'D', 
		/*4*/  (byte)'E', (byte)'F', (byte)'G', (byte)'H', 
		/*8*/  (byte)'I', (byte)'J', (byte)'K', (byte)'L', 
		/*12*/ (byte)'M', (byte)'N', (byte)'O', (byte)'P',
		/*16*/ (byte)'Q', (byte)'R', (byte)'S', (byte)'T', 
		/*20*/ (byte)'U', (byte)'V', (byte)'W', (byte)'X', 
		/*24*/ (byte)'Y', (byte)'Z', (byte)'a', (byte)'b', 
		/*28*/ (byte)'c', (byte)'d', (byte)'e', (byte)'f',
		/*32*/ (byte)'g', (byte)'h', (byte)'i', (byte)'j', 
		/*36*/ (byte)'k', (byte)'l', (byte)'m', (byte)'n', 
		/*40*/ (byte)'o', (byte)'p', (byte)'q', (byte)'r', 
		/*44*/ (byte)'s', (byte)'t', (byte)'u', (byte)'v',
		/*48*/ (byte)'w', (byte)'x', (byte)'y', (byte)'z', 
		/*52*/ (byte)'0', (byte)'1', (byte)'2', (byte)'3', 
		/*56*/ (byte)'4', (byte)'5', (byte)'6', (byte)'7', 
		/*60*/ (byte)'8', (byte)'9', (byte)'.', (byte)'/' 
	};
	
	/**
	 * Converts chars to bytes by keeping their low 8 bits, encodes them, and returns null if
	 * anything throws, which includes empty input because the byte version returns null.
	 */
	private String base64Encode(String raw){
		String ret = null;
		try{
			ret = new String(base64Encode(getAsciiByte(raw)));
		}catch(Exception e){	
		};
		return ret;
	};
	
	private String base64Decode(String raw){
		String ret = null;
		try{
			ret = new String(base64Decode(getAsciiByte(raw)));
		}catch(Exception e){	
		};
		return ret;
	};
	
	/**
	 * Reads three bytes at a time; ByteArrayInputStream.read returns -1 past the end, which
	 * selects the padded branches: one leftover byte gives two characters and "**", two give three
	 * characters and "*". E.g. the single byte 0x4D gives indexes 19 and 16, so "TQ**". Null or
	 * empty input returns null.
	 */
	private static byte[] base64Encode(byte[] bin) {
		if ((bin == null) || (bin.length == 0)) return null;
		byte[] encodebyte = (byte[])null;
		ByteArrayInputStream in = new ByteArrayInputStream(bin);
		int length = 0;
		int[] inBuffer = new int[3];

		try {
			
				length = bin.length;
				int mod;
				// Output capacity rounded up to whole groups, e.g. 4 bytes count as 6 and give
				// room for 8 characters.
				if ((mod = length % 3) != 0) {length += 3 - mod;}
				length = length * 4 / 3;
				ByteArrayOutputStream out = new ByteArrayOutputStream(length);
				boolean done = false;
				while (!done && (inBuffer[0] = in.read()) != -1) {
					inBuffer[1] = in.read();
					inBuffer[2] = in.read();
					out.write(BASE64ENCODECHAR[inBuffer[0] >> 2]);
					if (inBuffer[1] != -1) {
						out.write(BASE64ENCODECHAR[(inBuffer[0] << 4 & 0x30) | inBuffer[1] >> 4]);
						if (inBuffer[2] != -1) {
							out.write(BASE64ENCODECHAR[(inBuffer[1] << 2 & 0x3c) | inBuffer[2] >> 6]);
							out.write(BASE64ENCODECHAR[inBuffer[2] & 0x3f]);
						} else {
							out.write(BASE64ENCODECHAR[(inBuffer[1] << 2 & 0x3c)]);
							out.write((byte)'*');
							done = true;
						}
					} else {
						out.write(BASE64ENCODECHAR[(inBuffer[0] << 4 & 0x30)]);
						out.write((byte)'*');
						out.write((byte)'*');
						done = true;
					}
				}
				out.flush();
				encodebyte = out.toByteArray();
			in.close();
			out.close();
		} catch (Exception e) {
		}
		return encodebyte;
	}

	/**
	 * Inverse alphabet, built on the first decode by initBase64Char.
	 */
	private static byte[] BASE64DECODECHAR = null;
	
	private String midletClassName;
	private String pushInfo = "";
	private final String SOCKETPROTOCOL = "socket://";
	String filter = "*";
	Object senderLock = new Object();
	private HttpConnection httpConn;
	private OutputStream os;
	private final String HOST = "activation.example";
	private final String HTTPPROTOCOL = "http://";
	/**
	 * Header pairs set on each HTTP request; the array is empty, so no extra headers are sent.
	 */
	private final String[][] httpHeader = new String[0][];
	private final String HTTPURL = "http://activation.example/mo/productActivate.jsp?";
	public int connectionType = 1;
	
	/**
	 * Reads four symbols per group through readBase64, which skips whitespace and padding; a group
	 * with two symbols yields one byte and with three yields two, after which decoding stops. E.g.
	 * "TQ**" gives 19 and 16, so one byte (19<<2 | 16>>4) = 0x4D. ByteArrayOutputStream.write
	 * keeps only the low 8 bits, so the shifted values need no masking.
	 */
	private static byte[] base64Decode(byte[] bytes) {

		byte[] encodebyte = (byte[])null;
		int length = 0;
		int remainder = 0;
		int curbyte = 0;
		if (BASE64DECODECHAR == null){
			initBase64Char();
		}//end of if
		// Null or empty input returns null, which later steps such as reverseBit or the cipher
		// calls then receive.
		if ((bytes == null) || (bytes.length == 0)) return null;
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		length = bytes.length;
		int mod;
		if ((mod = length % 4) != 0) { length += 4 - mod; }
		length = length * 3 / 4;
		ByteArrayOutputStream out = new ByteArrayOutputStream(length);

			try {
				int[] inBuffer = new int[4];
				boolean done = false;
				while (!done && (inBuffer[0] = PASClient.readBase64(in)) != -1 && (inBuffer[1] = PASClient.readBase64(in)) != -1) {
					inBuffer[2] = PASClient.readBase64(in);
					inBuffer[3] = PASClient.readBase64(in);
					out.write((inBuffer[0] << 2 | inBuffer[1] >> 4));
					if (inBuffer[2] != -1) {
						out.write((inBuffer[1] << 4 | inBuffer[2] >> 2));
						if (inBuffer[3] != -1) {
							out.write((inBuffer[2] << 6 | inBuffer[3]));
						} else { done = true; };
					} else { done = true; };
				}//end of while
				out.flush();
			}catch(Exception e){};
		
		
		return out.toByteArray();
	}//end of base64Decode
	
	/**
	 * Maps 7-bit character codes back to values: -1 for unknown, -2 for whitespace, -3 for '=' and
	 * '*', otherwise the 6-bit index from the alphabet.
	 */
	private static void initBase64Char(){
		
		BASE64DECODECHAR = new byte[127];
		for (int i = 0; i < BASE64DECODECHAR.length; i++){
			BASE64DECODECHAR[i] = -1;
		}//end of for;
		for (int i=0;i<BASE64ENCODECHAR.length;i++){
			BASE64DECODECHAR[(byte)BASE64ENCODECHAR[i]] = (byte)i;
		}//end of for
		BASE64DECODECHAR[(byte)' '] = -2;
		BASE64DECODECHAR[(byte)'\n'] = -2;
		BASE64DECODECHAR[(byte)'\r'] = -2;
		BASE64DECODECHAR[(byte)'\t'] = -2;
		BASE64DECODECHAR[(byte)'\f'] = -2;
		//padding characters
		BASE64DECODECHAR[(byte)'='] = -3;
		BASE64DECODECHAR[(byte)'*'] = -3;
	}//end of initBase64Char

	/**
	 * Skips any byte whose table entry is negative and returns the next real symbol value, or -1
	 * at end of stream.
	 */
	private static int readBase64(InputStream in) {
		int ret = 0;
		int numPadding = 0;
		// Read again if not a valid Base64 char.
		while (true) {
			try{
				ret = in.read();
			}catch(Exception e){
				ret = -1;
			}
			if (ret == -1)
				return -1;
			ret = BASE64DECODECHAR[(byte)ret];
			if (ret == -3) numPadding++;
			if (ret > -1) break;
		}// end while
		return ret;
	}
	
	/**
	 * Reverses the whole array at bit level: each byte's bits are mirrored and the byte order is
	 * reversed, e.g. {0x01, 0x03} becomes {0xC0, 0x80}. Applying it twice gives back the input.
	 */
	private byte[] reverseBit(byte[] bAryOriginal)
	{
		boolean[] booleanBitValue = new boolean[8];
		
		byte[] bAryReturn = new byte[bAryOriginal.length];
		
		for(int i = 0;i<bAryOriginal.length;i++)
		{
			byte bTmpTransit = 0x01;
								
			byte bTmp = bAryOriginal[i];
						
			for (int j = 0;j<8;j++) {
				
				if( (bTmp & bTmpTransit) == bTmpTransit) {
					booleanBitValue[j] = true;
				} else {
					booleanBitValue[j] = false;
				}// end of if
				
				bTmpTransit <<= 1;
			}//end of for
			
			byte bTmpR = 0x00;
			
			for (int k = 0;k<8;k++){
				
				if ( booleanBitValue[k] ) {
					bTmpR |= 1<< 7-k;
				}//end of if
				
			}//end of for
			
			bAryReturn[bAryOriginal.length - 1 - i] = bTmpR;
			
			
		}//end of for
		
		return bAryReturn;
	}//end of reverseBit
	
	/**
	 * Removes each '-' and keeps the last 17 characters; fewer than 17 after removal makes
	 * substring throw StringIndexOutOfBoundsException, and a null input throws
	 * NullPointerException.
	 */
	private String genLongIMEIString(String sIn)
	{
		
		String sFinalIMEI = "";
		
		int iStartIndex = 0;
		int iEndIndex = 0;
		boolean bNotEnd = true;
	
		while( bNotEnd ) {
			iEndIndex = sIn.indexOf("-",iStartIndex);
			
			
			if ( iEndIndex == -1) {
				sFinalIMEI += sIn.substring(iStartIndex,sIn.length() );
				bNotEnd = false;
			} else {
				sFinalIMEI += sIn.substring(iStartIndex,iEndIndex);
				iStartIndex = iEndIndex +1;
			}//end of if
		
		}//end of while
		
		sFinalIMEI = sFinalIMEI.substring( sFinalIMEI.length() - 17 );	
		
		return sFinalIMEI;
	}//end of genIMEI
		
	/**
	 * Shared by both directions: performEncrypt builds a new one each time, performDecrypt reuses
	 * it and creates one only if none exists; init at each call resets its state.
	 */
	private BufferedBlockCipher cipher = null;
	
	/**
	 * Blowfish in CBC mode with block padding, keyed by genKey's 16 bytes and given no IV beyond
	 * the key. A padding error from doFinal is swallowed; the output buffer is sized for the worst
	 * case, so unused trailing zero bytes decode to NUL characters, which trim() removes together
	 * with spaces.
	 */
	private final String performDecrypt(byte[] key, byte[] cipherText) {
		
		if (cipher == null) {
			cipher = new PaddedBufferedBlockCipher(
				new CBCBlockCipher(getEngineInstance()));
		}//end of if
		
		cipher.init(false, new KeyParameter(key));
	
		byte [] rv = new byte[cipher.getOutputSize(cipherText.length)];
		int oLen = cipher.processBytes(cipherText, 0, cipherText.length, rv, 0);
			
		try {
			cipher.doFinal(rv, oLen);
		} catch (CryptoException ce) {
			
		}//end of try catch
		String result = convertUTF8ByteToString(rv);
		
		return result.trim();
	}//end of performDecrypt
		
	/**
	 * Output length is the UTF-8 length rounded up to a multiple of 8 with at least one pad byte,
	 * e.g. 47 bytes give 48 and "0" gives 8.
	 */
	private final byte[] performEncrypt(byte[] key, String plainText) {
		
		printDebug("planText="+plainText);
		
		byte[] ptBytes = convertStringtoUTF8Byte(plainText.toCharArray());
		
		int iTmp = key.length;
		printDebug("pt before create cipher");
		cipher = new PaddedBufferedBlockCipher(
			new CBCBlockCipher(getEngineInstance()));
		printDebug("pt after create cipher");
		
		String name = cipher.getUnderlyingCipher().getAlgorithmName();
		printDebug("Using " + name);
		cipher.init(true, new KeyParameter(key));
		printDebug("pt 3, ptBytes.length="+ptBytes.length);
		byte[] in = ptBytes;
		byte[] rv = new byte[cipher.getOutputSize(in.length)];
		printDebug("pt 5, rv.length"+rv.length+",ptBytes.length"+ptBytes.length);
		printDebug("ptBytes content="+(new String(ptBytes)));
		int oLen =  cipher.processBytes(in, 0, in.length, rv, 0);
		printDebug("pt 6");
		printDebug("do final encrypt");
		try {
			cipher.doFinal(rv, oLen);
		} catch (CryptoException ce) {
		}//end of try catch
		return rv ;
	}

	/**
	 * A new Blowfish engine per call, so no engine state carries over between ciphers.
	 */
	private final BlockCipher getEngineInstance() {
		
		BlockCipher rv = null;
		
			rv = new BlowfishEngine();
		
		return rv;

	}//end getEngineInstance
	
	private byte[] genKey(){
		
		String sReturn = genLongIMEIString(this.sImei);
		
		printDebug("genKey sImei:"+sReturn);
		
		byte[] bTmp1 = getAsciiByte(sReturn.trim());
		byte[] bTmp2 = new byte[16];
		// Needs at least 16 characters; genLongIMEIString gives exactly 17.
		System.arraycopy(bTmp1, 0, bTmp2, 0, 16);
		
		bTmp2 = reverseBit(bTmp2);
		
		byte[] bTmp3 = getAsciiByte(replaceAll(sPid.trim(),"_",""));
		printDebug("genKey sPid:"+sPid);
		byte[] bTmp4 = new byte[8];
		// Seven PID characters, with underscores removed, plus the first repeated as the eighth,
		// e.g. "AB12CD34" gives "AB12CD3A".
		System.arraycopy(bTmp3, 0, bTmp4, 0, 7);
		bTmp4[7] = bTmp4[0];
			
		byte[] bTmp5 = new byte[8];
		
		bTmp5 = this.reverseBit(bTmp4);
		
		byte[] bTmp6 = new byte[16];
		System.arraycopy(bTmp4, 0, bTmp6, 0, bTmp4.length);
		System.arraycopy(bTmp5, 0, bTmp6, 8, bTmp5.length);
		
		//XOR the IMEI part with the PAS ID part, then with the activation key
		byte[] bTmp7 = XorByteArray(bTmp2,bTmp6);
		
		String activationcode = getActivationKey();
		byte[] byteTmpAryA = getAsciiByte(activationcode);
		printDebug("genKey activationcode:"+activationcode);
		printDebug("activationcode byte length:"+byteTmpAryA.length);
		byte[] byteTmpAryB = new byte[16];
		// config may hold no activation key: use the bytes it has
		System.arraycopy(byteTmpAryA, 0, byteTmpAryB, 0, Math.min(16, byteTmpAryA.length));
		
		// An activation key longer than 16 bytes contributes only its first 16.
		bTmp7 = XorByteArray(byteTmpAryB, bTmp7);
		
		String tmpStrA = "";
		for(int i=0;i<bTmp7.length;i++)
		{
			tmpStrA += bTmp7[i]+",";
		}//end of for
		printDebug("genKey key:"+tmpStrA);
		
		return bTmp7;
	}
	
	
	/**
	 * Returns null when the lengths differ; genKey passes two 16-byte arrays each time.
	 */
	private byte[] XorByteArray(byte[] bAry1,byte[] bAry2)
	{
		byte[] byteArrayReturn = new byte[bAry1.length];
		if(bAry2.length != bAry1.length) return null;
		for(int i = 0;i<bAry1.length;i++){
			byteArrayReturn[i] = (byte)(bAry1[i] ^ bAry2[i]) ;
		}//end of for
		return byteArrayReturn;
	}
	
	/**
	 * Writes to standard output unconditionally.
	 */
	public static void printDebug(String message)
	{
		System.out.println(message);
	}
	
	/**
	 * Prints each byte's signed value on its own line.
	 */
	public void printDebug(byte[] bMessage)
	{
		for(int i=0;i<bMessage.length;i++){
			System.out.println(bMessage[i]);
		}//end of for
		return;
	}//end of printDebug
	
	/****************************************************
**************************************************************
****Push Registration Methods
**************************************************************
****************************************************/
	private String smsRegisterToAMS(){
		String purl = PASClient.SMS + ":" + PASConfig[PASPORT] ;
		
		printDebug("regToPush:"+regToPush);
		
		// listen for the reply while running, unless the push registry handed the port over
		if( listeners.isEmpty() ) {
			try {
				// Registering this client as listener makes notifyIncomingMessage receive replies
				// on this port while the MIDlet runs.
				MessageConnection mc = (MessageConnection)Connector.open(purl);
				mc.setMessageListener(this);
				listeners.addElement(mc);
			} catch(IOException e) {
				e.printStackTrace();
			}//end of try catch
		}//end of if
		return purl;
	}//end of smsRegisterToAMS
	
	
	private void smsReceiveConnection() {
		return;
	}//end of smsReceiveConnection
	
	/**
	 * Opens, sends and closes one connection per message part, counting and saving each send in
	 * RID3 straight away, so a failure partway leaves earlier parts sent and counted.
	 * SecurityException, e.g. permission refused, and IOException both show the send-problem
	 * screen and return SMSFAIL.
	 */
	private String smsSendMessage(String[] message,String address){
		String sReturn;
		try{
			
			printDebug("set attempt");
			
			
			printDebug("smsSendMessage message to be sent:"+message.length);
			printDebug("noOfSentSMS:"+noOfSentSMS);
			
			for(int i = 0;i<message.length;i++) {
			
				MessageConnection smsconn;
				
				smsconn = (MessageConnection) Connector.open(address);
				TextMessage txtmessage = (TextMessage) smsconn.newMessage("text");
					
				byte[][] tmpMessage = new byte[message.length][];
					
				printDebug("smsSendMessage - for message "+i+" message:"+message[i]);
					
				printDebug("smsSendMessage - sending message:"+message[i]);
				printDebug("smsSendMessage - to address:"+address);
					
				txtmessage.setAddress(address);
				
				printDebug("setAddress ok:"+address);
				
				txtmessage.setPayloadText(message[i]);
				
				
				printDebug("setPayloadText ok:"+message[i]);
				
				smsconn.send(txtmessage);
				
				printDebug("send ok:"+message[i]);
					
				noOfSentSMS++;
				paRecordSave(noOfSentSMS, RID3);
				printDebug("noOfSentSMS:"+noOfSentSMS +" i:"+i);
					
				if (smsconn!=null){
					try {
						smsconn.close();
					}catch(IOException ioe){}//end of try catch
				}//end of if smsconn
				
				
			}//end of for it
			
			sReturn = PASClient.SMSOK;
			printDebug("message send ok");
			
		}catch(ArrayIndexOutOfBoundsException e)
		{
			printDebug("ArrayIndexOutOfBoundsException - smsSendMessage");
			sReturn = PASClient.SMSFAIL;
		}catch(SecurityException e)
		{
			sReturn = PASClient.SMSFAIL;
			printDebug("message send fail - SecurityException");
			showSendSMSProblem();
			e.printStackTrace();
		}catch(IOException e){
			sReturn = PASClient.SMSFAIL;
			showSendSMSProblem();
			printDebug("message send fail - IOException");
			e.printStackTrace();
		}//end of try catch

		return sReturn;
	}//end of sendSMS
	
	/**
	 * Called by the messaging API on its own thread for each message on a connection in listeners.
	 * It counts the message in RID6, decrypts the payload into messageText, strips '_' padding and
	 * hands it to productSetStatus. Text messages carry the base64 cipher text directly; for
	 * binary messages characters 4 to 99 of the payload, 96 in all, are used.
	 */
	public void notifyIncomingMessage(MessageConnection conn){
		
		printDebug("notifyIncomingMessage - start");
		

		try{	
//			number of received;
			Message message = conn.receive();
			numberOfReceivedMessage();
			noOfReceivedSMS++;
			numberOfReceivedMessage(noOfReceivedSMS);
			
			if (message instanceof BinaryMessage) {
				printDebug("get binary message");
			
				bMessage = (BinaryMessage) message;
				byte[] decodeByte = base64Decode( bMessage.getPayloadData() );
				printDebug("notifyIncomingMessage - binary:"+bMessage.getPayloadData().length);
				try{
					printDebug("got message:"+getAsciiString(bMessage.getPayloadData()));
					String tmpStrA = getAsciiString(bMessage.getPayloadData()).substring(4,100);
					messageText = convertResponseStringToDecryptedString(tmpStrA);
				}catch(Exception e){
					
					// A binary payload that fails to decode or decrypt stops the retry timer.
					aTimer.cancel();
				}//end of try catch
				
			} else if(message instanceof TextMessage){
				printDebug("get text message");
				
				tMessage = (TextMessage) message;
				messageText = convertResponseStringToDecryptedString(tMessage.getPayloadText());
				printDebug("notifyIncomingMessage - text:"+tMessage.getPayloadText().length());
				printDebug("notifyIncomingMessage - text:"+tMessage.getPayloadText());
				messageText = convertResponseStringToDecryptedString(tMessage.getPayloadText());
			}//end of if
			
			messageText = this.unPaddingSpace(messageText);
			productSetStatus();
			printDebug("Message received");
	


		}catch(SecurityException exp){
			printDebug("SecurityException in notifyIncomingMessage");
		}catch(Exception exp){
			printDebug("notifyIncomingMessage - Exception"+exp.getClass().getName()+":"+exp.getMessage());
		}//end of try catch
		
	}//end of notifyIncomingMessage

	private boolean validateIncomingSMS(byte[] message){
		
		boolean bReturn = true;
		
		String tmpString = performDecrypt(this.genKey(), message) ;
		
		if( tmpString.length()>0 ) {
			bReturn = true;
		}else{
			bReturn = false;
		}//end of if
		
		return bReturn;
	}
	
	private boolean validateIncomingSMS(String message){

		byte[] tmpMessageByteAry = convertStringtoUTF8Byte( message.toCharArray() );
	
		return this.validateIncomingSMS(tmpMessageByteAry);
	}//end of validateIncomingSMS

	/**
	 * Attaches this client as listener to push registry connections. listConnections(true) lists
	 * only connections with input waiting, i.e. those that woke the MIDlet; when there are none,
	 * all registered connections are opened instead. The boolean reflects only the last connection
	 * tried and is returned, not stored in the push field.
	 */
	private boolean checkPushConnection()
	{
		// Check for already established connections in the push registry.
		connections = PushRegistry.listConnections(true);
		
		boolean push = false;		
		
		//if java is invoke by sms message
		if(connections.length != 0) {
			// Each connection that opens is added to listeners, which makes smsRegisterToAMS skip
			// opening the port itself.
			for(int i = connections.length-1; i>=0; i--) {
			
				printDebug("check equal to original"+connections[i].trim().equals( (this.SMS + ":"+PASConfig[PASPORT]).trim() ));
				
				try {
					MessageConnection mc = (MessageConnection)Connector.open(connections[i] );					
					mc.setMessageListener(this);
					printDebug("checkPushConnection-push:"+connections[i]);
					listeners.addElement( mc );
					push = true;
				}catch(SecurityException exp){
					push = false;	
				} catch(IOException exp){
					//already in use
					push = true;
					printDebug("IOException in checkPushConnection - probably connection open before, check stack trace");
					exp.printStackTrace();
					printDebug("woken up by push, "+exp.getMessage()+" reg other connection");
				};//end of try catch
			}//end of for it
		//if java is not invoke by sms message
		} else {
			// Check for already established connections in the push registry.
			connections = PushRegistry.listConnections(false);
			
			
			printDebug("not woken up by sms, number of connections:"+connections.length);
			for(int i = connections.length-1; i>=0; i--) {
				
				try {
					MessageConnection mc = (MessageConnection)Connector.open(connections[i] );	
					printDebug("checkPushConnection-non-push:"+connections[i]);
					mc.setMessageListener(this);
					listeners.addElement( mc );
					push = true;
					
				}catch(SecurityException e){
					push = false;
					printDebug("SecurityException - checkPushConnection");
				}catch(IOException e){
					
					String errorMessage = e.getMessage();
					
					// Only an IOException whose message contains "already in use" counts as push
					// being available; any other I/O failure sets false.
					if( errorMessage.trim().toLowerCase().indexOf("already in use")>-1 ){
						push = true;
						e.printStackTrace();
						printDebug("set push = true:"+push+" "+e.getMessage());
						
					}else{
						push = false;
						e.printStackTrace();
						printDebug("set push = true:"+push+" "+e.getMessage());
						
					}//end of if contain
					
				};//end of try catch
			};//end for
			
		}//end if length
		printDebug("checkPushConnection push value:"+push);
		
		return push;
	}//end of checkPushConnection


/**
***************************************************
******  Http Connection 										*
***************************************************
**/

//Timer
	private static HttpConnection hc = null;
	/**
	 * 900000 ms (15 minutes), used both as the retry delay and as the window after which the send
	 * counter and status reset.
	 */
	private int REFRESH_TIME = 900000;
	/**
	 * Replaced by each setResend call and cancelled when retries end or a paid state is found.
	 */
	private Timer aTimer;
	private TTask tTask;
	public int timerCounter = 0;

	/**
	 * Reads the whole response body of the connection opened by httpPublishInboundConnection, then
	 * closes both stream and connection; without an open connection or after a read error it
	 * returns whatever was read, possibly nothing.
	 */
	private byte[] httpReceiveConnection()
	{
		printDebug("httpReceiveConnection() - start");
		InputStream is = null;
		ByteArrayOutputStream BIS = new ByteArrayOutputStream();
		int ch = 0;
		
		if (hc != null) {
			printDebug("read http response");
			try{
				
				is = hc.openInputStream();
				
				if (is.available() != -1) {
					while( ( ch = is.read() ) != -1) BIS.write(ch);
				}//end of if
				
				String tmpStrA = this.getAsciiString(BIS.toByteArray());
				printDebug(tmpStrA);
 		
			} catch (IOException e) {
				printDebug("read http response fail");
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException io) {
						io.printStackTrace();
						printDebug("close inputstream fail");
					}
				} //end of if
				if (hc != null) {
					try {
						hc.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}//end of if
			}//end of try catch finally
		}//end if
		
		return BIS.toByteArray();
	}//end of httpReceiveConnection
	
	/**
	 * The request travels in the URL query string built by compileMessage; the output stream is
	 * opened and closed without writing. The connection stays in the static hc so
	 * httpReceiveConnection can read the reply.
	 */
	private void httpPublishInboundConnection(String[] message){
		printDebug("httpPublishInboundConnection() - start");
		String hostToPostTo = "http://sms-gateway.example/smspa/pa_request2.jsp?" + message[0];
		OutputStream os = null;
		printDebug("httpPublishInboundConnection() - start");
		try {
			//Set up URL connection    
			if (!hostToPostTo.startsWith(this.HTTPPROTOCOL)) {
				hostToPostTo = this.HTTPPROTOCOL + hostToPostTo;
			} //end of if
			printDebug("Connector open");
			// hc is static, so all instances share it and it holds only the latest request.
			hc = (HttpConnection) Connector.open(hostToPostTo);
			printDebug(hostToPostTo);
			printDebug("connector opened");
			//Set up headers if any
			printDebug("Set header - start");
			for(int i=0;i<this.httpHeader.length;i++){
				hc.setRequestProperty(this.httpHeader[i][0],this.httpHeader[i][1]);			
			}//end of for
			
			
			printDebug("set header - end");

			//Open output stream to URL                
			printDebug("set os = hc");
			os = hc.openOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}//end of try catch
		finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}//end of try
			}//end of if
		}//end of finally
		
		return;
	}//end of httpPublishInboundConnection
	
	private void httpPushTest(){
	
		String purl = this.HTTPPROTOCOL+this.HOST;
		
		
		return;
	}//end of httpPushTest
	
	
	private String httpRegisterToAMS()
	{		

		String protocol;
		String url;
		String purl;
		protocol = PASClient.SOCKET;
		url = protocol;
		purl = "";
		midletClassName = parentMIDlet.getClass().getName();
		
		try {
			printDebug("httpRegisterToAMS - start");
			
			if( protocol.equals(PASClient.DATAGRAM)) {
				
				UDPDatagramConnection udgc = ( UDPDatagramConnection ) Connector.open( url );
				printDebug("httpRegisterToAMS - ServerSocketConnection");
				url = url + ":" + udgc.getLocalPort() ;		
				printDebug("registerConnection - start");
				printDebug( url+":"+midletClassName+":"+this.filter );
				// Register the connection for firing.
				PushRegistry.registerConnection(url, midletClassName, filter );
				printDebug("registerConnection - end");
				purl =  PASClient.SOCKET + udgc.getLocalAddress() + ":" + udgc.getLocalPort();
				regToPush = true;
				registryStatus(regToPush);
				printDebug("regToPush:"+regToPush);
				printDebug("dynamically reg:" + purl );
			
			}else if( protocol.equals(PASClient.SOCKET)){
				
				ServerSocketConnection ssc = ( ServerSocketConnection ) Connector.open( url );
				printDebug("httpRegisterToAMS - ServerSocketConnection");
				url = url + ":" + ssc.getLocalPort() ;		
				printDebug("registerConnection - start");
				printDebug( url+":"+midletClassName+":"+this.filter );
				// Register the connection for firing.
				PushRegistry.registerConnection(url, midletClassName, filter );
				printDebug("registerConnection - end");
				purl =  PASClient.SOCKET + ssc.getLocalAddress() + ":" + ssc.getLocalPort();
				regToPush = true;
				registryStatus(regToPush);
				printDebug("regToPush:"+regToPush);
				printDebug("dynamically reg:" + purl );
			}//end of if
		}catch(IOException e) {
			printDebug("fail to reg dynamically");
			printDebug("error message:"+e.getMessage());
			printDebug("error message:"+e.toString());
		
			
			// On IOException purl stays "", which compileMessage replaces with the config SMS port
			// URL; the stored RID11 flag only chooses the log message.
			if( registryStatus() ) {
				e.printStackTrace();
				printDebug("Probably already reg to this port:"+PASConfig[PASPORT]);
			} else {
				e.printStackTrace();
				printDebug("Probably another prgram are using the port:"+PASConfig[PASPORT]);
			}//end of if
			
								
		}catch(ClassNotFoundException e){
			printDebug("fail to reg dynamically");
			
			// A class lookup failure or a SecurityException returns NOPUSH and stores it, so
			// productActivate stops; the security case also shows the auto-start problem screen.
			purl = NOPUSH;
			regToPush = false;
			registryStatus(regToPush);
			e.printStackTrace();
			
		}catch(SecurityException e){
			
			regToPush = false;
			registryStatus(regToPush);
			showAutoStartProblem();
			purl = NOPUSH;
			printDebug("show reg");
		}
		
		printDebug("publish purl: "+purl);
		return purl;
	}//end of httpRegisterToAMS
	
	/**
	 * Builds a new Timer per call and schedules one TTask firing after REFRESH_TIME; once
	 * MAXATTEMPT attempts are used it instead resets the count and status to NOTSTARTED and
	 * cancels the new timer.
	 */
	private void setResend(){
		printDebug("Set Resend - start");

		aTimer = new Timer();
		tTask = new TTask(this);
	
		if( resendAttempt< this.MAXATTEMPT){
			printDebug("Resend attempt"+resendAttempt);
			aTimer.schedule(tTask, REFRESH_TIME);
		}else{
			printDebug("Timer cancel in setResend");
			resendAttempt = 0;
			pasClientStatus(PASClient.NOTSTARTED);
			inProgress = false;
			aTimer.cancel();
		}//end of if
		
		printDebug("Set Resend - end");
		
	}
	
//	Implement TimerTask
	private static  class TTask extends TimerTask {


		/**
		 * Client whose fields and screens the timer thread reads and drives.
		 */
		final PASClient owner;
		
		public TTask(PASClient client) {
			owner = client;
		}
		

		/**
		 * Runs on the timer thread; each firing counts one attempt, so the first makes
		 * resendAttempt 1. While at most MAXATTEMPT have fired and the cached fee is below the
		 * price, it shows the retry screen, whose OK runs productActivate and so schedules the
		 * next firing; otherwise it cancels the timer and, unless activated, shows the activation
		 * problem screen.
		 */
		public void run() {
			
			System.out.println("TIMER");
			owner.resendAttempt++;
			printDebug("retry paidFee:"+owner.paidFee+" productPrice:"+owner.productPrice);
			if( (owner.resendAttempt <= owner.MAXATTEMPT) && (owner.paidFee < owner.productPrice) ){
				printDebug("resendAttampe:"+owner.resendAttempt);
				owner.showRetry();
			} else{
				printDebug("Timer resend cancel");
				owner.aTimer.cancel();
				if( owner.productIsActivated()==false){
					owner.showActivateProblem();
				}//end of if
				owner.resendAttempt = 0;
				
			}//end of if
		}
	}//end of TTask

//end of Timer

	public static String testMessage = "init test";
 	public String decryptedMessage;
/**************************************************
******* Menu UI controls								
							
***********************************************/

	private Command cancelCommand;
	private Command aboutCommand;
	private Command okCommand;
	private Command resetCommand;
	private Command continueCommand;
	private Command backCommand;
	private Command acceptCommand;
	
	/**
	 * Title of the screen last shown by this client; commandAction routes by comparing it with
	 * each menu's title, so each show method sets it when it displays a screen.
	 */
	private String currentMenu;
	/**
	 * Set by initPASClient or setDisplayableMenu; back, OK and cancel return the display here.
	 */
	private Displayable parentMenu = null;
	private  TextBox tbPAS;

	/**
	 * Converts a byte array to a string, one char per byte
	 */
	private String getAsciiString(byte[] ascii)
	{
		char[] asciiChar = new char[ascii.length];
		
		for(int i = 0;i<ascii.length;i++){
			asciiChar[i] = (char)ascii[i];
		}//end of for
		
		String result = new String(asciiChar);
		return result;
	}//end of getAsciiString
	
	
	/**
	 * Keeps the low 8 bits of each char; it inverts getAsciiString for ASCII text.
	 */
	private byte[] getAsciiByte(String asciiStr){
		char[] asciiChar = asciiStr.toCharArray();
		byte[] byteResult = new byte[asciiChar.length];
		
		for(int i=0;i<asciiChar.length;i++){
			byteResult[i] = (byte)asciiChar[i];
		}//end of for
		
		return byteResult;
		
	}//end of getAsciiByte
	
 	/**
 	 * Replaces occurrences from left to right and resumes after the inserted text, so a
 	 * replacement that contains from is not rescanned, e.g. replaceAll("a_b_", "_", "") gives
 	 * "ab". The first search runs on input, later ones on the partly rewritten text.
 	 */
 	private String replaceAll(String input,String from,String to){
		
		String finalResult = cloneString(input);
		
		int currentLen = 0;
		int result=0;
		
		StringBuffer sb = new StringBuffer(finalResult);
		result = input.indexOf(from,currentLen);
		while(result>-1){
			if(result >= currentLen){
				sb.delete(result, result+from.length());
				sb.insert(result,to);
				currentLen = result +to.length();
				finalResult = sb.toString();
				result = finalResult.indexOf(from,currentLen);
			}//end of if
		}//end of while
		
		finalResult = sb.toString();
		
		return finalResult;		
		
	}
	/**
	 * Builds a new String with the same characters.
	 */
	private String cloneString(String input){
		char[] inCharArray = input.toCharArray();
		char[] outCharArray = new char[input.length()];
		for(int i=0;i<inCharArray.length;i++){
			outCharArray[i]=inCharArray[i];
		}//end of for
		String output = new String(outCharArray);
		
		return output;
	}//end of cloneStirng
	
	
/*******************************************
***** Methods for Initialization						
					
***********************************************/
//	for check reg to push status
		private boolean registryStatus(){
				
			// True only when RID11 holds "PUSH"; the seed "0" and NOPUSH both read as false.
			boolean bReturn = false;
			
			byte[] tmpA = paRecordRead(RID11);			
			String tmpStrA = convertUTF8ByteToString(tmpA);
			
			if (tmpStrA.equals(PUSH) ) {
				bReturn = true;
			}else {
				bReturn = false;
			}//end of if
			
			return bReturn;
		}//end of registryStatus
		
		/**
		 * Stores PUSH or NOPUSH in RID11 and returns the re-read flag.
		 */
		private boolean registryStatus(boolean boo){
			String push = "";
			
			if( boo ) 
			{
				push = PUSH;
			}else
			{
				push = NOPUSH;
			}//end of push
			
			paRecordSave( push , RID11 );
	
			return registryStatus();
		}//end method    
	
	/**
	 * Runnable entry point, so the terms screen can run activation and its blocking network I/O
	 * off the UI thread.
	 */
	public void run(){
		productActivate();
	}//end of run
	
	private void invokeAlreadyActUI(){
		
		Form mainScreen = new Form(PASLabel[0][0]);
		mainScreen.append(PASLabel[0][0]);
		
		mainScreen.addCommand(aboutCommand);
		mainScreen.addCommand(cancelCommand);
		mainScreen.setCommandListener(this);
		
		parentDisplay.setCurrent(mainScreen);
	}
	
	
/*******************************************
***** Implement CommandListener						
					
***********************************************/
	public void commandAction(Command c,Displayable d){
		// Routes by the title in currentMenu rather than by the Displayable; the checks up to the
		// main menu branch only log.
		printDebug("Current Menu:"+currentMenu+" Button Label:"+c.getLabel());
		
		if( currentMenu.equals(showMainMenu[MENUTITLE]) ){
			printDebug("MainMenu:"+currentMenu+" ; "+showMainMenu[MENUTITLE]);
			printDebug("button:"+c.getLabel()+" ; "+(c.getLabel().equals(acceptButton)));
			
		};//end of if
		if( currentMenu.equals(this.showOnceTnCMenu[MENUTITLE]) ){
			printDebug("showOnceTnCMenu:"+currentMenu+" ; "+showOnceTnCMenu[MENUTITLE]);
				
		};//end of if
		if( currentMenu.equals(this.sendSMSProblemMenu[MENUTITLE]) ){
			printDebug("sendSMSProblemMenu:"+currentMenu+" ; "+sendSMSProblemMenu[MENUTITLE]);
			
		}//end of if
		if( currentMenu.equals(this.inprogressMenu[MENUTITLE]) ){
			printDebug("inprogressMenu:"+currentMenu+" ; "+inprogressMenu[MENUTITLE]);
		}//end of if
		if( currentMenu.equals(this.activationFailMenu[MENUTITLE]) ){
			printDebug("activationFailMenu:"+currentMenu+" ; "+activationFailMenu[MENUTITLE]);
			
		}//end of if
		if( currentMenu.equals(this.tncMenu[MENUTITLE]) ){
			printDebug("tncMenu:"+currentMenu+" ; "+tncMenu[MENUTITLE]);	
		}//end of if
		if( currentMenu.equals(this.activatedMenu[MENUTITLE]) ){
			printDebug("activatedMenu:"+currentMenu+" ; "+activatedMenu[MENUTITLE]);
			
		}//end of if
		if( currentMenu.equals(this.warrentyMenu[MENUTITLE]) ){
			printDebug("warrentyMenu:"+currentMenu+" ; "+warrentyMenu[MENUTITLE]);
			
		}//end of if
		if( currentMenu.equals(this.helpMenu[MENUTITLE])){
			printDebug("helpMenu:"+currentMenu+" ; "+helpMenu[MENUTITLE]);
			
		}//end of if
		if( currentMenu.equals(this.activateProblemMenu[MENUTITLE])){
			printDebug("activateProblemMenu:"+currentMenu+" ; "+showOnceTnCMenu[MENUTITLE]);
			
		}//end of if
		if( currentMenu.equals(this.notAbleToReceiveMenu[MENUTITLE])){
			printDebug("notAbleToReceiveMenu:"+currentMenu+" ; "+notAbleToReceiveMenu[MENUTITLE]);
			
		}//end of if
		if( currentMenu.equals(this.showProductStatusMenu[MENUTITLE])){
			printDebug("showProductStatusMenu:"+currentMenu+" ; "+showProductStatusMenu[MENUTITLE]);
		}//end of if
		
		if( currentMenu.equals(this.showMainMenu[MENUTITLE]) ){
		
			// The main menu is a List, so the current screen is cast to read the selection: 0
			// shows the terms, 1 the status, 2 the product URL.
			List down = (List) parentDisplay.getCurrent();
			
			if( c.getLabel().equals(this.backButton) ){
				parentDisplay.setCurrent(parentMenu);
				return;
			}//end of if backbutton
			
			switch(down.getSelectedIndex() ){
			
				case 0:
			//show tnc
					printDebug("showTnC by main menu");
					showTnC();	
				break;
				
				case 1:
			//show received messages
					showProductStatus();
				break;
				
				case 2:
			//show platform request
					showPlatformRequest();
				break;
			
			}//end of switch
			// the menu just shown takes the next command
			return;
			
		}//end of if
		
		if( currentMenu.equals(showOnceTnCMenu[MENUTITLE]) ){
			printDebug("show oncetnc menu:"+showOnceTnCMenu[MENUTITLE]);
			// Accept records the terms as seen and shows the terms screen, which sets currentMenu;
			// the later checks in this call then compare against that new title with this same
			// command.
			if( c.getLabel().equals(acceptButton) )
			{
				// accept the terms and condition
				firstTimeSeal(PASClient.NOTFIRSTTIME);
				printDebug("set first time seal");
				showTnC();	
				
			}//end of if equal to accept
			
			if( c.getLabel().equals(this.backButton) ){
				// back to parent
				parentDisplay.setCurrent(parentMenu);
			}//end of if backbutton
			
		}
		if( currentMenu.equals(inprogressMenu[MENUTITLE]) ){
			printDebug("show inprogress menu");
			if( c.getLabel().equals(this.backButton) ){
				// back to parent
				parentDisplay.setCurrent(parentMenu);
			}//end of if backbutton
				
		}//end of if
		if( currentMenu.equals(activationFailMenu[MENUTITLE]) ){
			printDebug("show activation fail menu");
			if( c.getLabel().equals(this.backButton) ){
				// back to parent
				parentDisplay.setCurrent(parentMenu);
			}//end of if backbutton
				
		}//end of if
		if( currentMenu.equals(tncMenu[MENUTITLE]) ){
			printDebug("show tnc menu");
			printDebug("is equal to tnc:"+(currentMenu.equals(tncMenu[MENUTITLE])) );
			printDebug(tncMenu[MENUTITLE]);
			// OK starts activation on a separate thread and returns to the parent at once; results
			// arrive later through the retry timer or incoming replies.
			if( c.getLabel().equals(this.okButton) )
			{
//				send activation sms in a new thread
				Thread runner = new Thread(this);
				runner.start();
				
				printDebug("isRunThru in command action:"+isRunThru);
			
				
				parentDisplay.setCurrent(parentMenu);
			}//end of if
			
			if( c.getLabel().equals(this.cancelButton))
			{
				parentDisplay.setCurrent(parentMenu);
			}//end of if
			
		}//end of if
		if( currentMenu.equals(activatedMenu[MENUTITLE])  ){
			if( c.getLabel().equals(okButton) ){
				parentDisplay.setCurrent(parentMenu);
			};	
		}//end of if
		if( currentMenu.equals(warrentyMenu[MENUTITLE])  )
		{
			if( c.getLabel().equals(okButton) ){
				parentDisplay.setCurrent(parentMenu);
			};	
			
			if( c.getLabel().equals(cancelButton) ){
				parentDisplay.setCurrent(parentMenu);
			};
		}//end of if
		
		if( currentMenu.equals(helpMenu[MENUTITLE])  )
		{
			printDebug("helpMenu"+helpMenu[MENUTITLE]);
			printDebug("c.getLabel():"+c.getLabel());
			if( c.getLabel().equals(this.backButton) ){
				parentDisplay.setCurrent(parentMenu);
			};	
		}//end of if
		
		if( currentMenu.equals(activateProblemMenu[MENUTITLE])  )
		{
			printDebug("activateProblemMenu"+activateProblemMenu[MENUTITLE]);
			printDebug("c.getLabel():"+c.getLabel());
			if( c.getLabel().equals(this.backButton) ){
				printDebug(activateProblemMenu[MENUTITLE]);
				parentDisplay.setCurrent(parentMenu);
			};	
		}//end of if
		
		if( currentMenu.equals(notAbleToReceiveMenu[MENUTITLE])  )
		{
			printDebug("notAbleToReceiveMenu"+notAbleToReceiveMenu[MENUTITLE]);
			printDebug("c.getLabel():"+c.getLabel());
			if( c.getLabel().equals(this.backButton) ){
				parentDisplay.setCurrent(parentMenu);
			};	
		}//end of if
		
		if( currentMenu.equals(showProductStatusMenu[MENUTITLE])  ) {
			printDebug("showProductStatusMenu"+showProductStatusMenu[MENUTITLE]);
			printDebug("c.getLabel():"+c.getLabel());
			if( c.getLabel().equals(this.backButton) ){
				parentDisplay.setCurrent(parentMenu);
			};	
		}//end of if
		
		if( currentMenu.equals(sendSMSProblemMenu[MENUTITLE])  ) {
			printDebug("showProductStatusMenu"+sendSMSProblemMenu[MENUTITLE]);
			printDebug("c.getLabel():"+c.getLabel());
			if( c.getLabel().equals(this.backButton) ){
				parentDisplay.setCurrent(parentMenu);
			};	
		}//end of if
		
		if( currentMenu.equals(autoStartProblemMenu[MENUTITLE])  ){
			printDebug("showProductStatusMenu"+autoStartProblemMenu[MENUTITLE]);
			printDebug("c.getLabel():"+c.getLabel());
			if( c.getLabel().equals(this.backButton) ){
				parentDisplay.setCurrent(parentMenu);
			};	
		}//end of if
		
		if( currentMenu.equals(showRetryMenu[MENUTITLE]) ){
			
			// OK runs productActivate on the UI thread, unlike the terms path; cancel ends the
			// attempt through showActivateProblem, which resets the status and attempt count.
			if( c.getLabel().equals(okButton) ){
				printDebug("retry product activation");
				productActivate();
				parentDisplay.setCurrent(parentMenu);
			}//end of if
			
			if( c.getLabel().equals(cancelButton) ){
				showActivateProblem();
			}//end of 
		}//end of if
	}//end of commandAction

/*******************************************
***** Show different menu here						
					
***********************************************/

	private String menuContent(String content)
	{
		String tmpString = content;
		tmpString = replaceAll(tmpString,"%productName%",PASConfig[PASPRODUCTNAME]);
		tmpString = replaceAll(tmpString,"%productPrice%",this.productPrice+"");
		tmpString = replaceAll(tmpString,"%hotline%",this.hotline);
		tmpString = replaceAll(tmpString,"\\n","\n");
		
		return tmpString;
			
	}

	public void showTnC(){
	
		timeStamp = paTimeStamp();
		printDebug("timeStamp:"+timeStamp);
		printDebug("REFRESH_TIME:"+REFRESH_TIME);
		printDebug("REFRESH_TIME+timeStamp:"+(timeStamp+REFRESH_TIME));
		// A status older than REFRESH_TIME is reset to NOTSTARTED and the stamp renewed, so a
		// stalled activation can be started again after 15 minutes.
		if( System.currentTimeMillis() > (timeStamp + REFRESH_TIME ) )
		{
			pasClientStatus(PASClient.NOTSTARTED);
			inProgress = false;
			paTimeStamp(System.currentTimeMillis());
			
		}//end of if
		
		printDebug("showTnC:"+pasClientStatus());
		
		// Nothing is shown without a parent menu, since each of these screens returns to it.
		if( parentMenu != null){
			printDebug("parentMenu not null");
			
			// NOTSTARTED shows the terms with OK and cancel when not activated; when activated it
			// shows the in-progress screen if the in-memory flag is set, otherwise the activated
			// screen. INPROGRESS and FAIL show their screens with back, and COMPLETED shows the
			// activated screen.
			switch( pasClientStatus() ){
			
				
				case PASClient.NOTSTARTED:
				//	go to activation menu
					if( !productIsActivated() ) {
						printDebug("tnc menu");
						
						Form tnc = new Form(null);
						Ticker tick = new Ticker(tncMenu[MENUTITLE]);	
						tnc.setTicker(tick);
						
						String tmpString = menuContent(tncMenu[MENUCONTENT]);
					
						
						printDebug(tmpString);
						printDebug(tmpString);
						
						
						StringItem si = new StringItem("", tmpString );	
						tnc.append(si);
						tnc.addCommand(okCommand);
						tnc.addCommand(cancelCommand);			
						tnc.setCommandListener(this);
					
						printDebug("this is tnc"+tncMenu[MENUTITLE]);
						
						parentDisplay.setCurrent(tnc);
					
						printDebug("set tnc");
					
						currentMenu = tncMenu[MENUTITLE];					
						break;
						
					} else {
						if ( this.inProgress ) {
							Form tnc = new Form(null);
							Ticker tick = new Ticker(inprogressMenu[MENUTITLE]);	
							tnc.setTicker(tick);
							StringItem si = new StringItem("", inprogressMenu[MENUCONTENT] );	
							tnc.append(si);
							tnc.addCommand(this.backCommand);			
							tnc.setCommandListener(this);
							
							printDebug("set form");
							parentDisplay.setCurrent(tnc);
							printDebug("set tnc");
							currentMenu = inprogressMenu[MENUTITLE];
							
						}else {
							printDebug("go to already activated menu");
							Form tnc = new Form(null);
							Ticker tick = new Ticker(this.activatedMenu[MENUTITLE]);	
							tnc.setTicker(tick);
							StringItem si = new StringItem("", this.activatedMenu[MENUCONTENT] );	
							tnc.append(si);
							tnc.addCommand(okCommand);		
							tnc.setCommandListener(this);
							parentDisplay.setCurrent(tnc);
							currentMenu = activatedMenu[MENUTITLE];
						}//end of if;
						break;
					}//end of if
					
				case PASClient.INPROGRESS:
				
						printDebug("go to activate menu");
						Form tnc = new Form(null);
						Ticker tick = new Ticker(this.inprogressMenu[MENUTITLE]);	
						tnc.setTicker(tick);
						StringItem si = new StringItem("", this.inprogressMenu[MENUCONTENT] );	
						tnc.append(si);
						tnc.addCommand(this.backCommand);			
						tnc.setCommandListener(this);
						printDebug("set form");
						parentDisplay.setCurrent(tnc);
						printDebug("set tnc");
						currentMenu = inprogressMenu[MENUTITLE];
						
				break;
				
				case PASClient.FAIL:
					printDebug("go to activate menu");
					Form tnc2 = new Form(null);
					Ticker tick2 = new Ticker(this.activationFailMenu[MENUTITLE]);	
					tnc2.setTicker(tick2);
					StringItem si2 = new StringItem("", this.activationFailMenu[MENUCONTENT] );	
					tnc2.append(si2);
					tnc2.addCommand(this.backCommand);			
					tnc2.setCommandListener(this);
					printDebug("set form");
					parentDisplay.setCurrent(tnc2);
					printDebug("set tnc");
					currentMenu = this.activationFailMenu[MENUTITLE];
				break;
				
				case PASClient.COMPLETED:
					printDebug("go to already activated menu");
					Form tnc3 = new Form(null);
					Ticker tick3 = new Ticker(this.activatedMenu[MENUTITLE]);	
					tnc3.setTicker(tick3);
					StringItem si3 = new StringItem("", this.activatedMenu[MENUCONTENT] );	
					tnc3.append(si3);
					tnc3.addCommand(okCommand);		
					tnc3.setCommandListener(this);
					parentDisplay.setCurrent(tnc3);
					currentMenu = this.activatedMenu[MENUTITLE];
				break;
				//end of completed
			
			}//end of switch
			
		
		}else{
			printDebug("parentMenu is null");
		}//end of if
		
	}//end of showTnC

	/**
	 * Shows the activated screen only when the stored status is COMPLETED; productSetStatus calls
	 * it, which can be on the messaging thread.
	 */
	private void showWarrenty(){
		
		printDebug("warrentyMenu:"+warrentyMenu[MENUTITLE]);
		
		if( parentMenu != null){
			
			switch( pasClientStatus() ){
				
				case PASClient.COMPLETED:
					Ticker tick = new Ticker(this.activatedMenu[MENUTITLE] );
					Form resend = new Form(null);
					resend.setTicker(tick);
					StringItem si = new StringItem("", this.activatedMenu[MENUCONTENT]);
					
					resend.append(si);
					resend.addCommand(okCommand);
					
					resend.setCommandListener(this);
					
					parentDisplay.setCurrent(resend);
					
					currentMenu = this.activatedMenu[MENUTITLE];					
				break;
			
			}//end of switch
		}else{
			printDebug("parentMenu is null");
		}//end of if
		
	}//end of showWarrenty
	
	private void showHelp(){
		printDebug("helpMenu:"+helpMenu[MENUTITLE]);
		if( parentMenu != null){

			Form help = new Form(this.helpMenu[MENUTITLE] );
			StringItem si = new StringItem("", menuContent(this.helpMenu[MENUCONTENT]) );	
			help.append(si);
			help.addCommand(this.backCommand);			
			help.setCommandListener(this);
			
			parentDisplay.setCurrent(help);
			
			currentMenu = this.helpMenu[MENUTITLE];

		}else{
			printDebug("parentMenu is null");
		}//end of if
		
	}//end of showHelp
	
	/**
	 * Besides showing the screen, it resets the attempt count and sets the status to NOTSTARTED,
	 * even when no parent menu is set, so activation can be offered again.
	 */
	private void showActivateProblem()
	{
		
		printDebug("activateProblemMenu:"+activateProblemMenu[MENUTITLE]);
		if( parentMenu != null){

			Form help = new Form(this.activateProblemMenu[MENUTITLE] );
			StringItem si = new StringItem("", menuContent(this.activateProblemMenu[MENUCONTENT]) );	
			help.append(si);
			help.addCommand(this.backCommand);			
			help.setCommandListener(this);
			
			parentDisplay.setCurrent(help);
			
			currentMenu = this.activateProblemMenu[MENUTITLE];

		}else{
			printDebug("parentMenu is null");
		}//end of if
		// This reset also lets the next setResend schedule a full set of attempts.
		this.resendAttempt = 0;
		pasClientStatus(PASClient.NOTSTARTED);
		inProgress = false;
	}//end of activateProblem
	
	private void showNotAbletoReceiveSMSProblem(){
		
		printDebug("notAbleToReceiveMenu:"+notAbleToReceiveMenu[MENUTITLE]);
		if( parentMenu != null){

			Form help = new Form(this.notAbleToReceiveMenu[MENUTITLE] );
			StringItem si = new StringItem("", this.notAbleToReceiveMenu[MENUCONTENT] );	
			help.append(si);
			help.addCommand(this.backCommand);			
			help.setCommandListener(this);
			
			parentDisplay.setCurrent(help);
			
			currentMenu = this.notAbleToReceiveMenu[MENUTITLE];

		}else{
			printDebug("parentMenu is null");
		}//end of if
		
	}//end of NotAbletoReceiveSMSPRoblem
	
	/**
	 * Called from smsSendMessage and productActivate when sending fails.
	 */
	private void showSendSMSProblem()
	{
		
		printDebug("sendSMSProblemMenu:"+sendSMSProblemMenu[MENUTITLE]);
		if( parentMenu != null){

			Form help = new Form(this.sendSMSProblemMenu[MENUTITLE] );
			printDebug("sendSMSProblemMenu:"+sendSMSProblemMenu[MENUTITLE]);
			StringItem si = new StringItem("", this.sendSMSProblemMenu[MENUCONTENT] );	
			help.append(si);
			help.addCommand(this.backCommand);			
			help.setCommandListener(this);
			
			parentDisplay.setCurrent(help);
			
			currentMenu = this.sendSMSProblemMenu[MENUTITLE];

		}else{
			printDebug("parentMenu is null");
		}//end of if
		
	}//end of showSendSMSProblem
	
	/**
	 * Called when push registration throws SecurityException.
	 */
	private void showAutoStartProblem(){
		
		printDebug("autoStartProblemMenu:"+autoStartProblemMenu[MENUTITLE]);
		if( parentMenu != null){

			Form help = new Form(this.autoStartProblemMenu[MENUTITLE] );
			StringItem si = new StringItem("", this.autoStartProblemMenu[MENUCONTENT] );	
			help.append(si);
			help.addCommand(this.backCommand);			
			help.setCommandListener(this);
			
			parentDisplay.setCurrent(help);
			
			currentMenu = this.autoStartProblemMenu[MENUTITLE];

		}else{
			printDebug("parentMenu is null");
		}//end of if
	}//end of showAutoStartProblem
	
	/**
	 * Lists the activation state, each stored reply split on commas and the paid fee re-read from
	 * RID5; before any reply arrives, the list shows the seed "0".
	 */
	public void showProductStatus(){
		printDebug("showProductStatusMenu"+showProductStatusMenu[MENUTITLE]);
		if( parentMenu != null){

			Form help = new Form(this.showProductStatusMenu[MENUTITLE] );
			
			boolean status;
			status = productIsActivated();
			printDebug("after showProductStatus");
			String tmpStrA = "";
			if(status){
				tmpStrA = "Activated"; 
			}else{
				tmpStrA = "Not activated";
			}//end of if
			
			String tmpContent = this.menuContent(this.showProductStatusMenu[MENUCONTENT]);
			String content = tmpContent+":"+tmpStrA;
			
			
			String tmpStrB = this.receivedMessage();
			String[] tmpStrC = split(tmpStrB,PASClient.DELIMITER2);
			
			content = content+"\n"+" Received message: \n";
			
			for(int i=0;i<tmpStrC.length;i++){
				content = content+tmpStrC[i]+"\n";
			}//end of for
			
			paidFee();
			
			content = content+"\n"+"Paid fee"+this.paidFee;
			
			StringItem si = new StringItem("", content );	
			help.append(si);
			help.addCommand(this.backCommand);			
			help.setCommandListener(this);
			
			parentDisplay.setCurrent(help);
			
			currentMenu = this.showProductStatusMenu[MENUTITLE];

		}else{
			printDebug("parentMenu is null");
		}//end of if
		
	}//end of showProductStatus
	
	/**
	 * Shown by the retry timer; its OK and cancel are handled in commandAction under
	 * showRetryMenu's title.
	 */
	private void showRetry(){
		printDebug("showRetryMenu:"+showRetryMenu[MENUTITLE]);
		
		if( parentMenu != null){

			Form rt = new Form(this.showRetryMenu[MENUTITLE] );
			StringItem si = new StringItem("", this.showRetryMenu[MENUCONTENT] );	
			rt.append(si);
			rt.addCommand(okCommand);
			rt.addCommand(cancelCommand);			
			rt.setCommandListener(this);
			
			parentDisplay.setCurrent(rt);
			
			currentMenu = this.showRetryMenu[MENUTITLE];

		}else{
			printDebug("parentMenu is null");
		}//end of if
		
	}//end of showRetry
	
	/**
	 * Uses the three lines after the title in the main menu block as list items; their order fixes
	 * the indexes commandAction switches on. Unlike the other screens it does not check for a
	 * parent menu.
	 */
	public void showActivationMainMenu()
	{
		printDebug("showMainMenu"+showMainMenu[MENUTITLE]);

		List menu = new List(showMainMenu[MENUTITLE], List.IMPLICIT);

		menu.append(showMainMenu[MENUTITLE+1], null);
		menu.append(showMainMenu[MENUTITLE+2], null);
		menu.append(showMainMenu[MENUTITLE+3], null);

		menu.addCommand(this.okCommand);
		menu.addCommand(this.backCommand);			
		menu.setCommandListener(this);
		
		parentDisplay.setCurrent(menu);
		
		currentMenu = showMainMenu[MENUTITLE];
	
	}
	
	/**
	 * Opens the product's direct URL from the configuration
	 */
	public void showPlatformRequest()
	{
		// Asks the platform to open the configured product URL; a ConnectionNotFoundException is
		// ignored and other exceptions are printed.
		String url = PASConfig[PASDIRECTURL];
		printDebug("Direct url:"+url);
		
		try {
			parentMIDlet.platformRequest(url);
		} catch (ConnectionNotFoundException c) {
		} catch (Exception e) {
			e.printStackTrace();
		}//end of try catch
		return ;
	}//end of showPlatformRequest
	
	/**
	 * Resets the PAS status to not started if the product has not been activated.
	 */
	public void PASClose(){
		// Called when leaving, so an unpaid activation is not left INPROGRESS across restarts.
		if( this.productIsActivated() == false ) pasClientStatus(PASClient.NOTSTARTED);
		return;
	}//end of PASClose

	// Per-seed digit substitution tables
	private static final char[][] cipherChar = { 
		{'A','B','C','D','E','F','G','H','I','J'},
		{'A','B','C','D','E','F','G','H','I','J'},
		{'A','B','C','D','E','F','G','H','I','J'},
		{'A','B','C','D','E','F','G','H','I','J'},
		{'A','B','C','D','E','F','G','H','I','J'},
		{'A','B','C','D','E','F','G','H','I','J'},
		{'A','B','C','D','E','F','G','H','I','J'},
		{'A','B','C','D','E','F','G','H','I','J'},
		{'A','B','C','D','E','F','G','H','I','J'},
		{'A','B','C','D','E','F','G','H','I','J'}
	};//end of char
	
	/**
	 * Takes the seed's last digit (9 or a negative becomes 1), rotates the text left by that many
	 * places with the leading characters moved reversed to the end, then replaces each digit d
	 * with the letter at index d of that seed's row; a non-digit throws NumberFormatException.
	 * E.g. "1234" with seed 2 becomes "3421", then "DECB".
	 */
	private String stupidEncrypt(String originalMessage,int seed)
	{
		String result = "";
		int tmpInt;
		
		seed %= 10;
		
		if( seed >=9 || seed < 0 ) {
			seed = 1;
		}//end of if
		
		
		char[] ciChar = cipherChar[seed];
		
		for(int i=0;i<ciChar.length-1;i++)
		{
			for(int o=i+1;o<ciChar.length;o++){
				
				if(i== o) {
					seed = 0;
					ciChar = cipherChar[seed];
				}//end of if
		
			}//end of for it
		
		}//end of for it
		
		char[] om = originalMessage.toCharArray();
		char[] tmpCharA = new char[om.length];
		
		for(int i=0;i<seed;i++)
		{
			tmpCharA[ om.length - (i+1) ] = om[i];
		}//end of for
		
		for(int i=seed;i<om.length;i++)
		{
			tmpCharA[ i-seed ] = om[i];
		}//end of for
		
		
		om = tmpCharA;
		
		for(int i=0;i<om.length;i++)
		{
			String tmpStr = om[i]+"";
			tmpInt = Integer.parseInt( tmpStr );
			result += ciChar[tmpInt];
		}//end of for
		
		return result;
	}//end of stupidEncrypt
	
	private String stupidDecrypt(String encryptedMessage,int seed)
	{
		String result = "";
		
		seed %= 10;
		
		if( seed >=9 || seed < 0 ) {
			seed = 1;
		}//end of if
		
		if(encryptedMessage.length() == 0 ){
			return "";
		}//end if no message
		
		char[] ciChar = cipherChar[seed];
		
		for(int i=0;i<ciChar.length-1;i++)
		{
			
			for(int o=i+1;o<ciChar.length;o++){
			
				if(i== o) {
				//reset
					seed = 0;
					ciChar = cipherChar[seed];
				}//end of if
				
			}//end of for it
			
		}//end of if
		
		char[] em = encryptedMessage.toCharArray();
		char[] tmpCharA = new char[em.length];
		
		for(int i=0;i<seed;i++)
		{
			tmpCharA[ i ] = em[em.length - (i+1)];
		}//end of for
		
		for(int i=seed;i<em.length;i++)
		{
			tmpCharA[ i ] = em[ i-seed ];
		}//end of for
		em = tmpCharA;
		
		for(int i=0;i<em.length;i++)
		{
			
			for(int o=0;o<ciChar.length;o++){
				if( em[i] == ciChar[o]  ) {
					result+=o;
					break;
				}//end of if
			}//end of for it
			
			
		}//end of for
		
		return result;
	}//end of stupidDecrypt

/*******************************************
**************Prints all records, for debugging												
							
***********************************************/
	private void checkAllDataInRs(){
		byte[][] tmpByteAry = rsRead(PARECORD,PASClient.PARECORDID);
		for(int i=0;i<tmpByteAry.length;i++)
		{
			String tmpStrA = convertUTF8ByteToString(tmpByteAry[i]);
			printDebug(i+":"+tmpStrA);
		}//end of for

	}//end of checkAllDataInRs
	
}//end of PASClient
