import com.mg.MGCanvas;
import com.mg.MGSound;
import com.mg.MGStorage;
import com.tools.StringFunction;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class OD_Resource {

	public Oxford_Dict midlet = null;

	public String[] directoryList = new String[0];
	public int subMenuIndex = 0;
	public int subMenuIndex2 = 0;
	public int iScreenRowList = 0;

	//**************** variable for GUI **********************
	public String inputStorageTemp = "";

	public static String sSizePath = "";

	public static final int sizeVersion_small = 0;
	public static final int sizeVersion_medium = 1;
	public static final int sizeVersion_large = 2;
	public static final int sizeVersion_240x432 = 3;
	public static int iSizeVersion = sizeVersion_medium;

	public static final int iHLScreenColorOuter = 0xFF00;
	public static final int iHLScreenColor = 0xFF0000;

	// file checking
	public boolean bSoundDataFileExist = false;

	public static final boolean bEmulator = false;

	public int iSettingOptionID = 0;
	public boolean bAutoPlaySound = false;

	public boolean bPhoneticON = true;
	public int iScreenSize = 1;
	public int iOption = 0;

	public boolean bHistorySortByTime = true;
	public boolean bBMSortByTime = true;

	// Info page
	public int iCurrentInfoPage = 0;
	public static final String sNoMatchString = "\u5c0d\u4e0d\u8d77\uff0c\u6c92\u6709\u6b64\u5b57\u3002";
	public static final String[] sAryNoMatchString = {sNoMatchString, "", ""};
	public static final String[] sAryNoMatchString_Empty = {"", "", ""};

	/***************** Word of day ***********************/
	private static final String wordAlertRS_setting_name = "wa_setting";
	private static final String wordAlertRS_history_name = "wa_history";

	private static final String String_TRUE = "true";
	private static final String String_FALSE = "false";

	private static final String String_dayOfWordSetting_delimitor = "\n";
	private static final String String_dayOfWordSettingData_delimitor = "|";
	// setting
	public int wordOfDaySetting_currentRow = 0;
	public int wordOfDaySetting_currentCol = 0;
	public int[] wordOfDayTimeSetting = new int[]{9, 00};
	public static final int wordOfDayTimeSetting_hour_index = 0;
	public static final int wordOfDayTimeSetting_min_index = 1;

	public WordOfDay wordOfDate = null;

	public int application_firstExecuteYear = 0;
	public int application_firstExecuteMonth = 0;
	public int application_firstExecuteDay = 0;

	public static final int wordOfDayHistoryHandsetMaxStoreCount = 1000; // fixed to 1000
	public int wordOfDayHistoryCurrentStoreCount = wordOfDayHistoryHandsetMaxStoreCount;

	public static final String wordAlertRelatedInformation = "\u6ce8\u610f\uff1a\u70ba\u78ba\u4fdd\"\u6bcf\u65e5\u4e00\u5b57\"\u80fd\u6309\u6642\u8d77\u52d5\uff0c\u8acb(1)\u78ba\u4fdd\u4f60\u624b\u6a5f\u7684\u6642\u5340\u70ba\"\u683c\u6797\u5a01\u6cbb\u6642\u9593+8\u5c0f\u6642\"; (2)\u95dc\u9589\u672c\u7a0b\u5f0f\u6642\uff0c\u7cfb\u7d71\u6216\u6703\u8a62\u554f\u4f60\u662f\u5426\u5141\u8a31\u61c9\u7528\u7a0b\u5f0f\u81ea\u52d5\u958b\u59cb\uff0c\u8acb\u6309\"\u662f\"\u3002";
	public static final String String_setting = "";

	public static final String[] wordOfDaySettingList = {String_setting, "", ""};

	public static final int wordOfDaySettingList_day_index = 0;
	public static final int wordOfDaySettingList_time_index = 1;
	public static final int wordOfDaySettingList_historyStoreCount_index = 2;

	public int iWeek = 0;
	public static final String[] weekString = new String[]{"", "", "", "", "", "", ""};
	public boolean[] selectedWeekDay = new boolean[]{true, true, true, true, true, true, true}; // default is ON

	public static final String wordAlertStoreCountMessage = "";

	// history
	public Vector wordOfDayHistory = new Vector();
	/*****************************************************/

	public static final String[] info_control = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",};

	public static final String[] info_control_S = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",};
	public static final String[] info_control_L = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",};
	public static final String[] info_control_size240x432 = {
		"",
		" \u767c\u8072/\u627e\u5c0b\u7d50\u679c",
		"\u6309 \u53f3\u9375 \u5f48\u51fa\u9078\u55ae",
		"",
		"\u9577\u6309 c \u522a\u9664\u5168\u90e8",
		"\u6309 \u4e0a/\u4e0b \u9078\u5b57\u6216\u770b\u7d50\u679c",
		"\u6309 \u5de6/\u53f3 \u79fb\u52d5\u6e38\u6a19",
		"",
		"",};

	public static final String[] info_control_mute = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",};

	public static final String[] info_control_mute_S = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",};
	public static final String[] info_control_mute_L = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",};
	public static final String[] info_control_mute_size240x432 = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",};
	public static final String[] info_license = {
		"\u672c\u725b\u6d25\u771f\u4eba\u767c\u8072\u82f1\u6f22\u5b57",
		"\u5178\u8edf\u4ef6\u4e4b\u958b\u767c\u4e43\u5efa\u57fa\u65bc",
		"",
		"\u4e26\u5df2\u88ab\u725b\u6d25\u5927\u5b78\u51fa\u7248\u793e",
		"(\u4e2d\u570b)\u6709\u9650\u516c\u53f8\u6b63\u5f0f\u6388",
		"",
		"",
		"\u7248\u6b0a\u6240\u6709 \u4e0d\u5f97\u8f49\u8f09",
		"",
		"\u672a\u7d93\u6388\u6b0a\u4e0d\u53ef\u8907\u88fd\u3001\u5132",
		"",
		"",
		"",
		"Pocket OXFORD ",
		"English-Chinese ",
		"Dictionary with True ",
		"Voice Pronunciation is ",
		"implemented by ",
		"referencing original ",
		"Pocket Oxford English",
		"-Chinese Dictionary, ",
		"the revised 8th ",
		"edition, with official ",
		"permission granted by ",
		"Oxford University ",
		"Press (China) Ltd.",
		"",
		"All rights reserved. ",
		"",
		"No part of this ",
		"dictionary may be ",
		"reproduced, stored or ",
		"transmitted without ",
		"prior permission.",};
	public static final String[] info_license_S = {
		"\u672c\u725b\u6d25\u771f\u4eba\u767c\u8072\u82f1",
		"\u6f22\u5b57\u5178\u8edf\u4ef6\u4e4b\u958b\u767c",
		"\u4e43\u5efa\u57fa\u65bc\u725b\u6d25\u82f1\uff0c",
		"\u6f22\u5b57\u5178\u7b2c\u516b\u7248\u4e26\u5df2",
		"\u88ab\u725b\u6d25\u5927\u5b78\u51fa\u7248\u793e",
		"(\u4e2d\u570b)\u6709\u9650\u516c\u53f8\u6b63",
		"",
		"",
		"\u7248\u6b0a\u6240\u6709 \u4e0d\u5f97\u8f49\u8f09",
		"",
		"\u672a\u7d93\u6388\u6b0a\u4e0d\u53ef\u8907\u88fd\u3001",
		"",
		"",
		"",
		"Pocket OXFORD ",
		"English-Chinese ",
		"Dictionary with True ",
		"Voice Pronunciation ",
		"is implemented by ",
		"referencing original ",
		"Pocket Oxford ",
		"English-Chinese ",
		"Dictionary, the ",
		"revised 8th edition, ",
		"with official ",
		"permission granted ",
		"by Oxford University ",
		"Press (China) Ltd.",
		"",
		"All rights reserved. ",
		"",
		"No part of this ",
		"dictionary may be ",
		"reproduced, stored ",
		"or transmitted ",
		"without prior ",
		"permission.",};
	public static final String[] info_license_L = {
		"\u672c\u725b\u6d25\u771f\u4eba\u767c\u8072\u82f1\u6f22\u5b57",
		"\u5178\u8edf\u4ef6\u4e4b\u958b\u767c\u4e43\u5efa\u57fa\u65bc",
		"",
		"\u4e26\u5df2\u88ab\u725b\u6d25\u5927\u5b78\u51fa\u7248\u793e",
		"(\u4e2d\u570b)\u6709\u9650\u516c\u53f8\u6b63\u5f0f\u6388",
		"",
		"",
		"\u7248\u6b0a\u6240\u6709 \u4e0d\u5f97\u8f49\u8f09",
		"",
		"\u672a\u7d93\u6388\u6b0a\u4e0d\u53ef\u8907\u88fd\u3001\u5132",
		"",
		"",
		"",
		"Pocket OXFORD English-",
		"Chinese Dictionary ",
		"with True Voice ",
		"Pronunciation is ",
		"implemented by ",
		"referencing original ",
		"Pocket Oxford English",
		"-Chinese Dictionary, the ",
		"revised 8th edition, with ",
		"official permission ",
		"granted by Oxford ",
		"University Press (China) ",
		"",
		"",
		"All rights reserved. ",
		"",
		"No part of this dictionary ",
		"may be reproduced, ",
		"stored or transmitted ",
		"without prior permission.",};
	public static final String[] info_license_size240x432 = {
		"\u672c\u725b\u6d25\u771f\u4eba\u767c\u8072\u82f1\u6f22\u5b57",
		"\u5178\u8edf\u4ef6\u4e4b\u958b\u767c\u4e43\u5efa\u57fa\u65bc",
		"",
		"\u4e26\u5df2\u88ab\u725b\u6d25\u5927\u5b78\u51fa\u7248\u793e",
		"(\u4e2d\u570b)\u6709\u9650\u516c\u53f8\u6b63\u5f0f\u6388",
		"",
		"",
		"\u7248\u6b0a\u6240\u6709 \u4e0d\u5f97\u8f49\u8f09",
		"",
		"\u672a\u7d93\u6388\u6b0a\u4e0d\u53ef\u8907\u88fd\u3001\u5132",
		"",
		"",
		"",
		"Pocket OXFORD English-",
		"Chinese Dictionary ",
		"with True Voice ",
		"Pronunciation is ",
		"implemented by ",
		"referencing original ",
		"Pocket Oxford English",
		"-Chinese Dictionary, the ",
		"revised 8th edition, with ",
		"official permission ",
		"granted by Oxford ",
		"University Press (China) ",
		"",
		"",
		"All rights reserved. ",
		"",
		"No part of this dictionary ",
		"may be reproduced, ",
		"stored or transmitted ",
		"without prior permission.",};
	public static final String[] info_license_mute = {
		"\u672c\u725b\u6d25\u82f1\u6f22\u5b57\u5178\u8edf\u4ef6\u4e4b",
		"\u958b\u767c\u4e43\u5efa\u57fa\u65bc\u725b\u6d25\u82f1\u6f22",
		"",
		"\u6d25\u5927\u5b78\u51fa\u7248\u793e(\u4e2d\u570b)\u6709",
		"\u9650\u516c\u53f8\u6b63\u5f0f\u6388\u6b0a\u3002",
		"",
		"\u7248\u6b0a\u6240\u6709 \u4e0d\u5f97\u8f49\u8f09",
		"",
		"\u672a\u7d93\u6388\u6b0a\u4e0d\u53ef\u8907\u88fd\u3001\u5132",
		"",
		"",
		"",
		"Pocket OXFORD ",
		"English-Chinese ",
		"Dictionary is ",
		"implemented by ",
		"referencing original ",
		"Pocket Oxford English",
		"-Chinese Dictionary, ",
		"the revised 8th ",
		"edition, with official ",
		"permission granted by ",
		"Oxford University ",
		"Press (China) Ltd.",
		"",
		"All rights reserved. ",
		"",
		"No part of this ",
		"dictionary may be ",
		"reproduced, stored or ",
		"transmitted without ",
		"prior permission.",};

	public static final String[] info_license_mute_S = {
		"\u672c\u725b\u6d25\u82f1\u6f22\u5b57\u5178\u8edf",
		"\u4ef6\u4e4b\u958b\u767c\u4e43\u5efa\u57fa\u65bc",
		"",
		"\u7248\uff0c\u4e26\u5df2\u88ab\u725b\u6d25\u5927",
		"\u5b78\u51fa\u7248\u793e(\u4e2d\u570b)\u6709",
		"\u9650\u516c\u53f8\u6b63\u5f0f\u6388\u6b0a\u3002",
		"",
		"\u7248\u6b0a\u6240\u6709 \u4e0d\u5f97\u8f49\u8f09",
		"",
		"\u672a\u7d93\u6388\u6b0a\u4e0d\u53ef\u8907\u88fd\u3001",
		"",
		"",
		"",
		"Pocket OXFORD ",
		"English-Chinese ",
		"Dictionary is ",
		"implemented by ",
		"referencing original ",
		"Pocket Oxford ",
		"English-Chinese ",
		"Dictionary, the ",
		"revised 8th edition, ",
		"with official ",
		"permission granted ",
		"by Oxford University ",
		"Press (China) Ltd.",
		"",
		"All rights reserved. ",
		"",
		"No part of this ",
		"dictionary may be ",
		"reproduced, stored ",
		"or transmitted ",
		"without prior ",
		"permission.",};


	public static final String[] info_license_mute_L = {
		"\u672c\u725b\u6d25\u771f\u4eba\u5b57\u5178\u8edf\u4ef6\u4e4b",
		"\u958b\u767c\u4e43\u5efa\u57fa\u65bc\u725b\u6d25\u82f1\u6f22",
		"",
		"\u6d25\u5927\u5b78\u51fa\u7248\u793e(\u4e2d\u570b)\u6709",
		"\u9650\u516c\u53f8\u6b63\u5f0f\u6388\u6b0a\u3002",
		"",
		"\u7248\u6b0a\u6240\u6709 \u4e0d\u5f97\u8f49\u8f09",
		"",
		"\u672a\u7d93\u6388\u6b0a\u4e0d\u53ef\u8907\u88fd\u3001\u5132",
		"",
		"",
		"",
		"Pocket OXFORD English-",
		"Chinese Dictionary ",
		"is implemented by ",
		"referencing original ",
		"Pocket Oxford English",
		"-Chinese Dictionary, the ",
		"revised 8th edition, with ",
		"official permission ",
		"granted by Oxford ",
		"University Press (China) ",
		"",
		"",
		"All rights reserved. ",
		"",
		"No part of this dictionary ",
		"may be reproduced, ",
		"stored or transmitted ",
		"without prior permission.",};
	public static final String[] info_license_mute_size240x432 = {
		"\u672c\u725b\u6d25\u771f\u4eba\u5b57\u5178\u8edf\u4ef6\u4e4b",
		"\u958b\u767c\u4e43\u5efa\u57fa\u65bc\u725b\u6d25\u82f1\u6f22",
		"",
		"\u6d25\u5927\u5b78\u51fa\u7248\u793e(\u4e2d\u570b)\u6709",
		"\u9650\u516c\u53f8\u6b63\u5f0f\u6388\u6b0a\u3002",
		"",
		"\u7248\u6b0a\u6240\u6709 \u4e0d\u5f97\u8f49\u8f09",
		"",
		"\u672a\u7d93\u6388\u6b0a\u4e0d\u53ef\u8907\u88fd\u3001\u5132",
		"",
		"",
		"",
		"Pocket OXFORD English-",
		"Chinese Dictionary ",
		"is implemented by ",
		"referencing original ",
		"Pocket Oxford English",
		"-Chinese Dictionary, the ",
		"revised 8th edition, with ",
		"official permission ",
		"granted by Oxford ",
		"University Press (China) ",
		"",
		"",
		"All rights reserved. ",
		"",
		"No part of this dictionary ",
		"may be reproduced, ",
		"stored or transmitted ",
		"without prior permission.",};
	public static final String[] firsttime_warning = {
		"\u8acb\u65bc\u7b2c\u4e00\u6b21\u958b\u555f\u672c\u8edf",
		"\u4ef6\u524d\u4f5c\u4ee5\u4e0b\u8a2d\u5b9a:",
		"",
		"\u9078\u64c7\u8edf\u4ef6\u5f8c\u6309\u201c\u66f4\u591a\u201d",
		"",
		"",
		"",
		"\u201c\u5f9e\u4e0d\u8a62\u554f\u201d\u3002",
		"",
		"",
		"\u201c\u5f9e\u4e0d\u8a62\u554f\u201d\u3002",
		"",
		"",
		"",
		"Please follow below",
		"settings before start",
		"the program:",
		"",
		"Select the application ",
		"and press \u201cMore\u201d, ",
		"> \u201cPermissions\u201d. ",
		"",
		"Select ",
		"\u201cRead user data\u201d ",
		"> \u201cNever ask\u201d ",
		"",
		"Select ",
		"\u201cWrite user data\u201d ",
		"> \u201cNever ask\u201d ",
		"",
		"For details, please ",
		"refer to the ",
		"installation guide. ",};
	public static final String[] firsttime_warning_S = {
		"\u8acb\u65bc\u7b2c\u4e00\u6b21\u958b\u555f\u672c",
		"\u8edf\u4ef6\u524d\u4f5c\u4ee5\u4e0b\u8a2d\u5b9a:",
		"",
		"\u9078\u64c7\u8edf\u4ef6\u5f8c\u6309",
		"\u201c\u66f4\u591a\u201d\uff0c \u9078\u64c7",
		"",
		"",
		"\u9078\u64c7\u201c\u8b80\u53d6\u7528\u6236\u6578",
		"\u64da\u201d>\u201c\u5f9e\u4e0d\u8a62\u554f\u201d\u3002",
		"",
		"\u9078\u64c7\u201c\u7de8\u5beb\u7528\u6236\u6578",
		"\u64da\u201d>\u201c\u5f9e\u4e0d\u8a62\u554f\u201d\u3002",
		"",
		"\u8a73\u60c5\u53ef\u67e5\u95b1\u5b89\u88dd\u6307",
		"",
		"",
		"Please follow below",
		"settings before start",
		"the program:",
		"",
		"Select the application ",
		"and press \u201cMore\u201d, ",
		"> \u201cPermissions\u201d. ",
		"",
		"Select ",
		"\u201cRead user data\u201d ",
		"> \u201cNever ask\u201d ",
		"",
		"Select ",
		"\u201cWrite user data\u201d ",
		"> \u201cNever ask\u201d ",
		"",
		"For details, please ",
		"refer to the ",
		"installation guide. ",};
	public static final String[] firsttime_warning_L = {
		"\u8acb\u65bc\u7b2c\u4e00\u6b21\u958b\u555f\u672c\u8edf",
		"\u4ef6\u524d\u4f5c\u4ee5\u4e0b\u8a2d\u5b9a:",
		"",
		"\u9078\u64c7\u8edf\u4ef6\u5f8c\u6309\u201c\u66f4\u591a\u201d",
		"",
		"",
		"",
		"\u201c\u5f9e\u4e0d\u8a62\u554f\u201d\u3002",
		"",
		"",
		"\u201c\u5f9e\u4e0d\u8a62\u554f\u201d\u3002",
		"",
		"",
		"",
		"Please follow below",
		"settings before start",
		"the program:",
		"",
		"Select the application ",
		"and press \u201cMore\u201d, ",
		"> \u201cPermissions\u201d. ",
		"",
		"Select ",
		"\u201cRead user data\u201d ",
		"> \u201cNever ask\u201d ",
		"",
		"Select ",
		"\u201cWrite user data\u201d ",
		"> \u201cNever ask\u201d ",
		"",
		"For details, please ",
		"refer to the ",
		"installation guide. ",};
	public static final String[] firsttime_warning_size240x432 = {
		"\u8acb\u65bc\u7b2c\u4e00\u6b21\u958b\u555f\u672c\u8edf",
		"\u4ef6\u524d\u4f5c\u4ee5\u4e0b\u8a2d\u5b9a:",
		"",
		"\u9078\u64c7\u8edf\u4ef6\u5f8c\u6309\u201c\u66f4\u591a\u201d",
		"",
		"",
		"",
		"\u201c\u5f9e\u4e0d\u8a62\u554f\u201d\u3002",
		"",
		"",
		"\u201c\u5f9e\u4e0d\u8a62\u554f\u201d\u3002",
		"",
		"",
		"",
		"Please follow below",
		"settings before start",
		"the program:",
		"",
		"Select the application ",
		"and press \u201cMore\u201d, ",
		"> \u201cPermissions\u201d. ",
		"",
		"Select ",
		"\u201cRead user data\u201d ",
		"> \u201cNever ask\u201d ",
		"",
		"Select ",
		"\u201cWrite user data\u201d ",
		"> \u201cNever ask\u201d ",
		"",
		"For details, please ",
		"refer to the ",
		"installation guide. ",};
	public static final String[] buyConfirm_content = {
		"\u591a\u8b1d\u4f7f\u7528\u300c\u725b\u6d25\u771f\u4eba\u767c",
		"\u8072\u82f1\u6f22\u8a5e\u5178\u300d\u4e4b\u8a66\u7528\u7248",
		"",
		"\u8a66\u7528\u7248\u53ea\u80fd\u8a66\u7528\uff41\uff0d\uff43",
		"",
		"",
		"\u793a\u9032\u884c\u8cfc\u8cb7\u3002"};
	public static final String[] buyConfirm_content_S = {
		"\u591a\u8b1d\u4f7f\u7528\u300c\u725b\u6d25\u771f",
		"\u4eba\u767c\u8072\u82f1\u6f22\u8a5e\u5178\u300d",
		"",
		"\u8a66\u7528\u7248\u53ea\u80fd\u8a66\u7528\uff41",
		"\uff0d\uff43\u5b57\u5eab\u3002\u5982\u6b32\u9ad4",
		"\u9a57\u5b8c\u5168\u7248\u672c\uff0c\u8acb\u6309",
		"",
		""};
	public static final String[] buyConfirm_content_L = {
		"\u591a\u8b1d\u4f7f\u7528\u300c\u725b\u6d25\u771f\u4eba\u767c\u8072",
		"\u82f1\u6f22\u8a5e\u5178\u300d \u4e4b\u8a66\u7528\u7248\u3002",
		"\u8a66\u7528\u7248\u53ea\u80fd\u8a66\u7528\uff41\uff0d\uff43\u5b57",
		"\u5eab\u3002\u5982\u6b32\u9ad4\u9a57\u5b8c\u5168\u7248\u672c\uff0c",
		"",
		""};
	public static final String[] buyConfirm_content_size240x432 = {
		"\u591a\u8b1d\u4f7f\u7528\u300c\u725b\u6d25\u771f\u4eba\u767c\u8072",
		"\u82f1\u6f22\u8a5e\u5178\u300d \u4e4b\u8a66\u7528\u7248\u3002",
		"\u8a66\u7528\u7248\u53ea\u80fd\u8a66\u7528\uff41\uff0d\uff43\u5b57",
		"\u5eab\u3002\u5982\u6b32\u9ad4\u9a57\u5b8c\u5168\u7248\u672c\uff0c",
		"",
		""};

	public static final String[] buyConfirm_content_mute = {
		"\u591a\u8b1d\u4f7f\u7528\u300c\u725b\u6d25\u82f1\u6f22\u8a5e",
		"\u5178\u300d\u4e4b\u8a66\u7528\u7248\u3002",
		"\u8a66\u7528\u7248\u53ea\u80fd\u8a66\u7528\uff41\uff0d\uff43",
		"",
		"",
		"\u793a\u9032\u884c\u8cfc\u8cb7\u3002"};
	public static final String[] buyConfirm_content_mute_S = {
		"\u591a\u8b1d\u4f7f\u7528\u300c\u725b\u6d25\u82f1",
		"\u6f22\u8a5e\u5178\u300d\u4e4b\u8a66\u7528\u7248",
		"",
		"\u8a66\u7528\u7248\u53ea\u80fd\u8a66\u7528\uff41",
		"\uff0d\uff43\u5b57\u5eab\u3002\u5982\u6b32\u9ad4",
		"\u9a57\u5b8c\u5168\u7248\u672c\uff0c\u8acb\u6309",
		"",
		""};
	public static final String[] buyConfirm_content_mute_L = {
		"\u591a\u8b1d\u4f7f\u7528\u300c\u725b\u6d25\u82f1\u6f22\u8a5e\u5178",
		"\u300d \u4e4b\u8a66\u7528\u7248\u3002",
		"\u8a66\u7528\u7248\u53ea\u80fd\u8a66\u7528\uff41\uff0d\uff43\u5b57",
		"\u5eab\u3002\u5982\u6b32\u9ad4\u9a57\u5b8c\u5168\u7248\u672c\uff0c",
		"",
		""};
	public static final String[] buyConfirm_content_mute_size240x432 = {
		"\u591a\u8b1d\u4f7f\u7528\u300c\u725b\u6d25\u82f1\u6f22\u8a5e\u5178",
		"\u300d \u4e4b\u8a66\u7528\u7248\u3002",
		"\u8a66\u7528\u7248\u53ea\u80fd\u8a66\u7528\uff41\uff0d\uff43\u5b57",
		"\u5eab\u3002\u5982\u6b32\u9ad4\u9a57\u5b8c\u5168\u7248\u672c\uff0c",
		"",
		""};
	public static final String[] nosound_warning = {
		"\u7cfb\u7d71\u627e\u4e0d\u5230\u771f\u4eba\u767c\u8072\u6a94",
		"",
		"\u81f3\u8a18\u61b6\u5361\u7684'\u5176\u4ed6'\u76ee\u9304",
		"\u6216\u624b\u6a5f\u7684'\u5176\u4ed6'\u76ee\u9304\u4e0a",
		"\u4e26\u91cd\u65b0\u555f\u52d5\u5b57\u5178\u4ee5\u4f7f\u7528",
		"\u771f\u4eba\u767c\u8072\u529f\u80fd\u3002",
		"\u73fe\u5728\u5b57\u5178\u7684\u771f\u4eba\u767c\u8072\u529f",
		"\u80fd\u5c07\u6703\u88ab\u95dc\u9589\u3002",
		"",
		"",
		"",
		"",
		"",
		"downloads.example/",
		"applications"};

	public static final String[] nosound_warning_S = {
		"\u7cfb\u7d71\u627e\u4e0d\u5230\u771f\u4eba",
		"",
		"",
		"\u8a18\u61b6\u5361\u7684\u2019\u5176\u4ed6",
		"\u2019\u76ee\u9304\u6216\u624b\u6a5f\u7684",
		"\u2019\u5176\u4ed6\u2019\u76ee\u9304\u4e0a",
		"\u4e26\u91cd\u65b0\u555f\u52d5\u5b57\u5178",
		"\u4ee5\u4f7f\u7528\u771f\u4eba\u767c\u8072",
		"\u529f\u80fd\u3002\u73fe\u5728\u5b57\u5178",
		"\u7684\u771f\u4eba\u767c\u8072\u529f\u80fd",
		"\u5c07\u6703\u88ab\u95dc\u9589\u3002",
		"",
		"",
		"",
		"",
		"",
		"downloads.example/",
		"applications"};

	public static final String[] nosound_warning_L = {
		"\u7cfb\u7d71\u627e\u4e0d\u5230\u771f\u4eba\u767c\u8072\u6a94\u6848",
		"",
		"",
		"\u5361\u7684'\u5176\u4ed6'\u76ee\u9304\u6216\u624b\u6a5f\u7684",
		"'\u5176\u4ed6'\u76ee\u9304\u4e0a\u4e26\u91cd\u65b0\u555f\u52d5",
		"\u5b57\u5178\u4ee5\u4f7f\u7528\u771f\u4eba\u767c\u8072\u529f\u80fd",
		"",
		"\u73fe\u5728\u5b57\u5178\u7684\u771f\u4eba\u767c\u8072\u529f\u80fd",
		"\u5c07\u6703\u88ab\u95dc\u9589\u3002",
		"",
		"",
		"",
		"",
		"",
		"downloads.example/",
		"applications"};

	public static final String[] nosound_warning_size240x432 = {
		"\u7cfb\u7d71\u627e\u4e0d\u5230\u771f\u4eba\u767c\u8072\u6a94\u6848",
		"",
		"",
		"\u5361\u7684'\u5176\u4ed6'\u76ee\u9304\u6216\u624b\u6a5f\u7684",
		"'\u5176\u4ed6'\u76ee\u9304\u4e0a\u4e26\u91cd\u65b0\u555f\u52d5",
		"\u5b57\u5178\u4ee5\u4f7f\u7528\u771f\u4eba\u767c\u8072\u529f\u80fd",
		"",
		"\u73fe\u5728\u5b57\u5178\u7684\u771f\u4eba\u767c\u8072\u529f\u80fd",
		"\u5c07\u6703\u88ab\u95dc\u9589\u3002",
		"",
		"",
		"",
		"",
		"",
		"downloads.example/",
		"applications"};


	public boolean bMain_Page_Panel_Result = false;
	public boolean bHistory_Page_Panel_Result = false;
	public boolean bBM_Page_Panel_Result = false;
	public boolean isChecked = false;


	static Hashtable fromIndex = new Hashtable();

	public Image[] chinese = new Image[54];

	public static final String[] Mapping = {
		"", "", "", "",
		"", "", "", "",
		"", "", "", "",
		"", "", "", "",
		"", "", "", "",
		"", "", "", "",
		"", "", "", "",
		"", "", "", "",
		"", "", "", "",
		"", "", "", "",
		"", "", "", "",
		"", "", "", "",
		"", "", "", "",
		"", ""};

	public static final int[][][] XYCoor = {};

	public static final int[][][] widthHeight = {
		{{13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}},
		{{13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}},
		{{13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {13, 13}, {29, 13}, {13, 13}, {13, 13}}
	};

	public static final int[][][] XYCoor_L = {};
	public static final int[][][] widthHeight_L = {
		{{18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}},
		{{18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}},
		{{18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {38, 18}, {18, 18}, {18, 18}}
	};

	public static final int[][][] XYCoor_size240x432 = {};
	public static final int[][][] widthHeight_size240x432 = {
		{{18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}},
		{{18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}},
		{{18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {18, 18}, {38, 18}, {18, 18}, {18, 18}}
	};

	public static final int[][][] XYCoor_S = {};
	public static final int[][][] widthHeight_S = {
		{{9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}},
		{{9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}},
		{{9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {9, 9}, {21, 9}, {9, 9}, {9, 9}}
	};

	public static final char[][] keyContent = {};

	public int keyCol = 0;
	public int keyRow = 0;

	public static final String[] buttons1 = {
		"", "", "", "",
		"", "", "", "", "",
		"", "", "",
		"", "", "", "",
		"", "", "", "",
		"", "",
		"", "", ""};


	public static final String[] buttons1_en = {
		"More...", "Quit", "Info", "Info",
		"History", "Bookmark", "Back", "Add Bookmark", "Delete Bookmark",
		"Delete History", "Show KB", "Hide KB",
		"Del All BM", "Sort by input time", "Sort by alphabet", "Sort by input time", "Sort by alphabet", "Del All HISTORY",
		"Switch(1)", "Setting", "One day one word Setting", "One day one word Display", "One day one word History",
		"Buy", "Buy Finish"};

	/* show the corresponding feature in different version */
	public static final int[][] showingResultBuyConfigs = {{7, 2, 4, 5, 19, 20, 21, 22, 1, 23}};

	public static final int[][] showingResultBoughtConfigs = {{7, 2, 4, 5, 19, 20, 21, 22, 1}};

	public int[][] showingResultConfigs = showingResultBuyConfigs;

	public static final int[][] buyConfigs = {
		{2, 4, 5, 19, 20, 21, 22, 1, 23},
		{2, 4, 12, 8, 6, 18, 23},
		{2, 5, 7, 17, 9, 6, 18, 23},
		{2, 4, 5, 23},
		{2, 4, 5, 23},
		{4, 5, 23},
		{2, 4, 5, 23},
		{2, 4, 5, 11, 23},
		{1, 23},
		{1, 23},
		{12, 2, 4, 8, 6, 18, 23},
		{17, 2, 9, 5, 6, 18, 23},
		{},
		{},
		{},
		{},
		{},
		{},
		{6, 18, 23}
	};

	public static final int[][] boughtConfigs = {
		{2, 4, 5, 19, 20, 21, 22, 1},
		{2, 4, 12, 8, 6, 18},
		{2, 5, 7, 17, 9, 6, 18},
		{2, 4, 5},
		{2, 4, 5},
		{4, 5},
		{2, 4, 5},
		{2, 4, 5, 11},
		{1},
		{1},
		{12, 2, 4, 8, 6, 18},
		{17, 2, 9, 5, 6, 18},
		{},
		{},
		{},
		{},
		{},
		{},
		{6, 18}
	};

	public int[][] configs = buyConfigs;
	//**************** end with GUI variable **************

	static MGStorage storages = new MGStorage();
	public StringBuffer[][] history = null;
	public StringBuffer[] historyWords = null;

	public static final int max_HistoryStorage = 99;
	public static final int max_BookmarkStorage = 49;

	static boolean isShowDebug = false;
	boolean isCompleted = false;
	public int percentage = 0;


	static long searchTime = 0;

	/********************************************/
	boolean isDrawLP = false;
	static String ErrorMessage = "No Error";
	static int STEP_TIME = 150;

	boolean isReady = false;

	public Tree[] index = new Tree[676];

	public int storedKeycode = -66666;

	public int number_of_lines = 0;
	public static final int maxWidth = MGCanvas.MAX_WIDTH - 10;
	public static int yy = 77;
	public static int hh = 106;
	public static int iState = 0;

	public boolean isendprogram = false;

	/********************************************/

	public static final int RANGE = 100;
	public static final int select_size = RANGE;
	public StringBuffer[] select_data = new StringBuffer[select_size];

	public Image img_button_choose = null;
	public Image img_button_close = null;
	public Image img_button_quit = null;
	public Image img_button_buy = null;
	public Image img_button_try = null;
	public Image img_button_more = null;
	public Image img_button_speak = null;
	public Image img_button_back = null;
	public Image img_title_history = null;
	public Image img_title_bm = null;
	public Image img_title_wordOfDay = null;
	public Image img_title_wordOfDaySetting = null;
	public Image img_title_wordOfDayHistory = null;
	public Image img_button_ok = null;
	public Image img_button_exit = null;
	public Image img_button_search = null;
	public Image img_button_select = null;
	public Image img_button_on = null;
	public Image img_info_title_try = null;
	public Image img_info_title_authority = null;
	public Image img_info_title_control = null;
	public Image img_info_title_about = null;
	public Image img_info_title_license = null;
	public Image img_input = null;
	public Image img_info_title_attention = null;
	public Image layout = null;
	public Image keyboard = null;
	public Image quit = null;

	public boolean canPlaySound = false;
	public static short startIndex = 0;
	public static short endIndex = 7;
	public static byte[] buffer = null;

	public static int totalSound = 0;
	public static int[][] masterImgData = null;
	public static final String sound_base = "/oxford/";
	public static int in = -1;
	public String currentFileName = "";
	public static final String NO_DATA = "no results";
	public static final String SELECT = "SELECT";
	public String parts2 = "";
	public String Inputted2 = "";
	public String currentChar2 = "";
	public int[] check = new int[9];
	public short[] typedCount = new short[9];

	public String Inputted = "";
	public int lastkeyCode = 0;
	public String currentChar = "";
	public String tempInputted = "";
	public String parts = "";

	public static final String[][] data = {
		{" ", "-", "'", ",", ".", "/", "&", "1"},
		{"", "", ""},
		{"", "", ""},
		{"", "", ""},
		{"", "", ""},
		{"", "", ""},
		{"", "", "", ""},
		{"", "", ""},
		{"", "", "", ""},};

	public short times = 0;
	public StringBuffer[] Outputted = new StringBuffer[1];
	public Vector outputBuffer = new Vector();

	public boolean showingResult = false;
	public boolean enabledScrolling = true;
	public long timer = 0L;
	public long iTimer = System.currentTimeMillis();

	public int wordSelection = 0;
	public int currentItem = 0;
	MGSound sound = null;

	OD_Runtime runtime = null;
	OD_Display display = null;
	boolean is_init = true;

	public static String sReadingFilePath = "";
	public static String[] sAry_ReadingFilePath = null;

	public static int iNumDataFilePath = 0;

	public static short s_phoneticHeight = 0;

	static int menubutton_sizex = 120;
	static int menubutton_sizey = 20;

	public int[] menuBG = null;
	public int[] menuBGSelected = null;


	/********************************************/
	public static int currentID = 0;
	public static boolean isGetting = false;

	public static boolean shallIdead = false;
	public long threadtimer = 0L;
	public boolean isWait = false;


	public String treeIndex = "";
	int tIndex = 0;

	String InputtedBuffer = "";
	public String currentPrefix = "";
	public int currentFrom = 0;
	public int showRange = 0;
	public boolean getPrefix = false;
	public int START_INDEX = 0;
	public StringBuffer selectedWord = new StringBuffer("");

	public static String alertMessage = "";


	public boolean isSearching = false;
	public String directFilename = "";
	public int directMOffset = 0;
	public int directMLen = 0;
	public int directPosition = 0;
	static int inum = 0;


	public static final int MAIN_PAGE = 0;
	public static final int MYFAVORITE_PAGE = 1;
	public static final int HISTORY_PAGE = 2;
	public static final int SMS_PAGE = 3;
	public static final int HELP_PAGE = 4;
	public static final int ABOUT_PAGE = 5;
	public static final int MENU_PAGE = 6;
	public static final int KEYBOARD_PAGE = 7;
	public static final int CONFIRM_PAGE = 8;
	public static final int LOGO_PAGE = 9;
	public static final int PRE_LOGO_PAGE = 99;
	public static final int BUY_CONFIRM_PAGE1 = 101;
	public static final int BUY_CONFIRM_PAGE2 = 102;
	public static final int MYFAVORITE_PAGE_ALPHABET = 10;
	public static final int HISTORY_PAGE_ALPHABET = 11;
	public static final int SETTING_PAGE = 12;

	public static final int WORD_OF_SETTING_PAGE = 13;
	public static final int WORD_OF_WEEK_SETTING_PAGE = 14;
	public static final int WORD_OF_DAY_STORE_COUNT_SETTING_PAGE = 15;
	public static final int WORD_OF_DAY_AUTO_OPEN_PAGE = 16;
	public static final int WORD_OF_DAY_HAND_OPEN_PAGE = 17;
	public static final int WORD_OF_DAY_HISTORY_PAGE = 18;

	public int oldPage = MAIN_PAGE;
	public int currentPage = MAIN_PAGE;

	static String[] smsMessage = null;

	static final short[] pos = {};

	public static int i_in_john;
	public static String s_word_john;
	public static Hashtable SHash;

	public static int getFrom(String word) {
		if (word.length() > 3) {
			if (fromIndex.get(word.substring(0, 3)) == null) {
				return 0;
			} else {
				return ((Integer) fromIndex.get(word.substring(0, 3))).intValue();
			}
		}
		return 0;
	}

	public static String specialMap(String str) {
		String tempString = "";
		char temp = ' ';
		str = str.toLowerCase();
		for (int h = 0; h < str.length(); h++) {
			temp = str.charAt(h);
			if (temp >= 0x00e0 && temp <= 0x00e6 || temp == 0x00c5 || temp == 0x01ce || temp == 0x0101 || temp == 0x0103) {
				tempString = tempString + "";
			} else if (temp >= 0x00f9 && temp <= 0x00fc) {
				tempString = tempString + "";
			} else if (temp >= 0x00e8 && temp <= 0x00eb || temp == 0x0113 || temp == 0x011b || temp == 0x0117) {
				tempString = tempString + "";
			} else if (temp >= 0x00f2 && temp <= 0x00f6 || temp == 0x014d) {
				tempString = tempString + "";
			} else if (temp == 0x00e7 || temp == 0x010d || temp == 0x0107 || temp == 0x0109) {
				tempString = tempString + "";
			} else if (temp >= 0x00ec && temp <= 0x00ef || temp == 0x012b || temp == 0x012d || temp == 0x0129) {
				tempString = tempString + "";
			} else {
				tempString = tempString + str.charAt(h);
			}
		}
		return tempString;
	}

	public static int findBeforeOtherChar(String str, int index) {
		for (int i = index; i >= 0; i--) {
			if (str.charAt(i) < 'a' || str.charAt(i) > 'z') {
				return i + 1;
			}
		}
		return -1;
	}

	public static int linkToChinese(String str) {
		for (int i = str.length() - 1; i >= 0; i--) {
			if (str.charAt(i) == ' ') {
				return -2;
			}
			if (Integer.toHexString(str.charAt(i)).length() == 4) {
				return i;
			}
		}
		return -1;
	}

	public void gc() {
		System.gc();
	}

	public static short getSpecUnitData(InputStream isIO) {
		short s = 0;
		try {
			s = (short) (isIO.read() | isIO.read() << 8 | isIO.read() << 16);
		} catch (Exception ex) {
		}
		return s;
	}

	public byte[] readFile_ALL_RAW(String path) {
		InputStream isIO = null;
		byte[] vdbuf = null;
		try {
			isIO = (new Object()).getClass().getResourceAsStream(path);
			vdbuf = new byte[isIO.available()];
			isIO.read(vdbuf);
			isIO.close();
			isIO = null;
			return vdbuf;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public byte[] readFile_ALL(String path) {
		InputStream isIO = null;
		byte[] vdbuf = null;
		path = path.toLowerCase();
		try {
			isIO = (new Object()).getClass().getResourceAsStream(sound_base + path);
			vdbuf = new byte[isIO.available()];
			isIO.read(vdbuf);
			isIO.close();
			isIO = null;
			return vdbuf;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public byte[] readFile(String path, int moffset, int mLength) {
		InputStream isIO = null;
		byte[] vdbuf = null;
		path = path.toLowerCase();
		try {
			isIO = (new Object()).getClass().getResourceAsStream(sound_base + path);
			vdbuf = new byte[isIO.available()];
			isIO.read(vdbuf);
			isIO.close();
			isIO = null;
			byte[] temp = new byte[mLength];
			System.arraycopy(vdbuf, moffset, temp, 0, mLength);
			vdbuf = null;
			return temp;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public byte[] readBuffer(int offset, String name) throws Exception {
		name = OD_Resource.specialMap(name);
		byte[] p = null;
		int count = 1;
		try {
			while (offset >= 300) {
				offset -= 300;
				count++;
			}
			String word = "";
			for (int i = 0; i < name.length(); i++) {
				if (name.toLowerCase().charAt(i) >= 'a'
						&& name.toLowerCase().charAt(i) <= 'z') {
					word += name.toLowerCase().charAt(i);
				}
			}
			int secondbyteint = 0;
			if (word.length() == 1) {
				secondbyteint = 0;
			} else if ((word.charAt(1) >= 'A' && word.charAt(1) <= 'Z' || word.charAt(1) >= 'a' && word.charAt(1) <= 'z')) {
				secondbyteint = word.toLowerCase().charAt(1) - 97;
			} else {
				secondbyteint = 0;
			}
			String sub_path = "";
			String fullPath = OD_Resource.sReadingFilePath;
			try {
				FileConnection fconn = (FileConnection) Connector.open(fullPath);
				if (fconn.isDirectory() || !fconn.canRead() || !fconn.exists()) {
					return null;
				}
				InputStream is = fconn.openInputStream();
				int firstbyteint = (word.toLowerCase()).charAt(0);
				String s = "" + (char) (firstbyteint) + "" + (char) (secondbyteint + 97) + "" + count;
				int nexpos = ((Integer) SHash.get(s)).intValue();
				is.skip(nexpos);
				int totalsize = 0;
				totalSound = OD_Resource.getSpecUnitData(is);
				masterImgData = new int[totalSound][2];
				for (short i = 0; i < totalSound; i++) {
					totalsize += OD_Resource.getSpecUnitData(is);
					masterImgData[i][1] = totalsize;
				}
				buffer = null;
				buffer = new byte[totalsize];
				is.read(buffer);
				is.close();
				is = null;
				int mIndex = 0;
				int mLength = 0;
				if (offset == 0) {
					mIndex = 0;
				} else {
					mIndex = masterImgData[offset - 1][1];
				}
				if (offset == 0) {
					mLength = masterImgData[offset][1];
				} else {
					mLength = masterImgData[offset][1] - masterImgData[offset - 1][1];
				}
				byte[] temp = new byte[mLength];

				System.arraycopy(buffer, mIndex, temp, 0, temp.length);
				fconn.close();
				return temp;
			} catch (Exception ex) {
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public int[] initTransparentImages(int width, int height, int color) {
		int[] intImg = new int[width * height];
		for (int i = 0; i < intImg.length; i++) {
			intImg[i] = color;
		}
		return intImg;
	}

	public OD_Resource() {
		// load sound data directory list
		try {
			byte[] bytesData = readFile_ALL_RAW("/" + "sound_file");
			String sData = new String(bytesData, "utf-8");
			directoryList = StringFunction.split(sData, "\n");
		} catch (Exception e) {
			e.printStackTrace();
		}


		if (OD_Display.MAX_WIDTH < 176) {
			iSizeVersion = sizeVersion_small;
			s_phoneticHeight = (short) (OD_Display.F_NORMAL.getHeight() - 3);
			display.selectionScrollBar_width = OD_Display.iSideBarWidth = OD_Display.iSideBarWidth2 = 4;
		} else if (OD_Display.MAX_WIDTH < 240) {
			iSizeVersion = sizeVersion_medium;
			s_phoneticHeight = (short) OD_Display.F_NORMAL.getHeight();
			display.selectionScrollBar_width = OD_Display.iSideBarWidth = OD_Display.iSideBarWidth2 = 4;
		} else {
			iSizeVersion = sizeVersion_large;
			s_phoneticHeight = (short) OD_Display.F_NORMAL.getHeight();

			display.selectionScrollBar_width = OD_Display.iSideBarWidth = OD_Display.iSideBarWidth2 = 4;
			menubutton_sizex = 145;
			menubutton_sizey = 25;

			if (OD_Display.MAX_WIDTH >= 240 && OD_Display.MAX_HEIGHT >= 432) {
				iSizeVersion = sizeVersion_240x432;
				s_phoneticHeight = (short) OD_Display.F_NORMAL.getHeight();
				menubutton_sizex = 140;

				display.selectionScrollBar_width = OD_Display.iSideBarWidth = OD_Display.iSideBarWidth2 = 4;
			}
		}



		if (iSizeVersion == sizeVersion_small) {
			sSizePath = "";
		} else if (iSizeVersion == sizeVersion_medium) {
			sSizePath = "";
		} else if (iSizeVersion == sizeVersion_large) {
			sSizePath = "";
		} else if (iSizeVersion == sizeVersion_240x432) {
			sSizePath = "";
		}

		/*** Load OD setting ***/
		LoadMDICTSettingTORS();

		/**** word alert ****/
		if (storages.IsRecordStoreExist(wordAlertRS_setting_name) == true) {
			loadWordAlertSetting();
		} else {
			// store the date of the first execution
			Calendar today = Calendar.getInstance();
			application_firstExecuteYear = today.get(Calendar.YEAR);
			application_firstExecuteMonth = today.get(Calendar.MONTH) + 1; // month starts from 0. 0=Jan, 1=Feb,...11=Dec
			application_firstExecuteDay = today.get(Calendar.DAY_OF_MONTH);
			saveWordAlertSetting();
		}
		wordOfDate = new WordOfDay(this);

		if (iSizeVersion == OD_Resource.sizeVersion_small) {
			if (iScreenSize == 0) {
				iScreenRowList = OD_Display.SMALL_SCREEN_SHOW_LIST_LINE_S;
			} else if (iScreenSize == 1) {
				iScreenRowList = OD_Display.SMALL_SCREEN_SHOW_LIST_LINE_M;
			} else if (iScreenSize == 2) {
				iScreenRowList = OD_Display.SMALL_SCREEN_SHOW_LIST_LINE_L;
			}
		} else if (iSizeVersion == OD_Resource.sizeVersion_medium) {
			if (iScreenSize == 0) {
				iScreenRowList = OD_Display.MID_SCREEN_SHOW_LIST_LINE_S;
			} else if (iScreenSize == 1) {
				iScreenRowList = OD_Display.MID_SCREEN_SHOW_LIST_LINE_M;
			} else if (iScreenSize == 2) {
				iScreenRowList = OD_Display.MID_SCREEN_SHOW_LIST_LINE_L;
			}
		} else if (iSizeVersion == OD_Resource.sizeVersion_large) {
			if (iScreenSize == 0) {
				iScreenRowList = OD_Display.LARGE_SCREEN_SHOW_LIST_LINE_S;
			} else if (iScreenSize == 1) {
				iScreenRowList = OD_Display.LARGE_SCREEN_SHOW_LIST_LINE_M;
			} else if (iScreenSize == 2) {
				iScreenRowList = OD_Display.LARGE_SCREEN_SHOW_LIST_LINE_L;
			}
		} else if (iSizeVersion == OD_Resource.sizeVersion_240x432) {
			if (iScreenSize == 0) {
				iScreenRowList = OD_Display.SIZE_240x432_SCREEN_SHOW_LIST_LINE_S;
			} else if (iScreenSize == 1) {
				iScreenRowList = OD_Display.SIZE_240x432_SCREEN_SHOW_LIST_LINE_M;
			} else if (iScreenSize == 2) {
				iScreenRowList = OD_Display.SIZE_240x432_SCREEN_SHOW_LIST_LINE_L;
			}
		}

		try {
			// load Images
			layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "oxford.png");
			quit = Image.createImage("/oxford/images/" + sSizePath + "/" + "quit.png");
			img_title_history = Image.createImage("/oxford/images/" + sSizePath + "/" + "title_history.png");
			img_title_bm = Image.createImage("/oxford/images/" + sSizePath + "/" + "title_bm.png");
			img_title_wordOfDay = Image.createImage("/oxford/images/" + sSizePath + "/" + "title_wordOfDay.png");
			img_title_wordOfDaySetting = Image.createImage("/oxford/images/" + sSizePath + "/" + "title_wordOfDaySetting.png");
			img_title_wordOfDayHistory = Image.createImage("/oxford/images/" + sSizePath + "/" + "title_wordOfDayHistory.png");
			img_button_choose = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_choose.png");
			img_button_close = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_close.png");
			img_button_quit = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_quit.png");
			img_button_buy = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_buy.png");
			img_button_try = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_try.png");
			img_info_title_try = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_title_try.png");
			img_info_title_authority = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_title_authority.png");
			img_button_more = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_more.png");
			img_button_speak = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_speak.png");
			img_button_back = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_back.png");
			img_button_ok = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_ok.png");
			img_button_exit = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_exit.png");
			img_button_search = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_search.png");
			img_button_on = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_on.png");
			img_button_select = Image.createImage("/oxford/images/" + sSizePath + "/" + "button_select.png");
			img_input = Image.createImage("/oxford/images/" + sSizePath + "/" + "input.png");
			img_info_title_control = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_title_control.png");
			img_info_title_about = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_title_about.png");
			img_info_title_license = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_title_license.png");
			img_info_title_attention = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_title_attention.png");
		} catch (Exception e) {
		}
	}

	public void init_Resource() {

		is_init = true;
		isDrawLP = true;

		menuBG = initTransparentImages(menubutton_sizex, menubutton_sizey, 0x77001775);
		menuBGSelected = initTransparentImages(menubutton_sizex, menubutton_sizey, 0xBB000000);


		percentage = 12;

		fromIndex.put("", new Integer(119));
		fromIndex.put("", new Integer(1051));
		fromIndex.put("", new Integer(1265));
		fromIndex.put("", new Integer(1265));
		fromIndex.put("", new Integer(1265));
		fromIndex.put("", new Integer(1265));
		fromIndex.put("", new Integer(1265));
		fromIndex.put("", new Integer(1265));
		fromIndex.put("", new Integer(4195));
		fromIndex.put("", new Integer(4195));
		fromIndex.put("", new Integer(4195));
		fromIndex.put("col", new Integer(4195));
		fromIndex.put("", new Integer(8213));
		fromIndex.put("", new Integer(16050));
		fromIndex.put("", new Integer(29265));
		fromIndex.put("", new Integer(29265));
		fromIndex.put("", new Integer(29265));
		fromIndex.put("", new Integer(29265));
		fromIndex.put("cos", new Integer(29265));
		fromIndex.put("", new Integer(29265));
		fromIndex.put("", new Integer(29265));
		fromIndex.put("", new Integer(29265));
		fromIndex.put("", new Integer(29265));
		fromIndex.put("", new Integer(29265));
		fromIndex.put("", new Integer(29265));
		fromIndex.put("", new Integer(29265));
		percentage = 24;

		fromIndex.put("", new Integer(97));
		fromIndex.put("", new Integer(97));
		fromIndex.put("", new Integer(97));
		fromIndex.put("", new Integer(97));
		fromIndex.put("", new Integer(97));
		fromIndex.put("", new Integer(12154));
		fromIndex.put("", new Integer(12154));
		fromIndex.put("", new Integer(12154));
		fromIndex.put("", new Integer(12154));
		fromIndex.put("", new Integer(12154));
		fromIndex.put("", new Integer(12154));
		fromIndex.put("", new Integer(12154));
		fromIndex.put("", new Integer(12154));
		fromIndex.put("", new Integer(12154));
		fromIndex.put("", new Integer(19316));
		fromIndex.put("", new Integer(19316));
		fromIndex.put("", new Integer(19316));
		fromIndex.put("", new Integer(19316));
		fromIndex.put("", new Integer(19316));
		fromIndex.put("", new Integer(19316));
		fromIndex.put("", new Integer(19316));
		fromIndex.put("", new Integer(19316));
		fromIndex.put("", new Integer(28769));
		fromIndex.put("", new Integer(28769));
		fromIndex.put("", new Integer(28769));
		fromIndex.put("", new Integer(28769));

		percentage = 36;
		fromIndex.put("", new Integer(0));
		fromIndex.put("", new Integer(0));
		fromIndex.put("rec", new Integer(0));
		fromIndex.put("red", new Integer(6191));
		fromIndex.put("", new Integer(6191));
		fromIndex.put("ref", new Integer(6191));
		fromIndex.put("reg", new Integer(6191));
		fromIndex.put("", new Integer(6191));
		fromIndex.put("", new Integer(6191));
		fromIndex.put("", new Integer(6191));
		fromIndex.put("", new Integer(6191));
		fromIndex.put("", new Integer(6191));
		fromIndex.put("rem", new Integer(15775));
		fromIndex.put("", new Integer(15775));
		fromIndex.put("", new Integer(15775));
		fromIndex.put("", new Integer(15775));
		fromIndex.put("req", new Integer(15775));
		fromIndex.put("", new Integer(15775));
		fromIndex.put("res", new Integer(15775));
		fromIndex.put("", new Integer(24712));
		fromIndex.put("", new Integer(24712));
		fromIndex.put("", new Integer(24712));
		fromIndex.put("", new Integer(24712));
		fromIndex.put("", new Integer(24712));
		fromIndex.put("", new Integer(24712));
		fromIndex.put("", new Integer(24712));
		percentage = 47;
		fromIndex.put("", new Integer(0));
		fromIndex.put("", new Integer(0));
		fromIndex.put("", new Integer(0));
		fromIndex.put("", new Integer(0));
		fromIndex.put("", new Integer(0));
		fromIndex.put("", new Integer(0));
		fromIndex.put("", new Integer(0));
		fromIndex.put("", new Integer(0));
		fromIndex.put("", new Integer(7916));
		fromIndex.put("", new Integer(7916));
		fromIndex.put("", new Integer(7916));
		fromIndex.put("", new Integer(7916));
		fromIndex.put("", new Integer(7916));
		fromIndex.put("", new Integer(7916));
		fromIndex.put("", new Integer(11144));
		fromIndex.put("", new Integer(11144));
		fromIndex.put("", new Integer(11144));
		fromIndex.put("", new Integer(11144));
		fromIndex.put("", new Integer(11144));
		fromIndex.put("", new Integer(11144));
		fromIndex.put("", new Integer(11144));
		fromIndex.put("", new Integer(11144));
		fromIndex.put("", new Integer(11144));
		fromIndex.put("", new Integer(11144));
		fromIndex.put("", new Integer(11144));
		fromIndex.put("", new Integer(11144));
		percentage = 60;
		fromIndex.put("", new Integer(0));
		fromIndex.put("", new Integer(0));
		fromIndex.put("inc", new Integer(0));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("ini", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("", new Integer(4545));
		fromIndex.put("int", new Integer(19037));
		fromIndex.put("", new Integer(19037));
		fromIndex.put("inv", new Integer(19037));
		fromIndex.put("", new Integer(19037));
		fromIndex.put("", new Integer(19037));
		fromIndex.put("", new Integer(19037));
		fromIndex.put("", new Integer(19037));


		for (int i = 0; i < chinese.length; i++) {
			try {
				chinese[i] = Image.createImage("/oxford/images/" + Mapping[i] + ".png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		percentage = 90;


		initSound();

		percentage = 100;
		is_init = false;
		isDrawLP = false;
	}

	public int getRelatedWords(boolean isWait) {
		this.isWait = isWait;

		new RelatedWordsThread(this).start();
		showingResult = false;
		return 0;
	}


	public void initTree(int from, String tempInput, int wordselect, int showRange) {
		this.showRange = showRange;
		if (!currentPrefix.equals(tempInput)) {
			freeTree();
			currentPrefix = tempInput;
			getPrefix = true;
			wordSelection = 0;
			subMenuIndex = 0;
		} else if (isCompleted) {

			if (wordselect > (showRange * 3) / 4 && percentage < 99) {
				currentFrom += (showRange / 2);
				selectedWord = new StringBuffer(select_data[wordSelection].toString());
				wordSelection = (showRange / 2);
				freeTree();
			} else if (wordselect < showRange * 1 / 4) {
				if (currentFrom == START_INDEX) {
					return;
				} else {
					currentFrom -= (showRange / 2);
					selectedWord = new StringBuffer(select_data[wordSelection].toString());
					wordSelection = (showRange / 2);
					freeTree();
				}
			} else {
				// waiting to press up or down
				return;
			}
		} else {

			return;
		}
		for (int i = 0; i < index.length; i++) {
			index[i] = null;
		}
		tIndex = from;
		InputtedBuffer = Inputted + parts + currentChar;
		if (getPrefix(InputtedBuffer.toString(), 0, 2).length() > 1) {
			treeIndex = getPrefix(InputtedBuffer.toString(), 0, 2).toLowerCase();
		} else {
			treeIndex = getPrefix(InputtedBuffer.toString(), 0, 1).toLowerCase() + 'a';
		}

		try {
			isCompleted = false;
			String indexString = new String(readFile_ALL("index_" + treeIndex + ""), "UTF-8");

			int tempIndex = tIndex;
			char first = InputtedBuffer.toLowerCase().charAt(0);

			if (index[tIndex] == null) {
				index[tIndex] = new Tree(first);
			}
			int l = 0;
			String[] temp = new String[]{"", "", "", "", "", ""};

			int ci = 0, wordCount = 0;
			if (getPrefix) {
				l = getFrom(currentPrefix);
				int lineCount = 0;

				while ((l < indexString.length()) && (!OD_Resource.specialMap(indexString.substring(l, l + currentPrefix.length()).toLowerCase()).equals(currentPrefix))) {
					l = indexString.indexOf("\n", l);
					if (l == -1) {
						l += 1;
						break;
					}
					l++;
					lineCount++;
				}

				currentFrom = START_INDEX = lineCount;
			} else {
				for (int i2 = 0; i2 < currentFrom; i2++) {
					l = indexString.indexOf("\n", l);
					l++;
				}
			}

			for (int i3 = l; i3 < indexString.length(); i3++) {
				if (shallIdead && tempIndex != tIndex) {
					break;
				}
				if (indexString.charAt(i3) == '\n') {
					wordCount++;
					String name = temp[0];

					index[tIndex].insertNode(name, Integer.parseInt(temp[2]),
							Integer.parseInt(temp[3]),
							Integer.parseInt(temp[4]),
							temp[1], temp[5], temp[0]);
					temp[0] = "";
					temp[1] = "";
					temp[2] = "";
					temp[3] = "";
					temp[4] = "";
					temp[5] = "";
					ci = 0;

					if ((percentage % 20) == 0 && name != null && name.indexOf(InputtedBuffer) >= 0) {
					}
				} else {
					// fields of a line are separated by '|'
					if (indexString.charAt(i3) == '|') {
						ci++;
					} else {
						temp[ci] += indexString.charAt(i3);
					}
				}

				percentage = (i3 * 100) / (indexString.length());
				if (wordCount >= showRange) {
					break;
				}

			}
			isDrawLP = false;
			isReady = true;

			isCompleted = true;
			getPrefix = false;
			if (select_data[0] == null) {
			}
		} catch (Exception e) {
			isDrawLP = false;
			ErrorMessage = e.toString();
			e.printStackTrace();
		} catch (Error er) {
			isDrawLP = false;
			ErrorMessage = er.toString();
			er.printStackTrace();
			isShowDebug = true;
		}
	}

	public String getPrefix(String str, int start, int length) {
		String tempStr = "";
		for (int i = start, l = length - start; i < str.length(); i++) {
			char charz = str.toLowerCase().charAt(i);
			if (charz == '|') {
				break;
			} else if (charz >= 'a' && charz <= 'z') {
				tempStr += str.charAt(i);
			}
			if (tempStr.length() == l) {
				break;

			}
		}
		return tempStr;
	}

	public void initSound() {
		sound = new MGSound();
	}

	public void playSound(int i, int quality) {
		try {
			sound.play();
		} catch (Exception ex) {
			sound.destroy();
		}
	}

	public boolean search() {
		shallIdead = true;
		new MeaningThread(this).start();

		return true;
	}

	public void saveHistory(String msg, int offset, int length, int index, int max) {
		try {
			String message = Inputted + parts + currentChar;
			String selectedata = select_data[wordSelection].toString();
			message = message + "|" + msg + "|" + offset + "|" + length + "|" + index + "|" + selectedata + "\n";
			StringBuffer[][] temp = getHistory();
			if (temp != null) {
				for (int i = 0; i < temp.length; i++) {
					if (max != -1) {
						if ((i < max) && (!temp[i][0].toString().equals(Inputted + parts + currentChar))) {
							message += temp[i][0] + "|" + temp[i][1] + "|" + temp[i][2] + "|" + temp[i][3] + "|" + temp[i][4] + "|" + temp[i][5] + "\n";
						}
					} else {
						if (!temp[i][0].toString().equals(Inputted + parts + currentChar)) {
							message += temp[i][0] + "|" + temp[i][1] + "|" + temp[i][2] + "|" + temp[i][3] + "|" + temp[i][4] + "|" + temp[i][5] + "\n";
						}
					}
				}
			}
			temp = null;
			saveSetting("", 1, message);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public StringBuffer[][] getHistory() {
		String msg = getSetting("", 1);

		StringBuffer[][] temp = null;
		if (msg.length() > 0) {
			String[] tempStr = splitString(msg, '\n');
			temp = new StringBuffer[tempStr.length - 1][6];
			for (int i = 0; i < tempStr.length - 1; i++) {
				String[] tempStr2 = splitString(tempStr[i], '|');
				for (int i2 = 0; i2 < tempStr2.length; i2++) {
					temp[i][i2] = new StringBuffer(tempStr2[i2]);

				}

			}
		}
		return temp;
	}

	public void deleteAllHistory() {
		try {
			saveSetting("", 1, "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void deleteHistory(int index) {
		try {
			if (history.length <= 0) {
				return;
			}
		} catch (Exception ex) {
			return;
		}
		try {
			String message = "";
			for (int i = 0; i < history.length; i++) {
				if (i != index) {
					message += history[i][0] + "|" + history[i][1] + "|" + history[i][2] + "|" + history[i][3] + "|" + history[i][4] + "|" + history[i][5] + "\n";
				}
			}
			saveSetting("", 1, message);
			historyWords = null;
			history = null;
			history = getHistory();
			if (history != null) {
				historyWords = new StringBuffer[history.length];
				for (int i = 0; i < history.length; i++) {
					historyWords[i] = history[i][5];
				}
			}
			if (history != null) {
				wordSelection %= history.length;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void deleteAllBookmark() {
		try {
			saveSetting("", 1, "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void deleteBookmark(int index) {
		try {
			if (history.length <= 0) {
				return;
			}
		} catch (Exception ex) {
			return;
		}
		try {
			String message = "";
			for (int i = 0; i < history.length; i++) {
				if (i != index) {
					message += history[i][0] + "|" + history[i][1] + "|" + history[i][2] + "|" + history[i][3] + "|" + history[i][4] + "|" + history[i][5] + "\n";
				}
			}
			saveSetting("", 1, message);
			historyWords = null;
			history = null;
			history = getBookmark();
			if (history != null) {
				historyWords = new StringBuffer[history.length];
				for (int i = 0; i < history.length; i++) {
					historyWords[i] = history[i][5];
				}
			}
			if (history != null) {
				wordSelection %= history.length;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void saveBookmark(String msg, int offset, int length, int index, int max) {
		try {
			String message = Inputted + parts + currentChar;
			String selectedata = select_data[wordSelection].toString();
			message = message + "|" + msg + "|" + offset + "|" + length + "|" + index + "|" + selectedata + "\n";
			StringBuffer[][] temp = getBookmark();
			if (temp != null) {
				for (int i = 0; i < temp.length; i++) {
					if (max != -1) {
						if ((i < max) && (!temp[i][0].toString().equals(Inputted + parts + currentChar))) {
							message += temp[i][0] + "|" + temp[i][1] + "|" + temp[i][2] + "|" + temp[i][3] + "|" + temp[i][4] + "|" + temp[i][5] + "\n";
						}
					} else {
						if (!temp[i][0].toString().equals(Inputted + parts + currentChar)) {
							message += temp[i][0] + "|" + temp[i][1] + "|" + temp[i][2] + "|" + temp[i][3] + "|" + temp[i][4] + "|" + temp[i][5] + "\n";
						}
					}
				}
			}
			temp = null;
			saveSetting("", 1, message);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void saveBookmark_fromHIS(String msg, int offset, int length, int index, int max, String Inputed, String selectedata) {
		try {
			String message = Inputed;
			message = message + "|" + msg + "|" + offset + "|" + length + "|" + index + "|" + selectedata + "\n";
			StringBuffer[][] temp = getBookmark();
			if (temp != null) {
				for (int i = 0; i < temp.length; i++) {
					if (max != -1) {
						if ((i < max) && (!temp[i][0].toString().equals(Inputted + parts + currentChar))) {
							message += temp[i][0] + "|" + temp[i][1] + "|" + temp[i][2] + "|" + temp[i][3] + "|" + temp[i][4] + "|" + temp[i][5] + "\n";
						}
					} else {
						if (!temp[i][0].toString().equals(Inputted + parts + currentChar)) {
							message += temp[i][0] + "|" + temp[i][1] + "|" + temp[i][2] + "|" + temp[i][3] + "|" + temp[i][4] + "|" + temp[i][5] + "\n";
						}
					}
				}
			}
			temp = null;
			saveSetting("", 1, message);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public StringBuffer[][] getBookmark() {
		String msg = getSetting("", 1);
		StringBuffer[][] temp = null;
		if (msg.length() > 0) {
			String[] tempStr = splitString(msg, '\n');
			temp = new StringBuffer[tempStr.length - 1][6];
			for (int i = 0; i < tempStr.length - 1; i++) {
				String[] tempStr2 = splitString(tempStr[i], '|');
				for (int i2 = 0; i2 < tempStr2.length; i2++) {
					temp[i][i2] = new StringBuffer(tempStr2[i2]);

				}

			}
		}
		return temp;

	}

	public static String[] splitString(String str, char c) {

		int coutns = 0;
		int offset = 0;
		while (true) {

			offset = str.indexOf(c, offset);
			if (offset >= 0) {
				coutns++;
				offset++;
			} else {

				break;
			}
		}
		if (coutns == 0) {
			return null;
		}
		int start = 0, index = 0, n = 0;
		String[] results = new String[coutns + 1];
		while ((index = str.indexOf(c, start)) >= 0) {
			results[n] = str.substring(start, index);
			n++;
			start = index + 1;

		}
		results[n] = str.substring(start);
		return results;
	}

	public void getDirectly(String selectedword1, String selectedword, String fileName, int moffset, int length, int Postion) {

		directFilename = fileName;
		directMOffset = moffset;
		directMLen = length;
		directPosition = Postion;
		Inputted = selectedword1;
		// the same one-at-a-time claim as the meaning lookup thread's
		synchronized (this) {
			if (isSearching) {
				return;
			}
			isSearching = true;
		}
		isDrawLP = true;
		display.repaint();
		OD_Resource.yy = 77;
		try {
			long toptimer = System.currentTimeMillis();
			STEP_TIME = 250;
			percentage = 0;
			display.repaint();
			percentage = 8;
			display.repaint();
			percentage = 10;
			display.repaint();
			currentFileName = directFilename;
			in = directPosition;
			percentage = 12;
			display.repaint();
			percentage = 15;
			display.repaint();
			STEP_TIME = 150;
			String temp = new String(readFile(Inputted.toLowerCase().charAt(0) + "/" + currentFileName + ".dat", directMOffset, directMLen), "UTF-8");
			Outputted[0] = new StringBuffer(temp);
			temp = null;
			percentage = 20;
			number_of_lines = checkLines(Outputted[0].toString(), maxWidth) + 1;
			display.dialog_index = 0;
			long buttomtimer = System.currentTimeMillis();
			isDrawLP = false;
			isSearching = false;
			searchTime = buttomtimer - toptimer;
			showingResult = true;
			display.repaint();
			display.serviceRepaints();

			if (in >= 0) {
				i_in_john = in;
				s_word_john = selectedword1;
				setCanPlaySound(true);
			} else {
				setCanPlaySound(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			STEP_TIME = 150;
			showingResult = false;
			isSearching = false;
			isDrawLP = false;
		}

	}

	public static void saveSetting(String RecordName, int index, String value) throws Exception {
		if (storages.IsRecordStoreExist(RecordName)) {
			if (!storages.SetRecord(RecordName, value, index, 1)) {
				throw new Exception("Saving Setting Error");
			}
		} else {
			if (!storages.CreateNewRecordStore(RecordName)) {
				throw new Exception("Create Setting Error");
			}
			if ((index = storages.AddRecord(RecordName, value, 1)) == -1) {
				throw new Exception("Adding Setting Error");
			}
			while (index < 1) {
				index = storages.AddRecord(RecordName, value, 1);
			}

		}
	}

	public static String getSetting(String RecordName, int index) {
		return storages.ReadRecord(RecordName, index, 1);
	}


	public static String[] wordBreakChecking(StringBuffer str, char c) {
		String message = specialMap(str.toString().toLowerCase().trim());
		c = specialMap("" + c).toLowerCase().charAt(0);
		char chars = message.charAt(message.length() - 1);
		char chars2 = ' ';
		if (message.length() > 1) {
			chars2 = message.charAt(message.length() - 2);
		}
		if (chars == '\'' && ((chars2 >= 'a' && chars2 <= 'z') && (c >= 'a' && c <= 'z'))) {

			int offset = OD_Resource.findBeforeOtherChar(message, message.length() - 2);
			if (offset == -1) {
				return new String[]{str.toString(), ""};
			}
			return new String[]{str.toString().substring(0, offset), str.toString().substring(offset)};
		}
		if (chars >= 'a' && chars <= 'z' && (c >= 'a' && c <= 'z') && linkToChinese(str.toString()) == -2 && str.toString().lastIndexOf(32) >= 0) {
			return new String[]{str.toString().substring(0, str.toString().lastIndexOf(32)), str.toString().substring(str.toString().lastIndexOf(32) + 1)};
		}

		if (str.toString().lastIndexOf(32) < 0 && (c >= 'a' && c <= 'z')) {
			int offset = 0;
			offset = OD_Resource.linkToChinese(str.toString());
			if (offset >= 0) {
				return new String[]{str.toString().substring(0, offset + 1), str.toString().substring(offset + 1)};
			} else if (str.toString().indexOf('-') > 0) {
				return new String[]{str.toString().substring(0, str.toString().indexOf('-') + 1), str.toString().substring(str.toString().indexOf('-') + 1)};
			} else if (str.toString().indexOf('-') == 0) {
				return new String[]{str.toString().substring(1) + "-", ""};
			}
			offset = OD_Resource.findBeforeOtherChar(message, message.length() - 1);
			if (offset == -1) {
				return new String[]{str.toString() + "-", ""};
			}
			return new String[]{str.toString().substring(0, offset), str.toString().substring(offset)};
		}
		int offset = 0;
		offset = OD_Resource.linkToChinese(str.toString());
		if (offset >= 0 && (c >= 'a' && c <= 'z')) {
			return new String[]{str.toString().substring(0, offset + 1), str.toString().substring(offset + 1)};
		}
		if (c == '-') {
			if (str.toString().indexOf('-') == 0) {
				return new String[]{str.toString().substring(1) + "-", "@@@"};
			}
			return new String[]{str.toString() + "-", "@@@"};
		}
		return new String[]{str.toString(), ""};

	}

	public int checkLines(String str, int maxWidth) {
		maxWidth -= 5;
		int p = 0;
		String value = str;
		String[] dataBase = (new String[500]);
		boolean preLineBreak = true;
		boolean inTag = true;
		boolean removeright = false;
		boolean tagClosed = false;
		int hasNUmber = 0;
		boolean inSpecial = false;
		boolean afterDollar = false;
		int bracketDepth = 0;
		boolean beginPhonestic = false;
		char remove_last_pattern = '|';

		StringBuffer temp = new StringBuffer("|");
		for (int m = 0; m < Mapping.length; m++) {
			if (m < 10) {
				value = replaceFC(value, Mapping[m], "//0" + m);
			} else {
				value = replaceFC(value, Mapping[m], "//" + m);
			}
		}

		value = value.substring(value.indexOf("<"));

		// characters still to pass before a line may be broken again
		int tempCounter = 0;
		for (int i = 0; i < value.length(); i++) {
			percentage = (i * 80 / value.length()) + 20;
			if ((tempCounter <= 0) && (MGCanvas.F_NORMAL.stringWidth(temp.toString() + value.charAt(i)) >= maxWidth) && (!inSpecial) && (!beginPhonestic)) {
				String[] final2 = OD_Resource.wordBreakChecking(temp, value.charAt(i));

				dataBase[p] = final2[0].toString().trim();

				if (final2[1].equals("@@@")) {
					final2[1] = "";
					i++;
				}
				if (i + 1 < value.length()) {
					if (preLineBreak) {
						temp = new StringBuffer(remove_last_pattern + final2[1]);
						preLineBreak = false;
					} else {
						temp = new StringBuffer(final2[1]);
						preLineBreak = false;
					}

				}
				if (value.charAt(i) != '\n' && value.charAt(i) != '%') {

					switch (value.charAt(i)) {
						case '>':
						case '<':
						case '#':
						case '`':
						case '^':
							// handle this character again on the next pass
							i--;
							break;
						case '\\':
						case '$':
						case '?':
						case '%':
							preLineBreak = false;
							break;
						case ')':
							bracketDepth--;
							temp.append(value.charAt(i));
							break;
						case '(':
							bracketDepth++;
							temp.append(value.charAt(i));
							break;

						default:
							temp.append(value.charAt(i));
							break;
					}

				}
				p++;
			} else {
				if (tempCounter > 0) {
					tempCounter--;
				}
				if (i + 1 >= value.length() || value.charAt(i) != (char) 57356) {
					if (i + 1 < value.length() && ((("" + value.charAt(i)) + value.charAt(i + 1)).equals("//"))) {
						tempCounter = 4;
					}
					if (i + 1 < value.length() && ((("" + value.charAt(i)) + value.charAt(i + 1)).equals("**"))) {
						inSpecial = true;
					}
					if (bracketDepth > 0 && value.charAt(i) == '%') {
						if (i + 1 < value.length() && value.charAt(i + 1) == ')') {
							if (temp.toString().trim().length() > 0) {
								dataBase[p] = temp.toString().trim();
								temp = new StringBuffer("");
								preLineBreak = false;
								beginPhonestic = false;
								inSpecial = false;
								p++;
								inum++;
							}
							continue;
						} else if (value.charAt(i - 1) == '@') {
							beginPhonestic = true;
						} else if (!beginPhonestic) {
							continue;
						}
					}
					if (bracketDepth == 0) {
						beginPhonestic = false;
					}
					if (value.charAt(i) == '\n' || value.charAt(i) == '%') {
						if (temp.toString().trim().length() > 0) {
							dataBase[p] = temp.toString().trim();
							//reset temp
							temp = new StringBuffer("");
							p++;

						}
						preLineBreak = false;
						beginPhonestic = false;
						afterDollar = false;
						inSpecial = false;
						hasNUmber = 0;
					} else {
						switch (value.charAt(i)) {
							case '~':
							case '\\':
							case '+':
								if (bracketDepth > 0) {
									continue;
								}
								if (temp.toString().trim().length() > 0) {
									preLineBreak = true;
									remove_last_pattern = value.charAt(i);
								}
								temp.append(value.charAt(i));
								continue;
							case '@':
							case '?':
								continue;
							case '<':
								inTag = true;
								continue;
							case '>':
								inTag = false;
								if (!removeright && !tagClosed) {
									removeright = true;
									continue;
								}
								removeright = false;
								tagClosed = true;
								temp.append(" ");
								continue;
							case '#':
								hasNUmber = 0;
								if (temp.toString().length() > 0) {
									dataBase[p] = temp.toString().trim();
									//reset temp
									temp = new StringBuffer("");
									preLineBreak = false;
									p++;
									inum++;
								}
								inSpecial = true;
								continue;
							case '`':
								hasNUmber++;
								continue;
							case '^':
								temp.append("  ");
								continue;
							case '(':
								bracketDepth++;
								break;
							case ')':
								bracketDepth--;
								break;

							case '$':
								if (i - 1 >= 0 && value.charAt(i - 1) == '\\') {
									break;
								}
								hasNUmber = 0;
								inSpecial = false;
								if (temp.toString().trim().length() > 0) {
									dataBase[p] = temp.toString().trim();
									//reset temp
									temp = new StringBuffer("");
									preLineBreak = false;
									p++;
									inum++;
								}
								afterDollar = true;
								continue;

							default:
								break;
						}
						if (hasNUmber == 1) {
							temp.append(" (" + value.charAt(i) + ")");
						} else if (afterDollar) {
							temp.append(value.charAt(i));
						} else if (inSpecial) {
							temp.append(value.charAt(i));
						} else if (removeright && !inTag) {
							temp.append(value.charAt(i));
						} else if (!inTag) {
							temp.append(value.charAt(i));
						}
					}
				}
			}

		}

		if (!temp.toString().equals("+")) {

			dataBase[p] = temp.toString().trim();
			p++;
		}
		temp.delete(0, temp.length());
		int q = 0;

		if (dataBase[q].length() == 0) {
			Outputted = new StringBuffer[p - 1];
			q++;
		} else {
			Outputted = new StringBuffer[p];
			q = 0;
		}
		int pL = 0;
		for (int k = q; k < p; k++) {
			if (!dataBase[k].trim().equals("@")) {
				Outputted[pL] = new StringBuffer(dataBase[k].trim());
				pL++;
			}
		}

		dataBase = null;
		return pL;
	}

	public void freeTree() {
		isCompleted = false;
		for (int i = 0; i < index.length; i++) {
			index[i] = null;
		}
		totalSound = 0;
		masterImgData = null;
		Outputted = null;
		gc();

		Outputted = new StringBuffer[1];
	}

	public void switchPage(int page) {
		isReady = false;

		iOption = 0;

		if (!(this.currentPage == MENU_PAGE || this.currentPage == CONFIRM_PAGE || this.currentPage == LOGO_PAGE)) {
			oldPage = this.currentPage;
		}

		this.currentPage = page;

		display.dialog_index = 0;
		iTimer = System.currentTimeMillis();

		/* set the dialog data */
		try {
			switch (this.currentPage) {
				case MAIN_PAGE:
					yy = 77;
					if (oldPage != MAIN_PAGE) {
						this.Inputted = inputStorageTemp;
						this.tempInputted = inputStorageTemp;
						getRelatedWords(false);
						wordSelection = 0;
						select_data = null;
						select_data = new StringBuffer[select_size];
						bMain_Page_Panel_Result = false;
					}
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "bg_common.png");
					break;
				case KEYBOARD_PAGE:
					keyboard = Image.createImage("/oxford/images/" + sSizePath + "/" + "keyboard.png");
					break;
				case MYFAVORITE_PAGE:
					if (oldPage != MYFAVORITE_PAGE) {
						this.Inputted = inputStorageTemp;
						this.tempInputted = inputStorageTemp;
						getRelatedWords(false);
						bBM_Page_Panel_Result = false;
						wordSelection = 0;
						subMenuIndex = 0;
						historyWords = null;
						history = null;
						history = getBookmark();
						if (!bBMSortByTime) {
							history = sortBookmark(history);
						}
						if (history != null) {
							historyWords = new StringBuffer[history.length];
							for (int i = 0; i < history.length; i++) {
								historyWords[i] = history[i][5];
							}
						}
					}
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "bg_common.png");
					break;
				case HISTORY_PAGE:
					if (oldPage != HISTORY_PAGE) {
						this.Inputted = inputStorageTemp;
						this.tempInputted = inputStorageTemp;
						getRelatedWords(false);
						bHistory_Page_Panel_Result = false;
						wordSelection = 0;
						subMenuIndex = 0;
						historyWords = null;
						history = null;
						history = getHistory();
						if (!bHistorySortByTime) {
							history = sortBookmark(history);
						}
						if (history != null) {
							historyWords = new StringBuffer[history.length];
							for (int i = 0; i < history.length; i++) {
								historyWords[i] = history[i][5];
							}
						}
					}
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "bg_common.png");
					break;
				case SMS_PAGE:
					yy = 82;
					String text = "";
					if (this.Outputted != null) {

						for (int k = 0; k < this.Outputted.length; k++) {
							if (this.Outputted[k] == null) {
								break;
							}
							if ((this.Outputted[k].toString().length() > 1) && ((this.Outputted[k].toString().charAt(0) == '*') && (this.Outputted[k].toString().charAt(1) == '*'))) {
								continue;
							}
							if (k > 0 && (this.Outputted[k].toString().length() > 0 && (this.Outputted[k].toString().charAt(0) >= '0' && this.Outputted[k].toString().charAt(0) <= '9'))) {
								text += "\n";
							}
							if (text.length() > 0) {
								if (this.Outputted[k].toString().length() > 0) {
									if (k > 0 && text.charAt(text.length() - 1) != '\n') {
										switch (this.Outputted[k].toString().charAt(0)) {
											case '~':
											case '+':
											case '|':
											case '\\':
											case '=':
												text += "\n";
												break;
										}
									}
								}
							}
							text += filterChinese(this.Outputted[k].toString());
							if (this.Outputted[k].toString().length() > 0) {
								switch (this.Outputted[k].toString().charAt(0)) {
									case '~':
									case '+':
									case '|':
									case '\\':
									case '=':
										text += "\n";
										break;
								}
							}
						}
						this.smsMessage = null;
						if (text.length() > 0) {
							this.smsMessage = OD_Display.setDialogDisplayMessage(text, maxWidth);
						}
						text = null;
					}
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "bg_common.png");
					break;
				case HELP_PAGE:
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_common.png");
					break;
				case ABOUT_PAGE:
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_common.png");
					break;
				case MENU_PAGE:
					break;
				case BUY_CONFIRM_PAGE1:
				case BUY_CONFIRM_PAGE2:
						layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_common.png");
					break;
				case LOGO_PAGE:
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "oxford.png");
					break;
				/***** setting ****/
				case SETTING_PAGE:
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "setting.png");
					break;

				case MYFAVORITE_PAGE_ALPHABET:
					if (oldPage != MYFAVORITE_PAGE_ALPHABET) {
						this.Inputted = inputStorageTemp;
						this.tempInputted = inputStorageTemp;
						getRelatedWords(false);
						bBM_Page_Panel_Result = false;
						wordSelection = 0;
						subMenuIndex = 0;
						historyWords = null;
						history = null;
						history = getBookmark();
						history = sortBookmark(history);
						if (history != null) {
							historyWords = new StringBuffer[history.length];
							for (int i = 0; i < history.length; i++) {
								historyWords[i] = history[i][5];
							}
						}
					}
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "bg_common.png");
					break;
				case HISTORY_PAGE_ALPHABET:
					if (oldPage != HISTORY_PAGE_ALPHABET) {
						this.Inputted = inputStorageTemp;
						this.tempInputted = inputStorageTemp;
						getRelatedWords(false);
						bHistory_Page_Panel_Result = false;
						wordSelection = 0;
						subMenuIndex = 0;
						historyWords = null;
						history = null;
						history = getHistory();
						history = sortBookmark(history);
						if (history != null) {
							historyWords = new StringBuffer[history.length];
							for (int i = 0; i < history.length; i++) {
								historyWords[i] = history[i][5];
							}
						}
					}
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "bg_common.png");
					break;

				/* word alert , word of day */
				case WORD_OF_SETTING_PAGE:
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_common.png");
					break;
				case WORD_OF_WEEK_SETTING_PAGE:
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_common.png");
					break;
				case WORD_OF_DAY_STORE_COUNT_SETTING_PAGE:
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_common.png");
					break;
				case WORD_OF_DAY_AUTO_OPEN_PAGE:
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_common.png");
					wordOfDate.showTodayWord();
					break;
				case WORD_OF_DAY_HAND_OPEN_PAGE:
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "info_common.png");
					wordOfDate.showTodayWord();
					break;
				case WORD_OF_DAY_HISTORY_PAGE:
					if (oldPage != WORD_OF_DAY_HISTORY_PAGE) {
						this.Inputted = inputStorageTemp;
						this.tempInputted = inputStorageTemp;
						getRelatedWords(false);
						bHistory_Page_Panel_Result = false;
						wordSelection = 0;
						subMenuIndex = 0;
						historyWords = null;
						history = null;
					}
					java.util.Calendar today = java.util.Calendar.getInstance();
					wordOfDate.getWordOfDayHistory(today);
					layout = Image.createImage("/oxford/images/" + sSizePath + "/" + "bg_common.png");
					break;

				default:
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		isReady = true;
	}

	public static String encrypt(String str) {
		char[] temp = str.toCharArray();
		byte[] temp2 = new byte[temp.length];
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] / (i + 51) == 1) {
				temp2[i] = '#';
			} else {
				temp2[i] = (byte) temp[i];
			}
		}
		temp = null;
		str = new String(temp2);
		temp2 = null;
		return crypt(str);
	}

	public static String crypt(String str) {
		char[] temp = str.toCharArray();
		byte[] temp2 = new byte[temp.length];
		for (int i = 0; i < temp2.length; i++) {
			temp2[i] = (byte) (temp[i] ^ (i + 6));
		}
		temp = null;
		return new String(temp2);
	}

	public Image getPhonetic(String record) {
		short i = 0, offset, btx = 0, charsCount, totalWidth = 0, cP;
		Image BufImg = null;
		short[] points = null;
		short[] points2 = null;
		String temp;
		boolean tempflag = true;
		try {
			Image dataB = Image.createImage("/oxford/images/phonetic.png");
			short height = OD_Resource.s_phoneticHeight;
			offset = (short) ((height - 11) / 2);
			totalWidth = 0;
			charsCount = (short) (record.length() / 2);
			points = new short[charsCount];
			points2 = new short[charsCount];
			for (i = 0; i < charsCount; i++) {

				try {
					points[i] = Short.parseShort(record.substring(i * 2, i * 2 + 2));
				} catch (Exception ex2) {
				}


				if (points[0] != 92) {
					tempflag = false;
				}
				switch (points[i]) {
					case -1:
						cP = 0;
						totalWidth += cP + 0;
						break;
					case 92:

						if (tempflag) {
							cP = (short) MGCanvas.F_NORMAL.stringWidth("");
							tempflag = false;
						} else {
							cP = (short) MGCanvas.F_NORMAL.stringWidth("");
							tempflag = true;
						}

						totalWidth += cP;
						break;
					case 41:

						if (i + 1 < charsCount) {
							short nextC = 0;
							try {
								nextC = Short.parseShort(record.substring((i + 1) * 2, (i + 1) * 2 + 2));
							} catch (Exception ex3) {
							}
							if (nextC == 3) {
								i++;

								cP = (short) MGCanvas.F_NORMAL.stringWidth("");
								totalWidth += cP;
							}
						}
						break;

					default:
						if (!tempflag) {
							points2[i] = (short) (pos[points[i] + 1] - pos[points[i]]);
							totalWidth += pos[points[i] + 1] - pos[points[i]];

						}
						break;
				}
			}

			BufImg = Image.createImage(totalWidth, height);
			Graphics bfgx = BufImg.getGraphics();

			bfgx.setColor(0xF5F2E1);
			bfgx.fillRect(0, 0, totalWidth, height);
			btx = 0;
			temp = "";

			for (i = 0; i < charsCount; i++) {

				switch (points[i]) {
					case -1:
						btx += 0;
						break;
					case 92:
						temp = "";
						if (tempflag) {
							temp = "";
							tempflag = false;
						} else {
							temp = "";
							tempflag = true;
						}
						bfgx.setClip(btx, -10, MGCanvas.F_NORMAL.stringWidth(temp), height + 10);
						bfgx.drawString(temp, btx, -3, Graphics.TOP | Graphics.LEFT);
						btx += MGCanvas.F_NORMAL.stringWidth(temp);
						break;
					case 41:
						temp = "";
						if (i + 1 < charsCount) {
							short nextC = 0;
							try {
								nextC = Short.parseShort(record.substring((i + 1) * 2, (i + 1) * 2 + 2));
							} catch (Exception ex3) {
							}
							if (nextC == 3) {
								i++;
								temp = "";
								bfgx.setClip(btx, -10, MGCanvas.F_NORMAL.stringWidth(temp), height + 10);
								bfgx.drawString(temp, btx, -3, Graphics.TOP | Graphics.LEFT);
								btx += MGCanvas.F_NORMAL.stringWidth(temp);
							}
						}
						break;

					default:
						if (!tempflag) {
							bfgx.setClip(btx, 0, points2[i], height);
							bfgx.drawImage(dataB, -pos[points[i]] + btx, offset, Graphics.TOP | Graphics.LEFT);
							btx += points2[i];
						}
						break;
				}
			}
			bfgx = null;

			points = null;


		} catch (Exception ex) {
			ex.printStackTrace();


		}
		return BufImg;
	}

	public static String replaceFC(String source, String pattern, String replacement) {
		int index = 0;
		Object currentPos = null;
		int count = 0;
		if (source == null || pattern.length() == 0) {
			return source;
		}
		index = source.indexOf(pattern);
		String current = source;

		while (index >= 0) {
			current = current.substring(0, index - 1) + replacement + current.substring(index + pattern.length() + 1);
			index = current.indexOf(pattern);
			count++;
		}
		return current;

	}

	public static String filterChinese(String str) {
		String temp = "";
		for (int i = 0; i < str.length(); i++) {
			if ((((str.charAt(i) >= 'A' && str.charAt(i) <= 'z')) || ((str.charAt(i) >= '0' && str.charAt(i) <= '9'))) || (str.charAt(i) == ',') || (str.charAt(i) == '(') || (str.charAt(i) == ')') || (str.charAt(i) == '=') || (str.charAt(i) == '\'') || (str.charAt(i) == ':') || (str.charAt(i) == ';') || (str.charAt(i) == '!') || (str.charAt(i) == '$') || (str.charAt(i) == '@') || (str.charAt(i) == '/') || (str.charAt(i) == '"') || (str.charAt(i) == '[') || (str.charAt(i) == ']') || (str.charAt(i) == ' ') || (str.charAt(i) == '-') || (str.charAt(i) == '.')) {
				if (str.charAt(i) == ']' && temp.length() > 0 && temp.charAt(temp.length() - 1) == '[') {

					temp = temp.substring(0, temp.length() - 1);
					if (i + 1 < str.length() && str.charAt(i + 1) == ' ') {
						i++;
					}
					continue;
				}
				if (str.charAt(i) == ')' && temp.length() > 0 && temp.charAt(temp.length() - 1) == '(') {

					temp = temp.substring(0, temp.length() - 1);
					if (i + 1 < str.length() && str.charAt(i + 1) == ' ') {
						i++;
					}
					continue;
				}
				temp += str.charAt(i);
			}
		}
		if ((temp.length() > 0 && temp.charAt(0) == ' ') && temp.length() > 1) {
			temp = temp.substring(1);
		}
		return temp;
	}

	public boolean generateAlphabetHashtable(String sFilePath_t) {
		SHash = new Hashtable();
		try {

			FileConnection conn = (FileConnection) Connector.open(sFilePath_t);
			if (conn.isDirectory() || !conn.canRead() || !conn.exists()) {
				conn = null;
				return false;
			}
			DataInputStream dinputIO = (DataInputStream) conn.openDataInputStream();

			Integer sIndex;

			int intervalarraynum = 0;
			int fileoffset = dinputIO.readInt();

			int tempchar = dinputIO.readInt();

			int tempint = 0;
			while (tempchar != -1) {
				intervalarraynum++;

				tempint = dinputIO.readInt();
				intervalarraynum++;
				sIndex = new Integer(tempint + fileoffset);
				SHash.put(convertint_to_Alphabetfilename(tempchar), sIndex);

				int p = ((Integer) SHash.get(convertint_to_Alphabetfilename(tempchar))).intValue();

				tempchar = dinputIO.readInt();

			}

			intervalarraynum++;

			dinputIO.close();
			dinputIO = null;
			conn.close();
			conn = null;
			return true;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/*
	 * 0...9 map to '0'...'9', 10 and above to 'a' onwards, negatives to '@'
	 */
	public static char convert_int_to_char(int nExceedFileNo) {
		char c = (char) (nExceedFileNo);
		if ((nExceedFileNo >= 0) && (nExceedFileNo <= 0x9)) {
			c += 0x30; //Be digit
		} else if (nExceedFileNo >= 0xa) {
			c += 0x61 - 0xa; //Be small alphabet
		} else {
			c = '@';
		}
		return c;
	}

	/**
	 * Builds a file name from the number's base-100 digit pairs, one char per pair.
	 */
	public static String convertint_to_Alphabetfilename(int nExceedFileNo) {
		String sFileFix = "";
		int m = nExceedFileNo;
		int p = 0;
		char c;
		p = 0;
		m = nExceedFileNo;
		p = m / 1000000;
		m = m - p * 1000000;
		if (p > 0) {
			c = convert_int_to_char(p);
			sFileFix = sFileFix + c;
		}
		p = m / 10000;
		m = m - p * 10000;
		if (p > 0) {
			c = convert_int_to_char(p);
			sFileFix = sFileFix + c;
		}

		p = m / 100;
		m = m - p * 100;
		if (p > 0) {
			c = convert_int_to_char(p);
			sFileFix = sFileFix + c;
		}
		p = m;

		if (p >= 0) {
			c = convert_int_to_char(p);
			sFileFix = sFileFix + c;
		}
		return sFileFix;
	}

	public StringBuffer[][] sortBookmark(StringBuffer[][] xtemp) {
		int data_length = 0;
		try {
			while (xtemp[data_length] != null) {
				data_length++;
			}
		} catch (Exception ex) {
		}

		StringBuffer[][] temp = new StringBuffer[data_length][6];
		for (int i = 0; i < data_length; i++) {
			for (int f = 0; f < 6; f++) {
				temp[i][f] = xtemp[i][f];
			}
		}
		String s = "", s2 = "";
		StringBuffer[] temp_object = new StringBuffer[6];
		for (int i = 0; i < data_length - 1; i++) {
			for (int f = 0; f < data_length - 1 - i; f++) {
				s = new String(temp[f + 1][5]);
				s2 = new String(temp[f][5]);
				if (s.toLowerCase().compareTo(s2.toLowerCase()) < 0) {
					temp_object[5] = temp[f + 1][5];
					temp_object[4] = temp[f + 1][4];
					temp_object[3] = temp[f + 1][3];
					temp_object[2] = temp[f + 1][2];
					temp_object[1] = temp[f + 1][1];
					temp_object[0] = temp[f + 1][0];

					temp[f + 1][5] = temp[f][5];
					temp[f + 1][4] = temp[f][4];
					temp[f + 1][3] = temp[f][3];
					temp[f + 1][2] = temp[f][2];
					temp[f + 1][1] = temp[f][1];
					temp[f + 1][0] = temp[f][0];

					temp[f][5] = temp_object[5];
					temp[f][4] = temp_object[4];
					temp[f][3] = temp_object[3];
					temp[f][2] = temp_object[2];
					temp[f][1] = temp_object[1];
					temp[f][0] = temp_object[0];
				}

			}

		}
		return temp;
	}

	public void setCanPlaySound(boolean b) {
		canPlaySound = b;
		if (canPlaySound && bAutoPlaySound) {
			runtime.playsound();
		}
	}

	public void SaveMDICTSettingTORS() {

		int iflag_PhoneticON = 'a';
		if (bPhoneticON) {
			iflag_PhoneticON = 'a';
		} else {
			iflag_PhoneticON = 'b';
		}

		int iflag_ScreenSize = 'a';
		if (iScreenSize == 0) {
			iflag_ScreenSize = 'a';
		} else if (iScreenSize == 1) {
			iflag_ScreenSize = 'b';
		} else {
			iflag_ScreenSize = 'c';
		}

		int iflag_BMSortByTime = 'a';
		if (bBMSortByTime) {
			iflag_BMSortByTime = 'a';
		} else {
			iflag_BMSortByTime = 'b';
		}

		int iflag_HistorySortByTime = 'a';
		if (bHistorySortByTime) {
			iflag_HistorySortByTime = 'a';
		} else {
			iflag_HistorySortByTime = 'b';
		}

		int iflag_AutoPlaySound = 'a';
		if (bAutoPlaySound) {
			iflag_AutoPlaySound = 'a';
		} else {
			iflag_AutoPlaySound = 'b';
		}

		String temp = "";
		temp = temp + (char) iflag_PhoneticON;
		temp = temp + (char) iflag_ScreenSize;
		temp = temp + (char) iflag_BMSortByTime;
		temp = temp + (char) iflag_HistorySortByTime;
		temp = temp + (char) iflag_AutoPlaySound;

		try {
			saveSetting("SET", 1, temp);
		} catch (Exception ex) {
		}

		temp = null;
	}

	public void LoadMDICTSettingTORS() {
		String temp = "";
		try {
			temp = OD_Resource.getSetting("SET", 1);
		} catch (Exception ex2) {
			temp = "";
		}
		if (temp == null) {
			temp = "";
		}
		if (temp == "") {

		} else {
			//Load phonetic
			if (temp.charAt(0) == 'a') {
				bPhoneticON = true;
			} else {
				bPhoneticON = false;
			}

			// Load Screen Size
			if (temp.charAt(1) == 'a') {
				iScreenSize = 0;
			} else if (temp.charAt(1) == 'b') {
				iScreenSize = 1;
			} else {
				iScreenSize = 2;
			}

			// Load Bookmark sorts by
			if (temp.charAt(2) == 'a') {
				bBMSortByTime = true;
			} else {
				bBMSortByTime = false;
			}

			// Load History sorts by
			if (temp.charAt(3) == 'a') {
				bHistorySortByTime = true;
			} else {
				bHistorySortByTime = false;
			}

			// Load AutoPlaySound
			if (temp.charAt(4) == 'a') {
				bAutoPlaySound = true;
			} else {
				bAutoPlaySound = false;
			}
		}

		temp = null;
	}

	/****************** Word of the day ***********************/
	public void saveWordAlertSetting() {
		String tempSetting = "";
		tempSetting = tempSetting + application_firstExecuteYear;
		tempSetting += "|";
		tempSetting = tempSetting + application_firstExecuteMonth;
		tempSetting += "|";
		tempSetting = tempSetting + application_firstExecuteDay;

		tempSetting += "\n";
		tempSetting = tempSetting + wordOfDayHistoryCurrentStoreCount;

		tempSetting += "\n";
		for (int i = 0; i < selectedWeekDay.length; i++) {
			if (selectedWeekDay[i]) {
				tempSetting = tempSetting + String_TRUE;
			} else {
				tempSetting = tempSetting + String_FALSE;
			}

			if ((i + 1) < selectedWeekDay.length) {
				tempSetting += "|";
			}
		}

		tempSetting += "\n";
		for (int i = 0; i < wordOfDayTimeSetting.length; i++) {

			tempSetting = tempSetting + Integer.toString(wordOfDayTimeSetting[i]);

			if ((i + 1) < wordOfDayTimeSetting.length) {
				tempSetting += "|";
			}
		}

		try {
			saveSetting(wordAlertRS_setting_name, 1, tempSetting);
		} catch (Exception ex3) {
			System.out.println("ERROR in saving WordAlertSetting to RS");
		}

	}

	public void loadWordAlertSetting() {
		String settingString = "";

		try {
			settingString = OD_Resource.getSetting(wordAlertRS_setting_name, 1);
		} catch (Exception ex2) {
			settingString = null;
		}
		if (settingString != null) {
			String[] settingLines = null;

			settingLines = StringFunction.split(settingString, String_dayOfWordSetting_delimitor);

			if (settingLines != null) {

				// date of the first execution
				if (settingLines.length > 0) {
					String[] dataTemp = StringFunction.split(settingLines[0], String_dayOfWordSettingData_delimitor);

					if (dataTemp != null) {
						application_firstExecuteYear = Integer.parseInt(dataTemp[0]);
						application_firstExecuteMonth = Integer.parseInt(dataTemp[1]);
						application_firstExecuteDay = Integer.parseInt(dataTemp[2]);
					}

					dataTemp = null;
				}

				// history store count
				if (settingLines.length > 1) {
					if (settingLines[1] != "") {
						wordOfDayHistoryCurrentStoreCount = Integer.parseInt(settingLines[1]);
					}
				}

				// selected week days
				if (settingLines.length > 2) {
					String[] days = StringFunction.split(settingLines[2], String_dayOfWordSettingData_delimitor);

					if (days != null) {
						for (int j = 0; j < days.length; j++) {
							if (days[j].equals(String_TRUE)) {
								selectedWeekDay[j] = true;
							} else {
								selectedWeekDay[j] = false;
							}
						}
					}
				}

				// time of day
				if (settingLines.length > 3) {
					String[] times = StringFunction.split(settingLines[3], String_dayOfWordSettingData_delimitor);

					if (times != null) {
						for (int i = 0; i < times.length; i++) {
							wordOfDayTimeSetting[i] = Integer.parseInt(times[i]);
						}
					}
				}
			}

			settingString = null;
		}

	}

	public void saveWordOfDayHistory(String msg, int offset, int length, int index, int max) {
		try {
			String message = Inputted + parts + currentChar;
			String selectedata = select_data[wordSelection].toString();

			int newHistoryCount = 1;
			message = message + "|" + msg + "|" + offset + "|" + length + "|" + index + "|" + selectedata + "\n";
			StringBuffer[][] temp = getWordOfDayHistory();
			if (temp != null) {
				for (int i = 0; i < temp.length; i++) {
					if (max != -1) {
						if ((newHistoryCount < max) && (!temp[i][0].toString().equals(Inputted + parts + currentChar))) {
							message += temp[i][0] + "|" + temp[i][1] + "|" + temp[i][2] + "|" + temp[i][3] + "|" + temp[i][4] + "|" + temp[i][5] + "\n";
							newHistoryCount++;
						}
					} else {
						if (!temp[i][0].toString().equals(Inputted + parts + currentChar)) {
							message += temp[i][0] + "|" + temp[i][1] + "|" + temp[i][2] + "|" + temp[i][3] + "|" + temp[i][4] + "|" + temp[i][5] + "\n";
						}
					}
				}
			}
			temp = null;
			saveSetting(wordAlertRS_history_name, 1, message);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	public StringBuffer[][] getWordOfDayHistory() {
		String msg = getSetting(wordAlertRS_history_name, 1);

		StringBuffer[][] temp = null;
		if (msg.length() > 0) {
			String[] tempStr = OD_Resource.splitString(msg, '\n');
			temp = new StringBuffer[tempStr.length - 1][6];
			for (int i = 0; i < tempStr.length - 1; i++) {
				String[] tempStr2 = OD_Resource.splitString(tempStr[i], '|');
				for (int i2 = 0; i2 < tempStr2.length; i2++) {
					temp[i][i2] = new StringBuffer(tempStr2[i2]);
				}
			}
		}
		return temp;
	}

	public boolean check_is_FIRSTTIME() {
		String temp = "";
		try {
			temp = OD_Resource.getSetting("FIRST", 1);
		} catch (Exception ex2) {
			temp = "";
		}
		if (temp == null) {
			temp = "";
		}
		if (temp == "") {

			try {
				saveSetting("FIRST", 1, "1");
				return true;
			} catch (Exception ex) {
			}
			return true;
		} else if (temp.compareTo("1") == 0) {
			try {
				saveSetting("FIRST", 1, "2");
				return true;
			} catch (Exception ex) {
			}

			return true;
		} else {
			return false;
		}
	}

	public void sound_data_file_check() {
		int iStorgeAreaIndex, iAlphabetIndex;

		iNumDataFilePath = directoryList.length * Oxford_Dict.soundFileNameList.length;
		sAry_ReadingFilePath = new String[iNumDataFilePath];


		iStorgeAreaIndex = 0;
		for (iAlphabetIndex = 0; iAlphabetIndex < Oxford_Dict.soundFileNameList.length; iAlphabetIndex++) {
			String sFName = Oxford_Dict.soundFileNameList[iAlphabetIndex];
			for (int c = 0; c < directoryList.length; c++) {
				String sTempPath = directoryList[c] + sFName;
				sAry_ReadingFilePath[iStorgeAreaIndex] = sTempPath;
				iStorgeAreaIndex++;
			}
		}

		boolean bChecking = true;
		int c = 0;
		while (bChecking == true) {
			bSoundDataFileExist = OD_Resource.this.generateAlphabetHashtable(sAry_ReadingFilePath[c]);
			if (bSoundDataFileExist) {
				bChecking = false;
			} else {
				if (c >= iNumDataFilePath - 1) {
					bChecking = false;
				}
			}
			sReadingFilePath = sAry_ReadingFilePath[c];
			c++;
		}
	}

	public void setTrialVersion(boolean active) {
		if (active) {
			Oxford_Dict.bTrialVersion = true;
			configs = buyConfigs;
			showingResultConfigs = showingResultBuyConfigs;
		} else {
			Oxford_Dict.bTrialVersion = false;
			configs = boughtConfigs;
			showingResultConfigs = showingResultBoughtConfigs;
		}
	}
}
