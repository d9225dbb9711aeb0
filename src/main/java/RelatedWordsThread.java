/**
 * Builds the candidate word list for the current input on a background thread and fills
 * select_data. When isWait is set, an 800 ms pause lets a newer thread supersede this one by
 * rewriting threadtimer. Each run then takes a ticket from the static currentID counter and waits
 * while another lookup holds isGetting, giving up if a newer ticket has been issued. The first two
 * letters of the input pick a bucket in resource.index, and initTree is run on it. At most
 * select_size of the bucket's words are then copied out, or NO_DATA is shown when no bucket or
 * word applies.
 */
class RelatedWordsThread extends Thread {
    private final OD_Resource resource;

    RelatedWordsThread(OD_Resource r) {
        resource = r;
    }

    public void run() {
        if (resource.isWait) {
            resource.threadtimer = System.currentTimeMillis();
            try {
                sleep(800);
            } catch (Exception e) {
            } finally {
                // Because this check sits in finally, it also runs after an interrupted sleep, and
                // the thread returns if less than 800 ms has passed, either way.
                if ((System.currentTimeMillis() - resource.threadtimer) < 800) {
                    return;
                }
            }
        }
        int iSearch;
        // Locking on the class makes every ticket unique, so ticket == currentID - 1 identifies
        // the newest thread.
        synchronized (OD_Resource.class) {
            iSearch = OD_Resource.currentID++;
        }
        try {
            resource.sound.destroy();
            long start = System.currentTimeMillis();
            // Polls every 500 ms; setting shallIdead tells the thread holding isGetting to drop
            // its result after initTree, and only the newest waiter continues.
            while (OD_Resource.isGetting) {
                OD_Resource.shallIdead = true;
                if (iSearch != (OD_Resource.currentID - 1)) {
                    return;
                }
                try {
                    sleep(500);
                } catch (Exception e) {
                }
            }
            OD_Resource.isGetting = true;
            OD_Resource.shallIdead = false;
            String input = OD_Resource.specialMap(resource.Inputted + resource.parts + resource.currentChar).trim();
            resource.Outputted = new StringBuffer[1];
            resource.outputBuffer.removeAllElements();
            // Empty input, or a first character below 'a' after lowercasing, yields NO_DATA with
            // sound value -1.
            if ((input.length() <= 0) || ((input.toLowerCase().charAt(0) - 'a') < 0)) {
                OD_Resource.in = -1;
                resource.Outputted[0] = new StringBuffer(OD_Resource.NO_DATA);
            } else {
                // bucket index built from the first two letters of the input
                int index = (input.toLowerCase().charAt(0) - 'a') * 26
                        + ((input.length() <= 1) ? 0
                        : ((input.toLowerCase().charAt(1) < 'a') || (input.charAt(1) > 'z') ? 0
                        : (input.toLowerCase().charAt(1) - 'a')));
                // Example: "cat" gives 2*26+0=52, "cz" gives 77, and "c" or "c1" give 52 because a
                // missing or non-letter second character counts as 0.
                resource.initTree(index, input, resource.wordSelection, OD_Resource.RANGE);
                if (OD_Resource.shallIdead) {
                    OD_Resource.shallIdead = false;
                    OD_Resource.isGetting = false;
                    return;
                } else {
                    // A first character past 'z', such as '{', gives 26*26=676, which this range
                    // test sends to NO_DATA.
                    if (index >= resource.index.length) {
                        OD_Resource.in = -1;
                        resource.Outputted[0] = new StringBuffer(OD_Resource.NO_DATA);
                    } else if ((index < 0) || (resource.index[index] == null)) {
                        OD_Resource.in = -1;
                        resource.Outputted[0] = new StringBuffer(OD_Resource.NO_DATA);
                    } else if (resource.index[index].numberOfWords() <= 0) {
                        OD_Resource.in = -1;
                        resource.Outputted[0] = new StringBuffer(OD_Resource.NO_DATA);
                    } else {
                        // When the bucket has more than select_size words, only the first
                        // select_size are copied.
                        if (resource.index[index].numberOfWords() > OD_Resource.select_size) {
                            resource.select_data = new StringBuffer[OD_Resource.select_size];
                        } else {
                            resource.select_data = new StringBuffer[resource.index[index].numberOfWords()];
                        }
                        resource.Outputted[0] = new StringBuffer(OD_Resource.SELECT);
                        System.arraycopy(resource.index[index].getAllWords(), 0, resource.select_data, 0, resource.select_data.length);
                    }
                }
            }
            // This duration includes any time spent waiting for isGetting.
            OD_Resource.searchTime = System.currentTimeMillis() - start;
            OD_Resource.isGetting = false;
        } catch (Exception e) {
            OD_Resource.isGetting = false;
            OD_Resource.ErrorMessage = e.getMessage();
        } catch (Error e) {
            OD_Resource.isGetting = false;
            OD_Resource.ErrorMessage = e.getMessage();
        }
    }
}
