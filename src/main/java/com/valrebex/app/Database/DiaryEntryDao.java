/*
 * Room data-access methods over the diaryentry table: full listings, year and date ranges, date
 * sorting, mood and text filters, lookup by id, inserts, updates and deletes. Converters turns
 * Date parameters into milliseconds, so ranges and ordering compare timestamps.
 */
package com.valrebex.app.Database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.Date;
import java.util.List;

@Dao
public interface DiaryEntryDao {
    @Query("SELECT * FROM diaryentry")
    List<DiaryEntry> getAll();

    /**
     * BETWEEN includes both ends and filters on the yearEntry column, not on date.
     */
    @Query("SELECT * FROM diaryentry WHERE yearentry BETWEEN :yearStart AND :yearEnd")
    List<DiaryEntry> getAllBetween(int yearStart, int yearEnd);

    /**
     * Both bounds are inclusive and are compared as milliseconds.
     */
    @Query("SELECT * FROM diaryentry WHERE date BETWEEN :startDate AND :endDate order by date DESC")
    List<DiaryEntry> getAllBetweenTwoDatesDesc(Date startDate, Date endDate);

    @Query("SELECT * FROM diaryentry WHERE date BETWEEN :startDate AND :endDate order by date ASC")
    List<DiaryEntry> getAllBetweenTwoDatesAsc(Date startDate, Date endDate);

    @Query("SELECT * FROM diaryentry order by date DESC")
    List<DiaryEntry> getByDateDesc();

    @Query("SELECT * FROM diaryentry order by date ASC")
    List<DiaryEntry> getByDateAsc();

    /**
     * Room expands the list into one placeholder per element and returns entries whose emotion
     * matches any of them.
     */
    @Query("SELECT* FROM diaryentry  WHERE emotion IN(:mood)")
    List<DiaryEntry> getByMood(List<Integer> mood);

    /**
     * The argument is the LIKE pattern exactly as given, so callers must add any % wildcards.
     */
    @Query("SELECT * FROM diaryentry WHERE description LIKE :title ORDER BY date DESC")
    List<DiaryEntry> findByTitleDesc(String title);

    @Query("SELECT MAX(uid) FROM diaryentry")
    int getMaxUid();

    /**
     * Returns null when no row has this uid.
     */
    @Query("SELECT * FROM diaryentry WHERE uid = :uid")
    DiaryEntry loadById(int uid);

    @Insert
    void insert(DiaryEntry diaryEntry);

    @Update
    void update(DiaryEntry diaryEntry);
    @Update
    void updateAll(List<DiaryEntry> diaryEntries);

    @Delete
    void delete(DiaryEntry diaryEntry);

    @Insert
    public void insertAll(DiaryEntry... users);
    @Query("DELETE FROM diaryentry")
    void deleteAll();
}
