/**
 * Looks up the words matching the current input in the background and
 * fills the selection list, or reports "no results".
 */
class WordSearcher extends Thread {
	private final OD_Resource resource;

	WordSearcher(OD_Resource res) {
		resource = res;
	}

	public void run() {
		// Debounce: each waiting searcher stamps threadtimer and sleeps 800 ms, and a newer stamp
		// makes it quit. For example, A stamps 0 and B stamps 300; A wakes at 800 and sees 500 <
		// 800, so it returns, while B proceeds at 1100.
		if (resource.isWait) {

			resource.threadtimer = System.currentTimeMillis();

			try {
				sleep(800);
			} catch (Exception e) {
			}

			if (System.currentTimeMillis() - resource.threadtimer < 800) {
				return;

			}

		}
		int this_currentID;

		// Hands out ticket numbers under the class lock, so the newest searcher holds currentID -
		// 1.
		synchronized (OD_Resource.class) {
			this_currentID =
				OD_Resource.currentID;

			OD_Resource.currentID++;
		}

		try {

			resource.sound.destroy();
			long start_time = System.currentTimeMillis();
			long endtime;

			// wait for a running search to stop; give up if a newer search was started
			while (OD_Resource.isGetting) {
				// Asks the running search to stop; that search checks this flag after initTree. A
				// waiter that is no longer the newest gives up.
				OD_Resource
					.shallIdead =
						true;

				if (this_currentID != OD_Resource.currentID - 1) {
					return;

				}

				try {

					sleep(500);
				} catch (Exception e) {
				}

			}

			OD_Resource.isGetting =
				true;
			OD_Resource.shallIdead =
				false;

			String s_tempstring =
				OD_Resource.specialMap(resource.Inputted + resource.parts + resource.currentChar)
					.trim();
			resource.Outputted =
				new StringBuffer[1];

			// Empty input, or input whose first character sorts below 'a', gives "no data" with
			// sound number -1.
			if ((s_tempstring.length() <= 0) || (s_tempstring.toLowerCase().charAt(0) - 'a' < 0)) {
				OD_Resource
					.in =
						-1;
				resource.Outputted[0] =
					new StringBuffer(OD_Resource.NO_DATA);

			} else {
				// Bucket index from the first two letters: "cat" gives 2*26 + 0 = 52. Input with
				// one letter, or a second character outside a to z, uses only the first letter.
				int i_tindex =
					(s_tempstring.toLowerCase().charAt(0) -
						'a') *
						26;

				if ((s_tempstring.length() > 1) && (s_tempstring.toLowerCase().charAt(1) >= 'a' && s_tempstring.charAt(1) <= 'z')) {
					i_tindex +=
						s_tempstring.toLowerCase()
							.charAt(
								1)
							- 'a';

				}

				resource.initTree(
					i_tindex,
					s_tempstring,
					resource.wordSelection,
					OD_Resource.RANGE);

				// If a newer search asked this one to stop during initTree, it releases isGetting
				// and returns without filling results.
				if (OD_Resource.shallIdead) {
					OD_Resource
						.shallIdead =
							false;
					OD_Resource
						.isGetting =
							false;
					return;

				}

				// A first character above 'z' can give an index beyond the table; that case is
				// treated as "no data".
				if (i_tindex >= resource.index.length) {

					OD_Resource
						.in =
							-1;
					resource.Outputted[0] =
						new StringBuffer(OD_Resource.NO_DATA);

				} else if (i_tindex >= 0 && resource.index[i_tindex] != null) {

					if (resource.index[i_tindex].numberOfWords() > 0) {
						// The selection list holds at most select_size words, and the copy takes
						// the first select_data.length of them.
						if (resource.index[i_tindex].numberOfWords() > OD_Resource.select_size) {
							resource.select_data =
								new StringBuffer[OD_Resource.select_size];
						} else {

							resource.select_data =
								new StringBuffer[resource.index[i_tindex]
									.numberOfWords()];

						}

						resource.Outputted[0] =
							new StringBuffer(OD_Resource.SELECT);
						System.arraycopy(resource.index[i_tindex].getAllWords(), 0, resource.select_data, 0, resource.select_data.length);
					} else {
						OD_Resource
							.in =
								-1;
						resource.Outputted[0] =
							new StringBuffer(OD_Resource.NO_DATA);

					}

				} else {
					OD_Resource
						.in =
							-1;
					resource.Outputted[0] =
						new StringBuffer(OD_Resource.NO_DATA);

				}

			}

			endtime =
				System
					.currentTimeMillis();
			OD_Resource
				.searchTime =
					endtime - start_time;
			OD_Resource
				.isGetting =
					false;
		} catch (Error e) {
			// Both the Error and Exception handlers release isGetting so that later searches do
			// not wait forever, and keep the message.
			OD_Resource
				.isGetting =
					false;
			OD_Resource
				.ErrorMessage =
					e.getMessage();

		} catch (Exception e) {
			OD_Resource
				.isGetting =
					false;
			OD_Resource
				.ErrorMessage =
					e.getMessage();

		}

	}

}
