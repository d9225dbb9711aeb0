/*
 * Picks dictionary words and loads their meanings into the shared OD_Resource state.
 * drawRandomWord draws a random line from a bundled index file and reads that word's meaning
 * slice, while getSpecificWord maps a date to an entry in a word list loaded from a word-of-day
 * file on external storage or, failing that, from bundled resources. showSpecificWord pushes a
 * chosen word through the resource's related-word lookup and then its search, polling until
 * results appear. getWordOfDayHistory fills the history table with one dated word per earlier day
 * on a background thread that holds lock. isShowWordOfDay tests whether the configured weekday and
 * time fall within the last minute in GMT+8, and Common gets a seed computed from the GMT+8 date
 * when the object is built.
 */
import com.tools.StringFunction;
import com.word.Common;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public class WordOfDay
{
	/**
	 * Column separator within one index-file line; the columns are addressed by the
	 * indexFile_*_index constants below.
	 */
	private static final String wordInformationDelimitor = "|";
	/**
	 * Line separator between word entries in an index file.
	 */
	private static final String wordDelimitor = "\n";

	/**
	 * Resource names of the index files, looked up under /oxford/; drawWordFile picks one entry at
	 * random, so this list decides which words can be drawn.
	 */
	private static final String[] wordIndexFile =
	{
			"index_aa.dat", "index_ab.dat", "index_ac.dat",
			"index_ad.dat", "index_ae.dat", "index_af.dat", "index_ag.dat",
			"index_ah.dat", "index_ai.dat", "index_aj.dat", "index_ak.dat",
			"index_al.dat", "index_am.dat", "index_an.dat", "index_ao.dat",
			"index_ap.dat", "index_aq.dat", "index_ar.dat", "index_as.dat",
			"index_at.dat", "index_au.dat", "index_av.dat", "index_aw.dat",
			"index_ax.dat", "index_ay.dat", "index_az.dat", "index_ba.dat",
			"index_bb.dat", "index_bc.dat", "index_bd.dat", "index_be.dat",
			"index_bf.dat", "index_bh.dat", "index_bi.dat", "index_bk.dat",
			"index_bl.dat", "index_bm.dat", "index_bo.dat", "index_bp.dat",
			"index_bq.dat", "index_br.dat", "index_bs.dat", "index_bt.dat",
			"index_bu.dat", "index_by.dat", "index_ca.dat", "index_cb.dat",
			"index_cc.dat", "index_cd.dat", "index_ce.dat", "index_cf.dat",
			"index_cg.dat", "index_ch.dat", "index_ci.dat", "index_cj.dat",
			"index_cl.dat", "index_cm.dat", "index_cn.dat", "index_co.dat",
			"index_cp.dat", "index_cr.dat", "index_cs.dat", "index_ct.dat",
			"index_cu.dat", "index_cv.dat", "index_cw.dat", "index_cy.dat",
			"index_cz.dat", "index_da.dat", "index_db.dat", "index_dc.dat",
			"index_dd.dat", "index_de.dat", "index_df.dat", "index_dg.dat",
			"index_dh.dat", "index_di.dat", "index_dj.dat", "index_dl.dat",
			"index_dm.dat", "index_dn.dat", "index_do.dat", "index_dp.dat",
			"index_dr.dat", "index_ds.dat", "index_dt.dat", "index_du.dat",
			"index_dv.dat", "index_dw.dat", "index_dy.dat", "index_ea.dat",
			"index_eb.dat", "index_ec.dat", "index_ed.dat", "index_ee.dat",
			"index_ef.dat", "index_eg.dat", "index_eh.dat", "index_ei.dat",
			"index_ej.dat", "index_ek.dat", "index_el.dat", "index_em.dat",
			"index_en.dat", "index_eo.dat", "index_ep.dat", "index_eq.dat",
			"index_er.dat", "index_es.dat", "index_et.dat", "index_eu.dat",
			"index_ev.dat", "index_ew.dat", "index_ex.dat", "index_ey.dat",
			"index_fa.dat", "index_fb.dat", "index_fc.dat", "index_fe.dat",
			"index_ff.dat", "index_fi.dat", "index_fj.dat", "index_fl.dat",
			"index_fm.dat", "index_fn.dat", "index_fo.dat", "index_fp.dat",
			"index_fr.dat", "index_ft.dat", "index_fu.dat", "index_fw.dat",
			"index_fx.dat", "index_fy.dat", "index_ga.dat", "index_gb.dat",
			"index_gc.dat", "index_gd.dat", "index_ge.dat", "index_gh.dat",
			"index_gi.dat", "index_gl.dat", "index_gm.dat", "index_gn.dat",
			"index_go.dat", "index_gp.dat", "index_gr.dat", "index_gs.dat",
			"index_gt.dat", "index_gu.dat", "index_gy.dat", "index_ha.dat",
			"index_hb.dat", "index_hc.dat", "index_he.dat", "index_hf.dat",
			"index_hg.dat", "index_hh.dat", "index_hi.dat", "index_hk.dat",
			"index_hm.dat", "index_hn.dat", "index_ho.dat", "index_hp.dat",
			"index_hq.dat", "index_hr.dat", "index_ht.dat", "index_hu.dat",
			"index_hy.dat", "index_ia.dat", "index_ib.dat", "index_ic.dat",
			"index_id.dat", "index_ie.dat", "index_if.dat", "index_ig.dat",
			"index_ik.dat", "index_il.dat", "index_im.dat", "index_in.dat",
			"index_io.dat", "index_ip.dat", "index_iq.dat", "index_ir.dat",
			"index_is.dat", "index_it.dat", "index_iu.dat", "index_iv.dat",
			"index_iz.dat", "index_ja.dat", "index_jc.dat", "index_je.dat",
			"index_ji.dat", "index_jn.dat", "index_jo.dat", "index_jp.dat",
			"index_jr.dat", "index_ju.dat", "index_ka.dat", "index_kb.dat",
			"index_kc.dat", "index_ke.dat", "index_kg.dat", "index_kh.dat",
			"index_ki.dat", "index_kj.dat", "index_kl.dat", "index_km.dat",
			"index_kn.dat", "index_ko.dat", "index_kp.dat", "index_kr.dat",
			"index_ks.dat", "index_kt.dat", "index_ku.dat", "index_kv.dat",
			"index_kw.dat", "index_ky.dat", "index_la.dat", "index_lb.dat",
			"index_lc.dat", "index_ld.dat", "index_le.dat", "index_lf.dat",
			"index_li.dat", "index_lj.dat", "index_ll.dat", "index_ln.dat",
			"index_lo.dat", "index_lp.dat", "index_ls.dat", "index_lt.dat",
			"index_lu.dat", "index_lv.dat", "index_lw.dat", "index_ly.dat",
			"index_ma.dat", "index_mb.dat", "index_mc.dat", "index_md.dat",
			"index_me.dat", "index_mf.dat", "index_mg.dat", "index_mh.dat",
			"index_mi.dat", "index_ml.dat", "index_mm.dat", "index_mn.dat",
			"index_mo.dat", "index_mp.dat", "index_mr.dat", "index_ms.dat",
			"index_mt.dat", "index_mu.dat", "index_mw.dat", "index_my.dat",
			"index_na.dat", "index_nb.dat", "index_nc.dat", "index_nd.dat",
			"index_ne.dat", "index_ng.dat", "index_nh.dat", "index_ni.dat",
			"index_nn.dat", "index_no.dat", "index_np.dat", "index_nr.dat",
			"index_ns.dat", "index_nt.dat", "index_nu.dat", "index_nv.dat",
			"index_nw.dat", "index_ny.dat", "index_nz.dat", "index_oa.dat",
			"index_ob.dat", "index_oc.dat", "index_od.dat", "index_oe.dat",
			"index_of.dat", "index_og.dat", "index_oh.dat", "index_oi.dat",
			"index_ok.dat", "index_ol.dat", "index_om.dat", "index_on.dat",
			"index_oo.dat", "index_op.dat", "index_or.dat", "index_os.dat",
			"index_ot.dat", "index_ou.dat", "index_ov.dat", "index_ow.dat",
			"index_ox.dat", "index_oy.dat", "index_oz.dat", "index_pa.dat",
			"index_pb.dat", "index_pc.dat", "index_pd.dat", "index_pe.dat",
			"index_pf.dat", "index_pg.dat", "index_ph.dat", "index_pi.dat",
			"index_pl.dat", "index_pm.dat", "index_pn.dat", "index_po.dat",
			"index_pp.dat", "index_pr.dat", "index_ps.dat", "index_pt.dat",
			"index_pu.dat", "index_pv.dat", "index_pw.dat", "index_py.dat",
			"index_qa.dat", "index_qc.dat", "index_qe.dat", "index_qm.dat",
			"index_qr.dat", "index_qt.dat", "index_qu.dat", "index_qv.dat",
			"index_qw.dat", "index_ra.dat", "index_rb.dat", "index_rc.dat",
			"index_rd.dat", "index_re.dat", "index_rf.dat", "index_rh.dat",
			"index_ri.dat", "index_rm.dat", "index_rn.dat", "index_ro.dat",
			"index_rp.dat", "index_rs.dat", "index_rt.dat", "index_ru.dat",
			"index_rv.dat", "index_ry.dat", "index_sa.dat", "index_sb.dat",
			"index_sc.dat", "index_sd.dat", "index_se.dat", "index_sf.dat",
			"index_sg.dat", "index_sh.dat", "index_si.dat", "index_sj.dat",
			"index_sk.dat", "index_sl.dat", "index_sm.dat", "index_sn.dat",
			"index_so.dat", "index_sp.dat", "index_sq.dat", "index_sr.dat",
			"index_ss.dat", "index_st.dat", "index_su.dat", "index_sv.dat",
			"index_sw.dat", "index_sy.dat", "index_ta.dat", "index_tb.dat",
			"index_tc.dat", "index_te.dat", "index_tg.dat", "index_th.dat",
			"index_ti.dat", "index_tj.dat", "index_tl.dat", "index_tm.dat",
			"index_tn.dat", "index_to.dat", "index_tr.dat", "index_ts.dat",
			"index_tt.dat", "index_tu.dat", "index_tv.dat", "index_tw.dat",
			"index_ty.dat", "index_tz.dat", "index_ua.dat", "index_ub.dat",
			"index_uc.dat", "index_ud.dat", "index_ue.dat", "index_uf.dat",
			"index_ug.dat", "index_uh.dat", "index_uk.dat", "index_ul.dat",
			"index_um.dat", "index_un.dat", "index_up.dat", "index_ur.dat",
			"index_us.dat", "index_ut.dat", "index_uv.dat", "index_ux.dat",
			"index_uz.dat", "index_va.dat", "index_vc.dat", "index_vd.dat",
			"index_ve.dat", "index_vg.dat", "index_vh.dat", "index_vi.dat",
			"index_vl.dat", "index_vn.dat", "index_vo.dat", "index_vs.dat",
			"index_vt.dat", "index_vu.dat", "index_vv.dat", "index_vy.dat",
			"index_wa.dat", "index_wb.dat", "index_wc.dat", "index_we.dat",
			"index_wg.dat", "index_wh.dat", "index_wi.dat", "index_wn.dat",
			"index_wo.dat", "index_wp.dat", "index_wr.dat", "index_ws.dat",
			"index_wt.dat", "index_wu.dat", "index_ww.dat", "index_wy.dat",
			"index_xa.dat", "index_xc.dat", "index_xe.dat", "index_xi.dat",
			"index_xl.dat", "index_xm.dat", "index_xr.dat", "index_xy.dat",
			"index_ya.dat", "index_yb.dat", "index_yc.dat", "index_yd.dat",
			"index_ye.dat", "index_yf.dat", "index_yh.dat", "index_yi.dat",
			"index_yl.dat", "index_ym.dat", "index_yo.dat", "index_yr.dat",
			"index_yt.dat", "index_yu.dat", "index_yw.dat", "index_za.dat",
			"index_ze.dat", "index_zi.dat", "index_zl.dat", "index_zn.dat",
			"index_zo.dat", "index_zr.dat", "index_zu.dat", "index_zy.dat" };

	/**
	 * Shared state holder: the methods here read settings from it and write their results into its
	 * fields.
	 */
	OD_Resource res = null;
	/**
	 * Random source for drawRandomWord, seeded from the date in the constructor.
	 */
	private Common common = null;
	/**
	 * Column positions in a split index-file line, used by drawWord to pick out the word, the
	 * sound index, the meaning slice's offset and length, and the meaning file name.
	 */
	private static final int indexFile_word_index = 0;

	private static final int indexFile_sound_data_index = 1;
	private static final int indexFile_position_index = 2;
	private static final int indexFile_byte_begin_index = 3;
	private static final int indexFile_byte_length_index = 4;
	private static final int indexFile_meaningFileName_index = 5;

	/**
	 * Working date for the history thread: it starts at the requested date and is moved back one
	 * day per entry, and is only touched under lock.
	 */
	Calendar currentCalendar = Calendar.getInstance();
	/**
	 * Number of history entries the thread builds, set under lock just before the thread starts.
	 */
	int processDay = 0;

	/**
	 * Guards processDay, currentCalendar and the history arrays between getWordOfDayHistory and
	 * the thread it starts.
	 */
	private Object lock = new Object();

	/**
	 * Constructor
	 */
	public WordOfDay(OD_Resource res)
	{
		this.res = res;
		this.common = new Common();
		// The seed depends only on the GMT+8 calendar date, so every WordOfDay built on the same
		// date hands Common the same seed.
		this.common.setSeed(genSeed());
	}

	/**
	 * draw a random word
	 */

	public void drawRandomWord()
	{
		/*
		 * 1. draw an "index_**.dat" file, which contains a set of words
		 * 2. each line holds the info of one word, split by the delimitor |:
		 * 0. word
		 * 1. sound data index
		 * 2. position
		 * 3. byte begin in the meaning file
		 * 4. byte length
		 * 5. meaning file name
		 * 3. randomly select one word and read its meaning
		 */
		byte[] bs = drawWordFile();
		// A null result means the index file could not be read, and nothing further happens.
		if (bs != null)
		{
			try
			{
				String wordSetString = new String(bs, "UTF-8");
				// The file is decoded as UTF-8 and then split into one line per word entry.
				String[] words = StringFunction.split(wordSetString, wordDelimitor);
				drawWord(words);
			}
			catch (Exception e)
			{
				// Decoding or parsing failures here are only printed.
				e.printStackTrace();
			}
		}
	}

	/**
	 * read a randomly chosen index file
	 * 
	 * @return content of the index file, or null on failure
	 */
	private byte[] drawWordFile()
	{

		// index_**.dat
		int wordFile = common.random(0, wordIndexFile.length);

		// Names become absolute resource paths, e.g. index_ab.dat is read as /oxford/index_ab.dat.
		String wordIndexFileName = "/oxford/" + wordIndexFile[wordFile];
		byte[] bsAll = null;
		try
		{
			// getResourceAsStream returns null for a missing resource, so the next line throws and
			// the catch turns that into a null result.
			InputStream iio = new Object().getClass().getResourceAsStream(wordIndexFileName);
			// The buffer is sized from available() and filled by a single read call.
			bsAll = new byte[iio.available()];
			iio.read(bsAll);
			iio.close();
			iio = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bsAll = null;
		}
		return bsAll;
	}

	/**
	 * 
	 * @param words lines of an index file
	 */
	private void drawWord(String[] words)
	{
		int wordIndex = common.random(0, words.length - 1);
		while (wordIndex >= 0)
		{
			try
			{
				String wordInfo = words[wordIndex];
				String[] wordInfos = StringFunction.split(wordInfo, wordInformationDelimitor);
				String wordInput = wordInfos[indexFile_word_index];
				int wordIndexOfWord = Integer.parseInt(wordInfos[indexFile_sound_data_index]);
				String wordMeaningFile = wordInfos[indexFile_meaningFileName_index];
				int wordPosition = Integer.parseInt(wordInfos[indexFile_byte_begin_index]);
				int dataLength = Integer.parseInt(wordInfos[indexFile_byte_length_index]);

				// The meaning file is named by the word's first letter plus column 5 and sits in a
				// folder named by that letter: word apple with column 5 value 12 reads a/a12.dat.
				String meaningFile = wordInput.charAt(0) + "" + wordMeaningFile;

				// Only the dataLength bytes starting at wordPosition are read from that file, then
				// decoded as UTF-8.
				String meaning = new String(res.readFile(wordInput.charAt(0) + "/" + meaningFile + ".dat", wordPosition, dataLength), "UTF-8");

				res.Inputted = wordInput;
				res.Outputted[0] = new StringBuffer(meaning);
				// The line count is recomputed for the new meaning at OD_Resource.maxWidth.
				res.number_of_lines = res.checkLines(res.Outputted[0].toString(), OD_Resource.maxWidth);
				OD_Resource.in = wordIndexOfWord;
				// A negative sound index marks a word without sound; only a non-negative one is
				// copied into the sound fields and enables playback.
				if (OD_Resource.in >= 0)
				{
					OD_Resource.i_in_john = OD_Resource.in;
					OD_Resource.s_word_john = wordInput.toLowerCase();
					res.setCanPlaySound(true);
				}
				else
				{
					res.setCanPlaySound(false);
				}
				// The selection list is replaced with a single entry holding the drawn word, and
				// the selection is reset to it.
				res.select_data = null;
				res.select_data = new StringBuffer[1];
				res.select_data[0] = new StringBuffer(wordInput);
				res.wordSelection = 0;

				// Records the drawn entry by its meaning file, slice and sound index; the break
				// after it ends the retry loop.
				res.saveWordOfDayHistory(meaningFile, wordPosition, dataLength, OD_Resource.in, res.wordOfDayHistoryCurrentStoreCount);
				break;
			}
			catch (Exception e)
			{
				// try the previous line
				wordIndex = wordIndex - 1;
			}
		}
	}

	/**
	 * Is time to show word of day
	 * 
	 * @return boolean value
	 */
	public boolean isShowWordOfDay()
	{
		boolean isShow = false;
		// The window covers the last 60 seconds: start is now minus one minute, end is now, both
		// read in GMT+8.
		int timeBuffer = 60000;
		Date d = new Date();
		d.setTime(d.getTime() - timeBuffer);
		Calendar dStart = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		dStart.setTime(d);
		Calendar dEnd = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives an index 0
		// to 6 into selectedWeekDay.
		int dStart_dayOfTheWeek = dStart.get(Calendar.DAY_OF_WEEK) - 1;
		int dEnd_dayOfTheWeek = dEnd.get(Calendar.DAY_OF_WEEK) - 1;
		int dStart_hour = dStart.get(Calendar.HOUR_OF_DAY);
		int dEnd_hour = dEnd.get(Calendar.HOUR_OF_DAY);
		int dStart_minute = dStart.get(Calendar.MINUTE);
		int dEnd_minute = dEnd.get(Calendar.MINUTE);
		// The window can straddle midnight, so it passes if the weekday at either end is selected.
		if (res.selectedWeekDay[dStart_dayOfTheWeek] || res.selectedWeekDay[dEnd_dayOfTheWeek])
		{
			// The set hour must be the hour of the window's end, or of its start when the window
			// crosses an hour boundary.
			if (dStart_hour == dEnd_hour)
			{
				// Same-hour example: now 08:15:20 gives start 08:14:20, so a set time of 08:14 or
				// 08:15 passes.
				if (res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_hour_index] == dEnd_hour
						&& res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_min_index] >= dStart_minute
						&& res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_min_index] <= dEnd_minute)
				{
					isShow = true;
				}
			}
			else
			{
				// Hour-crossing example: now 08:00:30 gives start 07:59:30, so 07:59 passes
				// through the first clause and 08:00 through the second.
				if ((res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_hour_index] == dStart_hour && res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_min_index] >= dStart_minute)
						|| (res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_hour_index] == dEnd_hour && res.wordOfDayTimeSetting[OD_Resource.wordOfDayTimeSetting_min_index] <= dEnd_minute))
				{
					isShow = true;
				}
			}
		}
		return isShow;
	}

	// generate a seed number from the current date
	private long genSeed()
	{
		// The seed is year * 366 plus the days of each completed month of the current year plus
		// the day of month; for 15 March 2024 that is 740784 + 31 + 29 + 15 = 740859, and since
		// one year adds at most 366, two dates never share a seed.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		int year = c.get(Calendar.YEAR);
		int Month = c.get(Calendar.MONTH) + 1;
		int Day = c.get(Calendar.DAY_OF_MONTH);
		long seed = 0;
		seed = year * 366;
		// Each completed month's length is found by probing days 31, 30, 29 and so on until the
		// date stays in the month; c keeps the current year, so February gives 29 in a leap year.
		for (int i = 0; i < Month - 1; i++)
		{
			int daySearchStart = 31;
			int maxDay = 0;
			while (daySearchStart > 0)
			{
				// Month and day are both set before get, so the lenient calendar normalises them
				// together and an overlong day rolls the month forward.
				c.set(Calendar.MONTH, i);
				c.set(Calendar.DAY_OF_MONTH, daySearchStart);
				try
				{
					c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
					// a day past the month's end rolls over into the next month
					if (c.get(Calendar.MONTH) != i)
					{
						throw new Exception();
					}
				}
				catch (Exception e)
				{
					// A rolled-over day moves the probe down one day and tries again.
					maxDay = 0;
					daySearchStart = daySearchStart - 1;
					continue;
				}
				if (maxDay == 0)
				{
					// The first probed day that stays in month i is that month's last day.
					maxDay = daySearchStart;
					break;
				}
			}
			seed = seed + maxDay;
		}
		long finalSeed = seed + Day;
		return finalSeed;
	}

	// show word of today
	public void showTodayWord()
	{
		showSpecificWord(getSpecificWord(Calendar.getInstance()));
	}

	private int getDayDifferent(Calendar c1, Calendar c2)
	{
		// Counts whole miniSecOneDay periods between the two instants; the division truncates
		// toward zero, so 1.5 periods gives 1 and -1.5 gives -1.
		return (int) ((c1.getTime().getTime() - c2.getTime().getTime()) / Oxford_Dict.miniSecOneDay);
	}

	// get words of the previous days
	public void getWordOfDayHistory(Calendar currentDate)
	{
		synchronized (lock)
		{
			// The first-run date is put onto a copy of currentDate, keeping its time of day, so
			// the difference comes out in whole days.
			Calendar oldestDate = Calendar.getInstance();
			oldestDate.setTime(currentDate.getTime());
			oldestDate.set(Calendar.YEAR, res.application_firstExecuteYear);
			oldestDate.set(Calendar.MONTH, res.application_firstExecuteMonth - 1);
			oldestDate.set(Calendar.DAY_OF_MONTH, res.application_firstExecuteDay);
			int dayDifferent = getDayDifferent(currentDate, oldestDate);
			// A first-run date of today or later starts no thread and leaves the old history in
			// place.
			if (dayDifferent > 0)
			{
				// Builds at most the stored-history count: first run 5 March, current 10 March and
				// a count of 30 give 5 entries, for 9, 8, 7, 6 and 5 March.
				processDay = Math.min(dayDifferent, res.wordOfDayHistoryCurrentStoreCount);
				// A copy of the instant is taken, so stepping back in the thread never moves the
				// caller's Calendar.
				currentCalendar.setTime(new Date(currentDate.getTime().getTime()));
				// The history is built on a separate thread, so the caller returns before the
				// entries are filled; the thread holds the lock until they are.
				Thread t = new Thread()
				{
					public void run()
					{
						// Holds the lock while building, so a second request waits and cannot change
						// processDay or currentCalendar under this one.
						synchronized (lock)
						{
							// The arrays are rebuilt with processDay rows; only columns 0 and 5
							// are filled, the others stay null.
							res.wordSelection = 0;
							res.history = null;
							res.history = new StringBuffer[processDay][6];
							res.historyWords = null;
							res.historyWords = new StringBuffer[res.history.length];
							for (int i = 0; i < processDay; i++)
							{
								// The day is decremented before the lookup, so entry 0 is the day
								// before the requested date.
								currentCalendar.setTime(new Date(currentCalendar.getTime().getTime() - Oxford_Dict.miniSecOneDay));
								String wordOfDay = getSpecificWord(currentCalendar);
								int yearHis = currentCalendar.get(Calendar.YEAR);
								int monthHis = (currentCalendar.get(Calendar.MONTH) + 1);
								int dayHis = currentCalendar.get(Calendar.DAY_OF_MONTH);
								StringBuffer sb = new StringBuffer();
								sb.append(Integer.toString(yearHis));
								sb.append(dateDelimitor);
								sb.append(Integer.toString(monthHis));
								sb.append(dateDelimitor);
								sb.append(Integer.toString(dayHis));
								// The display form is the word plus an unpadded date, e.g. cat
								// (2024/3/9).
								String wordOfDayString = wordOfDay + " (" + sb + ")";
								res.history[i][0] = new StringBuffer(wordOfDay);
								res.history[i][5] = new StringBuffer(wordOfDayString);
								// historyWords holds the same StringBuffer objects as column 5,
								// not copies.
								res.historyWords[i] = res.history[i][5];
							}
						}
					}
				};
				t.start();
			}
		}
	}

	final String getSpecificWord(Calendar currentDate)
	{
		// Loads the word list and start date while isReadWordFile is false; the lookup below needs
		// wordOfDay_wordList to be non-null and non-empty.
		if (!this.isReadWordFile)
		{
			wordOfDay_data_file_check();
		}
		// Only the date fields change, so the difference is in whole days from the list's start
		// date.
		Calendar oldestDate = Calendar.getInstance();
		oldestDate.setTime(currentDate.getTime());
		oldestDate.set(Calendar.YEAR, this.wordOfDay_startYear);
		oldestDate.set(Calendar.MONTH, this.wordOfDay_startMonth - 1);
		oldestDate.set(Calendar.DAY_OF_MONTH, this.wordOfDay_startDay);
		int dayDifferent = getDayDifferent(currentDate, oldestDate);
		int index = 0;
		// The list repeats as a cycle: with 365 words, 400 days after the start gives 35, and 3
		// days before it gives -3, wrapped to 362.
		index = dayDifferent % wordOfDay_wordList.length;
		if (index < 0)
		{
			index = wordOfDay_wordList.length + index;
		}
		String wordOfDay = wordOfDay_wordList[index];
		return wordOfDay;
	}

	// show the content of specific word
	public void showSpecificWord(String word)
	{
		// result need selection
		res.Inputted = word;
		res.tempInputted = word;
		// Outputted is cleared first so the loop below can tell when getRelatedWords has produced
		// a new result.
		res.Outputted = null;
		res.getRelatedWords(false);
		boolean isWaiting = true;
		// Polls every 100 ms with no time limit; it returns only after other code has put a first
		// entry into Outputted.
		while (isWaiting)
		{
			sleep(100);
			if (res.Outputted != null)
			{
				if (res.Outputted.length > 0 && res.Outputted[0] != null)
				{
					isWaiting = false;
				}
			}
		}
		res.wordSelection = 0;
		// Clearing the first entry again lets the second loop detect the search result rather than
		// the related-word result.
		res.Outputted[0] = null;
		res.runtime.perform_search();
		isWaiting = true;
		while (isWaiting)
		{
			sleep(100);
			if (res.Outputted != null)
			{
				if (res.Outputted.length > 0 && res.Outputted[0] != null)
				{
					// A first entry is not enough here: the search must also have cleared
					// isSearching.
					if (!res.isSearching)
					{
						isWaiting = false;
					}
				}
			}
		}
	}

	/*
	 * word of date file checking
	 */
	private boolean isReadWordFile = false;
	/**
	 * Start date and cyclic word list parsed from a word-of-day file; getSpecificWord counts days
	 * from this date into the list.
	 */
	private int wordOfDay_startYear = 0;
	private int wordOfDay_startMonth = 0;
	private int wordOfDay_startDay = 0;
	private String[] wordOfDay_wordList = null;
	/**
	 * Separates year, month and day, both in the file's date line and in the history display
	 * strings.
	 */
	public static final String dateDelimitor = "/";

	private void wordOfDay_data_file_check()
	{
		boolean isSuccess = false;
		// Each file name is tried in every directory of res.directoryList before the next name,
		// and the first file that parses wins; only if none does are the same names tried as
		// bundled resources under the root.
		for (int j = 0; j < Oxford_Dict.wordOfDateFileNameList.length; j++)
		{
			String wordOfDayFileName = Oxford_Dict.wordOfDateFileNameList[j];
			// check directory
			for (int i = 0; i < res.directoryList.length; i++)
			{
				isSuccess = readExternalWordOfDayFile(res.directoryList[i] + wordOfDayFileName);
				if (isSuccess)
				{
					break;
				}
			}
			if (isSuccess)
			{
				break;
			}
		}

		// read from inside
		if (!isSuccess)
		{
			for (int j = 0; j < Oxford_Dict.wordOfDateFileNameList.length; j++)
			{
				String wordOfDayFileName = Oxford_Dict.wordOfDateFileNameList[j];
				isSuccess = readInternalWordOfDayFile("/" + wordOfDayFileName);
				if (isSuccess)
				{
					break;
				}
			}
		}

	}

	private boolean analyzeWordOfDayFile(String strAll)
	{
		boolean isSuccess = false;
		try
		{
			// split word and date
			int index = 0;
			String[] directoryPart = StringFunction.split(strAll, "\n");
			index = 0;
			int wordCount = Integer.parseInt(directoryPart[index]);
			index++;
			String[] dateList = StringFunction.split(directoryPart[index], dateDelimitor);
			wordOfDay_startYear = Integer.parseInt(dateList[0]);
			// The month is kept one-based; getSpecificWord subtracts 1 for Calendar.
			wordOfDay_startMonth = Integer.parseInt(dateList[1]);
			wordOfDay_startDay = Integer.parseInt(dateList[2]);
			index++;
			wordOfDay_wordList = null;
			wordOfDay_wordList = new String[wordCount];
			for (int j = 0; j < wordOfDay_wordList.length; j++)
			{
				wordOfDay_wordList[j] = directoryPart[index];
				index++;
			}
			isSuccess = true;
		}
		catch (Exception e)
		{
		}
		return isSuccess;
	}

	private boolean readInternalWordOfDayFile(String wordOfDayFileName)
	{
		boolean isSuccess = false;
		int bsDS;
		try
		{
			// With a leading slash the name is absolute in the class path; a missing resource
			// gives a null stream, whose read throws and yields false.
			InputStream iio = new Object().getClass().getResourceAsStream(wordOfDayFileName);
			java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
			// Reads byte by byte until end of stream, so the whole resource is taken without
			// relying on available().
			while ((bsDS = iio.read()) != -1)
			{
				buffer.write(bsDS);
			}
			String strAll = new String(buffer.toByteArray(), "utf-8");
			buffer = null;
			isSuccess = analyzeWordOfDayFile(strAll);
			iio.close();
			iio = null;
			if (isSuccess)
			{
				isSuccess = true;
			}
			else
			{
				isSuccess = false;
			}
		}
		catch (Exception e)
		{
		}
		return isSuccess;
	}

	private boolean readExternalWordOfDayFile(String wordOfDayFileName)
	{
		boolean isSuccess = false;
		int bsDS;
		FileConnection userSettingFile = null;
		DataInputStream iio = null;
		try
		{
			// The name goes to Connector.open as given, so a directory entry plus the file name
			// must form a URL that opens as a FileConnection.
			userSettingFile = (FileConnection) Connector.open(wordOfDayFileName);
			// Directories, unreadable paths and missing files give a false result without reading.
			if (!userSettingFile.isDirectory() && userSettingFile.canRead() && userSettingFile.exists())
			{
				iio = userSettingFile.openDataInputStream();
				java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
				while ((bsDS = iio.read()) != -1)
				{
					buffer.write(bsDS);
				}
				String strAll = new String(buffer.toByteArray(), "utf-8");
				buffer = null;
				isSuccess = analyzeWordOfDayFile(strAll);
				iio.close();
				iio = null;
				userSettingFile.close();
				userSettingFile = null;
				if (isSuccess)
				{
					isSuccess = true;
				}
				else
				{
					isSuccess = false;
				}
			}
		}
		catch (Exception e)
		{
		}
		try
		{
			// On the success path userSettingFile is already null, so this close throws and is
			// swallowed; it takes effect when an exception skipped the close above.
			userSettingFile.close();
		}
		catch (Exception e)
		{
		}
		return isSuccess;
	}

	private static final void sleep(int milisecond)
	{
		try
		{
			// Interruption and any other exception are swallowed, so a sleep may end early without
			// notice.
			Thread.sleep(milisecond);
		}
		catch (Exception e)
		{
		}
	}
}
