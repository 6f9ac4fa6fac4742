/*
 * Persists game data in two RMS record stores. "save" holds the score array and "other" holds
 * seven int settings, each as one record of big-endian ints. Saves and loads both target the
 * newest record, the one with ID getNextRecordID() - 1. A save deletes that record, unless it is
 * record 1, and then adds a fresh one. Each method opens a store into the shared store field and
 * closes it before returning, so two calls running at once would share one handle.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

public class ScoreStore
{
    /**
     * Handle to the store opened by the current call, reassigned on each open.
     */
    RecordStore store;
    /**
     * ID returned by the latest successful addRecord in saveScores or saveSetting. It stays -1
     * until one succeeds.
     */
    int lastRecordId = -1;
    
    // Initializes global vars
    public ScoreStore() 
    {
        this.store = null;
    }
    
    // Deletes the store if it holds any records
    public void deleteIfNotEmpty(String storeName)
    {
        
        // Opens the store
        try
        {
            // openRecordStore is static, so calling it through the field works even while store is
            // null. Passing true creates a missing store, so an unknown name counts as empty.
            this.store = this.store.openRecordStore(storeName, true);
            
            if (store.getNumRecords() == 0)
            {
                this.store.closeRecordStore();
                return;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // Deletes the store
        try
        {
            this.store.closeRecordStore();
            // The store is closed first because deleteRecordStore fails on an open store. Any
            // failure here is ignored.
            this.store.deleteRecordStore(storeName);
        }
        catch (Exception e)
        {
        }
    }
    
    // Saves the "array" of scores
    public void saveScores(int[] theScores) 
    {
        try 
        {
            store = RecordStore.openRecordStore("save", true);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
        try 
        {
            // Record IDs start at 1. First save: next ID 1, no delete, adds record 1. Second: next
            // ID 2, no delete, adds record 2. Third: deletes record 2 and adds record 3. Record 1
            // therefore stays, beside at most one later record.
            if(store.getNextRecordID() > 2)
            {
                store.deleteRecord(store.getNextRecordID() - 1);
            }
        } catch (Exception e) 
        {
        }
        
        ByteArrayOutputStream outData = new ByteArrayOutputStream();
        DataOutputStream saveData = new DataOutputStream(outData);
        
        try 
        {
            // Each int becomes four bytes, so n scores make a 4n-byte record. loadScores reads
            // back exactly seven.
            for (int i = 0; i < theScores.length; i++)
            {
                saveData.writeInt(theScores[i]);
            }
        } catch (IOException e) 
        {
        }
        
        byte[] data = outData.toByteArray();
        
        try 
        {
            outData.close();
            saveData.close();
        } catch (IOException e) 
        {
            e.printStackTrace();
        }
        
        try 
        {
            this.lastRecordId = store.addRecord(data, 0, data.length);
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
        // Closed apart from the add, so a failed add still leaves the store closed.
        try 
        {
            store.closeRecordStore();
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    // Loads the array of scores
    public int[] loadScores()
    {
        int[] theScores = null;
        try 
        {
            store = RecordStore.openRecordStore("save", true);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
        try 
        {
            // A next ID of 2 or more means at least one add has happened. The record read has the
            // highest ID handed out so far.
            if (store.getNextRecordID() >= 2) 
            {
                byte[] data = store.getRecord(store.getNextRecordID() - 1);
                ByteArrayInputStream inData = new ByteArrayInputStream(data);
                DataInputStream saveData = new DataInputStream(inData);
                
                // Stays null when the store has no records, or when getRecord throws. A record
                // shorter than 28 bytes makes readInt throw EOFException, which is caught, and the
                // remaining entries stay 0.
                theScores = new int[7];
                
                try 
                {
                    for (int i = 0; i < theScores.length; i++) 
                    {
                        theScores[i] = saveData.readInt();
                    }
                }
                catch (IOException e) 
                {
                    e.printStackTrace();
                }
                
                try 
                {
                    saveData.close();
                    inData.close();
                }
                catch (IOException e) 
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e) 
        {
        }
        
        try 
        {
            store.closeRecordStore();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
        return   theScores;
    }
    
    public boolean isStoreEmpty(String storeName)
    {
        // Opens the store
        try
        {
            // Same static open as in deleteIfNotEmpty. If opening or counting throws, the method
            // falls through and returns false, not empty.
            this.store = this.store.openRecordStore(storeName, true);
            
            if (store.getNumRecords() == 0)
            {
                store.closeRecordStore();
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        try
        {
            this.store.closeRecordStore();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return false;
    }
    
    public void saveSetting(int index, int val) 
    {
        // Read-modify-write of all 7 settings. index must be 0 to 6, or settings[index] throws
        // ArrayIndexOutOfBoundsException before anything is written.
        int[] settings = loadSettings();
        settings[index] = val;
        try 
        {
            store = RecordStore.openRecordStore("other", true);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
        try 
        {
            // Same rule as saveScores: record 1 is kept and only the newest later record is
            // replaced.
            if (store.getNextRecordID() > 2)
            {
                store.deleteRecord(store.getNextRecordID() - 1);
            }
        } 
        catch (Exception e) 
        {
        }
        
        ByteArrayOutputStream outData = new ByteArrayOutputStream();
        DataOutputStream saveData = new DataOutputStream(outData);
        
        try 
        {
            for (int i = 0; i < settings.length; i++)
            {
                saveData.writeInt(settings[i]);
            }
        } 
        catch (IOException e) 
        {
        }
        
        byte[] data = outData.toByteArray();
        
        try 
        {
            outData.close();
            saveData.close();
        }
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        
        try 
        {
            this.lastRecordId = store.addRecord(data, 0, data.length);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        try 
        {
            store.closeRecordStore();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    public int[] loadSettings()
    {
        // Starts as seven zeros, so with no record, or a short one, missing settings read as 0.
        int[] settings = new int[7];
        
        try 
        {
            store = RecordStore.openRecordStore("other", true);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
        try 
        {
            if (store.getNextRecordID() >= 2) 
            {
                byte[] data = store.getRecord(store.getNextRecordID() - 1);
                ByteArrayInputStream inData = new ByteArrayInputStream(data);
                DataInputStream saveData = new DataInputStream(inData);
                
                try 
                {
                    for (int i = 0; i < settings.length; i++)
                    {
                        settings[i] = saveData.readInt();
                    }
                }
                catch (IOException e) 
                {
                    e.printStackTrace();
                }
                
                try
                {
                    saveData.close();
                    inData.close();
                }
                catch (IOException e) 
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
        }
        
        try 
        {
            store.closeRecordStore();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        
        return settings;
    }
}
