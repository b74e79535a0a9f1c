/*
 * Stores the game's saved games and progress stats in the app's private storage. Each slot n is
 * one serialized object in the file "n.sav", and its note and save time are kept in the
 * "spcpyramid_savedgames" preferences under the keys "N"+n and "D"+n. saveGame writes the file and
 * commits those preferences only after the file write succeeds. listSavedGames joins the files
 * with the preference entries, and listAllSlots pads that list out to five slots. backupSaves and
 * restoreSaves copy the same three kinds of files between the app folders and a backup folder,
 * while serializeObject and deserializeGame encode game state in memory.
 */
package com.raldeza.pyramid.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.raldeza.pyramid.PyramidGameState;
import com.raldeza.pyramid.logging.ErrorLogger;
import com.raldeza.pyramid.stats.PyramidStatsState;
import com.raldeza.pyramidfull.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

public final class GameStorage {

	/**
	 * Built lazily on the first listSavedGames call from a string resource, then shared by every
	 * later call.
	 */
	private static SimpleDateFormat dateFormat = null;

	/**
	 * Reads saves and progress, which a restore may bring from shared storage: only the game's own
	 * classes, their arrays and the HashMap and Integer that ItemContainer holds are built.
	 */
	private static final class SaveInputStream extends ObjectInputStream {

		SaveInputStream(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			// Strips array markers so element classes are checked too: "[[Lcom.raldeza.pyramid.X;"
			// becomes "com.raldeza.pyramid.X;", and "[I" becomes "I", whose length of 1 lets
			// primitive arrays through.
			final String name = desc.getName().replaceFirst("^\\[+L?", "");
			if (name.length() == 1 || name.startsWith("com.raldeza.pyramid.") || name.equals("java.util.HashMap")
					|| name.equals("java.lang.Integer") || name.equals("java.lang.Number")) {
				return super.resolveClass(desc);
			}
			// One rejected class fails the whole read; callers log the IOException and return
			// null.
			throw new InvalidClassException(desc.getName(), "not part of a save");
		}
	}

	/**
	 * Returns null whenever the file is missing, unreadable or holds a rejected class, so callers
	 * must handle null.
	 */
	public static PyramidGameState loadGame(Context context, HistoryEntry which) {
		final int slot = which.getIndex();
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		ObjectInputStream ois = null;
		PyramidGameState game = null;

		try {
			fis = context.openFileInput(slot + ".sav");
		} catch (FileNotFoundException e) {
			ErrorLogger.logError("Error opening fis for slot " + ".sav", e);
		}

		try {
			if (fis != null) {
				bis = new BufferedInputStream(fis, 4096);
			}
			if (bis != null) {
				try {
					ois = new SaveInputStream(bis);
				} catch (StreamCorruptedException e) {
					ErrorLogger.logError("Corrupted ois", e);
				} catch (IOException e) {
					ErrorLogger.logError("IOException opening ois", e);
				}
			}
			if (ois != null) {
				try {
					game = (PyramidGameState) ois.readObject();
				} catch (OptionalDataException e) {
					ErrorLogger.logError("ODE reading game state", e);
				} catch (ClassNotFoundException e) {
					ErrorLogger.logError("ClassNotFound reading game state", e);
				} catch (IOException e) {
					ErrorLogger.logError("IOException reading game state", e);
				}
			}
		} finally {
			// Closing the outermost stream that was opened also closes the ones it wraps, so only
			// one close is needed.
			try {
				if (ois != null) {
					ois.close();
				} else if (bis != null) {
					bis.close();
				} else if (fis != null) {
					fis.close();
				}
			} catch (Throwable t) {
				ErrorLogger.logError("Error closing game reading"
						+ " input stream", t);
			}
		}

		return game;
	}

	/**
	 * Returns null on any failure, including a null or truncated array.
	 */
	public static PyramidGameState deserializeGame(byte[] encodedState) {
		PyramidGameState game = null;

		ObjectInputStream ois = null;

		try {
			// Inside the try: a bundle without the state gives null here too.
			ois = new ObjectInputStream(new ByteArrayInputStream(encodedState));
			game = (PyramidGameState) ois.readObject();
		} catch (Throwable t) {
			ErrorLogger.logError("Error decoding game state", t);
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (Throwable t) {
				}
			}
		}

		return game;
	}

	/**
	 * Lists only slots that have both a file named with a non-negative integer and an "N" note in
	 * preferences. Entries are HistoryEntry objects, and the list is empty when the files folder
	 * is missing.
	 */
	public static ArrayList listSavedGames(Context context) {
		final ArrayList<Integer> savedSlots = new ArrayList<Integer>(5);
		final ArrayList history = new ArrayList(5);
		final File filesDir = context.getFilesDir();

		if (filesDir.exists()) {
			final String[] files = filesDir.list();
			if (files != null) {
				for (int i = files.length - 1; i >= 0; --i) {
					final String fileName = files[i];
					if (fileName.endsWith(".sav")) {
						int slot = -1;
						try {
							// "3.sav" gives 3; "x.sav" throws and stays -1, and "-1.sav" parses to
							// -1; both are skipped.
							slot = Integer
									.valueOf(fileName.substring(0,
											fileName.length() - ".sav".length()));
						} catch (NumberFormatException e) {
						}
						if (slot >= 0) {
							savedSlots.add(slot);
						}
					}
				}
			}

			if (dateFormat == null) {
				dateFormat = new SimpleDateFormat(context
						.getString(R.string.common_shortDateTimeFormat));
			}

			final SharedPreferences prefs = context.getSharedPreferences(
					"spcpyramid_savedgames", Context.MODE_PRIVATE);
			for (Integer slot : savedSlots) {
				final String prefNote = prefs.getString("N"
								+ slot, null);
				if (prefNote != null) {
					// A missing "D" key gives 0, which yields an epoch Date and empty date text
					// rather than a formatted one.
					final long lastSaved = prefs
							.getLong("D" + slot, 0L);
					final Date savedDate = new Date(lastSaved);

					final HistoryEntry historyEntry = new HistoryEntry(slot);
					historyEntry.setNote(prefNote);
					historyEntry.update(savedDate, (lastSaved == 0) ? ""
							: dateFormat.format(savedDate));
					history.add(historyEntry);
				}
			}

			// Uses HistoryEntry's own ordering, so the result order does not depend on directory
			// listing order.
			Collections.sort(history);
		}

		return history;
	}

	/**
	 * Overwrites progress.dat; every failure is logged and swallowed, so the caller cannot tell
	 * whether the stats were stored.
	 */
	public static void saveStats(Context context, PyramidStatsState stats) {
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;

		try {
			fos = context.openFileOutput("progress.dat", Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			ErrorLogger.logError(
					"Error saving stats: progress.dat not found", e);
		}

		try {
			if (fos != null) {
				bos = new BufferedOutputStream(fos, 1024);
			}

			if (bos != null) {
				try {
					oos = new ObjectOutputStream(bos);
				} catch (IOException e) {
					ErrorLogger.logError(
							"Error saving stats: I/O error opening oos:", e);
				}
			}

			if (oos != null) {
				try {
					oos.writeObject(stats);
				} catch (IOException e) {
					ErrorLogger
							.logError("Error saving stats:"
									+ " I/O error writing stats state:", e);
				}

			}

		} finally {
			try {
				if (oos != null) {
					oos.close();
				} else if (bos != null) {
					bos.close();
				} else if (fos != null) {
					fos.close();
				}
			} catch (Throwable t) {
				ErrorLogger.logError("Error saving stats: Error closing"
						+ " streams:", t);
			}
		}
	}

	/**
	 * Does nothing unless external storage is mounted. mkdir creates only the last folder level,
	 * so backupFolderName's parent folders must already exist.
	 */
	public static void backupSaves(Context context, String backupFolderName) {
		if (isExternalStorageMounted()) {
			final File rootFolder = Environment.getExternalStorageDirectory();
			final File backupDir = new File(rootFolder, backupFolderName);

			final File gamesFolder = context.getFilesDir();
			// shared_prefs sits beside the files folder in the app's data folder, which is where
			// the preferences XML is copied from.
			final File prefsFolder = new File(gamesFolder.getParentFile(),
					"shared_prefs");

			if (!backupDir.exists()) {
				backupDir.mkdir();
			}

			if (backupDir.exists()) {
				File file = new File(gamesFolder, "progress.dat");
				if (file.exists()) {
					copyFile(file, new File(backupDir, "progress.dat"));
				}

				file = new File(prefsFolder, "spcpyramid_savedgames.xml");
				if (file.exists()) {
					copyFile(file, new File(backupDir,
							"spcpyramid_savedgames.xml"));
				}

				// If listing fails, progress.dat and the preferences XML have already been copied
				// but no saves are.
				final File[] files = gamesFolder.listFiles();
				if (files == null) {
					return;
				}

				for (int i = 0; i < files.length; ++i) {
					final File oneFile = files[i];
					if (oneFile.getName().endsWith(".sav")) {
						copyFile(oneFile, new File(backupDir, oneFile.getName()));
					}
				}
			} else {
				Log.e("PYRAMID_TREASURES", "Cannot create backup folder");
			}
		}
	}

	/**
	 * With isExternal false, the folder is resolved two levels above the files folder, so
	 * backupFolderLocation names a sibling of the app's data folder.
	 */
	public static void restoreSaves(Context context, String backupFolderLocation, boolean isExternal) {
		if (isExternal && !isExternalStorageMounted()) {
			return;
		}

		/* Get saved games folder */
		final File gamesFolder = context.getFilesDir();
		// Creates the targets first so the copies below have a folder to write into.
		if (!gamesFolder.exists()) {
			gamesFolder.mkdirs();
		}

		File restoreFromDir;
		if (isExternal) {
			final File rootFolder = Environment.getExternalStorageDirectory();
			restoreFromDir = new File(rootFolder, backupFolderLocation);
		} else {
			restoreFromDir = new File(gamesFolder.getParentFile().getParent(),
					backupFolderLocation);
		}

		final File prefsFolder = new File(gamesFolder.getParentFile(),
				"shared_prefs");

		if (!prefsFolder.exists()) {
			prefsFolder.mkdirs();
		}

		// Copies overwrite existing files of the same name; saves present locally but absent from
		// the backup are left in place.
		if (restoreFromDir.exists()) {
			File file = new File(restoreFromDir, "progress.dat");
			if (file.exists()) {
				copyFile(file, new File(gamesFolder, "progress.dat"));
			}

			file = new File(restoreFromDir, "spcpyramid_savedgames.xml");
			if (file.exists()) {
				copyFile(file, new File(prefsFolder,
						"spcpyramid_savedgames.xml"));
			}

			final File[] files = restoreFromDir.listFiles();
			if (files == null) {
				return;
			}

			for (int i = 0; i < files.length; ++i) {
				final File oneFile = files[i];
				if (oneFile.getName().endsWith(".sav")) {
					copyFile(oneFile, new File(gamesFolder, oneFile.getName()));
				}
			}
		} else {
			Log.e("PYRAMID_TREASURES", "Cannot create backup folder");
		}
	}

	/**
	 * Creates the target first and skips the copy if that fails. The output opens without append,
	 * so an existing target is truncated, and the loop ends when read returns -1 at end of file.
	 */
	private static void copyFile(File file, File copyFile) {
		boolean errored = false;

		if (!copyFile.exists()) {
			try {
				copyFile.createNewFile();
			} catch (Exception e) {
				try {
					ErrorLogger.logError(
							"Error creating target backup file:"
									+ copyFile.getAbsolutePath(), e);
				} catch (Exception ex) {
				}
				errored = true;
			}
		}

		if (!errored) {
			FileInputStream fis = null;
			FileOutputStream fos = null;

			try {
				fis = new FileInputStream(file);
				fos = new FileOutputStream(copyFile, false);

				int readBytes = 0;
				final byte[] buffer = new byte[4096];
				do {
					readBytes = fis.read(buffer, 0, buffer.length);
					if (readBytes > 0) {
						fos.write(buffer, 0, readBytes);
					}
				} while (readBytes > 0);
			} catch (Exception t) {
				ErrorLogger.logError("I/O Error copying game file"
						+ " to backup folder", t);
			} finally {
				try {
					fis.close();
				} catch (Throwable t) {
				}
				try {
					fos.close();
				} catch (Throwable t) {
				}
			}
		}
	}

	/**
	 * Only the fully mounted state counts; a read-only mount returns false.
	 */
	private static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * Preference edits are staged before the file is written but committed only when the write and
	 * close both succeed. A failed save therefore keeps the slot's old note and date. Returns true
	 * only if the file and the commit both succeeded.
	 */
	public static boolean saveGame(Context context, Serializable game,
			HistoryEntry which, String note) {
		final int slot = which.getIndex();

		final SharedPreferences prefs = context.getSharedPreferences(
				"spcpyramid_savedgames", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("N" + slot, note);
		editor.putLong("D" + slot, System.currentTimeMillis());

		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;

		try {
			fos = context.openFileOutput(slot + ".sav", Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			ErrorLogger.logError("Error saving game: " + slot
					+ ".sav not found", e);
		}

		boolean ok = false;
		try {
			if (fos != null) {
				bos = new BufferedOutputStream(fos, 4096);
			}

			if (bos != null) {
				try {
					oos = new ObjectOutputStream(bos);
				} catch (IOException e) {
					ErrorLogger.logError(
							"Error saving game: I/O error opening oos:", e);
				}
			}

			if (oos != null) {
				try {
					oos.writeObject(game);
					ok = true;
				} catch (IOException e) {
					ErrorLogger
							.logError(
									"Error saving game: I/O error writing game state:",
									e);
				}
			}

		} finally {
			try {
				if (oos != null) {
					oos.close();
				} else if (bos != null) {
					bos.close();
				} else if (fos != null) {
					fos.close();
				}
			} catch (Throwable t) {
				ErrorLogger.logError("Error saving game: Error closing"
						+ " streams:", t);
				// Closing flushes the buffered bytes, so a failed close can leave the file
				// incomplete and the save is treated as failed.
				ok = false;
			}
		}

		if (ok) {
			// commit is synchronous, so its result tells whether the note and date were stored.
			ok = editor.commit();
		}

		return ok;
	}

	/**
	 * Free-slot entries made by listAllSlots are never given a timestamp through update, unlike
	 * the listed saves.
	 */
	public static boolean isEmptySlot(HistoryEntry which) {
		return which.getTimestamp() == null;
	}

	/**
	 * With isExternal false, the path is used exactly as given, not resolved against the app
	 * folders as restoreSaves does.
	 */
	public static boolean isNonEmptyDirectory(String locationPath,
			boolean isExternal) {

		if (isExternal && !isExternalStorageMounted()) {
			return false;
		}

		File directory;
		if (isExternal) {
			final File rootFolder = Environment.getExternalStorageDirectory();
			directory = new File(rootFolder, locationPath);
		} else {
			directory = new File(locationPath);
		}

		return (directory.exists() && directory.isDirectory()
				&& directory.list() != null && directory.list().length > 0);
	}

	public static byte[] serializeObject(Serializable serializableObject) {
		// 64000 is only the starting buffer size; the array grows as needed.
		final ByteArrayOutputStream baos = new ByteArrayOutputStream(64000);
		ObjectOutputStream oos = null;

		boolean ok = false;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(serializableObject);
			ok = true;
		} catch (Throwable t) {
			ErrorLogger.logError("Error encoding game state", t);
		} finally {
			if (oos != null) {
				try {
					oos.close();
				} catch (Throwable t) {
				}
			}
		}

		// toByteArray runs after the finally block has closed the stream, so any buffered data is
		// flushed into baos. The result is null when encoding failed.
		return (ok) ? baos.toByteArray() : null;
	}

	/**
	 * Saved slots come first in their sorted order, followed by the free slots in ascending order.
	 * For example, with saves in slots 1 and 3, the size is 2, so 3 free entries for 0, 2 and 4
	 * are appended. Saves numbered above 4 still count toward the five, and nothing is added once
	 * five or more exist.
	 */
	public static ArrayList listAllSlots(Context context) {
		ArrayList history = listSavedGames(context);
		int emptySlots = 5 - history.size();
		if (emptySlots > 0) {
			final String blankNote = context
					.getString(R.string.savegame_emptySlot);
			final HashSet used = new HashSet(history.size() * 2);
			for (int i = history.size() - 1; i >= 0; --i) {
				HistoryEntry historyEntry = (HistoryEntry) history.get(i);
				if (historyEntry != null) {
					used.add(historyEntry.getIndex());
				}
			}
			for (int freeSlot = 0; freeSlot < 5 && emptySlots > 0; ++freeSlot) {
				if (!used.contains(freeSlot)) {
					HistoryEntry freeSlotEntry = new HistoryEntry(freeSlot);
					freeSlotEntry.setNote(blankNote);
					history.add(freeSlotEntry);
					--emptySlots;
				}
			}
		}
		return history;
	}

	public static PyramidStatsState loadStats(Context context) {
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		ObjectInputStream ois = null;
		PyramidStatsState stats = null;

		try {
			// A missing progress.dat is expected before stats are first saved, so it is not logged
			// and null is returned.
			fis = context.openFileInput("progress.dat");
		} catch (FileNotFoundException e) {
		}

		try {
			if (fis != null) {
				bis = new BufferedInputStream(fis, 1024);
			}
			if (bis != null) {
				try {
					ois = new SaveInputStream(bis);
				} catch (StreamCorruptedException e) {
					ErrorLogger.logError("Stats persistence:Corrupted ois", e);
				} catch (IOException e) {
					ErrorLogger.logError(
							"Stats persistence:IOException opening ois", e);
				}
			}
			if (ois != null) {
				try {
					stats = (PyramidStatsState) ois.readObject();
				} catch (OptionalDataException e) {
					ErrorLogger.logError("ODE reading stats state", e);
				} catch (ClassNotFoundException e) {
					ErrorLogger.logError("ClassNotFound reading stats state", e);
				} catch (IOException e) {
					ErrorLogger.logError("IOException reading stats state", e);
				}
			}
			// Returning inside the try still runs the finally block, which closes the stream
			// before the caller gets the result.
			return stats;
		} finally {
			try {
				if (ois != null) {
					ois.close();
				} else if (bis != null) {
					bis.close();
				} else if (fis != null) {
					fis.close();
				}
			} catch (Throwable t) {
				ErrorLogger.logError("Error closing stats reading"
						+ " input stream", t);
			}
		}
	}

}
