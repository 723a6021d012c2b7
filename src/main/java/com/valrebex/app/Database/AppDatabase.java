/*
 * Room database with one DiaryEntry table at schema version 1, using Converters for date and
 * string-list columns.
 */
package com.valrebex.app.Database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = {DiaryEntry.class}, version = 1, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {
    public abstract DiaryEntryDao diaryEntryDao();
}
