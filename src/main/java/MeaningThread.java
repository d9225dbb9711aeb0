/**
 * Loads the meaning of the word picked from the selection list on a background thread, using the
 * shared resource object for both input and output. A synchronized check of isSearching means only
 * one lookup runs at a time, and later starts return at once. The bucket at tIndex and the slot at
 * wordSelection give a file number, byte offset and byte length. That slice of a per-letter .dat
 * file is decoded as UTF-8 into Outputted[0], line-counted and saved to history. The sound flag is
 * then set from the stored sound value.
 */
class MeaningThread extends Thread {
    private final OD_Resource resource;

    MeaningThread(OD_Resource r) {
        resource = r;
    }

    public void run() {
        // Testing and setting the flag inside one lock keeps two threads from both passing; the
        // flag is cleared again after the lookup or in the catch block.
        synchronized (resource) {
            if (resource.isSearching) {
                return;
            }
            resource.isSearching = true;
        }
        resource.isDrawLP = true;
        resource.display.repaint();
        OD_Resource.yy = 77;
        try {
            sleep(1);
            long start = System.currentTimeMillis();
            OD_Resource.STEP_TIME = 250;
            // With no candidates or a negative selection, nothing is loaded, but the result is
            // still marked as shown and Outputted keeps its old content.
            if (resource.select_data.length > 0 && resource.wordSelection >= 0) {
                resource.percentage = 0;
                resource.display.repaint();
                resource.percentage = 8;
                resource.display.repaint();
                short fileNumber = resource.index[resource.tIndex].meaningFileName[resource.wordSelection];
                resource.percentage = 10;
                resource.display.repaint();
                // Example: Inputted "Cat" with file number 3 gives "C3", while the read path
                // lowercases only the directory, giving "c/C3.dat".
                resource.currentFileName = resource.Inputted.charAt(0) + "" + fileNumber;
                // This static sound value is tested after loading; when loading is skipped, it
                // keeps its previous value.
                OD_Resource.in = resource.index[resource.tIndex].sound_data[resource.wordSelection];
                resource.percentage = 12;
                resource.display.repaint();
                resource.percentage = 15;
                resource.display.repaint();
                OD_Resource.STEP_TIME = 150;
                String meaning = new String(resource.readFile((resource.Inputted.toLowerCase().charAt(0) + "/" + resource.currentFileName + ".dat"), resource.index[resource.tIndex].byte_begin[resource.wordSelection],
                        resource.index[resource.tIndex].byte_length[resource.wordSelection]), "UTF-8");

                resource.Outputted[0] = new StringBuffer(meaning);
                resource.percentage = 20;
                resource.number_of_lines = resource.checkLines(resource.Outputted[0].toString(), OD_Resource.maxWidth);
                resource.display.dialog_index = 0;
                // Records the same file name, byte slice and sound value that were just used to
                // read the meaning.
                resource.saveHistory(resource.currentFileName, resource.index[resource.tIndex].byte_begin[resource.wordSelection], resource.index[resource.tIndex].byte_length[resource.wordSelection], OD_Resource.in, OD_Resource.max_HistoryStorage);
            }
            long stop = System.currentTimeMillis();
            resource.isDrawLP = false;

            resource.isSearching = false;
            // The time is measured from after the 1 ms sleep, so it covers only the lookup.
            OD_Resource.searchTime = stop - start;
            resource.showingResult = true;

            resource.display.repaint();
            resource.display.serviceRepaints();
            if (OD_Resource.in >= 0) {
                OD_Resource.i_in_john = OD_Resource.in;
                OD_Resource.s_word_john = resource.select_data[resource.wordSelection].toString().toLowerCase();
                resource.setCanPlaySound(true);
            } else {
                resource.setCanPlaySound(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OD_Resource.STEP_TIME = 150;
            resource.showingResult = false;
            resource.isSearching = false;
            resource.isDrawLP = false;
        }

    }
}
