/*
 * Parses a cross reference add command of one, two or three words into a series number, an image
 * range and a step, and passes them to XPCrossRefLinesManager with the append flag set to false.
 * The parameters are read and cleared at once, and before any parsing the manager's screen is set
 * from the capable when it is an XPscreen. The one-word and three-word forms are parsed inside the
 * switch, and the two-word forms after it. actionPerformed logs a false result as a warning.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.crossref.XPCrossRefLinesManager;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Action for adding cross reference lines for a series, an image or a range of images. The parameters are parsed and
 * the lines are put through XPCrossRefLinesManager, replacing existing ones.
 */
public class XpCrossReferenceAddAction extends BaseAction {

	@Override
	protected String getName() {
		return "XP_CROSS_REFERENCE_ADD";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (!this.addCrossReferenceLines()) {
				this.getLogger().log(Level.WARNING, "Unable to add the cross reference lines.");
			}
		} catch (final Exception exp) {
			this.getLogger().log(Level.WARNING, "Exception during adding cross reference lines, stack trace {0}",
					new Object[] { exp });
		}
	}

	/**
	 * Parses the parameters and adds the requested cross reference lines.
	 * 
	 * @return status of the operation
	 */
	private boolean addCrossReferenceLines() {

		final String[] params = this.getParams();
		// Clearing before parsing means a rejected command does not linger for the next call.
		this.setParams(null);

		// if no params, log error and return
		if ((params == null) || (params.length <= 0)) {
			this.getLogger().log(UserMessageLevel.USER_MSG,
					CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
			return false;
		}

		if (this.getCapable() != null && this.getCapable() instanceof XPscreen) {
			XPCrossRefLinesManager.setScreen((XPscreen) this.getCapable());
		}

		int seriesNo = 0;

		switch (params.length) {
		case 1:
			final String param = params[0];
			// One-word form: "s3/i7" gives series 3 and image 7, and "12" gives series 12 with
			// image -1. The image is passed as both ends of the range, with step 1.
			final String regexpr = "s?(\\d+)(\\/i?(\\d+))?";
			final boolean isMatch = param.matches(regexpr);
			if (!isMatch) {
				this.getLogger().log(Level.INFO, "Regular expression not matched.");
				this.getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("INV_PARAM"));
				return false;
			}
			final Pattern p = Pattern.compile(regexpr, Pattern.CASE_INSENSITIVE);
			final Matcher m = p.matcher(param);
			int imageNo = -1;
			if (m.matches()) {
				try {
					final String series = m.group(1);
					seriesNo = Integer.parseInt(series);
					if ((m.group(3) != null)) {
						final String image = m.group(3);
						imageNo = Integer.parseInt(image);
					}
					return XPCrossRefLinesManager.putCrossReferenceLines(seriesNo, imageNo, imageNo, 1, false);
				} catch (final Exception ex) {
					this.getLogger().log(Level.INFO, "Series/Image no. is not integer, stack trace {0}",
							new Object[] { ex });
					this.getLogger().log(UserMessageLevel.USER_MSG,
							CvUtils.getResourceBundle().getString("INV_PARAM"));
					return false;
				}
			}

			break;
		case 2:
			// Two words go on to the parsing after the switch.
			break;
		case 3:
			try {
				// Three-word form is series, range and step: "4", "2-10", ":3" call the manager
				// with 4, 2, 10 and step 3. A "%" or empty side gives -1, and so does "extrema" as
				// the upper end.
				final String range = params[1];
				int from = 0;
				int to = 0;
				seriesNo = Integer.parseInt(params[0]);
				// A limit of -1 keeps the trailing empty field, so "3-" gives to = -1. Text
				// without "-" is rejected as an invalid format.
				final String[] val = range.split("-", -1);
				if (val.length < 2) {
					this.getLogger().log(Level.INFO, "Invalid format.");
					this.getLogger().log(UserMessageLevel.USER_MSG,
							CvUtils.getResourceBundle().getString("INV_PARAM"));
					return false;
				}
				if ((val[0].equals("%")) || (val[0].equals(""))) {
					from = -1;
				} else {
					from = Integer.parseInt(val[0]);
				}

				if ((val[1].equals("%")) || (val[1].equals(""))
						|| (val[1].equalsIgnoreCase("extrema"))) {
					to = -1;
				} else {
					to = Integer.parseInt(val[1]);
				}
				final String interval = params[2];
				if (interval.indexOf(":") == -1) {
					this.getLogger().log(Level.INFO, "Invalid format.");
					this.getLogger().log(UserMessageLevel.USER_MSG,
							CvUtils.getResourceBundle().getString("INV_PARAM"));
					return false;
				}

				// Only the text after the first colon counts, so ":3" splits into "" and "3". When
				// nothing follows the colon there is no second element, and the index exception
				// goes to the catch in actionPerformed.
				final String[] val1 = interval.split(":");
				final int n = Integer.parseInt(val1[1]);
				return XPCrossRefLinesManager.putCrossReferenceLines(seriesNo, from, to, n, false);
			} catch (final NumberFormatException nfe) {
				this.getLogger().log(Level.INFO, "Series/Image no. is not integer, stack trace {0}",
						new Object[] { nfe });
				this.getLogger().log(UserMessageLevel.USER_MSG,
						CvUtils.getResourceBundle().getString("INV_PARAM"));
				return false;
			}
		default:
			// Four or more words are rejected without a user message.
			return false;
		}
		// end of switch

		try {

			// A leading "s" is removed by splitting, so "s5" yields "" and "5".
			if (params[0].startsWith("s")) {
				final String[] val = params[0].split("s");

				seriesNo = Integer.parseInt(val[1]);
			} else {
				seriesNo = Integer.parseInt(params[0]);
			}

			// For the second word, ":n" means the whole series with step n, and a range "a-b" uses
			// step 1 with "%" or empty as -1. "extrema" passes -1 for from, to and step. Anything
			// else is a single image number, with an optional leading "i".
			if (params[1].startsWith(":")) {

				final String interval = params[1];

				final String[] val = interval.split(":");
				final int n = Integer.parseInt(val[1]);
				return XPCrossRefLinesManager.putCrossReferenceLines(seriesNo, -1, -1, n, false);

			} else if (params[1].indexOf("-") != -1) {

				final String range = params[1];
				int from = 0;
				int to = 0;
				final String[] val = range.split("-", -1);
				if ((val[0].equals("%")) || (val[0].equals(""))) {
					from = -1;
				} else {
					from = Integer.parseInt(val[0]);
				}

				if ((val[1].equals("%")) || (val[1].equals(""))) {
					to = -1;
				} else {
					to = Integer.parseInt(val[1]);
				}

				return XPCrossRefLinesManager.putCrossReferenceLines(seriesNo, from, to, 1, false);
			} else if (params[1].equalsIgnoreCase("extrema")) {
				return XPCrossRefLinesManager.putCrossReferenceLines(seriesNo, -1, -1, -1, false);
			} else {
				int imgNo = -1;
				if (params[1].startsWith("i")) {
					final String[] val = params[1].split("i");
					imgNo = Integer.parseInt(val[1]);
				} else {
					imgNo = Integer.parseInt(params[1]);
				}
				return XPCrossRefLinesManager.putCrossReferenceLines(seriesNo, imgNo, imgNo, 1, false);
			}
		} catch (final NumberFormatException nfe) {
			this.getLogger().log(Level.INFO, "Series/Image no. is not integer, stack trace {0}",
					new Object[] { nfe });
			this.getLogger().log(UserMessageLevel.USER_MSG,
					CvUtils.getResourceBundle().getString("INV_PARAM"));
			return false;
		}
	}

}
