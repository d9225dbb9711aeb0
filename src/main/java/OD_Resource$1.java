class OD_Resource$1 extends java.lang.Thread {
    private final OD_Resource resource;

    OD_Resource$1(OD_Resource r) {
        resource = r;
    }

    public void run() {
        String tmp = "";
        // When isWait is set, each request waits 800 ms; a newer request overwrites threadtimer,
        // so every earlier one sees less than 800 ms elapsed and quits. Only the last of a quick
        // burst goes on.
        if (resource.isWait) {
            resource.threadtimer = System.currentTimeMillis();
            try {
                sleep(800);
            } catch (Exception xe1) {
            } finally {
                if ((System.currentTimeMillis() - resource.threadtimer) < 800) {
                    return;
                }
            }
        }
        // Each search takes a ticket. While another search holds isGetting, this one sets
        // shallIdead to ask it to stop and polls every 500 ms. It gives up as soon as a newer
        // ticket exists, so only the newest waiter takes over.
        int iSearch;
        synchronized (OD_Resource.class) {
            iSearch = OD_Resource.currentID++;
        }
        try {
            resource.sound.destroy();
            long start = System.currentTimeMillis();
            while (OD_Resource.isGetting) {
                OD_Resource.shallIdead = true;
                if (iSearch != (OD_Resource.currentID - 1)) {
                    return;
                }
                try {
                    sleep(500);
                } catch (Exception xe) {
                }
            }
            OD_Resource.isGetting = true;
            OD_Resource.shallIdead = false;
            tmp = (OD_Resource.specialMap(resource.Inputted + resource.parts + resource.currentChar)).trim();
            resource.Outputted = new StringBuffer[1];
            resource.outputBuffer.removeAllElements();
            // An empty input, or one whose first letter lowercases below 'a' (digits, most
            // punctuation), gets no results before any bucket is looked up.
            if ((tmp.length() <= 0) || ((tmp.toLowerCase().charAt(0) - 'a') < 0)) {
                OD_Resource.in = -1;
                resource.Outputted[0] = new StringBuffer("no results");
            } else {
                // bucket index built from the first two letters of the input
                int index = (((tmp.toLowerCase().charAt(0) - (tmp.toLowerCase().toLowerCase().charAt(0) >= 't' ? 'a' : 'a')) * 26))
                        + ((tmp.length() <= 1) ? 0
                        : ((tmp.toLowerCase().charAt(1) < 'a') || (tmp.charAt(1) > 'z') ? 0
                        : (tmp.toLowerCase().toLowerCase().charAt(
                        1) - 'a')));
                resource.initTree(index, tmp, resource.wordSelection, 100);
                // A newer search raised shallIdead during initTree. This one drops its results and
                // clears both flags so the waiting search can start.
                if (OD_Resource.shallIdead) {
                    OD_Resource.shallIdead = false;
                    OD_Resource.isGetting = false;
                    return;
                } else {
                    if (index >= resource.index.length) {
                        OD_Resource.in = -1;
                        resource.Outputted[0] = new StringBuffer("no results");
                    } else if ((index < 0) || (resource.index[index] == null)) {
                        OD_Resource.in = -1;
                        resource.Outputted[0] = new StringBuffer("no results");
                    } else if ((resource.index[index].numberOfWords()) <= 0) {
                        OD_Resource.in = -1;
                        resource.Outputted[0] = new StringBuffer("no results");
                    } else {
                        // At most 100 words are offered, the same limit passed to initTree.
                        if ((resource.index[index].numberOfWords()) > 100) {
                            resource.select_data = new StringBuffer[100];
                        } else {
                            resource.select_data = new StringBuffer[resource.index[index].numberOfWords()];
                        }
                        resource.Outputted[0] = new StringBuffer("SELECT");
                        System.arraycopy(resource.index[index].getAllWords(), 0, resource.select_data, 0, resource.select_data.length);
                    }
                }
            }
            OD_Resource.searchTime = System.currentTimeMillis() - start;
            // isGetting is cleared on every exit, including Errors. Otherwise later searches would
            // spin in the wait loop forever.
            OD_Resource.isGetting = false;
        } catch (Exception xpxx) {
            OD_Resource.isGetting = false;
            OD_Resource.ErrorMessage = xpxx.getMessage();
        } catch (Error mm) {
            OD_Resource.isGetting = false;
            OD_Resource.ErrorMessage = mm.getMessage();
        }
    }
}
