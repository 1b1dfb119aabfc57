/*
 * Wraps SikuliX image actions on the primary screen: each public method turns an image file path
 * and a minimum similarity score into a Pattern, pauses, looks for that image and then clicks,
 * types, hovers, drags, pastes, scrolls, highlights or reports on it. Every method builds a fresh
 * Screen and stores it in the shared field, so the field holds the Screen of the latest call; the
 * string dragAndDrop reads the match that hoverOnImage leaves there. Failures are caught and
 * logged with Debug.error rather than rethrown, and the two query methods then return null.
 */
package com.melvivik.common.framework.shared.sikuli;

import java.util.Iterator;

import org.sikuli.basics.Debug;
import org.sikuli.script.FindFailed;
import org.sikuli.script.Location;
import org.sikuli.script.Match;
import org.sikuli.script.Pattern;
import org.sikuli.script.Screen;

public class SikuliBase {
	/**
	 * Replaced on each call; between calls it keeps the last Screen and its last match, which
	 * dragAndDrop checks after calling hoverOnImage.
	 */
	private Screen screen;

	public void clickImage(String path, double similarity, double timeOut)
			throws Exception {
		try {
			// The log uses only the part after the last slash: "img/ok.png" gives "ok.png", and a
			// path with no slash gives lastIndexOf -1, so substring(0) keeps it whole. A null path
			// throws inside the try and is only logged.
			Debug.info("Locating Image "
					+ path.substring(path.lastIndexOf("/") + 1)
					+ " in Current Screen...");
			screen = new Screen();
			Pattern image = new Pattern(path).similar(similarity);
			// Region.wait with a number just pauses that many seconds, so the call takes at least
			// timeOut before the search starts, and up to about twice timeOut when the image is
			// slow to appear.
			screen.wait(timeOut);
			// Sets the SikuliX debug level for the whole process, so it stays raised for later
			// Sikuli calls too.
			Debug.setDebugLevel(3);
			// Waits up to timeOut seconds for a match scoring at least similarity (0 to 1); if
			// none appears, FindFailed reaches the catch and no click happens.
			screen.wait(image, timeOut).click();
			Debug.info("Clicked on Image : "
					+ path.substring(path.lastIndexOf("/") + 1));
		} catch (Exception e) {
			// The caller gets no exception and can tell a missed image from a click only through
			// the log.
			Debug.error(e.getMessage());
		}

	}

	/**
	 * Same steps as clickImage, with a double click on the match.
	 */
	public void doubleClickImage(String path, double similarity, double timeOut)
			throws Exception {
		try {
			Debug.info("Locating Image "
					+ path.substring(path.lastIndexOf("/") + 1)
					+ " in Current Screen...");
			screen = new Screen();
			Pattern image = new Pattern(path).similar(similarity);
			screen.wait(timeOut);
			Debug.setDebugLevel(3);
			screen.wait(image, timeOut).doubleClick();
			Debug.info("Double Clicked on Image : "
					+ path.substring(path.lastIndexOf("/") + 1));
		} catch (Exception e) {
			Debug.error(e.getMessage());
		}

	}

	public void typeOnImage(String path, String typeValue, double similarity,
			double timeOut) throws FindFailed {
		try {
			Debug.info("Locating Image "
					+ path.substring(path.lastIndexOf("/") + 1)
					+ " in Current Screen...");
			screen = new Screen();
			Pattern image = new Pattern(path).similar(similarity);
			// Logged before typing, so on success the typed value appears in the log twice.
			Debug.info("Typing value " + typeValue + " in the Selected Image");
			screen.wait(timeOut);
			Debug.setDebugLevel(3);
			screen.wait(image, timeOut).type(typeValue);
			Debug.info("Typed : " + typeValue + " on image : "
					+ path.substring(path.lastIndexOf("/") + 1));
		} catch (Exception e) {
			Debug.error(e.getMessage());
		}		
	}

	/**
	 * Moves the mouse onto the match without clicking; dragAndDrop uses this to put the pointer on
	 * the source.
	 */
	public void hoverOnImage(String path, double similarity, double timeOut)
			throws Exception {
		try {
			Debug.info("Locating Image "
					+ path.substring(path.lastIndexOf("/") + 1)
					+ " in Current Screen...");
			screen = new Screen();
			Pattern image = new Pattern(path).similar(similarity);
			screen.wait(timeOut);
			Debug.setDebugLevel(3);
			screen.wait(image, timeOut).hover();
			Debug.info("Hovered on Image : "
					+ path.substring(path.lastIndexOf("/") + 1));
		} catch (Exception e) {
			Debug.error(e.getMessage());
		}		
	}

	public void drag(String path, double similarity, double timeOut)
			throws Exception {
		try {
			Debug.info("Locating Image "
					+ path.substring(path.lastIndexOf("/") + 1)
					+ " in Current Screen...");
			screen = new Screen();
			Pattern image = new Pattern(path).similar(similarity);
			screen.wait(timeOut);
			Debug.setDebugLevel(3);
			// Unlike the click methods, timeOut is not passed to this search; the press on the
			// match starts a drag that a later drop must finish.
			screen.drag(image);
			Debug.info("Located and Performed Drag Action on Image :"
					+ path.substring(path.lastIndexOf("/") + 1));
		} catch (Exception e) {
			Debug.error(e.getMessage());
		}		
	}

	public void dragAndDrop(String source, String destination,
			double similarity, double timeOut) throws Exception {
		try {
			Debug.info("Locating Source Image "
					+ source.substring(source.lastIndexOf("/") + 1)
					+ " in Current Screen...");
			screen = new Screen();
			// This moves the mouse onto the source, and the drop below starts from there. A failed
			// hover is only logged inside hoverOnImage; the screen it leaves in the field then has
			// no match, so the drop is not run.
			hoverOnImage(source, similarity, timeOut);
			// hoverOnImage put its own new Screen in the field, so this reads that Screen's last
			// match, not the Screen created above.
			if (screen.getLastMatch() == null) {
				throw new FindFailed(source + " not found in current screen");
			}
			// The destination is matched with the same similarity as the source.
			Pattern image = new Pattern(destination).similar(similarity);
			screen.wait(timeOut);
			Debug.setDebugLevel(3);
			screen.dragDrop(image);
			Debug.info("Dragged Image "
					+ source.substring(source.lastIndexOf("/") + 1)
					+ " and Dropped at Destination "
					+ destination.substring(destination.lastIndexOf("/") + 1));
		} catch (Exception e) {
			Debug.error(e.getMessage());
		}		
	}

	/**
	 * Works on plain screen coordinates, so no image search happens; there is only the pause and
	 * the drag from one point to the other.
	 */
	public void dragAndDrop(Location source, Location destination,
			double similarity, double timeOut) throws Exception {
		try {
			Debug.info("Locating Image in Screen with Location Coordinates :"
					+ source + destination);
			screen = new Screen();
			screen.wait(timeOut);
			Debug.setDebugLevel(3);
			screen.dragDrop(source, destination);
			Debug.info("Dragged Image From Source location " + source
					+ " and Dropped at Destination Location " + destination);
		} catch (Exception e) {
			Debug.error(e.getMessage());
		}		
	}

	/**
	 * Returns the match's target point, which for a Pattern with no offset is the centre of the
	 * match, or null when anything fails, so callers must check for null.
	 */
	public Location getLocation(String path, double similarity, double timeOut)
			throws Exception {
		try {
			Debug.info("Locating Image "
					+ path.substring(path.lastIndexOf("/") + 1)
					+ " in Screen to Get Location Coordinates...");
			screen = new Screen();
			Pattern image = new Pattern(path).similar(similarity);
			screen.wait(timeOut);
			Debug.setDebugLevel(3);
			// Uses find without timeOut, unlike the click methods that wait for the image.
			Location location = screen.find(image).getTarget();
			Debug.info("Obtained Location Details for Provided Image Successfully");
			return location;
		} catch (Exception e) {
			Debug.error(e.getMessage());
			return null;
		}		
	}

	/**
	 * Same steps as clickImage, with a right click.
	 */
	public void rightClickImage(String path, double similarity, double timeOut)
			throws Exception {
		try {
			Debug.info("Locating Image "
					+ path.substring(path.lastIndexOf("/") + 1)
					+ " in Current Screen...");
			screen = new Screen();
			Pattern image = new Pattern(path).similar(similarity);
			screen.wait(timeOut);
			Debug.setDebugLevel(3);
			screen.wait(image, timeOut).rightClick();
			Debug.info("Right Clicked on Image : "
					+ path.substring(path.lastIndexOf("/") + 1));
		} catch (Exception e) {
			Debug.error(e.getMessage());
		}		
	}

	public void wheelImage(String path, double similarity, double timeOut,
			int direction, int steps) throws Exception {
		try {
			Debug.info("Locating Image "
					+ path.substring(path.lastIndexOf("/") + 1)
					+ " in Current Screen...");
			screen = new Screen();
			Pattern image = new Pattern(path).similar(similarity);
			screen.wait(timeOut);
			Debug.setDebugLevel(3);
			// direction and steps go straight to Screen.wheel, which first moves the mouse onto
			// the match; this search does not use timeOut.
			screen.wheel(image, direction, steps);
			Debug.info("Wheeling Operation performed on image :"
					+ path.substring(path.lastIndexOf("/") + 1) + " for "
					+ steps + " steps");
		} catch (Exception e) {
			Debug.error(e.getMessage());
		}		
	}

	public void pasteImage(String path, String paste, double similarity,
			double timeOut) throws Exception {
		try {
			Debug.info("Locating Image "
					+ path.substring(path.lastIndexOf("/") + 1)
					+ " in Current Screen...");
			screen = new Screen();
			Pattern image = new Pattern(path).similar(similarity);
			screen.wait(timeOut);
			Debug.setDebugLevel(3);
			// paste clicks the match and inserts the text through the clipboard instead of typing
			// it key by key.
			screen.paste(image, paste);
			Debug.info("Pasted Content '" + paste + "' in image "
					+ path.substring(path.lastIndexOf("/") + 1));
		} catch (Exception e) {
			Debug.error(e.getMessage());
		}		
	}

	public Iterator<Match> findAllImage(String path, double similarity,
			double timeOut) throws Exception {
		try {
			Debug.info("Locating Image "
					+ path.substring(path.lastIndexOf("/") + 1)
					+ " in Current Screen...");
			screen = new Screen();
			Pattern image = new Pattern(path).similar(similarity);
			screen.wait(timeOut);
			Debug.setDebugLevel(3);
			Iterator<Match> matches = screen.findAll(image);
			// SikuliX 2 gives an empty iterator, not FindFailed, when nothing matches.
			if (!matches.hasNext()) {
				throw new FindFailed(path + " not found in current screen");
			}
			// hasNext only peeks, so the first match is still in the iterator the caller receives.
			return matches;
		} catch (Exception e) {
			Debug.error(e.getMessage());
			// The caller sees null both when nothing matches and when the search fails, never an
			// empty iterator.
			return null;
		}		
	}

	public void highlightImage(String path, double similarity, double timeOut)
			throws Exception {
		try {
			Debug.info("Locating Image "
					+ path.substring(path.lastIndexOf("/") + 1)
					+ " in current screen...");
			screen = new Screen();
			Pattern image = new Pattern(path).similar(similarity);
			screen.wait(timeOut);
			Debug.setDebugLevel(3);
			// Draws a frame round the match on screen; the match comes from find, not from a timed
			// wait.
			screen.find(image).highlight();
			Debug.info("Highlighted Image "
					+ path.substring(path.lastIndexOf("/") + 1)
					+ " in current screen");
		} catch (Exception e) {
			Debug.error(e.getMessage());
		}		
	}

}
