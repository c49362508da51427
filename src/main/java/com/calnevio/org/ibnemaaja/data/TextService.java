/*
 * Reads chapters, chapter names and hadith rows from a SQLite database, and adds, removes and
 * checks bookmarks. Each public method gets an opened DatabaseHelper, runs one query, insert or
 * delete on a single table, and copies cursor columns by position into model objects. Where a
 * cursor is read, the cursor and helper are closed in a finally block. getChapters, getChapterName
 * and the two getHadithBy methods go through getDatabaseHelper, which creates the database before
 * opening it. The bookmark methods, getHadithList and getHadith only open it. The class has no
 * fields, so no state is shared between calls.
 */
package com.calnevio.org.ibnemaaja.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.support.annotation.NonNull;

import com.calnevio.org.ibnemaaja.models.Bookmark;
import com.calnevio.org.ibnemaaja.models.Chapter;
import com.calnevio.org.ibnemaaja.models.Hadith;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads chapters, bookmarks and hadith rows through DatabaseHelper. Each method opens its own
 * helper and closes it, with its cursor, before returning.
 */
public class TextService {


    /**
     * Copies every row of chapters by column position: 0 id, 1 topic, 2 book, 3 hadith count. The
     * list is only created once a first row exists, so an empty table returns null rather than an
     * empty list. If an exception is thrown partway through, the rows already copied are returned.
     */
    public List<Chapter> getChapters(Context con) {
        DatabaseHelper myDbHelper = getDatabaseHelper(con);
        Cursor cursor = myDbHelper.query("chapters", null, null, null, null, null, null);
        List<Chapter> chapterList = null;

        try {

            if (cursor.moveToFirst()) {
                chapterList = new ArrayList<>();
                do {
                    Chapter chapter = new Chapter();
                    chapter.setId(cursor.getInt(0));
                    chapter.setTopic(cursor.getString(1));
                    chapter.setBook(cursor.getString(2));
                    chapter.setHadithCount(cursor.getInt(3));
                    chapterList.add(chapter);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This finally block runs on both the normal path and the exception path, so the
            // cursor and helper are always released here.
            cursor.close();
            myDbHelper.close();
        }

        return chapterList;

    }


    /**
     * The where clause concatenates chapterNumber, so it must be numeric text: "3" gives "id = 3".
     * Column 1 of the last matching row is kept, and null is returned when nothing matches.
     */
    public String getChapterName(Context ctx, String chapterNumber) {
        DatabaseHelper myDbHelper = getDatabaseHelper(ctx);
        Cursor cursor = myDbHelper.query("chapters", null, "id = " + chapterNumber, null, null, null, null);
        String chapterName = null;
        try {
            if (cursor.moveToFirst()) {
                do {
                    chapterName = cursor.getString(1);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            myDbHelper.close();
        }
        return chapterName;
    }


    /**
     * Unlike getChapters, this creates the list before querying, so an empty bookmark table
     * returns an empty list. Columns are 0 id, 1 hadith number, 2 chapter number.
     */
    public List<Bookmark> getBookmarks(Context con) {
        DatabaseHelper myDbHelper = openDatabaseHelper(con);
        Cursor cursor = myDbHelper.query("bookmark", null, null, null, null, null, null);
        List<Bookmark> bookmarkList = new ArrayList<>();
        try {

            if (cursor.moveToFirst()) {
                do {
                    Bookmark bookmark = new Bookmark();
                    bookmark.setId(cursor.getInt(0));
                    bookmark.setHadithNumber(cursor.getInt(1));
                    bookmark.setChapterNumber(cursor.getInt(2));
                    bookmarkList.add(bookmark);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            myDbHelper.close();
        }

        return bookmarkList;
    }

    /**
     * Removes every bookmark row matching both values. The values are bound as selection
     * arguments, not concatenated, so they are passed as plain strings.
     */
    public void deleteBookmark(Context con, String hadithNumber, String chapterNumber) {
        DatabaseHelper myDbHelper = openDatabaseHelper(con);
        String sql = "hadithnumber = ? AND chapternumber = ?";
        myDbHelper.delete("bookmark", sql, new String[]{hadithNumber, chapterNumber});
        myDbHelper.close();
    }

    /**
     * Inserts a row without first looking for an existing one; checkBookmarkExist is the separate
     * test for that.
     */
    public void saveBookmark(Context con, Integer hadithNumber, Integer chapterNumber) {
        DatabaseHelper myDbHelper = openDatabaseHelper(con);
        ContentValues values = new ContentValues();
        values.put("hadithnumber", hadithNumber);
        values.put("chapternumber", chapterNumber);
        myDbHelper.insert("bookmark", null, values);
        myDbHelper.close();
    }

    /**
     * Returns true when at least one row matches both numbers. The count is read inside try, so
     * the finally block closes the cursor and helper before the value is returned.
     */
    public Boolean checkBookmarkExist(Context con, Integer hadithNumber, Integer chapterNumber) {
        DatabaseHelper myDbHelper = openDatabaseHelper(con);
        String sql = "hadithnumber = " + hadithNumber + " AND chapternumber = " + chapterNumber;
        Cursor cursor = myDbHelper.query("bookmark", null, sql, null, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
            myDbHelper.close();
        }
    }


    /**
     * Only four columns are selected, so indexes 0 to 3 here mean part, parthno, topic and
     * chapter, unlike the full-row indexes used by getHadith. topic is concatenated into the
     * clause, and rows come back ordered by parthno ascending.
     */
    public List<Hadith> getHadithList(Context con, String topic) {


        DatabaseHelper myDbHelper = openDatabaseHelper(con);
        String[] columnList = {"part", "parthno", "topic", "chapter"};
        Cursor cursor = myDbHelper.query("hadith", columnList, "topic = " + topic, null, null, null, "parthno ASC");
        List<Hadith> hadithList = new ArrayList<>();

        try {

            if (cursor.moveToFirst()) {
                hadithList = new ArrayList<>();
                do {
                    Hadith hadith = new Hadith();
                    hadith.setPart(cursor.getInt(0));
                    hadith.setHadithNumber(cursor.getInt(1));
                    hadith.setTopic(cursor.getInt(2));
                    hadith.setChapter(cursor.getString(3));
                    hadithList.add(hadith);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            myDbHelper.close();
        }

        return hadithList;

    }

    /**
     * All columns are selected, so the setters read fixed positions 2 through 10, and columns 0
     * and 1 are not read. Only parthno is matched, so if several rows share that number, the
     * hadith built from the last row is returned; null is returned when none match.
     */
    Hadith getHadith(Context con, String number) {
        DatabaseHelper myDbHelper = openDatabaseHelper(con);
        Cursor cursor = myDbHelper.query("hadith", null, "parthno = " + number, null, null, null, null);
        Hadith hadith = null;
        try {

            // Each pass builds a new Hadith and replaces the previous one, so the last matching
            // row wins.
            if (cursor.moveToFirst()) {
                do {
                    hadith = new Hadith();
                    hadith.setPart(cursor.getInt(2));
                    hadith.setHadithNumber(cursor.getInt(3));
                    hadith.setTopic(cursor.getInt(4));
                    hadith.setChapter(cursor.getString(5));
                    hadith.setUrduText(cursor.getString(6));
                    hadith.setEnglishText(cursor.getString(7));
                    hadith.setArabicText(cursor.getString(8));
                    hadith.setUrduTextColor(cursor.getString(9));
                    hadith.setArabicTextColor(cursor.getString(10));

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            myDbHelper.close();
        }

        return hadith;
    }

    /**
     * Matches on both parthno and topic. Calling toString on a null Integer throws a
     * NullPointerException after the helper has been opened but before the try block is entered.
     * For example, 5 and 2 give "parthno = 5 AND topic = 2".
     */
    public Hadith getHadithByNumberAndChapter(Context con, Integer hadithNumber, Integer chapternumber) {
        DatabaseHelper myDbHelper = getDatabaseHelper(con);
        Cursor cursor = myDbHelper.query("hadith", null, "parthno = " + hadithNumber.toString() + " AND topic = " + chapternumber.toString(), null, null, null, null);
        Hadith hadith = null;
        try {

            if (cursor.moveToFirst()) {
                do {
                    hadith = new Hadith();
                    hadith.setPart(cursor.getInt(2));
                    hadith.setHadithNumber(cursor.getInt(3));
                    hadith.setTopic(cursor.getInt(4));
                    hadith.setChapter(cursor.getString(5));
                    hadith.setUrduText(cursor.getString(6));
                    hadith.setEnglishText(cursor.getString(7));
                    hadith.setArabicText(cursor.getString(8));
                    hadith.setUrduTextColor(cursor.getString(9));
                    hadith.setArabicTextColor(cursor.getString(10));

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            myDbHelper.close();
        }

        return hadith;
    }


    /**
     * Uses the same column mapping as getHadithByNumberAndChapter but filters on part instead of
     * topic. For example, hadithNumber 12 and jildNumber 2 give "parthno = 12 AND part = 2".
     */
    public Hadith getHadithByNumberAndJild(Context con, Integer hadithNumber, Integer jildNumber) {
        DatabaseHelper myDbHelper = getDatabaseHelper(con);
        Cursor cursor = myDbHelper.query("hadith", null, "parthno = " + hadithNumber.toString() + " AND part = " + jildNumber.toString(), null, null, null, null);
        Hadith hadith = null;
        try {

            if (cursor.moveToFirst()) {
                do {
                    hadith = new Hadith();
                    hadith.setPart(cursor.getInt(2));
                    hadith.setHadithNumber(cursor.getInt(3));
                    hadith.setTopic(cursor.getInt(4));
                    hadith.setChapter(cursor.getString(5));
                    hadith.setUrduText(cursor.getString(6));
                    hadith.setEnglishText(cursor.getString(7));
                    hadith.setArabicText(cursor.getString(8));
                    hadith.setUrduTextColor(cursor.getString(9));
                    hadith.setArabicTextColor(cursor.getString(10));

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            myDbHelper.close();
        }

        return hadith;
    }


    @NonNull
    private DatabaseHelper openDatabaseHelper(Context con) {
        // Passing the application context means the helper holds no reference to a shorter-lived
        // Activity passed in as con.
        DatabaseHelper myDbHelper = new DatabaseHelper(con.getApplicationContext());
        try {

            // Only opens the database; it skips the createDataBase step that getDatabaseHelper
            // runs first.
            myDbHelper.openDataBase();

        } catch (SQLException sqle) {

            throw sqle;

        }
        return myDbHelper;
    }

    // Creates the database if needed, then opens it.
    @NonNull
    private DatabaseHelper getDatabaseHelper(Context con) {

        DatabaseHelper myDbHelper = new DatabaseHelper(con.getApplicationContext());

        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            // Error is not a subclass of Exception, and this runs before the callers' try blocks,
            // so a failed create propagates out of getChapters and the other callers instead of
            // being printed and swallowed.
            throw new Error("Unable to create database");
        }

        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        return myDbHelper;
    }


}
