/*
 * Wraps the MIDP RecordStore API so that each call opens a named store, does one operation and
 * closes it again, keeping no store open between calls. The rs field is shared by all methods and
 * only holds the handle of the most recent call. Strings are stored as UTF-8 bytes when lang_type
 * is 1 and as Big5 otherwise, so a record must be read back with the same lang_type it was written
 * with. Failures are caught and turned into false, -1, an empty string or 0 rather than thrown.
 */
package com.mg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.microedition.rms.RecordStore;

public class MGStorage{
  RecordStore rs = null;
  
  /**
   * Opens with create set to true, so it succeeds whether or not the store already exists.
   */
  public boolean CreateNewRecordStore(String recordStoreName){
    try{
      rs = RecordStore.openRecordStore(recordStoreName,true);
      rs.closeRecordStore();
      return true;
    } catch (Exception e){
    }
    
    return false;
  }
  
  public boolean IsRecordStoreExist(String recordStoreName){
    try{
      // Opening with create false throws when the store is missing, which the catch turns into
      // false.
      rs = RecordStore.openRecordStore(recordStoreName,false);
      rs.closeRecordStore();
      return true;
    } catch (Exception e){
    }
    
    return false;
  }
  

  
  /**
   * Returns the record ID that RecordStore assigns to the new record, or -1 if the store does not
   * exist, encoding fails or the add fails.
   */
  public int AddRecord(String recordStoreName,String record, int lang_type){
    //Use 1 for UTF-8, anything else for Big5

    ByteArrayOutputStream ByteOutStream = null;
    OutputStreamWriter  Writer = null;
    byte[] b = null;
    
    int add_index = -1;
    
    rs = null;
    try{
      rs = RecordStore.openRecordStore(recordStoreName,false);
      
      if(lang_type==1){
        b = record.getBytes("UTF-8");
      }else{
        ByteOutStream = new ByteArrayOutputStream();
        Writer = new OutputStreamWriter(ByteOutStream, "Big5");

        Writer.write(record);   
        Writer.flush();
        b = ByteOutStream.toByteArray();
      }
      
      add_index = rs.addRecord(b,0,b.length);
      rs.closeRecordStore();

    } catch (Exception e){
      add_index = -1;
      // rs may still be null here if opening failed; the inner catch absorbs that.
      try{ rs.closeRecordStore(); }catch(Exception ee){};
    }

    b = null;
    
    if(Writer!=null){
      try{
        Writer.close();
      }catch(Exception ee){};
      Writer = null;
    }

    if(ByteOutStream!=null){
      try{
        ByteOutStream.close();
      }catch(Exception ee){};
      ByteOutStream = null;
    }
    
    return add_index;
  }
  
  /**
   * Overwrites the existing record iRec with the encoded string and returns true only if every
   * step up to closing the store succeeded.
   */
  public boolean SetRecord(String recordStoreName,String record,int iRec, int lang_type){

    ByteArrayOutputStream ByteOutStream = null;
    OutputStreamWriter  Writer = null;
    
    boolean setok = false;
    byte[] b=null;
    
    rs = null;
    try{
      rs = RecordStore.openRecordStore(recordStoreName,false);
      
      if(lang_type==1){
        b = record.getBytes("UTF-8");
      }else{
        ByteOutStream = new ByteArrayOutputStream();
        Writer = new OutputStreamWriter(ByteOutStream, "Big5");

        Writer.write(record);   
        Writer.flush();
        b = ByteOutStream.toByteArray();
      }
      
      rs.setRecord(iRec,b,0,b.length);
      rs.closeRecordStore();

      setok = true;
    } catch (Exception e){
      try{ rs.closeRecordStore(); }catch(Exception ee){};
    }
    
    b = null;
    
    if(Writer!=null){
      try{
        Writer.close();
      }catch(Exception ee){};
      Writer = null;
    }

    if(ByteOutStream!=null){
      try{
        ByteOutStream.close();
      }catch(Exception ee){};
      ByteOutStream = null;
    }
    
    ByteOutStream = null;
    return setok;
  }
  
  /**
   * UTF-8 records are decoded in one step; other records are read through a Big5 reader into a
   * char buffer. Any failure, including a missing store or record, returns an empty string.
   */
  public String ReadRecord(String recordStoreName,int iRec, int lang_type){
    ByteArrayInputStream ByteInStream = null;
    InputStreamReader ReaderInStream = null;

    String readed_record="";
    
    rs = null;
    try{
      rs = RecordStore.openRecordStore(recordStoreName,false);
      
      byte[] b = new byte[rs.getRecordSize(iRec)];
      char[] c = null;
      
      if(lang_type==1){ 
        rs.getRecord(iRec,b,0);

        readed_record = new String(b,"UTF-8");
      }else{ 
        // one spare slot so the read loop always reaches end of stream
        c = new char[Math.max(1024, b.length + 1)];
        
        rs.getRecord(iRec,b,0);


        ByteInStream = new ByteArrayInputStream(b);
        ReaderInStream = new InputStreamReader(ByteInStream, "Big5");
        

        int iLength = 0;
        int i = 0;
        
        while ((iLength = ReaderInStream.read(c, i, c.length - i)) != -1) {
          i += iLength;
        }
        readed_record = String.valueOf(c, 0, i);
      
        ReaderInStream.close();  
        ByteInStream.close();  
        
        ByteInStream = null;
        ReaderInStream = null;
      }
      
      rs.closeRecordStore();
       
      b = null;
      c = null;
      
      return readed_record;
    } catch (Exception e){
      try{ rs.closeRecordStore(); }catch(Exception ee){};
    }
    
    if(ByteInStream!=null){
      try{
        ByteInStream.close();
      }catch(Exception ee){};
      ByteInStream = null;
    }

    if(ReaderInStream!=null){
      try{
        ReaderInStream.close();
      }catch(Exception ee){};
      ReaderInStream = null;
    }
    
    ByteInStream = null;
    ReaderInStream = null;
    
    return "";
  }
  
  /**
   * Opens with create true, so asking for the size of a missing store creates it; returns 0 on
   * failure.
   */
  public int getSize(String recordStoreName){
    try{
      rs = RecordStore.openRecordStore(recordStoreName,true);
      int size = rs.getSize();
      rs.closeRecordStore();
      return size;
    } catch (Exception e){
    }
    
    return 0;
  }
  
  /**
   * Also creates the store if missing; the result is the free space reported by RecordStore, or 0
   * on failure.
   */
  public int getSizeAvailable(String recordStoreName){
    try{
      rs = RecordStore.openRecordStore(recordStoreName,true);
      int size = rs.getSizeAvailable();
      rs.closeRecordStore();
      return size;
    } catch (Exception e){
    }
    
    return 0;
  }
  
  /**
   * Only drops the reference; every store was already closed by the method that opened it.
   */
  public void destroy(){
    rs = null;
  }
      
}
