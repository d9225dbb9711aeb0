/**
 * Loads the meaning of the selected word from its data file in the background.
 */
class WordLoader extends Thread {
	private final OD_Resource resource;

	WordLoader(OD_Resource res) {
		resource = res;
	}

	/**
	 * Check and set happen under the resource lock, so only one loader runs at a time and a second
	 * one returns at once. isSearching is cleared again on both the normal and the failure path.
	 */
	public void run() {
		synchronized (resource) {
			if (resource.isSearching) {
				return;

			}
			resource.isSearching =
				true;
		}

		// Stays true for the whole load and is cleared on both exit paths.
		resource.isDrawLP =
			true;

		resource.display.repaint();
		OD_Resource.yy =
			77;

		try {
			short sWord =
				-1;
			sleep(1);
			long starttime =
				System.currentTimeMillis();
			long endtime;
			// The step time is 250 ms during the first steps and 150 ms from the file read onward;
			// the catch block restores 150 as well.
			OD_Resource.STEP_TIME =
				250;

			// A word is loaded only when a selection list exists and a word is selected; otherwise
			// the flags are still cleared and the result is shown.
			if (resource.select_data.length > 0) {

				if (resource.wordSelection >= 0) {

					int index =
						0;
					// The progress value rises from 0 to 20, with a repaint between steps.
					resource.percentage =
						index;
					resource.display
						.repaint();

					index =
						resource.tIndex;
					resource.percentage =
						8;
					resource.display
						.repaint();
					sWord =
						resource.index[
							index].meaningFileName[
								resource.wordSelection];

					resource.percentage =
						10;
					resource.display
						.repaint();

					// For input starting with 'c' or 'C' and file number 12 this gives "c12", read
					// as "c/c12.dat" using the stored byte range.
					resource.currentFileName =
						resource.Inputted.toLowerCase().charAt(0)
							+ "" + sWord;

					// A negative value here later turns sound off below.
					OD_Resource
						.in =
							resource.index[
								index].sound_data[
									resource
										.wordSelection];
					resource.percentage =
						12;
					resource.display
						.repaint();

					resource.percentage =
						15;
					resource.display
						.repaint();

					OD_Resource.STEP_TIME =
						150;

					// Only the stored byte range of the data file is read and decoded as UTF-8; a
					// decoding or read failure goes to the catch block.
					String temp =
						new String(resource.readFile(
							resource.Inputted
								.toLowerCase()
								.charAt(0)
								+ "/"
								+ resource
									.currentFileName
								+ ".dat",
							resource.index[
								resource.tIndex].byte_begin[
									resource.wordSelection],
							resource.index[
								resource.tIndex].byte_length[
									resource.wordSelection]),
							"UTF-8");

					resource.Outputted[0] =
						new StringBuffer(temp);

					resource.percentage =
						20;

					resource.number_of_lines =
						resource.checkLines(
							resource.Outputted[0]
								.toString(),
							OD_Resource.maxWidth);
					// Resets the dialog offset so the new meaning is shown from its first line.
					resource.display.dialog_index =
						0;
					resource.saveHistory(
						resource.currentFileName,
						resource.index[
							resource.tIndex].byte_begin[
								resource.wordSelection],
						resource.index[
							resource.tIndex].byte_length[
								resource.wordSelection],
						OD_Resource.in,
						OD_Resource.max_HistoryStorage);

				}

			}

			endtime =
				System
					.currentTimeMillis();
			resource.isDrawLP =
				false;
			resource.isSearching =
				false;
			OD_Resource.searchTime =
				endtime - starttime;
			resource.showingResult =
				true;
			resource.display.repaint();
			resource.display.serviceRepaints();

			// With a non-negative sound number, that number and the lowercased selected word are
			// copied into static fields and sound is allowed; otherwise sound is turned off.
			if (OD_Resource.in >= 0) {
				OD_Resource
					.i_in_john =
						OD_Resource.in;
				OD_Resource
					.s_word_john =
						resource.select_data[
							resource.wordSelection].toString()
							.toLowerCase();
				resource.setCanPlaySound(true);
			} else {
				resource.setCanPlaySound(false);

			}

		} catch (Exception e) {
			e.printStackTrace();
			OD_Resource.STEP_TIME =
				150;
			// Clears every busy flag so that a later loader can run after a failure.
			resource.showingResult =
				false;
			resource.isSearching =
				false;
			resource.isDrawLP =
				false;

		}

	}

}
